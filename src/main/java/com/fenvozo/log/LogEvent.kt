/*
 * Describes one analytics event that Log.add turns into a stored record. It can be parsed from a
 * JSON string and written back out as JSON. The event is a custom action unless told otherwise,
 * and that choice decides how Log.add lays out the record. Equality and hashing compare the JSON
 * parameters by their text.
 */
package com.fenvozo.log

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class LogEvent(
    val name: String,
    val category1: String? = null,
    val category2: String? = null,
    val simpleValue: Float? = null,
    val parameters: JSONObject? = null,
    val additionalParameters: JSONObject? = null,
    internal val isCustomAction: Boolean = true
) {
    @Keep
    companion object {
        private const val NameKey = "name"
        private const val Category1Key = "category1"
        private const val Category2Key = "category2"
        private const val SimpleValueKey = "simpleValue"
        private const val ParametersKey = "parameters"
        private const val additionalParametersKey = "additionalParameters"
        private const val IsCustomActionKey = "isCustomAction"
        @Keep
        fun from(jsonString: String): LogEvent? {
            return try {
                val json = JSONObject(jsonString)
                val name = json.getString(NameKey)
                val category1 = if (json.has(Category1Key)) json.getString(Category1Key) else null
                val category2 = if (json.has(Category2Key)) json.getString(Category2Key) else null
                val simpleValue = if (json.has(SimpleValueKey)) json.getDouble(SimpleValueKey).toFloat() else null
                val parameters = if (json.has(ParametersKey)) JSONObject(json.getString(ParametersKey)) else null
                val additionalParameters = if (json.has(additionalParametersKey)) JSONObject(json.getString(additionalParametersKey)) else null
                val isCustomAction = if (json.has(IsCustomActionKey)) json.optBoolean(IsCustomActionKey) else true

                LogEvent(name, category1, category2, simpleValue, parameters, additionalParameters, isCustomAction)
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * JSONObject does not compare contents, so the two parameter objects are compared by their
     * text. Two null values both print "null" and so count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LogEvent
        return name == other.name
                && category1 == other.category1
                && category2 == other.category2
                && simpleValue == other.simpleValue
                && parameters.toString() == other.parameters.toString()
                && additionalParameters.toString() == other.additionalParameters.toString()
                && isCustomAction == other.isCustomAction
    }

    /**
     * Hashes the same text forms that equals compares, so equal events give the same hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (category1?.hashCode() ?: 0)
        result = 31 * result + (category2?.hashCode() ?: 0)
        result = 31 * result + (simpleValue?.hashCode() ?: 0)
        result = 31 * result + (parameters.toString().hashCode())
        result = 31 * result + (additionalParameters.toString().hashCode())
        result = 31 * result + (isCustomAction.hashCode())
        return result
    }

    /**
     * Omits null fields and never writes isCustomAction. Passing the result back through from
     * therefore always yields a custom action.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().also {
            it.putIgnoreException(NameKey, name)
            category1?.let { category1 ->
                it.putIgnoreException(Category1Key, category1)
            }
            category2?.let { category2 ->
                it.putIgnoreException(Category2Key, category2)
            }
            simpleValue?.let { simpleValue ->
                it.putIgnoreException("simpleValue", simpleValue)
            }
            parameters?.let { parameters ->
                it.putIgnoreException(ParametersKey, parameters)
            }
            additionalParameters?.let { additionalParameters ->
                it.putIgnoreException(
                    additionalParametersKey, additionalParameters
                )
            }
        }
    }

    override fun toString(): String {
        return "LogEvent(name=$name, category1=$category1, category2=$category2, simpleValue=$simpleValue, parameters=$parameters, additionalParameters=$additionalParameters, isCustomAction=$isCustomAction)"
    }

}
