/*
 * Packs a list of booleans into an int, with one bit per index: of(true, false, true) gives 1 + 4
 * = 5.
 */
package com.pelbebex.client.utils;

public class EasyBitFlag {
    private int value;

    public EasyBitFlag(int flag) {
        this.value = flag;
    }

    public static EasyBitFlag of(boolean ...settings) {
        EasyBitFlag flag = new EasyBitFlag(0);
        for (int i = 0; i < settings.length; i++) {
            flag.updateValue(i, settings[i]);
        }
        return flag;
    }

    public boolean includeValue(int index) {
        return (value & (1 << index)) != 0;
    }

    public void updateValue(int index, boolean includes) {
        // The value changes only when the bit differs from the request, so setting the same state
        // twice has no effect. At index 31, adding or subtracting 1 << 31 still flips just the
        // sign bit.
        if (includeValue(index) == !includes) value += (1 << index) * (includes ? 1 : -1);
    }

    public int getFlagValue() {
        return value;
    }

    public void setFlagValue(int value) {
        this.value = value;
    }
}
