package com.fenvozo.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.result.Result;

public final class AuthEnvironmentCheck extends g.b0.c.j implements g.b0.b.a {
    public final g.b0.b.l $callback;
    public final Context $context;
    public final Activity $activity;

    public AuthEnvironmentCheck(g.b0.b.l $callback, Context $context, Activity $activity) {
        super(0);
        this.$callback = $callback;
        this.$context = $context;
        this.$activity = $activity;
    }

    @Override
    public Object b() {
        try {
            // Test mode skips the manifest check and reports success at once.
            if (Auth.isTestMode) {
                this.$callback.invoke(Result.Companion.getSuccessResult());
            } else {
                Context context = this.$context;
                g.b0.c.i_2.b(context, "context");
                // Requires metadata flags; without GET_META_DATA the bundle would be empty. An
                // unknown package name throws, rethrown below.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                g.b0.c.i_2.b(applicationInfo, "context.packageManager.g…ageManager.GET_META_DATA)");
                Bundle bundle = applicationInfo.metaData;
                // The bundle itself may be null when the manifest declares no metadata.
                String stringExtra = bundle != null ? bundle.getString("com.fenvozo.environment") : null;
                // A missing environment value is reported as an error result instead of throwing.
                if (stringExtra == null) {
                    this.$callback.invoke(Auth.errorResult(Auth.instance, "set meta-data 'com.fenvozo.environment' in AndroidManifest.xml"));
                } else {
                    g.b0.c.i_2.c(stringExtra, "<set-?>");

                    Constants constants = Constants.INSTANCE;
                    Context context2 = this.$context;
                    g.b0.c.i_2.b(context2, "context");
                    Context context3 = this.$context;
                    g.b0.c.i_2.b(context3, "context");
                    String packageName = context3.getPackageName();
                    g.b0.c.i_2.b(packageName, "context.packageName");
                    // Initialisation finishes asynchronously; the callback is reached through the
                    // init callback, not here.
                    constants.init(context2, packageName, stringExtra, new EnvironmentInitCallback(this));
                }
            }
            return g.v.a;
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged so checked package-manager exceptions escape
            // without being declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
