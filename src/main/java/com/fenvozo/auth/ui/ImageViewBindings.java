package com.fenvozo.auth.ui;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import g.b0.c.i_2;

public final class ImageViewBindings {
    static {
        new ImageViewBindings();
    }

    /**
     * Binds android:src in layouts to a drawable resource ID.
     */
    @BindingAdapter({"android:src"})
    public static final void setImageSrc(ImageView imageView, @DrawableRes int i) {
        i_2.c(imageView, "imageView");
        imageView.setImageResource(i);
    }
}
