package com.quanevan.appplugin.lingshiappplugin;

// Holds the nested id class, which declares the view identifier constants used by the app's layouts.
public final class AppResources {
  /**
   * Every field is public static int but not final, so none is a compile-time constant. Java will
   * not accept them as switch case labels. Each read gets the field's current value rather than
   * one fixed when the reading class was compiled, and any code can assign a new value that every
   * later reader then sees.
   */
  public static final class id {
    /**
     * Values rise in declaration order, from 2131296396 here to 2131297062 at the end, but not by
     * a fixed step. For example, the gap from 2131296399 (ass_up_platform_iv) to 2131296407
     * (backBtn) means no field's value can be computed from its neighbour's.
     */
    public static int ass_speaker_status = 2131296396;

    public static int ass_speakerr_tv_name = 2131296397;

    public static int ass_speakerr_tv_name_des = 2131296398;

    public static int ass_up_platform_iv = 2131296399;

    /**
     * backBtn, back_btn, back_btn_2 and btn_back are four separate ids: 2131296407, 2131296409,
     * 2131296410 and 2131296508. A view looked up by one of them is not found under any of the
     * others.
     */
    public static int backBtn = 2131296407;

    public static int backLive = 2131296408;

    public static int back_btn = 2131296409;

    public static int back_btn_2 = 2131296410;

    public static int background_iv = 2131296415;

    public static int banner = 2131296416;

    /**
     * bar1 to bar5 hold consecutive values, 2131296417 to 2131296421, so the digit suffix and the
     * value rise together.
     */
    public static int bar1 = 2131296417;

    public static int bar2 = 2131296418;

    public static int bar3 = 2131296419;

    public static int bar4 = 2131296420;

    public static int bar5 = 2131296421;

    public static int base_author = 2131296423;

    public static int base_avatar = 2131296424;

    public static int base_cover = 2131296425;

    public static int base_grid_layout = 2131296426;

    public static int base_layout = 2131296427;

    public static int base_search_grid_fragment_search_btn = 2131296428;

    public static int base_simple_item_content_container = 2131296429;

    public static int base_skin_background_image = 2131296430;

    public static int base_title_bottom = 2131296431;

    public static int base_title_desc = 2131296432;

    public static int base_title_time = 2131296433;

    public static int base_title_top = 2131296434;

    public static int base_view_abslist_header_stub = 2131296435;

    public static int base_view_bottom_stub = 2131296436;

    public static int base_view_conteiner_stub = 2131296437;

    public static int base_view_conteiner_stub_no_margin = 2131296438;

    public static int base_view_header_stub = 2131296439;

    public static int base_view_other_header_stub = 2131296440;

    public static int base_view_parentview = 2131296441;

    public static int base_view_root_stub = 2131296442;

    public static int bgBook = 2131296446;

    public static int bgContain = 2131296447;

    public static int bgLink = 2131296448;

    public static int bgLiveTotal = 2131296449;

    public static int bgQrCode = 2131296450;

    public static int bg_btn_close = 2131296451;

    public static int bg_btn_sure = 2131296452;

    /**
     * The twelve bg_slate_color fields hold consecutive values in suffix order 11–14, 21–24,
     * 31–34. They run from 2131296453 for bg_slate_color_11 to 2131296464 for bg_slate_color_34.
     */
    public static int bg_slate_color_11 = 2131296453;

    public static int bg_slate_color_12 = 2131296454;

    public static int bg_slate_color_13 = 2131296455;

    public static int bg_slate_color_14 = 2131296456;

    public static int bg_slate_color_21 = 2131296457;

    public static int bg_slate_color_22 = 2131296458;

    public static int bg_slate_color_23 = 2131296459;

    public static int bg_slate_color_24 = 2131296460;

    public static int bg_slate_color_31 = 2131296461;

    public static int bg_slate_color_32 = 2131296462;

    public static int bg_slate_color_33 = 2131296463;

    public static int bg_slate_color_34 = 2131296464;

    public static int bg_view = 2131296465;

    public static int big_item_rdt = 2131296466;

    public static int board_alpha_seekBar = 2131296468;

    public static int board_bg_pic_recycler = 2131296469;

    public static int board_bg_recycler = 2131296470;

    public static int board_color_recycler = 2131296471;

    public static int board_color_select = 2131296472;

    public static int board_input_edit = 2131296473;

    public static int board_polygon_recycler = 2131296474;

