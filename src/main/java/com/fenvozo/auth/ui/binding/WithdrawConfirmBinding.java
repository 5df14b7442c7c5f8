/*
 * Binds a withdrawal confirmation layout to a String title that becomes the argument of a
 * formatted string resource shown in messageText. A call to setTitle or invalidateAll sets a dirty
 * bit (1 or 2) and requests a rebind. executeBindings then takes and clears the bits under the
 * object lock and rebuilds the message only if one of them was set. Slot 0 is the root, slot 1 is
 * the single tagged view and slots 2 to 9 are id-only views.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.ui.StringResourceIds;
import com.fenvozo.auth.ui.ViewIds;

public class WithdrawConfirmBinding extends WithdrawCompletedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Maps each id-only view to the slot index that the matching cast in the constructor
        // reads.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.background, 2);
        sparseIntArray.put(ViewIds.title, 3);
        sparseIntArray.put(ViewIds.title_bottom, 4);
        sparseIntArray.put(ViewIds.description_bottom, 5);
        sparseIntArray.put(ViewIds.confirm, 6);
        sparseIntArray.put(ViewIds.confirm_description, 7);
        sparseIntArray.put(ViewIds.confirm_button, 8);
        sparseIntArray.put(ViewIds.cancel_description, 9);
    }

    public WithdrawConfirmBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // sIncludes is null because no layout is included; the ten slots come from the tags and
        // this map.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WithdrawConfirmBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // A local field count of 0 means nothing is observed, matching onFieldChange always
        // returning false.
        super(dataBindingComponent, view, 0, (ImageView) objArr[2], (TextView) objArr[9], (TextView) objArr[6], (Button) objArr[8], (TextView) objArr[7], (TextView) objArr[1], (ImageView) objArr[5], (TextView) objArr[3], (ImageView) objArr[4]);
        // Starts with every bit set; invalidateAll below narrows the flags to bit 2.
        this.mDirtyFlags = -1L;
        this.messageText.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Forces the message to be built and set on the first pass.
        invalidateAll();
    }

    @Override // com.fenvozo.auth.ui.binding.WithdrawCompletedBinding
    public void setTitle(@Nullable String str) {
        // The new title is stored first, so by the time bit 1 is seen the pass reads it; a null
        // title is allowed.
        this.title = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String message;
        // Copy and clear in a single locked step, so a setTitle arriving mid-pass leaves its bit
        // for the following pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.title;
        if ((dirtyFlags & 3) != 0) {
            // The template comes from the Resources of messageText, with the title as its single
            // format argument; it is built only when mask 3 (bit 1 or bit 2) matches.
            message = this.messageText.getResources().getString(StringResourceIds.stove_auth_ui_withdraw_confirm_date, title);
        } else {
            message = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Skipped when no bit is set, so an idle rebind keeps the current text.
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only while dirty bits remain; no child binding is consulted.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, because bit 2 alone already covers every update.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Id 1 carries the title string. Any other id returns false, and a value that is not a
        // String fails the cast with ClassCastException.
        if (1 == variableId) {
            setTitle((String) obj);
            return true;
        }
        return false;
    }
}
