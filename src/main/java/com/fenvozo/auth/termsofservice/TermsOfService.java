/*
 * Offers three asynchronous calls, fetch, fetchForRegister and save, that each log their
 * arguments, wrap the caller's listener in a local lambda and start a request task on the default
 * thread. When the task reports back, the wrapper records a log event named after the call, writes
 * a debug line, and then posts the listener to the UI thread. The single instance only starts the
 * tasks; it holds no fields, so no state is shared between calls.
 */
package com.fenvozo.auth.termsofservice;

import android.content.Context;

import androidx.annotation.Keep;

import com.fenvozo.auth.TermsAgreeRequest;
import com.fenvozo.auth.TermsAgreementCheck;
import com.fenvozo.auth.TermsOfServiceRequest;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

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
     * JSON under "result"; it is no custom action.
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
        // Only the name, the event data and the false flag are set; the other four arguments are
        // left null.
        LogEvent event = new LogEvent(
                name,
                null, null, null, eventData,
                null,
                false
        );
        // Called on the completion path before the UI-thread post, so the event is added even if
        // the listener later throws.
        Log.add(context, event);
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
            final Function2<? super Result, ? super List<TermsOfServiceData>, Unit> listener
    ) {
        // A null context or listener fails here, on the caller's thread, before any task is
        // started.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("context(" + context + ") listener(" + listener + ")");
        // Captures the final context and listener; super(2) records the two-argument arity
        // matching invoke(result, list).
        final class SignupFlow extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
            SignupFlow() {
                super(2);
            }

            @Override
            public Unit invoke(Result result, List<TermsOfServiceData> list) {
                // Throws if a null result or list is handed over, so the listener is never called
                // with nulls.
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(list, "list");
                TermsOfService.logResult(TermsOfService.instance, context, "TermsOfService.fetch", result);
                Logger.instance.d("result(" + result + ") list(" + list + ")");
                // The listener is posted rather than called directly, so it runs on the UI thread
                // whichever thread the task completes on.
                ThreadHelper.INSTANCE.runOnUiThread(() -> listener.invoke(result, list));
                return Unit.INSTANCE;
            }
        }
        // fetch uses TermsAgreementCheck while fetchForRegister uses TermsOfServiceRequest; only
        // the task differs, the wrapping is the same.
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
            final Function2<? super Result, ? super List<TermsOfServiceData>, Unit> listener
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("context(" + context + ") listener(" + listener + ")");
        final class EmailLoginHost extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
            EmailLoginHost() {
                super(2);
            }

            @Override
            public Unit invoke(Result result, List<TermsOfServiceData> list) {
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(list, "list");
                // The event name differs from the one fetch uses, so the two calls stay apart in
                // the log.
                TermsOfService.logResult(TermsOfService.instance, context, "TermsOfService.fetchForRegister", result);
                Logger.instance.d("result(" + result + ") list(" + list + ")");
                ThreadHelper.INSTANCE.runOnUiThread(() -> listener.invoke(result, list));
                return Unit.INSTANCE;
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
            final Function1<? super Result, Unit> listener
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("context(" + context + ") list(" + list + ") listener(" + listener + ")");
        // Takes its argument as Object and casts it, since it implements raw Function1; a value
        // that is not a Result fails with ClassCastException.
        final class EmailConfirmFlow extends Lambda implements Function1 {
            EmailConfirmFlow() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                final Result result = (Result) value;
                Intrinsics.checkNotNullParameter(result, "result");
                TermsOfService.logResult(TermsOfService.instance, context, "TermsOfService.save", result);
                Logger.instance.d("result(" + result + ")");
                ThreadHelper.INSTANCE.runOnUiThread(() -> listener.invoke(result));
                return Unit.INSTANCE;
            }
        }
        // The list is handed to TermsAgreeRequest as given; save does not copy it.
        instance.saveOnDefaultThread(
                context,
                list,
                new EmailConfirmFlow()
        );
    }

    /**
     * Private so the public static instance stays the only one.
     */
    private TermsOfService() {
        super();
    }

    /**
     * Each helper wraps the listener in a task and queues it on the default thread, returning at
     * once.
     */
    private void fetchOnDefaultThread(final Context context, final Function2 listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new TermsAgreementCheck(context, listener));
    }

    private void fetchForRegisterOnDefaultThread(final Context context, final Function2 listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new TermsOfServiceRequest(context, listener));
    }

    private void saveOnDefaultThread(final Context context, final List list, final Function1 listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new TermsAgreeRequest(context, list, listener));
    }
}
