/*
 * Declares the typed handle for the login screen's data-binding layout. It holds direct references
 * to the screen's widgets and one bindable LoginData, and its static inflate helpers build the
 * concrete subclass through the data-binding runtime. A subclass supplies the views to the
 * constructor and implements setLoginState, which is how new state reaches the views.
 * getLoginState only reads the field that setter fills.
 */
package com.fenvozo.auth.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.Layout;
import com.fenvozo.auth.ui.LoginData;

public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final Group emailGroup;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final Button findPasswordButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText emailEditText;
    @NonNull
    public final Group passwordGroup;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView stoveLogoText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final Button guestButton;
    @NonNull
    public final EditText passwordEditText;
    @NonNull
    public final ProgressBinding progressBinding;
    @NonNull
    public final TextView appLoginTitleText;
    @Bindable
    public LoginData loginState;
    /**
     * Fields are filled by argument position, not by matching names. The view passed as
     * closeButton becomes findPasswordButton, findPasswordButton2 becomes titleText, titleText
     * becomes descriptionText, closeButton2 becomes stoveLogoText, loginButton2 becomes
     * guestButton and registerButton2 becomes appLoginTitleText, so a subclass must order its
     * views to fit these slots.
     */
    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group emailGroup
        , Button loginButton
        , TextView appLoginButton
        , Button registerButton
        , ImageView back
        , Guideline Back
        , Button closeButton
        , TextView findPasswordButton2
        , TextView descriptionText
        , ImageView emailBottom
        , EditText emailEditText
        , Group passwordGroup
        , TextView titleText
        , TextView closeButton2
        , Guideline Space
        , ImageView icEmail
        , ImageView icPassword
        , RecyclerView listView
        , Button loginButton2
        , ImageView passwordBottom
        , EditText passwordEditText
        , ProgressBinding progressBinding
        , View providerStart
        , TextView registerButton2
        , ImageView titleBottom
    ) {
        // The base class receives the root view and the count of observable locals, which
        // LoginBindingImpl passes as 1 for its included progress binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.emailGroup = emailGroup;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.findPasswordButton = closeButton;
        this.titleText = findPasswordButton2;
        this.emailEditText = emailEditText;
        this.passwordGroup = passwordGroup;
        this.descriptionText = titleText;
        this.stoveLogoText = closeButton2;
        this.listView = listView;
        this.guestButton = loginButton2;
        this.passwordEditText = passwordEditText;
        this.progressBinding = progressBinding;
        this.appLoginTitleText = registerButton2;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app-wide default DataBindingComponent,
        // which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding registered for this layout extends LoginBinding; otherwise
        // it throws ClassCastException. With attachToRoot true and a non-null root, the inflated
        // views are added to that root.
        return (LoginBinding) ViewDataBinding.inflateInternal(inflater, Layout.stove_auth_ui_login, root, attachToRoot, component);
    }

    public abstract void setLoginState(@Nullable LoginData loginState);
    @Nullable
    public LoginData getLoginState() {
        return loginState;
    }

}
