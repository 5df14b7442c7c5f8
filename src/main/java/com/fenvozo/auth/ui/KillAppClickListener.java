/*
 * Click listener that ends the app by killing its own process.
 */
package com.fenvozo.auth.ui;

import android.os.Process;
import android.view.View;

public final class KillAppClickListener implements View.OnClickListener {

	public static final KillAppClickListener instance = new KillAppClickListener();

	@Override
	public final void onClick(View view) {
		Process.killProcess(Process.myPid());
	}
}
