package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holds view ids as plain int fields. Each value is only meaningful if it equals the id the app's
 * resource table assigns to that name; nothing in this class checks that.
 */
public final class AppResources {

	/**
	 * The entries are in ASCII name order, with capitals before underscores and underscores before
	 * lowercase, so liveDivider comes before live_1v1 and ll_Select before ll_actionBar. The
	 * values rise in the same order.
	 */
	public static final class id{
		/**
		 * None of these fields is final, so none is a compile-time constant. Callers read the
		 * current value at run time, and any code can overwrite it for every reader of the class.
		 * The fields also cannot serve as case labels in a switch statement; compare them with
		 * if/else instead.
		 */
		public static int iv_share_zpxc 		                    =		2131297063;
		public static int iv_start_random 		                    =		2131297064;
		public static int iv_start_small_btn 		                =		2131297065;
		public static int iv_target_user_icon 		                =		2131297066;
		public static int iv_up_platform_status 		            =		2131297067;
		public static int iv_user_photo 		                    =		2131297068;
		public static int iv_video 		                            =		2131297069;
		public static int iv_video_window_status 		            =		2131297070;
		/**
		 * There is a jump from 2131297070 to 2131297073, and later ones such as 2131297324 to
		 * 2131297345. The numbers are not contiguous, so an id cannot be derived by adding an
		 * offset to its neighbour's value.
		 */
		public static int label 		                            =		2131297073;
		/**
		 * Named like a timestamp, but it holds an id value like every other entry here.
		 */
		public static int last_click_time 		                    =		2131297075;
		public static int layout_board_add 		                    =		2131297078;
		public static int layout_board_bg 		                    =		2131297079;
		public static int layout_board_color 		                =		2131297080;
		public static int layout_board_content 		                =		2131297081;
		public static int layout_board_input 		                =		2131297082;
		public static int layout_board_pen_style 		            =		2131297083;
		public static int layout_board_polygon 		                =		2131297084;
		public static int layout_board_seekbar 		                =		2131297085;
		public static int layout_board_setting 		                =		2131297086;
		public static int layout_board_sticker 		                =		2131297087;
		public static int layout_content 		                    =		2131297088;
		public static int layout_frame 		                        =		2131297089;
		public static int layout_left 		                        =		2131297090;
		public static int layout_live_leave 		                =		2131297091;
		public static int layout_live_quit 		                    =		2131297092;
		public static int layout_num_bg 		                    =		2131297093;
		public static int layout_opw_navigation 		            =		2131297094;
		public static int layout_panel 		                        =		2131297095;
		public static int layout_parent 		                    =		2131297096;
		public static int layout_parent_detail 		                =		2131297097;
		public static int layout_parent_examin 		                =		2131297098;
		public static int layout_play 		                        =		2131297099;
		public static int layout_right 		                        =		2131297100;
		public static int layout_title 		                        =		2131297103;
		/**
		 * left, leftBottom, leftContain and leftTop are four separate ids. Each needs its own
		 * lookup.
		 */
		public static int left 		                                =		2131297104;
		public static int leftBottom 		                        =		2131297105;
		public static int leftContain 		                        =		2131297106;
		public static int leftTop 		                            =		2131297108;
		public static int lesson_flow_context 		                =		2131297109;
		public static int lesson_flow_header 		                =		2131297110;
		public static int level_test_iv 		                    =		2131297111;
		public static int line 		                                =		2131297113;
		public static int lineContain 		                        =		2131297116;
		/**
		 * Despite the class-like name, this is an int id, not a layout manager instance.
		 */
		public static int linearLayoutManager 		                =		2131297118;
		public static int linear_popFollowBubble_parent 		    =		2131297119;
		public static int linear_popFollowBubble_textArea 		    =		2131297120;
		public static int linkShare 		                        =		2131297121;
		public static int list_container 		                    =		2131297123;
		public static int list_header_clickable_item_img 		    =		2131297124;
		public static int list_header_clickable_item_tv 		    =		2131297125;
		public static int list_header_fbr 		                    =		2131297126;
		public static int listview_fbr 		                        =		2131297128;
		public static int listview_stub 		                    =		2131297129;
		public static int lite_chat_lv 		                        =		2131297130;
		public static int lite_live_notify_bg_img 		            =		2131297131;
		public static int lite_live_notify_message_txt 		        =		2131297132;
		public static int lite_live_notify_view_bg 		            =		2131297133;
		public static int lite_live_notify_view_container 		    =		2131297134;
		public static int lite_rtc_begin_btn 		                =		2131297135;
		public static int lite_rtc_begin_img 		                =		2131297136;
		public static int lite_rtc_create_room_container 		    =		2131297137;
		public static int lite_rtc_switch2video 		            =		2131297138;
		public static int lite_rtc_white_board_attacher 		    =		2131297139;
		public static int liveDivider 		                        =		2131297140;
		public static int liveOnlineBoardRl 		                =		2131297141;
		public static int live_1v1_tool_layout 		                =		2131297142;
		public static int live_answer_card_result_detail 		    =		2131297143;
		public static int live_answer_sheet_rcv 		            =		2131297144;
		public static int live_answer_sheet_submit 		            =		2131297145;
		public static int live_begin_live_in_wb_btn 		        =		2131297146;
		public static int live_big_platform_container 		        =		2131297147;
		public static int live_big_wrapper_room 		            =		2131297148;
		public static int live_chat_image 		                    =		2131297149;
		public static int live_chat_lv 		                        =		2131297150;
		public static int live_close_btn 		                    =		2131297151;
		public static int live_custom_whiteboard_doc_view 		    =		2131297152;
		public static int live_dialog_flower 		                =		2131297153;
		public static int live_dialog_flower_count 		            =		2131297154;
		public static int live_dialog_name 		                    =		2131297155;
		public static int live_dice_container 		                =		2131297156;
		public static int live_flow_top_image 		                =		2131297157;
		public static int live_forestall_answer_container 		    =		2131297158;
		public static int live_front_camera_func_container 		    =		2131297159;
		public static int live_fullScreen_container 		        =		2131297160;
		public static int live_fullScreen_room 		                =		2131297161;
		public static int live_im_inputmsg_et 		                =		2131297162;
		public static int live_im_send_container 		            =		2131297163;
		public static int live_im_sendmsg_layout 		            =		2131297164;
		public static int live_im_sendmsg_tv 		                =		2131297165;
		public static int live_leave_button 		                =		2131297166;
		public static int live_linear_close 		                =		2131297167;
		public static int live_main_contain 		                =		2131297168;
		public static int live_mic_container 		                =		2131297169;
		public static int live_mic_tv 		                        =		2131297170;
		public static int live_mirror_container 		            =		2131297171;
		public static int live_new_send_ban_ll 		                =		2131297172;
		public static int live_new_send_ll 		                    =		2131297173;
		public static int live_o2m_item 		                    =		2131297174;
		public static int live_o2m_item_container 		            =		2131297175;
		public static int live_o2m_item_placeholder 		        =		2131297176;
		public static int live_o2m_time_txt 		                =		2131297177;
		public static int live_o2o_stu_container 		            =		2131297178;
		public static int live_o2o_tea_container 		            =		2131297179;
		public static int live_online_board_doc_image 		        =		2131297180;
		public static int live_online_board_white_image 		    =		2131297181;
		public static int live_online_chat_contain 		            =		2131297182;
		public static int live_online_chat_point 		            =		2131297183;
		public static int live_online_count_tv 		                =		2131297184;
		public static int live_online_hand 		                    =		2131297185;
		public static int live_online_image 		                =		2131297186;
		public static int live_online_list_layout 		            =		2131297187;
		public static int live_online_point 		                =		2131297188;
		public static int live_open_camera_permission 		        =		2131297189;
		public static int live_open_course_history_image 		    =		2131297190;
		public static int live_open_lesson 		                    =		2131297191;
		public static int live_open_microphone_permission 		    =		2131297192;
		public static int live_open_white_board 		            =		2131297193;
		public static int live_platform_container 		            =		2131297194;
		public static int live_play_audio_video_setting_container 		=		2131297195;
		public static int live_pop_tv_title 		                =		2131297196;
		public static int live_push_white_board_back_btn 		    =		2131297197;
		public static int live_push_white_board_erasure_btn 		=		2131297198;
		public static int live_push_white_board_hand_scale 		    =		2131297199;
		public static int live_push_white_board_mouse_btn 		    =		2131297200;
		public static int live_push_white_board_pen_btn 		    =		2131297201;
		public static int live_push_white_board_refresh_btn 		=		2131297202;
		public static int live_push_white_board_rubber 		        =		2131297203;
		public static int live_push_white_board_size_btn 		    =		2131297204;
		public static int live_ques_button 		                    =		2131297205;
		public static int live_quit_button 		                    =		2131297206;
		public static int live_random_container 		            =		2131297207;
		public static int live_refractive_camera_switch_button 		    =		2131297208;
		public static int live_refresh_button 		                    =		2131297209;
		public static int live_rtc_big_contain 		                    =		2131297210;
		public static int live_rtc_change_state_bg_img 		            =		2131297211;
		public static int live_rtc_close_board_img 		                =		2131297212;
		public static int live_rtc_flow_top_count 		                =		2131297213;
		public static int live_rtc_flow_top_layout 		                =		2131297214;
		public static int live_rtc_item_bg_img 		                    =		2131297215;
		public static int live_rtc_item_container 		                =		2131297216;
		public static int live_rtc_item_name 		                    =		2131297217;
		public static int live_rtc_link_teacher 		                =		2131297218;
		public static int live_rtc_mic_img 		                        =		2131297219;
		public static int live_rtc_online_list_container 		        =		2131297220;
		public static int live_rtc_refresh_board_img 		            =		2131297221;
		public static int live_rtc_right_contain 		                =		2131297222;
		public static int live_rtc_send_flow_layout 		            =		2131297223;
		public static int live_rtc_send_flow_tv 		                =		2131297224;
		public static int live_rtc_setting 		                        =		2131297225;
		public static int live_rtc_setting_container 		            =		2131297226;
		public static int live_rtc_stu 		                            =		2131297227;
		public static int live_rtc_stu_place_holder 		            =		2131297228;
		public static int live_rtc_teacher 		                        =		2131297229;
		public static int live_rtc_teacher_container 		            =		2131297230;
		public static int live_rtc_teacher_place_holder 		        =		2131297231;
		public static int live_rtc_teacher_room 		                =		2131297232;
		public static int live_rtc_time_img 		                    =		2131297233;
		public static int live_rtc_time_layout 		                    =		2131297234;
		public static int live_rtc_time_top_img 		                =		2131297235;
		public static int live_rtc_time_top_layout 		                =		2131297236;
		public static int live_rtc_time_top_txt 		                =		2131297237;
		public static int live_rtc_time_txt 		                    =		2131297238;
		public static int live_rtc_video_progress 		                =		2131297239;
		public static int live_rtc_wrapper_bottom_container 		    =		2131297240;
		public static int live_screen_share 		                    =		2131297241;
		public static int live_screen_share_delay 		                =		2131297242;
		public static int live_seek_help_container 		                =		2131297243;
		public static int live_send_msg_layout 		                    =		2131297244;
		public static int live_setting_back 		                    =		2131297245;
		public static int live_setting_image 		                    =		2131297246;
		public static int live_stu_answer_drag_layout 		            =		2131297247;
		public static int live_stu_answer_sheet 		                =		2131297248;
		public static int live_stu_answer_sheet_dl 		                =		2131297249;
		public static int live_stu_wrapper 		                        =		2131297250;
		public static int live_stu_wrapper_container 		            =		2131297251;
		public static int live_switch_btn_mic 		                    =		2131297252;
		public static int live_switch_btn_mirror 		                =		2131297253;
		public static int live_switch_sourc_function 		            =		2131297254;
		public static int live_switch_source_container 		            =		2131297255;
		public static int live_timer_container 		                    =		2131297256;
		public static int live_tool_layout 		                        =		2131297257;
		public static int live_tool_view 		                        =		2131297258;
		public static int live_trtcview_container 		                =		2131297259;
		public static int live_trtcview_txview 		                    =		2131297260;
		public static int live_user_head 		                        =		2131297261;
		public static int live_userinfo_container 		                =		2131297262;
		public static int live_userinfo_root_view 		                =		2131297263;
		public static int live_users_content 		                    =		2131297264;
		public static int live_users_linear_holder 		                =		2131297265;
		public static int live_users_video_anchor 		                =		2131297266;
		public static int live_users_view 		                        =		2131297267;
		public static int live_users_view_holder 		                =		2131297268;
		public static int live_video_constraint 		                =		2131297269;
		public static int live_video_container 		                    =		2131297270;
		public static int live_video_switch_button 		                =		2131297271;
		public static int live_view_bottom_layout 		                =		2131297272;
		public static int live_view_show_layout 		                =		2131297273;
		public static int live_view_wrapper 		                    =		2131297274;
		public static int live_view_wrapper_container 		            =		2131297275;
		public static int live_whiteboard_area 		                    =		2131297276;
		public static int llBoard 		                                =		2131297277;
		public static int ll_Select_toolbar 		                    =		2131297278;
		public static int ll_actionBar 		                            =		2131297279;
		public static int ll_bgm 		                                =		2131297280;
		public static int ll_course 		                            =		2131297281;
		public static int ll_exchange 		                            =		2131297282;
		public static int ll_random_btn_container 		                =		2131297283;
		public static int ll_search 		                            =		2131297284;
		public static int ll_select_default 		                    =		2131297285;
		public static int ll_select_lesson_switch_layout 		        =		2131297286;
		public static int ll_start_big_btn 		                        =		2131297287;
		public static int loading_bar 		                            =		2131297292;
		public static int loading_progres 		                        =		2131297293;
		public static int loading_text 		                            =		2131297295;
		public static int lock_view 		                            =		2131297297;
		public static int lock_view_container 		                    =		2131297298;
		public static int longer_btn 		                            =		2131297299;
		public static int lottieView 		                            =		2131297300;
		public static int lottie_cancel_key 		                    =		2131297301;
		public static int ls_push_white_board_func_container 		    =		2131297303;
		public static int lv_share_categories_to_read_area 		        =		2131297305;
		public static int mPaidAuthorizeStuButton 		                =		2131297306;
		public static int main_menu_item_desc 		                    =		2131297308;
		public static int main_menu_item_imgv 		                    =		2131297309;
		public static int main_menu_item_rdt 		                    =		2131297310;
		public static int main_menu_item_rdt_only 		                =		2131297311;
		public static int mall 		                                    =		2131297312;
		public static int mall_top_bar 		                            =		2131297313;
		public static int mall_webview 		                            =		2131297314;
		public static int mall_webview_layout 		                    =		2131297315;
		public static int margin 		                                =		2131297317;
		public static int margin_view 		                            =		2131297322;
		/**
		 * This is an id value (2131297324), not the layout size constant MATCH_PARENT (-1), and
		 * the two must not be swapped.
		 */
		public static int match_parent 		                            =		2131297324;
		public static int maxHeightLayout 		                        =		2131297345;
		public static int mdialog_layout 		                        =		2131297347;
		public static int mdialog_message_tv 		                    =		2131297348;
		public static int mdialog_message_tv_2 		                    =		2131297349;
		public static int mdialog_message_tv_top 		                =		2131297350;
		public static int mdialog_title_tv 		                        =		2131297351;
		public static int meCl 		                                    =		2131297352;
		public static int mePhoto 		                                =		2131297353;
		public static int media_selector_bottom 		                =		2131297356;
		public static int media_selector_container 		                =		2131297357;
		public static int media_selector_img_nums 		                =		2131297358;
		public static int media_selector_imgv 		                    =		2131297359;
		public static int media_selector_selected 		                =		2131297360;
		public static int media_selector_selectview 		            =		2131297361;
		public static int media_selector_sure_btn 		                =		2131297362;
		public static int media_selectoro_back_btn 		                =		2131297363;
		public static int mic_enable_compact_iv 		                =		2131297369;
		public static int mic_enable_iv 		                        =		2131297370;
		public static int mic_status 		                            =		2131297371;
		public static int more_icon 		                            =		2131297386;
		public static int multi_cb_a 		                            =		2131297411;
		public static int name_et 		                                =		2131297413;
		/**
		 * narmol and normal (2131297414 and 2131297425) are different ids that are not
		 * interchangeable.
		 */
		public static int narmol 		                                =		2131297414;
		public static int new_level 		                            =		2131297421;
		public static int noFinishCb 		                            =		2131297422;
		public static int normal 		                                =		2131297425;
		public static int notitle_left_button 		                    =		2131297429;
		public static int notitle_right_button 		                    =		2131297430;
		public static int novelty 		                                =		2131297431;
		public static int number 		                                =		2131297433;
		/**
		 * A view id, not the number 1.
		 */
		public static int one 		                                    =		2131297436;
		public static int online_bottom_line_view 		                =		2131297437;
		public static int online_bottom_line_view_compact 		        =		2131297438;
		public static int online_close_iv 		                        =		2131297439;
		public static int online_line_view 		                        =		2131297440;
		public static int online_list_title 		                    =		2131297441;
		public static int online_list_title_compact 		            =		2131297442;
		public static int online_top_des_tv 		                    =		2131297443;
		public static int opw_navigation_btn 		                    =		2131297444;
		public static int otherCl 		                                =		2131297445;
		public static int otherPhoto 		                            =		2131297446;
		public static int other_header_stub 		                    =		2131297447;
		public static int pageController 		                        =		2131297457;
		public static int pages_preview_view_page 		                =		2131297458;
		public static int pages_preview_view_page_list 		            =		2131297459;
		public static int parent 		                                =		2131297461;
		public static int pen_color_selected_show 		                =		2131297469;
		public static int pen_container0 		                        =		2131297470;
		public static int pen_img 		                                =		2131297471;
		public static int pen_img_container 		                    =		2131297472;
		public static int pen_middle 		                            =		2131297473;
		public static int pen_style_btn_close 		                    =		2131297474;
		public static int pen_style_btn_sure 		                    =		2131297475;
		public static int pen_style_recycler 		                    =		2131297476;
		public static int pen_thick 		                            =		2131297477;
		public static int pen_thin 		                                =		2131297478;
		public static int pen_tv 		                                =		2131297479;
		public static int placeholder 		                            =		2131297483;
		public static int placeholder_hor_middle 		                =		2131297484;
		public static int plain_text 		                            =		2131297485;
		public static int play_btn 		                                =		2131297486;
		public static int polygon_btn_close 		                    =		2131297487;
		public static int polygon_btn_sure 		                        =		2131297488;
		public static int popup_container 		                        =		2131297489;
		public static int popupwindow_listview 		                    =		2131297490;
		/**
		 * pressed and selected are view ids, not drawable state flags.
		 */
		public static int pressed 		                                =		2131297496;
		public static int preview_view 		                            =		2131297497;
		public static int priview_webview 		                        =		2131297498;
		public static int problem_list_container 		                =		2131297499;
		public static int progress_bar1 		                        =		2131297501;
		public static int progress_bar2 		                        =		2131297502;
		public static int progress_bar3 		                        =		2131297503;
		public static int progress_bar4 		                        =		2131297504;
		public static int progress_bar_living_vod_player 		        =		2131297505;
		public static int pull_to_refresh_grid_view 		            =		2131297513;
		public static int pull_to_refresh_image 		                =		2131297514;
		public static int pull_to_refresh_progress 		                =		2131297515;
		public static int pull_to_refresh_sub_text 		                =		2131297516;
		public static int pull_to_refresh_text 		                    =		2131297517;
		public static int pulltorefresh_container 		                =		2131297518;
		public static int qrCodeContain 		                        =		2131297519;
		public static int qrCodeShare 		                            =		2131297520;
		public static int quit 		                                    =		2131297521;
		public static int radio_btn_selected 		                    =		2131297524;
		public static int radio_btn_tv 		                            =		2131297525;
		public static int record_flower_tv 		                        =		2131297527;
		public static int record_video 		                            =		2131297528;
		public static int rect 		                                    =		2131297529;
		public static int rectDrawView 		                            =		2131297530;
		/**
		 * recycleView, recycler_view and rv are three distinct ids (2131297532, 2131297536,
		 * 2131297591). Using one where another is expected finds a different view or none.
		 */
		public static int recycleView 		                            =		2131297532;
		public static int recycle_online_list 		                    =		2131297533;
		public static int recycler_left 		                        =		2131297534;
		public static int recycler_right 		                        =		2131297535;
		public static int recycler_view 		                        =		2131297536;
		public static int recyclerview_stub 		                    =		2131297537;
		public static int redcode_button 		                        =		2131297538;
		public static int redcode_edit 		                            =		2131297539;
		public static int refresh_rv 		                            =		2131297540;
		public static int related_video_lock_container 		            =		2131297541;
		public static int reset_board_btn 		                        =		2131297543;
		public static int restart_preview 		                        =		2131297545;
		public static int return_scan_result 		                    =		2131297546;
		public static int reward_info_tv 		                        =		2131297549;
		public static int reward_view_confirm 		                    =		2131297550;
		public static int reward_view_dialog 		                    =		2131297551;
		public static int reward_view_main 		                        =		2131297552;
		/**
		 * right, rightBottom and rightTop mirror the left entries but with their own values. The
		 * gap from 2131297554 to 2131297556 is also non-contiguous.
		 */
		public static int right 		                            	=		2131297553;
		public static int rightBottom 		                        	=		2131297554;
		public static int rightTop 		                            	=		2131297556;
		public static int right_list_container 		                    =		2131297558;
		public static int right_list_parent 		                    =		2131297559;
		public static int right_parent 		                            =		2131297560;
		public static int right_subview_container 		                =		2131297562;
		public static int ripple 		                                =		2131297564;
		public static int rl 		                                    =		2131297565;
		public static int rl_answered_container 		                =		2131297566;
		public static int rl_book_list_sale_container 		            =		2131297567;
		public static int rl_btn_mic_container 		                    =		2131297568;
		public static int rl_content 		                            =		2131297569;
		public static int rl_countdown_time_container 		            =		2131297570;
		public static int rl_draw_enable_container 		                =		2131297571;
		public static int rl_forestall_head_parent 		                =		2131297572;
		public static int rl_give_flower_container 		                =		2131297573;
		public static int rl_quick_btn_container 		                =		2131297574;
		public static int rl_random_head_parent 		                =		2131297575;
		public static int rl_result_container 		                    =		2131297576;
		public static int rl_start_random_container 		            =		2131297577;
		public static int rl_start_small_btn 		                    =		2131297578;
		public static int rl_up_plat_container 		                    =		2131297579;
		/**
		 * root and root_layout are separate ids one apart (2131297580 and 2131297581).
		 */
		public static int root 		                                    =		2131297580;
		public static int root_layout 		                            =		2131297581;
		public static int round 		                                =		2131297584;
		public static int roundRect 		                            =		2131297585;
		public static int rv 		                                    =		2131297591;
		public static int rv_pages_text_list 		                    =		2131297592;
		public static int rv_problem_list 		                        =		2131297593;
		public static int rv_select_book_category 		                =		2131297594;
		public static int save_image 		                            =		2131297595;
		public static int scroll_view 		                            =		2131297623;
		/**
		 * scroll_view and scrollview are separate entries with different values (2131297623 and
		 * 2131297625).
		 */
		public static int scrollview 		                            =		2131297625;
		public static int seek_bar 		                                =		2131297636;
		public static int seek_bar_media_volume 		                =		2131297637;
		public static int seek_bar_player 		                        =		2131297638;
		public static int select_btn 		                            =		2131297641;
		public static int select_dubbing_btn 		                    =		2131297643;
		public static int select_dubbing_container 		                =		2131297644;
		public static int select_dubbing_iv 		                    =		2131297645;
		public static int select_exam_btn 		                        =		2131297646;
		public static int select_exam_container 		                =		2131297647;
		public static int select_exam_iv 		                        =		2131297648;
		public static int select_explain_container 		                =		2131297649;
		public static int select_judge_btn 		                        =		2131297650;
		public static int select_list_tab 		                        =		2131297651;
		public static int select_look_container 		                =		2131297652;
		public static int select_media_title 		                    =		2131297653;
		public static int select_multi_btn 		                        =		2131297654;
		public static int select_picture_tab 		                    =		2131297655;
		public static int select_practice_container 		            =		2131297656;
		public static int select_practice_iv 		                    =		2131297657;
		public static int select_radio_btn 		                        =		2131297658;
		public static int select_read_btn 		                        =		2131297659;
		public static int select_read_container 		                =		2131297660;
		public static int select_read_iv 		                        =		2131297661;
		public static int select_record_btn 		                    =		2131297662;
		public static int select_record_container 		                =		2131297663;
		public static int select_record_iv 		                        =		2131297664;
		public static int select_tab_layout 		                    =		2131297665;
		public static int select_update_container 		                =		2131297666;
		public static int select_video_btn 		                        =		2131297667;
		public static int select_video_container 		                =		2131297668;
		public static int select_video_iv 		                        =		2131297669;
		/**
		 * selected and selected_view differ by one (2131297670 and 2131297671) but name different
		 * views.
		 */
		public static int selected 		                                =		2131297670;
		public static int selected_view 		                        =		2131297671;
		public static int selector_gridview 		                    =		2131297673;
		public static int shadowLayout 		                            =		2131297674;
		public static int shadow_iv 		                            =		2131297675;
		public static int shareIvInst 		                            =		2131297676;
		public static int shareIvQrCodeImage 		                    =		2131297677;
		public static int shareQrCodeImageBg 		                    =		2131297678;
		public static int shareTvCourseName 		                    =		2131297679;
		public static int shareTvDay 		                            =		2131297680;
		public static int shareTvInst 		                            =		2131297681;
		public static int shareTvInvite 		                        =		2131297682;
		public static int shareTvTeacherName 		                    =		2131297683;
		public static int shareTvTimeName 		                        =		2131297684;
		public static int shareView 		                            =		2131297685;
		public static int share_btn 		                            =		2131297686;
		public static int share_exam_complete_status 		            =		2131297687;
		public static int share_media_content_flag 		                =		2131297688;
		public static int share_media_evaluate_flag 		            =		2131297689;
		public static int share_to_read_area_category_name 		        =		2131297690;
		public static int share_to_read_status 		                    =		2131297691;
		public static int share_to_status 		                        =		2131297692;
		public static int shared_media_action 		                    =		2131297693;
		public static int shared_media_cover 		                    =		2131297694;
		public static int shared_media_title 		                    =		2131297695;
		public static int sheet_menu_item_read_dot 		                =		2131297698;
		public static int singleImg 		                            =		2131297704;
		public static int single_dialog_close 		                    =		2131297705;
		public static int slate_color_selector 		                    =		2131297708;
		public static int snapShot_auto 		                        =		2131297714;
		public static int sort_index_view 		                        =		2131297716;
		public static int source_iv 		                            =		2131297717;
		public static int space_popFollowBubble_2 		                =		2131297721;
		public static int spinner_arrow 		                        =		2131297725;
		public static int spinner_text 		                            =		2131297726;
		public static int splash_iv 		                            =		2131297727;
		public static int splash_iv_bg 		                            =		2131297728;
		public static int split_base_client_layout 		                =		2131297731;
		public static int split_base_layout_background 		            =		2131297732;
		public static int split_base_left_container 		            =		2131297733;
		public static int split_base_left_icon_layout 		            =		2131297734;
		public static int split_base_left_layout 		                =		2131297735;
		public static int split_view_header_stub 		                =		2131297736;
		public static int srl_classics_title 		                    =		2131297746;
		public static int srl_more 		                                =		2131297748;
		public static int start 		                                =		2131297759;
		public static int start_time_tv 		                        =		2131297763;
		public static int status 		                                =		2131297769;
		public static int sticker_btn_close 		                    =		2131297771;
		public static int sticker_btn_sure 		                        =		2131297772;
		public static int stroke 		                                =		2131297775;
		public static int stu_record_flower_count 		                =		2131297776;
		public static int stu_timetable_rc 		                        =		2131297777;
		public static int study 		                                =		2131297778;
		public static int sub_title 		                            =		2131297779;
		public static int sub_user 		                                =		2131297780;
		public static int sub_user_container 		                    =		2131297781;
		public static int submit 		                                =		2131297783;
		public static int sv_follow_bubble 		                        =		2131297786;
		public static int switch_icon 		                            =		2131297789;
		public static int switch_new_tag 		                        =		2131297790;
		public static int switch_title 		                            =		2131297791;
		public static int tab_btn 		                                =		2131297793;
		public static int tab_btn_reddot_big 		                    =		2131297794;
		public static int tab_btn_reddot_only 		                    =		2131297795;
		public static int tab_cursor 		                            =		2131297796;
		public static int tab_header_top 		                        =		2131297797;
		public static int tab_menu 		                                =		2131297798;
		public static int tab_slide_selected 		                    =		2131297799;
		/**
		 * This is the last entry. Any new field should keep the name order, and give a value that
		 * keeps the ascending sequence.
		 */
		public static int tab_view 		                                =		2131297800;
	}
}
