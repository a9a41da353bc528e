/*
 * A horizontally scrolling tab strip. addItem inflates one tab per title into an
 * IndicatorContainer, creating it on first use. Each tab is recorded in a root-to-title map, a
 * MenuItem list and a title list, whose indices follow the container's child order. selected()
 * recolours tabs through the map and hands off to select(), which moves the indicator and restyles
 * through the MenuItem list; onLayout reapplies the current selection after every layout. In
 * indicator mode the container draws a bar under the chosen title and animates its two edges
 * between tabs; otherwise each item's own indicator view is shown or hidden. The style setters
 * pick the inflated layout, so they must run before items are added.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabMenu extends HorizontalScrollView {

    /**
     * Design width handed to AutoUtils.getSizePercentWidthPx in addItem; it is not a pixel value.
     */
    public static final int MIN_WIDTH = 160;
    /**
     * Negative sentinel: addItem only overrides the indicator view's width when the argument is
     * zero or more.
     */
    public static final int INDICATOR_WIDTH_DEFAULT = -1;
    /**
     * Negative sentinel: addItem only overrides the indicator view's bottom margin when the
     * argument is zero or more.
     */
    public static final int INDICATOR_MARGIN_BOTTOM = -1;
    /**
     * Colour resource ids, not colours; getTitleColor and getTitleSelectedColor resolve them
     * through the skin each time they are used.
     */
    private static final int DEFAULT_COLOR = R.color.ls_new_color_assist;
    private static final int SELECT_COLOR = R.color.ls_new_color_main;

    /**
     * Computed once when the class is loaded, so it reflects the portrait setting at that moment.
     * It is the bar's bottom margin when neither the small nor the no-margin mode is active.
     */
    private static final int MARGIN_BOTTOM = Global.isPortraitApp() ? AutoUtils.getPosPercentHeightPx(18) : Global.var.scale.margin().scaleY(5);

    private IndicatorContainer mContainer;
    /**
     * Maps each inflated tab root to its title view; selected() looks titles up by container
     * child, and onlyShowOneMenuByName hides or shows both views together.
     */
    private Map<View, TextView> mItemViews = new ArrayMap<>(0);
    private boolean mIsIndicatorMode = false;
    /**
     * Set by setOnItemClickListener; when present, callOnItemClick notifies it before the switch
     * listener.
     */
    iOnClickItemListener mClickItemListener;
    private boolean mNoMargin; // 无边距，用于弹窗页签
    private boolean smallBottomMargin; // 小边距

    /**
     * Holds a colour resource id, replaced by setCustomStyle and the sub-tab style setters.
     */
    private int normalColor;   //not checked textview color
    private int selectedColor; //checked textview color

    /**
     * Drawable resource ids; -1 means no custom background, and the transparent rounded background
     * is used instead.
     */
    private int selectedBgDrawable;
    private int normalBgDrawable;

    // tab字体颜色
    private int getTitleColor() {
        return SkinResourcesUtils.getColor(normalColor);
    }

    private int getTitleSelectedColor() {
        return SkinResourcesUtils.getColor(selectedColor);
    }

    private iSwitchMenuClickListener mSwitchMenuListener;

    /**
     * Parallel to mTabTitles: entry i in each list belongs to container child i, as long as items
     * are only added through addItem.
     */
    private List<MenuItem> mTabBtns = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();

    /**
     * Per-tab handles returned by the getters: title, red dot, the inflated indicator view and the
     * optional new-tag image, which may be null if the layout lacks it.
     */
    public static class MenuItem {
        TextView mTitleTv;
        TextView mRedDotTv;
        View tabSlideSelected;
        ImageView ivNewTag;

        private MenuItem() {}
    }

    private boolean isLandStyle;
    eTabStyle tabStyle = eTabStyle.Normal;

    public TabMenu(Context context) {
        this(context, null);
    }

    public TabMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only portrait apps get the white background; otherwise the background comes from the
        // layout or setContainerBgColor.
        if (Global.isPortraitApp()) {
            setBackgroundColor(SkinResourcesUtils.getColor(R.color.ls_color_white));
        }

        // 字体颜色
        selectedColor = SELECT_COLOR;
        normalColor = DEFAULT_COLOR;

        // Start with no custom backgrounds so selection falls back to the transparent drawable.
        selectedBgDrawable = -1;
        normalBgDrawable = -1;
    }

    private void checkIndicatorContainerNull() {
        if (null == mContainer) {
            initIndicatorContainer();
        }
    }

    /**
     * HorizontalScrollView hosts a single child, so every tab lives in this one container. Width
     * wraps the tabs so the strip can scroll; height wraps in portrait and fills otherwise.
     */
    private void initIndicatorContainer() {
        mContainer = new IndicatorContainer(getContext());
        setFillViewport(false);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                Global.isPortraitApp() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(lp);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    /**
     * Default click handler that addItem installs: it selects the tab and then tells the switch
     * listener, so the listener sees the new selection already applied.
     */
    void callOnAddItemClick(int index, TextView titleTv, View v) {
        selected(index);
        if (null != mSwitchMenuListener) {
            mSwitchMenuListener.onClick(titleTv, index);
        }
    }

    /**
     * Touch handler installed by registItemClickListener. It always returns true, which consumes
     * every event, so the title's normal click dispatch never runs and only a release inside the
     * title counts as a tap.
     */
    private boolean onItemTouch(int index, View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release bounds: x is inclusive of the width, y exclusive of the height; a finger
            // lifted outside the title does nothing.
            if (event.getX() >= 0 && event.getX() <= mTabBtns.get(index).mTitleTv.getWidth()
                    && event.getY() >= 0 && event.getY() < mTabBtns.get(index).mTitleTv.getHeight()) {
                Global.mSoundpoolUtil.play();
                // callOnClick runs whichever click listener the title holds (the default from
                // addItem or one from setOnItemClickListener) and returns false only when none is
                // attached. In that case the switch listener is called directly below, so it is
                // notified once either way.
                boolean clickHandled = getTabMenuAtIndex(index).callOnClick();
                select(index);

                if (!clickHandled && null != mSwitchMenuListener) {
                    mSwitchMenuListener.onClick(mTabBtns.get(index).mTitleTv, index);
                }
            }
        }
        return true;
    }

    /**
     * Installed by setOnItemClickListener in place of the default handler, so it does not change
     * the selection itself. The switch listener is only notified when an item listener is set.
     */
    void callOnItemClick(View v, int index) {
        if (null != mClickItemListener) {
            mClickItemListener.onClick(v, index);

            if (null != mSwitchMenuListener) {
                mSwitchMenuListener.onClick(mTabBtns.get(index).mTitleTv, index);
            }
        }
    }

    /**
     * Draws the selection bar under the tabs. mStartPos and mEndPos hold its left and right edges
     * in container coordinates; zero in mStartPos means they are not yet measured.
     */
    public final class IndicatorContainer extends LinearLayout {
        private static final int DURATION = 100;
        private Paint mPaint;
        private int indicatorColor = SkinResourcesUtils.getColor(R.color.ls_new_color_theme);
        /**
         * Initial width from a scaled dimension; initPos and animateMove overwrite it once tabs
         * are measured.
         */
        private int indicatorWidth = (int) UIScale.inst().size().scaleX(getResources().getDimension(R.dimen.indicator_width));
        private int mStartPos;
        private int mEndPos;
        private TextPaint mTextPaint;
        private AnimatorSet mAnimatorSet;
        private int mMoveIndex;
        private ValueAnimator mStartAnimator, mEndAnimator;

        public IndicatorContainer(Context context) {
            this(context, null);
        }

        public IndicatorContainer(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public IndicatorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // LinearLayout skips onDraw by default; without this line the bar would never be
            // painted.
            setWillNotDraw(false);
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(indicatorColor);
        }

        /**
         * Sets the bar's edges for mMoveIndex from measured sizes, so it only gives useful values
         * after layout. The two halves of the offset reduce to centring the bar on the text view:
         * child x 200, view x 0, measured width 160, text width 80, bar 112 gives 200 + 40 - 16 =
         * 224 and an end of 336.
         */
        private void initPos() {
            TextView view = getTextView(mMoveIndex);
            mTextPaint = view.getPaint();
            String text = view.getText().toString();
            //文字总宽度
            int tabTextWidth = (int) mTextPaint.measureText(text);
            // 小边距页签使用固定指示条宽度
            if (smallBottomMargin) {
                // The small-bottom-margin mode uses a fixed scaled width of 112 rather than the
                // title width.
                indicatorWidth = UIScale.inst().size().scaleX(112);
            } else {
                indicatorWidth = view.getMeasuredWidth();
            }
            // In the no-margin mode the bar starts at the tab's left edge and spans the title's
            // measured width.
            if (mNoMargin) {
                mStartPos = (int) getChildAt(mMoveIndex).getX();
            } else {
                mStartPos = (int) (getChildAt(mMoveIndex).getX() + view.getX()
                        + (view.getMeasuredWidth() - tabTextWidth) / 2.0f + (tabTextWidth - indicatorWidth) / 2.0f);
            }
            mEndPos = mStartPos + indicatorWidth;
        }

        /**
         * Relies on the inflated layout's nesting: tab root, then a view group whose first child
         * is the title, or an AutoConstraintLayout whose first child is the title. Any other
         * structure fails the cast.
         */
        private TextView getTextView(int index) {
            ViewGroup view = (ViewGroup) ((ViewGroup) getChildAt(index)).getChildAt(0);
            if (view.getChildAt(0) instanceof AutoConstraintLayout) {
                return (TextView) ((AutoConstraintLayout) view.getChildAt(0)).getChildAt(0);
            } else {
                return (TextView) view.getChildAt(0);
            }
        }

        public void reloadColor() {
            // Resolves the colour again from the current skin, then redraws.
            indicatorColor = SkinResourcesUtils.getColor(R.color.ls_new_color_theme);
            mPaint.setColor(indicatorColor);
            invalidate();
        }

        /**
         * mMoveIndex is stored before animating so that, if positions are not yet known, the next
         * onDraw initialises them at this index.
         */
        public void move(int index) {
            mMoveIndex = index;
            animateMove(index);
        }

        private void animateMove(int index) {
            // A new move cancels the running one; the new animation starts from wherever the edges
            // were left.
            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
            }

            // Positions are still unmeasured, so there is nothing to animate from; onDraw will
            // call initPos and place the bar directly.
            if (mStartPos == 0 && !mNoMargin) {
                return;
            }

            TextView view = getTextView(index);
            mTextPaint = view.getPaint();
            String text = view.getText().toString();
            //文字总宽度
            int tabTextWidth = (int) mTextPaint.measureText(text);

            int startX;
            if (mNoMargin) {
                indicatorWidth = view.getMeasuredWidth();
                startX = (int) getChildAt(index).getX();
            } else {
                // Same centring rule and width rule as initPos.
                if (!smallBottomMargin) {
                    indicatorWidth = view.getMeasuredWidth();
                }
                startX = (int) (getChildAt(index).getX() + view.getX()
                        + (view.getMeasuredWidth() - tabTextWidth) / 2.0f + (tabTextWidth - indicatorWidth) / 2.0f);
            }

            int endX = (startX + indicatorWidth);
            // The evaluators are used for their side effects: each writes one edge field and
            // returns null, and onDraw reads the fields.
            mStartAnimator = ValueAnimator.ofObject((TypeEvaluator<Integer>) this::interpolateStartPos, mStartPos, startX);
            mEndAnimator = ValueAnimator.ofObject((TypeEvaluator<Integer>) this::interpolateEndPos, mEndPos, endX);

            mAnimatorSet = new AnimatorSet();
            // The no-margin mode jumps instantly; other modes slide over 100 ms with both edges in
            // step.
            mAnimatorSet.setDuration(mNoMargin ? 0 : DURATION);
            mAnimatorSet.play(mStartAnimator).with(mEndAnimator);
            mAnimatorSet.start();
        }

        /**
         * The indicator's index doubles as the selected index for the whole strip.
         */
        public int getmSelectIndex() {
            return mMoveIndex;
        }

        /**
         * Linear interpolation: from 224 to 464 at fraction 0.5 gives 344. Only this evaluator
         * requests a redraw, since both animators tick in the same frame.
         */
        Integer interpolateStartPos(float fraction, Integer startValue, Integer endValue) {
            mStartPos = (int) (startValue + fraction
                    * (endValue - startValue));
            postInvalidate();
            return null;
        }

        Integer interpolateEndPos(float fraction, Integer startValue, Integer endValue) {
            mEndPos = (int) (startValue + fraction
                    * (endValue - startValue));
            return null;
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mIsIndicatorMode) {
                // First draw with tabs present measures the bar, so a selection made before layout
                // still gets a bar.
                if (getChildCount() > 0 && mStartPos == 0) {
                    initPos();
                }
                // Guards against an index beyond the current tabs, such as after items were
                // removed.
                if (mMoveIndex >= getChildCount()) {
                    return;
                }

                // The bar is 4 scaled units tall and sits bottomMargin above the container's
                // bottom: height 100, margin 18 gives top 78, bottom 82.
                int height = Global.var.scale.size().scaleY(4);
                int bottomMargin = smallBottomMargin ? Global.var.scale.margin().scaleY(7) : MARGIN_BOTTOM;
                int top = getMeasuredHeight() - height - (mNoMargin ? 0 : bottomMargin);
                int bottom = getMeasuredHeight() - (mNoMargin ? 0 : bottomMargin);
                if (mNoMargin) { // 如果没有下边距才不加圆角
                    canvas.drawRoundRect(new RectF(mStartPos, top, mEndPos, bottom), 0, 0, mPaint);
                    return;
                }
                RectF rectF = new RectF(mStartPos, top, mEndPos, bottom);
                // Corner radius of half the height makes the bar a pill; with height 4 the radius
                // is 2.
                float corner = (bottom - top) / 2.0f;
                canvas.drawRoundRect(rectF, corner, corner, mPaint);
            }
        }

        /**
         * Cancels the set and both animators so no evaluator keeps writing positions or posting
         * redraws.
         */
        public void release() {
            if (null != mAnimatorSet) {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
            }
            if (null != mStartAnimator) {
                mStartAnimator.cancel();
                mStartAnimator = null;
            }
            if (null != mEndAnimator) {
                mEndAnimator.cancel();
                mEndAnimator = null;
            }
        }

    }

    public View addItem(String title) {
        return addItem(title, MIN_WIDTH, false, INDICATOR_MARGIN_BOTTOM, INDICATOR_WIDTH_DEFAULT);
    }

    /**
     * Builds one tab and returns its title view. The chosen layout depends on the mode flags at
     * call time, with small-bottom-margin taking precedence over no-margin, so modes set
     * afterwards do not restyle existing tabs.
     */
    public View addItem(String title, int minWidth, boolean isShowNewTag, int marginBottom, int indicatorWidth) {
        checkIndicatorContainerNull();
        int layoutId = R.layout.ls_header_indicator_textview;
        if (smallBottomMargin) {
            layoutId = R.layout.ls_header_indicator_textview_small_bottom;
        } else if (mNoMargin) {
            layoutId = R.layout.ls_header_indicator_textview_dialog;
        }
        // Inflated with this view as parent for layout params but not attached; it is added to the
        // container below.
        View root = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        TextView textview = root.findViewById(R.id.header_indicator_tv);
        textview.setMinWidth(AutoUtils.getSizePercentWidthPx(minWidth));

        View containerHeaderView = root.findViewById(R.id.header_indicator_container);//适应不同的高度

        //适配不同高度短粗Indicator,默认居中
        View indicatorView = root.findViewById(R.id.tab_slide_selected);
        if (marginBottom >= 0) {
            // The cast requires the indicator view to sit in an AutoConstraintLayout in every
            // layout variant.
            AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) indicatorView.getLayoutParams();
            layoutParams.setBottomMargin(marginBottom);
            indicatorView.setLayoutParams(layoutParams);
        }

        if (indicatorWidth >= 0) {
            AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) indicatorView.getLayoutParams();
            layoutParams.width = UIScale.inst().size().scaleX(indicatorWidth);
            indicatorView.setLayoutParams(layoutParams);
        }


        TextView redDotTv = root.findViewById(R.id.header_indicator_tv_red_dot);
        ImageView iv_new_tag = root.findViewById(R.id.iv_new_tag);
        // The GIF is only loaded when the tag is shown. Clipping is turned off on the container so
        // the tag may draw past its tab's bounds.
        if (iv_new_tag != null) {
            if (isShowNewTag) {
                ImageUtils.setGifToImageview(iv_new_tag, R.drawable.ls_tyty_mall_new_tag_icon_gif);
            }
            iv_new_tag.setVisibility(isShowNewTag ? View.VISIBLE : View.GONE);
            mContainer.setClipChildren(false);
        }

        ViewGroup.MarginLayoutParams tabLayoutParams = (AutoConstraintLayout.LayoutParams) textview.getLayoutParams();
        // Without indicator mode the title fills its tab's width. With it, the title fills the
        // height, the tab gets a minimum width (160 small, 60 portrait, 180 otherwise, scaled),
        // and non-dialog tabs get extra bottom padding to leave room for the bar.
        if (!mIsIndicatorMode) {
            tabLayoutParams.width = LayoutParams.MATCH_PARENT;

            // 字号修改
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), R.dimen.font_text_t5));
            textview.setLayoutParams(tabLayoutParams);
        } else {
            tabLayoutParams.height = LayoutParams.MATCH_PARENT;
            textview.setLayoutParams(tabLayoutParams);
            containerHeaderView.setMinimumWidth(smallBottomMargin ? UIScale.inst().size().scaleX(160) :
                    UIScale.inst().size().scaleX(Global.isPortraitApp() ? 60: 180));
            if (!mNoMargin) {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), R.dimen.common_text_first_level_tab));
                textview.setPadding(textview.getPaddingLeft(), textview.getPaddingTop(),
                        textview.getPaddingRight(), AutoUtils.getPosPercentHeightPx(10));
            } else {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(UIUtils.DIALOG_TITLE_SIZE));
            }
        }

        textview.setTextColor(getTitleColor());
        textview.setText(title);

        // Read before addView, so it equals the new tab's position, which the click lambda
        // captures.
        int index = mContainer.getChildCount();

        textview.setOnClickListener(v -> callOnAddItemClick(index, textview, v));

        mContainer.addView(root);

        // 用map记录下view
        mItemViews.put(root, textview);
        // First tab: selected(0) colours it and moves the bar. The MenuItem is only appended
        // further down, so mTabBtns is still empty here and the item's own indicator view is
        // hidden.
        if (mContainer.getChildCount() == 1) {
            selected(0);
            indicatorView.setVisibility(mTabBtns.size() == 1 ? View.VISIBLE : View.GONE);
            mContainer.move(0);
        }

        MenuItem item = new MenuItem();
        item.mTitleTv = textview;
        item.mRedDotTv = redDotTv;
        item.tabSlideSelected = indicatorView;
        item.ivNewTag = iv_new_tag;
        mTabBtns.add(item);
        mTabTitles.add(title);
        return textview;
    }

    public ImageView getTabSelectedIvNewTag(int index) {
        return mTabBtns.get(index).ivNewTag;
    }


    public void addItems(String... titles) {
        for (String title : titles) {
            addItem(title);
        }
    }

    public void addItem(int titleId) {
        addItem(SkinResourcesUtils.getString(titleId));
    }

    public View addTitle(String title, int minWidth) {
        return addItem(title, minWidth, false, INDICATOR_MARGIN_BOTTOM, INDICATOR_WIDTH_DEFAULT);
    }

    public View addTitle(String title) {
        return addItem(title);
    }

    public void addTitles(String... titles) {
        addItems(titles);
    }

    /**
     * Uses the indicator's index, which is 0 before any tab exists; at least one title must have
     * been added.
     */
    public String getShowingTitle() {
        return mTabTitles.get(getmSelectIndex());
    }

    public void addTitles(int index, String... titles) {
        addItems(titles);
    }

    public View getTabMenuAtIndex(int index) {
        return mTabBtns.get(index).mTitleTv;
    }

    public List<String> getTabTitles() {
        return mTabTitles;
    }

    public View getTabMenuRedDotAtIndexR(int index) {
        return mTabBtns.get(index).mRedDotTv;
    }

    public View getTabSlideSelected(int position) {
        return mTabBtns.get(position).tabSlideSelected;
    }

    public void setDefaultSelectIndex(int position) {
        selected(position);
    }

    /**
     * Arguments are resource ids: colours for the first two, drawables for the last two. They take
     * effect at the next selection.
     */
    public void setCustomStyle(int selectColor, int normalColor, int selectBgDrawable, int normalBgDrawable) {
        this.selectedColor = selectColor;
        this.normalColor = normalColor;
        this.selectedBgDrawable = selectBgDrawable;
        this.normalBgDrawable = normalBgDrawable;
    }

    /**
     * Does nothing when the index is not below the child count. It walks container children
     * through mItemViews, so a child not added by addItem is skipped. Reaching the selected child
     * also calls select(), which moves the bar and restyles through mTabBtns.
     */
    public void selected(int select) {
        if (null != this.mContainer && this.mContainer.getChildCount() > select) {
            int childCount = this.mContainer.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                TextView tv = mItemViews.get(this.mContainer.getChildAt(i));
                if (tv != null) {
                    if (i != select) {
                        tv.setTextColor(getTitleColor());
                        if (this.normalBgDrawable != -1) {
                            tv.setBackground(SkinResourcesUtils.getDrawable(this.normalBgDrawable));
                        } else {
                            tv.setBackground(SkinResourcesUtils.getDrawable(R.drawable.roundrect_top_transparent));
                        }
                    } else {
                        tv.setTextColor(getTitleSelectedColor());
                        if (selectedBgDrawable != -1) {
                            tv.setBackground(SkinResourcesUtils.getDrawable(selectedBgDrawable));
                        } else {
                            tv.setBackground(SkinResourcesUtils.getDrawable(R.drawable.roundrect_top_transparent));
                        }
                        this.select(select);
                    }
                }
            }

        }
    }

    /**
     * Moves the bar, then restyles every recorded tab. With a custom selected background the other
     * tabs get normalBgDrawable. In indicator mode the drawn bar marks the choice. Otherwise each
     * tab's inflated indicator view is shown only for the chosen tab, and never when there is just
     * one tab.
     */
    public void select(int index) {
        if (null != mContainer) {
            this.mContainer.move(index);

            int count = mTabBtns.size();
            for (int i = 0; i < count; i++) {
                TextView tv = mTabBtns.get(i).mTitleTv;

                tv.setTextColor(index == i ? getTitleSelectedColor() : getTitleColor());

                if (this.selectedBgDrawable != -1) {
                    tv.setBackground(SkinResourcesUtils.getDrawable(index == i ? this.selectedBgDrawable : this.normalBgDrawable));
                } else if (mIsIndicatorMode) {
					tv.setBackground(SkinResourcesUtils.getDrawable(R.drawable.roundrect_top_transparent));
				} else {
					if (mTabBtns.get(i).tabSlideSelected != null) {
						if (mTabBtns.size() > 1) {
							mTabBtns.get(i).tabSlideSelected.setVisibility(index == i ? View.VISIBLE : View.GONE);
						} else {
							mTabBtns.get(i).tabSlideSelected.setVisibility(View.GONE);
						}
					}
					tv.setBackground(SkinResourcesUtils.getDrawable(R.drawable.roundrect_top_transparent));
                }
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reapplying the selection after each layout keeps colours and the bar in step once tab
        // sizes change. move() recomputes the bar target from the new measurements.
        super.onLayout(changed, l, t, r, b);
        selected(getmSelectIndex());
    }

    /**
     * Only in portrait apps: indicator mode is on exactly when more than one tab exists, so it
     * must run after the items are added. Tabs already inflated keep the styling chosen when they
     * were added.
     */
    public void toggleIndicatorMode() {
        if (Global.isPortraitApp()) {
            mIsIndicatorMode = getCount() > 1;
        }
    }

    public boolean isIndicatorMode() {
        return mIsIndicatorMode;
    }

    public int getmSelectIndex() {
        if (null == mContainer) {
            return 0;
        }
        return this.mContainer.getmSelectIndex();
    }

    /**
     * Affects drawing and select(); addItem reads it only for tabs added afterwards.
     */
    public void setIndicatorMode(boolean enable) {
        this.mIsIndicatorMode = enable;
    }

    /**
     * 无margin模式（仅用于弹窗页签）
     */
    public void setSubTabDialogStyle() {
        // Turns on the drawn bar, the dialog tab layout, the flat bar at the very bottom and the
        // dialog backgrounds.
        setPadding(0, 0, 0, 0);
        mIsIndicatorMode = true;
        this.mNoMargin = true;

        this.selectedBgDrawable = R.drawable.shape_dialog_tab_seleted_bg;
        this.normalBgDrawable = R.drawable.shape_dialog_tab_normal_bg;
    }

    /**
     * 小下边距模式
     */
    public void setSubTabNoMargin() {
        // Turns on the drawn bar, the small-bottom-margin layout, the fixed 112-unit bar width and
        // a 7-unit bar margin.
        setPadding(0, 0, 0, 0);
        mIsIndicatorMode = true;
        this.smallBottomMargin = true;
    }

    public void setSubTabPortStyle() {
        // Only swaps colour and background resource ids; existing tabs pick them up at the next
        // selection.
        tabStyle = eTabStyle.Secondary;
        // 字体颜色
        this.selectedColor = R.color.sub_tab_selected_text_color_port;
        this.normalColor = R.color.sub_tab_unselected_text_color_port;

        this.selectedBgDrawable = R.drawable.shape_24_corner_theme_color_bg;
        this.normalBgDrawable = R.drawable.shape_btn_bg_green;

    }

    public void setSubTabSecondaryStyle() {
        setSubTabSecondaryStyleLand(false);
    }

    public void setSubTabSecondaryStyleLand(boolean isLand) {
        tabStyle = eTabStyle.Secondary;
        // 字体颜色
        this.selectedColor = R.color.sub_tab_selected_text_color_port;
        this.normalColor = R.color.sub_tab_unselected_text_color_port;

        this.selectedBgDrawable = R.drawable.shape_secondary_tab_selected_bg;
        this.normalBgDrawable = R.drawable.shape_secondary_tab_normal_bg;
        isLandStyle = isLand;
    }

    public void setContainerBgColor(int color) {
        setBackgroundColor(color);
    }

    public interface iOnClickItemListener {
        public void onClick(View v, int position);
    }

    /**
     * Replaces the click listener of tabs that already exist; tabs added later keep the default
     * listener from addItem.
     */
    public void setOnItemClickListener(iOnClickItemListener itemListener) {
        this.mClickItemListener = itemListener;
        for (int i = 0; i < mTabTitles.size(); i++) {
            int index = i;
            mTabBtns.get(i).mTitleTv.setOnClickListener(v -> callOnItemClick(v, index));
        }
    }

    public void registItemClickListener() {
        for (int i = 0; i < mTabBtns.size(); i++) {
            int index = i;
            // Touch listeners take precedence over click listeners here: every event goes to
            // onItemTouch.
            mTabBtns.get(i).mTitleTv.setOnTouchListener((v, event) -> onItemTouch(index, v, event));
        }
    }


    public void setClickAnimated() {
        registItemClickListener();
    }

    public void setOnItemTouchClickLisetner(iOnTouchClickListener listener, boolean intercept) {
        for (int i = 0; i < mTabTitles.size(); i++) {
            int index = i;
            mTabBtns.get(i).mTitleTv.setOnTouchListener((v, event) -> onItemTouchClick(index, listener, intercept, v, event));
        }
    }


    /**
     * Every event is forwarded to the listener, but only a release moves the bar; colours are not
     * changed. Returning true consumes the event, so the title's click listener does not fire.
     */
    private boolean onItemTouchClick(int index, iOnTouchClickListener listener, boolean intercept, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mContainer.move(index);
        }
        listener.onTouch(v, event, index);
        return intercept;
    }

    public interface iOnTouchClickListener {
        public void onTouch(View v, MotionEvent event, int index);
    }

    /**
     * 切换页签的click监听
     */
    public void setSwitchOnClickListener(iSwitchMenuClickListener clickListener) {
        this.mSwitchMenuListener = clickListener;
    }

    public interface iSwitchMenuClickListener {
        public void onClick(View v, int index);
    }

    public View getView(int index) {
        return mContainer.getChildAt(index);
    }

    /**
     * Zero before the first addItem, and again after release or removeAllViews drop the container.
     */
    public int getCount() {
        if (null == mContainer) {
            return 0;
        } else {
            return mContainer.getChildCount();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cancels animations and forgets tabs, but keeps mTabTitles.
        if (mContainer != null) {
            mContainer.release();
            mContainer = null;
        }
        if (mItemViews != null) {
            mItemViews.clear();
        }

        if (mTabBtns != null) {
            mTabBtns.clear();
        }

    }

    @Override
    public void removeAllViews() {
        if (mItemViews != null) {
            mItemViews.clear();
        }
        if (mTabBtns != null) {
            mTabBtns.clear();
        }

        if (mTabTitles != null) {
            mTabTitles.clear();
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.release();
            mContainer = null;
        }

        super.removeAllViews();
    }

    public void scrollToXPosition(int position) {
        if (getCount() > 0) {
            int finalPostion = 0;

            // Chooses how many tab widths to scroll past: first or only tab scrolls to 0, the last
            // scrolls past all tabs, and the rest scroll past one extra tab in the second half.
            // With 6 tabs, position 2 sums widths 0 and 1, while position 4 sums widths 0 to 4.
            if (position == 0 || getCount() == 1) {
                finalPostion = 0;
            } else if (position == getCount() - 1) {
                finalPostion = getCount();
            } else {
                finalPostion = position < getCount() / 2 ? position : position + 1;
            }

            int sum = 0;
            for (int i = 0; i < finalPostion; i++) {
                sum += mTabBtns.get(i).mTitleTv.getWidth();
            }
            // HorizontalScrollView clamps scrollTo to its content, so the last-tab case simply
            // reaches the end.
            scrollTo(sum, 0);
        }
    }

    /**
     * Shows every tab whose title text equals the name and hides the rest, root and title
     * together. Duplicates all stay visible, and the selection is not changed.
     */
    public void onlyShowOneMenuByName(String menuName) {
        if (mItemViews != null) {
            for (Map.Entry<View, TextView> entry : mItemViews.entrySet()) {
                TextView textView = entry.getValue();
                View rootView = entry.getKey();
                if(rootView != null) {
                    String data = textView.getText().toString();
                    if (TextUtils.equals(data, menuName)) {
                        textView.setVisibility(View.VISIBLE);
                        rootView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                        rootView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
