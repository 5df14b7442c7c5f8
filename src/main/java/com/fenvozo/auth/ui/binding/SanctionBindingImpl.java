/*
 * Writes a Sanction model into the sanction layout. setSanction stores the model and sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2; both request a rebind. executeBindings swaps the flags
 * to zero under the object lock. If either bit was set, it copies the contents text as is and
 * fills the subtitle from a string resource formatted with the app name.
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
import com.fenvozo.auth.ui.operation.Sanction;

public class SanctionBindingImpl extends SanctionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 11 are views found by id; slot 0 is the root and slots 1 and 2 are the
        // subtitle and contents views found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 3);
        sViewsWithIds.put(ViewIds.title, 4);
        sViewsWithIds.put(ViewIds.confirm_button, 5);
        sViewsWithIds.put(ViewIds.title_bottom, 6);
        sViewsWithIds.put(ViewIds.subTitle, 7);
        sViewsWithIds.put(ViewIds.content_top, 8);
        sViewsWithIds.put(ViewIds.content_background, 9);
        sViewsWithIds.put(ViewIds.content_bottom, 10);
        sViewsWithIds.put(ViewIds.bottom_text, 11);
    }

    /**
     * All bits set until invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public SanctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array (root plus eleven views) that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SanctionBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The argument order follows the superclass parameters; for example slot 2 becomes
        // contentsText and slot 1 subTitleText.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[11]
                , (Button) bindings[5]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (ImageView) bindings[6]
        );
        // Clears the lookup tags from the root and the two bound text views, then marks the root
        // as owned by this binding.
        ConstraintLayout oldroot = (ConstraintLayout) bindings[0];
        oldroot.setTag(null);
        this.contentsText.setTag(null);
        this.subTitleText.setTag(null);
        setRootTag(root);
        // Queues a first pass so the two bound texts are set even before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings still
            // accepts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the sanction variable
        if (1 == variableId) {
            setSanction((Sanction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSanction(@Nullable Sanction SANCTION) {
        this.mSanction = SANCTION;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with property id 1, the same id setVariable accepts.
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
        synchronized (this) {
            // Reading and clearing together under the lock means a setSanction during this pass
            // causes a further pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sanctionContents = null;
        Sanction sanction = mSanction;
        String sanctionAppNameSanctionContentsText = null;
        String sanctionAppName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves both values null, so the contents view gets null text and the
            // subtitle is formatted with a null app name.
            if (sanction != null) {
                // read sanction.contents
                sanctionContents = sanction.getContents();
                // read sanction.appName
                sanctionAppName = sanction.getAppName();
            }
            // read @string/stove_auth_ui_sanction_contents(sanction.appName)
            sanctionAppNameSanctionContentsText = subTitleText.getResources().getString(StringResourceIds.stove_auth_ui_sanction_contents, sanctionAppName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The contents string is written unformatted, exactly as getContents returned it.
            TextViewBindingAdapter.setText(this.contentsText, sanctionContents);
            TextViewBindingAdapter.setText(this.subTitleText, sanctionAppNameSanctionContentsText);
        }
    }
}
