/*
 * Receives calls from page script through invoke, its only @JavascriptInterface method, and
 * answers them in two ways. Close-type actions go straight to the listener under the name close.
 * getDeviceInfo and getValue build a JSON reply on ThreadHelper's default thread and then hand it
 * to runOnUiThread. The device reply carries the market game id, device id, OS name and
 * advertising id, and the getValue reply looks a key up in the current game profile's properties.
 * buildCallbackScript turns a callback id and data into a javascript: URL that calls the page's
 * StoveJSBridge.callback.
 */
package com.fenvozo.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.User;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.util.Utils;
import com.fenvozo.log.CommonLog;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoveJavaScriptInterface {

	public final Context context;
	public final Function2<String, String, Unit> listener;
	@Keep
	public static final String InterfaceName = "_StoveJSBridge";
	@Keep
	public static final String Close = "close";
	@Keep
	public static final String Load = "load";

	static {
		new Companion(null);
	}

	@SuppressWarnings("unchecked")
	public StoveJavaScriptInterface(Context context, Function2<? super String, ? super String, Unit> listener) {
		this.context = context;
		this.listener = (Function2<String, String, Unit>) listener;
	}

	public static final String buildCallbackScript(StoveJavaScriptInterface jsInterface, String callbackId, String data, String extra) {
		// Both strings go through toJsStringLiteral, so quotes or backslashes inside them can't
		// end the literal early; the middle argument is always the bare text null.
		return "javascript:StoveJSBridge.callback(" + toJsStringLiteral(callbackId) + ", " + ((String) null) + ", " + toJsStringLiteral(data) + ")";
	}

	private static String toJsStringLiteral(String value) {
		return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
	}

	@JavascriptInterface
	@Keep
	public final void invoke(String action, String args, String callbackId) {
		Logger.instance.d("action(" + action + ") args(" + args + ") callbackId(" + callbackId + ")");
		switch (action) {
			case "closeCommunity":
			case "closeWebview":
			case "sendingDataToClient":
				// All three close-type actions end the same way: the listener receives close plus
				// the raw args string, which may be null.
				this.listener.invoke("close", args);
				return;
			case "getDeviceInfo":
				ThreadHelper.INSTANCE.runOnDefaultThread(new DeviceInfoTask(this, callbackId));
				return;
			case "getValue":
				ThreadHelper.INSTANCE.runOnDefaultThread(new GetValueTask(this, args, callbackId));
				return;
			default:
				return;
		}
	}

	@Keep
	public static final class Companion {
		private Companion() {
		}

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}
	}

	static final class DeviceInfoTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

		final StoveJavaScriptInterface jsInterface;
		final String callbackId;

		DeviceInfoTask(StoveJavaScriptInterface jsInterface, String callbackId) {
			super(0);
			this.jsInterface = jsInterface;
			this.callbackId = callbackId;
		}

		@Override
		public Object invoke() {
			JSONObject response = new JSONObject();
			StoveJSONObjectKt.putIgnoreException(response, "market_game_id", Constants.INSTANCE.get("market_game_id", ""));
			final JSONObject deviceInfo = new JSONObject();
			StoveJSONObjectKt.putIgnoreException(deviceInfo, "device_id", Utils.INSTANCE.getDeviceId(jsInterface.context));
			StoveJSONObjectKt.putIgnoreException(deviceInfo, "os_name", "android");
			StoveJSONObjectKt.putIgnoreException(deviceInfo, "adid", CommonLog.INSTANCE.getAdId(jsInterface.context));
			StoveJSONObjectKt.putIgnoreException(response, "device_info", deviceInfo);
			ThreadHelper.INSTANCE.runOnUiThread(new JsLoadCallback(this,
					response));
			return Unit.INSTANCE;
		}
	}

	static final class GetValueTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

		final StoveJavaScriptInterface jsInterface;
		final String args;
		final String callbackId;

		GetValueTask(StoveJavaScriptInterface jsInterface, String args, String callbackId) {
			super(0);
			this.jsInterface = jsInterface;
			this.args = args;
			this.callbackId = callbackId;
		}

		@Override
		public Object invoke() {
			try {
				JSONObject response = new JSONObject();
				try {
					// Null args are read as an empty object, so the missing key then leads to the
					// Invalid Params reply below.
					JSONObject params = new JSONObject(args == null ? "{}" : args);
					final String key = params.getString("key");
					AccessToken accessToken = Auth.getAccessToken();
					User user;
					GameProfile gameProfile;
					JSONObject properties;
					// If the token, user, profile or properties is missing, an empty object is
					// used, so only the default value can answer.
					if (accessToken == null || (user = accessToken.getUser()) == null
							|| (gameProfile = user.getGameProfile()) == null
							|| (properties = gameProfile.getProperties()) == null) {
						properties = new JSONObject();
					}
					Object value;
					if (!properties.has(key)) {
						// opt returns null when no default was sent, which gives code 39403; a
						// JSON null default comes back as JSONObject.NULL, which is not null, and
						// so counts as found.
						value = params.opt("default");
					} else {
						value = properties.get(key);
					}
					if (value == null) {
						response.put("return_code", 39403).put("return_message", "Not Exist Key");
					} else {
						response.put("return_code", 0).put("return_message", "Success").put("key", key).put("value", value);
					}
				} catch (JSONException exception) {
					// Reached on unparsable args or a missing key; these put calls declare
					// JSONException too, which the outer catch rethrows through sneakyThrow.
					response.put("return_code", 39002).put("return_message", "Invalid Params");
				}
				ThreadHelper.INSTANCE.runOnUiThread(new JsLoadTask(this, response));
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

}
