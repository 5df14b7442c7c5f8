/*
 * Holds one app-wide JSON config in a static field that every caller shares. init first loads the
 * cached copy from SharedPreferences. It then builds a request URL from the zone, app version,
 * package name, device language and country, and hands the reply to FetchCallback. FetchCallback
 * runs applyConfig, saves the merged JSON back and notifies the listener. applyConfig flattens the
 * response's categories and gds entries into one object and also resets Request's default timeout.
 * The static get overloads read typed values from that object and return the caller's default when
 * a key is missing.
 */
package com.fenvozo.base.constants;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.network.HttpMethod;
import com.fenvozo.base.network.Network;
import com.fenvozo.base.network.Request;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;
import com.fenvozo.base.util.Utils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Constants {

    /**
     * Used to reach the instance methods; the config itself lives in the static field, so every
     * instance sees the same data.
     */
    public static final Constants INSTANCE = new Constants();

    /**
     * An empty object means no config is known, and FetchCallback checks for a length of zero to
     * decide that.
     */
    public static JSONObject constants = new JSONObject();

    @Keep
    public final JSONObject getConstants() {
        return constants;
    }

    @Keep
    public final void setConstants(JSONObject value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        constants = value;
    }

    public final void loadCachedConfig(Context context) {
        JSONObject cached = null;
        Intrinsics.checkParameterIsNotNull(context, "context");
        // This is the same preferences file and "constants" key that FetchCallback writes after a
        // successful fetch.
        SharedPreferences sp = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        // Unparsable text or a stored value of another type leaves cached null, so the config
        // resets to an empty object.
        try {
            String text = StoveSharedPrefrencesKt.get(sp, context, "constants", null);
            if (text != null) {
                cached = new JSONObject(text);
            }
        } catch (JSONException e) {
        } catch (ClassCastException e2) {
        }
        if (cached == null) {
            constants = new JSONObject();
        } else {
            constants = cached;
        }
    }

    /**
     * The config is replaced only after every required part has been read. A missing value,
     * categories, gds or ip key throws JSONException, which is caught below, so the old config and
     * timeout stay in place.
     */
    public static final void applyConfig(Constants instance, JSONObject response) {
        try {
            // Flatten the values of every category and the gds entries into one object
            JSONObject merged = new JSONObject();
            JSONObject value = response.getJSONObject("value");
            JSONObject categories = value.getJSONObject("categories");
            Iterator<String> categoryKeys = categories.keys();
            while (categoryKeys.hasNext()) {
                // A key that appears in several categories is overwritten, so the last category in
                // keys() order wins. For example, {a:{timeout_sec:5}, b:{timeout_sec:8}} yields 8
                // if b is iterated last.
                JSONObject values = categories.getJSONObject(categoryKeys.next());
                Iterator<String> valueKeys = values.keys();
                while (valueKeys.hasNext()) {
                    String key = valueKeys.next();
                    merged.put(key, values.get(key));
                }
            }
            // gds entries are copied after the categories, so a gds key overrides a category key
            // with the same name.
            JSONObject gds = value.getJSONObject("gds");
            Iterator<String> gdsKeys = gds.keys();
            while (gdsKeys.hasNext()) {
                String key = gdsKeys.next();
                merged.put(key, gds.get(key));
            }
            // Besides the flattened copies, the whole gds object is also kept under its own key.
            merged.put("gds", gds);
            merged.put("ip", value.get("ip"));
            // exchanges is optional; the update and maintenance entries are added only when their
            // nested objects exist.
            JSONObject exchanges = response.optJSONObject("exchanges");
            if (exchanges != null) {
                JSONObject noticeInfo = exchanges.optJSONObject("game_notice_info");
                if (noticeInfo != null && noticeInfo.has("value")) {
                    JSONObject notice = noticeInfo.getJSONObject("value");
                    if (notice.has("game_update")) {
                        merged.put("update_config", notice.getJSONObject("game_update"));
                    }
                    if (notice.has("game_notice")) {
                        merged.put("maintenance_config", notice.getJSONObject("game_notice"));
                    }
                }
            }
            constants = merged;
            Request.Companion companion = Request.Companion;
            // Reads timeout_sec from the newly merged config and keeps the current default when
            // the key is absent or not numeric.
            companion.setDefaultTimeoutSec(instance.get("timeout_sec", companion.getDefaultTimeoutSec()));
        } catch (JSONException e) {
        }
    }

    @Keep
    public static int get(String key, int defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // optInt also converts numeric strings and truncates doubles, so "30" gives 30 and 2.9
        // gives 2.
        return constants.optInt(key, defaultValue);
    }

    @Keep
    public static String get(String key, String defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(defaultValue, "default");
        // Values that are not strings come back as their text form; the default is used only when
        // the key is absent.
        String optString = constants.optString(key, defaultValue);
        Intrinsics.checkExpressionValueIsNotNull(optString, "constants.optString(key, default)");
        return optString;
    }

    @Keep
    public static boolean get(String key, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Accepts real booleans and the strings "true" or "false" in any letter case; anything
        // else yields the default.
        return constants.optBoolean(key, defaultValue);
    }

    @Keep
    public final void init(Context context, String packageName, String zone, Function1<? super Result, Unit> listener) {
        String zoneHost;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(zone, "zone");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // The cache is loaded first so a cached constants_url and initialize_timeout_sec can shape
        // this request, and so FetchCallback has a fallback if the request fails.
        loadCachedConfig(context);
        String versionName = Utils.INSTANCE.getAppVersion(context);
        String deviceLang = Localization.getLanguageString(context);
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String deviceNation = locale.getCountry();
        String paramString = "?policy_grp=mobilesdk&client_lang=" + deviceLang + "&device_nation=" + deviceNation + "&game_version=" + versionName;
        // Each case matches the zone's hash and then confirms it with equals. Any other zone,
        // including one whose hash collides, gets the default host.
        switch (zone.hashCode()) {
            case 111650:
                zoneHost = zone.equals("qa2") ? "https://api-qa2.sdk-platform.example" : "https://api.sdk-platform.example";
                break;
            case 3600:
                zoneHost = zone.equals("qa") ? "https://api-qa.sdk-platform.example" : "https://api.sdk-platform.example";
                break;
            case 99349:
                zoneHost = zone.equals("dev") ? "https://api-dev.sdk-platform.example" : "https://api.sdk-platform.example";
                break;
            case 1865400007:
                zoneHost = zone.equals("sandbox") ? "https://api.sandbox-gateway.example" : "https://api.sdk-platform.example";
                break;
            default:
                zoneHost = "https://api.sdk-platform.example";
                break;
        }
        // The cached "constants_url" replaces the zone host when present.
        String url = new StringBuilder().append(INSTANCE.get("constants_url", zoneHost)).append("/main-common/ssg/access/clients/sdk/")
                .append(versionName).append('/').append(packageName).append(paramString).toString();
        // This is a separate key from timeout_sec; when it is not cached, the fetch waits up to 10
        // seconds.
        int initializeTimeoutSec = INSTANCE.get("initialize_timeout_sec", 10);
        Request request = new Request(url, HttpMethod.GET, new byte[0], "application/x-www-form-urlencoded",
                java.util.Collections.emptyMap(), initializeTimeoutSec);
        // FetchCallback receives the zone and context so it can tag and cache the result before
        // calling the listener.
        Network.INSTANCE.performRequest(request, new FetchCallback(listener, zone, context));
    }
}
