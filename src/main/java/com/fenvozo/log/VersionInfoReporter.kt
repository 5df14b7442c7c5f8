/*
 * Builds a JSON map of library and component versions and logs it as an event only when it differs
 * from the map last recorded. An entry list from Constants names, for each entry, a label, a class
 * and a public static field to read. The collected map is compared with the string saved in the
 * log preferences, then saved anew and passed to Log.add. Repeated invocations log nothing until
 * some version changes.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Field

internal class VersionInfoReporter(private val context: Context) : () -> Unit {

    override fun invoke() {
        // An absent or empty entry list stops the reporter before the preferences are read or
        // written.
        val versionInfoString: String = Constants.get("version_android", "")
        if (versionInfoString.isEmpty()) {
            return
        }

        val versionInfo = JSONObject()
        try {
            versionInfo.put("Base", "2.2.0")
            versionInfo.put("Log", "2.2.0")

            val classesJson = JSONArray(versionInfoString)
            for (i in 0 until classesJson.length()) {
                val classJson = classesJson.getJSONObject(i)
                val name = classJson.getString("name")
                val className = classJson.getString("className")
                val propertyName = classJson.getString("propertyName")

                // The version is read from a static String field of the named class; missing ones are skipped
                try {
                    val clazz = Class.forName(className)
                    val field: Field = clazz.getField(propertyName)
                    val value = field.get(null) as String
                    versionInfo.put(name, value)
                } catch (e: Exception) {
                }
            }
        } catch (e: JSONException) {
            // A malformed array, or an entry lacking name, className or propertyName, throws
            // outside the inner try and discards the whole report, so nothing is stored or logged.
            return
        }

        val sp = CommonLog.instance.getPreferences(context)
        val lastVersionInfoString: String? = sp.get(context, "version_android", "")
        if (lastVersionInfoString == versionInfo.toString()) {
            return
        }

        val newVersionInfoString = versionInfo.toString()
        // Saving before logging makes the next call with the same versions return at the
        // comparison above.
        sp.put(context, "version_android", newVersionInfoString)

        val logEvent = LogEvent("MVP.version", parameters = versionInfo)
        Log.add(context, logEvent)
    }

}
