package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes a work on a source content (an attached agc): the work takes the source's title when it
 * has none, and is made over the background music given for it (the screen's, else the
 * source's). The page shows the source's title when the source is shown while making the work.
 * A work made again counts as changed from the start.
 */
public class AttachedAgcTaskHandler implements TaskHandler {

    private final DoTaskPage page;
    private final View contentView;
    private final mf.AttachedAgcInfo attachedAgc;
    private final String workBgm;
    private final String workBgmTitle;
    private final boolean redo;

    public AttachedAgcTaskHandler(DoTaskPage page, View contentView, mf.AttachedAgcInfo attachedAgc, String workBgm, String workBgmTitle, boolean redo) {
        this.page = page;
        this.contentView = contentView;
        this.attachedAgc = attachedAgc;
        this.workBgm = workBgm;
        this.workBgmTitle = workBgmTitle;
        this.redo = redo;
    }

    @Override
    public void onPageReady() {
        if (TextUtils.isEmpty(page.getTitle()) && !TextUtils.isEmpty(attachedAgc.title)) {
            page.getTaskHost().getContent().title = attachedAgc.title;
        }
        if (!TextUtils.isEmpty(workBgm)) {
            page.setBgm(workBgm, workBgmTitle);
        } else if (!TextUtils.isEmpty(attachedAgc.workBgm)) {
            page.setBgm(attachedAgc.workBgm, attachedAgc.workBgmTitle);
        }
        if (attachedAgc.showed && contentView instanceof ViewGroup && !TextUtils.isEmpty(attachedAgc.title)) {
            TextView source = new TextView(contentView.getContext());
            source.setText(attachedAgc.title);
            ((ViewGroup) contentView).addView(source, 0);
        }
        if (redo) {
            page.markModified();
        }
    }
}
