/*
 * Shows the result of a finished dubbing in its own activity. start packs word count, sentence
 * count, average score, a comment and an evaluation flag into extras, and onCreate reads them back
 * and fills the views. With the evaluation flag the counts are shown, and without it a data tip
 * replaces them. Both buttons dispatch event 41 on the app event bus: cancel after closing the
 * activity and with no payload, confirm with an action event that wraps this activity.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import util.FontUtils;

import event.ActionEvent;

import upload.FinishCallback;

import tracking.ClickTracker;

/**
 * 配音完成
 */
public class VideoDubbingDoneDialog extends BaseActivity {

    private TextView wordCountView, sentenceCountView, scoresView, tipView, dataTipView;
    private ColorFiltButton cancelButton, sureButton;

    private ViewGroup countLayout;
    private String tip;          //提示评语
    private int wordCount;
    private int scores;          //平均分
    private int sentenceCount;   //句子数
    private boolean isEvaluation;

    /**
     * These extra keys must match the getters in onCreate; missing integers read as 0 and a
     * missing flag as false.
     */
    public static void start(BaseActivity activity, int wordCount, int sentenceCount, int scores,String tip,boolean isEvaluation) {
        Intent intent = new Intent(activity, VideoDubbingDoneDialog.class);
        intent.putExtra("wordCount", wordCount);
        intent.putExtra("sentenceCount", sentenceCount);
        intent.putExtra("scores", scores);
        intent.putExtra("tip", tip);
        intent.putExtra("isEvaluation", isEvaluation);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pad screens get their own layout, and both layouts must contain every id looked up
        // below.
        setContentView(FontUtils.isPad(this)?R.layout.dialog_dubbing_done_pad:R.layout.dialog_dubbing_done);

        wordCount = getIntent().getIntExtra("wordCount", 0);
        sentenceCount = getIntent().getIntExtra("sentenceCount", 0);
        isEvaluation = getIntent().getBooleanExtra("isEvaluation",false);
        scores = getIntent().getIntExtra("scores",0);
        tip = getIntent().getStringExtra("tip");

        tipView = findViewTyped(R.id.tv_tip);
        countLayout = findViewTyped(R.id.layout_count);
        dataTipView = findViewTyped(R.id.tv_data_tip);
        cancelButton = findViewTyped(R.id.cb_cancel);
        sureButton = findViewTyped(R.id.cb_sure);
        wordCountView = findViewTyped(R.id.tv_wordCount);
        sentenceCountView = findViewTyped(R.id.tv_sentenceCount);
        scoresView = findViewTyped(R.id.tv_scores);

        wordCountView.setText(String.valueOf(wordCount));
        sentenceCountView.setText(String.valueOf(sentenceCount));
        scoresView.setText(String.valueOf(scores));

        // A null tip leaves the layout's default text in place.
        if (tip!=null){
            tipView.setText(tip);
        }

        if (isEvaluation){
            countLayout.setVisibility(View.VISIBLE);
            dataTipView.setVisibility(View.GONE);
        }else {
            countLayout.setVisibility(View.GONE);
            dataTipView.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                VideoDubbingDoneDialog.this.finish();
                AppConfig.flags.eventBus.dispatch(41, null);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Confirm does not finish this activity itself; the event carries it along with a
                // finish callback that ignores its result.
                AppConfig.flags.eventBus.dispatch(41, new ActionEvent(VideoDubbingDoneDialog.this.activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                }));
            }
        });
        setSkinLocked(true);
    }
}
