package com.quanevan.appplugin.lingshiappplugin;

// Styleable attribute index and id tables, plus the xml resource ids.
public final class AppResources {

    /**
     * Every field here is an index into the int[] of the same prefix, not an attribute id. The
     * same number recurs across styleables, and many are 0, so an index is only valid against its
     * own array. For example, StrokeTextView1_border_width = 1 reads StrokeTextView1[1] =
     * 2130968718, not StrokeTextView[1] = 2130969647.
     */
    public static final class styleable {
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
