/*
 * Holds a close button's normal and pressed image URLs and carries them through JSON, a Parcel and
 * equality checks. toJSONObject writes the two URLs under the keys Companion.from reads back, and
 * writeToParcel writes them in the order CREATOR reads them.
 */
package com.fenvozo.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fenvozo.base.json.StoveJSONObjectKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloseButtonImage implements Parcelable {

	public final String normalImageUrl;
	public final String pressedImageUrl;
	public static final Companion companion = new Companion();

	public static final Parcelable.Creator<CloseButtonImage> CREATOR = new CREATOR();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Order matters: createFromParcel reads normal first, then pressed.
		parcel.writeString(this.normalImageUrl);
		parcel.writeString(this.pressedImageUrl);
	}

	public CloseButtonImage(String normalImageUrl, String pressedImageUrl) {
		this.normalImageUrl = normalImageUrl;
		this.pressedImageUrl = pressedImageUrl;
	}

	@Keep
	public final JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		StoveJSONObjectKt.putIgnoreException(jsonObject, "normalImageUrl", this.normalImageUrl);
		StoveJSONObjectKt.putIgnoreException(jsonObject, "pressedImageUrl", this.pressedImageUrl);
		return jsonObject;
	}

	@Override
	public String toString() {
		return "CloseButtonImage(normalImageUrl=" + this.normalImageUrl + ", pressedImageUrl=" + this.pressedImageUrl + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof CloseButtonImage) {
				CloseButtonImage closeButtonImage = (CloseButtonImage) obj;
				// Intrinsics.areEqual compares the URLs null-safely, so two instances whose URLs
				// are both null are equal.
				if (kotlin.jvm.internal.Intrinsics.areEqual(this.normalImageUrl, closeButtonImage.normalImageUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.pressedImageUrl, closeButtonImage.pressedImageUrl)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String normal = this.normalImageUrl;
		int pressedHash = 0;
		// A null URL counts as 0, so with both null the hash is 0; otherwise it is normal's hash
		// times 31 plus pressed's hash.
		int hash = (normal != null ? normal.hashCode() : 0) * 31;
		String pressed = this.pressedImageUrl;
		if (pressed != null) {
			pressedHash = pressed.hashCode();
		}
		return hash + pressedHash;
	}

	public static final class Companion {

		@Keep
		public final CloseButtonImage from(String jsonString) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// A missing or JSON-null key gives a null URL rather than an exception; only
				// unparsable text makes from return null.
				String normalImageUrl = jsonObject.isNull("normalImageUrl") ? null : jsonObject.getString("normalImageUrl");
				String pressedImageUrl = jsonObject.isNull("pressedImageUrl") ? null : jsonObject.getString("pressedImageUrl");
				return new CloseButtonImage(normalImageUrl, pressedImageUrl);
			} catch (JSONException exception) {
				return null;
			}
		}
	}

	public static final class CREATOR implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return new CloseButtonImage(parcel.readString(), parcel.readString());
		}

		@Override
		public Object[] newArray(int size) {
			return new CloseButtonImage[size];
		}
	}
}
