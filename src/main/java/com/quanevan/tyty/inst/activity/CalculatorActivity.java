/*
 * Shows a full-screen division quiz that the user solves by tapping two digit buttons.
 * refreshQuestion builds a question from random numbers and sets answer. onClick collects taps in
 * inputBuffer and compares them with answer after the second tap. startTimers runs three tasks: a
 * watcher that closes the screen when another activity is on top, a five-minute timeout that
 * closes it with RESULT_CANCELED, and a one-second event dispatch. A correct answer finishes with
 * RESULT_OK, and active records whether the watcher should still act.
 */
package com.quanevan.tyty.inst.activity;

import a5.KeyboardUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import schedule.ScheduledTask;

import java.util.Random;

import tracker.ClickTracker;

import resource.ResourceUtils2;

import text.SpanBuilder;
import y9.FontUtils;
public class CalculatorActivity extends BaseActivity implements View.OnClickListener {
    private Random random;

    View mainLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dividendView;
    private TextView divideSignView;
    private TextView divisorView;
    private TextView equalsView;
    private TextView quotientView;
    private TextView errorView;

    private TextView optionOneView;
    private TextView optionTwoView;
    private TextView optionThreeView;
    private TextView optionFourView;

    /**
     * Holds the digits tapped since the last refreshQuestion, which empties it.
     */
    private StringBuffer inputBuffer;

    private ScheduledTask checkTask;
    private ScheduledTask timeoutTask;

    /**
     * Cleared on a correct answer, on timeout and in onDestroy; once it is false the watcher task
     * does nothing.
     */
    private boolean active = true;
    /**
     * While this is true, onKeyDown reports the back key as unhandled.
     */
    boolean backBlocked = true;

    private int counter = 0;

    /**
     * Quotient of the current question, always between 10 and 30, so it always has exactly two
     * digits.
     */
    private int answer;

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flags are set before super.onCreate and setContentView, so the window is
        // full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_calculator);
        this.random = new Random();

        this.inputBuffer = new StringBuffer();

        // A missing extra counts as true, which makes the close button visible.
        final boolean invisibleBtn = getIntent().getBooleanExtra("INVISIBLE_BTN", true);
        InitViewAttribute(invisibleBtn);

        refreshQuestion();

