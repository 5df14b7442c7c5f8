/*
 * Holder for two enums of short codes, OoapType and OoapMode; its single instance carries no state
 * or behaviour.
 */
package com.fenvozo.iap.internal;

import androidx.annotation.Keep;

@Keep
public final class Ooap {
    public static final Ooap INSTANCE = new Ooap();

    @Keep
    public enum OoapType {
        NO,
        PC,
        GP,
        RW
    }

    @Keep
    public enum OoapMode {
        N,
        A
    }

    private Ooap() {
    }
}
