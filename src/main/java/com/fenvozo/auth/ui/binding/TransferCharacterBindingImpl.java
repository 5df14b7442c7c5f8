/*
 * Connects a TransferCharacterData view model to the transfer layout's views and keeps an included
 * progress binding in step with it. The constructor maps the view tree into a 21-slot array, hands
 * the slots to the base class and calls invalidateAll, so a first binding pass always runs.
 * Setters and observed-field callbacks only set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits at once and updates the
 * group visibility and both description texts when a new view model or a full invalidation is
 * pending. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner also act on
 * the progress binding.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.ViewIds;

public class TransferCharacterBindingImpl extends TransferCharacterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(0, new String[] {"stove_auth_ui_progress_for_title_exist"}, new int[] {4}, new int[] {Layout.stove_auth_ui_progress_for_title_exist});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.background, 5);
    sViewsWithIds.put(ViewIds.back_button, 6);
    sViewsWithIds.put(ViewIds.title, 7);
    sViewsWithIds.put(ViewIds.close_button, 8);
    sViewsWithIds.put(ViewIds.title_bottom, 9);
    sViewsWithIds.put(ViewIds.continue_button, 10);
    sViewsWithIds.put(ViewIds.cancel_button, 11);
    sViewsWithIds.put(ViewIds.description, 12);
    sViewsWithIds.put(ViewIds.warning, 13);
    sViewsWithIds.put(ViewIds.target_character_background, 14);
    sViewsWithIds.put(ViewIds.source_character_background, 15);
    sViewsWithIds.put(ViewIds.source_character_title, 16);
    sViewsWithIds.put(ViewIds.source_character_title_bottom, 17);
    sViewsWithIds.put(ViewIds.source_character_selected, 18);
    sViewsWithIds.put(ViewIds.target_character_title, 19);
    sViewsWithIds.put(ViewIds.target_character_title_bottom, 20);
  }

  /**
   * Bit 0x1 marks a progress change, 0x2 a new view model and 0x4 a full invalidation; the
   * starting -1 is replaced by 0x4 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public TransferCharacterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private TransferCharacterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 gives the base class one observed local field, the progress binding, which
    // onFieldChange receives as local field 0; each cast takes a slot from the array filled by
    // mapBindings.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (com.fenvozo.auth.ui.binding.TitleExistProgressBinding) bindings[4]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[13]
        );
    // Removes the tags by which mapBindings located these views.
    this.group.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Registers progress as a contained binding of this one.
    setContainedBinding(this.progress);
    this.sourceCharacterDescription.setTag(null);
    this.targetCharacterDescription.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits; 0x4 falls inside the 0x6 mask that executeBindings tests, so
        // every bound view is rewritten on the next pass.
        mDirtyFlags = 0x4L;
    }
    progress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (progress.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the view model's variable id
    if (1 == variableId) {
      // A variable of another type makes this cast throw ClassCastException.
      setViewModel((com.fenvozo.auth.ui.TransferCharacterData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.fenvozo.auth.ui.TransferCharacterData ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners with id 1, the same id that setVariable accepts.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeProgress((com.fenvozo.auth.ui.binding.TitleExistProgressBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgress(TitleExistProgressBinding Progress, int fieldId) {
    // 0 means every property changed
    if (fieldId == 0) {
      synchronized(this) {
        // Setting 0x1 makes hasPendingBindings report true but does not pass the 0x6 test in
        // executeBindings, so no view of this layout is rewritten for it.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits in one locked step keeps any change that arrives during this
      // pass for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0 is View.VISIBLE, so the group stays visible unless the target content is null.
    int groupVisibility = 0;
    com.fenvozo.auth.ui.TransferCharacterData viewModel = mViewModel;
    java.lang.String viewModelSourceContent = null;
    boolean viewModelTargetContentIsNull = false;
    java.lang.String viewModelTargetContent = null;

    // Runs only when bit 0x2 or 0x4 is set; e.g. flags of 0x1 from a progress change skip all
    // three view updates.
    if ((dirtyFlags & 0x6L) != 0) {

        // With a null view model both strings stay null, which hides the group and clears both
        // texts.
        if (viewModel != null) {
          // read viewModel.targetContent
          viewModelTargetContent = viewModel.targetContent;
          // read viewModel.sourceContent
          viewModelSourceContent = viewModel.sourceContent;
        }

        // the group is hidden when there is no target content
        viewModelTargetContentIsNull = (viewModelTargetContent) == (null);
        if((dirtyFlags & 0x6L) != 0) {
            if(viewModelTargetContentIsNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // Example: a targetContent of "abc" keeps groupVisibility at 0 and shows "abc", while a
        // null targetContent sets GONE and the source text is still applied.
        if (viewModelTargetContentIsNull) {
            groupVisibility = View.GONE;
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.group.setVisibility(groupVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceCharacterDescription, viewModelSourceContent);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetCharacterDescription, viewModelTargetContent);
    }
    // Runs on every pass, whatever bits were set, so the included progress binding is always
    // executed too.
    executeBindingsOn(progress);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding uses the same lifecycle owner.
    progress.setLifecycleOwner(lifecycleOwner);
  }
}
