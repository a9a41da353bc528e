/*
 * Builds and animates a configurable alert dialog on top of a BaseActivity. Callers set a title,
 * one or two plain or spanned messages, up to four action buttons, optional radio choices, a tips
 * line and a stub layout, and most setters only store these values. On the first show, onCreate
 * inflates the chosen layout and initView binds each stored value to its view, keeping the body
 * hidden until startAnimation reveals it. Button and back-key presses go through
 * startDismissAnimation, which blocks re-entry with animationBlock, dismisses when the animation
 * ends and, by default, runs the button's listener after that; a shared counter lets only one
 * listener fire per instance. Colors, drawables and strings resolve through the live skin
 * utilities for the cartoon theme and through the regular skin utilities otherwise, and show locks
 * a sensor-driven activity orientation that dismiss restores.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.statusbar.StatusBarUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LayoutRadioButton.RadioButtonManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.Mdialog.MDialogPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.Mdialog.MDialogViewInterface;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ResourceType")
public class MDialog extends CommonBaseDialog<MDialogViewInterface, MDialogPresenter> {
    /**
     * 默认的穿透颜色是黄色
     */
    public static final int BACKGROUND_DEFAULT = -1;

    /**
     * Theme codes stored in mTheme. Only LIVE_CARTOON_THEME changes behavior: it routes the
     * theme-aware lookups (getColor, getDrawable, getString, setBackground, setText) to
     * LiveSkinResourceUtils.
     */
    public static final int DEFAULT_THEME = 0;
    public static final int LIVE_CARTOON_THEME = 1;

    /**
     * Fixed once when the class loads: 200 ms for a portrait app and 500 ms otherwise. Both the
     * show and the dismiss animations use it.
     */
    private static final int ANIMATION_DURATION = Global.isPortraitApp() ? 200 : 500;
    /**
     * Host activity. Its landscape flag picks the dialog style and the button resources, and show
     * and dismiss lock and restore its requested orientation.
     */
    private final BaseActivity activity;
    public boolean isCustom;
    public boolean isNotShow;
    public AutoRelativeLayout mainContainer;
    public int width;
    private int mTheme = DEFAULT_THEME;
    /**
     * Default confirm and cancel background ids, filled by initItems. They hold plain color
     * resources when the app is portrait or the activity is not landscape, and shape drawables
     * otherwise. changeButtonTitleColor compares a button's background id against them to choose
     * its text color.
     */
    private int YELLOW_BACKGROUND;
    private int GRAY_BACKGROUND;
    /**
     * -1 means no explicit gravity. In that case messageTv is centered only when its text fits the
     * view width (see setMessageGravity).
     */
    private int mMsgGravity = -1;
    /**
     * Pixel max height taken from setMessageTvMaxHeight; -1 leaves the height unbounded. Only the
     * apply*Layout helpers apply it.
     */
    private int mMsgMaxHeight = -1;
    /**
     * -1 by default. initMessageTv2 reads it together with mUseMsg2Gravity to choose the second
     * message's gravity.
     */
    private int mMsg2Gravity = -1;
    /**
     * 0 selects the default font dimension for the second message. Any other value is used
     * directly as a pixel size.
     */
    private float mMsg2Size = 0f;
    private boolean mUseMsg2Gravity = false;

    private int CONFIRM_BTN_TEXT_COLOR;
    private int CANCEL_BTN_TEXT_COLOR;

    private String mTitle;
    private String message;
    private String message2;
    private String[] texts;
    private String[] messages;

    /**
     * Alternative message sources. initMessageTv uses message first, then spanMessage1, then
     * spannableStringBuilder. initMessageTv2 follows the same order for message2, spanMessage2 and
     * spannableStringBuilder2.
     */
    private SpannableString spanMessage1;
    private SpannableString spanMessage2;
    private SpannableStringBuilder spannableStringBuilder;
    private SpannableStringBuilder spannableStringBuilder2;

    private String singleCloseTitle;
    private MDialog.OnClickListener singleClickListener;
    /**
     * -1 keeps the layout's own message size; any other value makes initDecorate restyle
     * messageTv. For mBtnTextSize, -1 makes setOnClick pick a default that depends on the
     * language.
     */
    private int messageTvSize = -1;
    private int mBtnTextSize = -1;
    private int mMsg2ColorResId;

    private TextView mAdditionTv;
    private String mTips;

    private TextView mTitleTv;
    /**
     * Buttons in the order they were added. Entry i maps to slot i of the button and container id
     * tables, which is why addOnClickListener caps the list at four.
     */
    private final ArrayList<ItemClick> mItemClicks = new ArrayList<>();
    /**
     * Dialog body. initView hides it, startAnimation makes it visible, and the dismiss animation
     * targets it.
     */
    private View mContainer;
    private TextView messageTv;
    private TextView messageTv2;
    /**
     * Backdrop layer. It fades in and out alongside the body.
     */
    private View mCoverView;
    private RadioButtonManager<Integer> mRadioManager;
    private CheckChangeListener mCheckListener;
    private iDismissListener mDismissListener;
    private boolean mCanCancel = true;

    /**
     * True while a show or dismiss AnimatorSet is running. Both start methods return early while
     * it is set, so rapid taps or back presses cannot stack animations.
     */
    private boolean animationBlock = false;
    /**
     * 0 means onCreate uses the default dialog_layout. setRadioBtnText switches it to the radio
     * layout only while it is still 0.
     */
    private int layoutId = 0;
    private ColorFiltButton singleBtns;
    private boolean isSingleCloseBut;
    /**
     * Resource id tables filled by initItems: the two button rows, the four buttons, their four
     * containers and the four radio buttons. Indexes in the button and container tables line up
     * slot by slot.
     */
    private int[] mItemLayoutsResIds;
    private int[] mItemBtnsResIds;
    private int[] mItemBtnContainerResIds;
    private int[] mItemRadioBtnsResIds;
    /**
     * True by default, which runs a button's listener after the dismiss animation ends. False runs
     * the listener right after the animation is started.
     */
    private boolean mClickAfterAnimation = true;

    private LinearLayout mRadioBtnLayout0;
    private LinearLayout mRadioBtnLayout1;

    private ImageView dialogTopRightCancelBtn;
    private OnClickListener mTopRightCancelBtnClickListener;

    /**
     * -1 means show did not lock the orientation. Any other value is what dismiss restores.
     */
    private int mOriOrientation = -1;
    /**
     * Radio index selected once the radio buttons are bound in initRadioBtn.
     */
    private int selectRadio = 0;
    /**
     * Shared by both listener paths and only ever incremented. As a result, at most one button
     * listener runs per dialog instance, even when buttons are tapped repeatedly.
     */
    private int singleClickCount = 0;
    /**
     * 0 keeps the layout's own title background.
     */
    private int mTitleBgId = 0;

    /**
     * 设置标题字体颜色
     */
    private int mTitleColorId = 0, mMessageColorId = 0;
    /**
     * Layout id that initViewStub inflates into the stub; 0 inflates nothing.
     */
    private int mViewStub = 0;
    /**
     * Per-button veto hooks keyed by the button view. A hook that returns true stops that click
     * before any dismissal starts.
     */
    private final HashMap<View, onPreClickListener> mPreClickListenerHashMap = new HashMap<>(4);

    /**
     * Landscape button widths scaled from design units: 226 for each button of a pair and 488 for
     * a lone button. Both setters can override them with pixel values before show.
     */
    private int bottomBtnWidth = Global.var.scale.size().scaleX(226);
    private int bottomBtnWidthOnlyOne = Global.var.scale.size().scaleX(488);

    private AutoRelativeLayout dialog_layout_parent;

    //radiobutton直接按照的位置的间距，默认是20
    private int radioButtonSpacing;

    /**
     * When this is true and the layout contains mdialog_message_tv_top, a plain message goes to
     * that view and messageTv is hidden.
     */
    private boolean isShowTopMessage;
    private TextView mdialogMessageTvTop;

    /**
     * Static entry points that reach the private layout helpers of a given dialog. Each one uses
     * messageTv, so initView must already have run.
     */
    public static void applySpanMessageGravity(MDialog dialog) {
        dialog.applySpanMessageGravityLayout();
    }

    public static void applyMessageGravity(MDialog dialog) {
        dialog.applyMessageGravityLayout();
    }

    /**
     * Landscape only: centers a lone button in its container instead of using the default
     * placement.
     */
    private boolean bottomBtnCenterOnlyOne = false;

    /**
     * Default-theme dialog.
     */
    public MDialog(BaseActivity activity) {
        this(DEFAULT_THEME, activity);
    }

    /**
     * Uses DiscoverDialog_port when the app is portrait or the activity is not landscape, and
     * DiscoverDialog otherwise; the cartoon theme also switches the skin setting. activity must be
     * assigned before initItems runs, because initItems reads its landscape flag.
     */
    public MDialog(int theme, BaseActivity activity) {
        super(activity, Global.isPortraitApp() || !activity.getLand() ? AppResources.style.DiscoverDialog_port : AppResources.style.DiscoverDialog);
        if (theme == LIVE_CARTOON_THEME) {
            setSkinSetting(SkinSetting.getLiveSetting());
        }
        this.mTheme = theme;
        this.activity = activity;
        initItems();

    }

    /**
     * Same style choice, but onCreate inflates the given layout in place of dialog_layout.
     */
    public MDialog(BaseActivity activity, int layoutId) {
        super(activity, Global.isPortraitApp() || !activity.getLand() ? AppResources.style.DiscoverDialog_port : AppResources.style.DiscoverDialog);
        this.activity = activity;
        this.layoutId = layoutId;
        initItems();
    }

    /**
     * Passing false makes button listeners run without waiting for the dismiss animation to
     * finish.
     */
    public MDialog(BaseActivity activity, boolean clickAfterAnimation) {
        super(activity, Global.isPortraitApp() || !activity.getLand() ? AppResources.style.DiscoverDialog_port : AppResources.style.DiscoverDialog);
        this.activity = activity;
        this.mClickAfterAnimation = clickAfterAnimation;
        initItems();
    }

    /**
     * Leaves mTheme at DEFAULT_THEME, the same as the single-argument constructor.
     */
    public MDialog(boolean useLandLayout, BaseActivity activity) {
        super(activity, Global.isPortraitApp() || !activity.getLand() ? AppResources.style.DiscoverDialog_port : AppResources.style.DiscoverDialog);
        this.activity = activity;
        initItems();

    }

    /**
     * Two spanned messages, both centered. The "no" button gets the gray background and the "yes"
     * button the yellow one.
     */
    public static void show2SpanMsg(BaseActivity activity, String title, SpannableString spanMessage, SpannableString spanMessage2, String no, OnClickListener noListener, String yes, OnClickListener yesListener) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessageSpan(spanMessage);
        mDialog.setMessageSpan2(spanMessage2);
        mDialog.setMessageGravity(Gravity.CENTER);
        mDialog.setMessage2Gravity(Gravity.CENTER);
        mDialog.addNoAction(no, noListener);
        mDialog.addAction(yes, yesListener);
        mDialog.show();
    }

    /**
     * Unlike the other form, message2 takes START because the flag is set. The top-right button's
     * visibility is applied after show, which runs onCreate synchronously, so the views already
     * exist by then.
     */
    public static void show2SpanMsg(BaseActivity activity, int cancelVisibility, String title, SpannableString spanMessage, SpannableString spanMessage2, String no, OnClickListener noListener, String yes, OnClickListener yesListener) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessageSpan(spanMessage);
        mDialog.setMessageSpan2(spanMessage2);
        mDialog.setMessageGravity(Gravity.CENTER);
        mDialog.setMessage2Gravity(Gravity.START, true);
        mDialog.addNoAction(no, noListener);
        mDialog.addAction(yes, yesListener);
        mDialog.show();
        mDialog.setCancelBtnVisible(cancelVisibility);
    }

    /**
     * Title, message and a single confirm button.
     */
    public static void showAlert(BaseActivity activity, String title, String message, String text, OnClickListener listener) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.addYesAction(text, listener);
        mDialog.show();
    }

    /**
     * @param messageTvSize 设置msgtv的大小
     */
    public static void showAlert(BaseActivity activity, String title, String message, String yes, OnClickListener yesCallBack, int gravity, int messageTvSize) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setMessageTvSize(messageTvSize);
        mDialog.setMessageGravity(gravity);
        mDialog.addYesAction(yes, yesCallBack);
        mDialog.show();
    }

    /**
     * title 和 text都是使用资源id，而不是使用String
     */
    public static void showLiveAlert(BaseActivity activity, eClassColorType colorType, int msgId, int cancelResId, MDialog.OnClickListener cancel, int confirmaResId, MDialog.OnClickListener confirm) {
        // The cartoon color type selects the live theme, so theme-aware colors and drawables come
        // from LiveSkinResourceUtils; the strings here always do. Both buttons carry explicit text
        // colors, and in setOnClick these override the color derived from the background.
        MDialog mDialog = new MDialog((colorType == eClassColorType.cartoon) ? LIVE_CARTOON_THEME : DEFAULT_THEME, activity);
        mDialog.setLayoutId(AppResources.layout.dialog_layout_live_style);
        mDialog.setDialogBackground(AppResources.drawable.live_chat_window_bg);
        mDialog.setmTitleBgId(AppResources.drawable.bg_gray_top_corner);
        mDialog.setTitleColor(AppResources.color.ls_color_white);
        mDialog.setMessageColor(AppResources.color.live_207_dialog_text_color);
        mDialog.setMessage(LiveSkinResourceUtils.getString(msgId));
        mDialog.addOnClickListener(LiveSkinResourceUtils.getString(cancelResId), AppResources.drawable.gray_roundrect_bg_207, AppResources.color.live_stepout_text_color, cancel);
        mDialog.addOnClickListener(LiveSkinResourceUtils.getString(confirmaResId), AppResources.drawable.yellow_roundrect_commit, AppResources.color.ls_color_white, confirm);
        mDialog.show();
    }

    /**
     * title 和 text都是使用String
     */
    public static void showLiveAlert(BaseActivity activity, eClassColorType colorType,
                                     String msgId, OnClickListener cancel, OnClickListener confirm) {
        // Same live styling, but with a literal message and fixed cancel and confirm labels
        // resolved through SkinResourcesUtils.
        MDialog mDialog = new MDialog((colorType == eClassColorType.cartoon) ? LIVE_CARTOON_THEME : DEFAULT_THEME, activity);
        mDialog.setLayoutId(AppResources.layout.dialog_layout_live_style);
        mDialog.setDialogBackground(AppResources.drawable.live_chat_window_bg);
        mDialog.setmTitleBgId(AppResources.drawable.bg_gray_top_corner);
        mDialog.setTitleColor(AppResources.color.live_stepout_text_color);
        mDialog.setMessageColor(AppResources.color.live_207_dialog_text_color);
        mDialog.setMessage(msgId);
        mDialog.addOnClickListener(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), AppResources.drawable.gray_roundrect_bg_207, AppResources.color.live_stepout_text_color, cancel);
        mDialog.addOnClickListener(SkinResourcesUtils.getString(AppResources.string.button_q_ding), AppResources.drawable.yellow_roundrect_commit, AppResources.color.ls_color_white, confirm);
        mDialog.show();
    }

    public static MDialog newInstance(BaseActivity activity) {
        MDialog dialog = new MDialog(activity);
        return dialog;
    }

    /**
     * Returns the dialog after showing it, so the caller keeps a handle to it.
     */
    public static MDialog showAlert(BaseActivity activity, String title, String message, String yes, OnClickListener yesCallBack, int gravity) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setMessageGravity(gravity);
        mDialog.addYesAction(yes, yesCallBack);
        mDialog.show();
        return mDialog;
    }

    /**
     * Two messages; the first button is gray and the second yellow.
     */
    public static void showAlert(BaseActivity activity, String title, String message, String message2, String text, OnClickListener yesCallBack, String yes2, OnClickListener yes2CallBack) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setMessage2(message2);
        mDialog.addNoAction(text, yesCallBack);
        mDialog.addAction(yes2, yes2CallBack);
        mDialog.show();
    }

    /**
     * The gray button has no listener, so tapping it only runs the dismiss animation.
     */
    public static void showAlert(BaseActivity activity, String title, String message, String text, String yes, OnClickListener yesCallBack) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.addNoAction(text);
        mDialog.addYesAction(yes, yesCallBack);
        mDialog.show();
    }

    public static void showAlert(BaseActivity activity, String title, String message, String text, OnClickListener yesCallBack, String yes, OnClickListener yesCallBack2) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.addNoAction(text, yesCallBack);
        mDialog.addYesAction(yes, yesCallBack2);
        mDialog.show();
    }

    /**
     * Three yellow buttons. In setOnClick the third one spans the full width of its row.
     */
    public static void showAlert(BaseActivity activity, String title, String message, String text, OnClickListener callBack, String text2, OnClickListener callBack2, String text3, OnClickListener callBack3) {
        MDialog mDialog = new MDialog(activity);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.addAction(text, callBack);
        mDialog.addAction(text2, callBack2);
        mDialog.addAction(text3, callBack3);
        mDialog.show();
    }

    /**
     * Runs the animated dismissal and then the top-right listener, if one was set.
     */
    public static void handleTopRightCancel(MDialog dialog, View v) {
        dialog.dismissFromTopRightCancel(v);
    }

    public static void applySpanMessageLeft(MDialog dialog) {
        dialog.applySpanMessageLeftLayout();
    }

    /**
     * The cancel text color is used only for the gray background. The yellow background, and any
     * other id, get the confirm color.
     */
    private void changeButtonTitleColor(final Button button, final int backgroundId) {
        if (backgroundId == YELLOW_BACKGROUND) {
            button.setTextColor(getColor(CONFIRM_BTN_TEXT_COLOR));
        } else if (GRAY_BACKGROUND == backgroundId) {
            button.setTextColor(getColor(CANCEL_BTN_TEXT_COLOR));
        } else {
            button.setTextColor(getColor(CONFIRM_BTN_TEXT_COLOR));
        }
    }

    /**
     * Bundles one button's settings. A colorId of 0 means no explicit text color.
     */
    private ItemClick createItemClick(String title, int backgourndId, int colorId, OnClickListener listener) {
        ItemClick item = new ItemClick();
        item.title = title;
        item.backgroundId = backgourndId;
        item.colorId = colorId;
        item.clickListener = listener;
        return item;
    }

    private void dismissFromTopRightCancel(View v) {
        this.startDismissAnimation(v, mTopRightCancelBtnClickListener);
    }

    /**
     * Theme-aware color lookup: the cartoon theme reads live skin resources, and every other theme
     * reads the regular skin.
     */
    private int getColor(int colorId) {
        return mTheme == LIVE_CARTOON_THEME ? LiveSkinResourceUtils.getColor(colorId) : SkinResourcesUtils.getColor(colorId);
    }

    private Drawable getDrawable(int resId) {
        return mTheme == LIVE_CARTOON_THEME ? LiveSkinResourceUtils.getDrawable(resId) : SkinResourcesUtils.getDrawable(resId);
    }

    /**
     * Compares the current display size, so the result reflects the orientation at call time. A
     * square display counts as portrait.
     */
    private boolean getLandscap() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels > dm.heightPixels;
    }

    private String getString(int msgId) {
        return mTheme == LIVE_CARTOON_THEME ? LiveSkinResourceUtils.getString(msgId) : SkinResourcesUtils.getString(msgId);
    }

    /**
     * Shown whenever setTips stored non-null text, even an empty string; otherwise the view is
     * removed from layout.
     */
    private void initAdditionTv() {
        mAdditionTv = (TextView) findViewById(AppResources.id.dialog_addition_tv);
        if (mTips != null) {
            mAdditionTv.setVisibility(View.VISIBLE);
            mAdditionTv.setText(mTips);
        } else {
            mAdditionTv.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when a size was set. It stretches messageTv to fill its parent, aligns the text
     * left and vertically centered, and sets gray text. Because it runs after the color from
     * setMessageColor, this gray replaces that color.
     */
    private void initDecorate() {
        if (messageTvSize != -1) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            messageTv.setLayoutParams(linearParams);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), messageTvSize));
            messageTv.setTextColor(getColor(AppResources.color.ls_color_gray));
        }
    }

    /**
     * Chooses button resources by orientation. A portrait app or portrait activity gets plain
     * color backgrounds with main/theme text colors; otherwise it gets shape drawables with
     * assist/confirm colors.
     */
    private void initItems() {
        GRAY_BACKGROUND = Global.isPortraitApp() || !activity.getLand() ? AppResources.color.ls_color_white : AppResources.drawable.new_shape_dialog_cancel_btn;
        YELLOW_BACKGROUND = Global.isPortraitApp() || !activity.getLand() ? AppResources.color.white : AppResources.drawable.new_shape_dialog_confirm_btn;
        CANCEL_BTN_TEXT_COLOR = Global.isPortraitApp() || !activity.getLand() ? AppResources.color.ls_new_color_main : AppResources.color.ls_new_color_assist;
        CONFIRM_BTN_TEXT_COLOR = Global.isPortraitApp() || !activity.getLand() ? AppResources.color.ls_new_color_theme : AppResources.color.ls_dialog_confirm_color;
        mItemLayoutsResIds = new int[]{AppResources.id.top_btns_layout, AppResources.id.bottom_btns_layout};
        mItemBtnsResIds = new int[]{AppResources.id.dialog_btn1, AppResources.id.dialog_btn2, AppResources.id.dialog_btn3, AppResources.id.dialog_btn4};
        mItemBtnContainerResIds = new int[]{AppResources.id.dialog_btn1_container, AppResources.id.dialog_btn2_container, AppResources.id.dialog_btn3_container, AppResources.id.dialog_btn4_container};
        mItemRadioBtnsResIds = new int[]{AppResources.id.dialog_radio_btn1, AppResources.id.dialog_radio_btn2, AppResources.id.dialog_radio_btn3, AppResources.id.dialog_radio_btn4};
    }

    /**
     * Shows the first available message source, or clears and hides the view when there is none.
     * Each source posts a DialogRunnable to messageTv with its own code (0, 1 or 2), so the
     * follow-up work runs after the current layout pass has been queued.
     */
    private void initMessageTv() {
        messageTv = (TextView) findViewById(AppResources.id.mdialog_message_tv);
        // Scrolling movement lets long text scroll inside the fixed view.
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (mMessageColorId != 0) {
            messageTv.setTextColor(getColor(mMessageColorId));
        }
        if (message != null) {
            // For plain text the color is set first, and initDecorate can replace it.
            initDecorate();
            // Top placement needs both the flag and the optional top view in the layout; otherwise
            // the text stays in messageTv.
            if (isShowTopMessage && mdialogMessageTvTop != null) {
                mdialogMessageTvTop.setVisibility(View.VISIBLE);
                mdialogMessageTvTop.setText(message);
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
                messageTv.setVisibility(View.VISIBLE);
            }
            messageTv.post(new DialogRunnable(this, 0));
        } else if (!TextUtils.isEmpty(spanMessage1)) {
            initDecorate();
            messageTv.setText(spanMessage1);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.post(new DialogRunnable(this, 1));
        } else if (!TextUtils.isEmpty(spannableStringBuilder)) {
            messageTv.setText(spannableStringBuilder);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.post(new DialogRunnable(this, 2));
        } else {
            messageTv.setText("");
            messageTv.setVisibility(View.GONE);
        }
    }

    /**
     * Default sizes are the normal font dimension for plain text and the small one for spans,
     * unless setMessage2TextSize supplied a pixel size. Gravity follows this rule: the explicit
     * gravity when the flag is on and the gravity is not -1; otherwise CENTER when mMsg2Gravity is
     * CENTER, else mMsgGravity. For example, setMessage2Gravity(START) without the flag yields
     * mMsgGravity, not START.
     */
    private void initMessageTv2() {
        messageTv2 = (TextView) findViewById(AppResources.id.mdialog_message_tv_2);
        if (message2 != null) {
            if (mMsg2Size == 0) {
                messageTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.text_content_normal_font));
            } else {
                messageTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsg2Size);
            }
            messageTv2.setText(message2);
            messageTv2.setVisibility(View.VISIBLE);

            Paint paint = messageTv2.getPaint();

            Rect rect = new Rect();
            paint.getTextBounds(message2, 0, message2.length(), rect);
            if (mUseMsg2Gravity && mMsg2Gravity != -1) {
                messageTv2.setGravity(mMsg2Gravity);
            } else {
                messageTv2.setGravity(mMsg2Gravity != Gravity.CENTER ? mMsgGravity : Gravity.CENTER);
            }
        } else if (!TextUtils.isEmpty(spanMessage2)) {
            if (mMsg2Size == 0) {
                messageTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.text_content_small_font));
            } else {
                messageTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsg2Size);
            }
            messageTv2.setVisibility(View.VISIBLE);
            Paint paint = messageTv2.getPaint();
            Rect rect = new Rect();
            paint.getTextBounds(spanMessage2.toString(), 0, spanMessage2.length(), rect);

            if (mUseMsg2Gravity && mMsg2Gravity != -1) {
                messageTv2.setGravity(mMsg2Gravity);
            } else {
                messageTv2.setGravity(mMsg2Gravity != Gravity.CENTER ? mMsgGravity : Gravity.CENTER);
            }
            messageTv2.setText(spanMessage2);
        } else if (!TextUtils.isEmpty(spannableStringBuilder2)) {
            if (mMsg2Size == 0) {
                messageTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.text_content_small_font));
            } else {
                messageTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsg2Size);
            }
            messageTv2.setVisibility(View.VISIBLE);

            if (mUseMsg2Gravity && mMsg2Gravity != -1) {
                messageTv2.setGravity(mMsg2Gravity);
            } else {
                messageTv2.setGravity(mMsg2Gravity != Gravity.CENTER ? mMsgGravity : Gravity.CENTER);
            }

            messageTv2.setText(spannableStringBuilder2);
        }
        // messageTv2设置字体颜色
        if (mMsg2ColorResId != 0) {
            messageTv2.setTextColor(SkinResourcesUtils.getColor(mMsg2ColorResId));
        }
    }

    /**
     * Needs the radio layout. mRadioBtnLayout0 and mRadioBtnLayout1 are looked up only when
     * layoutId is dialog_radiobutton_layout, which setRadioBtnText sets unless another layout was
     * already chosen. All four slots are visited, and slots beyond texts.length are hidden.
     */
    private void initRadioBtn() {
        if (texts != null) {
            mRadioBtnLayout0.setVisibility(View.VISIBLE);
            if (mRadioManager == null) {
                mRadioManager = new RadioButtonManager<>();
            }
            for (int i = 0; i < mItemRadioBtnsResIds.length; i++) {
                CompoundButton button = (CompoundButton) findViewById(mItemRadioBtnsResIds[i]);
                button.setVisibility(i < texts.length ? View.VISIBLE : View.GONE);

                if (i < texts.length) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    // Left margin: every button after the first gets the custom spacing when one
                    // is set. The first button, or every button when the spacing is 0, gets the
                    // scaled 20. For example, a spacing of 40 with three texts gives margins 20,
                    // 40, 40.
                    if (radioButtonSpacing > 0 && i > 0) {
                        layoutParams.setMargins(radioButtonSpacing, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                    } else {
                        layoutParams.setMargins(Global.var.scale.margin().scaleX(20), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                    }
                    button.setLayoutParams(layoutParams);
                    // The loop index is registered as the button's value, so indexes reported by
                    // the manager match slots in texts and messages.
                    mRadioManager.addRadioButton(button, texts[i], i);
                }
            }
            // With exactly four choices the last two move to the second row. Both children are
            // fetched before either is removed, because removing index 2 first would shift the
            // fourth child down to index 2.
            if (texts.length == 4) {
                mRadioBtnLayout1.setVisibility(View.VISIBLE);
                View thirdButton = mRadioBtnLayout0.getChildAt(2);
                View fourthButton = mRadioBtnLayout0.getChildAt(3);
                mRadioBtnLayout0.removeView(thirdButton);
                mRadioBtnLayout0.removeView(fourthButton);
                mRadioBtnLayout1.addView(thirdButton);
                mRadioBtnLayout1.addView(fourthButton);
            }
            mRadioManager.setOnCheckedChangeListener(index -> {
                if (mCheckListener != null) {
                    mCheckListener.Check(index);
                }
                // messages needs an entry for every selectable index. The chosen entry replaces
                // the text in messageTv.
                if (messages != null) {
                    final String msg = messages[index];
                    messageTv.setText(msg);
                    messageTv.setVisibility(View.VISIBLE);
                    messageTv.post(() -> {
                        // Explicit gravity wins; otherwise the text is centered only if it fits
                        // the view width.
                        if (mMsgGravity != -1) {
                            messageTv.setGravity(mMsgGravity);
                        } else {
                            setMessageGravity(msg);
                        }
                    });
                }
            });
            // The initial selection is applied after the change listener is attached.
            mRadioManager.select(selectRadio);
        }
    }

    /**
     * An empty or null title falls back to the title_t_shi string.
     */
    private void initTitleTv() {
        mTitleTv = (TextView) findViewById(AppResources.id.mdialog_title_tv);
        mTitleTv.setText(TextUtils.isEmpty(mTitle) ? SkinResourcesUtils.getString(AppResources.string.title_t_shi) : mTitle);
        if (mTitleBgId != 0) {
            mTitleTv.setBackground(getDrawable(mTitleBgId));
        }
        if (mTitleColorId != 0) {
            mTitleTv.setTextColor(getColor(mTitleColorId));
        }
    }

    /**
     * Runs once from onCreate after the content view is set. Body and backdrop start INVISIBLE, so
     * nothing appears before startAnimation.
     */
    private void initView() {
        dialog_layout_parent = (AutoRelativeLayout)findViewById(AppResources.id.dialog_layout_parent);
        mCoverView = findViewById(AppResources.id.mdialog_layout);
        dialogTopRightCancelBtn = (ImageView) findViewById(AppResources.id.dialog_top_right_cancel_btn);
        mainContainer = (AutoRelativeLayout) findViewById(AppResources.id.dialog_container);
        singleBtns = (ColorFiltButton) findView(AppResources.id.single_dialog_close);
        mContainer = findViewById(AppResources.id.dialog_main_layout);
        mCoverView.setVisibility(View.INVISIBLE);
        mContainer.setVisibility(View.INVISIBLE);
        mdialogMessageTvTop = (TextView) findViewById(AppResources.id.mdialog_message_tv_top);

        // The custom width is scaled from design units, and the height wraps its content.
        if(isCustom){
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(width), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog_layout_parent.setLayoutParams(layoutParams);
        }
        if (isNotShow){
            dialogTopRightCancelBtn.setVisibility(View.GONE);
        }

        if (layoutId == AppResources.layout.dialog_radiobutton_layout) {
            mRadioBtnLayout0 = (LinearLayout) findViewById(AppResources.id.dialog_content_radio_layout_0);
            mRadioBtnLayout0.setVisibility(View.GONE);
            mRadioBtnLayout1 = (LinearLayout) findViewById(AppResources.id.dialog_content_radio_layout_1);
            mRadioBtnLayout1.setVisibility(View.GONE);
        }

        if (dialogTopRightCancelBtn != null) {
            dialogTopRightCancelBtn.setOnClickListener(new DialogClickListener(this, 2));
        }

        // Texts are bound before the radio buttons, so the radio listener can overwrite messageTv.
        // The view stub is inflated last.
        initTitleTv();
        initMessageTv();
        initMessageTv2();
        initAdditionTv();
        initRadioBtn();
        initViewStub();

        // A single close button replaces all added action buttons. Without its own listener it
        // dismisses at once, with no animation and no click counter.
        if (isSingleCloseBut) {
            singleBtns.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(singleCloseTitle)) {
                singleBtns.setText(singleCloseTitle);
            }
            singleBtns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleClickListener != null) {
                        singleClickListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
        } else {
            // only is true when exactly one button exists; thirdbtn marks the last of exactly
            // three. With three buttons, i=0 and i=1 get paired placement and i=2 gets the full
            // width.
            for (int i = 0; i < mItemClicks.size(); i++) {
                setOnClick(mItemClicks.get(i), mItemBtnsResIds[i], mItemBtnContainerResIds[i], i, mItemClicks.size() == 1, mItemClicks.size() == 3 && i == mItemClicks.size() - 1);
            }
        }
    }

    /**
     * Skipped when the layout has no stub or no stub layout was set.
     */
    private void initViewStub() {
        ViewStub viewStub = (ViewStub) findViewById(AppResources.id.viewstub);
        if (viewStub != null && mViewStub != 0) {
            viewStub.setLayoutResource(mViewStub);
            viewStub.inflate();
        }
    }

    /**
     * An explicit gravity wins; otherwise the plain message is centered only if it fits. The max
     * height is applied in either case.
     */
    private void applyMessageGravityLayout() {
        if (mMsgGravity != -1) {
            messageTv.setGravity(mMsgGravity);
        } else {
            setMessageGravity(message);
        }

        if (mMsgMaxHeight != -1) {
            messageTv.setMaxHeight(mMsgMaxHeight);
        }
    }

    /**
     * Same rule as applyMessageGravityLayout, measured on the text of spanMessage1.
     */
    private void applySpanMessageGravityLayout() {
        if (mMsgGravity != -1) {
            messageTv.setGravity(mMsgGravity);
        } else {
            setMessageGravity(spanMessage1.toString());
        }
        if (mMsgMaxHeight != -1) {
            messageTv.setMaxHeight(mMsgMaxHeight);
        }
    }

    /**
     * Left-aligns builder text and enables link taps unless an explicit gravity was set.
     */
    private void applySpanMessageLeftLayout() {
        if (mMsgGravity != -1) {
            messageTv.setGravity(mMsgGravity);
        } else {
            setMessageLeft(spannableStringBuilder.toString());
        }
        if (mMsgMaxHeight != -1) {
            messageTv.setMaxHeight(mMsgMaxHeight);
        }
    }

    private void setBackground(final View view, final int resId) {
        if (mTheme != LIVE_CARTOON_THEME)
            SkinResourcesUtils.setBackground(view, resId);
        else
            LiveSkinResourceUtils.setBackground(view, resId);
    }

    /**
     * Compares the text's single-line bounding width with the view's width. For example, 420 px of
     * text in a 600 px view gets CENTER, while 800 px leaves the current gravity. A view that has
     * not been laid out reports width 0, so in that state only text with zero bound width is
     * centered.
     */
    private void setMessageGravity(String msg) {
        Paint paint = messageTv.getPaint();
        int width = messageTv.getWidth();
        Rect rect = new Rect();
        paint.getTextBounds(msg, 0, msg.length(), rect);
        if (width >= rect.width()) {
            messageTv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * LinkMovementMethod makes clickable spans respond to taps, and it replaces the scrolling
     * movement set in initMessageTv.
     */
    private void setMessageLeft(String msg) {
        Paint paint = messageTv.getPaint();
        int width = messageTv.getWidth();
        Rect rect = new Rect();
        paint.getTextBounds(msg, 0, msg.length(), rect);
        int msgWdith = rect.width();
        messageTv.setGravity(Gravity.LEFT);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds one ItemClick to button slot pos. It sets the background, size and placement, the text
     * color, the font size, and a click handler that routes through the pre-click veto and
     * startDismissAnimation.
     */
    private void setOnClick(ItemClick clickItem, int itemBtnResIds, int itemContainerBtnResIds, int pos, boolean only, boolean thirdbtn) {
        if (clickItem == null) {
            return;
        }

        // Container and button are found by the paired ids and both made visible; slots without an
        // ItemClick keep their layout visibility.
        AutoRelativeLayout container = (AutoRelativeLayout) findViewById(itemContainerBtnResIds);
        container.setVisibility(View.VISIBLE);
        Button btn = (Button) findViewById(itemBtnResIds);
        UIUtils.setUIFonTypeface(activity, btn);
        btn.setVisibility(View.VISIBLE);
        // -1 maps to the default yellow background and the confirm text color.
        if(clickItem.backgroundId == BACKGROUND_DEFAULT){
            setBackground(btn, YELLOW_BACKGROUND);
            btn.setTextColor(getColor(CONFIRM_BTN_TEXT_COLOR));
        }else {
            setBackground(btn, clickItem.backgroundId);
        }

        // Landscape placement for buttons that are neither alone nor the third of three: even
        // slots align left and odd slots right, each bottomBtnWidth wide. With four buttons, slots
        // 0 and 2 sit left and slots 1 and 3 sit right. A lone button takes bottomBtnWidthOnlyOne,
        // and is centered if requested.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (Global.isPortraitApp()) {
            if (only || thirdbtn) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            if (thirdbtn) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (!only) {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (pos % 2 == 0) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    params.width = bottomBtnWidth;
                } else {
                    params.width = bottomBtnWidthOnlyOne;
                    if(bottomBtnCenterOnlyOne){
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                }
            }
        }
        btn.setLayoutParams(params);
        // Text color precedence: changeButtonTitleColor sets a color from the background, then a
        // non-zero colorId overrides it.
        changeButtonTitleColor(btn, clickItem.backgroundId);
        // -1 picks the smaller tip font dimension for English and dialog_btn_text_size otherwise;
        // a value from setBtnTextSize goes through the same fitFontSize call.
        int btnTextSize = mBtnTextSize == -1 ? (Global.setting.language == eLan.en ? AppResources.dimen.tip_content_small_font : AppResources.dimen.dialog_btn_text_size) : mBtnTextSize;
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), btnTextSize));
        btn.setText(clickItem.title);
        if (clickItem.colorId != 0) {
            btn.setTextColor(getColor(clickItem.colorId));
        }

        // A veto from the button's pre-click hook ends the tap with the dialog still open.
        // Otherwise the dismiss animation starts; when another animation is already running, that
        // call returns without doing anything.
        btn.setOnClickListener(v -> {
            if (mPreClickListenerHashMap.get(v) != null && mPreClickListenerHashMap.get(v).onPreClick()) {
                return;
            }
            startDismissAnimation(v, clickItem.clickListener);
            // Immediate mode calls the listener right away, guarded by the same counter used after
            // the animation, so it is never called twice. Exceptions are logged rather than
            // thrown.
            if (!mClickAfterAnimation) {
                try {
                    if (clickItem.clickListener != null && v != null) {
                        if (singleClickCount == 0) {
                            ++singleClickCount;
                            clickItem.clickListener.onClick(v);
                        }
                    }
                } catch (Exception e) {
                    Global.common.alilog.logThrowable(e);
                    e.printStackTrace();
                }
            }
        });
    }

    private void setText(TextView textview, int resId) {
        if (mTheme != LIVE_CARTOON_THEME)
            SkinResourcesUtils.setText(textview, resId);
        else
            LiveSkinResourceUtils.setText(textview, resId);
    }

    /**
     * Animates the body out and dismisses at the end. A null listener, as with the back key, only
     * dismisses. Re-entry is ignored while animationBlock is set.
     */
    private void startDismissAnimation(final View v, final OnClickListener listener) {
        if (animationBlock) {
            return;
        }

        ObjectAnimator scaleYAnimation;
        if (Global.isPortraitApp()) {
            scaleYAnimation = ObjectAnimator.ofFloat(mContainer, "scaleX", 1.0f, 0.0f);
        } else {
            // Landscape slides the body up by its height plus its top. For example, height 400 at
            // y 300 animates translationY from 0 to -700.
            scaleYAnimation = ObjectAnimator.ofFloat(mContainer, "translationY", 0.0f, -mContainer.getHeight() - mContainer.getY());
        }
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(mContainer, "alpha", 1.0f, 0.8f);
        ObjectAnimator coverAlphaAnimation = ObjectAnimator.ofFloat(mCoverView, "alpha", 1.0f, 0.0f);
        scaleYAnimation.setDuration(ANIMATION_DURATION);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        coverAlphaAnimation.setDuration(ANIMATION_DURATION);
        coverAlphaAnimation.setInterpolator(new AccelerateInterpolator());
        scaleYAnimation.setInterpolator(new AnticipateInterpolator(1.2f));
        AnimatorSet as = new AnimatorSet();
        as.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    dismiss();
                    super.onAnimationEnd(animation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mClickAfterAnimation) {
                    try {
                        if (listener != null && v != null) {
                            if (singleClickCount == 0) {
                                ++singleClickCount;
                                listener.onClick(v);
                            }
                        }
                    } catch (Exception e) {
                        Global.common.alilog.logThrowable(e);
                        e.printStackTrace();
                    }
                }
                // Cleared last, so a new animation can start only after the listener has run.
                animationBlock = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animationBlock = true;
                super.onAnimationStart(animation);
            }

        });
        // A portrait app plays only the body fade to 0.8 plus the cover fade; landscape also
        // slides the body up.
        if (Global.isPortraitApp()) {
            as.play(alphaAnimation);
        } else {
            as.play(scaleYAnimation).with(alphaAnimation);
        }
        // The delay works out to 0, so the cover fade starts together with the body animation.
        as.play(coverAlphaAnimation).after(ANIMATION_DURATION - ANIMATION_DURATION);
        as.start();
    }

    /**
     * Yellow background with the default text color.
     */
    public MDialog addAction(String title, OnClickListener listener) {
        return addOnClickListener(title, YELLOW_BACKGROUND, listener);
    }

    public MDialog addAction(String title, int backgroundResId, OnClickListener listener) {
        return addOnClickListener(title, backgroundResId, listener);
    }

    /**
     * Gray background with ls_new_color_theme text, which overrides the cancel color.
     */
    public MDialog addCloseAction(String title, OnClickListener listener) {
        return addOnClickListener(title, GRAY_BACKGROUND, AppResources.color.ls_new_color_theme, listener);
    }

    public MDialog addNoAction(String title, OnClickListener listener) {
        return addOnClickListener(title, GRAY_BACKGROUND, listener);
    }

    public MDialog addNoAction(String title, int backgroundResId, OnClickListener listener) {
        return addOnClickListener(title, backgroundResId, listener);
    }

    /**
     * A button without a listener dismisses with animation and calls nothing.
     */
    public MDialog addNoAction(String title) {
        return addNoAction(title, null);
    }

    public MDialog addNoAction(int titleResId) {
        return addNoAction(SkinResourcesUtils.getString(titleResId));
    }

    public MDialog addOnClickListener(String title, int backgroundResId, OnClickListener listener) {
        return addOnClickListener(title, backgroundResId, 0, listener);
    }

    /**
     * A fifth or later call is ignored, yet the same dialog is still returned for chaining.
     */
    public MDialog addOnClickListener(String title, int backgroundResId, int colorResId, OnClickListener listener) {
        // 按钮数量不超过按钮控件的数量
        if (mItemClicks.size() < mItemBtnsResIds.length) {
            mItemClicks.add(createItemClick(title, backgroundResId, colorResId, listener));
        }
        return this;
    }

    /**
     * Touches the view directly, so initView must have run first; before that the field is null.
     */
    public MDialog addSelectPicCancelBtn() {
        dialogTopRightCancelBtn.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Switches initView to the single close button, so any buttons added with the add* methods are
     * not bound.
     */
    public MDialog addSingleCloseAction(String title, OnClickListener listener) {
        isSingleCloseBut = true;
        this.singleCloseTitle = title;
        singleClickListener = listener;
        return this;
    }

    public MDialog addYesAction(String title, OnClickListener listener) {
        return addOnClickListener(title, YELLOW_BACKGROUND, listener);
    }

    public MDialog addYesAction(int titleResId, OnClickListener listener) {
        return addOnClickListener(SkinResourcesUtils.getString(titleResId), YELLOW_BACKGROUND, listener);
    }

    /**
     * Takes effect only when set before the dialog is created, together with getParentWidth, which
     * supplies the design width.
     */
    public void customWidth(boolean isCustom){
        this.isCustom = isCustom;
    }

    /**
     * Restores any orientation that show locked, then dismisses, then notifies the dismiss
     * listener. The single close button's default path and startDismissAnimation both go through
     * this method.
     */
    @Override
    public void dismiss() {
        if (mOriOrientation != -1) {
            activity.setRequestedOrientation(mOriOrientation);
        }
        super.dismiss();
        if (mDismissListener != null)
            mDismissListener.onDismiss();
    }

    /**
     * Design width that initView scales when customWidth is on.
     */
    public void getParentWidth(int width){
        this.width = width;
    }

    /**
     * Both radio getters need the manager that initRadioBtn creates, so radio texts must be set
     * and the dialog shown.
     */
    @Deprecated
    public int getSelectRadioBtn() {
        return mRadioManager.getCheckedItem();
    }

    public int getSelectRadioIndex() {
        return mRadioManager.getCheckedIndex();
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    public TextView getMessageTv2() {
        return messageTv2;
    }

    /**
     * true hides the top-right cancel button during initView.
     */
    public MDialog isShowCancel(boolean isNotShow){
        this.isNotShow = isNotShow;
        return this;
    }

    @Override
    public MDialogPresenter createPresenter() {
        return new MDialogPresenter();
    }

    /**
     * The live skin setting is applied for every theme before super.onCreate. The content view
     * must be set before initView, which looks up every child view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSkinSetting(SkinSetting.getLiveSetting());
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);
        if (Global.isPortraitApp() || !activity.getLand()) {
            StatusBarUtils.statusBarImmersive(getWindow());
        }
        setContentView(layoutId == 0 ? AppResources.layout.dialog_layout : layoutId);
        UIUtils.dialogFullScreen(this);
        initView();
        setCanceledOnTouchOutside(false);
        // Row visibility follows the button count: three or four buttons show both rows, one or
        // two show only the top row, and none hides both.
        View topLayoutContainer = findViewById(mItemLayoutsResIds[0]);
        View bottomLayoutContainer = findViewById(mItemLayoutsResIds[1]);

        if (mItemClicks.size() > 2) {
            topLayoutContainer.setVisibility(View.VISIBLE);
            bottomLayoutContainer.setVisibility(View.VISIBLE);
        } else if (mItemClicks.size() > 0) {
            topLayoutContainer.setVisibility(View.VISIBLE);
            bottomLayoutContainer.setVisibility(View.GONE);
        } else {
            topLayoutContainer.setVisibility(View.GONE);
            bottomLayoutContainer.setVisibility(View.GONE);
        }

        // Code 3 hands the body to DialogRunnable after the views are laid out.
        mContainer.post(new DialogRunnable(this, 3));
    }

    /**
     * Back dismisses with animation and consumes the key only when the dialog is cancelable.
     * Otherwise the key falls through unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mCanCancel) {
            startDismissAnimation(null, null);
            return true;
        }
        return false;
    }

    public void setBottomBtnCenterOnlyOne(boolean btnCenterOnlyOne) {
        this.bottomBtnCenterOnlyOne = btnCenterOnlyOne;
    }

    /**
     * Pixel widths that replace the scaled defaults; they must be set before show.
     */
    public void setBottomBtnWidth(int width) {
        bottomBtnWidth = width;
    }

    public void setBottomBtnWidthOnlyOne(int width) {
        bottomBtnWidthOnlyOne = width;
    }

    /**
     * Stored as-is and resolved through UIUtils.fitFontSize in setOnClick, in place of the default
     * dimension.
     */
    public void setBtnTextSize(int dpSize) {
        this.mBtnTextSize = dpSize;
    }

    /**
     * Does nothing until initView has found the button.
     */
    public void setCancelBtnVisible(int visible) {
        if (dialogTopRightCancelBtn != null)
            dialogTopRightCancelBtn.setVisibility(visible);
    }

    /**
     * Also recorded in mCanCancel so that onKeyDown honors it.
     */
    @Override
    public void setCancelable(boolean canselable) {
        super.setCancelable(canselable);
        this.mCanCancel = canselable;
    }

    public MDialog setLayoutId(int id) {
        this.layoutId = id;
        return this;
    }

    /**
     * Resolved immediately through SkinResourcesUtils, whatever the theme.
     */
    public MDialog setMessage(int str) {
        this.message = SkinResourcesUtils.getString(str);
        return this;
    }

    public MDialog setMessage(String text) {
        this.message = text;
        return this;
    }

    public MDialog setMessage2(String text) {
        this.message2 = text;
        return this;
    }

    /***
     *设置messageTv2 的字体颜色
     */
    public MDialog setMessage2Color(int resId) {
        this.mMsg2ColorResId = resId;
        return this;
    }

    public MDialog setMessage2Gravity(int gravity) {
        this.mMsg2Gravity = gravity;
        return this;
    }

    /**
     * The flag makes initMessageTv2 use the gravity exactly as given, rather than only honoring
     * CENTER.
     */
    public MDialog setMessage2Gravity(int gravity, boolean isLEFT) {
        this.mMsg2Gravity = gravity;
        this.mUseMsg2Gravity = isLEFT;
        return this;
    }

    public MDialog setMessage2TextSize(float textSize) {
        this.mMsg2Size = textSize;
        return this;
    }

    public void setMessageColor(int resId) {
        this.mMessageColorId = resId;
    }

    public MDialog setMessageGravity(int gravity) {
        this.mMsgGravity = gravity;
        return this;
    }

    /**
     * One message per radio choice, indexed like the radio texts. Selecting a choice shows its
     * message.
     */
    public MDialog setMessageHasRadioBtn(String... msgs) {
        messages = msgs;
        return this;
    }

    public MDialog setMessageSpan(SpannableString span) {
        this.spanMessage1 = span;
        return this;
    }

    public MDialog setMessageSpan(SpannableStringBuilder span) {
        this.spannableStringBuilder = span;
        return this;
    }

    public MDialog setMessageSpan2(SpannableString span) {
        this.spanMessage2 = span;
        return this;
    }

    public MDialog setMessageSpan2(SpannableStringBuilder span) {
        this.spannableStringBuilder2 = span;
        return this;
    }

    @Deprecated
    public MDialog setMessageStr(String text) {
        this.message = text;
        return this;
    }

    /**
     * Converted to pixels at call time, and applied only by the apply*Layout helpers.
     */
    public MDialog setMessageTvMaxHeight(int maxHeight) {
        // 最大高度根据手机高度的百分比来设置
        int height = AutoUtils.getSizePercentHeightPx(maxHeight);
        mMsgMaxHeight = height;
        return this;
    }

    public MDialog setMessageTvSize(int sizeSp) {
        this.messageTvSize = sizeSp;
        return this;
    }

    @Deprecated
    public MDialog setOnClickListener(String title, int backgroundResId, OnClickListener listener) {
        return addOnClickListener(title, backgroundResId, listener);
    }

    public void setOnDismissListener(iDismissListener listener) {
        this.mDismissListener = listener;
    }

    /**
     * id is a button slot from 0 to 3. An out-of-range slot or a failed lookup is caught and
     * printed, and nothing is registered.
     */
    public void setOnPreClickListener(int id, onPreClickListener listener) {
        try {
            View view = findView(mItemBtnsResIds[id]);
            mPreClickListenerHashMap.put(view, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also switches to the radio layout unless a layout was already set.
     */
    public MDialog setRadioBtnText(String... texts) {
        this.texts = texts;
        if (layoutId == 0) {
            layoutId = AppResources.layout.dialog_radiobutton_layout;
        }
        return this;
    }

    public void setRadioButtonSpacing(int spacing){
        radioButtonSpacing = spacing;
    }

    public void setSelectRadioBtn(int id) {
        this.selectRadio = id;
    }

    public void setShowTopMessage(boolean iShowTopMessage){
        this.isShowTopMessage = iShowTopMessage;
    }

    /**
     * Needs messageTv, so it only works after the dialog is shown.
     */
    public void setTextScroll() {
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public MDialog setTips(String addition) {
        this.mTips = addition;
        return this;
    }

    public MDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public void setTitleColor(int colorResId) {
        this.mTitleColorId = colorResId;
    }

    @Deprecated
    public MDialog setTitleStr(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * 设置顶内容布局的padding
     */
    public void setTopContentPadding(int left, int top, int right, int bottom) {
        View container = findViewById(mItemLayoutsResIds[0]);
        if (container == null)
            return;
        container.setPadding(left, top, right, bottom);
    }

    public MDialog setViewStub(int layoutId) {
        this.mViewStub = layoutId;
        return this;
    }

    public void setmCheckListener(CheckChangeListener mCheckListener) {
        this.mCheckListener = mCheckListener;
    }

    public void setmTitleBgId(int id) {
        this.mTitleBgId = id;
    }

    public void setmTopRightCancelBtnClickListener(OnClickListener listener) {
        mTopRightCancelBtnClickListener = listener;
    }

    /**
     * Does nothing for a missing or finishing activity. A sensor-driven activity is locked to its
     * current orientation, so the dialog is not recreated by rotation, and dismiss restores the
     * sensor setting. Show failures are printed rather than thrown.
     */
    @Override
    public void show() {
        if (activity == null || activity.isFinishing())
            return;
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            mOriOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            activity.setRequestedOrientation(
                    getLandscap() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A portrait app just reveals both views with no animation. Otherwise, unless another
     * animation is running, both views are revealed while the body slides down from above its
     * place with overshoot and both fade in. For example, height 400 at y 300 starts translationY
     * at -700.
     */
    public void startAnimation() {
        if (Global.isPortraitApp()) {
            mCoverView.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.VISIBLE);
            return;
        }

        if (animationBlock) {
            return;
        }

        mCoverView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.VISIBLE);

        ObjectAnimator scaleXAnimation = null;
        ObjectAnimator scaleYAnimation = null;
        if (Global.isPortraitApp()) {
            scaleXAnimation = ObjectAnimator.ofFloat(mContainer, "scaleX", 0.3f, 1f);
            scaleYAnimation = ObjectAnimator.ofFloat(mContainer, "scaleY", 0.3f, 1f);
        } else {
            scaleXAnimation = ObjectAnimator.ofFloat(mContainer, "translationY", -mContainer.getHeight() - mContainer.getY(), 0);
        }

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(mContainer, "alpha", 0.6f, 1.0f);
        ObjectAnimator coverAlphaAnimation = ObjectAnimator.ofFloat(mCoverView, "alpha", 0f, 1f);
        scaleXAnimation.setDuration(ANIMATION_DURATION);
        if (scaleYAnimation != null) {
            scaleYAnimation.setDuration(ANIMATION_DURATION);
            scaleYAnimation.setInterpolator(new OvershootInterpolator(1.2f));
        }
        alphaAnimation.setDuration(ANIMATION_DURATION);
        coverAlphaAnimation.setDuration(ANIMATION_DURATION);
        coverAlphaAnimation.setInterpolator(new DecelerateInterpolator());
        scaleXAnimation.setInterpolator(new OvershootInterpolator(1.2f));
        AnimatorSet as = new AnimatorSet();
        as.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationBlock = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animationBlock = true;
                super.onAnimationStart(animation);
            }

        });
        if (Global.isPortraitApp()) {
            as.play(scaleXAnimation).with(scaleYAnimation).with(coverAlphaAnimation).with(alphaAnimation);
        } else {
            as.play(scaleXAnimation).with(coverAlphaAnimation).with(alphaAnimation);
        }
        as.start();
    }

    /**
     * Receives the radio index on every selection change.
     */
    public interface CheckChangeListener {
        void Check(int index);
    }

    /**
     * Receives the view that was tapped; a back-key dismissal calls no listener.
     */
    public interface OnClickListener {
        public void onClick(View view);
    }

    public enum eBgColor {
        eGreen,
        eGray,
        eRed,
        eBlue
    }

    /**
     * Called after the dialog has been dismissed through this class's dismiss.
     */
    public interface iDismissListener {
        void onDismiss();
    }

    public void setDialogBackground(int resId) {

    }

    /**
     * Return true to consume the tap: the dialog stays open and the button listener does not run.
     */
    public interface onPreClickListener {
        boolean onPreClick();
    }

    /**
     * Its private constructor means only MDialog builds these, through createItemClick.
     */
    public static class ItemClick {
        int backgroundId;
        int colorId;
        MDialog.OnClickListener clickListener;
        String title;

        private ItemClick() {
        }
    }
}
