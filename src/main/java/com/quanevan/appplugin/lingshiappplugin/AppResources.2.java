package com.quanevan.appplugin.lingshiappplugin;

/**
 * Resource-id class. The nested attr and color classes hold the integer ids of
 * attribute and colour resources.
 */
public final class AppResources {
  public static final class attr {
    // aapt resource value: 0x7f04056b
    public static int shadowWidth = 0x7f04056b;

    // aapt resource value: 0x7f04056c
    public static int shadow_color = 0x7f04056c;

    // aapt resource value: 0x7f04056d
    public static int shadow_dx = 0x7f04056d;

    // aapt resource value: 0x7f04056e
    public static int shadow_dy = 0x7f04056e;

    // aapt resource value: 0x7f04056f
    public static int shadow_radius = 0x7f04056f;

    // aapt resource value: 0x7f040570
    public static int shape = 0x7f040570;

    // aapt resource value: 0x7f040576
    public static int shape_radius = 0x7f040576;

    // aapt resource value: 0x7f04057b
    public static int showDayOff = 0x7f04057b;

    // aapt resource value: 0x7f04057d
    public static int showDisabledCalendarBg = 0x7f04057d;

    // aapt resource value: 0x7f040587
    public static int show_buffering = 0x7f040587;

    // aapt resource value: 0x7f040588
    public static int show_pull_down_img = 0x7f040588;

    // aapt resource value: 0x7f040589
    public static int show_shuffle_button = 0x7f040589;

    // aapt resource value: 0x7f04058a
    public static int show_timeout = 0x7f04058a;

    // aapt resource value: 0x7f04058c
    public static int shutter_background_color = 0x7f04058c;

    // aapt resource value: 0x7f04058d
    public static int signColor = 0x7f04058d;

    // aapt resource value: 0x7f04058e
    public static int signIconErrorId = 0x7f04058e;

    // aapt resource value: 0x7f04058f
    public static int signIconSize = 0x7f04058f;

    // aapt resource value: 0x7f040590
    public static int signIconSuccessId = 0x7f040590;

    // aapt resource value: 0x7f040591
    public static int signSize = 0x7f040591;

    // aapt resource value: 0x7f040592
    public static int signTextColor = 0x7f040592;

    // aapt resource value: 0x7f0405a0
    public static int sizeToFit = 0x7f0405a0;

    // aapt resource value: 0x7f0405a1
    public static int sl_cornerRadius = 0x7f0405a1;

    // aapt resource value: 0x7f0405a2
    public static int sl_direction = 0x7f0405a2;

    // aapt resource value: 0x7f0405a3
    public static int sl_dx = 0x7f0405a3;

    // aapt resource value: 0x7f0405a4
    public static int sl_dy = 0x7f0405a4;

    // aapt resource value: 0x7f0405a5
    public static int sl_fillColor = 0x7f0405a5;

    // aapt resource value: 0x7f0405a6
    public static int sl_shadowColor = 0x7f0405a6;

    // aapt resource value: 0x7f0405a7
    public static int sl_shadowRadius = 0x7f0405a7;

    // aapt resource value: 0x7f0405a8
    public static int sleider_align = 0x7f0405a8;

    // aapt resource value: 0x7f0405a9
    public static int slide_enable = 0x7f0405a9;

    // aapt resource value: 0x7f0405aa
    public static int sliderColor = 0x7f0405aa;

    // aapt resource value: 0x7f0405ab
    public static int sliderMargin = 0x7f0405ab;

    // aapt resource value: 0x7f0405ad
    public static int slider_height = 0x7f0405ad;

    // aapt resource value: 0x7f0405ae
    public static int slider_width = 0x7f0405ae;

    // aapt resource value: 0x7f0405af
    public static int smart_enable = 0x7f0405af;

    // aapt resource value: 0x7f0405b3
    public static int space = 0x7f0405b3;

    // aapt resource value: 0x7f0405b5
    public static int span_count = 0x7f0405b5;

    // aapt resource value: 0x7f0405b6
    public static int specialTrainingButton_bg = 0x7f0405b6;

    // aapt resource value: 0x7f0405b7
    public static int specialTrainingButton_icon = 0x7f0405b7;

    // aapt resource value: 0x7f0405b8
    public static int specialTrainingButton_text = 0x7f0405b8;

    // aapt resource value: 0x7f0405b9
    public static int speed = 0x7f0405b9;

    // aapt resource value: 0x7f0405d6
    public static int src = 0x7f0405d6;

    // aapt resource value: 0x7f0405d8
    public static int src_4_3 = 0x7f0405d8;

    // aapt resource value: 0x7f040622
    public static int starCount = 0x7f040622;

    // aapt resource value: 0x7f040623
    public static int starEmpty = 0x7f040623;

    // aapt resource value: 0x7f040624
    public static int starFill = 0x7f040624;

    // aapt resource value: 0x7f040625
    public static int starImageHeight = 0x7f040625;

    // aapt resource value: 0x7f040626
    public static int starImageSize = 0x7f040626;

    // aapt resource value: 0x7f040627
    public static int starImageWidth = 0x7f040627;

    // aapt resource value: 0x7f04062e
    public static int state_change_animate_time = 0x7f04062e;

    // aapt resource value: 0x7f040638
    public static int strikeWidth = 0x7f040638;

    // aapt resource value: 0x7f040639
    public static int string_unit = 0x7f040639;

    // aapt resource value: 0x7f04063a
    public static int strokeColColor = 0x7f04063a;

    // aapt resource value: 0x7f04063c
    public static int strokeRowColor = 0x7f04063c;

    // aapt resource value: 0x7f04063d
    public static int strokeTextSize = 0x7f04063d;

