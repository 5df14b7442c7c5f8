package com.fenvozo.base.sharedPrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.fenvozo.base.util.Utils;

import g.b0.c.i_2;

/**
 * Extension helpers that keep preference values encrypted with the stored key.
 */
public final class StoveSharedPrefrencesKt {
    @Keep
    public static final String get(SharedPreferences receiver$0, Context context, String key, String defaultValue) {
        i_2.c(receiver$0, "$this$get");
        i_2.c(context, "context");
        i_2.c(key, "key");
        String raw = receiver$0.getString(key, null);
        // A missing key returns defaultValue exactly as given, without decryption.
        if (raw == null) {
            return defaultValue;
        }
        i_2.b(raw, "getString(key, null) ?: return defaultValue");
        // Stored text is always decrypted here, so values must have been written through put.
        return Utils.INSTANCE.decryptWithStoredKey(context, raw);
    }

    @Keep
    public static final void put(SharedPreferences receiver$0, Context context, String key, String value) {
        i_2.c(receiver$0, "$this$put");
        i_2.c(context, "context");
        i_2.c(key, "key");
        i_2.c(value, "value");
        // The encrypted text is saved, never the plain value; apply writes asynchronously.
        receiver$0.edit().putString(key, Utils.INSTANCE.encryptWithStoredKey(context, value)).apply();
    }

    @Keep
    public static final void remove(SharedPreferences receiver$0, Context context, String key) {
        i_2.c(receiver$0, "$this$remove");
        i_2.c(context, "context");
        i_2.c(key, "key");
        // Removal does not decrypt, so it works whatever the stored entry holds.
        receiver$0.edit().remove(key).apply();
    }
}
