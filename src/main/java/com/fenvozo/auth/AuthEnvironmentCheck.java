/*
 * Reads the app's environment name from manifest meta-data, records it and starts the shared
 * constants setup, reporting the outcome to a Result callback. In test mode it skips all of that
 * and reports success at once. A missing key produces a configuration error instead of any setup.
 * Any throwable, including the checked exception that the package manager lookup can throw, is
 * rethrown unchanged through sneakyThrow.
 */
package com.fenvozo.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.result.Result;

public final class AuthEnvironmentCheck extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1<? super Result, kotlin.Unit> callback;
    public final Context context;
    public final Activity activity;

    public AuthEnvironmentCheck(kotlin.jvm.functions.Function1<? super Result, kotlin.Unit> callback, Context context, Activity activity) {
        super(0);
        this.callback = callback;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke() {
        try {
            // Test mode skips the manifest lookup entirely, so on this path neither Environment
            // nor Constants is touched.
            if (Auth.isTestMode) {
                this.callback.invoke(Result.Companion.getSuccessResult());
            } else {
                Context context = this.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                // GET_META_DATA is needed for the metaData bundle to be filled; without it the
                // bundle is null and the configuration error would be reported.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.packageManager.g…ageManager.GET_META_DATA)");
                Bundle bundle = applicationInfo.metaData;
                // Two cases yield null here: the app has no meta-data at all, or the bundle lacks
                // this key. Both go to the error branch.
                String environment = bundle != null ? bundle.getString("com.fenvozo.environment") : null;
                if (environment == null) {
                    this.callback.invoke(Auth.INSTANCE.authConfigurationError("set meta-data 'com.fenvozo.environment' in AndroidManifest.xml"));
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(environment, "<set-?>");
                    // The environment is stored before Constants.init starts, and the same string
                    // is also passed to init directly.
                    Environment.setEnvironment(environment);

                    Constants constants = Constants.INSTANCE;
                    Context context2 = this.context;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
                    Context context3 = this.context;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "context");
                    String packageName = context3.getPackageName();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                    // This branch does not invoke callback itself; it hands this object to
                    // EnvironmentInitCallback, which can reach callback through it.
                    constants.init(context2, packageName, environment, new EnvironmentInitCallback(this));
                }
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow throws before it can return, so this outer throw only lets the method
            // type-check.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
