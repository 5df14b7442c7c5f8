/*
 * Sends the given push settings to the settings API and routes the reply back to the stored
 * two-argument callback. invoke looks up the gateway URL and current access token, then hands
 * PushTermsApi.updateSettings a PushSettingsCallback that wraps this task.
 */
package com.fenvozo.push;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PushSettingsTask extends Lambda implements Function0 {

    public final PushSettings settings;
    public final Function2 callback;

    public PushSettingsTask(PushSettings pushSettings, Function2 callback) {
        super(0);
        this.settings = pushSettings;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.example");
        AccessToken accessToken = Auth.getAccessToken();
        String token = null;
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // With no access token or no token string, an empty token is sent instead of null.
        if (token == null) {
            token = "";
        }
        PushTermsApi.instance.updateSettings(gatewayUrl, this.settings, token, new PushSettingsCallback(this));
        return Unit.INSTANCE;
    }
}
