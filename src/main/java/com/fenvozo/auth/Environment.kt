/*
 * Holds one environment string for the whole process, settable from Java as a static;
 * useSandboxServer is a case-sensitive exact match on "sandbox".
 */
package com.fenvozo.auth

/** The environment the game names in its manifest meta-data com.fenvozo.environment ("live", "sandbox", ...). */
object Environment {
    @JvmStatic
    var environment = ""

    val useSandboxServer: Boolean
        get() = environment == "sandbox"
}
