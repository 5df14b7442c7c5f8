/*
 * Applies the app language and a given orientation to a context's resources, but only on API
 * levels below 26; on newer levels it does nothing.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.fenvozo.base.localization.Localization;

/**
 *
 * Applies the app locale and screen orientation on older API levels.
 *
 */
public final class OrientationHelper {

	public static final OrientationHelper instance = new OrientationHelper();

	public final void applyLocale(Context context, int orientation) {
		// From API 26 onward the resources are left as they are.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			Configuration configuration = new Configuration();
			configuration.setLocale(Localization.getLanguageLocale(context));
			configuration.orientation = orientation;
			Resources resources = context.getResources();
			// The new configuration sets only the locale and orientation, and it replaces the
			// resources' current configuration along with their display metrics.
			resources.updateConfiguration(configuration, context.getResources().getDisplayMetrics());
		}
	}
}
