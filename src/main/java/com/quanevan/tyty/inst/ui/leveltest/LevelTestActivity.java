/*
 * Shows the stage level test report inside a title bar whose back button finishes the page and
 * whose extra button asks the report view to start a test. start() puts the current user's id in
 * the "kLevelTest" extra, onCreate reads it back into lectureId, and initReport hands it to the
 * LevelTestReportView, which onDestroy releases.
 */
package com.quanevan.tyty.inst.ui.leveltest;

import leveltestviews.LevelTestReportView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.BackClickListener;
import titlebar.TitleBar2;

import clicktrack.ClickTracker;

import resources.ResourceUtils2;

public class LevelTestActivity extends ViewBaseActivity {
    private LevelTestReportView levelTestController;
    private String lectureId;

    private void initReport() {
        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_stage_level_test_report));
        setTitleBar(titleBar);
        titleBar.showBackButton();
        titleBar.addButton(R.string.button_go_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Reads the view through getController at click time. The button exists only after
                // initReport, which also creates the view, so startTest(false) always has a
                // target.
                getController(LevelTestActivity.this).startTest(false);
            }
        });

        titleBar.setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                LevelTestActivity.this.finish();
            }
        });

        levelTestController = new LevelTestReportView(getActivity2(), lectureId, true);
        levelTestController.attachTo(inflateFrameContainer());

    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, LevelTestActivity.class);
        intent.putExtra("kLevelTest", AppContext.AppSession.currentUser.userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lectureId = getIntent().getStringExtra("kLevelTest");
        initReport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before initReport ran, in which case release is
        // skipped.
        if (levelTestController != null) {
            levelTestController.release();
        }
    }

    /**
     * Package-level static accessor for the report view. It returns null until initReport has run.
     */
    static LevelTestReportView getController(LevelTestActivity activity) {
        return activity.levelTestController;
    }
}
