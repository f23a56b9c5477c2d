/*
 * Lists the three queue preferences, each with a translated label. A preference can write its bits
 * into a flag set, and next moves to the following preference for cycling.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.utils.EasyBitFlag;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

public enum QueueType {
    ACCURATE,
    BALANCE,
    FAST;

    public class_2561 getText(){
        // Locale.ROOT keeps the key stable under any default locale, so BALANCE gives
        // "projectelo.queue_type.balance".
        return new class_2588("projectelo.queue_type."+this.name().toLowerCase(Locale.ROOT));
    }

    public void updateFlag(EasyBitFlag flag){
        // ACCURATE sets flag 4 and FAST sets flag 3, while BALANCE sets none; this method only
        // ever turns flags on and never clears them.
        if (this == ACCURATE) flag.updateValue(4, true);
        if (this == FAST) flag.updateValue(3, true);
    }

    /**
     * Follows declaration order and wraps around, so FAST goes back to ACCURATE.
     */
    public QueueType next(){
        int i = this.ordinal()+1;
        QueueType[] values = values();
        if (i >= values.length) return ACCURATE;
        return values[i];
    }
}
