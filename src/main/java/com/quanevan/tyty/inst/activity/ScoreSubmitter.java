package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.qpinst.activity.ScoreActivityPort;

import layout.LayoutSelector;
import submit.EvaluationParam;
import submit.EvaluationSubmitter;

/**
 * Takes a finished activity's evaluation to the score screen: ScoreActivity in the pad app,
 * ScoreActivityPort in the portrait app. The screen is started for a result, so the finished
 * screen reads the chosen action ("actiontype") in its onActivityResult. The app registers it in
 * AppContext.evaluation when it starts.
 */
public class ScoreSubmitter implements EvaluationSubmitter {

    public static final int REQUEST_SCORE = 0x5C0;

    @Override
    public void submit(Activity activity, EvaluationParam param) {
        Class<?> screen = LayoutSelector.chooseClass(ScoreActivity.class, ScoreActivityPort.class);
        activity.startActivityForResult(IntentHelper.putExtra(new Intent(activity, screen), param), REQUEST_SCORE);
    }
}
