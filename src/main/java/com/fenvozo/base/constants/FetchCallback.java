package com.fenvozo.base.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.base.network.Response;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;

import g.b0.b.l;
import g.b0.b.p;
import g.b0.c.i_2;
import g.b0.c.j;
import g.g0.c_2;
import g.v;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completion callback for the constants fetch; it decides whether the listener receives the
 * failure or a success based on cached config.
 */
public final class FetchCallback extends j implements p {
    public final Context $context;
    public final l<? super Result, v> $listener;
    public final String $zone;

    public FetchCallback(l<? super Result, v> lVar, String str, Context context) {
        super(2);
        this.$listener = lVar;
        this.$zone = str;
        this.$context = context;
    }

    @Override
    public Object invoke(Object result, Object response) {
        try {
            invoke((Result) result, (Response) response);
        } catch (JSONException e) {
            // The Kotlin function interface cannot declare JSONException, so it is rethrown
            // unchecked.
            throw sneakyThrow(e);
        }
        return v.a;
    }

    private void invoke(Result result, Response response) throws JSONException {
        i_2.c(result, "result");
        if (!result.isSuccessful()) {
            // A failed fetch is reported as success whenever a cached config exists, and that
            // cache is tagged with the current zone.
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
            i_2.a(response);
            // The body is decoded with the charset passed in; a parse error skips applying and
            // saving but still reports the original result.
            Constants.applyConfig(Constants.INSTANCE, new JSONObject(new String(response.getBody(), c_2.a)));
            Constants.INSTANCE.getConstants().put("environment", this.$zone);
            String text = Constants.INSTANCE.getConstants().toString();
            i_2.b(text, "constants.toString()");
            SharedPreferences sp = this.$context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE);
            i_2.b(sp, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
            // Saved under the same preferences file and key that loadCachedConfig reads.
            StoveSharedPrefrencesKt.put(sp, this.$context, "constants", text);
        } catch (JSONException e) {
        }
        this.$listener.invoke(result);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
