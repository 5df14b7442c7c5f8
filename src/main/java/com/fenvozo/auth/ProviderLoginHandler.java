/*
 * Handles the outcome of the provider.login started by ProviderLoginStarter. A failure goes to the
 * starter's callback with a null token. When Auth allows joining with the provider, a link_flag of
 * true gives a 10150 already-linked error; otherwise a link request body is built and handed on
 * once device info is gathered. When joining is not allowed, Auth.requestInit runs first and
 * ProviderLinkCallback continues with the provider's map.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.util.Utils;
import com.fenvozo.log.CommonLog;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ProviderLoginHandler extends Lambda implements Function2 {
    public final ProviderLoginStarter starter;

    public ProviderLoginHandler(ProviderLoginStarter providerLoginStarter) {
        super(2);
        this.starter = providerLoginStarter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        // The map is only read after a successful result; the keys used are link_flag and
        // auth_code.
        Map map = (Map) obj2;
        if (!result.isSuccessful()) {
            this.starter.callback.invoke(result, null);
        } else if (Auth.INSTANCE.canJoinWith(this.starter.provider)) {
            Context applicationContext = this.starter.activity.getApplicationContext();
            int providerType = this.starter.provider.getProviderType();
            List termsAgreementList = this.starter.termsAgreementList;
            ActivityAccessTokenCallback activityAccessTokenCallback = new ActivityAccessTokenCallback(this);
            Auth auth = Auth.INSTANCE;
            // areEqual tolerates a missing key: null is not equal to "true", so the link request
            // path runs.
            if (Intrinsics.areEqual((String) map.get("link_flag"), "true")) {
                // The already-linked error goes to the same ActivityAccessTokenCallback that the
                // link request's outcome reaches, so both paths end in one handler.
                activityAccessTokenCallback.invoke(new Result("com.fenvozo.server", 10150, "Error : Already been linked.", null), null);
            } else {
                String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.gateway.example");
                String language = Localization.getLanguageString(applicationContext);
                AuthRequests authRequests = AuthRequests.instance;
                Map headers = authRequests.buildHeaders(null, language, "2.2.0");
                JSONObject jSONObject = new JSONObject();
                StoveJSONObjectKt.putIgnoreException(jSONObject, "market_game_id", Constants.INSTANCE.get("market_game_id", ""));
                StoveJSONObjectKt.putIgnoreException(jSONObject, "auth_code", map.get("auth_code"));
                StoveJSONObjectKt.putIgnoreException(jSONObject, "join_type", providerType);
                Utils utils = Utils.INSTANCE;
                StoveJSONObjectKt.putIgnoreException(jSONObject, "game_version", utils.getAppVersion(applicationContext));
                // The starter's terms agreement list is converted by Auth.toJSONArray before it is
                // put into the body.
                StoveJSONObjectKt.putIgnoreException(jSONObject, "terms_agreement_list", auth.toJSONArray(termsAgreementList));
                // ProviderLinkRequest receives the body, URL, headers and callback, and
                // makeDeviceInfoAsync calls it once device info is ready.
                CommonLog.instance.makeDeviceInfoAsync(applicationContext, new ProviderLinkRequest(jSONObject, gatewayUrl, headers, activityAccessTokenCallback));
            }
        } else {
            Context applicationContext2 = this.starter.activity.getApplicationContext();
            Auth.INSTANCE.requestInit(applicationContext2, new ProviderLinkCallback(this, map));
        }
        return Unit.INSTANCE;
    }
}
