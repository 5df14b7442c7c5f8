/*
 * Collects the auth UI's layout resource ids under plain names, one field per layout, so the
 * binding classes and the mapper refer to the same ids. Each field copies its R.layout value when
 * this class is first loaded, so ids follow the resource build with nothing numbered by hand.
 * Renaming a layout file means renaming its field here and at every use, and a new layout needs
 * its own line.
 */
package com.fenvozo.auth.ui;

/**
 * The auth UI's layout ids under the names the binding classes and the mapper use; each is the
 * generated R.layout value, so the mapper's lookups and the inflated layouts agree.
 */
public final class Layout {
    /**
     * Field and layout share one name, which lets a reader go from a field straight to its layout
     * file.
     */
    public static final int stove_auth_ui_app_update = R.layout.stove_auth_ui_app_update;
    public static final int stove_auth_ui_email_confirm_password = R.layout.stove_auth_ui_email_confirm_password;
    public static final int stove_auth_ui_email_reset_password = R.layout.stove_auth_ui_email_reset_password;
    public static final int stove_auth_ui_email_verify = R.layout.stove_auth_ui_email_verify;
    public static final int stove_auth_ui_link = R.layout.stove_auth_ui_link;
    public static final int stove_auth_ui_link_item = R.layout.stove_auth_ui_link_item;
    public static final int stove_auth_ui_login = R.layout.stove_auth_ui_login;
    public static final int stove_auth_ui_login_item = R.layout.stove_auth_ui_login_item;
    public static final int stove_auth_ui_maintenance = R.layout.stove_auth_ui_maintenance;
    public static final int stove_auth_ui_manage_account = R.layout.stove_auth_ui_manage_account;
    public static final int stove_auth_ui_one_click_login = R.layout.stove_auth_ui_one_click_login;
    public static final int stove_auth_ui_progress = R.layout.stove_auth_ui_progress;
    public static final int stove_auth_ui_progress_for_title_exist = R.layout.stove_auth_ui_progress_for_title_exist;
    public static final int stove_auth_ui_sanction = R.layout.stove_auth_ui_sanction;
    public static final int stove_auth_ui_terms_of_service_item = R.layout.stove_auth_ui_terms_of_service_item;
    public static final int stove_auth_ui_terms_of_service_web_view = R.layout.stove_auth_ui_terms_of_service_web_view;
    public static final int stove_auth_ui_transfer_character = R.layout.stove_auth_ui_transfer_character;
    public static final int stove_auth_ui_withdraw = R.layout.stove_auth_ui_withdraw;
    public static final int stove_auth_ui_withdraw_completed = R.layout.stove_auth_ui_withdraw_completed;
}
