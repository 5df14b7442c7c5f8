package com.fenvozo.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvozo.base.result.Result;

import g.b0.b.p;

import java.util.Map;

public final class CommunityLauncher extends g.b0.c.j implements p {
    public final p listener;
    public final String url;
    public final Fragment fragment;

    public CommunityLauncher(p listener, String url, Fragment fragment) {
        super(2);
        this.listener = listener;
        this.url = url;
        this.fragment = fragment;
    }

    // 처리한 후 결과에 따라 listener에 전달
    public final void onResult(Result result, Map<String, String> map) {
        g.b0.c.i_2.c(result, "result");
        g.b0.c.i_2.c(map, "map");
        // On failure no fragment is added and the listener receives the failing result with an
        // empty map.
        if (result.isSuccessful()) { // 성공하면 StoveWebViewFragment 생성 후 속성 설정, FragmentManager로 add, addToBackStack, commit
            StoveWebViewFragment webViewFragment = new StoveWebViewFragment(); // 웹뷰를 불러와 주는 스토브 웹뷰
            String fragmentUrl = this.url;
            g.b0.c.i_2.c(fragmentUrl, "<set-?>");
            webViewFragment.url = fragmentUrl;
            g.b0.c.i_2.c(map, "<set-?>");
            // The map given with a successful result is used as the web view's cookies.
            webViewFragment.cookies = map;
            ViewConfiguration configuration = ViewConfigRepository.instance.loadConfiguration("community_view_config");
            if (configuration == null) { // 뷰 설정값이 없다면 기본값으로
                // The community default differs from the coupon default: its fourth flag is true.
                configuration = new ViewConfiguration(null, null, false, true, null, null, null, 115, null);
            }
            g.b0.c.i_2.c(configuration, "<set-?>");
            webViewFragment.viewConfiguration = configuration;
            final class CloseCallback extends g.b0.c.j implements p { //커뮤니티 웹뷰 종료 시 작동하는 콜백
                public CloseCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object closed, Object userInfoObject) {
                    ((Boolean) closed).booleanValue();
                    Map userInfo = (Map) userInfoObject;
                    g.b0.c.i_2.c(userInfo, "userInfo");
                    // The fragment manager is read again at close time because the host fragment
                    // may have been detached since launch.
                    FragmentManager fragmentManager = CommunityLauncher.this.fragment.getFragmentManager(); // 전달받은 프래그먼트의 FragmentManager를 가져옴
                    if (fragmentManager != null) {
                        g.b0.c.i_2.b(fragmentManager, "it");
                        // Popping after the state has been saved would throw, so in that case the
                        // web view is left on the back stack.
                        if (!fragmentManager.isStateSaved()) {
                            fragmentManager.popBackStack();
                        }
                    }
                    p resultListener = CommunityLauncher.this.listener;
                    if (resultListener != null) {
                        // Closing always reports success, whatever the closed flag holds.
                        resultListener.invoke(Result.Companion.getSuccessResult(), userInfo);
                    }
                    return g.v.a;
                }
            }

            webViewFragment.resultCallback = new CloseCallback();
            // The tag contains the URL hash, so each URL gets its own tag. The container with the
            // id ViewIds.frame must exist in the host's layout.
            this.fragment.requireFragmentManager().beginTransaction().add(ViewIds.frame, webViewFragment, StoveWebViewFragment.class.getSimpleName() + ":" + this.url.hashCode()) // 전달받은 Fragment에서 frame을 id로 갖는 뷰 안에 불러온 Fragment 삽입
                    .addToBackStack(null).commit();
            return;
        }
        p failureListener = this.listener;
        if (failureListener != null) {
            failureListener.invoke(result, g.w.a0.a());
        }
    }

    // invoke는 onResult로 위임
    @Override
    public Object invoke(Object result, Object map) {
        onResult((Result) result, (Map) map);
        return g.v.a;
    }
}
