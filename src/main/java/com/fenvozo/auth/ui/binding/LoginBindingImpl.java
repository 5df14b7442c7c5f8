/*
 * Implements the login screen binding and keeps its views in step with a LoginData. A static table
 * maps layout view ids and one included progress layout to slots in a 24-entry array, and the
 * constructor hands those slots to LoginBinding. State changes set bits in the shared dirtyFlags
 * word under a lock and request a rebind. executeBindings later takes and clears those bits, shows
 * either the email or the password group based on showAppLogin, sets the title text and then runs
 * the included progress binding.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.LoginData;
import com.fenvozo.auth.ui.ViewIds;

public class LoginBindingImpl extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is the root, whose layout includes stove_auth_ui_progress, and that include's
        // binding lands in slot 4. Slots 1 to 3 are views found by their binding tags, and slots 5
        // to 23 come from viewsWithIds below.
        includes = new ViewDataBinding.IncludedLayouts(24);
        includes.setIncludes(0, new String[] { "stove_auth_ui_progress"},
                new int[] { 4 },
                new int[] { Layout.stove_auth_ui_progress});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.background, 5);
        viewsWithIds.put(ViewIds.login_button, 6);
        viewsWithIds.put(ViewIds.stove_logo, 7);
        viewsWithIds.put(ViewIds.password_edit_text, 8);
        viewsWithIds.put(ViewIds.password_bottom, 9);
        viewsWithIds.put(ViewIds.email_edit_text, 10);
        viewsWithIds.put(ViewIds.ic_email, 11);
        viewsWithIds.put(ViewIds.ic_password, 12);
        viewsWithIds.put(ViewIds.email_bottom, 13);
        viewsWithIds.put(ViewIds.dot, 14);
        viewsWithIds.put(ViewIds.register, 15);
        viewsWithIds.put(ViewIds.find_password, 16);
        viewsWithIds.put(ViewIds.app_login_title, 17);
        viewsWithIds.put(ViewIds.app_login_button, 18);
        viewsWithIds.put(ViewIds.provider_start, 19);
        viewsWithIds.put(ViewIds.list_view, 20);
        viewsWithIds.put(ViewIds.guest, 21);
        viewsWithIds.put(ViewIds.back_button, 22);
        viewsWithIds.put(ViewIds.close_button, 23);
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // mapBindings walks the view tree once and returns 24 slots, so every index used in the
        // constructor must stay within 0 to 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent,
                             View root,
                             Object[] bindings) {
        // Arguments are positional: each slot is cast to the type its parameter declares, and both
        // Guideline parameters get null because no slot is mapped for them.
        super(bindingComponent, root, 1,
                (Group) bindings[3],
                (Button) bindings[18],
                (TextView) bindings[17],
                (Button) bindings[22],
                (ImageView) bindings[5],
                null,
                (Button) bindings[23],
                (TextView) bindings[1],
                (TextView) bindings[14],
                (ImageView) bindings[13],
                (EditText) bindings[10],
                (Group) bindings[2],
                (TextView) bindings[16],
                (TextView) bindings[21],
                null,
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (RecyclerView) bindings[20],
                (Button) bindings[6],
                (ImageView) bindings[9],
                (EditText) bindings[8],
                (ProgressBinding) bindings[4],
                (View) bindings[19],
                (TextView) bindings[15],
                (ImageView) bindings[7]
        );

        // These views were located through binding tags, and the tags are cleared after mapping so
        // the tag is free again.
        emailGroup.setTag(null);
        titleText.setTag(null);
        passwordGroup.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers the included progress binding as a child, which executeBindingsOn runs later.
        setContainedBinding(this.progressBinding);

        // Ties this binding to the root view so DataBindingUtil can find it from that view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. executeBindings treats it like a loginState change
            // because it tests the mask 0x6. This call also invalidates the included progress
            // binding.
            dirtyFlags = 0x4L;
        }
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending, because executeBindings runs
        // that binding too.
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included progress binding; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onChangeProgressBinding((ProgressBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeProgressBinding(ProgressBinding progressBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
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
        // Forwarded so the included progress binding observes the same lifecycle.
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLoginState(@Nullable LoginData LoginState) {
        this.loginState = LoginState;
        synchronized (this) {
            // Bit 0x2 marks loginState as changed. Property id 1 is the same id setVariable
            // accepts, and requestRebind schedules executeBindings instead of running it now.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginData loginButtonState = this.loginState;
        boolean loginButtonStateShowAppLogin = false;
        SpannableString loginButtonStateCustomerSupportString = null;
        int loginButtonStateShowAppLoginViewGONEViewVISIBLE = 0;
        int loginButtonStateShowAppLoginViewVISIBLEViewGONE = 0;
        // Values are recomputed only on a loginState change (0x2) or a full invalidation (0x4).
        // With a null loginState, showAppLogin stays false and the string stays null, giving
        // emailGroup GONE, passwordGroup VISIBLE and null title text. With showAppLogin true, the
        // two groups swap.
        if ((dirtyFlags & 0x6L) != 0) {

        if (loginButtonState != null) {
            // read loginButtonState.customerSupportString
            loginButtonStateCustomerSupportString = loginButtonState.customerSupportString;
            // read loginButtonState.showAppLogin
            loginButtonStateShowAppLogin = loginButtonState.showAppLogin;

        }

        if ((dirtyFlags & 0x6L) != 0) {
            if (loginButtonStateShowAppLogin) {
                    // These branch bits go into the local copy only, since the field was already
                    // cleared above.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

        // read loginButtonState.showAppLogin ? View.GONE : View.VISIBLE
        loginButtonStateShowAppLoginViewGONEViewVISIBLE = ((loginButtonStateShowAppLogin) ? (View.GONE) : (View.VISIBLE));
        // read loginButtonState.showAppLogin ? View.VISIBLE : View.GONE
        loginButtonStateShowAppLoginViewVISIBLEViewGONE = ((loginButtonStateShowAppLogin) ? (View.VISIBLE) : (View.GONE));
        }
        // The same mask guards the writes, so the two groups and the titleText field (the view
        // from slot 1) change only when their inputs did.
        if ((dirtyFlags & 0x6L) != 0) {
            this.emailGroup.setVisibility(loginButtonStateShowAppLoginViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.titleText, loginButtonStateCustomerSupportString);
            this.passwordGroup.setVisibility(loginButtonStateShowAppLoginViewGONEViewVISIBLE);
        }
        // Runs the included progress binding's pending bindings after this layout's own.
        executeBindingsOn(progressBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is loginState, and any other id returns false. A value of another type
        // passed with id 1 throws ClassCastException at the cast.
        if (1 == variableId) {
            setLoginState((LoginData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
