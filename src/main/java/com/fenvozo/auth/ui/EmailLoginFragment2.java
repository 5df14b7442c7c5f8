/*
 * An email login screen: onCreateView inflates EmailLoginBinding into binding, and
 * onActivityCreated reapplies the cached progress state and wires back, close, sign-up,
 * find-password, both text fields and the login button. The login button is enabled only while
 * both fields hold non-blank text. Every outcome goes to resultCallback as a Result plus a string
 * map, and on success or a flow-wide cancel the screen first pops itself off the back stack.
 * Sign-up fetches terms through TermsOfServiceFetchHandler before EmailUI.register; login calls
 * Email.login and passes failures to OperationUI.handleResult.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.termsofservice.TermsOfService;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.binding.EmailLoginBinding;
import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.util.List;
import java.util.Map;

public final class EmailLoginFragment2 extends Fragment implements CancelableScreen {
    /**
     * Each report checks this for null first, so with no callback the screen still pops but the
     * outcome goes nowhere.
     */
    public Function2<? super Result, ? super Map<String, String>, Unit> resultCallback;
    /**
     * Written by the email text watcher: true when the trimmed text is non-empty.
     */
    public boolean emailValid;
    /**
     * Written by the password text watcher under the same trimmed non-empty rule.
     */
    public boolean passwordValid;
    public EmailLoginBinding binding;
    /**
     * Keeps the view log event to the first onActivityCreated on this instance; it is a field, so
     * a re-created view does not log again.
     */
    public boolean initialized;
    /**
     * Cached overlay visibility, starting as GONE; onActivityCreated reapplies it so a re-created
     * view keeps showing progress while a request is pending.
     */
    public int progressVisibility = View.GONE;

    /**
     * Sets the visibility of the progress view. The value is cached when updateCache is true
     * or bit 2 of mask is set.
     */
    public static void setProgressVisibility(EmailLoginFragment2 fragment, int visibility, boolean updateCache, int mask) {
        // Example: every call here passes updateCache false and mask 2, and 2 & 2 is nonzero, so
        // the cache is always written; with mask 0 it would be written only when updateCache is
        // true.
        if ((mask & 2) != 0 ? true : updateCache) {
            fragment.progressVisibility = visibility;
        }
        // Before onCreateView there is no binding, so only the cache changes and onActivityCreated
        // applies it to the new view.
        EmailLoginBinding binding = fragment.binding;
        if (binding != null) {
            ViewDataBinding progress = binding.progress;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Async callbacks check this to drop results that arrive after the fragment was removed or
     * after its state was saved.
     */
    public static final boolean isDetachedOrSaved(EmailLoginFragment2 fragment) {
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    /**
     * popBackStack throws once the manager has saved state, so in that case, or with no manager,
     * the pop is skipped without any error.
     */
    public static final void popBackStackSafely(EmailLoginFragment2 fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Called after each keystroke in either field; for example, email filled but password blank
     * gives true && false, so the button stays disabled.
     */
    public static final void updateConfirmButton(EmailLoginFragment2 fragment) {
        boolean enabled = fragment.emailValid && fragment.passwordValid;
        EmailLoginBinding binding = fragment.binding;
        if (binding != null) {
            Button loginButton = binding.loginButton;
            if (loginButton != null) {
                loginButton.setEnabled(enabled);
            }
        }
    }

    /**
     * Same steps as the back button: log, pop if allowed, then report the step-level
     * Result.Companion canceled result with an empty map, unlike the close button's
     * EmailUI.canceledResult.
     */
    @Override
    public void onCanceled() {
        addLogEvent("click.settings.connect.email.confirm.cancel");
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
        Function2<? super Result, ? super Map<String, String>, Unit> callback = resultCallback;
        if (callback != null) {
            callback.invoke(Result.Companion.getCanceledResult(), MapsKt.emptyMap());
        }
    }

    /**
     * The message always goes to Logger, but the LogEvent is recorded only when a context exists,
     * so events from a detached fragment are dropped; the other LogEvent fields are null and
     * false.
     */
    public final void addLogEvent(String action) {
        Logger.v("addLogEvent(" + action + ")");
        Context context = getContext();
        if (context != null) {
            Log.add(context, new LogEvent(action, null, null, null, null, null, false));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs binding from onCreateView; this reapplies the cached progress state to the freshly
        // inflated view.
        int visibility = this.progressVisibility;
        EmailLoginBinding progressBinding = this.binding;
        if (progressBinding != null) {
            ViewDataBinding progress = progressBinding.progress;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }
        // requireFragmentManager throws if no manager is associated. With zero or one back stack
        // entries the back button is hidden with INVISIBLE, which keeps its layout space.
        FragmentManager manager = requireFragmentManager();
        if (manager.getBackStackEntryCount() <= 1) {
            EmailLoginBinding backBinding = this.binding;
            if (backBinding != null) {
                Button backButton = backBinding.backButton;
                if (backButton != null) {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        EmailLoginBinding backBinding = this.binding;
        if (backBinding != null) {
            Button backButton = backBinding.backButton;
            if (backButton != null) {
                // The back button reports the step-level cancel from Result.Companion, not the
                // flow-wide EmailUI.canceledResult.
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailLoginFragment2.this.addLogEvent("click.settings.connect.email.confirm.cancel");
                        EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                        Function2<? super Result, ? super Map<String, String>, Unit> callback = EmailLoginFragment2.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(Result.Companion.getCanceledResult(), MapsKt.emptyMap());
                        }
                    }
                });
            }
        }
        EmailLoginBinding closeBinding = this.binding;
        if (closeBinding != null) {
            Button closeButton = closeBinding.closeButton;
            if (closeButton != null) {
                // The close button reports EmailUI.canceledResult, the flow-wide cancel, after
                // popping this screen.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailLoginFragment2.this.addLogEvent("click.settings.connect.email.confirm.close");
                        EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                        Function2<? super Result, ? super Map<String, String>, Unit> callback = EmailLoginFragment2.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(EmailUI.canceledResult, MapsKt.emptyMap());
                        }
                    }
                });
            }
        }
        EmailLoginBinding registerBinding = this.binding;
        if (registerBinding != null) {
            TextView registerText = registerBinding.registerText;
            if (registerText != null) {
                registerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailLoginFragment2.this.addLogEvent("click.settings.connect.email.signup");
                        EmailLoginFragment2 fragment = EmailLoginFragment2.this;

                        // Terms of Service
                        final class RegisterTermsCallback extends Lambda implements Function2 {
                            public RegisterTermsCallback() {
                                super(2);
                            }

                            public final void onResult(Result result, List<TermsOfServiceData> list) {
                                // Checked with areEqual against the success result rather than
                                // with isSuccessful, so a result must equal that value to go on to
                                // registration.
                                if (Intrinsics.areEqual(result, Result.Companion.getSuccessResult())) {
                                    // Handles the registration outcome. On success the
                                    // registration map is forwarded unchanged with the result.
                                    final class RegisterCallback extends Lambda implements Function2 {
                                        public RegisterCallback() {
                                            super(2);
                                        }

                                        @Override
                                        public Object invoke(Object resultArg, Object mapArg) {
                                            Result registerResult = (Result) resultArg;
                                            Map map = (Map) mapArg;
                                            if (Intrinsics.areEqual(registerResult, Result.Companion.getSuccessResult())) {
                                                EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                                                Function2 callback = EmailLoginFragment2.this.resultCallback;
                                                if (callback != null) {
                                                    callback.invoke(registerResult, map);
                                                }
                                            } else {
                                                EmailUI emailUI = EmailUI.INSTANCE;
                                                // EmailUI.canceledResult means the user left the
                                                // whole flow, so this screen also pops and reports a
                                                // flow-wide cancel with the map.
                                                if (!Intrinsics.areEqual(registerResult, EmailUI.canceledResult)) {
                                                    // A step-level cancel brings the user back to this
                                                    // screen, so its view event is logged again and
                                                    // nothing is reported.
                                                    if (registerResult.isCanceled()) {
                                                        EmailLoginFragment2.this.addLogEvent("view.settings.connect.email");
                                                    } else if (Intrinsics.areEqual(registerResult, emailUI.getDoLoginResult())) {
                                                        String email = (String) map.get("email");
                                                        EmailLoginBinding binding = EmailLoginFragment2.this.binding;
                                                        if (binding != null) {
                                                            EditText emailEditText = binding.emailEditText;
                                                            if (emailEditText != null) {
                                                                emailEditText.setText(email);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                                                    Function2 callback = EmailLoginFragment2.this.resultCallback;
                                                    if (callback != null) {
                                                        callback.invoke(EmailUI.canceledResult, map);
                                                    }
                                                }
                                            }
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    // The terms list from the fetch is handed to EmailUI.register
                                    // with this fragment as host.
                                    EmailUI.register(EmailLoginFragment2.this, list, new RegisterCallback());
                                } else {
                                    Result canceledResult = EmailUI.canceledResult;
                                    if (Intrinsics.areEqual(result, canceledResult)) {
                                        EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                                        Function2 callback = EmailLoginFragment2.this.resultCallback;
                                        if (callback != null) {
                                            callback.invoke(canceledResult, MapsKt.emptyMap());
                                        }
                                    } else if (result.isCanceled()) {
                                        EmailLoginFragment2.this.addLogEvent("view.settings.connect.email");
                                    }
                                }
                            }

                            @Override
                            public Object invoke(Object resultArg, Object listArg) {
                                onResult((Result) resultArg, (List) listArg);
                                return Unit.INSTANCE;
                            }
                        }
                        RegisterTermsCallback callback = new RegisterTermsCallback();
                        // Shows progress and caches it (mask 2) before the async fetch;
                        // TermsOfServiceFetchHandler hides it when the fetch answers.
                        EmailLoginFragment2.setProgressVisibility(fragment, View.VISIBLE, false, 2);
                        Context context = fragment.requireContext();
                        TermsOfService.fetchForRegister(context, new TermsOfServiceFetchHandler(fragment, callback));
                    }
                });
            }
        }
        EmailLoginBinding findPasswordBinding = this.binding;
        if (findPasswordBinding != null) {
            TextView findPasswordText = findPasswordBinding.findPasswordText;
            if (findPasswordText != null) {
                findPasswordText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Only a flow-wide cancel closes this screen, forwarding the map from the
                        // find-password step. A step cancel logs the view event again; any other
                        // result leaves the screen as it is and reports nothing.
                        final class FindPasswordCallback extends Lambda implements Function2 {
                            public FindPasswordCallback() {
                                super(2);
                            }

                            @Override
                            public Object invoke(Object resultArg, Object mapArg) {
                                Result result = (Result) resultArg;
                                Map map = (Map) mapArg;
                                Result canceledResult = EmailUI.canceledResult;
                                if (Intrinsics.areEqual(result, canceledResult)) {
                                    EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                                    Function2 callback = EmailLoginFragment2.this.resultCallback;
                                    if (callback != null) {
                                        callback.invoke(canceledResult, map);
                                    }
                                } else if (result.isCanceled()) {
                                    EmailLoginFragment2.this.addLogEvent("view.settings.connect.email");
                                }
                                return Unit.INSTANCE;
                            }
                        }
                        EmailUI.findPassword(EmailLoginFragment2.this, null, new FindPasswordCallback());
                    }
                });
            }
        }
        EmailLoginBinding emailBinding = this.binding;
        if (emailBinding != null) {
            EditText emailEditText = emailBinding.emailEditText;
            if (emailEditText != null) {
                emailEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        EmailLoginFragment2 fragment = EmailLoginFragment2.this;
                        String value;
                        CharSequence trimmed;
                        boolean valid;
                        // Valid only when the trimmed text is non-empty: "   " trims to "" and
                        // stays invalid, while " x " trims to "x" and counts.
                        if (text != null && (value = text.toString()) != null
                                && (trimmed = StringsKt.trim((CharSequence) value).toString()) != null
                                && trimmed.length() > 0) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                        fragment.emailValid = valid;
                        EmailLoginFragment2.updateConfirmButton(EmailLoginFragment2.this);
                    }
                });
            }
        }
        EmailLoginBinding passwordBinding = this.binding;
        if (passwordBinding != null) {
            EditText passwordEditText = passwordBinding.passwordEditText;
            if (passwordEditText != null) {
                passwordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        EmailLoginFragment2 fragment = EmailLoginFragment2.this;
                        String value;
                        CharSequence trimmed;
                        boolean valid;
                        // Same rule as the email field, so a password made only of spaces keeps
                        // the login button disabled.
                        if (text != null && (value = text.toString()) != null
                                && (trimmed = StringsKt.trim((CharSequence) value).toString()) != null
                                && trimmed.length() > 0) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                        fragment.passwordValid = valid;
                        EmailLoginFragment2.updateConfirmButton(EmailLoginFragment2.this);
                    }
                });
            }
        }
        EmailLoginBinding loginBinding = this.binding;
        if (loginBinding != null) {
            Button loginButton = loginBinding.loginButton;
            if (loginButton != null) {
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailLoginFragment2.this.addLogEvent("click.settings.connect.email.confirm");
                        // Progress is shown and cached before the request; LoginCallback hides it
                        // first, whatever the outcome.
                        EmailLoginFragment2.setProgressVisibility(EmailLoginFragment2.this, View.VISIBLE, false, 2);
                        Context context = EmailLoginFragment2.this.requireContext();
                        EmailLoginBinding emailBinding = EmailLoginFragment2.this.binding;
                        Editable passwordText = null;
                        EditText emailEditText;
                        Editable emailText;
                        if (emailBinding != null && (emailEditText = emailBinding.emailEditText) != null) {
                            emailText = emailEditText.getText();
                        } else {
                            emailText = null;
                        }
                        // Both fields are read as typed at click time, without trimming, even
                        // though validity was judged on the trimmed text.
                        String email = String.valueOf(emailText);
                        EmailLoginBinding passwordBinding = EmailLoginFragment2.this.binding;
                        if (passwordBinding != null) {
                            EditText passwordEditText = passwordBinding.passwordEditText;
                            if (passwordEditText != null) {
                                passwordText = passwordEditText.getText();
                            }
                        }
                        final class LoginCallback extends Lambda implements Function2 {
                            public LoginCallback() {
                                super(2);
                            }

                            @Override
                            public Object invoke(Object resultArg, Object mapArg) {
                                Result result = (Result) resultArg;
                                Map map = (Map) mapArg;
                                // The overlay is hidden before the attach check, so the cached
                                // state is reset even when the result is dropped.
                                EmailLoginFragment2.setProgressVisibility(EmailLoginFragment2.this, View.GONE, false, 2);
                                // A result that arrives after the fragment was removed or saved
                                // its state is logged and dropped: no pop and no callback.
                                if (EmailLoginFragment2.isDetachedOrSaved(EmailLoginFragment2.this)) {
                                    Logger.w("isFragmentNotAdded");
                                } else if (result.isSuccessful()) {
                                    EmailLoginFragment2.popBackStackSafely(EmailLoginFragment2.this);
                                    Function2 callback = EmailLoginFragment2.this.resultCallback;
                                    if (callback != null) {
                                        // Reports Result.Companion's success result, not the
                                        // instance Email.login returned, together with the login
                                        // map.
                                        callback.invoke(Result.Companion.getSuccessResult(), map);
                                    }
                                } else {
                                    // On failure the screen stays open; the result goes to
                                    // OperationUI.handleResult with IgnoreResultHandler.instance
                                    // as the follow-up, so this path never reaches resultCallback.
                                    OperationUI.handleResult(EmailLoginFragment2.this, result, IgnoreResultHandler.instance);
                                }
                                return Unit.INSTANCE;
                            }
                        }
                        Email.login(context, email, String.valueOf(passwordText), new LoginCallback());
                    }
                });
            }
        }
        // Logs the view event once per instance, on the first onActivityCreated.
        if (!this.initialized) {
            this.initialized = true;
            addLogEvent("view.settings.connect.email");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the new orientation to OrientationHelper.applyLocale, then detaches and
        // reattaches this fragment in one transaction to rebuild its view. commitAllowingStateLoss
        // lets the commit go ahead even after state is saved. progressVisibility and initialized
        // are fields, so progress reappears and no extra view event is logged.
        super.onConfigurationChanged(newConfig);
        OrientationHelper orientationHelper = OrientationHelper.instance;
        Context context = requireContext();
        orientationHelper.applyLocale(context, newConfig.orientation);
        // Re-create UI
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                FragmentTransaction detached = transaction.detach(this);
                if (detached != null) {
                    FragmentTransaction attached = detached.attach(this);
                    if (attached != null) {
                        attached.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself; the
        // kept binding is what onActivityCreated and every listener read.
        EmailLoginBinding inflated = EmailLoginBinding.inflate(inflater, container, false);
        binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        return root;
    }
}
