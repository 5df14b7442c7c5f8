/*
 * Runnable that, when run, sets the stored view's system UI flags to hide the status and
 * navigation bars and lay content out full screen behind them; the sticky immersive flag makes
 * bars swiped into view hide again.
 */
package com.fenvozo.auth.ui;

import android.view.View;

public final class ImmersiveModeRunnable implements Runnable {
    public final View view;

    public ImmersiveModeRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
