package com.fenvozo.push;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;

import g.v;

public final class SettingsFetcher extends g.b0.c.j implements g.b0.b.a {
  public final g.b0.b.p $callback;

  public SettingsFetcher(g.b0.b.p callback) {
    super(0);
    this.$callback = callback;
  }

  public v b() {
    // Uses the configured gateway_url, falling back to the built-in default when it is not set.
    String baseUrl = Constants.INSTANCE.get("gateway_url", "https://api.push-gateway.example");

    AccessToken token = Auth.getAccessToken();
    String accessToken = token != null ? token.getToken() : null;
    // With no logged-in user, the request is still sent, but with an empty access token.
    if (accessToken == null) accessToken = "";

    PushTermsApi.instance.fetchPushSettings(baseUrl, accessToken, new SettingsForwarder(this));
    return v.a;
  }
}
