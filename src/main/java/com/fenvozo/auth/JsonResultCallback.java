/*
 * Adapts a (result, JSON) callback to a result-only one: the parent receives only the result. The
 * second argument is still cast, so a value that is not a JSONObject throws ClassCastException.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class JsonResultCallback extends Lambda implements Function2 {
    public final kotlin.jvm.functions.Function1 parent;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        JSONObject json = (JSONObject) obj2;
        this.parent.invoke(result);
        return Unit.INSTANCE;
    }

    public JsonResultCallback(kotlin.jvm.functions.Function1 parent) {
        super(2);
        this.parent = parent;
    }
}
