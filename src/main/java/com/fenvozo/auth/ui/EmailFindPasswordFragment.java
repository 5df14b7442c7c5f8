/*
 * Runs the forgot-password screen: the user types or is given an e-mail address, taps send, and
 * Email.findPassword reports back through a local callback. The visibility field records the
 * progress overlay's state so it can be reapplied when the view is rebuilt after a configuration
 * change. pendingEmail, if set before the view exists, fills the address field and locks it. Back,
 * close and onCanceled each pop the back stack and report a cancel to resultCallback with an empty
 * map. Close reports EmailUI.canceledResult, while the other two report Result.Companion's
 * canceled result.
 */
package com.fenvozo.auth.ui;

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

import com.fenvozo.auth.ui.binding.EmailFindPasswordBinding;
import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class EmailFindPasswordFragment extends Fragment implements CancelableScreen {
    public EmailFindPasswordBinding binding;
    /**
     * Set on the first onActivityCreated, so the view event is logged once per fragment instance
     * even though each view rebuild calls onActivityCreated again.
     */
    public boolean logViewed;
    /**
     * Null leaves the field empty and editable; non-null fills it and disables it.
     */
    public String pendingEmail;
    public Function2<? super Result, ? super Map<String, String>, Unit> resultCallback;
    /**
     * Starts as GONE; applyVisibility records changes here, and onActivityCreated reapplies the
     * value to each new view.
     */
    public int visibility = View.GONE;

    /**
     * Always sets the progress view, but stores the value only when store is true or mask bit 2 is
     * set. Example: applyVisibility(f, VISIBLE, false, 2) gives (2 & 2) != 0, so VISIBLE is stored
     * and then shown. Every call in this class uses mask 2, so it always stores.
     */
    public static void applyVisibility(EmailFindPasswordFragment fragment, int visibility, boolean store, int mask) {
        // bit 2 of the mask means "store" takes its default value, true
        if ((mask & 2) != 0 ? true : store) {
            fragment.visibility = visibility;
        }
        EmailFindPasswordBinding binding = fragment.binding;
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
     * True when the fragment is detached or its state is already saved; callers then skip UI work
     * such as showing dialogs.
     */
    public static final boolean isFragmentNotAdded(EmailFindPasswordFragment fragment) {
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    /**
     * The pop is skipped after the state is saved because popBackStack would then throw
     * IllegalStateException; the fragment stays in place.
     */
    public static final void popBackStackSafely(EmailFindPasswordFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * The verbose log line is always written, but when the fragment has no context the LogEvent,
     * which carries only the name, is not added.
     */
    public final void logEvent(String eventName) {
        Logger.v("addLogEvent(" + eventName + ')');
        Context context = getContext();
        if (context != null) {
            Log.add(context, new LogEvent(eventName, null, null, null, null, null, false));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Reapplies the stored state, so a view rebuilt while a request is running still shows
        // progress.
        int visibility = this.visibility;
        EmailFindPasswordBinding emailFindPasswordBinding = this.binding;
        if (emailFindPasswordBinding != null) {
            ViewDataBinding progress = emailFindPasswordBinding.progress;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }
        FragmentManager requireFragmentManager = requireFragmentManager();
        // With at most one back stack entry, the back button is hidden; INVISIBLE keeps its space
        // in the layout, and its listener is still attached below.
        if (requireFragmentManager.getBackStackEntryCount() <= 1) {
            EmailFindPasswordBinding emailFindPasswordBinding1 = this.binding;
            if (emailFindPasswordBinding1 != null) {
                Button backButton = emailFindPasswordBinding1.backButton;
                if (backButton != null) {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        EmailFindPasswordBinding emailFindPasswordBinding1 = this.binding;
        if (emailFindPasswordBinding1 != null) {
            Button backButton = emailFindPasswordBinding1.backButton;
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailFindPasswordFragment.this.logEvent("click.signin.find.pw.cancel");
                        popBackStackSafely(EmailFindPasswordFragment.this);
                        Function2<? super Result, ? super Map<String, String>, Unit> callback = EmailFindPasswordFragment.this.resultCallback;
                        if (callback != null) {
                            // The back button reports Result.Companion's cancel, while the close
                            // button below reports EmailUI.canceledResult, so receivers can tell
                            // the two apart.
                            callback.invoke(Result.Companion.getCanceledResult(), MapsKt.<String, String>emptyMap());
                        }
                    }
                });
            }
        }
        EmailFindPasswordBinding emailFindPasswordBinding2 = this.binding;
        if (emailFindPasswordBinding2 != null) {
            Button closeButton = emailFindPasswordBinding2.closeButton;
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailFindPasswordFragment.this.logEvent("click.signin.find.pw.close");
                        popBackStackSafely(EmailFindPasswordFragment.this);
                        Function2<? super Result, ? super Map<String, String>, Unit> callback = EmailFindPasswordFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(EmailUI.canceledResult, MapsKt.<String, String>emptyMap());
                        }
                    }
                });
            }
        }
        EmailFindPasswordBinding emailFindPasswordBinding3 = this.binding;
        if (emailFindPasswordBinding3 != null) {
            EditText editText = emailFindPasswordBinding3.emailEditText;
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {}

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        String text;
                        String trimmed;
                        boolean enabled;
                        // The send button is enabled only for text that is not blank after
                        // trimming. Example: "  " trims to "" and disables it, while " a@b "
                        // enables it.
                        if (sequence != null && (text = sequence.toString()) != null
                                && (trimmed = StringsKt.trim((CharSequence) text).toString()) != null && trimmed.length() > 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        EmailFindPasswordBinding currentBinding = EmailFindPasswordFragment.this.binding;
                        if (currentBinding != null) {
                            Button sendEmailButton = currentBinding.sendEmailButton;
                            if (sendEmailButton != null) {
                                sendEmailButton.setEnabled(enabled);
                            }
                        }
                    }
                });
            }
        }
        // This runs after the watcher is added, so setText fires onTextChanged and enables the
        // send button for a non-blank prefilled address.
        String email = this.pendingEmail;
        if (email != null) {
            EmailFindPasswordBinding emailFindPasswordBinding4 = this.binding;
            if (emailFindPasswordBinding4 != null) {
                EditText editText = emailFindPasswordBinding4.emailEditText;
                if (editText != null) {
                    editText.setText(email);
                }
            }
            EmailFindPasswordBinding emailFindPasswordBinding5 = this.binding;
            if (emailFindPasswordBinding5 != null) {
                EditText editText = emailFindPasswordBinding5.emailEditText;
                if (editText != null) {
                    // Disabled so the given address cannot be changed here.
                    editText.setEnabled(false);
                }
            }
        }
        EmailFindPasswordBinding emailFindPasswordBinding4 = this.binding;
        if (emailFindPasswordBinding4 != null) {
            Button sendEmailButton = emailFindPasswordBinding4.sendEmailButton;
            if (sendEmailButton != null) {
                sendEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EmailFindPasswordFragment.this.logEvent("click.signin.find.pw");
                        // Shows the progress view and stores VISIBLE, so a rebuild during the
                        // request keeps showing it.
                        applyVisibility(EmailFindPasswordFragment.this, View.VISIBLE, false, 2);
                        Context context = EmailFindPasswordFragment.this.requireContext();
                        EmailFindPasswordBinding currentBinding = EmailFindPasswordFragment.this.binding;
                        EditText emailEditText;
                        Editable text;
                        // The raw text is sent untrimmed; if the binding is gone, text stays null
                        // and String.valueOf turns it into the string "null".
                        if (currentBinding != null && (emailEditText = currentBinding.emailEditText) != null) {
                            text = emailEditText.getText();
                        } else {
                            text = null;
                        }
                        final class FindPasswordCallback extends Lambda implements Function1 {
                            public FindPasswordCallback() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object o) {
                                Result result = (Result) o;
                                // Progress is hidden and GONE is stored before the added check, so
                                // a view rebuilt later does not show a stale spinner even when the
                                // result is dropped.
                                applyVisibility(EmailFindPasswordFragment.this, View.GONE, false, 2);
                                if (isFragmentNotAdded(EmailFindPasswordFragment.this)) {
                                    Logger.w("isFragmentNotAdded");
                                } else if (result.isSuccessful()) {
                                    // On success, the sent-mail alert is shown, with
                                    // EmailVerifySuccessHandler over this fragment deciding what
                                    // follows.
                                    EmailUI.INSTANCE.showEmailSentAlert(EmailFindPasswordFragment.this, new EmailVerifySuccessHandler(EmailFindPasswordFragment.this));
                                } else if (result.isServerError() && result.getErrorCode() == 10102) {
                                    // the server does not know this e-mail address
                                    Fragment fragment = EmailFindPasswordFragment.this;
                                    String message = fragment.getString(R.string.stove_auth_ui_email_alert_unregistered_email);
                                    String confirmText = fragment.getString(R.string.stove_auth_ui_confirm);
                                    // A null action: dismissing the alert leaves the user on this
                                    // screen to correct the address.
                                    IntActionInvoker action = new IntActionInvoker(null);
                                    ConfirmDialogFragment alert = new ConfirmDialogFragment();
                                    alert.title = null;
                                    alert.message = message;
                                    alert.positiveText = confirmText;
                                    alert.negativeText = null;
                                    alert.dismissListener = action;
                                    alert.show(fragment.requireFragmentManager(), "alertFragment");
                                } else {
                                    // Every other failure goes to the shared OperationUI handler,
                                    // with IgnoreResultCallback.INSTANCE as its callback.
                                    OperationUI.handleResult(EmailFindPasswordFragment.this, result, IgnoreResultCallback.INSTANCE);
                                }
                                return Unit.INSTANCE;
                            }
                        }
                        Email.findPassword(context, String.valueOf(text), new FindPasswordCallback());
                    }
                });
            }
        }
        if (!this.logViewed) {
            this.logViewed = true;
            logEvent("view.signin.find.pw");
        }
    }

    /**
     * Logs the same event and reports the same cancel as the back button.
     */
    @Override
    public void onCanceled() {
        logEvent("click.signin.find.pw.cancel");
        popBackStackSafely(this);
        Function2<? super Result, ? super Map<String, String>, Unit> callback = this.resultCallback;
        if (callback != null) {
            callback.invoke(Result.Companion.getCanceledResult(), MapsKt.<String, String>emptyMap());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        OrientationHelper localeConfigurator = OrientationHelper.instance;
        Context requireContext = requireContext();
        // Same rebuild as in the other screens: the locale helper runs first, then a detach and
        // attach re-create the view, and the stored visibility and pendingEmail are reapplied.
        localeConfigurator.applyLocale(requireContext, configuration.orientation);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            if (beginTransaction != null) {
                FragmentTransaction detach = beginTransaction.detach(this);
                if (detach != null) {
                    FragmentTransaction attach = detach.attach(this);
                    if (attach != null) {
                        attach.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        EmailFindPasswordBinding inflate = EmailFindPasswordBinding.inflate(layoutInflater, viewGroup, false);
        // Stored before returning so onActivityCreated can reach the views; it is replaced on
        // every rebuild.
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        return root;
    }
}
