/*
 * Public view API of the SDK. The fetch calls take a Context and a Kotlin callback and schedule a
 * fetcher object on ThreadHelper's default thread. They wrap the callback in a local listener that
 * first records the Result with logResult and then hands the data to a runnable posted to the UI
 * thread. The remaining methods build web URLs and HTTP header maps from Constants, Localization
 * and Auth.getAccessToken(), which is read again on every call, so results follow the account
 * signed in at that moment. Instance methods are reached through the shared instance field or
 * through static bridges that take a View explicitly.
 */
package com.fenvozo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.Keep;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.ProviderUser;
import com.fenvozo.auth.User;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.network.HttpMethod;
import com.fenvozo.base.network.Network;
import com.fenvozo.base.network.Request;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.util.Utils;
import com.fenvozo.log.CommonLog;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class View {
    /**
     * Single shared instance; the local listeners pass it to logResult, and the static bridge
     * methods expect a View as their first argument.
     */
    public static final View instance = new View();

    @Keep
    public static final String Domain = "com.fenvozo.view";

    /**
     * Convenience overload that passes a null location to the three-argument fetchPopup.
     */
    @Keep
    public static final void fetchPopup(Context context, final Function2<? super Result, ? super List<ViewRequest>, kotlin.Unit> listener) {
        fetchPopup(context, null, listener);
    }

    @Keep
    public static final void fetchPopup(Context context, final Integer location, final Function2<? super Result, ? super List<ViewRequest>, kotlin.Unit> listener) {
        Logger.instance.d("context(" + context + ") location(" + location + ") listener(" + listener + ")");

        // Local listener that PopupNoticeFetcher is given; the casts assume it is invoked with a
        // Result first and a List second. It logs under "View.fetchPopup" with the requested
        // location before handing the list on.
        final class PopupListener extends kotlin.jvm.internal.Lambda implements Function2 {
            PopupListener() {
                super(2);
            }

            @Override
            public Object invoke(Object resultArg, Object listArg) {
                Result result = (Result) resultArg;
                List list = (List) listArg;

                logResult(instance, context, "View.fetchPopup", location, result);

                Logger.instance.d("result(" + result + ") list(" + list + ")");

                // Delivery goes through ResultListNotifier posted with runOnUiThread, so the
                // caller's listener is handed only to that runnable and is not called on this
                // thread.
                ThreadHelper.INSTANCE.runOnUiThread(new ResultListNotifier(listener, result, list));

                return kotlin.Unit.INSTANCE;
            }
        }

        final PopupListener popupListener = new PopupListener();

        // The fetch runs off the calling thread: PopupNoticeFetcher receives the location, the
        // context and popupListener to report back to.
        ThreadHelper.INSTANCE.runOnDefaultThread(new PopupNoticeFetcher(location, context, popupListener));
    }

    @Keep
    public static final void fetchNews(final Context context, final Function2<? super Result, ? super List<ViewRequest>, kotlin.Unit> listener) {
        Logger.instance.d("context(" + context + ") listener(" + listener + ")");

        final class NewsListener extends kotlin.jvm.internal.Lambda implements Function2 {
            NewsListener() {
                super(2);
            }

            @Override
            public Object invoke(Object resultArg, Object listArg) {
                Result result = (Result) resultArg;
                List list = (List) listArg;

                // News requests carry no location, so a fixed 0 is logged as the location, whereas
                // fetchExitPopup and useCoupon log null.
                logResult(instance, context, "View.fetchNews", 0, result);

                Logger.instance.d("result(" + result + ") list(" + list + ")");

                ThreadHelper.INSTANCE.runOnUiThread(new ResultListCallbackTask(listener, result, list));

                return kotlin.Unit.INSTANCE;
            }
        }

        final NewsListener newsListener = new NewsListener();

        ThreadHelper.INSTANCE.runOnDefaultThread(new NewsPopupFetcher(context, newsListener));
    }

    @Keep
    public static final void fetchExitPopup(final Context context, final Function2<? super Result, ? super ExitViewData, kotlin.Unit> listener) {
        Logger.instance.d("context(" + context + ") listener(" + listener + ")");

        // Exit popup results carry an ExitViewData object instead of a list, so this listener
        // casts its second argument to that type before logging and posting ExitDataCallback.
        final class ExitPopupListener extends kotlin.jvm.internal.Lambda implements Function2 {
            ExitPopupListener() {
                super(2);
            }

            @Override
            public Object invoke(Object resultArg, Object dataArg) {
                Result result = (Result) resultArg;
                ExitViewData exitViewData = (ExitViewData) dataArg;

                logResult(instance, context, "View.fetchExitPopup", null, result);

                Logger.instance.d("result(" + result + ") exitViewData(" + exitViewData + ")");

                ThreadHelper.INSTANCE.runOnUiThread(new ExitDataCallback(listener, result, exitViewData));

                return kotlin.Unit.INSTANCE;
            }
        }

        final ExitPopupListener exitListener = new ExitPopupListener();

        ThreadHelper.INSTANCE.runOnDefaultThread(new ExitInfoFetcher(context, exitListener));
    }

    @Keep
    public static final void useCoupon(final Context context, final String code, final kotlin.jvm.functions.Function1<? super Result, kotlin.Unit> listener) {
        // The coupon code is replaced by the literal "ignored" in this debug line, so only the
        // context and listener reach the debug log.
        Logger.instance.d("context(" + context + ") code(" + "ignored" + ") listener(" + listener + ")");

        final class UseCouponListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            UseCouponListener() {
                super(1);
            }

            @Override
            public Object invoke(Object resultArg) {
                Result result = (Result) resultArg;

                logResult(instance, context, "View.useCoupon", null, result);

                Logger.instance.d("result(" + result + ")");

                ThreadHelper.INSTANCE.runOnUiThread(new ResultCallback(listener, result));

                return kotlin.Unit.INSTANCE;
            }
        }

        final UseCouponListener couponListener = new UseCouponListener();

        // CouponUseRequester receives the raw code and runs on the default thread; the result
        // comes back through couponListener, which logs it and posts ResultCallback to the UI
        // thread.
        ThreadHelper.INSTANCE.runOnDefaultThread(new CouponUseRequester(context, code, couponListener));
    }

    @Keep
    public static final String getCommunityUrl() {
        final String communityId;
        final String communityUrl;

        communityId = Constants.INSTANCE.get("community_id", "");
        communityUrl = Constants.INSTANCE.get("community_url", "https://web.sdkhost.example");

        return communityUrl + "/" + communityId;
    }

    @Keep
    public static final String getCouponUrl() {
        final String couponUrl;

        couponUrl = Constants.INSTANCE.get("coupon_url", "https://billing.sdkhost.example");

        return couponUrl + "/G-Coupon/RegCouponInGame.aspx";
    }

    @Keep
    public static final String getNewsUrl(Context context) {
        final String marketGameId;
        final String webUrl;
        final String format;
        final String path;
        final String orientation;

        marketGameId = Constants.INSTANCE.get("market_game_id", "");
        webUrl = Constants.INSTANCE.get("web_url", "https://web.sdkhost.example");
        format = "/event/list/market_game_id/%s/screen/%s";
        // The screen segment depends on the current orientation, so the URL differs between
        // landscape and portrait calls.
        orientation = instance.getOrientation(context);

        // Example: market_game_id "123" in landscape gives
        // "/event/list/market_game_id/123/screen/hori", which is appended to web_url.
        path = String.format(format, marketGameId, orientation);

        return webUrl + path;
    }

    /**
     * Builds the support authorization URL; the caller supplies both token strings, while the
     * world id comes from the signed-in game profile.
     */
    @Keep
    public static final String getCustomerSupportUrl(Context context, String accessToken, String refreshToken) {
        final String inquiryUrl;
        final String gameId;
        final String language;
        final String sdkVersion;
        final AccessToken token;
        final User user;
        final GameProfile gameProfile;
        final String world;
        final String authority;

        inquiryUrl = Constants.INSTANCE.get("inquiry_url", "https://support.sdkhost.example");
        gameId = Constants.INSTANCE.get("service_id", "");
        language = Localization.getLanguageString(context);
        // The same version literal appears in getHeaders and fetchPopupList, so a version change
        // must be made in all three places.
        sdkVersion = "2.2.1";

        // Walks from token to user to game profile, stopping at the first null, so world is null
        // whenever any link is missing or the profile has no world.
        world = (token = Auth.getAccessToken()) != null && (user = token.getUser()) != null && (gameProfile = user.getGameProfile()) != null ? gameProfile.getWorld() : null;

        // Uri.Builder percent-encodes each value; the refresh token goes in the "authorizationr"
        // parameter next to the access token in "authorization".
        authority = Uri.parse(inquiryUrl + "/sdk/main/authorization").buildUpon()
                .appendQueryParameter("game_id", gameId)
                .appendQueryParameter("language_cd", language)
                .appendQueryParameter("authorization", accessToken)
                .appendQueryParameter("authorizationr", refreshToken)
                .appendQueryParameter("sdk_version", sdkVersion)
                .appendQueryParameter("world_id", world)
                .toString();

        return authority;
    }

    /**
     * Static bridges that let callers holding a View reach the instance methods; they add no
     * behaviour of their own.
     */
    public static final String orientationOf(View view, Context context) {
        return view.getOrientation(context);
    }

    public static final Map authHeadersOf(View view, Context context, String token, String refresh) {
        return view.getAuthHeaders(context, token, refresh);
    }

    // Bit 2 of mask selects the default value for bearer.
    public static Map getHeadersWithDefaults(View view, Context context, boolean bearer, int mask, Object marker) {
        // Example: mask 3 gives 3 & 2 = 2, so bearer becomes false; mask 1 gives 0, so the
        // caller's bearer value is kept.
        return view.getHeaders(context, (mask & 2) != 0 ? false : bearer);
    }

    // Bit 2 of mask selects the default value for location.
    public static void fetchPopupWithDefaults(Context context, Integer location, Function2 listener, int mask, Object marker) {
        // Example: mask 2 discards the given location and calls fetchPopup with null, the same as
        // the two-argument overload.
        fetchPopup(context, (mask & 2) != 0 ? null : location, listener);
    }

    /**
     * Builds a JSON payload holding the Result's own JSON under "result" and the location under
     * "location", then records it through Log.add as a LogEvent named by identifier.
     */
    public static final void logResult(View instance, Context context, String identifier, Integer location, Result result) {
        JSONObject jsonObject = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(jsonObject, "result", result.toJSONObject());
        StoveJSONObjectKt.putIgnoreException(jsonObject, "location", location);
        Log.add(context, new LogEvent(identifier, null, null, null, jsonObject, null, false));
    }

    /**
     * Schedules GatewayFetchTask on the default thread; the task calls
     * ViewRepository.requestOnlineToken and routes the response to listener through
     * ResultLoadHandler.
     */
    public final void fetchGatewayData(final Context context, final Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new GatewayFetchTask(listener, context));
    }

    /**
     * Sends the same request as fetchGatewayData, but here the listener takes a Result and two
     * strings and is reached through UiThreadResultCallback.
     */
    public final void fetchGatewayToken(final kotlin.jvm.functions.Function3<? super Result, ? super String, ? super String, kotlin.Unit> listener) {
        ThreadHelper.INSTANCE.runOnDefaultThread(new GatewayTokenTask(listener));
    }

    public final String getOrientation(Context context) {
        Resources resources;
        Configuration configuration;

        resources = context.getResources();

        configuration = resources.getConfiguration();

        // Only landscape yields "hori"; portrait and an undefined orientation both yield "vert".
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? "hori" : "vert";
    }

    /**
     * Header map for authenticated web pages. LinkedHashMap keeps the keys in insertion order.
     * Missing profile, world, character or token values become empty strings, so every key is
     * always put, while the token and refresh arguments are stored as given.
     */
    public final Map<String, String> getAuthHeaders(Context context, String token, String refresh) {
        final AccessToken accessToken;
        User user;
        final GameProfile profile;
        final List<ProviderUser> providers;
        final String accountType;
        final String serviceId;
        final Map<String, String> header;
        Long characterNumber;

        accessToken = Auth.getAccessToken();

        profile = accessToken != null && (user = accessToken.getUser()) != null ? user.getGameProfile() : null;
        providers = accessToken != null && (user = accessToken.getUser()) != null ? user.getProviderUsers() : null;
        // account_type is the type of the first linked provider user, or "0" when there is none;
        // any later provider users are ignored.
        accountType = providers != null && !providers.isEmpty() ? String.valueOf(kotlin.collections.CollectionsKt.first(providers).getType()) : "0";
        serviceId = Constants.INSTANCE.get("service_id", "");
        header = new LinkedHashMap<String, String>();

        header.put("authorization", token);
        header.put("authorizationr", refresh);
        // From here on the token parameter is reused as scratch storage, so "authorization" must
        // be put before this line; putting it later would send the access token or the world
        // instead of the caller's value.
        header.put("authorizationm", accessToken != null && (token = accessToken.getToken()) != null ? token : "");
        header.put("GameID", serviceId);
        header.put("gameno", serviceId);
        header.put("account_type", accountType);
        header.put("ServerID", profile != null && (token = profile.getWorld()) != null ? token : "");
        header.put("characterNo", profile != null && (characterNumber = profile.getCharacterNumber()) != null ? String.valueOf(characterNumber.longValue()) : "");
        header.put("ADID", CommonLog.INSTANCE.getAdId(context));

        return header;
    }

    /**
     * Headers for SDK API calls. Unlike getAuthHeaders, this puts characterno and ServerID only
     * when they are known, and the token may carry a "bearer " prefix.
     */
    public final Map<String, String> getHeaders(Context context, boolean bearer) {
        final AccessToken accessToken = Auth.getAccessToken();
        final User user = accessToken != null ? accessToken.getUser() : null;
        final GameProfile profile = user != null ? user.getGameProfile() : null;
        final Number characterNumber = profile != null ? profile.getCharacterNumber() : null;
        final String world = profile != null ? profile.getWorld() : null;
        final String sdkVersion = "2.2.1";
        final String acceptLanguage = Localization.getLanguageString(context);
        final String rawToken = accessToken != null ? accessToken.getToken() : null;
        final String token;
        final Map<String, String> header = new LinkedHashMap<String, String>();

        // Example: token "abc" gives "bearer abc" when bearer is true and "abc" otherwise; with no
        // token the value is "bearer " or "" respectively.
        token = bearer ? "bearer " + (rawToken != null ? rawToken : "") : rawToken != null ? rawToken : "";

        header.put("authorization", token);
        if (characterNumber != null) {
            header.put("characterno", String.valueOf(characterNumber.longValue()));
        }
        if (world != null) {
            header.put("ServerID", world);
        }
        header.put("SDK-Version", sdkVersion);
        header.put("Accept-Language", acceptLanguage);

        return header;
    }

    /**
     * Headers carrying the gds constant: Authorizationm holds the access token or "", ServerID is
     * present only when the profile has a world, and GDS-Info, Accept-Language, ADID and GameID
     * follow in that order.
     */
    public final Map<String, String> getGdsHeaders(Context context) {
        final AccessToken accessToken = Auth.getAccessToken();
        final User user = accessToken != null ? accessToken.getUser() : null;
        final GameProfile profile = user != null ? user.getGameProfile() : null;
        final String gds = Constants.INSTANCE.get("gds", "");
        final String acceptLanguage;
        final Map<String, String> header = new LinkedHashMap<String, String>();
        String adId;
        String token;

        token = accessToken != null && (token = accessToken.getToken()) != null ? token : "";

        header.put("Authorizationm", token);
        if (profile != null) {
            String world;
            if ((world = profile.getWorld()) != null) {
                header.put("ServerID", world);
            }
        }
        header.put("GDS-Info", gds);
        acceptLanguage = Localization.getLanguageString(context);
        header.put("Accept-Language", acceptLanguage);
        adId = CommonLog.INSTANCE.getAdId(context);
        header.put("ADID", adId);
        // adId is reused to hold the service id, which works only because the ADID header was
        // already put on the previous line.
        adId = Constants.INSTANCE.get("service_id", "");
        header.put("GameID", adId);

        return header;
    }

    /**
     * Unlike getHeaders, this puts the raw token in Authorization with no "bearer " prefix, and
     * its keys use capitalised names such as CharacterNo.
     */
    public final Map<String, String> getCharacterHeaders(Context context) {
        final AccessToken accessToken = Auth.getAccessToken();
        final User user = accessToken != null ? accessToken.getUser() : null;
        final GameProfile profile = user != null ? user.getGameProfile() : null;
        final Map<String, String> header = new LinkedHashMap<String, String>();
        String token;
        String acceptLanguage;
        String gameId;
        String world;

        token = accessToken != null && (token = accessToken.getToken()) != null ? token : "";
        header.put("Authorization", token);
        gameId = Constants.INSTANCE.get("service_id", "");
        header.put("GameID", gameId);
        if (profile != null) {
            Number characterNumber;
            if ((characterNumber = profile.getCharacterNumber()) != null) {
                header.put("CharacterNo", String.valueOf(characterNumber.longValue()));
            }
        }
        if (profile != null) {
            if ((world = profile.getWorld()) != null) {
                header.put("ServerID", world);
            }
        }
        acceptLanguage = Localization.getLanguageString(context);
        header.put("Accept-Language", acceptLanguage);
        return header;
    }

    /**
     * Builds a JSON request body and calls ViewRepository.requestBannerList directly rather than
     * scheduling it on ThreadHelper; ResultListForwarder adapts the repository's callback to
     * listener.
     */
    public static final void fetchBanner(View view, final Context context, final Function2 listener) {
        final String baseUrl;
        final AccessToken accessToken;
        final JSONObject body;
        String token;

        baseUrl = Constants.INSTANCE.get("banner_url", "https://api.sdkhost.example");
        accessToken = Auth.getAccessToken();

        body = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(body, "service_id", Constants.INSTANCE.get("service_id", ""));
        // service_type and os_type are fixed values sent with every banner request.
        StoveJSONObjectKt.putIgnoreException(body, "service_type", "MID");
        StoveJSONObjectKt.putIgnoreException(body, "os_type", 1);

        if (accessToken != null) {
            String worldId;
            GameProfile gameProfile;
            User user;

            // world_id is included only when the user, profile and world are all present;
            // otherwise the key is absent from the body.
            if ((user = accessToken.getUser()) != null && (gameProfile = user.getGameProfile()) != null && (worldId = gameProfile.getWorld()) != null) {
                StoveJSONObjectKt.putIgnoreException(body, "world_id", worldId);
            }
        }

        StoveJSONObjectKt.putIgnoreException(body, "device_id", Utils.INSTANCE.getDeviceId(context));

        // With no token the repository receives an empty string.
        token = accessToken != null && (token = accessToken.getToken()) != null ? token : "";

        final ResultListForwarder adapter = new ResultListForwarder(listener);

        ViewRepository.INSTANCE.requestBannerList(context, baseUrl, token, body, adapter);
    }

    /**
     * Requests the notice popup list with a GET to web_url plus the market-game path. The header
     * map is a HashMap, so unlike the other header builders it does not keep key order.
     */
    public static final void fetchPopupList(View view, final Context context, final Function2 listener) {
        final String serverUrl;
        final AccessToken accessToken;
        final AccessToken currentToken;
        final String token;
        User user;
        GameProfile gameProfile;
        final String world;
        final String marketGameId;
        final String sdkVersion;
        final ResultListForwarderAlt popupListener;
        final Map<String, String> header;
        final String path;
        String value;

        serverUrl = Constants.INSTANCE.get("web_url", "https://web.sdkhost.example");
        accessToken = Auth.getAccessToken();
        token = accessToken != null && (value = accessToken.getToken()) != null ? value : "";
        currentToken = Auth.getAccessToken();
        world = currentToken != null && (user = currentToken.getUser()) != null && (gameProfile = user.getGameProfile()) != null ? gameProfile.getWorld() : null;
        marketGameId = Constants.INSTANCE.get("market_game_id", "");

        sdkVersion = "2.2.1";

        popupListener = new ResultListForwarderAlt(listener);

        header = new HashMap<String, String>();
        header.put("Accept-Language", Localization.getLanguageString(context));
        if (world != null) {
            header.put("serverId", world);
        }
        header.put("sdk-version", sdkVersion);
        // The authorization header always has the "bearer " prefix, which leaves "bearer " alone
        // when there is no token.
        header.put("authorization", "bearer " + token);

        // Example: market_game_id "42" gives "/api/notice/popup/list/market_game_id/42".
        path = String.format("/api/notice/popup/list/market_game_id/%s", marketGameId);

        // The GET carries an empty byte body with a form-urlencoded content type;
        // NoticeListCallback is given the context and popupListener for the response.
        Network.INSTANCE.performRequest(new Request(serverUrl + path, HttpMethod.GET, new byte[0], "application/x-www-form-urlencoded", header), new NoticeListCallback(context, popupListener));
    }

}
