// Stand-in for SpeedRunIGT's RunCategory: a registered speedrun category with its id and name key.
package com.redlimerl.speedrunigt.timer.category;

import com.google.gson.JsonArray;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2588;
import org.jetbrains.annotations.Nullable;

public class RunCategory {
    private static final Map<String, RunCategory> CATEGORIES = new LinkedHashMap<>();

    private final String id;
    private final String translateKey;
    private final boolean hideCategory;
    private final JsonArray conditionJson;

    public RunCategory(String id, String translateKey) {
        this(id, translateKey, false, null);
    }

    public RunCategory(String id, String translateKey, boolean hideCategory, @Nullable JsonArray conditionJson) {
        this.id = id;
        this.translateKey = translateKey;
        this.hideCategory = hideCategory;
        this.conditionJson = conditionJson;
    }

    public static void registerCategory(RunCategory category) {
        CATEGORIES.put(category.getID(), category);
    }

    public static Map<String, RunCategory> getCategories() {
        RunCategories.load();
        return Collections.unmodifiableMap(CATEGORIES);
    }

    public static RunCategory getCategory(String id) {
        RunCategory category = getCategories().get(id);
        return category == null ? RunCategories.ERROR_CATEGORY : category;
    }

    public String getID() {
        return this.id;
    }

    public boolean isHideCategory() {
        return this.hideCategory;
    }

    @Nullable
    public JsonArray getConditionJson() {
        return this.conditionJson;
    }

    public class_2588 getText() {
        return new class_2588(this.translateKey);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
