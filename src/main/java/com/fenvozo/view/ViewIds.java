/*
 * Holds `int` view ID constants. Most have literal initializers, so they are compile-time
 * constants copied into the classes that use them. A smaller group are blank finals assigned in
 * the static block at the top, so they are read from this class at run time.
 */
package com.fenvozo.view;

public final class ViewIds {

    static {
        // Java allows a static field to be assigned by simple name before it is declared. That is
        // why this block can come before the declarations and still give each blank final its
        // single assignment.
        background = 2131165271;
        frame = 2131165392;
        bottom = 2131165277;
        forward = 2131165391;
        web_view = 2131165609;
        progress = 2131165475;
        refresh = 2131165496;
        back = 2131165269;
        home = 2131165401;
        exit = 2131165378;
        // Last of the assignments; each blank final declared later in the class must appear in
        // this block exactly once, or the class does not compile.
        close_button = 2131165308;
    }

    /**
     * A literal constant: a new value reaches other classes only after they are recompiled.
     */
    public static final int NO_DEBUG = 2131165188;

    public static final int SHOW_ALL = 2131165190;

    public static final int SHOW_PATH = 2131165191;

    public static final int SHOW_PROGRESS = 2131165192;

    public static final int accelerate = 2131165194;

    public static final int accessibility_action_clickable_span = 2131165195;

    /**
     * The numbered accessibility IDs follow the text order of their names, not the numeric order.
     * `_0` is 2131165196, `_1` is 2131165197, `_10` is 2131165198, and `_2` comes only after
     * `_19`. Look each ID up by name, never as a base plus the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131165196;

    public static final int accessibility_custom_action_1 = 2131165197;

    public static final int accessibility_custom_action_10 = 2131165198;

    public static final int accessibility_custom_action_11 = 2131165199;

    public static final int accessibility_custom_action_12 = 2131165200;

    public static final int accessibility_custom_action_13 = 2131165201;

    public static final int accessibility_custom_action_14 = 2131165202;

    public static final int accessibility_custom_action_15 = 2131165203;

    public static final int accessibility_custom_action_16 = 2131165204;

    public static final int accessibility_custom_action_17 = 2131165205;

    public static final int accessibility_custom_action_18 = 2131165206;

    public static final int accessibility_custom_action_19 = 2131165207;

    /**
     * Example of that order: `_2` (2131165208) comes right after `_19` (2131165207) and right
     * before `_20` (2131165209).
     */
    public static final int accessibility_custom_action_2 = 2131165208;

    public static final int accessibility_custom_action_20 = 2131165209;

    public static final int accessibility_custom_action_21 = 2131165210;

    public static final int accessibility_custom_action_22 = 2131165211;

    public static final int accessibility_custom_action_23 = 2131165212;

    public static final int accessibility_custom_action_24 = 2131165213;

    public static final int accessibility_custom_action_25 = 2131165214;

    public static final int accessibility_custom_action_26 = 2131165215;

    public static final int accessibility_custom_action_27 = 2131165216;

    public static final int accessibility_custom_action_28 = 2131165217;

    public static final int accessibility_custom_action_29 = 2131165218;

    public static final int accessibility_custom_action_3 = 2131165219;

    public static final int accessibility_custom_action_30 = 2131165220;

    public static final int accessibility_custom_action_31 = 2131165221;

    public static final int accessibility_custom_action_4 = 2131165222;

    public static final int accessibility_custom_action_5 = 2131165223;

    public static final int accessibility_custom_action_6 = 2131165224;

    public static final int accessibility_custom_action_7 = 2131165225;

    public static final int accessibility_custom_action_8 = 2131165226;

    /**
     * Last of the numbered group: `_9` is 2131165227, although `_31` is only 2131165221.
     */
    public static final int accessibility_custom_action_9 = 2131165227;

    public static final int action_bar = 2131165229;

    public static final int action_bar_activity_content = 2131165230;

    public static final int action_bar_container = 2131165231;

    public static final int action_bar_root = 2131165232;

    public static final int action_bar_spinner = 2131165233;

    public static final int action_bar_subtitle = 2131165234;

    public static final int action_bar_title = 2131165235;

    public static final int action_container = 2131165236;

    public static final int action_context_bar = 2131165237;

    public static final int action_divider = 2131165238;

    public static final int action_image = 2131165239;

    public static final int action_menu_divider = 2131165240;

