package com.quanevan.appplugin.lingshiappplugin;

/**
 * Holder for numeric values grouped by kind in static nested classes. It is final and cannot be
 * instantiated, so it only serves as a namespace. Every field in it is public static but not
 * final, so none is a compile-time constant. Readers fetch the value at run time, a field cannot
 * be used as a switch case label, and any code can reassign it, which every later reader then
 * sees. Values must stay distinct across all groups. The groups use separate ranges that do not
 * overlap: 2130772000 to 2130772005, 2130903040 to 2130903047, and 2130968576 up to 2130969962.
 */
public final class AppResources {
  /**
   * Private so no instance can be created; all members are reached through the nested classes.
   */
  private AppResources() {}

  /**
   * Six entries whose values run from 2130772000 up without gaps, in the same order as the names.
   * The first static read of a field here initializes only this nested class, not its siblings.
   */
  public static final class anim {

    /**
     * Not the same entry as slide_in_from_bottom below; the two names hold different values
     * (2130772000 and 2130772001), so one cannot be swapped for the other.
     */
    public static int slide_in_bottom = 2130772000;

    public static int slide_in_from_bottom = 2130772001;

    /**
     * Last of the slide_in entries; the three slide_out entries that follow continue the count
     * from 2130772003.
     */
    public static int slide_in_from_top = 2130772002;

    /**
     * Distinct from slide_out_to_bottom (2130772004) even though the names read alike.
     */
    public static int slide_out_bottom = 2130772003;

    public static int slide_out_to_bottom = 2130772004;

    /**
     * Highest value in this group: 2130772000 + 5 = 2130772005. An added entry must not reuse any
     * value already held elsewhere in this class.
     */
    public static int slide_out_to_top = 2130772005;

    /**
     * Private so this group cannot be instantiated.
     */
    private anim() {}
  }

  /**
   * Eight entries with consecutive values, each the base 2130903040 plus its position in
   * alphabetical name order.
   */
  public static final class array {

    /**
     * Position 0 in this group: 2130903040 + 0.
     */
    public static int ease_apk_file_suffix = 2130903040;

    public static int ease_audio_file_suffix = 2130903041;

    public static int ease_excel_file_suffix = 2130903042;

    public static int ease_file_file_suffix = 2130903043;

    /**
     * Position 4: 2130903040 + 4 = 2130903044.
     */
    public static int ease_image_file_suffix = 2130903044;

    public static int ease_pdf_file_suffix = 2130903045;

    public static int ease_video_file_suffix = 2130903046;

    /**
     * Last entry, position 7: 2130903040 + 7 = 2130903047. A new name that sorts between existing
     * ones would need a value that does not collide with its neighbours.
     */
    public static int ease_word_file_suffix = 2130903047;

    /**
     * Private so this group cannot be instantiated.
     */
    private array() {}
  }

  public static final class attr {

    /** @attr name FullMatchOnlyShow */
    public static int FullMatchOnlyShow = 2130968576;

    /** @attr name MinSearchNumShow */
    public static int MinSearchNumShow = 2130968577;

    /** @attr name Mode */
    public static int Mode = 2130968578;

    /** @attr name StrokeColor */
    public static int StrokeColor = 2130968579;

    /** @attr name StrokeWidth */
    public static int StrokeWidth = 2130968580;

    /** @attr name UnderLineColor */
    public static int UnderLineColor = 2130968581;

    /** @attr name UnderLineHight */
    public static int UnderLineHight = 2130968582;

    /** @attr name UnderLinePadding */
    public static int UnderLinePadding = 2130968583;

    /** @attr name ad_marker_color */
    public static int ad_marker_color = 2130968623;

    /** @attr name ad_marker_width */
    public static int ad_marker_width = 2130968624;

    /** @attr name alone_set_corner */
    public static int alone_set_corner = 2130968636;

    /** @attr name arf_resize_mode */
    public static int arf_resize_mode = 2130968647;

    /** @attr name arrowTint */
    public static int arrowTint = 2130968650;

    /** @attr name aspect_radio */
    public static int aspect_radio = 2130968651;

    /** @attr name autoLocation */
    public static int autoLocation = 2130968654;

    /** @attr name auto_Scroll */
    public static int auto_Scroll = 2130968661;

    /** @attr name auto_show */
    public static int auto_show = 2130968662;

    /** @attr name backColor */
    public static int backColor = 2130968663;

    /** @attr name backWidth */
    public static int backWidth = 2130968664;

    /** @attr name back_color */
    public static int back_color = 2130968665;

    /** @attr name back_ring_width */
    public static int back_ring_width = 2130968666;

    /** @attr name background_normal */
    public static int background_normal = 2130968679;

    /** @attr name background_pressed */
    public static int background_pressed = 2130968680;

    /** @attr name background_selected */
    public static int background_selected = 2130968681;

    /** @attr name background_unable */
    public static int background_unable = 2130968682;

    /** @attr name bar_height */
    public static int bar_height = 2130968687;

    /** @attr name behindOffset */
    public static int behindOffset = 2130968702;

    /** @attr name behindScrollScale */
    public static int behindScrollScale = 2130968703;

    /** @attr name behindWidth */
    public static int behindWidth = 2130968704;

    /** @attr name bg_style */
    public static int bg_style = 2130968705;

    /** @attr name borderColor */
    public static int borderColor = 2130968706;

    /** @attr name borderRadius */
    public static int borderRadius = 2130968707;

    /** @attr name borderRadius_4_3 */
    public static int borderRadius_4_3 = 2130968708;

