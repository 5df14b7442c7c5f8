/*
 * Finishes a token refresh. On success it updates the held token from the returned JSON and runs
 * the token's completion callback if one is set. It then reports the result to the outer callback
 * whether or not it succeeded.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class TokenSaveHandler extends Lambda implements Function2 {
    public final DeviceInfoCallback2 callback;

    public TokenSaveHandler(DeviceInfoCallback2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        JSONObject tokenJson = (JSONObject) obj2;
        if (result.isSuccessful()) {
            // The update runs before the completion callback and the final report, so both see the
            // new token values.
            AccessToken.updateKeepingProfile(this.callback.token, tokenJson);
            Function0<Unit> completion = this.callback.token.getCompletionCallback();
            if (completion != null) {
                completion.invoke();
            }
        }
        this.callback.$callback.invoke(result);
        return Unit.INSTANCE;
    }
}