    // aapt resource value: 0x7f04063e
    public static int strokeWidth = 0x7f04063e;

    // aapt resource value: 0x7f04063f
    public static int strokeWidthMax = 0x7f04063f;

    // aapt resource value: 0x7f040640
    public static int strokeWidthMin = 0x7f040640;

    // aapt resource value: 0x7f040641
    public static int strokeWidth_4_3 = 0x7f040641;

    // aapt resource value: 0x7f040642
    public static int stroke_color = 0x7f040642;

    // aapt resource value: 0x7f040643
    public static int stroke_width = 0x7f040643;

    // aapt resource value: 0x7f04064e
    public static int subviewGravity = 0x7f04064e;

    // aapt resource value: 0x7f040656
    public static int surface_type = 0x7f040656;

    // aapt resource value: 0x7f040661
    public static int tabBoldStyle = 0x7f040661;

    // aapt resource value: 0x7f040677
    public static int tabSelectedTextBold = 0x7f040677;

    // aapt resource value: 0x7f040678
    public static int tabSelectedTextColor = 0x7f040678;

    // aapt resource value: 0x7f040679
    public static int tabSelectedTextSize = 0x7f040679;

    // aapt resource value: 0x7f04067c
    public static int tabTextColor = 0x7f04067c;

    // aapt resource value: 0x7f04067f
    public static int tagGravity = 0x7f04067f;

    // aapt resource value: 0x7f040680
    public static int tag_gravity = 0x7f040680;

    // aapt resource value: 0x7f040685
    public static int text = 0x7f040685;

    // aapt resource value: 0x7f04069d
    public static int textColor = 0x7f04069d;

    // aapt resource value: 0x7f0406a4
    public static int textPadding = 0x7f0406a4;

    // aapt resource value: 0x7f0406a5
    public static int textPadding_4_3 = 0x7f0406a5;

    // aapt resource value: 0x7f0406a6
    public static int textSize = 0x7f0406a6;

    // aapt resource value: 0x7f0406a7
    public static int textSize_4_3 = 0x7f0406a7;

    // aapt resource value: 0x7f0406a8
    public static int textSpace = 0x7f0406a8;

    // aapt resource value: 0x7f0406b0
    public static int texts = 0x7f0406b0;

    // aapt resource value: 0x7f0406c9
    public static int titleImageView = 0x7f0406c9;

    // aapt resource value: 0x7f0406d3
    public static int titleView = 0x7f0406d3;

    // aapt resource value: 0x7f0406d4
    public static int todayTextColor = 0x7f0406d4;

    // aapt resource value: 0x7f0406dc
    public static int topImageClickEnable = 0x7f0406dc;

    // aapt resource value: 0x7f0406dd
    public static int total_angle = 0x7f0406dd;

    // aapt resource value: 0x7f0406e0
    public static int touchModeAbove = 0x7f0406e0;

    // aapt resource value: 0x7f0406e1
    public static int touchModeBehind = 0x7f0406e1;

    // aapt resource value: 0x7f0406e3
    public static int touch_target_height = 0x7f0406e3;

    // aapt resource value: 0x7f0406f5
    public static int trp_max = 0x7f0406f5;

    // aapt resource value: 0x7f0406f6
    public static int trp_numSize = 0x7f0406f6;

    // aapt resource value: 0x7f0406f7
    public static int trp_progressColor = 0x7f0406f7;

    // aapt resource value: 0x7f0406f8
    public static int trp_progressWidth = 0x7f0406f8;

    // aapt resource value: 0x7f0406f9
    public static int trp_roundColor = 0x7f0406f9;

    // aapt resource value: 0x7f0406fa
    public static int trp_roundWidth = 0x7f0406fa;

    // aapt resource value: 0x7f0406fb
    public static int trp_startAngle = 0x7f0406fb;

    // aapt resource value: 0x7f0406fc
    public static int trp_text = 0x7f0406fc;

    // aapt resource value: 0x7f0406fd
    public static int trp_textColor = 0x7f0406fd;

    // aapt resource value: 0x7f0406fe
    public static int trp_textShow = 0x7f0406fe;

    // aapt resource value: 0x7f0406ff
    public static int trp_textSize = 0x7f0406ff;

    // aapt resource value: 0x7f040700
    public static int trp_userCustomFont = 0x7f040700;

    // aapt resource value: 0x7f040702
    public static int type = 0x7f040702;

    // aapt resource value: 0x7f040703
    public static int type_face = 0x7f040703;

    // aapt resource value: 0x7f040714
    public static int underlineColor = 0x7f040714;

    // aapt resource value: 0x7f040715
    public static int underlineWidth = 0x7f040715;

    // aapt resource value: 0x7f040716
    public static int underline_marginTop = 0x7f040716;

    // aapt resource value: 0x7f040717
    public static int unit_color = 0x7f040717;

    // aapt resource value: 0x7f040718
    public static int unit_textSize = 0x7f040718;

    // aapt resource value: 0x7f040719
    public static int unplayed_color = 0x7f040719;

    // aapt resource value: 0x7f04071b
    public static int useClockwise = 0x7f04071b;

    // aapt resource value: 0x7f04071d
    public static int useLoadedColor = 0x7f04071d;

    // aapt resource value: 0x7f040720
    public static int use_artwork = 0x7f040720;

    // aapt resource value: 0x7f040721
    public static int use_controller = 0x7f040721;

    // aapt resource value: 0x7f040723
    public static int verticalGap = 0x7f040723;

    // aapt resource value: 0x7f040725
    public static int vib_mode = 0x7f040725;

    // aapt resource value: 0x7f040726
    public static int viewAbove = 0x7f040726;

