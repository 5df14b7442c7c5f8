package com.fenvozo.view;

import org.json.JSONObject;

/**
 * Sends the JSON payload to the page through the holder's JavaScript callback.
 */
public final class JsLoadTask extends g.b0.c.j implements g.b0.b.a {

    public final ButtonViewHolder owner;
    public final JSONObject json;

    public JsLoadTask(ButtonViewHolder owner, JSONObject json) {
        super(0);
        this.owner = owner;
        this.json = json;
    }

    @Override
    public Object b() {
        StoveJavaScriptInterface jsInterface = this.owner.jsInterface;
        String functionName = this.owner.callbackName;
        String param = this.json.toString();

        // The callback script calls the stored function name with the JSON text, and the listener
        // loads it as a "load" action.
        jsInterface.listener.invoke("load", StoveJavaScriptInterface.buildCallbackScript(jsInterface, functionName, param, null));
        return g.v.a;
    }
}
