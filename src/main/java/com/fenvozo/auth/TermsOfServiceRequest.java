/*
 * Fetches the terms of service shown in the sign-in area when invoked. It builds the gateway URL
 * from the configured service and language codes and sends a GET with headers built for the device
 * language. The response passes through TermsListResponseHandler to a ResultListCallback, which
 * wraps this task and its callback.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.network.HttpMethod;
import com.fenvozo.base.network.Network;
import com.fenvozo.base.network.Request;

import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceRequest extends Lambda implements Function0 {
    public final Context context;

    public final Function2 callback;

    @Override
    public Object invoke() {
        String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.gateway.example");
        String serviceId = Constants.INSTANCE.get("service_id", "");
        // Two languages are used: the lang constant goes into the URL path, while the device
        // language goes only into the headers; an unset constant leaves an empty path segment.
        String lang = Constants.INSTANCE.get("lang", "");
        String languageString = Localization.getLanguageString(context);
        Map headers = AuthRequests.instance.buildHeaders(
            null,
            languageString,
            null
        );
        ResultListCallback listener = new ResultListCallback(this);
        // Example: service id 42 and lang en give
        // /member/v1.0/terms/service_id/42/view_area_cd/SIGNINSDK/lang_cd/en, which is appended to
        // the gateway URL.
        String format = String.format(
            "/member/v1.0/terms/service_id/%s/view_area_cd/%s/lang_cd/%s",
            Arrays.copyOf(new Object[]{
                serviceId,
                "SIGNINSDK",
                lang
            }, 3)
        );
        String url = gatewayUrl + format;
        Network network = Network.INSTANCE;
        Request request = new Request(
            url,
            HttpMethod.GET,
            new byte[0],
            "application/x-www-form-urlencoded",
            headers
        );
        network.performRequest(
            request,
            new TermsListResponseHandler(listener)
        );
        return Unit.INSTANCE;
    }

    public TermsOfServiceRequest(Context context, Function2 callback) {
        super(0);
        this.context = context;
        this.callback = callback;
    }
}
