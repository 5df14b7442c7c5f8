/*
 * Binds the views of the link layout, exposing the back and close buttons, a RecyclerView list and
 * a progress binding. inflate inflates Layout.stove_auth_ui_link without attaching it, adds it to
 * the parent when asked, then calls bind. bind checks eight ids in order and throws a
 * NullPointerException naming the first missing one; otherwise it builds a binding rooted at a
 * ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ViewIds;

public final class LinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  /**
   * Typed as RecyclerView, so the view with id list_view must be a RecyclerView or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * Uses ProgressBinding, whereas the reset-password, verify and terms bindings wrap the same
   * progress id in TitleExistProgressBinding.
   */
  @NonNull
  public final ProgressBinding progress;

  /**
   * linkDescription, linkTitle, background and stoveLogo are only checked for presence in bind and
   * are not stored.
   */
  private LinkBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @NonNull Button closeButton,
      @NonNull TextView linkDescription, @NonNull TextView linkTitle,
      @NonNull RecyclerView listView, @NonNull ProgressBinding progress,
      @NonNull ImageView stoveLogo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.listView = listView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.stove_auth_ui_link, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // Leaving this block through break means a lookup returned null, and id then names that view;
    // e.g. link_title when link_description was found but link_title was not.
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

      id = ViewIds.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.link_description;
      TextView linkDescription = rootView.findViewById(id);
      if (linkDescription == null) {
        break missingId;
      }

      id = ViewIds.link_title;
      TextView linkTitle = rootView.findViewById(id);
      if (linkTitle == null) {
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
      // ProgressBinding.bind is given the included view found under the progress id.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = ViewIds.stove_logo;
      ImageView stoveLogo = rootView.findViewById(id);
      if (stoveLogo == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is some other layout type.
      return new LinkBinding((ConstraintLayout) rootView, backButton, background, closeButton,
          linkDescription, linkTitle, listView, binding_progress, stoveLogo);
    }
    // Builds the message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
