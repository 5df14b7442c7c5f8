/*
 * Declares the data-binding holder for the app-update screen. It keeps the cancel and update
 * buttons, the current-version, latest-version and description text views, and the bound AppUpdate
 * model. Subclasses supply setAppUpdate and the work of writing the model into those views. The
 * static inflate methods inflate the app-update layout through the data-binding runtime and return
 * the binding it creates.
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
import com.fenvozo.auth.ui.operation.AppUpdate;

public abstract class AppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView currentVersionText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView latestVersionText;

  @NonNull
  public final Button updateButton;

  /**
   * Model read by the subclass's executeBindings; it is written only through setAppUpdate, which
   * also marks the binding dirty.
   */
  @Bindable
  public AppUpdate mAppUpdate;

  /**
   * Receives every view of the layout that has an id, but keeps only five of them; the remaining
   * views are used by nothing here.
   */
  public AppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button cancelButton, Button closeButton,
      TextView currentVersionText, TextView descriptionText, TextView latestVersionText,
      TextView title, ImageView titleBottom, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.currentVersionText = currentVersionText;
    this.descriptionText = descriptionText;
    this.latestVersionText = latestVersionText;
    this.updateButton = updateButton;
  }

  public abstract void setAppUpdate(@Nullable AppUpdate appUpdate);

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added under root, so root must then be non-null.
    return ViewDataBinding.<AppUpdateBinding>inflateInternal(inflater, Layout.stove_auth_ui_app_update, root, attachToRoot, component);
  }
}
