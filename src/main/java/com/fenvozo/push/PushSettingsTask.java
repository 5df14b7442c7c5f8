package com.fenvozo.push;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

import g.v;

/**
 * Sends the given push settings to the gateway with the current access token.
 */
public final class PushSettingsTask extends g.b0.c.j implements g.b0.b.a {

    public final PushSettings settings;
    public final g.b0.b.p callback;

    public PushSettingsTask(PushSettings pushSettings, g.b0.b.p callback) {
        super(0);
        this.settings = pushSettings;
        this.callback = callback;
    }

    @Override
    public Object b() {
        String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.example");
        AccessToken accessToken = Auth.getAccessToken();
        String token = null;
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // A missing token or user is sent as an empty string rather than null.
        if (token == null) {
            token = "";
        }
        PushTermsApi.instance.updateSettings(gatewayUrl, this.settings, token, new PushSettingsCallback(this));
        return v.a;
    }
}
