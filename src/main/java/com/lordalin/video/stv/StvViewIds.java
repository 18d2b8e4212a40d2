/*
 * Declares a fixed table of named integer identifiers, one per field, with no methods and no
 * instance state. The values form one unbroken run from 2131427328 to 2131427963, and each name
 * gets one more than the name before it. The names run in character-code order, so capitals come
 * first, then underscore, then lower-case letters. Most fields are compile-time constants. The
 * other 23 are declared blank and set by the static block at the end, so they are ordinary
 * run-time reads that take their values only once the class has been initialized.
 */
package com.lordalin.video.stv;

/**
 * Holds only static fields and cannot be subclassed, so every value is read through the class
 * name. Nothing in it changes once class initialization has finished.
 */
public final class StvViewIds {
    /**
     * Start of the run. Every later value is this number plus the field's zero-based position in
     * the list; for example, CTRL at position 1 gets 2131427329. Because its initializer is a
     * constant expression, this is a constant variable. Under the Java language rules, other
     * classes that use it have the number fixed when they are compiled, so changing it here does
     * not reach them until they are compiled again.
     */
    public static final int ALT = 2131427328;
    public static final int CTRL = 2131427329;
    /**
     * Java names are case-sensitive, so Content and the lower-case content further down are
     * separate fields. They hold separate values: 2131427330 here and 2131427472 there.
     */
    public static final int Content = 2131427330;
    public static final int FUNCTION = 2131427331;
    public static final int IconOnLeft = 2131427332;
    public static final int IconOnRight = 2131427333;
    public static final int ImageOnly = 2131427334;
    public static final int META = 2131427335;
    public static final int NO_DEBUG = 2131427336;
    public static final int SHIFT = 2131427337;
    public static final int SHOW_ALL = 2131427338;
    public static final int SHOW_PATH = 2131427339;
    public static final int SHOW_PROGRESS = 2131427340;
    public static final int SYM = 2131427341;
    /**
     * Title is the last of the capitalised names and closes that block at 2131427342. The block
     * holds 15 names, 2131427328 through 2131427342.
     */
    public static final int Title = 2131427342;
    /**
     * accelerate opens the lower-case names at 2131427343, because every upper-case letter has a
     * lower character code than any lower-case one.
     */
    public static final int accelerate = 2131427343;
    public static final int accessibility_action_clickable_span = 2131427344;
    /**
     * These suffixes sort as text, not as numbers, so _1 is followed by _10 through _19 before _2
     * appears. As a result the suffix does not track the value: _2 is 2131427357 while _10 is
     * 2131427347, and _9 closes the group at 2131427376. Code that wants the n-th action of this
     * group cannot compute its id as _0 plus n.
     */
    public static final int accessibility_custom_action_0 = 2131427345;
    public static final int accessibility_custom_action_1 = 2131427346;
    public static final int accessibility_custom_action_10 = 2131427347;
    public static final int accessibility_custom_action_11 = 2131427348;
    public static final int accessibility_custom_action_12 = 2131427349;
    public static final int accessibility_custom_action_13 = 2131427350;
    public static final int accessibility_custom_action_14 = 2131427351;
    public static final int accessibility_custom_action_15 = 2131427352;
    public static final int accessibility_custom_action_16 = 2131427353;
    public static final int accessibility_custom_action_17 = 2131427354;
    public static final int accessibility_custom_action_18 = 2131427355;
    public static final int accessibility_custom_action_19 = 2131427356;
    public static final int accessibility_custom_action_2 = 2131427357;
    public static final int accessibility_custom_action_20 = 2131427358;
    public static final int accessibility_custom_action_21 = 2131427359;
    public static final int accessibility_custom_action_22 = 2131427360;
    public static final int accessibility_custom_action_23 = 2131427361;
    public static final int accessibility_custom_action_24 = 2131427362;
    public static final int accessibility_custom_action_25 = 2131427363;
    public static final int accessibility_custom_action_26 = 2131427364;
    public static final int accessibility_custom_action_27 = 2131427365;
    public static final int accessibility_custom_action_28 = 2131427366;
    public static final int accessibility_custom_action_29 = 2131427367;
    public static final int accessibility_custom_action_3 = 2131427368;
    public static final int accessibility_custom_action_30 = 2131427369;
    public static final int accessibility_custom_action_31 = 2131427370;
    public static final int accessibility_custom_action_4 = 2131427371;
    public static final int accessibility_custom_action_5 = 2131427372;
    public static final int accessibility_custom_action_6 = 2131427373;
    public static final int accessibility_custom_action_7 = 2131427374;
    public static final int accessibility_custom_action_8 = 2131427375;
    public static final int accessibility_custom_action_9 = 2131427376;
    /**
     * action0 sorts before actionIcon because the digit 0 has a lower character code than the
     * capital I.
     */
    public static final int action0 = 2131427377;
    public static final int actionIcon = 2131427378;
    public static final int action_bar = 2131427379;
    public static final int action_bar_activity_content = 2131427380;
    public static final int action_bar_container = 2131427381;
    public static final int action_bar_root = 2131427382;
    public static final int action_bar_spinner = 2131427383;
    public static final int action_bar_subtitle = 2131427384;
    public static final int action_bar_title = 2131427385;
    public static final int action_container = 2131427386;
    public static final int action_context_bar = 2131427387;
    public static final int action_divider = 2131427388;
    public static final int action_fragment = 2131427389;
    public static final int action_fragment_background = 2131427390;
    public static final int action_fragment_root = 2131427391;
    public static final int action_image = 2131427392;
    public static final int action_menu_divider = 2131427393;
    public static final int action_menu_presenter = 2131427394;
    public static final int action_mode_bar = 2131427395;
    public static final int action_mode_bar_stub = 2131427396;
    public static final int action_mode_close_button = 2131427397;
    public static final int action_text = 2131427398;
    public static final int actions = 2131427399;
    public static final int activated = 2131427400;
    public static final int activity_chooser_view_content = 2131427401;
    public static final int add = 2131427402;
    public static final int adjust_height = 2131427403;
    public static final int adjust_width = 2131427404;
    public static final int alertTitle = 2131427405;
    public static final int aligned = 2131427406;
    public static final int all = 2131427407;
    public static final int always = 2131427408;
    public static final int animateToEnd = 2131427409;
    public static final int animateToStart = 2131427410;
    public static final int anticipate = 2131427411;
    public static final int app_container = 2131427412;
    /**
     * Left without an initializer and assigned 2131427413 in the static block, which fills the
     * exact gap between app_container (2131427412) and apps_container (2131427414). A blank final
     * is not a constant variable, so this field cannot serve as a switch case label. Each read of
     * it happens at run time and first forces this class to initialize. It sorts before
     * apps_container because capital R precedes underscore.
     */
    public static final int appsRecyclerView;
    public static final int apps_container = 2131427414;
    public static final int apps_title = 2131427415;
    public static final int asConfigured = 2131427416;
    public static final int async = 2131427417;
    /**
     * Blank like appsRecyclerView. The static block sets it to 2131427418, between async
     * (2131427417) and auto (2131427419).
     */
    public static final int audio_lang;
    public static final int auto = 2131427419;
    public static final int autoComplete = 2131427420;
    public static final int autoCompleteToEnd = 2131427421;
    public static final int autoCompleteToStart = 2131427422;
    public static final int background = 2131427423;
    public static final int background_container = 2131427424;
    public static final int background_imagein = 2131427425;
    public static final int background_imageout = 2131427426;
    public static final int bar1 = 2131427427;
    public static final int bar2 = 2131427428;
    public static final int bar3 = 2131427429;
    public static final int barrier = 2131427430;
    public static final int baseline = 2131427431;
    public static final int beginning = 2131427432;
    /**
     * Set to 2131427433 in the static block, filling the single step between beginning and
     * blocking.
     */
    public static final int bitrate;
    public static final int blocking = 2131427434;
    public static final int bottom = 2131427435;
    public static final int bottom_spacer = 2131427436;
    public static final int bounce = 2131427437;
    public static final int browse_container_dock = 2131427438;
    public static final int browse_dummy = 2131427439;
    public static final int browse_frame = 2131427440;
    public static final int browse_grid = 2131427441;
    public static final int browse_grid_dock = 2131427442;
    public static final int browse_headers = 2131427443;
    public static final int browse_headers_dock = 2131427444;
    public static final int browse_headers_root = 2131427445;
    public static final int browse_title_group = 2131427446;
    public static final int btn_go_to_google_store = 2131427447;
    /**
     * This field and btn_toast_version_ok are consecutive blank finals. The static block gives
     * them 2131427448 and 2131427449, between btn_go_to_google_store and btn_update.
     */
    public static final int btn_toast_version_ignore;
    public static final int btn_toast_version_ok;
    public static final int btn_update = 2131427450;
    /**
     * buffer receives 2131427451 from the static block. It sorts ahead of buffering_container
     * (2131427452) because it is a prefix of that name.
     */
    public static final int buffer;
    public static final int buffering_container = 2131427452;
    public static final int buffering_view = 2131427453;
    public static final int button = 2131427454;
    public static final int buttonPanel = 2131427455;
    public static final int button_start = 2131427456;
    public static final int cancel_action = 2131427457;
    public static final int center = 2131427458;
    public static final int center_horizontal = 2131427459;
    public static final int center_vertical = 2131427460;
    public static final int chain = 2131427461;
    public static final int chains = 2131427462;
    public static final int checkbox = 2131427463;
    public static final int checked = 2131427464;
    public static final int chronometer = 2131427465;
    public static final int clip_horizontal = 2131427466;
    public static final int clip_vertical = 2131427467;
    public static final int collapseActionView = 2131427468;
    public static final int column = 2131427469;
    public static final int container = 2131427470;
    public static final int container_list = 2131427471;
    /**
     * Lower-case counterpart of Content. Its value, 2131427472, sits 142 places after that field's
     * 2131427330.
     */
    public static final int content = 2131427472;
    public static final int contentPanel = 2131427473;
    public static final int content_container = 2131427474;
    public static final int content_fragment = 2131427475;
    public static final int content_frame = 2131427476;
    public static final int content_image = 2131427477;
    public static final int content_text = 2131427478;
    public static final int control_bar = 2131427479;
    public static final int controls_card = 2131427480;
    public static final int controls_card_right_panel = 2131427481;
    public static final int controls_container = 2131427482;
    public static final int controls_dock = 2131427483;
    public static final int coordinator = 2131427484;
    /**
     * coreDebugScroll and coreDebugText take 2131427485 and 2131427486 from the static block,
     * between coordinator and cos. Scroll precedes Text because S comes before T.
     */
    public static final int coreDebugScroll;
    public static final int coreDebugText;
    public static final int cos = 2131427487;
    public static final int current_time = 2131427488;
    public static final int custom = 2131427489;
    public static final int customPanel = 2131427490;
    public static final int dark = 2131427491;
    public static final int decelerate = 2131427492;
    public static final int decelerateAndComplete = 2131427493;
    public static final int decor_content_parent = 2131427494;
    public static final int decor_title = 2131427495;
    public static final int decor_title_container = 2131427496;
    public static final int default_activity_button = 2131427497;
    public static final int deltaRelative = 2131427498;
    public static final int description = 2131427499;
    public static final int description_dock = 2131427500;
    public static final int design_bottom_sheet = 2131427501;
    public static final int design_menu_item_action_area = 2131427502;
    public static final int design_menu_item_action_area_stub = 2131427503;
    public static final int design_menu_item_text = 2131427504;
    public static final int design_navigation_view = 2131427505;
    public static final int details_background_view = 2131427506;
    public static final int details_fragment_root = 2131427507;
    public static final int details_frame = 2131427508;
    public static final int details_overview = 2131427509;
    public static final int details_overview_actions = 2131427510;
    public static final int details_overview_actions_background = 2131427511;
    public static final int details_overview_description = 2131427512;
    public static final int details_overview_image = 2131427513;
    public static final int details_overview_right_panel = 2131427514;
    public static final int details_root = 2131427515;
    public static final int details_rows_dock = 2131427516;
    public static final int dialog_button = 2131427517;
    public static final int dimensions = 2131427518;
    public static final int direct = 2131427519;
    public static final int disableHome = 2131427520;
    public static final int dragDown = 2131427521;
    public static final int dragLeft = 2131427522;
    public static final int dragRight = 2131427523;
    public static final int dragUp = 2131427524;
    public static final int dummy = 2131427525;
    public static final int easeIn = 2131427526;
    public static final int easeInOut = 2131427527;
    public static final int easeOut = 2131427528;
    public static final int edit_query = 2131427529;
    /**
     * emptyAppListView and emptyAppListViewButton get 2131427530 and 2131427531 in the static
     * block. The shorter name comes first because it is a prefix of the longer one.
     */
    public static final int emptyAppListView;
    public static final int emptyAppListViewButton;
    public static final int end = 2131427532;
    public static final int end_padder = 2131427533;
    public static final int enterAlways = 2131427534;
    public static final int enterAlwaysCollapsed = 2131427535;
    public static final int error_frame = 2131427536;
    public static final int exitUntilCollapsed = 2131427537;
    public static final int exo_ad_overlay = 2131427538;
    public static final int exo_artwork = 2131427539;
    public static final int exo_buffering = 2131427540;
    public static final int exo_content_frame = 2131427541;
    public static final int exo_controller = 2131427542;
    public static final int exo_controller_placeholder = 2131427543;
    public static final int exo_duration = 2131427544;
    public static final int exo_error_message = 2131427545;
    public static final int exo_ffwd = 2131427546;
    public static final int exo_next = 2131427547;
    public static final int exo_overlay = 2131427548;
    public static final int exo_pause = 2131427549;
    public static final int exo_play = 2131427550;
    public static final int exo_position = 2131427551;
    public static final int exo_prev = 2131427552;
    public static final int exo_progress = 2131427553;
    public static final int exo_progress_placeholder = 2131427554;
    public static final int exo_repeat_toggle = 2131427555;
    public static final int exo_rew = 2131427556;
    public static final int exo_shuffle = 2131427557;
    public static final int exo_shutter = 2131427558;
    public static final int exo_subtitles = 2131427559;
    public static final int exo_track_selection_view = 2131427560;
    public static final int exo_vr = 2131427561;
    public static final int expand_activities_button = 2131427562;
    public static final int expanded_menu = 2131427563;
    public static final int extra = 2131427564;
    public static final int extra_badge = 2131427565;
    public static final int fade_out_edge = 2131427566;
    public static final int fill = 2131427567;
    public static final int fill_horizontal = 2131427568;
    public static final int fill_vertical = 2131427569;
    public static final int filled = 2131427570;
    public static final int fit = 2131427571;
    public static final int fixed = 2131427572;
    public static final int fixed_height = 2131427573;
    public static final int fixed_width = 2131427574;
    public static final int flip = 2131427575;
    public static final int foreground_container = 2131427576;
    public static final int forever = 2131427577;
    public static final int fte_content_description = 2131427578;
    public static final int fte_content_image = 2131427579;
    public static final int ghost_view = 2131427580;
    public static final int glide_custom_view_target_tag = 2131427581;
    public static final int glide_tag = 2131427582;
    public static final int gone = 2131427583;
    public static final int graph = 2131427584;
    public static final int graph_wrap = 2131427585;
    public static final int grid_frame = 2131427586;
    public static final int group_divider = 2131427587;
    public static final int groups = 2131427588;
    public static final int guidance_breadcrumb = 2131427589;
    public static final int guidance_challenge_code = 2131427590;
    public static final int guidance_container = 2131427591;
    public static final int guidance_description = 2131427592;
    public static final int guidance_icon = 2131427593;
    public static final int guidance_title = 2131427594;
    public static final int guideaction_item_checkbox_container = 2131427595;
    public static final int guidedactions_activator_item = 2131427596;
    public static final int guidedactions_content = 2131427597;
    public static final int guidedactions_content2 = 2131427598;
    public static final int guidedactions_item_checkbox = 2131427599;
    public static final int guidedactions_item_checkmark = 2131427600;
    public static final int guidedactions_item_chevron = 2131427601;
    public static final int guidedactions_item_content = 2131427602;
    public static final int guidedactions_item_description = 2131427603;
    public static final int guidedactions_item_email = 2131427604;
    public static final int guidedactions_item_icon = 2131427605;
    public static final int guidedactions_item_password = 2131427606;
    public static final int guidedactions_item_password_header = 2131427607;
    public static final int guidedactions_item_title = 2131427608;
    public static final int guidedactions_list = 2131427609;
    public static final int guidedactions_list2 = 2131427610;
    public static final int guidedactions_list_background = 2131427611;
    public static final int guidedactions_list_background2 = 2131427612;
    public static final int guidedactions_root = 2131427613;
    public static final int guidedactions_root2 = 2131427614;
    public static final int guidedactions_sub_list = 2131427615;
    public static final int guidedactions_sub_list_background = 2131427616;
    public static final int guidedstep_background = 2131427617;
    public static final int guidedstep_background_view_root = 2131427618;
    public static final int guidedstep_root = 2131427619;
    public static final int guideline = 2131427620;
    /**
     * Follows guideline at 2131427621, one above it, because guideline is its prefix.
     */
    public static final int guideline2 = 2131427621;
    public static final int home = 2131427622;
    public static final int homeAsUp = 2131427623;
    public static final int hovercard_panel = 2131427624;
    /**
     * hybridgeFragment is assigned 2131427625 in the static block, one above hovercard_panel and
     * one below icon.
     */
    public static final int hybridgeFragment;
    public static final int icon = 2131427626;
    public static final int icon_frame = 2131427627;
    public static final int icon_group = 2131427628;
    public static final int icon_only = 2131427629;
    public static final int ifRoom = 2131427630;
    public static final int ignore = 2131427631;
    public static final int image = 2131427632;
    public static final int imageView2 = 2131427633;
    public static final int info = 2131427634;
    public static final int infoOver = 2131427635;
    public static final int infoUnder = 2131427636;
    public static final int infoUnderWithExtra = 2131427637;
    public static final int info_field = 2131427638;
    public static final int initial = 2131427639;
    /**
     * internal_state is given 2131427640 in the static block. During a circular class
     * initialization, a read before that block runs would see the default 0. The constant fields
     * around it would already hold their numbers, since constant variables are set before any
     * initializer code runs.
     */
    public static final int internal_state;
    public static final int invisible = 2131427641;
    public static final int italic = 2131427642;
    public static final int item_touch_helper_previous_elevation = 2131427643;
    public static final int jumpToEnd = 2131427644;
    public static final int jumpToStart = 2131427645;
    public static final int label = 2131427646;
    public static final int labeled = 2131427647;
    public static final int largeLabel = 2131427648;
    public static final int lb_action_button = 2131427649;
    public static final int lb_control_closed_captioning = 2131427650;
    public static final int lb_control_fast_forward = 2131427651;
    public static final int lb_control_fast_rewind = 2131427652;
    public static final int lb_control_high_quality = 2131427653;
    public static final int lb_control_more_actions = 2131427654;
    public static final int lb_control_picture_in_picture = 2131427655;
    public static final int lb_control_play_pause = 2131427656;
    public static final int lb_control_repeat = 2131427657;
    public static final int lb_control_shuffle = 2131427658;
    public static final int lb_control_skip_next = 2131427659;
    public static final int lb_control_skip_previous = 2131427660;
    public static final int lb_control_thumbs_down = 2131427661;
    public static final int lb_control_thumbs_up = 2131427662;
    public static final int lb_details_description_body = 2131427663;
    public static final int lb_details_description_subtitle = 2131427664;
    public static final int lb_details_description_title = 2131427665;
    public static final int lb_focus_animator = 2131427666;
    public static final int lb_guidedstep_background = 2131427667;
    public static final int lb_parallax_source = 2131427668;
    public static final int lb_results_frame = 2131427669;
    public static final int lb_row_container_header_dock = 2131427670;
    public static final int lb_search_bar = 2131427671;
    public static final int lb_search_bar_badge = 2131427672;
    public static final int lb_search_bar_items = 2131427673;
    public static final int lb_search_bar_speech_orb = 2131427674;
    public static final int lb_search_frame = 2131427675;
    public static final int lb_search_text_editor = 2131427676;
    public static final int lb_shadow_focused = 2131427677;
    public static final int lb_shadow_impl = 2131427678;
    public static final int lb_shadow_normal = 2131427679;
    public static final int lb_slide_transition_value = 2131427680;
    public static final int left = 2131427681;
    public static final int light = 2131427682;
    public static final int line1 = 2131427683;
    /**
     * There is no line2, yet line1 (2131427683) and line3 (2131427684) are consecutive. The
     * numbering follows the names present, not the digits in them.
     */
    public static final int line3 = 2131427684;
    /**
     * line_chart receives 2131427685 from the static block, between line3 and linear. It sorts
     * ahead of linear because underscore precedes the lower-case a.
     */
    public static final int line_chart;
    public static final int linear = 2131427686;
    public static final int list = 2131427687;
    public static final int listMode = 2131427688;
    public static final int list_item = 2131427689;
    public static final int loading_image = 2131427690;
    public static final int logo = 2131427691;
    public static final int main = 2131427692;
    public static final int mainOnly = 2131427693;
    public static final int main_frame = 2131427694;
    public static final int main_icon = 2131427695;
    public static final int main_image = 2131427696;
    public static final int masked = 2131427697;
    public static final int maxLines = 2131427698;
    public static final int mediaItemActionsContainer = 2131427699;
    public static final int mediaItemDetails = 2131427700;
    public static final int mediaItemDuration = 2131427701;
    public static final int mediaItemName = 2131427702;
    public static final int mediaItemNumberViewFlipper = 2131427703;
    public static final int mediaItemRow = 2131427704;
    public static final int mediaListHeader = 2131427705;
    public static final int mediaRowSelector = 2131427706;
    public static final int mediaRowSeparator = 2131427707;
    /**
     * The camel-case media names, from 2131427699 to 2131427707, precede media_actions at
     * 2131427708 because capitals come before underscore.
     */
    public static final int media_actions = 2131427708;
    public static final int menu1 = 2131427709;
    public static final int menu2 = 2131427710;
    public static final int menu3 = 2131427711;
    public static final int message = 2131427712;
    public static final int middle = 2131427713;
    public static final int mini = 2131427714;
    public static final int more_actions_dock = 2131427715;
    public static final int mr_art = 2131427716;
    public static final int mr_cast_checkbox = 2131427717;
    public static final int mr_cast_close_button = 2131427718;
    public static final int mr_cast_divider = 2131427719;
    public static final int mr_cast_group_icon = 2131427720;
    public static final int mr_cast_group_name = 2131427721;
    public static final int mr_cast_group_progress_bar = 2131427722;
    public static final int mr_cast_header_name = 2131427723;
    public static final int mr_cast_list = 2131427724;
    public static final int mr_cast_meta_art = 2131427725;
    public static final int mr_cast_meta_background = 2131427726;
    public static final int mr_cast_meta_black_scrim = 2131427727;
    public static final int mr_cast_meta_subtitle = 2131427728;
    public static final int mr_cast_meta_title = 2131427729;
    public static final int mr_cast_mute_button = 2131427730;
    public static final int mr_cast_route_icon = 2131427731;
    public static final int mr_cast_route_name = 2131427732;
    public static final int mr_cast_route_progress_bar = 2131427733;
    public static final int mr_cast_stop_button = 2131427734;
    public static final int mr_cast_volume_layout = 2131427735;
    public static final int mr_cast_volume_slider = 2131427736;
    public static final int mr_chooser_list = 2131427737;
    public static final int mr_chooser_route_desc = 2131427738;
    public static final int mr_chooser_route_icon = 2131427739;
    public static final int mr_chooser_route_name = 2131427740;
    public static final int mr_chooser_title = 2131427741;
    public static final int mr_close = 2131427742;
    public static final int mr_control_divider = 2131427743;
    public static final int mr_control_playback_ctrl = 2131427744;
    public static final int mr_control_subtitle = 2131427745;
    public static final int mr_control_title = 2131427746;
    public static final int mr_control_title_container = 2131427747;
    public static final int mr_custom_control = 2131427748;
    public static final int mr_default_control = 2131427749;
    public static final int mr_dialog_area = 2131427750;
    public static final int mr_expandable_area = 2131427751;
    public static final int mr_group_expand_collapse = 2131427752;
    public static final int mr_group_volume_route_name = 2131427753;
    public static final int mr_media_main_control = 2131427754;
    public static final int mr_name = 2131427755;
    public static final int mr_picker_close_button = 2131427756;
    public static final int mr_picker_header_name = 2131427757;
    public static final int mr_picker_list = 2131427758;
    public static final int mr_picker_route_icon = 2131427759;
    public static final int mr_picker_route_name = 2131427760;
    public static final int mr_picker_route_progress_bar = 2131427761;
    public static final int mr_playback_control = 2131427762;
    public static final int mr_title_bar = 2131427763;
    public static final int mr_volume_control = 2131427764;
    public static final int mr_volume_group_list = 2131427765;
    public static final int mr_volume_item_icon = 2131427766;
    public static final int mr_volume_slider = 2131427767;
    public static final int mtrl_child_content_container = 2131427768;
    public static final int mtrl_internal_children_alpha_tag = 2131427769;
    public static final int multiply = 2131427770;
    public static final int navigation_header_container = 2131427771;
    public static final int navigator_container = 2131427772;
    public static final int never = 2131427773;
    public static final int none = 2131427774;
    public static final int normal = 2131427775;
    public static final int notification_background = 2131427776;
    public static final int notification_main_column = 2131427777;
    public static final int notification_main_column_container = 2131427778;
    public static final int off = 2131427779;
    public static final int on = 2131427780;
    public static final int onboarding_fragment = 2131427781;
    public static final int onboarding_fragment_root = 2131427782;
    public static final int one = 2131427783;
    /**
     * The four openSansTextView names span 2131427784 to 2131427787. The unsuffixed name comes
     * first because it is a prefix of the others.
     */
    public static final int openSansTextView = 2131427784;
    public static final int openSansTextView2 = 2131427785;
    public static final int openSansTextView3 = 2131427786;
    public static final int openSansTextView4 = 2131427787;
    public static final int outline = 2131427788;
    public static final int packed = 2131427789;
    public static final int page_container = 2131427790;
    public static final int page_indicator = 2131427791;
    public static final int parallax = 2131427792;
    public static final int parent = 2131427793;
    public static final int parentPanel = 2131427794;
    public static final int parentRelative = 2131427795;
    public static final int parent_matrix = 2131427796;
    public static final int path = 2131427797;
    public static final int pathRelative = 2131427798;
    public static final int paused = 2131427799;
    public static final int percent = 2131427800;
    public static final int picker = 2131427801;
    public static final int pin = 2131427802;
    /**
     * play_when_ready takes 2131427803 from the static block, after pin and before
     * playback_controls_dock. play_ sorts ahead of playb because underscore precedes lower-case
     * letters.
     */
    public static final int play_when_ready;
    public static final int playback_controls_dock = 2131427804;
    public static final int playback_fragment_background = 2131427805;
    public static final int playback_fragment_root = 2131427806;
    public static final int playback_progress = 2131427807;
    /**
     * playback_state and playerFragmentView are adjacent blanks, set to 2131427808 and 2131427809.
     * playback_state follows playback_progress because s comes after p. playerFragmentView
     * precedes playerRootView because F comes before R.
     */
    public static final int playback_state;
    public static final int playerFragmentView;
    public static final int playerRootView = 2131427810;
    public static final int player_debug_layout = 2131427811;
    /**
     * player_position gets 2131427812 in the static block. It sits between player_debug_layout and
     * player_view because d precedes p and p precedes v.
     */
    public static final int player_position;
    public static final int player_view = 2131427813;
    public static final int playing = 2131427814;
    public static final int position = 2131427815;
    public static final int positionX = 2131427816;
    public static final int positionY = 2131427817;
    public static final int progress_circular = 2131427818;
    public static final int progress_horizontal = 2131427819;
    public static final int radio = 2131427820;
    public static final int ratio = 2131427821;
    public static final int rectangles = 2131427822;
    public static final int recycler_view = 2131427823;
    public static final int reverseSawtooth = 2131427824;
    public static final int right = 2131427825;
    public static final int right_icon = 2131427826;
    public static final int right_side = 2131427827;
    public static final int root_container = 2131427828;
    public static final int row_content = 2131427829;
    public static final int row_header = 2131427830;
    public static final int row_header_description = 2131427831;
    public static final int save_image_matrix = 2131427832;
    public static final int save_non_transition_alpha = 2131427833;
    public static final int save_scale_type = 2131427834;
    public static final int sawtooth = 2131427835;
    public static final int scale_frame = 2131427836;
    public static final int screen = 2131427837;
    public static final int scroll = 2131427838;
    public static final int scrollIndicatorDown = 2131427839;
    public static final int scrollIndicatorUp = 2131427840;
    public static final int scrollView = 2131427841;
    public static final int scrollable = 2131427842;
    public static final int search_badge = 2131427843;
    public static final int search_bar = 2131427844;
    public static final int search_button = 2131427845;
    public static final int search_close_btn = 2131427846;
    public static final int search_edit_frame = 2131427847;
    public static final int search_go_btn = 2131427848;
    public static final int search_mag_icon = 2131427849;
    public static final int search_orb = 2131427850;
    public static final int search_plate = 2131427851;
    public static final int search_src_text = 2131427852;
    public static final int search_voice_btn = 2131427853;
    public static final int secondary_controls_dock = 2131427854;
    public static final int seekbar = 2131427855;
    public static final int seekbar_value = 2131427856;
    public static final int select_dialog_listview = 2131427857;
    public static final int selected = 2131427858;
    public static final int separate_time = 2131427859;
    public static final int separator = 2131427860;
    public static final int settings_dialog_container = 2131427861;
    public static final int settings_preference_fragment_container = 2131427862;
    public static final int shortcut = 2131427863;
    public static final int showCustom = 2131427864;
    public static final int showHome = 2131427865;
    public static final int showTitle = 2131427866;
    public static final int sin = 2131427867;
    public static final int sizeX = 2131427868;
    public static final int sizeY = 2131427869;
    public static final int smallLabel = 2131427870;
    public static final int snackbar_action = 2131427871;
    public static final int snackbar_text = 2131427872;
    public static final int snap = 2131427873;
    public static final int snapMargins = 2131427874;
    public static final int spacer = 2131427875;
    public static final int spherical_view = 2131427876;
    public static final int spinner = 2131427877;
    /**
     * splash is set to 2131427878 in the static block, one above spinner and one below spline.
     */
    public static final int splash;
    public static final int spline = 2131427879;
    public static final int split_action_bar = 2131427880;
    public static final int spread = 2131427881;
    public static final int spread_inside = 2131427882;
    public static final int square = 2131427883;
    public static final int src_atop = 2131427884;
    public static final int src_in = 2131427885;
    public static final int src_over = 2131427886;
    public static final int standard = 2131427887;
    public static final int start = 2131427888;
    public static final int startHorizontal = 2131427889;
    public static final int startVertical = 2131427890;
    public static final int status_bar_latest_event_content = 2131427891;
    public static final int stop = 2131427892;
    public static final int stretch = 2131427893;
    public static final int submenuarrow = 2131427894;
    public static final int submit_area = 2131427895;
    /**
     * subtitle_lang gets 2131427896 in the static block, between submit_area and surface_view.
     */
    public static final int subtitle_lang;
    public static final int surface_view = 2131427897;
    public static final int switchWidget = 2131427898;
    public static final int tabMode = 2131427899;
    public static final int tag_accessibility_actions = 2131427900;
    public static final int tag_accessibility_clickable_spans = 2131427901;
    public static final int tag_accessibility_heading = 2131427902;
    public static final int tag_accessibility_pane_title = 2131427903;
    public static final int tag_screen_reader_focusable = 2131427904;
    public static final int tag_transition_group = 2131427905;
    public static final int tag_unhandled_key_event_manager = 2131427906;
    public static final int tag_unhandled_key_listeners = 2131427907;
    public static final int text = 2131427908;
    public static final int text2 = 2131427909;
    public static final int textSpacerNoButtons = 2131427910;
    public static final int textSpacerNoTitle = 2131427911;
    public static final int textStart = 2131427912;
    /**
     * text_input_password_toggle sits at 2131427913. It comes after textStart because capital S
     * precedes underscore, and before textinput_counter because underscore precedes lower-case i.
     */
    public static final int text_input_password_toggle = 2131427913;
    public static final int textinput_counter = 2131427914;
    public static final int textinput_error = 2131427915;
    public static final int textinput_helper_text = 2131427916;
    public static final int texture_view = 2131427917;
    public static final int thumbs_row = 2131427918;
    public static final int time = 2131427919;
    /**
     * title holds 2131427920, while its capitalised twin Title holds 2131427342. Using one in
     * place of the other gives a different id rather than a compile error.
     */
    public static final int title = 2131427920;
    public static final int titleDividerNoCustom = 2131427921;
    public static final int title_badge = 2131427922;
    public static final int title_orb = 2131427923;
    public static final int title_template = 2131427924;
    public static final int title_text = 2131427925;
    public static final int toggle = 2131427926;
    public static final int top = 2131427927;
    public static final int topPanel = 2131427928;
    public static final int total_time = 2131427929;
    public static final int touch_outside = 2131427930;
    public static final int transitionPosition = 2131427931;
    public static final int transitionToEnd = 2131427932;
    public static final int transitionToStart = 2131427933;
    public static final int transition_current_scene = 2131427934;
    public static final int transition_layout_save = 2131427935;
    public static final int transition_position = 2131427936;
    public static final int transition_scene_layoutid_cache = 2131427937;
    public static final int transition_transform = 2131427938;
    public static final int transport_row = 2131427939;
    public static final int triangle = 2131427940;
    public static final int tv_title = 2131427941;
    public static final int unchecked = 2131427942;
    public static final int uniform = 2131427943;
    public static final int unlabeled = 2131427944;
    public static final int up = 2131427945;
    public static final int useLogo = 2131427946;
    /**
     * version_toast and video_dimensions are consecutive blanks at 2131427947 and 2131427948,
     * directly after useLogo at 2131427946.
     */
    public static final int version_toast;
    public static final int video_dimensions;
    public static final int video_surface = 2131427949;
    public static final int video_surface_container = 2131427950;
    public static final int view_offset_helper = 2131427951;
    public static final int visible = 2131427952;
    public static final int volume_item_container = 2131427953;
    /**
     * The two blank finals near the end take 2131427954 and 2131427955, just below
     * webviewContainer at 2131427956.
     */
    public static final int vs_incompatible_warning;
    public static final int vs_mandatory_update_warning;
    public static final int webviewContainer = 2131427956;
    public static final int when_playing = 2131427957;
    public static final int wide = 2131427958;
    public static final int withText = 2131427959;
    public static final int wrap = 2131427960;
    public static final int wrap_content = 2131427961;
    public static final int yellow_frame = 2131427962;
    /**
     * Last field and highest value. Being the 636th name, it holds the base 2131427328 plus 635,
     * which is 2131427963.
     */
    public static final int zoom = 2131427963;

