/*
 * Keeps the user's chosen Language in private SharedPreferences, with an in-memory cache in front
 * of it, and builds Contexts that use that language's Locale. getLanguage checks the cache first,
 * then the stored name, then falls back to Language.System. setLanguage updates the cache and the
 * storage on a background thread and, when the value changed, notifies
 * LocalizationObserver.observers. The locale getter, the string getter and
 * createConfigurationContext all go through getLanguage.
 */
package com.fenvozo.base.localization

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove
import java.util.Locale

object Localization {
    private const val LANGUAGE_KEY = "language"

    /**
     * This is null until the first getLanguage or setLanguage call; after that, getLanguage never
     * reads the preferences again.
     */
    private var cachedLanguage: Language? = null

    private fun isLanguageChanged(language: Language?, newLanguage: Language?): Boolean {
        return language != newLanguage
    }

    @Keep
    @JvmStatic
    fun getLanguage(context: Context): Language {
        cachedLanguage?.let { return it }

        val preference: SharedPreferences =
            context.getSharedPreferences("com.fenvozo.base.localization", Context.MODE_PRIVATE)
        val languageString: String? =
            preference.get(context, LANGUAGE_KEY, null)
        // A stored name that matches no constant makes valueOf throw IllegalArgumentException.
        // That case and a missing key both resolve to System.
        val language = languageString?.let { name ->
            try {
                Language.valueOf(name)
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: Language.System

        cachedLanguage = language
        return language
    }

    @Keep
    @JvmStatic
    fun getLanguageLocale(context: Context): Locale {
        return getLanguage(context).`getLocale$base_release`()
    }

    @Keep
    @JvmStatic
    fun getLanguageString(context: Context): String {
        return getLanguage(context).`getLanguageString$base_release`()
    }

    @Keep
    @JvmStatic
    fun setLanguage(context: Context, newLanguage: Language) {

        // The whole update runs asynchronously, so a getLanguage call made right after setLanguage
        // may still return the old value.
        ThreadHelper.runOnDefaultThread {
            // The old value has to be read before the cache is overwritten, or the change check
            // below would always see equal values.
            val oldLanguage = getLanguage(context)
            cachedLanguage = newLanguage

            val preference: SharedPreferences =
                context.getSharedPreferences("com.fenvozo.base.localization", Context.MODE_PRIVATE)
            // System is stored as the absence of the key, which getLanguage's fallback turns back
            // into System.
            if (newLanguage == Language.System) {
                preference.remove(context, LANGUAGE_KEY)
            } else {
                preference.put(context, LANGUAGE_KEY, newLanguage.name)
            }

            // Setting the same language again still writes to storage but notifies no one.
            if (isLanguageChanged(oldLanguage, newLanguage)) {
                Logger.d("")

                // Snapshot the observers under the lock, then notify them on another task.
                val languageChangeCallbacks = synchronized(LocalizationObserver.observers) {
                    LocalizationObserver.observers.toTypedArray()
                }

                // Observers run in a separate default-thread task, never on the caller's thread.
                ThreadHelper.runOnDefaultThread { languageChangeCallbacks.forEach { it.invoke() } }
            }
        }
    }

    @Keep
    fun createConfigurationContext(context: Context): Context {
        // Works on a copy so the original context's configuration is not changed; the returned
        // context resolves resources with the chosen locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(getLanguageLocale(context))
        return context.createConfigurationContext(configuration)
    }
}
