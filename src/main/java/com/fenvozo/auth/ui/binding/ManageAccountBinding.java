/*
 * Declares the views and the bindable account field that a manage-account screen's bindings work
 * on, and inflates that layout. Subclasses pass their mapped views in a fixed parameter order and
 * fill mAccount through setAccount. They then read mAccount in their own binding pass.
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
import com.fenvozo.auth.ui.ManageAccountData;

public abstract class ManageAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final ImageView emailImage;

  @NonNull
  public final TextView memberNumber;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final Button withdrawButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final ImageView accountImage;

  @Bindable
  public ManageAccountData mAccount;

  /**
   * Subclasses cast their mapped slots in exactly this parameter order. Only thirteen of the
   * seventeen views passed in are kept as fields.
   */
  public ManageAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, View buttonStart, Button closeButton,
      ImageView deleteImage, Button emailButton, ImageView emailImage, TextView memberNumber,
      ImageView memberNumberTop, Button changeButton, TextView title, Button withdrawButton,
      ImageView profileImage, Button logoutButton, ImageView avatarImage, Button helpButton,
      ImageView accountImage) {
    // _localFieldCount is the number of observed local fields; the subclasses shown pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.deleteImage = deleteImage;
    this.emailButton = emailButton;
    this.emailImage = emailImage;
    this.memberNumber = memberNumber;
    this.changeButton = changeButton;
    this.withdrawButton = withdrawButton;
    this.profileImage = profileImage;
    this.logoutButton = logoutButton;
    this.avatarImage = avatarImage;
    this.helpButton = helpButton;
    this.accountImage = accountImage;
  }

  public abstract void setAccount(@Nullable ManageAccountData account);

  @NonNull
  public static ManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default binding component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data binding library, so the object returned is whichever
    // ManageAccountBinding subclass the library associates with this layout. When attachToRoot is
    // false, root only supplies layout parameters.
    return inflateInternal(inflater, Layout.stove_auth_ui_manage_account, root, attachToRoot, component);
  }
}
