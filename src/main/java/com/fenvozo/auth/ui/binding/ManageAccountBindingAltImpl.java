/*
 * Turns a ManageAccountData into text and visibility for a manage-account screen. setAccount or
 * setVariable stores the object and sets a dirty bit under a lock; executeBindings snapshots the
 * bits, reads the fields and decides which view pairs show. Guests see the email button and image
 * when enableLinkAccount is set, and the withdraw button and profile image when
 * enableTransferCharacter is set. Non-guests see the help button and account image, the delete and
 * change pair for email accounts, and the logout and avatar pair for unverified email accounts. A
 * null account counts as a non-guest with member number 0 and no email account.
 */
package com.fenvozo.auth.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.StringResourceIds;
import com.fenvozo.auth.ui.ViewIds;

public class ManageAccountBindingAltImpl extends ManageAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 17 are views found by id alone. The constructor reads them back at these
        // indices: background 12, title 13, back button 14, close button 15, member_number_top 16,
        // button_start 17. Changing a number here means changing the cast that uses it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 12);
        sViewsWithIds.put(ViewIds.title, 13);
        sViewsWithIds.put(ViewIds.back_button, 14);
        sViewsWithIds.put(ViewIds.close_button, 15);
        sViewsWithIds.put(ViewIds.member_number_top, 16);
        sViewsWithIds.put(ViewIds.button_start, 17);
    }
    // 0x1: account changed, 0x2: invalidate all
    private long mDirtyFlags = -1L;
    public ManageAccountBindingAltImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 18 slots: 0 is the root ConstraintLayout, 1 to 11 are the bound views whose
        // tags are cleared below, and 12 to 17 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ManageAccountBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[17]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.deleteImage.setTag(null);
        this.emailButton.setTag(null);
        this.emailImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.memberNumber.setTag(null);
        this.changeButton.setTag(null);
        this.withdrawButton.setTag(null);
        this.profileImage.setTag(null);
        this.logoutButton.setTag(null);
        this.avatarImage.setTag(null);
        this.helpButton.setTag(null);
        this.accountImage.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit so the first pass sets every view, even with no account
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit, since 0x2 alone already refreshes every view.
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
        if (1 == variableId) {
            // Variable id 1 is the account; other ids return false. A value that is not a
            // ManageAccountData throws ClassCastException.
            setAccount((com.fenvozo.auth.ui.ManageAccountData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable ManageAccountData Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first; requestRebind then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means edits to fields of the same ManageAccountData object are not seen.
        // Call setAccount again or invalidateAll to show them.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setAccount during this pass raise a new bit and
            // trigger another pass.
            mDirtyFlags = 0L;
        }
        ManageAccountData account = mAccount;
        long accountDirty = dirtyFlags & 0x3L;
        boolean isGuest;
        boolean notGuest;
        String memberNumberText;
        int helpVisibility;
        int accountImageVisibility;
        // Every view update below is guarded by the same 0x3 test, so the defaults in the else
        // branch never reach the views.
        if (accountDirty != 0L) {
            long memberNumberValue;
            boolean guest;
            if (account != null) {
                isGuest = account.isGuest;
                memberNumberValue = account.memberNumber;
                guest = isGuest;
            } else {
                memberNumberValue = 0L;
                isGuest = false;
                guest = false;
            }
            if (accountDirty != 0L) {
                // Higher bits record the branch taken, in the local copy only. 0x8000 and 0x80000
                // later allow enableLinkAccount and enableTransferCharacter to be read, which
                // matters only for guests.
                if (isGuest) {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x80000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x40000L;
                }
            }
            boolean member = !guest;
            notGuest = !isGuest;
            // The member number is formatted into a string resource; with a null account it shows
            // 0.
            memberNumberText = this.memberNumber.getResources()
                    .getString(StringResourceIds.stove_auth_ui_manage_account_member_number, Long.valueOf(memberNumberValue));
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= member ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                // Non-guests get 0x20000 and 0x8, which let isEmailAccount be read below. Guests
                // get 0x4, 0x400 and 0x10000 instead, so isEmailAccount stays false for them.
                if (notGuest) {
                    dirtyFlags = dirtyFlags | 0x8L | 0x800L | 0x20000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4L | 0x400L | 0x10000L;
                }
            }
            // Example: isGuest false gives member true, so the help button and account image are
            // both VISIBLE; a guest gets GONE for both.
            helpVisibility = member ? View.VISIBLE : View.GONE;
            accountImageVisibility = notGuest ? View.VISIBLE : View.GONE;
        } else {
            isGuest = false;
            accountImageVisibility = 0;
            memberNumberText = null;
            helpVisibility = 0;
            notGuest = false;
        }
        boolean enableTransferCharacter;
        // Read only on the guest branch; for a non-guest the value stays false.
        if ((dirtyFlags & 0x80000L) != 0L && account != null) {
            enableTransferCharacter = account.enableTransferCharacter;
        } else {
            enableTransferCharacter = false;
        }
        boolean isEmailAccount;
        boolean showEmailAccount;
        if ((dirtyFlags & 0x20008L) != 0L) {
            if (account != null) {
                isEmailAccount = account.isEmailAccount;
            } else {
                isEmailAccount = false;
            }
            // Needs both the non-guest bit and isEmailAccount. A non-guest email account gives
            // true, while a guest gives false without the field being read.
            showEmailAccount = (dirtyFlags & 0x20000L) != 0L && isEmailAccount;
        } else {
            isEmailAccount = false;
            showEmailAccount = false;
        }
        boolean enableLinkAccount;
        if ((dirtyFlags & 0x8000L) != 0L && account != null) {
            enableLinkAccount = account.enableLinkAccount;
        } else {
            enableLinkAccount = false;
        }
        long visibilityDirty = dirtyFlags & 0x3L;
        int linkVisibility;
        int emailAccountVisibility;
        int transferVisibility;
        if (visibilityDirty != 0L) {
            // These resets apply the guest split to the values already read. Link and transfer can
            // show only for guests, and the email pair only for non-guests.
            if (!notGuest) {
                isEmailAccount = false;
            }
            if (!isGuest) {
                enableLinkAccount = false;
            }
            if (!notGuest) {
                showEmailAccount = false;
            }
            if (!isGuest) {
                enableTransferCharacter = false;
            }
            if (visibilityDirty != 0L) {
                // 0x200 marks an email account, and only then is isVerified read in the next step.
                if (isEmailAccount) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= enableLinkAccount ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= showEmailAccount ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= enableTransferCharacter ? 0x20L : 0x10L;
            }
            linkVisibility = enableLinkAccount ? View.VISIBLE : View.GONE;
            emailAccountVisibility = showEmailAccount ? View.VISIBLE : View.GONE;
            transferVisibility = enableTransferCharacter ? View.VISIBLE : View.GONE;
        } else {
            linkVisibility = 0;
            emailAccountVisibility = 0;
            transferVisibility = 0;
            isEmailAccount = false;
        }
        boolean unverified;
        if ((dirtyFlags & 0x200L) != 0L) {
            // A null account counts as unverified here, but isEmailAccount is then false, so the
            // reset below clears it.
            unverified = !(account != null ? account.isVerified : false);
        } else {
            unverified = false;
        }
        long unverifiedDirty = dirtyFlags & 0x3L;
        int unverifiedVisibility;
        if (unverifiedDirty != 0L) {
            // Example: a non-guest email account with isVerified false gives unverified true,
            // which shows the logout button and avatar image. Setting isVerified to true, or a
            // non-email account, hides them.
            if (!isEmailAccount) {
                unverified = false;
            }
            if (unverifiedDirty != 0L) {
                dirtyFlags |= unverified ? 0x800000L : 0x400000L;
            }
            unverifiedVisibility = unverified ? View.VISIBLE : View.GONE;
        } else {
            unverifiedVisibility = 0;
        }
        // Each pair shares one visibility: delete image with change button, email button with
        // email image, withdraw button with profile image, logout button with avatar image.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.deleteImage.setVisibility(emailAccountVisibility);
            this.emailButton.setVisibility(linkVisibility);
            this.emailImage.setVisibility(linkVisibility);
            TextViewBindingAdapter.setText(this.memberNumber, memberNumberText);
            this.changeButton.setVisibility(emailAccountVisibility);
            this.withdrawButton.setVisibility(transferVisibility);
            this.profileImage.setVisibility(transferVisibility);
            this.logoutButton.setVisibility(unverifiedVisibility);
            this.avatarImage.setVisibility(unverifiedVisibility);
            this.helpButton.setVisibility(helpVisibility);
            this.accountImage.setVisibility(accountImageVisibility);
        }
    }
}
