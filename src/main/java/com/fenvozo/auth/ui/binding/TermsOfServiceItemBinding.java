/*
 * Base data binding type for one terms-of-service list row, holding a check box, an icon, a label
 * and a bindable TermsOfServiceData variable. The static inflate methods create the row from its
 * layout through ViewDataBinding.inflateInternal, and a concrete subclass supplies
 * setTermsOfService.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.R;

public abstract class TermsOfServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * getTermsOfService returns this field unchanged; it is null until assigned.
   */
  @Bindable
  public TermsOfServiceData mTermsOfService;

  public TermsOfServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.icon = icon;
    this.label = label;
  }

  /**
   * Abstract, so each concrete binding decides how the value reaches the row's views.
   */
  public abstract void setTermsOfService(@Nullable TermsOfServiceData termsOfService);

  @Nullable
  public TermsOfServiceData getTermsOfService() {
    return mTermsOfService;
  }

  @NonNull
  public static TermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless one has been
    // set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed through, so attaching is left to the library.
    return ViewDataBinding.<TermsOfServiceItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service_item, parent, attachToParent, component);
  }
}
