/*
 * Shows an app update prompt whose layout is filled from the appUpdate field, with a cancel button
 * and an update button. The appUpdate and resultCallback fields are set from outside; onCreateView
 * hands appUpdate to the binding, and onActivityCreated then attaches the click listeners to both
 * buttons. Cancelling, by button or through onCanceled, ends the whole process when the update is
 * required. Otherwise it pops the back stack and reports a canceled Result to resultCallback. The
 * update button opens the update's URL in another activity.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.ui.binding.AppUpdateBinding;
import com.fenvozo.auth.ui.operation.AppUpdate;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.util.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppUpdateFragment extends Fragment implements CancelableScreen {
    /**
     * Read again at every click and in onCanceled; while it is null, both buttons and onCanceled
     * do nothing.
     */
    public AppUpdate appUpdate;
    public AppUpdateBinding binding;
    /**
     * Only ever receives the canceled result; null means nobody is told about the cancel.
     */
    public Function1<? super Result, Unit> resultCallback;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AppUpdateBinding appUpdateBinding = this.binding;
        if (appUpdateBinding != null) {
            Button cancelButton = appUpdateBinding.cancelButton;
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AppUpdate appUpdate = AppUpdateFragment.this.appUpdate;
                        if (appUpdate != null) {
                            if (appUpdate.isRequired()) {
                                // A required update cannot be dismissed: instead of returning to
                                // the previous screen, the app's own process is ended and nothing
                                // after this line runs.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } else {
                                FragmentManager fragmentManager = AppUpdateFragment.this.getFragmentManager();
                                if (fragmentManager != null) {
                                    // popBackStack after the state is saved would throw
                                    // IllegalStateException, so the pop is skipped then, but the
                                    // callback below still runs.
                                    if (!fragmentManager.isStateSaved()) {
                                        fragmentManager.popBackStack();
                                    }
                                }
                                // popBackStack is asynchronous, so the fragment may still be
                                // attached when the callback receives the cancel.
                                Function1<? super Result, Unit> callback = AppUpdateFragment.this.resultCallback;
                                if (callback != null) {
                                    callback.invoke(Result.Companion.getCanceledResult());
                                }
                            }
                        }
                    }
                });
            }
        }
        AppUpdateBinding appUpdateBinding2 = this.binding;
        if (appUpdateBinding2 != null) {
            Button updateButton = appUpdateBinding2.updateButton;
            if (updateButton != null) {
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached, and it is called before the appUpdate null check.
                        Context context = AppUpdateFragment.this.requireContext();
                        AppUpdate appUpdate = AppUpdateFragment.this.appUpdate;
                        if (appUpdate != null) {
                            // An ACTION_VIEW intent on the update URL, started in a new task,
                            // hands the URL to whichever app handles it, through
                            // Utils.startActivityIfPossible.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appUpdate.getUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Utils.INSTANCE.startActivityIfPossible(context, intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs the same steps as the cancel button, for a cancel that arrives through CancelableScreen
     * instead of a click.
     */
    @Override
    public void onCanceled() {
        AppUpdate appUpdate = this.appUpdate;
        if (appUpdate != null) {
            if (appUpdate.isRequired()) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                if (!fragmentManager.isStateSaved()) {
                    fragmentManager.popBackStack();
                }
            }
            Function1<? super Result, Unit> callback = this.resultCallback;
            if (callback != null) {
                callback.invoke(Result.Companion.getCanceledResult());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The context and the new orientation go to the shared OrientationHelper instance before
        // the view is rebuilt.
        OrientationHelper localeConfigurator = OrientationHelper.instance;
        Context requireContext = requireContext();
        localeConfigurator.applyLocale(requireContext, configuration.orientation);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            if (beginTransaction != null) {
                // Detaching and then attaching in one transaction destroys and re-creates the
                // view, so the layout is inflated again under the new configuration and the
                // listeners are set again.
                FragmentTransaction detach = beginTransaction.detach(this);
                if (detach != null) {
                    FragmentTransaction attach = detach.attach(this);
                    if (attach != null) {
                        // commitAllowingStateLoss lets this run even after the state is saved; the
                        // rebuild is then not kept if the activity is later restored.
                        attach.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUpdateBinding inflate = AppUpdateBinding.inflate(layoutInflater, viewGroup, false);
        // The binding receives appUpdate at inflation, and the binding field is stored before
        // returning so that onActivityCreated can reach the buttons.
        inflate.setAppUpdate(this.appUpdate);
        this.binding = inflate;
        View root = inflate.getRoot();
        return root;
    }
}
