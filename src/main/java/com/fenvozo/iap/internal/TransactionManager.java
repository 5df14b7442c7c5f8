/*
 * Keeps one saved transaction record per product identifier in a SharedPreferences file named from
 * the identifier given at construction. saveTransactionInfo writes a small JSON object holding the
 * transaction id and guid as the product's entry, replacing any earlier one. checkTransactionId
 * and getTransactionId read the id back through readTransactionField, and removeTransactionInfo
 * deletes the entry. Every read and write goes through the StoveSharedPrefrencesKt helpers with
 * the given Context.
 */
package com.fenvozo.iap.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class TransactionManager {

    /**
     * Opened once in the constructor and shared by every method; entries are keyed by product
     * identifier.
     */
    public final SharedPreferences sharedPreferences;

    @Keep
    public TransactionManager(final Activity activity, final String identifier) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(identifier, "identifier");
        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
        this.sharedPreferences = activity.getSharedPreferences(identifier + "", 0);
    }

    /**
     * Returns the named field of the product's stored JSON, or null when nothing is stored, the
     * stored text is empty, or the field is absent. Text that is not valid JSON makes the
     * JSONObject constructor throw, and that exception is rethrown unchecked rather than turned
     * into null.
     */
    public final String readTransactionField(Context context, String productIdentifier, String key) {
        String value = null;
        try {
            SharedPreferences sharedPreferences = this.sharedPreferences;
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "sharedPreferences");
            String stored = StoveSharedPrefrencesKt.get(sharedPreferences, context, productIdentifier, null);
            if (!(stored == null || stored.length() == 0)) {
                JSONObject jSONObject = new JSONObject(stored);
                if (jSONObject.has(key)) {
                    value = jSONObject.optString(key);
                }
            }
            return value;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * True only when an id is stored and non-empty; a missing entry or an empty id gives false.
     */
    @Keep
    public final boolean checkTransactionId(@NotNull Context context, @NotNull String productIdentifier) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(productIdentifier, "productIdentifier");
        String transactionField = readTransactionField(context, productIdentifier, "");
        if (transactionField == null || transactionField.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Never returns null: a missing entry or missing id gives "0", while an empty stored id is
     * returned as empty.
     */
    @Keep
    @NotNull
    public final String getTransactionId(@NotNull Context context, @NotNull String productIdentifier) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(productIdentifier, "productIdentifier");
        String transactionField = readTransactionField(context, productIdentifier, "");
        if (transactionField == null) {
            transactionField = "0";
        }
        return transactionField;
    }

    /**
     * Deletes the product's whole record, id and guid together; later reads return null, so
     * getTransactionId then gives "0".
     */
    @Keep
    public final void removeTransactionInfo(@NotNull Context context, @NotNull String productIdentifier) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(productIdentifier, "productIdentifier");
        SharedPreferences sharedPreferences = this.sharedPreferences;
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "sharedPreferences");
        StoveSharedPrefrencesKt.remove(sharedPreferences, context, productIdentifier);
    }

    /**
     * Builds a fresh JSON object on each call, so saving again for the same product replaces both
     * id and guid. The id goes under the same key that the two readers look up.
     */
    @Keep
    public final void saveTransactionInfo(@NotNull Context context, @NotNull String productIdentifier, @NotNull String tid, @NotNull String guid) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(productIdentifier, "productIdentifier");
        Intrinsics.checkParameterIsNotNull(tid, "");
        Intrinsics.checkParameterIsNotNull(guid, "guid");
        JSONObject jSONObject = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(jSONObject, "", tid);
        StoveJSONObjectKt.putIgnoreException(jSONObject, "guid", guid);
        SharedPreferences sharedPreferences = this.sharedPreferences;
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "sharedPreferences");
        String json = jSONObject.toString();
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonObject.toString()");
        StoveSharedPrefrencesKt.put(sharedPreferences, context, productIdentifier, json);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
