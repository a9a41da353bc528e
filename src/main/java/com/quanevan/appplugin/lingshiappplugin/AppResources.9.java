package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holder of integer resource identifiers, grouped by resource kind in nested classes. Callers read
 * the fields by name and get back the int stored here. Every number in the file is distinct, and
 * no two fields in any nested class share a value, so an int maps back to exactly one field.
 */
public final class AppResources {

    /**
     * Icon identifiers. The shown class holds a single entry.
     */
    public static final class mipmap {

        /**
         * Private so the class can't be instantiated. It only carries static fields.
         */
        private mipmap() {
        }

        /**
         * None of the fields in this file are final. The compiler therefore doesn't copy the value
         * into calling classes, and each read fetches it at run time. A change here is seen by
         * callers without rebuilding them. Any code can also reassign it, and it can't be used as
         * a switch case label.
         */
        public static int ic_launcher = 2131623936;
    }

    /**
     * Identifiers for raw sound assets. Values rise in field order but are not contiguous, so look
     * each one up by name.
     */
    public static final class raw {

        /**
         * Private for the same reason as in mipmap: no instances, only static fields.
         */
        private raw() {
        }

        public static int beep = 2131755008;
        public static int djyx = 2131755009;
        /**
         * A gap of seven precedes this value. djyx is 2131755009 and this is 2131755017, so
         * 2131755010 through 2131755016 are not fields of this class. Never derive one sound's
         * identifier by adding an offset to another's.
         */
        public static int live_answer_fail = 2131755017;
        public static int live_flower = 2131755018;
        public static int reward_flower = 2131755019;
        /**
         * Also follows a gap: reward_flower is 2131755019, and 2131755020 is skipped before this
         * 2131755021.
         */
        public static int sxx = 2131755021;
    }

    /**
     * String identifiers. Values rise with field order, and several ranges are skipped, so
     * arithmetic between neighbours gives numbers with no field behind them. Keep each value
     * unique if entries are added or renumbered.
     */
    public static final class string {

