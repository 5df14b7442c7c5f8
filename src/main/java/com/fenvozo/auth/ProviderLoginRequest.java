/*
 * Second step of a provider login, run once the public key request finishes. On failure it answers
 * the precheck callback with no token. On success it builds the gateway request body from the
 * client, service, provider and device identifiers, plus a provider_data object holding the
 * credential fields. It then asks CommonLog to add device information asynchronously, and
 * DeviceInfoAttacher receives the body together with the UserTokenRequest. The login result
 * reaches the caller through MegaLoginResultCallback, which wraps this object.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.util.Utils;
import com.fenvozo.log.CommonLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderLoginRequest extends Lambda<kotlin.Unit> implements Function2<Result, String, kotlin.Unit> {
    /**
     * Reached through precheck for the activity, the provider and the final callback.
     */
    public final LoginCallback parent;

    /**
     * Credential fields supplied by the caller; each key decides where its value is written and
     * whether it is encrypted.
     */
    public final Map fields;

    @Override
    public kotlin.Unit invoke(Result result, String publicKey) {

        // Without a key nothing is sent, since the password and user_id need the key for
        // encryption.
        if (!result.isSuccessful()) {
            this.parent.precheck.callback.invoke(
                result,
                null
            );
        } else {
            Auth auth = Auth.INSTANCE;
            Context applicationContext = this.parent.precheck.activity.getApplicationContext();
            Provider provider = this.parent.precheck.provider;
            Map map = this.fields;
            MegaLoginResultCallback callback = new MegaLoginResultCallback(this);
            auth.getClass();
            String megaGatewayUrl = Constants.INSTANCE.get(
                "mega_gateway_url",
                "https://api.platform.example"
            );
            String clientId = Constants.INSTANCE.get("client_id", "");
            String serviceId = Constants.INSTANCE.get("service_id", "");
            String providerCode = provider.getProviderCode();
            String deviceId = Utils.INSTANCE.getDeviceId(applicationContext);
            // Created before the body is built; it holds only the URL and the callback.
            UserTokenRequest userTokenRequest = new UserTokenRequest(
                megaGatewayUrl,
                callback
            );
            JSONObject megaGatewayRequest = new JSONObject();
            StoveJSONObjectKt.putIgnoreException(megaGatewayRequest, "client_id", clientId);
            StoveJSONObjectKt.putIgnoreException(megaGatewayRequest, "service_id", serviceId);
            StoveJSONObjectKt.putIgnoreException(megaGatewayRequest, "provider_cd", providerCode);
            StoveJSONObjectKt.putIgnoreException(megaGatewayRequest, "device_id", deviceId);
            JSONObject credentialsJson = new JSONObject();
            // The key itself goes into provider_data alongside the fields encrypted with it.
            StoveJSONObjectKt.putIgnoreException(credentialsJson, "client_key", publicKey);
            Set credsEntries = map.entrySet();
            Iterator iterator = credsEntries.iterator();
            while (iterator.hasNext()) {
                Map.Entry credential = (Map.Entry) iterator.next();

                // Example: given password, user_id, fb_account_list and any other key such as
                // token, the first two become encrypted strings in provider_data, the list is
                // parsed into a JSON array at the top level of the request, and token is copied
                // unchanged into provider_data.
                switch ((String) credential.getKey()) {
                    case "password":
                        StoveJSONObjectKt.putIgnoreException(
                            credentialsJson,
                            "password",
                            Utils.INSTANCE.encrypt(
                                publicKey,
                                (String) credential.getValue()
                            )
                        );
                        break;
                    case "user_id":
                        StoveJSONObjectKt.putIgnoreException(
                            credentialsJson,
                            "user_id",
                            Utils.INSTANCE.encrypt(
                                publicKey,
                                (String) credential.getValue()
                            )
                        );
                        break;
                    case "fb_account_list":
                        // An fb_account_list that cannot be parsed is dropped without notice, and
                        // the request goes ahead without it.
                        try {
                            StoveJSONObjectKt.putIgnoreException(
                                megaGatewayRequest,
                                "fb_account_list",
                                new JSONArray((String) credential.getValue())
                            );
                        } catch (JSONException ignored) {
                        }
                        break;
                    default:
                        StoveJSONObjectKt.putIgnoreException(
                            credentialsJson,
                            (String) credential.getKey(),
                            credential.getValue()
                        );
                        break;
                }
            }
            // Attached after the loop, so every credential key is already in it.
            StoveJSONObjectKt.putIgnoreException(megaGatewayRequest, "provider_data", credentialsJson);
            try {
                StoveJSONObjectKt.putIgnoreException(
                    megaGatewayRequest,
                    "",
                    new JSONObject(Constants.INSTANCE.get("", "{}"))
                );
            } catch (JSONException ignored) {
            }

            CommonLog commonLog = CommonLog.instance;
            commonLog.makeDeviceInfoAsync(applicationContext, new DeviceInfoAttacher(megaGatewayRequest, userTokenRequest));
        }
        return Unit.INSTANCE;
    }

    public ProviderLoginRequest(LoginCallback parent, Map map) {
        super(2);
        this.parent = parent;
        this.fields = map;
    }
}
