/*
 * Lays a transparent overlay over a zoomable PhotoView, with one PointItemView per point-read item
 * of a page, placed by mapping each item's normalized rect onto the image rectangle the PhotoView
 * matrix listener reports. It also owns one inflated bubble that follows the tapped item and shows
 * its text, translation and score. The bubble is tried above or below the item, then right or
 * left, and otherwise goes in the largest free area. bindPhotoView hands out the listener, and
 * each matrix change posts a relayout of items and blur overlays before moving the bubble.
 * setPhotoShowPageModel must come before rebuildItems, which creates, recycles and wires the item
 * views. The items list, followView, bubblePosition and lastRect are shared by the click, layout
 * and hide paths.
 */
package com.quanevan.tyty.common.customView.ScaleLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ao.DensityUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.WordsClickListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnMatrixChangedListener;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.user.model.DcpConversionArgu;
import com.quanevan.service.user.model.DcpConversionArguResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.common.tools.LayoutConfig;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DrawableScaleUtils;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import n1.ClickTracker;

import listener.ScaleListener;
import photoshow.PhotoShowPageModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadBtnListener;
import pointread.ChoosePointListener;
import pointread.AudioPlaybackListener;
import pointread.PageChangeListener;

import y9.LoginChecker;
import y9.SpanLineUtils;

import audio.AudioControlView;
import z8.PointItemView;

/**
 * Passes itself to getSpanText as the WordsClickListener; its onWordsClick has an empty body.
 */
public class AutoScaleLayout extends AutoRelativeLayout implements WordsClickListener {

    private final static String TAG = "AutoScaleLayout";

    /**
     * Asset path of the font applied to the bubble text once a conversion response arrives in
     * updateScoreText.
     */
    private String fontPath = "fonts/tone.ttf";
    /**
     * Design-unit sizes, each multiplied by DensityUtils.scale and the current PhotoView zoom; if
     * DensityUtils.scale(24) returned 30 at zoom 2, the index badge would be 60 by 60 pixels.
     */
    private final int indexTextSize = 24;
    private final int checkboxSize = 28;
    private final int textSize = 5;
    private static float defaultScale = 1.0f;
    private ActivityHost lessonHost;
    private ScaleListener lessonCallback;
    private float scale = defaultScale;
    private PhotoView photoView;
    private boolean dirty = false;
    /**
     * Gates which relayout a matrix change runs: inMatrixMode drives layoutPointReadItems and
     * inTextMode drives updateBlurViews.
     */
    private boolean inMatrixMode = false;
    private boolean inTextMode = false;

    /**
     * Last image rect reported by the matrix listener, replayed when a mode is switched on;
     * rebuildItems clears it because it belongs to the previous item set.
     */
    private RectF lastRect = null;

    private ChoosePointListener choosePointListener = null;

    private boolean canReset;// 重置选择
    /**
     * Side the bubble was last placed on, -1 until the first placement; positionBubble does
     * nothing while it is -1 and otherwise reuses this side without re-measuring.
     */
    private int bubblePosition = -1;
    private final int positionBelow = 0;
    private final int positionAbove = 1;
    private final int positionRight = 2;
    private final int positionLeft = 3;
    /**
     * Runs on the main looper; handleMessage treats both message codes the same way and hides all
     * bubbles.
     */
    private Handler handler;
    private final int hideNowWhat = 1;
    /**
     * Sent by delayHide after 1000 ms and by delayHideLong after 20000 ms; cancelHide removes it
     * together with hideNowWhat.
     */
    private final int autoHideWhat = 20;
    private Bitmap photoShowBitmap;// 大图放大的bitmap

    private PhotoShowPageModel pagePointRead;// 该页的小点信息
    /**
     * Item views for the current page; rebuildItems pushes and pops at the head, and the position
     * of an item in iteration order is the index passed to pagePointRead.getPointReadItem.
     */
    private LinkedList<PointItemView> items;

    private TextView scoreText;
    private ImageView scoreBg;
    private AutoConstraintLayout bubbleLayout;
    private TextView bubbleText;
    private ScrollView bubbleScroll;
    private ImageView closeButton;
    private AutoLinearLayout searchLayout;
    /**
     * Item view the bubble is attached to; set by a tap, by selectIndex(0) in old point-read mode,
     * or by startAutoFlow, and read by every bubble placement.
     */
    private View followView;// 绑定在某个指读点上
    /**
     * Boxed Float keys: the score for a value of itemData.getScore() is computed once and then reused for
     * as long as this view lives.
     */
    private HashMap<Float, Integer> scoreCache = new HashMap<>();
    /**
     * Keyed by the string EvaluateScoreUtil.getText returns for the host's text. It holds the first
     * entry of the conversion response, so each key is requested from the service only once after
     * it succeeds.
     */
    HashMap<String, String> translationCache = new HashMap<>();

    private boolean pendingShow = false;// 配置变化后，下次矩阵变化时重新刷新气泡

    /**
     * Gaps between bubble and item; with a negative value such as -22 the bubble overlaps the item
     * by that many scaled pixels instead of leaving space.
     */
    private int gapBelow;
    private int gapAbove;
    private int sideOffset;
    private int gapSide;
    /**
     * Lower bounds for the bubble's left and top margins, used by most placements so the bubble
     * stays clear of the screen's top-left area.
     */
    private int minLeft;
    private int minTop;

    private iPointReadBtnListener pointBtnListener; // 阅读点击事件

    /**
     * While true, onInterceptTouchEvent takes every touch away from the child views and
     * onTouchEvent passes drags inside the bubble to its scroll view.
     */
    private boolean intercept = false;// 暂停期间拦截其他位置触摸事件

    /**
     * Built from XML, this constructor leaves lessonHost and lessonCallback null, so every branch
     * that needs the host is skipped.
     */
    public AutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private OnMatrixChangedListener matrixListener;

    /**
     * screenHelper is kept only when it is an ActivityHost; any other LayoutConfig leaves
     * lessonHost null.
     */
    public AutoScaleLayout(Context context, LayoutConfig screenHelper, ScaleListener billCallback) {
        super(context);
        if (screenHelper instanceof ActivityHost) {
            lessonHost = (ActivityHost) screenHelper;
        }
        lessonCallback = billCallback;
        init();
    }

    public AutoScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the bubble without attaching it; rebuildItems adds it as the last child. The
     * handler and matrixListener are created here and stay fixed for this view's life.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bubbleLayout = (AutoConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_follow_bubble, this, false);
        bubbleLayout.setVisibility(GONE);
        bubbleText = bubbleLayout.findViewById(R.id.tv_follow_bubble);
        scoreText = bubbleLayout.findViewById(R.id.tv_score_text);
        scoreBg = bubbleLayout.findViewById(R.id.iv_score_bg);
        bubbleScroll = bubbleLayout.findViewById(R.id.sv_follow_bubble);
        closeButton = bubbleLayout.findViewById(R.id.iv_close);

        handler = new Handler(Looper.getMainLooper(), this::handleMessage);

