/*
 * Gives typed access to the views of the email verification layout and exposes its email field and
 * send button to callers. inflate creates the view from Layout.stove_auth_ui_email_verify without
 * attaching it, adds it to the parent when asked, and passes it to bind. bind checks eleven ids in
 * a fixed order and throws a NullPointerException naming the first absent one. A complete tree
 * yields a binding rooted at a ConstraintLayout.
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

public final class EmailVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TitleExistProgressBinding progress;

  @NonNull
  public final Button sendEmailButton;

  /**
   * background, editTextBackground, icEmail, title, titleBottom and verifyDescription are accepted
   * but dropped, so in bind they serve only as presence checks.
   */
  private EmailVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @NonNull Button closeButton,
      @NonNull ImageView editTextBackground, @NonNull EditText emailEditText,
      @NonNull ImageView icEmail, @NonNull TitleExistProgressBinding progress,
      @NonNull Button sendEmailButton, @NonNull TextView title, @NonNull ImageView titleBottom,
      @NonNull TextView verifyDescription) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.emailEditText = emailEditText;
    this.progress = progress;
    this.sendEmailButton = sendEmailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets its layout parameters apply before the
    // optional addView below.
    View root = inflater.inflate(Layout.stove_auth_ui_email_verify, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerifyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // On any null lookup, control leaves this block with id still set to that view's id; e.g. a
    // layout missing ic_email fails naming ic_email, even if later views are absent too.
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

      id = ViewIds.edit_text_background;
      ImageView editTextBackground = rootView.findViewById(id);
      if (editTextBackground == null) {
        break missingId;
      }

      id = ViewIds.email_edit_text;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = ViewIds.ic_email;
      ImageView icEmail = rootView.findViewById(id);
      if (icEmail == null) {
        break missingId;
      }

      id = ViewIds.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The nested binding is made before the remaining lookups, so an exception from it comes
      // before any check on send_email_button and the ids after it.
      TitleExistProgressBinding binding_progress = TitleExistProgressBinding.bind(progress);

      id = ViewIds.send_email_button;
      Button sendEmailButton = rootView.findViewById(id);
      if (sendEmailButton == null) {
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

      id = ViewIds.verify_description;
      TextView verifyDescription = rootView.findViewById(id);
      if (verifyDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EmailVerifyBinding((ConstraintLayout) rootView, backButton, background,
          closeButton, editTextBackground, emailEditText, icEmail, binding_progress,
          sendEmailButton, title, titleBottom, verifyDescription);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
