/*
 * Runs an e-mail sign-up screen in which three text watchers keep per-field flags, and the sign-up
 * button is enabled only when the address matches EmailUI.emailPattern, both password fields hold
 * non-blank text and the two passwords are equal. Clicking sign-up shows the progress overlay and
 * calls Email.register with the stored terms-of-service list. The registration callback hides the
 * overlay, then pops the screen and reports success, offers an alert for error 10124, or hands
 * other errors to OperationUI. Back, close and onCanceled all pop the back stack and report a
 * canceled result with an empty map. viewVisibility keeps the overlay state across view
 * recreation.
 */
package com.fenvozo.auth.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.binding.EmailRegisterBinding;
import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.util.List;
import java.util.Map;

public final class EmailRegisterFragment extends Fragment implements CancelableScreen {
    /**
     * Set in onCreateView; every use is null-checked because it is read from listeners and static
     * helpers that may run without a view.
     */
    public EmailRegisterBinding binding;
    /**
     * Receives the outcome and a map: cancel paths send an empty map, and success forwards the map
     * delivered by Email.register. While it is null, outcomes are dropped.
     */
    public Function2<? super Result, ? super Map<String, String>, Unit> resultCallback;
    /**
     * Last overlay visibility requested through setViewVisibility, starting GONE;
     * onActivityCreated reapplies it so a recreated view, for example after the detach/attach in
     * onConfigurationChanged, shows the same state.
     */
    public int viewVisibility = View.GONE;
    /**
     * Passed unchanged to Email.register; it starts as an empty list, so registration sends no
     * terms unless a caller assigns one.
     */
    public List<TermsOfServiceData> termsOfService;
    /**
     * The three flags are written by the text watchers and read together by
     * updateSignupButtonEnabledState.
     */
    public boolean emailValid;
    public boolean passwordFilled;
    public boolean confirmPasswordFilled;
    /**
     * Guards the view.signup.email event so it is logged once per fragment instance, even when
     * onActivityCreated runs again.
     */
    public boolean viewLogged;

    public EmailRegisterFragment() {
        super();
        this.termsOfService = CollectionsKt.emptyList();
    }