    // aapt resource value: 0x7f040727
    public static int viewBehind = 0x7f040727;

    // aapt resource value: 0x7f040729
    public static int viewMode = 0x7f040729;

    // aapt resource value: 0x7f04072a
    public static int view_can_scroll = 0x7f04072a;

    // aapt resource value: 0x7f04072c
    public static int visibleImage = 0x7f04072c;

    // aapt resource value: 0x7f04072e
    public static int voiceLine = 0x7f04072e;

    // aapt resource value: 0x7f04073b
    public static int weekBackgroundColor = 0x7f04073b;

    // aapt resource value: 0x7f04073c
    public static int weekHeight = 0x7f04073c;

    // aapt resource value: 0x7f04073d
    public static int weekTextColor = 0x7f04073d;

    // aapt resource value: 0x7f04073e
    public static int weekTextSize = 0x7f04073e;

    // aapt resource value: 0x7f04073f
    public static int weekendTextColor = 0x7f04073f;

    // aapt resource value: 0x7f04074b
    public static int yTitleTextSize = 0x7f04074b;

    /**
     * The private constructor keeps this holder from being instantiated. Every member is static,
     * so an instance would carry no state of its own.
     */
    private attr() {}
  }

  public static final class color {
    // aapt resource value: 0x7f06001b
    public static int alivc_blue = 0x7f06001b;

    // aapt resource value: 0x7f06001c
    public static int alivc_dialog_gesture_bg = 0x7f06001c;

    // aapt resource value: 0x7f06001d
    public static int alivc_gesture_text_color = 0x7f06001d;

    // aapt resource value: 0x7f06001e
    public static int alivc_red = 0x7f06001e;

    // aapt resource value: 0x7f060021
    public static int app_primary_bg_color = 0x7f060021;

    // aapt resource value: 0x7f060022
    public static int auxiliary_color = 0x7f060022;

    // aapt resource value: 0x7f060023
    public static int avatar_borderColor = 0x7f060023;

    // aapt resource value: 0x7f060028
    public static int bg_color_slate = 0x7f060028;

    // aapt resource value: 0x7f060029
    public static int bg_element_text_selector = 0x7f060029;

    // aapt resource value: 0x7f06002a
    public static int bg_live_chat_color = 0x7f06002a;

    // aapt resource value: 0x7f06002b
    public static int bg_live_chat_content_me_color = 0x7f06002b;

    // aapt resource value: 0x7f06002c
    public static int bg_live_chat_content_other_color = 0x7f06002c;

    // aapt resource value: 0x7f06002d
    public static int bg_ls_push_white_board = 0x7f06002d;

    // aapt resource value: 0x7f06002e
    public static int bg_slate_color_11 = 0x7f06002e;

    // aapt resource value: 0x7f06002f
    public static int bg_slate_color_12 = 0x7f06002f;

    // aapt resource value: 0x7f060030
    public static int bg_slate_color_13 = 0x7f060030;

    // aapt resource value: 0x7f060031
    public static int bg_slate_color_14 = 0x7f060031;

    // aapt resource value: 0x7f060032
    public static int bg_slate_color_21 = 0x7f060032;

    // aapt resource value: 0x7f060033
    public static int bg_slate_color_22 = 0x7f060033;

    // aapt resource value: 0x7f060034
    public static int bg_slate_color_23 = 0x7f060034;

    // aapt resource value: 0x7f060035
    public static int bg_slate_color_24 = 0x7f060035;

    // aapt resource value: 0x7f060036
    public static int bg_slate_color_31 = 0x7f060036;

    // aapt resource value: 0x7f060037
    public static int bg_slate_color_32 = 0x7f060037;

    // aapt resource value: 0x7f060038
    public static int bg_slate_color_33 = 0x7f060038;

    // aapt resource value: 0x7f060039
    public static int bg_slate_color_34 = 0x7f060039;

    // aapt resource value: 0x7f06003a
    public static int bg_slate_color_red = 0x7f06003a;

    // aapt resource value: 0x7f06003b
    public static int bg_slate_colorpicker = 0x7f06003b;

    // aapt resource value: 0x7f06003c
    public static int bg_slate_tool = 0x7f06003c;

    // aapt resource value: 0x7f06003d
    public static int biz_audio_progress_first = 0x7f06003d;

    // aapt resource value: 0x7f06003e
    public static int black = 0x7f06003e;

    // aapt resource value: 0x7f06003f
    public static int black_a10_color = 0x7f06003f;

    // aapt resource value: 0x7f060040
    public static int black_text_color_2 = 0x7f060040;

    // aapt resource value: 0x7f060041
    public static int border_spinner_color = 0x7f060041;

    // aapt resource value: 0x7f06004c
    public static int btn_bg = 0x7f06004c;

    // aapt resource value: 0x7f06004d
    public static int btn_fg = 0x7f06004d;

    // aapt resource value: 0x7f06004e
    public static int btn_pressed_bg = 0x7f06004e;

    // aapt resource value: 0x7f06004f
    public static int btn_pressed_fg = 0x7f06004f;

    // aapt resource value: 0x7f060050
    public static int btn_selected_bg = 0x7f060050;

    // aapt resource value: 0x7f060051
    public static int btn_selected_fg = 0x7f060051;

    // aapt resource value: 0x7f060052
    public static int button_bottom_unselect_bgColor = 0x7f060052;

    // aapt resource value: 0x7f060055
    public static int button_nagtive_bgColor = 0x7f060055;

    // aapt resource value: 0x7f060056
    public static int button_normal_bgColor = 0x7f060056;

    // aapt resource value: 0x7f060057
    public static int button_normal_textColor = 0x7f060057;