    /** @attr name border_color */
    public static int border_color = 2130968710;

    /** @attr name border_color_normal */
    public static int border_color_normal = 2130968712;

    /** @attr name border_color_pressed */
    public static int border_color_pressed = 2130968713;

    /** @attr name border_color_selected */
    public static int border_color_selected = 2130968714;

    /** @attr name border_color_unable */
    public static int border_color_unable = 2130968715;

    /** @attr name border_dash_gap */
    public static int border_dash_gap = 2130968716;

    /** @attr name border_dash_width */
    public static int border_dash_width = 2130968717;

    /** @attr name border_width */
    public static int border_width = 2130968718;

    /** @attr name border_width_normal */
    public static int border_width_normal = 2130968720;

    /** @attr name border_width_pressed */
    public static int border_width_pressed = 2130968721;

    /** @attr name border_width_selected */
    public static int border_width_selected = 2130968722;

    /** @attr name border_width_unable */
    public static int border_width_unable = 2130968723;

    /** @attr name buffered_color */
    public static int buffered_color = 2130968741;

    /** @attr name buttonColor */
    public static int buttonColor = 2130968747;

    /** @attr name buttonDrawable */
    public static int buttonDrawable = 2130968749;

    /** @attr name buttonHeight */
    public static int buttonHeight = 2130968751;

    /** @attr name buttonWidth */
    public static int buttonWidth = 2130968759;

    /** @attr name button_drawable */
    public static int button_drawable = 2130968760;

    /** @attr name button_gravity */
    public static int button_gravity = 2130968761;

    /** @attr name calendarTextColor */
    public static int calendarTextColor = 2130968762;

    /** @attr name calendarTextSize */
    public static int calendarTextSize = 2130968763;

    /** @attr name canClickRecord */
    public static int canClickRecord = 2130968764;

    /** @attr name cardCornerRadius_4_3 */
    public static int cardCornerRadius_4_3 = 2130968767;

    /** @attr name card_convert_data */
    public static int card_convert_data = 2130968774;

    /** @attr name card_corner */
    public static int card_corner = 2130968775;

    /** @attr name center_color */
    public static int center_color = 2130968776;

    /** @attr name center_color_picker */
    public static int center_color_picker = 2130968777;

    /** @attr name center_radius */
    public static int center_radius = 2130968778;

    /** @attr name check */
    public static int check = 2130968780;

    /** @attr name checkOne */
    public static int checkOne = 2130968785;

    /** @attr name circleButtonRadius */
    public static int circleButtonRadius = 2130968816;

    /** @attr name circleColor */
    public static int circleColor = 2130968817;

    /** @attr name circleWidth */
    public static int circleWidth = 2130968820;

    /** @attr name circle_radius */
    public static int circle_radius = 2130968821;

    /** @attr name cishuTitle */
    public static int cishuTitle = 2130968823;

    /** @attr name civ_border_color */
    public static int civ_border_color = 2130968824;

    /** @attr name civ_border_overlay */
    public static int civ_border_overlay = 2130968825;

    /** @attr name civ_border_width */
    public static int civ_border_width = 2130968826;

    /** @attr name civ_fill_color */
    public static int civ_fill_color = 2130968827;

    /** @attr name clickable */
    public static int clickable = 2130968830;

    /** @attr name clip_layout */
    public static int clip_layout = 2130968831;

    /** @attr name closeBgColor */
    public static int closeBgColor = 2130968836;

    /** @attr name color2 */
    public static int color2 = 2130968852;

    /** @attr name color_dot */
    public static int color_dot = 2130968875;

    /** @attr name color_dot_select */
    public static int color_dot_select = 2130968876;

    /** @attr name colors */
    public static int colors = 2130968877;

    /** @attr name contentGravity */
    public static int contentGravity = 2130968887;

    /** @attr name content_textSize */
    public static int content_textSize = 2130968902;

    /** @attr name controller_layout_id */
    public static int controller_layout_id = 2130968905;

    /** @attr name convertSizeBorderColor */
    public static int convertSizeBorderColor = 2130968906;

    /** @attr name convertSizeBorderWidth */
    public static int convertSizeBorderWidth = 2130968907;

    /** @attr name convertSizeConvertData */
    public static int convertSizeConvertData = 2130968908;

    /** @attr name convertSizeCorner */
    public static int convertSizeCorner = 2130968909;

    /** @attr name corner */
    public static int corner = 2130968911;

    /** @attr name cornerRadius */
    public static int cornerRadius = 2130968917;

    /** @attr name cornerRadius_ALL */
    public static int cornerRadius_ALL = 2130968918;

    /** @attr name cornerRadius_BL */
    public static int cornerRadius_BL = 2130968919;

    /** @attr name cornerRadius_BR */
    public static int cornerRadius_BR = 2130968920;

    /** @attr name cornerRadius_TL */
    public static int cornerRadius_TL = 2130968921;

    /** @attr name cornerRadius_TR */
    public static int cornerRadius_TR = 2130968922;

    /** @attr name corner_adaptive */
    public static int corner_adaptive = 2130968928;

    /** @attr name corner_bottom_left */
    public static int corner_bottom_left = 2130968929;

    /** @attr name corner_bottom_right */
    public static int corner_bottom_right = 2130968930;

    /** @attr name corner_radius */
    public static int corner_radius = 2130968931;

    /** @attr name corner_radius_bottom_left */
    public static int corner_radius_bottom_left = 2130968932;

