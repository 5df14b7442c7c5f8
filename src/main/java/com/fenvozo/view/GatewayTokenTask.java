/*
 * Same flow as GatewayFetchTask, but for View.fetchGatewayToken: invoke reads the gateway URL, the
 * service id and the current token (an empty string when there is none), then calls
 * ViewRepository.requestOnlineToken. It wraps this task in UiThreadResultCallback so the callback
 * can reach the three-argument listener.
 */
package com.fenvozo.view;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

public final class GatewayTokenTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function3 listener;

    public GatewayTokenTask(kotlin.jvm.functions.Function3 listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        final String baseUrl;
        final String serviceId;
        final String token;
        final AccessToken accessToken;

        baseUrl = Constants.INSTANCE.get("gateway_url", "https://gateway.sdkhost.example");
        serviceId = Constants.INSTANCE.get("service_id", "");
        accessToken = Auth.getAccessToken();
        token = accessToken != null && accessToken.getToken() != null ? accessToken.getToken() : "";

        ViewRepository.INSTANCE.requestOnlineToken(baseUrl, serviceId, token, new UiThreadResultCallback(this));

        return kotlin.Unit.INSTANCE;
    }

}
