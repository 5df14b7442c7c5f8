/*
 * Serves the landscape layout and keeps the portrait binding's id table, dirty flags and binding
 * of the link text and image unchanged.
 */
package com.fenvozo.view.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape exit popup (layout-land): the same views and bindings as the portrait one.
 */
public class StoveViewFragmentExitPopupBindingLandImpl extends StoveViewFragmentExitPopupBindingImpl {
    public StoveViewFragmentExitPopupBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
