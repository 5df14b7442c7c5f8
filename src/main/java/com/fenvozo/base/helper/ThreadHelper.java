package com.fenvozo.base.helper;

import androidx.annotation.Keep;

import g.b0.b.a;
import g.b0.c.i_2;
import g.v;

import kotlinx.coroutines.e_2;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.z0;

/**
 * Runs an action on a coroutine scope bound to the main, IO or default dispatcher; each call
 * starts a new scope, so launched work is never cancelled by this class.
 */
public final class ThreadHelper {

    public static final ThreadHelper INSTANCE = new ThreadHelper();

    
    private ThreadHelper() {
        // Singleton
    }

    @Keep
    public final void runOnUiThread(a<v> action) {
        i_2.c(action, "action");
        // 3 is the default mask for the launch arguments, leaving context and start mode unset.
        e_2.a(j0.a(z0.c()), null, null, new UiThreadTask(action, null), 3, null);
    }

    @Keep
    public final void runOnIoThread(a<v> action) {
        i_2.c(action, "action");
        e_2.a(j0.a(z0.b()), null, null, new IoThreadTask(action, null), 3, null);
    }

    @Keep
    public final void runOnDefaultThread(a<v> action) {
        i_2.c(action, "action");
        e_2.a(j0.a(z0.a()), null, null, new DefaultThreadTask(action, null), 3, null);
    }
}
