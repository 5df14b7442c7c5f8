/*
 * Wraps one view, fixed at construction, for the close-button stylers to work on.
 */
package com.fenvozo.view;

/**
 * The close button that CloseButtonStyler and CloseButtonTemplateSetter style.
 */
public final class ButtonViewHolder {
    public final android.view.View view;

    public ButtonViewHolder(android.view.View view) {
        this.view = view;
    }
}
