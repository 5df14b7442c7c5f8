/*
 * Carries app update details, including whether the update is required.
 */
package com.fenvozo.auth.ui.operation

import androidx.annotation.Keep

@Keep
data class AppUpdate(
    val isRequired: Boolean,
    val currentVersion: String,
    val latestVersion: String,
    val url: String,
    val appName: String
)
