/*
 * Sends, when invoked with no arguments, a GET request for news popup events that match the
 * configured market game id and the current screen value. It reads the server base and game id
 * from Constants, and the screen value and request headers from View.instance. It then builds the
 * URL path and passes the request to Network.performRequest with a ViewUrlWithCodeCallback built
 * around a ListForwarder of this object. invoke returns Unit after handing the request over.
 */
package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.network.HttpMethod;
import com.fenvozo.base.network.Network;
import com.fenvozo.base.network.Request;

import kotlin.jvm.functions.Function2;

import java.util.Arrays;
import java.util.Map;

// 뉴스 팝업 이벤트 GET 요청을 날리는 클래스
public final class NewsPopupFetcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final Function2 listener;

    public NewsPopupFetcher(Context context, Function2 listener) {
        super(0);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        String serverUrl = Constants.INSTANCE.get("web_url", "https://sdkweb.vendor.example"); // web url 주소를 가져와 정의
        // An unset market_game_id gives an empty string, which leaves an empty path segment such
        // as market_game_id//screen/.
        String marketGameId = Constants.INSTANCE.get("market_game_id", ""); // market game Id를 가져와 정의
        ViewRepository repository = ViewRepository.INSTANCE;
        Context context = this.context;
        View viewUi = View.instance;
        String screen = View.orientationOf(viewUi, context); // screen 값을 가져옴
        Map<String, String> headers = viewUi.getHeaders(this.context, true); // headers 값을 가져옴
        ListForwarder listForwarder = new ListForwarder(this);
        // These checks fail fast on any null value before the request is built, and they name each
        // value by the parameter it feeds.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(marketGameId, "serviceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "screen");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headers, "headers");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listForwarder, "listener");
        // 최종 url을 얻는다.
        String format = String.format("/api/news/popup/event/market_game_id/%s/screen/%s", Arrays.copyOf(new Object[]{marketGameId, screen}, 2));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        String url = serverUrl + format;
        // The body is an empty byte array, yet a form content type is still sent; the caller's
        // headers go with the request as given.
        Network.INSTANCE.performRequest(new Request(url, HttpMethod.GET, new byte[0], "application/x-www-form-urlencoded", headers), new ViewUrlWithCodeCallback(listForwarder, context)); // 뉴스 팝업 이벤트를 GET으로 요청
        return kotlin.Unit.INSTANCE;
    }
}
