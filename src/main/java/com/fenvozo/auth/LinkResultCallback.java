/*
 * Finishes an account link. On success it hands the returned JSON to the user's JSON callback, if
 * one is set, and it reports the Result to the captured callback in every case.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import org.json.JSONObject;

public final class LinkResultCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Result, JSONObject, kotlin.Unit> {
    public final User $user;
    public final kotlin.jvm.functions.Function1 $callback;

    public LinkResultCallback(User $user, kotlin.jvm.functions.Function1 $callback) {
        super(2);
        this.$user = $user;
        this.$callback = $callback;
    }

    @Override
    public kotlin.Unit invoke(Result result, JSONObject data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "linkResult");
        // A successful result with null data throws at the check below only when a JSON callback
        // is set.
        if (result.isSuccessful() && $user.getJsonCallback() != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(data);
            $user.getJsonCallback().invoke(data);
        }

        // Runs for success and failure alike, after any JSON callback has run.
        $callback.invoke(result);

        return kotlin.Unit.INSTANCE;
    }
}
