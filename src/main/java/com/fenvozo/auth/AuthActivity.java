/*
 * Hands login off to an external launcher app and relays its answer. onCreate builds a JSON
 * authorization payload, percent-encodes it into a custom-scheme deep link and starts that link
 * for a result. When a result with the matching request code comes back, the processing is stored
 * as a pending callback and the activity finishes. onDestroy then runs that callback, so the
 * returned intent is handed on with the application context only after the activity is torn down.
 */
package com.fenvozo.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.util.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class AuthActivity extends Activity {
    /**
     * Work deferred until onDestroy; onDestroy clears it before running it, so it fires at most
     * once.
     */
    public Function0<Unit> pendingCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == StoveAppProvider.StoveAppLoginRequestCode) {
            // Any result code, including cancel, is deferred the same way; data is null if the
            // launched activity returned no intent.
            pendingCallback = new SignupFlow(data);
            finish();
        }
    }

    @Override
    @Keep
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A missing extra becomes an empty string, so the payload always carries the tempcode key.
        String tempCode = getIntent().getStringExtra("tempcode");
        if (tempCode == null) {
            tempCode = "";
        }

        String marketGameId = Constants.INSTANCE.get("market_game_id", "");
        String gameId = Constants.INSTANCE.get("service_id", "");

        JSONObject params = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(params, "tempcode", tempCode);
        StoveJSONObjectKt.putIgnoreException(params, "device_id", Utils.INSTANCE.getDeviceId(getApplicationContext()));
        StoveJSONObjectKt.putIgnoreException(params, "market_game_id", marketGameId);
        StoveJSONObjectKt.putIgnoreException(params, "game_id", gameId);
        StoveJSONObjectKt.putIgnoreException(params, "game_version", Utils.INSTANCE.getAppVersion(getApplicationContext()));
        // Percent-encoding keeps the JSON's quotes, braces and colons from breaking the query
        // string of the URI.
        String authVal = Utils.INSTANCE.percentEncode(params.toString());
        StringBuilder mstoveUrl = new StringBuilder();
        mstoveUrl.append("mlauncher://slogin?authorization=");
        mstoveUrl.append(authVal);
        Uri goUrl = Uri.parse(mstoveUrl.toString());
        startActivityForResult(new Intent(Intent.ACTION_VIEW, goUrl), StoveAppProvider.StoveAppLoginRequestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is read into a local and nulled before the call, so a re-entrant destroy
        // cannot run the same work twice.
        Function0<Unit> callback = this.pendingCallback;
        if (callback != null) {
            this.pendingCallback = null;
            callback.invoke();
        }
    }

    private final class SignupFlow extends Lambda implements Function0 {
        private final Intent data;

        /**
         * Keeps the intent from onActivityResult until onDestroy runs this task.
         */
        SignupFlow(Intent data) {
            super(0);
            this.data = data;
        }

        @Override
        public Object invoke() {
            StoveAppProvider.Companion.stoveAppResult(
                getApplicationContext(),
                data
            );
            return Unit.INSTANCE;
        }
    }
}