    public static int board_size_seekBar = 2131296475;

    public static int board_sticker_recycler = 2131296476;

    public static int board_title_recycler = 2131296477;

    public static int board_title_sticker_recycler = 2131296478;

    public static int board_tv_alpha_seek = 2131296479;

    public static int board_tv_size_seek = 2131296480;

    public static int bookSubTitle = 2131296482;

    public static int bookTitle = 2131296483;

    public static int book_base_has_exercise = 2131296484;

    public static int book_base_has_video = 2131296485;

    public static int book_base_paid_sign = 2131296486;

    public static int book_loading = 2131296487;

    public static int book_red_dot_tv = 2131296488;

    public static int books_content_flag = 2131296489;

    public static int books_layout = 2131296490;

    public static int bottom = 2131296492;

    public static int bottom_bar = 2131296494;

    public static int bottom_btn_container = 2131296495;

    public static int bottom_btns_layout = 2131296496;

    public static int bottom_layout = 2131296497;

    public static int bottom_layout_fbr = 2131296498;

    public static int box = 2131296500;

    public static int btn = 2131296506;

    public static int btn_add = 2131296507;

    public static int btn_back = 2131296508;

    public static int btn_banner_arrow = 2131296509;

    public static int btn_banner_checkbox = 2131296510;

    public static int btn_banner_checkbox_sub = 2131296511;

    public static int btn_banner_setting_container = 2131296512;

    public static int btn_banner_time = 2131296513;

    public static int btn_bg = 2131296514;

    /**
     * btn_check_1 to btn_check_4 hold consecutive values, 2131296515 to 2131296518.
     */
    public static int btn_check_1 = 2131296515;

    public static int btn_check_2 = 2131296516;

    public static int btn_check_3 = 2131296517;

    public static int btn_check_4 = 2131296518;

    public static int btn_chex = 2131296519;

    public static int btn_clear = 2131296520;

    public static int btn_close_panel = 2131296521;

    public static int btn_close_random_panel = 2131296522;

    public static int btn_color = 2131296523;

    public static int btn_confirm = 2131296524;

    public static int btn_exam = 2131296525;

    public static int btn_fanchex = 2131296526;

    public static int btn_finish = 2131296527;

    public static int btn_hand = 2131296528;

    public static int btn_huab = 2131296529;

    public static int btn_jsdt = 2131296530;

    public static int btn_know = 2131296531;

    public static int btn_layer = 2131296532;

    public static int btn_lesson = 2131296533;

    public static int btn_linm = 2131296534;

    public static int btn_paint = 2131296535;

    public static int btn_quick_answer = 2131296536;

    public static int btn_save = 2131296537;

    public static int btn_select = 2131296538;

    public static int btn_setting = 2131296539;

    public static int btn_sq = 2131296540;

    public static int btn_start_forestall = 2131296541;

    public static int btn_start_random = 2131296542;

    public static int btn_text = 2131296543;

    public static int btn_tianc = 2131296544;

    public static int btn_tiaoj = 2131296545;

    public static int btn_tiez = 2131296546;

    public static int btn_tux = 2131296547;

    public static int btn_video = 2131296548;

    public static int btn_xiangp = 2131296549;

    public static int button = 2131296550;

    public static int can_test_view = 2131296553;

    public static int cancel = 2131296554;

    public static int capture = 2131296557;

    public static int card_btn_container = 2131296558;

    public static int category_child = 2131296559;

    public static int category_container = 2131296560;

    public static int category_manage_arrow = 2131296561;

    public static int cell_action_collect = 2131296562;

    public static int cell_action_del = 2131296563;

    public static int cell_complete_status = 2131296564;

    public static int cell_record_show_red_dot = 2131296565;

    public static int center = 2131296566;

    public static int center_vertical = 2131296568;

    public static int cfb_Confirm = 2131296569;

    public static int cfb_authorized_login = 2131296570;

    public static int cfb_checked_all = 2131296571;

    public static int cfb_quick_select = 2131296572;

    public static int cfb_search = 2131296573;

    public static int cfb_sure = 2131296574;

    public static int cftv_cancel = 2131296575;

    public static int cg_image = 2131296576;

    public static int changeBook = 2131296579;

    public static int changeTab = 2131296580;

    public static int chat_enable_compact_iv = 2131296581;

    public static int chat_enable_iv = 2131296582;

