/*
 * A plan picker showing two non-cyclic number wheels: one for words per day, one for days to
 * finish, plus a start button. Touch events on either wheel are passed to the other through
 * syncTouchEvent, so both wheels receive the same gesture. The first non-zero scroll distance
 * reported by the number wheel is kept as targetHeight. It is applied once as a spacer's height
 * and also reveals the highlighted centre background. Pressing the button hands both wheels'
 * current item indices to the OnPlanSelectListener.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.views.wheelview.MemorizeWordsWheelView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import n1.ClickTracker;

import qh.NumberWheelAdapter;
import qh.WheelViewListener;

import wheel.OnPlanSelectListener;

import xp.ResourceUtils;

import y9.FontUtils;

public class CreateRecitingWordsPlan extends AutoRelativeLayout {

    /**
     * May stay null, in which case a button press is only tracked and reported to no one.
     */
    private OnPlanSelectListener listener;
    private MemorizeWordsWheelView numberWheelView;
    private MemorizeWordsWheelView dayWheelView;
    private TextView everydayWordsText, completionDaysText;
    private TextView okText;
    /**
     * -1 means no distance has been recorded yet. Once set, the value is never reset, so later
     * scroll distances are ignored.
     */
    private float targetHeight = -1;
    private View spaceView;
    private View centerBgView;

    public void setListener(OnPlanSelectListener listener) {
        this.listener = listener;
    }

    public CreateRecitingWordsPlan(Context context) {
        this(context, null);
    }

    public CreateRecitingWordsPlan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateRecitingWordsPlan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = inflate(context, R.layout.create_reciting_words_plan_layout, this);
        spaceView = root.findViewById(R.id.space_view);
        centerBgView = root.findViewById(R.id.view_center_bg);
        everydayWordsText = (TextView) root.findViewById(R.id.text1);
        completionDaysText = (TextView) root.findViewById(R.id.text2);
        everydayWordsText.setText(ResourceUtils.getString(R.string.description_everyday_words));
        completionDaysText.setText(ResourceUtils.getString(R.string.title_completion_days));

        okText = (TextView) root.findViewById(R.id.tv_ok);
        okText.setText(ResourceUtils.getString(R.string.description_learn_start));
        okText.setOnClickListener(view1 -> onOkClicked(view1));
        FontUtils.setGradientBackground(okText, Color.parseColor("#78ADFF"), Color.parseColor("#2E81FF"),
                AppConfig.AppFlags.dimens.layoutScaler().scale(20));

        numberWheelView = (MemorizeWordsWheelView) root.findViewById(R.id.number_wheel_view);
        numberWheelView.setMemorizeWordsWheelViewListener(new WheelViewListener() {
            @Override
            public void onTouch(MotionEvent event) {
                dayWheelView.syncTouchEvent(event);
            }

            @Override
            public void onScroll(float distance) {
                // Only the first non-zero distance counts. The -1 check makes applyPlanHeight run
                // once per view instance.
                if (distance != 0 && targetHeight == -1) {
                    targetHeight = distance;
                    applyPlanHeight();
                }
            }
        });
        dayWheelView = (MemorizeWordsWheelView) root.findViewById(R.id.day_wheel_view);
        dayWheelView.setMemorizeWordsWheelViewListener(new WheelViewListener() {
            @Override
            public void onTouch(MotionEvent event) {
                numberWheelView.syncTouchEvent(event);
            }

            // Scrolls on the day wheel are ignored, so only the number wheel can size the spacer.
            @Override
            public void onScroll(float distance) {
            }
        });
        FontUtils.setRoundStrokeBackground(centerBgView, ResourceUtils.getColor(R.color.ls_color_theme_1),
                AppConfig.AppFlags.dimens.viewScaler().scale(20),
                AppConfig.AppFlags.dimens.viewScaler().scale(2),
                ResourceUtils.getColor(R.color.ls_color_theme));
    }


    /**
     * Both lists must be non-null and non-empty, or nothing is set up. If each list has at least
     * two entries, both wheels start at index 1; otherwise both start at 0. For example, sizes 3
     * and 1 take the else branch and start at 0, so the one-entry list never gets index 1.
     */
    public void setData(List<Integer> daliyBossWordNum, List<Integer> planDays) {
        if (daliyBossWordNum != null && daliyBossWordNum.size() > 0 &&
                planDays != null && planDays.size() > 0) {
            if (daliyBossWordNum.size() >= 2 && planDays.size() >= 2) {
                setupWheel(numberWheelView, daliyBossWordNum, ResourceUtils.getString(R.string.description_ge), 1);
                setupWheel(dayWheelView, planDays, ResourceUtils.getString(R.string.description_day), 1);
            } else {
                setupWheel(numberWheelView, daliyBossWordNum, ResourceUtils.getString(R.string.description_ge), 0);
                setupWheel(dayWheelView, planDays, ResourceUtils.getString(R.string.description_day), 0);
            }
        }
    }

    /**
     * Looks for the index whose value equals wordsNum and puts both wheels at that same index, so
     * the two lists are treated as paired by position. If no value matches, the wheels are not set
     * up at all. If several match, each match rebuilds both wheels and the last one wins.
     */
    public void setEditData(List<Integer> daliyBossWordNum, List<Integer> planDays, int wordsNum) {
        if (daliyBossWordNum != null && daliyBossWordNum.size() > 0 &&
                planDays != null && planDays.size() > 0) {
            for (int i = 0; i < daliyBossWordNum.size(); i++) {
                if (daliyBossWordNum.get(i) == wordsNum) {
                    setupWheel(numberWheelView, daliyBossWordNum, ResourceUtils.getString(R.string.description_ge), i);
                    setupWheel(dayWheelView, planDays, ResourceUtils.getString(R.string.description_day), i);
                }
            }
        }
    }

    public void setState(boolean learning) {
        if (learning) {
            okText.setText(ResourceUtils.getString(R.string.description_learn_start));
        } else {
            okText.setText(ResourceUtils.getString(R.string.description_learn_start));
        }
    }

    /**
     * Installs a fresh adapter on every call before setting the start index. The unit label sits
     * beside the centre value with a scaled gap, and the divider lines are hidden.
     */
    private void setupWheel(MemorizeWordsWheelView wheelView, List<Integer> numbers, String label, int current) {
        wheelView.setAdapter(new NumberWheelAdapter(numbers));
        wheelView.setCurrentItem(current);
        wheelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        wheelView.setSuffixLabel(label);
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(ResourceUtils.getColor(R.color.ls_color_theme));
        wheelView.setSuffixLabelTextColor(ResourceUtils.getColor(R.color.ls_color_theme));
        wheelView.setTextColorOut(ResourceUtils.getColor(R.color.ls_color_light));
        wheelView.setDividerVisible(View.GONE);
        wheelView.setSuffixLabelGap(AppConfig.AppFlags.dimens.layoutScaler().scale(8));
    }

    /**
     * Posted to the spacer's queue so the height change runs later on the UI thread, outside the
     * scroll callback. The float cast drops the fraction, so a distance of 87.6 gives a height of
     * 87 px.
     */
    private void applyPlanHeight() {
        spaceView.post(new Runnable() {
            @Override
            public void run() {
                centerBgView.setVisibility(VISIBLE);

                ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
                layoutParams.height = (int) targetHeight;
                spaceView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Reports item indices, not the values at those indices. The listener has to map them back to
     * the lists passed to setData or setEditData.
     */
    private void onOkClicked(View view) {
        ClickTracker.onClick(view);
        if (this.listener != null) {
            listener.onPlanSelect(numberWheelView.getCurrentItem(), dayWheelView.getCurrentItem());
        }
    }
}
