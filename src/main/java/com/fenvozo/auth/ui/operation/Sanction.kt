/*
 * Carries a sanction notice, made up of an app name and its contents.
 */
package com.fenvozo.auth.ui.operation

import androidx.annotation.Keep

@Keep
data class Sanction(
    val appName: String,
    val contents: String
)