    /** @attr name corner_radius_bottom_right */
    public static int corner_radius_bottom_right = 2130968933;

    /** @attr name corner_radius_top_left */
    public static int corner_radius_top_left = 2130968934;

    /** @attr name corner_radius_top_right */
    public static int corner_radius_top_right = 2130968935;

    /** @attr name corner_top_left */
    public static int corner_top_left = 2130968936;

    /** @attr name corner_top_right */
    public static int corner_top_right = 2130968937;

    /** @attr name coverflowGravity */
    public static int coverflowGravity = 2130968944;

    /** @attr name coverflowLayoutMode */
    public static int coverflowLayoutMode = 2130968945;

    /** @attr name current_value */
    public static int current_value = 2130968948;

    /** @attr name custom_layout */
    public static int custom_layout = 2130968959;

    /** @attr name dashPathEffectLineView_bgColor */
    public static int dashPathEffectLineView_bgColor = 2130968960;

    /** @attr name default_artwork */
    public static int default_artwork = 2130968969;

    /** @attr name default_image_arrow */
    public static int default_image_arrow = 2130968970;

    /** @attr name default_text */
    public static int default_text = 2130968971;

    /** @attr name default_text_color */
    public static int default_text_color = 2130968972;

    /** @attr name default_text_size */
    public static int default_text_size = 2130968973;

    /** @attr name degree */
    public static int degree = 2130968974;

    /** @attr name diameter */
    public static int diameter = 2130968987;

    /** @attr name direction */
    public static int direction = 2130968988;

    /** @attr name disabledCalendarBgColor */
    public static int disabledCalendarBgColor = 2130968990;

    /** @attr name disabledCalendarTextColor */
    public static int disabledCalendarTextColor = 2130968991;

    /** @attr name dotView_count */
    public static int dotView_count = 2130969000;

    /** @attr name dotView_index */
    public static int dotView_index = 2130969001;

    /** @attr name eachStarMarginLeftPx */
    public static int eachStarMarginLeftPx = 2130969020;

    /** @attr name eachStarMarginRightPx */
    public static int eachStarMarginRightPx = 2130969021;

    /** @attr name elliptic_backgroundColor */
    public static int elliptic_backgroundColor = 2130969029;

    /** @attr name enableMove */
    public static int enableMove = 2130969033;

    /** @attr name enabled */
    public static int enabled = 2130969034;

    /** @attr name fadeDegree */
    public static int fadeDegree = 2130969073;

    /** @attr name fadeEnabled */
    public static int fadeEnabled = 2130969074;

    /** @attr name fastforward_increment */
    public static int fastforward_increment = 2130969080;

    /** @attr name filter_enable */
    public static int filter_enable = 2130969081;

    /** @attr name fineness */
    public static int fineness = 2130969082;

    /** @attr name fitImageWidth */
    public static int fitImageWidth = 2130969087;

    /** @attr name fit_width */
    public static int fit_width = 2130969088;

    /** @attr name follows_theme */
    public static int follows_theme = 2130969111;

    /** @attr name gap */
    public static int gap = 2130969129;

    /** @attr name gaps */
    public static int gaps = 2130969131;

    /** @attr name gradient */
    public static int gradient = 2130969134;

    /** @attr name gradientBgEndColor */
    public static int gradientBgEndColor = 2130969135;

    /** @attr name gradientBgStartColor */
    public static int gradientBgStartColor = 2130969136;

    /** @attr name gradientEndColor */
    public static int gradientEndColor = 2130969137;

    /** @attr name gradientIndicator */
    public static int gradientIndicator = 2130969138;

    /** @attr name gradientStartColor */
    public static int gradientStartColor = 2130969139;

    /** @attr name gradient_centerX */
    public static int gradient_centerX = 2130969140;

    /** @attr name gradient_centerY */
    public static int gradient_centerY = 2130969141;

    /** @attr name gradient_orientation */
    public static int gradient_orientation = 2130969142;

    /** @attr name gradient_radius */
    public static int gradient_radius = 2130969143;

    /** @attr name gradient_type */
    public static int gradient_type = 2130969144;

    /** @attr name gvp_pageHeightWidthRatio */
    public static int gvp_pageHeightWidthRatio = 2130969145;

    /** @attr name gvp_pageHorizontalMinMargin */
    public static int gvp_pageHorizontalMinMargin = 2130969146;

    /** @attr name gvp_pageVerticalMinMargin */
    public static int gvp_pageVerticalMinMargin = 2130969147;

    /** @attr name hasTouchGray */
    public static int hasTouchGray = 2130969150;

    /** @attr name has_boder */
    public static int has_boder = 2130969151;

    /** @attr name hideArrow */
    public static int hideArrow = 2130969159;

    /** @attr name hide_during_ads */
    public static int hide_during_ads = 2130969163;

    /** @attr name hide_on_touch */
    public static int hide_on_touch = 2130969164;

    /** @attr name hl_angle */
    public static int hl_angle = 2130969169;

    /** @attr name hl_bindTextView */
    public static int hl_bindTextView = 2130969170;

    /** @attr name hl_centerColor */
    public static int hl_centerColor = 2130969171;

    /** @attr name hl_cornerRadius */
    public static int hl_cornerRadius = 2130969172;

    /** @attr name hl_cornerRadius_leftBottom */
    public static int hl_cornerRadius_leftBottom = 2130969173;

    /** @attr name hl_cornerRadius_leftTop */
    public static int hl_cornerRadius_leftTop = 2130969174;

