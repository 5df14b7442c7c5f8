package com.fenvozo.example;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fenvozo.base.network.NetworkInitializer;
import com.fenvozo.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs ExampleActivity under Robolectric (the Android host here) against the stand-in server and
 * prints what it shows: mvn -B -ntp test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        // What the device and Android do before a game starts: an ANDROID_ID, the SDK's providers.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Robolectric.setupContentProvider(NetworkInitializer.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtra("server", server.url());
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 30000;
        while (!activity.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("\n===== ExampleActivity shows =====\n" + activity.text.getText() + "=================================\n");
        server.stop();
    }
}
