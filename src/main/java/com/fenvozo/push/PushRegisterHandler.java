/*
 * Given whether the same registration data is already stored, either reports success at once or
 * sends the payload to the recipients API. PushRegisterTask creates it with the gateway URL,
 * access token, payload and member number, and it passes itself to PushRegisterCallback so the
 * reply can reach those values and the task's callback.
 */
package com.fenvozo.push;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.json.JSONObject;

public final class PushRegisterHandler extends Lambda implements Function1 {

    public final PushRegisterTask task;
    public final String gatewayUrl;
    public final AccessToken accessToken;
    public final JSONObject payload;
    public final long memberNumber;

    public PushRegisterHandler(PushRegisterTask pushRegisterTask, String gatewayUrl, AccessToken accessToken,
                        JSONObject payload, long memberNumber) {
        super(1);
        this.task = pushRegisterTask;
        this.gatewayUrl = gatewayUrl;
        this.accessToken = accessToken;
        this.payload = payload;
        this.memberNumber = memberNumber;
    }

    @Override
    public Object invoke(Object alreadyRegistered) {
        // True means the stored data matched the current data, so no request is made.
        if (((Boolean) alreadyRegistered).booleanValue()) {
            this.task.callback.invoke(Result.Companion.getSuccessResult());
        } else {
            PushTermsApi pushTermsApi = PushTermsApi.instance;
            String gatewayUrl = this.gatewayUrl;
            AccessToken accessToken = this.accessToken;
            String token;
            // A missing access token or a null token string is sent as an empty string.
            if (accessToken == null || (token = accessToken.getToken()) == null) {
                token = "";
            }
            pushTermsApi.updateRecipients(gatewayUrl, token, this.payload, new PushRegisterCallback(this));
        }
        return Unit.INSTANCE;
    }
}