    /** @attr name hl_cornerRadius_rightBottom */
    public static int hl_cornerRadius_rightBottom = 2130969175;

    /** @attr name hl_cornerRadius_rightTop */
    public static int hl_cornerRadius_rightTop = 2130969176;

    /** @attr name hl_endColor */
    public static int hl_endColor = 2130969177;

    /** @attr name hl_layoutBackground */
    public static int hl_layoutBackground = 2130969178;

    /** @attr name hl_layoutBackground_clickFalse */
    public static int hl_layoutBackground_clickFalse = 2130969179;

    /** @attr name hl_layoutBackground_true */
    public static int hl_layoutBackground_true = 2130969180;

    /** @attr name hl_shadowColor */
    public static int hl_shadowColor = 2130969181;

    /** @attr name hl_shadowHidden */
    public static int hl_shadowHidden = 2130969182;

    /** @attr name hl_shadowHiddenBottom */
    public static int hl_shadowHiddenBottom = 2130969183;

    /** @attr name hl_shadowHiddenLeft */
    public static int hl_shadowHiddenLeft = 2130969184;

    /** @attr name hl_shadowHiddenRight */
    public static int hl_shadowHiddenRight = 2130969185;

    /** @attr name hl_shadowHiddenTop */
    public static int hl_shadowHiddenTop = 2130969186;

    /** @attr name hl_shadowLimit */
    public static int hl_shadowLimit = 2130969187;

    /** @attr name hl_shadowOffsetX */
    public static int hl_shadowOffsetX = 2130969188;

    /** @attr name hl_shadowOffsetY */
    public static int hl_shadowOffsetY = 2130969189;

    /** @attr name hl_shadowSymmetry */
    public static int hl_shadowSymmetry = 2130969190;

    /** @attr name hl_shapeMode */
    public static int hl_shapeMode = 2130969191;

    /** @attr name hl_startColor */
    public static int hl_startColor = 2130969192;

    /** @attr name hl_strokeColor */
    public static int hl_strokeColor = 2130969193;

    /** @attr name hl_strokeColor_true */
    public static int hl_strokeColor_true = 2130969194;

    /** @attr name hl_strokeWith */
    public static int hl_strokeWith = 2130969195;

    /** @attr name hl_stroke_dashGap */
    public static int hl_stroke_dashGap = 2130969196;

    /** @attr name hl_stroke_dashWidth */
    public static int hl_stroke_dashWidth = 2130969197;

    /** @attr name hl_text */
    public static int hl_text = 2130969198;

    /** @attr name hl_textColor */
    public static int hl_textColor = 2130969199;

    /** @attr name hl_textColor_true */
    public static int hl_textColor_true = 2130969200;

    /** @attr name hl_text_true */
    public static int hl_text_true = 2130969201;

    /** @attr name horizonGap */
    public static int horizonGap = 2130969204;

    /** @attr name iconHeight */
    public static int iconHeight = 2130969210;

    /** @attr name iconHeight_4_3 */
    public static int iconHeight_4_3 = 2130969211;

    /** @attr name iconSelected */
    public static int iconSelected = 2130969213;

    /** @attr name iconUnselect */
    public static int iconUnselect = 2130969219;

    /** @attr name iconWidth */
    public static int iconWidth = 2130969220;

    /** @attr name iconWidth_4_3 */
    public static int iconWidth_4_3 = 2130969221;

    /** @attr name imgHeight */
    public static int imgHeight = 2130969263;

    /** @attr name imgMarginBottom */
    public static int imgMarginBottom = 2130969264;

    /** @attr name imgMarginLeft */
    public static int imgMarginLeft = 2130969265;

    /** @attr name imgMarginRight */
    public static int imgMarginRight = 2130969266;

    /** @attr name imgMarginTop */
    public static int imgMarginTop = 2130969267;

    /** @attr name imgWidth */
    public static int imgWidth = 2130969268;

    /** @attr name indexSize */
    public static int indexSize = 2130969272;

    /** @attr name indexText */
    public static int indexText = 2130969273;

    /** @attr name indicator_EndColor */
    public static int indicator_EndColor = 2130969279;

    /** @attr name indicator_StartColor */
    public static int indicator_StartColor = 2130969280;

    /** @attr name indicator_backgroundEndColor */
    public static int indicator_backgroundEndColor = 2130969281;

    /** @attr name indicator_backgroundStartColor */
    public static int indicator_backgroundStartColor = 2130969282;

    /** @attr name indicator_color */
    public static int indicator_color = 2130969283;

    /** @attr name indicator_height */
    public static int indicator_height = 2130969284;

    /** @attr name indicator_spacing */
    public static int indicator_spacing = 2130969285;

    /** @attr name indicator_startPosition */
    public static int indicator_startPosition = 2130969286;

    /** @attr name indicator_width */
    public static int indicator_width = 2130969287;

    /** @attr name inner_background_circle_color */
    public static int inner_background_circle_color = 2130969290;

    /** @attr name inner_rect_color */
    public static int inner_rect_color = 2130969291;

    /** @attr name inner_rect_max_divider_width */
    public static int inner_rect_max_divider_width = 2130969292;

    /** @attr name inner_rect_min_corner */
    public static int inner_rect_min_corner = 2130969293;

    /** @attr name interpolator */
    public static int interpolator = 2130969295;

    /** @attr name isBold */
    public static int isBold = 2130969296;

    /** @attr name isGradient */
    public static int isGradient = 2130969297;

    /** @attr name isInst */
    public static int isInst = 2130969298;

    /** @attr name isPort */
    public static int isPort = 2130969301;