        startTimers();
    }

    private void onCloseClicked(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void InitViewAttribute(final boolean invisibleBtn) {
        this.mainLayout = findView(com.quanevan.tyty.common.R.id.calculator_main_layout);


        this.titleView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_h1_title);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.eye_care_mode_calculator_title));
        SpanBuilder sb = new SpanBuilder().append(ResourceUtils2.getString(R.string.title_wxts), true);
        this.titleView.setText(sb.build());

        this.subtitleView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_h2_title);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.text_content_title_font));

        // 题目
        this.dividendView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_topic_dividend);
        this.dividendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_topic_number_textSize));

        this.divideSignView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_topic_chu);
        this.divideSignView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_topic_symbol_textSize));
        sb = new SpanBuilder().append("÷", true);
        this.divideSignView.setText(sb.build()); // 除号

        this.divisorView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_topic_divisor);
        this.divisorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_topic_number_textSize));

        this.equalsView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_topic_deng);
        this.equalsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_topic_symbol_textSize));
        sb = new SpanBuilder().append("=", true);
        this.equalsView.setText(sb.build()); // 等号

        this.quotientView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_topic_quotient);
        this.quotientView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_topic_number_textSize));

        // 选项
        this.optionOneView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_option_one);
        this.optionOneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_option_number));
        this.optionOneView.setOnClickListener(this);

        this.optionTwoView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_option_two);
        this.optionTwoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_option_number));
        this.optionTwoView.setOnClickListener(this);

        this.optionThreeView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_option_three);
        this.optionThreeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_option_number));
        this.optionThreeView.setOnClickListener(this);

        this.optionFourView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_option_foue);
        this.optionFourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, com.quanevan.tyty.common.R.dimen.body_option_number));
        this.optionFourView.setOnClickListener(this);

        // 错误提示
        this.errorView = (TextView) findView(com.quanevan.tyty.common.R.id.calculator_body_topic_error);
        ResourceUtils2.setText(this.errorView, R.string.description_right_answers);

        // 关闭
        final ColorFiltButton ib = (ColorFiltButton) findView(com.quanevan.tyty.common.R.id.common_dialog_close);
        if (invisibleBtn) {
            ib.setVisibility(View.VISIBLE);
        } else {
            ib.setVisibility(View.GONE);
        }
        ib.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The one-second dispatch task is not kept in a field, so only these two tasks are
        // cancelled here.
        this.checkTask.cancel();
        this.timeoutTask.cancel();
        this.active = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // A new intent may carry a different TEXT subtitle, so a fresh question is built and the
        // timeout restarts from five minutes.
        refreshQuestion();

        this.timeoutTask.cancel();
        startTimers();
    }

    private void startTimers() {
        // Scheduled with 500 and a true flag, unlike the other two tasks. When it runs while
        // active, it finishes this screen if the top tracked activity is UserLoginRegistActivity.
        // If the top is any class other than this one, it finishes and shows a verify dialog on
        // that activity, and the dialog's result callback resets the eye-care state.
        checkTask = AppContext.app.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (isActive(CalculatorActivity.this)) {
                    BaseActivity baseActivity = (BaseActivity) AppContext.app.activityTracker.getTop();
                    if (baseActivity.getClass().getSimpleName().equals("UserLoginRegistActivity")) {
                        finish();
                    } else {
                        if (!baseActivity.getClass().getSimpleName().equals("CalculatorActivity")) {
                            finish();
                            AppContext.ui.verifyDialog.show(baseActivity, ResourceUtils2.getString(R.string.title_wctmjkjchy), false, new ActivityLauncher.ActivityResultCallback() {
                                @Override
                                public void onActivityResult(int response, Intent data) {
                                    AppContext.eyeCare.reset();
                                }
                            });
                        }
                    }
                }
            }
        }, 500, true);
        // After 1000*60*5 = 300000 ms it marks the screen inactive, so the watcher stops acting,
        // and it closes with RESULT_CANCELED.
        timeoutTask = AppContext.app.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                setActive(CalculatorActivity.this, false);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }, 1000 * 60 * 5, false);

        AppContext.app.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                AppContext.runtime.events.dispatch(36, null);
            }
        }, 1000 * 1, false);
    }

    /**
     * The quotient is reset to ?? and the typed input cleared before new numbers are drawn, so a
     * stale first digit never joins the new question.
     */
    private void refreshQuestion() {
        {
            SpanBuilder sb = new SpanBuilder().append("??", true);
            this.quotientView.setText(sb.build());
        }

        Intent intent = getIntent();
        String text = intent.getStringExtra("TEXT");
        this.subtitleView.setText(text);

        int count = this.inputBuffer.length();
        // Static accessors let the anonymous timer tasks read and change active.
        this.inputBuffer.delete(0, count);

        // With n = 1, randomDistinct simply returns one value from the inclusive range: the
        // divisor comes from 3 to 9 here, and the answer from 10 to 30 next.
        int[] array = randomDistinct(3, 9, 1);
        int num2 = array[0];

        array = randomDistinct(10, 30, 1);
        this.answer = array[0];

        // Building the dividend as answer × divisor keeps the division exact; for example, divisor
        // 7 and answer 24 give 168, shown as 168 ÷ 7.
        int num1 = answer * num2;

        {
            SpanBuilder sb = new SpanBuilder().append("" + num1, true);
            this.dividendView.setText(sb.build());
        }
        {
            SpanBuilder sb = new SpanBuilder().append("" + num2, true);
            this.divisorView.setText(sb.build());
        }

        // Four distinct digits fill the buttons, then two distinct random positions are
        // overwritten with the answer's tens and units digits. For 24, positions {3, 0} give
        // buttons 4, x, y, 2.
        array = randomDistinct(0, 9, 4);
        int[] indexes = randomDistinct(0, 3, 2);
        {
            array[indexes[0]] = answer / 10;
            array[indexes[1]] = answer % 10;
        }
        {
            SpanBuilder sb = new SpanBuilder().append("" + array[0], true);
            this.optionOneView.setText(sb.build());
            sb = new SpanBuilder().append("" + array[1], true);
            this.optionTwoView.setText(sb.build());
            sb = new SpanBuilder().append("" + array[2], true);
            this.optionThreeView.setText(sb.build());
            sb = new SpanBuilder().append("" + array[3], true);
            this.optionFourView.setText(sb.build());
        }
    }

    /**
     * Draws n distinct values from min..max inclusive by a partial shuffle. Each step picks a
     * random slot among the len values not yet used, takes that value, and moves the last unused
     * value into the slot before shrinking len. Returns null when max < min or when n exceeds the
     * range size; the calls in this class never hit that case.
     */
    public int[] randomDistinct(int min, int max, int n) {
        int len = max - min + 1;

        if (max < min || n > len) {
            return null;
        }

        //初始化给定范围的待选数组
        int[] source = new int[len];
        for (int i = min; i < min + len; i++) {
            source[i - min] = i;
        }

        int[] result = new int[n];
        Random rd = new Random();
        int index = 0;
        for (int i = 0; i < result.length; i++) {
            int next = rd.nextInt();
            // len-- yields the old length, so the remainder's magnitude is below it and abs gives
            // an index in 0..len-1 even for a negative nextInt. After the decrement, source[len]
            // is the last entry still unused.
            index = Math.abs(next % len--);
            result[i] = source[index];
            source[index] = source[len];
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);

        TextView textView = (TextView) v;
        CharSequence input = textView.getText();

        this.inputBuffer.append(input);

        SpanBuilder sb = new SpanBuilder().append(this.inputBuffer.toString(), true);
        this.quotientView.setText(sb.build());

        int nameLenghth = this.inputBuffer.length();
        // The first tap shows the digit followed by ?, and the second tap decides. A wrong
        // two-digit value, such as 42 when the answer is 24, shows the error and replaces the
        // question.
        switch (nameLenghth) {
            case 1:
                errorView.setVisibility(View.INVISIBLE);
                sb = new SpanBuilder().append(this.inputBuffer.toString() + "?", true);
                this.quotientView.setText(sb.build());
                break;
            case 2:
                if (this.answer == Integer.parseInt(this.inputBuffer.toString())) {
                    this.active = false;

                    KeyboardUtils.hideKeyboard(this);
                    // Finishing with RESULT_OK is posted 300 ms later on the runtime handler
                    // rather than done inside the click.
                    AppContext.runtime.handler.postDelayed(() -> finishWithResult(), 300);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    refreshQuestion();
                }
                break;
            // Any other length, such as a third tap that arrives before the delayed finish, also
            // shows the error and resets the question.
            default:
                errorView.setVisibility(View.VISIBLE);
                refreshQuestion();
                break;
        }

    }

    static boolean isActive(CalculatorActivity calculatorActivity) {
        return calculatorActivity.active;
    }

    static void setActive(CalculatorActivity calculatorActivity, boolean active) {
        calculatorActivity.active = active;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false only for the back key while backBlocked is set. Every other key, and back
        // when unblocked, is reported as handled, and the superclass handler is never called.
        return keyCode != KeyEvent.KEYCODE_BACK || !backBlocked;
    }
}
