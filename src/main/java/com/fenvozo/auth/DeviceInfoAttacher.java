/*
 * Receives a device-info JSONObject and stores it under the key device_info in the held object. It
 * then hands that same, now updated object to the held callback.
 */
package com.fenvozo.auth;

import com.fenvozo.base.json.StoveJSONObjectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class DeviceInfoAttacher extends Lambda implements Function1 {
    public final JSONObject object;
    public final Function1 callback;

    public DeviceInfoAttacher(JSONObject object, Function1 callback) {
        super(1);
        this.object = object;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast is unchecked, so an argument that is not a JSONObject throws
        // ClassCastException.
        JSONObject deviceInfo = (JSONObject) obj;
        // The put runs before the callback, so the object passed on already carries device_info.
        StoveJSONObjectKt.putIgnoreException(this.object, "device_info", deviceInfo);
        this.callback.invoke(this.object);
        return Unit.INSTANCE;
    }
}
