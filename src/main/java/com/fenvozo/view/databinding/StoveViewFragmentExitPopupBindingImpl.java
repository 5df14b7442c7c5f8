/*
 * Fills the exit popup's link button text and image from one ExitViewData variable. The
 * constructor finds the views through the id table, stores itself on the root and marks everything
 * dirty so a first binding pass runs. setData and invalidateAll only set flag bits and request a
 * rebind. executeBindings later reads and clears those bits under the object lock and applies the
 * data, so a setter racing with a pass either lands in that pass or leaves its bit for the next
 * one.
 */
package com.fenvozo.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.view.ExitPopupBinding;
import com.fenvozo.view.ExitViewData;
import com.fenvozo.view.ViewBindings;
import com.fenvozo.view.ViewIds;

/**
 * Binds the variable data (dirty bit 1; 2 = invalidate all): the link button's text and the image.
 */
public class StoveViewFragmentExitPopupBindingImpl extends ExitPopupBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * five views take slots 1 to 5 of the six.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.image, 1);
        sViewsWithIds.put(ViewIds.close, 2);
        sViewsWithIds.put(ViewIds.link, 3);
        sViewsWithIds.put(ViewIds.exit, 4);
        sViewsWithIds.put(ViewIds.background, 5);
    }

    public StoveViewFragmentExitPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private StoveViewFragmentExitPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (Button) bindings[2], (Button) bindings[3], (Button) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable ExitViewData data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 covers a data change (1) and a full invalidation (2): after construction the
        // flags are 2, a later setData makes them 3, and one pass binds once. With no data nothing
        // is touched, so the views keep what they last showed.
        if ((dirtyFlags & 3) != 0 && mData != null) {
            linkButton.setText(mData.getLinkButtonText());
            ViewBindings.setImageUrl(image, mData.getImageUrl());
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setData((ExitViewData) variable);
            return true;
        }
        return false;
    }
}
