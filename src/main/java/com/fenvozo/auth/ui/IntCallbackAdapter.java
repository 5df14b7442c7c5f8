/*
 * Unboxes the Integer it receives and passes it to the stored block, or does nothing when the
 * block is null.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntCallbackAdapter extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Function1 $block;

    public IntCallbackAdapter(Function1 block) {
        super(1);
        this.$block = block;
    }

    @Override
    public Unit invoke(Integer value) {
        // Unboxing happens before the block check, so a null value throws even when no block is
        // set.
        int intValue = value.intValue();
        Function1 block = this.$block;
        if (block != null) {
            block.invoke(intValue);
        }
        return Unit.INSTANCE;
    }
}
