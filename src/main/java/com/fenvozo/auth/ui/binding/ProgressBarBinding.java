/*
 * Data-binding class for a layout whose root ConstraintLayout holds one ProgressBar. The layout
 * has no binding variables, so its only state is a dirty flag: invalidateAll sets it and asks for
 * a rebind, and executeBindings clears it. The constructor maps the views, passes the ProgressBar
 * to the parent, and then invalidates so that a first binding pass runs.
 */
package com.fenvozo.auth.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.ViewIds;

public class ProgressBarBinding extends ProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    /**
     * Starts at -1 so every bit is set; any nonzero value means a binding pass is pending.
     */
    private long mDirtyFlags = -1L;

    public ProgressBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two slots: slot 0 gets the root and slot 1 the view with id
        // ViewIds.progress_bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are registered, which is why onFieldChange can simply return
        // false.
        super(bindingComponent, root, 0, (android.widget.ProgressBar) bindings[1]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to copy into views, so running the bindings only marks this binding
            // clean.
            mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(ViewIds.progress_bar, 1);
    };

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules a later executeBindings that clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, but no value is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
