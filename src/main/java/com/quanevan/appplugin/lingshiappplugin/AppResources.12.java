package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holder for int constants only; it is final and exposes nothing but the nested table below. No
 * instance of it is ever needed to read a value, since every field is static.
 */
public final class AppResources {

  /**
   * Every field is public static but not final. So none is a constant expression: a field cannot
   * be used as a switch case label or an annotation value, and each use reads the field at run
   * time instead of being inlined. Any class can also reassign a field. Because the fields are
   * neither final nor volatile, a value assigned on one thread is not guaranteed to be seen by
   * another without outside synchronization.
   */
  public static final class string {
    /**
     * Names in this table run in ascending character order, and values rise strictly in the same
     * order. No two fields share a value, so a value maps back to at most one name. Every value
     * keeps the same upper half, 0x7f11, and differs only in the lower 16 bits. Because 0x7f is
     * below 0x80, the sign bit is clear and every value is a positive int. This first value is
     * 0x7f110000 + 0x5a0 = 2131820544 + 1440 = 2131821984. Since no value is zero or negative, an
     * int of 0 or below never equals any field here.
     */
    public static int message_tst_please_enter_a_positive_integer = 0x7f1105a0;
    public static int message_tst_pls_input_courseware_group_name = 0x7f1105a1;
    public static int message_tst_pls_input_fit_group_name = 0x7f1105a2;
    public static int message_tst_pls_select_courseware = 0x7f1105a3;
    public static int message_tst_pls_select_fit_content = 0x7f1105a4;
    public static int message_tst_presented_successfully = 0x7f1105a5;
    public static int message_tst_pykjzntjws = 0x7f1105a6;
    public static int message_tst_qsrssgjz = 0x7f1105a7;
    public static int message_tst_qxsblqsxcs = 0x7f1105a8;
    public static int message_tst_record_has_upload = 0x7f1105a9;
    public static int message_tst_record_upload_success = 0x7f1105aa;
    public static int message_tst_register = 0x7f1105ab;
    public static int message_tst_reset_password = 0x7f1105ac;
    public static int message_tst_save_failed = 0x7f1105ad;
    public static int message_tst_save_success = 0x7f1105ae;
    public static int message_tst_select_ans = 0x7f1105af;
    public static int message_tst_select_end_book = 0x7f1105b0;
    public static int message_tst_select_picture_fail_try_later = 0x7f1105b1;
    public static int message_tst_select_start_book = 0x7f1105b2;
    public static int message_tst_select_tie_z_please = 0x7f1105b3;
    public static int message_tst_select_user_first = 0x7f1105b4;
    public static int message_tst_select_word_max = 0x7f1105b5;
    public static int message_tst_send_friend_ask_success = 0x7f1105b6;
    public static int message_tst_send_verify_code = 0x7f1105b7;
    public static int message_tst_server_busy_try_it_later = 0x7f1105b8;
    public static int message_tst_set_user = 0x7f1105b9;
    public static int message_tst_set_user_success = 0x7f1105ba;
    public static int message_tst_share = 0x7f1105bb;
    public static int message_tst_share_content = 0x7f1105bc;
    public static int message_tst_share_fail = 0x7f1105bd;
    public static int message_tst_share_fail_platform_detail = 0x7f1105be;
    public static int message_tst_share_no_read_book = 0x7f1105bf;
    public static int message_tst_share_onlydebbing = 0x7f1105c0;
    public static int message_tst_share_success = 0x7f1105c1;
    public static int message_tst_share_to_class = 0x7f1105c2;
    public static int message_tst_sort_fail_again = 0x7f1105c3;
    public static int message_tst_sort_is_complete = 0x7f1105c4;
    public static int message_tst_spkjzntjwy = 0x7f1105c5;
    public static int message_tst_starting_text_must_be_before_the_end_text = 0x7f1105c6;
    public static int message_tst_storage_lack_release_install_again = 0x7f1105c7;
    public static int message_tst_success = 0x7f1105c8;
    public static int message_tst_successful_shift_class = 0x7f1105c9;
    public static int message_tst_successfully_deleted = 0x7f1105ca;
    public static int message_tst_successfully_saved_to_album = 0x7f1105cb;
    public static int message_tst_switch_subject = 0x7f1105cc;
    public static int message_tst_synchronization_course = 0x7f1105cd;
    public static int message_tst_temporarily_does_not_support_opening_recordings = 0x7f1105ce;
    public static int message_tst_text_description_can_not_be_empty = 0x7f1105cf;
    public static int message_tst_this_device_not_support_video_play = 0x7f1105d0;
    public static int message_tst_this_type_does_not_support_read = 0x7f1105d1;
    public static int message_tst_this_type_does_not_support_recording = 0x7f1105d2;
    public static int message_tst_tim_msg_send_error = 0x7f1105d3;
    public static int message_tst_unsupport_func = 0x7f1105d4;
    public static int message_tst_update_data = 0x7f1105d5;
    public static int message_tst_upload_explained_success = 0x7f1105d6;
    public static int message_tst_upload_fail = 0x7f1105d7;
    public static int message_tst_upload_pic_already_cancel = 0x7f1105d8;
    public static int message_tst_upload_picture = 0x7f1105d9;
    public static int message_tst_upload_success = 0x7f1105da;
    public static int message_tst_username_input_limit = 0x7f1105db;
    public static int message_tst_username_password_input_can_not_null = 0x7f1105dc;
    public static int message_tst_video_too_large_to_share_enq = 0x7f1105dd;
    public static int message_tst_w_xiao = 0x7f1105de;
    public static int message_tst_whqdc = 0x7f1105df;
    public static int message_tst_your_phone_not_support_this_fuction = 0x7f1105e0;
    public static int message_tst_ypkjzntjwm = 0x7f1105e1;
    public static int message_two_pasword_diff = 0x7f1105e2;
    public static int message_unable_to_open_temporarily = 0x7f1105e3;
    public static int message_waiting_for_results = 0x7f1105e4;
    public static int message_wb_reconnecting = 0x7f1105e5;
    public static int message_zpnrlzrwbzcscr = 0x7f1105e6;
    public static int message_zwgxzydkw = 0x7f1105e7;
    public static int messgae_teacher_wordShare_toast = 0x7f1105e8;
    public static int messgae_tst_already_save_image = 0x7f1105e9;
    public static int messgae_tst_explained_uploaded = 0x7f1105ea;
    /**
     * The sequence jumps here from 0x7f1105ea to 0x7f1105f1. The six values 0x7f1105eb through
     * 0x7f1105f0 belong to no field in this table. Adjacent names therefore do not imply adjacent
     * values, and code must not compute one field's value from another's by adding an offset.
     */
    public static int msg_sure_share_select_of_musiccourse_to_class = 0x7f1105f1;
    public static int msg_sure_share_select_of_musiccourse_to_multiple_class = 0x7f1105f2;
    public static int msg_sure_share_select_of_musicscore_to_class = 0x7f1105f3;
    public static int msg_sure_share_select_of_musicscore_to_multiple_class = 0x7f1105f4;
    /**
     * Here the gap widens: 0x7f1105f4 is followed by 0x7f110618, so 0x23, or 35, values in between
     * are unused by this table.
     */
    public static int my_friend = 0x7f110618;
    public static int n2_selected_content_is_not_supported_1 = 0x7f110619;
    public static int nodata_message_book_list = 0x7f11061a;
    public static int nodata_message_content_content_manage_admin_stx = 0x7f11061b;
    public static int nodata_message_content_content_manage_stu_stx = 0x7f11061c;
    public static int nodata_message_content_content_manage_tea_stx = 0x7f11061d;
    public static int nodata_message_content_favorite_stx = 0x7f11061e;
    public static int nodata_message_content_mine_no_creation_work_span_yet_admin = 0x7f11061f;
    public static int nodata_message_content_mine_no_creation_work_span_yet_stu = 0x7f110620;
    public static int nodata_message_content_mine_no_creation_work_span_yet_student = 0x7f110621;
    public static int nodata_message_content_mine_no_creation_work_span_yet_tea = 0x7f110622;
    public static int nodata_message_content_mine_no_creation_work_yet_admin = 0x7f110623;
    public static int nodata_message_content_mine_no_creation_work_yet_stu = 0x7f110624;
    public static int nodata_message_content_mine_no_creation_work_yet_student = 0x7f110625;
    public static int nodata_message_content_mine_no_creation_work_yet_tea = 0x7f110626;
    public static int nodata_message_content_no_dubbing_work_yet = 0x7f110627;
    public static int nodata_message_content_no_dubbing_work_yet_admin = 0x7f110628;
    public static int nodata_message_content_no_dubbing_work_yet_tea = 0x7f110629;
    public static int nodata_message_content_no_explanation_work_yet_admin = 0x7f11062a;
    public static int nodata_message_content_no_explanation_work_yet_tea = 0x7f11062b;
    public static int nodata_message_content_no_favorite_content_yet_admin = 0x7f11062c;
    public static int nodata_message_content_no_favorite_content_yet_stu = 0x7f11062d;
    public static int nodata_message_content_no_favorite_content_yet_tea = 0x7f11062e;
    public static int nodata_message_content_no_group_yet = 0x7f11062f;
    public static int nodata_message_content_no_music_course_tips = 0x7f110630;
    public static int nodata_message_content_no_music_score_tips = 0x7f110631;
    public static int nodata_message_content_no_own_made_textbook_yet = 0x7f110632;
    public static int nodata_message_content_no_read_history_yet_admin = 0x7f110633;
    public static int nodata_message_content_no_read_history_yet_stu = 0x7f110634;
    public static int nodata_message_content_no_read_history_yet_tea = 0x7f110635;
    public static int nodata_message_content_no_record_work_yet = 0x7f110636;
    public static int nodata_message_header_have_not_joined_class_contact_admin = 0x7f110637;
    public static int nodata_message_header_no_content_for_this_category = 0x7f110638;
    public static int nodata_message_header_no_content_teacher_share = 0x7f110639;
    public static int nodata_message_header_no_course = 0x7f11063a;
    public static int nodata_message_header_no_course_book_in_recent_use_yet = 0x7f11063b;
    public static int nodata_message_header_no_course_today = 0x7f11063c;
    public static int nodata_message_header_no_creation_work_yet = 0x7f11063d;
    public static int nodata_message_header_no_data = 0x7f11063e;
    public static int nodata_message_header_no_data_yet = 0x7f11063f;
    public static int nodata_message_header_no_dubbing_work_yet = 0x7f110640;
    public static int nodata_message_header_no_exercises_yet = 0x7f110641;
    public static int nodata_message_header_no_explanation_work_yet = 0x7f110642;
    public static int nodata_message_header_no_favorite_content_yet = 0x7f110643;
    public static int nodata_message_header_no_group_yet = 0x7f110644;
    public static int nodata_message_header_no_member_yet = 0x7f110645;
    public static int nodata_message_header_no_music_score = 0x7f110646;
    public static int nodata_message_header_no_own_made_textbook_yet = 0x7f110647;
    public static int nodata_message_header_no_paper_for_this_category = 0x7f110648;
    public static int nodata_message_header_no_paper_in_class_yet = 0x7f110649;
    public static int nodata_message_header_no_paper_yet = 0x7f11064a;
    public static int nodata_message_header_no_practice = 0x7f11064b;
    public static int nodata_message_header_no_read_history_yet = 0x7f11064c;
    public static int nodata_message_header_no_record_work_yet = 0x7f11064d;
    public static int nodata_message_header_no_teaching_book_in_class_yet = 0x7f11064e;
    public static int nodata_message_header_no_teaching_story_in_class_yet = 0x7f11064f;
    public static int nodata_message_header_no_word_yet = 0x7f110650;
    public static int nodata_message_header_no_work_yet = 0x7f110651;
    public static int nodata_message_header_tea_no_creation_work_yet = 0x7f110652;
    public static int nodata_message_header_you_have_not_joined_class_yet = 0x7f110653;
    /**
     * The values step from 0x7f110653 to 0x7f110656, leaving 0x654 and 0x655 unassigned. The next
     * field, 0x7f110657, is followed by 0x7f110659, so 0x658 is also skipped.
     */
    public static int on_page_done_message = 0x7f110656;
    public static int on_page_finish_message = 0x7f110657;
    public static int page_lesson_title = 0x7f110659;
    public static int page_lesson_unsupported_message = 0x7f11065a;
    public static int page_lesson_unsupported_message2 = 0x7f11065b;
    /**
     * The values jump from 0x7f11065b to 0x7f110665 here, so nine values in between are unused.
     * The nine fields that follow are contiguous, ending at 0x7f11066d.
     */
    public static int permission_name_calendar = 0x7f110665;
    public static int permission_name_camera = 0x7f110666;
    public static int permission_name_contacts = 0x7f110667;
    public static int permission_name_location = 0x7f110668;
    public static int permission_name_microphone = 0x7f110669;
    public static int permission_name_phone = 0x7f11066a;
    public static int permission_name_sensors = 0x7f11066b;
    public static int permission_name_sms = 0x7f11066c;
    public static int permission_name_storage = 0x7f11066d;
    /**
     * The values jump from 0x7f11066d to 0x7f110693. The fields with this prefix that follow are
     * also not contiguous. For example, 0x7f110694 is followed by 0x7f110696, and 0x7f1106aa
     * follows that. Each value has to be read from its own field.
     */
    public static int ssdk_alipay = 0x7f110693;
    public static int ssdk_alipay_client_inavailable = 0x7f110694;
    public static int ssdk_bluetooth = 0x7f110696;
    public static int ssdk_douban = 0x7f1106aa;
    public static int ssdk_dropbox = 0x7f1106ac;
    public static int ssdk_email = 0x7f1106ad;
    public static int ssdk_evernote = 0x7f1106ae;
    public static int ssdk_facebook = 0x7f1106af;
    public static int ssdk_facebookmessenger = 0x7f1106b0;
    public static int ssdk_facebookmessenger_client_inavailable = 0x7f1106b1;
    public static int ssdk_flickr = 0x7f1106b2;
    public static int ssdk_foursquare = 0x7f1106b3;
    public static int ssdk_google_plus_client_inavailable = 0x7f1106b6;
    public static int ssdk_googleplus = 0x7f1106b7;
    public static int ssdk_instagram = 0x7f1106ba;
    public static int ssdk_instagram_client_inavailable = 0x7f1106bb;
    public static int ssdk_instapager_email_or_password_incorrect = 0x7f1106bc;
    public static int ssdk_instapaper = 0x7f1106be;
    public static int ssdk_instapaper_email = 0x7f1106bf;
    public static int ssdk_instapaper_login = 0x7f1106c0;
    public static int ssdk_instapaper_logining = 0x7f1106c1;
    public static int ssdk_instapaper_pwd = 0x7f1106c2;
    public static int ssdk_kaixin = 0x7f1106c3;
    public static int ssdk_kakaostory = 0x7f1106c4;
    public static int ssdk_kakaostory_client_inavailable = 0x7f1106c5;
    public static int ssdk_kakaotalk = 0x7f1106c6;
    public static int ssdk_kakaotalk_client_inavailable = 0x7f1106c7;
    public static int ssdk_laiwang = 0x7f1106c9;
    public static int ssdk_laiwang_client_inavailable = 0x7f1106ca;
    public static int ssdk_laiwangmoments = 0x7f1106cb;
    public static int ssdk_line = 0x7f1106cd;
    public static int ssdk_line_client_inavailable = 0x7f1106ce;
    public static int ssdk_linkedin = 0x7f1106cf;
    public static int ssdk_mingdao = 0x7f1106d2;
    public static int ssdk_mingdao_share_content = 0x7f1106d3;
    public static int ssdk_neteasemicroblog = 0x7f1106d4;
    public static int ssdk_oks_cancel = 0x7f1106d6;
    public static int ssdk_oks_confirm = 0x7f1106d7;
    public static int ssdk_oks_contacts = 0x7f1106d8;
    public static int ssdk_oks_multi_share = 0x7f1106d9;
    public static int ssdk_oks_pull_to_refresh = 0x7f1106da;
    public static int ssdk_oks_refreshing = 0x7f1106db;
    public static int ssdk_oks_release_to_refresh = 0x7f1106dc;
    public static int ssdk_oks_share = 0x7f1106dd;
    public static int ssdk_oks_share_canceled = 0x7f1106de;
    public static int ssdk_oks_share_completed = 0x7f1106df;
    public static int ssdk_oks_share_failed = 0x7f1106e0;
    public static int ssdk_oks_sharing = 0x7f1106e1;
    public static int ssdk_pinterest = 0x7f1106e2;
    public static int ssdk_pinterest_client_inavailable = 0x7f1106e3;
    public static int ssdk_plurk = 0x7f1106e4;
    public static int ssdk_pocket = 0x7f1106e5;
    public static int ssdk_qq = 0x7f1106e6;
    public static int ssdk_qq_client_inavailable = 0x7f1106e7;
    public static int ssdk_qzone = 0x7f1106e8;
    public static int ssdk_renren = 0x7f1106ea;
    public static int ssdk_share_to_facebook = 0x7f1106eb;
    public static int ssdk_share_to_googleplus = 0x7f1106ec;
    public static int ssdk_share_to_mingdao = 0x7f1106ed;
    public static int ssdk_share_to_qq = 0x7f1106ee;
    public static int ssdk_share_to_qzone = 0x7f1106ef;
    public static int ssdk_share_to_qzone_default = 0x7f1106f0;
    public static int ssdk_shortmessage = 0x7f1106f2;
    public static int ssdk_sinaweibo = 0x7f1106f8;
    /**
     * This is the largest hole in the table. The value goes from 0x7f1106f8 on the line above to
     * 0x7f110727, so 0x2f, or 47, values between them are used by no field here.
     */
    public static int ssdk_sohumicroblog = 0x7f110727;
    public static int ssdk_sohusuishenkan = 0x7f110728;
    public static int ssdk_tencentweibo = 0x7f11072e;
    public static int ssdk_tumblr = 0x7f110731;
    public static int ssdk_twitter = 0x7f110732;
    public static int ssdk_use_login_button = 0x7f110733;
    public static int ssdk_vkontakte = 0x7f110734;
    public static int ssdk_website = 0x7f110736;
    public static int ssdk_wechat = 0x7f110737;
    public static int ssdk_wechat_client_inavailable = 0x7f110738;
    public static int ssdk_wechatfavorite = 0x7f110739;
    public static int ssdk_wechatmoments = 0x7f11073a;
    public static int ssdk_weibo_oauth_regiseter = 0x7f11073b;
    public static int ssdk_weibo_upload_content = 0x7f11073c;
    public static int ssdk_whatsapp = 0x7f11073e;
    public static int ssdk_whatsapp_client_inavailable = 0x7f11073f;
    public static int ssdk_yixin = 0x7f110743;
    public static int ssdk_yixin_client_inavailable = 0x7f110744;
    public static int ssdk_yixinmoments = 0x7f110745;
    public static int ssdk_youdao = 0x7f110746;
    /**
     * The values 0x7f110747 through 0x7f110749 are skipped before this field, and 0x7f11074c is
     * skipped after the next one.
     */
    public static int switch_grades = 0x7f11074a;
    public static int synchronous_learning = 0x7f11074b;
    /**
     * From here to the end, the values are contiguous again. They run from 0x7f11074d to
     * 0x7f1107f4, which is 0x7f4 - 0x74d + 1 = 168 values for 168 names.
     */
    public static int szjy_content_lhcz = 0x7f11074d;
    public static int szjy_create = 0x7f11074e;
    public static int szjy_dub = 0x7f11074f;
    public static int szjy_explain = 0x7f110750;
    public static int szjy_record = 0x7f110751;
    public static int tag_wan = 0x7f110752;
    public static int title_ai_read_together = 0x7f110753;
    public static int title_aidlian = 0x7f110754;
    public static int title_all_subject = 0x7f110755;
    public static int title_amuse_learn = 0x7f110756;
    public static int title_answer_detail = 0x7f110757;
    public static int title_attainment_book = 0x7f110758;
    public static int title_b_ji_ban = 0x7f110759;
    public static int title_bbls = 0x7f11075a;
    public static int title_bcmedbfscd = 0x7f11075b;
    public static int title_beijing_time = 0x7f11075c;
    public static int title_big_cat = 0x7f11075d;
    public static int title_bjbz = 0x7f11075e;
    public static int title_bzxx = 0x7f11075f;
    public static int title_cckjbz = 0x7f110760;
    public static int title_champion_book = 0x7f110761;
    public static int title_chinese = 0x7f110762;
    public static int title_cjgly = 0x7f110763;
    public static int title_comment_content = 0x7f110764;
    public static int title_common_use_func_member_period = 0x7f110765;
    public static int title_content_category = 0x7f110766;
    public static int title_course_count = 0x7f110767;
    public static int title_course_manage = 0x7f110768;
    public static int title_create_courseware_collection = 0x7f110769;
    public static int title_create_fit_collection = 0x7f11076a;
    public static int title_creation_courseware = 0x7f11076b;
    public static int title_cyyy = 0x7f11076c;
    public static int title_cztjdnl = 0x7f11076d;
    public static int title_days = 0x7f11076e;
    public static int title_dlsb = 0x7f11076f;
    public static int title_dqnd = 0x7f110770;
    public static int title_dual_teacher = 0x7f110771;
    public static int title_encounter_problem = 0x7f110772;
    public static int title_english = 0x7f110773;
    public static int title_exampaper = 0x7f110774;
    public static int title_f_bu_enq_s = 0x7f110775;
    public static int title_f_lei = 0x7f110776;
    public static int title_f_xiang = 0x7f110777;
    public static int title_f_xiang_enq_s = 0x7f110778;
    public static int title_ffsj = 0x7f110779;
    public static int title_fgjj = 0x7f11077a;
    public static int title_financial_creatuser = 0x7f11077b;
    public static int title_follow_manage = 0x7f11077c;
    public static int title_follow_today = 0x7f11077d;
    public static int title_ghbj = 0x7f11077e;
    public static int title_givinglive_usetip = 0x7f11077f;
    public static int title_grade_stage = 0x7f110780;
    public static int title_hktj = 0x7f110781;
    public static int title_homeschool_account = 0x7f110782;
    public static int title_hulala_content = 0x7f110783;
    public static int title_j_jie = 0x7f110784;
    public static int title_jczzxtlynr = 0x7f110785;
    public static int title_jfjl = 0x7f110786;
    public static int title_jrkb = 0x7f110787;
    public static int title_jzkb = 0x7f110788;
    public static int title_k_ben = 0x7f110789;
    public static int title_k_jian = 0x7f11078a;
    public static int title_kjbz = 0x7f11078b;
    public static int title_l_cs = 0x7f11078c;
    public static int title_l_tian = 0x7f11078d;
    public static int title_l_yx = 0x7f11078e;
    public static int title_lesson_consume_modify_rollcall = 0x7f11078f;
    public static int title_lesson_consume_type_duration = 0x7f110790;
    public static int title_lesson_consume_type_period = 0x7f110791;
    public static int title_living_kjk = 0x7f110792;
    public static int title_living_wdkj = 0x7f110793;
    public static int title_living_xxkj = 0x7f110794;
    public static int title_living_zbkj = 0x7f110795;
    public static int title_lssc = 0x7f110796;
    public static int title_main_common_sckj = 0x7f110797;
    public static int title_mathematical = 0x7f110798;
    public static int title_memory_word = 0x7f110799;
    public static int title_mentalarithmetic = 0x7f11079a;
    public static int title_modify_fit_collection = 0x7f11079b;
    public static int title_more_subject = 0x7f11079c;
    public static int title_move_to = 0x7f11079d;
    public static int title_music_score_dialog = 0x7f11079e;
    public static int title_my_collection = 0x7f11079f;
    public static int title_n_rong = 0x7f1107a0;
    public static int title_ndzhjjgq = 0x7f1107a1;
    public static int title_nqrtcm_enq_s = 0x7f1107a2;
    public static int title_nwkqmkf = 0x7f1107a3;
    public static int title_online_one_to_many = 0x7f1107a4;
    public static int title_online_one_to_one = 0x7f1107a5;
    public static int title_overall_recording = 0x7f1107a6;
    public static int title_please_select_homework_type = 0x7f1107a7;
    public static int title_please_selectlesson = 0x7f1107a8;
    public static int title_please_selectlesson_page = 0x7f1107a9;
    public static int title_pls_select_your_role = 0x7f1107aa;
    public static int title_ppt = 0x7f1107ab;
    public static int title_ppt_set = 0x7f1107ac;
    public static int title_pst_time = 0x7f1107ad;
    public static int title_qbnr = 0x7f1107ae;
    public static int title_qbnrjglykj = 0x7f1107af;
    public static int title_qbyy = 0x7f1107b0;
    public static int title_qxdj = 0x7f1107b1;
    public static int title_qzcy = 0x7f1107b2;
    public static int title_random_question = 0x7f1107b3;
    public static int title_raz = 0x7f1107b4;
    public static int title_rush_to_answer = 0x7f1107b5;
    public static int title_s_pin = 0x7f1107b6;
    public static int title_s_zhi = 0x7f1107b7;
    public static int title_school_common_course = 0x7f1107b8;
    public static int title_school_common_music = 0x7f1107b9;
    public static int title_school_courseware_store = 0x7f1107ba;
    public static int title_school_moment = 0x7f1107bb;
    public static int title_sckb_shou = 0x7f1107bc;
    public static int title_scnr_shou = 0x7f1107bd;
    public static int title_search_more = 0x7f1107be;
    public static int title_select_answer = 0x7f1107bf;
    public static int title_select_app_share = 0x7f1107c0;
    public static int title_select_champion_book = 0x7f1107c1;
    public static int title_select_exampaper = 0x7f1107c2;
    public static int title_self_learning = 0x7f1107c3;
    public static int title_sell_center = 0x7f1107c4;
    public static int title_series_zhkt = 0x7f1107c5;
    public static int title_share_evaluate = 0x7f1107c6;
    public static int title_share_exampaper = 0x7f1107c7;
    public static int title_show_lecturebooks_skjc = 0x7f1107c8;
    public static int title_sppy = 0x7f1107c9;
    public static int title_standard_account = 0x7f1107ca;
    public static int title_sub_dqkcyxqz = 0x7f1107cb;
    public static int title_sybj = 0x7f1107cc;
    public static int title_szyhw = 0x7f1107cd;
    public static int title_t_chu_enq_s = 0x7f1107ce;
    public static int title_t_shi = 0x7f1107cf;
    public static int title_t_zan = 0x7f1107d0;
    public static int title_tcdl = 0x7f1107d1;
    public static int title_teacher_share = 0x7f1107d2;
    public static int title_tjcy = 0x7f1107d3;
    public static int title_tjxy = 0x7f1107d4;
    public static int title_tzjc = 0x7f1107d5;
    public static int title_wait_audits = 0x7f1107d6;
    public static int title_wdbj = 0x7f1107d7;
    public static int title_wdzp = 0x7f1107d8;
    public static int title_work_category = 0x7f1107d9;
    public static int title_wxts = 0x7f1107da;
    public static int title_wzms = 0x7f1107db;
    public static int title_x_xi = 0x7f1107dc;
    public static int title_x_yuan = 0x7f1107dd;
    public static int title_xfyj = 0x7f1107de;
    public static int title_xgkspcfcs = 0x7f1107df;
    public static int title_xgmedcfcs = 0x7f1107e0;
    public static int title_xgydcfcs = 0x7f1107e1;
    public static int title_xkgly = 0x7f1107e2;
    public static int title_xqgly = 0x7f1107e3;
    public static int title_xygl = 0x7f1107e4;
    public static int title_xzbj = 0x7f1107e5;
    public static int title_xzhy = 0x7f1107e6;
    public static int title_xzkj = 0x7f1107e7;
    public static int title_xzkw = 0x7f1107e8;
    public static int title_xzls = 0x7f1107e9;
    public static int title_xzlx = 0x7f1107ea;
    public static int title_xzmslx = 0x7f1107eb;
    public static int title_xznr = 0x7f1107ec;
    public static int title_xztbjc = 0x7f1107ed;
    public static int title_xztp = 0x7f1107ee;
    public static int title_xzxl = 0x7f1107ef;
    public static int title_y_pin = 0x7f1107f0;
    public static int title_yggl = 0x7f1107f1;
    public static int title_yhtjbjsb = 0x7f1107f2;
    public static int title_yxxy = 0x7f1107f3;
    /**
     * This is the highest value in the table: 0x7f110000 + 0x7f4 = 2131820544 + 2036 = 2131822580.
     * The whole table spans 2131822580 - 2131821984 + 1 = 597 possible values. Its 407 fields use
     * only some of them, so a value inside that range is not guaranteed to match any field.
     */
    public static int title_z_tai = 0x7f1107f4;
  }
}
