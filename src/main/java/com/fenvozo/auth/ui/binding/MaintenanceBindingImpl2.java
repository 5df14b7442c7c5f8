/*
 * Binds a Maintenance object's title, time and description into three text views of a maintenance
 * screen. setMaintenance or setVariable stores the object, sets a dirty bit under a lock and asks
 * for a rebind. executeBindings later takes and clears the bits and pushes the three texts. The
 * constructor maps 14 view slots, clears their tags and calls invalidateAll, so a first pass runs
 * even before any object is set, and it leaves the texts null.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.ViewIds;

public class MaintenanceBindingImpl2 extends MaintenanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 13 are views found by id alone. Slot 0 is the root ConstraintLayout, and
        // slots 1 to 3 are the three text views whose tags the constructor clears. These numbers
        // must match the indices the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 4);
        sViewsWithIds.put(ViewIds.back_button, 5);
        sViewsWithIds.put(ViewIds.title, 6);
        sViewsWithIds.put(ViewIds.close_button, 7);
        sViewsWithIds.put(ViewIds.title_bottom, 8);
        sViewsWithIds.put(ViewIds.link_button, 9);
        sViewsWithIds.put(ViewIds.stove_logo, 10);
        sViewsWithIds.put(ViewIds.content_top, 11);
        sViewsWithIds.put(ViewIds.content_background, 12);
        sViewsWithIds.put(ViewIds.content_bottom, 13);
    }
    // 0x1: maintenance changed, 0x2: invalidate all
    private long mDirtyFlags = -1L;
    public MaintenanceBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, one more than the highest index, 13, used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MaintenanceBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            );
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings pass pushes the texts even when
        // no Maintenance has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them, so a pending 0x1 is folded into the
                // full refresh. Any non-zero value keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // Only variable id 1 is known here; any other id returns false and leaves the binding
        // untouched. A value for id 1 that is not a Maintenance throws ClassCastException from the
        // cast.
        if (1 == variableId) {
            setMaintenance((com.fenvozo.auth.ui.operation.Maintenance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaintenance(@Nullable com.fenvozo.auth.ui.operation.Maintenance Maintenance) {
        // The field is written outside the lock. The dirty bit set next is what makes the next
        // executeBindings read it.
        this.mMaintenance = Maintenance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that variable 1 changed, then schedules the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a set that arrives during this pass raises a
        // fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintenanceTitle = null;
        java.lang.String maintenanceTime = null;
        com.fenvozo.auth.ui.operation.Maintenance maintenance = mMaintenance;
        java.lang.String maintenanceDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null Maintenance leaves all three strings null, so the views are cleared
                // rather than keeping old text.
                if (maintenance != null) {
                    // read maintenance.title
                    maintenanceTitle = maintenance.getTitle();
                    // read maintenance.time
                    maintenanceTime = maintenance.getTime();
                    // read maintenance.description
                    maintenanceDescription = maintenance.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, maintenanceTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, maintenanceDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, maintenanceTime);
        }
    }
}
