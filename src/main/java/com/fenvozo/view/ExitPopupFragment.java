/*
 * Shows an exit popup and reports the user's choice through `resultCallback`. `onCreateView`
 * inflates the binding, fills it from `customData` or `defaultData`, and keeps it in `binding`.
 * `onActivityCreated` then wires three buttons: close reports false, confirm reports true, and the
 * link button opens the data's link URL in another activity. `onConfigurationChanged` pushes the
 * app locale into the resources on older platforms, then detaches and re-attaches the fragment so
 * the view is built again.
 */
package com.fenvozo.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.util.Utils;
import com.fenvozo.view.ExitPopupBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExitPopupFragment extends Fragment {

    /**
     * Data set from outside, and null until then. The displayed content reads it when the view is
     * inflated, but the link button reads it at each click. Changing it after inflation therefore
     * changes where the link goes at once, while the display changes only when the view is
     * rebuilt.
     */
    public ExitViewData customData;
    /**
     * Null until `onCreateView` runs; every use checks for null, so wiring skipped by a missing
     * binding fails silently.
     */
    public ExitPopupBinding binding;
    /**
     * Receives true for confirm and false for close; while it is null, those buttons do nothing.
     */
    public Function1<? super Boolean, Unit> resultCallback;

    /**
     * Fallback used wherever `customData` is null, both for the bound display and for the link
     * target.
     */
    public final ExitViewData defaultData = new ExitViewData(
            "http://m.portal.example",
            "Home",
            "https://static.cdn.example/sdk-web/exitpopup/im/Landscape_img_fn_default.png");

    /**
     * Depends on `onCreateView` having stored `binding` first; a null binding or button leaves
     * that button without a listener.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ExitPopupBinding exitPopupBinding = binding;
        if (exitPopupBinding != null) {
            Button closeButton = exitPopupBinding.closeButton;
            if (closeButton != null) {
                closeButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(android.view.View view) {
                        Function1<? super Boolean, Unit> callback = resultCallback;
                        if (callback != null) {
                            callback.invoke(Boolean.FALSE);
                        }
                    }
                });
            }
        }
        ExitPopupBinding exitPopupBinding2 = binding;
        if (exitPopupBinding2 != null) {
            Button linkButton = exitPopupBinding2.linkButton;
            if (linkButton != null) {
                linkButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(android.view.View view) {
                        // Looked up at click time, so a click while the fragment is detached from
                        // its context throws `IllegalStateException`.
                        Context requireContext = requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext,
                                "requireContext()");
                        // Opens the link with the standard view action; a URL that can't be
                        // handled depends on `startActivityIfPossible` for what happens next.
                        Intent intent = new Intent("android.intent.action.VIEW",
                                        Uri.parse(
                                        ((customData == null ? defaultData : customData).getLinkUrl())));
                        // `FLAG_ACTIVITY_NEW_TASK` lets the activity start even when the context
                        // passed in is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.INSTANCE.startActivityIfPossible(requireContext, intent);
                    }
                });
            }
        }
        ExitPopupBinding bindings = binding;
        if (bindings != null) {
            Button confirmButton = bindings.confirmButton;
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(android.view.View view) {
                        Function1<? super Boolean, Unit> callback = resultCallback;
                        if (callback != null) {
                            callback.invoke(Boolean.TRUE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs when the host passes configuration changes to the fragment instead of recreating it;
     * the fragment must rebuild its own view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Saved before the branch so the hand-built configuration below keeps the new orientation.
        int orientation = newConfig.orientation;
        // Older platforms need the app locale and orientation pushed into the resources by hand
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A fresh `Configuration` carries only the locale and orientation set here;
            // `updateConfiguration` applies it together with the current display metrics.
            Configuration configuration = new Configuration();
            configuration.setLocale(Localization.getLanguageLocale(context));
            configuration.orientation = orientation;
            Resources resources = context.getResources();
            Resources resources1 = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources1, "context.resources");
            resources.updateConfiguration(configuration, resources1.getDisplayMetrics());
        }
        // Detach and re-attach so the layout is rebuilt for the new configuration
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                // Detaching destroys the fragment's view and re-attaching creates it again, so
                // `onCreateView` inflates a new binding against the updated resources.
                FragmentTransaction transaction1 = transaction.detach(this);
                if (transaction1 != null) {
                    FragmentTransaction transaction2 = transaction1.attach(this);
                    if (transaction2 != null) {
                        // `commitAllowingStateLoss` does not throw if the host has already saved
                        // its state; the trade-off is that this transaction may be lost on
                        // restore.
                        transaction2.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Inflates without attaching to `group`, because the fragment manager adds the returned root
     * itself.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ExitPopupBinding exitPopupBinding = ExitPopupBinding.inflate(inflater, group, false);
        Intrinsics.checkNotNullExpressionValue(exitPopupBinding,
                "StoveViewFragmentExitPop\u2026flater, container, false)");
        // Chooses the data once at inflation, so the displayed content keeps this choice until the
        // view is inflated again.
        exitPopupBinding.setData(customData == null ? defaultData : customData);
        // Must be stored here, because `onActivityCreated` reads this field to wire the buttons.
        binding = exitPopupBinding;
        android.view.View root = exitPopupBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
}
