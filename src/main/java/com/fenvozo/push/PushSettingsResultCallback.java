/*
 * Holds a Result and a PushSettings so they can be delivered later as a no-argument task; invoke
 * passes both, as given, to the $listener field of the Push.UpdateSettingsCallback it was built
 * with.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PushSettingsResultCallback extends Lambda implements Function0 {

    public final Push.UpdateSettingsCallback updater;
    public final Result result;
    public final PushSettings settings;

    public PushSettingsResultCallback(Push.UpdateSettingsCallback pushSettingsUpdater, Result result, PushSettings pushSettings) {
        super(0);
        this.updater = pushSettingsUpdater;
        this.result = result;
        this.settings = pushSettings;
    }

    @Override
    public Object invoke() {
        this.updater.$listener.invoke(this.result, this.settings);
        return Unit.INSTANCE;
    }
}
