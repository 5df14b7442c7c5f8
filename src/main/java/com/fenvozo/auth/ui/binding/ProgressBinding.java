/*
 * Base binding for the progress layout. bind attaches a data binding to an existing view and
 * returns it typed as ProgressBinding.
 */
package com.fenvozo.auth.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.Layout;

public abstract class ProgressBinding extends ViewDataBinding {
  public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ProgressBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the data binding library with this layout's id; the cast assumes the binding it
    // returns is a ProgressBinding.
    return (ProgressBinding)bind(component, view, Layout.stove_auth_ui_progress);
  }
}
