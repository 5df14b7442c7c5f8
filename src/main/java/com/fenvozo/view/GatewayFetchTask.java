/*
 * Kotlin-style no-argument lambda that View.fetchGatewayData schedules on ThreadHelper's default
 * thread. invoke collects the gateway base URL, the service id and the current access token. It
 * then starts ViewRepository.requestOnlineToken with a ResultLoadHandler built around this task,
 * so the handler can reach the stored listener and context.
 */
package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

import kotlin.jvm.functions.Function2;

/**
 * Background job that asks the gateway for an online token and hands the response to
 * ResultLoadHandler.
 */
public final class GatewayFetchTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Function2 listener;

    public final Context context;

    public GatewayFetchTask(Function2 listener, Context context) {
        super(0);
        this.listener = listener;
        this.context = context;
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
        // A missing access token, or one whose token string is null, is sent as an empty string
        // rather than null.
        token = accessToken != null && accessToken.getToken() != null ? accessToken.getToken() : "";

        ViewRepository.INSTANCE.requestOnlineToken(baseUrl, serviceId, token, new ResultLoadHandler(this));

        return kotlin.Unit.INSTANCE;
    }

}
