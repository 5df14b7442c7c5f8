/*
 * Tracks the whole app leaving and returning to the foreground, using activity lifecycle events
 * and Auth's shared static state. On a stop that leaves the app out of the foreground, it sets
 * Auth.isInBackground, cancels the heartbeat job and logs a deactivate event. The next start of
 * any activity sees the flag, clears it, logs activate and heartbeat events and restarts the
 * heartbeat. The flag keeps switches between activities inside the app from logging these events
 * again.
 */
package com.fenvozo.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import kotlinx.coroutines.Job;

public final class AuthLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * This context is used for every foreground check and log call, rather than the activity
     * passed to each callback.
     */
    public final Context context;

    @Override
    public void onActivityStopped(Activity activity) {
        Auth auth = Auth.INSTANCE;
        Context context = this.context;
        // Checked on every stop, because one activity stopping while another is shown must not
        // count as backgrounding.
        boolean inForeground = auth.isAppInForeground(context);
        if (!inForeground) {
            Auth.isInBackground = true;
            auth.getClass();
            Job job = Auth.heartbeatJob;
            // Nulled after cancelling, so a second stop finds nothing to cancel and a later start
            // begins a fresh heartbeat.
            if (job != null) {
                job.cancel(null);
                Auth.heartbeatJob = null;
            }
            Context deactivateContext = this.context;
            auth.addLog(
                deactivateContext,
                "deactivate",
                null,
                null,
                null,
                true,
                null,
                null
            );
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Auth auth = Auth.INSTANCE;
        // Only a start after a recorded background logs anything; ordinary starts while in the
        // foreground do nothing.
        if (Auth.isInBackground) {
            Auth.isInBackground = false;
            Context context = this.context;
            auth.addLog(
                context,
                "activate",
                null,
                null,
                null,
                false,
                null,
                null
            );
            Context heartbeatContext = this.context;
            auth.addLog(
                heartbeatContext,
                "heartbeat",
                null,
                null,
                null,
                true,
                null,
                null
            );
            Context heartbeatContext2 = this.context;
            // The heartbeat is restarted only here, after the activate and heartbeat events have
            // been logged.
            auth.startHeartbeat(heartbeatContext2);
        }
    }

    public AuthLifecycleCallbacks(Context context) {
        this.context = context;
    }
}
