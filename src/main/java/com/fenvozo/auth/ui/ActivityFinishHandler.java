package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityFinishHandler extends Lambda implements Function1 {
    public final ActivityHost owner;
    public final Result result;
    public final List list;

    public ActivityFinishHandler(ActivityHost owner, Result result, List list) {
        super(1);
        this.owner = owner;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke(Object p1) {
        Result it = (Result)p1;

        // The follow-up is stored before finish() so it can run after the activity is finished.
        if (it.isSuccessful()) {
            // hand the follow-up action to the activity before it finishes
            owner.activity.pendingCallback = new SaveTermsAction(this);
            owner.activity.finish();
        } else {
            // Failures are shown on the target with no follow-up action.
            OperationUI.handleResult(owner.target, it, NoOpResultLambda.INSTANCE);
        }

        return Unit.INSTANCE;
    }
}
