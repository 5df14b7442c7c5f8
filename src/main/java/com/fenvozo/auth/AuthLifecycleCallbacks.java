package com.fenvozo.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import kotlinx.coroutines.Job;

public final class AuthLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Context context;

    @Override
    public void onActivityStopped(Activity activity) {
        Auth auth = Auth.instance;
        Context context = this.context;
        boolean enabled = Auth.isAppForeground(auth, context);
        if (!enabled) {
            Auth.isInBackground = true;
            auth.getClass();
            Job job = Auth.heartbeatJob;
            if (job != null) {
                Job.DefaultImpls.cancel$default(job, null, 1, null);
                Auth.heartbeatJob = null;
            }
            Context deactivateContext = this.context;
            Auth.sendEvent(
                auth,
                deactivateContext,
                "deactivate",
                null,
                null,
                null,
                true,
                null,
                null,
                220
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
        Auth auth = Auth.instance;
        if (Auth.isInBackground) {
            Auth.isInBackground = false;
            Context context = this.context;
            Auth.sendEvent(
                auth,
                context,
                "activate",
                null,
                null,
                null,
                false,
                null,
                null,
                252
            );
            Context heartbeatContext = this.context;
            Auth.sendEvent(
                auth,
                heartbeatContext,
                "heartbeat",
                null,
                null,
                null,
                true,
                null,
                null,
                220
            );
            Context heartbeatContext2 = this.context;
            Auth.startHeartbeat(auth, heartbeatContext2);
        }
    }

    public AuthLifecycleCallbacks(Context context) {
        this.context = context;
    }
}
