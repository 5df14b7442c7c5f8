/*
 * Looks up the views of the one-click login layout by id and keeps the ones callers use. inflate
 * inflates the layout and hands its root to bind. bind checks each required view in turn and fails
 * with the resource name of the first one missing. The progress view is wrapped in its own
 * ProgressBinding, and the center guideline is the one lookup allowed to be absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ViewIds;

/**
 * A view binding class for the layout stove_auth_ui_one_click_login
 */
public final class OneClickLoginBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView customerSupport;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBinding progressBinding;

  @NonNull
  public final TextView startAnotherAccount;

  /**
   * bind checks several views that are not kept here: background, guideline, description, provider
   * start, logo and title.
   */
  private OneClickLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @Nullable Guideline centerGuideline,
      @NonNull Button closeButton, @NonNull TextView customerSupport,
      @NonNull TextView description, @NonNull RecyclerView listView,
      @NonNull ProgressBinding progressBinding, @NonNull View providerStart,
      @NonNull TextView startAnotherAccount, @NonNull ImageView stoveLogo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.customerSupport = customerSupport;
    this.listView = listView;
    this.progressBinding = progressBinding;
    this.startAnotherAccount = startAnotherAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneClickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always receives
    // the inflated layout's root rather than the parent.
    View root = inflater.inflate(Layout.stove_auth_ui_one_click_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneClickLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id naming that
    // view for the message below.
    missingId: {
      id = ViewIds.back_button;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.center_guideline;
      // There is no null check here: the guideline may be missing without failing the bind.
      Guideline centerGuideline = rootView.findViewById(id);

      id = ViewIds.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.customer_support;
      TextView customerSupport = rootView.findViewById(id);
      if (customerSupport == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The progress view's contents are bound through ProgressBinding, so this field is a nested
      // binding rather than a single view.
      ProgressBinding progressBinding = ProgressBinding.bind(progress);

      id = ViewIds.provider_start;
      View providerStart = rootView.findViewById(id);
      if (providerStart == null) {
        break missingId;
      }

      id = ViewIds.start_another_account;
      TextView startAnotherAccount = rootView.findViewById(id);
      if (startAnotherAccount == null) {
        break missingId;
      }

      id = ViewIds.stove_logo;
      ImageView stoveLogo = rootView.findViewById(id);
      if (stoveLogo == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view.
      return new OneClickLoginBinding((ConstraintLayout) rootView, backButton, background,
          centerGuideline, closeButton, customerSupport, description, listView, progressBinding,
          providerStart, startAnotherAccount, stoveLogo, title);
    }
    // Example: if customer_support is not found, id still holds its value, and the exception
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
