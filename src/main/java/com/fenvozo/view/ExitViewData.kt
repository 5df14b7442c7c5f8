/*
 * Carries the link address, button label and image address for the exit popup across an Intent by
 * writing the three strings to a Parcel in a fixed order that the creator reads back in the same
 * order.
 */
package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ExitViewData(
    val linkUrl: String,
    val linkButtonText: String,
    val imageUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(linkButtonText)
        parcel.writeString(imageUrl)
    }

    class ExitViewDataCreator : Parcelable.Creator<ExitViewData> {
        /**
         * Reads in the order writeToParcel wrote; a null string here throws at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): ExitViewData {
            return ExitViewData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExitViewData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExitViewData> = ExitViewDataCreator()
    }
}
