/*
 * Shows one word's detail as a step in a study flow and sends the outcome back to the screen that
 * opened it. start puts the word and mode flags into the intent and launches it with a result
 * callback. initViews reads those flags to set up the step dots, the title and the buttons. The
 * next button stops both audio players and returns RESULT_OK with the word's collect and grasp
 * flags. The back button leaves at once in special training, and otherwise only after a
 * confirmation dialog.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.wordDetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.views.SeptDotView;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

public class WordDetailOperateActivity extends WordDetailPreviewActivity {
    /**
     * 启动该界面，结果通过回调返回
     */
    public static void start(BaseActivity context, Word word, String title, boolean isSpecialTraining, boolean isErrorWord, boolean isExerciseTraining, boolean hideMasteredButton, ActivityLauncher.ActivityResultCallback resultCallback) {
        // initViews reads the exerciseGame, error, title and SpecialTraining extras back; Study is
        // always true and hindOptionButton always false.
        Intent intent = new Intent(context, WordDetailOperateActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("Study", true);
        intent.putExtra("title", title);
        intent.putExtra("exerciseGame", isExerciseTraining);
        intent.putExtra("error", isErrorWord);
        intent.putExtra("hideMasteredBtn", hideMasteredButton);
        intent.putExtra("title", title);
        intent.putExtra("hindOptionButton", false);
        intent.putExtra("SpecialTraining", isSpecialTraining);
        context.startActivityWithCallback(intent, resultCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageView nextBtn = (ImageView) findViewById(R.id.iv_next);
        nextBtn.setVisibility(View.VISIBLE);
        TextView tvPage = (TextView) findViewById(R.id.tv_page);
        tvPage.setVisibility(View.VISIBLE);

        boolean isExerciseTraining = getIntent().getBooleanExtra("exerciseGame", false);
        boolean isError = getIntent().getBooleanExtra("error", false);

        SeptDotView septDotView = (SeptDotView) findViewById(R.id.septDot);
        // The dots are hidden only in special training, though their count and index are still set
        // below.
        if (getIntent().getBooleanExtra("SpecialTraining", false)) {
            //专项练习不显示
            septDotView.setVisibility(View.GONE);
        } else {
            septDotView.setVisibility(View.VISIBLE);
        }

        // Exercise training gets 3 dots and other modes 5; the index is 0 for an error word and 1
        // otherwise, so a non-error word in exercise training gets count 3 and index 1.
        int barType = isExerciseTraining ? 3 : 5;
        septDotView.setDotCount(barType);
        septDotView.setSeptIndex(isError ? 0 : 1);
        tvPage.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvPage.setText(title);
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Either player may be null, and both are stopped before the screen finishes.
                if (phoneticPlayer != null)
                    phoneticPlayer.stop();
                if (lijuPlayer != null)
                    lijuPlayer.stop();
                Intent intent = new Intent();
                // With no word, the caller still gets RESULT_OK, but the intent carries neither
                // flag.
                if (getWord() != null) {
                    intent.putExtra("hasCollect", getWord().hasCollect);
                    intent.putExtra("hasGrasp", getWord().hasGrasp);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The back button goes to onCollectClick, which decides whether to confirm before exiting.
        findViewById(R.id.words_list_back_btn).setOnClickListener(this::onCollectClick);
    }

    /**
     * Only the dialog's positive button calls this; it finishes without setResult, so the caller
     * receives RESULT_CANCELED.
     */
    private void onBackClick(View v) {
        finish();
    }

    private void onCollectClick(View v) {
        ClickTracker.onClick(v);
        // Special training exits without a prompt; other modes finish only if the user confirms
        // the dialog.
        if (getIntent().getBooleanExtra("SpecialTraining",false)){
            //专项练习
            finish();
        }else {
        new ConfirmDialog2(getActivity2())
                .setTitle("确定要退出吗")
                .setMessage("退出后当前学习进度将清空!")
                .setMessageGravity(Gravity.CENTER)
                .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao))
                .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::onBackClick)
                .show();
    }
}
}
