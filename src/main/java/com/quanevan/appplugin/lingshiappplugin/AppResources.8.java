package com.quanevan.appplugin.lingshiappplugin;

// Resource identifier constants, grouped by resource type.
public final class AppResources {
 /**
  * Identifiers for individual views and tags. Values rise with each line but skip numbers, for
  * example 2131297810 to 2131297818 and 2131297974 to 2131297976. Any value added here must differ
  * from every other value in this class. Otherwise two names would resolve to the same resource.
  * The order of declaration has no effect on behaviour; lookups go by value, not position.
  */
 public static final class id {
  /**
   * These fields are deliberately not final, so none of them is a compile-time constant. They
   * cannot serve as switch case labels or annotation values, so compare them with if/else or
   * equals instead. Callers read the current value when they run rather than having it copied in
   * when they are compiled. As a result, an assignment to any of these fields anywhere in the
   * process changes what every later reader sees.
   */
  public static int tag_glide=2131297806;
  public static int tag_proxy=2131297810;
  public static int tb_player_switch=2131297818;
  public static int teaching_action=2131297819;
 public static int teaching_autor_tv=2131297820;
 public static int teaching_imgv=2131297821;
 public static int teaching_title_tv=2131297822;
 public static int text=2131297827;
 public static int text_tag=2131297838;
 public static int text_toast=2131297840;
 public static int three=2131297850;
 public static int timeLine=2131297852;
public static int time_count_down_tv=2131297853;
public static int tipShow=2131297854;
 public static int title=2131297855;
 public static int titleContent=2131297856;
 public static int title_left_back_btn=2131297858;
 public static int title_left_text=2131297859;
 public static int title_tv=2131297863;
/**
 * The name tools also appears in layout, with a different value (2131493293 there, 2131297867
 * here). Callers must qualify it with the nested class, id.tools or layout.tools. A bare static
 * import of both would be ambiguous.
 */
public static int tools=2131297867;
public static int top=2131297868;
public static int topTitle=2131297870;
public static int top_btns_layout=2131297872;
public static int total_time_tv=2131297873;
public static int tv1=2131297883;
public static int tv1_1=2131297884;
public static int tv2=2131297885;
public static int tv2_1=2131297886;
public static int tv3=2131297887;
public static int tv3_1=2131297888;
public static int tv4=2131297889;
public static int tv4_1=2131297890;
public static int tv5=2131297891;
public static int tv5_1=2131297892;

/**
 * The names from here through tvTitle use camel case; the block below uses underscores. Both forms
 * refer to separate entries, so tvTitle and tv_title are distinct fields with distinct values
 * (2131297916 and 2131297994).
 */
public static int tvCl=2131297893;
public static int tvCourse=2131297894;
public static int tvCourseName=2131297895;
public static int tvInst=2131297896;
public static int tvInvite=2131297897;
public static int tvLink=2131297898;
public static int tvLiveClose=2131297899;
 public static int tvLiveCloseContent=2131297900;
 public static int tvLiveOpenContent=2131297901;
 public static int tvLiveTopContent=2131297902;
public static int tvMeContent=2131297903;
public static int tvMsgRdt=2131297904;
public static int tvMsgRdtBig=2131297905;
public static int tvOtherContent=2131297906;
 public static int tvOtherName=2131297907;
 public static int tvQrCode=2131297908;
public static int tvStuCl=2131297909;
public static int tvSys=2131297910;
public static int tvTeacher=2131297911;
public static int tvTeacherName=2131297912;
public static int tvTime=2131297913;
public static int tvTimeName=2131297914;
public static int tvTipContent=2131297915;
public static int tvTitle=2131297916;

/**
 * The double underscore in these names is part of the name as declared. Reducing it to a single
 * underscore would refer to a different, undeclared field and fail to compile.
 */
public static int tv__description_zqda=2131297917;
public static int tv__tjrs=2131297918;
public static int tv__zql=2131297919;
public static int tv_answered_message=2131297920;
public static int tv_associated_tag=2131297921;
public static int tv_bgm=2131297922;
public static int tv_bgm_name=2131297923;
public static int tv_board_paint_status_off=2131297924;
public static int tv_book_list_sale=2131297925;
public static int tv_btn_text=2131297926;

public static int tv_button=2131297927;
public static int tv_call_volume=2131297928;
 public static int tv_camera=2131297929;
public static int tv_cancel=2131297930;
public static int tv_category=2131297931;
public static int tv_chat_status_off=2131297932;
public static int tv_close_self=2131297933;
public static int tv_close_volume_dialog=2131297934;
public static int tv_confirm=2131297935;
 public static int tv_countdown_time=2131297936;

public static int tv_default_content=2131297937;

public static int tv_device=2131297938;
public static int tv_dice_close=2131297939;
public static int tv_dice_title=2131297940;
public static int tv_enjoy_tag=2131297941;
public static int tv_error=2131297942;
 public static int tv_exam=2131297943;
public static int tv_exchange=2131297944;
 public static int tv_flower=2131297945;
 public static int tv_flower_count=2131297946;
 public static int tv_follow_bubble=2131297947;
public static int tv_follow_bubble_translate=2131297948;
 public static int tv_forestall_status=2131297949;
 public static int tv_forestall_stu_name=2131297950;
 public static int tv_from_tag=2131297951;
 public static int tv_gallery=2131297952;
 public static int tv_get_flower_status_off=2131297953;
 public static int tv_hand_status_off=2131297954;
 public static int tv_in_list=2131297955;
 public static int tv_in_picture=2131297956;
 public static int tv_item_name=2131297957;
 public static int tv_item_user_name=2131297958;
 public static int tv_jl=2131297959;
 public static int tv_learning_now=2131297960;
 public static int tv_lecture_total=2131297961;
 public static int tv_lesson=2131297962;
public static int tv_live_page_finish=2131297963;
 public static int tv_live_page_no_finish=2131297964;
 public static int tv_media_time=2131297965;
 public static int tv_media_volume=2131297966;
public static int tv_mic_status_off=2131297967;
public static int tv_name=2131297968;
public static int tv_no_content=2131297969;
public static int tv_no_online_stu_tip=2131297970;
public static int tv_num=2131297971;
public static int tv_open_camera_permission=2131297972;
public static int tv_open_mic_permission=2131297973;
public static int tv_page_num=2131297974;
public static int tv_quick_problem=2131297976;

public static int tv_random_text=2131297977;
 public static int tv_random_title=2131297978;
 public static int tv_red_dot=2131297979;
 public static int tv_result_status=2131297980;
 public static int tv_reviewed=2131297981;
public static int tv_sale=2131297982;
public static int tv_score_text=2131297983;
public static int tv_skjd_prefix=2131297984;
 public static int tv_start_btn_text=2131297985;
 public static int tv_stu_name=2131297986;
public static int tv_switch_off=2131297987;
public static int tv_switch_on=2131297988;
 public static int tv_teacher_tag=2131297989;
public static int tv_test=2131297990;
public static int tv_text=2131297991;
public static int tv_timer_close=2131297992;
public static int tv_timer_title=2131297993;
/**
 * Differs from title_tv (2131297863) and from tvTitle only by word order or case. Each is its own
 * entry, so swapping one for another compiles but targets a different view.
 */
public static int tv_title=2131297994;
public static int tv_toast_tip=2131297995;
 public static int tv_total=2131297996;
public static int tv_up_platform_status_off=2131297997;
public static int tv_user_name=2131297998;
public static int tv_username_text=2131297999;
 public static int tv_video=2131298000;
 public static int tv_video_window_status_off=2131298001;
 public static int tv_xh=2131298002;
public static int tv_xx=2131298003;
public static int tv_xync=2131298004;
public static int tv_ys=2131298005;
public static int tv_zqda=2131298006;
public static int two=2131298007;
/**
 * Names in this class run roughly alphabetically, but nothing depends on that order. A field
 * inserted out of place behaves the same as one in sequence, as long as its value is unique.
 */
public static int tx_cloud_video_view=2131298008;
 public static int type_container=2131298009;
public static int underLine=2131298026;
public static int up_platform_status=2131298030;
 public static int v_background_mask=2131298042;
 public static int vertical=2131298043;
 public static int video_window_status=2131298044;
public static int view=2131298045;
 public static int view_bottom_line=2131298046;
 public static int view_close=2131298047;
 public static int view_continue=2131298048;
 public static int view_icon_bg=2131298049;
public static int view_last_item_height=2131298050;
 public static int view_line_one=2131298051;
 public static int view_middle=2131298052;
public static int viewfinder_view=2131298062;
 public static int viewstub=2131298063;
public static int wb_lesson_cur_pages_number=2131298066;
public static int wb_lesson_next_page=2131298067;
 public static int wb_lesson_next_page_container=2131298068;
 public static int wb_lesson_number_ll=2131298069;
 public static int wb_lesson_page_container=2131298070;
 public static int wb_lesson_pages_number=2131298071;
 public static int wb_lesson_pre_page=2131298072;
 public static int wb_lesson_pre_page_container=2131298073;
public static int webViewParent=2131298075;
public static int web_player=2131298076;
public static int white_board_func_listview=2131298077;
 public static int white_board_sub_func_container=2131298078;
 public static int whiteboard=2131298079;
public static int whiteboard_container=2131298080;
public static int whiteboard_loading_pbar=2131298081;
public static int whiteboard_seekbar=2131298082;
public static int width=2131298084;
public static int works_container=2131298087;
 public static int wrap_content=2131298089;
 public static int wv_dice=2131298095;
 public static int wv_timer=2131298096;

