/*
 * Gives typed access to the email registration screen: inflate creates the view tree from its
 * layout, and bind resolves each view by id before calling a private constructor that stores the
 * root and the views callers need. The public fields cover the email, password and
 * password-confirm inputs, the register confirm button, the back and close buttons, and the nested
 * progress binding. bind checks the required views in a fixed order and stops at the first one
 * missing, reporting its resource name in a NullPointerException. The center guideline is the only
 * view allowed to be absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;

/**
 * Each instance is tied to one inflated tree; its fields are final, so binding another tree means
 * calling bind again.
 */
public final class EmailRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText emailEditText;

  /**
   * Second password field; it and passwordEditText are separate views with their own ids, and
   * nothing here compares their contents.
   */
  @NonNull
  public final EditText passwordConfirmEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ProgressBinding progress;

  /**
   * Looked up under R.id.register_confirm.
   */
  @NonNull
  public final Button registerConfirmButton;

  private EmailRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @Nullable Guideline centerGuideline,
      @NonNull Button closeButton, @NonNull ImageView emailBottom, @NonNull EditText emailEditText,
      @NonNull ImageView icEmail, @NonNull ImageView icPassword, @NonNull ImageView icPasswordConfirm,
      @NonNull ImageView passwordBottom, @NonNull ImageView passwordConfirmBottom,
      @NonNull EditText passwordConfirmEditText, @NonNull EditText passwordEditText,
      @NonNull ProgressBinding progress, @NonNull Button registerConfirmButton,
      @NonNull TextView registerTitle, @NonNull ImageView stoveLogo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.emailEditText = emailEditText;
    this.passwordConfirmEditText = passwordConfirmEditText;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.registerConfirmButton = registerConfirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it; with false,
   * parent may be null.
   */
  @NonNull
  public static EmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the inflater only takes layout params
    // from parent, and the add happens explicitly before bind runs.
    View root = inflater.inflate(R.layout.stove_auth_ui_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout; any other root gets through the lookups and then
   * fails the cast when the binding is built.
   */
  @NonNull
  public static EmailRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Optional: fetched without updating id or checking for null, so it can never be the view
      // reported as missing.
      Guideline centerGuideline = rootView.findViewById(R.id.center_guideline);

      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.email_bottom;
      ImageView emailBottom = rootView.findViewById(id);
      if (emailBottom == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.ic_email;
      ImageView icEmail = rootView.findViewById(id);
      if (icEmail == null) {
        break missingId;
      }

      id = R.id.ic_password;
      ImageView icPassword = rootView.findViewById(id);
      if (icPassword == null) {
        break missingId;
      }

      id = R.id.ic_password_confirm;
      ImageView icPasswordConfirm = rootView.findViewById(id);
      if (icPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.password_bottom;
      ImageView passwordBottom = rootView.findViewById(id);
      if (passwordBottom == null) {
        break missingId;
      }

      id = R.id.password_confirm_bottom;
      ImageView passwordConfirmBottom = rootView.findViewById(id);
      if (passwordConfirmBottom == null) {
        break missingId;
      }

      // Lookups run in this order, so if both password fields were missing, the confirm field's id
      // would be reported because it is checked first.
      id = R.id.password_confirm_edit_text;
      EditText passwordConfirmEditText = rootView.findViewById(id);
      if (passwordConfirmEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      // Resolved as a plain View and wrapped only once it is known to be non-null, since it is
      // passed straight into ProgressBinding.bind.
      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.register_confirm;
      Button registerConfirmButton = rootView.findViewById(id);
      if (registerConfirmButton == null) {
        break missingId;
      }

      id = R.id.register_title;
      TextView registerTitle = rootView.findViewById(id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.stove_logo;
      ImageView stoveLogo = rootView.findViewById(id);
      if (stoveLogo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several are EditText or ImageView, so
      // a wrong order would compile but wire the wrong view.
      return new EmailRegisterBinding((ConstraintLayout) rootView, backButton, background,
          centerGuideline, closeButton, emailBottom, emailEditText, icEmail, icPassword,
          icPasswordConfirm, passwordBottom, passwordConfirmBottom, passwordConfirmEditText,
          passwordEditText, binding_progress, registerConfirmButton, registerTitle, stoveLogo);
    }
    // id holds the failed lookup; a missing register_title, for example, gives a message ending in
    // its resource name, such as package:id/register_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
