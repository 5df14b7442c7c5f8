/*
 * Binds a login screen layout to a LoginData value and to an included progress layout.
 * setLoginState and setVariable store the state, set a dirty bit and schedule a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock, then writes the
 * customer support text and two group visibilities into the views. The included ProgressBinding is
 * a child binding: its changes mark this binding dirty, and invalidation, pending checks, the
 * lifecycle owner and each rebind pass all reach it too.
 */
package com.fenvozo.auth.ui.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.LoginData;
import com.fenvozo.auth.ui.ViewIds;

public class LoginBinding2 extends LoginBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a change reported by the progress child, bit 2 a new login state and bit 4 a
     * full invalidation; executeBindings reads and resets all of them at once.
     */
    private long mDirtyFlags;

    static {
        // Twenty-five slots: 0 to 4 hold the root, the three tagged views and the included layout,
        // and 5 to 24 hold the id-only views listed below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(25);
        sIncludes = includedLayouts;
        // The progress layout is included inside the root (slot 0) and its binding lands in slot
        // 4, which the constructor casts to ProgressBinding.
        includedLayouts.setIncludes(0, new String[]{"stove_auth_ui_progress"}, new int[]{4}, new int[]{Layout.stove_auth_ui_progress});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Fixed slot numbers that the constructor's casts depend on; moving an id to another slot
        // means moving the matching cast as well.
        sparseIntArray.put(ViewIds.background, 5);
        sparseIntArray.put(ViewIds.stove_logo, 6);
        sparseIntArray.put(ViewIds.password_edit_text, 7);
        sparseIntArray.put(ViewIds.password_bottom, 8);
        sparseIntArray.put(ViewIds.email_edit_text, 9);
        sparseIntArray.put(ViewIds.ic_email, 10);
        sparseIntArray.put(ViewIds.ic_password, 11);
        sparseIntArray.put(ViewIds.email_bottom, 12);
        sparseIntArray.put(ViewIds.login_button, 13);
        sparseIntArray.put(ViewIds.dot, 14);
        sparseIntArray.put(ViewIds.register, 15);
        sparseIntArray.put(ViewIds.find_password, 16);
        sparseIntArray.put(ViewIds.app_login_title, 17);
        sparseIntArray.put(ViewIds.app_login_button, 18);
        sparseIntArray.put(ViewIds.guest_guideline, 19);
        sparseIntArray.put(ViewIds.guest, 20);
        sparseIntArray.put(ViewIds.list_view, 21);
        sparseIntArray.put(ViewIds.center_guideline, 22);
        sparseIntArray.put(ViewIds.back_button, 23);
        sparseIntArray.put(ViewIds.close_button, 24);
    }

    public LoginBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 25 slots from the view tags, the
        // include table and the id map.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private LoginBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Local field count 1 reserves field 0 for the progress binding, which onFieldChange
        // routes to onChangeProgress. One base parameter receives null instead of a mapped view.
        super(dataBindingComponent, view, 1, (Group) objArr[3], (Button) objArr[18], (TextView) objArr[17], (Button) objArr[23], (ImageView) objArr[5], (Guideline) objArr[22], (Button) objArr[24], (TextView) objArr[1], (TextView) objArr[14], (ImageView) objArr[12], (EditText) objArr[9], (Group) objArr[2], (TextView) objArr[16], (TextView) objArr[20], (Guideline) objArr[19], (ImageView) objArr[10], (ImageView) objArr[11], (RecyclerView) objArr[21], (Button) objArr[13], (ImageView) objArr[8], (EditText) objArr[7], (ProgressBinding) objArr[4], null, (TextView) objArr[15], (ImageView) objArr[6]);
        // All bits start set, and invalidateAll below then replaces them with the
        // full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Binding tags written into the layout are cleared on the three tagged views and the root
        // now that they are held in fields.
        this.emailGroup.setTag(null);
        this.titleText.setTag(null);
        this.passwordGroup.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Registers the progress binding as a child so that its property changes reach
        // onFieldChange.
        setContainedBinding(this.progressBinding);
        setRootTag(view);
        // Marks everything dirty so that the first executeBindings writes every bound view.
        invalidateAll();
    }

    private boolean onChangeProgress(ProgressBinding progressBinding, int fieldId) {
        // Only field id 0 from the child sets bit 1; any other id is ignored, and false reports
        // that no rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        // Every read and write of mDirtyFlags happens under this object's lock.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.fenvozo.auth.ui.binding.LoginBinding
    public void setLoginState(@Nullable LoginData loginButtonState) {
        // The state is stored before bit 2 is set and variable id 1 is notified, so the scheduled
        // pass reads the new value. A null state is accepted.
        this.loginState = loginButtonState;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int appLoginVisibility;
        int loginFormVisibility;
        long dirtyFlags;
        SpannableString spannableString;
        boolean showAppLogin;
        long visibilityFlags;
        // The snapshot and the reset happen in one locked step, so a setter running during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginData loginButtonState = this.loginState;
        // Mask 6 covers bit 2 (new state) and bit 4 (invalidateAll). A change from the progress
        // child alone (bit 1) skips the view updates and only rebinds the child.
        if ((dirtyFlags & 6) != 0) {
            if (loginButtonState != null) {
                spannableString = loginButtonState.customerSupportString;
                showAppLogin = loginButtonState.showAppLogin;
            } else {
                // A null state binds as no text with showAppLogin false.
                spannableString = null;
                showAppLogin = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (showAppLogin) {
                    dirtyFlags |= 16;
                    visibilityFlags = 64;
                } else {
                    dirtyFlags |= 8;
                    visibilityFlags = 32;
                }
                dirtyFlags |= visibilityFlags;
            }
            // Example: showAppLogin true gives loginFormVisibility GONE and appLoginVisibility
            // VISIBLE, and false gives the reverse, so exactly one of the two values is VISIBLE.
            loginFormVisibility = showAppLogin ? View.GONE : View.VISIBLE;
            appLoginVisibility = showAppLogin ? View.VISIBLE : View.GONE;
        } else {
            spannableString = null;
            // These zeros are never written, because the view updates below check the same mask.
            appLoginVisibility = 0;
            loginFormVisibility = 0;
        }
        if ((dirtyFlags & 6) != 0) {
            // emailGroup takes appLoginVisibility, passwordGroup takes loginFormVisibility and
            // titleText shows the customer support string.
            this.emailGroup.setVisibility(appLoginVisibility);
            TextViewBindingAdapter.setText(this.titleText, spannableString);
            this.passwordGroup.setVisibility(loginFormVisibility);
        }
        // Pending bindings of the included progress layout run on every pass, whichever bits were
        // set.
        ViewDataBinding.executeBindingsOn(this.progressBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has dirty bits, and otherwise whenever the progress child
            // still has pending bindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.progressBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, because bit 4 alone already triggers every view update.
            this.mDirtyFlags = 4L;
        }
        // The child is invalidated too, so the progress layout is rebound along with this one.
        this.progressBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local field 0, the progress binding, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProgress((ProgressBinding) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Variable id 1 is the login state. A value of any other type fails the cast with
        // ClassCastException, and other ids return false.
        if (1 == variableId) {
            setLoginState((LoginData) obj);
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included binding so that it observes with the same lifecycle.
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }
}
