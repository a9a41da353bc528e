/*
 * Shows a list of papers passed in through the launching intent, under a title bar with the
 * category title. start packs the PapersResponse with IntentHelper and the title under
 * "key_title", and initData unpacks both with the same helper and key, so the two must stay in
 * step.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

public class PaidBookNoActivity extends ViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    private void initData() {
        Intent intent = getIntent();
        PapersResponse response = IntentHelper.getObject(intent, PapersResponse.class);
        String categoryTitle = intent.getStringExtra("key_title");
        TitleBar2 titleBar2 = new TitleBar2(categoryTitle);
        setTitleBar(titleBar2);

        // The screen must be launched through start, because the papers are read directly from the
        // unpacked response.
        PaperListView paperListView = new PaperListView(getActivity2(), response.papers);
        paperListView.show(inflateFrameContainer());
    }

    public static void start(BaseActivity activity, PapersResponse response, String categoryTitle) {
        Intent intent = new Intent(activity, PaidBookNoActivity.class);
        intent.putExtra("key_title", categoryTitle);
        IntentHelper.putObject(intent, response);
        activity.startActivity(intent);
    }
}
