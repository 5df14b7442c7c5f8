/*
 * Fetches the remote constants again and reduces them to one Result for Operation.fetch. A failed
 * fetch is passed on unchanged. Otherwise maintenance is checked first, then update_config is read
 * from the constants just loaded.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import org.json.JSONObject

/**
 * Operation.fetch's work: the remote config fetched again, then its state as initialize decides it:
 * maintenance (MaintenanceError), a forced update (AppUpdateError), or success.
 */
internal class OperationFetchTask(private val context: Context, private val listener: (Result) -> Unit) : () -> Unit {
    /**
     * Uses the app's package name and whatever Environment.environment holds at call time.
     */
    override fun invoke() = Constants.INSTANCE.init(context, context.packageName, Environment.environment) { result ->
        if (!result.isSuccessful) {
            listener(result)
            return@init
        }
        Auth.checkMaintenance(context) { inMaintenance, maintenanceConfig ->
            val updateConfig = Constants.get("update_config", "")
            // Maintenance is tested first, so it wins when an enforced update is also set.
            listener(when {
                inMaintenance -> Result(Auth.Domain, Auth.MaintenanceError, "MaintenanceError", mapOf("maintenance_config" to maintenanceConfig))
                // For example, {"update_type":"ENFORCE_UPDATE"} gives AppUpdateError with the raw
                // config attached; any other update_type, or none, gives success.
                updateConfig.isNotEmpty() && JSONObject(updateConfig).optString("update_type") == "ENFORCE_UPDATE" ->
                    Result(Auth.Domain, Auth.AppUpdateError, "AppUpdateError", mapOf("update_config" to updateConfig))
                else -> Result.successResult
            })
        }
    }
}
