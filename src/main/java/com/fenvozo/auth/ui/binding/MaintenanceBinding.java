/*
 * Declares the abstract binding for a maintenance notice screen. It holds the back and link
 * buttons, the title, content and time text views, and a bindable Maintenance value. A generated
 * subclass writes that value into the text views, and the static inflate methods build the screen
 * from its layout resource.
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
import com.fenvozo.auth.ui.operation.Maintenance;

public abstract class MaintenanceBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final Button linkButton;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public Maintenance mMaintenance;

    /**
     * The parameter order must match the casts in MaintenanceBindingImpl: button becomes
     * backButton, textView becomes titleView, button3 becomes linkButton, textView2 becomes
     * contentView and textView3 becomes timeView.
     */
    public MaintenanceBinding(Object bindingComponent, View view, int localFieldCount, Button button, ImageView imageView, Button button2, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, Button button3, TextView textView2, ImageView imageView5, TextView textView3, TextView textView4, ImageView imageView6) {
        // Each kept view field is final and assigned once here, so the views a binding exposes
        // cannot be swapped later.
        super(bindingComponent, view, localFieldCount);
        this.backButton = button;
        this.titleView = textView;
        this.linkButton = button3;
        this.contentView = textView2;
        this.timeView = textView3;
    }

    @Deprecated
    @NonNull
    public static MaintenanceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // Inflates the maintenance layout and returns its generated binding; attachToParent
        // decides whether the result joins viewGroup immediately.
        return (MaintenanceBinding) ViewDataBinding.inflateInternal(layoutInflater, Layout.stove_auth_ui_maintenance, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static MaintenanceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with the default binding component held by DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the value and schedule a rebind; null is allowed.
     */
    public abstract void setMaintenance(@Nullable Maintenance maintenance);
}
