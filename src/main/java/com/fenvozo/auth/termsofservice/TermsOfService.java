package com.fenvozo.auth.termsofservice;

import android.content.Context;

import androidx.annotation.Keep;

import com.fenvozo.auth.TermsOfServiceFetchForRegisterResultTask;
import com.fenvozo.auth.TermsOfServiceFetchForRegisterTask;
import com.fenvozo.auth.TermsOfServiceFetchResultTask;
import com.fenvozo.auth.TermsOfServiceFetchTask;
import com.fenvozo.auth.TermsOfServiceSaveResultTask;
import com.fenvozo.auth.TermsOfServiceSaveTask;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import g.b0.b.l;
import g.b0.b.p;
import g.b0.c.i_2;
import g.b0.c.j;
import g.v;

import java.util.List;

import org.json.JSONObject;

/**
 * The service used to manage Terms of Service.
 */
final public class TermsOfService {
    /**
     * The only instance.
     */
    final public static TermsOfService instance =
            new TermsOfService();

    /**
     * Records the outcome of each call as a log event named after the operation, with the result
     * JSON under "result". The 46 and trailing null are the default-argument mask and marker for
     * the Kotlin default overload; keep them in step with the null and false arguments passed
     * before them.
     */
    public static final void logResult(
            TermsOfService self,
            Context context,
            String name,
            Result result
    ) {
        JSONObject eventData = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(eventData,
                "result",
                result.toJSONObject());
        LogEvent event = new LogEvent(
                name,
                null, null, null, eventData,
                null,
                false, 46, null
        );
        // The 4 mask uses the default for the third parameter, which is why null is passed there.
        Log.logEvent$default(context, event, (String) null, 4, (Object) null);
    }

    /**
     * Retrieves Terms of Service.
     * <p>
     * Responds with an object of {@link Result} and
     * the list of {@link TermsOfServiceData}.
     */
    @Keep
    public static final void fetch(
            final Context context,
            final p<? super Result, ? super List<TermsOfServiceData>, v> listener
    ) {
        i_2.c(context, "context");
        i_2.c(listener, "listener");
        Logger.INSTANCE.d("context(" + context + ") listener(" + listener + ")");
        // The event is logged on the worker thread before the hop to the UI thread, so logging
        // never waits on the UI thread.
        final class SignupFlow extends j implements p<Result, List<TermsOfServiceData>, v> {
            SignupFlow() {
                super(2);
            }

            @Override
            public v invoke(Result result, List<TermsOfServiceData> list) {
                i_2.c(result, "result");
                i_2.c(list, "list");
                TermsOfService.logResult(TermsOfService.instance, context, "TermsOfService.fetch", result);
                Logger.INSTANCE.d("result(" + result + ") list(" + list + ")");
                // The listener runs on the UI thread and receives the list even when the result is
                // a failure.
                ThreadHelper.INSTANCE.runOnUiThread(new TermsOfServiceFetchResultTask(this, result, list));
                return v.a;
            }
        }
        instance.fetchOnDefaultThread(
                context,
                new SignupFlow()
        );
    }

    /**
     * Retrieves Terms of Service for registration.
     * <p>
     * Responds with an object of {@link Result} and
     * the list of {@link TermsOfServiceData}.
     */
    @Keep
    public static final void fetchForRegister(
            final Context context,
            final p<? super Result, ? super List<TermsOfServiceData>, v> listener
    ) {
        i_2.c(context, "context");
        i_2.c(listener, "listener");
        Logger.INSTANCE.d("context(" + context + ") listener(" + listener + ")");
        // Same flow as fetch, but logged under its own event name and routed to the register task.
        final class EmailLoginHost extends j implements p<Result, List<TermsOfServiceData>, v> {
            EmailLoginHost() {
                super(2);
            }

            @Override
            public v invoke(Result result, List<TermsOfServiceData> list) {
                i_2.c(result, "result");
                i_2.c(list, "list");
                TermsOfService.logResult(TermsOfService.instance, context, "TermsOfService.fetchForRegister", result);
                Logger.INSTANCE.d("result(" + result + ") list(" + list + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new TermsOfServiceFetchForRegisterResultTask(this, result, list));
                return v.a;
            }
        }
        instance.fetchForRegisterOnDefaultThread(
                context,
                new EmailLoginHost()
        );
    }

    /**
     * Saves Terms of Service.
     * <p>
     * Responds with an object of {@link Result}.
     */
    @Keep
    public static final void save(
            final Context context,
            final List<TermsOfServiceData> list,
            final l<? super Result, v> listener
    ) {
        i_2.c(context, "context");
        i_2.c(list, "list");
        i_2.c(listener, "listener");
        Logger.INSTANCE.d("context(" + context + ") list(" + list + ") listener(" + listener + ")");
        // The save result is logged, then delivered on the UI thread.
        final class EmailConfirmFlow extends j implements l {
            EmailConfirmFlow() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                final Result result = (Result) value;
                i_2.c(result, "result");
                TermsOfService.logResult(TermsOfService.instance, context, "TermsOfService.save", result);
                Logger.INSTANCE.d("result(" + result + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new TermsOfServiceSaveResultTask(this, result));
                return v.a;
            }
        }
        // The list is handed over as given; changing it before the save task runs can change what
        // is saved.
        instance.saveOnDefaultThread(
                context,
                list,
                new EmailConfirmFlow()
        );
    }

    /**
     * Private constructor: the singleton instance is the only object created.
     */
    private TermsOfService() {
        super();
    }

    private void fetchOnDefaultThread(final Context context, final p listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new TermsOfServiceFetchTask(context, listener));
    }

    private void fetchForRegisterOnDefaultThread(final Context context, final p listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new TermsOfServiceFetchForRegisterTask(context, listener));
    }

    private void saveOnDefaultThread(final Context context, final List list, final l listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new TermsOfServiceSaveTask(context, list, listener));
    }
}
