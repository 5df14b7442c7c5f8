/*
 * Writes an AppUpdate model into the app-update layout, in the same way as AppUpdateBindingImpl.
 * The only difference is the slot order: title_bottom is slot 9 and update_button slot 10.
 * setAppUpdate sets dirty bit 0x1 and invalidateAll sets 0x2, and each then asks for a rebind.
 * executeBindings takes and clears the flags under synchronized(this) and, when either bit is set,
 * formats the texts and sets the cancel button's visibility.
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
import com.fenvozo.auth.ui.operation.AppUpdate;

public class AppUpdateLegacyBindingImpl extends AppUpdateBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-to-slot table for views found by id. The four bound views take slots 1 to 4 by tag, and
    // title_bottom and update_button sit in 9 and 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.background, 5);
    sViewsWithIds.put(ViewIds.back_button, 6);
    sViewsWithIds.put(ViewIds.title, 7);
    sViewsWithIds.put(ViewIds.close_button, 8);
    sViewsWithIds.put(ViewIds.title_bottom, 9);
    sViewsWithIds.put(ViewIds.update_button, 10);
  }

  /**
   * All bits are set until the constructor calls invalidateAll, which leaves exactly 0x2.
   */
  private long mDirtyFlags = -1L;

  public AppUpdateLegacyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an 11-slot array, with the root in slot 0, which the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private AppUpdateLegacyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts must agree with the table above: slot 9 is an ImageView, passed as titleBottom, and
    // slot 10 a Button, passed as updateButton.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (ImageView) bindings[5]
        , (Button) bindings[1]
        , (Button) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (ImageView) bindings[9]
        , (Button) bindings[10]
        );
    // Removes the lookup tags from the bound views and, below, from the old root, and then tags
    // the root as owned by this binding.
    this.cancelButton.setTag(null);
    this.currentVersionText.setTag(null);
    this.descriptionText.setTag(null);
    this.latestVersionText.setTag(null);
    ConstraintLayout oldroot = (ConstraintLayout) bindings[0];
    oldroot.setTag(null);
    setRootTag(root);
    // Queues an initial pass so the texts and the button visibility are set even with no model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending flags with 0x2, which still satisfies the 0x3 test.
        mDirtyFlags = 0x2L;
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
    // Id 1 is the appUpdate variable; every other id is reported as not handled.
    boolean variableSet = true;
    // variable id 1 is the appUpdate variable
    if (1 == variableId) {
      setAppUpdate((AppUpdate) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAppUpdate(@Nullable AppUpdate APPUPDATE) {
    this.mAppUpdate = APPUPDATE;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners with property id 1 before the rebind is requested.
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
      // Snapshot and reset happen together under the lock, so a model set mid-pass raises a new
      // bit and another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String appUpdateCurrentVersion = null;
    AppUpdate appUpdate = mAppUpdate;
    String appUpdateLatestVersion = null;
    boolean appUpdateIsRequired = false;
    String appUpdateAppName = null;
    String appUpdateDescriptionText = null;
    int cancelButtonVisibilityAndroidViewViewGONEAppUpdateRequired = 0;
    String appUpdateCurrentVersionText = null;

    // Runs when the model changed (0x1) or everything was invalidated (0x2).
    if ((dirtyFlags & 0x3L) != 0) {



        // If the model is null, the strings are formatted with null arguments and isRequired stays
        // false, so the cancel button is shown.
        if (appUpdate != null) {
          // read appUpdate.currentVersion
          appUpdateCurrentVersion = appUpdate.getCurrentVersion();
          // read appUpdate.appName
          appUpdateAppName = appUpdate.getAppName();
          // read appUpdate.isRequired()
          appUpdateIsRequired = appUpdate.isRequired();
          // read appUpdate.latestVersion
          appUpdateLatestVersion = appUpdate.getLatestVersion();
        }
        // read @string/stove_auth_ui_app_update_current_version(appUpdate.currentVersion)
        appUpdateCurrentVersionText = currentVersionText.getResources().getString(StringResourceIds.stove_auth_ui_app_update_current_version, appUpdateCurrentVersion);
        // read @string/stove_auth_ui_app_update_description(appUpdate.appName)
        appUpdateDescriptionText = descriptionText.getResources().getString(StringResourceIds.stove_auth_ui_app_update_description, appUpdateAppName);
        // read !appUpdate.isRequired()
        appUpdateIsRequired = !appUpdateIsRequired;
        // read @string/stove_auth_ui_app_update_latest_version(appUpdate.latestVersion)
        appUpdateLatestVersion = latestVersionText.getResources().getString(StringResourceIds.stove_auth_ui_app_update_latest_version, appUpdateLatestVersion);
      // Marks the chosen branch in the local copy only, with 0x8 for an optional update and 0x4
      // for a required one.
      if((dirtyFlags & 0x3L) != 0) {
        if(appUpdateIsRequired) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }
        // read !appUpdate.isRequired() ? View.VISIBLE : View.GONE
        cancelButtonVisibilityAndroidViewViewGONEAppUpdateRequired = ((appUpdateIsRequired) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The cancel visibility and the three texts are written together in one step, from the
      // values computed above.
      this.cancelButton.setVisibility(cancelButtonVisibilityAndroidViewViewGONEAppUpdateRequired);
      TextViewBindingAdapter.setText(this.currentVersionText, appUpdateCurrentVersionText);
      TextViewBindingAdapter.setText(this.descriptionText, appUpdateDescriptionText);
      TextViewBindingAdapter.setText(this.latestVersionText, appUpdateLatestVersion);
    }
  }
}
