/*
 * Shows the signed-in account's settings screen and turns each button click into a sub-flow run
 * through AuthUI or EmailUI, whose result either closes this screen or leaves it open.
 * onCreateView inflates the binding with accountInfo or a default, and onActivityCreated then
 * wires the buttons, so the binding must exist before listeners are attached. The result listeners
 * share one exit path: popBack removes the top back-stack entry, then resultCallback receives the
 * result. Other outcomes only log a settings view event or, after a successful link, refresh
 * accountInfo and rebuild the view through reattach.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.ui.binding.ManageAccountBinding;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountManageFragment extends Fragment implements CancelableScreen {
    /**
     * Data bound into the layout. When null, onCreateView binds a default ManageAccountData
     * instead. After a successful link it is replaced so that the rebuilt view shows the current
     * user.
     */
    public ManageAccountData accountInfo;
    public ManageAccountBinding binding;
    /**
     * Set on the first onActivityCreated call, so the view event logged there fires once per
     * instance even if that callback runs again.
     */
    public boolean logged;
    /**
     * Receives the result when this screen closes. When null, the screen still pops but the result
     * is dropped.
     */
    public Function1<? super Result, Unit> resultCallback;

    /**
     * Pops this screen and reports the generic canceled value from Result.Companion. The close
     * button differs only in which canceled value it reports.
     */
    static final class BackClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        BackClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            AccountManageFragment.popBack(this.fragment);
            Function1 callback = this.fragment.resultCallback;
            if (callback != null) {
                callback.invoke(Result.Companion.getCanceledResult());
            }
        }
    }

    /**
     * Like the back button, but reports EmailUI.canceledResult. Every result listener in this
     * class answers that value by popping and forwarding it, so a child flow that ends with it
     * closes this screen as well.
     */
    static final class CloseClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        CloseClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            AccountManageFragment.popBack(this.fragment);
            Function1 callback = this.fragment.resultCallback;
            if (callback != null) {
                EmailUI emailUI = EmailUI.INSTANCE;
                emailUI.getClass();
                callback.invoke(EmailUI.canceledResult);
            }
        }
    }

    static final class LinkClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        static final class LinkResultListener extends Lambda implements Function1 {

            final LinkClickListener clickListener;

            LinkResultListener(LinkClickListener clickListener) {
                super(1);
                this.clickListener = clickListener;
            }

            /**
             * The order of checks matters. Success logs, reloads accountInfo and rebuilds the view
             * in place. EmailUI.canceledResult closes this screen and forwards the result. A plain
             * cancel only logs, and any other failure leaves the screen as it is with nothing
             * reported.
             */
            @Override
            public Object invoke(Object obj) {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.isSuccessful()) {
                    this.clickListener.fragment.logEvent("view.settings");
                    AccountManageFragment accountManageFragment = this.clickListener.fragment;
                    AuthUI authUI = AuthUI.INSTANCE;
                    AccessToken accessToken = Auth.getAccessToken();
                    // Throws if Auth holds no access token after a link reported success, rather
                    // than binding empty account data.
                    Intrinsics.checkNotNull(accessToken);
                    accountManageFragment.accountInfo = authUI.toManageAccountData(accessToken.getUser());
                    // A null configuration makes reattach skip the orientation step and only
                    // rebuild the view, so it picks up the new accountInfo.
                    this.clickListener.fragment.reattach(null);
                    return Unit.INSTANCE;
                }
                EmailUI emailUI = EmailUI.INSTANCE;
                emailUI.getClass();
                if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                    AccountManageFragment.popBack(this.clickListener.fragment);
                    Function1 callback = this.clickListener.fragment.resultCallback;
                    if (callback != null) {
                        callback.invoke(result);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                if (result.isCanceled()) {
                    this.clickListener.fragment.logEvent("view.settings");
                }
                return Unit.INSTANCE;
            }
        }

        LinkClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            AuthUI.link(this.fragment, new LinkResultListener(this));
        }
    }

    static final class TransferCharacterClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        static final class TransferCharacterResultListener extends Lambda implements Function1 {

            final TransferCharacterClickListener clickListener;

            TransferCharacterResultListener(TransferCharacterClickListener clickListener) {
                super(1);
                this.clickListener = clickListener;
            }

            /**
             * Unlike the link listener, success closes this screen: success and
             * EmailUI.canceledResult both pop and forward the result. A plain cancel only logs the
             * view event, and other failures keep the screen open without calling resultCallback.
             */
            @Override
            public Object invoke(Object obj) {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                if (!result.isSuccessful()) {
                    EmailUI emailUI = EmailUI.INSTANCE;
                    emailUI.getClass();
                    if (!Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                        if (result.isCanceled()) {
                            this.clickListener.fragment.logEvent("view.settings");
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                }
                AccountManageFragment.popBack(this.clickListener.fragment);
                Function1 callback = this.clickListener.fragment.resultCallback;
                if (callback != null) {
                    callback.invoke(result);
                }
                return Unit.INSTANCE;
            }
        }

        TransferCharacterClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            AuthUI.transferCharacter(this.fragment, new TransferCharacterResultListener(this));
        }
    }

    static final class VerifyEmailClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        static final class VerifyResultListener extends Lambda implements Function2 {

            final VerifyEmailClickListener clickListener;

            VerifyResultListener(VerifyEmailClickListener clickListener) {
                super(2);
                this.clickListener = clickListener;
            }

            /**
             * The map must be non-null but only the result decides the outcome.
             * EmailUI.canceledResult closes and forwards. Success or a plain cancel logs the view
             * event and stays. Any other failure does nothing.
             */
            @Override
            public Object invoke(Object obj, Object obj2) {
                Result result = (Result) obj;
                Map map = (Map) obj2;
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(map, "<anonymous parameter 1>");
                EmailUI emailUI = EmailUI.INSTANCE;
                emailUI.getClass();
                if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                    AccountManageFragment.popBack(this.clickListener.fragment);
                    Function1 callback = this.clickListener.fragment.resultCallback;
                    if (callback != null) {
                        callback.invoke(result);
                    }
                } else if (result.isSuccessful() || result.isCanceled()) {
                    this.clickListener.fragment.logEvent("view.settings");
                }
                return Unit.INSTANCE;
            }
        }

        VerifyEmailClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            AccountManageFragment accountManageFragment = this.fragment;
            ManageAccountData accountInfo = accountManageFragment.accountInfo;
            // With no accountInfo, EmailUI.verify is given a null email.
            EmailUI.verify(accountManageFragment, accountInfo != null ? accountInfo.email : null, new VerifyResultListener(this));
        }
    }

    static final class ResetPasswordClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        static final class ResetPasswordResultListener extends Lambda implements Function2 {

            final ResetPasswordClickListener clickListener;

            ResetPasswordResultListener(ResetPasswordClickListener clickListener) {
                super(2);
                this.clickListener = clickListener;
            }

            /**
             * Same as the verify listener except that success does nothing. Only a plain cancel
             * logs the view event, and only EmailUI.canceledResult closes this screen.
             */
            @Override
            public Object invoke(Object obj, Object obj2) {
                Result result = (Result) obj;
                Map map = (Map) obj2;
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(map, "<anonymous parameter 1>");
                EmailUI emailUI = EmailUI.INSTANCE;
                emailUI.getClass();
                if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                    AccountManageFragment.popBack(this.clickListener.fragment);
                    Function1 callback = this.clickListener.fragment.resultCallback;
                    if (callback != null) {
                        callback.invoke(result);
                    }
                } else if (result.isCanceled()) {
                    this.clickListener.fragment.logEvent("view.settings");
                }
                return Unit.INSTANCE;
            }
        }

        ResetPasswordClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Builds ResetPasswordFragment here rather than going through an EmailUI entry point. It
         * replaces the container that EmailUI.getParentId returns for this fragment and adds a
         * back-stack entry, so a later popBack returns to this screen. requireFragmentManager
         * throws if the fragment is not attached.
         */
        @Override
        public final void onClick(View view) {
            EmailUI emailUI = EmailUI.INSTANCE;
            AccountManageFragment accountManageFragment = this.fragment;
            ManageAccountData accountInfo = accountManageFragment.accountInfo;
            String email = accountInfo != null ? accountInfo.email : null;
            ResetPasswordResultListener listener = new ResetPasswordResultListener(this);
            ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
            resetPasswordFragment.email = email;
            // The two-argument listener is wrapped in UiThreadResultMapper before the reset screen
            // receives it.
            resetPasswordFragment.listener = new UiThreadResultMapper(listener);
            accountManageFragment.requireFragmentManager().beginTransaction()
                    .replace(emailUI.getParentId(accountManageFragment), resetPasswordFragment, ResetPasswordFragment.class.getSimpleName())
                    .addToBackStack(null).commit();
        }
    }

    static final class WithdrawClickListener implements View.OnClickListener {

        final AccountManageFragment fragment;

        static final class WithdrawResultListener extends Lambda implements Function1 {

            final WithdrawClickListener clickListener;

            WithdrawResultListener(WithdrawClickListener clickListener) {
                super(1);
                this.clickListener = clickListener;
            }

            /**
             * Mirrors the transfer listener: success or EmailUI.canceledResult pops and forwards,
             * a plain cancel only logs, and other failures keep the screen open.
             */
            @Override
            public Object invoke(Object obj) {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                if (!result.isSuccessful()) {
                    EmailUI emailUI = EmailUI.INSTANCE;
                    emailUI.getClass();
                    if (!Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                        if (result.isCanceled()) {
                            this.clickListener.fragment.logEvent("view.settings");
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                }
                AccountManageFragment.popBack(this.clickListener.fragment);
                Function1 callback = this.clickListener.fragment.resultCallback;
                if (callback != null) {
                    callback.invoke(result);
                }
                return Unit.INSTANCE;
            }
        }

        WithdrawClickListener(AccountManageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            AuthUI.withdraw(this.fragment, new WithdrawResultListener(this));
        }
    }

    /**
     * Pops only when a FragmentManager exists and its state is not saved, because popBackStack
     * after onSaveInstanceState throws IllegalStateException. When the pop is skipped, callers
     * still invoke resultCallback, so the result is reported while the screen stays on the stack.
     */
    public static final void popBack(AccountManageFragment accountManageFragment) {
        FragmentManager fragmentManager = accountManageFragment.getFragmentManager();
        if (fragmentManager != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Button button;
        FragmentManager requireFragmentManager = requireFragmentManager();
        Intrinsics.checkNotNullExpressionValue(requireFragmentManager, "requireFragmentManager()");
        // With zero or one back-stack entries there is nothing earlier in this flow to return to,
        // so the back button is hidden. For example, a count of 1 hides it and a count of 2 shows
        // it. INVISIBLE keeps its layout space, and the button still gets its listener below.
        if (requireFragmentManager.getBackStackEntryCount() <= 1) {
            ManageAccountBinding manageAccountBinding = this.binding;
            if (!(manageAccountBinding == null || (button = manageAccountBinding.backButton) == null)) {
                button.setVisibility(View.INVISIBLE);
            }
        }
        // A null binding or missing button just skips wiring that button. Each listener class, not
        // the binding field's name, decides which flow a button starts.
        ManageAccountBinding manageAccountBinding2 = this.binding;
        if (!(manageAccountBinding2 == null || (button = manageAccountBinding2.backButton) == null)) {
            button.setOnClickListener(new BackClickListener(this));
        }
        ManageAccountBinding manageAccountBinding3 = this.binding;
        if (!(manageAccountBinding3 == null || (button = manageAccountBinding3.closeButton) == null)) {
            button.setOnClickListener(new CloseClickListener(this));
        }
        ManageAccountBinding manageAccountBinding4 = this.binding;
        if (!(manageAccountBinding4 == null || (button = manageAccountBinding4.emailButton) == null)) {
            button.setOnClickListener(new LinkClickListener(this));
        }
        ManageAccountBinding manageAccountBinding5 = this.binding;
        if (!(manageAccountBinding5 == null || (button = manageAccountBinding5.withdrawButton) == null)) {
            button.setOnClickListener(new TransferCharacterClickListener(this));
        }
        ManageAccountBinding manageAccountBinding6 = this.binding;
        if (!(manageAccountBinding6 == null || (button = manageAccountBinding6.logoutButton) == null)) {
            button.setOnClickListener(new VerifyEmailClickListener(this));
        }
        ManageAccountBinding manageAccountBinding7 = this.binding;
        if (!(manageAccountBinding7 == null || (button = manageAccountBinding7.changeButton) == null)) {
            button.setOnClickListener(new ResetPasswordClickListener(this));
        }
        ManageAccountBinding manageAccountBinding8 = this.binding;
        if (!(manageAccountBinding8 == null || (button = manageAccountBinding8.helpButton) == null)) {
            button.setOnClickListener(new WithdrawClickListener(this));
        }
        // Logs the settings view only on the first call for this instance.
        if (!this.logged) {
            this.logged = true;
            logEvent("view.settings");
        }
    }

    /**
     * Same steps as the back button, done inline: pop when allowed, then report the generic
     * canceled value rather than EmailUI.canceledResult.
     */
    @Override
    public void onCanceled() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
        Function1<? super Result, Unit> callback = this.resultCallback;
        if (callback != null) {
            callback.invoke(Result.Companion.getCanceledResult());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Passing the new configuration makes reattach hand its orientation to OrientationHelper
        // before rebuilding the view.
        reattach(configuration);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view is inflated with attachToParent false, because the fragment framework adds the
        // returned root to the container.
        ManageAccountBinding inflate = ManageAccountBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "StoveAuthUiManageAccount…flater, container, false)");
        ManageAccountData manageAccountData = this.accountInfo;
        // Ensures the layout always has an account to bind, even before accountInfo is set.
        if (manageAccountData == null) {
            manageAccountData = new ManageAccountData(0L, true, false, false, null, false, false, 124);
        }
        inflate.setAccount(manageAccountData);
        // Kept for onActivityCreated to wire the buttons. Each rebuild through reattach replaces
        // it with a fresh binding.
        this.binding = inflate;
        View root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    // Detaches and re-attaches this fragment so its view is rebuilt.
    public final void reattach(Configuration configuration) {
        // Only a real configuration change applies the orientation. The link listener calls this
        // with null to skip that step.
        if (configuration != null) {
            OrientationHelper localeConfigurator = OrientationHelper.instance;
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            localeConfigurator.applyLocale(requireContext, configuration.orientation);
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            if (beginTransaction != null) {
                // Detach, then attach in a second transaction, recreates the view while keeping
                // the fragment instance and its fields (in one transaction the view is kept).
                FragmentTransaction detach = beginTransaction.detach(this);
                if (detach != null) {
                    // Both commits allow state loss, so a rebuild after the state is saved goes
                    // ahead instead of throwing, unlike popBack, which skips in that case.
                    detach.commitNowAllowingStateLoss();
                    FragmentTransaction attach = fragmentManager.beginTransaction().attach(this);
                    if (attach != null) {
                        attach.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Always writes a verbose line to Logger. The analytics event is added only while a context
     * exists, since getContext is null when the fragment is not attached. The event carries only
     * the name, with its other fields null or false.
     */
    public final void logEvent(String eventName) {
        Logger.v("addLogEvent(" + eventName + ')');
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            Log.add(context, new LogEvent(eventName, null, null, null, null, null, false));
        }
    }
}
