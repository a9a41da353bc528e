package com.quanevan.appplugin.lingshiappplugin;

/**
 * 工程资源ID映射类
 */
public final class AppResources {

    /**
     * String resource IDs. The nested classes are named string, style and styleable in lower case,
     * so a lookup reads AppResources.string.title_zdy, just like Android's generated
     * R.string.title_zdy.
     */
    public static final class string {
        /**
         * These fields are not final, so they are not compile-time constants. A caller reads the
         * field each time instead of having the number copied into its own class when compiled.
         * Code anywhere may also overwrite a value at runtime, and the fields cannot be used as
         * switch case labels.
         */
        public static int title_zdy = 2131822581;
        public static int title_zjsy = 2131822582;
        public static int title_zjxx = 2131822583;
        public static int tst_c_jian = 2131822584;
        public static int tst_q_qiu = 2131822585;
        public static int tst_s_chu = 2131822586;
        public static int tst_x_gai = 2131822587;
        /**
         * The IDs are not contiguous. tst_x_gai is 2131822587 and this one is 2131822599, a gap of
         * 12. An ID therefore can't be worked out from its neighbour by adding one.
         */
        public static int video_debbing_select_title = 2131822599;

        /**
         * The private constructor keeps this holder of static fields from being instantiated. The
         * style class below does the same.
         */
        private string() {}
    }

    /**
     * Style resource IDs. The same rules apply as for string: the fields are non-final, the values
     * must match the resource table, and the numbering has gaps.
     */
    public static final class style {
        /**
         * Entries are listed by name, not by value, so their order here means nothing.
         */
        public static int ActionBar = 2131886080;
        public static int ActionBar_Bar = 2131886081;
        public static int AlphanumericKeyboardView_Text = 2131886084;
        public static int AppBaseTheme = 2131886091;
        public static int CustomCheckboxTheme = 2131886320;
        public static int CustomDialog = 2131886321;
        public static int DiscoverDialog = 2131886322;
        public static int DiscoverDialog_port = 2131886323;
        public static int FullscreenTheme = 2131886325;
        public static int NoActionBar = 2131886338;
        public static int PopupBottomAnimation = 2131886354;
        public static int ProgressBar_Scale = 2131886386;
        public static int SplashTheme = 2131886427;
        public static int TYTYTheme = 2131886429;
        public static int TYTYThemeTransparent = 2131886430;
        public static int activity_header_container_style = 2131886865;
        public static int adjust_tab_style = 2131886866;
        public static int back_btn_style = 2131886867;
        public static int back_btn_style_circle = 2131886869;
        public static int back_btn_style_circle_no_margin = 2131886870;
        /**
         * This entry is listed after back_btn_style_circle_no_margin but its value is lower.
         * back_btn_style is 2131886867, this is 2131886868 and back_btn_style_circle is
         * 2131886869. Sorting or re-sorting these lines must never change any number.
         */
        public static int back_btn_style_port = 2131886868;
        public static int back_btn_style_rect = 2131886871;
        public static int base_container_style = 2131886872;
        public static int base_container_style_no_margin = 2131886873;
        public static int base_list_style = 2131886874;
        public static int bottom_bar_button_1_3style = 2131886875;
        public static int bottom_bar_button_style = 2131886876;
        public static int bottom_layout_style = 2131886877;
        public static int btn_tab_adjustable_style = 2131886878;
        public static int btn_tab_base = 2131886879;
        public static int btn_tab_dialog_style = 2131886880;
        public static int btn_tab_simple_style = 2131886881;
        public static int btn_tab_small_style = 2131886882;
        public static int btn_tab_style = 2131886883;
        public static int button_circle_top_right_style = 2131886884;
        public static int button_normal_style = 2131886885;
        public static int circle_btn_style = 2131886886;
        public static int common_dialog_soft_input = 2131886887;
        public static int common_dialog_style = 2131886888;
        public static int common_divider_h_style_port = 2131886889;
        public static int course_tool_item_container_style = 2131886890;
        public static int course_tool_item_iv_style = 2131886891;
        public static int course_tool_item_tv_style = 2131886892;
        public static int default_heard_btn_style = 2131886893;
        public static int dialog_background_style = 2131886894;
        public static int dialog_content_padding_style = 2131886895;
        public static int dialog_content_padding_style_0 = 2131886896;
        public static int dialog_content_text_style = 2131886897;
        public static int dialog_content_title_style = 2131886898;
        public static int dialog_divider_h_style = 2131886899;
        public static int dialog_no_title_style = 2131886900;
        public static int dialog_title_style = 2131886901;
        public static int dialog_title_style_2 = 2131886902;
        public static int grid_item_action_style = 2131886903;
        public static int grid_item_base_style = 2131886904;
        public static int grid_item_content_flag_style = 2131886905;
        public static int grid_item_content_flag_style_port = 2131886906;
        public static int grid_item_content_style3 = 2131886907;
        public static int grid_item_content_style4 = 2131886908;
        public static int grid_item_style = 2131886909;
        public static int grid_item_stylee = 2131886910;
        public static int grid_item_title_stylee = 2131886911;
        public static int grid_square_content_style1 = 2131886912;
        public static int grid_square_item_style1 = 2131886913;
        public static int grid_style = 2131886914;
        public static int header_size_style = 2131886915;
        public static int header_style = 2131886916;
        public static int item_text_base_style = 2131886917;
        public static int item_text_black_style = 2131886918;
        public static int item_text_black_style2 = 2131886919;
        public static int item_text_gray_style1 = 2131886920;
        public static int item_text_size_style = 2131886921;
        public static int item_text_size_style_port = 2131886922;
        public static int left_snap_father_layout = 2131886923;
        public static int left_snap_image = 2131886924;
        public static int left_snap_name_text = 2131886925;
        public static int left_snap_sub_layout = 2131886926;
        public static int list_cell_book_img_style = 2131886927;
        public static int list_cell_img_container_style = 2131886928;
        public static int list_header_style = 2131886929;
        public static int list_item_style2 = 2131886930;
        public static int list_style = 2131886931;
        public static int list_tag_style = 2131886932;
        public static int longer_btn_red_dot_big = 2131886933;
        public static int new_header_style = 2131886936;
        public static int permission_PermissionActivity = 2131886937;
        public static int permission_alert_dialog = 2131886938;
        public static int permission_window_style = 2131886939;
        public static int progress_big = 2131886940;
        public static int red_dot_big = 2131886941;
        public static int red_dot_dont_only = 2131886942;
        public static int red_dot_dont_only_one = 2131886943;
        public static int red_dot_only_product_style = 2131886944;
        public static int spinner_style4 = 2131886945;
        public static int spinner_style_base = 2131886946;
        public static int split_header_container_style = 2131886947;
        public static int subview_header_container_style = 2131886948;
        public static int tabmenu_top_style = 2131886949;
        public static int title_style_port = 2131886950;
        public static int transparent_dialog = 2131886951;
        public static int work_show_grid_item_style = 2131886958;

