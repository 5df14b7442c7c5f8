package com.fenvozo.auth;

import android.app.Activity;

import androidx.annotation.Keep;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Keep
public interface Provider {
    String PasswordKey = "password";

    String TokenKey = "token";

    String UserIdKey = "user_id";

    @Keep
    void login(Activity activity, Function2<? super Result, ? super Map<String, String>, Unit> callback);

    int getProviderType();

    String getProviderCode();

    Map<String, String> getMap();

    void setMap(Map<String, String> map);

    Companion companion = Companion.$$INSTANCE;

    @Keep
    final class Companion {
        private Companion() { }

        @Keep
        public static final String PasswordKey = "password";

        @Keep
        public static final String UserIdKey = "user_id";

        @Keep
        public static final String TokenKey = "token";

        public static final Companion $$INSTANCE = new Companion();
    }
}