    /** @attr name isRadiusHalfHeight */
    public static int isRadiusHalfHeight = 2130969303;

    /** @attr name isShowLunar */
    public static int isShowLunar = 2130969304;

    /** @attr name isShowOtherMonth */
    public static int isShowOtherMonth = 2130969305;

    /** @attr name isShowOtherMonthDay */
    public static int isShowOtherMonthDay = 2130969306;

    /** @attr name isShowText */
    public static int isShowText = 2130969307;

    /** @attr name isSolid */
    public static int isSolid = 2130969308;

    /** @attr name is_need_content */
    public static int is_need_content = 2130969310;

    /** @attr name is_need_unit */
    public static int is_need_unit = 2130969311;

    /** @attr name is_support_part_record */
    public static int is_support_part_record = 2130969312;

    /** @attr name itemMinHeight */
    public static int itemMinHeight = 2130969321;

    /** @attr name itemMinWidth */
    public static int itemMinWidth = 2130969322;

    /** @attr name itemTextSize */
    public static int itemTextSize = 2130969339;

    /** @attr name keep_content_on_player_reset */
    public static int keep_content_on_player_reset = 2130969341;

    /** @attr name layoutMaxWidth */
    public static int layoutMaxWidth = 2130969377;

    /** @attr name layout_auto_baseheight */
    public static int layout_auto_baseheight = 2130969381;

    /** @attr name layout_auto_basewidth */
    public static int layout_auto_basewidth = 2130969382;

    /** @attr name layout_auto_pos_base_size */
    public static int layout_auto_pos_base_size = 2130969383;

    /** @attr name layout_height_4_3 */
    public static int layout_height_4_3 = 2130969441;

    /** @attr name layout_itemType */
    public static int layout_itemType = 2130969443;

    /** @attr name layout_ls_heightPercent */
    public static int layout_ls_heightPercent = 2130969445;

    /** @attr name layout_ls_marginBottomPercent */
    public static int layout_ls_marginBottomPercent = 2130969446;

    /** @attr name layout_ls_marginEndPercent */
    public static int layout_ls_marginEndPercent = 2130969447;

    /** @attr name layout_ls_marginLeftPercent */
    public static int layout_ls_marginLeftPercent = 2130969448;

    /** @attr name layout_ls_marginPercent */
    public static int layout_ls_marginPercent = 2130969449;

    /** @attr name layout_ls_marginRightPercent */
    public static int layout_ls_marginRightPercent = 2130969450;

    /** @attr name layout_ls_marginStartPercent */
    public static int layout_ls_marginStartPercent = 2130969451;

    /** @attr name layout_ls_marginTopPercent */
    public static int layout_ls_marginTopPercent = 2130969452;

    /** @attr name layout_ls_maxHeightPercent */
    public static int layout_ls_maxHeightPercent = 2130969453;

    /** @attr name layout_ls_maxWidthPercent */
    public static int layout_ls_maxWidthPercent = 2130969454;

    /** @attr name layout_ls_minHeightPercent */
    public static int layout_ls_minHeightPercent = 2130969455;

    /** @attr name layout_ls_minWidthPercent */
    public static int layout_ls_minWidthPercent = 2130969456;

    /** @attr name layout_ls_paddingBottomPercent */
    public static int layout_ls_paddingBottomPercent = 2130969457;

    /** @attr name layout_ls_paddingLeftPercent */
    public static int layout_ls_paddingLeftPercent = 2130969458;

    /** @attr name layout_ls_paddingPercent */
    public static int layout_ls_paddingPercent = 2130969459;

    /** @attr name layout_ls_paddingRightPercent */
    public static int layout_ls_paddingRightPercent = 2130969460;

    /** @attr name layout_ls_paddingTopPercent */
    public static int layout_ls_paddingTopPercent = 2130969461;

    /** @attr name layout_ls_textSizePercent */
    public static int layout_ls_textSizePercent = 2130969462;

    /** @attr name layout_ls_widthPercent */
    public static int layout_ls_widthPercent = 2130969463;

    /** @attr name layout_manager */
    public static int layout_manager = 2130969464;

    /** @attr name layout_marginBottom_4_3 */
    public static int layout_marginBottom_4_3 = 2130969465;

    /** @attr name layout_marginEnd_4_3 */
    public static int layout_marginEnd_4_3 = 2130969466;

    /** @attr name layout_marginLeft_4_3 */
    public static int layout_marginLeft_4_3 = 2130969467;

    /** @attr name layout_marginRight_4_3 */
    public static int layout_marginRight_4_3 = 2130969468;

    /** @attr name layout_marginStart_4_3 */
    public static int layout_marginStart_4_3 = 2130969469;

    /** @attr name layout_marginTop_4_3 */
    public static int layout_marginTop_4_3 = 2130969470;

    /** @attr name layout_margin_4_3 */
    public static int layout_margin_4_3 = 2130969471;

    /** @attr name layout_subGravity */
    public static int layout_subGravity = 2130969482;

    /** @attr name layout_width_4_3 */
    public static int layout_width_4_3 = 2130969483;

    /** @attr name limitFutureMonth */
    public static int limitFutureMonth = 2130969488;

    /** @attr name lineCount */
    public static int lineCount = 2130969489;

    /** @attr name lineSpeed */
    public static int lineSpeed = 2130969492;

    /** @attr name linear_layout_background_4_3 */
    public static int linear_layout_background_4_3 = 2130969494;

    /** @attr name load_enable */
    public static int load_enable = 2130969510;

