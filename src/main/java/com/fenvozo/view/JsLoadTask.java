/*
 * Returns a GetValueTask's JSON result to page script. The JSON is serialized with toString and
 * wrapped by buildCallbackScript with the owner's callback id. The script is then given to the
 * JavaScript interface's listener with the action "load".
 */
package com.fenvozo.view;

import org.json.JSONObject;

public final class JsLoadTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final StoveJavaScriptInterface.GetValueTask owner;
    public final JSONObject json;

    public JsLoadTask(StoveJavaScriptInterface.GetValueTask owner, JSONObject json) {
        super(0);
        this.owner = owner;
        this.json = json;
    }

    @Override
    public Object invoke() {
        StoveJavaScriptInterface jsInterface = this.owner.jsInterface;
        String functionName = this.owner.callbackId;
        String param = this.json.toString();

        jsInterface.listener.invoke("load", StoveJavaScriptInterface.buildCallbackScript(jsInterface, functionName, param, null));
        return kotlin.Unit.INSTANCE;
    }
}
