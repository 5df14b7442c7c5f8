/**
 * Extension helpers that keep preference values encrypted with the stored key.
 */
package com.fenvozo.base.sharedPrefrences

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import com.fenvozo.base.util.Utils

/**
 * Java calls these as static methods of StoveSharedPrefrencesKt with the preferences first, as
 * ExampleActivity does.
 */
@Keep
fun SharedPreferences.get(context: Context, key: String, defaultValue: String?): String? {
    // A missing key returns defaultValue exactly as given, without decryption.
    val raw = getString(key, null) ?: return defaultValue
    // Stored text is always decrypted here, so values must have been written through put.
    return Utils.decryptWithStoredKey(context, raw)
}

/**
 * Reads through this SharedPreferences see the edit at once, while the disk write finishes later;
 * a second put to the same key replaces the first.
 */
@Keep
fun SharedPreferences.put(context: Context, key: String, value: String) {
    // The encrypted text is saved, never the plain value; apply writes asynchronously.
    edit().putString(key, Utils.encryptWithStoredKey(context, value)).apply()
}

/**
 * A missing key leaves the file unchanged.
 */
@Keep
fun SharedPreferences.remove(context: Context, key: String) {
    // Removal does not decrypt, so it works whatever the stored entry holds.
    edit().remove(key).apply()
}
