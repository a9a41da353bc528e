package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holds int resource ids grouped by kind in nested classes. Every value shown is unique, both
 * within each nested class and across the two. All drawable values lie between 2131231322 and
 * 2131231895, and all id values lie between 2131296267 and 2131296395, so the two ranges never
 * overlap. A new entry must keep that true, or one lookup could resolve to the other kind's
 * resource.
 */
public final class AppResources
{
	/**
	 * None of these fields is final, so javac does not inline their values into callers. Every use
	 * reads the field at run time, and any code can reassign it. They also cannot serve as case
	 * labels in a switch, because Java requires constant expressions there; callers have to
	 * compare them with if/else instead.
	 */
	public static final class drawable
	{
		/**
		 * Values rise strictly in the same order as the names, one per entry, but the sequence has
		 * gaps. Do not assume that an id is one more than the entry above it unless the two are
		 * adjacent here.
		 */
		public static int iv_new_profile_progress_3 = 2131231322;
		public static int left_btn_dialog_normal_bg = 2131231327;
		public static int left_btn_dialog_selected_bg = 2131231328;
		public static int left_btn_select_bg = 2131231329;
		public static int list_item_r20_light = 2131231330;
		public static int list_item_r20_white = 2131231331;
		public static int list_item_r20_white_click = 2131231332;
		public static int live_207_setting_bg = 2131231333;
		public static int live_answer_card_option_add = 2131231334;
		public static int live_answer_card_option_add_disable = 2131231335;
		public static int live_answer_card_option_minus = 2131231336;
		public static int live_answer_card_option_minus_disable = 2131231337;
		public static int live_answer_fail_dialog_bg = 2131231338;
		public static int live_bg_live_size_big = 2131231339;
		public static int live_bg_live_size_narmol = 2131231340;
		public static int live_bg_live_size_small = 2131231341;
		public static int live_btn_circle_bg_n = 2131231342;
		public static int live_btn_circle_bg_s = 2131231343;
		public static int live_chat_edit_msg_bg_ban = 2131231344;
		public static int live_chat_edit_msg_bg_left = 2131231345;
		public static int live_chat_edit_msg_bg_right = 2131231346;
		public static int live_chat_send_bg_207 = 2131231347;
		public static int live_chat_window_bg = 2131231348;
		public static int live_chat_window_bg_207 = 2131231349;
		public static int live_chat_window_list_bg = 2131231350;
		public static int live_choose_type = 2131231351;
		public static int live_dialog_add_selector = 2131231352;
		public static int live_dialog_close = 2131231353;
		public static int live_dialog_item_option_bg = 2131231354;
		public static int live_dialog_minus_selector = 2131231355;
		public static int live_forestall_answer_status_bg = 2131231356;
		public static int live_icon_mic_action = 2131231357;
		public static int live_msg_send = 2131231358;
		public static int live_online_time_set_bg = 2131231359;
		public static int live_pic_after = 2131231360;
		public static int live_pic_front = 2131231361;
		public static int live_random_btn_bg = 2131231362;
		public static int live_random_btn_disabled = 2131231363;
		public static int live_round_btn_bg = 2131231364;
		public static int live_round_btn_disabled = 2131231365;
		public static int live_seek_bar_setting_volume_bg = 2131231366;
		public static int live_seek_help_stroke = 2131231367;
		public static int live_setting_exit = 2131231368;
		public static int live_setting_leave = 2131231369;
		public static int live_setting_refresh = 2131231370;
		public static int live_start_class_bg = 2131231371;
		public static int live_start_class_btn = 2131231372;
		public static int live_state_off = 2131231373;
		public static int live_stop_answer_btn_bg = 2131231374;
		public static int live_tool_forestall_answer_btn_bg = 2131231375;
		public static int live_tool_forestall_answer_ongoing = 2131231376;
		public static int live_tool_forestall_answer_onone = 2131231377;
		public static int live_tool_forestall_answer_start_bg = 2131231378;
		public static int live_tool_random_btn_bg = 2131231379;
		public static int live_tool_random_ongoing = 2131231380;
		public static int live_tool_random_start_bg = 2131231381;
		public static int live_userinfo_bg = 2131231382;
		public static int live_vedio_big_flower = 2131231383;
		public static int live_vedio_close_mkf = 2131231384;
		public static int live_vedio_go_paltform_with_bg = 2131231385;
		public static int live_vedio_open_mkf = 2131231386;
		public static int live_vedio_small_flower = 2131231387;
		/**
		 * The 21 frame ids, loading_dots_00 to loading_dots_20, are consecutive: 00 is 2131231388
		 * and 20 is 2131231408, so frame n equals loading_dots_00 + n for n from 0 to 20. Code
		 * that steps through frames by offset depends on this run staying unbroken. Inserting an
		 * entry inside it, or renumbering it, would break that arithmetic.
		 */
		public static int loading_dots_00 = 2131231388;
		public static int loading_dots_01 = 2131231389;
		public static int loading_dots_02 = 2131231390;
		public static int loading_dots_03 = 2131231391;
		public static int loading_dots_04 = 2131231392;
		public static int loading_dots_05 = 2131231393;
		public static int loading_dots_06 = 2131231394;
		public static int loading_dots_07 = 2131231395;
		public static int loading_dots_08 = 2131231396;
		public static int loading_dots_09 = 2131231397;
		public static int loading_dots_10 = 2131231398;
		public static int loading_dots_11 = 2131231399;
		public static int loading_dots_12 = 2131231400;
		public static int loading_dots_13 = 2131231401;
		public static int loading_dots_14 = 2131231402;
		public static int loading_dots_15 = 2131231403;
		public static int loading_dots_16 = 2131231404;
		public static int loading_dots_17 = 2131231405;
		public static int loading_dots_18 = 2131231406;
		public static int loading_dots_19 = 2131231407;
		public static int loading_dots_20 = 2131231408;
		public static int loading_rotate = 2131231409;
		public static int ls_add_bg = 2131231410;
		public static int ls_ai_left_icon = 2131231411;
		public static int ls_alone_select_n = 2131231412;
		public static int ls_alone_select_p = 2131231413;
		public static int ls_amuse_learn_bg = 2131231414;
		public static int ls_announce_icon = 2131231415;
		public static int ls_arrow_dark_icon = 2131231416;
		public static int ls_arrow_date_right_icon = 2131231417;
		public static int ls_arrow_light_icon = 2131231418;
		public static int ls_audio_play_empty_bg = 2131231419;
		public static int ls_batch_operation_btn_icon = 2131231420;
		public static int ls_bg_loading = 2131231421;
		public static int ls_bg_rb = 2131231422;
		public static int ls_bg_three_circle = 2131231423;
		public static int ls_bg_white_radius_12 = 2131231424;
		public static int ls_bg_white_radius_17dp = 2131231425;
		public static int ls_board_select_pic = 2131231426;
		public static int ls_book_default = 2131231427;
		public static int ls_book_default_portrait = 2131231428;
		public static int ls_bottom_button_bg = 2131231429;
		public static int ls_btn_application_approved = 2131231430;
		public static int ls_btn_task_fast_review = 2131231431;
		public static int ls_call_name_icon = 2131231432;
		public static int ls_card_bg_new_9 = 2131231433;
		public static int ls_cell_theme_more = 2131231434;
		public static int ls_cell_theme_new_normal = 2131231435;
		public static int ls_cell_theme_new_selected = 2131231436;
		public static int ls_check_cell_icon = 2131231437;
		public static int ls_check_in_activity_cover = 2131231438;
		public static int ls_class_course_icon = 2131231439;
		public static int ls_class_distribution_icon = 2131231440;
		public static int ls_class_long_press_tip_icon = 2131231441;
		public static int ls_class_peoples_icon = 2131231442;
		public static int ls_class_placeholder_img_portrait = 2131231443;
		public static int ls_class_share = 2131231444;
		public static int ls_class_teacher_icon = 2131231445;
		public static int ls_close_bubble = 2131231446;
		public static int ls_close_chat_btn = 2131231447;
		public static int ls_collection_icon = 2131231448;
		public static int ls_comment_edit_icon = 2131231449;
		public static int ls_corner_bg = 2131231450;
		public static int ls_course_color_red_n1 = 2131231451;
		public static int ls_course_color_red_s = 2131231452;
		public static int ls_course_date_select_arrow = 2131231453;
		public static int ls_course_default_bg = 2131231454;
		public static int ls_course_step_add_new = 2131231455;
		public static int ls_courseware_img_pdf = 2131231456;
		public static int ls_courseware_img_ppt = 2131231457;
		public static int ls_courseware_img_word = 2131231458;
		public static int ls_create_agc_teacher_phone = 2131231459;
		public static int ls_custom_task_cover = 2131231460;
		public static int ls_default_class_icon = 2131231461;
		public static int ls_default_collection_icon = 2131231462;
		public static int ls_default_common_icon = 2131231463;
		public static int ls_default_homework_icon = 2131231464;
		public static int ls_default_teaching_material_icon = 2131231465;
		public static int ls_default_works_icon = 2131231466;
		public static int ls_delete_thin_icon = 2131231467;
		public static int ls_dialog_cancel = 2131231468;
		public static int ls_doodle_example_del = 2131231469;
		public static int ls_doodle_example_scale = 2131231470;
		public static int ls_doodle_item_del = 2131231471;
		public static int ls_doodle_item_rotata = 2131231472;
		public static int ls_drawboard_colourellipse = 2131231473;
		public static int ls_drawboard_delete = 2131231474;
		public static int ls_drawboard_edit = 2131231475;
		public static int ls_drawboard_music_playing_center = 2131231476;
		public static int ls_edit_category = 2131231477;
		public static int ls_emjoy_tag = 2131231478;
		public static int ls_explain_logo = 2131231479;
		public static int ls_foreign_study = 2131231480;
		public static int ls_forward_introduce_task = 2131231481;
		public static int ls_forward_introduce_works_bottom = 2131231482;
		public static int ls_friend_icon = 2131231483;
		public static int ls_go_class_cell_icon = 2131231484;
		public static int ls_group_avatar = 2131231485;
		public static int ls_group_bg = 2131231486;
		public static int ls_haima_back = 2131231487;
		public static int ls_haima_bar = 2131231488;
		public static int ls_haima_bg = 2131231489;
		public static int ls_haima_locked = 2131231490;
		public static int ls_half_transparent_radius = 2131231491;
		public static int ls_head = 2131231492;
		public static int ls_icon_agc_del = 2131231493;
		public static int ls_icon_complete_status = 2131231494;
		public static int ls_icon_content = 2131231495;
		public static int ls_icon_continue = 2131231496;
		public static int ls_icon_login_back = 2131231497;
		public static int ls_icon_login_close = 2131231498;
		public static int ls_icon_material_delete = 2131231499;
		public static int ls_icon_qc_code_back = 2131231500;
		public static int ls_icon_send = 2131231501;
		public static int ls_icon_send_n = 2131231502;
		public static int ls_icon_userhelp_white = 2131231503;
		public static int ls_img_cover_folder_icon = 2131231504;
		public static int ls_img_task_nodata = 2131231505;
		public static int ls_info_red = 2131231506;
		public static int ls_left_black_back = 2131231507;
		public static int ls_list_head_new_arrow_icon = 2131231508;
		public static int ls_listen_add_icon = 2131231509;
		public static int ls_listen_audio_next = 2131231510;
		public static int ls_listen_audio_pause = 2131231511;
		public static int ls_listen_audio_play = 2131231512;
		public static int ls_listen_audio_prev = 2131231513;
		/**
		 * The colour entries come in pairs. The _n1 id is always followed directly by the matching
		 * _s id, one higher; for example, black is 2131231514 and 2131231515. Code that picks the
		 * selected variant as the normal id + 1 only holds while each pair stays adjacent.
		 */
		public static int ls_live_colour_black_n1 = 2131231514;
		public static int ls_live_colour_black_s = 2131231515;
		public static int ls_live_colour_blue_n1 = 2131231516;
		public static int ls_live_colour_blue_s = 2131231517;
		public static int ls_live_colour_green_n1 = 2131231518;
		public static int ls_live_colour_green_s = 2131231519;
		public static int ls_live_colour_purple_n1 = 2131231520;
		public static int ls_live_colour_purple_s = 2131231521;
		public static int ls_live_colour_red_n1 = 2131231522;
		public static int ls_live_colour_red_s = 2131231523;
		public static int ls_live_colour_white_n1 = 2131231524;
		public static int ls_live_colour_white_s = 2131231525;
		public static int ls_live_colour_yellow_n1 = 2131231526;
		public static int ls_live_colour_yellow_s = 2131231527;
		public static int ls_live_ele_brush = 2131231528;
		public static int ls_look_detail_icon = 2131231529;
		public static int ls_look_textbook_icon = 2131231530;
		public static int ls_new_back_icon = 2131231531;
		public static int ls_new_style_back_btn = 2131231532;
		public static int ls_new_style_edit_detail = 2131231533;
		public static int ls_new_style_search_btn = 2131231534;
		public static int ls_new_style_search_cancel_btn = 2131231535;
		public static int ls_new_style_setting_icon = 2131231536;
		public static int ls_new_style_universe_bg = 2131231537;
		public static int ls_offline_seleted = 2131231538;
		public static int ls_ox_evaluate = 2131231539;
		public static int ls_oxford_exchange_bg = 2131231540;
		public static int ls_oxford_sale_icon = 2131231541;
		public static int ls_paid_book_exchange_arrow = 2131231542;
		public static int ls_paid_book_exchange_bg = 2131231543;
		public static int ls_paid_book_exchange_button = 2131231544;
		public static int ls_paid_book_exchange_close = 2131231545;
		public static int ls_paid_book_exchange_icon = 2131231546;
		/**
		 * The pen widths also come in adjacent pairs, with each _selected id exactly one above its
		 * plain form; ls_pen_middle is 2131231547 and ls_pen_middle_selected is 2131231548.
		 */
		public static int ls_pen_middle = 2131231547;
		public static int ls_pen_middle_selected = 2131231548;
		public static int ls_pen_rude = 2131231549;
		public static int ls_pen_rude_selected = 2131231550;
		public static int ls_pen_thin = 2131231551;
		public static int ls_pen_thin_selected = 2131231552;
		public static int ls_pencil_carbon_icon = 2131231553;
		public static int ls_pencil_color = 2131231554;
		public static int ls_pencil_double_line_icon = 2131231555;
		public static int ls_pencil_effect = 2131231556;
		public static int ls_pencil_original = 2131231557;
		public static int ls_pencil_pen_icon = 2131231558;
		public static int ls_pic_next = 2131231559;
		public static int ls_pic_previous = 2131231560;
		public static int ls_pitch_on = 2131231561;
		public static int ls_plus_btn = 2131231562;
		public static int ls_poster_flower = 2131231563;
		public static int ls_prize_empty = 2131231564;
		public static int ls_public_course_bg = 2131231565;
		public static int ls_qp_bg_btn_solid_round = 2131231566;
		public static int ls_qp_shape_solid_radius_10 = 2131231567;
		public static int ls_qp_shape_stroke_radius_60 = 2131231568;
		public static int ls_relation_icon = 2131231569;
		public static int ls_reward_comfrom = 2131231570;
		public static int ls_reward_kxsx = 2131231571;
		public static int ls_select_colour_circle = 2131231572;
		public static int ls_sentence_loading = 2131231573;
		public static int ls_sentence_start_play = 2131231574;
		public static int ls_shape_four = 2131231575;
		public static int ls_shape_three = 2131231576;
		public static int ls_shape_two = 2131231577;
		public static int ls_share_btn = 2131231578;
		public static int ls_share_pyq = 2131231579;
		public static int ls_share_qywx = 2131231580;
		public static int ls_share_right_icon = 2131231581;
		public static int ls_share_to_lesson = 2131231582;
		public static int ls_share_wx = 2131231583;
		public static int ls_share_wxsc = 2131231584;
		public static int ls_share_zpxc = 2131231585;
		public static int ls_sort_right_arrows = 2131231586;
		public static int ls_sort_right_black_arrows = 2131231587;
		public static int ls_sort_right_white_arrows = 2131231588;
		public static int ls_startpage_phone_klxt = 2131231589;
		public static int ls_tag_collection = 2131231590;
		public static int ls_tag_course_anthology = 2131231591;
		public static int ls_tag_explain = 2131231592;
		public static int ls_task_calendar_arrow_left = 2131231593;
		public static int ls_task_completion_def = 2131231594;
		public static int ls_task_ksdp_btn_bg = 2131231595;
		public static int ls_task_share = 2131231596;
		public static int ls_task_template_search = 2131231597;
		public static int ls_title_action_bg = 2131231598;
		public static int ls_title_below = 2131231599;
		public static int ls_tyty_mall_new_tag_icon_gif = 2131231600;
		public static int ls_warning = 2131231601;
		public static int ls_warning_wx = 2131231602;
		public static int ls_word_cover = 2131231603;
		public static int ls_wordbook_book_cover = 2131231604;
		public static int ls_works_delete = 2131231605;
		public static int ls_works_page_bg = 2131231606;
		public static int ls_works_reviews = 2131231607;
		public static int ls_works_share = 2131231608;
		/**
		 * The values jump from 2131231608 for ls_works_share to 2131231632 here, a gap of 24.
		 * Nothing in this class uses the numbers in between.
		 */
		public static int my_profile_progressbar_left_round_horizontal = 2131231632;
		public static int new_shape_dialog_cancel_btn = 2131231634;
		public static int new_shape_dialog_confirm_btn = 2131231635;
		public static int pencil = 2131231649;
		public static int pendant_head_portrait = 2131231650;
		public static int piccolor = 2131231651;
		public static int platform_corners_bg = 2131231652;
		public static int popupwindow_listview_divider_gray = 2131231653;
		public static int progress_big = 2131231655;
		public static int qipei_shape_dialog_confirm_btn = 2131231656;
		public static int revoke_icon = 2131231657;
		public static int revoke_icon_unable = 2131231658;
		public static int round_corner = 2131231659;
		public static int round_theme_color_6dp_bg = 2131231660;
		public static int roundrect_top_transparent = 2131231661;
		public static int seek_bar_player_bg = 2131231684;
		public static int select_book_top_tab_selected = 2131231685;
		public static int select_book_top_tab_unselected = 2131231686;
		public static int select_circle_bg = 2131231687;
		public static int select_player_toggle_btn = 2131231688;
		public static int selector_player_thumb_bar = 2131231689;
		public static int selector_setting_volume_thumb_bar = 2131231690;
		public static int shape_24_corner_theme_color_bg = 2131231691;
		public static int shape_36_corner_theme_color_bg = 2131231692;
		public static int shape_48_ffffff_1_1f2e81ff = 2131231693;
		public static int shape_associated_tag = 2131231694;
		public static int shape_btn_bg_green = 2131231695;
		public static int shape_corner_20_2e81ff_bg = 2131231696;
		public static int shape_corner_50_blue_bg = 2131231697;
		public static int shape_dialog_cancel_btn = 2131231698;
		public static int shape_dialog_tab_normal_bg = 2131231699;
		public static int shape_dialog_tab_seleted_bg = 2131231700;
		public static int shape_fastlink_filter = 2131231701;
		public static int shape_inclass_tag_filter = 2131231702;
		public static int shape_live_disable_btn_bg = 2131231703;
		public static int shape_live_enable_btn_bg = 2131231704;
		public static int shape_live_history_cancel_btn = 2131231705;
		public static int shape_live_history_confirm_btn = 2131231706;
		public static int shape_live_rectangle_background = 2131231707;
		public static int shape_live_triangle_background = 2131231708;
		public static int shape_page_switch = 2131231709;
		public static int shape_player_seekbar_btn = 2131231710;
		public static int shape_secondary_btn_bg = 2131231711;
		public static int shape_secondary_tab_normal_bg = 2131231712;
		public static int shape_secondary_tab_selected_bg = 2131231713;
		public static int shape_seekbar_white_point = 2131231714;
		public static int shape_setting_volume_seekbar_btn = 2131231715;
		public static int shape_switch_selected = 2131231716;
		public static int shape_switch_unselected = 2131231717;
		public static int sheet_menu_bottom_item_bg = 2131231718;
		public static int sheet_menu_middle_item_bg = 2131231719;
		public static int sheet_menu_one_item_bg = 2131231720;
		public static int sheet_menu_top_item_bg = 2131231721;
		public static int sl_bg_rb_1 = 2131231722;
		/**
		 * The values jump from 2131231722 for sl_bg_rb_1 to 2131231813 here, so nothing in between
		 * belongs to this class.
		 */
		public static int style_user_role_selector = 2131231813;
		public static int swich_off_cion = 2131231814;
		public static int swich_on_cion = 2131231815;
		public static int switch_live_setting_close_thumb = 2131231816;
		public static int switch_live_setting_close_track = 2131231817;
		public static int switch_live_setting_thumb_selector = 2131231818;
		public static int switch_live_setting_track_selector = 2131231819;
		public static int switch_open_thumb = 2131231820;
		public static int switch_open_track = 2131231821;
		public static int sync_type_view_normal_new_background = 2131231822;
		public static int sync_type_view_select_new_background = 2131231823;
		public static int tab_bg_haima_selected = 2131231824;
		public static int tab_top_slide_selected = 2131231825;
		/**
		 * These are two separate entries with different values, 2131231826 and 2131231827, despite
		 * their similar names. Swapping one for the other at a call site still compiles but refers
		 * to a different resource.
		 */
		public static int tag_have_in_class = 2131231826;
		public static int tag_have_in_the_class = 2131231827;
		public static int tool_live_platform = 2131231831;
		public static int tool_live_refresh = 2131231832;
		public static int tool_live_time = 2131231833;
		public static int top_list_header_bg_alpha_white = 2131231836;
		public static int transparent_bg = 2131231837;
		public static int transparent_tool = 2131231838;
		/**
		 * The values jump from 2131231838 for transparent_tool to 2131231858 here, a gap of 20.
		 */
		public static int ui25_external_sharing_wechat = 2131231858;
		public static int ui25_external_sharing_wechat_favorites = 2131231859;
		public static int ui25_external_sharing_wechat_moments = 2131231860;
		public static int ui25_external_sharing_wechat_work = 2131231861;
		public static int ui25_global_error = 2131231862;
		public static int ui25_live_address_default = 2131231863;
		public static int ui25_radio_default = 2131231864;
		public static int ui25_radio_selected = 2131231865;
		public static int user_head = 2131231874;
		public static int web_select_mode_dialog_bg_ls_white_top = 2131231875;
		public static int white_board_seekbar_round_bg = 2131231876;
		public static int white_board_seekbar_style = 2131231877;
		public static int white_board_thumb_seekbar = 2131231878;
		public static int whiteboard_vertical_bg = 2131231879;
		public static int work_icon_chatproduction = 2131231880;
		public static int work_icon_creation = 2131231881;
		public static int work_icon_ear = 2131231882;
		public static int work_icon_lecture = 2131231883;
		public static int work_icon_lesson_questions = 2131231884;
		public static int work_icon_lesson_word = 2131231885;
		public static int work_icon_questions = 2131231886;
		public static int work_icon_read = 2131231887;
		public static int work_icon_record = 2131231888;
		public static int work_icon_see_video = 2131231889;
		public static int work_icon_video = 2131231890;
		public static int work_icon_voice_dub = 2131231891;
		public static int work_icon_word = 2131231892;
		public static int work_show_flower_bg = 2131231893;
		public static int yellow_roundrect_bg = 2131231894;
		public static int yellow_roundrect_commit = 2131231895;

