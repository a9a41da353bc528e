/*
 * Lays a transparent overlay over a zoomable page image, placing point-read hotspot buttons and
 * showing a caption bubble plus a score bubble next to the selected hotspot. The PhotoView's
 * matrix listener feeds each new on-screen image rect into updatePageItemsRect. That method stores
 * the rect and, on the main thread, lays every hotspot, index label, checkbox and blur view out in
 * proportion to the image. A hotspot click selects the item and plays its scale animation; when
 * the animation ends, refreshPop fills the caption (possibly via a conversion service whose
 * results are cached) and asks AutoScaleLayoutHelper to position it. Every hide path ends in
 * stopAllScaleAnimation followed by hidePop: the close button, taps on the bubble, delayed handler
 * messages and detaching from the window. setPhotoShowPageModel must come before
 * createPointReadBtns or selectItem, and getOnMatrixChangedListener must supply the PhotoView
 * before any hotspot layout runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AntiShakeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.SFloatRect;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.DcpConversionArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.DcpConversionArguResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnMatrixChangedListener;
import github.chrisbanes.photoview.PhotoView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.WordsClickListener;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ImageSelectedSwitch;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.PointReadImageViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.iPointChosenData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.iPointRecordAudioData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.EvaluateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DrawableScaleUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.iPhotoshowStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.iPhotoshowStatusV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as the CallBack that supplies the helper with safe areas, and as the WordsClickListener
 * passed into the span text built for evaluated captions.
 */
public class AutoScaleLayout extends AutoRelativeLayout implements WordsClickListener, CallBack {
    final static private String TAG = AutoScaleLayout.class.getSimpleName();
    /**
     * Asset path of the font applied to the caption after a successful conversion.
     */
    private String TYPEFACE_TONE = "fonts/tone.ttf";

