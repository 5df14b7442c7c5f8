/*
 * A dialog fragment with up to three optional buttons that reports how it was closed. newInstance
 * fills the text fields through DialogFactory.create before the dialog is shown. onCreateDialog
 * adds a button only for text that is not null, and each button's click stores a code in
 * dismissResult. onDismiss then passes that code to dismissListener. Because the code starts at 2,
 * a dialog closed by back press or an outside touch reports the same as the negative button.
 */
package com.fenvozo.auth.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogFragment extends DialogFragment {
    public static final DialogFactory FACTORY = new DialogFactory();

    public Function1<? super Integer, Unit> dismissListener;
    public String message;
    public String negativeText;
    public String neutralText;
    public String positiveText;
    public String title;
    // 1 = positive, 2 = negative (also when dismissed otherwise), 3 = neutral
    public int dismissResult = 2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached. Title
        // and message may be null and are passed to the builder unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message);
        String positiveText = this.positiveText;
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The click only records the code. The dialog then dismisses itself, and
                    // onDismiss reads the value set here.
                    dismissResult = 1;
                }
            });
        }

        String negativeText = this.negativeText;
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // This is the same value as the default, so the listener cannot tell a
                    // negative tap from a cancel.
                    dismissResult = 2;
                }
            });
        }
        String neutralText = this.neutralText;
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dismissResult = 3;
                }
            });
        }

        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The base DialogFragment dismissal runs before the listener. With no listener set, the
        // recorded choice is dropped.
        super.onDismiss(dialog);
        Function1<? super Integer, Unit> listener = this.dismissListener;
        if (listener != null) {
            listener.invoke(dismissResult);
        }
    }

    public static ConfirmDialogFragment newInstance(String title, String message, String positiveText,
                                                    String negativeText, String neutralText,
                                                    Function1<? super Integer, Unit> dismissListener) {
        // Mask 0 keeps every argument, so each field takes exactly the value passed, null
        // included.
        return (ConfirmDialogFragment) DialogFactory.create(FACTORY, title, message, positiveText, negativeText,
                neutralText, dismissListener, 0);
    }

    public static final class DialogFactory {
        // Each set bit of mask leaves the matching argument at its default, null.
        public static DialogFragment create(DialogFactory factory, String title, String message, String positiveText,
                                            String negativeText, String neutralText, Function1 dismissListener, int mask) {
            // Example: mask 0x14 (4 | 0x10) clears positiveText and neutralText, so only a
            // negative button can appear, and only when negativeText is not null.
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.title = (mask & 1) != 0 ? null : title;
            fragment.message = (mask & 2) != 0 ? null : message;
            fragment.positiveText = (mask & 4) != 0 ? null : positiveText;
            fragment.negativeText = (mask & 8) != 0 ? null : negativeText;
            fragment.neutralText = (mask & 0x10) != 0 ? null : neutralText;
            fragment.dismissListener = (mask & 0x20) != 0 ? null : dismissListener;
            return fragment;
        }
    }
}
