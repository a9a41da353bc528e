package com.quanevan.appplugin.lingshiappplugin;

// Resource identifiers, grouped by resource type.
public final class AppResources {

    /**
     * Each nested class holds the identifiers of one resource type, and each type uses a numeric
     * band of its own. Colors here lie between 2131100068 and 2131100335, dimensions start at
     * 2131165265 and drawables at 2131230805, so no number is shared between types. The lowercase
     * class name is part of every qualified reference, such as AppResources.color.white, so
     * renaming the class changes each of those references.
     */
    public static final class color {
        /**
         * These fields are static but not final, so they are not constant expressions. They cannot
         * serve as case labels in a switch, and the compiler does not copy their values into
         * referring classes. Any code may reassign one at run time, after which every reader sees
         * the new value.
         */
        public static int ls_live_before_class_text_color = 2131100068;
        public static int ls_live_board_select_border_color = 2131100069;
        public static int ls_live_chat_bottom_bg_color = 2131100070;
        public static int ls_live_chat_bottom_bg_send_color = 2131100071;
        public static int ls_live_color_answer_correct_answer = 2131100072;
        public static int ls_live_color_answer_fail = 2131100073;
        public static int ls_live_color_answer_right = 2131100074;
        public static int ls_live_color_answerright_flower = 2131100075;
        public static int ls_live_color_forestall_answer_text = 2131100076;
        public static int ls_live_context = 2131100077;
        public static int ls_live_head = 2131100078;
        public static int ls_live_setting_bg_color = 2131100079;
        public static int ls_live_setting_normal_btn_color = 2131100080;
        public static int ls_live_statistics_share_four = 2131100081;
        public static int ls_main_manager_label_bg = 2131100082;
        public static int ls_main_page_but_color1 = 2131100083;
        public static int ls_main_page_course_start = 2131100084;
        public static int ls_main_switch_selected_color = 2131100085;
        public static int ls_milk_white = 2131100086;
        public static int ls_my_profile_level_progress_one_color = 2131100087;
        public static int ls_my_profile_level_progress_tow_color = 2131100088;
        public static int ls_my_profile_level_title_color = 2131100089;
        public static int ls_my_profile_linear_gradient_end_color = 2131100090;
        public static int ls_my_profile_linear_gradient_start_color = 2131100091;
        /**
         * Names sort as characters, not as numbers. ls_my_profile_text_color10, 11 and 14 come
         * before color2, so color2 is 2131100095 while color10 is 2131100092.
         */
        public static int ls_my_profile_text_color10 = 2131100092;
        public static int ls_my_profile_text_color11 = 2131100093;
        public static int ls_my_profile_text_color14 = 2131100094;
        public static int ls_my_profile_text_color2 = 2131100095;
        public static int ls_my_profile_text_color4 = 2131100096;
        public static int ls_my_profile_text_color6 = 2131100097;
        public static int ls_my_profile_text_color7 = 2131100098;
        public static int ls_natgeo_activecode_blue_color = 2131100099;
        public static int ls_natgo_section_head = 2131100100;
        public static int ls_natgo_tapitem_lable_border = 2131100101;
        public static int ls_natgo_tapitem_selected = 2131100102;
        public static int ls_new_color_assist = 2131100103;
        public static int ls_new_color_bg = 2131100104;
        public static int ls_new_color_green = 2131100105;
        public static int ls_new_color_line = 2131100106;
        public static int ls_new_color_main = 2131100107;
        public static int ls_new_color_red = 2131100108;
        public static int ls_new_color_sub_bg = 2131100109;
        public static int ls_new_color_sub_main = 2131100110;
        public static int ls_new_color_theme = 2131100111;
        public static int ls_new_color_yellow = 2131100112;
        public static int ls_new_color_yellow_alpha_10 = 2131100113;
        public static int ls_new_style_left_button_color = 2131100114;
        public static int ls_new_style_left_button_color_portrait = 2131100115;
        public static int ls_obtain_verification_code = 2131100116;
        public static int ls_plus_text_blue = 2131100117;
        public static int ls_plus_text_green = 2131100118;
        public static int ls_point_read_bubble_border = 2131100119;
        public static int ls_point_read_record_bg = 2131100120;
        public static int ls_point_read_record_border = 2131100121;
        public static int ls_point_read_unrecord_bg = 2131100122;
        public static int ls_point_read_unrecord_border = 2131100123;
        public static int ls_qipei_grass_green_color = 2131100124;
        public static int ls_seek_bar_bg = 2131100125;
        public static int ls_spinn_item_dividerColor = 2131100126;
        public static int ls_subject_title_color = 2131100127;
        public static int ls_tab_left_bg_color_selected_2 = 2131100128;
        public static int ls_tab_left_bg_color_selected_3 = 2131100129;
        public static int ls_tab_top_slide_color_selected = 2131100130;
        public static int ls_top_right_button_text_color = 2131100131;
        public static int ls_transparent = 2131100132;
        public static int ls_whiteboard_function_yellow_color = 2131100133;
        public static int ls_wordbook_gray_line = 2131100134;
        /**
         * Numbering jumps here from 2131100134 to 2131100220, and again from 2131100220 to
         * 2131100224. No field of this class holds a value inside those gaps, so a lookup by
         * number there finds nothing here.
         */
        public static int normal_borderColor = 2131100220;
        public static int offline_line_color = 2131100224;
        public static int offline_progress_color = 2131100225;
        public static int offline_text_color_normal = 2131100226;
        public static int offline_text_color_selected = 2131100227;
        /**
         * pen_color_11 to pen_color_16 and pen_color_21 to pen_color_26 take the twelve
         * consecutive values 2131100228 to 2131100239. The names skip 17 to 20, but the numbers do
         * not.
         */
        public static int pen_color_11 = 2131100228;
        public static int pen_color_12 = 2131100229;
        public static int pen_color_13 = 2131100230;
        public static int pen_color_14 = 2131100231;
        public static int pen_color_15 = 2131100232;
        public static int pen_color_16 = 2131100233;
        public static int pen_color_21 = 2131100234;
        public static int pen_color_22 = 2131100235;
        public static int pen_color_23 = 2131100236;
        public static int pen_color_24 = 2131100237;
        public static int pen_color_25 = 2131100238;
        public static int pen_color_26 = 2131100239;
        public static int pentool_bg = 2131100240;
        public static int pentool_fg = 2131100241;
        public static int popupwindow_item_text_color = 2131100242;
        public static int progressBar_bgColor = 2131100252;
        public static int progressBar_pass_bgColor = 2131100253;
        public static int root_special_bgColor = 2131100257;
        public static int search_button_bgColor = 2131100266;
        public static int slate_transparent = 2131100271;
        public static int spinner_item_dividerColor = 2131100272;
        public static int spinner_item_selected_bgColor = 2131100273;
        public static int spinner_item_unselect_bgColor = 2131100274;
        public static int sub_tab_selected_text_color_port = 2131100275;
        public static int sub_tab_unselected_bg_color = 2131100276;
        public static int sub_tab_unselected_text_color_port = 2131100277;
        public static int tab_left_dialog_title_color_normal = 2131100284;
        public static int tab_left_dialog_title_color_selected = 2131100285;
        public static int tab_left_title_color_normal = 2131100286;
        public static int tab_left_title_color_normal_portrait = 2131100287;
        public static int tab_left_title_color_selected = 2131100288;
        public static int tab_left_title_color_selected_portrait = 2131100289;
        public static int tab_top_slide_color_selected = 2131100290;
        public static int tab_top_title_color_selected = 2131100291;
        public static int tab_top_title_color_unselected = 2131100292;
        public static int tencent_tls_ui_background = 2131100293;
        public static int text_button_disable_color = 2131100296;
        public static int text_button_login_color = 2131100297;
        public static int text_content_placeholder_color = 2131100298;
        public static int text_flag_color = 2131100299;
        public static int text_search_button_color = 2131100300;
        public static int text_stress_color = 2131100301;
        public static int text_stress_color_red = 2131100302;
        public static int text_user_privacy_title = 2131100303;
        public static int text_warming_good = 2131100304;
        public static int transparent = 2131100307;
        public static int tv_live_chat_content_color = 2131100308;
        public static int white = 2131100335;