    // aapt resource value: 0x7f060058
    public static int button_stress_bgColor = 0x7f060058;

    // aapt resource value: 0x7f060059
    public static int button_top_rect_bgColor = 0x7f060059;

    // aapt resource value: 0x7f060060
    public static int cartoon_bg_live_chat_color = 0x7f060060;

    // aapt resource value: 0x7f060061
    public static int cartoon_bg_live_chat_content_me_color = 0x7f060061;

    // aapt resource value: 0x7f060062
    public static int cartoon_bg_live_chat_content_other_color = 0x7f060062;

    // aapt resource value: 0x7f060063
    public static int cartoon_bg_ls_push_white_board = 0x7f060063;

    // aapt resource value: 0x7f060064
    public static int cartoon_live_207_chat_bar = 0x7f060064;

    // aapt resource value: 0x7f060065
    public static int cartoon_live_207_chat_listview_area_bg = 0x7f060065;

    // aapt resource value: 0x7f060066
    public static int cartoon_live_207_chat_message_text_teacher = 0x7f060066;

    // aapt resource value: 0x7f060067
    public static int cartoon_live_207_dialog_text_color = 0x7f060067;

    // aapt resource value: 0x7f060068
    public static int cartoon_live_207_leave_text_color = 0x7f060068;

    // aapt resource value: 0x7f060069
    public static int cartoon_live_207_onlinelist_top_bg = 0x7f060069;

    // aapt resource value: 0x7f06006a
    public static int cartoon_live_207_setting_bg_color = 0x7f06006a;

    // aapt resource value: 0x7f06006b
    public static int cartoon_live_207_user_info_dialog_bg = 0x7f06006b;

    // aapt resource value: 0x7f06006c
    public static int cartoon_live_207_whiteboard_textsize_set = 0x7f06006c;

    // aapt resource value: 0x7f06006d
    public static int cartoon_live_content_pop_up_window_color = 0x7f06006d;

    // aapt resource value: 0x7f06006e
    public static int cartoon_live_divider_pop_up_window_color = 0x7f06006e;

    // aapt resource value: 0x7f06006f
    public static int cartoon_live_seek_help_edit_hint_text = 0x7f06006f;

    // aapt resource value: 0x7f060070
    public static int cartoon_live_seek_help_main_panel_bg = 0x7f060070;

    // aapt resource value: 0x7f060071
    public static int cartoon_live_seek_help_text = 0x7f060071;

    // aapt resource value: 0x7f060072
    public static int cartoon_live_seek_help_text_tag = 0x7f060072;

    // aapt resource value: 0x7f060073
    public static int cartoon_live_seek_help_title_bg = 0x7f060073;

    // aapt resource value: 0x7f060074
    public static int cartoon_live_split_line = 0x7f060074;

    // aapt resource value: 0x7f060075
    public static int cartoon_live_stepout_text_color = 0x7f060075;

    // aapt resource value: 0x7f060076
    public static int cartoon_live_teacher_pop_switch_color = 0x7f060076;

    // aapt resource value: 0x7f060077
    public static int cartoon_live_theme_text_color = 0x7f060077;

    // aapt resource value: 0x7f060078
    public static int cartoon_live_time_num_set_color = 0x7f060078;

    // aapt resource value: 0x7f060079
    public static int cartoon_live_title_pop_up_window_color = 0x7f060079;

    // aapt resource value: 0x7f06007a
    public static int cartoon_live_user_bottom_split_line = 0x7f06007a;

    // aapt resource value: 0x7f06007b
    public static int cartoon_live_user_list_split_line = 0x7f06007b;

    // aapt resource value: 0x7f06007c
    public static int cartoon_live_user_list_top_bottom_des_color = 0x7f06007c;

    // aapt resource value: 0x7f06007d
    public static int cartoon_live_white_board_pop_divider_color = 0x7f06007d;

    // aapt resource value: 0x7f06007e
    public static int cartoon_live_white_board_toolbox_text_color = 0x7f06007e;

    // aapt resource value: 0x7f06007f
    public static int cartoon_ls_color_board_btn_gray = 0x7f06007f;

    // aapt resource value: 0x7f060080
    public static int cartoon_ls_color_nor_bottom_text_color = 0x7f060080;

    // aapt resource value: 0x7f060081
    public static int cartoon_ls_live_before_class_countdown_color = 0x7f060081;

    // aapt resource value: 0x7f060082
    public static int cartoon_ls_live_before_class_text_color = 0x7f060082;

    // aapt resource value: 0x7f060083
    public static int cartoon_ls_live_chat_bottom_bg_color = 0x7f060083;

    // aapt resource value: 0x7f060084
    public static int cartoon_ls_live_chat_bottom_bg_send_color = 0x7f060084;

    // aapt resource value: 0x7f060085
    public static int cartoon_ls_live_context = 0x7f060085;

    // aapt resource value: 0x7f060086
    public static int cartoon_ls_live_head = 0x7f060086;

    // aapt resource value: 0x7f060087
    public static int cartoon_round_btn_disabled_color = 0x7f060087;

    // aapt resource value: 0x7f060088
    public static int cartoon_tv_live_chat_content_color = 0x7f060088;

    // aapt resource value: 0x7f06008a
    public static int colorGray1 = 0x7f06008a;

    // aapt resource value: 0x7f06008b
    public static int colorMask = 0x7f06008b;

    // aapt resource value: 0x7f06008c
    public static int colorPrimaryDark = 0x7f06008c;

    // aapt resource value: 0x7f06008d
    public static int colorRed = 0x7f06008d;

    // aapt resource value: 0x7f06008e
    public static int colorTextG4 = 0x7f06008e;