    public static final int action_menu_presenter = 2131165241;

    public static final int action_mode_bar = 2131165242;

    public static final int action_mode_bar_stub = 2131165243;

    public static final int action_mode_close_button = 2131165244;

    public static final int action_text = 2131165245;

    public static final int actions = 2131165246;

    public static final int activity_chooser_view_content = 2131165247;

    public static final int add = 2131165248;

    public static final int alertTitle = 2131165251;

    public static final int aligned = 2131165252;

    public static final int animateToEnd = 2131165255;

    public static final int animateToStart = 2131165256;

    public static final int asConfigured = 2131165262;

    public static final int async = 2131165263;

    public static final int autoComplete = 2131165265;

    public static final int autoCompleteToEnd = 2131165266;

    public static final int autoCompleteToStart = 2131165267;

    /**
     * Blank final, assigned in the static block, so callers read it from this class at run time.
     */
    public static final int back;

    /**
     * Blank final assigned in the static block; like the other blank finals it can't be used in a
     * `switch` case label, because it is not a compile-time constant.
     */
    public static final int background;

    public static final int baseline = 2131165273;

    public static final int blocking = 2131165276;

    public static final int bottom;

    public static final int bounce = 2131165279;

    public static final int buttonPanel = 2131165287;

    public static final int center = 2131165295;

    public static final int chain = 2131165299;

    public static final int checkbox = 2131165302;

    public static final int checked = 2131165303;

    public static final int chronometer = 2131165304;

    public static final int close = 2131165307;

    /**
     * Assigned in the static block, unlike the literal `close` just above it.
     */
    public static final int close_button;

    public static final int content = 2131165325;

    public static final int contentPanel = 2131165326;

    public static final int cos = 2131165331;

    public static final int custom = 2131165333;

    public static final int customPanel = 2131165334;

    public static final int dataBinding = 2131165337;

    public static final int decelerate = 2131165339;

    public static final int decelerateAndComplete = 2131165340;

    public static final int decor_content_parent = 2131165341;

    public static final int default_activity_button = 2131165342;

    public static final int deltaRelative = 2131165343;

    public static final int dialog_button = 2131165353;

    public static final int dragDown = 2131165362;

    public static final int dragEnd = 2131165363;

    public static final int dragLeft = 2131165364;

    public static final int dragRight = 2131165365;

    public static final int dragStart = 2131165366;

    public static final int dragUp = 2131165367;

    public static final int edit_query = 2131165371;

    /**
     * `edit_query` (2131165371) appears in the source before `easeIn` (2131165368), so the
     * declaration order is not a guide to the numbers.
     */
    public static final int easeIn = 2131165368;

    public static final int easeInOut = 2131165369;

    public static final int easeOut = 2131165370;

    public static final int end = 2131165376;

    /**
     * Blank final assigned in the static block.
     */
    public static final int exit;

    public static final int expand_activities_button = 2131165379;

    public static final int expanded_menu = 2131165380;

    public static final int flip = 2131165389;

    public static final int forever = 2131165390;

    public static final int forward;

    public static final int frame;

    public static final int gone = 2131165393;

    public static final int group_divider = 2131165396;

    public static final int home;

    public static final int honorRequest = 2131165403;

    public static final int icon = 2131165407;

    public static final int icon_group = 2131165408;

    public static final int ignore = 2131165411;

    public static final int ignoreRequest = 2131165412;

    public static final int image = 2131165413;

    public static final int info = 2131165414;

    public static final int invisible = 2131165416;

    public static final int italic = 2131165417;

    public static final int jumpToEnd = 2131165419;

    public static final int jumpToStart = 2131165420;

    public static final int layout = 2131165423;

    public static final int left = 2131165424;

    public static final int line1 = 2131165426;

    public static final int line3 = 2131165427;

    public static final int linear = 2131165428;

    public static final int link = 2131165429;

    public static final int listMode = 2131165434;

    public static final int list_item = 2131165435;

    public static final int message = 2131165442;

    public static final int middle = 2131165443;

    public static final int motion_base = 2131165445;

    public static final int multiply = 2131165446;

    public static final int none = 2131165449;

    public static final int normal = 2131165450;

    public static final int notification_background = 2131165452;

    public static final int notification_main_column = 2131165453;

    public static final int notification_main_column_container = 2131165454;

    public static final int off = 2131165455;

    public static final int on = 2131165456;

