/*
 * Purchase states of a product. from maps an int to the constant with that ordinal: 0 Available, 1
 * Purchased, 2 Waiting, 3 Disabled. Any other value, negatives included, returns null, so callers
 * must handle a null state. The static from just forwards to Companion.from.
 */
package com.fenvozo.iap;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public enum ProductState {
    Available,
    Purchased,
    Waiting,
    Disabled;

    public static final Companion Companion = new Companion(null);

    /** Companion.from as Kotlin callers write it. */
    public static ProductState from(int value) {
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
        public final ProductState from(int value) {
            ProductState[] productStateArray = values();
            Object result = null;
            for (int i = 0; i < productStateArray.length; i += 1) {
                ProductState productState = productStateArray[i];
                // Matching is by ordinal, so reordering or inserting constants changes what every
                // stored int decodes to.
                boolean isCorrectType = (productState.ordinal() == value) ? true : false;
                if (isCorrectType == true) {
                    result = productState;
                    break;
                }
            }
            return (ProductState) result;
        }
    }
}