    /** @attr name loadedColor */
    public static int loadedColor = 2130969511;

    /** @attr name long_click_min_time */
    public static int long_click_min_time = 2130969514;

    /** @attr name ls_action */
    public static int ls_action = 2130969539;

    /** @attr name lunarTextColor */
    public static int lunarTextColor = 2130969540;

    /** @attr name lunarTextSize */
    public static int lunarTextSize = 2130969541;

    /** @attr name main_menu_item_type */
    public static int main_menu_item_type = 2130969542;

    /** @attr name maxHeight */
    public static int maxHeight = 2130969575;

    /** @attr name maxHeight_4_3 */
    public static int maxHeight_4_3 = 2130969576;

    /** @attr name maxProgress */
    public static int maxProgress = 2130969580;

    /** @attr name maxTextSize */
    public static int maxTextSize = 2130969581;

    /** @attr name maxVolume */
    public static int maxVolume = 2130969583;

    /** @attr name maxWidth_4_3 */
    public static int maxWidth_4_3 = 2130969585;

    /** @attr name max_height */
    public static int max_height = 2130969586;

    /** @attr name max_record_time */
    public static int max_record_time = 2130969587;

    /** @attr name max_select */
    public static int max_select = 2130969588;

    /** @attr name max_value */
    public static int max_value = 2130969589;

    /** @attr name measureFirst */
    public static int measureFirst = 2130969590;

    /** @attr name metro_divider */
    public static int metro_divider = 2130969594;

    /** @attr name mhv_HeightDimen */
    public static int mhv_HeightDimen = 2130969595;

    /** @attr name mhv_HeightRatio */
    public static int mhv_HeightRatio = 2130969596;

    /** @attr name middleLine */
    public static int middleLine = 2130969597;

    /** @attr name middleLineHeight */
    public static int middleLineHeight = 2130969598;

    /** @attr name minHeight_4_3 */
    public static int minHeight_4_3 = 2130969601;

    /** @attr name minTextSize */
    public static int minTextSize = 2130969604;

    /** @attr name minWidth_4_3 */
    public static int minWidth_4_3 = 2130969607;

    /** @attr name min_layout */
    public static int min_layout = 2130969608;

    /** @attr name min_record_time */
    public static int min_record_time = 2130969609;

    /** @attr name min_time_point_visible */
    public static int min_time_point_visible = 2130969610;

    /** @attr name mode */
    public static int mode = 2130969622;

    /** @attr name multColColor */
    public static int multColColor = 2130969646;

    /** @attr name multRowColor */
    public static int multRowColor = 2130969647;

    /** @attr name myWordsListIconText_bgColor */
    public static int myWordsListIconText_bgColor = 2130969649;

    /** @attr name myWordsListIconText_bgRadius */
    public static int myWordsListIconText_bgRadius = 2130969650;

    /** @attr name myWordsListIconText_iconSize */
    public static int myWordsListIconText_iconSize = 2130969651;

    /** @attr name myWordsListIconText_iconSrc */
    public static int myWordsListIconText_iconSrc = 2130969652;

    /** @attr name myWordsListIconText_marginLeft */
    public static int myWordsListIconText_marginLeft = 2130969653;

    /** @attr name myWordsListIconText_text */
    public static int myWordsListIconText_text = 2130969654;

    /** @attr name myWordsListIconText_textColor */
    public static int myWordsListIconText_textColor = 2130969655;

    /** @attr name myWordsListIconText_textSize */
    public static int myWordsListIconText_textSize = 2130969656;

    /** @attr name noSelectedPointColor */
    public static int noSelectedPointColor = 2130969667;

    /** @attr name notRound */
    public static int notRound = 2130969668;

    /** @attr name offline_imageDrawable */
    public static int offline_imageDrawable = 2130969671;

    /** @attr name offline_isNeedArrow */
    public static int offline_isNeedArrow = 2130969672;

    /** @attr name offline_isNeedBgColor */
    public static int offline_isNeedBgColor = 2130969673;

    /** @attr name offline_isNeedLeftRadius */
    public static int offline_isNeedLeftRadius = 2130969674;

    /** @attr name offline_isNeedRadius */
    public static int offline_isNeedRadius = 2130969675;

    /** @attr name offline_isNeedRightRadius */
    public static int offline_isNeedRightRadius = 2130969676;

    /** @attr name offline_leftBottomRadius */
    public static int offline_leftBottomRadius = 2130969677;

    /** @attr name offline_leftTopRadius */
    public static int offline_leftTopRadius = 2130969678;

    /** @attr name offline_rightBottomRadius */
    public static int offline_rightBottomRadius = 2130969679;

    /** @attr name offline_rightTopRadius */
    public static int offline_rightTopRadius = 2130969680;

    /** @attr name offline_text */
    public static int offline_text = 2130969681;

    /** @attr name offsetWidth */
    public static int offsetWidth = 2130969682;

    /** @attr name openBgColor */
    public static int openBgColor = 2130969689;

    /** @attr name orientation */
    public static int orientation = 2130969692;

    /** @attr name otherMonthDayTextColor */
    public static int otherMonthDayTextColor = 2130969693;

    /** @attr name otherMonthTextColor */
    public static int otherMonthTextColor = 2130969694;

    /** @attr name out_background_circle_color */
    public static int out_background_circle_color = 2130969695;

    /** @attr name out_circle_color */
    public static int out_circle_color = 2130969696;

    /** @attr name out_circle_width */
    public static int out_circle_width = 2130969697;

