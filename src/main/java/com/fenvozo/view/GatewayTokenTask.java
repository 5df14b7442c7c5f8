package com.fenvozo.view;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

/**
 * Same gateway request as GatewayFetchTask, but its callback reports through a three-argument
 * listener.
 */
public final class GatewayTokenTask extends g.b0.c.j implements g.b0.b.a {
    public final g.b0.b.q listener;

    public GatewayTokenTask(g.b0.b.q listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public Object b() {
        final String baseUrl;
        final String serviceId;
        final String token;
        final AccessToken accessToken;

        baseUrl = Constants.INSTANCE.get("gateway_url", "https://gateway.sdkhost.example");
        serviceId = Constants.INSTANCE.get("service_id", "");
        accessToken = Auth.getAccessToken();
        // A signed-out user still triggers the request, with an empty token.
        token = accessToken != null && accessToken.getToken() != null ? accessToken.getToken() : "";

        ApiGateway.instance.requestOnlineToken(baseUrl, serviceId, token, new GatewayTokenCallback(this));

        return g.v.a;
    }

}