    public static final int onAttachStateChangeListener = 2131165457;

    public static final int onDateChanged = 2131165458;

    public static final int packed = 2131165460;

    public static final int parent = 2131165462;

    public static final int parentPanel = 2131165463;

    public static final int parentRelative = 2131165464;

    public static final int path = 2131165469;

    public static final int pathRelative = 2131165470;

    public static final int percent = 2131165472;

    public static final int position = 2131165473;

    public static final int postLayout = 2131165474;

    /**
     * Assigned in the static block; the literal `progress_bar`, `progress_circular` and
     * `progress_horizontal` below are separate constants.
     */
    public static final int progress;

    public static final int progress_bar = 2131165481;

    public static final int progress_circular = 2131165483;

    public static final int progress_horizontal = 2131165484;

    public static final int radio = 2131165493;

    public static final int rectangles = 2131165495;

    public static final int refresh;

    public static final int reverseSawtooth = 2131165503;

    public static final int right = 2131165504;

    public static final int right_icon = 2131165505;

    public static final int right_side = 2131165506;

    public static final int sawtooth = 2131165507;

    public static final int scrollIndicatorDown = 2131165509;

    public static final int scrollIndicatorUp = 2131165510;

    public static final int scrollView = 2131165511;

    /**
     * `screen` is 2131165508, between `reverseSawtooth` and `scrollIndicatorDown` in value, though
     * it is declared after `scrollView` (2131165511).
     */
    public static final int screen = 2131165508;

    public static final int search_badge = 2131165512;

    public static final int search_bar = 2131165513;

    public static final int search_button = 2131165514;

    public static final int search_close_btn = 2131165515;

    public static final int search_edit_frame = 2131165516;

    public static final int search_go_btn = 2131165517;

    public static final int search_mag_icon = 2131165518;

    public static final int search_plate = 2131165519;

    public static final int search_src_text = 2131165520;

    public static final int search_voice_btn = 2131165521;

    public static final int select_dialog_listview = 2131165523;

    public static final int shortcut = 2131165525;

    public static final int sin = 2131165529;

    public static final int spacer = 2131165536;

    public static final int spline = 2131165537;

    public static final int split_action_bar = 2131165538;

    public static final int spread = 2131165539;

    public static final int spread_inside = 2131165540;

    public static final int square = 2131165541;

    public static final int src_atop = 2131165542;

    public static final int src_in = 2131165543;

    public static final int src_over = 2131165544;

    public static final int standard = 2131165545;

    public static final int start = 2131165546;

    public static final int startHorizontal = 2131165547;

    public static final int startVertical = 2131165548;

    public static final int staticLayout = 2131165551;

    public static final int staticPostLayout = 2131165552;

    public static final int stop = 2131165555;

    public static final int submenuarrow = 2131165559;

    public static final int submit_area = 2131165560;

    public static final int tabMode = 2131165561;

    public static final int tag_accessibility_actions = 2131165562;

    public static final int tag_accessibility_clickable_spans = 2131165563;

    public static final int tag_accessibility_heading = 2131165564;

    public static final int tag_accessibility_pane_title = 2131165565;

    public static final int tag_screen_reader_focusable = 2131165566;

    public static final int tag_transition_group = 2131165567;

    public static final int tag_unhandled_key_event_manager = 2131165568;

    public static final int tag_unhandled_key_listeners = 2131165569;

    public static final int text = 2131165576;

    public static final int text2 = 2131165577;

    public static final int textSpacerNoButtons = 2131165580;

    public static final int textSpacerNoTitle = 2131165581;

    public static final int textWatcher = 2131165582;

    public static final int time = 2131165583;

    public static final int title = 2131165585;

    public static final int titleDividerNoCustom = 2131165586;

    public static final int title_template = 2131165588;

    public static final int top = 2131165590;

    public static final int topPanel = 2131165591;

    public static final int top_close_button = 2131165592;

    public static final int triangle = 2131165597;

    public static final int unchecked = 2131165598;

    public static final int uniform = 2131165599;

    public static final int up = 2131165601;

    public static final int visible = 2131165607;

    /**
     * The last blank final in the class, assigned in the static block at the top like the others.
     */
    public static final int web_view;

    public static final int wrap = 2131165615;

    /**
     * A literal constant, inlined into any class that uses it.
     */
    public static final int wrap_content = 2131165616;
}
