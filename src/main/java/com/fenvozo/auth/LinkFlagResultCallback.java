/*
 * Turns a link-code result into a string map and passes it, together with the Result, to the
 * callback of the parent AuthCodeRequestCallback.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import java.util.Map;

public final class LinkFlagResultCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Result, String, Boolean, kotlin.Unit> {
    public final AuthCodeRequestCallback parent;

    public LinkFlagResultCallback(AuthCodeRequestCallback authCodeRequestCallback) {
        super(3);
        this.parent = authCodeRequestCallback;
    }

    @Override
    public kotlin.Unit invoke(Result o, String o2, Boolean o3) {
        buildResultParams(o, o2, o3);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * On success the map holds auth_code and link_flag; otherwise it is empty, so receivers must
     * check the Result before reading keys.
     */
    public final void buildResultParams(Result result, String linkCode, Boolean linkFlag) {
        Map map;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");

        if (result.isSuccessful()) {
            // A successful result with a null linkCode throws here instead of reaching the
            // callback.
            kotlin.jvm.internal.Intrinsics.checkNotNull(linkCode);
            // String.valueOf turns the flag into text: true gives "true" and a null flag gives
            // "null".
            map = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("auth_code", linkCode), kotlin.TuplesKt.to("link_flag", String.valueOf(linkFlag)));
        } else {
            map = kotlin.collections.MapsKt.emptyMap();
        }
        this.parent.getCallback().invoke(result, map);
    }
}
