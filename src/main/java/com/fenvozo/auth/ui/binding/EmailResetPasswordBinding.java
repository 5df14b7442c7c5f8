/*
 * Holds typed references to the views of the email reset-password layout, so callers do not repeat
 * id lookups. A caller either calls inflate, which inflates
 * Layout.stove_auth_ui_email_reset_password and then runs bind, or calls bind on a view inflated
 * elsewhere. bind looks up each required view by id in a fixed order. It stops at the first absent
 * one and throws a NullPointerException naming it; otherwise it builds the binding with a
 * ConstraintLayout root. Only some of the looked-up views are kept as public fields.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ViewIds;

public final class EmailResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Wraps the included progress view in its own binding instead of exposing the raw View.
   */
  @NonNull
  public final TitleExistProgressBinding progress;

  /**
   * The background, reset-password description, title and title-bottom views are taken as
   * arguments but not stored, so they only have to exist; removing any of them from the layout
   * still makes bind throw.
   */
  private EmailResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ImageView background, @NonNull CheckBox checkBox,
      @NonNull Button closeButton, @NonNull Button confirmButton,
      @NonNull EditText confirmPasswordEditText, @NonNull EditText passwordEditText,
      @NonNull TitleExistProgressBinding progress, @NonNull TextView resetPasswordDescription,
      @NonNull TextView title, @NonNull ImageView titleBottom) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent can still supply layout parameters while
    // attaching is left to the caller's flag.
    View root = inflater.inflate(Layout.stove_auth_ui_email_reset_password, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // A break skips the return and reaches the throw below with id holding the first missing
    // view's id; e.g. if check_box is absent after back_button and background were found, the
    // message names check_box.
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

      id = ViewIds.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.confirm_password_edit_text;
      EditText confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = ViewIds.password_edit_text;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = ViewIds.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // Built only after the progress view is found; an exception from
      // TitleExistProgressBinding.bind is not caught here and leaves this method as is.
      TitleExistProgressBinding binding_progress = TitleExistProgressBinding.bind(progress);

      id = ViewIds.reset_password_description;
      TextView resetPasswordDescription = rootView.findViewById(id);
      if (resetPasswordDescription == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_bottom;
      ImageView titleBottom = rootView.findViewById(id);
      if (titleBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // id was found.
      return new EmailResetPasswordBinding((ConstraintLayout) rootView, backButton, background,
          checkBox, closeButton, confirmButton, confirmPasswordEditText, passwordEditText,
          binding_progress, resetPasswordDescription, title, titleBottom);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
