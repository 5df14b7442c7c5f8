package com.fenvozo.iap;

import androidx.annotation.Keep;

import g.b0.c.f_2;

@Keep
public enum ProductType {
    inapp,
    subs;

    public static final Companion Companion = new Companion(null);

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public Companion(f_2 marker) {
            this();
        }

        /**
         * Maps by ordinal: 0 is inapp and 1 is subs, and any other value returns null. Adding or
         * reordering constants changes the results.
         */
        @Keep
        public final ProductType from(int value) {
            ProductType[] productStateArray = values();
            Object result = null;
            int x;
            for (int i = 0; i < productStateArray.length; i += 1) {
                x = i;
                ProductType productType = productStateArray[x];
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
