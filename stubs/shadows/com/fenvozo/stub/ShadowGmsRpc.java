/*
 * Stand-in for Firebase's token service, which can't be reached here: a Robolectric shadow over the
 * one call of the real firebase-messaging library that asks the service for a registration token
 * (GmsRpc.getToken / deleteToken; everything around it, FirebaseMessaging's token store included,
 * stays real). It makes a token for the app install (its Firebase installation id) and hands out
 * the same one until it is deleted. With no network the service can't be reached, as on a device.
 * Installed for the tests by src/test/resources/robolectric.properties.
 */
package com.fenvozo.stub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "com.google.firebase.messaging.GmsRpc", isInAndroidSdk = false)
public class ShadowGmsRpc {
    /** The token of each installation id, until it is deleted. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    @Implementation
    protected Task<String> getToken(String installationId) {
        if (!online()) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        // The token is built here from the installation id and a random part, not issued by
        // Firebase's service, and it is kept only in this process.
        return Tasks.forResult(tokens.computeIfAbsent(installationId,
                id -> id + ":" + UUID.randomUUID().toString().replace("-", "")));
    }

    @Implementation
    protected Task<?> deleteToken(String installationId) {
        if (!online()) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        tokens.remove(installationId);
        return Tasks.forResult(null);
    }

    private static boolean online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Resetter
    public static void reset() {
        tokens.clear();
    }
}
