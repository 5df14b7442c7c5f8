/*
 * Describes one login provider entry: the Provider, a display name, an icon resource, an optional
 * background resource and an optional login history. equals and hashCode use all five fields in
 * the same order, so two entries whose fields are equal are interchangeable as map or set keys.
 * The six-argument constructor forwards to the main one after applying its defaults bits.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.LoginHistory;
import com.fenvozo.auth.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderData {
    /**
     * Nullable, unlike iconResId; null means no background resource is given.
     */
    public final Integer backgroundResId;
    public final int iconResId;
    public final LoginHistory loginHistory;
    public final Provider provider;
    public final String providerName;

    public ProviderData(Provider provider, String providerName, int iconResId, Integer backgroundResId, LoginHistory loginHistory) {
        this.provider = provider;
        this.providerName = providerName;
        this.iconResId = iconResId;
        this.backgroundResId = backgroundResId;
        this.loginHistory = loginHistory;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProviderData) {
                ProviderData providerData = (ProviderData) obj;
                if (Intrinsics.areEqual(this.provider, providerData.provider) && Intrinsics.areEqual(this.providerName, providerData.providerName)) {
                    // The icon is compared as a plain int, while background and history use
                    // null-safe equality.
                    if (!(this.iconResId == providerData.iconResId) || !Intrinsics.areEqual(this.backgroundResId, providerData.backgroundResId) || !Intrinsics.areEqual(this.loginHistory, providerData.loginHistory)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Provider provider = this.provider;
        int hash = 0;
        // Chains the fields with a multiplier of 31, and each null field adds 0. Example: all
        // fields null and icon 5 gives ((0 * 31 + 0) * 31 + 5) * 31 = 155, then 155 * 31 = 4805.
        int hashCode = (provider != null ? provider.hashCode() : 0) * 31;
        String name = this.providerName;
        int hashCode2 = (((hashCode + (name != null ? name.hashCode() : 0)) * 31) + this.iconResId) * 31;
        Integer background = this.backgroundResId;
        int hashCode3 = (hashCode2 + (background != null ? background.hashCode() : 0)) * 31;
        LoginHistory history = this.loginHistory;
        if (history != null) {
            hash = history.hashCode();
        }
        return hashCode3 + hash;
    }

    @Override
    public String toString() {
        // Log output labels iconResId as providerIcResId.
        return "ProviderData(provider=" + this.provider + ", providerName=" + this.providerName + ", providerIcResId=" + this.iconResId + ", backgroundResId=" + this.backgroundResId + ", loginHistory=" + this.loginHistory + ")";
    }

    // bits 8 and 16 of defaults leave backgroundResId and loginHistory null
    public ProviderData(Provider provider, String providerName, int iconResId, Integer backgroundResId, LoginHistory loginHistory, int defaults) {
        // Example: defaults 24 (8 | 16) nulls both the background and the history, whatever values
        // were passed.
        this(provider, providerName, iconResId, (defaults & 8) != 0 ? null : backgroundResId, (defaults & 16) != 0 ? null : loginHistory);
    }
}
