package com.fenvozo.auth.ui;

import kotlin.Triple;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TermsOfServiceSpans {
    public static final String toTermsOfUse(String str) {
        // Replaces every occurrence, case-sensitively.
        return StringsKt.replace(str, "Terms of Service", "Terms of Use", false);
    }

    public static final SpannableString buildTitle(TermsOfServiceData termsOfServiceData, Context context) {
        SpannableString spannableString;
        Intrinsics.checkNotNullParameter(termsOfServiceData, "$this$changedTitle");
        Intrinsics.checkNotNullParameter(context, "context");
        // Titles for KR show any subtitle in parentheses. The subtitle is styled at 12dp, bold,
        // orange if required and grey otherwise.
        if (Intrinsics.areEqual((Object) termsOfServiceData.getCountryCode(), (Object) "KR")) {
            String str = termsOfServiceData.isRequired() ? "#ff5000" : "#999999";
            String str2 = termsOfServiceData.getSubTitle().length() == 0 ? "" : " (" + termsOfServiceData.getSubTitle() + ")";
            SpannableString spannableString2 = new SpannableString(termsOfServiceData.getTitle() + str2);
            // With an empty subtitle, start equals end, so the spans cover nothing.
            int length = spannableString2.length() - str2.length();
            int length2 = spannableString2.length();
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(str)), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new AbsoluteSizeSpan(12, true), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString2;
        }
        // Only the combined use-and-policy title gets the linked layout. Any other title is
        // returned unstyled.
        if (Intrinsics.areEqual((Object) termsOfServiceData.getTitle(), (Object) context.getString(R.string.stove_auth_ui_terms_of_service_use_and_policy))) {
            final String serviceId = termsOfServiceData.getServiceId();
            String str3 = "[" + serviceId + "] " + termsOfServiceData.getTitle();
            String string = context.getString(R.string.stove_auth_ui_terms_of_service_use);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…_ui_terms_of_service_use)");
            String string2 = context.getString(R.string.stove_auth_ui_terms_of_service_policy);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…_terms_of_service_policy)");
            Triple qVar;
            // For the STOVE service, "Terms of Service" is renamed to "Terms of Use" in both the
            // title and the searched link text, so the search below still finds it.
            if (Intrinsics.areEqual((Object) serviceId, (Object) "STOVE")) {
                qVar = new Triple(new SpannableString(toTermsOfUse(str3)), toTermsOfUse(string), string2);
            } else {
                qVar = new Triple(new SpannableString(str3), string, string2);
            }
            spannableString = (SpannableString) qVar.getFirst();
            String str6 = (String) qVar.getSecond();
            String str7 = (String) qVar.getThird();
            String str8 = "[" + termsOfServiceData.getServiceId() + "]";
            // Colors only the first "[serviceId]" occurrence. This is normally at index 0, since
            // the title was built with that prefix.
            int serviceIdIndex = StringsKt.indexOf((CharSequence) spannableString, str8, 0, false);
            if (serviceIdIndex != -1) {
                int length3 = serviceIdIndex + str8.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4a90e2")), serviceIdIndex, length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only the first match is linked. If the resource text does not appear in the title,
            // no link is added.
            int i = StringsKt.indexOf((CharSequence) spannableString, str6, 0, false);
            if (i != -1) {
                int length4 = i + str6.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intrinsics.checkNotNullParameter(view, "widget");
                        Function2<String, String, Unit> listener = termsOfServiceData.getListener();
                        if (listener != null) {
                            // The "SERVICE" link reports the service terms. A null listener makes
                            // the click do nothing.
                            listener.invoke(termsOfServiceData.getServiceId(), "SERVICE");
                        }
                    }
                }, i, length4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), i, length4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), i, length4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = StringsKt.indexOf((CharSequence) spannableString, str7, 0, false);
            if (i != -1) {
                int length5 = i + str7.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intrinsics.checkNotNullParameter(view, "widget");
                        Function2<String, String, Unit> listener = termsOfServiceData.getListener();
                        if (listener != null) {
                            // The "USEAGREE" link handles the policy text.
                            listener.invoke(termsOfServiceData.getServiceId(), "USEAGREE");
                        }
                    }
                }, i, length5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), i, length5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), i, length5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return new SpannableString(termsOfServiceData.getTitle());
    }
}