    // aapt resource value: 0x7f06008f
    public static int colorTextWhite = 0x7f06008f;

    // aapt resource value: 0x7f060090
    public static int colorTintRed = 0x7f060090;

    // aapt resource value: 0x7f060091
    public static int color_live_chat_sys_content = 0x7f060091;

    // aapt resource value: 0x7f06009d
    public static int course_btn_normal_color = 0x7f06009d;

    // aapt resource value: 0x7f06009e
    public static int course_btn_selected_end_color = 0x7f06009e;

    // aapt resource value: 0x7f06009f
    public static int course_btn_selected_start_color = 0x7f06009f;

    // aapt resource value: 0x7f0600a0
    public static int course_btn_text_enable_color = 0x7f0600a0;

    // aapt resource value: 0x7f0600a1
    public static int default_bg = 0x7f0600a1;

    // aapt resource value: 0x7f0600a2
    public static int default_shadow_color = 0x7f0600a2;

    // aapt resource value: 0x7f0600c9
    public static int dialog_around_color = 0x7f0600c9;

    // aapt resource value: 0x7f0600ca
    public static int dialog_cancel_btn_text_color_portrait = 0x7f0600ca;

    // aapt resource value: 0x7f0600cb
    public static int dialog_confirm_btn_text_color_portrait = 0x7f0600cb;

    // aapt resource value: 0x7f0600cc
    public static int dialog_content_bgColor = 0x7f0600cc;

    // aapt resource value: 0x7f0600cd
    public static int dialog_title_color = 0x7f0600cd;

    // aapt resource value: 0x7f0600d2
    public static int edit_box_bgColor = 0x7f0600d2;

    // aapt resource value: 0x7f0600d3
    public static int edit_box_borderColor = 0x7f0600d3;

    // aapt resource value: 0x7f0600d9
    public static int fill_normal_bgColor = 0x7f0600d9;

    // aapt resource value: 0x7f0600e6
    public static int line = 0x7f0600e6;

    // aapt resource value: 0x7f0600e7
    public static int line_gray_color = 0x7f0600e7;

    // aapt resource value: 0x7f0600e8
    public static int line_white_color = 0x7f0600e8;

    // aapt resource value: 0x7f0600e9
    public static int list_cell_bgColor = 0x7f0600e9;

    // aapt resource value: 0x7f0600ea
    public static int list_header_text_color = 0x7f0600ea;

    // aapt resource value: 0x7f0600eb
    public static int list_header_view_bg = 0x7f0600eb;

    // aapt resource value: 0x7f0600ec
    public static int list_separate_line_color = 0x7f0600ec;

    // aapt resource value: 0x7f0600ed
    public static int live_205_chat_background = 0x7f0600ed;

    // aapt resource value: 0x7f0600ee
    public static int live_205_chat_bar = 0x7f0600ee;

    // aapt resource value: 0x7f0600ef
    public static int live_205_chat_bar_btn_back = 0x7f0600ef;

    // aapt resource value: 0x7f0600f0
    public static int live_205_onlinelist_top_bg = 0x7f0600f0;

    // aapt resource value: 0x7f0600f1
    public static int live_207_chat_bar = 0x7f0600f1;

    // aapt resource value: 0x7f0600f2
    public static int live_207_chat_listview_area_bg = 0x7f0600f2;

    // aapt resource value: 0x7f0600f3
    public static int live_207_chat_message_text_teacher = 0x7f0600f3;

    // aapt resource value: 0x7f0600f4
    public static int live_207_dialog_text_color = 0x7f0600f4;

    // aapt resource value: 0x7f0600f5
    public static int live_207_leave_text_color = 0x7f0600f5;

    // aapt resource value: 0x7f0600f6
    public static int live_207_onlinelist_top_bg = 0x7f0600f6;

    // aapt resource value: 0x7f0600f7
    public static int live_207_setting_bg_color = 0x7f0600f7;

    // aapt resource value: 0x7f0600f8
    public static int live_207_user_info_dialog_bg = 0x7f0600f8;

    // aapt resource value: 0x7f0600f9
    public static int live_207_whiteboard_textsize_set = 0x7f0600f9;

    // aapt resource value: 0x7f0600fa
    public static int live_chat_item_bgColor = 0x7f0600fa;

    // aapt resource value: 0x7f0600fb
    public static int live_content_pop_up_window_color = 0x7f0600fb;

    // aapt resource value: 0x7f0600fc
    public static int live_divider_pop_up_window_color = 0x7f0600fc;

    // aapt resource value: 0x7f0600fd
    public static int live_round_btn_disabled_color = 0x7f0600fd;

    // aapt resource value: 0x7f0600fe
    public static int live_seek_help_edit_hint_text = 0x7f0600fe;

    // aapt resource value: 0x7f0600ff
    public static int live_seek_help_main_panel_bg = 0x7f0600ff;

    // aapt resource value: 0x7f060100
    public static int live_seek_help_text = 0x7f060100;

    // aapt resource value: 0x7f060101
    public static int live_seek_help_text_tag = 0x7f060101;

    // aapt resource value: 0x7f060102
    public static int live_seek_help_title_bg = 0x7f060102;

    // aapt resource value: 0x7f060103
    public static int live_split_line = 0x7f060103;

    // aapt resource value: 0x7f060104
    public static int live_stepout_text_color = 0x7f060104;

    // aapt resource value: 0x7f060105
    public static int live_teacher_pop_switch_color = 0x7f060105;

    // aapt resource value: 0x7f060106
    public static int live_theme_text_color = 0x7f060106;

    // aapt resource value: 0x7f060107
    public static int live_time_num_set_color = 0x7f060107;

