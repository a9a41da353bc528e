/*
 * Inflates item_sync_practice and keeps references to its question text, title, rounded cover
 * image and background view so that a caller can fill them. No binding logic lives here.
 */
package com.quanevan.tyty.inst.ui.books.lessonlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class SyncPracticeViewHolder extends ViewHolderBase {
    public TextView questionTv;
    public TextView titleTv;
    public RoundImageView coverView;
    public View bgView;

    public SyncPracticeViewHolder(ViewGroup parentView, int viewType) {
        super(R.layout.item_sync_practice, parentView, viewType);
        questionTv = findView(R.id.tv_gong_question);
        titleTv = findView(R.id.tv_title);
        coverView = findView(R.id.lesson_cover_view);
        bgView = findView(R.id.lesson_bgview);
    }

}