    public static int chat_status = 2131296583;

    public static int child_container = 2131296586;

    public static int child_layout = 2131296587;

    public static int chooseTopic = 2131296593;

    public static int cipher_text = 2131296595;

    public static int circle = 2131296596;

    public static int circle_point_view = 2131296598;

    public static int circle_progress_bar = 2131296599;

    public static int cl_learning_now = 2131296600;

    public static int clear_all_btn = 2131296601;

    public static int close_container = 2131296606;

    public static int collect_btn = 2131296608;

    /**
     * color_black_1 to color_black_6 run from 2131296609 to 2131296614, and color_white_1 to
     * color_white_6 run from 2131296620 to 2131296625. The five other colour ids declared between
     * them take 2131296615 to 2131296619, so color_white_1 is 11 above color_black_1, not 6.
     */
    public static int color_black_1 = 2131296609;

    public static int color_black_2 = 2131296610;

    public static int color_black_3 = 2131296611;

    public static int color_black_4 = 2131296612;

    public static int color_black_5 = 2131296613;

    public static int color_black_6 = 2131296614;

    public static int color_btn_close = 2131296615;

    public static int color_btn_sure = 2131296616;

    public static int color_button = 2131296617;

    public static int color_select_closed = 2131296618;

    public static int color_title_recycler = 2131296619;

    public static int color_white_1 = 2131296620;

    public static int color_white_2 = 2131296621;

    public static int color_white_3 = 2131296622;

    public static int color_white_4 = 2131296623;

    public static int color_white_5 = 2131296624;

    public static int color_white_6 = 2131296625;

    public static int colors = 2131296626;

    public static int comment_dialog_parent = 2131296629;

    public static int common_dialog_blank = 2131296630;

    public static int common_dialog_button_content = 2131296631;

    public static int common_dialog_close = 2131296632;

    public static int common_dialog_content = 2131296633;

    public static int common_dialog_img_btn = 2131296634;

    public static int common_dialog_left_button = 2131296635;

    public static int common_dialog_long_button = 2131296636;

    public static int common_dialog_right_button = 2131296637;

    public static int common_dialog_root = 2131296638;

    public static int common_dialog_title = 2131296639;

    public static int confirm = 2131296641;

    public static int container = 2131296643;

    public static int container_stub = 2131296644;

    public static int content = 2131296645;

    public static int contentWebview = 2131296647;

    public static int content_layout = 2131296648;

    public static int content_view = 2131296649;

    public static int courseLine = 2131296656;

    public static int course_arow_flag = 2131296657;

    public static int course_arow_flag_right = 2131296658;

    public static int course_card_container = 2131296659;

    public static int course_cover_title = 2131296660;

    public static int cover_iv = 2131296661;

    public static int cover_iv_add = 2131296662;

    public static int cover_lock_iv = 2131296663;

    public static int custom = 2131296664;

    public static int dashLine = 2131296668;

    public static int decode = 2131296672;

    public static int decode_failed = 2131296673;

    public static int decode_image = 2131296674;

    public static int decode_image_failed = 2131296675;

    public static int decode_succeeded = 2131296676;

    public static int del_btn = 2131296679;

    public static int delete_btn = 2131296680;

    public static int desktop = 2131296688;

    public static int detail_container = 2131296689;

    public static int detail_webview = 2131296690;

    public static int dialog_addition_tv = 2131296691;

    public static int dialog_answer_car_ry = 2131296692;

    /**
     * The dialog_btn fields alternate with their _container fields. So dialog_btn1, dialog_btn2,
     * dialog_btn3 and dialog_btn4 are 2131296693, 2131296695, 2131296697 and 2131296699, two apart
     * rather than one.
     */
    public static int dialog_btn1 = 2131296693;

    public static int dialog_btn1_container = 2131296694;

    public static int dialog_btn2 = 2131296695;

    public static int dialog_btn2_container = 2131296696;

    public static int dialog_btn3 = 2131296697;

    public static int dialog_btn3_container = 2131296698;

    public static int dialog_btn4 = 2131296699;

    public static int dialog_btn4_container = 2131296700;

    public static int dialog_cancel_btn = 2131296702;

    public static int dialog_centent = 2131296703;

    public static int dialog_container = 2131296704;

    public static int dialog_content_radio_layout_0 = 2131296705;

    public static int dialog_content_radio_layout_1 = 2131296706;

