/*
 * Carries maintenance notice details: title, time, description and link.
 */
package com.fenvozo.auth.ui.operation

import androidx.annotation.Keep

@Keep
data class Maintenance(
    val title: String,
    val time: String,
    val description: String,
    val url: String
)
