/*
 * Shared click handler, used through one static instance, that ends the app by killing its own
 * process.
 */
package com.fenvozo.auth.ui;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {

    public static final ExitClickListener instance = new ExitClickListener();

    @Override
    public final void onClick(View v) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
