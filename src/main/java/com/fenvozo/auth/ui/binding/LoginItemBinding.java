/*
 * Declares the abstract binding for one provider row. It holds the row's root layout, two image
 * views and a title view, plus the bindable ProviderData that a generated subclass turns into view
 * state. The static inflate methods build the row from its layout resource and return the binding
 * cast to this type.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ProviderData;

public abstract class LoginItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView titleView;
    /**
     * Set through setViewModel in the subclass, which also marks the binding dirty and schedules a
     * rebind; writing the field directly does not mark it dirty.
     */
    @Bindable
    public ProviderData mViewModel;

    public LoginItemBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, AppCompatTextView appCompatTextView) {
        // Each view is stored exactly as passed; the subclass decides which mapped slot goes to
        // which parameter.
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = constraintLayout;
        this.iconView = imageView;
        this.arrowView = imageView2;
        this.titleView = appCompatTextView;
    }

    @Deprecated
    @NonNull
    public static LoginItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates the row layout with the given component and returns its
        // generated binding; attachToParent decides whether the row is added to viewGroup right
        // away.
        return (LoginItemBinding) ViewDataBinding.inflateInternal(layoutInflater, Layout.stove_auth_ui_login_item, viewGroup, attachToParent, bindingComponent);
    }

    @Nullable
    public ProviderData getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable ProviderData providerItem);

    @NonNull
    public static LoginItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Delegates using the default binding component held by DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
