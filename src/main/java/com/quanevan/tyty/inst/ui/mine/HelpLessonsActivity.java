/*
 * Fills the chapter list built by LessonListActivity with one text button per chapter. Each button
 * opens its chapter of the current lesson through a ChapterClickListener built from lessonId and
 * the chapter's id.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.os.Bundle;

import com.quanevan.service.media.model.SChapter;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;

import java.util.List;

import subviews.ChapterClickListener;

public class HelpLessonsActivity extends LessonListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onChaptersReady(List<SChapter> chapterList) {
        for (SChapter chapter : chapterList) {
            // The cast relies on the scroll container returning a SingleCategoryButtonHolder.
            SingleCategoryButtonHolder buttonHolder = (SingleCategoryButtonHolder) scrollView.createSingleCategoryButton(getActivity2());
            setDefaultTextButton(buttonHolder, chapter.title, new ChapterClickListener(getActivity2(), lessonId, chapter.chapterId));
        }
    }
}
