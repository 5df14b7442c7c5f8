/*
 * Completes initialisation once the maintenance check answers. During maintenance it ends with a
 * 30003 MaintenanceError result carrying the maintenance config. Otherwise it parses the
 * update_config constant, and an ENFORCE_UPDATE type ends it with a 30004 AppUpdateError result.
 * Past those checks it restores any stored access token, starts network observation, registers
 * lifecycle callbacks, sets Auth.isInitialized and reports success. Each path reports exactly one
 * Result to initRequest.callback.
 */
package com.fenvozo.auth;

import android.app.Activity;
import android.content.Context;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.network.NetworkObserver;
import com.fenvozo.base.result.Result;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class MaintenanceUpdateChecker extends Lambda<kotlin.Unit> implements Function2<Boolean, String, Unit> {
    public final EnvironmentInitCallback callback;

    public MaintenanceUpdateChecker(EnvironmentInitCallback environmentInitCallback) {
        super(2);
        this.callback = environmentInitCallback;
    }

    public final void onMaintenanceChecked(boolean inMaintenance, String maintenanceConfig) {
        if (inMaintenance) {
            Result result = new Result("com.fenvozo.auth", 30003, "MaintenanceError", MapsKt.mapOf(TuplesKt.to("maintenance_config", maintenanceConfig)));
            this.callback.initRequest.callback.invoke(result);
            return;
        }
        String updateConfig = Constants.INSTANCE.get("update_config", "");
        JSONObject updateJson = null;
        // An empty or unparsable config leaves updateJson null, which leads to type 3 below.
        if (updateConfig.length() != 0) {
            try {
                updateJson = new JSONObject(updateConfig);
            } catch (JSONException unused) {
            }
        }
        // 1: forced update, 2: optional update, 3: no update information
        int updateType;
        if (updateJson != null) {
            try {
                // Any update_type other than ENFORCE_UPDATE counts as optional; a missing key
                // makes getString throw, which gives type 3.
                if (Intrinsics.areEqual(updateJson.getString("update_type"), "ENFORCE_UPDATE")) {
                    updateType = 1;
                } else {
                    updateType = 2;
                }
            } catch (JSONException unused) {
                updateType = 3;
            }
        } else {
            updateType = 3;
        }
        if (updateType == 1) {
            // String.valueOf of the parsed object gives its JSON text for the result map.
            Result result = new Result("com.fenvozo.auth", 30004, "AppUpdateError", MapsKt.mapOf(TuplesKt.to("update_config", String.valueOf(updateJson))));
            this.callback.initRequest.callback.invoke(result);
            return;
        }
        AccessToken.Companion companion = AccessToken.Companion;
        Context context = this.callback.initRequest.context;
        // A stored token is applied only when one exists; with none, init still succeeds without a
        // token.
        AccessToken storedToken = companion.getAccessTokenFromStorage(context);
        if (storedToken != null) {
            Auth auth = Auth.INSTANCE;
            auth.applyAccessToken(context, storedToken, false);
        }
        NetworkStateObserver.INSTANCE.setContext(this.callback.initRequest.context);
        NetworkObserver.observe(NetworkStateObserver.INSTANCE);
        Activity activity = this.callback.initRequest.activity;
        Context applicationContext = activity.getApplicationContext();
        // The callbacks are registered on the Application, so they receive events for every
        // activity, not just this one.
        activity.getApplication().registerActivityLifecycleCallbacks(new AuthLifecycleCallbacks(applicationContext));
        // The flag is set before the result is reported, so code reacting to success already sees
        // Auth as initialised.
        Auth.isInitialized = true;
        // An optional update (type 2) still succeeds, with code 0 and the update config attached;
        // type 3 uses the plain success result.
        Result result = updateType == 2
                ? new Result("com.fenvozo.success", 0, "Success", MapsKt.mapOf(TuplesKt.to("update_config", String.valueOf(updateJson))))
                : Result.Companion.getSuccessResult();
        this.callback.initRequest.callback.invoke(result);
    }

    @Override
    public Unit invoke(Boolean inMaintenance, String maintenanceConfig) {
        // Unboxing throws NullPointerException if inMaintenance is null.
        onMaintenanceChecked(inMaintenance, maintenanceConfig);
        return Unit.INSTANCE;
    }
}
