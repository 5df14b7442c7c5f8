/*
 * Collects analytics events, stores them encrypted in a local Room database and uploads them in
 * batches to a log server. Each call to add builds one JSON record from app constants, device
 * details, the cached user info and the event, and inserts it. All adds and flushes run on one
 * single-thread coroutine scope, so records are stored and sent one at a time in the order they
 * were submitted. An upload starts once the stored count reaches the fire threshold, or when flush
 * is called. A batch is deleted only after the server accepts it; a rejected batch stays stored
 * for a later attempt.
 */
package com.fenvozo.log

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Log {

    // A supervisor: one event that fails to be stored doesn't cancel the scope and every later add.
    private val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * Set on the first add so that the version report is started once per process.
     */
    var isInitialized: Boolean = false
    /**
     * In-memory copy of the user info, filled by getUserInfo from preferences or replaced by
     * setUserInfo.
     */
    var cachedUserInfo: JSONObject? = null

    @Keep
    const val Domain = "com.fenvozo.log"

    @Keep
    const val UserIdKey = "user_id"

    @Keep
    const val OauthTypeKey = "oauth_type"

    @Keep
    const val CharacterNumberKey = "character_no"

    @Keep
    const val WorldKey = "world_id"

    /**
     * Keeps a nested sendLogs call from starting while a send loop is running.
     */
    private var isSending = AtomicBoolean()

    /**
     * Tells add when enough records have piled up to start an upload.
     */
    private fun hasEnoughLogs(dao: LogDao): Boolean {
        val count = dao.getCount()
        return count >= minimumFireCount
    }

    /**
     * Used both as the upload trigger and as the batch size. Values outside 1..50 fall back to 50;
     * for example, 0 or 120 give 50, and 20 gives 20.
     */
    private val minimumFireCount: Int
        get() {
            val count = Constants.get("minimum_log_fire_count", 50)
            if (count < 1 || count > 50) {
                return 50
            }
            return count
        }

    /**
     * Drains the stored records batch by batch. A batch is removed only after the server accepts
     * it or after none of its records could be parsed, so a failed request leaves every remaining
     * record in place.
     */
    private fun sendLogs(context: Context) {
        if (isSending.get()) {
            Logger.d("sending log...")
            return
        }
        isSending.set(true)
        val dao = LogRoomDatabase.getInstance(context).logDao()
        val logCount = dao.getCount()
        Logger.d("logCount($logCount)")
        if (logCount != 0) {
            // Send stored logs in batches until none are left or the server rejects a batch
            while (true) {
                // Reads at most one batch; an empty read ends the loop.
                val logs = dao.getLogs(minimumFireCount)
                if (logs.isEmpty()) {
                    break
                }
                val url = Constants.get("log_url", "https://logs.service.example") + "/multiline/std_stove"
                val logArray = JSONArray()
                // Records whose decrypted text is not valid JSON are left out of the upload. They
                // are still deleted with their batch below.
                logs.forEach {
                    try {
                        val data = Utils.decryptWithStoredKey(context, it.data)
                        val json = JSONObject(data)
                        logArray.put(json)
                    } catch (e: JSONException) {
                    }
                }
                if (logArray.length() != 0) {
                    val request =
                        Request(url, HttpMethod.POST, logArray.toString().toByteArray(), "application/json")
                    // A reply counts as success only if its body is JSON with "result" equal to
                    // 200. A reply with any other code, a body that can't be parsed, or no reply
                    // at all becomes the 5001 ServerError result.
                    var result = Network.performRequest(context, request)?.let {
                        try {
                            val responseJson = JSONObject(String(it.body))
                            val resultCode = responseJson.getInt("result")
                            if (resultCode == 200) {
                                Result.successResult
                            } else {
                                Result(
                                    Domain,
                                    5001,
                                    "ServerError"
                                )
                            }
                        } catch (e: JSONException) {
                            Result(Domain, 5001, "ServerError")
                        }
                    }
                    if (result == null) {
                        result = Result(Domain, 5001, "ServerError")
                    }
                    // Stops before the delete, so the rejected batch is retried on the next send.
                    if (!result.isSuccessful) {
                        break
                    }
                }
                // Also reached when logArray was empty, which drops records that could not be
                // parsed instead of retrying them forever.
                dao.delete(logs)
            }
        }
        isSending.set(false)
    }

    @Keep
    @JvmStatic
    @JvmOverloads
    fun add(context: Context, event: LogEvent, onResult: ((Result) -> Unit)? = null) {
        // The first call in a process starts VersionInfoReporter on the default thread.
        if (!isInitialized) {
            isInitialized = true;
            ThreadHelper.runOnDefaultThread(VersionInfoReporter(context))
        }
        scope.launch {
            val common = CommonLog
            // On the first add in a process, deviceId takes the stored counter, and the counter
            // goes up by one. If no counter was stored yet, deviceId stays null for this record,
            // so it is marked as a first execution. For example, on a fresh install the stored
            // value is null, the record gets is_first_execute "1", and "1" is written. The next
            // add reads "1" and gets "0".
            if (common.deviceId == null) {
                val sharedPreferences = common.getPreferences(context)
                val stored = sharedPreferences.get(context, "logInitCount", null)
                common.deviceId = stored
                val num = stored?.toIntOrNull() ?: 0
                sharedPreferences.put(context, "logInitCount", (num + 1).toString())
            }
            val userInfo = getUserInfo(context)
            val json = JSONObject()
            json.putIgnoreException("app_id", Constants.get("service_id", ""))
            json.putIgnoreException("environment", Constants.get("environment", ""))
            json.putIgnoreException("log_source_type", "sdk")
            // If no user info is set, these fall back to member "0" and oauth type "guest".
            json.putIgnoreException("member_no", userInfo.optString(UserIdKey, "0"))
            json.putIgnoreException("oauth_type", userInfo.optString(OauthTypeKey, "guest"))
            json.putIgnoreException("country", Constants.get("nation", ""))
            json.putIgnoreException("locale", Localization.getLanguageString(context))
            json.putIgnoreException("app_publish_ver", Utils.getAppVersion(context))
            json.putIgnoreException("device_id", Utils.getDeviceId(context))
            json.putIgnoreException("device_adid", common.getAdId(context))
            json.putIgnoreException("device_name", Build.MODEL)
            json.putIgnoreException("device_os_name", "android")
            json.putIgnoreException("device_os_ver", Build.VERSION.RELEASE)
            // Reflects the deviceId check above: this is "1" only when no counter had been stored
            // before.
            json.putIgnoreException("is_first_execute", if (common.deviceId == null) "1" else "0")
            json.putIgnoreException("market_game_id", context.packageName)
            json.putIgnoreException("transaction_id", common.getTransactionId())
            json.putIgnoreException("mobile_sdk_version", "2.2.0")
            json.putIgnoreException("log_sdk_version", "2.2.0")
            json.putIgnoreException("client_timestamp", System.currentTimeMillis())
            val timeZone = TimeZone.getDefault()
            json.putIgnoreException("client_timezone", timeZone.id)
            val characterInfo = JSONObject()
            var characterNumber = 0L
            try {
                characterNumber = userInfo.optLong(CharacterNumberKey, 0L)
            } catch (e: NumberFormatException) {
            }
            characterInfo.putIgnoreException(CharacterNumberKey, characterNumber)
            if (userInfo.has(WorldKey)) {
                characterInfo.putIgnoreException("world_id", userInfo.optString(WorldKey))
            }
            json.putIgnoreException("character_info", characterInfo)
            // If the "gds" constant is not valid JSON, gds_info is left out of the record.
            try {
                json.putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")))
            } catch (e: JSONException) {
            }
            val additionalParameters = event.additionalParameters
            // These keys are written after the common fields, so a key that matches one of them
            // replaces it in the record.
            additionalParameters?.keys()?.forEach {
                json.putIgnoreException(it, additionalParameters[it])
            }
            // Custom events also carry the two categories and the simple value under
            // custom_action_info. Other events carry only the type and parameters under
            // action_info.
            val pair = if (event.isCustomAction) {
                val customActionInfo = JSONObject()
                customActionInfo.putIgnoreException("action_type", event.name)
                customActionInfo.putIgnoreException("action_category1", event.category1)
                customActionInfo.putIgnoreException("action_category2", event.category2)
                customActionInfo.putIgnoreException("action_simple_value", event.simpleValue)
                customActionInfo.putIgnoreException("action_param", event.parameters)
                Pair("custom_action_info", customActionInfo)
            } else {
                val actionInfo = JSONObject()
                actionInfo.putIgnoreException("action_type", event.name)
                actionInfo.putIgnoreException("action_param", event.parameters)
                Pair("action_info", actionInfo)
            }
            json.putIgnoreException(pair.first, pair.second)
            // The record is stored encrypted; sendLogs decrypts it with the same stored key before
            // uploading.
            val logData = LogData(Utils.encryptWithStoredKey(context, json.toString()))
            val dao = LogRoomDatabase.getInstance(context).logDao()
            dao.insert(logData)
            // Reports success as soon as the record is stored, not when it is delivered to the
            // server.
            ThreadHelper.runOnUiThread {
                onResult?.invoke(Result.successResult)
            }
            if (hasEnoughLogs(dao)) {
                sendLogs(context)
            }
        }
    }

    /**
     * Logs a language change as a non-custom event whose parameter is the language's ordinal.
     */
    class LanguageChangeAction(private val context: Context) : () -> Unit {
        override fun invoke() {
            add(
                context,
                LogEvent(
                    "Localization.setLanguage",
                    parameters = JSONObject().put(
                        "language",
                        Localization.getLanguage(context).ordinal
                    ),
                    isCustomAction = false
                )
            )
        }
    }

    fun observeLanguage(context: Context) {
        LocalizationObserver.instance.observe(LanguageChangeAction(context))
    }

    @Keep
    @JvmStatic
    fun flush(context: Context) {
        // Runs on the same single-thread scope as add, so a flush never overlaps an insert or an
        // upload started there.
        scope.launch {
            sendLogs(context)
        }
    }

    /**
     * Loads the stored user info once and then serves it from the cache. A missing or unreadable
     * stored value yields an empty object, which is cached too.
     */
    @Keep
    fun getUserInfo(context: Context): JSONObject {
        var json = cachedUserInfo
        if (json == null) {
            val common = CommonLog
            val stored = common.getPreferences(context).get(context, "userInfo", null)
            json = try {
                if (stored != null) JSONObject(stored) else JSONObject()
            } catch (e: JSONException) {
                JSONObject()
            }.also {
                cachedUserInfo = it
            }
        }
        return json
    }

    @Keep
    fun setUserInfo(context: Context, userInfo: JSONObject) {
        cachedUserInfo = userInfo
        val common = CommonLog
        common.getPreferences(context).put(context, "userInfo", userInfo.toString())
    }
}
