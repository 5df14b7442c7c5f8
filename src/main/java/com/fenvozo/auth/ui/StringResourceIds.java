/*
 * Declares named int constants, one per resource name, grouped by name prefix and numbered in
 * ascending order of name. Every field is public static final with a literal value, which makes
 * each a compile-time constant: code that reads one gets the number copied in when it is compiled,
 * so changing a value here only reaches callers after they are recompiled. No two fields share a
 * value, so mapping a number back to a field name within this class is unambiguous.
 */
package com.fenvozo.auth.ui;

public final class StringResourceIds {
    /**
     * The first block, 27 fields with the abc_ prefix, runs without a gap from 2131427339 to
     * 2131427365: each name, taken in alphabetical order, is one higher than the one before, e.g.
     * abc_action_bar_up_description is 2131427339 + 1 = 2131427340.
     */
    public static final int abc_action_bar_home_description = 2131427339;
    public static final int abc_action_bar_up_description = 2131427340;
    public static final int abc_action_menu_overflow_description = 2131427341;
    public static final int abc_action_mode_done = 2131427342;
    public static final int abc_activity_chooser_view_see_all = 2131427343;
    public static final int abc_activitychooserview_choose_application = 2131427344;
    /**
     * abc_capital_off precedes abc_capital_on because names are ordered character by character and
     * 'f' sorts before 'n' where they differ; the values follow that order, 2131427345 then
     * 2131427346.
     */
    public static final int abc_capital_off = 2131427345;
    public static final int abc_capital_on = 2131427346;
    public static final int abc_menu_alt_shortcut_label = 2131427347;
    public static final int abc_menu_ctrl_shortcut_label = 2131427348;
    public static final int abc_menu_delete_shortcut_label = 2131427349;
    public static final int abc_menu_enter_shortcut_label = 2131427350;
    public static final int abc_menu_function_shortcut_label = 2131427351;
    public static final int abc_menu_meta_shortcut_label = 2131427352;
    public static final int abc_menu_shift_shortcut_label = 2131427353;
    public static final int abc_menu_space_shortcut_label = 2131427354;
    public static final int abc_menu_sym_shortcut_label = 2131427355;
    /**
     * abc_prepend_shortcut_label sorts after every abc_menu_ name and gets 2131427356, one past
     * abc_menu_sym_shortcut_label at 2131427355.
     */
    public static final int abc_prepend_shortcut_label = 2131427356;
    public static final int abc_search_hint = 2131427357;
    public static final int abc_searchview_description_clear = 2131427358;
    public static final int abc_searchview_description_query = 2131427359;
    public static final int abc_searchview_description_search = 2131427360;
    public static final int abc_searchview_description_submit = 2131427361;
    public static final int abc_searchview_description_voice = 2131427362;
    public static final int abc_shareactionprovider_share_with = 2131427363;
    public static final int abc_shareactionprovider_share_with_application = 2131427364;
    /**
     * Last value of the abc_ run; the next field jumps to 2131427400, so the 34 values 2131427366
     * through 2131427399 are held by no field in this class.
     */
    public static final int abc_toolbar_collapse_description = 2131427365;
    /**
     * Stands alone: 2131427400 is 35 above the end of the abc_ run and 24 below search_menu_title
     * at 2131427424.
     */
    public static final int common_google_play_services_unknown_issue = 2131427400;
    /**
     * Sits 24 above the previous field and 19 below the next one at 2131427443; the 23 values
     * 2131427401 through 2131427423 belong to no field here.
     */
    public static final int search_menu_title = 2131427424;
    /**
     * Last single field before the long prefixed run, which begins 5 higher at 2131427448, leaving
     * 2131427444 through 2131427447 unassigned in this class.
     */
    public static final int status_bar_notification_info_overflow = 2131427443;
    /**
     * From here to the end, 140 fields share one prefix and run without a gap from 2131427448 to
     * 2131427587: 2131427587 − 2131427448 + 1 = 140, matching the field count, so each value in
     * that range belongs to exactly one field.
     */
    public static final int stove_auth_ui_alert_guest_message = 2131427448;
    public static final int stove_auth_ui_alert_guest_title = 2131427449;
    public static final int stove_auth_ui_alert_inactive_button_confirm = 2131427450;
    public static final int stove_auth_ui_alert_inactive_message = 2131427451;
    public static final int stove_auth_ui_alert_network_error = 2131427452;
    public static final int stove_auth_ui_alert_withdraw_button_cancel = 2131427453;
    public static final int stove_auth_ui_alert_withdraw_button_confirm = 2131427454;
    public static final int stove_auth_ui_alert_withdraw_message = 2131427455;
    public static final int stove_auth_ui_alert_withdraw_title = 2131427456;
    /**
     * The app_update group holds five consecutive values, 2131427457 to 2131427461, placed right
     * after the alert_ group because 'alert' sorts before 'app'.
     */
    public static final int stove_auth_ui_app_update_current_version = 2131427457;
    public static final int stove_auth_ui_app_update_description = 2131427458;
    public static final int stove_auth_ui_app_update_latest_version = 2131427459;
    public static final int stove_auth_ui_app_update_title = 2131427460;
    public static final int stove_auth_ui_app_update_update = 2131427461;
    /**
     * Short names such as back_button, background, bottom and cancel sit between app_update and
     * confirm in plain alphabetical order, taking 2131427462 through 2131427465.
     */
    public static final int stove_auth_ui_back_button = 2131427462;
    public static final int stove_auth_ui_background = 2131427463;
    public static final int stove_auth_ui_bottom = 2131427464;
    public static final int stove_auth_ui_cancel = 2131427465;
    public static final int stove_auth_ui_close_button = 2131427466;
    /**
     * confirm at 2131427467 comes before confirm_password_description at 2131427468, since a name
     * that is a prefix of another sorts first.
     */
    public static final int stove_auth_ui_confirm = 2131427467;
    public static final int stove_auth_ui_confirm_password_description = 2131427468;
    public static final int stove_auth_ui_confirm_password_title = 2131427469;
    public static final int stove_auth_ui_confirm_password_wrong_password = 2131427470;
    public static final int stove_auth_ui_continue = 2131427471;
    public static final int stove_auth_ui_customer_support = 2131427472;
    public static final int stove_auth_ui_customer_support_message = 2131427473;
    public static final int stove_auth_ui_description_bullet_point = 2131427474;
    /**
     * The email_ group starts here at 2131427475 and ends with email_verify_send at 2131427504, 30
     * fields in all (2131427504 − 2131427475 + 1).
     */
    public static final int stove_auth_ui_email_alert_already_registered_email = 2131427475;
    public static final int stove_auth_ui_email_alert_check_email_or_password = 2131427476;
    public static final int stove_auth_ui_email_alert_do_another_email_register = 2131427477;
    public static final int stove_auth_ui_email_alert_do_login = 2131427478;
    public static final int stove_auth_ui_email_alert_invalid_password_rules = 2131427479;
    public static final int stove_auth_ui_email_alert_sent_successfully = 2131427480;
    public static final int stove_auth_ui_email_alert_unregistered_email = 2131427481;
    public static final int stove_auth_ui_email_background = 2131427482;
    public static final int stove_auth_ui_email_bottom = 2131427483;
    public static final int stove_auth_ui_email_dot = 2131427484;
    public static final int stove_auth_ui_email_email_button = 2131427485;
    public static final int stove_auth_ui_email_find_password = 2131427486;
    public static final int stove_auth_ui_email_find_password_bottom_description = 2131427487;
    public static final int stove_auth_ui_email_find_password_description = 2131427488;
    public static final int stove_auth_ui_email_find_password_title = 2131427489;
    /**
     * email_ic_email at 2131427490 is a different field from ic_email at 2131427507; the names
     * differ only by the email_ segment, and referencing one in place of the other yields a
     * different value.
     */
    public static final int stove_auth_ui_email_ic_email = 2131427490;
    public static final int stove_auth_ui_email_ic_password = 2131427491;
    public static final int stove_auth_ui_email_ic_password_confirm = 2131427492;
    public static final int stove_auth_ui_email_login_button = 2131427493;
    public static final int stove_auth_ui_email_login_hint = 2131427494;
    public static final int stove_auth_ui_email_login_password_hint = 2131427495;
    public static final int stove_auth_ui_email_login_title = 2131427496;
    public static final int stove_auth_ui_email_register = 2131427497;
    public static final int stove_auth_ui_email_register_hint = 2131427498;
    public static final int stove_auth_ui_email_register_title = 2131427499;
    public static final int stove_auth_ui_email_stove_logo = 2131427500;
    public static final int stove_auth_ui_email_verify = 2131427501;
    public static final int stove_auth_ui_email_verify_description = 2131427502;
    public static final int stove_auth_ui_email_verify_exist = 2131427503;
    public static final int stove_auth_ui_email_verify_send = 2131427504;
    /**
     * guest_login follows the email_ group because 'g' sorts after 'e', taking 2131427505, one
     * past email_verify_send.
     */
    public static final int stove_auth_ui_guest_login = 2131427505;
    public static final int stove_auth_ui_ic_checked = 2131427506;
    public static final int stove_auth_ui_ic_email = 2131427507;
    public static final int stove_auth_ui_ic_password = 2131427508;
    public static final int stove_auth_ui_ic_provider = 2131427509;
    public static final int stove_auth_ui_ic_provider_background = 2131427510;
    public static final int stove_auth_ui_line = 2131427511;
    public static final int stove_auth_ui_link_description = 2131427512;
    public static final int stove_auth_ui_link_failed = 2131427513;
    public static final int stove_auth_ui_link_title = 2131427514;
    public static final int stove_auth_ui_login_background = 2131427515;
    public static final int stove_auth_ui_login_description = 2131427516;
    public static final int stove_auth_ui_login_failed_link = 2131427517;
    public static final int stove_auth_ui_logo = 2131427518;
    public static final int stove_auth_ui_maintenance_title = 2131427519;
    public static final int stove_auth_ui_maintenance_view_notices = 2131427520;
    /**
     * The manage_account_ fields run from 2131427521 to 2131427525; the maintenance_ pair comes
     * just before them because 'mai' sorts before 'man'.
     */
    public static final int stove_auth_ui_manage_account_link_account = 2131427521;
    public static final int stove_auth_ui_manage_account_member_number = 2131427522;
    public static final int stove_auth_ui_manage_account_reset_password = 2131427523;
    public static final int stove_auth_ui_manage_account_title = 2131427524;
    public static final int stove_auth_ui_manage_account_withdraw = 2131427525;
    /**
     * one_click_ names take 2131427526 through 2131427530; they sort after manage_account_ and
     * before password_ because 'o' lies between 'm' and 'p'.
     */
    public static final int stove_auth_ui_one_click_delete_id_alert_message = 2131427526;
    public static final int stove_auth_ui_one_click_description = 2131427527;
    public static final int stove_auth_ui_one_click_start_another_account = 2131427528;
    public static final int stove_auth_ui_one_click_title = 2131427529;
    public static final int stove_auth_ui_one_click_token_expired_alert_message = 2131427530;
    public static final int stove_auth_ui_password_bottom = 2131427531;
    public static final int stove_auth_ui_password_confirm_bottom = 2131427532;
    public static final int stove_auth_ui_password_confirm_hint = 2131427533;
    public static final int stove_auth_ui_password_hint = 2131427534;
    /**
     * reset_password_ values 2131427535 through 2131427538 follow the password_ group's last
     * field, password_hint at 2131427534.
     */
    public static final int stove_auth_ui_reset_password_all_logout = 2131427535;
    public static final int stove_auth_ui_reset_password_description = 2131427536;
    public static final int stove_auth_ui_reset_password_succeed = 2131427537;
    public static final int stove_auth_ui_reset_password_title = 2131427538;
    /**
     * The sanction_ group spans 2131427539 to 2131427544 and puts inquiries before inquiry
     * because, at their first difference, 'i' sorts before 'y'.
     */
    public static final int stove_auth_ui_sanction_contents = 2131427539;
    public static final int stove_auth_ui_sanction_inquiries = 2131427540;
    public static final int stove_auth_ui_sanction_inquiry = 2131427541;
    public static final int stove_auth_ui_sanction_period = 2131427542;
    public static final int stove_auth_ui_sanction_reason = 2131427543;
    public static final int stove_auth_ui_sanction_title = 2131427544;
    public static final int stove_auth_ui_selected = 2131427545;
    /**
     * The sign_in_with_ group holds seven fields, 2131427546 to 2131427552, ordered by the text
     * after the shared prefix.
     */
    public static final int stove_auth_ui_sign_in_with_apple = 2131427546;
    public static final int stove_auth_ui_sign_in_with_email = 2131427547;
    public static final int stove_auth_ui_sign_in_with_facebook = 2131427548;
    public static final int stove_auth_ui_sign_in_with_google = 2131427549;
    public static final int stove_auth_ui_sign_in_with_line = 2131427550;
    public static final int stove_auth_ui_sign_in_with_naver = 2131427551;
    public static final int stove_auth_ui_sign_in_with_twitter = 2131427552;
    public static final int stove_auth_ui_stove_app_button = 2131427553;
    /**
     * terms_of_service_ fields span 2131427554 to 2131427564, eleven values with no gap, with
     * all_agree first and use_and_policy last.
     */
    public static final int stove_auth_ui_terms_of_service_all_agree = 2131427554;
    public static final int stove_auth_ui_terms_of_service_day_push_agree = 2131427555;
    public static final int stove_auth_ui_terms_of_service_day_push_disagree = 2131427556;
    public static final int stove_auth_ui_terms_of_service_more = 2131427557;
    public static final int stove_auth_ui_terms_of_service_night_push_agree = 2131427558;
    public static final int stove_auth_ui_terms_of_service_night_push_disagree = 2131427559;
    public static final int stove_auth_ui_terms_of_service_policy = 2131427560;
    public static final int stove_auth_ui_terms_of_service_start_button = 2131427561;
    public static final int stove_auth_ui_terms_of_service_title = 2131427562;
    public static final int stove_auth_ui_terms_of_service_use = 2131427563;
    public static final int stove_auth_ui_terms_of_service_use_and_policy = 2131427564;
    /**
     * transfer_character at 2131427565 precedes its own suffixed variants at 2131427566 through
     * 2131427575, as a name sorts before any longer name it starts.
     */
    public static final int stove_auth_ui_transfer_character = 2131427565;
    public static final int stove_auth_ui_transfer_character_cancel = 2131427566;
    public static final int stove_auth_ui_transfer_character_completed = 2131427567;
    public static final int stove_auth_ui_transfer_character_continue = 2131427568;
    public static final int stove_auth_ui_transfer_character_description = 2131427569;
    public static final int stove_auth_ui_transfer_character_failed = 2131427570;
    public static final int stove_auth_ui_transfer_character_last_login_date = 2131427571;
    public static final int stove_auth_ui_transfer_character_name = 2131427572;
    public static final int stove_auth_ui_transfer_character_source = 2131427573;
    public static final int stove_auth_ui_transfer_character_target = 2131427574;
    public static final int stove_auth_ui_transfer_character_warning = 2131427575;
    public static final int stove_auth_ui_withdraw_confirm = 2131427576;
    public static final int stove_auth_ui_withdraw_confirm_cancel_description = 2131427577;
    public static final int stove_auth_ui_withdraw_confirm_date = 2131427578;
    public static final int stove_auth_ui_withdraw_confirm_description = 2131427579;
    /**
     * The numbered withdraw_description_ fields, 2131427580 to 2131427582, follow the same order
     * as their trailing digits 1, 2, 3.
     */
    public static final int stove_auth_ui_withdraw_description_1 = 2131427580;
    public static final int stove_auth_ui_withdraw_description_2 = 2131427581;
    public static final int stove_auth_ui_withdraw_description_3 = 2131427582;
    public static final int stove_auth_ui_withdraw_request = 2131427583;
    public static final int stove_auth_ui_withdraw_terms = 2131427584;
    public static final int stove_auth_ui_withdraw_title = 2131427585;
    public static final int stove_auth_ui_withdraw_warning = 2131427586;
    /**
     * The highest value in the class; no field here uses a number above 2131427587.
     */
    public static final int stove_auth_ui_withdraw_warning_description = 2131427587;
}
