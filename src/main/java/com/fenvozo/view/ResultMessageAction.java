package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the result, title and message at construction, so a later invoke reports exactly these
 * values.
 */
public final class ResultMessageAction extends Lambda<Unit> implements Function0<Unit> {
    public final String message;

    public final UiThreadResultCallback owner;

    public final Result result;

    public final String title;

    public ResultMessageAction(UiThreadResultCallback owner, Result result, String title, String message) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.title = title;
        this.message = message;
    }

    @Override
    public Unit invoke() {
        // Reaches the gateway task's listener through the owner, so that task must still hold it
        // when this runs; title and message carry the online access and refresh tokens.
        owner.viewCallbacks.listener.invoke(result, title, message);
        return Unit.INSTANCE;
    }
}
