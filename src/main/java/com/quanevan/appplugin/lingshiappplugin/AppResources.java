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
  
    // aapt resource value: 0x7f04056b
    public static int shadowWidth = 0x7f04056b;

    // aapt resource value: 0x7f04056c
    public static int shadow_color = 0x7f04056c;

    // aapt resource value: 0x7f04056d
    public static int shadow_dx = 0x7f04056d;

    // aapt resource value: 0x7f04056e
    public static int shadow_dy = 0x7f04056e;

    // aapt resource value: 0x7f04056f
    public static int shadow_radius = 0x7f04056f;

    // aapt resource value: 0x7f040570
    public static int shape = 0x7f040570;

    // aapt resource value: 0x7f040576
    public static int shape_radius = 0x7f040576;

    // aapt resource value: 0x7f04057b
    public static int showDayOff = 0x7f04057b;

    // aapt resource value: 0x7f04057d
    public static int showDisabledCalendarBg = 0x7f04057d;

    // aapt resource value: 0x7f040587
    public static int show_buffering = 0x7f040587;

    // aapt resource value: 0x7f040588
    public static int show_pull_down_img = 0x7f040588;

    // aapt resource value: 0x7f040589
    public static int show_shuffle_button = 0x7f040589;

    // aapt resource value: 0x7f04058a
    public static int show_timeout = 0x7f04058a;

    // aapt resource value: 0x7f04058c
    public static int shutter_background_color = 0x7f04058c;

    // aapt resource value: 0x7f04058d
    public static int signColor = 0x7f04058d;

    // aapt resource value: 0x7f04058e
    public static int signIconErrorId = 0x7f04058e;

    // aapt resource value: 0x7f04058f
    public static int signIconSize = 0x7f04058f;

    // aapt resource value: 0x7f040590
    public static int signIconSuccessId = 0x7f040590;

    // aapt resource value: 0x7f040591
    public static int signSize = 0x7f040591;

    // aapt resource value: 0x7f040592
    public static int signTextColor = 0x7f040592;

    // aapt resource value: 0x7f0405a0
    public static int sizeToFit = 0x7f0405a0;

    // aapt resource value: 0x7f0405a1
    public static int sl_cornerRadius = 0x7f0405a1;

    // aapt resource value: 0x7f0405a2
    public static int sl_direction = 0x7f0405a2;

    // aapt resource value: 0x7f0405a3
    public static int sl_dx = 0x7f0405a3;

    // aapt resource value: 0x7f0405a4
    public static int sl_dy = 0x7f0405a4;

    // aapt resource value: 0x7f0405a5
    public static int sl_fillColor = 0x7f0405a5;

    // aapt resource value: 0x7f0405a6
    public static int sl_shadowColor = 0x7f0405a6;

    // aapt resource value: 0x7f0405a7
    public static int sl_shadowRadius = 0x7f0405a7;

    // aapt resource value: 0x7f0405a8
    public static int sleider_align = 0x7f0405a8;

    // aapt resource value: 0x7f0405a9
    public static int slide_enable = 0x7f0405a9;

    // aapt resource value: 0x7f0405aa
    public static int sliderColor = 0x7f0405aa;

    // aapt resource value: 0x7f0405ab
    public static int sliderMargin = 0x7f0405ab;

    // aapt resource value: 0x7f0405ad
    public static int slider_height = 0x7f0405ad;

    // aapt resource value: 0x7f0405ae
    public static int slider_width = 0x7f0405ae;

    // aapt resource value: 0x7f0405af
    public static int smart_enable = 0x7f0405af;

    // aapt resource value: 0x7f0405b3
    public static int space = 0x7f0405b3;

    // aapt resource value: 0x7f0405b5
    public static int span_count = 0x7f0405b5;

    // aapt resource value: 0x7f0405b6
    public static int specialTrainingButton_bg = 0x7f0405b6;

    // aapt resource value: 0x7f0405b7
    public static int specialTrainingButton_icon = 0x7f0405b7;

    // aapt resource value: 0x7f0405b8
    public static int specialTrainingButton_text = 0x7f0405b8;

    // aapt resource value: 0x7f0405b9
    public static int speed = 0x7f0405b9;

    // aapt resource value: 0x7f0405d6
    public static int src = 0x7f0405d6;

    // aapt resource value: 0x7f0405d8
    public static int src_4_3 = 0x7f0405d8;

    // aapt resource value: 0x7f040622
    public static int starCount = 0x7f040622;

    // aapt resource value: 0x7f040623
    public static int starEmpty = 0x7f040623;

    // aapt resource value: 0x7f040624
    public static int starFill = 0x7f040624;

    // aapt resource value: 0x7f040625
    public static int starImageHeight = 0x7f040625;

    // aapt resource value: 0x7f040626
    public static int starImageSize = 0x7f040626;

    // aapt resource value: 0x7f040627
    public static int starImageWidth = 0x7f040627;

    // aapt resource value: 0x7f04062e
    public static int state_change_animate_time = 0x7f04062e;

    // aapt resource value: 0x7f040638
    public static int strikeWidth = 0x7f040638;

    // aapt resource value: 0x7f040639
    public static int string_unit = 0x7f040639;

    // aapt resource value: 0x7f04063a
    public static int strokeColColor = 0x7f04063a;

    // aapt resource value: 0x7f04063c
    public static int strokeRowColor = 0x7f04063c;

    // aapt resource value: 0x7f04063d
    public static int strokeTextSize = 0x7f04063d;

    // aapt resource value: 0x7f04063e
    public static int strokeWidth = 0x7f04063e;

    // aapt resource value: 0x7f04063f
    public static int strokeWidthMax = 0x7f04063f;

    // aapt resource value: 0x7f040640
    public static int strokeWidthMin = 0x7f040640;

    // aapt resource value: 0x7f040641
    public static int strokeWidth_4_3 = 0x7f040641;

    // aapt resource value: 0x7f040642
    public static int stroke_color = 0x7f040642;

    // aapt resource value: 0x7f040643
    public static int stroke_width = 0x7f040643;

    // aapt resource value: 0x7f04064e
    public static int subviewGravity = 0x7f04064e;

    // aapt resource value: 0x7f040656
    public static int surface_type = 0x7f040656;

    // aapt resource value: 0x7f040661
    public static int tabBoldStyle = 0x7f040661;

    // aapt resource value: 0x7f040677
    public static int tabSelectedTextBold = 0x7f040677;

    // aapt resource value: 0x7f040678
    public static int tabSelectedTextColor = 0x7f040678;

    // aapt resource value: 0x7f040679
    public static int tabSelectedTextSize = 0x7f040679;

    // aapt resource value: 0x7f04067c
    public static int tabTextColor = 0x7f04067c;

    // aapt resource value: 0x7f04067f
    public static int tagGravity = 0x7f04067f;

    // aapt resource value: 0x7f040680
    public static int tag_gravity = 0x7f040680;

    // aapt resource value: 0x7f040685
    public static int text = 0x7f040685;

    // aapt resource value: 0x7f04069d
    public static int textColor = 0x7f04069d;

    // aapt resource value: 0x7f0406a4
    public static int textPadding = 0x7f0406a4;

    // aapt resource value: 0x7f0406a5
    public static int textPadding_4_3 = 0x7f0406a5;

    // aapt resource value: 0x7f0406a6
    public static int textSize = 0x7f0406a6;

    // aapt resource value: 0x7f0406a7
    public static int textSize_4_3 = 0x7f0406a7;

    // aapt resource value: 0x7f0406a8
    public static int textSpace = 0x7f0406a8;

    // aapt resource value: 0x7f0406b0
    public static int texts = 0x7f0406b0;

    // aapt resource value: 0x7f0406c9
    public static int titleImageView = 0x7f0406c9;

    // aapt resource value: 0x7f0406d3
    public static int titleView = 0x7f0406d3;

    // aapt resource value: 0x7f0406d4
    public static int todayTextColor = 0x7f0406d4;

    // aapt resource value: 0x7f0406dc
    public static int topImageClickEnable = 0x7f0406dc;

    // aapt resource value: 0x7f0406dd
    public static int total_angle = 0x7f0406dd;

    // aapt resource value: 0x7f0406e0
    public static int touchModeAbove = 0x7f0406e0;

    // aapt resource value: 0x7f0406e1
    public static int touchModeBehind = 0x7f0406e1;

    // aapt resource value: 0x7f0406e3
    public static int touch_target_height = 0x7f0406e3;

    // aapt resource value: 0x7f0406f5
    public static int trp_max = 0x7f0406f5;

    // aapt resource value: 0x7f0406f6
    public static int trp_numSize = 0x7f0406f6;

    // aapt resource value: 0x7f0406f7
    public static int trp_progressColor = 0x7f0406f7;

    // aapt resource value: 0x7f0406f8
    public static int trp_progressWidth = 0x7f0406f8;

    // aapt resource value: 0x7f0406f9
    public static int trp_roundColor = 0x7f0406f9;

    // aapt resource value: 0x7f0406fa
    public static int trp_roundWidth = 0x7f0406fa;

    // aapt resource value: 0x7f0406fb
    public static int trp_startAngle = 0x7f0406fb;

    // aapt resource value: 0x7f0406fc
    public static int trp_text = 0x7f0406fc;

    // aapt resource value: 0x7f0406fd
    public static int trp_textColor = 0x7f0406fd;

    // aapt resource value: 0x7f0406fe
    public static int trp_textShow = 0x7f0406fe;

    // aapt resource value: 0x7f0406ff
    public static int trp_textSize = 0x7f0406ff;

    // aapt resource value: 0x7f040700
    public static int trp_userCustomFont = 0x7f040700;

    // aapt resource value: 0x7f040702
    public static int type = 0x7f040702;

    // aapt resource value: 0x7f040703
    public static int type_face = 0x7f040703;

    // aapt resource value: 0x7f040714
    public static int underlineColor = 0x7f040714;

    // aapt resource value: 0x7f040715
    public static int underlineWidth = 0x7f040715;

    // aapt resource value: 0x7f040716
    public static int underline_marginTop = 0x7f040716;

    // aapt resource value: 0x7f040717
    public static int unit_color = 0x7f040717;

    // aapt resource value: 0x7f040718
    public static int unit_textSize = 0x7f040718;

    // aapt resource value: 0x7f040719
    public static int unplayed_color = 0x7f040719;

    // aapt resource value: 0x7f04071b
    public static int useClockwise = 0x7f04071b;

    // aapt resource value: 0x7f04071d
    public static int useLoadedColor = 0x7f04071d;

    // aapt resource value: 0x7f040720
    public static int use_artwork = 0x7f040720;

    // aapt resource value: 0x7f040721
    public static int use_controller = 0x7f040721;

    // aapt resource value: 0x7f040723
    public static int verticalGap = 0x7f040723;

    // aapt resource value: 0x7f040725
    public static int vib_mode = 0x7f040725;

    // aapt resource value: 0x7f040726
    public static int viewAbove = 0x7f040726;

    // aapt resource value: 0x7f040727
    public static int viewBehind = 0x7f040727;

    // aapt resource value: 0x7f040729
    public static int viewMode = 0x7f040729;

    // aapt resource value: 0x7f04072a
    public static int view_can_scroll = 0x7f04072a;

    // aapt resource value: 0x7f04072c
    public static int visibleImage = 0x7f04072c;

    // aapt resource value: 0x7f04072e
    public static int voiceLine = 0x7f04072e;

    // aapt resource value: 0x7f04073b
    public static int weekBackgroundColor = 0x7f04073b;

    // aapt resource value: 0x7f04073c
    public static int weekHeight = 0x7f04073c;

    // aapt resource value: 0x7f04073d
    public static int weekTextColor = 0x7f04073d;

    // aapt resource value: 0x7f04073e
    public static int weekTextSize = 0x7f04073e;

    // aapt resource value: 0x7f04073f
    public static int weekendTextColor = 0x7f04073f;

    // aapt resource value: 0x7f04074b
    public static int yTitleTextSize = 0x7f04074b;

    /**
     * The private constructor keeps this holder from being instantiated. Every member is static,
     * so an instance would carry no state of its own.
     */
    private attr() {}
  }

  public static final class color {
    // aapt resource value: 0x7f06001b
    public static int alivc_blue = 0x7f06001b;

    // aapt resource value: 0x7f06001c
    public static int alivc_dialog_gesture_bg = 0x7f06001c;

    // aapt resource value: 0x7f06001d
    public static int alivc_gesture_text_color = 0x7f06001d;

    // aapt resource value: 0x7f06001e
    public static int alivc_red = 0x7f06001e;

    // aapt resource value: 0x7f060021
    public static int app_primary_bg_color = 0x7f060021;

    // aapt resource value: 0x7f060022
    public static int auxiliary_color = 0x7f060022;

    // aapt resource value: 0x7f060023
    public static int avatar_borderColor = 0x7f060023;

    // aapt resource value: 0x7f060028
    public static int bg_color_slate = 0x7f060028;

    // aapt resource value: 0x7f060029
    public static int bg_element_text_selector = 0x7f060029;

    // aapt resource value: 0x7f06002a
    public static int bg_live_chat_color = 0x7f06002a;

    // aapt resource value: 0x7f06002b
    public static int bg_live_chat_content_me_color = 0x7f06002b;

    // aapt resource value: 0x7f06002c
    public static int bg_live_chat_content_other_color = 0x7f06002c;

    // aapt resource value: 0x7f06002d
    public static int bg_ls_push_white_board = 0x7f06002d;

    // aapt resource value: 0x7f06002e
    public static int bg_slate_color_11 = 0x7f06002e;

    // aapt resource value: 0x7f06002f
    public static int bg_slate_color_12 = 0x7f06002f;

    // aapt resource value: 0x7f060030
    public static int bg_slate_color_13 = 0x7f060030;

    // aapt resource value: 0x7f060031
    public static int bg_slate_color_14 = 0x7f060031;

    // aapt resource value: 0x7f060032
    public static int bg_slate_color_21 = 0x7f060032;

    // aapt resource value: 0x7f060033
    public static int bg_slate_color_22 = 0x7f060033;

    // aapt resource value: 0x7f060034
    public static int bg_slate_color_23 = 0x7f060034;

    // aapt resource value: 0x7f060035
    public static int bg_slate_color_24 = 0x7f060035;

    // aapt resource value: 0x7f060036
    public static int bg_slate_color_31 = 0x7f060036;

    // aapt resource value: 0x7f060037
    public static int bg_slate_color_32 = 0x7f060037;

    // aapt resource value: 0x7f060038
    public static int bg_slate_color_33 = 0x7f060038;

    // aapt resource value: 0x7f060039
    public static int bg_slate_color_34 = 0x7f060039;

    // aapt resource value: 0x7f06003a
    public static int bg_slate_color_red = 0x7f06003a;

    // aapt resource value: 0x7f06003b
    public static int bg_slate_colorpicker = 0x7f06003b;

    // aapt resource value: 0x7f06003c
    public static int bg_slate_tool = 0x7f06003c;

    // aapt resource value: 0x7f06003d
    public static int biz_audio_progress_first = 0x7f06003d;

    // aapt resource value: 0x7f06003e
    public static int black = 0x7f06003e;

    // aapt resource value: 0x7f06003f
    public static int black_a10_color = 0x7f06003f;

    // aapt resource value: 0x7f060040
    public static int black_text_color_2 = 0x7f060040;

    // aapt resource value: 0x7f060041
    public static int border_spinner_color = 0x7f060041;

    // aapt resource value: 0x7f06004c
    public static int btn_bg = 0x7f06004c;

    // aapt resource value: 0x7f06004d
    public static int btn_fg = 0x7f06004d;

    // aapt resource value: 0x7f06004e
    public static int btn_pressed_bg = 0x7f06004e;

    // aapt resource value: 0x7f06004f
    public static int btn_pressed_fg = 0x7f06004f;

    // aapt resource value: 0x7f060050
    public static int btn_selected_bg = 0x7f060050;

    // aapt resource value: 0x7f060051
    public static int btn_selected_fg = 0x7f060051;

    // aapt resource value: 0x7f060052
    public static int button_bottom_unselect_bgColor = 0x7f060052;

    // aapt resource value: 0x7f060055
    public static int button_nagtive_bgColor = 0x7f060055;

    // aapt resource value: 0x7f060056
    public static int button_normal_bgColor = 0x7f060056;

    // aapt resource value: 0x7f060057
    public static int button_normal_textColor = 0x7f060057;

    // aapt resource value: 0x7f060058
    public static int button_stress_bgColor = 0x7f060058;

    // aapt resource value: 0x7f060059
    public static int button_top_rect_bgColor = 0x7f060059;

    // aapt resource value: 0x7f060060
    public static int cartoon_bg_live_chat_color = 0x7f060060;

    // aapt resource value: 0x7f060061
    public static int cartoon_bg_live_chat_content_me_color = 0x7f060061;

    // aapt resource value: 0x7f060062
    public static int cartoon_bg_live_chat_content_other_color = 0x7f060062;

    // aapt resource value: 0x7f060063
    public static int cartoon_bg_ls_push_white_board = 0x7f060063;

    // aapt resource value: 0x7f060064
    public static int cartoon_live_207_chat_bar = 0x7f060064;

    // aapt resource value: 0x7f060065
    public static int cartoon_live_207_chat_listview_area_bg = 0x7f060065;

    // aapt resource value: 0x7f060066
    public static int cartoon_live_207_chat_message_text_teacher = 0x7f060066;

    // aapt resource value: 0x7f060067
    public static int cartoon_live_207_dialog_text_color = 0x7f060067;

    // aapt resource value: 0x7f060068
    public static int cartoon_live_207_leave_text_color = 0x7f060068;

    // aapt resource value: 0x7f060069
    public static int cartoon_live_207_onlinelist_top_bg = 0x7f060069;

    // aapt resource value: 0x7f06006a
    public static int cartoon_live_207_setting_bg_color = 0x7f06006a;

    // aapt resource value: 0x7f06006b
    public static int cartoon_live_207_user_info_dialog_bg = 0x7f06006b;

    // aapt resource value: 0x7f06006c
    public static int cartoon_live_207_whiteboard_textsize_set = 0x7f06006c;

    // aapt resource value: 0x7f06006d
    public static int cartoon_live_content_pop_up_window_color = 0x7f06006d;

    // aapt resource value: 0x7f06006e
    public static int cartoon_live_divider_pop_up_window_color = 0x7f06006e;

    // aapt resource value: 0x7f06006f
    public static int cartoon_live_seek_help_edit_hint_text = 0x7f06006f;

    // aapt resource value: 0x7f060070
    public static int cartoon_live_seek_help_main_panel_bg = 0x7f060070;

    // aapt resource value: 0x7f060071
    public static int cartoon_live_seek_help_text = 0x7f060071;

    // aapt resource value: 0x7f060072
    public static int cartoon_live_seek_help_text_tag = 0x7f060072;

    // aapt resource value: 0x7f060073
    public static int cartoon_live_seek_help_title_bg = 0x7f060073;

    // aapt resource value: 0x7f060074
    public static int cartoon_live_split_line = 0x7f060074;

    // aapt resource value: 0x7f060075
    public static int cartoon_live_stepout_text_color = 0x7f060075;

    // aapt resource value: 0x7f060076
    public static int cartoon_live_teacher_pop_switch_color = 0x7f060076;

    // aapt resource value: 0x7f060077
    public static int cartoon_live_theme_text_color = 0x7f060077;

    // aapt resource value: 0x7f060078
    public static int cartoon_live_time_num_set_color = 0x7f060078;

    // aapt resource value: 0x7f060079
    public static int cartoon_live_title_pop_up_window_color = 0x7f060079;

    // aapt resource value: 0x7f06007a
    public static int cartoon_live_user_bottom_split_line = 0x7f06007a;

    // aapt resource value: 0x7f06007b
    public static int cartoon_live_user_list_split_line = 0x7f06007b;

    // aapt resource value: 0x7f06007c
    public static int cartoon_live_user_list_top_bottom_des_color = 0x7f06007c;

    // aapt resource value: 0x7f06007d
    public static int cartoon_live_white_board_pop_divider_color = 0x7f06007d;

    // aapt resource value: 0x7f06007e
    public static int cartoon_live_white_board_toolbox_text_color = 0x7f06007e;

    // aapt resource value: 0x7f06007f
    public static int cartoon_ls_color_board_btn_gray = 0x7f06007f;

    // aapt resource value: 0x7f060080
    public static int cartoon_ls_color_nor_bottom_text_color = 0x7f060080;

    // aapt resource value: 0x7f060081
    public static int cartoon_ls_live_before_class_countdown_color = 0x7f060081;

    // aapt resource value: 0x7f060082
    public static int cartoon_ls_live_before_class_text_color = 0x7f060082;

    // aapt resource value: 0x7f060083
    public static int cartoon_ls_live_chat_bottom_bg_color = 0x7f060083;

    // aapt resource value: 0x7f060084
    public static int cartoon_ls_live_chat_bottom_bg_send_color = 0x7f060084;

    // aapt resource value: 0x7f060085
    public static int cartoon_ls_live_context = 0x7f060085;

    // aapt resource value: 0x7f060086
    public static int cartoon_ls_live_head = 0x7f060086;

    // aapt resource value: 0x7f060087
    public static int cartoon_round_btn_disabled_color = 0x7f060087;

    // aapt resource value: 0x7f060088
    public static int cartoon_tv_live_chat_content_color = 0x7f060088;

    // aapt resource value: 0x7f06008a
    public static int colorGray1 = 0x7f06008a;

    // aapt resource value: 0x7f06008b
    public static int colorMask = 0x7f06008b;

    // aapt resource value: 0x7f06008c
    public static int colorPrimaryDark = 0x7f06008c;

    // aapt resource value: 0x7f06008d
    public static int colorRed = 0x7f06008d;

    // aapt resource value: 0x7f06008e
    public static int colorTextG4 = 0x7f06008e;

    // aapt resource value: 0x7f06008f
    public static int colorTextWhite = 0x7f06008f;

    // aapt resource value: 0x7f060090
    public static int colorTintRed = 0x7f060090;

    // aapt resource value: 0x7f060091
    public static int color_live_chat_sys_content = 0x7f060091;

    // aapt resource value: 0x7f06009d
    public static int course_btn_normal_color = 0x7f06009d;

    // aapt resource value: 0x7f06009e
    public static int course_btn_selected_end_color = 0x7f06009e;

    // aapt resource value: 0x7f06009f
    public static int course_btn_selected_start_color = 0x7f06009f;

    // aapt resource value: 0x7f0600a0
    public static int course_btn_text_enable_color = 0x7f0600a0;

    // aapt resource value: 0x7f0600a1
    public static int default_bg = 0x7f0600a1;

    // aapt resource value: 0x7f0600a2
    public static int default_shadow_color = 0x7f0600a2;

    // aapt resource value: 0x7f0600c9
    public static int dialog_around_color = 0x7f0600c9;

    // aapt resource value: 0x7f0600ca
    public static int dialog_cancel_btn_text_color_portrait = 0x7f0600ca;

    // aapt resource value: 0x7f0600cb
    public static int dialog_confirm_btn_text_color_portrait = 0x7f0600cb;

    // aapt resource value: 0x7f0600cc
    public static int dialog_content_bgColor = 0x7f0600cc;

    // aapt resource value: 0x7f0600cd
    public static int dialog_title_color = 0x7f0600cd;

    // aapt resource value: 0x7f0600d2
    public static int edit_box_bgColor = 0x7f0600d2;

    // aapt resource value: 0x7f0600d3
    public static int edit_box_borderColor = 0x7f0600d3;

    // aapt resource value: 0x7f0600d9
    public static int fill_normal_bgColor = 0x7f0600d9;

    // aapt resource value: 0x7f0600e6
    public static int line = 0x7f0600e6;

    // aapt resource value: 0x7f0600e7
    public static int line_gray_color = 0x7f0600e7;

    // aapt resource value: 0x7f0600e8
    public static int line_white_color = 0x7f0600e8;

    // aapt resource value: 0x7f0600e9
    public static int list_cell_bgColor = 0x7f0600e9;

    // aapt resource value: 0x7f0600ea
    public static int list_header_text_color = 0x7f0600ea;

    // aapt resource value: 0x7f0600eb
    public static int list_header_view_bg = 0x7f0600eb;

    // aapt resource value: 0x7f0600ec
    public static int list_separate_line_color = 0x7f0600ec;

    // aapt resource value: 0x7f0600ed
    public static int live_205_chat_background = 0x7f0600ed;

    // aapt resource value: 0x7f0600ee
    public static int live_205_chat_bar = 0x7f0600ee;

    // aapt resource value: 0x7f0600ef
    public static int live_205_chat_bar_btn_back = 0x7f0600ef;

    // aapt resource value: 0x7f0600f0
    public static int live_205_onlinelist_top_bg = 0x7f0600f0;

    // aapt resource value: 0x7f0600f1
    public static int live_207_chat_bar = 0x7f0600f1;

    // aapt resource value: 0x7f0600f2
    public static int live_207_chat_listview_area_bg = 0x7f0600f2;

    // aapt resource value: 0x7f0600f3
    public static int live_207_chat_message_text_teacher = 0x7f0600f3;

    // aapt resource value: 0x7f0600f4
    public static int live_207_dialog_text_color = 0x7f0600f4;

    // aapt resource value: 0x7f0600f5
    public static int live_207_leave_text_color = 0x7f0600f5;

    // aapt resource value: 0x7f0600f6
    public static int live_207_onlinelist_top_bg = 0x7f0600f6;

    // aapt resource value: 0x7f0600f7
    public static int live_207_setting_bg_color = 0x7f0600f7;

    // aapt resource value: 0x7f0600f8
    public static int live_207_user_info_dialog_bg = 0x7f0600f8;

    // aapt resource value: 0x7f0600f9
    public static int live_207_whiteboard_textsize_set = 0x7f0600f9;

    // aapt resource value: 0x7f0600fa
    public static int live_chat_item_bgColor = 0x7f0600fa;

    // aapt resource value: 0x7f0600fb
    public static int live_content_pop_up_window_color = 0x7f0600fb;

    // aapt resource value: 0x7f0600fc
    public static int live_divider_pop_up_window_color = 0x7f0600fc;

    // aapt resource value: 0x7f0600fd
    public static int live_round_btn_disabled_color = 0x7f0600fd;

    // aapt resource value: 0x7f0600fe
    public static int live_seek_help_edit_hint_text = 0x7f0600fe;

    // aapt resource value: 0x7f0600ff
    public static int live_seek_help_main_panel_bg = 0x7f0600ff;

    // aapt resource value: 0x7f060100
    public static int live_seek_help_text = 0x7f060100;

    // aapt resource value: 0x7f060101
    public static int live_seek_help_text_tag = 0x7f060101;

    // aapt resource value: 0x7f060102
    public static int live_seek_help_title_bg = 0x7f060102;

    // aapt resource value: 0x7f060103
    public static int live_split_line = 0x7f060103;

    // aapt resource value: 0x7f060104
    public static int live_stepout_text_color = 0x7f060104;

    // aapt resource value: 0x7f060105
    public static int live_teacher_pop_switch_color = 0x7f060105;

    // aapt resource value: 0x7f060106
    public static int live_theme_text_color = 0x7f060106;

    // aapt resource value: 0x7f060107
    public static int live_time_num_set_color = 0x7f060107;

    // aapt resource value: 0x7f060108
    public static int live_title_pop_up_window_color = 0x7f060108;

    // aapt resource value: 0x7f060109
    public static int live_user_bottom_split_line = 0x7f060109;

    // aapt resource value: 0x7f06010a
    public static int live_user_list_split_line = 0x7f06010a;

    // aapt resource value: 0x7f06010b
    public static int live_user_list_top_bottom_des_color = 0x7f06010b;

    // aapt resource value: 0x7f06010c
    public static int live_white_board_pop_divider_color = 0x7f06010c;

    // aapt resource value: 0x7f06010d
    public static int live_white_board_toolbox_text_color = 0x7f06010d;

    // aapt resource value: 0x7f06010e
    public static int ls_assignment_ai_conditions_color = 0x7f06010e;

    // aapt resource value: 0x7f06010f
    public static int ls_bg_audio_color = 0x7f06010f;

    // aapt resource value: 0x7f060110
    public static int ls_book_has_exercise_label_text = 0x7f060110;

    // aapt resource value: 0x7f060111
    public static int ls_book_loading_color = 0x7f060111;

    // aapt resource value: 0x7f060112
    public static int ls_button_disable = 0x7f060112;

    // aapt resource value: 0x7f060113
    public static int ls_color_1_alpha_black = 0x7f060113;

    // aapt resource value: 0x7f060114
    public static int ls_color_1_alpha_white = 0x7f060114;

    // aapt resource value: 0x7f060115
    public static int ls_color_2_alpha_black = 0x7f060115;

    // aapt resource value: 0x7f060116
    public static int ls_color_2_alpha_white = 0x7f060116;

    // aapt resource value: 0x7f060117
    public static int ls_color_3_alpha_black = 0x7f060117;

    // aapt resource value: 0x7f060118
    public static int ls_color_3_alpha_white = 0x7f060118;

    // aapt resource value: 0x7f060119
    public static int ls_color_3_alpha_white_1 = 0x7f060119;

    // aapt resource value: 0x7f06011a
    public static int ls_color_40_alpha_black = 0x7f06011a;

    // aapt resource value: 0x7f06011b
    public static int ls_color_4_alpha_black = 0x7f06011b;

    // aapt resource value: 0x7f06011c
    public static int ls_color_4_alpha_white = 0x7f06011c;

    // aapt resource value: 0x7f06011d
    public static int ls_color_50_alpha_black = 0x7f06011d;

    // aapt resource value: 0x7f06011e
    public static int ls_color_5_alpha_black = 0x7f06011e;

    // aapt resource value: 0x7f06011f
    public static int ls_color_5_alpha_white = 0x7f06011f;

    // aapt resource value: 0x7f060120
    public static int ls_color_5_e2 = 0x7f060120;

    // aapt resource value: 0x7f060121
    public static int ls_color_60_alpha_black = 0x7f060121;

    // aapt resource value: 0x7f060122
    public static int ls_color_6_alpha_white = 0x7f060122;

    // aapt resource value: 0x7f060123
    public static int ls_color_7_alpha_gray = 0x7f060123;

    // aapt resource value: 0x7f060124
    public static int ls_color_7_alpha_white = 0x7f060124;

    // aapt resource value: 0x7f060125
    public static int ls_color_80_alpha_black = 0x7f060125;

    // aapt resource value: 0x7f060126
    public static int ls_color_8_alpha_white = 0x7f060126;

    // aapt resource value: 0x7f060127
    public static int ls_color_9_alpha_white = 0x7f060127;

    // aapt resource value: 0x7f060128
    public static int ls_color_F49600 = 0x7f060128;

    // aapt resource value: 0x7f060129
    public static int ls_color_ai_bule = 0x7f060129;

    // aapt resource value: 0x7f06012a
    public static int ls_color_ai_calligraphy_dimension_left = 0x7f06012a;

    // aapt resource value: 0x7f06012b
    public static int ls_color_ai_calligraphy_laser_content = 0x7f06012b;

    // aapt resource value: 0x7f06012c
    public static int ls_color_ai_calligraphy_laser_edge_grayline = 0x7f06012c;

    // aapt resource value: 0x7f06012d
    public static int ls_color_ai_calligraphy_laser_edge_line = 0x7f06012d;

    // aapt resource value: 0x7f06012e
    public static int ls_color_ai_calligraphy_laser_line = 0x7f06012e;

    // aapt resource value: 0x7f06012f
    public static int ls_color_ai_calligraphy_slider_left = 0x7f06012f;

    // aapt resource value: 0x7f060130
    public static int ls_color_ai_calligraphy_slider_right = 0x7f060130;

    // aapt resource value: 0x7f060131
    public static int ls_color_ai_calligraphy_slider_thumb = 0x7f060131;

    // aapt resource value: 0x7f060132
    public static int ls_color_alpha_gray = 0x7f060132;

    // aapt resource value: 0x7f060133
    public static int ls_color_bg_c9 = 0x7f060133;

    // aapt resource value: 0x7f060134
    public static int ls_color_bg_e2 = 0x7f060134;

    // aapt resource value: 0x7f060135
    public static int ls_color_black = 0x7f060135;

    // aapt resource value: 0x7f060136
    public static int ls_color_black_course_step_333333 = 0x7f060136;

    // aapt resource value: 0x7f060137
    public static int ls_color_blue_BCDCFF = 0x7f060137;

    // aapt resource value: 0x7f060138
    public static int ls_color_blue_watch_video = 0x7f060138;

    // aapt resource value: 0x7f060139
    public static int ls_color_board_btn_gray = 0x7f060139;

    // aapt resource value: 0x7f06013a
    public static int ls_color_book_label_orange = 0x7f06013a;

    // aapt resource value: 0x7f06013b
    public static int ls_color_book_label_pink = 0x7f06013b;

    // aapt resource value: 0x7f06013c
    public static int ls_color_book_label_red = 0x7f06013c;

    // aapt resource value: 0x7f06013d
    public static int ls_color_book_label_yellow = 0x7f06013d;

    // aapt resource value: 0x7f06013e
    public static int ls_color_course_azure = 0x7f06013e;

    // aapt resource value: 0x7f06013f
    public static int ls_color_course_bg_gray = 0x7f06013f;

    // aapt resource value: 0x7f060140
    public static int ls_color_course_cyan = 0x7f060140;

    // aapt resource value: 0x7f060141
    public static int ls_color_course_gray_bg_5 = 0x7f060141;

    // aapt resource value: 0x7f060142
    public static int ls_color_course_place_text = 0x7f060142;

    // aapt resource value: 0x7f060143
    public static int ls_color_course_tool_board = 0x7f060143;

    // aapt resource value: 0x7f060144
    public static int ls_color_dark_blue = 0x7f060144;

    // aapt resource value: 0x7f060145
    public static int ls_color_dark_gray = 0x7f060145;

    // aapt resource value: 0x7f060146
    public static int ls_color_deep_orange = 0x7f060146;

    // aapt resource value: 0x7f060147
    public static int ls_color_dialog_bg_gray = 0x7f060147;

    // aapt resource value: 0x7f060148
    public static int ls_color_dull_gray = 0x7f060148;

    // aapt resource value: 0x7f060149
    public static int ls_color_four = 0x7f060149;

    // aapt resource value: 0x7f06014a
    public static int ls_color_goldenrod = 0x7f06014a;

    // aapt resource value: 0x7f06014b
    public static int ls_color_gray = 0x7f06014b;

    // aapt resource value: 0x7f06014c
    public static int ls_color_grayish = 0x7f06014c;

    // aapt resource value: 0x7f06014d
    public static int ls_color_green = 0x7f06014d;

    // aapt resource value: 0x7f06014e
    public static int ls_color_haima_text = 0x7f06014e;

    // aapt resource value: 0x7f06014f
    public static int ls_color_haima_theme = 0x7f06014f;

    // aapt resource value: 0x7f060150
    public static int ls_color_half_alpha_black = 0x7f060150;

    // aapt resource value: 0x7f060151
    public static int ls_color_half_alpha_white = 0x7f060151;

    // aapt resource value: 0x7f060152
    public static int ls_color_home_page_course_green = 0x7f060152;

    // aapt resource value: 0x7f060153
    public static int ls_color_light = 0x7f060153;

    // aapt resource value: 0x7f060154
    public static int ls_color_light_grey = 0x7f060154;

    // aapt resource value: 0x7f060155
    public static int ls_color_light_white = 0x7f060155;

    // aapt resource value: 0x7f060156
    public static int ls_color_lightgrey = 0x7f060156;

    // aapt resource value: 0x7f060157
    public static int ls_color_live_border_color = 0x7f060157;

    // aapt resource value: 0x7f060158
    public static int ls_color_live_cancel_cartoon_gray = 0x7f060158;

    // aapt resource value: 0x7f060159
    public static int ls_color_live_cancel_gray = 0x7f060159;

    // aapt resource value: 0x7f06015a
    public static int ls_color_live_purple = 0x7f06015a;

    // aapt resource value: 0x7f06015b
    public static int ls_color_live_shadow_gray = 0x7f06015b;

    // aapt resource value: 0x7f06015c
    public static int ls_color_login_verify_code = 0x7f06015c;

    // aapt resource value: 0x7f06015d
    public static int ls_color_nor_bottom_bg = 0x7f06015d;

    // aapt resource value: 0x7f06015e
    public static int ls_color_nor_bottom_text_color = 0x7f06015e;

    // aapt resource value: 0x7f06015f
    public static int ls_color_nor_top_bg = 0x7f06015f;

    // aapt resource value: 0x7f060160
    public static int ls_color_normal_black = 0x7f060160;

    // aapt resource value: 0x7f060161
    public static int ls_color_one = 0x7f060161;

    // aapt resource value: 0x7f060162
    public static int ls_color_orange = 0x7f060162;

    // aapt resource value: 0x7f060163
    public static int ls_color_paint_green = 0x7f060163;

    // aapt resource value: 0x7f060164
    public static int ls_color_paint_purple = 0x7f060164;

    // aapt resource value: 0x7f060165
    public static int ls_color_paint_white = 0x7f060165;

    // aapt resource value: 0x7f060166
    public static int ls_color_paint_yellow = 0x7f060166;

    // aapt resource value: 0x7f060167
    public static int ls_color_passed_txt = 0x7f060167;

    // aapt resource value: 0x7f060168
    public static int ls_color_red = 0x7f060168;

    // aapt resource value: 0x7f060169
    public static int ls_color_red_100 = 0x7f060169;

    // aapt resource value: 0x7f06016a
    public static int ls_color_redo = 0x7f06016a;

    // aapt resource value: 0x7f06016b
    public static int ls_color_tag_yellow = 0x7f06016b;

    // aapt resource value: 0x7f06016c
    public static int ls_color_taskType_book = 0x7f06016c;

    // aapt resource value: 0x7f06016d
    public static int ls_color_taskType_chat_production = 0x7f06016d;

    // aapt resource value: 0x7f06016e
    public static int ls_color_taskType_custom = 0x7f06016e;

    // aapt resource value: 0x7f06016f
    public static int ls_color_taskType_default = 0x7f06016f;

    // aapt resource value: 0x7f060170
    public static int ls_color_taskType_dubbing = 0x7f060170;

    // aapt resource value: 0x7f060171
    public static int ls_color_taskType_exam = 0x7f060171;

    // aapt resource value: 0x7f060172
    public static int ls_color_taskType_examination_paper = 0x7f060172;

    // aapt resource value: 0x7f060173
    public static int ls_color_taskType_listen = 0x7f060173;

    // aapt resource value: 0x7f060174
    public static int ls_color_taskType_read = 0x7f060174;

    // aapt resource value: 0x7f060175
    public static int ls_color_taskType_record = 0x7f060175;

    // aapt resource value: 0x7f060176
    public static int ls_color_taskType_video = 0x7f060176;

    // aapt resource value: 0x7f060177
    public static int ls_color_taskType_watch_video = 0x7f060177;

    // aapt resource value: 0x7f060178
    public static int ls_color_task_item_type_blue = 0x7f060178;

    // aapt resource value: 0x7f060179
    public static int ls_color_task_item_type_cyan = 0x7f060179;

    // aapt resource value: 0x7f06017a
    public static int ls_color_task_item_type_yellow = 0x7f06017a;

    // aapt resource value: 0x7f06017b
    public static int ls_color_task_re_upload = 0x7f06017b;

    // aapt resource value: 0x7f06017c
    public static int ls_color_task_re_upload_bg = 0x7f06017c;

    // aapt resource value: 0x7f06017d
    public static int ls_color_task_redo = 0x7f06017d;

    // aapt resource value: 0x7f06017e
    public static int ls_color_task_redo_1 = 0x7f06017e;

    // aapt resource value: 0x7f06017f
    public static int ls_color_task_tip_of_days = 0x7f06017f;

    // aapt resource value: 0x7f060180
    public static int ls_color_task_tip_of_days_1 = 0x7f060180;

    // aapt resource value: 0x7f060181
    public static int ls_color_task_title = 0x7f060181;

    // aapt resource value: 0x7f060182
    public static int ls_color_text_7a = 0x7f060182;

    // aapt resource value: 0x7f060183
    public static int ls_color_text_9d = 0x7f060183;

    // aapt resource value: 0x7f060184
    public static int ls_color_theme = 0x7f060184;

    // aapt resource value: 0x7f060185
    public static int ls_color_theme_1 = 0x7f060185;

    // aapt resource value: 0x7f060186
    public static int ls_color_theme_2 = 0x7f060186;

    // aapt resource value: 0x7f060187
    public static int ls_color_theme_80 = 0x7f060187;

    // aapt resource value: 0x7f060188
    public static int ls_color_theme_blue = 0x7f060188;

    // aapt resource value: 0x7f060189
    public static int ls_color_theme_light_1 = 0x7f060189;

    // aapt resource value: 0x7f06018a
    public static int ls_color_theme_light_2 = 0x7f06018a;

    // aapt resource value: 0x7f06018b
    public static int ls_color_theme_light_blue = 0x7f06018b;

    // aapt resource value: 0x7f06018c
    public static int ls_color_theme_text_yellow = 0x7f06018c;

    // aapt resource value: 0x7f06018d
    public static int ls_color_theme_yellow = 0x7f06018d;

    // aapt resource value: 0x7f06018e
    public static int ls_color_three = 0x7f06018e;

    // aapt resource value: 0x7f06018f
    public static int ls_color_title_listname = 0x7f06018f;

    // aapt resource value: 0x7f060190
    public static int ls_color_to_be_reviewed_txt = 0x7f060190;

    // aapt resource value: 0x7f060191
    public static int ls_color_two = 0x7f060191;

    // aapt resource value: 0x7f060192
    public static int ls_color_userlist_loop_light_gray = 0x7f060192;

    // aapt resource value: 0x7f060193
    public static int ls_color_watermelon_btn_bg = 0x7f060193;

    // aapt resource value: 0x7f060194
    public static int ls_color_watermelon_dec_bg = 0x7f060194;

    // aapt resource value: 0x7f060195
    public static int ls_color_watermelon_seek_title = 0x7f060195;

    // aapt resource value: 0x7f060196
    public static int ls_color_watermelon_title = 0x7f060196;

    // aapt resource value: 0x7f060197
    public static int ls_color_white = 0x7f060197;

    // aapt resource value: 0x7f060198
    public static int ls_color_yellow = 0x7f060198;

    // aapt resource value: 0x7f060199
    public static int ls_color_zhi_bai = 0x7f060199;

    // aapt resource value: 0x7f06019a
    public static int ls_color_zhi_hui = 0x7f06019a;

    // aapt resource value: 0x7f06019b
    public static int ls_dialog_cancel_color = 0x7f06019b;

    // aapt resource value: 0x7f06019c
    public static int ls_dialog_confirm_color = 0x7f06019c;

    // aapt resource value: 0x7f06019d
    public static int ls_dialog_tab_left_bg_color_selected = 0x7f06019d;

    // aapt resource value: 0x7f06019e
    public static int ls_dialog_text_bj = 0x7f06019e;

    // aapt resource value: 0x7f06019f
    public static int ls_dialog_text_pink = 0x7f06019f;

    // aapt resource value: 0x7f0601a0
    public static int ls_dialog_title_color = 0x7f0601a0;

    // aapt resource value: 0x7f0601a1
    public static int ls_dictation_word_selected_color = 0x7f0601a1;

    // aapt resource value: 0x7f0601a2
    public static int ls_edit_hint_color = 0x7f0601a2;

    // aapt resource value: 0x7f0601a3
    public static int ls_live_before_class_countdown_color = 0x7f0601a3;
  

    /**
     * Each nested class holds the identifiers of one resource type, and each type uses a numeric
     * band of its own. Colors here lie between 2131100068 and 2131100335, dimensions start at
     * 2131165265 and drawables at 2131230805, so no number is shared between types. The lowercase
     * class name is part of every qualified reference, such as AppResources.color.white, so
     * renaming the class changes each of those references.
     */
    
        /**
         * These fields are static but not final, so they are not constant expressions. They cannot
         * serve as case labels in a switch, and the compiler does not copy their values into
         * referring classes. Any code may reassign one at run time, after which every reader sees
         * the new value.
         */
        public static int ls_live_before_class_text_color = 2131100068;
        public static int ls_live_board_select_border_color = 2131100069;
        public static int ls_live_chat_bottom_bg_color = 2131100070;
        public static int ls_live_chat_bottom_bg_send_color = 2131100071;
        public static int ls_live_color_answer_correct_answer = 2131100072;
        public static int ls_live_color_answer_fail = 2131100073;
        public static int ls_live_color_answer_right = 2131100074;
        public static int ls_live_color_answerright_flower = 2131100075;
        public static int ls_live_color_forestall_answer_text = 2131100076;
        public static int ls_live_context = 2131100077;
        public static int ls_live_head = 2131100078;
        public static int ls_live_setting_bg_color = 2131100079;
        public static int ls_live_setting_normal_btn_color = 2131100080;
        public static int ls_live_statistics_share_four = 2131100081;
        public static int ls_main_manager_label_bg = 2131100082;
        public static int ls_main_page_but_color1 = 2131100083;
        public static int ls_main_page_course_start = 2131100084;
        public static int ls_main_switch_selected_color = 2131100085;
        public static int ls_milk_white = 2131100086;
        public static int ls_my_profile_level_progress_one_color = 2131100087;
        public static int ls_my_profile_level_progress_tow_color = 2131100088;
        public static int ls_my_profile_level_title_color = 2131100089;
        public static int ls_my_profile_linear_gradient_end_color = 2131100090;
        public static int ls_my_profile_linear_gradient_start_color = 2131100091;
        /**
         * Names sort as characters, not as numbers. ls_my_profile_text_color10, 11 and 14 come
         * before color2, so color2 is 2131100095 while color10 is 2131100092.
         */
        public static int ls_my_profile_text_color10 = 2131100092;
        public static int ls_my_profile_text_color11 = 2131100093;
        public static int ls_my_profile_text_color14 = 2131100094;
        public static int ls_my_profile_text_color2 = 2131100095;
        public static int ls_my_profile_text_color4 = 2131100096;
        public static int ls_my_profile_text_color6 = 2131100097;
        public static int ls_my_profile_text_color7 = 2131100098;
        public static int ls_natgeo_activecode_blue_color = 2131100099;
        public static int ls_natgo_section_head = 2131100100;
        public static int ls_natgo_tapitem_lable_border = 2131100101;
        public static int ls_natgo_tapitem_selected = 2131100102;
        public static int ls_new_color_assist = 2131100103;
        public static int ls_new_color_bg = 2131100104;
        public static int ls_new_color_green = 2131100105;
        public static int ls_new_color_line = 2131100106;
        public static int ls_new_color_main = 2131100107;
        public static int ls_new_color_red = 2131100108;
        public static int ls_new_color_sub_bg = 2131100109;
        public static int ls_new_color_sub_main = 2131100110;
        public static int ls_new_color_theme = 2131100111;
        public static int ls_new_color_yellow = 2131100112;
        public static int ls_new_color_yellow_alpha_10 = 2131100113;
        public static int ls_new_style_left_button_color = 2131100114;
        public static int ls_new_style_left_button_color_portrait = 2131100115;
        public static int ls_obtain_verification_code = 2131100116;
        public static int ls_plus_text_blue = 2131100117;
        public static int ls_plus_text_green = 2131100118;
        public static int ls_point_read_bubble_border = 2131100119;
        public static int ls_point_read_record_bg = 2131100120;
        public static int ls_point_read_record_border = 2131100121;
        public static int ls_point_read_unrecord_bg = 2131100122;
        public static int ls_point_read_unrecord_border = 2131100123;
        public static int ls_qipei_grass_green_color = 2131100124;
        public static int ls_seek_bar_bg = 2131100125;
        public static int ls_spinn_item_dividerColor = 2131100126;
        public static int ls_subject_title_color = 2131100127;
        public static int ls_tab_left_bg_color_selected_2 = 2131100128;
        public static int ls_tab_left_bg_color_selected_3 = 2131100129;
        public static int ls_tab_top_slide_color_selected = 2131100130;
        public static int ls_top_right_button_text_color = 2131100131;
        public static int ls_transparent = 2131100132;
        public static int ls_whiteboard_function_yellow_color = 2131100133;
        public static int ls_wordbook_gray_line = 2131100134;
        /**
         * Numbering jumps here from 2131100134 to 2131100220, and again from 2131100220 to
         * 2131100224. No field of this class holds a value inside those gaps, so a lookup by
         * number there finds nothing here.
         */
        public static int normal_borderColor = 2131100220;
        public static int offline_line_color = 2131100224;
        public static int offline_progress_color = 2131100225;
        public static int offline_text_color_normal = 2131100226;
        public static int offline_text_color_selected = 2131100227;
        /**
         * pen_color_11 to pen_color_16 and pen_color_21 to pen_color_26 take the twelve
         * consecutive values 2131100228 to 2131100239. The names skip 17 to 20, but the numbers do
         * not.
         */
        public static int pen_color_11 = 2131100228;
        public static int pen_color_12 = 2131100229;
        public static int pen_color_13 = 2131100230;
        public static int pen_color_14 = 2131100231;
        public static int pen_color_15 = 2131100232;
        public static int pen_color_16 = 2131100233;
        public static int pen_color_21 = 2131100234;
        public static int pen_color_22 = 2131100235;
        public static int pen_color_23 = 2131100236;
        public static int pen_color_24 = 2131100237;
        public static int pen_color_25 = 2131100238;
        public static int pen_color_26 = 2131100239;
        public static int pentool_bg = 2131100240;
        public static int pentool_fg = 2131100241;
        public static int popupwindow_item_text_color = 2131100242;
        public static int progressBar_bgColor = 2131100252;
        public static int progressBar_pass_bgColor = 2131100253;
        public static int root_special_bgColor = 2131100257;
        public static int search_button_bgColor = 2131100266;
        public static int slate_transparent = 2131100271;
        public static int spinner_item_dividerColor = 2131100272;
        public static int spinner_item_selected_bgColor = 2131100273;
        public static int spinner_item_unselect_bgColor = 2131100274;
        public static int sub_tab_selected_text_color_port = 2131100275;
        public static int sub_tab_unselected_bg_color = 2131100276;
        public static int sub_tab_unselected_text_color_port = 2131100277;
        public static int tab_left_dialog_title_color_normal = 2131100284;
        public static int tab_left_dialog_title_color_selected = 2131100285;
        public static int tab_left_title_color_normal = 2131100286;
        public static int tab_left_title_color_normal_portrait = 2131100287;
        public static int tab_left_title_color_selected = 2131100288;
        public static int tab_left_title_color_selected_portrait = 2131100289;
        public static int tab_top_slide_color_selected = 2131100290;
        public static int tab_top_title_color_selected = 2131100291;
        public static int tab_top_title_color_unselected = 2131100292;
        public static int tencent_tls_ui_background = 2131100293;
        public static int text_button_disable_color = 2131100296;
        public static int text_button_login_color = 2131100297;
        public static int text_content_placeholder_color = 2131100298;
        public static int text_flag_color = 2131100299;
        public static int text_search_button_color = 2131100300;
        public static int text_stress_color = 2131100301;
        public static int text_stress_color_red = 2131100302;
        public static int text_user_privacy_title = 2131100303;
        public static int text_warming_good = 2131100304;
        public static int transparent = 2131100307;
        public static int tv_live_chat_content_color = 2131100308;
        public static int white = 2131100335;

        /**
         * The private constructor means only AppResources itself can create an instance. Together
         * with final, this keeps the class a namespace of static fields that cannot be subclassed.
         */
        private color() {
        }
    }

    /**
     * Dimension identifiers follow the same rules as colors. They are non-final static ints,
     * sorted by name, with values that rise strictly and leave gaps in places.
     */
    public static final class dimen {
        public static int action_bar_height = 2131165265;
        public static int action_bar_logo_width = 2131165266;
        public static int action_button_padding_v = 2131165268;
        public static int action_button_width = 2131165269;
        public static int activity_padding3 = 2131165270;
        public static int activity_padding_port = 2131165271;
        public static int book_test_flag_height = 2131165274;
        public static int book_test_flag_width = 2131165275;
        public static int button_bottom_rect_h = 2131165278;
        public static int button_circle_padding = 2131165279;
        public static int button_circular_big_h = 2131165280;
        public static int button_circular_big_w = 2131165281;
        public static int button_circular_c_h = 2131165282;
        public static int button_circular_small_h = 2131165283;
        public static int button_circular_small_w = 2131165284;
        public static int button_head_h = 2131165285;
        public static int button_head_radius = 2131165286;
        public static int button_head_stroke_h = 2131165287;
        public static int button_head_w = 2131165288;
        public static int button_normal_h = 2131165289;
        public static int button_radio_h = 2131165290;
        public static int button_screen_left_margin = 2131165291;
        public static int button_screen_left_right_margin = 2131165292;
        public static int button_top_margin_top = 2131165293;
        public static int button_top_rect_h = 2131165294;
        public static int button_top_rect_h54 = 2131165295;
        public static int button_top_rect_minWith = 2131165296;
        public static int button_top_rect_padding_left = 2131165297;
        public static int button_top_rect_padding_right = 2131165298;
        public static int button_top_time_minWith = 2131165299;
        public static int button_user_bottom_text_padding = 2131165300;
        public static int card_base_w = 2131165301;
        public static int card_flower_length = 2131165302;
        public static int card_grid_vertical_space = 2131165303;
        public static int card_label_big_h = 2131165304;
        public static int card_label_book_h = 2131165305;
        /**
         * The value jumps from 2131165305 to 2131165310, so 2131165306 to 2131165309 belong to no
         * field here.
         */
        public static int common_bottom_btn_height_port = 2131165310;
        public static int common_dialog_title_font = 2131165311;
        public static int common_text_first_level_tab = 2131165312;
        public static int constructure_area_content_left_right_margin = 2131165320;
        public static int constructure_bottom_h = 2131165321;
        public static int constructure_dialog_top_h = 2131165322;
        public static int constructure_head_title_height = 2131165323;
        public static int constructure_head_title_margin_right = 2131165324;
        public static int constructure_head_title_min_with = 2131165325;
        public static int constructure_head_title_padding = 2131165326;
        public static int constructure_left_w = 2131165327;
        public static int constructure_left_w_dialog = 2131165328;
        public static int constructure_margin_left = 2131165329;
        public static int constructure_margin_left_port = 2131165330;
        public static int constructure_margin_right = 2131165331;
        public static int constructure_margin_right_port = 2131165332;
        public static int constructure_middle_h = 2131165333;
        public static int constructure_red_dot_large_h = 2131165334;
        public static int constructure_red_dot_large_w = 2131165335;
        public static int constructure_right_margin_bottom = 2131165336;
        public static int constructure_top_h = 2131165337;
        public static int constructure_top_h_port = 2131165338;
        public static int constructure_top_h_thin = 2131165339;
        public static int content_bg_gray_label_padding = 2131165340;
        public static int content_grid_cell_book_cover_radius = 2131165341;
        public static int content_grid_cell_book_cover_radius_px = 2131165342;
        public static int content_list_cell_book_cover_h = 2131165343;
        public static int content_list_cell_book_cover_radius = 2131165344;
        public static int content_list_cell_book_cover_w = 2131165345;
        public static int content_list_cell_head_h = 2131165346;
        public static int content_list_cell_head_w = 2131165347;
        public static int content_margin_left_right = 2131165348;
        public static int content_page_num_h = 2131165349;
        public static int content_page_num_w = 2131165350;
        public static int content_radio_button_padding = 2131165351;
        public static int create_btn_size = 2131165352;
        public static int default_pen_size_max = 2131165355;
        public static int default_pen_size_min = 2131165356;
        public static int dialog_bottom_button_left_right_margin = 2131165404;
        public static int dialog_bottom_button_margin = 2131165405;
        public static int dialog_btn_minwidth = 2131165406;
        public static int dialog_btn_padding_left = 2131165407;
        public static int dialog_btn_padding_right = 2131165408;
        public static int dialog_btn_text_size = 2131165409;
        public static int dialog_common_width = 2131165410;
        public static int dialog_common_width_port = 2131165411;
        public static int dialog_content_label_top_bottom_margin = 2131165412;
        public static int dialog_content_margin_top = 2131165413;
        public static int dialog_head_content_margin = 2131165414;
        public static int dialog_left_right_padding_min = 2131165415;
        public static int dialog_list_cell_dividerheight = 2131165416;
        public static int dialog_live_bottom_button_left_right_margin = 2131165417;
        public static int dialog_live_title_height = 2131165418;
        public static int dialog_no_title_content_top_bottom_margin = 2131165419;
        public static int dialog_no_title_height = 2131165420;
        public static int dialog_radio_button_margin = 2131165421;
        public static int dialog_row_gray_bg_height = 2131165422;
        public static int dialog_row_spacing = 2131165423;
        public static int dialog_row_spacing_background = 2131165424;
        public static int dialog_text_font = 2131165425;
        public static int dialog_title_height = 2131165426;
        public static int exam_complete_status_height = 2131165433;
        public static int exam_complete_status_width = 2131165434;
        /**
         * font_size_t1 to font_size_t5 run consecutively from 2131165438 to 2131165442, one step
         * per suffix.
         */
        public static int font_size_t1 = 2131165438;
        public static int font_size_t2 = 2131165439;
        public static int font_size_t3 = 2131165440;
        public static int font_size_t4 = 2131165441;
        public static int font_size_t5 = 2131165442;
        public static int font_text_px_18 = 2131165443;
        public static int font_text_px_20 = 2131165444;
        public static int font_text_px_22 = 2131165445;
        public static int font_text_px_24 = 2131165446;
        public static int font_text_px_26 = 2131165447;
        public static int font_text_px_28 = 2131165448;
        public static int font_text_px_30 = 2131165449;
        public static int font_text_px_32 = 2131165450;
        public static int font_text_px_34 = 2131165451;
        public static int font_text_px_36 = 2131165452;
        public static int font_text_px_84 = 2131165453;
        public static int font_text_t0 = 2131165454;
        public static int font_text_t1 = 2131165455;
        /**
         * Character order puts font_text_t10 to font_text_t14 between t1 and t2. As a result t2 is
         * 2131165461 while t10 is 2131165456, so the suffix number does not predict the value.
         */
        public static int font_text_t10 = 2131165456;
        public static int font_text_t11 = 2131165457;
        public static int font_text_t12 = 2131165458;
        public static int font_text_t13 = 2131165459;
        public static int font_text_t14 = 2131165460;
        public static int font_text_t2 = 2131165461;
        public static int font_text_t3 = 2131165462;
        public static int font_text_t4 = 2131165463;
        public static int font_text_t5 = 2131165464;
        public static int font_text_t6 = 2131165465;
        public static int font_text_t7 = 2131165466;
        public static int font_text_t8 = 2131165467;
        public static int font_text_t9 = 2131165468;
        public static int full_screen_margin_left = 2131165469;
        public static int full_screen_margin_right = 2131165470;
        public static int grid_cell_divider_height = 2131165471;
        public static int header_footer_left_right_padding = 2131165472;
        public static int header_footer_top_bottom_padding = 2131165473;
        public static int header_tab_padding_left = 2131165474;
        public static int header_view_margin_bottom = 2131165475;
        public static int indicator_corner_radius = 2131165483;
        public static int indicator_internal_padding = 2131165484;
        public static int indicator_right_padding = 2131165485;
        public static int indicator_width = 2131165486;
        public static int list_cell_divider_height = 2131165498;
        public static int list_cell_divider_height_port = 2131165499;
        public static int list_cell_h = 2131165500;
        public static int list_cell_item_margin = 2131165501;
        public static int list_circle_button_h = 2131165502;
        public static int list_circle_button_w = 2131165503;
        public static int list_cover_label_padding = 2131165504;
        public static int list_has_cover_column_padding = 2131165505;
        public static int list_header_h = 2131165506;
        public static int list_rect_button_h = 2131165507;
        public static int list_rect_button_h_port = 2131165508;
        public static int list_rect_button_w = 2131165509;
        public static int list_rect_button_w_port = 2131165510;
        public static int list_tag_height = 2131165511;
        public static int list_tag_width = 2131165512;
        public static int list_two_label_top_bottom_margin = 2131165513;
        public static int living_chat_window_height = 2131165514;
        public static int living_chat_window_width = 2131165515;
        public static int locked_view_length = 2131165516;
        public static int main_btn_desc_fontsize = 2131165517;
        public static int main_btn_height = 2131165518;
        public static int main_btn_margin = 2131165519;
        public static int main_btn_width = 2131165520;
        public static int main_extra_desc_margintop = 2131165521;
        public static int main_logo_height = 2131165522;
        public static int main_logo_width = 2131165523;
        public static int main_start_count_container_height = 2131165524;
        public static int main_start_count_container_width = 2131165525;
        public static int main_user_center_flag_height = 2131165526;
        public static int main_user_center_flag_imgv_length = 2131165527;
        /**
         * Numbering jumps from 2131165527 to 2131165758 between the main_ and new_dialog_ entries.
         */
        public static int new_dialog_button_height = 2131165758;
        public static int new_dialog_radius = 2131165759;
        public static int new_dialog_small_button_width = 2131165760;
        public static int new_dialog_top_height = 2131165761;
        public static int popmenu_item_height = 2131165777;
        public static int popmenu_item_textSize = 2131165778;
        public static int popmenu_width = 2131165779;
        public static int popmenu_yoff = 2131165780;
        /**
         * The number in a px_ name does not order the values, because the names sort as text. px_2
         * is 2131165800, higher than px_180 at 2131165799 and lower than px_20 at 2131165801.
         */
        public static int px_10 = 2131165788;
        public static int px_100 = 2131165789;
        public static int px_108 = 2131165790;
        public static int px_110 = 2131165791;
        public static int px_12 = 2131165792;
        public static int px_120 = 2131165793;
        public static int px_130 = 2131165794;
        public static int px_15 = 2131165795;
        public static int px_16 = 2131165796;
        public static int px_17 = 2131165797;
        public static int px_18 = 2131165798;
        public static int px_180 = 2131165799;
        /**
         * px_2 sits between px_180 and px_20 for the same reason; px_4, px_6, px_7 and px_8
         * likewise follow px_380, px_56, px_600 and px_720.
         */
        public static int px_2 = 2131165800;
        public static int px_20 = 2131165801;
        public static int px_200 = 2131165802;
        public static int px_22 = 2131165803;
        public static int px_220 = 2131165804;
        public static int px_24 = 2131165805;
        public static int px_25 = 2131165806;
        public static int px_26 = 2131165807;
        public static int px_30 = 2131165808;
        public static int px_300 = 2131165809;
        public static int px_32 = 2131165810;
        public static int px_320 = 2131165811;
        public static int px_35 = 2131165812;
        public static int px_36 = 2131165813;
        public static int px_38 = 2131165814;
        public static int px_380 = 2131165815;
        public static int px_4 = 2131165816;
        public static int px_40 = 2131165817;
        public static int px_45 = 2131165818;
        public static int px_48 = 2131165819;
        public static int px_50 = 2131165820;
        public static int px_52 = 2131165821;
        public static int px_56 = 2131165822;
        public static int px_6 = 2131165823;
        public static int px_60 = 2131165824;
        public static int px_600 = 2131165825;
        public static int px_7 = 2131165826;
        public static int px_70 = 2131165827;
        public static int px_720 = 2131165828;
        public static int px_8 = 2131165829;
        public static int report_annual_height = 2131165830;
        public static int report_annual_width = 2131165831;
        public static int search_bar_height = 2131165832;
        public static int search_bar_width = 2131165833;
        public static int search_btn_height = 2131165834;
        public static int search_btn_margin_bottom = 2131165835;
        public static int search_btn_width = 2131165836;
        public static int spinner_2_length_w = 2131165840;
        public static int spinner_4_length_w = 2131165841;
        public static int spinner_5_length_w = 2131165842;
        public static int spinner_6_length_w = 2131165843;
        public static int spinner_button_h = 2131165844;
        public static int spinner_button_w = 2131165845;
        public static int tab_btn_marginBottom = 2131165846;
        public static int tab_button_left_h = 2131165847;
        public static int tab_button_left_margin = 2131165848;
        public static int tab_button_left_w = 2131165849;
        public static int tab_height = 2131165850;
        public static int text_additional_desc_font = 2131165863;
        public static int text_additional_desc_font_small = 2131165864;
        public static int text_button_bottom_font = 2131165865;
        public static int text_button_name_mini_font = 2131165866;
        public static int text_button_normal_font = 2131165867;
        public static int text_button_normal_font_small = 2131165868;
        public static int text_button_radio = 2131165869;
        public static int text_content_normal_font = 2131165870;
        public static int text_content_small_font = 2131165871;
        public static int text_content_title_font = 2131165872;
        public static int text_dialog_title_font = 2131165873;
        public static int text_list_header_font = 2131165874;
        public static int text_red_dot_font = 2131165875;
        public static int text_tab_bottom_title_font = 2131165876;
        public static int text_tab_left_title_font = 2131165877;
        public static int text_tab_top_title_font = 2131165878;
        public static int text_top_button_font = 2131165879;
        public static int text_top_title_font = 2131165880;
        public static int tip_content_small_font = 2131165881;
        public static int title_margin_left = 2131165882;
        public static int title_size = 2131165883;
        public static int tool_palette_gutter = 2131165884;
        public static int top_content_margin_right = 2131165893;
        public static int ui_font_size = 2131165918;

        /**
         * Like color, this holder can be instantiated only from inside AppResources.
         */
        private dimen() {
        }
    }

    /**
     * Drawable identifiers start at 2131230805 and rise with the names in the same character
     * order.
     */
    public static final class drawable {
        public static int actionbar_button_bg = 2131230805;
        public static int actionbar_button_pressed_bg = 2131230806;
        public static int actionbar_button_pressed_bg_red = 2131230807;
        public static int actionbar_button_selected_bg = 2131230808;
        public static int airbrush_dark = 2131230809;
        public static int airbrush_light = 2131230810;
        public static int alivc_loading_10 = 2131230811;
        public static int alphanumeric_keyboard_view_bg = 2131230812;
        /**
         * The 38 frames ani_book_page_00 to ani_book_page_37 take consecutive values. As listed,
         * frame n has the value 2131230813 plus n; frame 12, for example, is 2131230825. Any
         * arithmetic based on frame 00 depends on this block staying unbroken and in order.
         */
        public static int ani_book_page_00 = 2131230813;
        public static int ani_book_page_01 = 2131230814;
        public static int ani_book_page_02 = 2131230815;
        public static int ani_book_page_03 = 2131230816;
        public static int ani_book_page_04 = 2131230817;
        public static int ani_book_page_05 = 2131230818;
        public static int ani_book_page_06 = 2131230819;
        public static int ani_book_page_07 = 2131230820;
        public static int ani_book_page_08 = 2131230821;
        public static int ani_book_page_09 = 2131230822;
        public static int ani_book_page_10 = 2131230823;
        public static int ani_book_page_11 = 2131230824;
        public static int ani_book_page_12 = 2131230825;
        public static int ani_book_page_13 = 2131230826;
        public static int ani_book_page_14 = 2131230827;
        public static int ani_book_page_15 = 2131230828;
        public static int ani_book_page_16 = 2131230829;
        public static int ani_book_page_17 = 2131230830;
        public static int ani_book_page_18 = 2131230831;
        public static int ani_book_page_19 = 2131230832;
        public static int ani_book_page_20 = 2131230833;
        public static int ani_book_page_21 = 2131230834;
        public static int ani_book_page_22 = 2131230835;
        public static int ani_book_page_23 = 2131230836;
        public static int ani_book_page_24 = 2131230837;
        public static int ani_book_page_25 = 2131230838;
        public static int ani_book_page_26 = 2131230839;
        public static int ani_book_page_27 = 2131230840;
        public static int ani_book_page_28 = 2131230841;
        public static int ani_book_page_29 = 2131230842;
        public static int ani_book_page_30 = 2131230843;
        public static int ani_book_page_31 = 2131230844;
        public static int ani_book_page_32 = 2131230845;
        public static int ani_book_page_33 = 2131230846;
        public static int ani_book_page_34 = 2131230847;
        public static int ani_book_page_35 = 2131230848;
        public static int ani_book_page_36 = 2131230849;
        public static int ani_book_page_37 = 2131230850;
        /**
         * After the last frame, 2131230850, numbering continues without a gap to 2131230851.
         */
        public static int ani_login_loading_21 = 2131230851;
        public static int animate_audio_playing = 2131230852;
        /**
         * Values jump here from 2131230852 to 2131230862, leaving nine numbers unnamed in this
         * class.
         */
        public static int back_gradient_bg = 2131230862;
        public static int background_gray = 2131230863;
        public static int background_hui_short = 2131230864;
        public static int background_hui_short_port = 2131230865;
        public static int background_qing_short = 2131230866;
        public static int background_theme_stroke_short = 2131230867;
        public static int bg_aiself_room_book_type_blue = 2131230868;
        public static int bg_aiself_room_book_type_orange = 2131230869;
    

    /**
     * Every field in this group is public, static and not final. They are therefore not
     * compile-time constants. Java does not inline them into callers, and any code can reassign
     * them at run time. A reader always sees the current value, not the value it was compiled
     * against. It also means they cannot serve as switch case labels, because those need constant
     * expressions. Use if/else comparisons instead.
     */
    
        /**
         * Values rise in the same order as the names, which are sorted alphabetically. A new name
         * inserted between two neighbours whose values differ by one has no in-order value left.
         * Giving it one means renumbering everything after it. Every value here is distinct. Two
         * fields sharing a number could not be told apart when mapping a number back to a name.
         */
        public static int bg_aiself_study_room_phone = 2131230870;
        public static int bg_arc_theme = 2131230871;
        public static int bg_black_bolder_alpha = 2131230872;
        public static int bg_board_bg_select = 2131230873;
        public static int bg_board_pen_style_no = 2131230874;
        public static int bg_board_pen_style_select = 2131230875;
        public static int bg_book_cover = 2131230876;
        public static int bg_btn_press = 2131230877;
        public static int bg_but_authorized_login = 2131230878;
        public static int bg_button_black_frame = 2131230879;
        public static int bg_button_common = 2131230880;
        public static int bg_button_common_auxiliary_color_transparent = 2131230881;
        public static int bg_button_common_white_transparent = 2131230882;
        public static int bg_circle_gray = 2131230883;
        public static int bg_circle_green = 2131230884;
        public static int bg_circle_new_yellow = 2131230885;
        public static int bg_circle_white = 2131230886;
        public static int bg_circle_white_nosize = 2131230887;
        public static int bg_circle_yellow = 2131230888;
        public static int bg_color = 2131230889;
        public static int bg_color_theme_6 = 2131230890;
        public static int bg_common_tip_btn = 2131230891;
        public static int bg_couse_color_red = 2131230892;
        public static int bg_display_btn = 2131230893;
        public static int bg_display_btn_cancel = 2131230894;
        public static int bg_element_selector = 2131230895;
        public static int bg_follow_bubble = 2131230896;
        public static int bg_gray_bottom_corner = 2131230897;
        public static int bg_gray_top_corner = 2131230898;
        public static int bg_half_circle_white = 2131230899;
        public static int bg_huanyuan = 2131230900;
        public static int bg_img_live_phone = 2131230901;
        public static int bg_index = 2131230902;
        public static int bg_index_circle = 2131230903;
        public static int bg_init = 2131230904;
        public static int bg_level = 2131230905;
        public static int bg_list_arrow = 2131230906;
        public static int bg_list_item_light = 2131230907;
        public static int bg_list_item_white = 2131230908;
        public static int bg_live_cartoon = 2131230909;
        public static int bg_live_chat_content_lock = 2131230910;
        public static int bg_live_chat_content_me = 2131230911;
        public static int bg_live_chat_content_other = 2131230912;
        public static int bg_live_chat_title = 2131230913;
        public static int bg_live_colour_black = 2131230914;
        public static int bg_live_colour_blue = 2131230915;
        public static int bg_live_colour_green = 2131230916;
        public static int bg_live_colour_purple = 2131230917;
        public static int bg_live_colour_red = 2131230918;
        public static int bg_live_colour_white = 2131230919;
        public static int bg_live_colour_yellow = 2131230920;
        public static int bg_live_invite = 2131230921;
        public static int bg_live_invite_save = 2131230922;
        public static int bg_live_push_page_num = 2131230923;
        public static int bg_live_text_size_big = 2131230924;
        public static int bg_live_text_size_narmol = 2131230925;
        public static int bg_live_text_size_small = 2131230926;
        public static int bg_point_read_desc_number = 2131230927;
        public static int bg_point_read_has_video_desc_number = 2131230928;
        public static int bg_point_read_has_video_n = 2131230929;
        public static int bg_point_read_has_video_p = 2131230930;
        public static int bg_point_read_no_video_blod = 2131230931;
        public static int bg_point_read_no_video_n = 2131230932;
        public static int bg_point_read_no_video_p = 2131230933;
        public static int bg_popup_window_flower = 2131230934;
        public static int bg_rec_corner_9alpha_white = 2131230935;
        public static int bg_rec_half_circle_grey = 2131230936;
        public static int bg_rec_half_circle_white = 2131230937;
        public static int bg_red_dot = 2131230938;
        public static int bg_round_dbe1e9_30dp = 2131230939;
        public static int bg_round_ff7d00 = 2131230940;
        public static int bg_round_white_6_dp = 2131230941;
        public static int bg_stroke_1_round_c8c9cc_10 = 2131230942;
        public static int bg_stroke_arc_theme = 2131230943;
        public static int bg_tab_cursor = 2131230944;
        public static int bg_white_coner_12 = 2131230945;
        public static int bg_white_top_corner_10px = 2131230946;
        public static int bg_whiteboard_function = 2131230947;
        public static int board_icon_add = 2131230948;
        public static int board_icon_bg = 2131230949;
        public static int board_icon_clear = 2131230950;
        public static int board_icon_color = 2131230951;
        public static int board_icon_hand = 2131230952;
        public static int board_icon_huab = 2131230953;
        public static int board_icon_layers = 2131230954;
        public static int board_icon_linm = 2131230955;
        public static int board_icon_paint = 2131230956;
        public static int board_icon_select = 2131230957;
        public static int board_icon_setting = 2131230958;
        public static int board_icon_text = 2131230959;
        public static int board_icon_text_setting = 2131230960;
        public static int board_icon_tianc = 2131230961;
        public static int board_icon_tiaoj = 2131230962;
        public static int board_icon_tiez = 2131230963;
        public static int board_icon_tux = 2131230964;
        public static int board_icon_xp = 2131230965;
        public static int board_polygon_1 = 2131230966;
        public static int board_polygon_10 = 2131230967;
        public static int board_polygon_10_1 = 2131230968;
        public static int board_polygon_11 = 2131230969;
        public static int board_polygon_11_1 = 2131230970;
        public static int board_polygon_2 = 2131230971;
        public static int board_polygon_2_1 = 2131230972;
        public static int board_polygon_3 = 2131230973;
        public static int board_polygon_3_1 = 2131230974;
        public static int board_polygon_4 = 2131230975;
        public static int board_polygon_4_1 = 2131230976;
        public static int board_polygon_5 = 2131230977;
        public static int board_polygon_5_1 = 2131230978;
        public static int board_polygon_6 = 2131230979;
        public static int board_polygon_6_1 = 2131230980;
        public static int board_polygon_7 = 2131230981;
        public static int board_polygon_7_1 = 2131230982;
        public static int board_polygon_8 = 2131230983;
        public static int board_polygon_8_1 = 2131230984;
        public static int board_polygon_9 = 2131230985;
        public static int board_polygon_9_1 = 2131230986;
        public static int board_seekbar_shape = 2131230987;
        public static int board_selector_thumb_bar = 2131230988;
        public static int board_setting_over = 2131230989;
        public static int board_setting_save = 2131230990;
        public static int board_shape_seekbar_btn = 2131230991;
        /**
         * The run from bg_aiself_study_room_phone (2131230870) up to this field has no holes.
         * There are 123 fields spanning 2131230870..2131230992, and 2131230992 - 2131230870 = 122,
         * so each field is exactly one more than the previous one.
         */
        public static int brush = 2131230992;
        /**
         * The sequence jumps here. brush is 2131230992 and this field is 2131230997, so
         * 2131230993..2131230996 belong to no field in this group. Do not assume the next free
         * number is "previous + 1" anywhere in this table. Check both neighbours before choosing a
         * value.
         */
        public static int btn_course_back_img_new = 2131230997;
        public static int btn_course_close_board_img_new = 2131230998;
        public static int btn_course_last_page_img_new = 2131230999;
        public static int btn_course_next_page_img_new = 2131231000;
        public static int btn_course_no_last_page_img_new = 2131231001;
        public static int btn_course_no_next_page_img_new = 2131231002;
        public static int btn_course_triangle_blue_img = 2131231003;
        public static int btn_course_triangle_white_img = 2131231004;
        public static int btn_default = 2131231005;
        public static int btn_essential_lesson_lock = 2131231006;
        public static int btn_essential_lesson_open = 2131231007;
        public static int btn_know_bg = 2131231008;
        public static int btn_live_brush_coarse_n = 2131231009;
        public static int btn_live_brush_coarse_s = 2131231010;
        public static int btn_live_brush_fine_n = 2131231011;
        public static int btn_live_brush_fine_s = 2131231012;
        public static int btn_live_brush_m_n = 2131231013;
        public static int btn_live_brush_m_s = 2131231014;
        public static int btn_live_close_video = 2131231015;
        public static int btn_live_dice_n = 2131231016;
        public static int btn_live_font_l_n = 2131231017;
        public static int btn_live_font_l_s = 2131231018;
        public static int btn_live_font_m_n = 2131231019;
        public static int btn_live_font_m_s = 2131231020;
        public static int btn_live_font_s_n = 2131231021;
        public static int btn_live_font_s_s = 2131231022;
        public static int btn_live_forestall_answer = 2131231023;
        public static int btn_live_leave_bg = 2131231024;
        public static int btn_live_members_camera_off = 2131231025;
        public static int btn_live_members_camera_on = 2131231026;
        public static int btn_live_members_fold = 2131231027;
        public static int btn_live_members_full_hand_ban = 2131231028;
        public static int btn_live_members_full_hand_open = 2131231029;
        public static int btn_live_members_full_mic_ban = 2131231030;
        public static int btn_live_members_full_mic_open = 2131231031;
        public static int btn_live_members_full_msg_ban = 2131231032;
        public static int btn_live_members_full_msg_open = 2131231033;
        public static int btn_live_members_hand_disabled = 2131231034;
        public static int btn_live_members_hand_off = 2131231035;
        public static int btn_live_members_hand_on = 2131231036;
        public static int btn_live_members_microphone_disabled = 2131231037;
        public static int btn_live_members_microphone_on = 2131231038;
        public static int btn_live_members_msg_disabled = 2131231039;
        public static int btn_live_members_msg_on = 2131231040;
        public static int btn_live_members_n = 2131231041;
        public static int btn_live_members_platform_disabled = 2131231042;
        public static int btn_live_members_platform_on = 2131231043;
        public static int btn_live_members_s = 2131231044;
        public static int btn_live_msg_disabled = 2131231045;
        public static int btn_live_msg_n = 2131231046;
        public static int btn_live_msg_s = 2131231047;
        public static int btn_live_off_bg = 2131231048;
        public static int btn_live_off_setting_bg = 2131231049;
        public static int btn_live_on_bg = 2131231050;
        public static int btn_live_paint_off = 2131231051;
        public static int btn_live_paint_on = 2131231052;
        public static int btn_live_popup_close = 2131231053;
        public static int btn_live_quit_bg = 2131231054;
        public static int btn_live_raise_hand_disabled = 2131231055;
        public static int btn_live_raise_hand_n = 2131231056;
        public static int btn_live_raise_hand_s = 2131231057;
        public static int btn_live_random_questions = 2131231058;
        public static int btn_live_selected = 2131231059;
        public static int btn_live_set_n = 2131231060;
        public static int btn_live_setting_back = 2131231061;
        public static int btn_live_sheet_n = 2131231062;
        public static int btn_live_sourse_book = 2131231063;
        public static int btn_live_sourse_examation = 2131231064;
        public static int btn_live_sourse_switch = 2131231065;
        public static int btn_live_sourse_video = 2131231066;
        public static int btn_live_staff_n = 2131231067;
        public static int btn_live_start_class = 2131231068;
        public static int btn_live_timer_n = 2131231069;
        public static int btn_live_tool_delete_n = 2131231070;
        public static int btn_live_tool_delete_s = 2131231071;
        public static int btn_live_tool_edit = 2131231072;
        public static int btn_live_tool_edit_s = 2131231073;
        public static int btn_live_tool_eraser_n = 2131231074;
        public static int btn_live_tool_eraser_s = 2131231075;
        public static int btn_live_tool_mouse_n = 2131231076;
        public static int btn_live_tool_mouse_s = 2131231077;
        public static int btn_live_tool_n = 2131231078;
        public static int btn_live_tool_refresh_n = 2131231079;
        public static int btn_live_tool_s = 2131231080;
        public static int btn_live_tool_sheet_n = 2131231081;
        public static int btn_live_tool_text_n = 2131231082;
        public static int btn_live_tool_text_s = 2131231083;
        public static int btn_live_tool_textbook_n = 2131231084;
        public static int btn_live_tool_textbook_s = 2131231085;
        public static int btn_live_tool_whiteboard_n = 2131231086;
        public static int btn_live_tool_whiteboard_s = 2131231087;
        public static int btn_live_tool_withdraw_n = 2131231088;
        public static int btn_live_tool_zoom_n = 2131231089;
        public static int btn_live_tool_zoom_s = 2131231090;
        public static int btn_live_unselected = 2131231091;
        public static int btn_live_video_play_pause = 2131231092;
        public static int btn_live_video_play_start = 2131231093;
        /**
         * Contiguous again from btn_course_back_img_new: 2131231094 - 2131230997 = 97, matching
         * the 97 steps between those two fields.
         */
        public static int btn_more = 2131231094;
        /**
         * Second jump. btn_more is 2131231094 and this field is 2131231099, so four numbers
         * (2131231095..2131231098) are unassigned here.
         */
        public static int btn_select_live_sourse_book = 2131231099;
        public static int btn_select_live_sourse_examation = 2131231100;
        public static int btn_select_live_sourse_video = 2131231101;
        public static int btn_send_flower_bg = 2131231102;
        public static int btn_tool_doc_bg = 2131231103;
        public static int btn_tool_doc_child_bg = 2131231104;
        public static int btn_white_normal_shape = 2131231105;
        public static int button_live_open_final_exercises_placeholder = 2131231106;
        public static int cancel_revoke_icon = 2131231107;
        public static int cancel_revoke_icon_unable = 2131231108;
        public static int card_window_icon_question = 2131231109;
        public static int card_window_icon_read = 2131231110;
        public static int card_window_icon_record = 2131231111;
        public static int card_window_icon_video = 2131231112;
        public static int cartoon_bg_circle_white_hint = 2131231113;
        public static int cartoon_bg_gray_bottom_corner = 2131231114;
        public static int cartoon_bg_gray_top_corner = 2131231115;
        public static int cartoon_bg_list_arrow = 2131231116;
        public static int cartoon_bg_live_chat_content_lock = 2131231117;
        public static int cartoon_bg_live_chat_content_me = 2131231118;
        public static int cartoon_bg_live_chat_content_other = 2131231119;
        public static int cartoon_bg_live_chat_title = 2131231120;
        public static int cartoon_bg_live_stu_answer_sheet = 2131231121;
        public static int cartoon_bg_stroke_arc_theme = 2131231122;
        public static int cartoon_btn_know_bg = 2131231123;
        public static int cartoon_btn_live_brush_coarse_n = 2131231124;
        public static int cartoon_btn_live_brush_coarse_s = 2131231125;
        public static int cartoon_btn_live_brush_fine_n = 2131231126;
        public static int cartoon_btn_live_brush_fine_s = 2131231127;
        public static int cartoon_btn_live_brush_m_n = 2131231128;
        public static int cartoon_btn_live_brush_m_s = 2131231129;
        public static int cartoon_btn_live_leave_bg = 2131231130;
        public static int cartoon_btn_live_off_bg = 2131231131;
        public static int cartoon_btn_live_off_setting_bg = 2131231132;
        public static int cartoon_btn_tool_doc_bg = 2131231133;
        public static int cartoon_btn_tool_doc_bg_left = 2131231134;
        public static int cartoon_btn_tool_doc_child_bg = 2131231135;
        public static int cartoon_gray_roundrect_bg_207 = 2131231136;
        public static int cartoon_ios_back_drawable = 2131231137;
        public static int cartoon_item_online_list_send_flower_bg = 2131231138;
        public static int cartoon_live_205_onlinelist_top_bg = 2131231139;
        public static int cartoon_live_207_setting_bg = 2131231140;
        public static int cartoon_live_answer_card_option_add = 2131231141;
        public static int cartoon_live_answer_card_option_add_disable = 2131231142;
        public static int cartoon_live_answer_card_option_minus = 2131231143;
        public static int cartoon_live_answer_card_option_minus_disable = 2131231144;
        public static int cartoon_live_bg_live_size_big = 2131231145;
        public static int cartoon_live_bg_live_size_narmol = 2131231146;
        public static int cartoon_live_bg_live_size_small = 2131231147;
        public static int cartoon_live_btn_circle_bg_n = 2131231148;
        public static int cartoon_live_chat_edit_msg_bg_ban = 2131231149;
        public static int cartoon_live_chat_edit_msg_bg_left = 2131231150;
        public static int cartoon_live_chat_edit_msg_bg_right = 2131231151;
        public static int cartoon_live_chat_send_bg = 2131231152;
        public static int cartoon_live_chat_send_bg_207 = 2131231153;
        public static int cartoon_live_chat_window_bg = 2131231154;
        public static int cartoon_live_chat_window_bg_207 = 2131231155;
        public static int cartoon_live_chat_window_list_bg = 2131231156;
        public static int cartoon_live_choose_type = 2131231157;
        public static int cartoon_live_dialog_add_selector = 2131231158;
        public static int cartoon_live_dialog_minus_selector = 2131231159;
        public static int cartoon_live_online_time_set_bg = 2131231160;
        public static int cartoon_live_random_btn_bg = 2131231161;
        public static int cartoon_live_random_btn_disabled = 2131231162;
        public static int cartoon_live_round_btn_bg = 2131231163;
        public static int cartoon_live_round_btn_disabled = 2131231164;
        public static int cartoon_live_seek_bar_setting_volume_bg = 2131231165;
        public static int cartoon_live_seek_help_stroke = 2131231166;
        public static int cartoon_live_switch_window_bg = 2131231167;
        public static int cartoon_live_switch_window_top_bg = 2131231168;
        public static int cartoon_live_userinfo_bg = 2131231169;
        public static int cartoon_select_circle_bg = 2131231170;
        public static int cartoon_sl_bg_rb_1 = 2131231171;
        public static int cartoon_switch_live_setting_close_thumb = 2131231172;
        public static int cartoon_switch_live_setting_close_track = 2131231173;
        public static int cartoon_switch_live_setting_thumb_selector = 2131231174;
        public static int cartoon_switch_live_setting_track_selector = 2131231175;
        public static int cartoon_whiteboard_vertical_bg = 2131231176;
        public static int cartoon_yellow_roundrect_commit = 2131231177;
        public static int checks_small_dark = 2131231178;
        public static int circle_bg = 2131231179;
        public static int circle_bg_check_no = 2131231180;
        public static int circle_bg_check_no_207 = 2131231181;
        public static int clock_in_time_down = 2131231182;
        /**
         * The run from btn_select_live_sourse_book (2131231099) to color_line (2131231183) is
         * contiguous, 84 steps for 84 steps.
         */
        public static int color_line = 2131231183;
        /**
         * Largest jump in the group. color_line is 2131231183 and this field is 2131231203, so 19
         * numbers (2131231184..2131231202) carry no name here.
         */
        public static int constructure_left_bg = 2131231203;
        /**
         * From here to hand_up_tip the steps are uneven. There are single-number holes before this
         * field (2131231204), before dialog_select_practice_type_bg (2131231218) and before
         * fountainpen (2131231227). There are wider ones before dialog_bg_ls_white_bottom_bound
         * (2131231208..2131231212) and gradient_list_bottom_bg (2131231230..2131231231).
         */
        public static int default_ptr_flip = 2131231205;
        public static int default_ptr_rotate = 2131231206;
        public static int delete_error = 2131231207;
        /**
         * Five numbers, 2131231208..2131231212, sit between delete_error and this field.
         */
        public static int dialog_bg_ls_white_bottom_bound = 2131231213;
        public static int dialog_bg_ls_white_new_all_radius = 2131231214;
        public static int dialog_bg_ls_white_new_bottom_radius = 2131231215;
        public static int dialog_bg_ls_white_new_top_radius = 2131231216;
        public static int dialog_live_history_check = 2131231217;
        /**
         * One number, 2131231218, is skipped between dialog_live_history_check and this field.
         */
        public static int dialog_select_practice_type_bg = 2131231219;
        public static int drop_down_arrow_icon = 2131231220;
        public static int edit_box_bg2 = 2131231221;
        public static int edit_text_seach_input_bg = 2131231222;
        public static int ele_class_number = 2131231223;
        public static int english_ls_main_icon_tag_style2_nine = 2131231224;
        public static int flag_review_bg = 2131231225;
        public static int flag_teacher_upload = 2131231226;
        /**
         * One number, 2131231227, is skipped between flag_teacher_upload and this field.
         */
        public static int fountainpen = 2131231228;
        public static int geo_book_locked = 2131231229;
        /**
         * Two numbers, 2131231230 and 2131231231, are skipped between geo_book_locked and this
         * field.
         */
        public static int gradient_list_bottom_bg = 2131231232;
        public static int gradient_white_6_to_8_with_round = 2131231233;
        public static int gray_roundrect__stroke_bg = 2131231234;
        public static int gray_roundrect_bg = 2131231235;
        public static int gray_roundrect_bg_207 = 2131231236;
        public static int hand_up_tip = 2131231237;
        public static int ic_aiself_study_room_book = 2131231238;
        public static int ic_aiself_study_room_book_right_phone = 2131231239;
        public static int ic_aiself_study_room_change_book = 2131231240;
        public static int ic_aiself_study_room_desktop = 2131231241;
        /**
         * Nine numbers, 2131231242..2131231250, lie between ic_aiself_study_room_desktop
         * (2131231241) and this field (2131231251). Names in the ic_ prefix block are therefore
         * not one unbroken run.
         */
        public static int ic_launcher = 2131231251;
        public static int ic_live_flower = 2131231252;
        public static int ic_live_invite_del = 2131231253;
        public static int ic_live_invite_download = 2131231254;
        public static int ic_live_invite_link = 2131231255;
        public static int ic_live_invite_link_grey = 2131231256;
        public static int ic_live_invite_qrcode = 2131231257;
        public static int ic_live_invite_qrcode_grey = 2131231258;
        public static int ic_live_invite_share = 2131231259;
        public static int ic_live_whiteboard_close = 2131231260;
        public static int ic_live_whiteboard_refresh = 2131231261;
        public static int ic_loading_common_portrait = 2131231262;
        /**
         * Four numbers, 2131231263..2131231266, lie between ic_loading_common_portrait and this
         * field.
         */
        public static int ic_seek_help = 2131231267;
        public static int ic_selected = 2131231268;
        public static int ic_unselected = 2131231269;
        public static int icon_answer_card_collapse = 2131231270;
        public static int icon_arrow_select_book_fold = 2131231271;
        public static int icon_arrow_wordbook_unfold = 2131231272;
        public static int icon_choose_arrows = 2131231273;
        public static int icon_collapse = 2131231274;
        public static int icon_copy_link = 2131231275;
        public static int icon_course_selected = 2131231276;
        public static int icon_course_unselect = 2131231277;
        public static int icon_download = 2131231278;
        public static int icon_music_modification = 2131231279;
        public static int icon_offline_dialog_back = 2131231280;
        public static int icon_photoshow_checkwork = 2131231281;
        public static int icon_practice = 2131231282;
        public static int icon_review_voice_anmi = 2131231283;
        public static int icon_scanning_bar = 2131231284;
        public static int icon_search_dialog_portrait = 2131231285;
        public static int icon_select_pages_select_list = 2131231286;
        public static int icon_select_pages_select_picture = 2131231287;
        public static int icon_select_pages_unselect_list = 2131231288;
        public static int icon_select_pages_unselect_picture = 2131231289;
        public static int icon_share_agc = 2131231290;
        public static int icon_textbook_voice = 2131231291;
        public static int icon_textbook_voice_diabled = 2131231292;
        public static int icon_weixin = 2131231293;
        public static int img_before_class = 2131231294;
        public static int img_bgm_china = 2131231295;
        public static int img_bgm_graceful = 2131231296;
        public static int img_bgm_impassioned = 2131231297;
        public static int img_bgm_light = 2131231298;
        public static int img_bgm_none = 2131231299;
        public static int img_bgm_soft = 2131231300;
        public static int img_bgm_warm = 2131231301;
        public static int img_book_default = 2131231302;
        public static int img_course_white_arrows = 2131231303;
        public static int img_cover_coursewaregroup_phone = 2131231304;
        public static int img_cover_folder_phone = 2131231305;
        public static int img_default_head_student = 2131231306;
        public static int img_default_live_student_leave = 2131231307;
        public static int img_default_live_teacher_leave = 2131231308;
        public static int img_default_student_on_platfrom = 2131231309;
        public static int img_start_answering_phone = 2131231310;
        public static int imgloader_def_img = 2131231311;
        public static int indicator_arrow = 2131231312;
        public static int indicator_bg_bottom = 2131231313;
        public static int indicator_bg_top = 2131231314;
        public static int ios_back_drawable = 2131231315;
        public static int ios_thumb = 2131231316;
        public static int ios_thumb_selector = 2131231317;
        public static int item_online_list_send_flower_bg = 2131231318;
        public static int iv_head_shadow = 2131231319;
        public static int iv_new_profile_progress_1 = 2131231320;
        /**
         * Last entry of the group, and also its largest value. The group spans
         * 2131230870..2131231321, a width of 451, but holds fewer than 452 fields because of the
         * holes above. Counting fields does not give the range, and the range does not give the
         * count. A field appended after this one keeps the ascending order only if its value is
         * above 2131231321.
         */
        public static int iv_new_profile_progress_2 = 2131231321;
    
	/**
	 * None of these fields is final, so javac does not inline their values into callers. Every use
	 * reads the field at run time, and any code can reassign it. They also cannot serve as case
	 * labels in a switch, because Java requires constant expressions there; callers have to
	 * compare them with if/else instead.
	 */
	
		/**
		 * Values rise strictly in the same order as the names, one per entry, but the sequence has
		 * gaps. Do not assume that an id is one more than the entry above it unless the two are
		 * adjacent here.
		 */
		public static int iv_new_profile_progress_3 = 2131231322;
		public static int left_btn_dialog_normal_bg = 2131231327;
		public static int left_btn_dialog_selected_bg = 2131231328;
		public static int left_btn_select_bg = 2131231329;
		public static int list_item_r20_light = 2131231330;
		public static int list_item_r20_white = 2131231331;
		public static int list_item_r20_white_click = 2131231332;
		public static int live_207_setting_bg = 2131231333;
		public static int live_answer_card_option_add = 2131231334;
		public static int live_answer_card_option_add_disable = 2131231335;
		public static int live_answer_card_option_minus = 2131231336;
		public static int live_answer_card_option_minus_disable = 2131231337;
		public static int live_answer_fail_dialog_bg = 2131231338;
		public static int live_bg_live_size_big = 2131231339;
		public static int live_bg_live_size_narmol = 2131231340;
		public static int live_bg_live_size_small = 2131231341;
		public static int live_btn_circle_bg_n = 2131231342;
		public static int live_btn_circle_bg_s = 2131231343;
		public static int live_chat_edit_msg_bg_ban = 2131231344;
		public static int live_chat_edit_msg_bg_left = 2131231345;
		public static int live_chat_edit_msg_bg_right = 2131231346;
		public static int live_chat_send_bg_207 = 2131231347;
		public static int live_chat_window_bg = 2131231348;
		public static int live_chat_window_bg_207 = 2131231349;
		public static int live_chat_window_list_bg = 2131231350;
		public static int live_choose_type = 2131231351;
		public static int live_dialog_add_selector = 2131231352;
		public static int live_dialog_close = 2131231353;
		public static int live_dialog_item_option_bg = 2131231354;
		public static int live_dialog_minus_selector = 2131231355;
		public static int live_forestall_answer_status_bg = 2131231356;
		public static int live_icon_mic_action = 2131231357;
		public static int live_msg_send = 2131231358;
		public static int live_online_time_set_bg = 2131231359;
		public static int live_pic_after = 2131231360;
		public static int live_pic_front = 2131231361;
		public static int live_random_btn_bg = 2131231362;
		public static int live_random_btn_disabled = 2131231363;
		public static int live_round_btn_bg = 2131231364;
		public static int live_round_btn_disabled = 2131231365;
		public static int live_seek_bar_setting_volume_bg = 2131231366;
		public static int live_seek_help_stroke = 2131231367;
		public static int live_setting_exit = 2131231368;
		public static int live_setting_leave = 2131231369;
		public static int live_setting_refresh = 2131231370;
		public static int live_start_class_bg = 2131231371;
		public static int live_start_class_btn = 2131231372;
		public static int live_state_off = 2131231373;
		public static int live_stop_answer_btn_bg = 2131231374;
		public static int live_tool_forestall_answer_btn_bg = 2131231375;
		public static int live_tool_forestall_answer_ongoing = 2131231376;
		public static int live_tool_forestall_answer_onone = 2131231377;
		public static int live_tool_forestall_answer_start_bg = 2131231378;
		public static int live_tool_random_btn_bg = 2131231379;
		public static int live_tool_random_ongoing = 2131231380;
		public static int live_tool_random_start_bg = 2131231381;
		public static int live_userinfo_bg = 2131231382;
		public static int live_vedio_big_flower = 2131231383;
		public static int live_vedio_close_mkf = 2131231384;
		public static int live_vedio_go_paltform_with_bg = 2131231385;
		public static int live_vedio_open_mkf = 2131231386;
		public static int live_vedio_small_flower = 2131231387;
		/**
		 * The 21 frame ids, loading_dots_00 to loading_dots_20, are consecutive: 00 is 2131231388
		 * and 20 is 2131231408, so frame n equals loading_dots_00 + n for n from 0 to 20. Code
		 * that steps through frames by offset depends on this run staying unbroken. Inserting an
		 * entry inside it, or renumbering it, would break that arithmetic.
		 */
		public static int loading_dots_00 = 2131231388;
		public static int loading_dots_01 = 2131231389;
		public static int loading_dots_02 = 2131231390;
		public static int loading_dots_03 = 2131231391;
		public static int loading_dots_04 = 2131231392;
		public static int loading_dots_05 = 2131231393;
		public static int loading_dots_06 = 2131231394;
		public static int loading_dots_07 = 2131231395;
		public static int loading_dots_08 = 2131231396;
		public static int loading_dots_09 = 2131231397;
		public static int loading_dots_10 = 2131231398;
		public static int loading_dots_11 = 2131231399;
		public static int loading_dots_12 = 2131231400;
		public static int loading_dots_13 = 2131231401;
		public static int loading_dots_14 = 2131231402;
		public static int loading_dots_15 = 2131231403;
		public static int loading_dots_16 = 2131231404;
		public static int loading_dots_17 = 2131231405;
		public static int loading_dots_18 = 2131231406;
		public static int loading_dots_19 = 2131231407;
		public static int loading_dots_20 = 2131231408;
		public static int loading_rotate = 2131231409;
		public static int ls_add_bg = 2131231410;
		public static int ls_ai_left_icon = 2131231411;
		public static int ls_alone_select_n = 2131231412;
		public static int ls_alone_select_p = 2131231413;
		public static int ls_amuse_learn_bg = 2131231414;
		public static int ls_announce_icon = 2131231415;
		public static int ls_arrow_dark_icon = 2131231416;
		public static int ls_arrow_date_right_icon = 2131231417;
		public static int ls_arrow_light_icon = 2131231418;
		public static int ls_audio_play_empty_bg = 2131231419;
		public static int ls_batch_operation_btn_icon = 2131231420;
		public static int ls_bg_loading = 2131231421;
		public static int ls_bg_rb = 2131231422;
		public static int ls_bg_three_circle = 2131231423;
		public static int ls_bg_white_radius_12 = 2131231424;
		public static int ls_bg_white_radius_17dp = 2131231425;
		public static int ls_board_select_pic = 2131231426;
		public static int ls_book_default = 2131231427;
		public static int ls_book_default_portrait = 2131231428;
		public static int ls_bottom_button_bg = 2131231429;
		public static int ls_btn_application_approved = 2131231430;
		public static int ls_btn_task_fast_review = 2131231431;
		public static int ls_call_name_icon = 2131231432;
		public static int ls_card_bg_new_9 = 2131231433;
		public static int ls_cell_theme_more = 2131231434;
		public static int ls_cell_theme_new_normal = 2131231435;
		public static int ls_cell_theme_new_selected = 2131231436;
		public static int ls_check_cell_icon = 2131231437;
		public static int ls_check_in_activity_cover = 2131231438;
		public static int ls_class_course_icon = 2131231439;
		public static int ls_class_distribution_icon = 2131231440;
		public static int ls_class_long_press_tip_icon = 2131231441;
		public static int ls_class_peoples_icon = 2131231442;
		public static int ls_class_placeholder_img_portrait = 2131231443;
		public static int ls_class_share = 2131231444;
		public static int ls_class_teacher_icon = 2131231445;
		public static int ls_close_bubble = 2131231446;
		public static int ls_close_chat_btn = 2131231447;
		public static int ls_collection_icon = 2131231448;
		public static int ls_comment_edit_icon = 2131231449;
		public static int ls_corner_bg = 2131231450;
		public static int ls_course_color_red_n1 = 2131231451;
		public static int ls_course_color_red_s = 2131231452;
		public static int ls_course_date_select_arrow = 2131231453;
		public static int ls_course_default_bg = 2131231454;
		public static int ls_course_step_add_new = 2131231455;
		public static int ls_courseware_img_pdf = 2131231456;
		public static int ls_courseware_img_ppt = 2131231457;
		public static int ls_courseware_img_word = 2131231458;
		public static int ls_create_agc_teacher_phone = 2131231459;
		public static int ls_custom_task_cover = 2131231460;
		public static int ls_default_class_icon = 2131231461;
		public static int ls_default_collection_icon = 2131231462;
		public static int ls_default_common_icon = 2131231463;
		public static int ls_default_homework_icon = 2131231464;
		public static int ls_default_teaching_material_icon = 2131231465;
		public static int ls_default_works_icon = 2131231466;
		public static int ls_delete_thin_icon = 2131231467;
		public static int ls_dialog_cancel = 2131231468;
		public static int ls_doodle_example_del = 2131231469;
		public static int ls_doodle_example_scale = 2131231470;
		public static int ls_doodle_item_del = 2131231471;
		public static int ls_doodle_item_rotata = 2131231472;
		public static int ls_drawboard_colourellipse = 2131231473;
		public static int ls_drawboard_delete = 2131231474;
		public static int ls_drawboard_edit = 2131231475;
		public static int ls_drawboard_music_playing_center = 2131231476;
		public static int ls_edit_category = 2131231477;
		public static int ls_emjoy_tag = 2131231478;
		public static int ls_explain_logo = 2131231479;
		public static int ls_foreign_study = 2131231480;
		public static int ls_forward_introduce_task = 2131231481;
		public static int ls_forward_introduce_works_bottom = 2131231482;
		public static int ls_friend_icon = 2131231483;
		public static int ls_go_class_cell_icon = 2131231484;
		public static int ls_group_avatar = 2131231485;
		public static int ls_group_bg = 2131231486;
		public static int ls_haima_back = 2131231487;
		public static int ls_haima_bar = 2131231488;
		public static int ls_haima_bg = 2131231489;
		public static int ls_haima_locked = 2131231490;
		public static int ls_half_transparent_radius = 2131231491;
		public static int ls_head = 2131231492;
		public static int ls_icon_agc_del = 2131231493;
		public static int ls_icon_complete_status = 2131231494;
		public static int ls_icon_content = 2131231495;
		public static int ls_icon_continue = 2131231496;
		public static int ls_icon_login_back = 2131231497;
		public static int ls_icon_login_close = 2131231498;
		public static int ls_icon_material_delete = 2131231499;
		public static int ls_icon_qc_code_back = 2131231500;
		public static int ls_icon_send = 2131231501;
		public static int ls_icon_send_n = 2131231502;
		public static int ls_icon_userhelp_white = 2131231503;
		public static int ls_img_cover_folder_icon = 2131231504;
		public static int ls_img_task_nodata = 2131231505;
		public static int ls_info_red = 2131231506;
		public static int ls_left_black_back = 2131231507;
		public static int ls_list_head_new_arrow_icon = 2131231508;
		public static int ls_listen_add_icon = 2131231509;
		public static int ls_listen_audio_next = 2131231510;
		public static int ls_listen_audio_pause = 2131231511;
		public static int ls_listen_audio_play = 2131231512;
		public static int ls_listen_audio_prev = 2131231513;
		/**
		 * The colour entries come in pairs. The _n1 id is always followed directly by the matching
		 * _s id, one higher; for example, black is 2131231514 and 2131231515. Code that picks the
		 * selected variant as the normal id + 1 only holds while each pair stays adjacent.
		 */
		public static int ls_live_colour_black_n1 = 2131231514;
		public static int ls_live_colour_black_s = 2131231515;
		public static int ls_live_colour_blue_n1 = 2131231516;
		public static int ls_live_colour_blue_s = 2131231517;
		public static int ls_live_colour_green_n1 = 2131231518;
		public static int ls_live_colour_green_s = 2131231519;
		public static int ls_live_colour_purple_n1 = 2131231520;
		public static int ls_live_colour_purple_s = 2131231521;
		public static int ls_live_colour_red_n1 = 2131231522;
		public static int ls_live_colour_red_s = 2131231523;
		public static int ls_live_colour_white_n1 = 2131231524;
		public static int ls_live_colour_white_s = 2131231525;
		public static int ls_live_colour_yellow_n1 = 2131231526;
		public static int ls_live_colour_yellow_s = 2131231527;
		public static int ls_live_ele_brush = 2131231528;
		public static int ls_look_detail_icon = 2131231529;
		public static int ls_look_textbook_icon = 2131231530;
		public static int ls_new_back_icon = 2131231531;
		public static int ls_new_style_back_btn = 2131231532;
		public static int ls_new_style_edit_detail = 2131231533;
		public static int ls_new_style_search_btn = 2131231534;
		public static int ls_new_style_search_cancel_btn = 2131231535;
		public static int ls_new_style_setting_icon = 2131231536;
		public static int ls_new_style_universe_bg = 2131231537;
		public static int ls_offline_seleted = 2131231538;
		public static int ls_ox_evaluate = 2131231539;
		public static int ls_oxford_exchange_bg = 2131231540;
		public static int ls_oxford_sale_icon = 2131231541;
		public static int ls_paid_book_exchange_arrow = 2131231542;
		public static int ls_paid_book_exchange_bg = 2131231543;
		public static int ls_paid_book_exchange_button = 2131231544;
		public static int ls_paid_book_exchange_close = 2131231545;
		public static int ls_paid_book_exchange_icon = 2131231546;
		/**
		 * The pen widths also come in adjacent pairs, with each _selected id exactly one above its
		 * plain form; ls_pen_middle is 2131231547 and ls_pen_middle_selected is 2131231548.
		 */
		public static int ls_pen_middle = 2131231547;
		public static int ls_pen_middle_selected = 2131231548;
		public static int ls_pen_rude = 2131231549;
		public static int ls_pen_rude_selected = 2131231550;
		public static int ls_pen_thin = 2131231551;
		public static int ls_pen_thin_selected = 2131231552;
		public static int ls_pencil_carbon_icon = 2131231553;
		public static int ls_pencil_color = 2131231554;
		public static int ls_pencil_double_line_icon = 2131231555;
		public static int ls_pencil_effect = 2131231556;
		public static int ls_pencil_original = 2131231557;
		public static int ls_pencil_pen_icon = 2131231558;
		public static int ls_pic_next = 2131231559;
		public static int ls_pic_previous = 2131231560;
		public static int ls_pitch_on = 2131231561;
		public static int ls_plus_btn = 2131231562;
		public static int ls_poster_flower = 2131231563;
		public static int ls_prize_empty = 2131231564;
		public static int ls_public_course_bg = 2131231565;
		public static int ls_qp_bg_btn_solid_round = 2131231566;
		public static int ls_qp_shape_solid_radius_10 = 2131231567;
		public static int ls_qp_shape_stroke_radius_60 = 2131231568;
		public static int ls_relation_icon = 2131231569;
		public static int ls_reward_comfrom = 2131231570;
		public static int ls_reward_kxsx = 2131231571;
		public static int ls_select_colour_circle = 2131231572;
		public static int ls_sentence_loading = 2131231573;
		public static int ls_sentence_start_play = 2131231574;
		public static int ls_shape_four = 2131231575;
		public static int ls_shape_three = 2131231576;
		public static int ls_shape_two = 2131231577;
		public static int ls_share_btn = 2131231578;
		public static int ls_share_pyq = 2131231579;
		public static int ls_share_qywx = 2131231580;
		public static int ls_share_right_icon = 2131231581;
		public static int ls_share_to_lesson = 2131231582;
		public static int ls_share_wx = 2131231583;
		public static int ls_share_wxsc = 2131231584;
		public static int ls_share_zpxc = 2131231585;
		public static int ls_sort_right_arrows = 2131231586;
		public static int ls_sort_right_black_arrows = 2131231587;
		public static int ls_sort_right_white_arrows = 2131231588;
		public static int ls_startpage_phone_klxt = 2131231589;
		public static int ls_tag_collection = 2131231590;
		public static int ls_tag_course_anthology = 2131231591;
		public static int ls_tag_explain = 2131231592;
		public static int ls_task_calendar_arrow_left = 2131231593;
		public static int ls_task_completion_def = 2131231594;
		public static int ls_task_ksdp_btn_bg = 2131231595;
		public static int ls_task_share = 2131231596;
		public static int ls_task_template_search = 2131231597;
		public static int ls_title_action_bg = 2131231598;
		public static int ls_title_below = 2131231599;
		public static int ls_tyty_mall_new_tag_icon_gif = 2131231600;
		public static int ls_warning = 2131231601;
		public static int ls_warning_wx = 2131231602;
		public static int ls_word_cover = 2131231603;
		public static int ls_wordbook_book_cover = 2131231604;
		public static int ls_works_delete = 2131231605;
		public static int ls_works_page_bg = 2131231606;
		public static int ls_works_reviews = 2131231607;
		public static int ls_works_share = 2131231608;
		/**
		 * The values jump from 2131231608 for ls_works_share to 2131231632 here, a gap of 24.
		 * Nothing in this class uses the numbers in between.
		 */
		public static int my_profile_progressbar_left_round_horizontal = 2131231632;
		public static int new_shape_dialog_cancel_btn = 2131231634;
		public static int new_shape_dialog_confirm_btn = 2131231635;
		public static int pencil = 2131231649;
		public static int pendant_head_portrait = 2131231650;
		public static int piccolor = 2131231651;
		public static int platform_corners_bg = 2131231652;
		public static int popupwindow_listview_divider_gray = 2131231653;
		public static int progress_big = 2131231655;
		public static int qipei_shape_dialog_confirm_btn = 2131231656;
		public static int revoke_icon = 2131231657;
		public static int revoke_icon_unable = 2131231658;
		public static int round_corner = 2131231659;
		public static int round_theme_color_6dp_bg = 2131231660;
		public static int roundrect_top_transparent = 2131231661;
		public static int seek_bar_player_bg = 2131231684;
		public static int select_book_top_tab_selected = 2131231685;
		public static int select_book_top_tab_unselected = 2131231686;
		public static int select_circle_bg = 2131231687;
		public static int select_player_toggle_btn = 2131231688;
		public static int selector_player_thumb_bar = 2131231689;
		public static int selector_setting_volume_thumb_bar = 2131231690;
		public static int shape_24_corner_theme_color_bg = 2131231691;
		public static int shape_36_corner_theme_color_bg = 2131231692;
		public static int shape_48_ffffff_1_1f2e81ff = 2131231693;
		public static int shape_associated_tag = 2131231694;
		public static int shape_btn_bg_green = 2131231695;
		public static int shape_corner_20_2e81ff_bg = 2131231696;
		public static int shape_corner_50_blue_bg = 2131231697;
		public static int shape_dialog_cancel_btn = 2131231698;
		public static int shape_dialog_tab_normal_bg = 2131231699;
		public static int shape_dialog_tab_seleted_bg = 2131231700;
		public static int shape_fastlink_filter = 2131231701;
		public static int shape_inclass_tag_filter = 2131231702;
		public static int shape_live_disable_btn_bg = 2131231703;
		public static int shape_live_enable_btn_bg = 2131231704;
		public static int shape_live_history_cancel_btn = 2131231705;
		public static int shape_live_history_confirm_btn = 2131231706;
		public static int shape_live_rectangle_background = 2131231707;
		public static int shape_live_triangle_background = 2131231708;
		public static int shape_page_switch = 2131231709;
		public static int shape_player_seekbar_btn = 2131231710;
		public static int shape_secondary_btn_bg = 2131231711;
		public static int shape_secondary_tab_normal_bg = 2131231712;
		public static int shape_secondary_tab_selected_bg = 2131231713;
		public static int shape_seekbar_white_point = 2131231714;
		public static int shape_setting_volume_seekbar_btn = 2131231715;
		public static int shape_switch_selected = 2131231716;
		public static int shape_switch_unselected = 2131231717;
		public static int sheet_menu_bottom_item_bg = 2131231718;
		public static int sheet_menu_middle_item_bg = 2131231719;
		public static int sheet_menu_one_item_bg = 2131231720;
		public static int sheet_menu_top_item_bg = 2131231721;
		public static int sl_bg_rb_1 = 2131231722;
		/**
		 * The values jump from 2131231722 for sl_bg_rb_1 to 2131231813 here, so nothing in between
		 * belongs to this class.
		 */
		public static int style_user_role_selector = 2131231813;
		public static int swich_off_cion = 2131231814;
		public static int swich_on_cion = 2131231815;
		public static int switch_live_setting_close_thumb = 2131231816;
		public static int switch_live_setting_close_track = 2131231817;
		public static int switch_live_setting_thumb_selector = 2131231818;
		public static int switch_live_setting_track_selector = 2131231819;
		public static int switch_open_thumb = 2131231820;
		public static int switch_open_track = 2131231821;
		public static int sync_type_view_normal_new_background = 2131231822;
		public static int sync_type_view_select_new_background = 2131231823;
		public static int tab_bg_haima_selected = 2131231824;
		public static int tab_top_slide_selected = 2131231825;
		/**
		 * These are two separate entries with different values, 2131231826 and 2131231827, despite
		 * their similar names. Swapping one for the other at a call site still compiles but refers
		 * to a different resource.
		 */
		public static int tag_have_in_class = 2131231826;
		public static int tag_have_in_the_class = 2131231827;
		public static int tool_live_platform = 2131231831;
		public static int tool_live_refresh = 2131231832;
		public static int tool_live_time = 2131231833;
		public static int top_list_header_bg_alpha_white = 2131231836;
		public static int transparent_bg = 2131231837;
		public static int transparent_tool = 2131231838;
		/**
		 * The values jump from 2131231838 for transparent_tool to 2131231858 here, a gap of 20.
		 */
		public static int ui25_external_sharing_wechat = 2131231858;
		public static int ui25_external_sharing_wechat_favorites = 2131231859;
		public static int ui25_external_sharing_wechat_moments = 2131231860;
		public static int ui25_external_sharing_wechat_work = 2131231861;
		public static int ui25_global_error = 2131231862;
		public static int ui25_live_address_default = 2131231863;
		public static int ui25_radio_default = 2131231864;
		public static int ui25_radio_selected = 2131231865;
		public static int user_head = 2131231874;
		public static int web_select_mode_dialog_bg_ls_white_top = 2131231875;
		public static int white_board_seekbar_round_bg = 2131231876;
		public static int white_board_seekbar_style = 2131231877;
		public static int white_board_thumb_seekbar = 2131231878;
		public static int whiteboard_vertical_bg = 2131231879;
		public static int work_icon_chatproduction = 2131231880;
		public static int work_icon_creation = 2131231881;
		public static int work_icon_ear = 2131231882;
		public static int work_icon_lecture = 2131231883;
		public static int work_icon_lesson_questions = 2131231884;
		public static int work_icon_lesson_word = 2131231885;
		public static int work_icon_questions = 2131231886;
		public static int work_icon_read = 2131231887;
		public static int work_icon_record = 2131231888;
		public static int work_icon_see_video = 2131231889;
		public static int work_icon_video = 2131231890;
		public static int work_icon_voice_dub = 2131231891;
		public static int work_icon_word = 2131231892;
		public static int work_show_flower_bg = 2131231893;
		public static int yellow_roundrect_bg = 2131231894;
		public static int yellow_roundrect_commit = 2131231895;

		/**
		 * The private constructor stops instances of drawable from being created. Everything here
		 * is static, so an instance would carry no state of its own.
		 */
		private drawable() {}
	}
	
	/**
	 * This class lists view ids. Its values also rise strictly with name order and contain gaps;
	 * for example, acl_title (2131296326) follows ac_student_count (2131296291).
	 */
	public static final class id {
		/**
		 * Id names are case-sensitive Java identifiers, so Center, Left and Right are distinct
		 * from any lower-case names and must be referenced exactly as written.
		 */
		public static int Center = 2131296267;
		/**
		 * This entry is only an int id field. It shares a simple name with a widely used layout
		 * manager class, so code in this package that refers to both must qualify one of them to
		 * avoid ambiguity.
		 */
		public static int GridLayoutManager = 2131296271;
		public static int Left = 2131296273;
		public static int Right = 2131296278;
		public static int ac_student_count = 2131296291;
		public static int acl_title = 2131296326;
		public static int action_container = 2131296336;
		public static int action_layout = 2131296342;
		public static int actionbar = 2131296351;
		public static int activity_close_btn = 2131296354;
		public static int activity_close_group_layout = 2131296355;
		public static int activity_close_tv = 2131296356;
		public static int activity_exit_btn = 2131296357;
		public static int activity_right_close = 2131296358;
		public static int add_btn = 2131296360;
		public static int afl_dice_head_bar = 2131296364;
		public static int afl_timer_head_bar = 2131296365;
		public static int age_range_tv = 2131296366;
		/**
		 * Like every other field here, this holds only an int. Comparing it with another field
		 * tests whether the ids are the same number, not whether the resources look alike.
		 */
		public static int airbrush = 2131296367;
		public static int all_next = 2131296373;
		public static int all_no_data = 2131296374;
		public static int all_no_data_tip = 2131296375;
		public static int all_page_num = 2131296376;
		public static int all_previous = 2131296377;
		public static int all_share = 2131296378;
		public static int all_time_category = 2131296379;
		public static int answer_detail_type_tv = 2131296386;
		public static int arc = 2131296391;
		public static int arl_cover_bg = 2131296392;
		public static int ass_hand_iv = 2131296394;
		public static int ass_speaker = 2131296395;
	
  /**
   * Every field is public static int but not final, so none is a compile-time constant. Java will
   * not accept them as switch case labels. Each read gets the field's current value rather than
   * one fixed when the reading class was compiled, and any code can assign a new value that every
   * later reader then sees.
   */
  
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


  

	/**
	 * The entries are in ASCII name order, with capitals before underscores and underscores before
	 * lowercase, so liveDivider comes before live_1v1 and ll_Select before ll_actionBar. The
	 * values rise in the same order.
	 */
	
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
	
 /**
  * Identifiers for individual views and tags. Values rise with each line but skip numbers, for
  * example 2131297810 to 2131297818 and 2131297974 to 2131297976. Any value added here must differ
  * from every other value in this class. Otherwise two names would resolve to the same resource.
  * The order of declaration has no effect on behaviour; lookups go by value, not position.
  */
 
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
    

    /**
     * Nested holder reached as AppResources.string.<name>. Java names are case-sensitive, so this
     * lowercase name does not hide java.lang.String, and String inside this class still means the
     * library type.
     */
    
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
    

    /**
     * The nested class name is lowercase "string". Java is case-sensitive, so it does not clash
     * with java.lang.String. Callers must write AppResources.string with the lowercase s; with a
     * capital S it would resolve to a different type. Inside this class the values run upward in
     * step with the alphabetical order of the field names. For example, description_yyxjs is
     * 2131821542 and description_yzndq is 2131821543. No two fields here share a value, so a value
     * read back can be matched to exactly one name.
     */
    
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
    

  /**
   * Every field is public static but not final. So none is a constant expression: a field cannot
   * be used as a switch case label or an annotation value, and each use reads the field at run
   * time instead of being inlined. Any class can also reassign a field. Because the fields are
   * neither final nor volatile, a value assigned on one thread is not guaranteed to be seen by
   * another without outside synchronization.
   */
  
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
  

    /**
     * String resource IDs. The nested classes are named string, style and styleable in lower case,
     * so a lookup reads AppResources.string.title_zdy, just like Android's generated
     * R.string.title_zdy.
     */
    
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
    

    /**
     * Every field here is an index into the int[] of the same prefix, not an attribute id. The
     * same number recurs across styleables, and many are 0, so an index is only valid against its
     * own array. For example, StrokeTextView1_border_width = 1 reads StrokeTextView1[1] =
     * 2130968718, not StrokeTextView[1] = 2130969647.
     */
    
        /**
         * SplitEditTextActivity has 12 entries, so setMaxLength = 9 selects 2130969959 and
         * setTextStyle = 11 selects 2130969961, the last slot. An index of 12 or more would fall
         * outside the array.
         */
        public static int SplitEditTextActivity_setMaxLength = 9;
        public static int SplitEditTextActivity_setStrokeWidth = 10;
        public static int SplitEditTextActivity_setTextStyle = 11;
        public static int SqureImageView_aspect_radio = 0;
        /**
         * StatisticsTableView maps itemMinHeight = 0 to 2130969321 and itemMinWidth = 1 to
         * 2130969322. yTitleTextSize = 3 maps to 2130970443, the largest id, so it stays last.
         */
        public static int StatisticsTableView_itemMinHeight = 0;
        public static int StatisticsTableView_itemMinWidth = 1;
        public static int StatisticsTableView_itemTextSize = 2;
        public static int StatisticsTableView_yTitleTextSize = 3;
        public static int StrokeEditText_strokeColColor = 0;
        public static int StrokeEditText_strokeRowColor = 1;
        public static int StrokeTextView1_border_color = 0;
        public static int StrokeTextView1_border_width = 1;
        public static int StrokeTextView1_has_boder = 2;
        /**
         * StrokeTextViewStyle, StrokeTextView and StrokeTextView1 are three separate arrays with
         * their own index 0. An index from one of them does not carry over to the others.
         */
        public static int StrokeTextViewStyle_StrokeColor = 0;
        public static int StrokeTextViewStyle_StrokeWidth = 1;
        public static int StrokeTextView_multColColor = 0;
        public static int StrokeTextView_multRowColor = 1;
        public static int StrokeTextView_strokeTextSize = 2;
        public static int SwatchButton_color2 = 0;
        public static int TagFlowLayout_max_select = 0;
        public static int TagFlowLayout_tag_gravity = 1;
        public static int TasksCompletedView_circleColor = 0;
        public static int TasksCompletedView_radius = 1;
        public static int TasksCompletedView_ringColor = 2;
        public static int TasksCompletedView_strokeWidth = 3;
        public static int TextRoundProgress_trp_max = 0;
        public static int TextRoundProgress_trp_numSize = 1;
        public static int TextRoundProgress_trp_progressColor = 2;
        public static int TextRoundProgress_trp_progressWidth = 3;
        public static int TextRoundProgress_trp_roundColor = 4;
        public static int TextRoundProgress_trp_roundWidth = 5;
        public static int TextRoundProgress_trp_startAngle = 6;
        /**
         * The 12 TextRoundProgress ids are consecutive, from trp_max = 0 at 2130970357 to
         * trp_userCustomFont = 11 at 2130970368. Index i therefore holds the first id plus i,
         * until a gap is introduced.
         */
        public static int TextRoundProgress_trp_text = 7;
        public static int TextRoundProgress_trp_textColor = 8;
        public static int TextRoundProgress_trp_textShow = 9;
        public static int TextRoundProgress_trp_textSize = 10;
        public static int TextRoundProgress_trp_userCustomFont = 11;
        public static int TextViewWithLineStyle_Mode = 0;
        public static int TextViewWithLineStyle_UnderLineColor = 1;
        public static int TextViewWithLineStyle_UnderLineHight = 2;
        public static int TextViewWithLineStyle_UnderLinePadding = 3;
        public static int UnderlinedTextView_underlineColor = 0;
        public static int UnderlinedTextView_underlineWidth = 1;
        public static int UnderlinedTextView_underline_marginTop = 2;
        public static int VGAContent_min_layout = 0;
        /**
         * The android_-prefixed names point at the small ids 16843033 and 16843087. These sort
         * ahead of the 2130... ids, so they take indices 0 and 1 and the custom attributes start
         * at 2: textColor = 2 maps to 2130970269 and vib_mode = 4 maps to 2130970405.
         */
        public static int VerticalImageButton_android_src = 0;
        public static int VerticalImageButton_android_text = 1;
        public static int VerticalImageButton_textColor = 2;
        public static int VerticalImageButton_textSize = 3;
        public static int VerticalImageButton_vib_mode = 4;
        public static int VerticalScrollMultiButtonsView_lineCount = 0;
        /**
         * android_gravity takes slot 0 because 16842927 is the smallest id in the array. The id at
         * isBold = 1, 2130969296, is also the only entry of MixtureTextView, where it sits at
         * index 0.
         */
        public static int VerticalTextView_android_gravity = 0;
        public static int VerticalTextView_isBold = 1;
        public static int VerticalTextView_textSpace = 2;
        public static int VideoDubbingIndicatorView_elliptic_backgroundColor = 0;
        public static int VideoDubbingIndicatorView_indicator_backgroundEndColor = 1;
        public static int VideoDubbingIndicatorView_indicator_backgroundStartColor = 2;
        /**
         * Height comes before width only because its id is smaller: layout_height_4_3 = 0 maps to
         * 2130969441 and layout_width_4_3 = 1 maps to 2130969483.
         */
        public static int ViewGroup_Layout_4_3_layout_height_4_3 = 0;
        public static int ViewGroup_Layout_4_3_layout_width_4_3 = 1;
        public static int color_picker_center_color_picker = 0;
        public static int color_picker_center_radius = 1;
        public static int color_picker_circle_radius = 2;
        public static int institution_isInst = 0;
        public static int pickerview_pickerview_dividerColor = 0;
        public static int pickerview_pickerview_gravity = 1;
        public static int pickerview_pickerview_itemHeight = 2;
        public static int pickerview_pickerview_lineSpacingMultiplier = 3;
        public static int pickerview_pickerview_textColorCenter = 4;
        public static int pickerview_pickerview_textColorOut = 5;
        public static int pickerview_pickerview_textSize = 6;
        public static int shape_shape = 0;
        public static int shape_shape_radius = 1;
        public static int shape_stroke_color = 2;
        public static int shape_stroke_width = 3;
        public static int voiceView_fineness = 0;
        public static int voiceView_lineSpeed = 1;
        public static int voiceView_maxVolume = 2;
        public static int voiceView_middleLine = 3;
        public static int voiceView_middleLineHeight = 4;
        public static int voiceView_rectInitHeight = 5;
        public static int voiceView_rectSpace = 6;
        public static int voiceView_rectWidth = 7;
        public static int voiceView_sensibility = 8;
        public static int voiceView_viewMode = 9;
        public static int voiceView_voiceLine = 10;
        /**
         * Each array lists attribute ids in ascending order, and the index fields above are
         * positions in these arrays. Inserting, removing or reordering an entry shifts every later
         * slot for that styleable, so the matching index fields have to be renumbered together
         * with it.
         */
        public static int[] AliyunVodPlayerView = { 2130969730, 2130969731 };
        public static int[] AspectRatioFrameLayout = { 2130968647 };
        public static int[] AutoCompleteSearchView = { 2130968576, 2130968577, 2130968959 };
        public static int[] AutoFlowLayout = { 2130969377, 2130970239 };
        public static int[] AutoImageView = { 2130970072 };
        public static int[] AutoLayout_Layout = { 2130969381, 2130969382, 2130969383, 2130969441, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969483, 2130969576, 2130969585, 2130969601, 2130969607, 2130969703, 2130969706, 2130969708, 2130969712, 2130969713, 2130970279 };
        public static int[] AutoLinearLayout = { 2130969494 };
        public static int[] AutoSwipeItemLayout_Layout = { 2130969443 };
        public static int[] AutofitButton = { 2130969581, 2130969604, 2130969765, 2130970016 };
        public static int[] BackgroundView = { 2130970323 };
        public static int[] BannerIndicator = { 2130968875, 2130968876, 2130969129, 2130970024, 2130970029, 2130970030 };
        public static int[] BaseBottomBarView = { 2130969482, 2130970190 };
        public static int[] BaseContainerView = { 2130970313 };
        /**
         * The 16842... and 16843... values are far below the 2130... values, so in every array
         * that mixes them they occupy the leading slots. Keeping them first is part of the
         * ascending order, not a separate rule.
         */
        public static int[] BaseImageButton = { 16842964, 16843033, 16843087 };
        public static int[] BatchButton = { 16843087 };
        public static int[] BottomButton = { 2130968705 };
        public static int[] CalligraphySeekBar = { 16843033, 16843087, 2130970025 };
        public static int[] CiShuTabLayout = { 2130968823 };
        public static int[] CircleImageView = { 2130968824, 2130968825, 2130968826, 2130968827, 2130969081 };
        public static int[] CirclePointView = { 2130969308, 2130969759, 2130970168 };
        public static int[] CircleProgressBar = { 2130968817, 2130968820, 2130969307, 2130969511, 2130969792, 2130969793, 2130969794, 2130970269, 2130970278, 2130970395, 2130970397 };
        public static int[] CircularProgressBar = { 2130969134, 2130969137, 2130969139, 2130969580, 2130969786, 2130969796, 2130969797, 2130970174, 2130970269, 2130970278 };
        public static int[] CircularProgressView = { 2130968663, 2130968664, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786 };
        public static int[] ClickSlideSwitch = { 2130968780, 2130968836, 2130969135, 2130969136, 2130969297, 2130969689, 2130970026, 2130970027 };
        public static int[] CornersLinearLayout = { 2130968636, 2130968911, 2130968928, 2130968929, 2130968930, 2130968936, 2130968937 };
        public static int[] CountdownProgressBar = { 2130969580, 2130969786, 2130969796, 2130969797, 2130970174, 2130970177, 2130970269, 2130970278, 2130970279 };
        public static int[] CustomAutoRoundCardView = { 2130968767, 2130968774, 2130968775 };
        public static int[] CustomLandMainItemListView = { 2130970410 };
        public static int[] CustomLayoutRadioButton = { 2130968760, 2130968761 };
        public static int[] CustomPullDown = { 2130968970, 2130968971, 2130968972, 2130968973, 2130969992 };
        public static int[] CustomRadioButton = { 16843087, 2130969210, 2130969211, 2130969213, 2130969219, 2130969220, 2130969221, 2130969940, 2130970269, 2130970276, 2130970277, 2130970278, 2130970279 };
        public static int[] CustomTextSeekBar = { 2130968654, 2130968747, 2130968749, 2130968751, 2130968759, 2130968816, 2130969033, 2130969700, 2130969789, 2130969790, 2130969791, 2130969795, 2130969873, 2130969874 };
        public static int[] DashPathEffectLineView = { 2130968960 };
        public static int[] DayCalendarView = { 2130968762, 2130968763, 2130969304, 2130969305, 2130969488, 2130969540, 2130969541, 2130969694, 2130969935, 2130969936, 2130969998, 2130969999, 2130970000, 2130970002, 2130970324, 2130970427, 2130970428, 2130970429, 2130970430 };
        public static int[] DaySignCalendarView = { 2130968762, 2130968763, 2130968764, 2130968990, 2130968991, 2130969304, 2130969306, 2130969488, 2130969540, 2130969541, 2130969667, 2130969693, 2130969941, 2130969942, 2130969943, 2130969979, 2130969981, 2130969997, 2130970001, 2130970002, 2130970324, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431 };
        public static int[] DefaultTimeBar = { 2130968623, 2130968624, 2130968687, 2130968741, 2130969111, 2130969756, 2130969757, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130970339, 2130970393 };
        public static int[] GraceViewPager = { 2130969145, 2130969146, 2130969147 };
        public static int[] HorizontalScrollButtonsView = { 2130968785 };
        public static int[] ImageCoverFlowView = { 2130968944, 2130968945, 2130970332, 2130970412 };
        public static int[] ImageTextContainer = { 2130968887, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969301, 2130970070, 2130970245, 2130970269 };
        public static int[] IndexView = { 2130969272, 2130969273 };
        public static int[] IndicatorTabLayout = { 2130969138, 2130969279, 2130969280, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130970209, 2130970231, 2130970232, 2130970233, 2130970236, 2130970278 };
        public static int[] LeanTextView = { 2130968974 };
        public static int[] MainMenuItem = { 2130969542 };
        public static int[] MarqueeTextView = { 2130968661, 2130969088, 2130970035, 2130970041 };
        public static int[] MaxHeightRecyclerView = { 2130969586 };
        public static int[] MaxHeightScrollView = { 2130969575 };
        public static int[] MaxHeightView = { 2130969595, 2130969596 };
        public static int[] MetroLayout = { 2130969594 };
        public static int[] MixtureTextView = { 2130969296 };
        public static int[] MyWordsListIconTextView = { 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656 };
        public static int[] NiceSpinner = { 2130968650, 2130969159 };
        public static int[] OfflineImageTextButton = { 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681 };
        public static int[] PenToolButton = { 2130969295, 2130970175, 2130970176 };
        public static int[] PenTypeButton = { 2130969736 };
        public static int[] PercentLayout_Layout = { 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463 };
        public static int[] PlayerControlView = { 2130969728, 2130969729, 2130969732, 2130969733, 2130969734, 2130969735 };
        public static int[] PlayerView = { 2130968662, 2130968905, 2130968969, 2130969080, 2130969163, 2130969164, 2130969341, 2130969758, 2130969844, 2130969845, 2130969847, 2130969991, 2130969993, 2130969994, 2130969996, 2130970198, 2130970400, 2130970401 };
        public static int[] PullToRefresh = { 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817 };
        /**
         * These four arrays hold the same 34 ids in the same order, so one index finds the same
         * attribute in any of the four layouts. Any edit to one has to be copied to the other
         * three to keep those indices interchangeable.
         */
        public static int[] RAutoConstraintLayout = { 2130968679, 2130968680, 2130968681, 2130968682, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968720, 2130968721, 2130968722, 2130968723, 2130968831, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969034, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969849, 2130969851, 2130969852, 2130969853, 2130969964, 2130969965, 2130969966, 2130969967 };
        public static int[] RAutoFrameLayout = { 2130968679, 2130968680, 2130968681, 2130968682, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968720, 2130968721, 2130968722, 2130968723, 2130968831, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969034, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969849, 2130969851, 2130969852, 2130969853, 2130969964, 2130969965, 2130969966, 2130969967 };
        public static int[] RAutoLinearLayout = { 2130968679, 2130968680, 2130968681, 2130968682, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968720, 2130968721, 2130968722, 2130968723, 2130968831, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969034, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969849, 2130969851, 2130969852, 2130969853, 2130969964, 2130969965, 2130969966, 2130969967 };
        public static int[] RAutoRelativeLayout = { 2130968679, 2130968680, 2130968681, 2130968682, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968720, 2130968721, 2130968722, 2130968723, 2130968831, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969034, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969849, 2130969851, 2130969852, 2130969853, 2130969964, 2130969965, 2130969966, 2130969967 };
        /**
         * This holds the same single id as MaxHeightScrollView, so in both arrays that attribute
         * sits at index 0.
         */
        public static int[] RNestedScrollView = { 2130969575 };
        public static int[] RadiusCardView = { 2130969827, 2130969828, 2130969829, 2130969830 };
        public static int[] RatingBarView = { 2130969020, 2130969021, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150, 2130970151 };
        public static int[] RealtimeBlurView = { 2130969682, 2130969831, 2130969832, 2130969833 };
        public static int[] RecordVideoButton = { 2130969290, 2130969291, 2130969292, 2130969293, 2130969312, 2130969514, 2130969539, 2130969587, 2130969609, 2130969610, 2130969695, 2130969696, 2130969697, 2130969717, 2130969718, 2130969719, 2130969720, 2130970158 };
        public static int[] RectImageButton = { 2130969590 };
        public static int[] RefreshRecyclerView = { 2130969464, 2130969510, 2130969692, 2130969839, 2130970031, 2130970037 };
        public static int[] RingChartView = { 2130968665, 2130968666, 2130968776, 2130968902, 2130968948, 2130968987, 2130969310, 2130969311, 2130969589, 2130970169, 2130970333, 2130970371, 2130970391, 2130970392 };
        public static int[] RndImageView = { 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130969303, 2130969668, 2130969862, 2130969863 };
        public static int[] RoundConvertSizeConstraintLayout = { 2130968906, 2130968907, 2130968908, 2130968909 };
        public static int[] RoundImageView = { 2130968706, 2130968707, 2130968708, 2130969087, 2130969150, 2130970370 };
        public static int[] SegmentControl = { 2130968877, 2130968917, 2130968988, 2130969131, 2130969204, 2130969944, 2130970278, 2130970288, 2130970403 };
        public static int[] SeptDotView = { 2130969000, 2130969001 };
        public static int[] ShadowLayout = { 2130968830, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201 };
        public static int[] ShadowLinearLayout = { 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023 };
        public static int[] SimpleFrameView = { 2130969838 };
        public static int[] SlidingMenu = { 2130968702, 2130968703, 2130968704, 2130969073, 2130969074, 2130969622, 2130969946, 2130969947, 2130969962, 2130969963, 2130970336, 2130970337, 2130970406, 2130970407 };
        public static int[] SpecialTrainingButton = { 2130970038, 2130970039, 2130970040 };
        public static int[] SplitEditTextActivity = { 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961 };
        public static int[] SqureImageView = { 2130968651 };
        public static int[] StatisticsTableView = { 2130969321, 2130969322, 2130969339, 2130970443 };
        public static int[] StrokeEditText = { 2130970170, 2130970172 };
        public static int[] StrokeTextView = { 2130969646, 2130969647, 2130970173 };
        public static int[] StrokeTextView1 = { 2130968710, 2130968718, 2130969151 };
        public static int[] StrokeTextViewStyle = { 2130968579, 2130968580 };
        public static int[] SwatchButton = { 2130968852 };
        public static int[] TagFlowLayout = { 2130969588, 2130970240 };
        public static int[] TasksCompletedView = { 2130968817, 2130969822, 2130969848, 2130970174 };
        public static int[] TextRoundProgress = { 2130970357, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368 };
        public static int[] TextViewWithLineStyle = { 2130968578, 2130968581, 2130968582, 2130968583 };
        public static int[] UnderlinedTextView = { 2130970388, 2130970389, 2130970390 };
        public static int[] VGAContent = { 2130969608 };
        public static int[] VerticalImageButton = { 16843033, 16843087, 2130970269, 2130970278, 2130970405 };
        public static int[] VerticalScrollMultiButtonsView = { 2130969489 };
        public static int[] VerticalTextView = { 16842927, 2130969296, 2130970280 };
        public static int[] VideoDubbingIndicatorView = { 2130969029, 2130969281, 2130969282 };
        /**
         * Both ids also appear in AutoLayout_Layout, but there they sit at positions 3 and 11
         * instead of 0 and 1. Index fields from one array therefore cannot be used to read the
         * other.
         */
        public static int[] ViewGroup_Layout_4_3 = { 2130969441, 2130969483 };
        public static int[] color_picker = { 2130968777, 2130968778, 2130968821 };
        public static int[] institution = { 2130969298 };
        public static int[] pickerview = { 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749 };
        public static int[] shape = { 2130969968, 2130969974, 2130970178, 2130970179 };
        public static int[] voiceView = { 2130969082, 2130969492, 2130969583, 2130969597, 2130969598, 2130969834, 2130969835, 2130969836, 2130969949, 2130970409, 2130970414 };

        /**
         * The private constructor keeps this holder of static fields from being instantiated; the
         * same applies to the xml holder below.
         */
        private styleable() {
        }
    }

    /**
     * Resource ids for xml files. Like the styleable fields they are not final, so Java reads them
     * from this class when used instead of copying the value into referring classes as a constant.
     * A changed value here is seen by callers without recompiling them.
     */
    public static final class xml {
        public static int android_id_mapping = 2132017152;
        public static int network_security_config = 2132017155;
        public static int providerxml = 2132017157;

        private xml() {
        }
    }
}
