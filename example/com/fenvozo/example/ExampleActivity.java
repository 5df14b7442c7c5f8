/*
 * Points the SDK at the server named by the intent's "server" extra, initializes the SDK, starts
 * its login flow on success, and appends each result to one TextView. The server goes in as
 * constants_url inside a JSON string, written encrypted to the SDK's constants preferences before
 * Auth.initialize is called. ExampleRunner polls from its own thread and reads the volatile flags
 * done and loginStarted to learn that the flow ended or that a login screen may have been started.
 */
package com.fenvozo.example;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvozo.auth.Auth;
import com.fenvozo.auth.ui.AuthUI;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A game's part and no more: it points the SDK at the server it is given (the cached config's
 * constants_url), initializes the SDK, starts the SDK's login screens and shows what comes back.
 */
public class ExampleActivity extends Activity {
    public TextView text;
    /**
     * Set when initialization fails or when the login flow reports back; ExampleRunner reads it to
     * stop waiting.
     */
    public volatile boolean done;
    /**
     * Set only after AuthUI.login has returned, so any activity started after this flag is the
     * SDK's screen.
     */
    public volatile boolean loginStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        setContentView(text);
        SharedPreferences prefs = getSharedPreferences("com.fenvozo.base.constants", MODE_PRIVATE);
        try {
            // Android's JSONObject.put drops a null value, so without a "server" extra the stored
            // config is an empty object.
            String config = new JSONObject().put("constants_url", getIntent().getStringExtra("server")).toString();
            StoveSharedPrefrencesKt.put(prefs, this, "constants", config);
        } catch (JSONException e) {
            // Rethrown unchecked because onCreate can't declare JSONException; the activity then
            // fails to start.
            throw new IllegalStateException(e);
        }
        // Each callback returns Unit.INSTANCE because Java is implementing a Kotlin function type
        // here.
        Auth.initialize(this, result -> {
            show("initialize: " + result);
            if (!result.isSuccessful()) {
                done = true;
                return Unit.INSTANCE;
            }
            // The SDK's sign-in screen (or its one-click screen for a saved login) takes it from here.
            AuthUI.login(this, (loginResult, token) -> {
                show("login: " + loginResult + "\naccess token: " + token);
                done = true;
                return Unit.INSTANCE;
            });
            loginStarted = true;
            return Unit.INSTANCE;
        });
    }

    private void show(String line) {
        text.append(line + "\n");
    }
}
