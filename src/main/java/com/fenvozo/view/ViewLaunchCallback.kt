/*
 * Does the same job as ViewLaunchAction, with the callback and activity given directly. A failed
 * result goes to the callback with empty data. On success the callback is registered as pending
 * with ViewUI, then ViewActivity starts with every request, unfiltered, under "viewRequests".
 */
package com.fenvozo.view

import android.app.Activity
import android.content.Intent

import com.fenvozo.base.result.Result

import org.json.JSONArray

internal class ViewLaunchCallback(
    private val callback: ((Result, Map<String, String>, JSONArray) -> Unit),
    private val activity: Activity
): (Result, List<ViewRequest>) -> Unit {

    override fun invoke(result: Result, requests: List<ViewRequest>) {
        if (!result.isSuccessful) {
            callback(result, mapOf(), JSONArray())
            return
        }

        ViewUI.setPendingListener(ViewUI.INSTANCE, this.callback)
        val intent = Intent(activity.applicationContext, ViewActivity::class.java)
        intent.putExtra("viewRequests", requests.toTypedArray())
        activity.startActivity(intent)
    }

}
