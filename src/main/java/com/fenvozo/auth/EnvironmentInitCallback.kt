/*
 * Continues environment setup once constants have loaded. A failed load is reported to
 * initRequest.callback as is, and an empty client_id or service_id is reported as a configuration
 * error. Only when both are present does it go on to the maintenance check, handing this callback,
 * and with it initRequest, to MaintenanceUpdateChecker.
 */
package com.fenvozo.auth

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

class EnvironmentInitCallback(@JvmField val initRequest: AuthEnvironmentCheck) : (Result) -> Unit {

    override fun invoke(constantsInitResult: Result) {
        if (!constantsInitResult.isSuccessful) {
            initRequest.callback(constantsInitResult)
        } else {
            val clientId = Constants.get("client_id", "")
            val serviceId = Constants.get("service_id", "")
            if (clientId.isEmpty() || serviceId.isEmpty()) {
                initRequest.callback(
                    Auth.authConfigurationError("Check constants server : " +
                            "client_id and service_id are null or empty")
                )
            } else {
                Auth.checkMaintenance(
                    initRequest.context, MaintenanceUpdateChecker(this)
                )
            }
        }
    }
}