        searchLayout = bubbleLayout.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this::onSearchClick);
        closeButton.setOnClickListener(this::onCloseClick);

        // items has no initializer, so this branch always runs on the first call of init.
        if (items == null) {
            items = new LinkedList<>();
        }

        // The wrapper only logs the new rect and the item count before delegating, so a PhotoView
        // can take this listener without knowing about this class.
        matrixListener = new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                Log.v(TAG, String.format("onMatrixChanged: top %d, lef %d, width %d, height %d switches %d", (int) rect.top, (int) rect.left, (int) (rect.right - rect.left), (int) (rect.bottom - rect.top), items.size()));

                AutoScaleLayout.this.onMatrixChanged(rect);
            }
        };

        refreshScreenSize();

        // Gap and margin constants are given in design units and scaled once here, so they do not
        // follow later configuration changes.
        gapBelow = DensityUtils.scaleHeight(-22);
        gapAbove = DensityUtils.scaleHeight(-23);
        sideOffset = 0;
        gapSide = DensityUtils.scaleWidth(3);

        minLeft = DensityUtils.scaleWidth(97);
        minTop = DensityUtils.scaleHeight(123);
    }

    private int screenWidth;
    private int screenHeight;

    /**
     * Index 0 of the returned array is taken as width and index 1 as height; both bound the
     * bubble's size and placement.
     */
    private void refreshScreenSize() {
        int[] screenSize = ScreenUtils.getScreenSize(getContext(), true);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
    }

    /**
     * The caller must register the returned listener on the same PhotoView; layoutPointReadItems
     * reads photoView.getScale, so binding has to happen before matrix mode is switched on.
     */
    public OnMatrixChangedListener bindPhotoView(PhotoView photoView) {
        this.photoView = photoView;
        return matrixListener;
    }

    /**
     * lastRect is stored at once, but the relayout is posted, so a mode switch that happens before
     * the post runs still finds the newest rect.
     */
    public void onMatrixChanged(RectF rect) {

        final RectF imgRect = rect;
        lastRect = rect;

        AppContext.AppFlags.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (inMatrixMode) {
                    layoutPointReadItems(imgRect);
                }

                if (inTextMode) {
                    updateBlurViews(imgRect);
                }
                // followView.post queues the bubble update behind the layout pass that the new
                // LayoutParams trigger, so getLeft and getTop already hold the moved bounds of the
                // item.
                if (followView != null) {
                    // 等待上面两个完成之后执行
                    View boundView = followView;
                    boundView.post(new Runnable() {

                        @Override
                        public void run() {
                            // After a configuration change the bubble is measured again for the
                            // new screen size through refreshBubble instead of only being moved,
                            // and the flag is cleared so later matrix changes only move it.
                            if (pendingShow) {
                                refreshBubble();
                                pendingShow = false;
                                return;
                            }

                            positionBubble(followView);
                        }
                    });
                }
            }
        });
    }

    // 模糊覆盖
    private void updateBlurViews(RectF rect) {
        // Shows a blurred thumbnail over each blurred item while text mode is on and hides the
        // overlay of every other item.
        if (rect == null) {
            LSLogUtils.d("updatePointReadBlurView rect == null");
            return;
        }

        Float l = rect.left;
        Float t = rect.top;
        Float r = rect.right;
        Float b = rect.bottom;
        Float width = (r - l);
        Float height = (b - t);
        int index = 0;
        // index is raised before any continue, so index - 1 always names the model entry of the
        // current item even when earlier items were skipped.
        for (PointItemView itemView : items) {
            index++;
            if (itemView.getImageView() == null) {
                continue;
            }
            itemView.getImageView().setVisibility(inTextMode && itemView.isBlurred() ? VISIBLE : GONE);
            if (itemView.isBlurred()) {
                if (photoShowBitmap == null) {
                    continue;
                }
                SPointReadItem m = pagePointRead.getPointReadItem(index - 1);
                // Normalized model coordinates become screen pixels; with rect.x 0.25, an image
                // left edge of 40 and a displayed width of 800, x is 0.25 × 800 + 40 = 240.
                int w = Math.round(m.rect.width * width);
                int h = Math.round(m.rect.height * height);
                int x = Math.round(m.rect.x * width + l);
                int y = Math.round(m.rect.y * height + t);

                RelativeLayout.LayoutParams pointLp = new RelativeLayout.LayoutParams(w, h);
                pointLp.leftMargin = x;
                pointLp.topMargin = y;
                itemView.getImageView().setLayoutParams(pointLp);

                // Bitmap pixels per displayed pixel; for a 1600-pixel-wide bitmap shown 800 wide
                // it is 2, so the crop width m.rect.width × 800 × 2 equals m.rect.width × 1600 at
                // any zoom.
                float scaleXOnServer = ((float) photoShowBitmap.getWidth()) / width;
                float scaleYOnServer = ((float) photoShowBitmap.getHeight()) / height;
                Bitmap b1 = BitmapUtils2.cropBitmap(photoShowBitmap, (int) (m.rect.width * width * scaleXOnServer), (int) (m.rect.height * height * scaleYOnServer), (int) (m.rect.x * width * scaleXOnServer), (int) (m.rect.y * height * scaleYOnServer));
                Bitmap b2 = BitmapUtils.createThumbnail(b1);
                itemView.getImageView().setImageBitmap(b2);
            }
        }
    }

    // 指读点位置和大小
    private void layoutPointReadItems(RectF rect) {
        Float l = rect.left;
        Float t = rect.top;
        Float r = rect.right;
        Float b = rect.bottom;
        Float width = (r - l);
        Float height = (b - t);
        int index = 0;
        for (PointItemView itemView : items) {
            SPointReadItem m = pagePointRead.getPointReadItem(index);
            index++;

            int w = Math.round(m.rect.width * width);
            int h = Math.round(m.rect.height * height);
            int x = Math.round(m.rect.x * width + l);
            int y = Math.round(m.rect.y * height + t);

            RelativeLayout.LayoutParams pointLp = new RelativeLayout.LayoutParams(w, h);
            pointLp.leftMargin = x;
            pointLp.topMargin = y;
            // The current zoom is handed to the item first, before its frame and corner radius are
            // scaled.
            itemView.setScale(photoView.getScale());
            itemView.getItemView().setLayoutParams(pointLp);

            // When the index is hidden the badge still gets its text but shrinks to 0 by 0, so it
            // keeps its place in the view tree without being seen.
            if (pagePointRead.point != null && pagePointRead.point.showPointReadIndex) {
                DrawableScaleUtils.changeRadios(itemView.getIndexText(), photoView.getScale(), itemView.getStyle());
                itemView.getIndexText().setText(m.index);

                RelativeLayout.LayoutParams indexLp = new RelativeLayout.LayoutParams(Math.round(photoView.getScale() * DensityUtils.scale(indexTextSize)), Math.round(photoView.getScale() * DensityUtils.scale(indexTextSize)));
                indexLp.leftMargin = x;
                indexLp.topMargin = y;
                itemView.getIndexText().setLayoutParams(indexLp);

                // The text size follows the zoom too; at zoom 2 it is twice the scaled base of 5.
                itemView.getIndexText().setTextSize(Math.round(photoView.getScale() * DensityUtils.scale(textSize)));
            } else {
                itemView.getIndexText().setText(m.index);

                RelativeLayout.LayoutParams indexLp = new RelativeLayout.LayoutParams(0, 0);
                indexLp.leftMargin = 0;
                indexLp.topMargin = 0;
                itemView.getIndexText().setLayoutParams(indexLp);
            }
            DrawableScaleUtils.changeRadios(itemView.getItemView(), photoView.getScale(), itemView.getStyle());

            View checkbox = itemView.getCheckBox();
            if (checkbox != null) {
                if (pagePointRead.point != null && pagePointRead.point.showCheckbox) {
                    RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(Math.round(photoView.getScale() * DensityUtils.scale(checkboxSize)), Math.round(photoView.getScale() * DensityUtils.scale(checkboxSize)));
                    // The checkbox is right-aligned inside the item; with x 240, width 200 and a
                    // side of 56 its left margin is 240 + 200 − 56 = 384.
                    checkboxParams.leftMargin = x + w - Math.round(photoView.getScale() * DensityUtils.scale(checkboxSize));
                    checkboxParams.topMargin = y;
                    checkbox.setLayoutParams(checkboxParams);
                } else {
                    RelativeLayout.LayoutParams indexLp = new RelativeLayout.LayoutParams(0, 0);
                    indexLp.leftMargin = 0;
                    indexLp.topMargin = 0;
                    checkbox.setLayoutParams(indexLp);
                }
            }

            // 模糊图片覆盖
           if (itemView.getImageView() == null || photoShowBitmap == null || lessonHost == null) {
                continue;
            }

            if (!lessonHost.isPointReadMode() || lessonHost.isSupportNewPointReadMode()) {
                continue;
            }


            // The overlay reuses the item's own LayoutParams object, so both share the same
            // position and size.
            itemView.getImageView().setLayoutParams(pointLp);

            float scaleXOnServer = ((float) photoShowBitmap.getWidth()) / width;
            float scaleYOnServer = (photoShowBitmap.getHeight()) / height;
            Bitmap bitmap0 = BitmapUtils2.cropBitmap(
                    this.photoShowBitmap,
                    (int) (m.rect.width * width * scaleXOnServer),
                    (int) (m.rect.height * height * scaleYOnServer),
                    (int) (m.rect.x * width * scaleXOnServer),
                    (int) (m.rect.y * height * scaleYOnServer));
            // Blurred items get a thumbnail of the crop; others get the crop with corners rounded
            // by 3 dp.
            if (itemView.isBlurred()) {
                Bitmap b2 = BitmapUtils.createThumbnail(bitmap0);
                itemView.getImageView().setImageBitmap(b2);
            } else {
                Bitmap b2 = ImageUtils.getRoundedCornerBitmap(bitmap0, dpToPx(getContext(), 3));
                itemView.getImageView().setImageBitmap(b2);
            }

        }
    }

    // 先尝试放在followView上方，再尝试下方；都放不下时返回可用尺寸 [上方宽,上方高,下方宽,下方高]
    private int[] layoutBubbleAbove(View followView) {
        // 测量与摆放同步进行， 先测量，都合适，不需要再次测量，只需要摆在最适合的位置即可

        RelativeLayout.LayoutParams bubbleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int w_offset = getHorizontalOffset(followView);// 气泡在左右两边超出来的距离
        int h_offset = getVerticalOffset(followView);// 气泡在上下超出来的距离

        // Width runs from the left margin to the screen's right edge less the scroll view's end
        // margin; with screenWidth 1920, an item left edge of 500 and w_offset 20, the margin is
        // 480 and the width is 1440 minus that end margin.
        int limitedW1 = screenWidth - Math.max(followView.getLeft() - w_offset, minLeft) - getBubbleParams(bubbleScroll).getMarginEnd();// 限制宽度
        int limitedH1 = Math.min(screenHeight / 2, getTopEdge(followView, h_offset)); // 限制高度
        bubbleLp.leftMargin = Math.max(followView.getLeft() - w_offset, minLeft); // 左边距相同

        measureBubble(limitedW1, limitedH1);// 第一次测量

        // Above fits only if the item's top edge leaves room for the bubble, the gap and minTop;
        // with top edge 600, height 300, gapAbove −23 and minTop 123, 600 > 400 holds and the top
        // margin becomes 600 − 300 + 23 = 323.
        if (getTopEdge(followView, h_offset) > bubbleLayout.getMeasuredHeight() + gapAbove + minTop) {
            bubbleLp.topMargin = getTopEdge(followView, h_offset) - bubbleLayout.getMeasuredHeight() - gapAbove;
            bubbleLayout.setLayoutParams(bubbleLp);
            // The text's maximum width has to match the width it was measured at, or it would grow
            // with its content after placement.
            bubbleText.setMaxWidth(limitedW1);// 气泡必须赋最大值,不然随着内容增加，会自动扩宽
            bubblePosition = positionAbove;
            return null;
        }

        // 上方放不下，尝试放在下方
        int[] maxSize = new int[]{limitedW1, getTopEdge(followView, h_offset), 0, 0};

        int bottomEdge = getBottomEdge(followView, h_offset);
        // Measured again because the height limit below, half the screen or the space under the
        // item, can differ from the limit above.
        measureBubble(limitedW1, Math.min(screenHeight / 2, screenHeight - bottomEdge));// 第二次测量
        if (screenHeight - bottomEdge > bubbleLayout.getMeasuredHeight() + gapBelow) {
            bubbleLp.topMargin = bottomEdge + gapBelow;
            bubbleLayout.setLayoutParams(bubbleLp);
            bubbleText.setMaxWidth(limitedW1);
            bubblePosition = positionBelow;
            return null;
        }

        maxSize[2] = limitedW1;
        maxSize[3] = screenHeight - bottomEdge;
        return maxSize;
    }

    // 先尝试放在followView右侧，再尝试左侧；都放不下时返回可用尺寸 [右侧宽,右侧高,左侧宽,左侧高]
    private int[] layoutBubbleBelow(View followView) {
        // 测量与摆放同步进行， 先测量，都合适，不需要再次测量，只需要摆在最适合的位置即可

        RelativeLayout.LayoutParams bubbleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int w_offset = getHorizontalOffset(followView);
        int h_offset = getVerticalOffset(followView);

        int my_left = getRightEdge(followView, w_offset);
        int my_top = getTopEdge(followView, h_offset);

        // The width is capped at half the screen and at the room right of the item, less the
        // scroll view's end margin; the height runs from max(top, minTop) to the screen bottom.
        int limited_w = Math.min(screenWidth / 2, screenWidth - my_left) - getBubbleParams(bubbleScroll).getMarginEnd();
        int limited_h = screenHeight - Math.max(my_top, minTop);

        bubbleLp.topMargin = Math.max(getTopEdge(followView, h_offset), minTop);

        measureBubble(limited_w, limited_h);// 第一次测量

        // Only the height is checked; the width already fits because the bubble was measured at
        // limited_w.
        if (screenHeight - getTopEdge(followView, h_offset) > bubbleLayout.getMeasuredHeight()) {
            bubbleLp.leftMargin = getRightEdge(followView, w_offset) + gapSide;
            bubbleLayout.setLayoutParams(bubbleLp);
            bubbleText.setMaxWidth(limited_w);// 气泡必须赋最大值,不然随着内容增加，会自动扩宽
            bubblePosition = positionRight;

            return null;
        } else {
            // 右边放不下，尝试放在左边

            // 返回想要的宽度和高度
            int[] maxSize = new int[]{limited_w, screenHeight - getTopEdge(followView, h_offset), 0, 0};

            // The left side gets at most half the screen, and no more than the room between
            // minLeft and the item's left edge.
            limited_w = Math.min(screenWidth / 2, getLeftEdge(followView, w_offset) - minLeft);

            measureBubble(limited_w, limited_h);// 第二次测量
            if (screenHeight - getTopEdge(followView, h_offset) > bubbleLayout.getMeasuredHeight()) {
                bubbleLp.leftMargin = Math.max(getLeftEdge(followView, w_offset) - bubbleLayout.getMeasuredWidth() - sideOffset, minLeft);
                bubbleLayout.setLayoutParams(bubbleLp);
                bubbleText.setMaxWidth(limited_w);
                bubblePosition = positionLeft;
                return null;
            } else {
                // Index 2 holds the item's left edge, not the measured width limit.
                maxSize[2] = getLeftEdge(followView, w_offset);
                maxSize[3] = screenHeight - getTopEdge(followView, h_offset);
                return maxSize;
            }
        }

    }

    // 四个方向都放不下时，选择可用面积最大的方向
    private void layoutBubbleBetween(int[] aboveSize, int[] belowSize, View followView) {
        RelativeLayout.LayoutParams bubbleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int total_w = aboveSize[0] * aboveSize[1] - minTop;
        int total_a = aboveSize[2] * aboveSize[3];
        int total_b = belowSize[0] * belowSize[1];
        int total_r = belowSize[2] * belowSize[3] - minTop;

        int w_offset = getHorizontalOffset(followView);
        int h_offset = getVerticalOffset(followView);

        int my_top = getTopEdge(followView, h_offset);
        int my_bottom = getBottomEdge(followView, h_offset);
        int my_right = getRightEdge(followView, w_offset);
        int my_left = getLeftEdge(followView, w_offset);

        int max = Math.max(Math.max(total_a, total_w), Math.max(total_b, total_r));

        int limited_w = 0;

        // Above and below placements align the bubble's left edge with the item's widened left
        // edge; right and left placements align its top with the item's top edge.
        if (max == total_w || max == total_a) {
            limited_w = screenWidth - followView.getLeft() - w_offset - getBubbleParams(bubbleScroll).getMarginEnd();
            bubbleLp.leftMargin = Math.max(my_left, minLeft);
            bubbleText.setMaxWidth(limited_w);
        } else {
            bubbleLp.topMargin = my_top;
        }

        if (max == total_w) {
            int limited_y = Math.min(screenHeight / 2, my_top - minTop);
            measureBubble(limited_w, limited_y);

            // The height taken off is capped at half the screen, the same limit used when
            // measuring.
            bubbleLp.topMargin = my_top - Math.min(screenHeight / 2, bubbleLayout.getMeasuredHeight()) - gapAbove;
            bubblePosition = positionAbove;
        } else if (max == total_a) {

            int limited_y = Math.min(screenHeight / 2, screenHeight - my_bottom);
            measureBubble(limited_w, limited_y);

            bubbleLp.topMargin = my_bottom + gapBelow;
            bubblePosition = positionBelow;
        } else if (max == total_b) {

            limited_w = Math.min(screenWidth / 2, screenWidth - my_right) - getBubbleParams(bubbleScroll).getMarginEnd();

            int limited_y = Math.min(screenHeight / 2, screenHeight - my_top);
            measureBubble(limited_w, limited_y);

            bubbleLp.leftMargin = my_right + gapSide;
            bubbleText.setMaxWidth(limited_w);
            bubblePosition = positionRight;
        } else {
            limited_w = Math.min(screenWidth / 2, my_left - minLeft) - getBubbleParams(bubbleScroll).getMarginEnd();

            int limited_y = Math.min(screenHeight / 2, screenHeight - my_top);
            measureBubble(limited_w, limited_y);

            // The left margin here subtracts the text's measured width, minLeft and sideOffset
            // from the item's left edge.
            bubbleLp.leftMargin = my_left - bubbleText.getMeasuredWidth() - minLeft - sideOffset;
            bubbleText.setMaxWidth(limited_w);
            bubblePosition = positionLeft;
        }
                    // 气泡摆放在其他元素上
                    bubbleLayout.setLayoutParams(bubbleLp);

        showBubble();
    }

    /**
     * A full re-layout runs only while the host's page index equals pagePointRead.selectIndex. On another
     * page the text is only cleared.
     */
    private void refreshBubble() {
        if (followView == null) {
            return;
        }

        if (lessonHost != null && lessonHost.isPointReadMode()) {
            if (lessonHost != null && lessonHost.getCurrentIndex() == pagePointRead.selectIndex) {
                refreshScore(false);

                // Resets the scroll view so a new text starts at its first line.
                bubbleScroll.scrollTo(0, 0);

                // Text is empty while updateScoreText waits for the conversion service; the bubble
                // stays hidden, and the response handler lays it out itself.
                if (bubbleText.getText().toString().trim().isEmpty()) {
                    hideBubble();
                    return;
                }
                layoutBubbleAtFollow();
            } else {
                bubbleText.setText("");
            }
        } else {
            hideAllBubbles();
        }
    }

    /**
     * Moves the bubble along with pan and zoom using the last measured size and the side chosen
     * before, without measuring again.
     */
    private void positionBubble(View v) {
        if (bubblePosition == -1 || v == null) {
            return;
        }
        RelativeLayout.LayoutParams bubbleLp = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        if (bubbleLp == null) {
            bubbleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int w_offset = getHorizontalOffset(v);// 气泡在左右两边超出来的距离
        int h_offset = getVerticalOffset(v);// 气泡在上下超出来的距离

        // Each branch repeats the margin formula of the matching success branch in
        // layoutBubbleAbove or layoutBubbleBelow.
        if (bubblePosition == positionAbove) {
            bubbleLp.topMargin = getTopEdge(v, h_offset) - bubbleLayout.getMeasuredHeight() - gapAbove;
            bubbleLp.leftMargin = Math.max(v.getLeft() - w_offset, minLeft);
        } else if (bubblePosition == positionBelow) {
            bubbleLp.topMargin = getBottomEdge(v, h_offset) + gapBelow;
            bubbleLp.leftMargin = Math.max(v.getLeft() - w_offset, minLeft);
        } else if (bubblePosition == positionRight) {
            bubbleLp.topMargin = Math.max(getTopEdge(v, h_offset), minTop);
            bubbleLp.leftMargin = getRightEdge(v, w_offset) + gapSide;
        } else {
            bubbleLp.topMargin = Math.max(getTopEdge(v, h_offset), minTop);
            bubbleLp.leftMargin = Math.max(getLeftEdge(v, w_offset) - bubbleLayout.getMeasuredWidth() - sideOffset, minLeft);
        }

        // 气泡布局摆下来
        bubbleLayout.setLayoutParams(bubbleLp);
    }

    /**
     * Forwards the tap to the item view's click listener, so a tap on the checkbox acts exactly
     * like a tap on the item.
     */
    private static void onSpeakClick(PointItemView itemView, View view) {
        ClickTracker.onClick(view);
        itemView.getItemView().callOnClick();
    }

    private static void onCheckClick(PointItemView itemView, View view) {
        ClickTracker.onClick(view);
        itemView.getItemView().callOnClick();
    }

    /**
     * Hides the bubble and stops playback before passing the host's current text to
     * lessonCallback.
     */
    private void onSearchClick(View view) {
        ClickTracker.onClick(view);
        // Repeated taps within 1000 ms, as judged by ClickGuard.isFastClick, are ignored.
        if (a5.ClickGuard.isFastClick(view, 1000L)) {
            return;
        }

        // Without a host nothing happens beyond the click tracking.
        if (lessonHost != null) {
            hideAllBubbles();
            lessonHost.closeRecordPlay();

            String teacherAnswer = lessonHost.getCurText();

            ScaleListener callback = lessonCallback;
            if (callback != null) {
                callback.onWordSelected(teacherAnswer);
            }
        }
    }

    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        hideAllBubbles();

        if (lessonHost != null) {
            lessonHost.closeRecordPlay();
        }
    }

    /**
     * Returning false lets the Handler run its own handleMessage after this callback.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == hideNowWhat || msg.what == autoHideWhat) {
            hideAllBubbles();
        }

        return false;
    }

    // 最多测量三次
    private void measureBubble(int limited_w, int limited_h) {
        // 第一次：测量文字
        bubbleText.measure(View.MeasureSpec.makeMeasureSpec(limited_w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setScrollHeight(bubbleScroll, Math.min(limited_h, bubbleText.getMeasuredHeight()));

        // 第二次：关闭按钮或分数背景尚未测量时再测一次
        int marginEnd = ((AutoConstraintLayout.LayoutParams) bubbleScroll.getLayoutParams()).getMarginEnd();
        // Runs while the close button or score background has not been measured yet, which is the
        // case before the bubble's first full measure; the scroll height is then set again and the
        // margin read again.
        if (closeButton.getMeasuredHeight() == 0 || scoreBg.getMeasuredHeight() == 0) {
            bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(bubbleText.getMeasuredWidth() + bubbleScroll.getPaddingEnd() + marginEnd,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            setScrollHeight(bubbleScroll, Math.min(limited_h, bubbleText.getMeasuredHeight()));
            marginEnd = ((AutoConstraintLayout.LayoutParams) bubbleScroll.getLayoutParams()).getMarginEnd();
        }

        // 第三次测量：测量真正的宽度
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(bubbleText.getMeasuredWidth() + bubbleScroll.getPaddingEnd() + marginEnd,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    // ------------------------气泡基本属性函数-------------------------------

    // 隐藏气泡
    private void hideBubble() {
        bubbleLayout.setVisibility(GONE);
    }

    /**
     * Padding is added because height counts the whole scroll view, while height gives only the
     * content area.
     */
    private void setScrollHeight(ScrollView bv, int height) {
        ViewGroup.MarginLayoutParams bubbleLp = getBubbleParams(bv);
        bubbleLp.height = height + bv.getPaddingTop() + bv.getPaddingBottom();
        bv.setLayoutParams(bubbleLp);
    }

    // 根据布局右偏移计算水平偏移
    private int getHorizontalOffset(View v) {
        return (int) (v.getWidth() * (PointItemView.refWidth / v.getWidth() + 1.15f - 1) / 2);
    }

    /**
     * A missing LayoutParams is replaced by a new WRAP_CONTENT object that is not attached;
     * setScrollHeight attaches it, other callers only read from it.
     */
    private AutoConstraintLayout.LayoutParams getBubbleParams(ScrollView v) {
        AutoConstraintLayout.LayoutParams bubbleLp = (AutoConstraintLayout.LayoutParams) v.getLayoutParams();
        if (bubbleLp == null) {
            bubbleLp = new AutoConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return bubbleLp;
    }

    // 根据布局下偏移计算垂直偏移
    private int getVerticalOffset(View v) {
        return (int) (v.getHeight() * (PointItemView.refHeight / v.getHeight() + 1.15f - 1) / 2);
    }

    // 布局左边缘
    private int getLeftEdge(View view, int w_offset) {
        return view.getLeft() - w_offset;
    }

    // 布局右边缘
    private int getRightEdge(View view, int w_offset) {
        return view.getRight() + w_offset;
    }

    // 布局的下部边缘
    private int getBottomEdge(View view, int h_offset) {
        return view.getBottom() + h_offset;
    }

    // 布局的上部边缘
    private int getTopEdge(View view, int h_offset) {
        return view.getTop() - h_offset;
    }

    // ------------------------公有接口-------------------------------

    private void layoutBubbleAtFollow() {
        // 先尝试放在当前行对应的小点上方或下方
        int[] aboveSize = layoutBubbleAbove(followView);
        if (aboveSize != null) {
            // 再尝试放在右侧或左侧
            int[] belowSize = layoutBubbleBelow(followView);
            if (belowSize != null) {
                // 都放不下，选最大的空间
                layoutBubbleBetween(aboveSize, belowSize, followView);
            } else {
                showBubble();
            }
        } else {
            showBubble();
        }
    }

    private void showBubble() {
        bubbleLayout.setVisibility(VISIBLE);
    }

    /**
     * Merges text and translation line by line, then shows or hides the search entry for the new
     * text.
     */
    private void setBubbleText(String text, String translation) {
        if (bubbleText == null) return;
        String mergedString = mergeText(text, translation);

        bubbleText.setText(mergedString);
        updateSearchVisibility();
    }

    private void updateSearchVisibility() {
        // Search shows only when SpannableStringHelper.haveClickWords accepts the current text and lesson translation is
        // enabled.
        if (SpannableStringHelper.haveClickWords(bubbleText.getText().toString()) && AppContext.session.institution.isHasShowLessonTranslation()) {
            searchLayout.setVisibility(VISIBLE);
        } else {
            searchLayout.setVisibility(GONE);
        }
    }

    /**
     * With a density of 2.0, 3 dp becomes 6 pixels; the result is truncated toward zero.
     */
    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * While matrix mode is off, onMatrixChanged skips the item layout, so switching it on replays
     * lastRect before updating each item; cancelHightLight also clears every highlight.
     */
    public void updateBlur(boolean m_inMatrix, boolean cancelHightLight) {
        if (!inMatrixMode && m_inMatrix) {
            if (lastRect != null) {
                layoutPointReadItems(lastRect);
            }
        }
        inMatrixMode = m_inMatrix;

        for (PointItemView itemView : items) {
            if (cancelHightLight) {
                itemView.setHighlighted(false);
            }
            itemView.setMatrixMode(m_inMatrix);
        }
    }

    /**
     * Unlike updateBlur, this does not replay lastRect, so items keep their old layout until the
     * next matrix change.
     */
    public void setMatrixMode(boolean m_inMatrix) {
        this.inMatrixMode = m_inMatrix;
        for (PointItemView itemView : items) {
            itemView.setMatrixMode(this.inMatrixMode);
        }
    }

    /**
     * Nulls become empty strings, and the translation is dropped unless both the user and
     * institution flags allow it.
     */
    private String mergeText(String teacherAnswerString, String itemTranslation) {
        if (teacherAnswerString == null) teacherAnswerString = "";
        if (itemTranslation == null) itemTranslation = "";

        boolean showTranslation = AppContext.session.userConfig.isShowTransText && AppContext.session.institution.isHasShowLessonTranslation();
        if (!showTranslation) {
            itemTranslation = "";
        }

        // Lines are split on CRLF and empty lines dropped; "A\r\n\r\nB" with "a\r\nb" gives two
        // lines each and merges to "A\r\na\r\nB\r\nb".
        String[] teacherAnswerArray = teacherAnswerString.split("\r\n");
        String[] itemTranslationArray = itemTranslation.split("\r\n");
        List<String> teacherAnswerList = new ArrayList<String>();
        List<String> itemTranslationList = new ArrayList<String>();

        for (int i = 0; i < teacherAnswerArray.length; i++) {
            if (!TextUtils.isEmpty(teacherAnswerArray[i])) {
                teacherAnswerList.add(teacherAnswerArray[i]);
            }
        }

        for (int i = 0; i < itemTranslationArray.length; i++) {
            if (!TextUtils.isEmpty(itemTranslationArray[i])) {
                itemTranslationList.add(itemTranslationArray[i]);
            }
        }

        StringBuilder sb = new StringBuilder();

        // Pairs lines only when the counts match; an empty teacher text with a hidden translation
        // gives two empty lists and the result "".
        if (teacherAnswerList.size() == itemTranslationList.size()) {
            for (int i = 0; i < teacherAnswerList.size(); i++) {
                sb.append(teacherAnswerList.get(i));
                sb.append("\r\n");
                sb.append(itemTranslationList.get(i));

                if (i != teacherAnswerList.size() - 1) {
                    sb.append("\r\n");
                }
            }
        } else {
            // Different counts fall back to the raw strings, joined by one CRLF only when a
            // translation is shown and non-empty; two teacher lines with a hidden translation
            // return the teacher text unchanged.
            sb.append(teacherAnswerString);
            if (AppContext.session.userConfig.isShowTransText && AppContext.session.institution.isHasShowLessonTranslation() && !itemTranslation.isEmpty()) {
                sb.append("\r\n");
            }
            sb.append(itemTranslation);
        }
        return sb.toString();
    }

    /**
     * Without a translation, or when either flag is off, returns the span text as is; otherwise it
     * pairs span lines with translation lines.
     */
    private SpannableStringBuilder buildTranslatedText(boolean m_inScoreMode, iEvaluateResult itemData, WordsClickListener service) {
        if (!TextUtils.isEmpty(itemData.getTransText()) && AppContext.session.institution.isHasShowLessonTranslation() && AppContext.session.userConfig.isShowTransText) {
            SpannableStringBuilder answerText = itemData.getSpanText(bubbleText, getContext().getResources(), service);

            // In score mode, or while the host records, the spans are dropped and only plain
            // text is kept.
            SpannableStringBuilder ssbUseClear = (m_inScoreMode || (lessonHost != null && lessonHost.isRecordingStatus())) ? new SpannableStringBuilder(answerText.toString()) : answerText;
            List<Spanned> spannedList = SpanLineUtils.splitLines(ssbUseClear);
            String[] array = itemData.getTransText().split("\r\n");
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // With equal counts, each span line is followed by "\n" and its translation, with
            // "\r\n" between pairs; otherwise all span lines come first, then one "\n" and the
            // translations run together with no separator.
            if (spannedList.size() == array.length && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    ssb.append(spannedList.get(i));
                    ssb.append("\n");
                    ssb.append(array[i]);

                    if (i != array.length - 1) {
                        ssb.append("\r\n");
                    }
                }
            } else {
                for (int i = 0; i < spannedList.size(); i++) {
                    ssb.append(spannedList.get(i));
                }

                ssb.append("\n"); // 换行

                for (int i = 0; i < array.length; i++) {
                    ssb.append(array[i]);
                }
            }
            return ssb;
        } else {
            SpannableStringBuilder answerText = itemData.getSpanText(bubbleText, getContext().getResources(), service);
            return answerText;
        }
    }

    /**
     * Clears the score first, so it stays hidden unless this call sets it again; it needs the host
     * for any output.
     */
    public void refreshScore(boolean m_inScoreMode) {
        clearScore();

        if (lessonHost != null) {
            lessonHost.hasRecordThisPageItem();

            // The score and span text are shown only when the host supports evaluation, is not
            // recording and has a result; every other case falls back to the plain text from
            // updateScoreText.
            boolean isShowScore = lessonHost.supportEvaluateThisPageItem();
            iEvaluateResult itemData = lessonHost.evaluateResultThisPageItem();
            if (isShowScore && !lessonHost.isRecordingStatus()) {
                if (itemData != null) {
                    // The boxed float score is the cache key, so equal scores reuse one
                    // conversion.
                    if (scoreCache.get(itemData.getScore()) == null) {
                        int score = model.EvaluateScoreUtil.toScore(itemData.getScore());
                        scoreCache.put(itemData.getScore(), score);
                    }
                    String text = "" + scoreCache.get(itemData.getScore()).intValue();
                    // In score mode the number is left hidden and only the bubble text changes.
                    if (!m_inScoreMode) {
                        setScoreText(text);
                    }

                    SpannableStringBuilder translatedText = buildTranslatedText(m_inScoreMode, itemData, this);
                    bubbleText.setText(translatedText);

                    updateSearchVisibility();
                } else {
                    updateScoreText();

                    clearScore();
                }
            } else {
                updateScoreText();

                clearScore();
            }
        }
    }

    /**
     * Needs lessonHost to be set, as it reads the current text without a check; with
     * whetherUseSimpleClear on, the converted text comes from translationCache or the service, and
     * otherwise the key is shown directly.
     */
    public void updateScoreText() {
        boolean hasConfig = AppContext.session.institution != null && AppContext.session.institution.instExtendConfig != null;
        final String cacheKey = model.EvaluateScoreUtil.getText(lessonHost.getCurText());
        if (hasConfig && AppContext.session.institution.instExtendConfig.whetherUseSimpleClear) {
            String translationValue = translationCache.get(cacheKey);
            if (!TextUtils.isEmpty(translationValue)) {
                setBubbleText(translationValue, lessonHost.getCurTransText());
                return;
            } else if (bubbleText != null) {// 先显示空白，
                bubbleText.setText("");
            }

            final String[] originWords = new String[1];
            originWords[0] = cacheKey;

            // Only the single cache key is sent, and only the first entry of the result is used.
            ServiceApi.userService.convertDcp(new DcpConversionArgu(originWords), new ResponseCallback<DcpConversionArguResponse>() {
                @Override
                public void onResponse(DcpConversionArguResponse dcpConversionArguResponse, Exception exception) {
                    // On failure nothing is cached or shown, so the next call requests the same
                    // key again.
                    if (ResponseChecker2.check(null, dcpConversionArguResponse, exception)) {
                        final String[] words = dcpConversionArguResponse.resultList;
                        translationCache.put(cacheKey, words[0]);
                        Typeface typeFace = Typeface.createFromAsset(AutoScaleLayout.this.getContext().getAssets(), fontPath);
                        bubbleText.setTypeface(typeFace);
                        setBubbleText(words[0], lessonHost.getCurTransText());
                        // The response may arrive after the bubble was hidden; it is laid out
                        // again only if an item is still followed.
                        if (followView != null) {
                            layoutBubbleAtFollow();
                        }
                    }
                }
            });
        } else {
                setBubbleText(cacheKey, lessonHost.getCurTransText());
        }
    }

    /**
     * Out-of-range indexes are ignored; other highlights are left as they are.
     */
    public void setItemSelected(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.get(index).setHighlighted(true);
    }

    public void setScoreText(String text) {
        scoreText.setText(text);
        scoreText.setVisibility(VISIBLE);
        scoreBg.setVisibility(VISIBLE);
    }

    /**
     * The score background goes INVISIBLE rather than GONE, so it keeps its space and a measured
     * height in the bubble.
     */
    public void clearScore() {
        scoreText.setText("");
        scoreText.setVisibility(GONE);
        scoreBg.setVisibility(INVISIBLE);
    }

    /**
     * Replays lastRect when text mode turns on, because onMatrixChanged skipped the blur layout
     * while it was off.
     */
    public void setTextMode(boolean m_inTextMode) {
        if (!this.inTextMode && m_inTextMode) {
            if (lastRect != null) {
                updateBlurViews(lastRect);
            }
        }

        this.inTextMode = m_inTextMode;
    }

    public void release() {

    }

    /**
     * Only a visible bubble is marked; the next matrix change re-measures it against the new
     * screen size.
     */
    public void onConfigChanged() {
        if (bubbleLayout.getVisibility() == VISIBLE) {

            pendingShow = true;
            refreshScreenSize();
        }
    }

    /**
     * Skips pages other than the host's current one, so a score refresh never touches an
     * off-screen page.
     */
    public void refreshIfCurrent(boolean m_inScoreMode) {
        if (lessonHost != null && lessonHost.getCurrentIndex() == pagePointRead.selectIndex) {
            refreshScore(m_inScoreMode);
        }
    }

    /**
     * Highlights each item that the listener reports as playable for (page, index), using page 0
     * when no model is set.
     */
    public void applyPointReadData(AudioPlaybackListener poinReadListener) {
        int page = pagePointRead != null ? pagePointRead.selectIndex : 0;
        for (int i = 0; i < items.size(); i++) {
            PointItemView itemView = items.get(i);
            boolean isHighlighted = poinReadListener.isPlayable(page, i);
            itemView.setHighlighted(isHighlighted);
        }
    }

    /**
     * INVISIBLE keeps the button's space, so the bubble's measured width does not change when it
     * is hidden.
     */
    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Pending hide messages are removed so the handler does not act on this view after it is
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideBubble();
        cancelHide();
    }

    /**
     * INVISIBLE counts as shown here, so only a GONE bubble skips the refresh.
     */
    public void refreshBubbleIfVisible() {
        if (bubbleLayout != null && bubbleLayout.getVisibility() != GONE) {
            refreshBubble();
        }
    }

    public void setItemsAudio(boolean m_inScoreMode) {
        for (PointItemView itemView : items) {
            itemView.setAudio(m_inScoreMode);
        }
    }

    /**
     * Grows or shrinks the pool to the model's item count, then wires clicks; without a point-read
     * model the count is 0 and every item is recycled.
     */
    public void rebuildItems(AudioControlView bubbleParent) {
        if (bubbleParent == null) {
            return;
        }
        lastRect = null;

        int newSize = (pagePointRead != null && pagePointRead.hasPointRead()) ? pagePointRead.point.getItems().size() : 0;

        List<PointItemView> toShowImages = new ArrayList<>();
        while (newSize > items.size()) {
            // If the pool cannot supply an item, the method returns at once, leaving the bubble,
            // image views and click listeners as they were.
            PointItemView item = bubbleParent.obtain(pagePointRead.point, pagePointRead.pointEnabled);
            if (item == null) {
                return;
            }
            toShowImages.add(item);
            items.push(item);
            addView(item.getItemView());
            if (item.getIndexText() != null) {
                addView(item.getIndexText());
            }
            if (item.getCheckBox() != null) {
                addView(item.getCheckBox());
            }
        }

        // Image views are added after all new item views, so they are drawn above them.
        for (PointItemView item : toShowImages) {
            if (item.getImageView() != null) {
                item.getImageView().setVisibility(View.GONE);
                addView(item.getImageView());
            }
        }
        // 气泡放在最上层
        removeView(bubbleLayout);
        addView(bubbleLayout);

        // Surplus items lose their click listener and all their child views before being handed
        // back through bubbleParent.recycle.
        while (newSize < items.size()) {
            PointItemView item = items.pop();
            item.getItemView().setOnClickListener(null);

            removeView(item.getItemView());
            if (item.getIndexText() != null) {
                removeView(item.getIndexText());
            }
            if (item.getCheckBox() != null) {
                removeView(item.getCheckBox());
            }
            if (item.getImageView() != null) {
                removeView(item.getImageView());
            }
            bubbleParent.recycle(item);
        }

        // When pagePointRead.pointEnabled is set, a tap toggles selection through choosePointListener instead
        // of opening the bubble.
        if (pagePointRead != null && pagePointRead.pointEnabled) {
            int index = 0;
            for (final PointItemView item : items) {
                final int n = index;
                item.getItemView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if (choosePointListener != null) {
                            if (pagePointRead == null || !pagePointRead.hasPointRead()) {
                                return;
                            }
                            SPointReadItem pointReadForm = pagePointRead.getPointReadItem(n);

                            boolean hasSelected = choosePointListener.onChoosePoint(pointReadForm);
                            item.setChecked(hasSelected);
                            item.setSelected(hasSelected);
                        }
                    }
                });

                View speakBtn = item.getCheckBox();
                if (speakBtn != null) {
                    speakBtn.setOnClickListener(v -> onSpeakClick(item, v));
                }
                ++index;
            }
        } else {
            // This branch reads pagePointRead without a null check, so it needs a model whenever
            // items exist.
            int index = 0;

            for (final PointItemView item : items) {
                SPointReadItem pointReadForm = pagePointRead.getPointReadItem(index);

                // Items that need blurring get no click handlers, so they cannot open the bubble.
                if (pointReadForm.needBlur) {
                    item.setBlurred(true);
                    item.getItemView().setOnClickListener(null);

                    View speakBtn = item.getCheckBox();
                    if (speakBtn != null) {
                        speakBtn.setOnClickListener(null);
                    }
                } else {
                    item.setBlurred(false);
                    final int n = index;
                    item.getItemView().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            // A tap rejected by LoginChecker.canClick(500) only consumes the touch.
                            if (!LoginChecker.canClick(500)) {
                                if (photoView != null) {
                                    photoView.setPointNoTouch();
                                }
                                return;
                            }

                            // A second tap on the followed item while its bubble is shown only
                            // consumes the touch.
                            boolean isToggle = followView == v && bubbleLayout.getVisibility() == View.VISIBLE;
                            if (isToggle) {
                                if (photoView != null) {
                                    photoView.setPointNoTouch();
                                }
                            } else {
                                // 正常点击
                                cancelHide();
                                setCloseVisible(true);
                                if (lessonHost != null) {
                                    lessonHost.closeRecordPlay();
                                }

                                if (photoView != null) {
                                    photoView.setPointNoTouch();
                                }

                                // A listener that returns true selects the item; false clears the
                                // selection when canReset is set, since -1 matches no item, and
                                // otherwise leaves it as it is.
                                if (pointBtnListener != null) {
                                    if (pointBtnListener.onClickItem(n)) {
                                        selectIndex(n);
                                    } else if (canReset) {
                                        selectIndex(-1);
                                    }
                                } else {
                                    selectIndex(n);
                                }
                                followView = v;

                                // Only an item that is not active animates; the bubble is
                                // refreshed after the animation ends, posted so the layout has
                                // finished first.
                                if (!item.isActive()) {
                                    hideAllBubbles();

                                    item.startAnimation(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (followView != null) {
                                                followView.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        refreshBubble();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });

                    View speakBtn = item.getCheckBox();
                    if (speakBtn != null) {
                        speakBtn.setOnClickListener(v -> onCheckClick(item, v));
                    }
                }
                ++index;
            }
        }

    }

    // 取消隐藏各个气泡
    public void cancelHide() {
        handler.removeMessages(autoHideWhat);
        handler.removeMessages(hideNowWhat);
    }

    // 选择指定的下标
    public void selectIndex(int n) {
        int index = 0;
        for (PointItemView item : items) {
            item.setSelected(index == n);
            if (lessonHost != null && lessonHost.isPointReadMode() && !lessonHost.isSupportNewPointReadMode() && n == 0) {
                item.prepare();

                hideBubble();
                if (index == n && lessonHost.getCurrentIndex() == pagePointRead.selectIndex) {
                    followView = item.getItemView();
                }
            }
            index++;
        }

        // Outside point-read mode any selection change also closes the bubble.
        if (lessonHost == null || !lessonHost.isPointReadMode()) {
            hideAllBubbles();
        }
    }

    public PhotoShowPageModel getPagePointRead() {
        return pagePointRead;
    }

    public void restartAutoFlow() {
        cancelHide();
        startAutoFlow();
    }

    /**
     * Animates only the first selected item and then returns; that item becomes followView only if
     * none is set, and the bubble refreshes after the animation.
     */
    public void startAutoFlow() {
        if (lessonHost != null && lessonHost.isPointReadMode() && !lessonHost.isSupportNewPointReadMode()) {

            for (final PointItemView item : items) {
                if (!item.isSelected()) {
                    continue;
                }
                item.startAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (followView == null) {
                            followView = item.getItemView();
                        }
                        if (followView != null) {
                            followView.post(new Runnable() {

                                @Override
                                public void run() {
                                    refreshBubble();
                                }
                            });
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * Stops the animation of every active item before hiding the bubble.
     */
    public void hideAllBubbles() {
        for (PointItemView item : items) {
            if (item.isActive()) {
                item.cancelAnimation();
            }
        }
        hideBubble();
    }

    // 延时隐藏气泡
    public void delayHide() {
        cancelHide();
        handler.sendEmptyMessageDelayed(autoHideWhat, 1000);
    }

    public void delayHideLong() {
        cancelHide();
        handler.sendEmptyMessageDelayed(autoHideWhat, 20000);
    }

    /**
     * Hides at once and drops any scheduled hide.
     */
    public void hideNow() {
        cancelHide();
        hideAllBubbles();
    }

    /**
     * Must be set before rebuildItems, which reads the item count and flags from it.
     */
    public void setPhotoShowPageModel(PhotoShowPageModel pagePointRead) {
        this.pagePointRead = pagePointRead;
    }

    public void setChoosePointReadItemListener(ChoosePointListener listener) {
        this.choosePointListener = listener;
    }

    public void setCanReset(boolean canReset) {
        this.canReset = canReset;
    }

    /**
     * Copies each item's checked state for the current page into both its checked and selected
     * flags.
     */
    public void applyChooseState(PageChangeListener choosePointReadTipMediator) {// 将教师选中的hasSelected赋值给item
        if (choosePointReadTipMediator != null) {
            int page = pagePointRead != null ? pagePointRead.selectIndex : 0;
            for (int i = 0; i < items.size(); i++) {
                PointItemView itemView = items.get(i);
                boolean isChecked = choosePointReadTipMediator.isChecked(page, i);
                itemView.setChecked(isChecked);
                itemView.setSelected(isChecked);
            }
        }
    }

    /**
     * Source for the crops in both layout paths; while it is null no image overlay is built.
     */
    public void setPhotoShowBitmap(Bitmap pointReadBitmap) {
        this.photoShowBitmap = pointReadBitmap;
    }

    public Bitmap getPhotoShowBitmap() {
        return photoShowBitmap;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * Returning true sends every later event of the gesture to onTouchEvent instead of the
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * ACTION_UP is excluded, so the release goes to super; move and down events inside the bubble
     * drive its scroll view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (intercept && bubbleLayout != null && bubbleLayout.getVisibility() == VISIBLE && event.getAction() != MotionEvent.ACTION_UP && event.getX() > bubbleLayout.getLeft()
                && event.getX() < bubbleLayout.getRight() && event.getY() > bubbleLayout.getTop() && event.getY() < bubbleLayout.getBottom()) {
            // 目前只处理单点滑动
            bubbleScroll.onTouchEvent(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setPointBtnClick(iPointReadBtnListener pointBtnListener) {
        this.pointBtnListener = pointBtnListener;
    }

    /**
     * Screen size is refreshed on every configuration change, whether or not the bubble is shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        refreshScreenSize();
    }

    @Override
    public void onWordsClick(String key, Runnable callback) {

    }

}
