package com.fenvozo.auth;

import com.fenvozo.base.json.StoveJSONObjectKt;

import java.util.Map;

import org.json.JSONObject;

public final class DeviceInfoCallback2 extends g.b0.c.j implements g.b0.b.l {
    public final AccessToken token;
    public final JSONObject $requestJsonData;
    public final String $controlUrl;
    public final Map $headers;
    public final g.b0.b.l $callback;

    public DeviceInfoCallback2(AccessToken accessToken, JSONObject requestJsonData, String controlUrl, Map headers, g.b0.b.l $callback) {
        super(1);
        this.token = accessToken;
        this.$requestJsonData = requestJsonData;
        this.$controlUrl = controlUrl;
        this.$headers = headers;
        this.$callback = $callback;
    }

    @Override
    public Object invoke(Object o) {
        JSONObject deviceInfo = (JSONObject) o;
        g.b0.c.i_2.c(deviceInfo, "deviceInfo");
        // Device info is added to the request body before sending; a failed put is ignored, so the
        // request still goes out.
        StoveJSONObjectKt.putIgnoreException($requestJsonData, "device_info", deviceInfo);
        // Saving the returned token is left to the handler, which keeps this callback for its
        // captured state.
        AuthRequests.instance.requestAutoLogin($controlUrl, $headers, $requestJsonData, new TokenSaveHandler(this));
        return g.v.a;
    }
}
