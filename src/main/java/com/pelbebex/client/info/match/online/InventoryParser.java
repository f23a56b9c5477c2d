/*
 * Encodes a list of item stacks as pipe-separated counts, one position for each entry of a fixed
 * item list, and decodes such a string back into an ordered item-to-count map. toString adds up
 * the counts for each position, folding every wool into position 11 and any class_1748 stack into
 * position 17. fromString reads the positions in the same order, so both directions depend on the
 * items list keeping its order.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.ImmutableList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1748;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3532;

/**
 * <p>
 * Converts inventory contents to and from a compact string
 *
 */
public class InventoryParser {
    // List of items to use for processing
    private static final List<class_1792> items = ImmutableList.of(
            class_1802.field_8620,
            class_1802.field_8477,
            class_1802.field_8695,
            class_1802.field_8675,
            class_1802.field_8494,
            class_1802.field_8276,
            class_1802.field_8634,
            class_1802.field_8281,
            class_1802.field_22421,
            class_1802.field_8601,
            class_1802.field_8801,
            class_1802.field_19044,
            class_1802.field_8574,
            class_1802.field_8436,
            class_1802.field_8894,
            class_1802.field_8183,
            class_1802.field_8449,
            class_1802.field_8258);

    // Wool items, all counted into slot 11
    private static final List<class_1792> wools = ImmutableList.of(
            class_1802.field_19044,
            class_1802.field_19045,
            class_1802.field_19046,
            class_1802.field_19047,
            class_1802.field_19048,
            class_1802.field_19049,
            class_1802.field_19050,
            class_1802.field_19051,
            class_1802.field_19052,
            class_1802.field_19053,
            class_1802.field_19054,
            class_1802.field_19055,
            class_1802.field_19056,
            class_1802.field_19057,
            class_1802.field_19058,
            class_1802.field_19059);

    /**
     * Parse ItemStack list to Inventory string
     *
     * @return inventory string
     */
    public static String toString(List<class_1799> list) {
        // One counter per position of items; a stack whose item matches no position and is neither
        // wool nor class_1748 adds nothing.
        int[] data = new int[items.size()];
        // lastSlot tracks the highest slot with any count, so trailing empty slots are left out;
        // -1 yields an empty string.
        int lastSlot = -1;
        for (class_1799 itemStack : list) {
            // Null and empty stacks are skipped, so they neither add counts nor move lastSlot.
            if (itemStack == null || itemStack.method_7960()) continue;
            class_1792 item = itemStack.method_7909();
            // Wool and class_1748 are checked before the position search, so each of their
            // variants lands in its fixed position even when that variant is not in items.
            if (wools.contains(item)) {
                data[11] += itemStack.method_7947();
                lastSlot = Math.max(11, lastSlot);
                continue;
            } else if (item instanceof class_1748) {
                data[17] += itemStack.method_7947();
                lastSlot = Math.max(17, lastSlot);
                continue;
            }
            // Linear search; the first matching position takes the stack's count, and break stops
            // any further match.
            for (int i = 0; i < items.size(); i++) {
                if (!item.equals(items.get(i))) continue;
                data[i] += itemStack.method_7947();
                lastSlot = Math.max(i, lastSlot);
                break;
            }
        }
        StringBuilder strData = new StringBuilder();
        // A zero count writes nothing, so such a position shows up only as its separator: counts 3
        // at position 0 and 5 at position 2 give "3||5".
        for (int p = 0; p <= lastSlot; p++) {
            if (data[p] > 0) strData.append(data[p]);
            if (p < lastSlot) strData.append("|");
            else break;
        }
        return strData.toString();
    }

    /**
     * Parse inventory string to list of items
     *
     * @return list of items
     */
    public static Map<class_1792, Integer> fromString(String string) {
        Map<class_1792, Integer> map = new LinkedHashMap<>();

        // Every item starts at 0 in list order, so positions that the string lacks stay 0 and the
        // map always holds all items.
        for (class_1792 item : items) {
            map.put(item, 0);
        }

        // "3||5" splits into "3", "" and "5"; pieces beyond the length of items are ignored by the
        // loop bound.
        String[] itemSizes = string.split("\\|");
        for (int i = 0; i < itemSizes.length && i < items.size(); i++) {
            class_1792 item = items.get(i);
            // Each piece, including an empty one such as the middle of "3||5", is passed with 0 as
            // the second argument.
            map.put(item, class_3532.method_15343(itemSizes[i], 0));
        }

        return map;
    }
}
