/*
 * Declares the data-binding holder for the progress layout with a title. The constructor takes the
 * layout's ContentLoadingProgressBar but keeps no reference to it. bind wraps an existing view
 * through the data-binding runtime, using the progress layout id.
 */
package com.fenvozo.auth.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.Layout;

public abstract class TitleExistProgressBinding extends ViewDataBinding {
  public TitleExistProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static TitleExistProgressBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleExistProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime builds the binding for the progress layout id, and the result is cast to this
    // type.
    return (TitleExistProgressBinding)ViewDataBinding.bind(component, view, Layout.stove_auth_ui_progress_for_title_exist);
  }
}
