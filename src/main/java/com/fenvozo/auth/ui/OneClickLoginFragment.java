/*
 * Shows a one-tap sign-in screen that lists previously used accounts, building each row from a
 * (type, provider, login history) triple. Tapping a row logs a per-type event, shows the progress
 * view and signs in, either through the stored history for email providers or through Auth.login
 * for the others. Deleting a row asks for confirmation before removeLoginHistory erases it.
 * Cancel, close and system cancel all pop this screen and report a canceled result through
 * resultCallback, while the other-account and emptied-list paths swap in the email sign-in screen.
 * Progress visibility and rows live in fields, so they outlast the view being rebuilt on
 * configuration changes.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.LoginHistory;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.termsofservice.TermsOfService;
import com.fenvozo.auth.ui.binding.OneClickLoginBinding;
import com.fenvozo.auth.ui.email.EmailProvider;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Implements CancelableScreen, and onCanceled follows the same steps as the on-screen cancel
 * button.
 */
public final class OneClickLoginFragment extends Fragment implements CancelableScreen {
    /**
     * A result waiting to be shown; onActivityCreated hands it to the operation UI once and then
     * clears it.
     */
    public Result pendingResult;
    /**
     * Ensures the view event is logged once per fragment instance, even if onActivityCreated runs
     * again.
     */
    public boolean viewLogged;
    /**
     * Set in onCreateView; every use checks it and its child views for null, so calls made before
     * the view exists skip only the UI part.
     */
    public OneClickLoginBinding binding;
    /**
     * Input rows as (provider type, provider, login history); read only while items is empty.
     */
    public List<? extends Triple<Integer, ? extends Provider, LoginHistory>> loginHistories = CollectionsKt.emptyList();
    public final LoginProviderAdapter adapter = new LoginProviderAdapter();
    /**
     * Rows shown by the adapter; on removal this is replaced by a new list instead of being
     * changed in place.
     */
    public List<ProviderData> items = new ArrayList<>();
    /**
     * Last progress visibility stored by setVisibility, reapplied to a new view in
     * onActivityCreated; starts hidden.
     */
    public int visibility = View.GONE;

    /**
     * Receives the final outcome as (result, token or null, parameter map); while it is null,
     * outcomes are dropped.
     */
    public Function3<? super Result, ? super AccessToken, ? super Map<String, String>, Unit> resultCallback;