    /**
     * True once the fragment is detached or has saved its state, when popping or showing a dialog
     * through it is not allowed.
     */
    public static final boolean isFragmentUnavailable(EmailRegisterFragment fragment) {
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    /**
     * Writes a verbose log line, then records a LogEvent only when a context is attached; a
     * detached fragment skips the record.
     */
    public final void logEvent(String event) {
        Logger.v("addLogEvent(" + event + ')');
        Context context = this.getContext();
        if (context != null) {
            Log.add(context, new LogEvent(event, null, null, null, null, null, false));
        }
    }

    /**
     * popBackStack after the manager has saved its state throws IllegalStateException, so the pop
     * is skipped in that case and when there is no manager.
     */
    public static final void popBackStackSafely(EmailRegisterFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Recomputes the sign-up button from the three flags and the live field text. Example: with a
     * valid address and passwords 'abc' and 'abd', the result is false because the strings differ.
     * With any flag unset, the result is false without reading the fields.
     */
    public static final void updateSignupButtonEnabledState(EmailRegisterFragment fragment) {
        boolean enabled;
        if (fragment.emailValid && fragment.passwordFilled && fragment.confirmPasswordFilled) {
            EmailRegisterBinding binding = fragment.binding;
            Editable confirmText = null;
            EditText passwordEditText;
            Editable passwordText;
            if (binding != null && (passwordEditText = binding.passwordEditText) != null) {
                passwordText = passwordEditText.getText();
            } else {
                passwordText = null;
            }
            // String.valueOf yields the text "null" for a missing field instead of throwing.
            String password = String.valueOf(passwordText);
            EmailRegisterBinding confirmBinding = fragment.binding;
            if (confirmBinding != null) {
                EditText confirmEditText = confirmBinding.passwordConfirmEditText;
                if (confirmEditText != null) {
                    confirmText = confirmEditText.getText();
                }
            }
            // The comparison is exact: unlike the filled flags, surrounding spaces count, so 'abc
            // ' and 'abc' do not match.
            enabled = password.equals(String.valueOf(confirmText));
        } else {
            enabled = false;
        }

        // The computed state is applied even when false, so editing a field back to invalid
        // disables the button again.
        EmailRegisterBinding binding = fragment.binding;
        if (binding != null) {
            Button confirmButton = binding.registerConfirmButton;
            if (confirmButton != null) {
                confirmButton.setEnabled(enabled);
            }
        }
    }

    /**
     * Entry point through CancelableScreen; it logs the same event as the back button and reports
     * Result.Companion's canceled result with an empty map.
     */
    @Override
    public void onCanceled() {
        this.logEvent("click.signup.email.signup.cancel");
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager != null) {
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
        // The callback runs after the pop request, and only if one was set.
        Function2<? super Result, ? super Map<String, String>, Unit> callback = this.resultCallback;
        if (callback != null) {
            callback.invoke(Result.Companion.getCanceledResult(), MapsKt.emptyMap());
        }
    }

    /**
     * Wires the view each time it is created: restores the overlay visibility, hides back on a
     * root screen, and attaches click and text listeners to the freshly inflated binding.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the overlay to the last stored state. For example, it stays VISIBLE when a
        // registration request is still outstanding across a reattach.
        int visibility = this.viewVisibility;
        EmailRegisterBinding binding = this.binding;
        if (binding != null) {
            ViewDataBinding progress = binding.progress;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }

        // With at most one back-stack entry there is no earlier entry in this manager to return
        // to, so back is hidden; INVISIBLE keeps its layout space, unlike GONE.
        FragmentManager manager = this.requireFragmentManager();
        if (manager.getBackStackEntryCount() <= 1) {
            binding = this.binding;
            if (binding != null) {
                Button backButton = binding.backButton;
                if (backButton != null) {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        binding = this.binding;
        if (binding != null) {
            Button backButton = binding.backButton;
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        EmailRegisterFragment.this.logEvent("click.signup.email.signup.cancel");
                        EmailRegisterFragment.popBackStackSafely(EmailRegisterFragment.this);
                        Function2<? super Result, ? super Map<String, String>, Unit> callback = EmailRegisterFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(Result.Companion.getCanceledResult(), MapsKt.emptyMap());
                        }
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            Button closeButton = binding.closeButton;
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        EmailRegisterFragment.this.logEvent("click.signup.email.signup.close");
                        EmailRegisterFragment.popBackStackSafely(EmailRegisterFragment.this);
                        Function2<? super Result, ? super Map<String, String>, Unit> callback = EmailRegisterFragment.this.resultCallback;
                        if (callback != null) {
                            // Close reports EmailUI.canceledResult rather than the
                            // Result.Companion canceled result sent by back and onCanceled, so a
                            // receiver can tell close apart.
                            callback.invoke(EmailUI.canceledResult, MapsKt.emptyMap());
                        }
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            EditText emailEditText = binding.emailEditText;
            if (emailEditText != null) {
                emailEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        // Validity is recomputed from the whole text on every change, and
                        // String.valueOf keeps a null sequence from throwing.
                        EmailRegisterFragment.this.emailValid = EmailUI.emailPattern.matcher(String.valueOf(sequence)).matches();
                        EmailRegisterFragment.updateSignupButtonEnabledState(EmailRegisterFragment.this);
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            EditText passwordEditText = binding.passwordEditText;
            if (passwordEditText != null) {
                passwordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        boolean filled;
                        // Whitespace-only input counts as empty: trimming '   ' leaves length 0,
                        // so the flag becomes false.
                        if (sequence != null && StringsKt.trim((CharSequence) sequence.toString()).toString().length() > 0) {
                            filled = true;
                        } else {
                            filled = false;
                        }
                        EmailRegisterFragment.this.passwordFilled = filled;
                        EmailRegisterFragment.updateSignupButtonEnabledState(EmailRegisterFragment.this);
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            EditText confirmEditText = binding.passwordConfirmEditText;
            if (confirmEditText != null) {
                confirmEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        boolean filled;
                        // Same blank check as the password field, feeding the confirmation flag
                        // instead.
                        if (sequence != null && StringsKt.trim((CharSequence) sequence.toString()).toString().length() > 0) {
                            filled = true;
                        } else {
                            filled = false;
                        }
                        EmailRegisterFragment.this.confirmPasswordFilled = filled;
                        EmailRegisterFragment.updateSignupButtonEnabledState(EmailRegisterFragment.this);
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            Button confirmButton = binding.registerConfirmButton;
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        EmailRegisterFragment.this.logEvent("click.signup.email.signup");
                        EmailRegisterBinding emailBinding = EmailRegisterFragment.this.binding;
                        Editable passwordText = null;
                        EditText emailEditText;
                        Editable emailText;
                        if (emailBinding != null && (emailEditText = emailBinding.emailEditText) != null) {
                            emailText = emailEditText.getText();
                        } else {
                            emailText = null;
                        }
                        // Both values are read at click time and sent as typed, untrimmed; the
                        // button could only be clicked if they passed the checks when last edited.
                        String email = String.valueOf(emailText);
                        EmailRegisterBinding passwordBinding = EmailRegisterFragment.this.binding;
                        if (passwordBinding != null) {
                            EditText passwordEditText = passwordBinding.passwordEditText;
                            if (passwordEditText != null) {
                                passwordText = passwordEditText.getText();
                            }
                        }
                        String password = String.valueOf(passwordText);
                        // With store false and mask 2, (2 & 2) != 0 still stores VISIBLE, so a
                        // reattach during the request keeps the overlay shown.
                        EmailRegisterFragment.setViewVisibility(EmailRegisterFragment.this, View.VISIBLE, false, 2);
                        Context context = EmailRegisterFragment.this.requireContext();

                        final class RegisterCallback extends Lambda implements Function2 {
                            public RegisterCallback() {
                                super(2);
                            }

                            @Override
                            public Object invoke(Object o, Object o1) {
                                Result result = (Result) o;
                                Map map = (Map) o1;
                                // The overlay is hidden before the fragment check, so it is
                                // cleared even when the result is then dropped.
                                EmailRegisterFragment.setViewVisibility(EmailRegisterFragment.this, View.GONE, false, 2);
                                // A detached or state-saved fragment cannot pop or show a dialog,
                                // so the result is only logged and resultCallback is not called.
                                if (EmailRegisterFragment.isFragmentUnavailable(EmailRegisterFragment.this)) {
                                    Logger.w("isFragmentNotAdded");
                                } else if (result.isSuccessful()) {
                                    EmailRegisterFragment.popBackStackSafely(EmailRegisterFragment.this);
                                    Function2 callback = EmailRegisterFragment.this.resultCallback;
                                    if (callback != null) {
                                        // Success is reported as a fresh success result plus the
                                        // map from Email.register, not the raw result.
                                        callback.invoke(Result.Companion.getSuccessResult(), map);
                                    }
                                } else if (result.isServerError() && result.getErrorCode() == 10124) {
                                    // The e-mail address is already registered: offer login or another address
                                    Fragment fragment = EmailRegisterFragment.this;
                                    // The handler keeps the entered address for whichever choice
                                    // the user makes in the alert.
                                    AlreadyRegisteredAlertHandler handler = new AlreadyRegisteredAlertHandler(EmailRegisterFragment.this, email);
                                    String message = fragment.getString(StringResourceIds.stove_auth_ui_email_alert_already_registered_email);
                                    String loginText = fragment.getString(StringResourceIds.stove_auth_ui_email_alert_do_login);
                                    String anotherEmailText = fragment.getString(StringResourceIds.stove_auth_ui_email_alert_do_another_email_register);
                                    IntCallbackAdapter adapter = new IntCallbackAdapter(handler);
                                    // The dialog is configured field by field with no title and no
                                    // neutral button, and the adapter-wrapped handler runs as its
                                    // dismiss listener.
                                    ConfirmDialogFragment alert = new ConfirmDialogFragment();
                                    alert.title = null;
                                    alert.message = message;
                                    alert.positiveText = loginText;
                                    alert.negativeText = anotherEmailText;
                                    alert.neutralText = null;
                                    alert.dismissListener = adapter;
                                    alert.show(fragment.requireFragmentManager(), "alertFragment");
                                } else {
                                    // Remaining failures are shown through OperationUI.
                                    // resultCallback is not called and nothing is popped, so the
                                    // screen stays open for another attempt.
                                    OperationUI.handleResult(EmailRegisterFragment.this, result, IgnoreResultCallback.INSTANCE);
                                }
                                return Unit.INSTANCE;
                            }
                        }

                        // termsOfService is read at click time, so a list assigned after the view
                        // was created is still used.
                        Email.register(context, email, password, EmailRegisterFragment.this.termsOfService, new RegisterCallback());
                    }
                });
            }
        }

        if (!this.viewLogged) {
            this.viewLogged = true;
            this.logEvent("view.signup.email");
        }
    }

    /**
     * Applies OrientationHelper for the new orientation, then detaches and reattaches the fragment
     * in one transaction so its view is rebuilt for the new configuration. commitAllowingStateLoss
     * tolerates a state that is already saved.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OrientationHelper configurator = OrientationHelper.instance;
        Context context = this.requireContext();
        configurator.applyLocale(context, newConfig.orientation);
        FragmentManager fragmentManager = this.getFragmentManager();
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
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // binding is kept for the listeners wired in onActivityCreated.
        EmailRegisterBinding inflated = EmailRegisterBinding.inflate(inflater, container, false);
        this.binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        return root;
    }

    // Bit 2 of the mask means the visibility is stored regardless of the flag
    public static void setViewVisibility(EmailRegisterFragment fragment, int visibility, boolean store, int mask) {
        // Both calls in this class pass store false and mask 2, so the value is always stored;
        // with mask 0 it would follow store.
        if ((mask & 2) != 0 ? true : store) {
            fragment.viewVisibility = visibility;
        }

        // The overlay view is updated whenever a binding exists, whether or not the value was
        // stored.
        EmailRegisterBinding binding = fragment.binding;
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
}
