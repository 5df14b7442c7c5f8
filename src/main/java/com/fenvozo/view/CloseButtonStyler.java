/*
 * Gives the holder's view a background that switches between two bitmaps as the view is pressed
 * and released. It also sets the view's accessibility label from the custom close-button string.
 * The work runs each time the Kotlin no-argument function is invoked.
 */
package com.fenvozo.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseButtonStyler extends Lambda<Unit> implements Function0<Unit> {

    public CloseButtonStyler(ButtonViewHolder buttonViewHolder, Bitmap pressedBitmap, Bitmap normalBitmap) {
        super(0);
        holder = buttonViewHolder;
        this.pressedBitmap = pressedBitmap;
        this.normalBitmap = normalBitmap;
    }

    @Override
    public Unit invoke() {
        // Both drawables are built from the view's own resources so that the bitmaps are scaled
        // for that view's display density.
        android.view.View view = holder.view;
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state is added before the wildcard because a `StateListDrawable` uses the
        // first entry that matches. `WILD_CARD` matches every state, so if it came first the
        // pressed bitmap would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(holder.view.getResources(), pressedBitmap));
        stateListDrawable.addState(StateSet.WILD_CARD,
                new BitmapDrawable(holder.view.getResources(), normalBitmap));
        view.setBackground(stateListDrawable);
        android.view.View view2 = holder.view;
        // Gives screen readers a label for the button, since its look comes only from the images.
        view2.setContentDescription(view2.getContext().getString(StringResIds.stove_view_close_button_custom));
        return Unit.INSTANCE;
    }

    public final ButtonViewHolder holder;

    /**
     * Shown while the view is in the pressed state.
     */
    public final Bitmap pressedBitmap;

    /**
     * Shown in every other state, including the unpressed one.
     */
    public final Bitmap normalBitmap;
}
