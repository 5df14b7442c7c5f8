/*
 * Lists the top close button styles, one custom and six templates, and maps a zero-based index to
 * them.
 */
package com.fenvozo.view;

import androidx.annotation.Keep;

@Keep
public enum TopCloseButtonType {
    Custom,
    Template1,
    Template2,
    Template3,
    Template4,
    Template5,
    Template6;

    public static final Companion Companion = new Companion(null);

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @Keep
        public static TopCloseButtonType from(int index) {
            // Index 7 or more returns null; a negative index passes this check and values()[index]
            // throws ArrayIndexOutOfBoundsException.
            if (index < TopCloseButtonType.values().length) {
                return TopCloseButtonType.values()[index];
            }
            return null;
        }
    }
}
