/*
 * Public entry points open web-based views and route their outcome back to the caller. The @Keep
 * entry points wrap the caller's two-argument listener in a three-argument one that logs a view
 * event, then posts the caller's listener to the UI thread. coupon and load store that wrapper in
 * pendingListener and start ViewActivity; the other entry points pass it to a View fetch call.
 * dispatchResult records dismissed requests in the "com.fenvozo.view" preferences under
 * userId:sequence keys, then fires the pending listener once. filterVisibleViewRequests reads the
 * same keys to drop hidden requests.
 */
package com.fenvozo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.User;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.json.StoveJSONObjectKt;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewUI {
    /**
     * A single slot: coupon, load and setPendingListener overwrite it, and dispatchResult empties
     * it. A second call before dispatch replaces the first wrapper, so only the latest one is
     * notified.
     */
    public static kotlin.jvm.functions.Function3<? super Result, ? super Map<String, String>, ? super JSONArray, kotlin.Unit> pendingListener;
    /**
     * Passed as the ui argument to the static helpers below.
     */
    public static final ViewUI INSTANCE = new ViewUI();

    // 오늘 이미 "보지 않기"로 저장된 요청은 제외하고 남은 요청만 돌려줌
    public static final List filterVisibleViewRequests(ViewUI ui, Context context, List list) {
        // Computed once, so every request in the loop is compared with the same day key.
        int today = ui.todayKey(null);
        AccessToken accessToken = Auth.getAccessToken();
        User user;
        String userId;
        // Without a token or a user, userId is null and the keys start with "null:", so entries
        // are shared by all signed-out use.
        if (accessToken != null && (user = accessToken.getUser()) != null) {
            userId = user.getUserId();
        } else {
            userId = null;
        }
        // This file name must match the one dispatchResult writes, or stored dismissals will not
        // be found.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.fenvozo.view", Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026in, Context.MODE_PRIVATE)");
        ArrayList<Object> visibleRequests = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object request = iterator.next();
            // The key is userId, a colon and the sequence; a request without a sequence is looked
            // up under "...:null".
            String stored = StoveSharedPrefrencesKt.get(sharedPreferences, context,
                    userId + ":" + ((ViewRequest) request).getSequence(), null);
            boolean visible = true;
            if (stored != null) {
                try {
                    // Hidden while the stored key is at least today's key. A value written as
                    // todayKey(6) hides the request today and on the next six days. yyyyMMdd
                    // integers order like dates because the year term dominates and month*100 plus
                    // day stays under 10000.
                    if (Integer.parseInt(stored) >= today) {
                        visible = false;
                    }
                } catch (NumberFormatException e) {
                    Logger.instance.v(e.toString());
                }
            }
            if (visible) {
                visibleRequests.add(request);
            }
        }
        // Keeps the input order; an empty input list gives an empty list.
        return visibleRequests;
    }

    /**
     * Bit 0x2 of mask replaces location with null; popup(activity, listener) passes 2, so that
     * overload always fetches with a null location.
     */
    public static void popup$default(Activity activity, Integer location, Function2 listener, int mask, Object marker) {
        popup(activity, (mask & 2) != 0 ? null : location, listener);
    }

    /**
     * Bit 0x10 of mask drops location and bit 0x20 drops viewRequest. The entry points pass 48
     * (0x30) to drop both, load passes 16 to keep its request, and popup passes 32 to keep its
     * location.
     */
    public static void logView$default(ViewUI ui, Context context, String type, Result result, JSONArray viewLogs,
            Integer location, ViewRequest viewRequest, int mask) {
        Integer logLocation;
        if ((mask & 0x10) != 0) {
            logLocation = null;
        } else {
            logLocation = location;
        }
        ViewRequest logRequest;
        if ((mask & 0x20) != 0) {
            logRequest = null;
        } else {
            logRequest = viewRequest;
        }
        JSONObject data = new JSONObject();
        StoveJSONObjectKt.putIgnoreException(data, "result", result.toJSONObject());
        StoveJSONObjectKt.putIgnoreException(data, "views", viewLogs);
        // A null location or request is left out of the data instead of being written as null.
        if (logLocation != null) {
            StoveJSONObjectKt.putIgnoreException(data, "location", logLocation.intValue());
        }
        if (logRequest != null) {
            StoveJSONObjectKt.putIgnoreException(data, "viewRequest", logRequest.toJSONObject());
        }
        // The type string, such as "ViewUI.popup", names the event, and the JSON built above is
        // its data.
        Log.add(context, new LogEvent(type, null, null, null, data, null, false));
    }

    /**
     * Replaces the pending slot; passing null clears it, so dispatchResult then notifies nobody.
     */
    public static final void setPendingListener(ViewUI ui, kotlin.jvm.functions.Function3 listener) {
        pendingListener = listener;
    }

    public static final boolean isNull(ViewUI ui, Integer integer) {
        return integer == null;
    }

    /**
     * Fetches gateway data with the application context and gives CommunityViewOpener the wrapper
     * and the activity. The wrapper logs "ViewUI.community" without location or request, then
     * posts ResultMapCallback2 to the UI thread.
     */
    @Keep
    public static final void community(Activity activity, Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") listener(" + listener + ")");
        final class CommunityListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public CommunityListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.community", result, viewLogs, null, null, 48);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                // The caller's listener runs on the UI thread, whatever thread delivered the
                // result.
                ThreadHelper.INSTANCE.runOnUiThread(new ResultMapCallback2(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        CommunityListener communityListener = new CommunityListener();
        View view = View.instance;
        Context applicationContext = activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        view.fetchGatewayData(applicationContext, new CommunityViewOpener(communityListener, activity, null));
    }

    /**
     * Opens the coupon url in ViewActivity as a single request. The request carries the character
     * headers, an empty map and the "coupon_view_config" configuration, or a default
     * ViewConfiguration when none is stored.
     */
    @Keep
    public static final void coupon(Activity activity, Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") listener(" + listener + ")");
        final class CouponListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public CouponListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.coupon", result, viewLogs, null, null, 48);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new ResultMapCallback(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        CouponListener couponListener = new CouponListener();
        // Set before startActivity so the wrapper is already in place when dispatchResult is
        // reached.
        pendingListener = couponListener;
        Context context = activity.getApplicationContext();
        String couponUrl = View.getCouponUrl();
        Intent intent = new Intent(context, ViewActivity.class);
        ViewConfiguration configuration = ViewConfigRepository.instance.loadConfiguration("coupon_view_config");
        ViewConfiguration viewConfiguration = configuration == null
                ? new ViewConfiguration() : configuration;
        ViewRequest[] requests = new ViewRequest[1];
        View view = View.instance;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        Map<String, String> headers = view.getCharacterHeaders(context);
        requests[0] = new ViewRequest(couponUrl, null, headers, kotlin.collections.MapsKt.emptyMap(), viewConfiguration, null);
        // The requests travel as an array extra under "viewRequests", the same key load uses.
        intent.putExtra("viewRequests", requests);
        activity.startActivity(intent);
    }

    /**
     * Fetches a gateway token, then hands the wrapper and activity to CustomerSupportOpener; the
     * wrapper logs "ViewUI.customerSupport" and posts ResultMapDispatch.
     */
    @Keep
    public static final void customerSupport(Activity activity, Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") listener(" + listener + ")");
        final class CustomerSupportListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public CustomerSupportListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.customerSupport", result, viewLogs, null, null, 48);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new ResultMapDispatch(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        CustomerSupportListener customerSupportListener = new CustomerSupportListener();
        View.instance.fetchGatewayToken(new CustomerSupportOpener(customerSupportListener, activity));
    }

    /**
     * Fetches the exit popup with the application context and hands the wrapper to ExitViewOpener;
     * the wrapper logs "ViewUI.exit" and posts ResultMapRelay.
     */
    @Keep
    public static final void exit(Activity activity, Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") listener(" + listener + ")");
        final class ExitListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public ExitListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.exit", result, viewLogs, null, null, 48);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new ResultMapRelay(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        ExitListener exitListener = new ExitListener();
        Context applicationContext = activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        View.fetchExitPopup(applicationContext, new ExitViewOpener(exitListener, activity));
    }

    /**
     * Shows the caller's own request in ViewActivity. Its log keeps the request (mask 16), so the
     * event data also holds the request's JSON.
     */
    @Keep
    public static final void load(Activity activity, ViewRequest viewRequest,
            Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewRequest, "viewRequest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") viewRequest(" + viewRequest + ") listener(" + listener + ")");
        final class LoadListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public LoadListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.load", result, viewLogs, null, viewRequest, 16);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new ResultMapNotifier(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        LoadListener loadListener = new LoadListener();
        // Stored before the activity starts, so dispatchResult can reach it; it replaces any
        // wrapper still pending.
        pendingListener = loadListener;
        Intent intent = new Intent(activity.getApplicationContext(), ViewActivity.class);
        intent.putExtra("viewRequests", new ViewRequest[]{viewRequest});
        activity.startActivity(intent);
    }

    /**
     * Fetches news with the application context through ViewLaunchCallback; the wrapper logs
     * "ViewUI.news" and passes the result and user info to FailureCallback on the UI thread.
     */
    @Keep
    public static final void news(Activity activity, Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") listener(" + listener + ")");
        final class NewsListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public NewsListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.news", result, viewLogs, null, null, 48);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new FailureCallback(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        NewsListener newsListener = new NewsListener();
        Context applicationContext = activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        View.fetchNews(applicationContext, new ViewLaunchCallback(newsListener, activity));
    }

    /**
     * Delegates with mask 2, so the popup fetch and its log both use a null location.
     */
    @Keep
    public static final void popup(Activity activity, Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        popup$default(activity, null, listener, 2, null);
    }

    /**
     * The location goes to View.fetchPopup and ThreadedResultListener, and into the log (mask 32
     * keeps location and drops the request).
     */
    @Keep
    public static final void popup(Activity activity, Integer location,
            Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.instance.d("activity(" + activity + ") location(" + location + ") listener(" + listener + ")");
        final class PopupListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            public PopupListener() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                Result result = (Result) o;
                Map map = (Map) o1;
                JSONArray viewLogs = (JSONArray) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "userInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
                Context applicationContext = activity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                logView$default(INSTANCE, applicationContext, "ViewUI.popup", result, viewLogs, location, null, 32);
                Logger.instance.d("result(" + result + ") userInfo(" + map + ")");
                ThreadHelper.INSTANCE.runOnUiThread(new ResultDispatchAction(listener, result, map));
                return kotlin.Unit.INSTANCE;
            }
        }
        PopupListener popupListener = new PopupListener();
        Context applicationContext = activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        View.fetchPopup(applicationContext, location, new ThreadedResultListener(popupListener, activity, location));
    }

    // 날짜를 yyyyMMdd 형식의 정수로 만들어 비교 키로 사용
    public final int todayKey(Integer addedDays) {
        // Uses the default time zone and locale, so the day boundary follows the device clock.
        Calendar calendar = Calendar.getInstance();
        if (addedDays != null) {
            // Calendar.add carries over month and year ends, so an offset of 6 near a month end
            // still gives a valid later key.
            calendar.add(Calendar.DATE, addedDays.intValue());
        }
        // MONTH is zero-based, hence the +1. For example, month index 1 with day 9 adds 200 + 9 =
        // 209 to year*10000.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Records the requests the user dismissed so filterVisibleViewRequests can skip them later,
     * then hands the result to the pending wrapper.
     */
    public final void dispatchResult(Context context, Result result, Map<String, String> userInfo,
            List<ViewRequest> ignoredViewRequestList, JSONArray viewLogs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ignoredViewRequestList, "ignoredViewRequestList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewLogs, "viewLogs");
        Logger.instance.d("result(" + result + ") userInfo(" + userInfo + ") ignoredViewRequestList("
                + ignoredViewRequestList + ")");
        // With no dismissed requests, preferences are neither opened nor written.
        if (!ignoredViewRequestList.isEmpty()) {
            AccessToken accessToken = Auth.getAccessToken();
            User user;
            String userId;
            if (accessToken != null && (user = accessToken.getUser()) != null) {
                userId = user.getUserId();
            } else {
                userId = null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.fenvozo.view", Context.MODE_PRIVATE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026in, Context.MODE_PRIVATE)");
            for (ViewRequest request : ignoredViewRequestList) {
                // DoNotShowWeekText stores the key six days ahead, which with the filter's >= test
                // hides the request for seven days counting today. Any other button type stores
                // today's key, which hides the request only for the rest of today.
                int value = BottomCloseButtonType.DoNotShowWeekText
                        == request.getViewConfiguration().getBottomCloseButtonType() ? INSTANCE.todayKey(Integer.valueOf(6))
                        : INSTANCE.todayKey(null);
                Integer sequence = request.getSequence();
                // A request without a sequence is not recorded, so it will be offered again.
                if (sequence != null) {
                    StoveSharedPrefrencesKt.put(sharedPreferences, context, userId + ":" + sequence.intValue(),
                            String.valueOf(value));
                }
            }
        }
        // With no pending wrapper, the result goes to no listener and is only logged above.
        kotlin.jvm.functions.Function3 listener = pendingListener;
        if (listener != null) {
            // Cleared before the call, so the wrapper fires at most once and any listener it
            // registers while running is kept.
            pendingListener = null;
            listener.invoke(result, userInfo, viewLogs);
        }
    }

    /**
     * Fetches gateway data with the fragment's context; CommunityLauncher then opens the url
     * inside this fragment's frame. listener is not null-checked here, and CommunityLauncher
     * checks it before each call.
     */
    public final void showInFragment(Fragment fragment, String url,
            Function2<? super Result, ? super Map<String, String>, kotlin.Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        View view = View.instance;
        Context context = fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        view.fetchGatewayData(context, new CommunityLauncher(listener, url, fragment));
    }
}
