/*
 * Sends a GET request asking whether the terms are agreed for the configured service_id. The
 * headers are built from the current access token and the device language. The reply passes
 * through RequestCallbackAdapter to TermsAgreementCallback, which wraps the caller's two-argument
 * callback.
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

public final class TermsAgreementCheck extends Lambda implements Function0 {
    public final Context context;
    public final Function2 Callback;

    public TermsAgreementCheck(Context context, Function2 callback) {
        super(0);
        this.context = context;
        this.Callback = callback;
    }

    @Override
    public Object invoke() {
        String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.gateway.example");
        String serviceId = Constants.INSTANCE.get("service_id", "");
        String language = Localization.getLanguageString(this.context);
        AccessToken at = Auth.getAccessToken();
        String accessToken = at != null ? at.getToken() : null;
        // With no stored token, the headers are built from an empty string instead of null.
        if (accessToken == null) {
            accessToken = "";
        }
        Map headers = AuthRequests.instance.buildHeaders(accessToken, language, null);
        TermsAgreementCallback requestCallback = new TermsAgreementCallback(this.Callback);
        Object[] objArr = {serviceId};
        // The service id is put into the query as is; for example, svc1 gives
        // /member/v1.0/check/terms/agree?service_id=svc1.
        String url = String.format("/member/v1.0/check/terms/agree?service_id=%s", Arrays.copyOf(objArr, 1));
        // The path is appended directly to the gateway URL; the GET carries an empty byte array as
        // its body.
        Request request = new Request(gatewayUrl + url, HttpMethod.GET, new byte[0], "application/x-www-form-urlencoded", headers);
        Network.INSTANCE.performRequest(request, new RequestCallbackAdapter(requestCallback));
        return Unit.INSTANCE;
    }
}
