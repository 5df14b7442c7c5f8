/*
 * Base data-binding class for one row of a link list, holding a ConstraintLayout root, two icons,
 * a title and the bound ProviderData item. inflate hands Layout.stove_auth_ui_link_item to
 * ViewDataBinding.inflateInternal, and subclasses implement setItem.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ProviderData;

public abstract class LinkItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endIcon;

  @Bindable
  public ProviderData mItem;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which uses it to size its tracking of
   * observed fields.
   */
  public LinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView endIcon, ImageView startIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endIcon = endIcon;
    this.root = root;
    this.startIcon = startIcon;
    this.title = title;
  }

  public abstract void setItem(@Nullable ProviderData item);

  @Nullable
  public ProviderData getItem() {
    return mItem;
  }

  @NonNull
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout and returns its binding, attaching it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<LinkItemBinding>inflateInternal(inflater, Layout.stove_auth_ui_link_item, root, attachToRoot, component);
  }
}
