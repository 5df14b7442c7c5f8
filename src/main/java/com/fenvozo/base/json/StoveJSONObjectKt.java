package com.fenvozo.base.json;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoveJSONObjectKt {
    @Keep
    public static final void putIgnoreException(JSONObject $this$putIgnoreException, String key, Object value) {
        Intrinsics.checkParameterIsNotNull($this$putIgnoreException, "$this$putIgnoreException");
        Intrinsics.checkParameterIsNotNull(key, "key");
        try {
            $this$putIgnoreException.put(key, value);
        } catch (JSONException ignore) {
        }
    }
}
