package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;

/**
 * Makes a question's answer work (a solvent): the page shows which question it answers, and a
 * work that is empty, or made again, starts from the question's pictures and its video.
 */
public class SolventTaskHandler implements TaskHandler {

    private final DoTaskPage page;
    private final View contentView;
    private final Question question;
    private final boolean redo;

    public SolventTaskHandler(DoTaskPage page, View contentView, Question question, boolean redo) {
        this.page = page;
        this.contentView = contentView;
        this.question = question;
        this.redo = redo;
    }

    @Override
    public void onPageReady() {
        if (contentView instanceof ViewGroup && !TextUtils.isEmpty(question.title)) {
            TextView title = new TextView(contentView.getContext());
            title.setText(contentView.getContext().getString(R.string.createagc_question, question.title));
            ((ViewGroup) contentView).addView(title, 0);
        }
        if (redo || page.isEmpty()) {
            if (question.imgPaths != null && !question.imgPaths.isEmpty()) {
                page.addPictures(question.imgPaths);
            }
            if (!TextUtils.isEmpty(question.videoPath)) {
                page.setVideo(question.videoPath, question.thumbnailPath);
            }
        }
    }
}
