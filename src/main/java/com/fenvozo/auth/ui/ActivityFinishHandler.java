package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityFinishHandler extends Lambda<Unit> implements Function1<Result, Unit> {
    public final AuthUiActivity owner;
    public final Result result;
    public final List list;

    public ActivityFinishHandler(AuthUiActivity owner, Result result, List list) {
        super(1);
        this.owner = owner;
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke(Result it) {
        // The follow-up is stored before finish() so it can run after the activity is finished.
        if (it.isSuccessful()) {
            // hand the follow-up action to the activity before it finishes
            owner.pendingCallback = new SaveTermsAction(this);
            owner.finish();
        } else {
            // Failures are shown over this screen, which closes and reports the failure.
            OperationUI.handleResult(owner, it, NoOpResultLambda.INSTANCE);
            owner.pendingCallback = new ResultDispatchAction4(it, list);
            owner.finish();
        }

        return Unit.INSTANCE;
    }
}
