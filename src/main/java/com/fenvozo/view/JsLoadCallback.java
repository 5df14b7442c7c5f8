/*
 * Sends a JSON payload back to page script. It builds a callback script from the owning
 * DeviceInfoTask's callback id and the JSON text, then gives that script, with the action "load",
 * to the JavaScript interface's listener.
 */
package com.fenvozo.view;

import org.json.JSONObject;

public final class JsLoadCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final JSONObject json;
    public final StoveJavaScriptInterface.DeviceInfoTask owner;

    public JsLoadCallback(StoveJavaScriptInterface.DeviceInfoTask owner, JSONObject json) {
        super(0);
        this.owner = owner;
        this.json = json;
    }

    @Override
    public Object invoke() {
        StoveJavaScriptInterface jsInterface = this.owner.jsInterface;
        jsInterface.listener.invoke("load",
                StoveJavaScriptInterface.buildCallbackScript(jsInterface, this.owner.callbackId, this.json.toString(), null));
        return kotlin.Unit.INSTANCE;
    }
}
