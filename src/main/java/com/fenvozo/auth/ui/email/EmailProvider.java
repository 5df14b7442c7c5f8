/*
 * Email login provider identified by code "SM" and type 1. It holds a string map that starts empty
 * and can be replaced through setMap. login answers immediately with a success result and the
 * stored map when the map holds entries. Otherwise it opens the email login UI and routes its
 * outcome to the listener through MapListener.
 */
package com.fenvozo.auth.ui.email;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import android.app.Activity;

import androidx.annotation.Keep;

import com.fenvozo.auth.Provider;
import com.fenvozo.base.result.Result;


import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class EmailProvider implements Provider {
    @Keep
    private Map<String, String> map;

    @Override
    public Map<String, String> getMap() {
        return this.map;
    }

    @Override
    @Keep
    @NotNull
    public String getProviderCode() {
        return "SM";
    }

    @Override
    @Keep
    public int getProviderType() {
        return 1;
    }

    @Override
    @Keep
    public void login(@NotNull Activity activity,
                      @NotNull Function2<? super Result, ? super Map<String, String>, Unit> listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Stored data is handed back directly without showing the login screen
        if (!this.getMap().isEmpty()) {
            listener.invoke(Result.Companion.getSuccessResult(), this.getMap());
        } else {
            // MapListener null-checks the UI's result and map before passing them to the caller's
            // listener.
            EmailUI.login(activity, new MapListener(listener));
        }
    }

    public EmailProvider() {
        this.map = MapsKt.emptyMap();
    }

    @Override
    public void setMap(@NotNull Map<String, String> map) {
        // A null map is rejected here, which keeps the non-null promise login relies on.
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.map = map;
    }
}
