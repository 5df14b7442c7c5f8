/*
 * Runs the settings request on the default thread. It reads the gateway base URL and the current
 * access token, then asks PushTermsApi for the settings and routes the answer through
 * SettingsForwarder to the stored callback.
 */
package com.fenvozo.push;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SettingsFetcher extends Lambda implements Function0 {
  public final Function2 $callback;

  public SettingsFetcher(Function2 callback) {
    super(0);
    this.$callback = callback;
  }

  public Unit invoke() {
    String baseUrl = Constants.INSTANCE.get("gateway_url", "https://api.push-gateway.example");

    AccessToken token = Auth.getAccessToken();
    String accessToken = token != null ? token.getToken() : null;
    // When logged out, the request is still made, with an empty access token instead of null.
    if (accessToken == null) accessToken = "";

    PushTermsApi.instance.fetchSettings(baseUrl, accessToken, new SettingsForwarder(this));
    return Unit.INSTANCE;
  }
}
