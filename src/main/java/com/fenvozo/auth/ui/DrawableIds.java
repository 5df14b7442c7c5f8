/*
 * Holds int constants, one per drawable name, so code can refer to a drawable by name rather than
 * by its number. Each field is static final with a constant initializer, so the Java compiler
 * copies the value into every class that reads it. A changed value reaches those classes only
 * after they are recompiled. The class has no methods or state. Fields are declared in ascending
 * value order with no repeats, so any one number matches at most one name here.
 */
package com.fenvozo.auth.ui;

public final class DrawableIds {
  /**
   * The abc_ run climbs by exactly one per field, from 2131099659 here to 2131099744 at
   * abc_vector_test. That is 86 constants with no gaps: 2131099744 - 2131099659 + 1 = 86.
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

  /**
   * Worked check on the run: 2131099680 - 2131099659 = 21, so this is the 22nd abc_ constant, and
   * it sits 22nd in declaration order as well.
   */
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

  /**
   * Still contiguous: 2131099713 - 2131099659 = 54, so this is the 55th abc_ field.
   */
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

  /**
   * The btn_ fields continue the same run without a gap, from 2131099745 to 2131099752, which
   * makes eight constants directly after abc_vector_test.
   */
  public static final int btn_checkbox_checked_mtrl = 2131099745;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099746;

  public static final int btn_checkbox_unchecked_mtrl = 2131099747;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099748;

  public static final int btn_radio_off_mtrl = 2131099749;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131099750;

  public static final int btn_radio_on_mtrl = 2131099751;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131099752;

  /**
   * Values jump here from 2131099752 to 2131099799, a step of 47, and no field in this class holds
   * the numbers in between. The values therefore form no dense index from zero and cannot stand in
   * for positions in an array. The notification run that starts here climbs by one to 2131099810,
   * twelve constants.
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
   * A further gap of three, from 2131099810 to 2131099813, skips two numbers. The stove_auth_ui_
   * run then climbs by one per field to 2131099878: 2131099878 - 2131099813 + 1 = 66 constants.
   */
  public static final int stove_auth_ui_back_button = 2131099813;

  /**
   * The back, close, more and one_click_delete entries each sit as three consecutive values: the
   * plain name, then _default, then _pressed.
   */
  public static final int stove_auth_ui_back_button_default = 2131099814;

  public static final int stove_auth_ui_back_button_pressed = 2131099815;

  public static final int stove_auth_ui_background = 2131099816;

  public static final int stove_auth_ui_cancel_button = 2131099817;

  public static final int stove_auth_ui_check_box = 2131099818;

  public static final int stove_auth_ui_check_square_box = 2131099819;

  public static final int stove_auth_ui_close_button = 2131099820;

  public static final int stove_auth_ui_close_button_default = 2131099821;

  public static final int stove_auth_ui_close_button_pressed = 2131099822;

  public static final int stove_auth_ui_confirm_button = 2131099823;

  public static final int stove_auth_ui_edit_text = 2131099824;

  public static final int stove_auth_ui_email_ic_email = 2131099825;

  public static final int stove_auth_ui_email_ic_find_password = 2131099826;

  public static final int stove_auth_ui_email_ic_password = 2131099827;

  public static final int stove_auth_ui_email_ic_password_confirm = 2131099828;

  public static final int stove_auth_ui_email_ic_stove_logo = 2131099829;

  public static final int stove_auth_ui_ic_apple = 2131099830;

  public static final int stove_auth_ui_ic_check_default = 2131099831;

  public static final int stove_auth_ui_ic_check_default_pressed = 2131099832;

  public static final int stove_auth_ui_ic_check_disabled = 2131099833;

  public static final int stove_auth_ui_ic_check_selected = 2131099834;

  public static final int stove_auth_ui_ic_check_selected_pressed = 2131099835;

  /**
   * The square check icons repeat the five-value pattern of the round ones just above, 2131099836
   * to 2131099840 against 2131099831 to 2131099835, each value five higher than its round partner.
   */
  public static final int stove_auth_ui_ic_check_square_default = 2131099836;

  public static final int stove_auth_ui_ic_check_square_default_pressed = 2131099837;

  public static final int stove_auth_ui_ic_check_square_disabled = 2131099838;

  public static final int stove_auth_ui_ic_check_square_selected = 2131099839;

  public static final int stove_auth_ui_ic_check_square_selected_pressed = 2131099840;

  public static final int stove_auth_ui_ic_email = 2131099841;

  public static final int stove_auth_ui_ic_facebook = 2131099842;

  public static final int stove_auth_ui_ic_google = 2131099843;

  public static final int stove_auth_ui_ic_line = 2131099844;

  public static final int stove_auth_ui_ic_maintenance = 2131099845;

  public static final int stove_auth_ui_ic_naver = 2131099846;

  public static final int stove_auth_ui_ic_password = 2131099847;

  public static final int stove_auth_ui_ic_stove_logo = 2131099848;

  public static final int stove_auth_ui_ic_twitter = 2131099849;

  public static final int stove_auth_ui_link_email = 2131099850;

  public static final int stove_auth_ui_link_facebook = 2131099851;

  public static final int stove_auth_ui_link_google = 2131099852;

  public static final int stove_auth_ui_link_ic_email = 2131099853;

  public static final int stove_auth_ui_link_ic_facebook = 2131099854;

  public static final int stove_auth_ui_link_ic_google = 2131099855;

  public static final int stove_auth_ui_link_ic_line = 2131099856;

  public static final int stove_auth_ui_link_ic_naver = 2131099857;

  public static final int stove_auth_ui_link_ic_twitter = 2131099858;

  public static final int stove_auth_ui_link_line = 2131099859;

  public static final int stove_auth_ui_link_naver = 2131099860;

  public static final int stove_auth_ui_link_twitter = 2131099861;

  /**
   * Worked position: 2131099862 - 2131099813 = 49, so this is the 50th constant of the
   * stove_auth_ui_ run.
   */
  public static final int stove_auth_ui_login_button = 2131099862;

  public static final int stove_auth_ui_manage_account_button = 2131099863;

  public static final int stove_auth_ui_more = 2131099864;

  public static final int stove_auth_ui_more_default = 2131099865;

  public static final int stove_auth_ui_more_pressed = 2131099866;

  public static final int stove_auth_ui_one_click_delete = 2131099867;

  public static final int stove_auth_ui_one_click_delete_default = 2131099868;

  public static final int stove_auth_ui_one_click_delete_pressed = 2131099869;

  public static final int stove_auth_ui_one_click_ic = 2131099870;

  /**
   * This field shares its name with the Layout constant used by DataBinderMapperImpl, but the two
   * are separate fields. layoutCodes there is filled from the Layout one, not from this one.
   */
  public static final int stove_auth_ui_progress = 2131099871;

  public static final int stove_auth_ui_progress_background = 2131099872;

  public static final int stove_auth_ui_progress_bar = 2131099873;

  public static final int stove_auth_ui_sign_in_with_button = 2131099874;

  public static final int stove_auth_ui_terms_of_service_button = 2131099875;

  public static final int stove_auth_ui_text_view_background = 2131099876;

  public static final int stove_auth_ui_transfer_character_source = 2131099877;

  public static final int stove_auth_ui_transfer_character_target = 2131099878;

  /**
   * The last two fields come after a gap of 50 (2131099928 - 2131099878) and hold the highest
   * values in the class; they differ from each other by one.
   */
  public static final int tooltip_frame_dark = 2131099928;

  public static final int tooltip_frame_light = 2131099929;
}
