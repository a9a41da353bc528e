/*
 * Overlay panel for picking answers. Every constructor chains into initViews(), which inflates the
 * sheet, wraps its RecyclerView in an AnswerOptionsView and formats the title with that adapter's
 * question type text. show() and hide() toggle the panel, and it consumes every touch.
 */
package com.quanevan.tyty.inst.ui.live.answercard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerOptionsView;

import com.quanevan.tyty.inst.R;

import resutil.ResourceUtils2;

public class AnswerSheet extends FrameLayout {

    public TextView submitButton;
    private RecyclerView recyclerView;
    protected AnswerOptionsView cardAdapter;
    /**
     * Starts true, so show() adds and positions the sheet only after this flag has been cleared;
     * otherwise show() just makes the sheet visible.
     */
    private boolean laidOut = true;
    private int measuredHeight;
    private boolean showing;

    public AnswerSheet(@NonNull Context context) {
        this(context, null);
    }

    public void hide() {
        showing = false;
        setVisibility(GONE);


    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_answer_sheet, this);
        TextView tv_Title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.live_answer_sheet_rcv);
        submitButton = (TextView) findViewById(R.id.live_answer_sheet_submit);

        cardAdapter = new AnswerOptionsView(getContext(), recyclerView);

        tv_Title.setText(String.format(ResourceUtils2.getString(R.string.title_select_answer), cardAdapter.getQuestionTypeText()));
    }


    /**
     * Sizes the sheet to the question's width and the cached measured height, then sets Y so that
     * both bottoms line up. For example, a question at y 500 with height 300 and a 200 px sheet
     * gives y 600.
     */
    public void show(Activity content, final View question) {
        showing = true;
        if (!laidOut) {
            ViewGroup decorView = content.findViewById(android.R.id.content);
            decorView.addView(this);
            int[] location = new int[2];
            question.getLocationInWindow(location);
            final int measureHeight = getUserMeasureHeight();
            LayoutParams lp = new LayoutParams(question.getWidth(), measureHeight);
            lp.leftMargin = location[0];
            setLayoutParams(lp);

            setY((int) question.getY() + question.getHeight() - measureHeight);
            laidOut = true;
        } else {
            setVisibility(VISIBLE);
        }


    }


    /**
     * Measures with no size limit once and caches the height. A measured height of zero counts as
     * not yet measured, so the next call measures again.
     */
    public int getUserMeasureHeight() {
        if (measuredHeight == 0) {
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            // 使用这个MeasureSpec对当前视图进行测量
            measure(measureSpec, measureSpec);

            // 得到当前视图测量后的高
            measuredHeight = getMeasuredHeight();
        }

        return measuredHeight;

    }


    public AnswerSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerSheet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Reads the view's visibility, not the showing flag.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Consuming every event keeps touches from reaching the views under the sheet.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
