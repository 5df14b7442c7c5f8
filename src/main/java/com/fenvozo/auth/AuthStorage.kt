/*
 * Stores the auth code's values in the "com.fenvozo.auth" preferences file through the encrypting
 * get, put and remove extensions. What is stored is always encrypted, and what is read back is
 * decrypted. Each call looks the file up again from the given context.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove

/** The auth area's encrypted preferences: the token, user, game profile and login histories. */
internal object AuthStorage {
    private fun prefs(context: Context) = context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)

    fun putString(context: Context, key: String, value: String) = prefs(context).put(context, key, value)

    /**
     * A missing key returns defaultValue, which may be null.
     */
    fun getString(context: Context, key: String, defaultValue: String?) = prefs(context).get(context, key, defaultValue)

    fun remove(context: Context, key: String) = prefs(context).remove(context, key)
}
