/*
 * Discards every network outcome; its one shared instance serves requests whose reply is never
 * read, such as markNotificationRead.
 */
package com.fenvozo.push

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

internal class NoOpCallback private constructor() : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        // Nothing to do
    }

    @Suppress("ObjectPropertyNaming")
    companion object {
        val instance = NoOpCallback()
    }
}
