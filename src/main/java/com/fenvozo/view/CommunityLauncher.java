/*
 * Turns the outcome of a gateway data fetch into an in-place web view. On success it builds a
 * StoveWebViewFragment for the stored url, using the received map as its cookies, and adds it over
 * the given fragment's container on the back stack. When that web view closes, its callback pops
 * the back stack and reports success with the returned user info to the listener. On failure the
 * listener gets the failure result and an empty map. ViewUI.showInFragment creates this object and
 * hands it to View.fetchGatewayData.
 */
package com.fenvozo.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class CommunityLauncher extends kotlin.jvm.internal.Lambda implements Function2 {
    /**
     * May be null; the failure path and the close callback both check it before calling.
     */
    public final Function2 listener;
    public final String url;
    public final Fragment fragment;

    public CommunityLauncher(Function2 listener, String url, Fragment fragment) {
        super(2);
        this.listener = listener;
        this.url = url;
        this.fragment = fragment;
    }

    // 처리한 후 결과에 따라 listener에 전달
    public final void onResult(Result result, Map<String, String> map) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");
        if (result.isSuccessful()) { // 성공하면 StoveWebViewFragment 생성 후 속성 설정, FragmentManager로 add, addToBackStack, commit
            StoveWebViewFragment webViewFragment = new StoveWebViewFragment(); // 웹뷰를 불러와 주는 스토브 웹뷰
            String fragmentUrl = this.url;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentUrl, "<set-?>");
            webViewFragment.url = fragmentUrl;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "<set-?>");
            webViewFragment.cookies = map;
            ViewConfiguration configuration = ViewConfigRepository.instance.loadConfiguration("community_view_config");
            if (configuration == null) { // 뷰 설정값이 없다면 기본값으로
                configuration = new ViewConfiguration(DisplayType.Partial, BottomCloseButtonType.None, false, true, new Navigation(), TopCloseButtonType.Template1, null);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configuration, "<set-?>");
            webViewFragment.viewConfiguration = configuration;
            final class CloseCallback extends kotlin.jvm.internal.Lambda implements Function2 { //커뮤니티 웹뷰 종료 시 작동하는 콜백
                public CloseCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object closed, Object userInfoObject) {
                    ((Boolean) closed).booleanValue();
                    Map userInfo = (Map) userInfoObject;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userInfo, "userInfo");
                    // getFragmentManager gives null once the host fragment is detached; nothing is
                    // popped then, but the listener is still notified.
                    FragmentManager fragmentManager = CommunityLauncher.this.fragment.getFragmentManager(); // 전달받은 프래그먼트의 FragmentManager를 가져옴
                    if (fragmentManager != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
                        // Popping after the state is saved throws IllegalStateException, so the
                        // pop is skipped in that case and the web view fragment stays on the
                        // stack.
                        if (!fragmentManager.isStateSaved()) {
                            fragmentManager.popBackStack();
                        }
                    }
                    Function2 resultListener = CommunityLauncher.this.listener;
                    if (resultListener != null) {
                        // A close always reports the success result, whatever Boolean the web view
                        // passed.
                        resultListener.invoke(Result.Companion.getSuccessResult(), userInfo);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            }

            webViewFragment.resultCallback = new CloseCallback();
            // The tag is the class's simple name, a colon and the url's hashCode, so repeated
            // launches of one url share a tag. requireFragmentManager throws if the host is not
            // attached. addToBackStack(null) is what lets the close callback's popBackStack remove
            // this fragment.
            this.fragment.requireFragmentManager().beginTransaction().add(ViewIds.frame, webViewFragment, StoveWebViewFragment.class.getSimpleName() + ":" + this.url.hashCode()) // 전달받은 Fragment에서 frame을 id로 갖는 뷰 안에 불러온 Fragment 삽입
                    .addToBackStack(null).commit();
            return;
        }
        Function2 failureListener = this.listener;
        if (failureListener != null) {
            // The failure result is passed on unchanged, but any map that came with it is replaced
            // by an empty map.
            failureListener.invoke(result, kotlin.collections.MapsKt.emptyMap());
        }
    }

    // invoke는 onResult로 위임
    @Override
    public Object invoke(Object result, Object map) {
        // Throws ClassCastException if the arguments are not a Result and a Map.
        onResult((Result) result, (Map) map);
        return kotlin.Unit.INSTANCE;
    }
}