    /**
     * Fills the caption for the current text. With an instance extend config whose
     * whetherUseSimpleClear is set, it reuses a cached conversion if one exists. Otherwise it
     * clears both text views and asks the conversion service. Without that config it shows the
     * original and translated text directly. A cache hit and the direct path only refresh the
     * bubble in place through refreshPopExactly, while a service answer goes through
     * showPopOrCalArea, which recalculates the position.
     */
    public void beforhandShowCaption() {
        boolean showQuaneVanCustom = false;
        if (Global.user.adInst != null && Global.user.adInst.instExtendConfig != null) {
            showQuaneVanCustom = true;
        }
        final String oriShowText = EvaluateUtils.getOriShowText(mPhotoshowStatus.getCurText());
        if (showQuaneVanCustom && Global.user.adInst.instExtendConfig.whetherUseSimpleClear) {
            // A missing cache entry yields null, which TextUtils.isEmpty treats as empty, so a
            // miss and a cached empty string both fall through to the service call.
            if (!TextUtils.isEmpty(mCacheConvert.get(oriShowText))) {
                setTip(mCacheConvert.get(oriShowText), mPhotoshowStatus.getCurTransText());
                refreshPopExactly();
                return;
            }
            // Clears the old caption before the asynchronous request, so stale text from the
            // previous item is not shown while waiting.
            if (tvTrans != null) {
                tvTrans.setText("");
                tvTrans.setVisibility(GONE);
            }
            if (tvTrans2 != null) {
                tvTrans2.setText("");
                tvTrans2.setVisibility(GONE);
            }
            // Sends a one-element batch, so the converted text is read back from resultList index
            // 0 and stored under the same original text key.
            String[] convertword = {oriShowText};
            DCPService.userConversionService.getConvert(new DcpConversionArgu(convertword), new onServiceListener<DcpConversionArguResponse>() {
                @Override
                public void onFinish(DcpConversionArguResponse response, Exception e) {
                    if (ServiceUtils.checkServiceResponse(null, response, e)) {
                        String chinese = response.resultList[0];
                        mCacheConvert.put(oriShowText, chinese);
                        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), TYPEFACE_TONE);
                        tvTrans.setTypeface(typeface);
                        //setTag
                        tvTrans.setTag(AppResources.id.id_tag_custom_font, "tone.ttf");
                        tvTrans.setPadding(0, 0, 0, Global.var.scale.padding().scaleX(2, 2));
                        tvTrans2.setTypeface(typeface);
                        setTip(chinese, mPhotoshowStatus.getCurTransText());
                        showPopOrCalArea();
                    } else {
                        // On a failed conversion, nothing is shown when both the original and
                        // translated text are empty; otherwise the bubble falls back to the
                        // unconverted text.
                        if (TextUtils.isEmpty(oriShowText) && TextUtils.isEmpty(mPhotoshowStatus.getCurTransText())) {
                            return;
                        }
                        setTip(oriShowText, mPhotoshowStatus.getCurTransText());
                        showPopOrCalArea();
                    }
                }
            });
        } else {
            setTip(oriShowText, mPhotoshowStatus.getCurTransText());
            refreshPopExactly();
        }
    }


    /**
     * Decides whether the translation line is shown. It requires the lesson-translation flag on
     * the instance. The global isShowTransText switch can be overridden to true when the caption
     * is empty but a translation exists. For example, with the switch off, an empty caption and a
     * translation of "hello", the result is true if the lesson flag is set. An empty translation
     * always gives false.
     */
    private boolean canShowTranslateText(final CharSequence _charText, final String _transText) {
        boolean hasShowLessonTranslation = Global.user.adInst != null && Global.user.adInst.isHasShowLessonTranslation();
        boolean hasShowTransText = Global.common.config.isShowTransText;
        if (!Global.common.config.isShowTransText && TextUtils.isEmpty(_charText) && !TextUtils.isEmpty(_transText)) {
            hasShowTransText = true;
        }
        if (TextUtils.isEmpty(_transText)) {
            hasShowTransText = false;
        }
        return hasShowLessonTranslation && hasShowTransText;
    }


    /**
     * These sizes are percent-of-height units converted by AutoUtils.getSizePercentHeightPx and
     * then multiplied by the current PhotoView scale.
     */
    final private int POINT_READ_TEXTVIEW_WIDTH = 24;//点读角标宽度
    final private int POINT_READ_CHECK_BOK_WIDTH = 28;//多选框宽高
    final private int POINT_READ_TEXTVIEW_TEXTSIZE = 5;//点读角标字号
    iPointReadBtnListener pointBtnClick;
    iPhotoshowStatusV2 mPhotoshowStatus;
    private PhotoShowPageModel pageDataModel;//页内容
    /**
     * Hotspot switches, paired by iteration position with page items: the i-th switch visited
     * belongs to getPointReadItem(i).
     */
    private LinkedList<ImageSelectedSwitch> mPointBtnSwitchs;//点读按钮
    private Bitmap mPhotoShowBitmap;//图片
    private ScrollView scrollView;//弹窗控制滚动
    boolean mShowPointRead = false;//是否显示点读按钮
    boolean mShowPointReadBlurView = false;//是否显示点读镂空
    /**
     * Last image rect reported by the matrix listener. It is replayed when hotspots or blur views
     * are switched on later.
     */
    RectF mPrevRect = null;//最新一次更新后的大小

    /**
     * Rect captured on the first report and again after each orientation flip. isScaled compares
     * mPrevRect against it, and selectItem passes it to the helper.
     */
    private RectF originalRect = null;//图片第一次验证回调的大小
    AutoConstraintLayout popLayout;//弹窗正常评测设置
    private AutoConstraintLayout popScoreLayout;//弹窗评测后设置
    private LinearLayout linearPopFollowBubbleParent;//popFollowBubble根布局
    private iPointReadChooseListener mChoosePointReadItemListener = null;
    /**
     * View the caption bubble is anchored to. When it is null, refreshPop, refreshPopExactly and
     * showPopOrCalArea do nothing.
     */
    View selctView;//当前选中控件
    private ImageView ivClose;//弹窗关闭
    private View viewClose;//弹窗关闭竖线
    private TextView tvTrans;//弹窗中文
    private TextView tvTrans2;//弹窗translate
    private TextView tvScore;//弹窗显示评测分数
    private AutoLinearLayout llActionBar;
    private AutoLinearLayout llSearch;
    private OnSearchWordsListener onSearchWordsListener;
    /**
     * Whether the close icon and its divider are shown in showPop. showHidePopClose updates it.
     */
    private boolean canClose = true;//是否能关闭弹窗
    private int screenWidth;
    private int screenHeight;
    private boolean isPortrait;//是否竖屏 true=是 false=否

    private AutoScaleLayoutHelper helper;//帮助设置弹窗位置

    /**
     * Caches the converted score per raw evaluation score, so later refreshes of the same result
     * keep showing the first converted value.
     */
    private HashMap<Float, Integer> mRandomScoreMap = new HashMap<>();
    /**
     * Maps an original caption to its converted text from the conversion service, so each text is
     * requested once per layout instance.
     */
    HashMap<String, String> mCacheConvert = new HashMap<>();
    /**
     * Set when a touch goes down inside the action bar while intercepting, and cleared on the
     * matching up.
     */
    private boolean downInActionBar = false;

    /**
     * The status is kept only if it implements iPhotoshowStatusV2. Otherwise mPhotoshowStatus
     * stays null, and the null checks throughout treat the layout as not being in point-read mode.
     */
    public AutoScaleLayout(Context context, iPhotoshowStatus status, OnSearchWordsListener onSearchWordsListener) {
        super(context);
        if (status instanceof iPhotoshowStatusV2) {
            mPhotoshowStatus = (iPhotoshowStatusV2) status;
        }
        this.onSearchWordsListener = onSearchWordsListener;
        init();
    }

    public AutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Builds both bubbles, wires their click handlers and creates the matrix listener. The bubbles
     * are inflated without attaching, because createPointReadBtns adds them as the last children
     * so they draw above the hotspots.
     */
    private void init() {
        //设置背景为透明色
        this.setBackgroundColor(Color.TRANSPARENT);
        popLayout = (AutoConstraintLayout) LayoutInflater.from(getContext()).inflate(AppResources.layout.pop_follow_bubble, this, false);
        popScoreLayout = (AutoConstraintLayout) LayoutInflater.from(getContext()).inflate(AppResources.layout.pop_follow_bubble_score, this, false);
        // The caption bubble starts hidden; hidePop and updateTrans rely on INVISIBLE to mean it
        // is not showing.
        popLayout.setVisibility(INVISIBLE);
        tvTrans = popLayout.findViewById(AppResources.id.tv_follow_bubble);
        tvScore = popScoreLayout.findViewById(AppResources.id.tv_score_text);
        scrollView = popLayout.findViewById(AppResources.id.sv_follow_bubble);
        ivClose = popLayout.findViewById(AppResources.id.iv_close);
        llSearch = popLayout.findViewById(AppResources.id.ll_search);
        helper = new AutoScaleLayoutHelper(getContext(), this, popLayout, popScoreLayout);
        helper.updateShowScore(false);
        tvTrans2 = popLayout.findViewById(AppResources.id.tv_follow_bubble_translate);

        llActionBar = popLayout.findViewById(AppResources.id.ll_actionBar);
        viewClose = popLayout.findViewById(AppResources.id.view_close);
        linearPopFollowBubbleParent = popLayout.findViewById(AppResources.id.linear_popFollowBubble_parent);

        // Gives the scroll container a rounded, shadowed background with a theme-coloured stroke,
        // using sizes scaled from 4 and 16 base units.
        int shadow = Global.var.scale.size().scaleX(4, 4);
        int corner = Global.var.scale.size().scaleX(16, 16);
        int fillColor = SkinResourcesUtils.getColor(AppResources.color.white);
        int strokeColor = SkinResourcesUtils.getColor(AppResources.color.ls_color_theme);
        UIUtils.setShapeBg(scrollView, fillColor, corner, shadow, strokeColor);

        // A close tap is honoured only outside the 200 ms click window. It stops every animation,
        // which hides the bubble, and stops any recording playback.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnClickUntils.isDispatchClickWithout(200)) {
                    stopAllScaleAnimation();
                    if (mPhotoshowStatus != null) mPhotoshowStatus.closeRecordPlay();
                }
            }
        });
        viewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                ivClose.callOnClick();
            }
        });
        // Ignores repeat taps within 1000 ms. It closes the bubble and playback before handing the
        // current text to the search listener.
        llSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v, 1000)) {
                    return;
                }
                if (mPhotoshowStatus != null) {
                    stopAllScaleAnimation();
                    mPhotoshowStatus.closeRecordPlay();
                    String text = mPhotoshowStatus.getCurText();
                    if (onSearchWordsListener != null) {
                        onSearchWordsListener.onClickSearchWords(text);
                    }
                }
            }
        });
        // A tap on the bubble body behaves like the close button.
        scrollView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickUntils.isDispatchClickWithout(200)) {
                    stopAllScaleAnimation();
                    if (mPhotoshowStatus != null) mPhotoshowStatus.closeRecordPlay();
                }
            }
        });
        if (mPointBtnSwitchs == null) {
            mPointBtnSwitchs = new LinkedList<>();
        }
        // Receives the image's displayed rect whenever the PhotoView matrix changes and
        // repositions everything from it.
        onMatrixChangedListener = new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                Log.v(TAG, String.format("onMatrixChanged: top %d, lef %d, width %d, height %d switches %d", (int) rect.top, (int) rect.left, (int) (rect.right - rect.left), (int) (rect.bottom - rect.top), mPointBtnSwitchs.size()));
                //更新角标位置
                updatePageItemsRect(rect);
            }
        };
        initPop();
    }

    /**
     * Refreshes the cached screen size and lets the helper recompute its layout limits. It runs at
     * construction and on every configuration change.
     */
    private void initPop() {
        int[] screenSize = ScreenUtils.getScreenSize(getContext(), true);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        helper.updateConfigChange();
    }

    /**
     * Dereferences Global.user.adInst directly, so that object must exist when this is called.
     */
    private boolean needShowTranslateText() {
        return Global.user.adInst.isHasShowLessonTranslation() && Global.common.config.isShowTransText;
    }

    /**
     * Re-renders the bubble for the selected hotspot. In point-read mode, when the current page
     * index is this page, it rebuilds the text, scrolls to the top, and then hides the bubble if
     * both lines are blank or shows and positions it otherwise. When another page is current, it
     * clears the text and only refreshes the existing bubble. Outside point-read mode it stops
     * animations, which hides the bubble.
     */
    final void refreshPop() {
        if (selctView == null) return;
        if (mPhotoshowStatus != null && mPhotoshowStatus.isPointReadMode()) {
            if (mPhotoshowStatus != null && mPhotoshowStatus.getCurrentIndex() == pageDataModel.pageIndex) {
                updatePopUI(false);
                scrollView.scrollTo(0, 0);
                if (tvTrans.getText().toString().trim().isEmpty() && tvTrans2.getText().toString().trim().isEmpty()) {
                    hidePop();
                } else {
                    showPopOrCalArea();
                }
            } else {
                tvTrans.setText("");
                tvTrans.setVisibility(GONE);
                tvTrans2.setText("");
                tvTrans2.setVisibility(GONE);
                refreshPopExactly();
            }
        } else {
            stopAllScaleAnimation();
        }
    }

    /**
     * Shows the bubble and has the helper update its placement against the selected view, without
     * the fuller calculation done in showPopOrCalArea.
     */
    final void refreshPopExactly() {
        if (selctView == null) return;
        showPop();
        helper.update(selctView);
    }

    /**
     * The search action and its bar appear only when the caption holds clickable words and the
     * instance config enables lesson translation.
     */
    private void setSearchWordsShow() {
        if (SpannableStringHelper.haveClickWords(tvTrans.getText().toString())
                && Global.user.adInst != null && Global.user.adInst.instExtendConfig != null
                && Global.user.adInst.instExtendConfig.hasShowLessonTranslation) {
            llSearch.setVisibility(VISIBLE);
            llActionBar.setVisibility(VISIBLE);
        } else {
            llSearch.setVisibility(GONE);
            llActionBar.setVisibility(GONE);
        }
    }

    /**
     * Sets both lines of the bubble. The caption line is shown only when non-empty, and the
     * translation line follows canShowTranslateText.
     */
    private void setTip(String chinese, String tranlateText) {
        if (tvTrans == null || tvTrans2 == null) {
            return;
        }
        tvTrans.setText(chinese);
        tvTrans2.setText(tranlateText);
        if (TextUtils.isEmpty(chinese)) {
            tvTrans.setVisibility(GONE);
        } else {
            tvTrans.setVisibility(VISIBLE);
        }
        if (canShowTranslateText(chinese, tranlateText)) {
            tvTrans2.setVisibility(VISIBLE);
        } else {
            tvTrans2.setVisibility(GONE);
        }
        setSearchWordsShow();
    }

    /**
     * 显示弹窗，不计算位置
     */
    private void showPop() {
        linearPopFollowBubbleParent.setVisibility(VISIBLE);
        setSearchWordsShow();
        ivClose.setVisibility(canClose ? VISIBLE : INVISIBLE);
        viewClose.setVisibility(canClose ? VISIBLE : INVISIBLE);
    }

    /**
     * 显示弹窗，并计算位置
     */
    private void showPopOrCalArea() {
        // While sentences are being broken down, the bubble is neither shown nor positioned.
        if (selctView == null) return;
        if (!isBreakDownSentences) {
            showPop();
            helper.show(selctView);
        }
    }

    public boolean isBreakDownSentences;

    public void setBreakDownSentences(boolean breakDownSentences) {
        isBreakDownSentences = breakDownSentences;
    }

    /**
     * Places and fills the blur overlays for items that need blurring. Normalized item rects are
     * mapped onto the image rect: with an image rect from 100,50 to 900,650 (800 by 600) and an
     * item at x 0.25, y 0.5, w 0.1, h 0.2, the overlay is 80 by 120 at left 300, top 350. The
     * blurred content is cut from the source bitmap at the same fractions.
     */
    final void updatePointReadBlurView(RectF rect) {
        if (rect == null) {
            LSLogUtils.d("updatePointReadBlurView rect == null");
            return;
        }
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        float width = right - left;
        float height = bottom - top;

        int i = 0;
        for (ImageSelectedSwitch item : mPointBtnSwitchs) {
            if (item.getBlurView() != null) {
                item.getBlurView().setVisibility(mShowPointReadBlurView && item.isNeedBlur() ? VISIBLE : GONE);
                if (item.isNeedBlur() && mPhotoShowBitmap != null) {
                    SPointReadItem model = pageDataModel.getPointReadItem(i);
                    SFloatRect itemRectF = model.rect;
                    int itemViewWidth = Math.round(itemRectF.width * width);
                    int itemViewHeight = Math.round(itemRectF.height * height);
                    int itemViewLeft = Math.round(itemRectF.x * width + left);
                    int itemViewTop = Math.round(itemRectF.y * height + top);
                    //根据真实宽高、位置生成llp
                    RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(itemViewWidth, itemViewHeight);
                    //放置在需要的位置
                    itemLayoutParams.leftMargin = itemViewLeft;
                    itemLayoutParams.topMargin = itemViewTop;
                    item.getBlurView().setLayoutParams(itemLayoutParams);

                    // Ratio of bitmap pixels to displayed pixels. For a bitmap 1600 wide shown 800
                    // wide it is 2, so the crop width 0.1*800*2 equals 160, which is 0.1 of the
                    // bitmap width.
                    float widthSS = mPhotoShowBitmap.getWidth() / width;
                    float heightSS = mPhotoShowBitmap.getHeight() / height;
                    Bitmap source = ImageUtils.createSubBitmapWithSize(mPhotoShowBitmap, (int) (itemRectF.width * width * widthSS), (int) (itemRectF.height * height * heightSS), (int) (itemRectF.x * width * widthSS), (int) (itemRectF.y * height * heightSS));
                    final Bitmap bitmap = BitmapUtils.blurBitmap(source);
                    item.getBlurView().setImageBitmap(bitmap);
                }
            }
            i++;
        }
    }

    /**
     * Lays out each hotspot, its index label, its checkbox and, in the older point-read mode, its
     * image overlay from the current image rect. Rects with no width or height are ignored.
     * photoView must already be set through getOnMatrixChangedListener, because its scale sizes
     * the corners, label and checkbox.
     */
    final void updatePointReadBtn(RectF rect) {
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        float width = right - left;
        float height = bottom - top;
        int i = 0;
        for (ImageSelectedSwitch item : mPointBtnSwitchs) {
            SPointReadItem model = pageDataModel.getPointReadItem(i);
            // An item whose normalized width and height are both zero or less is collapsed to a 0
            // by 0 view at the origin instead of being placed.
            boolean itemHidden = model.rect.width <= 0 && model.rect.height <= 0;
            SFloatRect itemRectF = model.rect;
            int itemViewWidth = Math.round(itemRectF.width * width);
            int itemViewHeight = Math.round(itemRectF.height * height);
            int itemViewLeft = Math.round(itemRectF.x * width + left);
            int itemViewTop = Math.round(itemRectF.y * height + top);
            //根据真实宽高、位置生成llp
            RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(itemViewWidth, itemViewHeight);
            //放置在需要的位置
            itemLayoutParams.leftMargin = itemViewLeft;
            itemLayoutParams.topMargin = itemViewTop;

            item.setScale(photoView.getScale());

            if (itemHidden) {
                Log.e("tagss", "---." + model.orgText);
                itemLayoutParams = new RelativeLayout.LayoutParams(0, 0);
                itemLayoutParams.leftMargin = 0;
                itemLayoutParams.topMargin = 0;
            }

            item.getImageView().setLayoutParams(itemLayoutParams);

            if (pageDataModel.pointReadPage != null && pageDataModel.pointReadPage.showPointReadIndex && !itemHidden) {
                DrawableScaleUtils.changeRadios(item.getTextView(), photoView.getScale(), item.getRadius());
                item.getTextView().setText(model.index);
                // The label side is the PhotoView scale times the converted percent size. If the
                // conversion gave 30 px at scale 2.0, the label would be 60 px square, anchored at
                // the hotspot's top-left.
                int child_text_size = Math.round(photoView.getScale() * AutoUtils.getSizePercentHeightPx(POINT_READ_TEXTVIEW_WIDTH));
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(child_text_size, child_text_size);
                textViewParams.leftMargin = itemViewLeft;
                textViewParams.topMargin = itemViewTop;
                item.getTextView().setLayoutParams(textViewParams);
                item.getTextView().setTextSize(Math.round(photoView.getScale() * AutoUtils.getSizePercentHeightPx(POINT_READ_TEXTVIEW_TEXTSIZE)));
            } else {
                item.getTextView().setText(model.index);
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(0, 0);
                textViewParams.leftMargin = 0;
                textViewParams.topMargin = 0;
                item.getTextView().setLayoutParams(textViewParams);
            }

            DrawableScaleUtils.changeRadios(item.getImageView(), photoView.getScale(), item.getRadius());

            View checkBox = item.getCheckBox();
            if (checkBox != null) {
                if (pageDataModel.pointReadPage != null && pageDataModel.pointReadPage.showCheckbox && !itemHidden) {
                    int child_text_size = Math.round(photoView.getScale() * AutoUtils.getSizePercentHeightPx(POINT_READ_CHECK_BOK_WIDTH));
                    RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(child_text_size, child_text_size);
                    // Aligns the checkbox to the hotspot's top-right corner: the hotspot's left
                    // plus its width, minus the box size.
                    textViewParams.leftMargin = itemViewLeft + itemViewWidth - child_text_size;
                    textViewParams.topMargin = itemViewTop;
                    checkBox.setLayoutParams(textViewParams);
                } else {
                    RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(0, 0);
                    checkBoxParams.leftMargin = 0;
                    checkBoxParams.topMargin = 0;
                    checkBox.setLayoutParams(checkBoxParams);
                }
            }

            // Only in the older point-read mode does the overlay reuse the hotspot's layout
            // params. It shows a blurred crop when the item needs blurring, and otherwise the same
            // crop with 3 dp rounded corners.
            if (item.getBlurView() != null && mPhotoShowBitmap != null) {
                if (mPhotoshowStatus != null && mPhotoshowStatus.isPointReadMode() && !mPhotoshowStatus.isSupportNewPointReadMode()) {

                    item.getBlurView().setLayoutParams(itemLayoutParams);

                    float widthSS = mPhotoShowBitmap.getWidth() / width;
                    float heightSS = mPhotoShowBitmap.getHeight() / height;
                    Bitmap source = ImageUtils.createSubBitmapWithSize(mPhotoShowBitmap, (int) (itemRectF.width * width * widthSS), (int) (itemRectF.height * height * heightSS), (int) (itemRectF.x * width * widthSS), (int) (itemRectF.y * height * heightSS));
                    Bitmap bitmap;
                    if (item.isNeedBlur()) {
                        bitmap = BitmapUtils.blurBitmap(source);
                        item.getBlurView().setImageBitmap(bitmap);
                    } else {
                        bitmap = ImageUtils.getRoundedCornerBitmap(source, dp2px(getContext(), 3));
                        item.getBlurView().setImageBitmap(bitmap);
                    }

                }
            }
            i++;
        }
    }

    /**
     * Converts density-independent pixels with the display metrics; for example, 3 dp at density
     * 2.0 gives 6 px.
     */
    public int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Brings the switch list to the page's item count and wires click behaviour. Existing switches
     * are reused; new ones come from the holder and are pushed onto the front of the list; surplus
     * ones are popped from the front and returned to the holder. mPrevRect is cleared, so the new
     * buttons are laid out only by the next matrix report.
     */
    public void createPointReadBtns(PointReadImageViewHolder holder) {
        if (holder == null) return;
        mPrevRect = null;
        int buttonSize = 0;
        // Without a page model or point-read data the target count is zero, so every existing
        // switch is removed below.
        if (pageDataModel != null && pageDataModel.hasPointRead()) {
            buttonSize = pageDataModel.pointReadPage.getItems().size();
        }
        ArrayList<ImageSelectedSwitch> blurSwitchsAndAddView = new ArrayList<>();
        while (buttonSize > mPointBtnSwitchs.size()) {
            ImageSelectedSwitch switchBtn = holder.getNewSwitch(pageDataModel.pointReadPage, pageDataModel.multipleChoose);
            // If the holder cannot supply a switch, the method stops here, before the bubbles are
            // re-added and before any click listeners are set.
            if (switchBtn == null) return;
            blurSwitchsAndAddView.add(switchBtn);
            mPointBtnSwitchs.push(switchBtn);
            addView(switchBtn.getImageView());
            if (switchBtn.getTextView() != null) addView(switchBtn.getTextView());
            if (switchBtn.getCheckBox() != null) addView(switchBtn.getCheckBox());
        }
        //将blurView和可点击角标区域分开加入
        for (ImageSelectedSwitch blurSwitch : blurSwitchsAndAddView) {
            if (blurSwitch.getBlurView() != null) {
                blurSwitch.getBlurView().setVisibility(GONE);
                addView(blurSwitch.getBlurView());
            }
        }
        // Removing and re-adding both bubbles makes them the last children, so they draw above
        // every hotspot and overlay.
        removeView(popLayout);
        removeView(popScoreLayout);
        addView(popLayout);
        addView(popScoreLayout);
        while (buttonSize < mPointBtnSwitchs.size()) {
            ImageSelectedSwitch removeSwitch = mPointBtnSwitchs.pop();
            removeSwitch.getImageView().setOnClickListener(null);
            removeView(removeSwitch.getImageView());
            if (removeSwitch.getTextView() != null) removeView(removeSwitch.getTextView());
            if (removeSwitch.getCheckBox() != null) removeView(removeSwitch.getCheckBox());
            if (removeSwitch.getBlurView() != null) removeView(removeSwitch.getBlurView());
            holder.removeSwitch(removeSwitch);
        }
        // In multiple-choice mode a tap asks the choose listener whether the item is now chosen
        // and mirrors the answer in both the checked and on states. A checkbox tap is forwarded to
        // the hotspot.
        if (pageDataModel != null && pageDataModel.multipleChoose) {
            int i = 0;
            for (final ImageSelectedSwitch item : mPointBtnSwitchs) {
                final int finalIndex = i;
                item.getImageView().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mChoosePointReadItemListener != null && pageDataModel != null && pageDataModel.hasPointRead()) {
                            boolean chosen = mChoosePointReadItemListener.onClickItem(pageDataModel.getPointReadItem(finalIndex));
                            item.setChecked(chosen);
                            item.setOn(chosen);
                        }
                    }
                });
                final View checkBox = item.getCheckBox();
                if (checkBox != null) {
                    checkBox.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.getImageView().callOnClick();
                        }
                    });
                }
                i++;
            }
        } else {
            // Every surplus switch was popped above, so this list is empty whenever pageDataModel
            // is null, and the loop never reads from a missing model.
            int i = 0;
            for (final ImageSelectedSwitch item : mPointBtnSwitchs) {
                SPointReadItem model = pageDataModel.getPointReadItem(i);
                // Items marked for blurring get no click handling on the hotspot or its checkbox.
                if (model.needBlur) {
                    item.setNeedBlur(true);
                    item.getImageView().setOnClickListener(null);
                    View checkBox = item.getCheckBox();
                    if (checkBox != null) {
                        checkBox.setOnClickListener(null);
                    }
                } else {
                    item.setNeedBlur(false);
                    final int finalIndex = i;
                    item.getImageView().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(final View view) {
                            // Taps inside the 300 ms window, and a repeat tap on the
                            // already-selected hotspot while its bubble is visible, are dropped.
                            // The PhotoView is still told that the touch belonged to a point.
                            if (!OnClickUntils.isDispatchClickWithout(300)) {
                                if (photoView != null) photoView.setPointNoTouch();
                                LSLogUtils.e("由于快速点击，不能点");
                                return;
                            }
                            if (selctView == view && popLayout.getVisibility() == View.VISIBLE) {
                                if (photoView != null) photoView.setPointNoTouch();
                                LSLogUtils.e("由于重复点击，不能点");
                                return;
                            }
                            // Cancels pending delayed hides and re-enables closing before the new
                            // selection, so an older timer cannot hide the new bubble.
                            removeAllCallBack();
                            showHidePopClose(true);
                            if (mPhotoshowStatus != null) {
                                mPhotoshowStatus.closeRecordPlay();
                            }
                            if (photoView != null) photoView.setPointNoTouch();
                            // If the click listener rejects the item, the selection is cleared
                            // only when reset is allowed; otherwise the previous selection state
                            // stays.
                            if (pointBtnClick != null) {
                                if (pointBtnClick.onClickItem(finalIndex)) {
                                    selectItem(finalIndex);
                                } else {
                                    if (mCanReset) {
                                        selectItem(-1);
                                    }
                                }
                            } else {
                                selectItem(finalIndex);
                            }
                            //直接赋值view
                            selctView = view;
                            // Starts this hotspot's animation only if it is not already running,
                            // stopping the others first. The bubble is filled when the animation
                            // ends, posted to the selected view.
                            if (!item.isAnimationPlay()) {
                                stopAllScaleAnimation();
                                item.startScaleAnimation(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (selctView != null)
                                            selctView.post(() -> refreshPop());
                                    }
                                });
                            }
                        }
                    });
                    View checkBox = item.getCheckBox();
                    if (checkBox != null) {
                        checkBox.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getImageView().callOnClick();
                            }
                        });
                    }
                }
                i++;
            }
        }
    }

    /**
     * Controls whether a click rejected by pointBtnClick clears the selection.
     */
    public void setCanReset(boolean reset) {
        mCanReset = reset;
    }

    boolean mCanReset;

    /**
     * Moves the selection to an index, or clears it with -1. The helper receives the item and
     * original rect first. An index outside the list leaves selctView unchanged, because the
     * lookup exception is caught. In the older point-read mode, selecting index 0 resets every
     * animation tag and hides the bubble. It then re-anchors to item 0 only when this page is the
     * current page.
     */
    public void selectItem(int selectIndex) {
        //更新文本框
        helper.setPointReadItem(pageDataModel.getPointReadItem(selectIndex), originalRect);
        if (selectIndex == -1) {
            selctView = null;
        } else {
            try {
                selctView = mPointBtnSwitchs.get(selectIndex).getImageView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        helper.updateFontTestSize();

        int i = 0;
        for (ImageSelectedSwitch item : mPointBtnSwitchs) {
            item.setOn(i == selectIndex);
            // This check runs once per switch; the reset and hide are repeated for each one, while
            // the re-anchor applies only to the selected index.
            if (mPhotoshowStatus != null && mPhotoshowStatus.isPointReadMode()
                    && !mPhotoshowStatus.isSupportNewPointReadMode()) {
                if (selectIndex == 0) {
                    item.resetAnimationPlayTag();
                    hidePop();
                    if (i == selectIndex && mPhotoshowStatus.getCurrentIndex() == pageDataModel.pageIndex) {
                        selctView = item.getImageView();
                    }
                }
            }
            i++;
        }

        // Outside point-read mode every selection change also stops animations and hides the
        // bubble.
        if (mPhotoshowStatus == null || !mPhotoshowStatus.isPointReadMode()) {
            stopAllScaleAnimation();
        }

    }

    public void setPhotoShowPageModel(PhotoShowPageModel pageModel) {
        pageDataModel = pageModel;
    }

    /**
     * Safe areas come from the status object. Without one, both return null to the helper.
     */
    @Override
    public Rect getRightTopSafeArea() {
        if (mPhotoshowStatus != null) {
            return mPhotoshowStatus.getPointReadPopRightTopSafeArea();
        }
        return null;
    }

    @Override
    public Rect getLeftBottomSafeArea() {
        if (mPhotoshowStatus != null) {
            return mPhotoshowStatus.getPointReadPopLeftBottomSafeArea();
        }
        return null;
    }

    public Bitmap getPhotoShowBitmap() {
        return mPhotoShowBitmap;
    }

    public void setPhotoShowBitmap(Bitmap photoShowBitmap) {
        mPhotoShowBitmap = photoShowBitmap;
    }


    /**
     * Records the flag so that later matrix updates lay out the hotspots, and applies it to every
     * switch now.
     */
    public void updatePointReadVisibility(boolean visible) {
        mShowPointRead = visible;
        for (ImageSelectedSwitch item : mPointBtnSwitchs) {
            item.setVisibility(mShowPointRead);
        }
    }

    /**
     * Marks each switch as selected when the record data reports valid audio for this page and
     * index. Page 0 is used when no model is set. recordDataInterface must be non-null.
     */
    public void updateSelect(iPointRecordAudioData recordDataInterface) {
        int fragmentIndex = pageDataModel != null ? pageDataModel.pageIndex : 0;

        for (int i = 0; i < mPointBtnSwitchs.size(); i++) {
            ImageSelectedSwitch btn = mPointBtnSwitchs.get(i);
            boolean isPageItemAudioValid = recordDataInterface.isPageItemAudioValid(fragmentIndex, i);
            btn.setSelected(isPageItemAudioValid);
        }
    }

    /**
     * Sets both the checked and on state of each switch from the chosen-data source, using page 0
     * when no model is set. A null source changes nothing.
     */
    public void updateAllCheckStatus(iPointChosenData dataInterface) {
        if (dataInterface == null) return;

        int fragmentIndex = pageDataModel != null ? pageDataModel.pageIndex : 0;

        for (int i = 0; i < mPointBtnSwitchs.size(); i++) {
            ImageSelectedSwitch btn = mPointBtnSwitchs.get(i);
            boolean isPageItemChosen = dataInterface.isPageItemChosen(fragmentIndex, i);
            btn.setChecked(isPageItemChosen);
            btn.setOn(isPageItemChosen);
        }
    }

    public void setPointBtnClick(iPointReadBtnListener listener) {
        pointBtnClick = listener;
    }

    public void setChoosePointReadItemListener(iPointReadChooseListener listener) {
        mChoosePointReadItemListener = listener;
    }

    /**
     * When the overlays go from hidden to shown, they are filled right away from the last rect,
     * without waiting for the next matrix change.
     */
    public void showPointReadBlurView(boolean visible) {
        if (!mShowPointReadBlurView && visible) {
            if (mPrevRect != null) {
                updatePointReadBlurView(mPrevRect);
            }
        }
        mShowPointReadBlurView = visible;
    }

    //为true时拦截所有触摸事件
    private boolean isIntercept = false;

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    /**
     * While intercepting, this layout takes every touch from its children, including hotspots and
     * bubble buttons.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isIntercept) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Tests the raw screen point against the view's on-screen bounds with inclusive edges. A view
     * that is not VISIBLE never matches.
     */
    private boolean eventPointInView(MotionEvent event, View view) {
        if (view != null && view.getVisibility() == VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewLeft = location[0];
            int viewTop = location[1];
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            if (event.getRawX() >= viewLeft && event.getRawX() <= viewLeft + viewWidth
                    && event.getRawY() >= viewTop && event.getRawY() <= viewTop + viewHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * When intercepting, touches over the action bar are consumed here. Touches over the bubble's
     * scroll area, except the final up, are forwarded to it so it can still scroll. All other
     * touches get default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIntercept) {
            if (eventPointInView(event, llActionBar)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downInActionBar = true;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && downInActionBar) {
                    downInActionBar = false;
                }
                return true;
            }
            if (event.getAction() != MotionEvent.ACTION_UP && eventPointInView(event, scrollView)) {
                scrollView.onTouchEvent(event);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Leaving the window hides the bubble and drops pending delayed hides, so no handler message
     * fires on a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hidePop();
        removeAllCallBack();
    }

    /**
     * Clears the selected state of the switch at the given position, with only an upper bound
     * check.
     */
    public void pointReadNoVoice(int audioRetCode, int index) {
        if (mPointBtnSwitchs != null && mPointBtnSwitchs.size() > index) {
            ImageSelectedSwitch btn = mPointBtnSwitchs.get(index);
            btn.setSelected(false);
        }
    }

    /**
     * 修改显示部分，根据评测结果给单词染色
     */
    public void updatePopUI(boolean isRecord) {
        hideScoreText();
        if (mPhotoshowStatus != null) {
            boolean has_eval = mPhotoshowStatus.hasRecordThisPageItem();
            boolean support_eval = mPhotoshowStatus.supportEvaluateThisPageItem();
            Object p = mPhotoshowStatus.evaluateResultThisPageItem();

            if (!support_eval || mPhotoshowStatus.isRecordingStatus()) {//录音中 或 不支持评测，更新文本，不改变分数
                beforhandShowCaption();
                hideScoreText();
                return;
            }

            CharSequence result = null;
            if (p instanceof iEvaluateResult) {
                iEvaluateResult evaluateResult = (iEvaluateResult) p;

                // The score is converted once per raw value and reused from the map afterwards.
                if (mRandomScoreMap.get(getScore(evaluateResult)) == null) {
                    mRandomScoreMap.put(getScore(evaluateResult), EvaluateUtils.iflyScoreToQuanevan(getScore(evaluateResult)));
                }

                String s = "" + mRandomScoreMap.get(getScore(evaluateResult)).intValue();

                if (!isRecord) {
                    setScoreText(s);
                }
                result = evaluateResult.getSpanText(tvTrans, getContext().getResources(), !isRecord, this);
                tvTrans.setText(result);
                tvTrans2.setText(evaluateResult.getTransText());
                if (TextUtils.isEmpty(result)) {
                    tvTrans.setVisibility(GONE);
                } else {
                    tvTrans.setVisibility(VISIBLE);
                }
                if (canShowTranslateText(result, evaluateResult.getTransText())) {
                    tvTrans2.setVisibility(VISIBLE);
                } else {
                    tvTrans2.setVisibility(GONE);
                }
                setSearchWordsShow();
            } else {//没有评测结果
                beforhandShowCaption();
                hideScoreText();
            }
        }
    }

    @Override
    public void onWordsClick(String searchText, Runnable runnable) {
    }

    /**
     * Refreshes only while the bubble is not INVISIBLE, which hidePop uses for the hidden state.
     */
    public void updateTrans() {
        if (popLayout != null && popLayout.getVisibility() != INVISIBLE) {
            refreshPop();
        }
    }

    /**
     * 设置分数文本
     *
     * @param score
     */
    public void setScoreText(String score) {
        // Showing a score also tells the helper to lay out the score bubble.
        tvScore.setText(score);
        helper.updateShowScore(true);
    }

    public void hideScoreText() {
        tvScore.setText("");
        helper.updateShowScore(false);
    }


    /**
     * Reads the raw evaluation score used as the key of the score map.
     */
    public static float getScore(iEvaluateResult object) {
        return object.getScore();
    }

    private OnMatrixChangedListener onMatrixChangedListener;

    /**
     * Also stores the PhotoView whose scale is used for hotspot sizing, so this must be called
     * before the first layout pass.
     */
    public OnMatrixChangedListener getOnMatrixChangedListener(PhotoView photoView) {
        this.photoView = photoView;
        return onMatrixChangedListener;
    }

    PhotoView photoView;

    /**
     * Stores the latest image rect and re-lays everything out from it. A zero width or height is
     * ignored. The original rect is taken on the first call and whenever the orientation test
     * flips; for example, a rect of 0,0 to 1080,1500 counts as portrait because its right edge is
     * less than its bottom. The layout work is posted to the main-thread handler and reads
     * mPrevRect when it runs, so it uses the newest rect.
     */
    public void updatePageItemsRect(final RectF rect) {
        if (rect.width() == 0 || rect.height() == 0) return;
        // 第一次或者横竖屏切换时重置
        if (originalRect == null || isPortrait != rect.right < rect.bottom) {
            isPortrait = rect.right < rect.bottom;
            originalRect = new RectF(rect);
        }
        mPrevRect = new RectF(rect);
        helper.updateScaled(isScaled());
        Global.var.mainthreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mShowPointRead) {
                    updatePointReadBtn(mPrevRect);
                }
                if (mShowPointReadBlurView) {
                    updatePointReadBlurView(mPrevRect);
                }
                if (selctView != null) {
                    selctView.post(() -> refreshPopExactly());

                }

            }
        });
    }

    /**
     * Reports zoom or pan once any edge has moved more than 10 px from the original rect. For
     * example, a left edge that moved from 0 to 12 counts as scaled.
     */
    public boolean isScaled() {
        if (mPrevRect != null && originalRect != null) {
            if (Math.abs(mPrevRect.left - originalRect.left) > 10
                    || Math.abs(mPrevRect.right - originalRect.right) > 10
                    || Math.abs(mPrevRect.top - originalRect.top) > 10
                    || Math.abs(mPrevRect.bottom - originalRect.bottom) > 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turning the hotspots on lays them out from the last rect first. A play-all pass also clears
     * every switch's selected state.
     */
    public void showHidePointRead(boolean show, boolean isPlayAll) {
        if (!mShowPointRead && show) {
            if (mPrevRect != null) {
                updatePointReadBtn(mPrevRect);
            }
        }
        mShowPointRead = show;
        for (ImageSelectedSwitch item : mPointBtnSwitchs) {
            if (isPlayAll) {
                item.setSelected(false);
            }
            item.setVisibility(mShowPointRead);
        }
    }

    /**
     * Also stores the choice, so later calls to showPop keep the same close visibility.
     */
    public void showHidePopClose(boolean show) {
        ivClose.setVisibility(show ? VISIBLE : INVISIBLE);
        viewClose.setVisibility(show ? VISIBLE : INVISIBLE);
        canClose = show;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        initPop();
        refreshPopExactly();
    }

    /**
     * Replaces any pending hide with one in 20 seconds. hidePopDelay1 uses the same message code
     * with a 1 second delay, so each call cancels the other.
     */
    public void hidePopDelay20() {
        removeAllCallBack();
        handler.sendEmptyMessageDelayed(DELAY_TWENTY_SECOND, 20 * 1000);
    }

    public void hidePopDelay1() {
        removeAllCallBack();
        handler.sendEmptyMessageDelayed(DELAY_TWENTY_SECOND, 1000);
    }

    public void hidePopImmediately() {
        removeAllCallBack();
        stopAllScaleAnimation();
    }

    public void removeAllCallBack() {
        handler.removeMessages(DELAY_TWENTY_SECOND);
        handler.removeMessages(DELAY_ONE_SECOND);
    }

    /**
     * Message codes for delayed hides; the handler treats both the same way.
     */
    private final int DELAY_ONE_SECOND = 1;
    private final int DELAY_TWENTY_SECOND = 20;
    /**
     * Runs on the main looper, and each handled message stops all animations, which also hides the
     * bubble.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_ONE_SECOND:
                case DELAY_TWENTY_SECOND:
                    stopAllScaleAnimation();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * In the older point-read mode, animates only the first switch that is on. When the animation
     * ends, the bubble is anchored to that switch if nothing was selected, and then refreshed.
     */
    public void startSelectedScaleAnimation() {
        if (mPhotoshowStatus != null && mPhotoshowStatus.isPointReadMode()
                && !mPhotoshowStatus.isSupportNewPointReadMode()) {
            for (final ImageSelectedSwitch item : mPointBtnSwitchs) {
                if (item.isOn()) {
                    item.startScaleAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (selctView == null) {
                                selctView = item.getImageView();
                            }
                            if (selctView != null)
                                selctView.post(() -> refreshPop());
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Cancels pending hides before animating the selected hotspot, so the bubble stays up for
     * recording.
     */
    public void showPop4Record() {
        removeAllCallBack();
        startSelectedScaleAnimation();
    }

    /**
     * Always ends by hiding the bubble, even when no animation was running.
     */
    public void stopAllScaleAnimation() {
        for (final ImageSelectedSwitch item : mPointBtnSwitchs) {
            if (item.isAnimationPlay()) {
                item.stopScaleAnimation();
            }
        }
        hidePop();
    }

    //隐藏悬浮窗
    public void hidePop() {
        // Hides only the caption bubble view; the score bubble is hidden through the helper.
        popLayout.setVisibility(INVISIBLE);
        helper.updateShowScore(false);
    }

    /**
     * Marks the switch at a valid index as selected; an out-of-range index is ignored.
     */
    public void recordAtItem(int selectIndex) {
        if (selectIndex >= 0 && selectIndex < mPointBtnSwitchs.size()) {
            mPointBtnSwitchs.get(selectIndex).setSelected(true);
        }
    }

    public void enableItemClick(boolean enbable) {
        for (ImageSelectedSwitch item : mPointBtnSwitchs) {
            item.setEnable(enbable);
        }
    }
}
