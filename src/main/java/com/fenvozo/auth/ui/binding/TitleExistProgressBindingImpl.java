/*
 * Binds the progress layout, which has no variables, so its only state is the dirty flag.
 * invalidateAll sets bit 0x1 and requests a rebind. executeBindings merely clears the flag, since
 * nothing in the layout takes a bound value.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.ViewIds;

public class TitleExistProgressBindingImpl extends TitleExistProgressBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // progressBar is slot 1 and the root is slot 0, which gives the 2-slot array below.
    sViewsWithIds.put(ViewIds.progressBar, 1);
  }

  private long mDirtyFlags = -1L;

  public TitleExistProgressBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills the two slots that the private constructor reads back.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TitleExistProgressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ContentLoadingProgressBar) bindings[1]
        );
    // Clears the root's lookup tag and then tags the root as belonging to this binding.
    ConstraintLayout oldroot = (ConstraintLayout) bindings[0];
    oldroot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used, so hasPendingBindings is true from here until executeBindings
        // runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag under the lock is the whole pass; after it hasPendingBindings returns
      // false.
      mDirtyFlags = 0;
    }
  }
}
