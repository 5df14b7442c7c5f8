/*
 * A task that loads either banners or manual popup notices and reports the result and list to a
 * two-argument listener. With no UI location it delegates to View.fetchBanner with an
 * AdsResultListener. With a location it builds authorization, language and optional serverId
 * headers and sends a GET for that game and location, and the response goes through
 * ViewUrlCallback and then ForwardListCallback. Both helper callbacks hold this fetcher and read
 * its listener field to deliver the outcome.
 */
package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.User;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.network.HttpMethod;
import com.fenvozo.base.network.Network;
import com.fenvozo.base.network.Request;

import kotlin.jvm.functions.Function2;

import java.util.Arrays;
import java.util.HashMap;

public final class PopupNoticeFetcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Null selects the banner path; any other value is written into the request path.
     */
    public final Integer uiLocation;
    public final Context context;
    public final Function2 listener;

    public PopupNoticeFetcher(Integer uiLocation, Context context,
                       Function2 listener) {
        super(0);
        this.uiLocation = uiLocation;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        Integer location = this.uiLocation;
        // Without a UI location the banner list is loaded; otherwise the manual popups for that location.
        if (location == null) {
            View.fetchBanner(View.instance, this.context, new AdsResultListener(this));
        } else {
            String apiUrl = Constants.INSTANCE.get("web_url", "https://web.sdk-host.example");
            AccessToken token = Auth.getAccessToken();
            // A missing token becomes an empty string, which gives an authorization header of just
            // "bearer ".
            String accessToken = token != null ? token.getToken() : null;
            if (accessToken == null) {
                accessToken = "";
            }
            AccessToken currentToken = Auth.getAccessToken();
            User userInfo = currentToken != null ? currentToken.getUser() : null;
            GameProfile gameProfile = userInfo != null ? userInfo.getGameProfile() : null;
            String world = gameProfile != null ? gameProfile.getWorld() : null;
            // Falls back to an empty game id when "service_id" is not configured, which leaves
            // that path segment empty.
            String gameId = Constants.INSTANCE.get("service_id", "");
            Context context = this.context;
            ForwardListCallback forwardListCallback = new ForwardListCallback(this);
            HashMap headers = new HashMap<>();
            headers.put("Accept-Language", Localization.getLanguageString(context));
            if (world != null) {
                headers.put("serverId", world);
            }
            headers.put("sdk-version", "2.2.1");
            headers.put("authorization", "bearer " + accessToken);
            // For example, game id "g1" and location 3 give
            // "/api/notice/popup/manual/game_id/g1/ui_location/3", which is appended to apiUrl.
            String path = String.format("/api/notice/popup/manual/game_id/%s/ui_location/%s",
                    Arrays.copyOf(new Object[]{gameId, Integer.valueOf(location.intValue())}, 2));
            String requestUrl = apiUrl + path;
            Network.INSTANCE.performRequest(new Request(requestUrl, HttpMethod.GET, new byte[0], "application/x-www-form-urlencoded", headers),
                    new ViewUrlCallback(forwardListCallback, context));
        }
        return kotlin.Unit.INSTANCE;
    }
}
