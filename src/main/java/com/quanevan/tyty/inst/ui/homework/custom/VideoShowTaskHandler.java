package com.quanevan.tyty.inst.ui.homework.custom;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoTaskPage;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TaskHandler;

/**
 * Makes a show (an explanation) from a recorded video: the work takes the show's title when it
 * has none; a newly recorded video, or a show made again, counts as a change to submit.
 */
public class VideoShowTaskHandler implements TaskHandler {

    private final DoTaskPage page;
    private final View contentView;
    private final VideoShow videoShow;
    private final boolean redo;

    public VideoShowTaskHandler(DoTaskPage page, View contentView, VideoShow videoShow, boolean redo) {
        this.page = page;
        this.contentView = contentView;
        this.videoShow = videoShow;
        this.redo = redo;
    }

    @Override
    public void onPageReady() {
        if (TextUtils.isEmpty(page.getTitle()) && !TextUtils.isEmpty(videoShow.title)) {
            page.getTaskHost().getContent().title = videoShow.title;
        }
        if (videoShow.isNew || redo) {
            page.markModified();
        }
    }
}
