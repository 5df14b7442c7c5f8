/*
 * Base binding for the exit popup. It holds the image and the close, link and confirm buttons,
 * found when the layout is inflated, along with the ExitViewData being shown. inflate goes through
 * data binding with the default component, and setData is left to a subclass.
 */
package com.fenvozo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for the exit popup (layout stove_view_fragment_exit_popup).
 */
public abstract class ExitPopupBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button linkButton;
    @NonNull
    public final Button confirmButton;
    /**
     * Read by getData; only a subclass's setData writes it.
     */
    @Bindable
    protected ExitViewData mData;

    /**
     * The views arrive already found, in this order, and stay fixed for the binding's life.
     */
    protected ExitPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image, Button closeButton, Button linkButton, Button confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.closeButton = closeButton;
        this.linkButton = linkButton;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static ExitPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id selects the binding class, and the result is cast to this base type.
        return (ExitPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stove_view_fragment_exit_popup, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ExitViewData getData() {
        return mData;
    }

    public abstract void setData(@Nullable ExitViewData data);
}