    // aapt resource value: 0x7f060108
    public static int live_title_pop_up_window_color = 0x7f060108;

    // aapt resource value: 0x7f060109
    public static int live_user_bottom_split_line = 0x7f060109;

    // aapt resource value: 0x7f06010a
    public static int live_user_list_split_line = 0x7f06010a;

    // aapt resource value: 0x7f06010b
    public static int live_user_list_top_bottom_des_color = 0x7f06010b;

    // aapt resource value: 0x7f06010c
    public static int live_white_board_pop_divider_color = 0x7f06010c;

    // aapt resource value: 0x7f06010d
    public static int live_white_board_toolbox_text_color = 0x7f06010d;

    // aapt resource value: 0x7f06010e
    public static int ls_assignment_ai_conditions_color = 0x7f06010e;

    // aapt resource value: 0x7f06010f
    public static int ls_bg_audio_color = 0x7f06010f;

    // aapt resource value: 0x7f060110
    public static int ls_book_has_exercise_label_text = 0x7f060110;

    // aapt resource value: 0x7f060111
    public static int ls_book_loading_color = 0x7f060111;

    // aapt resource value: 0x7f060112
    public static int ls_button_disable = 0x7f060112;

    // aapt resource value: 0x7f060113
    public static int ls_color_1_alpha_black = 0x7f060113;

    // aapt resource value: 0x7f060114
    public static int ls_color_1_alpha_white = 0x7f060114;

    // aapt resource value: 0x7f060115
    public static int ls_color_2_alpha_black = 0x7f060115;

    // aapt resource value: 0x7f060116
    public static int ls_color_2_alpha_white = 0x7f060116;

    // aapt resource value: 0x7f060117
    public static int ls_color_3_alpha_black = 0x7f060117;

    // aapt resource value: 0x7f060118
    public static int ls_color_3_alpha_white = 0x7f060118;

    // aapt resource value: 0x7f060119
    public static int ls_color_3_alpha_white_1 = 0x7f060119;

    // aapt resource value: 0x7f06011a
    public static int ls_color_40_alpha_black = 0x7f06011a;

    // aapt resource value: 0x7f06011b
    public static int ls_color_4_alpha_black = 0x7f06011b;

    // aapt resource value: 0x7f06011c
    public static int ls_color_4_alpha_white = 0x7f06011c;

    // aapt resource value: 0x7f06011d
    public static int ls_color_50_alpha_black = 0x7f06011d;

    // aapt resource value: 0x7f06011e
    public static int ls_color_5_alpha_black = 0x7f06011e;

    // aapt resource value: 0x7f06011f
    public static int ls_color_5_alpha_white = 0x7f06011f;

    // aapt resource value: 0x7f060120
    public static int ls_color_5_e2 = 0x7f060120;

    // aapt resource value: 0x7f060121
    public static int ls_color_60_alpha_black = 0x7f060121;

    // aapt resource value: 0x7f060122
    public static int ls_color_6_alpha_white = 0x7f060122;

    // aapt resource value: 0x7f060123
    public static int ls_color_7_alpha_gray = 0x7f060123;

    // aapt resource value: 0x7f060124
    public static int ls_color_7_alpha_white = 0x7f060124;

    // aapt resource value: 0x7f060125
    public static int ls_color_80_alpha_black = 0x7f060125;

    // aapt resource value: 0x7f060126
    public static int ls_color_8_alpha_white = 0x7f060126;

    // aapt resource value: 0x7f060127
    public static int ls_color_9_alpha_white = 0x7f060127;

    // aapt resource value: 0x7f060128
    public static int ls_color_F49600 = 0x7f060128;

    // aapt resource value: 0x7f060129
    public static int ls_color_ai_bule = 0x7f060129;

    // aapt resource value: 0x7f06012a
    public static int ls_color_ai_calligraphy_dimension_left = 0x7f06012a;

    // aapt resource value: 0x7f06012b
    public static int ls_color_ai_calligraphy_laser_content = 0x7f06012b;

    // aapt resource value: 0x7f06012c
    public static int ls_color_ai_calligraphy_laser_edge_grayline = 0x7f06012c;

    // aapt resource value: 0x7f06012d
    public static int ls_color_ai_calligraphy_laser_edge_line = 0x7f06012d;

    // aapt resource value: 0x7f06012e
    public static int ls_color_ai_calligraphy_laser_line = 0x7f06012e;

    // aapt resource value: 0x7f06012f
    public static int ls_color_ai_calligraphy_slider_left = 0x7f06012f;

    // aapt resource value: 0x7f060130
    public static int ls_color_ai_calligraphy_slider_right = 0x7f060130;

    // aapt resource value: 0x7f060131
    public static int ls_color_ai_calligraphy_slider_thumb = 0x7f060131;

    // aapt resource value: 0x7f060132
    public static int ls_color_alpha_gray = 0x7f060132;

    // aapt resource value: 0x7f060133
    public static int ls_color_bg_c9 = 0x7f060133;

    // aapt resource value: 0x7f060134
    public static int ls_color_bg_e2 = 0x7f060134;

    // aapt resource value: 0x7f060135
    public static int ls_color_black = 0x7f060135;

    // aapt resource value: 0x7f060136
    public static int ls_color_black_course_step_333333 = 0x7f060136;

    // aapt resource value: 0x7f060137
    public static int ls_color_blue_BCDCFF = 0x7f060137;

    // aapt resource value: 0x7f060138
    public static int ls_color_blue_watch_video = 0x7f060138;

    // aapt resource value: 0x7f060139
    public static int ls_color_board_btn_gray = 0x7f060139;

    // aapt resource value: 0x7f06013a
    public static int ls_color_book_label_orange = 0x7f06013a;

