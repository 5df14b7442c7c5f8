/*
 * A task that requests exit information from the gateway and reports it to a two-argument
 * listener. It reads the current access token and the game profile's world from Auth, and builds
 * headers from them and the context's language. It then issues a GET whose response goes through
 * PromotionInfoCallback and then ExitDataForwarder before it reaches the listener.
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

import java.util.HashMap;

public final class ExitInfoFetcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Gets the result and the ExitViewData; ExitDataForwarder reaches it through this fetcher.
     */
    public final Function2 listener;
    public final Context context;

    public ExitInfoFetcher(Context context, Function2 listener) {
        super(0);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        String apiUrl = Constants.INSTANCE.get("gateway_url", "https://api.sdk-host.example");
        AccessToken token = Auth.getAccessToken();

        // With no token, the empty-string fallback makes the authorization header just "bearer "
        // with nothing after it.
        String accessToken = token != null ? token.getToken() : null;
        if (accessToken == null) {
            accessToken = "";
        }

        AccessToken currentToken = Auth.getAccessToken();
        User userInfo = currentToken != null ? currentToken.getUser() : null;
        GameProfile gameProfile = userInfo != null ? userInfo.getGameProfile() : null;
        String world = gameProfile != null ? gameProfile.getWorld() : null;

        Context context = this.context;
        ExitDataForwarder forwarder = new ExitDataForwarder(this);
        String requestUrl = apiUrl + "/event/promotion/getExitInfo";
        HashMap headers = new HashMap<>();
        headers.put("Accept-Language", Localization.getLanguageString(context));
        // The serverId header is sent only when the signed-in user has a game profile with a
        // world; otherwise it is left out.
        if (world != null) {
            headers.put("serverId", world);
        }
        headers.put("sdk-version", "2.2.1");
        headers.put("authorization", "bearer " + accessToken);
        // The response is parsed by PromotionInfoCallback and then forwarded through
        // ExitDataForwarder.
        Network.INSTANCE.performRequest(new Request(requestUrl, HttpMethod.GET, new byte[0], "application/x-www-form-urlencoded", headers),
                new PromotionInfoCallback(forwarder));
        return kotlin.Unit.INSTANCE;
    }
}
