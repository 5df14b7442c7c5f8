/*
 * Holds the integer ids that view code hands to Android resource calls such as
 * View.setBackgroundResource, each as a compile-time constant that the Java compiler copies into
 * every class that reads it, so a changed value reaches a caller only once that caller is
 * recompiled. In this package, applyCloseButtonBackground in ViewBindings picks among the six
 * close-button template ids by the ordinal of the requested close-button type. Values rise
 * strictly in declaration order, in three runs of consecutive numbers.
 */
package com.fenvozo.view;

/**
 * Every field is public static final with a literal initializer, so each is a constant expression
 * that may also serve as a case label or annotation value; the class carries no state or behavior
 * beyond these values.
 */
public final class ResourceIds {
    /**
     * From here through btn_radio_on_to_off_mtrl_animation each value is exactly one greater than
     * the field above it, 94 ids in all.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099659;
    public static final int abc_action_bar_item_background_material = 2131099660;
    public static final int abc_btn_borderless_material = 2131099661;
    public static final int abc_btn_check_material = 2131099662;
    public static final int abc_btn_check_material_anim = 2131099663;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099664;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099665;
    public static final int abc_btn_colored_material = 2131099666;
    public static final int abc_btn_default_mtrl_shape = 2131099667;
    public static final int abc_btn_radio_material = 2131099668;
    public static final int abc_btn_radio_material_anim = 2131099669;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099670;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099671;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099672;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099673;
    public static final int abc_cab_background_internal_bg = 2131099674;
    public static final int abc_cab_background_top_material = 2131099675;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099676;
    public static final int abc_control_background_material = 2131099677;
    public static final int abc_dialog_material_background = 2131099678;
    public static final int abc_edit_text_material = 2131099679;
    public static final int abc_ic_ab_back_material = 2131099680;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099681;
    public static final int abc_ic_clear_material = 2131099682;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099683;
    public static final int abc_ic_go_search_api_material = 2131099684;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099685;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099686;
    public static final int abc_ic_menu_overflow_material = 2131099687;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099688;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099689;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131099690;
    public static final int abc_ic_search_api_material = 2131099691;
    public static final int abc_ic_star_black_16dp = 2131099692;
    public static final int abc_ic_star_black_36dp = 2131099693;
    public static final int abc_ic_star_black_48dp = 2131099694;
    public static final int abc_ic_star_half_black_16dp = 2131099695;
    public static final int abc_ic_star_half_black_36dp = 2131099696;
    public static final int abc_ic_star_half_black_48dp = 2131099697;
    public static final int abc_ic_voice_search_api_material = 2131099698;
    public static final int abc_item_background_holo_dark = 2131099699;
    public static final int abc_item_background_holo_light = 2131099700;
    public static final int abc_list_divider_material = 2131099701;
    public static final int abc_list_divider_mtrl_alpha = 2131099702;
    public static final int abc_list_focused_holo = 2131099703;
    public static final int abc_list_longpressed_holo = 2131099704;
    public static final int abc_list_pressed_holo_dark = 2131099705;
    public static final int abc_list_pressed_holo_light = 2131099706;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099707;
    public static final int abc_list_selector_background_transition_holo_light = 2131099708;
    public static final int abc_list_selector_disabled_holo_dark = 2131099709;
    public static final int abc_list_selector_disabled_holo_light = 2131099710;
    public static final int abc_list_selector_holo_dark = 2131099711;
    public static final int abc_list_selector_holo_light = 2131099712;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099713;
    public static final int abc_popup_background_mtrl_mult = 2131099714;
    public static final int abc_ratingbar_indicator_material = 2131099715;
    public static final int abc_ratingbar_material = 2131099716;
    public static final int abc_ratingbar_small_material = 2131099717;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099718;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099719;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099720;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099721;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099722;
    public static final int abc_seekbar_thumb_material = 2131099723;
    public static final int abc_seekbar_tick_mark_material = 2131099724;
    public static final int abc_seekbar_track_material = 2131099725;
    public static final int abc_spinner_mtrl_am_alpha = 2131099726;
    public static final int abc_spinner_textfield_background_material = 2131099727;
    public static final int abc_switch_thumb_material = 2131099728;
    public static final int abc_switch_track_mtrl_alpha = 2131099729;
    public static final int abc_tab_indicator_material = 2131099730;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099731;
    public static final int abc_text_cursor_material = 2131099732;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131099733;
    public static final int abc_text_select_handle_left_mtrl_light = 2131099734;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099735;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131099736;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131099737;
    public static final int abc_text_select_handle_right_mtrl_light = 2131099738;
    public static final int abc_textfield_activated_mtrl_alpha = 2131099739;
    public static final int abc_textfield_default_mtrl_alpha = 2131099740;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099741;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131099742;
    public static final int abc_textfield_search_material = 2131099743;
    public static final int abc_vector_test = 2131099744;
    public static final int btn_checkbox_checked_mtrl = 2131099745;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099746;
    public static final int btn_checkbox_unchecked_mtrl = 2131099747;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099748;
    public static final int btn_radio_off_mtrl = 2131099749;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131099750;
    public static final int btn_radio_on_mtrl = 2131099751;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131099752;
    /**
     * A second consecutive run starts here, well above the previous value, and climbs by one per
     * field through notify_panel_notification_icon_bg, twelve ids in all.
     */
    public static final int notification_action_background = 2131099799;
    public static final int notification_bg = 2131099800;
    public static final int notification_bg_low = 2131099801;
    public static final int notification_bg_low_normal = 2131099802;
    public static final int notification_bg_low_pressed = 2131099803;
    public static final int notification_bg_normal = 2131099804;
    public static final int notification_bg_normal_pressed = 2131099805;
    public static final int notification_icon_background = 2131099806;
    public static final int notification_template_icon_bg = 2131099807;
    public static final int notification_template_icon_low_bg = 2131099808;
    public static final int notification_tile_bg = 2131099809;
    public static final int notify_panel_notification_icon_bg = 2131099810;