    // aapt resource value: 0x7f06013b
    public static int ls_color_book_label_pink = 0x7f06013b;

    // aapt resource value: 0x7f06013c
    public static int ls_color_book_label_red = 0x7f06013c;

    // aapt resource value: 0x7f06013d
    public static int ls_color_book_label_yellow = 0x7f06013d;

    // aapt resource value: 0x7f06013e
    public static int ls_color_course_azure = 0x7f06013e;

    // aapt resource value: 0x7f06013f
    public static int ls_color_course_bg_gray = 0x7f06013f;

    // aapt resource value: 0x7f060140
    public static int ls_color_course_cyan = 0x7f060140;

    // aapt resource value: 0x7f060141
    public static int ls_color_course_gray_bg_5 = 0x7f060141;

    // aapt resource value: 0x7f060142
    public static int ls_color_course_place_text = 0x7f060142;

    // aapt resource value: 0x7f060143
    public static int ls_color_course_tool_board = 0x7f060143;

    // aapt resource value: 0x7f060144
    public static int ls_color_dark_blue = 0x7f060144;

    // aapt resource value: 0x7f060145
    public static int ls_color_dark_gray = 0x7f060145;

    // aapt resource value: 0x7f060146
    public static int ls_color_deep_orange = 0x7f060146;

    // aapt resource value: 0x7f060147
    public static int ls_color_dialog_bg_gray = 0x7f060147;

    // aapt resource value: 0x7f060148
    public static int ls_color_dull_gray = 0x7f060148;

    // aapt resource value: 0x7f060149
    public static int ls_color_four = 0x7f060149;

    // aapt resource value: 0x7f06014a
    public static int ls_color_goldenrod = 0x7f06014a;

    // aapt resource value: 0x7f06014b
    public static int ls_color_gray = 0x7f06014b;

    // aapt resource value: 0x7f06014c
    public static int ls_color_grayish = 0x7f06014c;

    // aapt resource value: 0x7f06014d
    public static int ls_color_green = 0x7f06014d;

    // aapt resource value: 0x7f06014e
    public static int ls_color_haima_text = 0x7f06014e;

    // aapt resource value: 0x7f06014f
    public static int ls_color_haima_theme = 0x7f06014f;

    // aapt resource value: 0x7f060150
    public static int ls_color_half_alpha_black = 0x7f060150;

    // aapt resource value: 0x7f060151
    public static int ls_color_half_alpha_white = 0x7f060151;

    // aapt resource value: 0x7f060152
    public static int ls_color_home_page_course_green = 0x7f060152;

    // aapt resource value: 0x7f060153
    public static int ls_color_light = 0x7f060153;

    // aapt resource value: 0x7f060154
    public static int ls_color_light_grey = 0x7f060154;

    // aapt resource value: 0x7f060155
    public static int ls_color_light_white = 0x7f060155;

    // aapt resource value: 0x7f060156
    public static int ls_color_lightgrey = 0x7f060156;

    // aapt resource value: 0x7f060157
    public static int ls_color_live_border_color = 0x7f060157;

    // aapt resource value: 0x7f060158
    public static int ls_color_live_cancel_cartoon_gray = 0x7f060158;

    // aapt resource value: 0x7f060159
    public static int ls_color_live_cancel_gray = 0x7f060159;

    // aapt resource value: 0x7f06015a
    public static int ls_color_live_purple = 0x7f06015a;

    // aapt resource value: 0x7f06015b
    public static int ls_color_live_shadow_gray = 0x7f06015b;

    // aapt resource value: 0x7f06015c
    public static int ls_color_login_verify_code = 0x7f06015c;

    // aapt resource value: 0x7f06015d
    public static int ls_color_nor_bottom_bg = 0x7f06015d;

    // aapt resource value: 0x7f06015e
    public static int ls_color_nor_bottom_text_color = 0x7f06015e;

    // aapt resource value: 0x7f06015f
    public static int ls_color_nor_top_bg = 0x7f06015f;

    // aapt resource value: 0x7f060160
    public static int ls_color_normal_black = 0x7f060160;

    // aapt resource value: 0x7f060161
    public static int ls_color_one = 0x7f060161;

    // aapt resource value: 0x7f060162
    public static int ls_color_orange = 0x7f060162;

    // aapt resource value: 0x7f060163
    public static int ls_color_paint_green = 0x7f060163;

    // aapt resource value: 0x7f060164
    public static int ls_color_paint_purple = 0x7f060164;

    // aapt resource value: 0x7f060165
    public static int ls_color_paint_white = 0x7f060165;

    // aapt resource value: 0x7f060166
    public static int ls_color_paint_yellow = 0x7f060166;

    // aapt resource value: 0x7f060167
    public static int ls_color_passed_txt = 0x7f060167;

    // aapt resource value: 0x7f060168
    public static int ls_color_red = 0x7f060168;

    // aapt resource value: 0x7f060169
    public static int ls_color_red_100 = 0x7f060169;

    // aapt resource value: 0x7f06016a
    public static int ls_color_redo = 0x7f06016a;

    // aapt resource value: 0x7f06016b
    public static int ls_color_tag_yellow = 0x7f06016b;

    // aapt resource value: 0x7f06016c
    public static int ls_color_taskType_book = 0x7f06016c;

    // aapt resource value: 0x7f06016d
    public static int ls_color_taskType_chat_production = 0x7f06016d;

    // aapt resource value: 0x7f06016e
    public static int ls_color_taskType_custom = 0x7f06016e;

    // aapt resource value: 0x7f06016f
    public static int ls_color_taskType_default = 0x7f06016f;

