/*
 * Holds two optional day and night push switches and converts them to and from JSON under fixed
 * keys.
 */
package com.fenvozo.push

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class PushSettings(
    val enabledDay: Boolean?,
    val enabledNight: Boolean?
) {

    companion object {
        private const val EnabledDayKey = "enabledDay"
        private const val EnabledNightKey = "enabledNight"

        @Keep
        fun from(jsonString: String): PushSettings? {
            try {
                val jsonObject = JSONObject(jsonString)
                val enabledDay = if (jsonObject.has(EnabledDayKey)) jsonObject.getBoolean(EnabledDayKey) else null
                val enabledNight = if (jsonObject.has(EnabledNightKey)) jsonObject.getBoolean(EnabledNightKey) else null
                return PushSettings(enabledDay, enabledNight)
            } catch (e: JSONException) {
            }
            return null
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException(EnabledDayKey, enabledDay)
        json.putIgnoreException(EnabledNightKey, enabledNight)
        return json
    }

}
