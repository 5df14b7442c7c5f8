/*
 * Implements the provider row binding. setViewModel stores a ProviderData, sets a dirty bit and
 * asks for a rebind, and executeBindings later copies the provider name, the icon resource and
 * whether a login history exists into the row's views. Bit 1 of mDirtyFlags marks a new view model
 * and bit 2 a full invalidation; no observable fields are watched.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.LoginHistory;
import com.fenvozo.auth.ui.ImageViewBindings;
import com.fenvozo.auth.ui.ProviderData;

public class LoginItemBindingImpl extends LoginItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private long mDirtyFlags = -1;

    public LoginItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots, one for each tagged view, filled by mapBindings from the inflated row.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private LoginItemBindingImpl(DataBindingComponent component, View view,
            Object[] objects) {
        // Slot 3 becomes iconView, slot 1 arrowView and slot 2 titleView. Local field count 0
        // means nothing is observed for field changes.
        super(component, view, 0, (ConstraintLayout) objects[0],
                (ImageView) objects[3], (ImageView) objects[1],
                (AppCompatTextView) objects[2]);

        rootLayout.setTag(null);
        iconView.setTag(null);
        arrowView.setTag(null);
        titleView.setTag(null);
        setRootTag(view);
        // Replaces the initial all-ones flags with the invalidation bit, so the first pass binds
        // every view.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ProviderData viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Bit 1 is set before variable id 1 is notified, and requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(1);

        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int historyVisibility = 0;
        int iconRes = 0;
        String title = null;
        LoginHistory loginHistory = null;

        // Snapshot and reset under the lock, so bits set by a concurrent setViewModel survive into
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ProviderData viewModel = this.mViewModel;
        // Mask 3 covers bit 1 (new model) and bit 2 (invalidate). With a null model the defaults
        // stay: icon resource 0, a null title and no history.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                loginHistory = viewModel.loginHistory;
                iconRes = viewModel.iconResId;
                title = viewModel.providerName;
            }

            // Example: a provider with a LoginHistory gives VISIBLE, while a null history or a
            // null model gives GONE.
            boolean isVisible = loginHistory != null;
            if (isVisible) {
                dirtyFlags |= 8;
                historyVisibility = View.VISIBLE;
            } else {
                dirtyFlags |= 4;
                historyVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 3) != 0) {
            // iconView's visibility follows the history, arrowView receives the icon resource and
            // titleView the provider name.
            this.iconView.setVisibility(historyVisibility);
            ImageViewBindings.setImageSrc(this.arrowView, iconRes);
            TextViewBindingAdapter.setText(this.titleView, title);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no field change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Id 1 is the view model; any other id is declined with false.
        if (1 == variableId) {
            setViewModel((ProviderData) obj);
            return true;
        }
        return false;
    }
}
