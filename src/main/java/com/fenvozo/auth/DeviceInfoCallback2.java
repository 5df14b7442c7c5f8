/*
 * Receives device info, attaches it to a pending auto-login request body and sends that request. A
 * TokenSaveHandler wrapping this object handles the response. The request JSON, control URL,
 * headers and final callback are captured at construction and used once device info arrives.
 */
package com.fenvozo.auth;

import com.fenvozo.base.json.StoveJSONObjectKt;

import java.util.Map;

import org.json.JSONObject;

public final class DeviceInfoCallback2 extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<JSONObject, kotlin.Unit> {
    public final AccessToken token;
    public final JSONObject $requestJsonData;
    public final String $controlUrl;
    public final Map $headers;
    public final kotlin.jvm.functions.Function1 $callback;

    public DeviceInfoCallback2(AccessToken accessToken, JSONObject requestJsonData, String controlUrl, Map headers, kotlin.jvm.functions.Function1 $callback) {
        super(1);
        this.token = accessToken;
        this.$requestJsonData = requestJsonData;
        this.$controlUrl = controlUrl;
        this.$headers = headers;
        this.$callback = $callback;
    }

    @Override
    public kotlin.Unit invoke(JSONObject deviceInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        // Mutates the captured request JSON in place under the key device_info, so the object
        // given at construction is changed before it is sent.
        StoveJSONObjectKt.putIgnoreException($requestJsonData, "device_info", deviceInfo);
        // $callback is not invoked here; TokenSaveHandler receives this object and can reach both
        // it and token.
        AuthRequests.instance.requestAutoLogin($controlUrl, $headers, $requestJsonData, new TokenSaveHandler(this));
        return kotlin.Unit.INSTANCE;
    }
}