    /** @attr name padding */
    public static int padding = 2130969700;

    /** @attr name paddingBottom_4_3 */
    public static int paddingBottom_4_3 = 2130969703;

    /** @attr name paddingLeft_4_3 */
    public static int paddingLeft_4_3 = 2130969706;

    /** @attr name paddingRight_4_3 */
    public static int paddingRight_4_3 = 2130969708;

    /** @attr name paddingTop_4_3 */
    public static int paddingTop_4_3 = 2130969712;

    /** @attr name padding_4_3 */
    public static int padding_4_3 = 2130969713;

    /** @attr name part_point_color */
    public static int part_point_color = 2130969717;

    /** @attr name part_point_degree_width */
    public static int part_point_degree_width = 2130969718;

    /** @attr name part_progress_color */
    public static int part_progress_color = 2130969719;

    /** @attr name part_progress_width */
    public static int part_progress_width = 2130969720;

    /** @attr name pcv_controller_layout_id */
    public static int pcv_controller_layout_id = 2130969728;

    /** @attr name pcv_fastforward_increment */
    public static int pcv_fastforward_increment = 2130969729;

    /** @attr name pcv_is_fullMode */
    public static int pcv_is_fullMode = 2130969730;

    /** @attr name pcv_old_controller_layout */
    public static int pcv_old_controller_layout = 2130969731;

    /** @attr name pcv_repeat_toggle_modes */
    public static int pcv_repeat_toggle_modes = 2130969732;

    /** @attr name pcv_rewind_increment */
    public static int pcv_rewind_increment = 2130969733;

    /** @attr name pcv_show_shuffle_button */
    public static int pcv_show_shuffle_button = 2130969734;

    /** @attr name pcv_show_timeout */
    public static int pcv_show_timeout = 2130969735;

    /** @attr name penType */
    public static int penType = 2130969736;

    /** @attr name pickerview_dividerColor */
    public static int pickerview_dividerColor = 2130969743;

    /** @attr name pickerview_gravity */
    public static int pickerview_gravity = 2130969744;

    /** @attr name pickerview_itemHeight */
    public static int pickerview_itemHeight = 2130969745;

    /** @attr name pickerview_lineSpacingMultiplier */
    public static int pickerview_lineSpacingMultiplier = 2130969746;

    /** @attr name pickerview_textColorCenter */
    public static int pickerview_textColorCenter = 2130969747;

    /** @attr name pickerview_textColorOut */
    public static int pickerview_textColorOut = 2130969748;

    /** @attr name pickerview_textSize */
    public static int pickerview_textSize = 2130969749;

    /** @attr name played_ad_marker_color */
    public static int played_ad_marker_color = 2130969756;

    /** @attr name played_color */
    public static int played_color = 2130969757;

    /** @attr name player_layout_id */
    public static int player_layout_id = 2130969758;

    /** @attr name pointColor */
    public static int pointColor = 2130969759;

    /** @attr name precision */
    public static int precision = 2130969765;

    /** @attr name progColor */
    public static int progColor = 2130969782;

    /** @attr name progFirstColor */
    public static int progFirstColor = 2130969783;

    /** @attr name progStartColor */
    public static int progStartColor = 2130969784;

    /** @attr name progWidth */
    public static int progWidth = 2130969785;

    /** @attr name progress */
    public static int progress = 2130969786;

    /** @attr name progressColor */
    public static int progressColor = 2130969789;

    /** @attr name progressDrawable */
    public static int progressDrawable = 2130969790;

    /** @attr name progressHeight */
    public static int progressHeight = 2130969791;

    /** @attr name progressMax */
    public static int progressMax = 2130969792;

    /** @attr name progressType */
    public static int progressType = 2130969793;

    /** @attr name progressVal */
    public static int progressVal = 2130969794;

    /** @attr name progressWidth */
    public static int progressWidth = 2130969795;

    /** @attr name progressbarBackgroundColor */
    public static int progressbarBackgroundColor = 2130969796;

    /** @attr name progressbarColor */
    public static int progressbarColor = 2130969797;

    /** @attr name ptrAdapterViewBackground */
    public static int ptrAdapterViewBackground = 2130969798;

    /** @attr name ptrAnimationStyle */
    public static int ptrAnimationStyle = 2130969799;

    /** @attr name ptrDrawable */
    public static int ptrDrawable = 2130969800;

    /** @attr name ptrDrawableBottom */
    public static int ptrDrawableBottom = 2130969801;

    /** @attr name ptrDrawableEnd */
    public static int ptrDrawableEnd = 2130969802;

    /** @attr name ptrDrawableStart */
    public static int ptrDrawableStart = 2130969803;

    /** @attr name ptrDrawableTop */
    public static int ptrDrawableTop = 2130969804;

    /** @attr name ptrHeaderBackground */
    public static int ptrHeaderBackground = 2130969805;

    /** @attr name ptrHeaderSubTextColor */
    public static int ptrHeaderSubTextColor = 2130969806;

    /** @attr name ptrHeaderTextAppearance */
    public static int ptrHeaderTextAppearance = 2130969807;

    /** @attr name ptrHeaderTextColor */
    public static int ptrHeaderTextColor = 2130969808;

    /** @attr name ptrListViewExtrasEnabled */
    public static int ptrListViewExtrasEnabled = 2130969809;

    /** @attr name ptrMaxHeight */
    public static int ptrMaxHeight = 2130969810;

    /** @attr name ptrMode */
    public static int ptrMode = 2130969811;