  /**
   * Private so this holder of static fields is never instantiated. The same applies to the other
   * nested classes.
   */
  private id(){}
 }

 /**
  * Holds a single entry. It is kept in its own nested class so that its value range, starting at
  * 2131361794, stays apart from the id and layout ranges.
  */
 public static final class integer {
  /**
   * Like every field in this file, this holds an identifier, not a duration. Using the number
   * itself as milliseconds would give 2131361794 ms, about 24.7 days. The actual duration has to
   * be looked up through this identifier.
   */
  public static int animation_default_duration=2131361794;

  /**
   * Private so this holder is never instantiated.
   */
  private integer(){}
 }

 /**
  * Layout identifiers, rising from 2131492892 to 2131493311 with gaps in between. Each value must
  * stay unique within this class. None of them overlaps the id values above, so a layout
  * identifier mistakenly passed where a view identifier is expected will not match any view entry
  * here.
  */
 public static final class layout {
  /**
   * The first layout value. Every layout identifier that follows is greater.
   */
  public static int actionbar=2131492892;
  public static int activity_ai_self_study_room=2131492893;
  public static int activity_base_view=2131492894;
  public static int activity_drawing_board=2131492895;
  public static int activity_main=2131492897;
  public static int activity_media_selector=2131492898;
  public static int activity_offline_split_base=2131492899;
  public static int activity_pages_preview=2131492900;
  public static int activity_reward=2131492901;
  public static int activity_scan_code_determine_login=2131492902;
  public static int activity_scanning_qr_code=2131492903;
  public static int activity_select_book=2131492904;
  public static int activity_select_live_content_dialog=2131492905;
  public static int activity_split_base=2131492906;
  public static int activity_split_select_lesson_pages=2131492907;
  public static int activity_split_select_lessons=2131492908;
  public static int activity_split_select_lessons_dialog=2131492909;
  public static int activity_videoplayer_tx=2131492910;
  public static int activity_web_player=2131492911;
  public static int activity_web_view_layout=2131492913;
  public static int activityview_header_base=2131492914;
  public static int activityview_header_base_dialog=2131492915;
  public static int base_simple_no_padding_item_layout=2131492917;
  public static int book_item_layout=2131492918;
  public static int book_item_layout_select_book=2131492919;
  public static int bottom_bar=2131492920;
  public static int brf_pulltorefresh_gridview=2131492921;
  public static int brf_pulltorefresh_listview=2131492922;
  public static int bttom_bar_button=2131492925;
  public static int cell_media_selector=2131492926;
  public static int cell_page_preview=2131492927;
  public static int cell_page_preview_listview=2131492928;
  public static int cell_student_timeable_3=2131492929;
  public static int color_select=2131492931;
  public static int color_slate_bg_select=2131492932;
  public static int colors_horizontal=2131492933;
  public static int colors_vertical=2131492934;
  public static int common_refresh_rv=2131492935;
  public static int common_rv=2131492936;
  public static int container_category_manage=2131492937;
  public static int container_category_manage_item=2131492938;
  public static int container_category_manage_small=2131492939;
  public static int courseware_item_layout=2131492940;
  public static int courseware_item_layout_select_book=2131492941;
  public static int custom_pull_down_button=2131492943;
  public static int default_title_layout=2131492944;
  public static int dialog_answer_card=2131492960;
  public static int dialog_answer_card_recyclerview_item=2131492961;
  public static int dialog_answer_card_recyclerview_item_big=2131492962;
  public static int dialog_answer_details=2131492963;
  public static int dialog_answer_details_item=2131492964;
  public static int dialog_answer_details_item_head=2131492965;
  public static int dialog_book_loading=2131492966;
  public static int dialog_code_exchange_v3=2131492967;
  public static int dialog_common_layout=2131492968;
  public static int dialog_course_history=2131492969;
  public static int dialog_course_show_history=2131492970;
  public static int dialog_create_coursewarecollect=2131492971;
  public static int dialog_input=2131492972;
  public static int dialog_input_portrait=2131492973;
  public static int dialog_layout=2131492974;
  public static int dialog_layout_live_style=2131492975;
  public static int dialog_live_chat=2131492976;
  public static int dialog_live_im_send_msg=2131492977;
  public static int dialog_live_invite=2131492978;
  public static int dialog_live_invite_content_line=2131492979;
  public static int dialog_live_invite_content_qr_code=2131492980;
  public static int dialog_live_invite_content_text=2131492981;
  public static int dialog_live_ready_answer=2131492982;
  public static int dialog_loading=2131492983;
  public static int dialog_ls_share_layout=2131492984;
  public static int dialog_music_course_select_funtion=2131492985;
  public static int dialog_no_title_point=2131492986;
  public static int dialog_no_title_point_live_style=2131492987;
  public static int dialog_progressbar_2=2131492988;
  public static int dialog_radiobutton_layout=2131492989;
  public static int dialog_sale_paid_layout=2131492990;
  public static int dialog_seach=2131492991;
  public static int dialog_select_function=2131492992;
  public static int dialog_share_content_to=2131492993;
  public static int dialog_show_answer_fail_live=2131492994;
  public static int dialog_show_awarad_live=2131492995;
  public static int dialog_volume_setting=2131492996;
  public static int fragment_read=2131493001;
  public static int fragment_read_dialog=2131493002;
  public static int fragment_read_v2=2131493003;
  public static int fragment_right_base=2131493004;
  public static int grid_cell_media=2131493005;
  public static int grid_cell_record_show_big=2131493006;
  public static int grid_cell_select_book=2131493007;
  public static int grid_cell_select_lesson=2131493008;
  public static int grid_cell_shared_media=2131493009;
  public static int haima_header=2131493010;
  public static int head_online_list=2131493011;
  public static int header_ablist=2131493012;
  public static int header_bar_base=2131493013;
  public static int header_base_imageview=2131493014;
  public static int header_base_textview=2131493015;
  public static int header_btn_preview_and_select_sentence=2131493016;
  public static int header_indicator_textview=2131493017;
  public static int header_indicator_textview_dialog=2131493018;
  public static int header_indicator_textview_small_bottom=2131493019;
  public static int header_menu=2131493020;
  public static int header_menu_select_book=2131493021;
  public static int header_textview_style=2131493022;
  public static int header_title_left_back=2131493023;
  public static int header_title_only=2131493024;
  public static int header_title_secondary=2131493025;
  public static int header_title_select_book=2131493026;
  public static int include_left_decorate_text_view=2131493031;
  public static int include_normal_title_layout=2131493032;
  public static int include_select_lesson_header=2131493033;
  public static int introduce_pop_score_layout=2131493034;
  public static int introduce_pop_work_details_layout=2131493035;
  public static int item_board_bg=2131493036;
  public static int item_board_bg_picture=2131493037;
  public static int item_board_bg_title=2131493038;
  public static int item_board_polygon_picture=2131493039;
  public static int item_board_select_color=2131493040;
  public static int item_group=2131493041;
  public static int item_group_select_book=2131493042;
  public static int item_live_problem=2131493043;
  public static int item_ls_share_dialog=2131493044;
  public static int item_main_menu=2131493045;
  public static int item_manage_class=2131493046;
  public static int item_music_course=2131493047;
  public static int item_music_courseware=2131493048;
  public static int item_my_record_big=2131493049;
  public static int item_online_list=2131493050;
  public static int item_pages_item_text=2131493051;
  public static int item_pen_color_bg=2131493052;
  public static int item_pen_color_bg_title=2131493053;
  public static int item_pen_style=2131493054;
  public static int item_pen_style_board=2131493055;
  public static int item_seek_help_user=2131493056;
  public static int item_select_book_category=2131493057;
  public static int item_share_category_2_readarea=2131493058;
  public static int layout_batch_button=2131493059;
  public static int layout_board_add=2131493060;
  public static int layout_board_bg=2131493061;
  public static int layout_board_color=2131493062;
  public static int layout_board_input=2131493063;
  public static int layout_board_pen_style=2131493064;
  public static int layout_board_polygon=2131493065;
  public static int layout_board_seekbar=2131493066;
  public static int layout_board_setting=2131493067;
  public static int layout_board_sticker=2131493068;
  public static int layout_class_list=2131493069;
  public static int layout_disguise_head=2131493070;
  public static int layout_exam_preview_h5=2131493071;
  public static int layout_exam_select_h5=2131493072;
  public static int layout_frame_contaner=2131493073;
  public static int layout_group_main_left_button=2131493074;
  public static int layout_item_popupwindow=2131493075;
  public static int layout_item_popupwindow_dialog=2131493076;
  public static int layout_item_popupwindow_seach=2131493077;
  public static int layout_item_white_board_function=2131493078;
  public static int layout_item_white_board_function_couse=2131493079;
  public static int layout_item_white_board_function_head=2131493080;
  public static int layout_item_white_board_function_newstyle=2131493081;
  public static int layout_live_answer_sheet=2131493082;
  public static int layout_lockview=2131493083;
  public static int layout_longer_btn_img_with_dots=2131493084;
  public static int layout_longer_btn_with_dots=2131493085;
  public static int layout_longer_btn_with_img=2131493086;
  public static int layout_longer_icon_with=2131493087;
  public static int layout_longer_icon_with_dots=2131493088;
  public static int layout_nodata_tv=2131493089;
  public static int layout_opw_navigation=2131493090;
  public static int layout_popup_live_banner_setting=2131493091;
  public static int layout_popup_white_board_func=2131493092;
  public static int layout_popupwindow=2131493093;
  public static int layout_search_class=2131493094;
  public static int layout_single_category_btn=2131493095;
  public static int layout_tab=2131493096;
  public static int layout_tab_gradient=2131493097;
  public static int layout_teaching_item_big=2131493098;
  public static int layout_vertical_button=2131493099;
  public static int layout_vertical_button_port=2131493100;
  public static int layout_wb_lesson_page_controller=2131493101;
  public static int layout_wb_lesson_page_controller_new=2131493102;
  public static int layout_wb_lesson_video_controller=2131493103;
  public static int layout_wb_seekbar=2131493104;
  public static int layout_white_board_seekbar=2131493105;
  public static int lesson_page_cell=2131493106;
  public static int list_cell_media_port=2131493107;
  public static int list_header_clickable_img_item=2131493108;
  public static int list_header_clickable_item=2131493109;
  public static int listitem_live_push_chat=2131493110;
  public static int live_1v1_tool_layout=2131493111;
  public static int live_create_room_layout=2131493112;
  public static int live_dice_layout=2131493113;
  public static int live_layout_item_white_board_function=2131493114;
  public static int live_layout_item_white_board_function_head=2131493115;
  public static int live_layout_item_white_board_function_newstyle=2131493116;
  public static int live_layout_popup_white_board_func=2131493117;
  public static int live_live_chat_bottom=2131493118;
  public static int live_main_setting_layout=2131493119;
  public static int live_mic_switch_popup_window=2131493120;
  public static int live_o2m_item=2131493121;
  public static int live_o2m_layout=2131493122;
  public static int live_o2m_mode_multiplayer_layout=2131493123;
  public static int live_o2m_model_surround_layout=2131493124;
  public static int live_o2m_teacher_container=2131493125;
  public static int live_o2m_tool_whiteboard_layout=2131493126;
  public static int live_o2m_video_layout=2131493127;
  public static int live_o2o_layout=2131493128;
  public static int live_online_list_layout=2131493129;
  public static int live_public_layout=2131493130;
  public static int live_public_tool_layout=2131493131;
  public static int live_seek_help=2131493132;
  public static int live_timer_layout=2131493133;
  public static int live_tool_forestall_answer=2131493134;
  public static int live_tool_forestall_answer_stu=2131493135;
  public static int live_tool_random_question=2131493136;
  public static int live_tool_whiteboard_layout=2131493137;
  public static int live_user_info_layout=2131493138;
  public static int live_view_base_wrapper=2131493139;
  public static int live_white_board_doc_layout=2131493140;
  public static int live_white_board_doc_layout_item=2131493141;
  public static int live_white_board_layout=2131493142;
  public static int living_vod_controller_view=2131493143;
  public static int living_vod_player_view=2131493144;
  public static int lockable_book_item_layout=2131493145;
  public static int ls_radio_button=2131493146;
  public static int main=2131493147;
  public static int mall_layout=2131493148;
  public static int me_works_item_layout=2131493163;
  public static int multi_select_task_type_cell=2131493194;
  public static int my_profile_progress_layout=2131493195;
  public static int paid_authorize_stu_button_layout=2131493211;
  public static int permission_permission=2131493212;
  public static int permission_pop=2131493213;
  public static int pop_follow_bubble=2131493214;
  public static int pop_follow_bubble_score=2131493215;
  public static int popup_camera_album=2131493216;
  public static int popup_photoshow_dialog_more=2131493217;
  public static int popup_window_webview_save_image=2131493218;
  public static int procedure_live_rtc_item_layout=2131493235;
  public static int procedure_title_layout=2131493236;
  public static int product_item_layout=2131493237;
  public static int product_item_layout_select_book=2131493238;
  public static int pull_to_refresh_header_horizontal=2131493239;
  public static int pull_to_refresh_header_vertical=2131493240;
  public static int recycleview_no_data_text=2131493242;
  public static int select_book_category_popup_view=2131493250;
  public static int slate_tools=2131493255;
  public static int spinner_with_arrow=2131493256;
  public static int spinner_with_arrow2=2131493257;
  public static int spinner_with_arrow_other=2131493258;
  public static int splash_klxt=2131493259;
  public static int subview_grid_list_default_view=2131493262;
  public static int subview_right_select_book=2131493263;
  public static int subview_right_select_lessons=2131493264;
  public static int switch_layout=2131493266;
  public static int tab_button_adjustable=2131493267;
  public static int tab_button_adjustable_w_match=2131493268;
  public static int tab_button_dialog=2131493269;
  public static int tab_button_select_lessons=2131493270;
  public static int tab_button_simple=2131493271;
  public static int tab_button_simple_text_small=2131493272;
  public static int tab_text=2131493273;
  public static int tab_top_activity=2131493274;
  public static int title_with_icon_and_text_layout=2131493290;
  public static int toast=2131493291;
  /**
   * This shares its name with id.tools but not its value. Passing one where the other is expected
   * still compiles, because both are plain ints, and only fails when the lookup runs.
   */
  public static int tools=2131493293;
  public static int view_left_button_list=2131493306;
  public static int view_live_invite_share=2131493307;
  public static int view_stub_refresh_rv_search=2131493308;
  public static int web_error_page_layout=2131493309;
  public static int whiteboard_subview=2131493310;
  public static int window_rtc_course_process=2131493311;

  /**
   * Private so this holder is never instantiated.
   */
  private layout(){}
 }
}