    public static int dialog_input = 2131296707;

    public static int dialog_input_accept = 2131296708;

    public static int dialog_input_cancel = 2131296709;

    public static int dialog_input_edit = 2131296710;

    public static int dialog_layout = 2131296711;

    public static int dialog_layout_parent = 2131296712;

    public static int dialog_main_layout = 2131296713;

    public static int dialog_no_title_close_btn = 2131296716;

    public static int dialog_no_title_dont_show = 2131296717;

    public static int dialog_no_title_message = 2131296718;

    public static int dialog_no_title_message_2 = 2131296719;

    /**
     * dialog_radio_btn1 to dialog_radio_btn4 are consecutive, 2131296721 to 2131296724. Their
     * values do not continue from the dialog_btn or dialog_content_radio_layout fields above.
     */
    public static int dialog_radio_btn1 = 2131296721;

    public static int dialog_radio_btn2 = 2131296722;

    public static int dialog_radio_btn3 = 2131296723;

    public static int dialog_radio_btn4 = 2131296724;

    public static int dialog_share_recycler_view = 2131296725;

    public static int dialog_share_title = 2131296726;

    public static int dialog_spinner = 2131296727;

    public static int dialog_top_right_cancel_btn = 2131296731;

    public static int disguise_iv = 2131296738;

    public static int divider_below_header = 2131296740;

    public static int divider_open_camera_permission = 2131296741;

    public static int divider_open_microphone_permission = 2131296742;

    public static int doodle_container = 2131296743;

    public static int drag_layout_wb_lesson_page = 2131296750;

    public static int drawView = 2131296751;

    public static int edit_title_btn = 2131296759;

    public static int et_input_problem_desp = 2131296775;

    public static int examCount = 2131296776;

    public static int examin_webview = 2131296777;

    public static int example_image_container = 2131296778;

    public static int feltTip = 2131296783;

    public static int fill = 2131296784;

    public static int fill_parent = 2131296789;

    public static int finishCb = 2131296792;

    public static int finishCourse = 2131296793;

    public static int first_title = 2131296794;

    public static int first_title_container = 2131296795;

    public static int five = 2131296800;

    public static int fl_inner = 2131296802;

    public static int fl_root = 2131296803;

    public static int flag = 2131296804;

    public static int flag_cfiv = 2131296805;

    public static int fountainpen = 2131296815;

    public static int four = 2131296816;

    public static int frame_container = 2131296818;

    public static int fullscreen = 2131296819;

    public static int get_flower_btn = 2131296822;

    public static int get_flower_status = 2131296823;

    public static int gray_view = 2131296830;

    public static int grid_cell_action = 2131296832;

    /**
     * grid_cell_auther (2131296833) and grid_cell_author (2131296834) are two distinct ids one
     * apart. A lookup finds a view only under the exact spelling that view was given.
     */
    public static int grid_cell_auther = 2131296833;

    public static int grid_cell_author = 2131296834;

    public static int grid_cell_author_image = 2131296835;

    public static int grid_cell_child_container = 2131296836;

    public static int grid_cell_class_fastLink = 2131296837;

    public static int grid_cell_class_number_bottom = 2131296838;

    public static int grid_cell_class_number_image = 2131296839;

    public static int grid_cell_course_image = 2131296840;

    public static int grid_cell_course_title = 2131296841;

    public static int grid_cell_flag = 2131296842;

    public static int grid_cell_full_photo = 2131296843;

    public static int grid_cell_full_photo_filter = 2131296844;

    public static int grid_cell_full_photo_layout = 2131296845;

    public static int grid_cell_has_sample_course = 2131296846;

    public static int grid_cell_in_the_class = 2131296847;

    public static int grid_cell_in_the_class_bg = 2131296848;

    public static int grid_cell_media_layout = 2131296849;

    public static int grid_cell_photo = 2131296850;

    public static int grid_cell_record_show_layout = 2131296851;

    public static int grid_cell_title = 2131296852;

    public static int grid_item_red_dot_big = 2131296853;

    public static int grid_item_red_dotonly = 2131296854;

    public static int grid_list_default_btn = 2131296855;

    public static int grid_list_default_container = 2131296856;

    public static int grid_list_default_content = 2131296857;

    public static int grid_list_default_header = 2131296858;

    public static int grid_list_default_img = 2131296859;

    public static int grid_list_default_list_head_placeholder = 2131296860;

