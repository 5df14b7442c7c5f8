/*
 * Implements TransferCharacterBinding for a layout with source and target character descriptions.
 * A static table assigns one included progress layout and the id-bearing views to a 21-slot array,
 * and the constructor hands the slots to the superclass. Setting the view model or invalidating
 * marks bits in dirtyFlags and requests a rebind. executeBindings then copies sourceContent and
 * targetContent into their text views and hides the group when targetContent is null, before it
 * runs the included progress binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.TransferCharacterData;
import com.fenvozo.auth.ui.ViewIds;

public class WithdrawTitleBinding extends TransferCharacterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 is the root, which includes stove_auth_ui_progress_for_title_exist into slot 4.
        // Slots 1 to 3 are tagged views, and slots 5 to 20 come from the id table.
        includes = new ViewDataBinding.IncludedLayouts(21);
        includes.setIncludes(0, new String[]{"stove_auth_ui_progress_for_title_exist"},
            new int[]{4},
            new int[]{Layout.stove_auth_ui_progress_for_title_exist});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.background, 5);
        viewsWithIds.put(ViewIds.back_button, 6);
        viewsWithIds.put(ViewIds.title, 7);
        viewsWithIds.put(ViewIds.close_button, 8);
        viewsWithIds.put(ViewIds.title_bottom, 9);
        viewsWithIds.put(ViewIds.continue_button, 10);
        viewsWithIds.put(ViewIds.cancel_button, 11);
        viewsWithIds.put(ViewIds.description, 12);
        viewsWithIds.put(ViewIds.warning, 13);
        viewsWithIds.put(ViewIds.target_character_background, 14);
        viewsWithIds.put(ViewIds.source_character_background, 15);
        viewsWithIds.put(ViewIds.source_character_title, 16);
        viewsWithIds.put(ViewIds.source_character_title_bottom, 17);
        viewsWithIds.put(ViewIds.source_character_selected, 18);
        viewsWithIds.put(ViewIds.target_character_title, 19);
        viewsWithIds.put(ViewIds.target_character_title_bottom, 20);
    }

    public WithdrawTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 must match the slot count above, so the returned array is indexed 0 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    private WithdrawTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass by position, with one observable local for the included
        // progress binding.
        super(bindingComponent, root, 1
            , (Button) bindings[6]
            , (ImageView) bindings[5]
            , (Button) bindings[11]
            , (Button) bindings[8]
            , (Button) bindings[10]
            , (TextView) bindings[12]
            , (Group) bindings[3]
            , (TitleExistProgressBinding) bindings[4]
            , (ImageView) bindings[15]
            , (TextView) bindings[2]
            , (ImageView) bindings[18]
            , (TextView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[14]
            , (TextView) bindings[1]
            , (TextView) bindings[19]
            , (ImageView) bindings[20]
            , (TextView) bindings[7]
            , (ImageView) bindings[9]
            , (TextView) bindings[13]
        );
        // Clears the binding tags on the views that were found by tag, including the root
        // container.
        this.group.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers the included progress binding as a child, which executeBindingsOn runs later.
        setContainedBinding(this.progress);
        this.sourceCharacterDescription.setTag(null);
        this.targetCharacterDescription.setTag(null);
        setRootTag(root);
        // dirtyFlags is declared at the end of the class, but as an instance field it is set to
        // all ones before this constructor body runs, so the 0x4 written by invalidateAll is the
        // value left afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and is covered by the 0x6 mask in executeBindings.
                dirtyFlags = 0x4L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included progress binding also counts as pending.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included progress binding.
            case 0 :
                return onChangeProgressBinding((TitleExistProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressBinding(TitleExistProgressBinding ProgressBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0x6 mask, so it refreshes none of this layout's own
                    // views; returning true tells the framework to schedule a rebind.
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        // Forwards the lifecycle owner to the included progress binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(@Nullable TransferCharacterData ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed. Property id 1 matches setVariable, and
            // requestRebind defers the view updates to executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made while binding marks a
            // fresh bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransferCharacterData viewModel = mViewModel;
        String viewModelTargetContent = null;
        int viewModelTargetContentViewGONEViewVISIBLE = 0;
        String viewModelSourceContent = null;
        boolean viewModelTargetContentIsNull = false;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null view model leaves both contents null, so the group becomes GONE and both
                // descriptions get null text.
                if (viewModel != null) {
                    // read viewModel.targetContent
                    viewModelTargetContent = viewModel.targetContent;
                    // read viewModel.sourceContent
                    viewModelSourceContent = viewModel.sourceContent;
                }

                // Only targetContent decides visibility, so an empty but non-null string still
                // shows the group.
                viewModelTargetContentIsNull = viewModelTargetContent == null;
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelTargetContentIsNull) {
                        // These branch bits go into the local copy only.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // the group is hidden while there is no target content
                viewModelTargetContentViewGONEViewVISIBLE = ((viewModelTargetContentIsNull) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // sourceContent is written even while the group is hidden.
            this.group.setVisibility(viewModelTargetContentViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.sourceCharacterDescription, viewModelSourceContent);
            TextViewBindingAdapter.setText(this.targetCharacterDescription, viewModelTargetContent);
        }
        // Runs the included progress binding after this layout's own views are updated.
        executeBindingsOn(progress);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model, and any other id returns false. Another type passed
        // with id 1 throws ClassCastException.
        if (1 == variableId) {
            setViewModel((TransferCharacterData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
