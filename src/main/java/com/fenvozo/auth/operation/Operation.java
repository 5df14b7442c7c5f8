package com.fenvozo.auth.operation;

import android.content.Context;

import androidx.annotation.Keep;

import com.fenvozo.auth.OperationFetchResultTask;
import com.fenvozo.auth.OperationFetchTask;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import g.b0.b.l;
import g.b0.c.i_2;
import g.b0.c.j;
import g.v;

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
            final l<? super Result, v> listener
    ) {
        i_2.c(context, "context");
        i_2.c(listener, "listener");
        Logger.INSTANCE.d("context(" + context + ") listener(" + listener + ")");
        // Adapts the inner result into a call on the caller's listener, made on the UI thread.
        final class FetchResultHandler extends j implements l {
            FetchResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                final Result result = (Result) value;
                i_2.c(result, "result");
                Logger.INSTANCE.d("result(" + result + ")");
                // The fetch runs on the default thread, so the result is moved to the UI thread
                // before the listener is called.
                ThreadHelper.INSTANCE.runOnUiThread(new OperationFetchResultTask(this, result));
                return v.a;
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

    private void fetchOnDefaultThread(final Context context, final l listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new OperationFetchTask(context, listener));
    }
}
