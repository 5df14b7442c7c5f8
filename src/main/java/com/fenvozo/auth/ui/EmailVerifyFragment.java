/*
 * Screen that shows an email address and requests a verification email for it. onCreateView
 * inflates the binding, and onActivityCreated wires the back, close and send buttons, prefills the
 * address and logs a view event once. Sending shows a progress overlay and calls Email.verify; its
 * callback hides the overlay, then either shows a sent alert or passes the failure to OperationUI.
 * The cancel paths pop the back stack and, if resultCallback is set, report a canceled result with
 * an empty map. The progress state is kept in a field so it can be reapplied when the view is
 * rebuilt after a configuration change.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.ui.binding.EmailVerifyBinding;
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

/**
 *
 * Fragment to verify email.
 *
 */
public final class EmailVerifyFragment extends Fragment implements CancelableScreen {

	/**
	 * Address used to prefill the edit text each time onActivityCreated runs; a null value leaves
	 * the field empty.
	 */
	public String email;

	/**
	 * Receives the outcome when the user backs out or closes the screen; it is null-checked at
	 * every use, so leaving it unset just drops the result.
	 */
	public Function2<? super Result, ? super Map<String, String>, Unit> resultCallback;

	/**
	 * Replaced on every onCreateView, so listeners are rewired against the current views each time
	 * onActivityCreated runs.
	 */
	public EmailVerifyBinding binding;

	/**
	 * Guards the view log, because the detach and attach in onConfigurationChanged rerun
	 * onActivityCreated on this same instance.
	 */
	public boolean hasLoggedView;

	/**
	 * Last overlay visibility requested with override, starting hidden; onActivityCreated
	 * reapplies it to a freshly inflated view.
	 */
	public int visibility = View.GONE;

