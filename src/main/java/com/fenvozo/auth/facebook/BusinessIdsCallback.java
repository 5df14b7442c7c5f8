/*
 * Turns the Graph API reply into a JSON array of id pairs and passes it to the given function. The
 * function is invoked exactly once per completed reply, with an empty array when there is no JSON
 * body or any field is missing.
 */
package com.fenvozo.auth.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A callback used to handle a response from the SDK.
 */
final public class BusinessIdsCallback implements GraphRequest.Callback {
    final public Function1 callback;

    @Override
    public final void onCompleted(GraphResponse response) {
        Intrinsics.checkNotNullExpressionValue(response, "response");
        final JSONObject result = response.getJSONObject();
        if (null == result) {
            callback.invoke(new JSONArray());
            return;
        }
        JSONArray accountList;
        try {
            accountList = new JSONArray();
            JSONArray jsonArray = result.getJSONArray("data");
            // Each item maps to one pair, e.g. {"id":"7","app":{"id":"9"}} becomes
            // {"fb_id":"7","app_id":"9"}.
            for (int i = 0, count = jsonArray.length(); i < count; ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String facebookId = jsonObject.getString("id");
                String gameId = jsonObject.getJSONObject("app").getString("id");
                JSONObject ids = new JSONObject();
                ids.put("fb_id", facebookId);
                ids.put("app_id", gameId);
                accountList.put(ids);
            }
        } catch (JSONException e) {
            // A missing key discards the pairs already collected, so the function gets all pairs
            // or none.
            accountList = new JSONArray();
        }
        callback.invoke(accountList);
    }

    /**
     * Creates the callback which passes the account list to the given function.
     */
    public BusinessIdsCallback(Function1 callback) {
        super();
        this.callback = callback;
    }
}
