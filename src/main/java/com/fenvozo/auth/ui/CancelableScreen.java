/*
 * Screens that can be canceled from outside, as AccountManageFragment does.
 */
package com.fenvozo.auth.ui;

public interface CancelableScreen {
    void onCanceled();
}