        /**
         * The private constructor means only AppResources itself can create an instance. Together
         * with final, this keeps the class a namespace of static fields that cannot be subclassed.
         */
        private color() {
        }
    }

    /**
     * Dimension identifiers follow the same rules as colors. They are non-final static ints,
     * sorted by name, with values that rise strictly and leave gaps in places.
     */
    public static final class dimen {
        public static int action_bar_height = 2131165265;
        public static int action_bar_logo_width = 2131165266;
        public static int action_button_padding_v = 2131165268;
        public static int action_button_width = 2131165269;
        public static int activity_padding3 = 2131165270;
        public static int activity_padding_port = 2131165271;
        public static int book_test_flag_height = 2131165274;
        public static int book_test_flag_width = 2131165275;
        public static int button_bottom_rect_h = 2131165278;
        public static int button_circle_padding = 2131165279;
        public static int button_circular_big_h = 2131165280;
        public static int button_circular_big_w = 2131165281;
        public static int button_circular_c_h = 2131165282;
        public static int button_circular_small_h = 2131165283;
        public static int button_circular_small_w = 2131165284;
        public static int button_head_h = 2131165285;
        public static int button_head_radius = 2131165286;
        public static int button_head_stroke_h = 2131165287;
        public static int button_head_w = 2131165288;
        public static int button_normal_h = 2131165289;
        public static int button_radio_h = 2131165290;
        public static int button_screen_left_margin = 2131165291;
        public static int button_screen_left_right_margin = 2131165292;
        public static int button_top_margin_top = 2131165293;
        public static int button_top_rect_h = 2131165294;
        public static int button_top_rect_h54 = 2131165295;
        public static int button_top_rect_minWith = 2131165296;
        public static int button_top_rect_padding_left = 2131165297;
        public static int button_top_rect_padding_right = 2131165298;
        public static int button_top_time_minWith = 2131165299;
        public static int button_user_bottom_text_padding = 2131165300;
        public static int card_base_w = 2131165301;
        public static int card_flower_length = 2131165302;
        public static int card_grid_vertical_space = 2131165303;
        public static int card_label_big_h = 2131165304;
        public static int card_label_book_h = 2131165305;
        /**
         * The value jumps from 2131165305 to 2131165310, so 2131165306 to 2131165309 belong to no
         * field here.
         */
        public static int common_bottom_btn_height_port = 2131165310;
        public static int common_dialog_title_font = 2131165311;
        public static int common_text_first_level_tab = 2131165312;
        public static int constructure_area_content_left_right_margin = 2131165320;
        public static int constructure_bottom_h = 2131165321;
        public static int constructure_dialog_top_h = 2131165322;
        public static int constructure_head_title_height = 2131165323;
        public static int constructure_head_title_margin_right = 2131165324;
        public static int constructure_head_title_min_with = 2131165325;
        public static int constructure_head_title_padding = 2131165326;
        public static int constructure_left_w = 2131165327;
        public static int constructure_left_w_dialog = 2131165328;
        public static int constructure_margin_left = 2131165329;
        public static int constructure_margin_left_port = 2131165330;
        public static int constructure_margin_right = 2131165331;
        public static int constructure_margin_right_port = 2131165332;
        public static int constructure_middle_h = 2131165333;
        public static int constructure_red_dot_large_h = 2131165334;
        public static int constructure_red_dot_large_w = 2131165335;
        public static int constructure_right_margin_bottom = 2131165336;
        public static int constructure_top_h = 2131165337;
        public static int constructure_top_h_port = 2131165338;
        public static int constructure_top_h_thin = 2131165339;
        public static int content_bg_gray_label_padding = 2131165340;
        public static int content_grid_cell_book_cover_radius = 2131165341;
        public static int content_grid_cell_book_cover_radius_px = 2131165342;
        public static int content_list_cell_book_cover_h = 2131165343;
        public static int content_list_cell_book_cover_radius = 2131165344;
        public static int content_list_cell_book_cover_w = 2131165345;
        public static int content_list_cell_head_h = 2131165346;
        public static int content_list_cell_head_w = 2131165347;
        public static int content_margin_left_right = 2131165348;
        public static int content_page_num_h = 2131165349;
        public static int content_page_num_w = 2131165350;
        public static int content_radio_button_padding = 2131165351;
        public static int create_btn_size = 2131165352;
        public static int default_pen_size_max = 2131165355;
        public static int default_pen_size_min = 2131165356;
        public static int dialog_bottom_button_left_right_margin = 2131165404;
        public static int dialog_bottom_button_margin = 2131165405;
        public static int dialog_btn_minwidth = 2131165406;
        public static int dialog_btn_padding_left = 2131165407;
        public static int dialog_btn_padding_right = 2131165408;
        public static int dialog_btn_text_size = 2131165409;
        public static int dialog_common_width = 2131165410;
        public static int dialog_common_width_port = 2131165411;
        public static int dialog_content_label_top_bottom_margin = 2131165412;
        public static int dialog_content_margin_top = 2131165413;
        public static int dialog_head_content_margin = 2131165414;
        public static int dialog_left_right_padding_min = 2131165415;
        public static int dialog_list_cell_dividerheight = 2131165416;
        public static int dialog_live_bottom_button_left_right_margin = 2131165417;
        public static int dialog_live_title_height = 2131165418;
        public static int dialog_no_title_content_top_bottom_margin = 2131165419;
        public static int dialog_no_title_height = 2131165420;
        public static int dialog_radio_button_margin = 2131165421;
        public static int dialog_row_gray_bg_height = 2131165422;
        public static int dialog_row_spacing = 2131165423;
        public static int dialog_row_spacing_background = 2131165424;
        public static int dialog_text_font = 2131165425;
        public static int dialog_title_height = 2131165426;
        public static int exam_complete_status_height = 2131165433;
        public static int exam_complete_status_width = 2131165434;
        /**
         * font_size_t1 to font_size_t5 run consecutively from 2131165438 to 2131165442, one step
         * per suffix.
         */
        public static int font_size_t1 = 2131165438;
        public static int font_size_t2 = 2131165439;
        public static int font_size_t3 = 2131165440;
        public static int font_size_t4 = 2131165441;
        public static int font_size_t5 = 2131165442;
        public static int font_text_px_18 = 2131165443;
        public static int font_text_px_20 = 2131165444;
        public static int font_text_px_22 = 2131165445;
        public static int font_text_px_24 = 2131165446;
        public static int font_text_px_26 = 2131165447;
        public static int font_text_px_28 = 2131165448;
        public static int font_text_px_30 = 2131165449;
        public static int font_text_px_32 = 2131165450;
        public static int font_text_px_34 = 2131165451;
        public static int font_text_px_36 = 2131165452;
        public static int font_text_px_84 = 2131165453;
        public static int font_text_t0 = 2131165454;
        public static int font_text_t1 = 2131165455;
        /**
         * Character order puts font_text_t10 to font_text_t14 between t1 and t2. As a result t2 is
         * 2131165461 while t10 is 2131165456, so the suffix number does not predict the value.
         */
        public static int font_text_t10 = 2131165456;
        public static int font_text_t11 = 2131165457;
        public static int font_text_t12 = 2131165458;
        public static int font_text_t13 = 2131165459;
        public static int font_text_t14 = 2131165460;
        public static int font_text_t2 = 2131165461;
        public static int font_text_t3 = 2131165462;
        public static int font_text_t4 = 2131165463;
        public static int font_text_t5 = 2131165464;
        public static int font_text_t6 = 2131165465;
        public static int font_text_t7 = 2131165466;
        public static int font_text_t8 = 2131165467;
        public static int font_text_t9 = 2131165468;
        public static int full_screen_margin_left = 2131165469;
        public static int full_screen_margin_right = 2131165470;
        public static int grid_cell_divider_height = 2131165471;
        public static int header_footer_left_right_padding = 2131165472;
        public static int header_footer_top_bottom_padding = 2131165473;
        public static int header_tab_padding_left = 2131165474;
        public static int header_view_margin_bottom = 2131165475;
        public static int indicator_corner_radius = 2131165483;
        public static int indicator_internal_padding = 2131165484;
        public static int indicator_right_padding = 2131165485;
        public static int indicator_width = 2131165486;
        public static int list_cell_divider_height = 2131165498;
        public static int list_cell_divider_height_port = 2131165499;
        public static int list_cell_h = 2131165500;
        public static int list_cell_item_margin = 2131165501;
        public static int list_circle_button_h = 2131165502;
        public static int list_circle_button_w = 2131165503;
        public static int list_cover_label_padding = 2131165504;
        public static int list_has_cover_column_padding = 2131165505;
        public static int list_header_h = 2131165506;
        public static int list_rect_button_h = 2131165507;
        public static int list_rect_button_h_port = 2131165508;
        public static int list_rect_button_w = 2131165509;
        public static int list_rect_button_w_port = 2131165510;
        public static int list_tag_height = 2131165511;
        public static int list_tag_width = 2131165512;
        public static int list_two_label_top_bottom_margin = 2131165513;
        public static int living_chat_window_height = 2131165514;
        public static int living_chat_window_width = 2131165515;
        public static int locked_view_length = 2131165516;
        public static int main_btn_desc_fontsize = 2131165517;
        public static int main_btn_height = 2131165518;
        public static int main_btn_margin = 2131165519;
        public static int main_btn_width = 2131165520;
        public static int main_extra_desc_margintop = 2131165521;
        public static int main_logo_height = 2131165522;
        public static int main_logo_width = 2131165523;
        public static int main_start_count_container_height = 2131165524;
        public static int main_start_count_container_width = 2131165525;
        public static int main_user_center_flag_height = 2131165526;
        public static int main_user_center_flag_imgv_length = 2131165527;
        /**
         * Numbering jumps from 2131165527 to 2131165758 between the main_ and new_dialog_ entries.
         */
        public static int new_dialog_button_height = 2131165758;
        public static int new_dialog_radius = 2131165759;
        public static int new_dialog_small_button_width = 2131165760;
        public static int new_dialog_top_height = 2131165761;
        public static int popmenu_item_height = 2131165777;
        public static int popmenu_item_textSize = 2131165778;
        public static int popmenu_width = 2131165779;
        public static int popmenu_yoff = 2131165780;
        /**
         * The number in a px_ name does not order the values, because the names sort as text. px_2
         * is 2131165800, higher than px_180 at 2131165799 and lower than px_20 at 2131165801.
         */
        public static int px_10 = 2131165788;
        public static int px_100 = 2131165789;
        public static int px_108 = 2131165790;
        public static int px_110 = 2131165791;
        public static int px_12 = 2131165792;
        public static int px_120 = 2131165793;
        public static int px_130 = 2131165794;
        public static int px_15 = 2131165795;
        public static int px_16 = 2131165796;
        public static int px_17 = 2131165797;
        public static int px_18 = 2131165798;
        public static int px_180 = 2131165799;
        /**
         * px_2 sits between px_180 and px_20 for the same reason; px_4, px_6, px_7 and px_8
         * likewise follow px_380, px_56, px_600 and px_720.
         */
        public static int px_2 = 2131165800;
        public static int px_20 = 2131165801;
        public static int px_200 = 2131165802;
        public static int px_22 = 2131165803;
        public static int px_220 = 2131165804;
        public static int px_24 = 2131165805;
        public static int px_25 = 2131165806;
        public static int px_26 = 2131165807;
        public static int px_30 = 2131165808;
        public static int px_300 = 2131165809;
        public static int px_32 = 2131165810;
        public static int px_320 = 2131165811;
        public static int px_35 = 2131165812;
        public static int px_36 = 2131165813;
        public static int px_38 = 2131165814;
        public static int px_380 = 2131165815;
        public static int px_4 = 2131165816;
        public static int px_40 = 2131165817;
        public static int px_45 = 2131165818;
        public static int px_48 = 2131165819;
        public static int px_50 = 2131165820;
        public static int px_52 = 2131165821;
        public static int px_56 = 2131165822;
        public static int px_6 = 2131165823;
        public static int px_60 = 2131165824;
        public static int px_600 = 2131165825;
        public static int px_7 = 2131165826;
        public static int px_70 = 2131165827;
        public static int px_720 = 2131165828;
        public static int px_8 = 2131165829;
        public static int report_annual_height = 2131165830;
        public static int report_annual_width = 2131165831;
        public static int search_bar_height = 2131165832;
        public static int search_bar_width = 2131165833;
        public static int search_btn_height = 2131165834;
        public static int search_btn_margin_bottom = 2131165835;
        public static int search_btn_width = 2131165836;
        public static int spinner_2_length_w = 2131165840;
        public static int spinner_4_length_w = 2131165841;
        public static int spinner_5_length_w = 2131165842;
        public static int spinner_6_length_w = 2131165843;
        public static int spinner_button_h = 2131165844;
        public static int spinner_button_w = 2131165845;
        public static int tab_btn_marginBottom = 2131165846;
        public static int tab_button_left_h = 2131165847;
        public static int tab_button_left_margin = 2131165848;
        public static int tab_button_left_w = 2131165849;
        public static int tab_height = 2131165850;
        public static int text_additional_desc_font = 2131165863;
        public static int text_additional_desc_font_small = 2131165864;
        public static int text_button_bottom_font = 2131165865;
        public static int text_button_name_mini_font = 2131165866;
        public static int text_button_normal_font = 2131165867;
        public static int text_button_normal_font_small = 2131165868;
        public static int text_button_radio = 2131165869;
        public static int text_content_normal_font = 2131165870;
        public static int text_content_small_font = 2131165871;
        public static int text_content_title_font = 2131165872;
        public static int text_dialog_title_font = 2131165873;
        public static int text_list_header_font = 2131165874;
        public static int text_red_dot_font = 2131165875;
        public static int text_tab_bottom_title_font = 2131165876;
        public static int text_tab_left_title_font = 2131165877;
        public static int text_tab_top_title_font = 2131165878;
        public static int text_top_button_font = 2131165879;
        public static int text_top_title_font = 2131165880;
        public static int tip_content_small_font = 2131165881;
        public static int title_margin_left = 2131165882;
        public static int title_size = 2131165883;
        public static int tool_palette_gutter = 2131165884;
        public static int top_content_margin_right = 2131165893;
        public static int ui_font_size = 2131165918;

