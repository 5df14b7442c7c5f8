/*
 * Holds `int` string resource IDs; `CloseButtonStyler` and `CloseButtonTemplateSetter` pass two of
 * them to `getString` for close-button labels. Fields with a literal initializer are compile-time
 * constants, which the Java compiler copies into every class that uses them. Fields assigned in
 * the static block are read from this class at run time.
 */
package com.fenvozo.view;

public final class StringResIds {

    /**
     * Changing a literal value here reaches callers only after they are recompiled, because they
     * hold their own copy of it.
     */
    public static final int abc_action_bar_home_description = 2131427339;

    public static final int abc_action_bar_up_description = 2131427340;

    public static final int abc_action_menu_overflow_description = 2131427341;

    public static final int abc_action_mode_done = 2131427342;

    public static final int abc_activity_chooser_view_see_all = 2131427343;

    public static final int abc_activitychooserview_choose_application = 2131427344;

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

    public static final int abc_prepend_shortcut_label = 2131427356;

    public static final int abc_search_hint = 2131427357;

    public static final int abc_searchview_description_clear = 2131427358;

    public static final int abc_searchview_description_query = 2131427359;

    public static final int abc_searchview_description_search = 2131427360;

    public static final int abc_searchview_description_submit = 2131427361;

    public static final int abc_searchview_description_voice = 2131427362;

    public static final int abc_shareactionprovider_share_with = 2131427363;

    public static final int abc_shareactionprovider_share_with_application = 2131427364;

    public static final int abc_toolbar_collapse_description = 2131427365;

    public static final int common_google_play_services_unknown_issue = 2131427400;

    public static final int search_menu_title = 2131427424;

    public static final int status_bar_notification_info_overflow = 2131427443;

    /**
     * Blank final: it must be assigned exactly once in the static block, and removing that
     * assignment is a compile error.
     */
    public static final int stove_view_close_button;

    /**
     * Read at run time by `CloseButtonStyler` for the custom button's accessibility label.
     */
    public static final int stove_view_close_button_custom;

    public static final int stove_view_do_not_show_today;

    public static final int stove_view_do_not_show_week;

    /**
     * A literal constant, so it is inlined into callers, unlike its neighbours that are assigned
     * in the static block.
     */
    public static final int stove_view_exit = 2131427594;

    public static final int stove_view_exit_image = 2131427595;

    /**
     * Blank final, assigned in the static block below together with the other non-inlined IDs.
     */
    public static final int stove_view_popup_land_ratio;

    public static final int stove_view_popup_ratio;

    static {
        // Runs once when the class is first initialized; each blank final above gets its only
        // assignment here.
        stove_view_close_button = 2131427590;
        stove_view_close_button_custom = 2131427591;
        stove_view_do_not_show_today = 2131427592;
        stove_view_do_not_show_week = 2131427593;
        stove_view_popup_land_ratio = 2131427596;
        stove_view_popup_ratio = 2131427597;
    }
}
