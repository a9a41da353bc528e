package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holds the index constants for the styleable attribute groups.
 */
public final class AppResources {

    /**
     * Each constant is a zero-based position inside one attribute group, used the way Android's
     * generated styleable indices are used with TypedArray getters. The group is the name part
     * before the first underscore that follows the view name. Within a group the values step by
     * one, in character-code order of the attribute name. So inserting or renaming an attribute
     * can shift every later index in that group, and every constant after it must be renumbered
     * together. The fields are static but not final, so they are not compile-time constants. They
     * cannot appear as switch case labels, and readers see their current value at run time, not a
     * copy inlined at compile time.
     */
    public static final class styleable {
        /**
         * These two sit at positions 9 and 10 of their group, not 0 and 1. Callers must use the
         * constants as given rather than count from the first line of the group.
         */
        public static int OfflineImageTextButton_offline_rightTopRadius = 9;
        public static int OfflineImageTextButton_offline_text = 10;
        /**
         * A group's size is its highest index plus one. This group has three entries (0 to 2).
         * PenTypeButton on the next lines is a separate group with a single entry at 0.
         */
        public static int PenToolButton_interpolator = 0;
        public static int PenToolButton_strokeWidthMax = 1;
        public static int PenToolButton_strokeWidthMin = 2;
        public static int PenTypeButton_penType = 0;
        /**
         * Nineteen entries, 0 to 18. The order is by character code, so marginLeftPercent (3)
         * comes before marginPercent (4) because 'L' sorts before 'P'. The bare paddingPercent
         * (14) likewise lands between paddingLeftPercent and paddingRightPercent.
         */
        public static int PercentLayout_Layout_layout_ls_heightPercent = 0;
        public static int PercentLayout_Layout_layout_ls_marginBottomPercent = 1;
        public static int PercentLayout_Layout_layout_ls_marginEndPercent = 2;
        public static int PercentLayout_Layout_layout_ls_marginLeftPercent = 3;
        public static int PercentLayout_Layout_layout_ls_marginPercent = 4;
        public static int PercentLayout_Layout_layout_ls_marginRightPercent = 5;
        public static int PercentLayout_Layout_layout_ls_marginStartPercent = 6;
        public static int PercentLayout_Layout_layout_ls_marginTopPercent = 7;
        public static int PercentLayout_Layout_layout_ls_maxHeightPercent = 8;
        public static int PercentLayout_Layout_layout_ls_maxWidthPercent = 9;
        public static int PercentLayout_Layout_layout_ls_minHeightPercent = 10;
        public static int PercentLayout_Layout_layout_ls_minWidthPercent = 11;
        public static int PercentLayout_Layout_layout_ls_paddingBottomPercent = 12;
        public static int PercentLayout_Layout_layout_ls_paddingLeftPercent = 13;
        public static int PercentLayout_Layout_layout_ls_paddingPercent = 14;
        public static int PercentLayout_Layout_layout_ls_paddingRightPercent = 15;
        public static int PercentLayout_Layout_layout_ls_paddingTopPercent = 16;
        public static int PercentLayout_Layout_layout_ls_textSizePercent = 17;
        public static int PercentLayout_Layout_layout_ls_widthPercent = 18;
        /**
         * The same attribute has a different index in each group. show_timeout is 5 here as
         * pcv_show_timeout but 13 in the PlayerView group below. Always take the constant that
         * belongs to the group being read, never one matched by attribute name.
         */
        public static int PlayerControlView_pcv_controller_layout_id = 0;
        public static int PlayerControlView_pcv_fastforward_increment = 1;
        public static int PlayerControlView_pcv_repeat_toggle_modes = 2;
        public static int PlayerControlView_pcv_rewind_increment = 3;
        public static int PlayerControlView_pcv_show_shuffle_button = 4;
        public static int PlayerControlView_pcv_show_timeout = 5;
        /**
         * Eighteen entries, 0 to 17.
         */
        public static int PlayerView_auto_show = 0;
        public static int PlayerView_controller_layout_id = 1;
        public static int PlayerView_default_artwork = 2;
        public static int PlayerView_fastforward_increment = 3;
        public static int PlayerView_hide_during_ads = 4;
        public static int PlayerView_hide_on_touch = 5;
        public static int PlayerView_keep_content_on_player_reset = 6;
        public static int PlayerView_player_layout_id = 7;
        public static int PlayerView_repeat_toggle_modes = 8;
        public static int PlayerView_resize_mode = 9;
        public static int PlayerView_rewind_increment = 10;
        public static int PlayerView_show_buffering = 11;
        public static int PlayerView_show_shuffle_button = 12;
        public static int PlayerView_show_timeout = 13;
        public static int PlayerView_shutter_background_color = 14;
        public static int PlayerView_surface_type = 15;
        public static int PlayerView_use_artwork = 16;
        public static int PlayerView_use_controller = 17;
        /**
         * Twenty entries, 0 to 19.
         */
        public static int PullToRefresh_ptrAdapterViewBackground = 0;
        public static int PullToRefresh_ptrAnimationStyle = 1;
        public static int PullToRefresh_ptrDrawable = 2;
        public static int PullToRefresh_ptrDrawableBottom = 3;
        public static int PullToRefresh_ptrDrawableEnd = 4;
        public static int PullToRefresh_ptrDrawableStart = 5;
        public static int PullToRefresh_ptrDrawableTop = 6;
        public static int PullToRefresh_ptrHeaderBackground = 7;
        public static int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static int PullToRefresh_ptrHeaderTextColor = 10;
        public static int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static int PullToRefresh_ptrMaxHeight = 12;
        public static int PullToRefresh_ptrMode = 13;
        public static int PullToRefresh_ptrOverScroll = 14;
        public static int PullToRefresh_ptrRefreshableViewBackground = 15;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17;
        public static int PullToRefresh_ptrShowIndicator = 18;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 19;
        /**
         * This group and the three RAuto groups that follow each list the same 34 attribute names
         * at the same indices, 0 to 33. They are still independent constants. Changing one group's
         * order does not change the others, so code reading a group must use that group's own
         * constant.
         */
        public static int RAutoConstraintLayout_background_normal = 0;
        public static int RAutoConstraintLayout_background_pressed = 1;
        public static int RAutoConstraintLayout_background_selected = 2;
        public static int RAutoConstraintLayout_background_unable = 3;
        public static int RAutoConstraintLayout_border_color_normal = 4;
        public static int RAutoConstraintLayout_border_color_pressed = 5;
        public static int RAutoConstraintLayout_border_color_selected = 6;
        public static int RAutoConstraintLayout_border_color_unable = 7;
        public static int RAutoConstraintLayout_border_dash_gap = 8;
        public static int RAutoConstraintLayout_border_dash_width = 9;
        public static int RAutoConstraintLayout_border_width_normal = 10;
        public static int RAutoConstraintLayout_border_width_pressed = 11;
        public static int RAutoConstraintLayout_border_width_selected = 12;
        public static int RAutoConstraintLayout_border_width_unable = 13;
        public static int RAutoConstraintLayout_clip_layout = 14;
        public static int RAutoConstraintLayout_corner_radius = 15;
        public static int RAutoConstraintLayout_corner_radius_bottom_left = 16;
        public static int RAutoConstraintLayout_corner_radius_bottom_right = 17;
        public static int RAutoConstraintLayout_corner_radius_top_left = 18;
        public static int RAutoConstraintLayout_corner_radius_top_right = 19;
        public static int RAutoConstraintLayout_enabled = 20;
        public static int RAutoConstraintLayout_gradient_centerX = 21;
        public static int RAutoConstraintLayout_gradient_centerY = 22;
        public static int RAutoConstraintLayout_gradient_orientation = 23;
        public static int RAutoConstraintLayout_gradient_radius = 24;
        public static int RAutoConstraintLayout_gradient_type = 25;
        public static int RAutoConstraintLayout_ripple = 26;
        public static int RAutoConstraintLayout_ripple_color = 27;
        public static int RAutoConstraintLayout_ripple_mask = 28;
        public static int RAutoConstraintLayout_ripple_mask_style = 29;
        public static int RAutoConstraintLayout_shadow_color = 30;
        public static int RAutoConstraintLayout_shadow_dx = 31;
        public static int RAutoConstraintLayout_shadow_dy = 32;
        public static int RAutoConstraintLayout_shadow_radius = 33;
        public static int RAutoFrameLayout_background_normal = 0;
        public static int RAutoFrameLayout_background_pressed = 1;
        public static int RAutoFrameLayout_background_selected = 2;
        public static int RAutoFrameLayout_background_unable = 3;
        public static int RAutoFrameLayout_border_color_normal = 4;
        public static int RAutoFrameLayout_border_color_pressed = 5;
        public static int RAutoFrameLayout_border_color_selected = 6;
        public static int RAutoFrameLayout_border_color_unable = 7;
        public static int RAutoFrameLayout_border_dash_gap = 8;
        public static int RAutoFrameLayout_border_dash_width = 9;
        public static int RAutoFrameLayout_border_width_normal = 10;
        public static int RAutoFrameLayout_border_width_pressed = 11;
        public static int RAutoFrameLayout_border_width_selected = 12;
        public static int RAutoFrameLayout_border_width_unable = 13;
        public static int RAutoFrameLayout_clip_layout = 14;
        public static int RAutoFrameLayout_corner_radius = 15;
        public static int RAutoFrameLayout_corner_radius_bottom_left = 16;
        public static int RAutoFrameLayout_corner_radius_bottom_right = 17;
        public static int RAutoFrameLayout_corner_radius_top_left = 18;
        public static int RAutoFrameLayout_corner_radius_top_right = 19;
        public static int RAutoFrameLayout_enabled = 20;
        public static int RAutoFrameLayout_gradient_centerX = 21;
        public static int RAutoFrameLayout_gradient_centerY = 22;
        public static int RAutoFrameLayout_gradient_orientation = 23;
        public static int RAutoFrameLayout_gradient_radius = 24;
        public static int RAutoFrameLayout_gradient_type = 25;
        public static int RAutoFrameLayout_ripple = 26;
        public static int RAutoFrameLayout_ripple_color = 27;
        public static int RAutoFrameLayout_ripple_mask = 28;
        public static int RAutoFrameLayout_ripple_mask_style = 29;
        public static int RAutoFrameLayout_shadow_color = 30;
        public static int RAutoFrameLayout_shadow_dx = 31;
        public static int RAutoFrameLayout_shadow_dy = 32;
        public static int RAutoFrameLayout_shadow_radius = 33;
        public static int RAutoLinearLayout_background_normal = 0;
        public static int RAutoLinearLayout_background_pressed = 1;
        public static int RAutoLinearLayout_background_selected = 2;
        public static int RAutoLinearLayout_background_unable = 3;
        public static int RAutoLinearLayout_border_color_normal = 4;
        public static int RAutoLinearLayout_border_color_pressed = 5;
        public static int RAutoLinearLayout_border_color_selected = 6;
        public static int RAutoLinearLayout_border_color_unable = 7;
        public static int RAutoLinearLayout_border_dash_gap = 8;
        public static int RAutoLinearLayout_border_dash_width = 9;
        public static int RAutoLinearLayout_border_width_normal = 10;
        public static int RAutoLinearLayout_border_width_pressed = 11;
        public static int RAutoLinearLayout_border_width_selected = 12;
        public static int RAutoLinearLayout_border_width_unable = 13;
        public static int RAutoLinearLayout_clip_layout = 14;
        public static int RAutoLinearLayout_corner_radius = 15;
        public static int RAutoLinearLayout_corner_radius_bottom_left = 16;
        public static int RAutoLinearLayout_corner_radius_bottom_right = 17;
        public static int RAutoLinearLayout_corner_radius_top_left = 18;
        public static int RAutoLinearLayout_corner_radius_top_right = 19;
        public static int RAutoLinearLayout_enabled = 20;
        public static int RAutoLinearLayout_gradient_centerX = 21;
        public static int RAutoLinearLayout_gradient_centerY = 22;
        public static int RAutoLinearLayout_gradient_orientation = 23;
        public static int RAutoLinearLayout_gradient_radius = 24;
        public static int RAutoLinearLayout_gradient_type = 25;
        public static int RAutoLinearLayout_ripple = 26;
        public static int RAutoLinearLayout_ripple_color = 27;
        public static int RAutoLinearLayout_ripple_mask = 28;
        public static int RAutoLinearLayout_ripple_mask_style = 29;
        public static int RAutoLinearLayout_shadow_color = 30;
        public static int RAutoLinearLayout_shadow_dx = 31;
        public static int RAutoLinearLayout_shadow_dy = 32;
        public static int RAutoLinearLayout_shadow_radius = 33;
        public static int RAutoRelativeLayout_background_normal = 0;
        public static int RAutoRelativeLayout_background_pressed = 1;
        public static int RAutoRelativeLayout_background_selected = 2;
        public static int RAutoRelativeLayout_background_unable = 3;
        public static int RAutoRelativeLayout_border_color_normal = 4;
        public static int RAutoRelativeLayout_border_color_pressed = 5;
        public static int RAutoRelativeLayout_border_color_selected = 6;
        public static int RAutoRelativeLayout_border_color_unable = 7;
        public static int RAutoRelativeLayout_border_dash_gap = 8;
        public static int RAutoRelativeLayout_border_dash_width = 9;
        public static int RAutoRelativeLayout_border_width_normal = 10;
        public static int RAutoRelativeLayout_border_width_pressed = 11;
        public static int RAutoRelativeLayout_border_width_selected = 12;
        public static int RAutoRelativeLayout_border_width_unable = 13;
        public static int RAutoRelativeLayout_clip_layout = 14;
        public static int RAutoRelativeLayout_corner_radius = 15;
        public static int RAutoRelativeLayout_corner_radius_bottom_left = 16;
        public static int RAutoRelativeLayout_corner_radius_bottom_right = 17;
        public static int RAutoRelativeLayout_corner_radius_top_left = 18;
        public static int RAutoRelativeLayout_corner_radius_top_right = 19;
        public static int RAutoRelativeLayout_enabled = 20;
        public static int RAutoRelativeLayout_gradient_centerX = 21;
        public static int RAutoRelativeLayout_gradient_centerY = 22;
        public static int RAutoRelativeLayout_gradient_orientation = 23;
        public static int RAutoRelativeLayout_gradient_radius = 24;
        public static int RAutoRelativeLayout_gradient_type = 25;
        public static int RAutoRelativeLayout_ripple = 26;
        public static int RAutoRelativeLayout_ripple_color = 27;
        public static int RAutoRelativeLayout_ripple_mask = 28;
        public static int RAutoRelativeLayout_ripple_mask_style = 29;
        public static int RAutoRelativeLayout_shadow_color = 30;
        public static int RAutoRelativeLayout_shadow_dx = 31;
        public static int RAutoRelativeLayout_shadow_dy = 32;
        public static int RAutoRelativeLayout_shadow_radius = 33;
        /**
         * A group with one attribute, so its only index is 0. The same holds for
         * SimpleFrameView_reference_id and RectImageButton_measureFirst.
         */
        public static int RNestedScrollView_maxHeight = 0;
        public static int RadiusCardView_rcv_bottomLeftRadiu = 0;
        public static int RadiusCardView_rcv_bottomRightRadiu = 1;
        public static int RadiusCardView_rcv_topLeftRadiu = 2;
        public static int RadiusCardView_rcv_topRightRadiu = 3;
        public static int RatingBarView_eachStarMarginLeftPx = 0;
        public static int RatingBarView_eachStarMarginRightPx = 1;
        public static int RatingBarView_starCount = 2;
        public static int RatingBarView_starEmpty = 3;
        public static int RatingBarView_starFill = 4;
        public static int RatingBarView_starImageHeight = 5;
        public static int RatingBarView_starImageSize = 6;
        public static int RatingBarView_starImageWidth = 7;
        public static int RealtimeBlurView_offsetWidth = 0;
        public static int RealtimeBlurView_realtimeBlurRadius = 1;
        public static int RealtimeBlurView_realtimeDownsampleFactor = 2;
        public static int RealtimeBlurView_realtimeOverlayColor = 3;
        public static int RecordVideoButton_inner_background_circle_color = 0;
        public static int RecordVideoButton_inner_rect_color = 1;
        public static int RecordVideoButton_inner_rect_max_divider_width = 2;
        public static int RecordVideoButton_inner_rect_min_corner = 3;
        public static int RecordVideoButton_is_support_part_record = 4;
        public static int RecordVideoButton_long_click_min_time = 5;
        public static int RecordVideoButton_ls_action = 6;
        public static int RecordVideoButton_max_record_time = 7;
        public static int RecordVideoButton_min_record_time = 8;
        public static int RecordVideoButton_min_time_point_visible = 9;
        public static int RecordVideoButton_out_background_circle_color = 10;
        public static int RecordVideoButton_out_circle_color = 11;
        public static int RecordVideoButton_out_circle_width = 12;
        public static int RecordVideoButton_part_point_color = 13;
        public static int RecordVideoButton_part_point_degree_width = 14;
        public static int RecordVideoButton_part_progress_color = 15;
        public static int RecordVideoButton_part_progress_width = 16;
        public static int RecordVideoButton_state_change_animate_time = 17;
        public static int RectImageButton_measureFirst = 0;
        public static int RefreshRecyclerView_layout_manager = 0;
        public static int RefreshRecyclerView_load_enable = 1;
        public static int RefreshRecyclerView_orientation = 2;
        public static int RefreshRecyclerView_refresh_enable = 3;
        public static int RefreshRecyclerView_smart_enable = 4;
        public static int RefreshRecyclerView_span_count = 5;
        public static int RingChartView_back_color = 0;
        public static int RingChartView_back_ring_width = 1;
        public static int RingChartView_center_color = 2;
        public static int RingChartView_content_textSize = 3;
        public static int RingChartView_current_value = 4;
        public static int RingChartView_diameter = 5;
        public static int RingChartView_is_need_content = 6;
        public static int RingChartView_is_need_unit = 7;
        public static int RingChartView_max_value = 8;
        public static int RingChartView_string_unit = 9;
        public static int RingChartView_total_angle = 10;
        public static int RingChartView_type_face = 11;
        public static int RingChartView_unit_color = 12;
        public static int RingChartView_unit_textSize = 13;
        /**
         * Uppercase suffixes sort by character code, so cornerRadius_ALL (0) precedes
         * cornerRadius_BL (1). The whole group has nine entries, 0 to 8.
         */
        public static int RndImageView_cornerRadius_ALL = 0;
        public static int RndImageView_cornerRadius_BL = 1;
        public static int RndImageView_cornerRadius_BR = 2;
        public static int RndImageView_cornerRadius_TL = 3;
        public static int RndImageView_cornerRadius_TR = 4;
        public static int RndImageView_isRadiusHalfHeight = 5;
        public static int RndImageView_notRound = 6;
        public static int RndImageView_rndStrokeColor = 7;
        public static int RndImageView_rndStrokeWidth = 8;
        public static int RoundConvertSizeConstraintLayout_convertSizeBorderColor = 0;
        public static int RoundConvertSizeConstraintLayout_convertSizeBorderWidth = 1;
        public static int RoundConvertSizeConstraintLayout_convertSizeConvertData = 2;
        public static int RoundConvertSizeConstraintLayout_convertSizeCorner = 3;
        /**
         * A name that is a prefix of another sorts first, so borderRadius (1) comes before
         * borderRadius_4_3 (2).
         */
        public static int RoundImageView_borderColor = 0;
        public static int RoundImageView_borderRadius = 1;
        public static int RoundImageView_borderRadius_4_3 = 2;
        public static int RoundImageView_fitImageWidth = 3;
        public static int RoundImageView_hasTouchGray = 4;
        public static int RoundImageView_type = 5;
        public static int SegmentControl_colors = 0;
        public static int SegmentControl_cornerRadius = 1;
        public static int SegmentControl_direction = 2;
        public static int SegmentControl_gaps = 3;
        public static int SegmentControl_horizonGap = 4;
        public static int SegmentControl_selectedIndex = 5;
        public static int SegmentControl_textSize = 6;
        public static int SegmentControl_texts = 7;
        public static int SegmentControl_verticalGap = 8;
        public static int SeptDotView_dotView_count = 0;
        public static int SeptDotView_dotView_index = 1;
        /**
         * clickable has no hl_ prefix and sorts ahead of every hl_ name because 'c' is below 'h'.
         * That puts it at 0 and moves each hl_ attribute up by one. The group has 34 entries, 0 to
         * 33.
         */
        public static int ShadowLayout_clickable = 0;
        public static int ShadowLayout_hl_angle = 1;
        public static int ShadowLayout_hl_bindTextView = 2;
        public static int ShadowLayout_hl_centerColor = 3;
        public static int ShadowLayout_hl_cornerRadius = 4;
        public static int ShadowLayout_hl_cornerRadius_leftBottom = 5;
        public static int ShadowLayout_hl_cornerRadius_leftTop = 6;
        public static int ShadowLayout_hl_cornerRadius_rightBottom = 7;
        public static int ShadowLayout_hl_cornerRadius_rightTop = 8;
        public static int ShadowLayout_hl_endColor = 9;
        public static int ShadowLayout_hl_layoutBackground = 10;
        /**
         * A base name precedes its suffixed forms here. hl_layoutBackground (10) comes before
         * hl_layoutBackground_clickFalse (11), which comes before hl_layoutBackground_true (12).
         */
        public static int ShadowLayout_hl_layoutBackground_clickFalse = 11;
        public static int ShadowLayout_hl_layoutBackground_true = 12;
        public static int ShadowLayout_hl_shadowColor = 13;
        public static int ShadowLayout_hl_shadowHidden = 14;
        public static int ShadowLayout_hl_shadowHiddenBottom = 15;
        public static int ShadowLayout_hl_shadowHiddenLeft = 16;
        public static int ShadowLayout_hl_shadowHiddenRight = 17;
        public static int ShadowLayout_hl_shadowHiddenTop = 18;
        public static int ShadowLayout_hl_shadowLimit = 19;
        public static int ShadowLayout_hl_shadowOffsetX = 20;
        public static int ShadowLayout_hl_shadowOffsetY = 21;
        public static int ShadowLayout_hl_shadowSymmetry = 22;
        public static int ShadowLayout_hl_shapeMode = 23;
        public static int ShadowLayout_hl_startColor = 24;
        public static int ShadowLayout_hl_strokeColor = 25;
        public static int ShadowLayout_hl_strokeColor_true = 26;
        /**
         * Uppercase letters sort below the underscore, so hl_strokeWith (27) precedes
         * hl_stroke_dashGap (28) and hl_stroke_dashWidth (29).
         */
        public static int ShadowLayout_hl_strokeWith = 27;
        public static int ShadowLayout_hl_stroke_dashGap = 28;
        public static int ShadowLayout_hl_stroke_dashWidth = 29;
        /**
         * The same rule orders the text attributes. hl_text (30), then hl_textColor (31), then
         * hl_textColor_true (32), then hl_text_true (33), since 'C' sorts below '_'.
         */
        public static int ShadowLayout_hl_text = 30;
        public static int ShadowLayout_hl_textColor = 31;
        public static int ShadowLayout_hl_textColor_true = 32;
        public static int ShadowLayout_hl_text_true = 33;
        /**
         * Seven entries, 0 to 6, independent of the ShadowLayout group above despite the similar
         * attribute meanings.
         */
        public static int ShadowLinearLayout_sl_cornerRadius = 0;
        public static int ShadowLinearLayout_sl_direction = 1;
        public static int ShadowLinearLayout_sl_dx = 2;
        public static int ShadowLinearLayout_sl_dy = 3;
        public static int ShadowLinearLayout_sl_fillColor = 4;
        public static int ShadowLinearLayout_sl_shadowColor = 5;
        public static int ShadowLinearLayout_sl_shadowRadius = 6;
        public static int SimpleFrameView_reference_id = 0;
        /**
         * Fourteen entries, 0 to 13.
         */
        public static int SlidingMenu_behindOffset = 0;
        public static int SlidingMenu_behindScrollScale = 1;
        public static int SlidingMenu_behindWidth = 2;
        public static int SlidingMenu_fadeDegree = 3;
        public static int SlidingMenu_fadeEnabled = 4;
        public static int SlidingMenu_mode = 5;
        public static int SlidingMenu_selectorDrawable = 6;
        public static int SlidingMenu_selectorEnabled = 7;
        public static int SlidingMenu_shadowDrawable = 8;
        public static int SlidingMenu_shadowWidth = 9;
        public static int SlidingMenu_touchModeAbove = 10;
        public static int SlidingMenu_touchModeBehind = 11;
        public static int SlidingMenu_viewAbove = 12;
        public static int SlidingMenu_viewBehind = 13;
        /**
         * Three entries, 0 to 2.
         */
        public static int SpecialTrainingButton_specialTrainingButton_bg = 0;
        public static int SpecialTrainingButton_specialTrainingButton_icon = 1;
        public static int SpecialTrainingButton_specialTrainingButton_text = 2;
        /**
         * Nine entries, 0 to 8. setBoxBackgroundColor (4) follows setBorderStyle (3) because 'x'
         * sorts after 'r' at the fourth letter of the shared "setBo" prefix.
         */
        public static int SplitEditTextActivity_setBorderColor = 0;
        public static int SplitEditTextActivity_setBorderCornerRadius = 1;
        public static int SplitEditTextActivity_setBorderSpacing = 2;
        public static int SplitEditTextActivity_setBorderStyle = 3;
        public static int SplitEditTextActivity_setBoxBackgroundColor = 4;
        public static int SplitEditTextActivity_setCipherMask = 5;
        public static int SplitEditTextActivity_setFakeBoldText = 6;
        public static int SplitEditTextActivity_setFocusBorderColor = 7;
        public static int SplitEditTextActivity_setInputBorderColor = 8;
    }
}