        /**
         * Like color, this holder can be instantiated only from inside AppResources.
         */
        private dimen() {
        }
    }

    /**
     * Drawable identifiers start at 2131230805 and rise with the names in the same character
     * order.
     */
    public static final class drawable {
        public static int actionbar_button_bg = 2131230805;
        public static int actionbar_button_pressed_bg = 2131230806;
        public static int actionbar_button_pressed_bg_red = 2131230807;
        public static int actionbar_button_selected_bg = 2131230808;
        public static int airbrush_dark = 2131230809;
        public static int airbrush_light = 2131230810;
        public static int alivc_loading_10 = 2131230811;
        public static int alphanumeric_keyboard_view_bg = 2131230812;
        /**
         * The 38 frames ani_book_page_00 to ani_book_page_37 take consecutive values. As listed,
         * frame n has the value 2131230813 plus n; frame 12, for example, is 2131230825. Any
         * arithmetic based on frame 00 depends on this block staying unbroken and in order.
         */
        public static int ani_book_page_00 = 2131230813;
        public static int ani_book_page_01 = 2131230814;
        public static int ani_book_page_02 = 2131230815;
        public static int ani_book_page_03 = 2131230816;
        public static int ani_book_page_04 = 2131230817;
        public static int ani_book_page_05 = 2131230818;
        public static int ani_book_page_06 = 2131230819;
        public static int ani_book_page_07 = 2131230820;
        public static int ani_book_page_08 = 2131230821;
        public static int ani_book_page_09 = 2131230822;
        public static int ani_book_page_10 = 2131230823;
        public static int ani_book_page_11 = 2131230824;
        public static int ani_book_page_12 = 2131230825;
        public static int ani_book_page_13 = 2131230826;
        public static int ani_book_page_14 = 2131230827;
        public static int ani_book_page_15 = 2131230828;
        public static int ani_book_page_16 = 2131230829;
        public static int ani_book_page_17 = 2131230830;
        public static int ani_book_page_18 = 2131230831;
        public static int ani_book_page_19 = 2131230832;
        public static int ani_book_page_20 = 2131230833;
        public static int ani_book_page_21 = 2131230834;
        public static int ani_book_page_22 = 2131230835;
        public static int ani_book_page_23 = 2131230836;
        public static int ani_book_page_24 = 2131230837;
        public static int ani_book_page_25 = 2131230838;
        public static int ani_book_page_26 = 2131230839;
        public static int ani_book_page_27 = 2131230840;
        public static int ani_book_page_28 = 2131230841;
        public static int ani_book_page_29 = 2131230842;
        public static int ani_book_page_30 = 2131230843;
        public static int ani_book_page_31 = 2131230844;
        public static int ani_book_page_32 = 2131230845;
        public static int ani_book_page_33 = 2131230846;
        public static int ani_book_page_34 = 2131230847;
        public static int ani_book_page_35 = 2131230848;
        public static int ani_book_page_36 = 2131230849;
        public static int ani_book_page_37 = 2131230850;
        /**
         * After the last frame, 2131230850, numbering continues without a gap to 2131230851.
         */
        public static int ani_login_loading_21 = 2131230851;
        public static int animate_audio_playing = 2131230852;
        /**
         * Values jump here from 2131230852 to 2131230862, leaving nine numbers unnamed in this
         * class.
         */
        public static int back_gradient_bg = 2131230862;
        public static int background_gray = 2131230863;
        public static int background_hui_short = 2131230864;
        public static int background_hui_short_port = 2131230865;
        public static int background_qing_short = 2131230866;
        public static int background_theme_stroke_short = 2131230867;
        public static int bg_aiself_room_book_type_blue = 2131230868;
        public static int bg_aiself_room_book_type_orange = 2131230869;
    }
}
