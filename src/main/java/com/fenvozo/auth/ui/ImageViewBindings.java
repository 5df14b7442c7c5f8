/*
 * Data-binding adapter for the android:src layout attribute: it takes an int drawable resource id
 * and passes it to ImageView.setImageResource.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;


public final class ImageViewBindings {
    static {
        new ImageViewBindings();
    }

    @BindingAdapter({"android:src"})
    public static final void setImageSrc(ImageView imageView, @DrawableRes int resId) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        imageView.setImageResource(resId);
    }
}