    // aapt resource value: 0x7f060170
    public static int ls_color_taskType_dubbing = 0x7f060170;

    // aapt resource value: 0x7f060171
    public static int ls_color_taskType_exam = 0x7f060171;

    // aapt resource value: 0x7f060172
    public static int ls_color_taskType_examination_paper = 0x7f060172;

    // aapt resource value: 0x7f060173
    public static int ls_color_taskType_listen = 0x7f060173;

    // aapt resource value: 0x7f060174
    public static int ls_color_taskType_read = 0x7f060174;

    // aapt resource value: 0x7f060175
    public static int ls_color_taskType_record = 0x7f060175;

    // aapt resource value: 0x7f060176
    public static int ls_color_taskType_video = 0x7f060176;

    // aapt resource value: 0x7f060177
    public static int ls_color_taskType_watch_video = 0x7f060177;

    // aapt resource value: 0x7f060178
    public static int ls_color_task_item_type_blue = 0x7f060178;

    // aapt resource value: 0x7f060179
    public static int ls_color_task_item_type_cyan = 0x7f060179;

    // aapt resource value: 0x7f06017a
    public static int ls_color_task_item_type_yellow = 0x7f06017a;

    // aapt resource value: 0x7f06017b
    public static int ls_color_task_re_upload = 0x7f06017b;

    // aapt resource value: 0x7f06017c
    public static int ls_color_task_re_upload_bg = 0x7f06017c;

    // aapt resource value: 0x7f06017d
    public static int ls_color_task_redo = 0x7f06017d;

    // aapt resource value: 0x7f06017e
    public static int ls_color_task_redo_1 = 0x7f06017e;

    // aapt resource value: 0x7f06017f
    public static int ls_color_task_tip_of_days = 0x7f06017f;

    // aapt resource value: 0x7f060180
    public static int ls_color_task_tip_of_days_1 = 0x7f060180;

    // aapt resource value: 0x7f060181
    public static int ls_color_task_title = 0x7f060181;

    // aapt resource value: 0x7f060182
    public static int ls_color_text_7a = 0x7f060182;

    // aapt resource value: 0x7f060183
    public static int ls_color_text_9d = 0x7f060183;

    // aapt resource value: 0x7f060184
    public static int ls_color_theme = 0x7f060184;

    // aapt resource value: 0x7f060185
    public static int ls_color_theme_1 = 0x7f060185;

    // aapt resource value: 0x7f060186
    public static int ls_color_theme_2 = 0x7f060186;

    // aapt resource value: 0x7f060187
    public static int ls_color_theme_80 = 0x7f060187;

    // aapt resource value: 0x7f060188
    public static int ls_color_theme_blue = 0x7f060188;

    // aapt resource value: 0x7f060189
    public static int ls_color_theme_light_1 = 0x7f060189;

    // aapt resource value: 0x7f06018a
    public static int ls_color_theme_light_2 = 0x7f06018a;

    // aapt resource value: 0x7f06018b
    public static int ls_color_theme_light_blue = 0x7f06018b;

    // aapt resource value: 0x7f06018c
    public static int ls_color_theme_text_yellow = 0x7f06018c;

    // aapt resource value: 0x7f06018d
    public static int ls_color_theme_yellow = 0x7f06018d;

    // aapt resource value: 0x7f06018e
    public static int ls_color_three = 0x7f06018e;

    // aapt resource value: 0x7f06018f
    public static int ls_color_title_listname = 0x7f06018f;

    // aapt resource value: 0x7f060190
    public static int ls_color_to_be_reviewed_txt = 0x7f060190;

    // aapt resource value: 0x7f060191
    public static int ls_color_two = 0x7f060191;

    // aapt resource value: 0x7f060192
    public static int ls_color_userlist_loop_light_gray = 0x7f060192;

    // aapt resource value: 0x7f060193
    public static int ls_color_watermelon_btn_bg = 0x7f060193;

    // aapt resource value: 0x7f060194
    public static int ls_color_watermelon_dec_bg = 0x7f060194;

    // aapt resource value: 0x7f060195
    public static int ls_color_watermelon_seek_title = 0x7f060195;

    // aapt resource value: 0x7f060196
    public static int ls_color_watermelon_title = 0x7f060196;

    // aapt resource value: 0x7f060197
    public static int ls_color_white = 0x7f060197;

    // aapt resource value: 0x7f060198
    public static int ls_color_yellow = 0x7f060198;

    // aapt resource value: 0x7f060199
    public static int ls_color_zhi_bai = 0x7f060199;

    // aapt resource value: 0x7f06019a
    public static int ls_color_zhi_hui = 0x7f06019a;

    // aapt resource value: 0x7f06019b
    public static int ls_dialog_cancel_color = 0x7f06019b;

    // aapt resource value: 0x7f06019c
    public static int ls_dialog_confirm_color = 0x7f06019c;

    // aapt resource value: 0x7f06019d
    public static int ls_dialog_tab_left_bg_color_selected = 0x7f06019d;

    // aapt resource value: 0x7f06019e
    public static int ls_dialog_text_bj = 0x7f06019e;

    // aapt resource value: 0x7f06019f
    public static int ls_dialog_text_pink = 0x7f06019f;

    // aapt resource value: 0x7f0601a0
    public static int ls_dialog_title_color = 0x7f0601a0;

    // aapt resource value: 0x7f0601a1
    public static int ls_dictation_word_selected_color = 0x7f0601a1;

    // aapt resource value: 0x7f0601a2
    public static int ls_edit_hint_color = 0x7f0601a2;

    // aapt resource value: 0x7f0601a3
    public static int ls_live_before_class_countdown_color = 0x7f0601a3;
  }
}
