/*
 * Binds the email find-password screen: inflate builds the view tree from its layout, then bind
 * walks the tree by id and passes the found views to a private constructor that keeps the root and
 * the views callers use. Each lookup in bind must succeed except the center guideline. The first
 * required view not found stops the walk and raises a NullPointerException naming its resource.
 * The progress area is wrapped by ProgressBinding, so a caller reaches it through the progress
 * field.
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
 * Every field is final and set once in the constructor, so a binding stays tied to the tree it was
 * bound to; a new tree needs a new bind call.
 */
public final class EmailFindPasswordBinding implements ViewBinding {

    /**
     * Top-level layout of the screen, returned by getRoot; bind casts the view it receives to this
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final EditText emailEditText;

    /**
     * Nested binding over the included progress view, built in bind through ProgressBinding.bind.
     */
    @NonNull
    public final ProgressBinding progress;

    @NonNull
    public final Button sendEmailButton;

    /**
     * Private, so bind is the only way in, and every non-null argument has been checked by then;
     * only centerGuideline may be null.
     */
    private EmailFindPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
            @NonNull ImageView background, @Nullable Guideline centerGuideline,
            @NonNull Button closeButton, @NonNull ImageView emailBottom,
            @NonNull EditText emailEditText, @NonNull TextView findPasswordBottomDescription,
            @NonNull TextView findPasswordDescription, @NonNull TextView findPasswordTitle,
            @NonNull ImageView icEmail, @NonNull ProgressBinding progress,
            @NonNull Button sendEmailButton, @NonNull ImageView stoveLogo) {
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

    /**
     * When attachToParent is true, parent must be non-null because the inflated root is added to
     * it with addView.
     */
    @NonNull
    public static EmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from the
        // parent without adding the view; the add is done by hand just below.
        View root = inflater.inflate(R.layout.stove_auth_ui_email_find_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the layout lacks a required id, so a layout edit that renames or drops a
        // view fails here.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, otherwise the cast at the constructor
     * call throws ClassCastException after all lookups have passed.
     */
    @NonNull
    public static EmailFindPasswordBinding bind(@NonNull View rootView) {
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

            // Optional lookup: id is not updated and no null check follows, so a missing guideline
            // leaves centerGuideline null and the walk goes on.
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

            id = R.id.find_password_bottom_description;
            TextView findPasswordBottomDescription = rootView.findViewById(id);
            if (findPasswordBottomDescription == null) {
                break missingId;
            }

            id = R.id.find_password_description;
            TextView findPasswordDescription = rootView.findViewById(id);
            if (findPasswordDescription == null) {
                break missingId;
            }

            id = R.id.find_password_title;
            TextView findPasswordTitle = rootView.findViewById(id);
            if (findPasswordTitle == null) {
                break missingId;
            }

            id = R.id.ic_email;
            ImageView icEmail = rootView.findViewById(id);
            if (icEmail == null) {
                break missingId;
            }

            id = R.id.progress;
            // Fetched as a plain View because it is the root of an included layout; it is wrapped
            // only after the null check, so ProgressBinding.bind never receives null.
            View progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            ProgressBinding binding_progress = ProgressBinding.bind(progress);

            id = R.id.send_email_button;
            Button sendEmailButton = rootView.findViewById(id);
            if (sendEmailButton == null) {
                break missingId;
            }

            id = R.id.stove_logo;
            ImageView stoveLogo = rootView.findViewById(id);
            if (stoveLogo == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; several neighbours share a
            // type, so a swap would still compile but wire the wrong view.
            return new EmailFindPasswordBinding((ConstraintLayout) rootView, backButton, background,
                    centerGuideline, closeButton, emailBottom, emailEditText,
                    findPasswordBottomDescription, findPasswordDescription, findPasswordTitle,
                    icEmail, binding_progress, sendEmailButton, stoveLogo);
        }
        // id still holds the last id tried, which is the missing one; if close_button is absent,
        // the message ends with that view's resource name in the form package:id/close_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
