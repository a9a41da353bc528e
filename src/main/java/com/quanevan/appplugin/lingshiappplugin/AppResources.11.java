package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holder for int constants that are grouped under nested classes and never instantiated for state.
 * Every member shown is static, so code reads them as AppResources.string.name and never needs an
 * instance. The class is final, so it cannot be subclassed to add or override groups.
 */
public final class AppResources {

    /**
     * The nested class name is lowercase "string". Java is case-sensitive, so it does not clash
     * with java.lang.String. Callers must write AppResources.string with the lowercase s; with a
     * capital S it would resolve to a different type. Inside this class the values run upward in
     * step with the alphabetical order of the field names. For example, description_yyxjs is
     * 2131821542 and description_yzndq is 2131821543. No two fields here share a value, so a value
     * read back can be matched to exactly one name.
     */
    public static final class string {
        /**
         * These fields are static but not final. A static final int initialised with a literal
         * would be a compile-time constant, and javac would copy the number into every class that
         * reads it. A plain static int is instead read from this field at run time, so a caller
         * picks up whatever value the field holds when the read happens. Any code that has already
         * copied the int into its own variable keeps the old number if the field is reassigned
         * later. Because the fields are not constant expressions, they also cannot appear as case
         * labels in a switch; callers have to compare them with if/else chains instead.
         */
        public static int description_yyxjs = 2131821542;
        public static int description_yzndq = 2131821543;
        public static int description_z_bo = 2131821544;
        public static int description_z_er = 2131821545;
        public static int description_z_liu = 2131821546;
        public static int description_z_ri = 2131821547;
        public static int description_z_san = 2131821548;
        public static int description_z_si = 2131821549;
        public static int description_z_song = 2131821550;
        public static int description_z_tai = 2131821551;
        public static int description_z_tian = 2131821552;
        public static int description_z_wu = 2131821553;
        public static int description_z_ye = 2131821554;
        public static int description_z_yi = 2131821555;
        public static int description_zcsrnr_hint = 2131821556;
        public static int description_zdy = 2131821557;
        public static int description_zhi_enq_s = 2131821558;
        public static int description_zhi_w = 2131821559;
        public static int description_zkjs = 2131821560;
        public static int description_zpx = 2131821561;
        public static int description_ztk = 2131821562;
        public static int description_zwkglkc = 2131821563;
        public static int description_zycj = 2131821564;
        public static int description_zzjz = 2131821565;
        public static int description_zzxzz = 2131821566;
        public static int descrition_evalute_quality = 2131821567;
        public static int descrition_evalute_score_level_1 = 2131821568;
        public static int descrition_evalute_score_level_2 = 2131821569;
        public static int descrition_evalute_score_level_3 = 2131821570;
        public static int descrition_evalute_score_level_4 = 2131821571;
        /**
         * The run is not gap-free. descritpion_read_area_manager is 2131821572, and the next
         * field, dialog_exchangecode_title, is 2131821574, so 2131821573 belongs to no field in
         * this class. Code must not derive one field's value from another by adding an offset.
         * Always read the named field.
         */
        public static int descritpion_read_area_manager = 2131821572;
        public static int dialog_exchangecode_title = 2131821574;
        /**
         * Another gap: 2131821575 is skipped between dialog_exchangecode_title (2131821574) and
         * dialog_title_course_type (2131821576).
         */
        public static int dialog_title_course_type = 2131821576;
        /**
         * The enum_etasktype_ fields run without gaps from 2131821577 to 2131821592, in
         * alphabetical order of the suffix. Sixteen entries cover 2131821577 + 15 = 2131821592.
         * The order follows the names, not any ordering of the task types themselves. Code that
         * maps an index to one of these by adding it to enum_etasktype_book would depend on that
         * alphabetical order. It would break if a field were renamed or inserted.
         */
        public static int enum_etasktype_book = 2131821577;
        public static int enum_etasktype_chatproduction = 2131821578;
        public static int enum_etasktype_custom = 2131821579;
        public static int enum_etasktype_dubbing = 2131821580;
        public static int enum_etasktype_exam = 2131821581;
        public static int enum_etasktype_examinationpaper = 2131821582;
        public static int enum_etasktype_lecture = 2131821583;
        public static int enum_etasktype_lessonword = 2131821584;
        public static int enum_etasktype_listen = 2131821585;
        public static int enum_etasktype_practice = 2131821586;
        public static int enum_etasktype_read = 2131821587;
        public static int enum_etasktype_record = 2131821588;
        public static int enum_etasktype_spell = 2131821589;
        public static int enum_etasktype_video = 2131821590;
        public static int enum_etasktype_watchvideo = 2131821591;
        public static int enum_etasktype_word = 2131821592;
        /**
         * The enum_type_electuretype_ fields take the five values 2131821593 to 2131821597, again
         * ordered by name. Like the block above, their order says nothing about any ranking of the
         * types.
         */
        public static int enum_type_electuretype_interact = 2131821593;
        public static int enum_type_electuretype_offline = 2131821594;
        public static int enum_type_electuretype_one_to_many = 2131821595;
        public static int enum_type_electuretype_one_to_one = 2131821596;
        public static int enum_type_electuretype_online = 2131821597;
        /**
         * The largest jump in this class comes here. enum_type_electuretype_online is 2131821597
         * and facility_value is 2131821613, so fifteen values, 2131821598 to 2131821612, belong to
         * no field in this class.
         */
        public static int facility_value = 2131821613;
        public static int flag_formal_user = 2131821617;
        /**
         * Values resume one step at a time here: flag_formal_user is 2131821617,
         * great_peoplepicture is 2131821618 and growth_footprint is 2131821619. The gap before
         * flag_formal_user (2131821614 to 2131821616) means facility_value and flag_formal_user
         * are not neighbours by number.
         */
        public static int great_peoplepicture = 2131821618;
        public static int growth_footprint = 2131821619;
        /**
         * live_students is 2131821631, eleven above growth_footprint (2131821619). The values in
         * between belong to no field in this class.
         */
        public static int live_students = 2131821631;
        /**
         * A further gap: 2131821632 to 2131821634 lie between live_students and
         * ls_course_btn_fanzhuan_str (2131821635).
         */
        public static int ls_course_btn_fanzhuan_str = 2131821635;
        public static int ls_course_btn_last_page_str = 2131821636;
        public static int ls_course_btn_next_page_str = 2131821637;
        public static int ls_profile_progress_tips = 2131821638;
        /**
         * menu_text_move is 2131821667, while the field before it, ls_profile_progress_tips, is
         * 2131821638. The twenty-eight values 2131821639 to 2131821666 belong to no field in this
         * class. From menu_text_move to the end the values rise by exactly one per field, up to
         * message_tst_please_choose_textbook_first at 2131821983.
         */
        public static int menu_text_move = 2131821667;
        public static int menu_text_p_xu = 2131821668;
        /**
         * The _ch and _en pair are separate fields with adjacent values, 2131821669 and
         * 2131821670. Choosing between them is the caller's job, since nothing in this class links
         * the two.
         */
        public static int message_ai_chat_error_ch = 2131821669;
        public static int message_ai_chat_error_en = 2131821670;
        public static int message_alert_maxcount_commonuse = 2131821671;
        public static int message_alert_mincount = 2131821672;
        public static int message_alt_assign_successfully = 2131821673;
        public static int message_alt_delete_book_success = 2131821674;
        public static int message_alt_delete_some_book_failed = 2131821675;
        public static int message_alt_description_order_repeat = 2131821676;
        public static int message_alt_description_order_wrong = 2131821677;
        public static int message_alt_select_photo_count_limit_enq = 2131821678;
        public static int message_alt_share_userInfo_selected_content_to_collection_enq = 2131821679;
        public static int message_alt_title_order_zfyy = 2131821680;
        public static int message_alt_whether_to_change_selected_tearcher_to_class_enq = 2131821681;
        public static int message_alt_whether_to_change_selected_user_to_class_enq_android = 2131821682;
        public static int message_answer_card_end_sure = 2131821683;
        public static int message_answer_card_recover_sure = 2131821684;
        public static int message_answered = 2131821685;
        public static int message_answered_successfully = 2131821686;
        public static int message_answering = 2131821687;
        public static int message_assistant_end_answer = 2131821688;
        public static int message_audits_agree = 2131821689;
        public static int message_audits_refuse = 2131821690;
        public static int message_autolean_notdiscipline = 2131821691;
        public static int message_bbhtpbnrj = 2131821692;
        public static int message_bbhypbntjd = 2131821693;
        public static int message_camera_permission = 2131821694;
        public static int message_close_all_stu_mike_already = 2131821695;
        public static int message_close_wb_doc_first = 2131821696;
        public static int message_course_czcg = 2131821697;
        public static int message_course_zwccxl_tips = 2131821698;
        public static int message_current_support_main_teacher_operation = 2131821699;
        public static int message_delete_sample_user_failed = 2131821700;
        public static int message_device_not_support_recording_video = 2131821701;
        public static int message_dia_add_member_enqs_yin_enq_s = 2131821702;
        public static int message_dia_add_student_enq_s = 2131821703;
        public static int message_dia_contact_teacher = 2131821704;
        public static int message_dia_contact_teacher_to_join_again = 2131821705;
        public static int message_dia_delete = 2131821706;
        public static int message_dia_delete_select_book = 2131821707;
        public static int message_dia_login_overtime_again = 2131821708;
        public static int message_dia_logining = 2131821709;
        public static int message_dia_no_organization = 2131821710;
        public static int message_dia_phonenum_s_nickname_enq_2s = 2131821711;
        public static int message_dia_put_book_in_collect_enq_s = 2131821712;
        /**
         * The three message_dia_show_current_num_ fields differ only in the middle of their names.
         * Their values, 2131821713 to 2131821715, follow the alphabetical order book_new,
         * new_class, new. Keep that in mind before picking one by position.
         */
        public static int message_dia_show_current_num_input_book_new_num_enq_d = 2131821713;
        public static int message_dia_show_current_num_input_new_class_num_enq_d = 2131821714;
        public static int message_dia_show_current_num_input_new_num_enq_d = 2131821715;
        public static int message_dia_the_class_assign_failed = 2131821716;
        public static int message_dia_user_expired_tip = 2131821717;
        public static int message_dig_add_teacher_enq_s = 2131821718;
        public static int message_dig_book_content = 2131821719;
        public static int message_dig_check_storage_lack_release_space_restart = 2131821720;
        public static int message_dig_confirm_exit_current_login = 2131821721;
        public static int message_dig_dbj = 2131821722;
        public static int message_dig_delete_enq_s = 2131821723;
        public static int message_dig_dialogue_comfirm = 2131821724;
        public static int message_dig_exit_later_next_login_can_not_access_school_confirm = 2131821725;
        public static int message_dig_fxd_enq_s = 2131821726;
        public static int message_dig_has_courseshow_confirm_cover = 2131821727;
        public static int message_dig_invalid_record_file_confirm_microphone_storage_space = 2131821728;
        public static int message_dig_network_not_in_wifi = 2131821729;
        public static int message_dig_no_start_microphone_try_get_record_permission = 2131821730;
        public static int message_dig_not_prompt_auto_learn_level_test = 2131821731;
        public static int message_dig_public_content_manage_explain = 2131821732;
        public static int message_dig_release_space_record_again = 2131821733;
        public static int message_dig_share = 2131821734;
        public static int message_dig_share_agc_to_read_area_limit = 2131821735;
        public static int message_dig_sure_exit_from_platform = 2131821736;
        public static int message_dig_sure_exit_live_room = 2131821737;
        public static int message_dig_sure_exit_live_room_no_speaking = 2131821738;
        public static int message_dig_sure_exit_one_or_many_live_room_stu = 2131821739;
        public static int message_dig_sure_invite_to_platform = 2131821740;
        public static int message_dig_sure_stop_live = 2131821741;
        public static int message_dig_task_no_audio = 2131821742;
        public static int message_dig_task_no_exam = 2131821743;
        public static int message_dig_task_no_phto = 2131821744;
        public static int message_dig_task_no_words = 2131821745;
        public static int message_dig_try_get_record_permission = 2131821746;
        public static int message_dig_watermelon_validity_desc = 2131821747;
        public static int message_dig_watermelon_validity_stress_one = 2131821748;
        public static int message_dig_watermelon_validity_stress_three = 2131821749;
        public static int message_dig_watermelon_validity_stress_two = 2131821750;
        public static int message_dig_watermelon_validity_warn = 2131821751;
        public static int message_dig_x_ze = 2131821752;
        public static int message_djbj_tjcyyy = 2131821753;
        public static int message_draw_board_clear = 2131821754;
        public static int message_draw_board_disable_change_bg = 2131821755;
        public static int message_draw_board_redo_all = 2131821756;
        public static int message_draw_board_remove_example = 2131821757;
        public static int message_draw_board_remove_item = 2131821758;
        public static int message_draw_board_undo_all = 2131821759;
        public static int message_error_evaluate_short = 2131821760;
        public static int message_error_generic = 2131821761;
        public static int message_evaluating_tips_network_unstable = 2131821762;
        public static int message_evaluating_tips_too_noisy = 2131821763;
        public static int message_evaluating_tips_voice_too_small = 2131821764;
        public static int message_exercise_out_time_only_review = 2131821765;
        public static int message_file_use_content_manager_not_support_move = 2131821766;
        public static int message_has_some_book_shar_fail_enq_s = 2131821767;
        public static int message_has_some_exam_share_fail_enq_s = 2131821768;
        public static int message_hdxz = 2131821769;
        public static int message_hdxz_xb = 2131821770;
        public static int message_how_to_use_exam_paper_content_1 = 2131821771;
        public static int message_how_to_use_exam_paper_content_2 = 2131821772;
        public static int message_how_to_use_exam_paper_title_1 = 2131821773;
        public static int message_how_to_use_exam_paper_title_2 = 2131821774;
        public static int message_how_to_use_exam_paper_title_3 = 2131821775;
        public static int message_live_gxywkqmkfqx = 2131821776;
        public static int message_live_mute_title = 2131821777;
        public static int message_live_not_star = 2131821778;
        public static int message_live_playing_video_tip = 2131821779;
        public static int message_live_ppt_set_close = 2131821780;
        public static int message_live_ppt_set_close_second_explain = 2131821781;
        public static int message_live_ppt_set_header_titile = 2131821782;
        public static int message_live_ppt_set_open = 2131821783;
        public static int message_live_ppt_set_open_first_explain = 2131821784;
        public static int message_live_ppt_set_titile = 2131821785;
        public static int message_live_room_friendly_tips = 2131821786;
        public static int message_live_tool_zwzxxy = 2131821787;
        public static int message_live_version_incompatibility = 2131821788;
        public static int message_living_5_flowers = 2131821789;
        public static int message_living_answer_end = 2131821790;
        public static int message_living_answer_right = 2131821791;
        public static int message_living_courseware_default_document = 2131821792;
        public static int message_living_got_flowers = 2131821793;
        public static int message_living_got_flowers_enq_s = 2131821794;
        public static int message_location_permission = 2131821795;
        public static int message_match_failed_because_of_bad_network = 2131821796;
        public static int message_microphone_permission = 2131821797;
        public static int message_mobile_permission = 2131821798;
        public static int message_multiple_dig_dbj = 2131821799;
        public static int message_network_has_restored_and_restart_app_to_use = 2131821800;
        public static int message_no_one_answer = 2131821801;
        public static int message_nouserinclass_to_assign = 2131821802;
        public static int message_open_all_stu_mike_already = 2131821803;
        public static int message_opening_assistant_video_now = 2131821804;
        public static int message_opening_stu_video_now = 2131821805;
        public static int message_password_invalidate = 2131821806;
        public static int message_permission_always_failed = 2131821807;
        public static int message_photo_library_permission = 2131821808;
        public static int message_poor_cpu = 2131821809;
        public static int message_poor_network = 2131821810;
        public static int message_qsrkjjmc_bt = 2131821811;
        public static int message_select_all_lesson_but_part = 2131821812;
        public static int message_select_book_share_to_class_enq_s = 2131821813;
        public static int message_select_book_share_to_multiple_class_enq_s = 2131821814;
        public static int message_select_exam_share_to_class_enq_s = 2131821815;
        public static int message_select_exam_share_to_multiple_class_enq_s = 2131821816;
        public static int message_share_courseware = 2131821817;
        public static int message_share_explain = 2131821818;
        public static int message_share_production = 2131821819;
        /**
         * The two message_ssdk_ fields are neighbours only because of their names. Their values,
         * 2131821820 and 2131821821, carry no relation beyond that.
         */
        public static int message_ssdk_wechat_client_inavailable = 2131821820;
        public static int message_ssdk_wework_client_inavailable = 2131821821;
        public static int message_student_no_class = 2131821822;
        public static int message_sxkwzyxkw = 2131821823;
        public static int message_teacher_end_answer = 2131821824;
        public static int message_teacher_upload = 2131821825;
        public static int message_the_user_has_left_live_room = 2131821826;
        public static int message_tip_current = 2131821827;
        public static int message_tip_mike_without_video_window = 2131821828;
        public static int message_tip_podium_without_video_window = 2131821829;
        public static int message_tip_qxwcsykj = 2131821830;
        public static int message_tip_video_window_with_podium = 2131821831;
        public static int message_tips_on_open_microphone = 2131821832;
        /**
         * From here to the end of the class, every message_tst_ field sits in one unbroken block
         * of values, again sorted by name. Inserting a new message_tst_ name in the middle under
         * the same scheme would shift every later value by one. Any number stored outside the
         * program and compared against these fields would then point at a different name.
         */
        public static int message_tst_add = 2131821833;
        public static int message_tst_add_content = 2131821834;
        public static int message_tst_add_contents_fail_enqs = 2131821835;
        public static int message_tst_add_failed = 2131821836;
        public static int message_tst_add_part_fail = 2131821837;
        public static int message_tst_add_student = 2131821838;
        public static int message_tst_add_student_success = 2131821839;
        public static int message_tst_add_success = 2131821840;
        public static int message_tst_add_teacher_success = 2131821841;
        public static int message_tst_alicat_live_tip = 2131821842;
        public static int message_tst_already_save_image_can_not_save_again = 2131821843;
        public static int message_tst_already_send_verify_code = 2131821844;
        public static int message_tst_book_has_not_dubbing = 2131821845;
        public static int message_tst_book_has_not_exam = 2131821846;
        public static int message_tst_book_unsupport_evaluating = 2131821847;
        public static int message_tst_can_only_contain_letters_numbers_and_underscores = 2131821848;
        public static int message_tst_cannt_more_than_work = 2131821849;
        public static int message_tst_cannt_select_teacher_or_administrator = 2131821850;
        public static int message_tst_checkcourse_canselected_lessonnoaudiocannotadd = 2131821851;
        public static int message_tst_checkmusic_canselected_lessonnoaudiocannotadd = 2131821852;
        public static int message_tst_close_course = 2131821853;
        public static int message_tst_collect = 2131821854;
        public static int message_tst_commit_fail_again = 2131821855;
        public static int message_tst_commit_success = 2131821856;
        public static int message_tst_connect_server_fail_check_network_restart = 2131821857;
        public static int message_tst_copy_link_success = 2131821858;
        public static int message_tst_courseware = 2131821859;
        public static int message_tst_create_courseshow = 2131821860;
        public static int message_tst_create_record = 2131821861;
        public static int message_tst_creation_not_support_add = 2131821862;
        public static int message_tst_creation_not_support_add_to_book = 2131821863;
        public static int message_tst_creation_not_support_collection = 2131821864;
        public static int message_tst_current_network_not_available = 2131821865;
        public static int message_tst_current_network_not_available_and_goes_offline = 2131821866;
        public static int message_tst_current_network_not_steady = 2131821867;
        public static int message_tst_current_offine_mode_confirm_network_restart = 2131821868;
        public static int message_tst_delete = 2131821869;
        public static int message_tst_delete_fail = 2131821870;
        public static int message_tst_delete_part_fail = 2131821871;
        public static int message_tst_delete_textbook = 2131821872;
        public static int message_tst_delete_work_from_homework_enq_s = 2131821873;
        public static int message_tst_deleted_the_user_fail = 2131821874;
        public static int message_tst_download_book_fail = 2131821875;
        public static int message_tst_download_book_fail_again = 2131821876;
        public static int message_tst_download_course_fail = 2131821877;
        public static int message_tst_download_failed = 2131821878;
        public static int message_tst_download_record_fail = 2131821879;
        public static int message_tst_end_text_must_be_after_the_starting_text = 2131821880;
        public static int message_tst_enter_live_room = 2131821881;
        public static int message_tst_exam_fail = 2131821882;
        public static int message_tst_exam_share_success = 2131821883;
        public static int message_tst_exit_school = 2131821884;
        public static int message_tst_exit_success = 2131821885;
        public static int message_tst_explain_not_support_add = 2131821886;
        public static int message_tst_fail = 2131821887;
        public static int message_tst_fail_sub = 2131821888;
        public static int message_tst_file_not_found = 2131821889;
        public static int message_tst_find_not_video_file = 2131821890;
        public static int message_tst_found_not_server_switch_network_restart = 2131821891;
        public static int message_tst_get = 2131821892;
        public static int message_tst_get_book = 2131821893;
        public static int message_tst_get_classes = 2131821894;
        public static int message_tst_get_content = 2131821895;
        public static int message_tst_get_course = 2131821896;
        public static int message_tst_get_courseshow = 2131821897;
        public static int message_tst_get_coursewaregroup = 2131821898;
        public static int message_tst_get_create_product = 2131821899;
        public static int message_tst_get_data = 2131821900;
        public static int message_tst_get_examparper_list = 2131821901;
        public static int message_tst_get_fit_coursewaregroup_fail = 2131821902;
        public static int message_tst_get_friend = 2131821903;
        public static int message_tst_get_friend_data = 2131821904;
        public static int message_tst_get_person_info = 2131821905;
        public static int message_tst_get_product = 2131821906;
        public static int message_tst_get_record = 2131821907;
        public static int message_tst_get_teacher_data = 2131821908;
        public static int message_tst_get_user_info = 2131821909;
        public static int message_tst_gkebbhydnrbntjdz = 2131821910;
        public static int message_tst_gkwbbhtpbntjdl = 2131821911;
        public static int message_tst_gkwbbhypbntjdb = 2131821912;
        public static int message_tst_gkwbbhypbntjdm = 2131821913;
        public static int message_tst_hand_up_too_short = 2131821914;
        public static int message_tst_has_login_in_other_device_pls_join_class_again = 2131821915;
        public static int message_tst_has_no_coursewaregroup = 2131821916;
        public static int message_tst_has_no_data = 2131821917;
        public static int message_tst_has_no_fit_coursewaregroup = 2131821918;
        public static int message_tst_has_no_image_audio = 2131821919;
        public static int message_tst_has_no_out_storage_space = 2131821920;
        public static int message_tst_has_no_scan_file = 2131821921;
        public static int message_tst_has_no_skin_resource = 2131821922;
        public static int message_tst_hqbjsj = 2131821923;
        public static int message_tst_hqfl = 2131821924;
        public static int message_tst_hqkbxsykw = 2131821925;
        public static int message_tst_hqkwxx = 2131821926;
        public static int message_tst_hqlsjj = 2131821927;
        public static int message_tst_hqnrzjlb = 2131821928;
        public static int message_tst_hqzpszkb = 2131821929;
        public static int message_tst_hs_no_face_packe_to_use = 2131821930;
        public static int message_tst_image_audio_not_match = 2131821931;
        public static int message_tst_in_develop = 2131821932;
        public static int message_tst_ininvalid_procotol = 2131821933;
        public static int message_tst_input_bookName = 2131821934;
        public static int message_tst_input_correct_phone_num = 2131821935;
        public static int message_tst_input_float_number_from_to = 2131821936;
        public static int message_tst_input_group_name = 2131821937;
        public static int message_tst_input_name = 2131821938;
        public static int message_tst_input_new_class_serialNum = 2131821939;
        public static int message_tst_input_new_name = 2131821940;
        public static int message_tst_input_number_from_to = 2131821941;
        public static int message_tst_input_right_book_num = 2131821942;
        public static int message_tst_input_right_serial_num = 2131821943;
        public static int message_tst_input_username = 2131821944;
        public static int message_tst_install_fail_system_version_low = 2131821945;
        public static int message_tst_install_fail_user_cancel = 2131821946;
        public static int message_tst_install_fail_version_conflict_delete_install_again = 2131821947;
        public static int message_tst_installer_fail = 2131821948;
        public static int message_tst_installer_fail_invalid_apk = 2131821949;
        public static int message_tst_installer_is_cancel_by_user = 2131821950;
        public static int message_tst_invalid_audio_file_download_fail = 2131821951;
        public static int message_tst_invalid_url = 2131821952;
        public static int message_tst_last_page_too_short = 2131821953;
        public static int message_tst_lesson_has_no_word = 2131821954;
        public static int message_tst_lesson_has_not_exam = 2131821955;
        public static int message_tst_lesson_num_can_not_more_num_enq_s = 2131821956;
        public static int message_tst_limit_time_greater_than_zero = 2131821957;
        public static int message_tst_link_micro_failed = 2131821958;
        public static int message_tst_load_local_data_lesson_fail = 2131821959;
        public static int message_tst_local_data_load_fail_next_reload = 2131821960;
        public static int message_tst_login_success = 2131821961;
        public static int message_tst_logon_in_expired_pls_try_again = 2131821962;
        public static int message_tst_modify = 2131821963;
        public static int message_tst_modify_name = 2131821964;
        public static int message_tst_move_out_of_class = 2131821965;
        public static int message_tst_network_connect_fail_try_it_later = 2131821966;
        public static int message_tst_never_show = 2131821967;
        public static int message_tst_no_movable_courseware = 2131821968;
        public static int message_tst_no_movable_musiccourse = 2131821969;
        public static int message_tst_no_movable_musicscore = 2131821970;
        public static int message_tst_not_choose_current_class_shift = 2131821971;
        public static int message_tst_not_selecte_lesson = 2131821972;
        public static int message_tst_not_support_this_type = 2131821973;
        public static int message_tst_one_more_exit = 2131821974;
        public static int message_tst_open_failed = 2131821975;
        public static int message_tst_open_picture_fail_try_later = 2131821976;
        public static int message_tst_out_of_memory_clear_restart = 2131821977;
        public static int message_tst_password_can_not_null = 2131821978;
        public static int message_tst_password_input_limit = 2131821979;
        public static int message_tst_phone_can_not_null = 2131821980;
        public static int message_tst_phone_has_no_storage_release_restart = 2131821981;
        public static int message_tst_pic_upload_fail_try_later = 2131821982;
        /**
         * This is the highest value in the class, 2131821983. The lowest is description_yyxjs at
         * 2131821542. Every value fits well within the positive int range, so a field can be
         * compared, hashed or stored in an int without overflow or sign issues.
         */
        public static int message_tst_please_choose_textbook_first = 2131821983;
    }

}
