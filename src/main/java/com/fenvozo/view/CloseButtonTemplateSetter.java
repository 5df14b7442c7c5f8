/*
 * Resets the holder's view to the first close-button template background and sets its
 * accessibility label to the plain close-button string; it runs when invoked as a Kotlin
 * no-argument function.
 */
package com.fenvozo.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseButtonTemplateSetter extends Lambda<Unit> implements Function0<Unit> {

    public CloseButtonTemplateSetter(ButtonViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        holder.view.setBackgroundResource(ResourceIds.stove_view_close_button_template_1);
        android.view.View view = holder.view;
        view.setContentDescription(view.getContext().getString(StringResIds.stove_view_close_button));
        return Unit.INSTANCE;
    }

    public final ButtonViewHolder holder;
}
