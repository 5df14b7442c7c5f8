/*
 * Binds the email login screen's layout to typed fields: inflate builds the tree and hands it to
 * bind, which looks up every view by id in a fixed order and passes them to a private constructor.
 * Callers keep the returned binding and use its public fields for the email and password inputs,
 * the login, back and close buttons, the find-password and register texts, and the nested progress
 * binding. A missing required view stops binding with a NullPointerException that carries that
 * view's resource name. Only the center guideline is optional.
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

public final class EmailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText emailEditText;

  /**
   * Looked up under R.id.find_password, an id that does not match the field name, so renaming the
   * layout id means changing bind, not this field.
   */
  @NonNull
  public final TextView findPasswordText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ProgressBinding progress;

  /**
   * Looked up under R.id.register.
   */
  @NonNull
  public final TextView registerText;

  /**
   * Reached only from bind, after each required view has passed its null check; the guideline
   * argument alone may be null.
   */
  private EmailLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @Nullable Guideline centerGuideline,
      @NonNull Button closeButton, @NonNull TextView dot, @NonNull ImageView emailBottom,
      @NonNull EditText emailEditText, @NonNull TextView findPasswordText,
      @NonNull ImageView icEmail, @NonNull ImageView icPassword, @NonNull Button loginButton,
      @NonNull ImageView passwordBottom, @NonNull EditText passwordEditText,
      @NonNull ProgressBinding progress, @NonNull TextView registerText,
      @NonNull ImageView stoveLogo, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.emailEditText = emailEditText;
    this.findPasswordText = findPasswordText;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.registerText = registerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params; the view is added
    // to parent just below when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.stove_auth_ui_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, and NullPointerException if
   * any required id is absent from its subtree.
   */
  @NonNull
  public static EmailLoginBinding bind(@NonNull View rootView) {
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

      // Not checked and not assigned to id: a layout without the guideline still binds, with
      // centerGuideline null.
      Guideline centerGuideline = rootView.findViewById(R.id.center_guideline);

      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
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

      id = R.id.find_password;
      TextView findPasswordText = rootView.findViewById(id);
      if (findPasswordText == null) {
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

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_bottom;
      ImageView passwordBottom = rootView.findViewById(id);
      if (passwordBottom == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The included progress layout is fetched as a plain View and wrapped afterwards; the null
      // check must come first because its result goes straight into ProgressBinding.bind.
      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.register;
      TextView registerText = rootView.findViewById(id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.stove_logo;
      ImageView stoveLogo = rootView.findViewById(id);
      if (stoveLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbours share a
      // type, so a swap would still compile.
      return new EmailLoginBinding((ConstraintLayout) rootView, backButton, background,
          centerGuideline, closeButton, dot, emailBottom, emailEditText, findPasswordText, icEmail,
          icPassword, loginButton, passwordBottom, passwordEditText, binding_progress, registerText,
          stoveLogo, title);
    }
    // id was left at the failing lookup, so getResourceName reports that view; a layout missing
    // login_button gives a message ending in a name such as package:id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
