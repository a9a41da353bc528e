/*
 * Shows the user's exercise history as tabs in a left-hand button list, each backed by a subview.
 * If the subject config merges papers and quizzes, there is a single combined history tab.
 * Otherwise a paper tab and a quiz tab are each added only when their config flag is on. The first
 * tab is then selected.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import usercenter.ExerciseSubview;
import usercenter.HistoryExerciseSubview;
import usercenter.PaperSubview;

public class ExerciseHistoryActivity extends SubviewSplitActivity {
    private VerticalScrollButtonsView verticalScrollButtonsView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExerciseHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        verticalScrollButtonsView = (VerticalScrollButtonsView) findViewTyped(R.id.scrollview);

        // The merged flag wins: when it is set, the separate paper and quiz flags are not checked.
        if (AppContext.subjectModelConfig.hasMergePagerQuiz) {
            setTextButtonWithLabelRes(verticalScrollButtonsView.createBlankButton(this), R.string.title_ztjl, new HistoryExerciseSubview(getActivity2()), "history_exercise");
        } else {
            if (AppContext.subjectModelConfig.hasExaminationPaper()) {
                setTextButtonWithLabelRes(verticalScrollButtonsView.createBlankButton(this), R.string.title_my_paper, new PaperSubview(getActivity2()), "my_task");
            }
            if (AppContext.subjectModelConfig.hasQuiz) {
                setTextButtonWithLabelRes(verticalScrollButtonsView.createBlankButton(this), R.string.button_to_my_exercises, new ExerciseSubview(getActivity2()), "my_exercise");
            }
        }
        // Index 0 is whichever tab was added first, for example the quiz tab when papers are
        // disabled.
        selectTab(0);
    }

}
