/*
 * Screen that shows a maintenance notice from a Maintenance object set before the view is created.
 * The content view scrolls, the link button opens the notice's URL, and both the back button and
 * onCanceled kill the process, so the app cannot be used past this screen. A configuration change
 * applies the locale on older API levels and reattaches the fragment to rebuild its text.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.ui.binding.MaintenanceBinding;
import com.fenvozo.auth.ui.operation.Maintenance;
import com.fenvozo.base.util.Utils;

/**
 *
 * Represents UI skeleton for maintenance message.
 *
 */
public final class MaintenanceFragment extends Fragment implements CancelableScreen {

	public MaintenanceBinding binding;

	/**
	 * Data bound into the layout in onCreateView, so it must be set before the view is inflated to
	 * show up.
	 */
	public Maintenance maintenance;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		MaintenanceBinding binding = MaintenanceBinding.inflate(inflater, container, false);
		TextView contentView = binding.contentView;
		// Lets long maintenance text scroll inside the text view itself.
		contentView.setMovementMethod(new ScrollingMovementMethod());
		binding.setMaintenance(this.maintenance);
		this.binding = binding;
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MaintenanceBinding binding = this.binding;
		if (binding != null) {
			// Back does not pop the fragment but ends the process through the shared listener.
			binding.backButton.setOnClickListener(KillAppClickListener.instance);
			binding.linkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// Without maintenance data the link button does nothing.
					Maintenance maintenance = MaintenanceFragment.this.maintenance;
					if (maintenance != null) {
						Context context = requireContext();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(maintenance.getUrl()));
						// The URL is opened as a view intent in a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Utils.INSTANCE.startActivityIfPossible(context, intent);
					}
				}
			});
		}
	}

	@Override
	public void onCanceled() {
		// Canceling also ends the app, matching the back button.
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		OrientationHelper.instance.applyLocale(requireContext(), newConfig.orientation);

		// Reload Fragment to change Locale.
		FragmentManager fragmentManager = getFragmentManager();
		// Same detach and attach reload as the email screen, which recreates the view so it is
		// rebound in the new locale.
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
}
