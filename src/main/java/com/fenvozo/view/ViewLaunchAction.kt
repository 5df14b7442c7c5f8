/*
 * Starts ViewActivity for a list of view requests once an earlier step has produced a result, or,
 * on failure, hands that result straight to the owner's listener with an empty map and an empty
 * JSON array. As a no-argument function it can be queued and run later; invoke only calls launch.
 */
package com.fenvozo.view

import android.content.Intent

import com.fenvozo.base.result.Result

import org.json.JSONArray

internal class ViewLaunchAction(
    private val owner: ThreadedResultListener,
    private val result: Result,
    private val requests: List<ViewRequest>
): () -> Unit {

    override fun invoke() {
        this.launch()
    }

    fun launch() {
        if (!this.result.isSuccessful) {
            this.owner.listener(this.result, mapOf(), JSONArray())
            return
        }

        // The listener is registered as pending with ViewUI before startActivity, so the
        // registration is already in place when the activity is launched.
        ViewUI.setPendingListener(ViewUI.INSTANCE, this.owner.listener)
        val intent = Intent(this.owner.activity.applicationContext, ViewActivity::class.java)
        // Drop already-seen views only when the UI location asks for it
        if (ViewUI.isNull(ViewUI.INSTANCE, this.owner.uiLocation)) {
            // When isNull is true for the owner's uiLocation, only the requests returned by
            // filterVisibleViewRequests go under "viewRequests". Otherwise every request is sent
            // unchanged under the same key.
            intent.putExtra("viewRequests", (ViewUI.filterVisibleViewRequests(ViewUI.INSTANCE, this.owner.activity.applicationContext, this.requests) as List<ViewRequest>).toTypedArray())
        } else {
            intent.putExtra("viewRequests", requests.toTypedArray())
        }
        this.owner.activity.startActivity(intent)
    }

}
