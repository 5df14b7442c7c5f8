/*
 * Abstract data-binding handle for the withdraw-completed screen. It keeps the confirm button and
 * message text views, declares a bindable title whose setter a subclass implements, and inflates
 * the layout through the data-binding runtime.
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

public abstract class WithdrawCompletedBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView messageText;
    @Bindable
    public String title;


    public WithdrawCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView messageText2
        , TextView appLogoImage
        , Button confirmButton
        , TextView serviceText
        , TextView messageText
        , ImageView background
        , TextView subTitleText
        , ImageView separate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @NonNull
    public static WithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding registered for this layout extends
        // WithdrawCompletedBinding. With attachToRoot true and a non-null root, the views are
        // added to that root.
        return (WithdrawCompletedBinding) ViewDataBinding.inflateInternal(inflater, Layout.stove_auth_ui_withdraw_completed, root, attachToRoot, component);
    }

    public abstract void setTitle(@Nullable String title);

}
