/*
 * Reads the configuration string stored under key, defaulting to an empty JSON object, and
 * converts it with ViewConfiguration.Companion.from.
 */
package com.fenvozo.view;

import com.fenvozo.base.constants.Constants;

public final class ViewConfigRepository {
    public static final ViewConfigRepository instance = new ViewConfigRepository();

    public final ViewConfiguration loadConfiguration(String key) {
        String configuration = Constants.INSTANCE.get(key, "{}");
        return ViewConfiguration.Companion.from(configuration);
    }
}
