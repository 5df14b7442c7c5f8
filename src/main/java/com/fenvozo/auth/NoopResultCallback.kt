/*
 * Result callback that ignores its argument, for callers that need no follow-up.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal val NoopResultCallback: (Result) -> Unit = {}