    public static int grid_list_default_top_head_placeholder = 2131296861;

    public static int gridview = 2131296862;

    public static int gridview_fbr = 2131296863;

    public static int gridview_search_btn = 2131296864;

    public static int gridview_stub = 2131296865;

    public static int guideline1 = 2131296870;

    public static int guideline2 = 2131296871;

    public static int guideline_notify_message_bottom = 2131296872;

    public static int guideline_notify_message_bottom_flower = 2131296873;

    public static int guideline_notify_message_top = 2131296874;

    public static int guideline_notify_message_top_flower = 2131296875;

    public static int h_line = 2131296876;

    public static int haima_header_base_btn = 2131296877;

    public static int haima_subtitle = 2131296878;

    public static int haima_title = 2131296879;

    public static int hand_enable_compact_iv = 2131296880;

    public static int hand_enable_iv = 2131296881;

    public static int hand_status = 2131296882;

    public static int head = 2131296884;

    public static int head_board_paint_status = 2131296885;

    public static int head_online_line = 2131296886;

    public static int head_online_list = 2131296887;

    public static int header_ablist = 2131296888;

    public static int header_bar_base_btn_container = 2131296889;

    public static int header_bar_base_content_container = 2131296890;

    public static int header_bar_base_header_container = 2131296891;

    public static int header_base_btn = 2131296892;

    public static int header_base_container = 2131296893;

    public static int header_base_right_container = 2131296894;

    public static int header_base_tab_stub = 2131296895;

    public static int header_base_title_bar = 2131296896;

    public static int header_base_title_container = 2131296897;

    public static int header_base_title_stub = 2131296898;

    public static int header_base_title_tv = 2131296899;

    public static int header_btn = 2131296900;

    public static int header_btn_parent = 2131296901;

    public static int header_fbr = 2131296902;

    public static int header_fbr_layout = 2131296903;

    public static int header_indicator_container = 2131296904;

    public static int header_indicator_tv = 2131296905;

    public static int header_indicator_tv_red_dot = 2131296906;

    public static int header_text_container = 2131296907;

    public static int header_title_tv = 2131296909;

    public static int header_tv = 2131296910;

    public static int height = 2131296911;

    public static int helpLine = 2131296912;

    public static int high_lighted_word_index = 2131296915;

    public static int hn_tag = 2131296916;

    public static int horizon = 2131296920;

    public static int horizontal = 2131296921;

    /**
     * Each host_speaker field has a _compact counterpart with its own value. For example,
     * host_speaker_tv_name is 2131296924 and host_speaker_tv_name_compact is 2131296925, so the
     * two views are addressed separately.
     */
    public static int host_speaker = 2131296922;

    public static int host_speaker_compact = 2131296923;

    public static int host_speaker_tv_name = 2131296924;

    public static int host_speaker_tv_name_compact = 2131296925;

    public static int host_speaker_tv_name_compact_des = 2131296926;

    public static int host_speaker_tv_name_des = 2131296927;

    public static int icon = 2131296928;

    public static int icon_refresh = 2131296932;

    public static int icon_text = 2131296933;

    public static int id_tag_autolayout_margin = 2131296934;

    public static int id_tag_autolayout_padding = 2131296935;

    public static int id_tag_autolayout_size = 2131296936;

    public static int id_tag_custom_font = 2131296937;

    public static int image = 2131296941;

    public static int image_in_list = 2131296942;

    public static int image_in_picture = 2131296943;

    public static int imgBook = 2131296949;

    public static int imgInvite = 2131296950;

    public static int imgPitchOn = 2131296951;

    public static int imgRootView = 2131296952;

    public static int imgSave = 2131296953;

    public static int imgType = 2131296954;

    public static int img_bg = 2131296955;

    public static int img_bg_select = 2131296956;

    public static int img_flower = 2131296958;

    public static int img_huab = 2131296959;

    public static int img_no_content = 2131296960;

    public static int include_bg = 2131296961;

    public static int include_living_vod_player_view = 2131296962;

    public static int index = 2131296963;

    public static int index_btn = 2131296964;

    public static int input_btn_close = 2131296966;

    public static int input_btn_sure = 2131296967;

    public static int item_board_paint_status = 2131296971;

    public static int item_chat_status = 2131296972;

    public static int item_container = 2131296973;

    public static int item_function_contaienr = 2131296974;

    public static int item_get_flower_status = 2131296975;

