// Stand-in for SpeedRunIGT's RunCategories: the standard categories, registered in this order.
package com.redlimerl.speedrunigt.timer.category;

public class RunCategories {
    public static final RunCategory ANY = register(new RunCategory("ANY", "speedrunigt.option.timer_category.any"));
    public static final RunCategory CUSTOM = register(new RunCategory("CUSTOM", "speedrunigt.option.timer_category.custom"));
    public static final RunCategory HIGH = register(new RunCategory("HIGH", "speedrunigt.option.timer_category.high"));
    public static final RunCategory KILL_ALL_BOSSES = register(new RunCategory("KILL_ALL_BOSSES", "speedrunigt.option.timer_category.kill_all_bosses"));
    public static final RunCategory ALL_ADVANCEMENTS = register(new RunCategory("ALL_ADVANCEMENTS", "speedrunigt.option.timer_category.all_advancements"));
    public static final RunCategory HALF = register(new RunCategory("HALF", "speedrunigt.option.timer_category.half"));
    public static final RunCategory ERROR_CATEGORY = register(new RunCategory("ERROR_CATEGORY", "speedrunigt.option.timer_category.error", true, null));

    private static RunCategory register(RunCategory category) {
        RunCategory.registerCategory(category);
        return category;
    }

    static void load() {
    }
}
