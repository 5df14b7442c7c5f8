/*
 * Shows a list of sign-in providers the current user can link, and reports cancellation back
 * through an optional listener. onCreateView inflates the binding, and onActivityCreated wires the
 * back and close buttons, builds one ProviderData for each known provider code from
 * AuthUI.getProviders, and hands the list to a LinkAdapter. A provider click logs an event, may
 * show the progress view, and asks the user's game profile to fetch the linked character through a
 * RegisterSuccessHandler. The back button, the close button and onCanceled all pop the back stack
 * and invoke resultListener with a canceled Result and a null string. contentVisibility keeps the
 * progress view's last stored visibility, so that onActivityCreated can apply it to a freshly
 * inflated binding.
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
import com.fenvozo.auth.GameProfile;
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
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Screen fragment for linking a provider; implements CancelableScreen so a host can cancel it
 * through onCanceled, which acts like the back button.
 */
public final class SocialLinkFragment extends Fragment implements CancelableScreen {
    /**
     * Assigned in onCreateView; it is null until then, which is why every use checks it first.
     */
    public LinkBinding binding;
    /**
     * Optional receiver of the cancel outcome; when it is null, cancel, back and close only log
     * and dismiss.
     */
    public Function2<? super Result, ? super String, Unit> resultListener;
    /**
     * Guards the view event so it is logged at most once per fragment instance, even if
     * onActivityCreated runs again.
     */
    public boolean viewLogged;
    /**
     * Starts as GONE, so the progress view is hidden until a provider click stores VISIBLE.
     */
    public int contentVisibility = View.GONE;

    /**
     * Pops the top back stack entry only when a fragment manager exists and its state is not yet
     * saved. Popping after the state is saved would throw IllegalStateException, so in that case
     * the fragment simply stays.
     */
    public static final void dismiss(SocialLinkFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "it");
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    // Bit 2 of mask means "visible" was not given and defaults to true.
    public static void setContentVisibility(SocialLinkFragment fragment, int visibility, boolean visible, int mask) {
        // The value is stored when bit 2 is set or visible is true. For example, a provider click
        // passes VISIBLE with mask 2, so VISIBLE is stored. onActivityCreated passes mask 0 and
        // false, so it only applies the value to the view.
        if ((mask & 2) != 0 ? true : visible) {
            fragment.contentVisibility = visibility;
        }
        // Before onCreateView the binding is null, so only the stored value changes.
        LinkBinding binding = fragment.binding;
        if (binding != null) {
            View root;
            ViewDataBinding viewDataBinding = binding.progress;
            // progress is a nested binding, and its root view is the one whose visibility is set.
            if (viewDataBinding != null && (root = viewDataBinding.getRoot()) != null) {
                root.setVisibility(visibility);
            }
        }
    }

    @Override // com.fenvozo.auth.ui.CancelableScreen
    public void onCanceled() {
        logEvent("click.settings.character.connect.cancel");
        dismiss(this);
        Function2<? super Result, ? super String, Unit> listener = this.resultListener;
        if (listener != null) {
            Result canceledResult = Result.Companion.getCanceledResult();
            listener.invoke(canceledResult, null);
        }
    }

