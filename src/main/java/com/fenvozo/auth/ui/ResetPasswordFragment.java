/*
 * A screen that asks the user to re-enter their password before a password reset. It reports every
 * outcome through the `listener` callback as a Result plus a string map. onCreateView inflates the
 * binding, and onActivityCreated wires the back, close, confirm and find-password controls. A
 * confirmed password replaces this screen with ResetPasswordFragment2, and a failed check goes to
 * OperationUI. The `progressVisibility` field and the `viewLogged` flag let the UI be rebuilt when
 * onConfigurationChanged detaches and reattaches the fragment, without losing the spinner state or
 * logging the view twice.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.ui.binding.EmailConfirmPasswordBinding;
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

public final class ResetPasswordFragment extends Fragment implements CancelableScreen {
    /**
     * Passed to EmailUI.findPassword when the find-password link is tapped.
     */
    public String email;
    /**
     * Told of cancel, close and find-password outcomes, always with an empty map except when
     * forwarding a find-password result.
     */
    public Function2<? super Result, ? super Map<String, String>, Unit> listener;
    /**
     * Null until onCreateView runs, so every use below checks it first.
     */
    public EmailConfirmPasswordBinding binding;
    public boolean viewLogged;
    /**
     * Stored progress state that onActivityCreated reapplies to a freshly inflated view.
     */
    public int progressVisibility = View.GONE;

    // Bit 2 of the mask means "save" was left at its default (true).
    public static void setProgressVisibility(ResetPasswordFragment resetPasswordFragment, int visibility, boolean save, int mask) {
        if ((mask & 2) != 0) {
            save = true;
        }
        if (save) {
            resetPasswordFragment.progressVisibility = visibility;
        }
        EmailConfirmPasswordBinding emailConfirmPasswordBinding = resetPasswordFragment.binding;
        if (emailConfirmPasswordBinding == null) {
            return;
        }
        ViewDataBinding viewDataBinding = emailConfirmPasswordBinding.progressBinding;
        View view = viewDataBinding != null ? viewDataBinding.getRoot() : null;
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * True when the fragment is detached or its state is already saved; async callbacks use this
     * to skip UI and transaction work.
     */
    public static final boolean isFragmentNotAdded(ResetPasswordFragment resetPasswordFragment) {
        return !resetPasswordFragment.isAdded() || resetPasswordFragment.isStateSaved();
    }

    /**
     * getFragmentManager is null once the fragment is detached. The pop is skipped after state is
     * saved because FragmentManager throws on that path.
     */
    public static final void popBackStack(ResetPasswordFragment resetPasswordFragment) {
        FragmentManager fragmentManager = resetPasswordFragment.getFragmentManager();
        if (fragmentManager != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Does nothing beyond the verbose log when there is no context, i.e. when the fragment is not
     * attached; only the event name is filled in.
     */
    public final void addLogEvent(String str) {
        Logger.v("addLogEvent(" + str + ")");
        Context context = getContext();
        if (context == null) {
            return;
        }
        Log.add(context, new LogEvent(str, null, null, null, null, null, false));
    }

    @Override
    public void onCanceled() {
        addLogEvent("click.settings.account.reset.pw.cancel");
        popBackStack(this);
        Function2<? super Result, ? super Map<String, String>, Unit> listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.invoke(Result.Companion.getCanceledResult(), MapsKt.emptyMap());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Reapplies the saved spinner state, because this runs again on each recreated view, for
        // example after the detach/attach in onConfigurationChanged.
        int visibility = this.progressVisibility;
        EmailConfirmPasswordBinding emailConfirmPasswordBinding = this.binding;
        View view = null;
        ViewDataBinding viewDataBinding;
        View root = (emailConfirmPasswordBinding == null || (viewDataBinding = emailConfirmPasswordBinding.progressBinding) == null) ? null : viewDataBinding.getRoot();
        if (root != null) {
            root.setVisibility(visibility);
        }
        FragmentManager fragmentManager = requireFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireFragmentManager()");
        // With zero or one back-stack entries there is nothing behind this screen to go back to;
        // INVISIBLE keeps the button's layout space.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            EmailConfirmPasswordBinding emailConfirmPasswordBinding2 = this.binding;
            View view2 = emailConfirmPasswordBinding2 != null ? emailConfirmPasswordBinding2.backButton : null;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
        }
        EmailConfirmPasswordBinding emailConfirmPasswordBinding3 = this.binding;
        Button button = emailConfirmPasswordBinding3 != null ? emailConfirmPasswordBinding3.backButton : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    ResetPasswordFragment.this.addLogEvent("click.settings.account.reset.pw.cancel");
                    ResetPasswordFragment.popBackStack(ResetPasswordFragment.this);
                    Function2<? super Result, ? super Map<String, String>, Unit> listener = ResetPasswordFragment.this.listener;
                    if (listener == null) {
                        return;
                    }
                    listener.invoke(Result.Companion.getCanceledResult(), MapsKt.emptyMap());
                }
            });
        }
        EmailConfirmPasswordBinding emailConfirmPasswordBinding4 = this.binding;
        Button button2 = emailConfirmPasswordBinding4 != null ? emailConfirmPasswordBinding4.closeButton : null;
        if (button2 != null) {
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    ResetPasswordFragment.this.addLogEvent("click.settings.account.reset.pw.close");
                    ResetPasswordFragment.popBackStack(ResetPasswordFragment.this);
                    Function2<? super Result, ? super Map<String, String>, Unit> listener = ResetPasswordFragment.this.listener;
                    if (listener == null) {
                        return;
                    }
                    // Close reports EmailUI.canceledResult rather than the generic canceled
                    // result. The find-password callback below compares against that same value to
                    // decide whether to close this screen too.
                    listener.invoke(EmailUI.canceledResult, MapsKt.emptyMap());
                }
            });
        }
        EmailConfirmPasswordBinding emailConfirmPasswordBinding5 = this.binding;
        EditText editText = emailConfirmPasswordBinding5 != null ? emailConfirmPasswordBinding5.passwordEditText : null;
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Button button3;
                    EmailConfirmPasswordBinding currentBinding = ResetPasswordFragment.this.binding;
                    if (currentBinding == null || (button3 = currentBinding.confirmButton) == null) {
                        return;
                    }
                    boolean hasText = false;
                    if (charSequence != null) {
                        String str = charSequence.toString();
                        if ((str != null) && (!StringsKt.trim((CharSequence) str).toString().isEmpty())) {
                            hasText = true;
                        }
                    }
                    button3.setEnabled(hasText);
                }
            });
        }
        EmailConfirmPasswordBinding emailConfirmPasswordBinding6 = this.binding;
        Button button3 = emailConfirmPasswordBinding6 != null ? emailConfirmPasswordBinding6.confirmButton : null;
        if (button3 != null) {
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.this;
                    resetPasswordFragment.addLogEvent("click.settings.account.reset.pw");
                    // Mask 2 forces saving, so VISIBLE is stored and survives a view rebuild while
                    // the request runs.
                    ResetPasswordFragment.setProgressVisibility(resetPasswordFragment, View.VISIBLE, false, 2);
                    Context context = resetPasswordFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    EmailConfirmPasswordBinding emailConfirmPasswordBinding7 = resetPasswordFragment.binding;
                    EditText editText2 = emailConfirmPasswordBinding7 != null ? emailConfirmPasswordBinding7.passwordEditText : null;

                    final class ConfirmPasswordCallback extends Lambda implements Function1 {
                        public ConfirmPasswordCallback() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object o) {
                            Result result = (Result) o;
                            Intrinsics.checkNotNullParameter(result, "result");
                            // The spinner is hidden and stored as GONE before the attached check,
                            // so the saved state is correct even if the result arrives while
                            // detached.
                            ResetPasswordFragment.setProgressVisibility(ResetPasswordFragment.this, View.GONE, false, 2);
                            // If the result arrives after detach or state save, no transaction is
                            // attempted, since committing then would throw.
                            if (ResetPasswordFragment.isFragmentNotAdded(ResetPasswordFragment.this)) {
                                Logger.w("isFragmentNotAdded");
                            } else if (result.isSuccessful()) {
                                EmailConfirmPasswordBinding confirmBinding = ResetPasswordFragment.this.binding;
                                if (confirmBinding != null) {
                                    EditText passwordEditText = confirmBinding.passwordEditText;
                                    if (passwordEditText != null) {
                                        // Clears the entered password before leaving the screen.
                                        passwordEditText.setText(null);
                                    }
                                }
                                ResetPasswordFragment fragment = ResetPasswordFragment.this;
                                EmailUI emailUI = EmailUI.INSTANCE;
                                EmailResultHandler2 emailResultHandler = new EmailResultHandler2(fragment);
                                Intrinsics.checkNotNullParameter(fragment, "fragment");
                                Intrinsics.checkNotNullParameter(emailResultHandler, "listener");
                                ResetPasswordFragment2 changePasswordFragment = new ResetPasswordFragment2();
                                // The next screen reports through EmailResultHandler2 wrapped in
                                // UiThreadCallback.
                                changePasswordFragment.resultCallback = new UiThreadCallback(emailResultHandler);
                                // Replaces the container chosen by EmailUI.getParentId and adds
                                // the change to the back stack, so back returns to this screen.
                                fragment.requireFragmentManager().beginTransaction()
                                        .replace(emailUI.getParentId(fragment), changePasswordFragment, ResetPasswordFragment2.class.getSimpleName()).addToBackStack(null)
                                        .commit();
                            } else {
                                // Any non-successful result is handed to OperationUI with a
                                // callback that discards its outcome.
                                OperationUI.handleResult(ResetPasswordFragment.this, result, IgnoreResultCallback.INSTANCE);
                            }
                            return Unit.INSTANCE;
                        }
                    }

                    Email.confirmPassword(context, String.valueOf(editText2 != null ? editText2.getText() : null), new ConfirmPasswordCallback());
                }
            });
        }
        EmailConfirmPasswordBinding emailConfirmPasswordBinding7 = this.binding;
        if (emailConfirmPasswordBinding7 != null) {
            view = emailConfirmPasswordBinding7.findPasswordText;
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.this;
                    resetPasswordFragment.addLogEvent("click.settings.account.reset.pw.find.pw");

                    final class FindPasswordCallback extends Lambda implements Function2 {
                        public FindPasswordCallback() {
                            super(2);
                        }

                        @Override
                        public Object invoke(Object o, Object o1) {
                            Result result = (Result) o;
                            Map map = (Map) o1;
                            Intrinsics.checkNotNullParameter(result, "result");
                            Intrinsics.checkNotNullParameter(map, "map");
                            // The close result from the find-password flow also pops this screen
                            // and passes the result and map on to this screen's listener.
                            if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                                ResetPasswordFragment.popBackStack(ResetPasswordFragment.this);
                                Function2 listener = ResetPasswordFragment.this.listener;
                                if (listener != null) {
                                    listener.invoke(result, map);
                                }
                            } else if (result.isCanceled()) {
                                // Other canceled results leave this screen showing, so its view
                                // event is logged again.
                                ResetPasswordFragment.this.addLogEvent("view.settings.account.reset.pw");
                            }
                            return Unit.INSTANCE;
                        }
                    }

                    EmailUI.findPassword(resetPasswordFragment, resetPasswordFragment.email, new FindPasswordCallback());
                }
            });
        }
        // The flag keeps the view event to one log per fragment instance, although this method
        // runs on each view recreation.
        if (!this.viewLogged) {
            this.viewLogged = true;
            addLogEvent("view.settings.account.reset.pw");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        FragmentTransaction fragmentTransaction;
        FragmentTransaction fragmentTransaction2;
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        OrientationHelper orientationHelper = OrientationHelper.instance;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Applies the helper to the new orientation before the view is rebuilt.
        orientationHelper.applyLocale(requireContext, configuration.orientation);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Detaching and reattaching in one transaction recreates the view, which runs onCreateView
        // and onActivityCreated again under the new configuration. Any null step in the chain ends
        // the method.
        if (beginTransaction == null || (fragmentTransaction = beginTransaction.detach(this)) == null || (fragmentTransaction2 = fragmentTransaction.attach(this)) == null) {
            return;
        }
        // Allows state loss so the rebuild does not throw when a configuration change lands after
        // state is saved.
        fragmentTransaction2.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // itself; the binding is kept for the listeners.
        EmailConfirmPasswordBinding inflate = EmailConfirmPasswordBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "StoveAuthUiEmailConfirmP\u2026flater, container, false)");
        this.binding = inflate;
        return inflate.getRoot();
    }
}
