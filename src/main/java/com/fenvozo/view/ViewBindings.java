/*
 * Supplies data-binding adapters that load remote images through the shared Volley request queue.
 * setImageUrl queues an asynchronous request and sets the bitmap when it arrives.
 * applyCloseButtonBackground maps a close-button type's ordinal to a template background. For
 * ordinal 0 with custom image URLs, it downloads the normal and pressed bitmaps on an IO thread
 * with loadBitmap, which blocks up to one second per image. It then builds a pressed-state
 * background on the UI thread, falling back to template_1 when either download yields null.
 */
package com.fenvozo.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.network.Network;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewBindings {
    /**
     * Shared instance through which the IO-thread task reaches the private loadBitmap; the binding
     * adapters themselves are static.
     */
    public static final ViewBindings instance = new ViewBindings();

    // Blocks for up to one second; returns null when the image could not be loaded in time
    private final Bitmap loadBitmap(String url) {
        // The future serves as both the success and the error listener below, so get returns the
        // bitmap or throws ExecutionException on a Volley error.
        RequestFuture<Bitmap> future = RequestFuture.newFuture();
        // Zero max width and height let Volley decode the image at full size; RGB_565 keeps no
        // alpha channel.
        ImageRequest request = new ImageRequest(url, future, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, future);
        Network.INSTANCE.getRequestQueue().add(request);

        Bitmap bitmap = null;
        try {
            // Interruption, timeout and request errors all leave bitmap null, and two calls in a
            // row from the close-button task can wait up to two seconds together.
            bitmap = future.get(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        } catch (TimeoutException e) {
        } catch (ExecutionException e) {
        }

        return bitmap;
    }

    @BindingAdapter({"topCloseButtonType", "closeButtonImage"})
    public static final void applyCloseButtonBackground(View view, TopCloseButtonType topCloseButtonType, CloseButtonImage closeButtonImage) {
        int backgroundResourceId;

        // Any ordinal not listed returns without touching the background; a null
        // topCloseButtonType throws here.
        switch (topCloseButtonType.ordinal()) {
            case 0: {
                // Ordinal 0 without an image behaves exactly like ordinal 1.
                if (closeButtonImage == null) {
                    backgroundResourceId = ResourceIds.stove_view_close_button_template_1;
                    break;
                }
                // Downloads run off the UI thread because loadBitmap blocks; this method returns
                // before they finish, so the view keeps its current background until a UI-thread
                // task replaces it.
                ThreadHelper.INSTANCE.runOnIoThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The normal image loads first, then the pressed one, each with its own
                        // one-second limit.
                        Pair<Bitmap, Bitmap> bitmaps = TuplesKt.to(ViewBindings.instance.loadBitmap(closeButtonImage.normalImageUrl), ViewBindings.instance.loadBitmap(closeButtonImage.pressedImageUrl));
                        Bitmap normalBitmap = bitmaps.getFirst();
                        Bitmap pressedBitmap = bitmaps.getSecond();

                        // If either image is missing, both are dropped and the template_1 resource
                        // is used instead.
                        if (normalBitmap == null || pressedBitmap == null) {
                            ThreadHelper.INSTANCE.runOnUiThread(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    view.setBackgroundResource(ResourceIds.stove_view_close_button_template_1);
                                    return Unit.INSTANCE;
                                }
                            });
                        } else {
                            ThreadHelper.INSTANCE.runOnUiThread(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    StateListDrawable background = new StateListDrawable();

                                    // One drawable instance is shared by the first and last
                                    // states.
                                    Drawable normalDrawable = new BitmapDrawable(normalBitmap);
                                    // States are checked in insertion order and the first match
                                    // wins: a view neither pressed nor enabled gets the normal
                                    // image, any pressed view gets the pressed image, and the
                                    // empty state set matches everything else.
                                    background.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_enabled}, normalDrawable);
                                    background.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(pressedBitmap));
                                    background.addState(new int[0], normalDrawable);

                                    view.setBackground(background);
                                    return Unit.INSTANCE;
                                }
                            });
                        }

                        return Unit.INSTANCE;
                    }
                });
                return;
            }

            case 1: {
                backgroundResourceId = ResourceIds.stove_view_close_button_template_1;
                break;
            }
            case 2: {
                backgroundResourceId = ResourceIds.stove_view_close_button_template_2;
                break;
            }

            case 3: {
                backgroundResourceId = ResourceIds.stove_view_close_button_template_3;
                break;
            }

            case 4: {
                backgroundResourceId = ResourceIds.stove_view_close_button_template_4;
                break;
            }
            case 5: {
                backgroundResourceId = ResourceIds.stove_view_close_button_template_5;
                break;
            }
            case 6: {
                backgroundResourceId = ResourceIds.stove_view_close_button_template_6;
                break;
            }
            default:
                return;
        }

        // Reached by every case except ordinal 0 with an image and the default branch.
        view.setBackgroundResource(backgroundResourceId);
    }

    @BindingAdapter({"imageUrl"})
    public static final void setImageUrl(ImageView imageView, String imageUrl) {
        // Only a successful response updates the view; with a null error listener, a failed load
        // leaves the current image in place.
        ImageRequest request = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                imageView.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null);
        Network.INSTANCE.getRequestQueue().add(request);
    }
}
