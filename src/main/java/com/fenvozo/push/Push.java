/*
 * Public entry points for push settings, device-token registration, token fetching and the
 * received-message handler. Each of the four asynchronous calls logs its arguments and runs its
 * work on the default thread. It also wraps the caller's listener in a nested callback that first
 * records a log event for the result, then re-posts the listener onto the UI thread. The static
 * messageListener is shared state replaced by setMessageListener.
 */
package com.fenvozo.push;

import android.content.Context;

import androidx.annotation.Keep;

import com.fenvozo.auth.Auth;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Map;

import org.json.JSONObject;

/**
 * Push module.
 */
public final class Push {

  /**
   * Return value of result is equal to this string.
   */
  @Keep
  public static final String Domain = "com.fenvozo.push";

  /**
   * Return value of result equal to this code when firebase unknown error occurred.
   */
  @Keep
  public static final int GoogleServerError = 50001;
  /**
   * Single shared instance; the nested callbacks call logEvent on it.
   */
  public static final Push instance = new Push();
  /**
   * Handler for received push data; it is null until setMessageListener assigns one.
   */
  public static Function1<? super Map<String, String>, Unit> messageListener = null;

  /**
   * Builds the log payload only when a result is given, and settings are attached only inside that
   * branch. For example, logEvent(ctx, "x", r, s) yields data with keys result and settings, while
   * logEvent(ctx, "x", null, s) adds the event with no data at all.
   */
  public final void logEvent(Context context, final String eventName, Result result,
      PushSettings settings) {
    JSONObject data = null;

    if (result != null) {
      data = new JSONObject();

      StoveJSONObjectKt.putIgnoreException(data, "result", result.toJSONObject());

      if (settings != null) StoveJSONObjectKt.putIgnoreException(data, "settings", settings.toJSONObject());
    }

    Log.add(context, new LogEvent(eventName, null, null, null, data, null, false));
  }

  // Bit 4 of the mask drops the result; settings are never passed on from here.
  public static void logEventWithMask(Push push, Context context, String eventName,
      Result result, PushSettings settings, int mask) {
    push.logEvent(context, eventName, (mask & 4) != 0 ? null : result, null);
  }

  /**
   * Logged out means Auth currently has no access token; the Push argument is not read.
   */
  public static final boolean isLoggedOut(Push push) {
    return Auth.getAccessToken() == null;
  }

  /**
   * Retrieve push setting from server.
   *
   * @param context {@link Context}
   * @param listener callback when push setting retrieved
   */
  @Keep
  public static final void fetchPushSettings(final Context context,
      final Function2<? super Result, ? super PushSettings, Unit> listener) {
    Logger.instance.d("context(" + context + ") listener(" + listener + ")");

    // The settings request runs off the caller's thread, and the listener is reached only after
    // FetchSettingsCallback re-posts it to the UI thread.
    ThreadHelper.runOnDefaultThread(
        new SettingsFetcher(new FetchSettingsCallback(context, listener)));
  }

  /**
   * Receives the server answer from SettingsFetcher, records a Push.fetchPushSettings event, then
   * hands the result and settings to the caller through ResultSettingsCallback.
   */
  static final class FetchSettingsCallback extends Lambda<Unit>
      implements Function2<Result, PushSettings, Unit> {
    final Context context;
    final Function2<? super Result, ? super PushSettings, Unit> $listener;

    FetchSettingsCallback(Context context,
        Function2<? super Result, ? super PushSettings, Unit> listener) {
      super(2);
      this.context = context;
      this.$listener = listener;
    }

    @Override
    public Unit invoke(Result result, PushSettings settings) {
      // Settings are passed as null, so only the result is logged, not the fetched settings.
      instance.logEvent(
          context,
          "Push.fetchPushSettings",
          result,
          null);

      Logger.instance.d("result(" + result + ") settings(" + settings + ")");
      // The caller's listener runs on the UI thread, not on the thread that delivered the answer.
      ThreadHelper.runOnUiThread(
          new ResultSettingsCallback(
              this,
              result,
              settings));

      return Unit.INSTANCE;
    }
  }

  /**
   * Register device token to server.
   *
   * @param context {@link Context}
   * @param token device token
   * @param listener callback when push register completed
   */
  @Keep
  public static final void registerPush(final Context context, String token,
      final Function1<? super Result, Unit> listener) {
    Logger.instance.d("context(" + context + ") token(" + token + ") listener(" + listener + ")");

    // PushRegisterTask receives the token and context together with the callback that logs and
    // forwards its result.
    ThreadHelper.runOnDefaultThread(
        new PushRegisterTask(token, context, new RegisterCallback(context, listener)));
  }

