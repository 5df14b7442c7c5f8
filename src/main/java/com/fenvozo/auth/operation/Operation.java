package com.fenvozo.auth.operation;

import android.content.Context;

import androidx.annotation.Keep;

import com.fenvozo.auth.OperationFetchTask;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * An operation which interacts with the platform.
 */
final public class Operation {

    /**
     * User is inactive.
     */
    @Keep
    final public static int InactiveCode = 11239;

    /**
     * Sanction.
     */
    @Keep
    final public static int SanctionCode = 10122;

    /**
     * Withdraw user.
     */
    @Keep
    final public static int WithdrawCode = 10172;

    /**
     * Duplicate login. The user has logged in already.
     */
    @Keep
    final public static int DuplicateLoginCode = 11247;

    /**
     * Logins are restricted.
     */
    @Keep
    final public static int LoginRestrictionsCode = 11245;

    /**
     * The password was repeatedly wrong.
     */
    @Keep
    final public static int RepeatedPasswordErrorCode = 11246;

    /**
     * Cannot access from overseas country.
     */
    @Keep
    final public static int BlockOverseasLoginCode = 11248;

    /**
     * The only instance.
     */
    final public static Operation instance =
            new Operation();

    /**
     * Fetches the operation data.
     * <p>
     * Responds with an object of {@link Result} on the UI thread.
     */
    @Keep
    public static final void fetch(
            final Context context,
            final Function1<? super Result, Unit> listener
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("context(" + context + ") listener(" + listener + ")");
        // Adapts the inner result into a call on the caller's listener, made on the UI thread.
        final class FetchResultHandler extends Lambda implements Function1 {
            FetchResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                final Result result = (Result) value;
                Intrinsics.checkNotNullParameter(result, "result");
                Logger.instance.d("result(" + result + ")");
                // The fetch runs on the default thread, so the result is moved to the UI thread
                // before the listener is called.
                ThreadHelper.INSTANCE.runOnUiThread(() -> listener.invoke(result));
                return Unit.INSTANCE;
            }
        }
        // Returns at once; the listener is called later, from another thread.
        instance.fetchOnDefaultThread(
                context,
                new FetchResultHandler()
        );
    }

    /**
     * Private constructor: the singleton instance is the only object created.
     */
    private Operation() {
        super();
    }

    private void fetchOnDefaultThread(final Context context, final Function1 listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new OperationFetchTask(context, listener));
    }
}
