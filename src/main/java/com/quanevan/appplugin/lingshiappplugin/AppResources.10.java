package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holds resource identifiers.
 */
public final class AppResources {

    /**
     * Nested holder reached as AppResources.string.<name>. Java names are case-sensitive, so this
     * lowercase name does not hide java.lang.String, and String inside this class still means the
     * library type.
     */
    public static final class string {
        /**
         * Every field here is static but not final, so none is a compile-time constant. Callers
         * read whatever value the field holds at that moment, and any code can reassign it. The
         * fields also cannot be used as switch case labels or annotation values, which need
         * constant expressions. Marking them final would let the compiler copy the numbers into
         * calling classes, so a later change here would then reach those classes only after they
         * are rebuilt.
         */
        public static int description_exit_inst_success = 2131821081;
        /**
         * Values form one unbroken run that rises by exactly one per field in declaration order.
         * This one is 2131821081 + 1 = 2131821082, and no two fields share a value, so a value
         * maps back to a single name.
         */
        public static int description_f_zhong = 2131821082;
        public static int description_fcbq_gzyjyyxzzysy = 2131821083;
        public static int description_fen = 2131821084;
        public static int description_fgly = 2131821085;
        public static int description_financial_anzdxh = 2131821086;
        public static int description_fjxx = 2131821087;
        public static int description_fkysx = 2131821088;
        public static int description_fou = 2131821089;
        public static int description_fyyjs = 2131821090;
        public static int description_fzq_enq_s = 2131821091;
        public static int description_g_bi = 2131821092;
        public static int description_g_ke = 2131821093;
        public static int description_g_yue_enq_s = 2131821094;
        public static int description_gbbb = 2131821095;
        public static int description_ggl = 2131821096;
        public static int description_glkc = 2131821097;
        public static int description_gly = 2131821098;
        public static int description_go_open_it = 2131821099;
        public static int description_gxb_enq_sub = 2131821100;
        public static int description_gxnhddxhh_s = 2131821101;
        public static int description_gxyykbwlwfyc = 2131821102;
        public static int description_h_ban_huan = 2131821103;
        public static int description_h_you = 2131821104;
        public static int description_haima_knight_g1 = 2131821105;
        public static int description_haima_knight_gk = 2131821106;
        public static int description_has_in_class = 2131821107;
        public static int description_has_learn_all_wordbook = 2131821108;
        public static int description_have_been_exchange_code_ask_for_manager_please = 2131821109;
        public static int description_have_been_exchange_code_ask_for_manager_please_hmketang = 2131821110;
        public static int description_have_been_exchange_code_ask_for_via_code_please = 2131821111;
        public static int description_have_been_exchange_code_ask_for_via_code_please_hmketang = 2131821112;
        public static int description_have_been_exchange_code_in_inst_ask_for_manager_please = 2131821113;
        public static int description_have_been_exchange_code_in_inst_ask_for_via_code_please = 2131821114;
        public static int description_have_essential_course_been_exchange_code_ask_for_manager_please = 2131821115;
        public static int description_have_essential_course_been_exchange_code_ask_for_manager_please_student = 2131821116;
        public static int description_have_ng_code_please_select_input = 2131821117;
        public static int description_have_ng_code_please_select_input_essential_course = 2131821118;
        public static int description_have_no_exchange_code_in_inst = 2131821119;
        public static int description_have_no_exchange_ng_code = 2131821120;
        public static int description_have_one_ng_code_please_input = 2131821121;
        public static int description_have_one_ng_code_please_input_essential_course = 2131821122;
        public static int description_have_one_raz_code_please_input = 2131821123;
        public static int description_have_raz_code_please_select_input = 2131821124;
        public static int description_have_share = 2131821125;
        public static int description_hold = 2131821126;
        public static int description_home_school_account_login_remind = 2131821127;
        public static int description_host_speaker = 2131821128;
        public static int description_hqcy = 2131821129;
        public static int description_hqjc = 2131821130;
        public static int description_hqjgxx = 2131821131;
        public static int description_hqkc = 2131821132;
        public static int description_hqkj = 2131821133;
        public static int description_hqqz = 2131821134;
        public static int description_hqsj = 2131821135;
        public static int description_hqsyxy = 2131821136;
        public static int description_hqszbj = 2131821137;
        public static int description_hqydjl = 2131821138;
        public static int description_hqyzm = 2131821139;
        public static int description_hqzsxx = 2131821140;
        public static int description_hua_b = 2131821141;
        public static int description_hyls = 2131821142;
        public static int description_input_exchange_please_hint = 2131821143;
        public static int description_input_file_name_limit_12 = 2131821144;
        public static int description_input_new_prefix_for_courseware = 2131821145;
        public static int description_input_new_prefix_for_folder = 2131821146;
        public static int description_invite_join_enq_s = 2131821147;
        public static int description_j_jie = 2131821148;
        public static int description_j_shou = 2131821149;
        public static int description_j_tian_enq_s = 2131821150;
        public static int description_jcj = 2131821151;
        public static int description_jcxxdays = 2131821152;
        public static int description_jgcj = 2131821153;
        public static int description_jglykj = 2131821154;
        public static int description_jhmdh = 2131821155;
        public static int description_jian_b = 2131821156;
        public static int description_jiao_t = 2131821157;
        public static int description_jie = 2131821158;
        public static int description_jie_r = 2131821159;
        public static int description_jingli = 2131821160;
        public static int description_jinyan = 2131821161;
        public static int description_jlskhy_enq_s = 2131821162;
        public static int description_jlsksfm_d_h_m = 2131821163;
        public static int description_jlsksfm_enq_s = 2131821164;
        public static int description_jrdbj = 2131821165;
        public static int description_jrhhydsx = 2131821166;
        public static int description_jrjs = 2131821167;
        public static int description_jrkc = 2131821168;
        public static int description_jryldc = 2131821169;
        public static int description_jryldcg = 2131821170;
        public static int description_jsrq = 2131821171;
        public static int description_judge_question = 2131821172;
        public static int description_jxz = 2131821173;
        public static int description_jyz_hint = 2131821174;
        public static int description_jzz = 2131821175;
        public static int description_jzzy = 2131821176;
        public static int description_k_ben = 2131821177;
        public static int description_k_cheng = 2131821178;
        public static int description_k_jian = 2131821179;
        public static int description_k_ke = 2131821180;
        public static int description_k_shi = 2131821181;
        public static int description_k_wen = 2131821182;
        public static int description_kbpx = 2131821183;
        public static int description_kcbj = 2131821184;
        public static int description_kclx = 2131821185;
        public static int description_kcmc = 2131821186;
        public static int description_kcp = 2131821187;
        public static int description_kjj = 2131821188;
        public static int description_kkyb = 2131821189;
        public static int description_kljshbb = 2131821190;
        public static int description_ksfy = 2131821191;
        public static int description_ksrq = 2131821192;
        public static int description_kssk = 2131821193;
        public static int description_kwxj = 2131821194;
        public static int description_l_ju = 2131821195;
        public static int description_l_shi = 2131821196;
        public static int description_l_yin = 2131821197;
        public static int description_lbxj = 2131821198;
        public static int description_learning_now = 2131821199;
        public static int description_lecture_count = 2131821200;
        public static int description_leisure = 2131821201;
        public static int description_lin_m = 2131821202;
        public static int description_lingchen = 2131821203;
        public static int description_liu_week = 2131821204;
        public static int description_live_back = 2131821205;
        public static int description_live_ewm_share = 2131821206;
        public static int description_live_fw_sub = 2131821207;
        public static int description_live_history_tip = 2131821208;
        public static int description_live_link_share = 2131821209;
        public static int description_live_mic = 2131821210;
        public static int description_live_no_check_history_tip = 2131821211;
        public static int description_live_page_finish = 2131821212;
        public static int description_live_page_no_finish = 2131821213;
        /**
         * The four numbered entries sit next to each other. Entry n is 2131821214 + (n - 1), so
         * entry 4 is 2131821217. That holds only while nothing is inserted between them.
         */
        public static int description_live_quick_problem_1 = 2131821214;
        public static int description_live_quick_problem_2 = 2131821215;
        public static int description_live_quick_problem_3 = 2131821216;
        public static int description_live_quick_problem_4 = 2131821217;
        public static int description_live_student = 2131821218;
        public static int description_live_yqncybcgkk = 2131821219;
        public static int description_live_yqrygkzb = 2131821220;
        public static int description_live_zxlb = 2131821221;
        public static int description_lkjs = 2131821222;
        public static int description_load_finish = 2131821223;
        public static int description_login_agreement_tip = 2131821224;
        public static int description_login_to_new_device = 2131821225;
        public static int description_login_to_pc = 2131821226;
        public static int description_login_to_web = 2131821227;
        public static int description_lxwm = 2131821228;
        public static int description_main_common_function_msg = 2131821229;
        public static int description_member_nickname = 2131821230;
        public static int description_member_online_count_s = 2131821231;
        public static int description_metrial_dubbing = 2131821232;
        public static int description_metrial_manager_dubbing = 2131821233;
        public static int description_miao = 2131821234;
        public static int description_miao_ab = 2131821235;
        public static int description_microphone_permissions = 2131821236;
        public static int description_microphone_stop_record = 2131821237;
        public static int description_minute = 2131821238;
        public static int description_modify_file_folder = 2131821239;
        public static int description_move_out_fit_map = 2131821240;
        public static int description_mt_tian = 2131821241;
        public static int description_multi_question = 2131821242;
        public static int description_music = 2131821243;
        public static int description_musicplayer_placeholder = 2131821244;
        public static int description_myself_record = 2131821245;
        public static int description_name_sub = 2131821246;
        public static int description_nan = 2131821247;
        public static int description_networkbad_sentence = 2131821248;
        public static int description_ng_hb = 2131821249;
        public static int description_ng_hb_jjk = 2131821250;
        public static int description_ng_jjk = 2131821251;
        public static int description_nhmygnrqx = 2131821252;
        public static int description_ni = 2131821253;
        public static int description_nian = 2131821254;
        public static int description_no_data = 2131821255;
        public static int description_not_assessment_content = 2131821256;
        public static int description_not_class = 2131821257;
        public static int description_notdata_message_weike = 2131821258;
        public static int description_notification_closed_title = 2131821259;
        public static int description_notification_to_set = 2131821260;
        public static int description_nryty = 2131821261;
        public static int description_nv = 2131821262;
        public static int description_nyr = 2131821263;
        public static int description_offline_xzz = 2131821264;
        public static int description_online_count_s = 2131821265;
        public static int description_online_one_to_many = 2131821266;
        public static int description_online_one_to_one = 2131821267;
        public static int description_order_cjdd = 2131821268;
        public static int description_order_clcs = 2131821269;
        public static int description_order_scdd = 2131821270;
        public static int description_order_shtgddzf = 2131821271;
        public static int description_order_xgdd = 2131821272;
        public static int description_order_xgyjgsr = 2131821273;
        public static int description_p_o_class_hour_card = 2131821274;
        public static int description_p_she = 2131821275;
        public static int description_p_xu = 2131821276;
        public static int description_p_zhao = 2131821277;
        public static int description_page_finish = 2131821278;
        public static int description_page_no_finish = 2131821279;
        public static int description_page_no_start = 2131821280;
        public static int description_page_number = 2131821281;
        public static int description_paper_question_count = 2131821282;
        public static int description_paraphrase = 2131821283;
        public static int description_pay = 2131821284;
        public static int description_peiyue = 2131821285;
        public static int description_pencil_carbon = 2131821286;
        public static int description_pencil_color = 2131821287;
        public static int description_pencil_doubleline = 2131821288;
        public static int description_pencil_original = 2131821289;
        public static int description_pencil_pen = 2131821290;
        public static int description_pencil_pencil = 2131821291;
        public static int description_pencil_spray_gun = 2131821292;
        public static int description_pencil_sub = 2131821293;
        public static int description_period_sort_asc = 2131821294;
        public static int description_period_sort_desc = 2131821295;
        public static int description_personal_center = 2131821296;
        public static int description_pfxz = 2131821297;
        public static int description_photoalbum = 2131821298;
        public static int description_play_essential = 2131821299;
        public static int description_please_describe_problems_in_detail = 2131821300;
        public static int description_please_enter_the_file_name = 2131821301;
        public static int description_please_input_content_name = 2131821302;
        public static int description_please_select_content = 2131821303;
        public static int description_please_select_or_input_code = 2131821304;
        /**
         * Names are kept in character-code order. Here pleaseselect_ follows please_select_
         * because '_' sorts before lowercase 's'.
         */
        public static int description_pleaseselect_offsentence = 2131821305;
        public static int description_pleaseselect_startsentence = 2131821306;
        public static int description_pls_input_exampaper_name = 2131821307;
        public static int description_poster_watermelon = 2131821308;
        public static int description_ppt = 2131821309;
        public static int description_pricing_standard_count = 2131821310;
        /**
         * Worked position: 2131821311 - 2131821081 = 230, so this is the 231st field of the run.
         */
        public static int description_privacy_policy = 2131821311;
        public static int description_problem_desp = 2131821312;
        public static int description_pt = 2131821313;
        public static int description_q_bu = 2131821314;
        public static int description_q_jia = 2131821315;
        public static int description_q_xiao = 2131821316;
        public static int description_q_zu = 2131821317;
        public static int description_qczxf = 2131821318;
        public static int description_qjyb = 2131821319;
        public static int description_qkzz_enqs = 2131821320;
        public static int description_qlxls = 2131821321;
        public static int description_qlxxx = 2131821322;
        public static int description_qr_code_not_fount = 2131821323;
        public static int description_qsm = 2131821324;
        public static int description_qsrbjmc = 2131821325;
        public static int description_qsrbz = 2131821326;
        public static int description_qsrkbmc = 2131821327;
        public static int description_qsrkcmcjxss = 2131821328;
        public static int description_qsrms = 2131821329;
        public static int description_qsrnr = 2131821330;
        public static int description_qsrwz = 2131821331;
        public static int description_qsryhnchsj = 2131821332;
        public static int description_qsryymc = 2131821333;
        public static int description_qt = 2131821334;
        public static int description_quanbuzhangwo = 2131821335;
        /**
         * quickSelect precedes quick_problem because uppercase 'S' has a lower character code than
         * '_'. A case-insensitive sort would swap them and break the rising order of values.
         */
        public static int description_quickSelect_cleantip = 2131821336;
        public static int description_quick_problem = 2131821337;
        public static int description_qxjs = 2131821338;
        public static int description_qxzkclx = 2131821339;
        public static int description_qxzlb = 2131821340;
        public static int description_qzmcgcqkzz = 2131821341;
        public static int description_record_show_online = 2131821342;
        public static int description_regulations_share = 2131821343;
        public static int description_remain_day_enq_s = 2131821344;
        public static int description_remain_hour_enq_s = 2131821345;
        public static int description_remain_minute_enq_s = 2131821346;
        public static int description_reward = 2131821347;
        public static int description_ri = 2131821348;
        public static int description_ri_week = 2131821349;
        public static int description_role_jiaowu = 2131821350;
        public static int description_rwjhm = 2131821351;
        public static int description_s_bai = 2131821352;
        public static int description_s_jian = 2131821353;
        public static int description_s_pin = 2131821354;
        public static int description_s_pin_share = 2131821355;
        public static int description_s_suo = 2131821356;
        public static int description_s_wu = 2131821357;
        public static int description_same_course = 2131821358;
        public static int description_san_week = 2131821359;
        public static int description_save_picture_number = 2131821360;
        public static int description_scan_code_authorization_login = 2131821361;
        public static int description_scan_code_error_tip = 2131821362;
        public static int description_scan_code_invalid = 2131821363;
        public static int description_scan_code_user_tip = 2131821364;
        public static int description_scan_qr_code_before_place = 2131821365;
        public static int description_scct = 2131821366;
        public static int description_score = 2131821367;
        public static int description_scydjl = 2131821368;
        public static int description_scyhyhjcbj = 2131821369;
        public static int description_scz_shang = 2131821370;
        public static int description_scz_so = 2131821371;
        public static int description_select_ans = 2131821372;
        public static int description_select_courseware_collection = 2131821373;
        public static int description_select_item = 2131821374;
        public static int description_select_type = 2131821375;
        public static int description_select_user_and_input_desp = 2131821376;
        public static int description_send_redo_deadline_tip_enq_s = 2131821377;
        public static int description_series_remark = 2131821378;
        public static int description_service_use_agreement = 2131821379;
        public static int description_set_group_name_num_limit = 2131821380;
        public static int description_setting_volume = 2131821381;
        public static int description_shangtai = 2131821382;
        /**
         * The 2s and 3s variants of each name sit next to each other with consecutive values. A
         * new variant placed in sorted position would shift every value after it.
         */
        public static int description_share_courseshow_enq_2s = 2131821383;
        public static int description_share_courseshow_enq_3s = 2131821384;
        public static int description_share_lesson_enq_2s = 2131821385;
        public static int description_share_lesson_enq_3s = 2131821386;
        public static int description_share_more = 2131821387;
        public static int description_share_poster = 2131821388;
        public static int description_share_product_enq_2s = 2131821389;
        public static int description_share_product_enq_2s_tea = 2131821390;
        public static int description_share_product_enq_4s = 2131821391;
        public static int description_share_product_enq_4s_tea = 2131821392;
        public static int description_share_title = 2131821393;
        public static int description_shi = 2131821394;
        public static int description_shi_hour = 2131821395;
        public static int description_shi_w = 2131821396;
        public static int description_si_week = 2131821397;
        public static int description_single_question = 2131821398;
        public static int description_skfw_sub = 2131821399;
        public static int description_skjd = 2131821400;
        public static int description_skz = 2131821401;
        public static int description_sljz = 2131821402;
        public static int description_source = 2131821403;
        public static int description_special_practice_3 = 2131821404;
        public static int description_speed_set = 2131821405;
        public static int description_sppy = 2131821406;
        public static int description_sq = 2131821407;
        public static int description_sqxy = 2131821408;
        public static int description_srkbmc = 2131821409;
        public static int description_sswjg = 2131821410;
        public static int description_ssyh = 2131821411;
        public static int description_start_time_of_day_enq_3s = 2131821412;
        public static int description_stu_complete_report_s = 2131821413;
        public static int description_stu_is_already_in_class = 2131821414;
        public static int description_study_auto = 2131821415;
        public static int description_study_auto_dubbing = 2131821416;
        public static int description_studyed = 2131821417;
        public static int description_sui_enq_s = 2131821418;
        public static int description_syyh = 2131821419;
        public static int description_syz = 2131821420;
        public static int description_t_ke = 2131821421;
        public static int description_t_qian_enq_s = 2131821422;
        public static int description_tbdyw = 2131821423;
        public static int description_tea_is_already_in_class = 2131821424;
        public static int description_teacher_see = 2131821425;
        public static int description_the_commit_num_sub = 2131821426;
        public static int description_the_right_answer_sub = 2131821427;
        public static int description_this_day_work_done = 2131821428;
        public static int description_tian = 2131821429;
        public static int description_tian_enq_s = 2131821430;
        public static int description_tian_q = 2131821431;
        public static int description_tie_z = 2131821432;
        public static int description_time_cost = 2131821433;
        public static int description_time_sub = 2131821434;
        public static int description_timer_czsb_qcs = 2131821435;
        public static int description_tip_wkydnr = 2131821436;
        public static int description_tip_wspnr = 2131821437;
        public static int description_tjcy = 2131821438;
        public static int description_tkxl_nzcl = 2131821439;
        public static int description_to_be_supplemented = 2131821440;
        public static int description_tocreat = 2131821441;
        public static int description_tou_m_sub = 2131821442;
        public static int description_tsgly = 2131821443;
        public static int description_tst_creation_count_reach_the_upper_limit = 2131821444;
        public static int description_tu_a = 2131821445;
        public static int description_u_can_only_sign_in_inst_app = 2131821446;
        public static int description_u_can_only_sign_in_yxt_app = 2131821447;
        public static int description_unbudingclasscourse = 2131821448;
        public static int description_unbundlingsuccess = 2131821449;
        public static int description_unpublish = 2131821450;
        public static int description_upload_music_or_course = 2131821451;
        public static int description_user_center_chart = 2131821452;
        public static int description_user_center_view_bill = 2131821453;
        public static int description_user_list = 2131821454;
        public static int description_valid_remaining_can_not_pay_enq_s = 2131821455;
        public static int description_valid_remaining_enq_s = 2131821456;
        public static int description_validity_message_remaining_enq_s = 2131821457;
        public static int description_video_player_lock_progress = 2131821458;
        public static int description_w_shang = 2131821459;
        public static int description_wait_submit = 2131821460;
        public static int description_walkman_title = 2131821461;
        public static int description_watermelon_full_level_activation_code_text = 2131821462;
        public static int description_wbj = 2131821463;
        public static int description_wdjsbqx = 2131821464;
        public static int description_wdkc = 2131821465;
        public static int description_wdtd = 2131821466;
        public static int description_wheel_setting = 2131821467;
        public static int description_wjh = 2131821468;
        public static int description_wjj = 2131821469;
        public static int description_wks = 2131821470;
        public static int description_wmxyzxqx = 2131821471;
        /**
         * wo precedes word_collect, and word_ylx precedes wordbook, because a shorter prefix sorts
         * first and '_' sorts before 'b'. That keeps names and values rising together.
         */
        public static int description_wo = 2131821472;
        public static int description_word_collect = 2131821473;
        public static int description_word_learned = 2131821474;
        public static int description_word_mastered = 2131821475;
        public static int description_word_reviewing = 2131821476;
        public static int description_word_search_cc = 2131821477;
        public static int description_word_task = 2131821478;
        public static int description_word_wrong = 2131821479;
        public static int description_word_ylx = 2131821480;
        public static int description_wordbook = 2131821481;
        public static int description_work_deleted = 2131821482;
        public static int description_wsk = 2131821483;
        public static int description_wsz = 2131821484;
        public static int description_wtj = 2131821485;
        public static int description_wu = 2131821486;
        public static int description_wu_week = 2131821487;
        public static int description_wwc = 2131821488;
        public static int description_wxq = 2131821489;
        public static int description_x_hao = 2131821490;
        public static int description_x_shang = 2131821491;
        public static int description_x_shi = 2131821492;
        public static int description_x_shou = 2131821493;
        public static int description_x_ti = 2131821494;
        public static int description_x_wu = 2131821495;
        public static int description_x_xia = 2131821496;
        public static int description_x_yuan = 2131821497;
        public static int description_x_ze = 2131821498;
        public static int description_xcx = 2131821499;
        public static int description_xgbcxtk = 2131821500;
        public static int description_xgmm = 2131821501;
        public static int description_xlsx = 2131821502;
        public static int description_xq_san = 2131821503;
        public static int description_xq_si = 2131821504;
        public static int description_xqe = 2131821505;
        public static int description_xql = 2131821506;
        public static int description_xqr = 2131821507;
        public static int description_xqw = 2131821508;
        public static int description_xqy = 2131821509;
        public static int description_xsbj = 2131821510;
        public static int description_xsq_enq_s = 2131821511;
        public static int description_xtdfz = 2131821512;
        public static int description_xtdfz_enq_s = 2131821513;
        public static int description_xtjhm = 2131821514;
        public static int description_xxfssb = 2131821515;
        public static int description_xyccqx = 2131821516;
        public static int description_xygm = 2131821517;
        public static int description_xyqsyxxxcx = 2131821518;
        public static int description_xzjc = 2131821519;
        public static int description_y_pin = 2131821520;
        public static int description_y_tu = 2131821521;
        public static int description_ybjy = 2131821522;
        public static int description_ydc = 2131821523;
        public static int description_ydp = 2131821524;
        public static int description_ydq = 2131821525;
        public static int description_yg = 2131821526;
        public static int description_ygl = 2131821527;
        public static int description_ygq = 2131821528;
        public static int description_yi_week = 2131821529;
        public static int description_yjc = 2131821530;
        public static int description_yjs = 2131821531;
        public static int description_yjzjs = 2131821532;
        public static int description_yqx = 2131821533;
        public static int description_yqxjy = 2131821534;
        public static int description_ysp = 2131821535;
        public static int description_yue = 2131821536;
        public static int description_ywc = 2131821537;
        public static int description_ywj = 2131821538;
        public static int description_yxt = 2131821539;
        public static int description_yxztp = 2131821540;
        /**
         * Last value of the run. 2131821541 - 2131821081 = 460, giving 461 fields with no gaps or
         * repeats. Adding a name in sorted position anywhere above, while keeping the run
         * unbroken, changes the value of every field after it. Appending after this line at
         * 2131821542 changes none of them, but breaks the name order.
         */
        public static int description_yyj = 2131821541;
    }
}
