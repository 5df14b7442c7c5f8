/*
 * Binds one ViewConfiguration into the full page layout's web controls. setConfig and
 * invalidateAll only set dirty bits and request a rebind; executeBindings takes and clears the
 * bits under the lock and, when either is set, calls bindPage. The popup binding reuses both
 * bindPage and this id table, so the two layouts keep the same ids at the same slots. Only
 * visibility, text and the close button's background are set here; the web view itself is only
 * handed to the base class.
 */
package com.fenvozo.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.view.BottomCloseButtonType;
import com.fenvozo.view.FullWebViewBinding;
import com.fenvozo.view.Navigation;
import com.fenvozo.view.StringResIds;
import com.fenvozo.view.ViewBindings;
import com.fenvozo.view.ViewConfiguration;
import com.fenvozo.view.ViewIds;

/**
 * Binds the variable config (dirty bit 1; 2 = invalidate all) into the page's buttons.
 */
public class StoveViewFragmentFullBindingImpl extends FullWebViewBinding {
    /**
     * Package-private so the popup binding maps its views with it; slot 0 is the root and
     * background takes the last of the ten slots.
     */
    static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.web_view, 1);
        sViewsWithIds.put(ViewIds.back, 2);
        sViewsWithIds.put(ViewIds.forward, 3);
        sViewsWithIds.put(ViewIds.home, 4);
        sViewsWithIds.put(ViewIds.refresh, 5);
        sViewsWithIds.put(ViewIds.progress, 6);
        sViewsWithIds.put(ViewIds.top_close_button, 7);
        sViewsWithIds.put(ViewIds.bottom, 8);
        sViewsWithIds.put(ViewIds.background, 9);
    }

    public StoveViewFragmentFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private StoveViewFragmentFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1], (Button) bindings[2], (Button) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (View) bindings[6], (Button) bindings[7], (Button) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root, and invalidateAll sets flag 2 so the first
        // pass runs bindPage, which returns at once while no config is set.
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 accepts a config change (1) or a full invalidation (2); either one leads to the
        // same rebind of every button.
        if ((dirtyFlags & 3) != 0) {
            bindPage(mConfig, backButton, forwardButton, homeButton, reloadButton, closeButton, confirmButton);
        }
    }

    /** The page buttons of both page layouts: navigation, the top close button and the bottom close button. */
    static void bindPage(ViewConfiguration config, Button back, Button forward, Button home, Button refresh,
            Button close, Button confirm) {
        // Without a config every button keeps the visibility and text the layout gave it.
        if (config == null) {
            return;
        }
        // Navigation is dropped when getEnableNavigation is false, so even a configured navigation
        // object hides all four buttons; otherwise each flag decides its own button.
        Navigation navigation = config.getEnableNavigation() ? config.getNavigation() : null;
        back.setVisibility(navigation != null && navigation.enableBackButton ? View.VISIBLE : View.GONE);
        forward.setVisibility(navigation != null && navigation.enableForwardButton ? View.VISIBLE : View.GONE);
        home.setVisibility(navigation != null && navigation.enableHomeButton ? View.VISIBLE : View.GONE);
        refresh.setVisibility(navigation != null && navigation.enableRefreshButton ? View.VISIBLE : View.GONE);
        close.setVisibility(config.getEnableTopCloseButton() ? View.VISIBLE : View.GONE);
        ViewBindings.applyCloseButtonBackground(close, config.getTopCloseButtonType(), config.getCloseButtonImage());
        // None hides the bottom button, though its text is still set; Text picks the one-day
        // string, DoNotShowWeekText the one-week string, and any other type, null included, shows
        // the button with the plain close string.
        BottomCloseButtonType bottom = config.getBottomCloseButtonType();
        confirm.setVisibility(bottom == BottomCloseButtonType.None ? View.GONE : View.VISIBLE);
        confirm.setText(bottom == BottomCloseButtonType.Text ? StringResIds.stove_view_do_not_show_today
                : bottom == BottomCloseButtonType.DoNotShowWeekText ? StringResIds.stove_view_do_not_show_week
                : StringResIds.stove_view_close_button);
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
            mDirtyFlags = 2;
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
            return true;
        }
        return false;
    }
}
