/*
 * Base data-binding class for the character transfer layout. It keeps the buttons, the two
 * character description texts, a ConstraintLayout Group and the included progress binding as
 * fields; the layout's other views are constructor arguments only. inflate goes through
 * ViewDataBinding.inflateInternal with Layout.stove_auth_ui_transfer_character.
 * TransferCharacterBindingImpl supplies setViewModel and the binding logic.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.TransferCharacterData;

public abstract class TransferCharacterBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView sourceCharacterDescription;

  /**
   * A Group whose visibility is applied to the views it references; TransferCharacterBindingImpl
   * sets it from the view model's target content.
   */
  @NonNull
  public final Group group;

  @Bindable
  public TransferCharacterData mViewModel;

  @NonNull
  public final TitleExistProgressBinding progress;

  @NonNull
  public final TextView targetCharacterDescription;

  /**
   * Most arguments, such as the backgrounds, titles, warning, description and selection marker,
   * are not stored, so they can be reached only through the view tree.
   */
  public TransferCharacterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button cancelButton, Button closeButton,
      Button continueButton, TextView description, Group group, TitleExistProgressBinding progress,
      ImageView sourceCharacterBackground, TextView sourceCharacterDescription,
      ImageView sourceCharacterSelected, TextView sourceCharacterTitle,
      ImageView sourceCharacterTitleBottom, ImageView targetCharacterBackground,
      TextView targetCharacterDescription, TextView targetCharacterTitle,
      ImageView targetCharacterTitleBottom, TextView title, ImageView titleBottom, TextView warning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.sourceCharacterDescription = sourceCharacterDescription;
    this.group = group;
    this.progress = progress;
    this.targetCharacterDescription = targetCharacterDescription;
  }

  /**
   * The implementation in TransferCharacterBindingImpl stores the value in mViewModel, marks it
   * dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable TransferCharacterData viewModel);

  @NonNull
  public static TransferCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransferCharacterBinding>inflateInternal(inflater, Layout.stove_auth_ui_transfer_character, root, attachToRoot, component);
  }
}
