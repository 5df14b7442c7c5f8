/*
 * Builds the push registration payload for this device and user, and skips the network call when
 * it matches what was last registered. invoke reads the access token, user and game profile, each
 * of which may be absent, and puts push_token, language, push_type and, when known, nickname_no
 * and server_id into a JSON payload. It then compares that payload plus memberNumber with the
 * string saved under registeredPushData. PushRegisterHandler gets the comparison result and either
 * reports success or calls the API, and PushRegisterCallback writes the new string to the same
 * preferences file after a successful call.
 */
package com.fenvozo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.User;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.json.JSONObject;

public final class PushRegisterTask extends Lambda implements Function0 {

    public final Context context;
    public final String pushToken;
    public final Function1 callback;

    public PushRegisterTask(String pushToken, Context context, Function1 callback) {
        super(0);
        this.pushToken = pushToken;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        try {
            User user;
            GameProfile gameProfile;
            long memberNumber;
            String world;
            Number characterNumber;
            // The second argument is the value used when no gateway_url constant is set.
            String gatewayUrl = Constants.INSTANCE.get("gateway_url", "https://apis.example");
            AccessToken accessToken = Auth.getAccessToken();
            if (accessToken != null) {
                user = accessToken.getUser();
            } else {
                user = null;
            }
            if (user != null) {
                gameProfile = user.getGameProfile();
            } else {
                gameProfile = null;
            }
            if (user != null) {
                memberNumber = user.getMemberNumber();
            } else {
                // With no user, memberNumber 0 still goes into the compared and stored data.
                memberNumber = 0;
            }
            JSONObject payload = new JSONObject();
            StoveJSONObjectKt.putIgnoreException(payload, "push_token", this.pushToken);
            StoveJSONObjectKt.putIgnoreException(payload, "lang", Localization.getLanguageString(this.context));
            StoveJSONObjectKt.putIgnoreException(payload, "push_type", "F");
            if (gameProfile != null) {
                characterNumber = gameProfile.getCharacterNumber();
            } else {
                characterNumber = null;
            }
            // nickname_no and server_id are left out entirely, not sent as null, when the profile
            // lacks them.
            if (characterNumber != null) {
                StoveJSONObjectKt.putIgnoreException(payload, "nickname_no", characterNumber.longValue());
            }
            if (gameProfile != null) {
                world = gameProfile.getWorld();
            } else {
                world = null;
            }
            if (world != null) {
                StoveJSONObjectKt.putIgnoreException(payload, "server_id", world);
            }
            Context prefsContext = this.context;
            PushRegisterHandler pushRegisterHandler =
                    new PushRegisterHandler(this, gatewayUrl, accessToken, payload, memberNumber);
            SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("com.fenvozo.push", Context.MODE_PRIVATE);
            boolean alreadyRegistered = false;
            // Nothing saved yet gives the empty string, which can't equal JSON text starting with
            // a brace, so a first run always calls the API.
            String savedData = StoveSharedPrefrencesKt.get(sharedPreferences, prefsContext, "registeredPushData", "");
            String previousData = savedData != null ? savedData : "";
            // Built exactly as PushRegisterCallback builds the stored copy: parse
            // payload.toString(), then add memberNumber. Equal values therefore give equal
            // strings, and any changed field, such as a new push token or language, fails the
            // comparison and re-registers.
            JSONObject currentData = new JSONObject(payload.toString());
            StoveJSONObjectKt.putIgnoreException(currentData, "memberNumber", memberNumber);
            if (currentData.toString().equals(previousData)) {
                alreadyRegistered = true;
            }
            // The handler is invoked directly, on this same thread.
            pushRegisterHandler.invoke(Boolean.valueOf(alreadyRegistered));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Checked exceptions, such as a JSONException from the copy, leave through sneakyThrow
            // without being declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