		/**
		 * The private constructor stops instances of drawable from being created. Everything here
		 * is static, so an instance would carry no state of its own.
		 */
		private drawable() {}
	}
	
	/**
	 * This class lists view ids. Its values also rise strictly with name order and contain gaps;
	 * for example, acl_title (2131296326) follows ac_student_count (2131296291).
	 */
	public static final class id
	{
		/**
		 * Id names are case-sensitive Java identifiers, so Center, Left and Right are distinct
		 * from any lower-case names and must be referenced exactly as written.
		 */
		public static int Center = 2131296267;
		/**
		 * This entry is only an int id field. It shares a simple name with a widely used layout
		 * manager class, so code in this package that refers to both must qualify one of them to
		 * avoid ambiguity.
		 */
		public static int GridLayoutManager = 2131296271;
		public static int Left = 2131296273;
		public static int Right = 2131296278;
		public static int ac_student_count = 2131296291;
		public static int acl_title = 2131296326;
		public static int action_container = 2131296336;
		public static int action_layout = 2131296342;
		public static int actionbar = 2131296351;
		public static int activity_close_btn = 2131296354;
		public static int activity_close_group_layout = 2131296355;
		public static int activity_close_tv = 2131296356;
		public static int activity_exit_btn = 2131296357;
		public static int activity_right_close = 2131296358;
		public static int add_btn = 2131296360;
		public static int afl_dice_head_bar = 2131296364;
		public static int afl_timer_head_bar = 2131296365;
		public static int age_range_tv = 2131296366;
		/**
		 * Like every other field here, this holds only an int. Comparing it with another field
		 * tests whether the ids are the same number, not whether the resources look alike.
		 */
		public static int airbrush = 2131296367;
		public static int all_next = 2131296373;
		public static int all_no_data = 2131296374;
		public static int all_no_data_tip = 2131296375;
		public static int all_page_num = 2131296376;
		public static int all_previous = 2131296377;
		public static int all_share = 2131296378;
		public static int all_time_category = 2131296379;
		public static int answer_detail_type_tv = 2131296386;
		public static int arc = 2131296391;
		public static int arl_cover_bg = 2131296392;
		public static int ass_hand_iv = 2131296394;
		public static int ass_speaker = 2131296395;
	}
}
