/*
 * Shows a single list of finished lectures for the user id from the intent, under a fixed title
 * bar with one option. start always turns old page mode on for the list fragment. A back press or
 * a back request from the fragment sets RESULT_OK when the list reports a change, and a refresh
 * request reloads the list.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SPeriodSearchParam;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import titlebar.MultiOptionTitleBar;

import resource.ResourceUtils2;

/**
 * 上课记录
 */
public class LessonRecordOnlyBeyondActivity extends HeaderTopMenuActivity implements LessonRecordFragment.Listener {
    private LessonRecordFragment listFragment;
    private boolean oldPage = false;

    private void initFromIntent(Intent intent) {
        // Defaults to false when the extra is missing; start always writes true.
        oldPage=  intent.getBooleanExtra("oldPage", false);

        String userId = intent.getStringExtra("userId");
        SPeriodSearchParam periodSearchPrarm = (SPeriodSearchParam) intent.getSerializableExtra("periodSearch");
        // The status is fixed to done; this screen never shows lectures that have not started.
        listFragment = new LessonRecordFragment(getActivity2(), userId, eLectureStatus.done, periodSearchPrarm, this, oldPage);
    }

    private void setupView() {
        // A single-option title bar, so there are no tabs to switch between.
        MultiOptionTitleBar titleBar = new MultiOptionTitleBar(new String[]{ResourceUtils2.getString(R.string.description_chaoshangjilu)});
        setTitleBar(titleBar);

        listFragment.attachTo(inflateFrameContainer());
    }

    public static void start(BaseActivity activity, String userId, SPeriodSearchParam periodSearchPrarm) {
        Intent intent = new Intent(activity, LessonRecordOnlyBeyondActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("periodSearch", periodSearchPrarm);
        // Puts the list fragment into old page mode.
        intent.putExtra("oldPage", true);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        if (listFragment != null) {
            listFragment.refresh();
        }
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only if the list reports a change, before the back press finishes.
        if (listFragment.isChanged()) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent(getIntent());
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference once the activity is destroyed.
        if (listFragment != null) {
            listFragment = null;
        }
    }
}