    /** @attr name ptrOverScroll */
    public static int ptrOverScroll = 2130969812;

    /** @attr name ptrRefreshableViewBackground */
    public static int ptrRefreshableViewBackground = 2130969813;

    /** @attr name ptrRotateDrawableWhilePulling */
    public static int ptrRotateDrawableWhilePulling = 2130969814;

    /** @attr name ptrScrollingWhileRefreshingEnabled */
    public static int ptrScrollingWhileRefreshingEnabled = 2130969815;

    /** @attr name ptrShowIndicator */
    public static int ptrShowIndicator = 2130969816;

    /** @attr name ptrSubHeaderTextAppearance */
    public static int ptrSubHeaderTextAppearance = 2130969817;

    /** @attr name radius */
    public static int radius = 2130969822;

    /** @attr name rcv_bottomLeftRadiu */
    public static int rcv_bottomLeftRadiu = 2130969827;

    /** @attr name rcv_bottomRightRadiu */
    public static int rcv_bottomRightRadiu = 2130969828;

    /** @attr name rcv_topLeftRadiu */
    public static int rcv_topLeftRadiu = 2130969829;

    /** @attr name rcv_topRightRadiu */
    public static int rcv_topRightRadiu = 2130969830;

    /** @attr name realtimeBlurRadius */
    public static int realtimeBlurRadius = 2130969831;

    /** @attr name realtimeDownsampleFactor */
    public static int realtimeDownsampleFactor = 2130969832;

    /** @attr name realtimeOverlayColor */
    public static int realtimeOverlayColor = 2130969833;

    /** @attr name rectInitHeight */
    public static int rectInitHeight = 2130969834;

    /** @attr name rectSpace */
    public static int rectSpace = 2130969835;

    /** @attr name rectWidth */
    public static int rectWidth = 2130969836;

    /** @attr name reference_id */
    public static int reference_id = 2130969838;

    /** @attr name refresh_enable */
    public static int refresh_enable = 2130969839;

    /** @attr name repeat_toggle_modes */
    public static int repeat_toggle_modes = 2130969844;

    /** @attr name resize_mode */
    public static int resize_mode = 2130969845;

    /** @attr name rewind_increment */
    public static int rewind_increment = 2130969847;

    /** @attr name ringColor */
    public static int ringColor = 2130969848;

    /** @attr name ripple */
    public static int ripple = 2130969849;

    /** @attr name ripple_color */
    public static int ripple_color = 2130969851;

    /** @attr name ripple_mask */
    public static int ripple_mask = 2130969852;

    /** @attr name ripple_mask_style */
    public static int ripple_mask_style = 2130969853;

    /** @attr name rndStrokeColor */
    public static int rndStrokeColor = 2130969862;

    /** @attr name rndStrokeWidth */
    public static int rndStrokeWidth = 2130969863;

    /** @attr name scaleTextColor */
    public static int scaleTextColor = 2130969873;

    /** @attr name scaleTextSize */
    public static int scaleTextSize = 2130969874;

    /** @attr name scrubber_color */
    public static int scrubber_color = 2130969899;

    /** @attr name scrubber_disabled_size */
    public static int scrubber_disabled_size = 2130969900;

    /** @attr name scrubber_dragged_size */
    public static int scrubber_dragged_size = 2130969901;

    /** @attr name scrubber_drawable */
    public static int scrubber_drawable = 2130969902;

    /** @attr name scrubber_enabled_size */
    public static int scrubber_enabled_size = 2130969903;

    /** @attr name selectColor */
    public static int selectColor = 2130969935;

    /** @attr name selectTextColor */
    public static int selectTextColor = 2130969936;

    /** @attr name selected */
    public static int selected = 2130969940;

    /** @attr name selectedBgColor */
    public static int selectedBgColor = 2130969941;

    /** @attr name selectedBgShapeMode */
    public static int selectedBgShapeMode = 2130969942;

    /** @attr name selectedDayOffTextColor */
    public static int selectedDayOffTextColor = 2130969943;

    /** @attr name selectedIndex */
    public static int selectedIndex = 2130969944;

    /** @attr name selectorDrawable */
    public static int selectorDrawable = 2130969946;

    /** @attr name selectorEnabled */
    public static int selectorEnabled = 2130969947;

    /** @attr name sensibility */
    public static int sensibility = 2130969949;

    /** @attr name setBorderColor */
    public static int setBorderColor = 2130969950;

    /** @attr name setBorderCornerRadius */
    public static int setBorderCornerRadius = 2130969951;

    /** @attr name setBorderSpacing */
    public static int setBorderSpacing = 2130969952;

    /** @attr name setBorderStyle */
    public static int setBorderStyle = 2130969953;

    /** @attr name setBoxBackgroundColor */
    public static int setBoxBackgroundColor = 2130969954;

    /** @attr name setCipherMask */
    public static int setCipherMask = 2130969955;

    /** @attr name setFakeBoldText */
    public static int setFakeBoldText = 2130969956;

    /** @attr name setFocusBorderColor */
    public static int setFocusBorderColor = 2130969957;

    /** @attr name setInputBorderColor */
    public static int setInputBorderColor = 2130969958;

    /** @attr name setMaxLength */
    public static int setMaxLength = 2130969959;

    /** @attr name setStrokeWidth */
    public static int setStrokeWidth = 2130969960;

    /** @attr name setTextStyle */
    public static int setTextStyle = 2130969961;

    /** @attr name shadowDrawable */
    public static int shadowDrawable = 2130969962;
  }
}