    /**
     * Always writes a verbose log line, but records the LogEvent only while the fragment has a
     * context. When it is detached, the event is dropped.
     */
    public final void logEvent(String eventType) {
        Logger.v("addLogEvent(" + eventType + ')');
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            LogEvent event = new LogEvent(eventType, null, null, null, null, null, false);
            Log.add(context, event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        RecyclerView recyclerView;
        Button button;
        Button button2;
        Button button3;
        super.onActivityCreated(savedInstanceState);
        // Reapplies the stored progress visibility to the newly inflated view without rewriting
        // the field.
        setContentVisibility(this, this.contentVisibility, false, 0);
        FragmentManager requireFragmentManager = requireFragmentManager();
        Intrinsics.checkNotNullExpressionValue(requireFragmentManager, "requireFragmentManager()");
        int backStackEntryCount = requireFragmentManager.getBackStackEntryCount();
        // With one back stack entry or none there is nothing to go back to, so the back button is
        // hidden. For example, a count of 1 hides it and a count of 2 leaves it visible. INVISIBLE
        // keeps its space in the layout.
        if (backStackEntryCount <= 1) {
            LinkBinding binding = this.binding;
            if (binding != null && (button3 = binding.backButton) != null) {
                button3.setVisibility(View.INVISIBLE);
            }
        }
        LinkBinding binding2 = this.binding;
        if (binding2 != null && (button2 = binding2.backButton) != null) {
            // Back behaves exactly like onCanceled and uses Result.Companion's canceled result.
            button2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    logEvent("click.settings.character.connect.cancel");
                    dismiss(SocialLinkFragment.this);
                    Function2<? super Result, ? super String, Unit> listener = SocialLinkFragment.this.resultListener;
                    if (listener != null) {
                        Result canceledResult = Result.Companion.getCanceledResult();
                        listener.invoke(canceledResult, null);
                    }
                }
            });
        }
        LinkBinding binding3 = this.binding;
        if (binding3 != null && (button = binding3.closeButton) != null) {
            // Close logs its own event and reports EmailUI.canceledResult rather than
            // Result.Companion's canceled result.
            button.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    logEvent("click.settings.character.connect.close");
                    dismiss(SocialLinkFragment.this);
                    Function2<? super Result, ? super String, Unit> listener = SocialLinkFragment.this.resultListener;
                    if (listener != null) {
                        listener.invoke(EmailUI.canceledResult, null);
                    }
                }
            });
        }
        // Each provider code is matched by hashCode and then by equals. For example, "FB" hashes
        // to 70*31+66 = 2236. Known codes get a label and two drawables; any other code is skipped
        // with a warning. List order follows AuthUI.getProviders.
        List<Provider> providers = AuthUI.getProviders();
        ArrayList arrayList = new ArrayList();
        for (Provider provider : providers) {
            String providerCode = provider.getProviderCode();
            int hashCode = providerCode.hashCode();
            switch (hashCode) {
                case 2236:
                    if (providerCode.equals("FB")) {
                        String string = getString(StringResourceIds.stove_auth_ui_sign_in_with_facebook);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…ui_sign_in_with_facebook)");
                        ProviderData providerData = new ProviderData(provider, string, DrawableIds.stove_auth_ui_link_ic_facebook, DrawableIds.stove_auth_ui_link_facebook, null, 16);
                        arrayList.add(providerData);
                        // continue moves to the next provider and skips the warning below. break
                        // is taken only when the hash matches but the string does not.
                        continue;
                    }
                    break;
                case 2281:
                    if (providerCode.equals("GP")) {
                        String string2 = getString(StringResourceIds.stove_auth_ui_sign_in_with_google);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.stove…h_ui_sign_in_with_google)");
                        ProviderData providerData2 = new ProviderData(provider, string2, DrawableIds.stove_auth_ui_link_ic_google, DrawableIds.stove_auth_ui_link_google, null, 16);
                        arrayList.add(providerData2);
                        continue;
                    }
                    break;
                case 2650:
                    if (providerCode.equals("SM")) {
                        // For "SM", the list holds this anonymous EmailProvider instead of the
                        // provider object from AuthUI. The click listener's instanceof check then
                        // keeps the progress view hidden for it.
                        EmailProvider emailProvider = new EmailProvider() {
                            @Override // com.fenvozo.auth.ui.email.EmailProvider
                            public void login(Activity activity, final Function2<? super Result, ? super Map<String, String>, Unit> listener) {
                                Intrinsics.checkNotNullParameter(activity, "activity");
                                Intrinsics.checkNotNullParameter(listener, "listener");
                                // When credentials are already stored, login is delegated to the
                                // base EmailProvider. Otherwise EmailUI is shown to collect them.
                                if (!getMap().isEmpty()) {
                                    super.login(activity, listener);
                                    return;
                                }
                                // Stores the entered credentials before handing the result on.
                                final class LoginResultHandler extends Lambda implements Function2 {
                                    public LoginResultHandler() {
                                        super(2);
                                    }

                                    @Override
                                    public Object invoke(Object o, Object o1) {
                                        Result result = (Result) o;
                                        Map<String, String> map = (Map<String, String>) o1;
                                        Intrinsics.checkNotNullParameter(result, "result");
                                        Intrinsics.checkNotNullParameter(map, "map");
                                        // Credentials are stored only on success, so a failed
                                        // attempt leaves the map empty and the next login opens
                                        // EmailUI again.
                                        if (result.isSuccessful()) {
                                            setMap(map);
                                        }
                                        // The caller's listener is always invoked, on success or
                                        // failure, and receives the same map.
                                        listener.invoke(result, map);
                                        return Unit.INSTANCE;
                                    }
                                }
                                // EmailUI is hosted by this fragment and reports back through
                                // LoginResultHandler.
                                EmailUI.login(SocialLinkFragment.this, new LoginResultHandler());
                            }
                        };
                        String string3 = getString(StringResourceIds.stove_auth_ui_sign_in_with_email);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.stove…th_ui_sign_in_with_email)");
                        ProviderData providerData3 = new ProviderData(emailProvider, string3, DrawableIds.stove_auth_ui_link_ic_email, DrawableIds.stove_auth_ui_link_email, null, 16);
                        arrayList.add(providerData3);
                        continue;
                    }
                    break;
                case 2691:
                    if (providerCode.equals("TW")) {
                        String string4 = getString(StringResourceIds.stove_auth_ui_sign_in_with_twitter);
                        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.stove…_ui_sign_in_with_twitter)");
                        ProviderData providerData4 = new ProviderData(provider, string4, DrawableIds.stove_auth_ui_link_ic_twitter, DrawableIds.stove_auth_ui_link_twitter, null, 16);
                        arrayList.add(providerData4);
                        continue;
                    }
                    break;
                case 2336756:
                    if (providerCode.equals("LINE")) {
                        String string5 = getString(StringResourceIds.stove_auth_ui_sign_in_with_line);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.stove…uth_ui_sign_in_with_line)");
                        ProviderData providerData5 = new ProviderData(provider, string5, DrawableIds.stove_auth_ui_link_ic_line, DrawableIds.stove_auth_ui_link_line, null, 16);
                        arrayList.add(providerData5);
                        continue;
                    }
                    break;
                case 74055920:
                    if (providerCode.equals("NAVER")) {
                        String string6 = getString(StringResourceIds.stove_auth_ui_sign_in_with_naver);
                        Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.stove…th_ui_sign_in_with_naver)");
                        ProviderData providerData6 = new ProviderData(provider, string6, DrawableIds.stove_auth_ui_link_ic_naver, DrawableIds.stove_auth_ui_link_naver, null, 16);
                        arrayList.add(providerData6);
                        continue;
                    }
                    break;
            }
            // Reached only when no case matched or a hash matched with a different string; that
            // provider is left out of the list.
            Logger.w("Unknown provider");
        }
        // The click listener is set before the list is submitted, so every row that is shown uses
        // ProviderClickListener.
        LinkAdapter linkAdapter2 = new LinkAdapter();
        ProviderClickListener clickListener = new ProviderClickListener();
        linkAdapter2.onItemClick = clickListener;
        linkAdapter2.submitList(arrayList);
        LinkBinding binding4 = this.binding;
        // Without a binding or list view the adapter is built but never attached.
        if (!(binding4 == null || (recyclerView = binding4.listView) == null)) {
            recyclerView.setAdapter(linkAdapter2);
        }
        // viewLogged is set before logging so this event fires only once for this instance.
        if (!this.viewLogged) {
            this.viewLogged = true;
            logEvent("view.settings.character.connect");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        OrientationHelper localeConfigurator = OrientationHelper.instance;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        localeConfigurator.applyLocale(requireContext, newConfig.orientation);
        // Detach and attach again so the view is rebuilt for the new configuration.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                FragmentTransaction detached = transaction.detach(this);
                if (detached != null) {
                    FragmentTransaction attached = detached.attach(this);
                    if (attached != null) {
                        // commitAllowingStateLoss avoids the exception that a commit after state
                        // save would throw, at the cost that the transaction may be lost.
                        attached.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LinkBinding inflate = LinkBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "StoveAuthUiLinkBinding.i…flater, container, false)");
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Row click handler for LinkAdapter. It logs the matching click event, may show progress, and
     * starts fetching the linked character for the clicked provider.
     */
    public final class ProviderClickListener extends Lambda<Unit> implements Function1<Provider, Unit> {
        public ProviderClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(Provider provider) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            SocialLinkFragment socialLinkFragment = SocialLinkFragment.this;
            String eventName = null;
            // Same hashCode-then-equals matching as the list builder. For example, "GP" hashes to
            // 71*31+80 = 2281 and maps to the google event. An unknown code leaves eventName null,
            // so nothing is logged.
            switch (provider.getProviderCode().hashCode()) {
                case 2236:
                    if (provider.getProviderCode().equals("FB")) {
                        eventName = "click.settings.character.connect.facebook";
                        break;
                    }
                    break;
                case 2281:
                    if (provider.getProviderCode().equals("GP")) {
                        eventName = "click.settings.character.connect.google";
                        break;
                    }
                    break;
                case 2650:
                    if (provider.getProviderCode().equals("SM")) {
                        eventName = "click.settings.character.connect.email";
                        break;
                    }
                    break;
                case 2691:
                    if (provider.getProviderCode().equals("TW")) {
                        eventName = "click.settings.character.connect.twitter";
                        break;
                    }
                    break;
                case 2336756:
                    if (provider.getProviderCode().equals("LINE")) {
                        eventName = "click.settings.character.connect.line";
                        break;
                    }
                    break;
                case 74055920:
                    if (provider.getProviderCode().equals("NAVER")) {
                        eventName = "click.settings.character.connect.naver";
                        break;
                    }
                    break;
            }
            if (eventName != null) {
                socialLinkFragment.logEvent(eventName);
            }
            // Every provider except EmailProvider shows the progress view. Mask 2 stores VISIBLE,
            // so the view stays visible after it is rebuilt.
            if (!(provider instanceof EmailProvider)) {
                setContentVisibility(SocialLinkFragment.this, View.VISIBLE, false, 2);
            }
            // Each step is null-checked. With no access token, user or game profile, no fetch
            // starts and no RegisterSuccessHandler is created.
            AccessToken accessToken = Auth.getAccessToken();
            User user = accessToken != null ? accessToken.getUser() : null;
            GameProfile gameProfile = user != null ? user.getGameProfile() : null;
            if (gameProfile != null) {
                FragmentActivity fragmentActivity = SocialLinkFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                // requireActivity throws if the fragment is detached. The handler receives this
                // fragment and the clicked provider to act on the fetch result.
                gameProfile.fetchLinkedCharacter(fragmentActivity, provider, new RegisterSuccessHandler(SocialLinkFragment.this, provider));
            }
            return Unit.INSTANCE;
        }
    }
}
