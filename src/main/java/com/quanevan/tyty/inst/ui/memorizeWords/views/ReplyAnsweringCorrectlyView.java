/*
 * Shows a streak count of up to three digits as digit images next to a combo label, with a quick
 * grow-and-shrink pop. The view starts invisible and becomes visible only when showCount receives
 * a count above 1. The count is split into hundreds, tens and ones; each digit view is shown only
 * as far as the number needs, and each gets the drawable for its digit. For any language other
 * than ch, the combo label's width is changed after being posted to the UI thread.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import hh.CountSource;

import xp.ResourceUtils;

public class ReplyAnsweringCorrectlyView extends AutoRelativeLayout {
    private View hundredsView;
    private View tensView;
    private View onesView;
    //连对
    private View comboView;

    public ReplyAnsweringCorrectlyView(Context context) {
        this(context, null);
    }

    public ReplyAnsweringCorrectlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyAnsweringCorrectlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.reply_answering_correctly_layout, this);

        hundredsView = findViewById(R.id.view_bai);
        tensView = findViewById(R.id.view_shi);
        onesView = findViewById(R.id.view_ge);
        comboView = findViewById(R.id.view_liandui);
        applyLanguageLayout();
        setVisibility(INVISIBLE);
    }

    /**
     * Runs later through post. The cast requires the label's layout params to be
     * AutoLinearLayout.LayoutParams. The width value is set through the auto-layout info rather
     * than the plain width field.
     */
    private void applyLanguageLayout() {
        if(AppConfig.KidsSetting2.language != eLan.ch) {
            comboView.post(new Runnable() {
                @Override
                public void run() {
                    AutoLinearLayout.LayoutParams comboParams = (AutoLinearLayout.LayoutParams) comboView.getLayoutParams();
                    comboParams.getAutoLayoutInfo().setWithVal(134, -1);
                    comboView.setLayoutParams(comboParams);
                }
            });
        }
    }

    /**
     * Maps digits 0 to 9 onto their drawables. Any other value hides the view instead. Visibility
     * is only ever lowered here, so showCount must make the needed views visible before calling
     * this.
     */
    private void setDigitImage(View numberView, int number) {
        if (number == 0) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_0);
        } else if (number == 1) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_1);
        } else if (number == 2) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_2);
        } else if (number == 3) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_3);
        } else if (number == 4) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_4);
        } else if (number == 5) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_5);
        } else if (number == 6) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_6);
        } else if (number == 7) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_7);
        } else if (number == 8) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_8);
        } else if (number == 9) {
            ResourceUtils.setBackground(numberView, R.drawable.ls_word_9);
        } else {
            numberView.setVisibility(GONE);
        }
    }

    /**
     * Counts of 0 or 1 return early and leave the view as it was. For 207, the digits are 2, 0 and
     * 7 and all three views show. For 42, the hundreds view is hidden and 4 and 2 show. Above 999
     * the hundreds digit is 10 or more, so setDigitImage hides it; 1234 shows only 3 and 4.
     */
    public void showCount(CountSource tManager) {
        int count = tManager.getCount();
        if (count <= 1) {
            return;
        }
        int bai = count / 100;
        int shi = count % 100 / 10;
        int ge = count % 10;

        hundredsView.setVisibility(GONE);
        tensView.setVisibility(GONE);
        onesView.setVisibility(GONE);

        if (count > 99) {
            hundredsView.setVisibility(VISIBLE);
            tensView.setVisibility(VISIBLE);
            onesView.setVisibility(VISIBLE);
        } else if (count > 9) {
            hundredsView.setVisibility(GONE);
            tensView.setVisibility(VISIBLE);
            onesView.setVisibility(VISIBLE);
        } else {
            hundredsView.setVisibility(GONE);
            tensView.setVisibility(GONE);
            onesView.setVisibility(VISIBLE);
        }
        setDigitImage(hundredsView, bai);
        setDigitImage(tensView, shi);
        setDigitImage(onesView, ge);

        setVisibility(VISIBLE);

        // Scales the whole view up to 1.5 over 100 ms, then back to 1 over 150 ms. Each call
        // builds new animators and cancels none that are still running.
        ObjectAnimator big1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.5f);
        ObjectAnimator big2 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.5f);
        ObjectAnimator small1 = ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 1f);
        ObjectAnimator small2 = ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 1f);

        AnimatorSet bigSet = new AnimatorSet();
        bigSet.playTogether(big1, big2);
        bigSet.setDuration(100);

        AnimatorSet smallSet = new AnimatorSet();
        smallSet.playTogether(small1, small2);
        smallSet.setDuration(150);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(bigSet, smallSet);
        set.start();

    }


}
