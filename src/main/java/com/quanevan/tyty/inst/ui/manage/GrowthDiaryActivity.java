/*
 * Shows a growth diary screen, with a title taken from an optional "title" extra that falls back
 * to a string resource. Quality-discipline subjects get a QualityDiaryPanel; all other subjects
 * get a title bar and a GrowthDiarySubview, both placed in the frame container. The shared diary
 * cache is cleared once the screen is really finishing.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

import subview.GrowthDiarySubview;

import resource.ResourceUtils2;

public class GrowthDiaryActivity extends ViewBaseActivity{
    private String title;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GrowthDiaryActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithTitle(Activity activity, String title) {
        Intent intent = new Intent(activity, GrowthDiaryActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("title");
        // A missing extra, as from start, and an empty string both fall back to the default title.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils2.getString(R.string.description_wdczrj);
        }

        // 质性习惯的成长日记跟基础质性的成长日记不是一个模块
        if (AppContext.subjectModelConfig.isQualityDiscipline()) {
            QualityDiaryPanel qualityDiaryPanel = new QualityDiaryPanel(this);
            qualityDiaryPanel.attachTo(inflateFrameContainer());
        }
        else {
            // The computed title is used only in this branch; the quality panel sets no title bar
            // here.
            setTitleBar(new TitleBar2(title));
            new GrowthDiarySubview(this, true).attachTo(inflateFrameContainer());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing tells a real exit apart from the screen being covered, so the diary cache
        // survives while this screen is only in the background.
        if (this.isFinishing()) {
            AppContext.AppFlags.dataCache.diaryCache.clear();
        }
    }
}
