/*
 * Binds the popup layout: the config drives the same page buttons as the full layout, and the
 * orientation picks the popup's aspect ratio. It reuses the full binding's id table and bindPage,
 * and keeps the extra background view from slot 9 for the ratio. Each setter sets its own dirty
 * bit and requests a rebind; executeBindings clears the bits under the lock and runs only the
 * parts whose bit, or the invalidate-all bit 4, is set.
 */
package com.fenvozo.view.databinding;

import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.view.PopupWebViewBinding;
import com.fenvozo.view.StringResIds;
import com.fenvozo.view.ViewConfiguration;

/**
 * Binds config (dirty bit 1) into the page's buttons and orientation (bit 2) into the popup's
 * aspect ratio; 4 = invalidate all.
 */
public class StoveViewFragmentPopupBindingImpl extends PopupWebViewBinding {
    private final View background;
    private long mDirtyFlags;

    public StoveViewFragmentPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, StoveViewFragmentFullBindingImpl.sViewsWithIds));
    }

    private StoveViewFragmentPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1], (Button) bindings[2], (Button) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (View) bindings[6], (Button) bindings[7], (Button) bindings[8]);
        // Held here because the base class takes only the eight page views; its layout params
        // carry the ratio.
        this.background = (View) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setConfig(@Nullable ViewConfiguration config) {
        this.mConfig = config;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 5 is config (1) or invalidate-all (4); mask 6 is orientation (2) or invalidate-all.
        // A lone setOrientation leaves flags at 2, so 2 & 5 = 0 keeps the buttons and 2 & 6 = 2
        // redoes only the ratio.
        if ((dirtyFlags & 5) != 0) {
            StoveViewFragmentFullBindingImpl.bindPage(mConfig, backButton, forwardButton, homeButton, reloadButton,
                    closeButton, confirmButton);
        }
        if ((dirtyFlags & 6) != 0) {
            // The cast needs the background's parent to be a ConstraintLayout; any orientation but
            // landscape takes the portrait ratio, and setting the params again makes the view lay
            // out anew.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) background.getLayoutParams();
            params.dimensionRatio = background.getResources().getString(mOrientation == Configuration.ORIENTATION_LANDSCAPE
                    ? StringResIds.stove_view_popup_land_ratio : StringResIds.stove_view_popup_ratio);
            background.setLayoutParams(params);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setConfig((ViewConfiguration) variable);
        } else if (3 == variableId) {
            // The value is unboxed, so orientation must arrive as a non-null Integer.
            setOrientation((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