	/**
	 * Called by the OS when instantiating the Fragment.
	 *
	 * @return The inflated Fragment view
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching to the container, since the fragment manager adds the
		// returned root itself.
		EmailVerifyBinding binding = EmailVerifyBinding.inflate(inflater, container, false);
		this.binding = binding;
		ConstraintLayout root = binding.getRoot();
		return root;
	}

	/**
	 * Called by the OS when the Fragment finishes creation.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Reapply the stored progress visibility
		updateVisibility(visibility, true);

		final FragmentManager fragmentManager = requireFragmentManager();
		// A count of zero or one means popping would leave no earlier screen of this flow, so the
		// back button is hidden but keeps its listener.
		if (fragmentManager.getBackStackEntryCount() <= 1) {
			// Hide the back button when there is nothing to go back to
			if (binding != null) {
				Button backButton = binding.backButton;
				if (backButton != null) {
					backButton.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (binding != null) {
			Button backButton = binding.backButton;
			if (backButton != null) {
				backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						logEvent("click.settings.account.request.email.cancel");
						popBackStackIfAllowed(EmailVerifyFragment.this);
						// The callback is read into a local after the pop, so a value set in the
						// meantime is the one used.
						Function2<? super Result, ? super Map<String, String>, Unit> callback = resultCallback;
						if (callback != null) {
							callback.invoke(Result.Companion.getCanceledResult(), MapsKt.<String, String>emptyMap());
						}
					}
				});
			}
		}

		if (binding != null) {
			Button closeButton = binding.closeButton;
			if (closeButton != null) {
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						logEvent("click.settings.account.request.email.close");
						popBackStackIfAllowed(EmailVerifyFragment.this);
						Function2<? super Result, ? super Map<String, String>, Unit> callback = resultCallback;
						if (callback != null) {
							// Close reports EmailUI.canceledResult, while back and onCanceled
							// report Result.Companion.getCanceledResult().
							callback.invoke(EmailUI.canceledResult, MapsKt.<String, String>emptyMap());
						}
					}
				});
			}
		}

		if (binding != null) {
			EditText emailEditText = binding.emailEditText;
			if (emailEditText != null) {
				emailEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// The send button is enabled only while the field holds at least one
						// character, for example disabled for "" and enabled for "a".
						boolean enabled = s != null && s.toString().length() > 0;
						if (binding != null) {
							Button button = binding.sendEmailButton;
							if (button != null) {
								button.setEnabled(enabled);
							}
						}
					}

				});
			}
		}

		if (binding != null) {
			EditText emailEditText = binding.emailEditText;
			if (emailEditText != null) {
				// The watcher is added before the text is set, so setting the prefilled address
				// also sets the send button's enabled state.
				emailEditText.setText(email);
			}
		}

		if (binding != null) {
			Button sendEmailButton = binding.sendEmailButton;
			if (sendEmailButton != null) {
				sendEmailButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View ignore) {
						logEvent("click.settings.account.request.email");
						// The overlay is shown before the request starts and hidden first thing in
						// the callback, whatever the outcome.
						updateVisibility(View.VISIBLE, true);
						Context context = requireContext();
						Editable text = null;
						if (binding != null && binding.emailEditText != null) {
							text = binding.emailEditText.getText();
						}

						final class EmailVerifyCallback extends Lambda<Unit> implements Function1<Result, Unit> {
							EmailVerifyCallback() {
								super(1);
							}

							@Override
							public Unit invoke(Result result) {
								updateVisibility(View.GONE, true);
								// The fragment can be detached or past its saved state by the time
								// the request finishes, and showing an alert then would not be
								// allowed, so only a warning is logged.
								if (isFragmentNotAdded(EmailVerifyFragment.this)) {
									Logger.w("isFragmentNotAdded");
								} else if (result.isSuccessful()) {
									EmailUI.INSTANCE.showEmailSentAlert(
										EmailVerifyFragment.this,
										new DismissSuccessCallback(EmailVerifyFragment.this)
									);
								} else {
									// Failures are shown through OperationUI with a handler that
									// ignores whatever it reports back.
									OperationUI.handleResult(
										EmailVerifyFragment.this, result,
										IgnoreResultCallback.INSTANCE
									);
								}
								return Unit.INSTANCE;
							}
						}

						Email.verify(context, String.valueOf(text), new EmailVerifyCallback());
					}

				});
			}
		}

		if (!hasLoggedView) {
			hasLoggedView = true;
			logEvent("view.settings.account.request.email");
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Context context = requireContext();
		// Applies the app locale and new orientation on older API levels before the fragment is
		// rebuilt.
		OrientationHelper.instance.applyLocale(context, newConfig.orientation);

		// Reload Fragment to change Locale.
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager != null) {
			// Detaching and reattaching in one transaction destroys and recreates the view, so the
			// text is re-read in the applied locale; state loss is allowed because this can happen
			// after state is saved.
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

	/**
	 * Logs event to server only.
	 *
	 * @param action An event name to use as a log event.
	 */
	public final void logEvent(final String action) {
		// Logs locally at verbose level, then adds the event to Log only when the fragment still
		// has a context.
		Logger.v("addLogEvent(" + action + ")");
		Context context = getContext();
		if (context != null) {
			Log.add(context, new LogEvent(action, null, null, null, null, null, false));
		}
	}

	public final void updateVisibility(int visibility, boolean override) {
		// With override false the view changes but the stored value does not, so a later
		// onActivityCreated restores the previous state.
		if (override) {
			this.visibility = visibility;
		}

		EmailVerifyBinding binding = this.binding;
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

	@Override
	public void onCanceled() {
		// The system cancel path behaves like the back button: it logs, pops the back stack and
		// reports a canceled result.
		logEvent("click.settings.account.request.email.cancel");
		popBackStackIfAllowed(this);
		Function2<? super Result, ? super Map<String, String>, Unit> callback = resultCallback;
		if (callback != null) {
			callback.invoke(Result.Companion.getCanceledResult(), MapsKt.<String, String>emptyMap());
		}
	}

	public static final boolean isFragmentNotAdded(EmailVerifyFragment fragment) {
		// A fragment that has saved its state counts as not added, because fragment transactions
		// and dialogs are not allowed at that point.
		return !fragment.isAdded() || fragment.isStateSaved();
	}

	public static final void popBackStackIfAllowed(EmailVerifyFragment fragment) {
		FragmentManager fragmentManager = fragment.getFragmentManager();
		if (fragmentManager != null) {
			// Popping after state is saved would throw, so in that case the pop is skipped while
			// callers still report their result.
			if (!fragmentManager.isStateSaved()) {
				fragmentManager.popBackStack();
			}
		}
	}
}
