/*
 * Binds a withdrawal confirmation layout to a single String title, which is formatted into a
 * string resource and shown in messageText. setTitle stores the title, sets bit 1 in mDirtyFlags
 * and requests a rebind, while invalidateAll sets bit 2. executeBindings snapshots and clears the
 * bits under the lock and rewrites the message when either bit is set. Ten slots are mapped: the
 * root at 0, one tagged view at 1 and eight id-only views at 2 to 9.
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

public class WithdrawConfirmAltBinding extends WithdrawCompletedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Id-only views and their fixed slots; the constructor's casts read these same indexes.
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

    public WithdrawConfirmAltBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // No layouts are included, so mapBindings works only from the view tags and this map.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WithdrawConfirmAltBinding(DataBindingComponent component, View root, Object[] objects) {
        // Local field count 0 means no observable fields, which is why onFieldChange always
        // returns false.
        super(component, root, 0, (ImageView) objects[2], (TextView) objects[9], (TextView) objects[6], (Button) objects[8], (TextView) objects[7], (TextView) objects[1], (ImageView) objects[5], (TextView) objects[3], (ImageView) objects[4]);
        // All ones until invalidateAll narrows it to bit 2.
        mDirtyFlags = -1L;
        this.messageText.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(root);
        // Makes the first pass format and set the message.
        invalidateAll();
    }

    @Override // com.fenvozo.auth.ui.binding.WithdrawCompletedBinding
    public void setTitle(@Nullable String title) {
        // The title is stored before bit 1 is marked, so the scheduled pass formats the new value;
        // null is accepted.
        this.title = title;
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
        // Snapshot and reset in one locked step, so a setTitle during the pass marks a fresh bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.title;
        if ((dirtyFlags & 3) != 0) {
            // Resolves the format string from messageText's own Resources and passes the title as
            // the only format argument; this runs only when bit 1 or bit 2 is set.
            message = this.messageText.getResources().getString(StringResourceIds.stove_auth_ui_withdraw_confirm_date, new Object[]{title});
        } else {
            message = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Written only on a dirty pass, so a rebind with no bits set leaves the text as it is.
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only while dirty bits remain; there is no child binding.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 2 alone triggers the full update.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Variable id 1 is the title string. Other ids return false, and a non-String value throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setTitle((String) obj);
            return true;
        }
        return false;
    }
}
