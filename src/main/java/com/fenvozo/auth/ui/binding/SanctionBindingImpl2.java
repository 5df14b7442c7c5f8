/*
 * Fills the sanction screen's two text views from a Sanction object through the data binding
 * library. setSanction stores the object and marks bit 0x1 dirty, invalidateAll marks 0x2, and
 * both request a rebind. executeBindings then takes and clears the flags under the instance lock,
 * reads contents and appName, and writes the contents text plus a subtitle formatted from a string
 * resource with the app name. The dirty flags are the state these calls share, guarded by
 * synchronized blocks.
 */
package com.fenvozo.auth.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

public class SanctionBindingImpl2 extends SanctionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each plain view id to its slot in the bindings array that mapBindings fills; slots 0, 1
     * and 2 are absent here, so mapBindings locates those views through their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.title_bottom, 5);
        sViewsWithIds.put(R.id.confirm_button, 6);
        sViewsWithIds.put(R.id.subTitle, 7);
        sViewsWithIds.put(R.id.content_top, 8);
        sViewsWithIds.put(R.id.content_background, 9);
        sViewsWithIds.put(R.id.content_bottom, 10);
        sViewsWithIds.put(R.id.bottom_text, 11);
    }

    public SanctionBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11 used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SanctionBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The tags that mapBindings used are cleared once the views are captured.
        this.contentsText.setTag(null);
        this.subTitleText.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill both texts even before any sanction is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending sanction bit is replaced, but 0x2 alone
                // still passes the 0x3 test in executeBindings.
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
        // Only variable id 1 is accepted; a value of another type fails the cast with
        // ClassCastException, and any other id returns false with no change.
        if (1 == variableId) {
            setSanction((com.fenvozo.auth.ui.operation.Sanction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSanction(@Nullable com.fenvozo.auth.ui.operation.Sanction Sanction) {
        this.mSanction = Sanction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property id 1 are told of the change before the rebind is scheduled.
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
        synchronized(this) {
            // Snapshot and reset under the lock, so a setSanction that runs during this pass sets
            // its flag again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.operation.Sanction sanction = this.mSanction;
        java.lang.String sanctionContents = null;
        java.lang.String sanctionAppNameSanctionContentsText = null;
        java.lang.String sanctionAppName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null sanction both strings stay null, so contents is set to null and the
                // subtitle is formatted with a null app name.
                if (sanction != null) {
                    // read sanction.contents
                    sanctionContents = sanction.getContents();
                    // read sanction.appName
                    sanctionAppName = sanction.getAppName();
                }


                // read subTitleText.getResources().getString(R.string.stove_auth_ui_sanction_contents, sanction.appName)
                sanctionAppNameSanctionContentsText = subTitleText.getResources().getString(R.string.stove_auth_ui_sanction_contents, sanctionAppName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentsText, sanctionContents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, sanctionAppNameSanctionContentsText);
        }
    }
    /**
     * Every bit starts set; the constructor's invalidateAll then overwrites this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sanction
        flag 1 (0x2L): null
    flag mapping end*/
}
