/*
 * Base screen that loads up to 100 chapters of one lesson and hands them to a subclass. onCreate
 * finds the scroll container, reads the lesson id and calls loadChapters. The response comes back
 * through onChaptersLoaded, which hides the progress indicator and, for a non-empty list, calls
 * onChaptersReady and then selects tab 0.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.os.Bundle;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.SChapter;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import resources.ResourceUtils2;

import java.util.List;

public abstract class LessonListActivity extends SubviewSplitActivity {

    protected ScrollContainer scrollView;
    protected String lessonId;

    private void onChaptersLoaded(ChaptersResponse chaptersResponse, Exception exception) {

        dismissLoading();
        if (ResponseChecker2.check(getActivity2(), chaptersResponse, exception, ResourceUtils2.getString(R.string.message_tst_hqnrzjlb))) {

            if (chaptersResponse.chapters != null && chaptersResponse.chapters.size() != 0) {
                onChaptersReady(chaptersResponse.chapters);
                // The first tab is selected only after onChaptersReady has built the buttons; a
                // null or empty list skips both steps.
                selectTab(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        // Must be set before loadChapters, because subclasses add their buttons to scrollView when
        // the chapters arrive.
        scrollView = findViewTyped(R.id.scrollview);

        lessonId = IntentHelper.getExtra(getIntent(), String.class);
        loadChapters(lessonId);
    }

    public void loadChapters(String lessonId) {
        showProgressOnUi();
        ServiceApi.mediaService.getChapters(lessonId, 0, 100, (chaptersResponse, exception) -> onChaptersLoaded(chaptersResponse, exception));
    }

    public abstract void onChaptersReady(List<SChapter> chapterList);

}
