/*
 * Runs an account-withdrawal screen on which the checkbox enables the withdraw button, and
 * clicking that button opens a ConfirmDialogFragment. Confirming shows the progress overlay and
 * calls Auth.withdraw with a FragmentResultCallback for this fragment. Cancel, close and
 * onCanceled pop the back stack and report a canceled result to resultCallback: close sends
 * EmailUI.canceledResult, and the others send Result.Companion's canceled result. viewVisibility
 * holds the overlay state so onActivityCreated can restore it when the view is recreated, for
 * example by the detach/attach in onConfigurationChanged.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.Auth;
import com.fenvozo.auth.ui.binding.WithdrawBinding;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

public final class WithdrawFragment extends Fragment implements CancelableScreen {
    /**
     * Set in onCreateView; listeners and static helpers null-check it before use.
     */
    public WithdrawBinding binding;
    /**
     * Receives the cancel outcomes. It is not handed to Auth.withdraw, which gets a
     * FragmentResultCallback built on this fragment instead.
     */
    public Function1<? super Result, Unit> resultCallback;
    /**
     * Last requested overlay visibility, starting GONE and reapplied whenever onActivityCreated
     * runs.
     */
    public int viewVisibility = View.GONE;
    /**
     * Limits the view.settings.withdraw event to once per fragment instance across view
     * recreations.
     */
    public boolean viewLogged;

    /**
     * True once the fragment is detached or has saved its state, when transactions through it are
     * not allowed.
     */
    public static final boolean isFragmentUnavailable(WithdrawFragment fragment) {
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    /**
     * Writes a verbose log line, then skips recording the LogEvent when no context is attached.
     */
    public final void logEvent(String event) {
        Logger.v("addLogEvent(" + event + ')');
        Context context = this.getContext();
        if (context != null) {
            Log.add(context, new LogEvent(event, null, null, null, null, null, false));
        }
    }

    /**
     * popBackStack after the manager saved its state throws IllegalStateException, so the pop is
     * skipped then, and also when there is no manager.
     */
    public static final void popBackStackSafely(WithdrawFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Cancel through CancelableScreen behaves like the cancel button: the same event, the same pop
     * and the same canceled result.
     */
    @Override
    public void onCanceled() {
        this.logEvent("click.settings.withdraw.cancel");
        FragmentManager fragmentManager = this.getFragmentManager();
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int visibility = this.viewVisibility;
        WithdrawBinding binding = this.binding;
        if (binding != null) {
            ViewDataBinding progress = binding.progressBinding;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }

        // With at most one back-stack entry the cancel button is hidden; INVISIBLE keeps its
        // layout space, unlike GONE.
        FragmentManager manager = this.requireFragmentManager();
        if (manager.getBackStackEntryCount() <= 1) {
            binding = this.binding;
            if (binding != null) {
                Button cancelButton = binding.cancelButton;
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        binding = this.binding;
        if (binding != null) {
            Button cancelButton = binding.cancelButton;
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        WithdrawFragment.this.logEvent("click.settings.withdraw.cancel");
                        WithdrawFragment.popBackStackSafely(WithdrawFragment.this);
                        Function1<? super Result, Unit> callback = WithdrawFragment.this.resultCallback;
                        if (callback != null) {
                            callback.invoke(Result.Companion.getCanceledResult());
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
                        WithdrawFragment.this.logEvent("click.settings.withdraw.close");
                        WithdrawFragment.popBackStackSafely(WithdrawFragment.this);
                        Function1<? super Result, Unit> callback = WithdrawFragment.this.resultCallback;
                        if (callback != null) {
                            // Close reports EmailUI.canceledResult instead of Result.Companion's
                            // canceled result, letting the receiver tell close apart from cancel.
                            callback.invoke(EmailUI.canceledResult);
                        }
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            CheckBox checkBox = binding.checkBox;
            if (checkBox != null) {
                // The withdraw button follows the checkbox directly: checking enables it and
                // unchecking disables it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        WithdrawBinding checkedBinding = WithdrawFragment.this.binding;
                        if (checkedBinding != null) {
                            Button withdrawButton = checkedBinding.withdrawButton;
                            if (withdrawButton != null) {
                                withdrawButton.setEnabled(isChecked);
                            }
                        }
                    }
                });
            }
        }

        binding = this.binding;
        if (binding != null) {
            Button withdrawButton = binding.withdrawButton;
            if (withdrawButton != null) {
                withdrawButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        WithdrawFragment.this.logEvent("click.settings.withdraw");
                        // The confirmation dialog's texts come from string resources, and its
                        // callback alone decides whether the withdrawal starts.
                        String title = WithdrawFragment.this.getString(StringResourceIds.stove_auth_ui_withdraw_title);
                        String description = WithdrawFragment.this.getString(StringResourceIds.stove_auth_ui_withdraw_warning_description);
                        String confirm = WithdrawFragment.this.getString(StringResourceIds.stove_auth_ui_confirm);
                        String cancel = WithdrawFragment.this.getString(StringResourceIds.stove_auth_ui_cancel);

                        final class WithdrawConfirmCallback extends Lambda implements Function1 {
                            public WithdrawConfirmCallback() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object o) {
                                // 1 is the confirm button of the alert
                                if (((Number) o).intValue() == 1) {
                                    // Only confirmation logs, shows the overlay and starts the
                                    // withdrawal; any other value just logs a cancel event and
                                    // leaves the screen open.
                                    WithdrawFragment.this.logEvent("click.settings.withdraw.confirm");
                                    WithdrawFragment fragment = WithdrawFragment.this;
                                    // Mask 2 forces the VISIBLE state to be stored despite store
                                    // being false, so the overlay survives a reattach while the
                                    // request runs.
                                    WithdrawFragment.setViewVisibility(fragment, View.VISIBLE, false, 2);
                                    Context context = fragment.requireContext();
                                    // The withdrawal result is routed through a
                                    // FragmentResultCallback built on this fragment rather than
                                    // through resultCallback.
                                    Auth.withdraw(context, new FragmentResultCallback(fragment));
                                } else {
                                    WithdrawFragment.this.logEvent("click.settings.withdraw.cancel");
                                }
                                return Unit.INSTANCE;
                            }
                        }

                        ConfirmDialogFragment.newInstance(title, description, confirm, cancel, null, new WithdrawConfirmCallback())
                                .show(WithdrawFragment.this.requireFragmentManager(), "WithdrawFragmentAlert");
                        // The view event is logged right after show(), which commits the dialog
                        // transaction rather than displaying the dialog synchronously.
                        WithdrawFragment.this.logEvent("view.settings.withdraw.confirm");
                    }
                });
            }
        }

        if (!this.viewLogged) {
            this.viewLogged = true;
            this.logEvent("view.settings.withdraw");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies OrientationHelper for the new orientation, then detaches and reattaches the
        // fragment in one transaction so the view is rebuilt. commitAllowingStateLoss tolerates a
        // state that is already saved.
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
        // attachToRoot is false because the fragment manager adds the returned view; the binding
        // is kept for the listeners wired in onActivityCreated.
        WithdrawBinding inflated = WithdrawBinding.inflate(inflater, container, false);
        this.binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        return root;
    }

    // Bit 2 of the mask means the visibility is stored regardless of the flag
    public static void setViewVisibility(WithdrawFragment fragment, int visibility, boolean store, int mask) {
        // The only caller passes store false and mask 2, so (2 & 2) != 0 and the value is always
        // stored.
        if ((mask & 2) != 0 ? true : store) {
            fragment.viewVisibility = visibility;
        }

        // The overlay view is updated whenever a binding exists, whether or not the value was
        // stored.
        WithdrawBinding binding = fragment.binding;
        if (binding != null) {
            ViewDataBinding progress = binding.progressBinding;
            if (progress != null) {
                View root = progress.getRoot();
                if (root != null) {
                    root.setVisibility(visibility);
                }
            }
        }
    }
}
