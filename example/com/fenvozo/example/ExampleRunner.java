/*
 * Runs ExampleActivity under Robolectric against a StandInServer and prints what the activity and
 * the SDK's login screen show. It first sets up the device state the SDK expects, then builds the
 * activity with the server's url. The test thread then polls: idling the main looper runs
 * callbacks the SDK has posted, and the loop ends on the activity's volatile flags, a started
 * activity or a timeout. If a screen was started, it is built from that intent, and describe
 * collects its visible text.
 */
package com.fenvozo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
        // Started first because its url goes into the intent.
        StandInServer server = new StandInServer();
        // What the device and Android do before a game starts: an ANDROID_ID, the SDK's providers.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Robolectric creates and attaches the provider here, running its onCreate as Android
        // would at app start.
        Robolectric.setupContentProvider(NetworkInitializer.class);
        // ExampleActivity stores this url as constants_url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtra("server", server.url());
        // setup runs create, start and resume, so Auth.initialize has already been called when
        // this returns.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        // A thirty-second cap, so a stalled flow still prints its output and stops the server.
        long end = System.currentTimeMillis() + 30000;
        Intent screen = null;
        while (!activity.done && screen == null && System.currentTimeMillis() < end) {
            // Runs the tasks waiting on the main looper, which is where the SDK's posted callbacks
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity also removes the intent from Robolectric's queue, so each
            // started activity is seen once.
            screen = activity.loginStarted ? shadowOf(activity).getNextStartedActivity() : null;
            // Gives background threads time to work between looper passes.
            Thread.sleep(10);
        }
        System.out.println("\n===== ExampleActivity shows =====\n" + activity.text.getText() + "=================================\n");
        // Null when initialization failed, when the login finished without starting a screen, or
        // when time ran out.
        if (screen != null) {
            // The screen the SDK started (AuthUiActivity), as Android would open it.
            Activity login = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
            StringBuilder shown = new StringBuilder();
            describe(login.getWindow().getDecorView(), shown);
            System.out.println("===== The SDK's login screen shows =====\n" + shown + "========================================\n");
        }
        // Also reached after a timeout; an exception thrown earlier skips it.
        server.stop();
    }

    /** The text of each visible text view, button and text field (its hint when empty). */
    private static void describe(View view, StringBuilder out) {
        // A view that is gone or invisible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText are TextView subclasses, so they take this branch and get their
        // prefix; a plain TextView gets no prefix.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty field still shows what it asks for;
            // with neither, nothing is written.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(view instanceof EditText ? "[field] " : view instanceof Button ? "[button] " : "").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited depth first in layout order, which sets the order of the
            // printed lines.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
