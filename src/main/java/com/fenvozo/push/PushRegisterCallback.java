/*
 * Handles the reply to a push-recipient update: on success it records what was registered, then
 * passes the result on. It reads the member number and payload from the PushRegisterHandler that
 * created it, and the context and callback from that handler's task. The stored string is built
 * the same way PushRegisterTask builds the string it compares against, so a later identical
 * registration can be skipped.
 */
package com.fenvozo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.json.JSONObject;

public final class PushRegisterCallback extends Lambda implements Function1 {

    public final PushRegisterHandler request;

    public PushRegisterCallback(PushRegisterHandler pushRegisterHandler) {
        super(1);
        this.request = pushRegisterHandler;
    }

    @Override
    public Object invoke(Object obj) {
        // Checked exceptions, such as a JSONException from the copy below, are rethrown undeclared
        // through sneakyThrow because invoke cannot declare them.
        try {
            Result result = (Result) obj;
            if (result.isSuccessful()) {
                Context context = this.request.task.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.fenvozo.push", Context.MODE_PRIVATE);
                long memberNumber = this.request.memberNumber;
                JSONObject payload = this.request.payload;
                // Copying through toString leaves the handler's payload untouched while
                // memberNumber is added only to the copy.
                JSONObject registeredData = new JSONObject(payload.toString());
                StoveJSONObjectKt.putIgnoreException(registeredData, "memberNumber", memberNumber);
                String registeredDataString = registeredData.toString();
                StoveSharedPrefrencesKt.put(sharedPreferences, context, "registeredPushData", registeredDataString);
            }
            // Runs after success and failure alike; after a failure nothing is stored, so the next
            // PushRegisterTask run sends the update again.
            this.request.task.callback.invoke(result);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