    static {
        // Runs once, when the class is initialized, after the constant fields already hold their
        // values. Its 23 assignments complete the run, so that every integer from 2131427328 to
        // 2131427963 belongs to exactly one field. Each blank final must be definitely assigned
        // exactly once here. Dropping an assignment or repeating one makes the class fail to
        // compile.
        appsRecyclerView = 2131427413;
        audio_lang = 2131427418;
        bitrate = 2131427433;
        btn_toast_version_ignore = 2131427448;
        btn_toast_version_ok = 2131427449;
        buffer = 2131427451;
        coreDebugScroll = 2131427485;
        coreDebugText = 2131427486;
        emptyAppListView = 2131427530;
        emptyAppListViewButton = 2131427531;
        hybridgeFragment = 2131427625;
        internal_state = 2131427640;
        line_chart = 2131427685;
        // The assignments follow the declaration order of their fields, so the values rise down
        // the block, from 2131427413 first to 2131427955 last.
        play_when_ready = 2131427803;
        playback_state = 2131427808;
        playerFragmentView = 2131427809;
        player_position = 2131427812;
        splash = 2131427878;
        subtitle_lang = 2131427896;
        version_toast = 2131427947;
        video_dimensions = 2131427948;
        vs_incompatible_warning = 2131427954;
        // This is the final assignment, after which initialization is complete. A field added
        // later needs a number not already in use; otherwise two names would hold the same value
        // and compare equal.
        vs_mandatory_update_warning = 2131427955;
    }
}
