/*
 * Holds which of four navigation buttons are enabled (back, forward, refresh, home) and converts
 * that set to and from JSON and a Parcel. writeToParcel, toJSONObject, toString and hashCode all
 * handle the four flags in this fixed order, and CREATOR and Companion.from read them back in that
 * order or by the same keys. The no-argument constructor goes through the mask constructor and so
 * enables all four.
 */
package com.fenvozo.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fenvozo.base.json.StoveJSONObjectKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class Navigation implements Parcelable {

	public final boolean enableBackButton;
	public final boolean enableForwardButton;
	public final boolean enableRefreshButton;
	public final boolean enableHomeButton;
	public static final Companion companion = new Companion();

	public static final Parcelable.Creator<Navigation> CREATOR = new CREATOR();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Booleans go out as ints, 1 or 0, because createFromParcel reads four ints back in this
		// order and treats any non-zero value as true.
		parcel.writeInt(this.enableBackButton ? 1 : 0);
		parcel.writeInt(this.enableForwardButton ? 1 : 0);
		parcel.writeInt(this.enableRefreshButton ? 1 : 0);
		parcel.writeInt(this.enableHomeButton ? 1 : 0);
	}

	public Navigation() {
		// Mask 15 is binary 1111, so all four bits are set and every button starts enabled despite
		// the false arguments.
		this(false, false, false, false, 15);
	}

	public Navigation(boolean enableBackButton, boolean enableForwardButton, boolean enableRefreshButton, boolean enableHomeButton) {
		this.enableBackButton = enableBackButton;
		this.enableForwardButton = enableForwardButton;
		this.enableRefreshButton = enableRefreshButton;
		this.enableHomeButton = enableHomeButton;
	}

	// Each bit set in defaultMask replaces the matching argument with true.
	public Navigation(boolean enableBackButton, boolean enableForwardButton, boolean enableRefreshButton, boolean enableHomeButton, int defaultMask) {
		// Bits 1, 2, 4 and 8 stand for back, forward, refresh and home. For example, mask 5 forces
		// back and refresh on and keeps the given forward and home values; a clear bit never
		// forces false.
		this((defaultMask & 1) != 0 ? true : enableBackButton, (defaultMask & 2) != 0 ? true : enableForwardButton, (defaultMask & 4) != 0 ? true : enableRefreshButton, (defaultMask & 8) != 0 ? true : enableHomeButton);
	}

	@Keep
    public final JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		StoveJSONObjectKt.putIgnoreException(jsonObject, "enableBackButton", this.enableBackButton);
		StoveJSONObjectKt.putIgnoreException(jsonObject, "enableForwardButton", this.enableForwardButton);
		StoveJSONObjectKt.putIgnoreException(jsonObject, "enableRefreshButton", this.enableRefreshButton);
		StoveJSONObjectKt.putIgnoreException(jsonObject, "enableHomeButton", this.enableHomeButton);
		return jsonObject;
	}

	@Override
	public String toString() {
		return "Navigation(enableBackButton=" + this.enableBackButton + ", enableForwardButton=" + this.enableForwardButton + ", enableRefreshButton=" + this.enableRefreshButton + ", enableHomeButton=" + this.enableHomeButton + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof Navigation) {
				Navigation navigation = (Navigation) obj;
				if (this.enableBackButton == navigation.enableBackButton && this.enableForwardButton == navigation.enableForwardButton && this.enableRefreshButton == navigation.enableRefreshButton && this.enableHomeButton == navigation.enableHomeButton) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the flags as ((back*31 + forward)*31 + refresh)*31 + home, with true as 1; all
		// four true gives (32*31 + 1)*31 + 1 = 993*31 + 1 = 30784.
		int hash = (this.enableBackButton ? 1 : 0) * 31;
		hash = (hash + (this.enableForwardButton ? 1 : 0)) * 31;
		hash = (hash + (this.enableRefreshButton ? 1 : 0)) * 31;
		return hash + (this.enableHomeButton ? 1 : 0);
	}

	public static final class Companion {

		@Keep
		public final Navigation from(String jsonString) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// getBoolean throws if a key is missing or not a boolean or the strings true or
				// false, so from returns null unless all four flags are readable.
				return new Navigation(jsonObject.getBoolean("enableBackButton"), jsonObject.getBoolean("enableForwardButton"), jsonObject.getBoolean("enableRefreshButton"), jsonObject.getBoolean("enableHomeButton"));
			} catch (JSONException exception) {
				return null;
			}
		}
	}

	public static final class CREATOR implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return new Navigation(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
		}

		@Override
		public Object[] newArray(int size) {
			return new Navigation[size];
		}
	}
}
