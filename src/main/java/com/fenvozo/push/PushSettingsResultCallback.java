package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Holds a finished result and settings so the updater's callback can be run later as a no-argument
 * task.
 */
public final class PushSettingsResultCallback extends g.b0.c.j implements g.b0.b.a {

    public final PushSettingsUpdater updater;
    public final Result result;
    public final PushSettings settings;

    public PushSettingsResultCallback(PushSettingsUpdater pushSettingsUpdater, Result result, PushSettings pushSettings) {
        super(0);
        this.updater = pushSettingsUpdater;
        this.result = result;
        this.settings = pushSettings;
    }

    @Override
    public Object b() {
        this.updater.callback.invoke(this.result, this.settings);
        return v.a;
    }
}