  /**
   * Logs a Push.registerPush event for each result, then delivers it to the caller on the UI
   * thread through RegisterResultCallback.
   */
  static final class RegisterCallback extends Lambda<Unit> implements Function1<Result, Unit> {
    final Context context;
    final Function1<? super Result, Unit> $callback;

    RegisterCallback(Context context, Function1<? super Result, Unit> callback) {
      super(1);
      this.context = context;
      this.$callback = callback;
    }

    @Override
    public Unit invoke(Result result) {
      instance.logEvent(
          context,
          "Push.registerPush",
          result,
          null);

      Logger.instance.d("result(" + result + ")");

      ThreadHelper.runOnUiThread(
          new RegisterResultCallback(this, result));

      return Unit.INSTANCE;
    }
  }


  /**
   * Update push setting.
   *
   * @param context {@link Context}
   * @param settings {@link PushSettings}
   * @param listener callback when push setting retrieved
   */
  @Keep
  public static final void updatePushSettings(final Context context, PushSettings settings,
      final Function2<? super Result, ? super PushSettings, Unit> listener) {
    Logger.instance.d("context(" + context + ") settings(" + settings + ") listener(" + listener
        + ")");

    // The settings go to PushSettingsTask and are also kept in the callback, so the same values
    // can be logged with the result.
    ThreadHelper.runOnDefaultThread(
        new PushSettingsTask(settings, new UpdateSettingsCallback(context, settings, listener)));
  }

  /**
   * Logs a Push.updatePushSettings event and then re-posts the answer to the caller's listener on
   * the UI thread.
   */
  static final class UpdateSettingsCallback extends Lambda<Unit>
      implements Function2<Result, PushSettings, Unit> {
    final Context context;
    // The settings that were sent; these are logged, not the ones returned.
    final PushSettings requestSettings;
    final Function2<? super Result, ? super PushSettings, Unit> $listener;

    UpdateSettingsCallback(Context context, PushSettings requestSettings,
        Function2<? super Result, ? super PushSettings, Unit> listener) {
      super(2);
      this.context = context;
      this.requestSettings = requestSettings;
      this.$listener = listener;
    }

    @Override
    public Unit invoke(Result result, PushSettings settings) {
      instance.logEvent(context, "Push.updatePushSettings", result, requestSettings);
      Logger.instance.d("result(" + result + ") settings(" + settings + ")");
      // The listener receives the settings from the server answer.
      ThreadHelper.runOnUiThread(new PushSettingsResultCallback(this, result, settings));

      return Unit.INSTANCE;
    }
  }

  /**
   * Set handler on push receive.
   *
   * @param context {@link Context}
   * @param listener callback
   */
  @Keep
  public static final void setMessageListener(Context context,
      Function1<? super Map<String, String>, Unit> listener) {
    Logger.instance.d("listener(" + listener + ")");
    // Overwrites any earlier handler; passing null clears it.
    messageListener = listener;

    // Mask 12 has bit 4 set (12 & 4 = 4), so the result is dropped; with no result, logEvent adds
    // the event with no data.
    logEventWithMask(
        instance,
        context,
        "Push.setMessageListener",
        null,
        null,
        12);
  }

  /**
   * Fetch the push token from Firebase.
   *
   * @param context {@link Context}
   * @param listener callback with the result and the token
   */
  @Keep
  public static final void fetchToken(final Context context,
      Function2<? super Result, ? super String, Unit> listener) {
    Logger.instance.d("listener(" + listener + ")");
    // FetchTokenCallback logs the Firebase outcome and re-posts it before the caller sees it.
    FetchTokenCallback callback = new FetchTokenCallback(context, listener);

    // The Firebase request is started from the default thread, and its completion arrives through
    // TokenCompleteListener.
    ThreadHelper.runOnDefaultThread(new FcmTokenFetcher(callback));
  }

  /**
   * Receives the result and token from TokenCompleteListener; on failure the token is an empty
   * string.
   */
  static final class FetchTokenCallback extends Lambda<Unit>
      implements Function2<Result, String, Unit> {
    final Context context;
    final Function2<? super Result, ? super String, Unit> listener;

    FetchTokenCallback(Context context, Function2<? super Result, ? super String, Unit> listener) {
      super(2);
      this.context = context;
      this.listener = listener;
    }

    @Override
    public Unit invoke(Result result, String token) {
      instance.logEvent(context, "Push.fetchToken", result, null);
      Logger.instance.d("result(" + result + ") token(" + token + ")");
      // The caller gets the result and token on the UI thread.
      ThreadHelper.runOnUiThread(new TokenCallback(this, result, token));

      return Unit.INSTANCE;
    }
  }


}
