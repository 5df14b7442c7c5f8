/*
 * Binds the terms-of-service screen, whose layout holds a list, a select-all check box, a start
 * button, back and close buttons and a progress area. inflate creates the tree and hands it to
 * bind, which finds each view by id and builds the binding through a private constructor. Every
 * lookup here is required, so any missing id ends in a NullPointerException naming that resource.
 * The progress area is wrapped in its own TitleExistProgressBinding.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;

public final class TermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button closeButton;

  /**
   * A RecyclerView found under R.id.list_view; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TitleExistProgressBinding progress;

  /**
   * Held as a separate view; nothing here links its checked state to the list.
   */
  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final Button startButton;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private TermsOfServiceBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @NonNull Button closeButton, @NonNull RecyclerView listView,
      @NonNull TitleExistProgressBinding progress, @NonNull CheckBox selectAllCheckBox,
      @NonNull Button startButton, @NonNull ImageView termsBottom, @NonNull TextView title,
      @NonNull ImageView titleBottom) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.listView = listView;
    this.progress = progress;
    this.selectAllCheckBox = selectAllCheckBox;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added to it with addView
   * after inflation.
   */
  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stove_auth_ui_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static TermsOfServiceBinding bind(@NonNull View rootView) {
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

      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // Found as a plain View, then wrapped by TitleExistProgressBinding.bind only after the null
      // check.
      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      TitleExistProgressBinding binding_progress = TitleExistProgressBinding.bind(progress);

      id = R.id.select_all_check_box;
      CheckBox selectAllCheckBox = rootView.findViewById(id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.terms_bottom;
      ImageView termsBottom = rootView.findViewById(id);
      if (termsBottom == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      ImageView titleBottom = rootView.findViewById(id);
      if (titleBottom == null) {
        break missingId;
      }

      // Argument order follows the constructor; the two Buttons and the ImageViews share types, so
      // swapping them would still compile.
      return new TermsOfServiceBinding((ConstraintLayout) rootView, backButton, background,
          closeButton, listView, binding_progress, selectAllCheckBox, startButton, termsBottom,
          title, titleBottom);
    }
    // id holds the lookup that failed; a layout lacking start_button gives a message ending in
    // package:id/start_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
