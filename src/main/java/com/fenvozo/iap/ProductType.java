/*
 * Product kinds for IAP items. The constant names equal the "inapp" and "subs" strings that the
 * Google query classes pass to Play Billing. from maps 0 to inapp and 1 to subs by ordinal, and
 * returns null for any other int.
 */
package com.fenvozo.iap;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public enum ProductType {
    inapp,
    subs;

    public static final Companion Companion = new Companion(null);

    /** Companion.from as Kotlin callers write it. */
    public static ProductType from(int value) {
        return Companion.from(value);
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Keep
        public final ProductType from(int value) {
            ProductType[] productTypes = values();
            Object result = null;
            for (int i = 0; i < productTypes.length; i += 1) {
                ProductType productType = productTypes[i];
                // The comparison uses ordinal, so the declaration order of inapp and subs is part
                // of the int encoding.
                boolean isCorrectType = (productType.ordinal() == value) ? true : false;
                if (isCorrectType == true) {
                    result = productType;
                    break;
                }
            }
            return (ProductType) result;

        }
    }
}