        private style() {}
    }

    /**
     * Unlike string and style, these values are small positions counted per prefix, not resource
     * IDs. Every run of fields sharing a prefix before the first underscore starts at 0 and goes
     * up by one in the order listed, with no gaps.
     */
    public static final class styleable {
        /**
         * A field with no initializer takes Java's default of 0, which is the first position of
         * its group. This one is 0 and AliyunVodPlayerView_pcv_old_controller_layout is 1.
         */
        public static int AliyunVodPlayerView_pcv_is_fullMode;
        public static int AliyunVodPlayerView_pcv_old_controller_layout = 1;
        /**
         * A group can hold a single entry. AspectRatioFrameLayout has only arf_resize_mode, at 0.
         */
        public static int AspectRatioFrameLayout_arf_resize_mode;
        public static int AutoCompleteSearchView_FullMatchOnlyShow;
        public static int AutoCompleteSearchView_MinSearchNumShow = 1;
        public static int AutoCompleteSearchView_custom_layout = 2;
        public static int AutoFlowLayout_layoutMaxWidth;
        public static int AutoFlowLayout_tagGravity = 1;
        public static int AutoImageView_src_4_3;
        /**
         * AutoLayout_Layout runs from 0 here to 21 at textSize_4_3, 22 entries in all. Inserting a
         * name in the middle means shifting every later entry in that group up by one, or two
         * names end up sharing a position.
         */
        public static int AutoLayout_Layout_layout_auto_baseheight;
        public static int AutoLayout_Layout_layout_auto_basewidth = 1;
        public static int AutoLayout_Layout_layout_auto_pos_base_size = 2;
        public static int AutoLayout_Layout_layout_height_4_3 = 3;
        public static int AutoLayout_Layout_layout_marginBottom_4_3 = 4;
        public static int AutoLayout_Layout_layout_marginEnd_4_3 = 5;
        public static int AutoLayout_Layout_layout_marginLeft_4_3 = 6;
        public static int AutoLayout_Layout_layout_marginRight_4_3 = 7;
        public static int AutoLayout_Layout_layout_marginStart_4_3 = 8;
        public static int AutoLayout_Layout_layout_marginTop_4_3 = 9;
        public static int AutoLayout_Layout_layout_margin_4_3 = 10;
        public static int AutoLayout_Layout_layout_width_4_3 = 11;
        public static int AutoLayout_Layout_maxHeight_4_3 = 12;
        public static int AutoLayout_Layout_maxWidth_4_3 = 13;
        public static int AutoLayout_Layout_minHeight_4_3 = 14;
        public static int AutoLayout_Layout_minWidth_4_3 = 15;
        public static int AutoLayout_Layout_paddingBottom_4_3 = 16;
        public static int AutoLayout_Layout_paddingLeft_4_3 = 17;
        public static int AutoLayout_Layout_paddingRight_4_3 = 18;
        public static int AutoLayout_Layout_paddingTop_4_3 = 19;
        public static int AutoLayout_Layout_padding_4_3 = 20;
        public static int AutoLayout_Layout_textSize_4_3 = 21;
        public static int AutoLinearLayout_linear_layout_background_4_3;
        public static int AutoSwipeItemLayout_Layout_layout_itemType;
        public static int AutofitButton_maxTextSize;
        public static int AutofitButton_minTextSize = 1;
        public static int AutofitButton_precision = 2;
        public static int AutofitButton_sizeToFit = 3;
        public static int BackgroundView_titleView;
        public static int BannerIndicator_color_dot;
        public static int BannerIndicator_color_dot_select = 1;
        public static int BannerIndicator_gap = 2;
        public static int BannerIndicator_sleider_align = 3;
        public static int BannerIndicator_slider_height = 4;
        public static int BannerIndicator_slider_width = 5;
        public static int BaseBottomBarView_layout_subGravity;
        public static int BaseBottomBarView_subviewGravity = 1;
        public static int BaseContainerView_titleImageView;
        /**
         * A prefix keeps its own count even when attribute names repeat across groups.
         * android_background, android_src and android_text are 0, 1 and 2 here.
         * BatchButton_android_text is 0 and CalligraphySeekBar_android_text is 1.
         */
        public static int BaseImageButton_android_background;
        public static int BaseImageButton_android_src = 1;
        public static int BaseImageButton_android_text = 2;
        public static int BatchButton_android_text;
        public static int BottomButton_bg_style;
        public static int CalligraphySeekBar_android_src;
        public static int CalligraphySeekBar_android_text = 1;
        public static int CalligraphySeekBar_slide_enable = 2;
        public static int CiShuTabLayout_cishuTitle;
        public static int CircleImageView_civ_border_color;
        public static int CircleImageView_civ_border_overlay = 1;
        public static int CircleImageView_civ_border_width = 2;
        public static int CircleImageView_civ_fill_color = 3;
        public static int CircleImageView_filter_enable = 4;
        public static int CirclePointView_isSolid;
        public static int CirclePointView_pointColor = 1;
        public static int CirclePointView_strikeWidth = 2;
        /**
         * CircleProgressBar spans 0 to 10 (11 entries) and has textColor at 7.
         */
        public static int CircleProgressBar_circleColor;
        public static int CircleProgressBar_circleWidth = 1;
        public static int CircleProgressBar_isShowText = 2;
        public static int CircleProgressBar_loadedColor = 3;
        public static int CircleProgressBar_progressMax = 4;
        public static int CircleProgressBar_progressType = 5;
        public static int CircleProgressBar_progressVal = 6;
        public static int CircleProgressBar_textColor = 7;
        public static int CircleProgressBar_textSize = 8;
        public static int CircleProgressBar_useClockwise = 9;
        public static int CircleProgressBar_useLoadedColor = 10;
        /**
         * CircularProgressBar puts textColor at 8, not 7 as in CircleProgressBar above. A position
         * taken from one group can't be reused for another group, even for the same attribute
         * name.
         */
        public static int CircularProgressBar_gradient;
        public static int CircularProgressBar_gradientEndColor = 1;
        public static int CircularProgressBar_gradientStartColor = 2;
        public static int CircularProgressBar_maxProgress = 3;
        public static int CircularProgressBar_progress = 4;
        public static int CircularProgressBar_progressbarBackgroundColor = 5;
        public static int CircularProgressBar_progressbarColor = 6;
        public static int CircularProgressBar_strokeWidth = 7;
        public static int CircularProgressBar_textColor = 8;
        public static int CircularProgressBar_textSize = 9;
        public static int CircularProgressView_backColor;
        public static int CircularProgressView_backWidth = 1;
        public static int CircularProgressView_progColor = 2;
        public static int CircularProgressView_progFirstColor = 3;
        public static int CircularProgressView_progStartColor = 4;
        public static int CircularProgressView_progWidth = 5;
        public static int CircularProgressView_progress = 6;
        public static int ClickSlideSwitch_check;
        public static int ClickSlideSwitch_closeBgColor = 1;
        public static int ClickSlideSwitch_gradientBgEndColor = 2;
        public static int ClickSlideSwitch_gradientBgStartColor = 3;
        public static int ClickSlideSwitch_isGradient = 4;
        public static int ClickSlideSwitch_openBgColor = 5;
        public static int ClickSlideSwitch_sliderColor = 6;
        public static int ClickSlideSwitch_sliderMargin = 7;
        public static int CornersLinearLayout_alone_set_corner;
        public static int CornersLinearLayout_corner = 1;
        public static int CornersLinearLayout_corner_adaptive = 2;
        public static int CornersLinearLayout_corner_bottom_left = 3;
        public static int CornersLinearLayout_corner_bottom_right = 4;
        public static int CornersLinearLayout_corner_top_left = 5;
        public static int CornersLinearLayout_corner_top_right = 6;
        /**
         * CountdownProgressBar restarts at 0 even though the names above match
         * CircularProgressBar's. Here progressbarColor is 3, while in CircularProgressBar it is 6.
         */
        public static int CountdownProgressBar_maxProgress;
        public static int CountdownProgressBar_progress = 1;
        public static int CountdownProgressBar_progressbarBackgroundColor = 2;
        public static int CountdownProgressBar_progressbarColor = 3;
        public static int CountdownProgressBar_strokeWidth = 4;
        public static int CountdownProgressBar_strokeWidth_4_3 = 5;
        public static int CountdownProgressBar_textColor = 6;
        public static int CountdownProgressBar_textSize = 7;
        public static int CountdownProgressBar_textSize_4_3 = 8;
        /**
         * The first entry of every group is written without "= 0". Giving it an explicit value
         * other than 0 would collide with the next entry's position.
         */
        public static int CustomAutoRoundCardView_cardCornerRadius_4_3;
        public static int CustomAutoRoundCardView_card_convert_data = 1;
        public static int CustomAutoRoundCardView_card_corner = 2;
        public static int CustomLandMainItemListView_view_can_scroll;
        public static int CustomLayoutRadioButton_button_drawable;
        public static int CustomLayoutRadioButton_button_gravity = 1;
        public static int CustomPullDown_default_image_arrow;
        public static int CustomPullDown_default_text = 1;
        public static int CustomPullDown_default_text_color = 2;
        public static int CustomPullDown_default_text_size = 3;
        public static int CustomPullDown_show_pull_down_img = 4;
        public static int CustomRadioButton_android_text;
        public static int CustomRadioButton_iconHeight = 1;
        public static int CustomRadioButton_iconHeight_4_3 = 2;
        public static int CustomRadioButton_iconSelected = 3;
        public static int CustomRadioButton_iconUnselect = 4;
        public static int CustomRadioButton_iconWidth = 5;
        public static int CustomRadioButton_iconWidth_4_3 = 6;
        public static int CustomRadioButton_selected = 7;
        public static int CustomRadioButton_textColor = 8;
        public static int CustomRadioButton_textPadding = 9;
        public static int CustomRadioButton_textPadding_4_3 = 10;
        public static int CustomRadioButton_textSize = 11;
        public static int CustomRadioButton_textSize_4_3 = 12;
        public static int CustomTextSeekBar_autoLocation;
        public static int CustomTextSeekBar_buttonColor = 1;
        public static int CustomTextSeekBar_buttonDrawable = 2;
        public static int CustomTextSeekBar_buttonHeight = 3;
        public static int CustomTextSeekBar_buttonWidth = 4;
        public static int CustomTextSeekBar_circleButtonRadius = 5;
        public static int CustomTextSeekBar_enableMove = 6;
        public static int CustomTextSeekBar_padding = 7;
        public static int CustomTextSeekBar_progressColor = 8;
        public static int CustomTextSeekBar_progressDrawable = 9;
        public static int CustomTextSeekBar_progressHeight = 10;
        public static int CustomTextSeekBar_progressWidth = 11;
        public static int CustomTextSeekBar_scaleTextColor = 12;
        public static int CustomTextSeekBar_scaleTextSize = 13;
        public static int DashPathEffectLineView_dashPathEffectLineView_bgColor;
        public static int DayCalendarView_calendarTextColor;
        public static int DayCalendarView_calendarTextSize = 1;
        public static int DayCalendarView_isShowLunar = 2;
        public static int DayCalendarView_isShowOtherMonth = 3;
        public static int DayCalendarView_limitFutureMonth = 4;
        public static int DayCalendarView_lunarTextColor = 5;
        public static int DayCalendarView_lunarTextSize = 6;
        public static int DayCalendarView_otherMonthTextColor = 7;
        public static int DayCalendarView_selectColor = 8;
        public static int DayCalendarView_selectTextColor = 9;
        public static int DayCalendarView_signIconErrorId = 10;
        public static int DayCalendarView_signIconSize = 11;
        public static int DayCalendarView_signIconSuccessId = 12;
        public static int DayCalendarView_signTextColor = 13;
        public static int DayCalendarView_todayTextColor = 14;
        public static int DayCalendarView_weekBackgroundColor = 15;
        public static int DayCalendarView_weekHeight = 16;
        public static int DayCalendarView_weekTextColor = 17;
        public static int DayCalendarView_weekTextSize = 18;
        /**
         * DaySignCalendarView runs from 0 to 25, 26 entries. The shorter DayCalendarView above
         * stops at 18 even though many attribute names are shared, so the two groups' positions
         * differ from lightsOut onward. For example, lunarTextColor is 5 there and 8 here.
         */
        public static int DaySignCalendarView_calendarTextColor;
        public static int DaySignCalendarView_calendarTextSize = 1;
        public static int DaySignCalendarView_canClickRecord = 2;
        public static int DaySignCalendarView_disabledCalendarBgColor = 3;
        public static int DaySignCalendarView_disabledCalendarTextColor = 4;
        public static int DaySignCalendarView_isShowLunar = 5;
        public static int DaySignCalendarView_isShowOtherMonthDay = 6;
        public static int DaySignCalendarView_limitFutureMonth = 7;
        public static int DaySignCalendarView_lunarTextColor = 8;
        public static int DaySignCalendarView_lunarTextSize = 9;
        public static int DaySignCalendarView_noSelectedPointColor = 10;
        public static int DaySignCalendarView_otherMonthDayTextColor = 11;
        public static int DaySignCalendarView_selectedBgColor = 12;
        public static int DaySignCalendarView_selectedBgShapeMode = 13;
        public static int DaySignCalendarView_selectedDayOffTextColor = 14;
        public static int DaySignCalendarView_showDayOff = 15;
        public static int DaySignCalendarView_showDisabledCalendarBg = 16;
        public static int DaySignCalendarView_signColor = 17;
        public static int DaySignCalendarView_signSize = 18;
        public static int DaySignCalendarView_signTextColor = 19;
        public static int DaySignCalendarView_todayTextColor = 20;
        public static int DaySignCalendarView_weekBackgroundColor = 21;
        public static int DaySignCalendarView_weekHeight = 22;
        public static int DaySignCalendarView_weekTextColor = 23;
        public static int DaySignCalendarView_weekTextSize = 24;
        public static int DaySignCalendarView_weekendTextColor = 25;
        /**
         * DefaultTimeBar counts 0 to 13 in name order, so the value of each entry matches its
         * place in this alphabetical list.
         */
        public static int DefaultTimeBar_ad_marker_color;
        public static int DefaultTimeBar_ad_marker_width = 1;
        public static int DefaultTimeBar_bar_height = 2;
        public static int DefaultTimeBar_buffered_color = 3;
        public static int DefaultTimeBar_follows_theme = 4;
        public static int DefaultTimeBar_played_ad_marker_color = 5;
        public static int DefaultTimeBar_played_color = 6;
        public static int DefaultTimeBar_scrubber_color = 7;
        public static int DefaultTimeBar_scrubber_disabled_size = 8;
        public static int DefaultTimeBar_scrubber_dragged_size = 9;
        public static int DefaultTimeBar_scrubber_drawable = 10;
        public static int DefaultTimeBar_scrubber_enabled_size = 11;
        public static int DefaultTimeBar_touch_target_height = 12;
        public static int DefaultTimeBar_unplayed_color = 13;
        public static int GraceViewPager_gvp_pageHeightWidthRatio;
        public static int GraceViewPager_gvp_pageHorizontalMinMargin = 1;
        public static int GraceViewPager_gvp_pageVerticalMinMargin = 2;
        public static int HorizontalScrollButtonsView_checkOne;
        public static int ImageCoverFlowView_coverflowGravity;
        public static int ImageCoverFlowView_coverflowLayoutMode = 1;
        public static int ImageCoverFlowView_topImageClickEnable = 2;
        public static int ImageCoverFlowView_visibleImage = 3;
        public static int ImageTextContainer_contentGravity;
        public static int ImageTextContainer_imgHeight = 1;
        public static int ImageTextContainer_imgMarginBottom = 2;
        public static int ImageTextContainer_imgMarginLeft = 3;
        public static int ImageTextContainer_imgMarginRight = 4;
        public static int ImageTextContainer_imgMarginTop = 5;
        public static int ImageTextContainer_imgWidth = 6;
        public static int ImageTextContainer_isPort = 7;
        public static int ImageTextContainer_src = 8;
        public static int ImageTextContainer_text = 9;
        public static int ImageTextContainer_textColor = 10;
        public static int IndexView_indexSize;
        public static int IndexView_indexText = 1;
        public static int IndicatorTabLayout_gradientIndicator;
        public static int IndicatorTabLayout_indicator_EndColor = 1;
        public static int IndicatorTabLayout_indicator_StartColor = 2;
        public static int IndicatorTabLayout_indicator_color = 3;
        public static int IndicatorTabLayout_indicator_height = 4;
        public static int IndicatorTabLayout_indicator_spacing = 5;
        public static int IndicatorTabLayout_indicator_startPosition = 6;
        public static int IndicatorTabLayout_indicator_width = 7;
        public static int IndicatorTabLayout_tabBoldStyle = 8;
        public static int IndicatorTabLayout_tabSelectedTextBold = 9;
        public static int IndicatorTabLayout_tabSelectedTextColor = 10;
        public static int IndicatorTabLayout_tabSelectedTextSize = 11;
        public static int IndicatorTabLayout_tabTextColor = 12;
        public static int IndicatorTabLayout_textSize = 13;
        public static int LeanTextView_degree;
        public static int MainMenuItem_main_menu_item_type;
        public static int MarqueeTextView_auto_Scroll;
        public static int MarqueeTextView_fit_width = 1;
        public static int MarqueeTextView_space = 2;
        public static int MarqueeTextView_speed = 3;
        public static int MaxHeightRecyclerView_max_height;
        public static int MaxHeightScrollView_maxHeight;
        public static int MaxHeightView_mhv_HeightDimen;
        public static int MaxHeightView_mhv_HeightRatio = 1;
        public static int MetroLayout_metro_divider;
        public static int MixtureTextView_isBold;
        public static int MyWordsListIconTextView_myWordsListIconText_bgColor;
        public static int MyWordsListIconTextView_myWordsListIconText_bgRadius = 1;
        public static int MyWordsListIconTextView_myWordsListIconText_iconSize = 2;
        public static int MyWordsListIconTextView_myWordsListIconText_iconSrc = 3;
        public static int MyWordsListIconTextView_myWordsListIconText_marginLeft = 4;
        public static int MyWordsListIconTextView_myWordsListIconText_text = 5;
        public static int MyWordsListIconTextView_myWordsListIconText_textColor = 6;
        public static int MyWordsListIconTextView_myWordsListIconText_textSize = 7;
        /**
         * Two-entry groups such as NiceSpinner use only 0 and 1.
         */
        public static int NiceSpinner_arrowTint;
        public static int NiceSpinner_hideArrow = 1;
        /**
         * OfflineImageTextButton counts from 0 at offline_imageDrawable up to 8 at
         * offline_rightBottomRadius.
         */
        public static int OfflineImageTextButton_offline_imageDrawable;
        public static int OfflineImageTextButton_offline_isNeedArrow = 1;
        public static int OfflineImageTextButton_offline_isNeedBgColor = 2;
        public static int OfflineImageTextButton_offline_isNeedLeftRadius = 3;
        public static int OfflineImageTextButton_offline_isNeedRadius = 4;
        public static int OfflineImageTextButton_offline_isNeedRightRadius = 5;
        public static int OfflineImageTextButton_offline_leftBottomRadius = 6;
        public static int OfflineImageTextButton_offline_leftTopRadius = 7;
        public static int OfflineImageTextButton_offline_rightBottomRadius = 8;
    }
}
