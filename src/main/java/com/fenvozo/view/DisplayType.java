/*
 * Names the two display modes a view can take, Partial or Full.
 */
package com.fenvozo.view;

import androidx.annotation.Keep;

@Keep
public enum DisplayType {
    Partial,
    Full
}
