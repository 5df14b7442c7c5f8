/*
 * Builds the styled title for a terms-of-service entry, chosen by three cases. KR entries get a
 * smaller, bold, colored subtitle in parentheses. An entry whose title equals the combined
 * use-and-policy string gets a colored service-id tag and two bold, underlined, clickable links; a
 * click reports the service id and a link kind to the entry's listener. Every other entry gets its
 * plain title.
 */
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
    public static final String toTermsOfUse(String text) {
        // Case-sensitive replacement of every occurrence; the false argument is ignoreCase.
        return StringsKt.replace(text, "Terms of Service", "Terms of Use", false);
    }

    public static final SpannableString buildTitle(TermsOfServiceData termsOfServiceData, Context context) {
        SpannableString spannableString;
        Intrinsics.checkNotNullParameter(termsOfServiceData, "$this$changedTitle");
        Intrinsics.checkNotNullParameter(context, "context");
        // This check runs first, so a KR entry never gets the clickable links even if its title
        // matches the use-and-policy string.
        if (Intrinsics.areEqual(termsOfServiceData.getCountryCode(), "KR")) {
            String subtitleColor = termsOfServiceData.isRequired() ? "#ff5000" : "#999999";
            // An empty subtitle gives an empty suffix, so start equals end and the spans cover no
            // characters. Example: title "Privacy" and subtitle "Required" give "Privacy
            // (Required)". The suffix has length 11 and the total is 18, so the spans cover
            // indices 7 to 18.
            String subtitleSuffix = termsOfServiceData.getSubTitle().length() == 0 ? "" : " (" + termsOfServiceData.getSubTitle() + ")";
            SpannableString styledTitle = new SpannableString(termsOfServiceData.getTitle() + subtitleSuffix);
            int subtitleStart = styledTitle.length() - subtitleSuffix.length();
            int subtitleEnd = styledTitle.length();
            styledTitle.setSpan(new ForegroundColorSpan(Color.parseColor(subtitleColor)), subtitleStart, subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes 12 a size in density-independent pixels.
            styledTitle.setSpan(new AbsoluteSizeSpan(12, true), subtitleStart, subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledTitle.setSpan(new StyleSpan(Typeface.BOLD), subtitleStart, subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return styledTitle;
        }
        if (Intrinsics.areEqual(termsOfServiceData.getTitle(), context.getString(R.string.stove_auth_ui_terms_of_service_use_and_policy))) {
            final String serviceId = termsOfServiceData.getServiceId();
            // Example: service id ABC and title T give "[ABC] T".
            String taggedTitle = "[" + serviceId + "] " + termsOfServiceData.getTitle();
            String useText = context.getString(R.string.stove_auth_ui_terms_of_service_use);
            Intrinsics.checkNotNullExpressionValue(useText, "context.getString(R.stri…_ui_terms_of_service_use)");
            String policyText = context.getString(R.string.stove_auth_ui_terms_of_service_policy);
            Intrinsics.checkNotNullExpressionValue(policyText, "context.getString(R.stri…_terms_of_service_policy)");
            Triple titleAndLinks;
            // For this one service id, both the title and the use-link text are passed through
            // toTermsOfUse. The renamed link text still matches the renamed title in the search
            // below.
            if (Intrinsics.areEqual(serviceId, "STOVE")) {
                titleAndLinks = new Triple(new SpannableString(toTermsOfUse(taggedTitle)), toTermsOfUse(useText), policyText);
            } else {
                titleAndLinks = new Triple(new SpannableString(taggedTitle), useText, policyText);
            }
            spannableString = (SpannableString) titleAndLinks.getFirst();
            String useLinkText = (String) titleAndLinks.getSecond();
            String policyLinkText = (String) titleAndLinks.getThird();
            String serviceIdTag = "[" + termsOfServiceData.getServiceId() + "]";
            // Only the first occurrence is colored; if the tag is absent, the title stays
            // uncolored.
            int serviceIdIndex = StringsKt.indexOf(spannableString, serviceIdTag, 0, false);
            if (serviceIdIndex != -1) {
                int serviceIdEnd = serviceIdIndex + serviceIdTag.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4a90e2")), serviceIdIndex, serviceIdEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Each link is located by searching the title for the localized link text. If that
            // text is not in the title, no clickable span is added for it.
            int linkStart = StringsKt.indexOf(spannableString, useLinkText, 0, false);
            if (linkStart != -1) {
                int useLinkEnd = linkStart + useLinkText.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intrinsics.checkNotNullParameter(view, "widget");
                        // The listener is read at click time, not when the title is built, and a
                        // null listener makes the click do nothing.
                        Function2<String, String, Unit> listener = termsOfServiceData.getListener();
                        if (listener != null) {
                            listener.invoke(termsOfServiceData.getServiceId(), "SERVICE");
                        }
                    }
                }, linkStart, useLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), linkStart, useLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), linkStart, useLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // linkStart is reused for the second link; the search starts from index 0 again.
            linkStart = StringsKt.indexOf(spannableString, policyLinkText, 0, false);
            if (linkStart != -1) {
                int policyLinkEnd = linkStart + policyLinkText.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intrinsics.checkNotNullParameter(view, "widget");
                        Function2<String, String, Unit> listener = termsOfServiceData.getListener();
                        if (listener != null) {
                            // The policy link reports USEAGREE, while the use link above reports
                            // SERVICE, both with the same service id.
                            listener.invoke(termsOfServiceData.getServiceId(), "USEAGREE");
                        }
                    }
                }, linkStart, policyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), linkStart, policyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), linkStart, policyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        // Reached only for non-KR entries whose title does not match the use-and-policy string.
        return new SpannableString(termsOfServiceData.getTitle());
    }
}
