/*
 * One-argument callback for a choice whose Integer value picks the branch. The value 1 reads the
 * member id and name out of the stored Result and starts Auth.activateAccount, whose outcome goes
 * to ActiveAccountResultHandler built around this handler. Any other value reports the canceled
 * Result to the stored callback instead.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.fenvozo.auth.Auth;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

public final class ActivateAccountHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Result result;
    public final Context context;
    public final Function1 callback;
    public final FragmentManager fragmentManager;

    public ActivateAccountHandler(Result result, Context context, Function1 callback, FragmentManager fragmentManager) {
        super(1);
        this.result = result;
        this.context = context;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Unit invoke(Integer which) {
        // Only exactly 1 activates; 0, 2 or any other value falls through to the cancel report.
        if (which.intValue() == 1) {
            // The pair holds the member id first and the name second, both taken from the stored
            // result.
            Pair<Long, String> memberInfo = OperationUI.INSTANCE.extractMemberInfo(result);
            long memberId = memberInfo.getFirst().longValue();
            String name = memberInfo.getSecond();
            Auth.activateAccount(context, memberId, name, new ActiveAccountResultHandler(this));
        } else {
            callback.invoke(Result.Companion.getCanceledResult());
        }
        return Unit.INSTANCE;
    }
}