    public static int item_icon = 2131296976;

    public static int item_image = 2131296977;

    public static int item_left_top_icon = 2131296978;

    public static int item_ls_share_icon = 2131296979;

    public static int item_ls_share_text = 2131296980;

    public static int item_mic_status = 2131296981;

    public static int item_parent = 2131296982;

    public static int item_popup_tv = 2131296983;

    public static int item_text = 2131296984;

    public static int item_title = 2131296985;

    public static int item_up_platform_status = 2131296987;

    public static int item_user_line = 2131296988;

    public static int item_user_name_status = 2131296989;

    public static int item_video_window_status = 2131296990;

    public static int item_view = 2131296991;

    public static int item_white_board_function = 2131296992;

    public static int iv = 2131296993;

    public static int ivClose = 2131296994;

    public static int ivDel = 2131296995;

    public static int ivInst = 2131296997;

    public static int ivLineImage = 2131296998;

    public static int ivLink = 2131296999;

    public static int ivPaint = 2131297000;

    public static int ivQrCode = 2131297001;

    public static int ivQrCodeImage = 2131297002;

    public static int iv_arrow = 2131297004;

    public static int iv_back = 2131297005;

    public static int iv_bg = 2131297006;

    public static int iv_book_list_sale = 2131297007;

    public static int iv_btn_icon = 2131297008;

    public static int iv_chat_status = 2131297009;

    public static int iv_check = 2131297010;

    public static int iv_close = 2131297011;

    public static int iv_close_video = 2131297012;

    public static int iv_code = 2131297013;

    /**
     * iv_current_1 to iv_current_5 are consecutive, 2131297014 to 2131297018. iv_no_1 to iv_no_5
     * further down are consecutive too, 2131297046 to 2131297050.
     */
    public static int iv_current_1 = 2131297014;

    public static int iv_current_2 = 2131297015;

    public static int iv_current_3 = 2131297016;

    public static int iv_current_4 = 2131297017;

    public static int iv_current_5 = 2131297018;

    public static int iv_delete = 2131297019;

    public static int iv_exam = 2131297020;

    public static int iv_forestall_head_portrait = 2131297021;

    public static int iv_function_icon = 2131297022;

    public static int iv_function_line_icon = 2131297023;

    public static int iv_function_text_icon = 2131297024;

    public static int iv_hand_status = 2131297025;

    public static int iv_head = 2131297026;

    public static int iv_head_board_paint_status = 2131297027;

    public static int iv_head_portrait = 2131297028;

    public static int iv_head_select_book_fold = 2131297029;

    public static int iv_icon = 2131297030;

    public static int iv_icon_tag = 2131297031;

    public static int iv_image = 2131297032;

    public static int iv_inner_icon_btn = 2131297033;

    public static int iv_item_board_paint_status = 2131297034;

    public static int iv_learning_now = 2131297035;

    public static int iv_left_btn = 2131297036;

    public static int iv_lesson = 2131297037;

    public static int iv_list_arrow = 2131297038;

    public static int iv_live_btn_draw_enable = 2131297039;

    public static int iv_live_btn_give_flower = 2131297040;

    public static int iv_live_btn_mic = 2131297041;

    public static int iv_live_btn_up_plat = 2131297042;

    public static int iv_loading = 2131297043;

    public static int iv_mic_status = 2131297044;

    public static int iv_new_tag = 2131297045;

    public static int iv_no_1 = 2131297046;

    public static int iv_no_2 = 2131297047;

    public static int iv_no_3 = 2131297048;

    public static int iv_no_4 = 2131297049;

    public static int iv_no_5 = 2131297050;

    public static int iv_photo_preview = 2131297051;

    public static int iv_play_btn = 2131297052;

    public static int iv_random_icon = 2131297053;

    public static int iv_related_video_view = 2131297054;

    public static int iv_review_flag = 2131297055;

    public static int iv_score_bg = 2131297056;

    public static int iv_seek_help = 2131297057;

    /**
     * The iv_share fields are five separate ids, 2131297058 to 2131297062. Each suffixed variant
     * is a distinct view, not another name for iv_share.
     */
    public static int iv_share = 2131297058;

    public static int iv_share_pyq = 2131297059;

    public static int iv_share_qywx = 2131297060;

    public static int iv_share_wx = 2131297061;

    public static int iv_share_wxsc = 2131297062;


  }
}
