/*
 * Shows a sanction notice. Both the confirm button and onCanceled kill the process, and the
 * inquiry page kills it when it returns EmailUI.canceledResult. onCreateView inflates
 * SanctionBinding and gives it the sanction field. onActivityCreated, which the fragment lifecycle
 * runs afterwards, reads the sanction back from the binding and styles three text views with
 * colour and click spans. A configuration change reapplies a locale setting and detaches and
 * reattaches the fragment, so its view is built again.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.ui.binding.SanctionBinding;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.Sanction;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.util.Utils;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SanctionFragment extends Fragment implements CancelableScreen {

    /**
     * Set in onCreateView; each later step checks it for null and skips its work while it is
     * unset.
     */
    public SanctionBinding binding;

    /**
     * Must be assigned before onCreateView runs, because the binding copies it there and
     * onActivityCreated requires it to be non-null.
     */
    public Sanction sanction;

    @Override
    public void onCanceled() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each block below rereads the binding field instead of reusing a local, and each block
        // does nothing when the binding is null.
        SanctionBinding binding = this.binding;

        if (binding != null) {
            Button button = binding.confirmButton;

            if (button != null) {
                button.setOnClickListener(ExitClickListener.instance);
            }
        }

        Context context = requireContext();

        SanctionBinding binding2 = this.binding;

        if (binding2 != null) {
            TextView textView = binding2.subTitleText;

            if (textView != null) {
                String appName = Utils.INSTANCE.getAppName(context);

                String text = context.getString(R.string.stove_auth_ui_sanction_contents, appName);

                SpannableString spannableString = new SpannableString(text);

                // Case-sensitive search that finds only the first occurrence. If the translated
                // sentence does not contain the app name, the text is shown without colour.
                int startIndex = StringsKt.indexOf(spannableString, appName, 0, false);

                if (startIndex != -1) {
                    // Span end is exclusive. For example, an app name of length 4 found at index
                    // 10 colours characters 10 through 13.
                    int endIndex = (startIndex + appName.length());

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannableString);
            }
        }

        SanctionBinding binding3 = this.binding;

        if (binding3 != null) {
            TextView textView = binding3.contentsText;

            if (textView != null) {
                String reasonText = context.getString(R.string.stove_auth_ui_sanction_reason);
                String periodText = context.getString(R.string.stove_auth_ui_sanction_period);

                SanctionBinding binding4 = this.binding;

                // The sanction comes from the binding, not the field, so it is the value handed
                // over in onCreateView.
                Sanction sanction = binding4 != null ? binding4.getSanction() : null;

                // Throws NullPointerException if no sanction was set, which stops the rest of this
                // method.
                Intrinsics.checkNotNull(sanction);

                String contents = sanction.getContents();

                SpannableString spannableString = new SpannableString(contents);

                // The reason and period labels are coloured independently. A label missing from
                // the contents is skipped without affecting the other.
                int startIndex = StringsKt.indexOf(spannableString, reasonText, 0, false);

                if (startIndex != -1) {
                    int endIndex = (startIndex + reasonText.length());

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                int startIndex2 = StringsKt.indexOf(spannableString, periodText, 0, false);

                if (startIndex2 != -1) {
                    int endIndex2 = (startIndex2 + periodText.length());

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),
                            startIndex2,
                            endIndex2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannableString);
            }
        }

        SanctionBinding binding5 = this.binding;

        if (binding5 != null) {
            TextView textView = binding5.titleText;

            if (textView != null) {
                String inquiryText = context.getString(R.string.stove_auth_ui_sanction_inquiry);
                String customerSupportText = context.getString(R.string.stove_auth_ui_customer_support);

                String text = inquiryText + " " + customerSupportText;

                // The text view is set once with the plain text, and the spannable is then built
                // from getText(). Its character positions match the joined string, where the
                // support label starts after the inquiry text and one space.
                textView.setText(text);

                SpannableString spannableString = new SpannableString(textView.getText());

                // Without the support label in the text, no link is attached and the plain joined
                // text from above stays in place.
                int startIndex = StringsKt.indexOf(spannableString, customerSupportText, 0, false);

                if (startIndex != -1) {
                    int endIndex = (startIndex + customerSupportText.length());

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View widget) {

                            // Reads the inquiry address through Constants under a fixed key, with
                            // a built-in address passed as the second argument. The lookup happens
                            // on each tap, not once.
                            String inquiryUrl = Constants.INSTANCE.get("stove_inquiry_url",
                                    "https://help.vendor.example/mobile/faq/serviceMain/page?game=2017080100");

                            // Terminates the app when the inquiry page finishes with EmailUI.canceledResult
                            final class InquiryResultListener extends Lambda implements Function1 {
                                public InquiryResultListener() {
                                    super(1);
                                }

                                @Override
                                public Object invoke(Object o) {
                                    Result result = (Result) o;
                                    if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                    return Unit.INSTANCE;
                                }
                            }

                            // Opens the inquiry page in a web view hosted by this fragment. The
                            // listener only reacts to the cancelled result; other results return
                            // without action.
                            TermsOfServiceUI.INSTANCE.showTermsWebView(SanctionFragment.this, inquiryUrl, null, new InquiryResultListener());
                        }
                    };
                    // The clickable span sits on the same range as the colour span; the link
                    // reacts to taps only if the TextView has a link movement method, which is
                    // set below.
                    spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The text is set again because the first setText received plain text without
                    // spans.
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes the new orientation to the shared OrientationHelper before the view is rebuilt,
        // so the rebuilt view sees its effect.
        OrientationHelper.instance.applyLocale(requireContext(), newConfig.orientation);

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (transaction != null) {
                // Detaching and then attaching in one transaction destroys and recreates this
                // fragment's view. That reruns onCreateView and onActivityCreated for the new
                // configuration.
                transaction = transaction.detach(this);

                if (transaction != null) {
                    transaction = transaction.attach(this);

                    if (transaction != null) {
                        // Allows the commit even after the host has saved its state, where a plain
                        // commit would throw.
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SanctionBinding binding = SanctionBinding.inflate(inflater, container, false);

        TextView messageView = binding.contentsText;

        // Lets long sanction contents scroll inside the text view.
        messageView.setMovementMethod(new ScrollingMovementMethod());

        binding.setSanction(sanction);

        this.binding = binding;

        return binding.getRoot();
    }
}
