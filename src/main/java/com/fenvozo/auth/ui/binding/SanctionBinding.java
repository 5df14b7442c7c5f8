/*
 * Declares the data-binding holder for the sanction screen. It keeps a confirm button, three text
 * views and the bound Sanction model. Subclasses implement setSanction and write the model into
 * the views. The static inflate methods inflate the sanction layout through the data-binding
 * runtime, and getSanction returns whatever model was last set.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.operation.Sanction;

public abstract class SanctionBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView contentsText;

    @NonNull
    public final TextView subTitleText;

    /**
     * Set by the subclass's setSanction and read by its executeBindings; it is null until a model
     * is set.
     */
    @Bindable
    public Sanction mSanction;

    /**
     * Takes all eleven views of the layout but keeps four of them in fields; the others are not
     * retained.
     */
    public SanctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView background, TextView bottomText, Button confirmButton,
                              ImageView contentBackground, ImageView contentBottom,
                              ImageView contentTop, TextView contentsText, TextView subTitle,
                              TextView subTitleText, TextView title, ImageView titleBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = bottomText;
        this.confirmButton = confirmButton;
        this.contentsText = contentsText;
        this.subTitleText = subTitleText;
    }

    public abstract void setSanction(@Nullable Sanction sanction);

    @Nullable
    public Sanction getSanction() {
        // Returns the field directly, which may be null before setSanction is called.
        return mSanction;
    }

    @NonNull
    public static SanctionBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SanctionBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new view is added under root, so root must then be
        // non-null.
        return ViewDataBinding.<SanctionBinding>inflateInternal(inflater, Layout.stove_auth_ui_sanction, root, attachToRoot, component);
    }
}
