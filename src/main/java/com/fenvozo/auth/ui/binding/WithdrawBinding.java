/*
 * Provides a plain view binding for the withdraw screen. inflate builds the layout, and bind looks
 * up each required child by id, stopping at the first missing one and throwing with its resource
 * name. Once all are found, the views go to the private constructor. The root, the cancel, close
 * and withdraw buttons, the check box and the nested TitleExistProgressBinding are then exposed as
 * fields.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ViewIds;

public final class WithdrawBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final TitleExistProgressBinding progressBinding;
    @NonNull
    public final Button withdrawButton;

    private WithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull ImageView background, @NonNull AppCompatCheckBox checkBox, @NonNull Button closeButton,
            @NonNull TextView description1, @NonNull TextView description1BulletPoint,
            @NonNull TextView description2, @NonNull TextView description2BulletPoint,
            @NonNull TextView description3, @NonNull TextView description3BulletPoint,
            @NonNull ImageView descriptionBottom, @NonNull TitleExistProgressBinding progress,
            @NonNull TextView title, @NonNull ImageView titleBottom, @NonNull Button withdraw) {
        this.mRoot = rootView;
        this.cancelButton = cancelButton;
        this.checkBox = checkBox;
        this.closeButton = closeButton;
        this.progressBinding = progress;
        this.withdrawButton = withdraw;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRoot;
    }

    @NonNull
    public static WithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's own root rather than the
        // parent, then adds it by hand. With attachToParent true and a null parent, the addView
        // call throws NullPointerException.
        View root = inflater.inflate(Layout.stove_auth_ui_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each lookup breaks out of this labeled block on the first null, which skips the
        // constructor and falls through to the throw below. Ids are checked in the order written,
        // so only the first missing one is reported.
        missingId: {
            // The cancelButton field is found under ViewIds.back_button.
            id = ViewIds.back_button;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            id = ViewIds.check_box;
            AppCompatCheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.close_button;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.description_1;
            TextView description1 = rootView.findViewById(id);
            if (description1 == null) {
                break missingId;
            }

            id = ViewIds.description_1_bullet_point;
            TextView description1BulletPoint = rootView.findViewById(id);
            if (description1BulletPoint == null) {
                break missingId;
            }

            id = ViewIds.description_2;
            TextView description2 = rootView.findViewById(id);
            if (description2 == null) {
                break missingId;
            }

            id = ViewIds.description_2_bullet_point;
            TextView description2BulletPoint = rootView.findViewById(id);
            if (description2BulletPoint == null) {
                break missingId;
            }

            id = ViewIds.description_3;
            TextView description3 = rootView.findViewById(id);
            if (description3 == null) {
                break missingId;
            }

            id = ViewIds.description_3_bullet_point;
            TextView description3BulletPoint = rootView.findViewById(id);
            if (description3BulletPoint == null) {
                break missingId;
            }

            id = ViewIds.description_bottom;
            ImageView descriptionBottom = rootView.findViewById(id);
            if (descriptionBottom == null) {
                break missingId;
            }

            // The progress child is only checked for presence here and then wrapped by
            // TitleExistProgressBinding.bind.
            id = ViewIds.progress;
            View progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            TitleExistProgressBinding binding_progress = TitleExistProgressBinding.bind(progress);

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

            id = ViewIds.withdraw;
            Button withdraw = rootView.findViewById(id);
            if (withdraw == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new WithdrawBinding((ConstraintLayout) rootView, cancelButton,
                    background, checkBox, closeButton, description1, description1BulletPoint, description2,
                    description2BulletPoint, description3, description3BulletPoint, descriptionBottom, binding_progress,
                    title, titleBottom, withdraw);
        }
        // Turns the numeric id into its resource name for the message. For example, a layout
        // without the check box fails with a message naming the ViewIds.check_box resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
