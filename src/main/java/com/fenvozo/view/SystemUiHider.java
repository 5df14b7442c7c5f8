/*
 * Runnable that, when run, puts immersive-sticky flags on the held view, hiding the status and
 * navigation bars while content is laid out as if they were absent.
 */
package com.fenvozo.view;

public final class SystemUiHider implements Runnable {
    public final android.view.View view;

    public SystemUiHider(android.view.View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        android.view.View view = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
        // 시스템 바를 숨기는 몰입 모드 플래그 적용
        view.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
