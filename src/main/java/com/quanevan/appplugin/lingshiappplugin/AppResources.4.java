package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holds integer identifiers grouped by kind in nested classes. Only the drawable group appears
 * here. The class is final, so it cannot be subclassed to add or override groups.
 */
public final class AppResources {

    /**
     * Every field in this group is public, static and not final. They are therefore not
     * compile-time constants. Java does not inline them into callers, and any code can reassign
     * them at run time. A reader always sees the current value, not the value it was compiled
     * against. It also means they cannot serve as switch case labels, because those need constant
     * expressions. Use if/else comparisons instead.
     */
    public static final class drawable {
        /**
         * Values rise in the same order as the names, which are sorted alphabetically. A new name
         * inserted between two neighbours whose values differ by one has no in-order value left.
         * Giving it one means renumbering everything after it. Every value here is distinct. Two
         * fields sharing a number could not be told apart when mapping a number back to a name.
         */
        public static int bg_aiself_study_room_phone = 2131230870;
        public static int bg_arc_theme = 2131230871;
        public static int bg_black_bolder_alpha = 2131230872;
        public static int bg_board_bg_select = 2131230873;
        public static int bg_board_pen_style_no = 2131230874;
        public static int bg_board_pen_style_select = 2131230875;
        public static int bg_book_cover = 2131230876;
        public static int bg_btn_press = 2131230877;
        public static int bg_but_authorized_login = 2131230878;
        public static int bg_button_black_frame = 2131230879;
        public static int bg_button_common = 2131230880;
        public static int bg_button_common_auxiliary_color_transparent = 2131230881;
        public static int bg_button_common_white_transparent = 2131230882;
        public static int bg_circle_gray = 2131230883;
        public static int bg_circle_green = 2131230884;
        public static int bg_circle_new_yellow = 2131230885;
        public static int bg_circle_white = 2131230886;
        public static int bg_circle_white_nosize = 2131230887;
        public static int bg_circle_yellow = 2131230888;
        public static int bg_color = 2131230889;
        public static int bg_color_theme_6 = 2131230890;
        public static int bg_common_tip_btn = 2131230891;
        public static int bg_couse_color_red = 2131230892;
        public static int bg_display_btn = 2131230893;
        public static int bg_display_btn_cancel = 2131230894;
        public static int bg_element_selector = 2131230895;
        public static int bg_follow_bubble = 2131230896;
        public static int bg_gray_bottom_corner = 2131230897;
        public static int bg_gray_top_corner = 2131230898;
        public static int bg_half_circle_white = 2131230899;
        public static int bg_huanyuan = 2131230900;
        public static int bg_img_live_phone = 2131230901;
        public static int bg_index = 2131230902;
        public static int bg_index_circle = 2131230903;
        public static int bg_init = 2131230904;
        public static int bg_level = 2131230905;
        public static int bg_list_arrow = 2131230906;
        public static int bg_list_item_light = 2131230907;
        public static int bg_list_item_white = 2131230908;
        public static int bg_live_cartoon = 2131230909;
        public static int bg_live_chat_content_lock = 2131230910;
        public static int bg_live_chat_content_me = 2131230911;
        public static int bg_live_chat_content_other = 2131230912;
        public static int bg_live_chat_title = 2131230913;
        public static int bg_live_colour_black = 2131230914;
        public static int bg_live_colour_blue = 2131230915;
        public static int bg_live_colour_green = 2131230916;
        public static int bg_live_colour_purple = 2131230917;
        public static int bg_live_colour_red = 2131230918;
        public static int bg_live_colour_white = 2131230919;
        public static int bg_live_colour_yellow = 2131230920;
        public static int bg_live_invite = 2131230921;
        public static int bg_live_invite_save = 2131230922;
        public static int bg_live_push_page_num = 2131230923;
        public static int bg_live_text_size_big = 2131230924;
        public static int bg_live_text_size_narmol = 2131230925;
        public static int bg_live_text_size_small = 2131230926;
        public static int bg_point_read_desc_number = 2131230927;
        public static int bg_point_read_has_video_desc_number = 2131230928;
        public static int bg_point_read_has_video_n = 2131230929;
        public static int bg_point_read_has_video_p = 2131230930;
        public static int bg_point_read_no_video_blod = 2131230931;
        public static int bg_point_read_no_video_n = 2131230932;
        public static int bg_point_read_no_video_p = 2131230933;
        public static int bg_popup_window_flower = 2131230934;
        public static int bg_rec_corner_9alpha_white = 2131230935;
        public static int bg_rec_half_circle_grey = 2131230936;
        public static int bg_rec_half_circle_white = 2131230937;
        public static int bg_red_dot = 2131230938;
        public static int bg_round_dbe1e9_30dp = 2131230939;
        public static int bg_round_ff7d00 = 2131230940;
        public static int bg_round_white_6_dp = 2131230941;
        public static int bg_stroke_1_round_c8c9cc_10 = 2131230942;
        public static int bg_stroke_arc_theme = 2131230943;
        public static int bg_tab_cursor = 2131230944;
        public static int bg_white_coner_12 = 2131230945;
        public static int bg_white_top_corner_10px = 2131230946;
        public static int bg_whiteboard_function = 2131230947;
        public static int board_icon_add = 2131230948;
        public static int board_icon_bg = 2131230949;
        public static int board_icon_clear = 2131230950;
        public static int board_icon_color = 2131230951;
        public static int board_icon_hand = 2131230952;
        public static int board_icon_huab = 2131230953;
        public static int board_icon_layers = 2131230954;
        public static int board_icon_linm = 2131230955;
        public static int board_icon_paint = 2131230956;
        public static int board_icon_select = 2131230957;
        public static int board_icon_setting = 2131230958;
        public static int board_icon_text = 2131230959;
        public static int board_icon_text_setting = 2131230960;
        public static int board_icon_tianc = 2131230961;
        public static int board_icon_tiaoj = 2131230962;
        public static int board_icon_tiez = 2131230963;
        public static int board_icon_tux = 2131230964;
        public static int board_icon_xp = 2131230965;
        public static int board_polygon_1 = 2131230966;
        public static int board_polygon_10 = 2131230967;
        public static int board_polygon_10_1 = 2131230968;
        public static int board_polygon_11 = 2131230969;
        public static int board_polygon_11_1 = 2131230970;
        public static int board_polygon_2 = 2131230971;
        public static int board_polygon_2_1 = 2131230972;
        public static int board_polygon_3 = 2131230973;
        public static int board_polygon_3_1 = 2131230974;
        public static int board_polygon_4 = 2131230975;
        public static int board_polygon_4_1 = 2131230976;
        public static int board_polygon_5 = 2131230977;
        public static int board_polygon_5_1 = 2131230978;
        public static int board_polygon_6 = 2131230979;
        public static int board_polygon_6_1 = 2131230980;
        public static int board_polygon_7 = 2131230981;
        public static int board_polygon_7_1 = 2131230982;
        public static int board_polygon_8 = 2131230983;
        public static int board_polygon_8_1 = 2131230984;
        public static int board_polygon_9 = 2131230985;
        public static int board_polygon_9_1 = 2131230986;
        public static int board_seekbar_shape = 2131230987;
        public static int board_selector_thumb_bar = 2131230988;
        public static int board_setting_over = 2131230989;
        public static int board_setting_save = 2131230990;
        public static int board_shape_seekbar_btn = 2131230991;
        /**
         * The run from bg_aiself_study_room_phone (2131230870) up to this field has no holes.
         * There are 123 fields spanning 2131230870..2131230992, and 2131230992 - 2131230870 = 122,
         * so each field is exactly one more than the previous one.
         */
        public static int brush = 2131230992;
        /**
         * The sequence jumps here. brush is 2131230992 and this field is 2131230997, so
         * 2131230993..2131230996 belong to no field in this group. Do not assume the next free
         * number is "previous + 1" anywhere in this table. Check both neighbours before choosing a
         * value.
         */
        public static int btn_course_back_img_new = 2131230997;
        public static int btn_course_close_board_img_new = 2131230998;
        public static int btn_course_last_page_img_new = 2131230999;
        public static int btn_course_next_page_img_new = 2131231000;
        public static int btn_course_no_last_page_img_new = 2131231001;
        public static int btn_course_no_next_page_img_new = 2131231002;
        public static int btn_course_triangle_blue_img = 2131231003;
        public static int btn_course_triangle_white_img = 2131231004;
        public static int btn_default = 2131231005;
        public static int btn_essential_lesson_lock = 2131231006;
        public static int btn_essential_lesson_open = 2131231007;
        public static int btn_know_bg = 2131231008;
        public static int btn_live_brush_coarse_n = 2131231009;
        public static int btn_live_brush_coarse_s = 2131231010;
        public static int btn_live_brush_fine_n = 2131231011;
        public static int btn_live_brush_fine_s = 2131231012;
        public static int btn_live_brush_m_n = 2131231013;
        public static int btn_live_brush_m_s = 2131231014;
        public static int btn_live_close_video = 2131231015;
        public static int btn_live_dice_n = 2131231016;
        public static int btn_live_font_l_n = 2131231017;
        public static int btn_live_font_l_s = 2131231018;
        public static int btn_live_font_m_n = 2131231019;
        public static int btn_live_font_m_s = 2131231020;
        public static int btn_live_font_s_n = 2131231021;
        public static int btn_live_font_s_s = 2131231022;
        public static int btn_live_forestall_answer = 2131231023;
        public static int btn_live_leave_bg = 2131231024;
        public static int btn_live_members_camera_off = 2131231025;
        public static int btn_live_members_camera_on = 2131231026;
        public static int btn_live_members_fold = 2131231027;
        public static int btn_live_members_full_hand_ban = 2131231028;
        public static int btn_live_members_full_hand_open = 2131231029;
        public static int btn_live_members_full_mic_ban = 2131231030;
        public static int btn_live_members_full_mic_open = 2131231031;
        public static int btn_live_members_full_msg_ban = 2131231032;
        public static int btn_live_members_full_msg_open = 2131231033;
        public static int btn_live_members_hand_disabled = 2131231034;
        public static int btn_live_members_hand_off = 2131231035;
        public static int btn_live_members_hand_on = 2131231036;
        public static int btn_live_members_microphone_disabled = 2131231037;
        public static int btn_live_members_microphone_on = 2131231038;
        public static int btn_live_members_msg_disabled = 2131231039;
        public static int btn_live_members_msg_on = 2131231040;
        public static int btn_live_members_n = 2131231041;
        public static int btn_live_members_platform_disabled = 2131231042;
        public static int btn_live_members_platform_on = 2131231043;
        public static int btn_live_members_s = 2131231044;
        public static int btn_live_msg_disabled = 2131231045;
        public static int btn_live_msg_n = 2131231046;
        public static int btn_live_msg_s = 2131231047;
        public static int btn_live_off_bg = 2131231048;
        public static int btn_live_off_setting_bg = 2131231049;
        public static int btn_live_on_bg = 2131231050;
        public static int btn_live_paint_off = 2131231051;
        public static int btn_live_paint_on = 2131231052;
        public static int btn_live_popup_close = 2131231053;
        public static int btn_live_quit_bg = 2131231054;
        public static int btn_live_raise_hand_disabled = 2131231055;
        public static int btn_live_raise_hand_n = 2131231056;
        public static int btn_live_raise_hand_s = 2131231057;
        public static int btn_live_random_questions = 2131231058;
        public static int btn_live_selected = 2131231059;
        public static int btn_live_set_n = 2131231060;
        public static int btn_live_setting_back = 2131231061;
        public static int btn_live_sheet_n = 2131231062;
        public static int btn_live_sourse_book = 2131231063;
        public static int btn_live_sourse_examation = 2131231064;
        public static int btn_live_sourse_switch = 2131231065;
        public static int btn_live_sourse_video = 2131231066;
        public static int btn_live_staff_n = 2131231067;
        public static int btn_live_start_class = 2131231068;
        public static int btn_live_timer_n = 2131231069;
        public static int btn_live_tool_delete_n = 2131231070;
        public static int btn_live_tool_delete_s = 2131231071;
        public static int btn_live_tool_edit = 2131231072;
        public static int btn_live_tool_edit_s = 2131231073;
        public static int btn_live_tool_eraser_n = 2131231074;
        public static int btn_live_tool_eraser_s = 2131231075;
        public static int btn_live_tool_mouse_n = 2131231076;
        public static int btn_live_tool_mouse_s = 2131231077;
        public static int btn_live_tool_n = 2131231078;
        public static int btn_live_tool_refresh_n = 2131231079;
        public static int btn_live_tool_s = 2131231080;
        public static int btn_live_tool_sheet_n = 2131231081;
        public static int btn_live_tool_text_n = 2131231082;
        public static int btn_live_tool_text_s = 2131231083;
        public static int btn_live_tool_textbook_n = 2131231084;
        public static int btn_live_tool_textbook_s = 2131231085;
        public static int btn_live_tool_whiteboard_n = 2131231086;
        public static int btn_live_tool_whiteboard_s = 2131231087;
        public static int btn_live_tool_withdraw_n = 2131231088;
        public static int btn_live_tool_zoom_n = 2131231089;
        public static int btn_live_tool_zoom_s = 2131231090;
        public static int btn_live_unselected = 2131231091;
        public static int btn_live_video_play_pause = 2131231092;
        public static int btn_live_video_play_start = 2131231093;
        /**
         * Contiguous again from btn_course_back_img_new: 2131231094 - 2131230997 = 97, matching
         * the 97 steps between those two fields.
         */
        public static int btn_more = 2131231094;
        /**
         * Second jump. btn_more is 2131231094 and this field is 2131231099, so four numbers
         * (2131231095..2131231098) are unassigned here.
         */
        public static int btn_select_live_sourse_book = 2131231099;
        public static int btn_select_live_sourse_examation = 2131231100;
        public static int btn_select_live_sourse_video = 2131231101;
        public static int btn_send_flower_bg = 2131231102;
        public static int btn_tool_doc_bg = 2131231103;
        public static int btn_tool_doc_child_bg = 2131231104;
        public static int btn_white_normal_shape = 2131231105;
        public static int button_live_open_final_exercises_placeholder = 2131231106;
        public static int cancel_revoke_icon = 2131231107;
        public static int cancel_revoke_icon_unable = 2131231108;
        public static int card_window_icon_question = 2131231109;
        public static int card_window_icon_read = 2131231110;
        public static int card_window_icon_record = 2131231111;
        public static int card_window_icon_video = 2131231112;
        public static int cartoon_bg_circle_white_hint = 2131231113;
        public static int cartoon_bg_gray_bottom_corner = 2131231114;
        public static int cartoon_bg_gray_top_corner = 2131231115;
        public static int cartoon_bg_list_arrow = 2131231116;
        public static int cartoon_bg_live_chat_content_lock = 2131231117;
        public static int cartoon_bg_live_chat_content_me = 2131231118;
        public static int cartoon_bg_live_chat_content_other = 2131231119;
        public static int cartoon_bg_live_chat_title = 2131231120;
        public static int cartoon_bg_live_stu_answer_sheet = 2131231121;
        public static int cartoon_bg_stroke_arc_theme = 2131231122;
        public static int cartoon_btn_know_bg = 2131231123;
        public static int cartoon_btn_live_brush_coarse_n = 2131231124;
        public static int cartoon_btn_live_brush_coarse_s = 2131231125;
        public static int cartoon_btn_live_brush_fine_n = 2131231126;
        public static int cartoon_btn_live_brush_fine_s = 2131231127;
        public static int cartoon_btn_live_brush_m_n = 2131231128;
        public static int cartoon_btn_live_brush_m_s = 2131231129;
        public static int cartoon_btn_live_leave_bg = 2131231130;
        public static int cartoon_btn_live_off_bg = 2131231131;
        public static int cartoon_btn_live_off_setting_bg = 2131231132;
        public static int cartoon_btn_tool_doc_bg = 2131231133;
        public static int cartoon_btn_tool_doc_bg_left = 2131231134;
        public static int cartoon_btn_tool_doc_child_bg = 2131231135;
        public static int cartoon_gray_roundrect_bg_207 = 2131231136;
        public static int cartoon_ios_back_drawable = 2131231137;
        public static int cartoon_item_online_list_send_flower_bg = 2131231138;
        public static int cartoon_live_205_onlinelist_top_bg = 2131231139;
        public static int cartoon_live_207_setting_bg = 2131231140;
        public static int cartoon_live_answer_card_option_add = 2131231141;
        public static int cartoon_live_answer_card_option_add_disable = 2131231142;
        public static int cartoon_live_answer_card_option_minus = 2131231143;
        public static int cartoon_live_answer_card_option_minus_disable = 2131231144;
        public static int cartoon_live_bg_live_size_big = 2131231145;
        public static int cartoon_live_bg_live_size_narmol = 2131231146;
        public static int cartoon_live_bg_live_size_small = 2131231147;
        public static int cartoon_live_btn_circle_bg_n = 2131231148;
        public static int cartoon_live_chat_edit_msg_bg_ban = 2131231149;
        public static int cartoon_live_chat_edit_msg_bg_left = 2131231150;
        public static int cartoon_live_chat_edit_msg_bg_right = 2131231151;
        public static int cartoon_live_chat_send_bg = 2131231152;
        public static int cartoon_live_chat_send_bg_207 = 2131231153;
        public static int cartoon_live_chat_window_bg = 2131231154;
        public static int cartoon_live_chat_window_bg_207 = 2131231155;
        public static int cartoon_live_chat_window_list_bg = 2131231156;
        public static int cartoon_live_choose_type = 2131231157;
        public static int cartoon_live_dialog_add_selector = 2131231158;
        public static int cartoon_live_dialog_minus_selector = 2131231159;
        public static int cartoon_live_online_time_set_bg = 2131231160;
        public static int cartoon_live_random_btn_bg = 2131231161;
        public static int cartoon_live_random_btn_disabled = 2131231162;
        public static int cartoon_live_round_btn_bg = 2131231163;
        public static int cartoon_live_round_btn_disabled = 2131231164;
        public static int cartoon_live_seek_bar_setting_volume_bg = 2131231165;
        public static int cartoon_live_seek_help_stroke = 2131231166;
        public static int cartoon_live_switch_window_bg = 2131231167;
        public static int cartoon_live_switch_window_top_bg = 2131231168;
        public static int cartoon_live_userinfo_bg = 2131231169;
        public static int cartoon_select_circle_bg = 2131231170;
        public static int cartoon_sl_bg_rb_1 = 2131231171;
        public static int cartoon_switch_live_setting_close_thumb = 2131231172;
        public static int cartoon_switch_live_setting_close_track = 2131231173;
        public static int cartoon_switch_live_setting_thumb_selector = 2131231174;
        public static int cartoon_switch_live_setting_track_selector = 2131231175;
        public static int cartoon_whiteboard_vertical_bg = 2131231176;
        public static int cartoon_yellow_roundrect_commit = 2131231177;
        public static int checks_small_dark = 2131231178;
        public static int circle_bg = 2131231179;
        public static int circle_bg_check_no = 2131231180;
        public static int circle_bg_check_no_207 = 2131231181;
        public static int clock_in_time_down = 2131231182;
        /**
         * The run from btn_select_live_sourse_book (2131231099) to color_line (2131231183) is
         * contiguous, 84 steps for 84 steps.
         */
        public static int color_line = 2131231183;
        /**
         * Largest jump in the group. color_line is 2131231183 and this field is 2131231203, so 19
         * numbers (2131231184..2131231202) carry no name here.
         */
        public static int constructure_left_bg = 2131231203;
        /**
         * From here to hand_up_tip the steps are uneven. There are single-number holes before this
         * field (2131231204), before dialog_select_practice_type_bg (2131231218) and before
         * fountainpen (2131231227). There are wider ones before dialog_bg_ls_white_bottom_bound
         * (2131231208..2131231212) and gradient_list_bottom_bg (2131231230..2131231231).
         */
        public static int default_ptr_flip = 2131231205;
        public static int default_ptr_rotate = 2131231206;
        public static int delete_error = 2131231207;
        /**
         * Five numbers, 2131231208..2131231212, sit between delete_error and this field.
         */
        public static int dialog_bg_ls_white_bottom_bound = 2131231213;
        public static int dialog_bg_ls_white_new_all_radius = 2131231214;
        public static int dialog_bg_ls_white_new_bottom_radius = 2131231215;
        public static int dialog_bg_ls_white_new_top_radius = 2131231216;
        public static int dialog_live_history_check = 2131231217;
        /**
         * One number, 2131231218, is skipped between dialog_live_history_check and this field.
         */
        public static int dialog_select_practice_type_bg = 2131231219;
        public static int drop_down_arrow_icon = 2131231220;
        public static int edit_box_bg2 = 2131231221;
        public static int edit_text_seach_input_bg = 2131231222;
        public static int ele_class_number = 2131231223;
        public static int english_ls_main_icon_tag_style2_nine = 2131231224;
        public static int flag_review_bg = 2131231225;
        public static int flag_teacher_upload = 2131231226;
        /**
         * One number, 2131231227, is skipped between flag_teacher_upload and this field.
         */
        public static int fountainpen = 2131231228;
        public static int geo_book_locked = 2131231229;
        /**
         * Two numbers, 2131231230 and 2131231231, are skipped between geo_book_locked and this
         * field.
         */
        public static int gradient_list_bottom_bg = 2131231232;
        public static int gradient_white_6_to_8_with_round = 2131231233;
        public static int gray_roundrect__stroke_bg = 2131231234;
        public static int gray_roundrect_bg = 2131231235;
        public static int gray_roundrect_bg_207 = 2131231236;
        public static int hand_up_tip = 2131231237;
        public static int ic_aiself_study_room_book = 2131231238;
        public static int ic_aiself_study_room_book_right_phone = 2131231239;
        public static int ic_aiself_study_room_change_book = 2131231240;
        public static int ic_aiself_study_room_desktop = 2131231241;
        /**
         * Nine numbers, 2131231242..2131231250, lie between ic_aiself_study_room_desktop
         * (2131231241) and this field (2131231251). Names in the ic_ prefix block are therefore
         * not one unbroken run.
         */
        public static int ic_launcher = 2131231251;
        public static int ic_live_flower = 2131231252;
        public static int ic_live_invite_del = 2131231253;
        public static int ic_live_invite_download = 2131231254;
        public static int ic_live_invite_link = 2131231255;
        public static int ic_live_invite_link_grey = 2131231256;
        public static int ic_live_invite_qrcode = 2131231257;
        public static int ic_live_invite_qrcode_grey = 2131231258;
        public static int ic_live_invite_share = 2131231259;
        public static int ic_live_whiteboard_close = 2131231260;
        public static int ic_live_whiteboard_refresh = 2131231261;
        public static int ic_loading_common_portrait = 2131231262;
        /**
         * Four numbers, 2131231263..2131231266, lie between ic_loading_common_portrait and this
         * field.
         */
        public static int ic_seek_help = 2131231267;
        public static int ic_selected = 2131231268;
        public static int ic_unselected = 2131231269;
        public static int icon_answer_card_collapse = 2131231270;
        public static int icon_arrow_select_book_fold = 2131231271;
        public static int icon_arrow_wordbook_unfold = 2131231272;
        public static int icon_choose_arrows = 2131231273;
        public static int icon_collapse = 2131231274;
        public static int icon_copy_link = 2131231275;
        public static int icon_course_selected = 2131231276;
        public static int icon_course_unselect = 2131231277;
        public static int icon_download = 2131231278;
        public static int icon_music_modification = 2131231279;
        public static int icon_offline_dialog_back = 2131231280;
        public static int icon_photoshow_checkwork = 2131231281;
        public static int icon_practice = 2131231282;
        public static int icon_review_voice_anmi = 2131231283;
        public static int icon_scanning_bar = 2131231284;
        public static int icon_search_dialog_portrait = 2131231285;
        public static int icon_select_pages_select_list = 2131231286;
        public static int icon_select_pages_select_picture = 2131231287;
        public static int icon_select_pages_unselect_list = 2131231288;
        public static int icon_select_pages_unselect_picture = 2131231289;
        public static int icon_share_agc = 2131231290;
        public static int icon_textbook_voice = 2131231291;
        public static int icon_textbook_voice_diabled = 2131231292;
        public static int icon_weixin = 2131231293;
        public static int img_before_class = 2131231294;
        public static int img_bgm_china = 2131231295;
        public static int img_bgm_graceful = 2131231296;
        public static int img_bgm_impassioned = 2131231297;
        public static int img_bgm_light = 2131231298;
        public static int img_bgm_none = 2131231299;
        public static int img_bgm_soft = 2131231300;
        public static int img_bgm_warm = 2131231301;
        public static int img_book_default = 2131231302;
        public static int img_course_white_arrows = 2131231303;
        public static int img_cover_coursewaregroup_phone = 2131231304;
        public static int img_cover_folder_phone = 2131231305;
        public static int img_default_head_student = 2131231306;
        public static int img_default_live_student_leave = 2131231307;
        public static int img_default_live_teacher_leave = 2131231308;
        public static int img_default_student_on_platfrom = 2131231309;
        public static int img_start_answering_phone = 2131231310;
        public static int imgloader_def_img = 2131231311;
        public static int indicator_arrow = 2131231312;
        public static int indicator_bg_bottom = 2131231313;
        public static int indicator_bg_top = 2131231314;
        public static int ios_back_drawable = 2131231315;
        public static int ios_thumb = 2131231316;
        public static int ios_thumb_selector = 2131231317;
        public static int item_online_list_send_flower_bg = 2131231318;
        public static int iv_head_shadow = 2131231319;
        public static int iv_new_profile_progress_1 = 2131231320;
        /**
         * Last entry of the group, and also its largest value. The group spans
         * 2131230870..2131231321, a width of 451, but holds fewer than 452 fields because of the
         * holes above. Counting fields does not give the range, and the range does not give the
         * count. A field appended after this one keeps the ascending order only if its value is
         * above 2131231321.
         */
        public static int iv_new_profile_progress_2 = 2131231321;
    }
}
