/*
 * Receives the outcome of saving agreed terms, hides TermsOfServiceFragment2's root view, and
 * reports to the callback. On success, the callback gets the result and list captured at
 * construction, not the save result. On failure, the callback gets the save failure with the same
 * list.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import androidx.fragment.app.Fragment;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceResultHandler2 extends Lambda<Unit> implements Function1<Result, Unit> {
    public final List list;
    public final TermsOfServiceFragment2 fragment;
    public final Fragment host;
    public final Function2 callback;
    public final Result result;

    public TermsOfServiceResultHandler2(TermsOfServiceFragment2 fragment, Fragment host, Function2 callback,
                                        Result result, List list) {
        super(1);
        this.fragment = fragment;
        this.host = host;
        this.callback = callback;
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke(Result obj) {
        Result result2 = (Result) obj;
        Intrinsics.checkNotNullParameter(result2, "it");
        // The root view is set GONE, with the flag true, before either branch runs.
        this.fragment.setRootVisibility(View.GONE, true);
        if (result2.isSuccessful()) {
            this.callback.invoke(this.result, this.list);
        } else {
            // A failed save is shown through OperationUI and reported to the callback.
            OperationUI.handleResult(this.host, result2, EmptyResultCallback.INSTANCE);
            // Example: a save that fails with code 500 calls callback(saveFailure, list). A
            // successful save calls callback(this.result, list).
            this.callback.invoke(result2, this.list);
        }
        return Unit.INSTANCE;
    }
}
