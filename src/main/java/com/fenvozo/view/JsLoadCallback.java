package com.fenvozo.view;

import org.json.JSONObject;

/**
 * Sends the JSON payload to the page through the owner's JavaScript callback.
 */
public final class JsLoadCallback extends g.b0.c.j implements g.b0.b.a {

    public final JSONObject json;
    public final JsLoaderOwnerA owner;

    public JsLoadCallback(JsLoaderOwnerA owner, JSONObject json) {
        super(0);
        this.owner = owner;
        this.json = json;
    }

    @Override
    public Object b() {
        StoveJavaScriptInterface jsInterface = this.owner.jsInterface;
        // The callback script is built from the owner's callback name and the JSON text, then
        // passed to the "load" listener.
        jsInterface.listener.invoke("load",
                StoveJavaScriptInterface.buildCallbackScript(jsInterface, this.owner.callback, this.json.toString(), null));
        return g.v.a;
    }
}
