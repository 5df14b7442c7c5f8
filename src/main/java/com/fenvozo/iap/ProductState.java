package com.fenvozo.iap;

import androidx.annotation.Keep;

import g.b0.c.f_2;

@Keep
public enum ProductState {
    Available,
    Purchased,
    Waiting,
    Disabled;

    public static final Companion Companion = new Companion(null);

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(f_2 marker) {
            this();
        }

        /**
         * Maps an ordinal to its constant, so from(2) is Waiting. Values outside 0 to 3 return
         * null. Reordering the constants changes the mapping.
         */
        @Keep
        public final ProductState from(int value) {
            ProductState[] productStateArray = values();
            Object result = null;
            int x;
            for (int i = 0; i < productStateArray.length; i += 1) {
                x = i;
                ProductState productState = productStateArray[x];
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
