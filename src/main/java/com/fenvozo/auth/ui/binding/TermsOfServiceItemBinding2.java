/*
 * Binds one TermsOfServiceData to a terms row: the label text comes from
 * TermsOfServiceSpans.buildTitle, and the check box's checked and enabled state come from the
 * data. A change marks bits in mDirtyFlags under a lock and requests a rebind. executeBindings
 * takes and clears those bits, then writes all three values if either bit was set. A null item
 * leaves the label empty and the box unchecked and disabled.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.TermsOfServiceSpans;

/**
 * Binds one terms row: the title with its links, the agreement check and whether it can be
 * changed. All three views are tagged; the root is slot 0.
 */
public class TermsOfServiceItemBinding2 extends TermsOfServiceItemBinding {

    /**
     * No included layouts, so mapBindings finds every view by its tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: termsOfService changed, 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public TermsOfServiceItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, then the check box, icon and label at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TermsOfServiceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // The tags used for mapping are cleared so the views can carry other tags.
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, but 0x2 alone already makes executeBindings
                // rewrite everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the termsOfService variable's id; any other id is ignored and reported as not set.
        if (1 == variableId) {
            setTermsOfService((TermsOfServiceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTermsOfService(@Nullable TermsOfServiceData TermsOfService) {
        this.mTermsOfService = TermsOfService;
        synchronized(this) {
            // OR keeps an invalidate-all bit that may still be pending.
            mDirtyFlags |= 0x1L;
        }
        // Observers of variable 1 hear of the change before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a change made during binding sets a
            // fresh bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TermsOfServiceData termsOfService = mTermsOfService;
        CharSequence title = null;
        boolean agreed = false;
        boolean enabled = false;
        // 0x3 covers both a changed item and an invalidate-all; with neither bit set, nothing is
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item keeps the defaults above: no title, unchecked, disabled.
            if (termsOfService != null) {
                // The spans are built with the root view's context.
                title = TermsOfServiceSpans.buildTitle(termsOfService, getRoot().getContext());
                agreed = termsOfService.isAgreed();
                enabled = termsOfService.getEnabled();
            }
            TextViewBindingAdapter.setText(this.label, title);
            this.checkBox.setChecked(agreed);
            this.checkBox.setEnabled(enabled);
        }
    }
}
