/*
 * Builds a refresh-token grant request from the current access token and several constants, then
 * asks for device info asynchronously. DeviceInfoCallback2 receives the body, gateway URL,
 * headers, the original token and the callback, and finishes the request. The token is read once
 * at the start, so every part of this request refers to that same object.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.util.Utils;
import com.fenvozo.log.CommonLog;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class RefreshTokenRequest extends Lambda implements Function0 {
    public final Context context;
    public final Function1 callback;

    public RefreshTokenRequest(Context context, Function1 callback) {
        super(0);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.gateway.example");
        AccessToken at = Auth.getAccessToken();
        String refreshToken = at != null ? at.getRefreshToken() : null;
        // With no token or no refresh token, refresh_token is sent as an empty string, while at
        // itself may still be null when passed on.
        if (refreshToken == null) {
            refreshToken = "";
        }
        String language = Localization.getLanguageString(this.context);
        AuthRequests authRequests = AuthRequests.instance;
        // No token header; the "2.2.0" string is passed as given.
        Map headers = authRequests.buildHeaders(null, language, "2.2.0");
        JSONObject jSONObject = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(jSONObject, "refresh_token", refreshToken);
        StoveJSONObjectKt.putIgnoreException(jSONObject, "grant_type", "refresh_token");
        Utils utils = Utils.INSTANCE;
        StoveJSONObjectKt.putIgnoreException(jSONObject, "game_version", utils.getAppVersion(this.context));
        StoveJSONObjectKt.putIgnoreException(jSONObject, "market_game_id", Constants.INSTANCE.get("market_game_id", ""));
        // The client credentials come from sdk_client_id and sdk_client_secret, not from the
        // client_id constant that LoginPrecheck checks.
        StoveJSONObjectKt.putIgnoreException(jSONObject, "client_id", Constants.INSTANCE.get("sdk_client_id", ""));
        StoveJSONObjectKt.putIgnoreException(jSONObject, "client_secret", Constants.INSTANCE.get("sdk_client_secret", ""));
        // regist_flag is put as the number 1, not as a string.
        StoveJSONObjectKt.putIgnoreException(jSONObject, "regist_flag", 1);
        // at is passed on rather than read again, so TokenSaveHandler later updates the same token
        // whose refresh token was sent.
        CommonLog.instance.makeDeviceInfoAsync(this.context, new DeviceInfoCallback2(at, jSONObject, gatewayUrl, headers, this.callback));
        return Unit.INSTANCE;
    }
}
