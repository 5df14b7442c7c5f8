/*
 * Adapts the two-argument reply of PushTermsApi.updateSettings to the callback held by
 * PushSettingsTask, casting the Result and PushSettings and passing both through unchanged.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PushSettingsCallback extends Lambda implements Function2 {

    public final PushSettingsTask task;

    public PushSettingsCallback(PushSettingsTask pushSettingsTask) {
        super(2);
        this.task = pushSettingsTask;
    }

    @Override
    public Object invoke(Object resultObject, Object settingsObject) {
        Result result = (Result) resultObject;
        this.task.callback.invoke(result, (PushSettings) settingsObject);
        return Unit.INSTANCE;
    }
}
