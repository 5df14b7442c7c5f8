/*
 * Finds the views of the email password-confirmation layout by id and holds them without any data
 * binding. inflate inflates the layout unattached, adds it to the parent only when asked, and then
 * calls bind. bind looks up each required view in turn and stops at the first one missing. A
 * missing view raises a NullPointerException that names its resource, and the nested progress view
 * is wrapped in its own TitleExistProgressBinding.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ViewIds;

public final class EmailConfirmPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView findPasswordText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TitleExistProgressBinding progressBinding;

  /**
   * Every view is checked by bind, but background, resetPasswordDescription, title and titleBottom
   * are not stored.
   */
  private EmailConfirmPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ImageView background, @NonNull Button closeButton,
      @NonNull Button confirmButton, @NonNull TextView findPasswordText,
      @NonNull EditText passwordEditText, @NonNull TitleExistProgressBinding progressBinding,
      @NonNull TextView resetPasswordDescription, @NonNull TextView title,
      @NonNull ImageView titleBottom) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.findPasswordText = findPasswordText;
    this.passwordEditText = passwordEditText;
    this.progressBinding = progressBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params while attaching is left to the next
    // step.
    View root = inflater.inflate(Layout.stove_auth_ui_email_confirm_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailConfirmPasswordBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it names the view that was missing.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only when
    // a lookup breaks out.
    missingId: {
      id = ViewIds.back_button;
      Button backButton = (Button) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.background;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.close_button;
      Button closeButton = (Button) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.confirm_button;
      Button confirmButton = (Button) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.find_password;
      TextView findPasswordText = (TextView) rootView.findViewById(id);
      if (findPasswordText == null) {
        break missingId;
      }

      id = ViewIds.password_edit_text;
      EditText passwordEditText = (EditText) rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = ViewIds.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The progress view is bound through the data-binding runtime, using the progress layout's
      // own binding.
      TitleExistProgressBinding progressBinding = TitleExistProgressBinding.bind(progress);

      id = ViewIds.reset_password_description;
      TextView resetPasswordDescription = (TextView) rootView.findViewById(id);
      if (resetPasswordDescription == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_bottom;
      ImageView titleBottom = (ImageView) rootView.findViewById(id);
      if (titleBottom == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new EmailConfirmPasswordBinding((ConstraintLayout) rootView, backButton, background,
          closeButton, confirmButton, findPasswordText, passwordEditText, progressBinding,
          resetPasswordDescription, title, titleBottom);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
