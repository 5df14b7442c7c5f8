/*
 * Binds one ProviderData to a row of four tagged views: a container, two image views and a text
 * view, handed to LinkItemBinding by slot order. setItem or invalidateAll marks the flags and
 * requests a rebind. executeBindings then loads the icon and background resource ids into
 * startIcon and endIcon, and the provider name into title.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.ui.ImageViewBindings;
import com.fenvozo.auth.ui.ProviderData;

public class ProgressTitleBinding extends LinkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;

    public ProgressTitleBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // Four slots with no includes and no id table, so each view is found through its binding
        // tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ProgressTitleBinding(DataBindingComponent bindingComponent,
                                 View root,
                                 Object[] bindings) {
        // Slots 0 to 3 go to the superclass by position, and the local field count is 0 because
        // nothing here is observed.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3]);

        // The tags used for mapping are cleared on the root and on each bound view.
        root.setTag(null);

        startIcon.setTag(null);
        endIcon.setTag(null);

        title.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setItem(@Nullable ProviderData item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x1 marks the item as changed and 0x2 is the invalidate-all bit; executeBindings
            // responds to either through the 0x3 mask.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemIconResId = 0;
        Integer itemBackgroundResId = null;
        int ViewDataBindingSafeUnboxItemBackgroundResId = 0;
        ProviderData item = this.mItem;
        String itemProviderName = null;

        // With a null item, all three reads are skipped. Both resource ids end as 0, because
        // safeUnbox turns the null Integer into 0, and the title text ends as null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.backgroundResId
                itemBackgroundResId = item.backgroundResId;
                // read item.iconResId
                itemIconResId = item.iconResId;
                // read item.providerName
                itemProviderName = item.providerName;
            }

            ViewDataBindingSafeUnboxItemBackgroundResId = ViewDataBinding.safeUnbox(itemBackgroundResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // endIcon gets the background resource id, while startIcon gets the icon resource id.
            ImageViewBindings.setImageSrc(this.endIcon, ViewDataBindingSafeUnboxItemBackgroundResId);
            ImageViewBindings.setImageSrc(this.startIcon, itemIconResId);
            TextViewBindingAdapter.setText(this.title, itemProviderName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable locals, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item, and any other id returns false.
        if (1 == variableId) {
            setItem((ProviderData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
