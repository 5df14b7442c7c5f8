/*
 * Base binding for a full-screen web page. It holds the WebView, its back, forward, home and
 * reload buttons, a loading view, and close and confirm buttons, along with a ViewConfiguration.
 * Every view is fixed when the layout is inflated. inflate goes through data binding with the
 * default component, and setConfig is left to a subclass.
 */
package com.fenvozo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for a full-screen web page (layout stove_view_fragment_full).
 */
public abstract class FullWebViewBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button forwardButton;
    @NonNull
    public final Button homeButton;
    @NonNull
    public final Button reloadButton;
    /**
     * Typed as a plain View, so the layout may use any kind of view here.
     */
    @NonNull
    public final View loadingView;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button confirmButton;
    /**
     * Read by getConfig; only a subclass's setConfig writes it.
     */
    @Bindable
    protected ViewConfiguration mConfig;

    /**
     * The views are passed in the layout's binding order and kept final.
     */
    protected FullWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , WebView webView, Button backButton, Button forwardButton, Button homeButton, Button reloadButton
            , View loadingView, Button closeButton, Button confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.homeButton = homeButton;
        this.reloadButton = reloadButton;
        this.loadingView = loadingView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static FullWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component, so no custom binding adapters are supplied.
        return (FullWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stove_view_fragment_full, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ViewConfiguration getConfig() {
        return mConfig;
    }

    public abstract void setConfig(@Nullable ViewConfiguration config);
}
