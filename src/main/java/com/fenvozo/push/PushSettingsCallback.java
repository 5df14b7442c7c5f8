package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Relays the settings result and settings unchanged to the task's callback.
 */
public final class PushSettingsCallback extends g.b0.c.j implements g.b0.b.p {

    public final PushSettingsTask task;

    public PushSettingsCallback(PushSettingsTask pushSettingsTask) {
        super(2);
        this.task = pushSettingsTask;
    }

    @Override
    public Object invoke(Object resultObject, Object settingsObject) {
        Result result = (Result) resultObject;
        this.task.callback.invoke(result, (PushSettings) settingsObject);
        return v.a;
    }
}