        public static int app_channel_tag = 2131820577;
        public static int app_name = 2131820578;
        /**
         * 2131820579 has no field between app_name at 2131820578 and this entry at 2131820580.
         */
        public static int bc_description_has_sync = 2131820580;
        public static int bc_description_modify_no_sync = 2131820581;
        public static int bc_description_no_sync = 2131820582;
        public static int bc_title_foreign_course = 2131820583;
        /**
         * Two values, 2131820584 and 2131820585, are skipped after bc_title_foreign_course at
         * 2131820583.
         */
        public static int btn_aesthetic_education_classroom = 2131820586;
        public static int btn_art_knowledge = 2131820587;
        public static int btn_calligraphy_appreciation = 2131820588;
        public static int btn_chinese_and_english_scripts = 2131820589;
        public static int btn_companion_training = 2131820590;
        public static int btn_drama_appreciation = 2131820591;
        public static int btn_drama_grading_textbooks = 2131820592;
        public static int btn_gl = 2131820593;
        public static int btn_hardPen_calligraphy = 2131820594;
        public static int btn_live_answer_card = 2131820595;
        public static int btn_live_staff = 2131820596;
        public static int btn_live_timer = 2131820597;
        public static int btn_love_with_word = 2131820598;
        public static int btn_love_word_sync_classexercises = 2131820599;
        public static int btn_softPen_calligraphy = 2131820600;
        public static int btn_synchronous_word = 2131820601;
        /**
         * The btn_ and button_ prefixes form separate runs. btn_synchronous_word ends at
         * 2131820601 and button_admin starts at 2131820602. The prefix carries no meaning for the
         * number, so treat each field on its own.
         */
        public static int button_admin = 2131820602;
        public static int button_ai_read_together = 2131820603;
        public static int button_all_kc = 2131820604;
        public static int button_all_music_or_course = 2131820605;
        public static int button_all_selected = 2131820606;
        public static int button_audits = 2131820607;
        public static int button_b_cun = 2131820608;
        public static int button_b_ji_ban = 2131820609;
        public static int button_b_ji_bian = 2131820610;
        public static int button_b_nian = 2131820611;
        public static int button_b_zhi = 2131820612;
        public static int button_bblz = 2131820613;
        public static int button_bcdxc = 2131820614;
        public static int button_bdtp = 2131820615;
        public static int button_behind = 2131820616;
        public static int button_big_cat_grading = 2131820617;
        public static int button_big_cat_spelling = 2131820618;
        public static int button_bjcy = 2131820619;
        public static int button_bjgl = 2131820620;
        public static int button_bjnr = 2131820621;
        public static int button_bjyqm = 2131820622;
        public static int button_board_text_add = 2131820623;
        public static int button_board_text_set = 2131820624;
        public static int button_by_other_way = 2131820625;
        public static int button_bztx = 2131820626;
        public static int button_c_jian = 2131820627;
        public static int button_c_kan = 2131820628;
        public static int button_c_shi = 2131820629;
        public static int button_c_zuo = 2131820630;
        public static int button_cancel_share = 2131820631;
        public static int button_cell_bottom_exercise = 2131820632;
        public static int button_champion_book = 2131820633;
        public static int button_ckjc = 2131820634;
        public static int button_ckxq = 2131820635;
        public static int button_class_course = 2131820636;
        public static int button_class_muisc = 2131820637;
        public static int button_copy_url = 2131820638;
        public static int button_course = 2131820639;
        public static int button_course_bkzl = 2131820640;
        public static int button_course_clear = 2131820641;
        public static int button_course_cxjk = 2131820642;
        public static int button_course_dice = 2131820643;
        public static int button_course_jk = 2131820644;
        public static int button_course_kclc = 2131820645;
        public static int button_course_kscsbk = 2131820646;
        public static int button_course_listen = 2131820647;
        public static int button_course_more = 2131820648;
        public static int button_course_read = 2131820649;
        public static int button_course_timer = 2131820650;
        public static int button_course_zp = 2131820651;
        public static int button_create_fit_collection = 2131820652;
        public static int button_czxf = 2131820653;
        public static int button_d_huan = 2131820654;
        public static int button_d_ming = 2131820655;
        public static int button_d_ping = 2131820656;
        public static int button_dcb = 2131820657;
        public static int button_deselect_all = 2131820658;
        public static int button_dictate = 2131820659;
        public static int button_djtjgdsksj = 2131820660;
        public static int button_dpzy = 2131820661;
        public static int button_dub = 2131820662;
        public static int button_dyt = 2131820663;
        public static int button_edit_distribute = 2131820664;
        public static int button_end_answer_card = 2131820665;
        public static int button_exercise = 2131820666;
        public static int button_f_hui = 2131820667;
        public static int button_f_song = 2131820668;
        public static int button_f_xiang = 2131820669;
        public static int button_feng_pei = 2131820670;
        public static int button_fgly = 2131820671;
        public static int button_finance = 2131820672;
        public static int button_financial_quicklink = 2131820673;
        public static int button_follow_log = 2131820674;
        public static int button_fpbj = 2131820675;
        public static int button_front = 2131820676;
        public static int button_fxapp = 2131820677;
        public static int button_fxbmy = 2131820678;
        public static int button_fxnr = 2131820679;
        public static int button_fxzy = 2131820680;
        public static int button_fybz = 2131820681;
        public static int button_g_bi = 2131820682;
        public static int button_g_duo = 2131820683;
        public static int button_g_li = 2131820684;
        public static int button_gbcx = 2131820685;
        public static int button_gjdlfj = 2131820686;
        public static int button_gly = 2131820687;
        public static int button_gotoclass = 2131820688;
        public static int button_hde = 2131820689;
        public static int button_high = 2131820690;
        public static int button_hmkt = 2131820691;
        public static int button_hmqsxl = 2131820692;
        public static int button_hourclean = 2131820693;
        public static int button_htzzjc = 2131820694;
        public static int button_hui_f = 2131820695;
        public static int button_hulala_content = 2131820696;
        public static int button_i_am_a_parent_or_student = 2131820697;
        public static int button_i_am_a_schoolmaster_or_teacher = 2131820698;
        public static int button_j_cha = 2131820699;
        public static int button_j_shou = 2131820700;
        public static int button_j_xu = 2131820701;
        public static int button_jctc = 2131820702;
        public static int button_jiang_jie = 2131820703;
        public static int button_jrbj = 2131820704;
        public static int button_jrjs = 2131820705;
        public static int button_jrxk = 2131820706;
        public static int button_jskc = 2131820707;
        public static int button_judge = 2131820708;
        public static int button_jwhy = 2131820709;
        public static int button_k_shi = 2131820710;
        public static int button_khdp = 2131820711;
        public static int button_kssx = 2131820712;
        public static int button_l_shi = 2131820713;
        public static int button_l_yin = 2131820714;
        public static int button_level_test = 2131820715;
        public static int button_live_school = 2131820716;
        public static int button_live_shouq = 2131820717;
        public static int button_live_tool_cxks = 2131820718;
        public static int button_live_tool_qd = 2131820719;
        public static int button_live_tool_sjcq = 2131820720;
        public static int button_ljkc = 2131820721;
        public static int button_look = 2131820722;
        public static int button_lower = 2131820723;
        public static int button_lsdjj = 2131820724;
        public static int button_lx = 2131820725;
        public static int button_ly = 2131820726;
        public static int button_lyzp = 2131820727;
        public static int button_main_contour = 2131820728;
        public static int button_main_mall = 2131820729;
        public static int button_main_quit_offline_mode = 2131820730;
        public static int button_main_store = 2131820731;
        public static int button_main_syncMaterial = 2131820732;
        public static int button_main_view_affair = 2131820733;
        public static int button_main_view_teach = 2131820734;
        public static int button_manage = 2131820735;
        public static int button_metrial_area = 2131820736;
        public static int button_metronome = 2131820737;
        public static int button_middle = 2131820738;
        public static int button_mirror = 2131820739;
        public static int button_mkf = 2131820740;
        public static int button_modify_courseware_collection = 2131820741;
        public static int button_modify_fit_collection_map = 2131820742;
        public static int button_move = 2131820743;
        public static int button_move_center = 2131820744;
        public static int button_multi = 2131820745;
        public static int button_music = 2131820746;
        public static int button_mxzp = 2131820747;
        public static int button_my_course = 2131820748;
        public static int button_my_muisc = 2131820749;
        public static int button_my_upload = 2131820750;
        public static int button_n_rong = 2131820751;
        public static int button_nan = 2131820752;
        public static int button_nian_ji = 2131820753;
        public static int button_nv = 2131820754;
        public static int button_off = 2131820755;
        public static int button_on = 2131820756;
        public static int button_online = 2131820757;
        public static int button_online_one_to_one = 2131820758;
        public static int button_open = 2131820759;
        public static int button_p_xu = 2131820760;
        public static int button_p_zhao = 2131820761;
        public static int button_page_record = 2131820762;
        public static int button_paper_name = 2131820763;
        public static int button_parent_communication_small_routine = 2131820764;
        public static int button_part_course = 2131820765;
        public static int button_play = 2131820766;
        public static int button_point_rec = 2131820767;
        public static int button_practice = 2131820768;
        public static int button_preview_and_edit = 2131820769;
        public static int button_q_bu = 2131820770;
        public static int button_q_ding = 2131820771;
        public static int button_q_ding_confirm = 2131820772;
        public static int button_q_xiao = 2131820773;
        public static int button_q_zuo = 2131820774;
        public static int button_qbnr = 2131820775;
        public static int button_qqjm = 2131820776;
        public static int button_qqkm = 2131820777;
        public static int button_quick_selectsentence = 2131820778;
        public static int button_radio = 2131820779;
        public static int button_refractive_camera = 2131820780;
        public static int button_rhbj = 2131820781;
        public static int button_role_jiaowu = 2131820782;
        public static int button_s_cang = 2131820783;
        public static int button_s_chu = 2131820784;
        public static int button_s_chuan = 2131820785;
        public static int button_s_qi = 2131820786;
        public static int button_s_suo = 2131820787;
        public static int button_s_tin = 2131820788;
        public static int button_s_zhi = 2131820789;
        public static int button_sale = 2131820790;
        public static int button_scbj = 2131820791;
        public static int button_sccy = 2131820792;
        public static int button_school_course = 2131820793;
        public static int button_school_courseware_store = 2131820794;
        public static int button_school_mall = 2131820795;
        public static int button_school_material = 2131820796;
        public static int button_school_muisc = 2131820797;
        public static int button_scnr_shou = 2131820798;
        public static int button_scyh = 2131820799;
        public static int button_select_question = 2131820800;
        public static int button_session_record = 2131820801;
        public static int button_set_complete_count = 2131820802;
        public static int button_sgy = 2131820803;
        public static int button_shai_xuan = 2131820804;
        public static int button_share_2_friends = 2131820805;
        public static int button_shcl = 2131820806;
        public static int button_shh = 2131820807;
        public static int button_sjt = 2131820808;
        public static int button_sort_wjj_name = 2131820809;
        public static int button_sort_wjj_time = 2131820810;
        public static int button_sppy = 2131820811;
        public static int button_start_advance = 2131820812;
        public static int button_start_learn = 2131820813;
        public static int button_start_random = 2131820814;
        public static int button_submit = 2131820815;
        public static int button_sure_add = 2131820816;
        public static int button_switch = 2131820817;
        public static int button_switch_book = 2131820818;
        public static int button_sxjs = 2131820819;
        public static int button_sxt = 2131820820;
        public static int button_syz_shi = 2131820821;
        public static int button_t_chu = 2131820822;
        public static int button_t_jia = 2131820823;
        public static int button_t_yi = 2131820824;
        public static int button_tbxjc = 2131820825;
        public static int button_tcbj = 2131820826;
        public static int button_tcdl = 2131820827;
        public static int button_tckt = 2131820828;
        public static int button_tcxt = 2131820829;
        public static int button_teacher_course = 2131820830;
        public static int button_textbook = 2131820831;
        public static int button_tgllxy = 2131820832;
        public static int button_tgsjh = 2131820833;
        public static int button_time_add = 2131820834;
        public static int button_title_ykjl_wkk = 2131820835;
        public static int button_title_ykjl_ykk = 2131820836;
        public static int button_tobuy = 2131820837;
        public static int button_tx = 2131820838;
        public static int button_tyty_mall = 2131820839;
        public static int button_undistributed = 2131820840;
        public static int button_unknow = 2131820841;
        public static int button_w_cheng = 2131820842;
        public static int button_w_du = 2131820843;
        public static int button_w_guan_w = 2131820844;
        public static int button_watch_full_content = 2131820845;
        public static int button_wdzp = 2131820846;
        public static int button_wechat_contacts = 2131820847;
        public static int button_wechat_favorites = 2131820848;
        public static int button_wechat_moments = 2131820849;
        public static int button_wjh = 2131820850;
        public static int button_wsxhj = 2131820851;
        public static int button_wtg = 2131820852;
        public static int button_wxq = 2131820853;
        public static int button_wxz = 2131820854;
        public static int button_wzdl_le = 2131820855;
        public static int button_wzxx = 2131820856;
        public static int button_x_gai = 2131820857;
        public static int button_x_qing = 2131820858;
        public static int button_x_shang = 2131820859;
        public static int button_x_shou = 2131820860;
        public static int button_x_xi = 2131820861;
        public static int button_x_yao = 2131820862;
        public static int button_x_yuan = 2131820863;
        public static int button_xgmc = 2131820864;
        public static int button_xjt = 2131820865;
        public static int button_xxqk = 2131820866;
        public static int button_xykc = 2131820867;
        public static int button_xyzp = 2131820868;
        public static int button_xyzy = 2131820869;
        public static int button_xzxb = 2131820870;
        public static int button_y_du = 2131820871;
        public static int button_y_nian = 2131820872;
        public static int button_y_zhou = 2131820873;
        public static int button_y_zou = 2131820874;
        public static int button_ycbj = 2131820875;
        public static int button_ycqz = 2131820876;
        public static int button_ycx = 2131820877;
        public static int button_ydq = 2131820878;
        public static int button_ygq = 2131820879;
        public static int button_ygy = 2131820880;
        public static int button_yqxy = 2131820881;
        public static int button_yqxyjrbj = 2131820882;
        public static int button_yzndq = 2131820883;
        public static int button_z_ting = 2131820884;
        public static int button_z_ye = 2131820885;
        public static int button_zdl = 2131820886;
        public static int button_zdy = 2131820887;
        public static int button_zjsy = 2131820888;
        public static int button_zlyt = 2131820889;
        public static int button_zslk = 2131820890;
        public static int button_zznr = 2131820891;
        /**
         * Seven values are skipped here. button_zznr is 2131820891 and this is 2131820899, so
         * 2131820892 through 2131820898 have no field in this class.
         */
        public static int cat_a_can_t_add_select_assessable_content = 2131820899;
        public static int cell_button_make_dowork = 2131820900;
        public static int cell_button_study = 2131820901;
        /**
         * The largest gap in the class. cell_button_study is 2131820901 and this is 2131820928, so
         * the 26 values from 2131820902 to 2131820927 are not fields here. Code that walks a range
         * of string identifiers must not assume every number in it is listed.
         */
        public static int course_class_label = 2131820928;
        public static int desc_picture_bg = 2131820929;
        public static int desciption_catalog_parentheses = 2131820930;
        public static int descrip_q_qiu = 2131820931;
        public static int descrip_zscgxz = 2131820932;
        public static int descripiton_mute_all_chat_message = 2131820933;
        public static int descripiton_mute_all_handup = 2131820934;
        public static int descripiton_mute_chat_message = 2131820935;
        public static int descripiton_ykqqyjy = 2131820936;
        public static int descriptin_ykyfy = 2131820937;
        public static int description_2c_ygq = 2131820938;
        public static int description_accuracy = 2131820939;
        public static int description_again_scan_code = 2131820940;
        public static int description_ai_class = 2131820941;
        public static int description_ai_manager_help = 2131820942;
        public static int description_all_metrial_area = 2131820943;
        public static int description_allow_all_chat_message = 2131820944;
        public static int description_allow_all_handup = 2131820945;
        public static int description_allow_chat_message = 2131820946;
        public static int description_amer_natio_geo_read_simple = 2131820947;
        public static int description_american = 2131820948;
        public static int description_ankeshi = 2131820949;
        public static int description_annual_summary = 2131820950;
        public static int description_antian = 2131820951;
        public static int description_anyue = 2131820952;
        public static int description_apply_success = 2131820953;
        public static int description_appsyyxqz_enq_s = 2131820954;
        public static int description_ass_speake = 2131820955;
        public static int description_assign = 2131820956;
        public static int description_audio_volume = 2131820957;
        public static int description_author = 2131820958;
        public static int description_autoassign_notsupport_single_courseware = 2131820959;
        public static int description_b_ji_ban = 2131820960;
        public static int description_b_ke = 2131820961;
        public static int description_bc_book_cancel = 2131820962;
        public static int description_bc_booked = 2131820963;
        public static int description_bc_inst = 2131820964;
        public static int description_bc_no_limit = 2131820965;
        public static int description_bc_proxy_conflict = 2131820966;
        public static int description_bc_proxy_expired = 2131820967;
        public static int description_bc_student_book = 2131820968;
        public static int description_bc_wjgl_expand = 2131820969;
        public static int description_bc_wjgl_quanevan_only = 2131820970;
        public static int description_bc_wjgl_quanevan_zp = 2131820971;
        public static int description_bc_wjgl_pingtai_zp = 2131820972;
        public static int description_bcsb = 2131820973;
        public static int description_bcxtk = 2131820974;
        public static int description_bei = 2131820975;
        public static int description_biaojishuci = 2131820976;
        public static int description_big_cat_grading = 2131820977;
        public static int description_big_cat_spelling = 2131820978;
        public static int description_bjpx = 2131820979;
        public static int description_bkywc = 2131820980;
        public static int description_bnwk = 2131820981;
        public static int description_book_matched = 2131820982;
        public static int description_bqnfwdymccl = 2131820983;
        public static int description_brackets_yuan_per_day = 2131820984;
        public static int description_brackets_yuan_per_month = 2131820985;
        public static int description_brackets_yuan_per_ordinary = 2131820986;
        public static int description_british = 2131820987;
        public static int description_buy = 2131820988;
        public static int description_bzpnyjhdghh = 2131820989;
        public static int description_bzr_stx = 2131820990;
        public static int description_c_qin = 2131820991;
        public static int description_c_zuo_cao = 2131820992;
        public static int description_c_zuo_chuang_share = 2131820993;
        public static int description_call_volume = 2131820994;
        public static int description_camera_permissions = 2131820995;
        public static int description_card_replacement = 2131820996;
        public static int description_casbewmwyybdc = 2131820997;
        public static int description_challengeing = 2131820998;
        public static int description_champion_book_exchange_ng_code_success = 2131820999;
        public static int description_champion_book_have_been_exchange_code_ask_for_manager_please = 2131821000;
        public static int description_champion_book_have_been_exchange_code_ask_for_via_code_please = 2131821001;
        public static int description_champion_book_have_ng_code_please_select_input = 2131821002;
        public static int description_champion_book_have_one_ng_code_please_input = 2131821003;
        public static int description_chang_g = 2131821004;
        public static int description_children_privacy_policy = 2131821005;
        public static int description_chuan_d = 2131821006;
        public static int description_chun_s = 2131821007;
        public static int description_cjqz = 2131821008;
        public static int description_class_evaluation = 2131821009;
        public static int description_class_list_drag_tip = 2131821010;
        public static int description_class_main_teacher = 2131821011;
        public static int description_class_metrial_area = 2131821012;
        public static int description_class_usercount = 2131821013;
        public static int description_classlistnotdata = 2131821014;
        public static int description_classuserfull = 2131821015;
        public static int description_come_on_studentes = 2131821016;
        public static int description_company_w_xin = 2131821017;
        public static int description_continue_read = 2131821018;
        public static int description_correct_answer = 2131821019;
        public static int description_correct_rate_sub = 2131821020;
        public static int description_course = 2131821021;
        public static int description_course_title = 2131821022;
        public static int description_course_tour_hint = 2131821023;
        public static int description_cover_sub = 2131821024;
        public static int description_create = 2131821025;
        public static int description_create_a_new_folder = 2131821026;
        public static int description_create_subject = 2131821027;
        public static int description_creation_courseware = 2131821028;
        public static int description_cxfs = 2131821029;
        public static int description_cxhqyzm = 2131821030;
        public static int description_cykj = 2131821031;
        public static int description_cyyy_tzpx = 2131821032;
        public static int description_czrj = 2131821033;
        public static int description_czzp = 2131821034;
        public static int description_d_lu = 2131821035;
        public static int description_da_x_sub = 2131821036;
        public static int description_dangqianjiaocai = 2131821037;
        public static int description_day_sort_asc = 2131821038;
        public static int description_day_sort_desc = 2131821039;
        public static int description_dcz = 2131821040;
        public static int description_ddp = 2131821041;
        public static int description_default_sort = 2131821042;
        public static int description_del_folder_move_category = 2131821043;
        public static int description_deng_x_ge = 2131821044;
        public static int description_dialog_agreement_tip = 2131821045;
        public static int description_distributed = 2131821046;
        public static int description_djc = 2131821047;
        public static int description_dkbb = 2131821048;
        public static int description_dong_w = 2131821049;
        public static int description_dqcylxms = 2131821050;
        public static int description_dqmymedzy = 2131821051;
        public static int description_dqnrkncyjyzt = 2131821052;
        public static int description_dqzdbbh = 2131821053;
        public static int description_dub = 2131821054;
        public static int description_dyjd = 2131821055;
        public static int description_dyjhm = 2131821056;
        public static int description_dyyxs = 2131821057;
        /**
         * The eleven order-status entries happen to be contiguous, from 2131821058 to 2131821068.
         * Their order follows the field names, not any status sequence. Map a status to its text
         * by name, not by adding the status's position to the first value.
         */
        public static int description_enum_order_status_cancel = 2131821058;
        public static int description_enum_order_status_close = 2131821059;
        public static int description_enum_order_status_complete = 2131821060;
        public static int description_enum_order_status_invalid = 2131821061;
        public static int description_enum_order_status_invalidWaitReview = 2131821062;
        public static int description_enum_order_status_paid = 2131821063;
        public static int description_enum_order_status_reviewPass = 2131821064;
        public static int description_enum_order_status_reviewRefuse = 2131821065;
        public static int description_enum_order_status_waitFill = 2131821066;
        public static int description_enum_order_status_waitPay = 2131821067;
        public static int description_enum_order_status_waitReview = 2131821068;
        public static int description_er_week = 2131821069;
        public static int description_error_android_device_msg = 2131821070;
        public static int description_event_book_confirm_active_message = 2131821071;
        public static int description_event_book_confirm_active_message_all_content = 2131821072;
        public static int description_event_book_confirm_active_xuqi_message = 2131821073;
        public static int description_events = 2131821074;
        public static int description_events_activity = 2131821075;
        public static int description_exampaper = 2131821076;
        public static int description_exampaper_library = 2131821077;
        public static int description_exampaper_library_stu = 2131821078;
        public static int description_exchange_code_success = 2131821079;
        /**
         * Last string entry shown, at 2131821080. A new string field needs a value not already
         * used anywhere in this file. Reusing one would make two names resolve to the same
         * resource.
         */
        public static int description_exercise_game_notsupport = 2131821080;
    }
}