    // When bit 2 of mask is set, the omitted force argument counts as true and the visibility is stored.
    public static void setVisibility(OneClickLoginFragment fragment, int visibility, boolean force, int mask) {
        if ((mask & 2) != 0 || force) {
            fragment.visibility = visibility;
        }
        // Example: fetchTermsThen passes VISIBLE, false, 2, so VISIBLE is stored and then applied
        // to the progress root if the view exists.
        OneClickLoginBinding binding = fragment.binding;
        if (binding != null) {
            ViewDataBinding progressBinding = binding.progressBinding;
            if (progressBinding != null) {
                View root = progressBinding.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Shows progress, then fetches the terms of service and hands the fragment and andThen to
     * TermsOfServiceFlow to continue once the fetch answers.
     */
    public static final void fetchTermsThen(OneClickLoginFragment fragment, Function2 andThen) {
        setVisibility(fragment, View.VISIBLE, false, 2);
        Context context = fragment.requireContext();
        TermsOfService.fetch(context, new TermsOfServiceFlow(fragment, andThen));
    }

    public static final boolean isFragmentUnavailable(OneClickLoginFragment fragment) {
        // True when the fragment is detached or its state is already saved; in either case callers
        // should skip UI and transaction work.
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    public static final void myPopBackStack(OneClickLoginFragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            // Popping after state is saved throws, so in that case the pop is skipped and the
            // screen stays.
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
        }
    }

    @Override
    public void onCanceled() {
        // Same steps as the cancel button: log, pop if allowed, then report the canceled result
        // with no token and an empty map.
        this.addLogEvent3("click.signin.oneclick.cancel");
        FragmentManager fm = this.getFragmentManager();
        if (fm != null) {
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
        }

        Function3<? super Result, ? super AccessToken, ? super Map<String, String>, Unit> cb = this.resultCallback;
        if (cb != null) {
            cb.invoke(Result.Companion.getCanceledResult(), null, MapsKt.emptyMap());
        }
    }

    /**
     * Deletes one saved login from storage and from the visible rows, then decides which screen
     * comes next.
     */
    public final void removeLoginHistory(LoginHistory loginHistory, boolean andSignIn) {
        AccessToken.Companion companion = AccessToken.Companion;
        Context context = this.requireContext();
        companion.deleteLoginHistories(context, CollectionsKt.listOf(loginHistory));
        List<ProviderData> remaining = new ArrayList<>();
        for (ProviderData element : this.items) {
            // The comparison is null-safe equality, so every row holding an equal history is
            // dropped, duplicates included.
            if (!Intrinsics.areEqual(element.loginHistory, loginHistory)) {
                remaining.add(element);
            }
        }

        // A new list object is stored and submitted instead of mutating the current one.
        this.items = remaining;
        this.adapter.submitList(remaining);
        // Example: deleting the only row leaves items empty, so the email screen replaces this one
        // with no back-stack entry; otherwise andSignIn opens it on top so back returns here.
        if (this.items.isEmpty()) {
            this.showSignInFragment(false);
        } else if (andSignIn) {
            this.showSignInFragment(true);
        }
    }

    public final void addLogEvent3(String eventName) {
        // The verbose log line is written even when there is no context; only the event itself is
        // dropped then.
        Logger.v("addLogEvent(" + eventName + ")");
        Context context = this.getContext();
        if (context != null) {
            Log.add(context, new LogEvent(eventName, null, null, null, null, null, false));
        }
    }

    public final void showSignInFragment(boolean andSignIn) {
        FragmentTransaction transaction;
        // Without andSignIn, the email screen replaces this one and reports straight to
        // resultCallback. With andSignIn, the transaction goes on the back stack and results pass
        // through a filter first.
        if (!andSignIn) {
            EmailLoginFragment fragment = new EmailLoginFragment();
            fragment.resultCallback = this.resultCallback;
            transaction = this.requireFragmentManager().beginTransaction().replace(R.id.frame, fragment, EmailLoginFragment.class.getSimpleName());
        } else {
            EmailLoginFragment newFragment = new EmailLoginFragment();
            // Routes the email screen's outcome. The shared email canceled result and any
            // non-canceled result pop back and are forwarded. Any other canceled result keeps this
            // screen and only logs its view event again.
            final class SignInResultCallback extends Lambda implements Function3 {
                public SignInResultCallback() {
                    super(3);
                }

                @Override
                public Object invoke(Object arg1, Object arg2, Object arg3) {
                    Result result = (Result) arg1;
                    AccessToken accessToken = (AccessToken) arg2;
                    Map map = (Map) arg3;
                    Function3 callback;
                    if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                        OneClickLoginFragment.myPopBackStack(OneClickLoginFragment.this);
                        callback = OneClickLoginFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(result, accessToken, map);
                        }
                    } else if (result.isCanceled()) {
                        OneClickLoginFragment.this.addLogEvent3("view.signin.oneclick");
                    } else {
                        OneClickLoginFragment.myPopBackStack(OneClickLoginFragment.this);
                        callback = OneClickLoginFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(result, accessToken, map);
                        }
                    }

                    return Unit.INSTANCE;
                }
            }
            newFragment.resultCallback = new SignInResultCallback();
            transaction = this.requireFragmentManager().beginTransaction().replace(R.id.frame, newFragment, EmailLoginFragment.class.getSimpleName()).addToBackStack(null);
        }

        transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplies the stored progress visibility, because after a detach and attach the view is
        // a new one.
        int currentVisibility = this.visibility;
        OneClickLoginBinding progressHolder = binding;
        if (progressHolder != null) {
            ViewDataBinding progressBinding = progressHolder.progressBinding;
            if (progressBinding != null) {
                View root = progressBinding.getRoot();
                if (root != null) {
                    root.setVisibility(currentVisibility);
                }
            }
        }
        // Rows are built only once; a rebuilt view reuses the existing items.
        if (items.isEmpty()) {
            for (Triple<Integer, ? extends Provider, LoginHistory> entry : loginHistories) {
                int providerType = entry.component1().intValue();
                Provider provider = entry.component2();
                LoginHistory history = entry.component3();
                ProviderData item;
                // Type 1 labels the row with the history's email, or an empty string if it has
                // none. Types 2, 3, 6, 9 and 13 use a localized label and icon. Any other type is
                // logged and skipped with continue, so it never reaches items.add.
                switch (providerType) {
                    case 1: {
                        String email = history.getEmail();
                        if (email == null) {
                            email = "";
                        }
                        item = new ProviderData(provider, email, R.drawable.stove_auth_ui_ic_email, null, history, 8);
                        break;
                    }
                    case 2: {
                        String label = getString(R.string.stove_auth_ui_sign_in_with_facebook);
                        item = new ProviderData(provider, label, R.drawable.stove_auth_ui_ic_facebook, null, history, 8);
                        break;
                    }
                    case 3: {
                        String label = getString(R.string.stove_auth_ui_sign_in_with_twitter);
                        item = new ProviderData(provider, label, R.drawable.stove_auth_ui_ic_twitter, null, history, 8);
                        break;
                    }
                    case 6: {
                        String label = getString(R.string.stove_auth_ui_sign_in_with_naver);
                        item = new ProviderData(provider, label, R.drawable.stove_auth_ui_ic_naver, null, history, 8);
                        break;
                    }
                    case 9: {
                        String label = getString(R.string.stove_auth_ui_sign_in_with_google);
                        item = new ProviderData(provider, label, R.drawable.stove_auth_ui_ic_google, null, history, 8);
                        break;
                    }
                    case 13: {
                        String label = getString(R.string.stove_auth_ui_sign_in_with_line);
                        item = new ProviderData(provider, label, R.drawable.stove_auth_ui_ic_line, null, history, 8);
                        break;
                    }
                    default:
                        Logger.w("Unknown provider");
                        continue;
                }
                items.add(item);
            }
        }
        // Sign-in handler for a row: logs the type's click event only when the type is known,
        // shows progress, then starts the login.
        final class ProviderClickListener extends Lambda implements Function2 {
            public ProviderClickListener() {
                super(2);
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
                Provider provider = (Provider) arg1;
                LoginHistory history = (LoginHistory) arg2;
                int providerType = provider.getProviderType();
                String eventName;
                switch (providerType) {
                    case 1:
                        eventName = "click.signin.oneclick.signin.email";
                        break;
                    case 2:
                        eventName = "click.signin.oneclick.signin.facebook";
                        break;
                    case 3:
                        eventName = "click.signin.oneclick.signin.twitter";
                        break;
                    case 6:
                        eventName = "click.signin.oneclick.signin.naver";
                        break;
                    case 9:
                        eventName = "click.signin.oneclick.signin.google";
                        break;
                    case 13:
                        eventName = "click.signin.oneclick.signin.line";
                        break;
                    default:
                        eventName = null;
                        break;
                }
                if (eventName != null) {
                    OneClickLoginFragment.this.addLogEvent3(eventName);
                }
                // Email providers sign in again from the stored history with LoginResultHandler2;
                // every other provider goes through Auth.login on the activity with
                // LoginResultHandler.
                if (provider instanceof EmailProvider) {
                    OneClickLoginFragment fragment = OneClickLoginFragment.this;
                    OneClickLoginFragment.setVisibility(fragment, View.VISIBLE, false, 2);
                    Context context = fragment.requireContext();
                    history.login(context, new LoginResultHandler2(fragment, history));
                } else {
                    OneClickLoginFragment fragment = OneClickLoginFragment.this;
                    OneClickLoginFragment.setVisibility(fragment, View.VISIBLE, false, 2);
                    FragmentActivity activity = fragment.requireActivity();
                    Auth.login(activity, provider, new LoginResultHandler(fragment, provider));
                }
                return Unit.INSTANCE;
            }
        }
        adapter.loginListener = new ProviderClickListener();
        // Delete handler for a row: logs the click and shows a confirm dialog whose answer goes to
        // LoginHistoryCallback with the row's history; nothing is removed here.
        final class ProviderDeleteListener extends Lambda implements Function2 {
            public ProviderDeleteListener() {
                super(2);
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
                LoginHistory history = (LoginHistory) arg2;
                OneClickLoginFragment.this.addLogEvent3("click.signin.oneclick.delete.list");
                String message = OneClickLoginFragment.this.getString(R.string.stove_auth_ui_one_click_delete_id_alert_message);
                String confirm = OneClickLoginFragment.this.getString(R.string.stove_auth_ui_confirm);
                String cancel = OneClickLoginFragment.this.getString(R.string.stove_auth_ui_cancel);
                ConfirmDialogFragment.newInstance(null, message, confirm, cancel, null, new LoginHistoryCallback(OneClickLoginFragment.this, history))
                        .show(OneClickLoginFragment.this.requireFragmentManager(), "alertFragment");
                return Unit.INSTANCE;
            }
        }
        // LoginHistoryClickListener reads this field on each delete tap, so rows bound before it
        // is set do nothing when tapped.
        adapter.removeListener = new ProviderDeleteListener();
        adapter.submitList(items);
        OneClickLoginBinding listHolder = binding;
        if (listHolder != null) {
            RecyclerView recyclerView = listHolder.listView;
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
        OneClickLoginBinding layoutHolder = binding;
        if (layoutHolder != null) {
            RecyclerView recyclerView = layoutHolder.listView;
            if (recyclerView != null) {
                Context context = requireContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
        }
        FragmentManager manager = requireFragmentManager();
        // When the back stack holds at most one entry, the back button is hidden with INVISIBLE,
        // which keeps its layout space; it still gets the listener below.
        if (manager.getBackStackEntryCount() <= 1) {
            OneClickLoginBinding cancelHolder = binding;
            if (cancelHolder != null) {
                Button cancelButton = cancelHolder.backButton;
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        OneClickLoginBinding cancelHolder = binding;
        if (cancelHolder != null) {
            Button cancelButton = cancelHolder.backButton;
            if (cancelButton != null) {
                // Back and close differ only in the event they log; both pop if allowed and report
                // a canceled result with no token.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OneClickLoginFragment.this.addLogEvent3("click.signin.oneclick.cancel");
                        OneClickLoginFragment.myPopBackStack(OneClickLoginFragment.this);
                        Function3<? super Result, ? super AccessToken, ? super Map<String, String>, Unit> callback = OneClickLoginFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(Result.Companion.getCanceledResult(), null, MapsKt.emptyMap());
                        }
                    }
                });
            }
        }
        OneClickLoginBinding closeHolder = binding;
        if (closeHolder != null) {
            Button closeButton = closeHolder.closeButton;
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OneClickLoginFragment.this.addLogEvent3("click.signin.oneclick.close");
                        OneClickLoginFragment.myPopBackStack(OneClickLoginFragment.this);
                        Function3<? super Result, ? super AccessToken, ? super Map<String, String>, Unit> callback = OneClickLoginFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(Result.Companion.getCanceledResult(), null, MapsKt.emptyMap());
                        }
                    }
                });
            }
        }
        OneClickLoginBinding otherIdHolder = binding;
        if (otherIdHolder != null) {
            TextView otherIdText = otherIdHolder.startAnotherAccount;
            if (otherIdText != null) {
                // Opens the email screen on the back stack, so returning from it comes back to
                // this list.
                otherIdText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OneClickLoginFragment.this.addLogEvent3("click.signin.oneclick.other.id.start");
                        OneClickLoginFragment.this.showSignInFragment(true);
                    }
                });
            }
        }
        LoginData.CustomerSupportSpanFactory spanFactory = LoginData.SPAN_FACTORY;
        Context context = requireContext();
        final class InquiryClickAction extends Lambda implements Function0 {
            public InquiryClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                OneClickLoginFragment.this.addLogEvent3("click.signin.oneclick.stove.cs");
                // Uses the configured value stored under this key, or the built-in default when
                // none is set.
                String url = Constants.get("stove_inquiry_url",
                        "https://help.vendor.example/mobile/faq/serviceMain/page?game=GAME_ID");
                // The page opens in the terms web view, and its outcome goes to
                // OneClickResultHandler.
                TermsOfServiceUI.INSTANCE.showTermsWebView(OneClickLoginFragment.this, url, "", new OneClickResultHandler(OneClickLoginFragment.this));
                return Unit.INSTANCE;
            }
        }
        SpannableString inquiryString = spanFactory.buildSupportText(context, new InquiryClickAction());
        OneClickLoginBinding movementHolder = binding;
        if (movementHolder != null) {
            TextView inquiryText = movementHolder.customerSupport;
            if (inquiryText != null) {
                // LinkMovementMethod lets the clickable span in the support text receive taps;
                // without it, the span only renders.
                inquiryText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        OneClickLoginBinding textHolder = binding;
        if (textHolder != null) {
            TextView inquiryText = textHolder.customerSupport;
            if (inquiryText != null) {
                inquiryText.setText(inquiryString);
            }
        }
        // The pending result is cleared before it is handled, so it is shown only once even if
        // this method runs again; its completion is discarded.
        Result pending = this.pendingResult;
        if (pending != null) {
            this.pendingResult = null;
            OperationUI.handleResult(this, pending, ResultIgnorer.INSTANCE);
        }
        if (!viewLogged) {
            viewLogged = true;
            addLogEvent3("view.signin.oneclick");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        OneClickLoginBinding inflated = OneClickLoginBinding.inflate(inflater, container, false);
        this.binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        return root;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OrientationHelper configurator = OrientationHelper.instance;
        Context context = this.requireContext();
        configurator.applyLocale(context, newConfig.orientation);
        FragmentManager fm = this.getFragmentManager();
        if (fm != null) {
            // Detaching and attaching in one transaction rebuilds the view so it picks up the new
            // configuration; commitAllowingStateLoss avoids an exception when state is already
            // saved.
            FragmentTransaction transaction = fm.beginTransaction();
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
}
