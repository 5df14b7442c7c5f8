/*
 * Holds login screen state: whether app login is shown, and a spannable customer support message.
 * The nested factory builds that message by finding the support phrase inside the full message and
 * making that range underlined and clickable, calling the given listener on click. equals,
 * hashCode and toString all use both fields.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginData {
    public static final CustomerSupportSpanFactory SPAN_FACTORY = new CustomerSupportSpanFactory();
    public final SpannableString customerSupportString;
    /**
     * Mutable, unlike customerSupportString; changing it changes hashCode, so an instance used as
     * a hash key must not be changed.
     */
    public boolean showAppLogin;

    public static final class CustomerSupportSpanFactory {
        public final SpannableString buildSupportText(Context context, Function0<Unit> listener) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.stove_auth_ui_customer_support_message));
            String string = context.getString(R.string.stove_auth_ui_customer_support);
            // Finds the first case-sensitive match of the phrase from the start; with no match,
            // index is -1 and the text is returned without spans, so nothing is clickable.
            int index = StringsKt.indexOf(spannableString, string, 0, false);
            if (index != -1) {
                // Example: phrase found at index 10 with length 8 gives end 18, so both spans
                // cover characters 10 to 17.
                int end = string.length() + index;
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not
                // extend the span.
                spannableString.setSpan(new UnderlineSpan(), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ListenerClickableSpan(listener), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }

    public LoginData(boolean showAppLogin, SpannableString customerSupportString) {
        this.showAppLogin = showAppLogin;
        this.customerSupportString = customerSupportString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoginData) {
                LoginData loginData = (LoginData) obj;
                if (this.showAppLogin == loginData.showAppLogin && Intrinsics.areEqual(this.customerSupportString, loginData.customerSupportString)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // true contributes 1 * 31 = 31 and false contributes 0, plus the string's hash, or 0 when
        // it is null.
        int showAppLogin = this.showAppLogin ? 1 : 0;
        int hash = (showAppLogin != 0 ? 1 : showAppLogin) * 31;
        SpannableString spannableString = this.customerSupportString;
        return hash + (spannableString != null ? spannableString.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoginData(showAppLogin=" + this.showAppLogin + ", customerSupportString=" + this.customerSupportString + ")";
    }
}
