/*
 * Enumerates the three delivery modes and maps a configuration string to one of them, ignoring
 * case and returning null for anything unmatched.
 */
package com.fenvozo.iap.internal;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public enum DeliveryMethod {
    ALL,
    NOTI,
    ONLY;

    public static final Companion Companion = new Companion(null);

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Keep
        @Nullable
        public final DeliveryMethod from(@NotNull String name) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            DeliveryMethod[] values = DeliveryMethod.values();
            // The bound 3 matches the number of constants; if a constant is added, this bound must
            // be raised or the new constant will never be found.
            for (int i = 0; i < 3; i++) {
                DeliveryMethod deliveryMethod = values[i];
                if (StringsKt.equals(name, deliveryMethod.name(), true)) {
                    return deliveryMethod;
                }
            }
            return null;
        }
    }
}
