/*
 * A load-more footer for SmartRefreshLayout. It inflates its own layout and fills the inherited
 * arrow, progress and title fields of the classic footer. The constructor reads ClassicsFooter
 * styled attributes for sizes, margins, drawables, colours, spinner style and state texts. At
 * runtime the refresh layout drives it through onStateChanged, onStartAnimator and onFinish, which
 * update the title and the arrow. setNoMoreData switches it into an end state with an end-of-list
 * message and a divider line. While that flag is set, state changes, the start animator and the
 * finish text are all ignored.
 */
package com.quanevan.tyty.qpinst.activity.main;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.quanevan.tyty.inst.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.zhy.autolayout.AutoConstraintLayout;

import density.DensityUtils;

import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import resource.ResourceUtils2;

public class MRefreshFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    /**
     * Process-wide fallback texts. One assigned before a footer is constructed is used when the
     * matching XML attribute is absent. Each one left null falls back to its srl_footer string
     * resource.
     */
    public static String defaultPullingText;
    public static String defaultReleaseText;
    public static String defaultLoadingText;
    public static String defaultRefreshingText;
    public static String defaultFinishText;
    public static String defaultFailedText;
    public static String defaultNothingText;

    protected String pullingText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String nothingText;
    /**
     * True while the end-of-list state is shown. It gates onStateChanged, onStartAnimator and
     * onFinish.
     */
    protected boolean noMoreData = false;
    /**
     * Divider that setNoMoreData shows on entering the end state and hides on leaving it.
     */
    private View lineView;

    public MRefreshFooter(Context context) {
        this(context, null);
    }

    public MRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflation must come first, because every findViewById below looks up children of
        // home_footer. The results are stored in the inherited fields mArrowView, mProgressView
        // and mTitleText.
        View.inflate(context, R.layout.home_footer, this);
        ImageView arrow = findViewById(R.id.srl_classics_arrow);
        mArrowView = arrow;
        ImageView progress = findViewById(R.id.srl_classics_progress);
        mProgressView = progress;
        lineView = findViewById(R.id.line_view_group);
        mTitleText = (TextView) findViewById(R.id.srl_classics_title);

        //<editor-fold desc="Init">
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        // The casts assume the arrow and progress views sit in an AutoConstraintLayout. Both views
        // share one right margin, which defaults to 20dp.
        ViewGroup.MarginLayoutParams lpArrow = (AutoConstraintLayout.LayoutParams) arrow.getLayoutParams();
        ViewGroup.MarginLayoutParams lpProgress = (AutoConstraintLayout.LayoutParams) progress.getLayoutParams();
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, DensityUtils.dp2px(20.0F));
        // Sizes are applied in order: first the arrow-specific and progress-specific sizes, then
        // srlDrawableSize overwrites all four values when present, so the general size wins. An
        // absent attribute keeps the layout's value.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        // Finish duration and spinner style default to the inherited values. The style attribute
        // is read as an index into SpinnerStyle.values.
        mFinishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];
        // An arrow drawable given in XML wins. Otherwise a grey ArrowDrawable is created, but only
        // if the layout supplied no image.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            arrow.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else if (arrow.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            arrow.setImageDrawable(mArrowDrawable);
        }
        // The progress image follows the same rule, with a grey ProgressDrawable as the fallback.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            progress.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else if (progress.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            progress.setImageDrawable(mProgressDrawable);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, DensityUtils.dp2px(16.0F)));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }

        // Each of the seven state texts is resolved in the same order: XML attribute, then the
        // static default, then the string resource.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextPulling)) {
            pullingText = ta.getString(R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            if (defaultPullingText != null) {
                pullingText = defaultPullingText;
            } else {
                pullingText = context.getString(R.string.srl_footer_pulling);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRelease)) {
            releaseText = ta.getString(R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            if (defaultReleaseText != null) {
                releaseText = defaultReleaseText;
            } else {
                releaseText = context.getString(R.string.srl_footer_release);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextLoading)) {
            loadingText = ta.getString(R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            if (defaultLoadingText != null) {
                loadingText = defaultLoadingText;
            } else {
                loadingText = context.getString(R.string.srl_footer_loading);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRefreshing)) {
            refreshingText = ta.getString(R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            if (defaultRefreshingText != null) {
                refreshingText = defaultRefreshingText;
            } else {
                refreshingText = context.getString(R.string.srl_footer_refreshing);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFinish)) {
            finishText = ta.getString(R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            if (defaultFinishText != null) {
                finishText = defaultFinishText;
            } else {
                finishText = context.getString(R.string.srl_footer_finish);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFailed)) {
            failedText = ta.getString(R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            if (defaultFailedText != null) {
                failedText = defaultFailedText;
            } else {
                failedText = context.getString(R.string.srl_footer_failed);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextNothing)) {
            nothingText = ta.getString(R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            if (defaultNothingText != null) {
                nothingText = defaultNothingText;
            } else {
                nothingText = context.getString(R.string.srl_footer_nothing);
            }
        }
        // The TypedArray is recycled only after the last attribute has been read from it.
        ta.recycle();

        progress.animate().setInterpolator(null);
        // In the layout editor the footer previews the loading look with the progress view. On a
        // device it starts in the pulling look with the arrow.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);
        if (isInEditMode()) {
            arrow.setVisibility(GONE);
        } else {
            progress.setVisibility(GONE);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Views change only when the value actually changes, so repeated calls with the same value
        // do nothing. The method returns true either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrow = mArrowView;
            // The end state shows fixed end-of-list text, hides arrow and progress, and shows the
            // divider. Clearing it restores the pulling text and the arrow and hides the divider.
            if (noMoreData) {
                mTitleText.setText(ResourceUtils2.getString(R.string.description_have_toend));
                arrow.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                mTitleText.setText(pullingText);
                arrow.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrow = mArrowView;
        // While noMoreData is set, state changes leave the end-of-list views untouched.
        if (!noMoreData) {
            switch (newState) {
                // None falls through to PullUpToLoad. After a reset the arrow is shown again, then
                // gets the pulling text and the 180-degree rotation.
                case None:
                    arrow.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    arrow.animate().rotation(180);
                    break;
                case Loading:
                // Loading and LoadReleased share one branch, which hides the arrow under the
                // loading text.
                case LoadReleased:
                    arrow.setVisibility(View.GONE);
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    // The arrow turns back to 0 degrees to show that releasing now will load.
                    arrow.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    arrow.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // In the end state the inherited start animator is not run, so the views set by
        // setNoMoreData stay as they are.
        if (!noMoreData) {
            super.onStartAnimator(layout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Outside the end state, the title shows finishText or failedText and the inherited result
        // is returned. In the end state nothing changes and 0 is returned.
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colours are forwarded only for the FixedBehind spinner style. For any other style the
        // call is ignored and the footer keeps its colours.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
}