    /**
     * The third run starts here and climbs by one per field, with no gaps, through
     * tooltip_frame_light, 51 ids in all.
     */
    public static final int stove_view_background = 2131099879;

    // 닫기 버튼 백그라운드 리소스
    public static final int stove_view_close_button_template_1 = 2131099880;
    /**
     * The template_1 id declared just above is what applyCloseButtonBackground sets for ordinal 1,
     * for ordinal 0 when no custom image is given, and for ordinal 0 when either custom image
     * comes back null.
     */
    public static final int stove_view_close_button_template_1_default = 2131099881;
    public static final int stove_view_close_button_template_1_pressed = 2131099882;

    // 닫기 버튼 백그라운드 리소스
    public static final int stove_view_close_button_template_2 = 2131099883;
    /**
     * The template_2 id above is set by applyCloseButtonBackground for a close-button type whose
     * ordinal is 2; each later template_N likewise serves ordinal N, up to 6.
     */
    public static final int stove_view_close_button_template_2_default = 2131099884;
    public static final int stove_view_close_button_template_2_pressed = 2131099885;

    // 닫기 버튼 백그라운드 리소스
    public static final int stove_view_close_button_template_3 = 2131099886;
    /**
     * The template_3 id above goes straight to View.setBackgroundResource for ordinal 3, with no
     * image download involved.
     */
    public static final int stove_view_close_button_template_3_default = 2131099887;
    public static final int stove_view_close_button_template_3_pressed = 2131099888;

    // 닫기 버튼 백그라운드 리소스
    public static final int stove_view_close_button_template_4 = 2131099889;
    /**
     * The template_4 id above is set for ordinal 4.
     */
    public static final int stove_view_close_button_template_4_default = 2131099890;
    public static final int stove_view_close_button_template_4_pressed = 2131099891;

    // 닫기 버튼 백그라운드 리소스
    public static final int stove_view_close_button_template_5 = 2131099892;
    /**
     * The template_5 id above is set for ordinal 5.
     */
    public static final int stove_view_close_button_template_5_default = 2131099893;
    public static final int stove_view_close_button_template_5_pressed = 2131099894;

    // 닫기 버튼 백그라운드 리소스
    public static final int stove_view_close_button_template_6 = 2131099895;
    /**
     * The template_6 id above serves ordinal 6, the highest ordinal applyCloseButtonBackground
     * handles; a type with any larger ordinal leaves the view's background unchanged.
     */
    public static final int stove_view_close_button_template_6_default = 2131099896;
    public static final int stove_view_close_button_template_6_pressed = 2131099897;

    public static final int stove_view_exit_button = 2131099898;

    public static final int stove_view_exit_close_button = 2131099899;
    public static final int stove_view_exit_close_button_default = 2131099900;
    public static final int stove_view_exit_close_button_pressed = 2131099901;

    // 뒤로 가기 버튼 이미지
    public static final int stove_view_ic_back_default = 2131099902;
    public static final int stove_view_ic_back_disabled = 2131099903;
    public static final int stove_view_ic_back_pressed = 2131099904;

    // 확인 버튼 이미지
    public static final int stove_view_ic_check_default = 2131099905;
    public static final int stove_view_ic_check_pressed = 2131099906;

    // 닫기 버튼 이미지
    public static final int stove_view_ic_close_default = 2131099907;
    public static final int stove_view_ic_close_pressed = 2131099908;

    // 앞으로 가기 버튼 이미지
    public static final int stove_view_ic_forward_default = 2131099909;
    public static final int stove_view_ic_forward_disabled = 2131099910;
    public static final int stove_view_ic_forward_pressed = 2131099911;

    // 홈 버튼 이미지
    public static final int stove_view_ic_home_default = 2131099912;
    public static final int stove_view_ic_home_disabled = 2131099913;
    public static final int stove_view_ic_home_pressed = 2131099914;

    // 새로 고침 버튼 이미지
    public static final int stove_view_ic_refresh_default = 2131099915;
    public static final int stove_view_ic_refresh_disabled = 2131099916;
    public static final int stove_view_ic_refresh_pressed = 2131099917;

    public static final int stove_view_link_button = 2131099918;

    public static final int stove_view_navigation_back_button = 2131099919;
    public static final int stove_view_navigation_check_button = 2131099920;
    public static final int stove_view_navigation_close_button = 2131099921;
    public static final int stove_view_navigation_forward_button = 2131099922;
    public static final int stove_view_navigation_home_button = 2131099923;
    public static final int stove_view_navigation_refresh_button = 2131099924;

    public static final int stove_view_progress = 2131099925;

    public static final int stove_view_progress_background = 2131099926;

    public static final int stove_view_progress_bar = 2131099927;

    /**
     * These two fields hold the largest values in the class; a field appended after them keeps the
     * ascending order only if its value exceeds 2131099929.
     */
    public static final int tooltip_frame_dark = 2131099928;
    public static final int tooltip_frame_light = 2131099929;

}
