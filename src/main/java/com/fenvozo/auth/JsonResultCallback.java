package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class JsonResultCallback extends Lambda implements Function2 {
    public final JsonResultHandler parent;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        JSONObject json = (JSONObject) obj2;
        this.parent.request.callback.invoke(result);
        return Unit.INSTANCE;
    }

    public JsonResultCallback(JsonResultHandler parent) {
        super(2);
        this.parent = parent;
    }
}
