/*
 * Builds one loot table as a static constant through a single builder chain that starts at
 * class_52.method_324 and ends at method_338. The chain adds one pool, given
 * class_44.method_289(1) through method_352, and fifteen entries. Each entry comes from
 * class_77.method_411 with a class_1802 field, gets an integer through method_437 and gets one
 * function through method_438. The integers are 5 and 8 for the first two entries, 10 for the next
 * three, 20 for the next four and 40 for the last six, a total of 363.
 */
package com.pelbebex.client.standardrng;

import net.minecraft.class_109;
import net.minecraft.class_141;
import net.minecraft.class_156;
import net.minecraft.class_159;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_61;
import net.minecraft.class_77;

/**
 * The whole chain runs in the static initialiser, so LOOT_TABLE is built once and shared. An
 * exception thrown by any builder call surfaces as an ExceptionInInitializerError on first use of
 * the class.
 */
public class NewPiglinBarterLootTable {
    /**
     * The first two entries each get a new class_109.class_4954 given class_1893.field_23071
     * through method_25992. The next two each build a fresh class_2487, filled by
     * class_156.method_654 through the lambda with key "Potion" set to
     * "minecraft:fire_resistance", then wrapped by class_159.method_677. The remaining eleven wrap
     * class_61.method_377 over a float pair in class_141.method_621. In every pair the first value
     * is at most the second, ranging from (1.0, 3.0) to (9.0, 36.0).
     */
    public static final class_52 LOOT_TABLE =
            class_52.method_324()
                    .method_336(
                            class_55.method_347()
                                    .method_352(class_44.method_289(1))
                                    .method_351(
                                            class_77.method_411(class_1802.field_8529)
                                                    .method_437(5)
                                                    .method_438(
                                                            new class_109.class_4954()
                                                                    .method_25992(class_1893.field_23071)
                                                    )
                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8660)
                                                    .method_437(8)
                                                    .method_438(
                                                            new class_109.class_4954()
                                                                    .method_25992(class_1893.field_23071)
                                                    )
                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8574)
                                                    .method_437(10)
                                                    .method_438(
                                                            class_159.method_677(
                                                                    class_156.method_654(new class_2487(),
                                                                            compoundTag -> compoundTag.method_10582("Potion", "minecraft:fire_resistance"))
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8436)
                                                    .method_437(10)
                                                    .method_438(
                                                            class_159.method_677(
                                                                    class_156.method_654(new class_2487(),
                                                                            compoundTag -> compoundTag.method_10582("Potion", "minecraft:fire_resistance"))
                                                            )
                                                    )
                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8675)
                                                    .method_437(10)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(9.0f, 36.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8155)
                                                    .method_437(20)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(8.0f, 16.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8601)
                                                    .method_437(20)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(5.0f, 12.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8135)
                                                    .method_437(20)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(2.0f, 6.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8276)
                                                    .method_437(20)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(8.0f, 24.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8814)
                                                    .method_437(40)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(1.0f, 5.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8110)
                                                    .method_437(40)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(8.0f, 16.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8745)
                                                    .method_437(40)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(4.0f, 10.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8729)
                                                    .method_437(40)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(4.0f, 16.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_22421)
                                                    .method_437(40)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(1.0f, 3.0f)
                                                            )
                                                    )

                                    )
                                    .method_351(
                                            class_77.method_411(class_1802.field_8067)
                                                    .method_437(40)
                                                    .method_438(
                                                            class_141.method_621(
                                                                    class_61.method_377(4.0f, 16.0f)
                                                            )
                                                    )

                                    )
                    )
                    .method_338();
}
