/*
 * Background handler for notification intents: the string extra type selects click or dismiss
 * handling, and any other or missing type does nothing. Both branches log the push id under pid. A
 * click also marks the notification read at the gateway, then opens either the deeplink from extra
 * L or the app's launch activity.
 */
package com.fenvozo.push;

import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.log.Logger;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import org.json.JSONObject;

/**
 * Handles click and dismiss events of push notifications in the background.
 */
public final class PushEvent extends IntentService {

  public PushEvent() {
    super("StovePushEvent");
  }

  public final void logPushEvent(Context context, String event, String pushId) {
    JSONObject data = new JSONObject();

    StoveJSONObjectKt.putIgnoreException(data, "pid", pushId);

    Log.add(context, new LogEvent(event, null, null, null, data, null, false));
  }

  @Override
  public void onHandleIntent(Intent intent) {
    Context context = this.getApplicationContext();
    // A null intent is treated like a missing type.
    String type = intent != null ? intent.getStringExtra("type") : null;
    Logger.instance.d("type(" + type + ")");
    if (type == null) return;

    // Each case re-checks with equals, so only the exact string click or dismiss runs its branch
    // even if another string shares the hash.
    switch (type.hashCode()) {
      case 94750088:
        if (type.equals("click")) {
          String pushId = intent.getStringExtra("pid");
          // A missing pid is logged and sent as an empty string rather than null.
          if (pushId == null) pushId = "";

          logPushEvent(context, "Push.click", pushId);

          // The base URL is looked up under gateway_url, falling back to the given default.
          String baseUrl = Constants.INSTANCE.get("gateway_url", "https://api.push-gateway.example");
          PushTermsApi.instance.markNotificationRead(baseUrl, pushId);

          String deeplink = intent.getStringExtra("L");

          // Without a deeplink, the app's own launch intent is started.
          if (deeplink == null) {
            Intent start = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(start);
          } else {
            Intent deeplinkIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(deeplink));
            // NEW_TASK is required because the activity is started from a service context rather
            // than an activity.
            deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
              context.startActivity(deeplinkIntent);
            } catch (ActivityNotFoundException e) {
              Intent start = context.getPackageManager()
                  .getLaunchIntentForPackage(context.getPackageName());
              context.startActivity(start);
            }
          }
        }
        break;

      case 1671672458:
        if (type.equals("dismiss")) {
          String pushId = intent.getStringExtra("pid");
          if (pushId == null) pushId = "";

          logPushEvent(context, "Push.dismiss", pushId);
        }

    }
  }


}
