/*
 * Holds only public static final int constants, with no methods or state.
 */
package com.fenvozo.auth.google;

/**
 * Each field is a compile-time constant, so Java inlines its value into every class that reads it;
 * a changed value only reaches those classes after they are recompiled.
 */
final public class GoogleResourceIds {
    /**
     * Because each value is a constant expression, these can be compared with == or used as switch
     * case labels.
     */
    public static final int common_google_play_services_enable_button = 2131427392;
    public static final int common_google_play_services_enable_text = 2131427393;
    public static final int common_google_play_services_enable_title = 2131427394;
    public static final int common_google_play_services_install_button = 2131427395;
    public static final int common_google_play_services_install_text = 2131427396;
    public static final int common_google_play_services_install_title = 2131427397;
    public static final int common_google_play_services_notification_channel_name = 2131427398;
    public static final int common_google_play_services_notification_ticker = 2131427399;
    public static final int common_google_play_services_unknown_issue = 2131427400;
    public static final int common_google_play_services_unsupported_text = 2131427401;
    public static final int common_google_play_services_update_button = 2131427402;
    public static final int common_google_play_services_update_text = 2131427403;
    public static final int common_google_play_services_update_title = 2131427404;
    public static final int common_google_play_services_updating_text = 2131427405;
    public static final int common_google_play_services_wear_update_text = 2131427406;
    public static final int common_open_on_phone = 2131427407;
    public static final int common_signin_button_text = 2131427408;
    public static final int common_signin_button_text_long = 2131427409;
    public static final int status_bar_notification_info_overflow = 2131427443;

    public static final int stove_auth_google_play_service_disabled = 2131427444;
    public static final int stove_auth_google_play_service_invalid = 2131427445;
    public static final int stove_auth_google_play_service_missing_or_version_update_required = 2131427446;
    public static final int stove_auth_google_play_service_updating = 2131427447;
}
