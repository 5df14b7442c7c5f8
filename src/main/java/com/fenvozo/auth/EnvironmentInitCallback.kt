package com.fenvozo.auth

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

class EnvironmentInitCallback(val params: AuthEnvironmentCheck) : (Result) -> Unit {

    override fun invoke(constantsInitResult: Result) {
        if (!constantsInitResult.isSuccessful) {
            params.callback(constantsInitResult)
        } else {
            val clientId = Constants.get("client_id", "")
            val serviceId = Constants.get("service_id", "")
            if (clientId.isEmpty() || serviceId.isEmpty()) {
                params.callback(
                    Auth.authConfigurationError("Check constants server : " +
                            "client_id and service_id are null or empty")
                )
            } else {
                Auth.checkMaintenance(
                    params.context, MaintenanceUpdateChecker(this)
                )
            }
        }
    }
}
