/*
 * A bottom answer panel that inflates its layout, puts an AnswerOptionsView on its RecyclerView
 * and places itself inside the activity's content layout, aligned to the bottom edge of a target
 * view. Its height comes from an unconstrained measure that is cached in mUserMeasureHeight.
 * showBottom sets mValid and hide clears it; mValid together with mShowed decides whether
 * changeLocation makes the panel visible. onTouchEvent consumes every touch, so views underneath
 * the panel do not react.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 底部答题菜单
 */

public class AnswerSheet extends FrameLayout {
    /**
     * Starts as true, so showBottom makes the panel visible instead of adding it to the content
     * view.
     */
    private boolean mShowed = true;

    private RecyclerView mRecyclerView;
    protected AnswerOptionsView mAnswerOptionsView;
    public TextView mSubmitBtn;//提交
    private int mUserMeasureHeight;
    private boolean mValid;

    public AnswerSheet(Context context) {
        this(context, null);
    }

    public AnswerSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.layout.layout_live_answer_sheet, this);
        TextView mTitle = findViewById(AppResources.id.tv_title);
        mRecyclerView = findViewById(AppResources.id.live_answer_sheet_rcv);
        mSubmitBtn = findViewById(AppResources.id.live_answer_sheet_submit);
        mAnswerOptionsView = new AnswerOptionsView(getContext(), mRecyclerView);
        // The title is filled once, using the options view's type text at construction, when the
        // type is still single choice.
        mTitle.setText(String.format(SkinResourcesUtils.getString(AppResources.string.title_select_answer),
                mAnswerOptionsView.getQuestionTypeText()));
    }


    public void changeLocation(Activity activity, View target, boolean defaultMargin) {
        // Clears the cached height so the panel is measured again for its new position.
        mUserMeasureHeight = 0;
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Removing the panel before adding it keeps it from being added twice and makes it the
        // last child, drawn above its siblings.
        contentView.removeView(this);
        contentView.addView(this);
        int[] location = new int[2];// location
        target.getLocationInWindow(location);
        getUserMeasureHeight();
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (defaultMargin) {
            // Half the target's width minus two thirds of its height. For example, a 900×300
            // target gives 450 - 200 = 250 on each side, so the panel is 400 wide.
            int margin = (target.getMeasuredWidth() >> 1) - (target.getMeasuredHeight() << 1) / 3;
            if (layoutParams == null)
                layoutParams = new FrameLayout.LayoutParams(target.getWidth() - margin * 2, mUserMeasureHeight);
            else {
                layoutParams.width = target.getWidth() - margin * 2;
                layoutParams.height = mUserMeasureHeight;
            }
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            setLayoutParams(layoutParams);
            int y = (int) target.getY();
            // Places the panel's bottom edge level with the target's bottom edge.
            y = y + target.getHeight() - mUserMeasureHeight;
            setY(y);
        } else {
            if (layoutParams == null)
                layoutParams = new FrameLayout.LayoutParams(target.getWidth(), mUserMeasureHeight);
            else {
                layoutParams.width = target.getWidth();
                layoutParams.height = mUserMeasureHeight;
            }
            layoutParams.leftMargin = location[0];
            layoutParams.rightMargin = 0;
            setLayoutParams(layoutParams);
            int y = (int) target.getY();
            y = y + target.getHeight() - mUserMeasureHeight;
            setY(y);
        }
        // The panel reappears only if hide has not run since the last showBottom.
        if (mShowed && mValid)
            setVisibility(VISIBLE);
    }

    public int getUserMeasureHeight() {
        // Zero means not yet measured; the panel then measures with UNSPECIFIED specs to get its
        // natural height.
        if (mUserMeasureHeight == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mUserMeasureHeight = getMeasuredHeight();
        }
        return mUserMeasureHeight;
    }

    public void hide() {
        // Clearing mValid stops a later changeLocation from making the panel visible again.
        mValid = false;
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isValid() {
        return mValid;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so the view underneath never gets taps that fall on the panel.
        return true;
    }

    public void showBottom(Activity activity, View target) {
        mValid = true;
        // When the panel is not yet placed, it is added to the content view and sized like the
        // target; otherwise it is only made visible again.
        if (!mShowed) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.addView(this);
            int[] location = new int[2];// location
            target.getLocationInWindow(location);
            getUserMeasureHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(target.getWidth(), mUserMeasureHeight);
            layoutParams.leftMargin = location[0];
            setLayoutParams(layoutParams);
            int y = (int) target.getY();
            y = y + target.getHeight() - mUserMeasureHeight;
            setY(y);
            mShowed = true;
        } else
            setVisibility(VISIBLE);
    }
}
