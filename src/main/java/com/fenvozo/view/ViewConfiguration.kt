/*
 * Describes how a web view is laid out and closed, and converts that description to and from JSON
 * in which enum values are stored by ordinal. from requires four scalar keys and treats
 * navigation, topCloseButtonType and closeButtonImage as optional, while toJSONObject writes the
 * same keys and omits null objects.
 */
package com.fenvozo.view

import android.os.Parcelable

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import kotlinx.android.parcel.Parcelize

import org.json.JSONException
import org.json.JSONObject

@Keep
@Parcelize
data class ViewConfiguration(
    val displayType: DisplayType = DisplayType.Partial,
    val bottomCloseButtonType: BottomCloseButtonType = BottomCloseButtonType.None,
    val enableNavigation: Boolean = true,
    val enableTopCloseButton: Boolean = true,
    val navigation: Navigation? = Navigation(),
    val topCloseButtonType: TopCloseButtonType = TopCloseButtonType.Template1,
    val closeButtonImage: CloseButtonImage? = null,
) : Parcelable {

    @Keep
    companion object {

        @Keep
        fun from(jsonString: String): ViewConfiguration? {
            // A missing or mistyped required key throws JSONException, which makes the whole
            // result null rather than a partial configuration.
            return try {
                val json = JSONObject(jsonString)
                // Absent optional keys fall back to the constructor defaults, and closeButtonImage
                // stays null; an unknown topCloseButtonType ordinal also becomes Template1.
                ViewConfiguration(
                    displayType = getDisplayType(json.getInt("displayType")),
                    bottomCloseButtonType = getBottomCloseButtonType(json.getInt("bottomCloseButtonType")),
                    enableNavigation = json.getBoolean("enableNavigation"),
                    enableTopCloseButton = json.getBoolean("enableTopCloseButton"),
                    navigation = if (json.has("navigation")) Navigation.companion.from(json.getJSONObject("navigation").toString()) else Navigation(),
                    topCloseButtonType = if (json.has("topCloseButtonType")) TopCloseButtonType.Companion.from(json.getInt("topCloseButtonType")) ?: TopCloseButtonType.Template1 else TopCloseButtonType.Template1,
                    closeButtonImage = if (json.has("closeButtonImage")) CloseButtonImage.companion.from(json.getJSONObject("closeButtonImage").toString()) else null,
                )
            } catch (e: JSONException) {
                null
            }
        }

        @Keep
        fun full(): ViewConfiguration {
            return ViewConfiguration(
                displayType = DisplayType.Full,
                bottomCloseButtonType = BottomCloseButtonType.Image,
                enableTopCloseButton = false
            )
        }

        @Keep
        fun partial(): ViewConfiguration {
            // Passes only a value that is already the default, so the result equals
            // ViewConfiguration().
            return ViewConfiguration(
                displayType = DisplayType.Partial
            )
        }

        private fun getDisplayType(ordinal: Int): DisplayType {
            val displayTypes = DisplayType.values()
            // An ordinal at or past the end falls back to the first constant, so an ordinal equal
            // to values().size yields values()[0].
            return if (ordinal < displayTypes.size) {
                displayTypes[ordinal]
            } else {
                displayTypes[0]
            }
        }

        private fun getBottomCloseButtonType(ordinal: Int): BottomCloseButtonType {
            val bottomCloseButtonTypes = BottomCloseButtonType.values()
            return if (ordinal < bottomCloseButtonTypes.size) {
                bottomCloseButtonTypes[ordinal]
            } else {
                bottomCloseButtonTypes[0]
            }
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            // Ordinals tie the stored JSON to constant order, so reordering these enums changes
            // how saved values read back.
            putIgnoreException("displayType", displayType.ordinal)
            putIgnoreException("bottomCloseButtonType", bottomCloseButtonType.ordinal)
            putIgnoreException("enableNavigation", enableNavigation)
            putIgnoreException("enableTopCloseButton", enableTopCloseButton)
            // A null navigation is omitted here, and from then restores the default Navigation()
            // rather than null.
            navigation?.let { putIgnoreException("navigation", it.toJSONObject()) }
            putIgnoreException("topCloseButtonType", topCloseButtonType.ordinal)
            closeButtonImage?.let { putIgnoreException("closeButtonImage", it.toJSONObject()) }
        }
    }
}
