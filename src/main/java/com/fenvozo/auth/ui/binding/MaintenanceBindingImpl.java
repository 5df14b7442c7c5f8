/*
 * Implements the maintenance binding. setMaintenance records a new Maintenance and requests a
 * rebind, and executeBindings copies its title, description and time into the title, content and
 * time text views. mDirtyFlags uses bit 1 for a new value and bit 2 for invalidateAll, and both
 * are taken and cleared under the object lock before any view is written. Of the fourteen mapped
 * slots, 0 is the root layout, 1 to 3 are the tagged text views and 4 to 13 are id-only views.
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

import com.fenvozo.auth.ui.ViewIds;
import com.fenvozo.auth.ui.operation.Maintenance;

public class MaintenanceBindingImpl extends MaintenanceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to all ones in the constructor, then invalidateAll narrows it to bit 2.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Fixed slot numbers that the constructor's casts rely on; moving an id here requires
        // moving the matching cast.
        sparseIntArray.put(ViewIds.background, 4);
        sparseIntArray.put(ViewIds.back_button, 5);
        sparseIntArray.put(ViewIds.title, 6);
        sparseIntArray.put(ViewIds.close_button, 7);
        sparseIntArray.put(ViewIds.link_button, 8);
        sparseIntArray.put(ViewIds.title_bottom, 9);
        sparseIntArray.put(ViewIds.stove_logo, 10);
        sparseIntArray.put(ViewIds.content_top, 11);
        sparseIntArray.put(ViewIds.content_background, 12);
        sparseIntArray.put(ViewIds.content_bottom, 13);
    }

    public MaintenanceBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings fills 14 slots from the tagged views and the id map; no layouts are
        // included.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MaintenanceBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 5 (back_button) reaches the base class as backButton; the three text slots 1, 3
        // and 2 end up as titleView, contentView and timeView after the base constructor remaps
        // them.
        super(dataBindingComponent, view, 0, (Button) objArr[5], (ImageView) objArr[4], (Button) objArr[7], (ImageView) objArr[12], (ImageView) objArr[13], (ImageView) objArr[11], (TextView) objArr[1], (Button) objArr[8], (TextView) objArr[3], (ImageView) objArr[10], (TextView) objArr[2], (TextView) objArr[6], (ImageView) objArr[9]);
        this.mDirtyFlags = -1L;
        // Binding tags on the three text views and the root are cleared once the views are held in
        // fields.
        this.titleView.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(view);
        // Guarantees that the first pass writes all three texts.
        invalidateAll();
    }

    @Override // com.fenvozo.auth.ui.binding.MaintenanceBinding
    public void setMaintenance(@Nullable Maintenance maintenance) {
        this.mMaintenance = maintenance;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Bit 1 is already set when variable id 1 is notified, so the scheduled pass sees the
        // change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String title;
        String time;
        String description;
        // Reading and zeroing in one locked step keeps a concurrent setMaintenance from losing its
        // bit.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Maintenance maintenance = this.mMaintenance;
        // A dirty pass with a null Maintenance binds null to all three texts and clears them,
        // while a pass with neither bit set leaves the views untouched.
        if ((dirtyFlags & 3) == 0 || maintenance == null) {
            title = null;
            time = null;
            description = null;
        }
        else {
            // The getters run only when a bit is set and the value is present.
            title = maintenance.getTitle();
            time = maintenance.getTime();
            description = maintenance.getDescription();
        }
        if ((dirtyFlags & 3) != 0) {
            // The description goes to contentView and the time to timeView.
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.contentView, description);
            TextViewBindingAdapter.setText(this.timeView, time);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only while dirty bits remain, since there is no child binding to ask.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any bits with bit 2, which by itself passes the mask in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Always false, because localFieldCount is 0 and no fields are observed.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Only variable id 1, the Maintenance, is accepted; a value of the wrong type fails the
        // cast with ClassCastException.
        if (1 != variableId) {
            return false;
        }
        setMaintenance((Maintenance) obj);
        return true;
    }
}
