/*
 * Shows a list of sign-in providers that can be linked to the current user's account, and reports
 * the outcome through resultListener. onCreateView inflates LinkBinding. onActivityCreated then
 * wires the back and close buttons, builds one ProviderData per recognized code from
 * AuthUI.getProviders(), and installs a LinkAdapter whose click handler logs the tap, shows the
 * progress view and calls User.link. The visibility and eventLogged fields carry state across the
 * view re-creation that onConfigurationChanged forces through a detach/attach. The cancel, back
 * and close paths each pop the back stack only when state isn't saved, then pass a canceled result
 * with a null string.
 */
package com.fenvozo.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.User;
import com.fenvozo.auth.ui.binding.LinkBinding;
import com.fenvozo.auth.ui.email.EmailProvider;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountConnectFragment extends Fragment implements CancelableScreen {
    /**
     * Set in onCreateView and null before it. Every use below null-checks it, so calls made before
     * the view exists change nothing on screen.
     */
    public LinkBinding binding;
    /**
     * Kept on the fragment instance rather than the view, so the view event is logged once even
     * though onActivityCreated runs again after each configuration-driven detach/attach.
     */
    public boolean eventLogged;
    /**
     * Receives the final result plus a String; every cancel path here passes null as the string.
     * When the listener is null, outcomes are dropped without error.
     */
    public Function2<? super Result, ? super String, Unit> resultListener;
    /**
     * Last stored progress visibility, GONE at first. onActivityCreated reapplies it so a
     * recreated view shows the same progress state as the old one.
     */
    public int visibility = View.GONE;

    // Bit 2 of the mask forces the visibility to be remembered for onActivityCreated.
    public static void setContentVisibility(AccountConnectFragment fragment, int visibility, boolean store, int mask) {
        if ((mask & 2) != 0) {
            store = true;
        }
        // The provider click passes store=false with mask 2, so store is forced true. VISIBLE is
        // then both shown now and reapplied on the next onActivityCreated; without bit 2 and with
        // store false, only the live view changes and the old stored value returns later.
        if (store) {
            fragment.visibility = visibility;
        }
        // With no binding, no progress binding or no progress root yet, only the stored field (if
        // any) is updated.
        LinkBinding binding = fragment.binding;
        if (binding != null) {
            ViewDataBinding progress = binding.progress;
            if (progress != null) {
                View root = progress.getRoot();
                if (root == null) {
                    return;
                }
                root.setVisibility(visibility);
            }
        }
    }

    /**
     * True when the fragment is not added to a manager or its state is already saved; in both
     * cases a normal fragment transaction cannot be committed.
     */
    public static final boolean isFragmentDetached(AccountConnectFragment fragment) {
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    /**
     * Pops only when a manager exists and has not saved state, since popBackStack after state
     * saving throws IllegalStateException. Otherwise nothing happens and the fragment stays where
     * it is.
     */
    public static final void popBackStackSafely(AccountConnectFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Takes the same path as the back button: it logs the same cancel event, pops the back stack
     * under the same guard, and passes the generic canceled result with a null string.
     */
    @Override
    public void onCanceled() {
        logEvent("click.settings.account.connect.cancel");
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
        Function2<? super Result, ? super String, Unit> listener = this.resultListener;
        if (listener == null) {
            return;
        }
        listener.invoke(Result.Companion.getCanceledResult(), null);
    }

    public final void logEvent(String eventName) {
        // The verbose line is printed even when no context exists. The event itself is recorded
        // only while the fragment is attached.
        Logger.v("addLogEvent(" + eventName + ")");
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
        // Only the event name is set; every other LogEvent field is null and the flag is false.
        Log.add(context, new LogEvent(eventName, null, null, null, null, null, false));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // After onConfigurationChanged the view is freshly inflated, so the progress state shown
        // on the old view would be lost without reapplying the stored value here.
        LinkBinding linkBinding = this.binding;
        if (linkBinding != null) {
            ViewDataBinding progress = linkBinding.progress;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(this.visibility);
                }
            }
        }
        FragmentManager manager = requireFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "requireFragmentManager()");
        // With one or no back stack entries the back button is hidden, and close is the only
        // visible exit. INVISIBLE keeps the button's layout space, and its click listener is still
        // attached below.
        if (manager.getBackStackEntryCount() <= 1) {
            LinkBinding hideBackBinding = this.binding;
            if (hideBackBinding != null) {
                Button backButton = hideBackBinding.backButton;
                if (backButton != null) {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        LinkBinding backBinding = this.binding;
        if (backBinding != null) {
            Button backButton = backBinding.backButton;
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AccountConnectFragment.this.logEvent("click.settings.account.connect.cancel");
                        AccountConnectFragment.popBackStackSafely(AccountConnectFragment.this);
                        Function2<? super Result, ? super String, Unit> listener = AccountConnectFragment.this.resultListener;
                        if (listener == null) {
                            return;
                        }
                        // The back button sends the generic canceled result, unlike the close
                        // button below.
                        listener.invoke(Result.Companion.getCanceledResult(), null);
                    }
                });
            }
        }
        LinkBinding closeBinding = this.binding;
        if (closeBinding != null) {
            Button closeButton = closeBinding.closeButton;
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AccountConnectFragment.this.logEvent("click.settings.account.connect.close");
                        AccountConnectFragment.popBackStackSafely(AccountConnectFragment.this);
                        Function2<? super Result, ? super String, Unit> listener = AccountConnectFragment.this.resultListener;
                        if (listener == null) {
                            return;
                        }
                        EmailUI.INSTANCE.getClass();
                        // Close sends EmailUI.canceledResult instead of the generic canceled
                        // result. EmailResultHandler2 treats that exact value like a success and
                        // passes it on, so receivers can tell close apart from back.
                        listener.invoke(EmailUI.canceledResult, null);
                    }
                });
            }
        }
        // Rows follow the order of AuthUI.getProviders(). Codes that match no branch are logged as
        // "Unknown provider" and skipped, so the list may end up shorter than the provider list,
        // or empty.
        ArrayList list = new ArrayList();
        for (Provider provider : AuthUI.getProviders()) {
            String providerCode = provider.getProviderCode();
            int hashCode = providerCode.hashCode();
            // Each branch first compares hashCode, then confirms with equals, so a different code
            // that shares a hash falls through to the warning. Each recognized code gets its own
            // label string, icon drawable and background drawable.
            if (hashCode == 2236) {
                if (providerCode.equals("FB")) {
                    String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_facebook);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…ui_sign_in_with_facebook)");
                    list.add(new ProviderData(provider, string, DrawableIds.stove_auth_ui_link_ic_facebook, Integer.valueOf(DrawableIds.stove_auth_ui_link_facebook), null, 16));
                    continue;
                }
                Logger.w("Unknown provider");
            } else if (hashCode != 2281) {
                if (hashCode != 2650) {
                    if (hashCode != 2691) {
                        if (hashCode != 2336756) {
                            if (hashCode == 74055920 && providerCode.equals("NAVER")) {
                                String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_naver);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…th_ui_sign_in_with_naver)");
                                list.add(new ProviderData(provider, string, DrawableIds.stove_auth_ui_link_ic_naver, Integer.valueOf(DrawableIds.stove_auth_ui_link_naver), null, 16));
                                continue;
                            }
                            Logger.w("Unknown provider");
                        } else {
                            if (providerCode.equals("LINE")) {
                                String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_line);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…uth_ui_sign_in_with_line)");
                                list.add(new ProviderData(provider, string, DrawableIds.stove_auth_ui_link_ic_line, Integer.valueOf(DrawableIds.stove_auth_ui_link_line), null, 16));
                                continue;
                            }
                            Logger.w("Unknown provider");
                        }
                    } else {
                        if (providerCode.equals("TW")) {
                            String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_twitter);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…_ui_sign_in_with_twitter)");
                            list.add(new ProviderData(provider, string, DrawableIds.stove_auth_ui_link_ic_twitter, Integer.valueOf(DrawableIds.stove_auth_ui_link_twitter), null, 16));
                            continue;
                        }
                        Logger.w("Unknown provider");
                    }
                } else {
                    if (providerCode.equals("SM")) {
                        // For "SM", the provider from AuthUI is not added; an anonymous
                        // EmailProvider takes its place in the row. Its login opens EmailUI.login
                        // on this fragment when the map is empty, and otherwise defers to
                        // super.login with the stored map. ProviderClickListener clears the map to
                        // empty before every tap, so taps from this list always take the EmailUI
                        // path.
                        EmailProvider emailProvider = new EmailProvider() {
                            @Override
                            public void login(Activity activity, Function2<? super Result, ? super Map<String, String>, Unit> listener) {
                                Intrinsics.checkNotNullParameter(activity, "activity");
                                Intrinsics.checkNotNullParameter(listener, "listener");
                                if (getMap().isEmpty()) {
                                    final class EmailLoginListener extends Lambda implements Function2 {
                                        EmailLoginListener() {
                                            super(2);
                                        }

                                        @Override
                                        public Object invoke(Object o, Object o1) {
                                            Result result = (Result) o;
                                            Map<String, String> map = (Map) o1;
                                            Intrinsics.checkNotNullParameter(result, "result");
                                            Intrinsics.checkNotNullParameter(map, "map");
                                            // Only a successful email result stores its map, which
                                            // makes a later login with that map go to super.login.
                                            // Failures and cancels leave the map as it was, and
                                            // the outcome is forwarded either way.
                                            if (result.isSuccessful()) {
                                                setMap(map);
                                            }
                                            listener.invoke(result, map);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    EmailUI.login(AccountConnectFragment.this, new EmailLoginListener());
                                } else {
                                    super.login(activity, listener);
                                }
                            }
                        };
                        String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_email);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…th_ui_sign_in_with_email)");
                        list.add(new ProviderData(emailProvider, string, DrawableIds.stove_auth_ui_link_ic_email, Integer.valueOf(DrawableIds.stove_auth_ui_link_email), null, 16));
                        continue;
                    }
                    Logger.w("Unknown provider");
                }
            } else {
                if (providerCode.equals("GP")) {
                    String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_google);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…h_ui_sign_in_with_google)");
                    list.add(new ProviderData(provider, string, DrawableIds.stove_auth_ui_link_ic_google, Integer.valueOf(DrawableIds.stove_auth_ui_link_google), null, 16));
                    continue;
                }
                Logger.w("Unknown provider");
            }
        }
        // The adapter's click handler runs with the tapped row's provider. For the "SM" row that
        // is the EmailProvider built above, which is why the instanceof check below can tell it
        // apart.
        LinkAdapter adapter = new LinkAdapter();
        final class ProviderLinkListener extends Lambda implements Function1 {
            ProviderLinkListener() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                Provider provider = (Provider) value;
                Intrinsics.checkNotNullParameter(provider, "provider");
                AccountConnectFragment.this.getClass();
                String providerCode = provider.getProviderCode();
                String eventName = null;
                // Picks the event name with the same hash-then-equals check as the list builder. A
                // code without a match gets no event, but linking still goes ahead.
                int hashCode = providerCode.hashCode();
                if (hashCode != 2236) {
                    if (hashCode != 2281) {
                        if (hashCode != 2650) {
                            if (hashCode != 2691) {
                                if (hashCode != 2336756) {
                                    if (hashCode == 74055920 && providerCode.equals("NAVER")) {
                                        eventName = "click.settings.account.connect.naver";
                                    }
                                } else if (providerCode.equals("LINE")) {
                                    eventName = "click.settings.account.connect.line";
                                }
                            } else if (providerCode.equals("TW")) {
                                eventName = "click.settings.account.connect.twitter";
                            }
                        } else if (providerCode.equals("SM")) {
                            eventName = "click.settings.account.connect.email";
                        }
                    } else if (providerCode.equals("GP")) {
                        eventName = "click.settings.account.connect.google";
                    }
                } else if (providerCode.equals("FB")) {
                    eventName = "click.settings.account.connect.facebook";
                }
                if (eventName != null) {
                    AccountConnectFragment.this.logEvent(eventName);
                }
                // The progress view is shown only for non-email providers, because the email
                // provider first opens its own screen. Mask 2 stores VISIBLE so the progress view
                // survives a view re-creation.
                if (!(provider instanceof EmailProvider)) {
                    AccountConnectFragment.setContentVisibility(AccountConnectFragment.this, View.VISIBLE, false, 2);
                }
                // Linking needs a current access token that carries a user. If either is null, no
                // link call is made and this tap sends nothing to resultListener.
                AccessToken accessToken = Auth.getAccessToken();
                if (accessToken != null) {
                    User user = accessToken.getUser();
                    if (user != null) {
                        FragmentActivity requireActivity = AccountConnectFragment.this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        // ConnectAccountResultHandler receives this fragment and the tapped
                        // provider, so the link outcome can be tied back to both.
                        user.link(requireActivity, provider, new ConnectAccountResultHandler(AccountConnectFragment.this, provider));
                    }
                }
                return Unit.INSTANCE;
            }
        }
        adapter.onItemClick = new ProviderLinkListener();
        adapter.submitList(list);
        LinkBinding listBinding = this.binding;
        if (listBinding != null) {
            RecyclerView listView = listBinding.listView;
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
        // The guard keeps the view event from repeating on every re-run of onActivityCreated.
        if (!this.eventLogged) {
            this.eventLogged = true;
            logEvent("view.settings.account.connect");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        OrientationHelper localeConfigurator = OrientationHelper.instance;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // applyLocale runs with the new orientation before the detach/attach below, so the
        // re-inflated view is created after this call.
        localeConfigurator.applyLocale(requireContext, newConfig.orientation);
        FragmentManager fragmentManager = getFragmentManager();
        // Detaching and reattaching in one transaction destroys and recreates the view, so
        // onCreateView and onActivityCreated run again and rebuild the binding, listeners and
        // adapter. With no manager or no transaction, the view is left as it was.
        FragmentTransaction beginTransaction = fragmentManager == null ? null : fragmentManager.beginTransaction();
        if (beginTransaction == null) {
            return;
        }
        FragmentTransaction detach = beginTransaction.detach(this);
        if (detach == null) {
            return;
        }
        FragmentTransaction attach = detach.attach(this);
        if (attach == null) {
            return;
        }
        // commitAllowingStateLoss lets the re-creation commit even after state was saved. With a
        // plain commit this would throw in that case.
        attach.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment's container adds the returned root. The
        // binding is stored before returning, so onActivityCreated finds it.
        LinkBinding inflated = LinkBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "StoveAuthUiLinkBinding.i…flater, container, false)");
        this.binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
}
