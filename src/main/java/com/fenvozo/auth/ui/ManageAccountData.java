/*
 * Immutable, parcelable value holding account-management state: member number, guest,
 * email-account and verified flags, the email, and whether account linking and character transfer
 * are enabled. It travels between Android components as a Parcel, so writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order. equals, hashCode and toString
 * all cover the same seven fields.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;


public final class ManageAccountData implements Parcelable {
    public static final Parcelable.Creator<ManageAccountData> CREATOR = new Creator();
    public final long memberNumber;
    public final boolean isGuest;
    public final boolean isEmailAccount;
    public final boolean isVerified;
    public final String email;
    public final boolean enableLinkAccount;
    public final boolean enableTransferCharacter;

    public ManageAccountData(long memberNumber, boolean isGuest, boolean isEmailAccount, boolean isVerified,
            String email, boolean enableLinkAccount, boolean enableTransferCharacter) {
        this.memberNumber = memberNumber;
        this.isGuest = isGuest;
        this.isEmailAccount = isEmailAccount;
        this.isVerified = isVerified;
        this.email = email;
        this.enableLinkAccount = enableLinkAccount;
        this.enableTransferCharacter = enableTransferCharacter;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ManageAccountData(long memberNumber, boolean isGuest, boolean isEmailAccount, boolean isVerified,
            String email, boolean enableLinkAccount, boolean enableTransferCharacter, int defaultsMask) {
        // Example: with defaultsMask 0x24, bits 4 and 0x20 are set, so isEmailAccount becomes
        // false and enableLinkAccount becomes true, whatever was passed. No bit is checked for
        // memberNumber or isGuest, so those always keep the given values.
        this(memberNumber, isGuest, (defaultsMask & 4) != 0 ? false : isEmailAccount,
                (defaultsMask & 8) != 0 ? false : isVerified, (defaultsMask & 0x10) != 0 ? null : email,
                (defaultsMask & 0x20) != 0 ? true : enableLinkAccount,
                (defaultsMask & 0x40) != 0 ? false : enableTransferCharacter);
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; null or another type fails the instanceof check
        // and returns false.
        if (this != o) {
            if (o instanceof ManageAccountData) {
                ManageAccountData other = (ManageAccountData) o;
                // The email comparison uses Intrinsics.areEqual rather than email.equals, so a null
                // email on either side does not throw.
                if (memberNumber == other.memberNumber && isGuest == other.isGuest
                        && isEmailAccount == other.isEmailAccount && isVerified == other.isVerified
                        && Intrinsics.areEqual(email, other.email)
                        && enableLinkAccount == other.enableLinkAccount
                        && enableTransferCharacter == other.enableTransferCharacter) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long memberNumber = this.memberNumber;
        int isGuest = this.isGuest ? 1 : 0;
        // The long member number is folded into an int by XOR-ing its high and low halves, then
        // each field is combined as result * 31 + value, with booleans as 1 or 0. Example:
        // memberNumber 5 and isGuest true give (5 * 31 + 1) * 31 = 4836 before isEmailAccount is
        // added.
        int result = ((int) (memberNumber ^ memberNumber >>> 32) * 31 + (isGuest != 0 ? 1 : isGuest)) * 31;
        int isEmailAccount = this.isEmailAccount ? 1 : 0;
        int result1 = (result + (isEmailAccount != 0 ? 1 : isEmailAccount)) * 31;
        int isVerified = this.isVerified ? 1 : 0;
        int result2 = (result1 + (isVerified != 0 ? 1 : isVerified)) * 31;
        String email = this.email;
        // A null email contributes 0, matching equals, which treats two null emails as equal.
        int result3 = (result2 + (email != null ? email.hashCode() : 0)) * 31;
        int enableLinkAccount = this.enableLinkAccount ? 1 : 0;
        int result4 = (result3 + (enableLinkAccount != 0 ? 1 : enableLinkAccount)) * 31;
        int enableTransferCharacter = this.enableTransferCharacter ? 1 : 0;
        return result4 + (enableTransferCharacter != 0 ? 1 : enableTransferCharacter);
    }

    @Override
    public String toString() {
        return "ManageAccountData(memberNumber=" + memberNumber + ", isGuest=" + isGuest + ", isEmailAccount="
                + isEmailAccount + ", isVerified=" + isVerified + ", email=" + email + ", enableLinkAccount="
                + enableLinkAccount + ", enableTransferCharacter=" + enableTransferCharacter + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(memberNumber);
        // Booleans are written as ints 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        parcel.writeInt(isGuest ? 1 : 0);
        parcel.writeInt(isEmailAccount ? 1 : 0);
        parcel.writeInt(isVerified ? 1 : 0);
        // Parcel.writeString accepts null, so a null email comes back as null from readString.
        parcel.writeString(email);
        parcel.writeInt(enableLinkAccount ? 1 : 0);
        parcel.writeInt(enableTransferCharacter ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads happen in exactly the order writeToParcel wrote them. If a field is added or
            // moved in one method but not the other, later values are read into the wrong fields.
            return new ManageAccountData(
                    in.readLong(),
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readString(),
                    in.readInt() != 0,
                    in.readInt() != 0
            );
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new ManageAccountData[size];
        }
    }
}
