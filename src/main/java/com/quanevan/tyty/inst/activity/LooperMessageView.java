/*
 * Shows a one-line ticker of contest names that replaces the visible name every few seconds with a
 * vertical slide. Two stacked TextViews take turns: tipIndex counts names handed out, and its
 * parity decides which view receives the next text. The out animation's end restarts the cycle
 * through throttledShowTip. setTipList resets the index and starts the loop; with a single item
 * the text is shown without animation, so no further cycle runs.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.quanevan.service.social.model.ContestItemBean;
import com.quanevan.tyty.common.app.AppContext;

import java.util.List;

public class LooperMessageView extends FrameLayout {

    /**
     * Grows by one for each name taken; getNextTip wraps it with the list size.
     */
    private int tipIndex;
    private List<ContestItemBean> tipList;

    private TextView currentView;
    private TextView nextView;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Time of the last cycle started from an animation end; a cycle starting less than 1000 ms
     * after it is dropped.
     */
    private long lastTipTime;
    public interface OnItemClickListener{

    }
    public LooperMessageView(Context context) {
        this(context, null);
    }

    public LooperMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LooperMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipIndex = 0;
        initViews();
        initAnimations();
    }

    private void initAnimations() {
        // Values are fractions of the view's own height: inAnimation moves a view from its place
        // up by one height, and outAnimation brings a view from one height below up into place.
        inAnimation = createSlideAnimation(0.0f, -1.0f);
        outAnimation = createSlideAnimation(1.0f, 0.0f);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each finished slide starts the next one, so the ticker keeps running while the
                // list has more than one item.
                throttledShowTip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initViews() {
        currentView = createTipView();
        nextView = createTipView();
        // nextView is added first so currentView starts on top.
        addView(nextView);
        addView(currentView);
    }

    private Animation createSlideAnimation(float fromYDelta, float toYDelta) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                fromYDelta,
                Animation.RELATIVE_TO_SELF,
                toYDelta);
        anim.setDuration(500);
        // Each slide waits 5000 ms and then moves for 500 ms, giving one change about every 5.5 s.
        anim.setStartOffset(5000);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    private TextView createTipView() {
        TextView tipView = new TextView(getContext());
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setMaxLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTextColor(Color.parseColor("#FFFFFF"));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.uiScale.getScaler().scale(AppContext.isPad() ? 20 : 24));
        return tipView;
    }

    private void setTipText(TextView tipView) {

        ContestItemBean bean = getNextTip();
        // A null bean or an empty name leaves the view's old text in place, although the index has
        // still advanced.
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            tipView.setText(bean.getName());
        }
    }

    private ContestItemBean getNextTip() {
        if (isListEmpty(this.tipList)) {
            return null;
        }
        List<ContestItemBean> list =  this.tipList;
        // With three names, indices 0, 1, 2, 3 and 4 pick items 0, 1, 2, 0 and 1.
        return list.get(tipIndex++ % list.size());
    }

    private void showTip() {
        if (this.tipList.size() > 1) {
            // Even index: the new name goes into currentView while nextView slides in from below
            // and currentView slides up out; an odd index swaps the two roles.
            if (tipIndex % 2 == 0) {
                setTipText(currentView);
                nextView.startAnimation(inAnimation);
                currentView.startAnimation(outAnimation);
                bringChildToFront(nextView);
            } else {
                setTipText(nextView);
                currentView.startAnimation(inAnimation);
                nextView.startAnimation(outAnimation);
                bringChildToFront(currentView);
            }
        } else {
            setTipText(currentView);
            bringChildToFront(currentView);
        }
    }

    private void throttledShowTip() {
        if (System.currentTimeMillis() - lastTipTime < 1000) {
            return;
        }
        lastTipTime = System.currentTimeMillis();
        showTip();
    }

    public void setTipList(List<ContestItemBean> tipList) {
        this.tipList = tipList;
        tipIndex = 0;
        // After this call tipIndex is 1, so showTip takes the odd branch and loads the second name
        // into nextView; with names A, B and C, A is set first and B next.
        setTipText(currentView);
        showTip();
    }

    /**
     * True for null or empty lists.
     */
    public static boolean isListEmpty(List list) {
        if (list == null || list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {}
}
