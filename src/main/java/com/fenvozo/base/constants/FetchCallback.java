/*
 * Finishes the config fetch started by Constants.init. When the fetch fails, any config already
 * loaded from the cache stands in. When it succeeds, the response is merged, tagged with the zone,
 * saved to SharedPreferences and reported to the listener. The untyped invoke casts its arguments
 * and forwards them to the typed one.
 */
package com.fenvozo.base.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.base.network.Response;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchCallback extends Lambda implements Function2 {
    public final Context $context;
    public final Function1<? super Result, Unit> $listener;
    public final String $zone;

    public FetchCallback(Function1<? super Result, Unit> listener, String zone, Context context) {
        super(2);
        this.$listener = listener;
        this.$zone = zone;
        this.$context = context;
    }

    @Override
    public Object invoke(Object result, Object response) {
        try {
            // Arguments of any other type fail here with a ClassCastException.
            invoke((Result) result, (Response) response);
        } catch (JSONException e) {
            // Lets a JSONException escape unchanged through a method that cannot declare it.
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    private void invoke(Result result, Response response) throws JSONException {
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (!result.isSuccessful()) {
            // With no cached config the failure is passed on. Otherwise the cached values are
            // used, stamped with the requested zone, and reported as success.
            if (Constants.INSTANCE.getConstants().length() == 0) {
                this.$listener.invoke(result);
                return;
            } else {
                Constants.INSTANCE.getConstants().put("environment", this.$zone);
                this.$listener.invoke(Result.Companion.getSuccessResult());
                return;
            }
        }
        try {
            // A successful result must carry a response; a null one throws here before the
            // listener is called.
            Intrinsics.checkNotNull(response);
            // If the body is not valid JSON, the catch below skips tagging and saving. Structural
            // errors are swallowed inside applyConfig, so in that case the old config is still
            // tagged and saved.
            Constants.applyConfig(Constants.INSTANCE, new JSONObject(new String(response.getBody(), Charsets.UTF_8)));
            Constants.INSTANCE.getConstants().put("environment", this.$zone);
            String text = Constants.INSTANCE.getConstants().toString();
            Intrinsics.checkExpressionValueIsNotNull(text, "constants.toString()");
            SharedPreferences sp = this.$context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE);
            Intrinsics.checkExpressionValueIsNotNull(sp, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
            StoveSharedPrefrencesKt.put(sp, this.$context, "constants", text);
        } catch (JSONException e) {
        }
        // Reached even when parsing or saving failed, so the listener always receives the original
        // success result on this path.
        this.$listener.invoke(result);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
