/*
 * Binds SSimpleLesson play-history entries into rows. Each row shows a circular progress view, a
 * progress caption, a video or audio tag, the trimmed last-play time, a title, a cover and a
 * detail button that opens BookDetailDialog. The tag views are made visible again on every bind,
 * because a recycled row may still carry the hidden state left by an earlier lesson.
 */
package com.quanevan.tyty.inst.ui.attainment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.CircularProgressView;

import java.util.List;

import track.ClickTracker;
import dialog.BookDetailDialog;
import res.ResourceUtils2;

public class BookPlayHistoryAdapter extends BaseQuickAdapter<SSimpleLesson, BaseViewHolder> {

    public BookPlayHistoryAdapter(@Nullable List<SSimpleLesson> data) {
        super(R.layout.item_play_history,data);
    }

    private void showLessonDetail(SSimpleLesson lesson, View view) {
        ClickTracker.onClick(view);
        // mContext must be a BaseActivity for this cast to succeed.
        new BookDetailDialog((BaseActivity) mContext,lesson.lessonDetails).show();
    }

    @Override
    protected void convert(BaseViewHolder helper, SSimpleLesson item) {
        TextView tv_book_detail = helper.getView(R.id.tv_book_detail);
        if(item.hasLessonDetails) {
            tv_book_detail.setVisibility(View.VISIBLE);
            tv_book_detail.setOnClickListener((view) -> showLessonDetail(item,view));
        }
        else{
            tv_book_detail.setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_play_progress).setVisibility(View.VISIBLE);
        CircularProgressView progressView= helper.getView(R.id.pv_play);
        // The same progress value feeds both the circular view and the formatted caption set
        // further down.
        progressView.setProgress(item.progress);
        //科目标记
        ImageView iv_flag=helper.getView(R.id.iv_flag);
        TextView tv_book_mark=helper.getView(R.id.tv_book_mark);
        iv_flag.setVisibility(View.VISIBLE);
        tv_book_mark.setVisibility(View.VISIBLE);
        // Video takes precedence, so a lesson with both flags is tagged as video; with neither
        // flag, both tag views are hidden.
        if(item.hasVideo){
            iv_flag.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.video_tag));
            tv_book_mark.setText(ResourceUtils2.getString(R.string.description_s_pin));
        }
        else if(item.hasAudio){
            iv_flag.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.audio_tag));
            tv_book_mark.setText(ResourceUtils2.getString(R.string.description_y_pin));
        }
        else{
            iv_flag.setVisibility(View.GONE);
            tv_book_mark.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_progress,String.format(ResourceUtils2.getString(R.string.description_gkz_s), item.progress));
        // Cuts the string at its last colon, so 10:30:15 shows as 10:30. A value with no colon
        // makes lastIndexOf return -1, and substring then throws.
        helper.setText(R.id.tv_play_time,item.lastPlayDate.substring(0, item.lastPlayDate.lastIndexOf(":")));
        helper.setText(R.id.tv_book_desc,item.title);
        RoundImageView iv_item_book = (RoundImageView) helper.getView(R.id.iv_item_book);
        AppConfig.imageLoader.display(item.snapshotUrl, iv_item_book, R.drawable.ls_book_default);
    }
}
