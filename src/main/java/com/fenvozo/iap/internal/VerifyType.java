/*
 * Two verification modes, active and delay, with no behaviour of their own.
 */
package com.fenvozo.iap.internal;

import androidx.annotation.Keep;

@Keep
public enum VerifyType {
    active,
    delay
}
