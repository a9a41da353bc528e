/*
 * Binds BVStoryBook entries into book cards whose cover overlay depends on two things: whether the
 * book is locked, and whether its row is the one given to setContinuePlayPosition. Each card also
 * shows a title, a video or audio tag and a detail button that opens BookDetailDialog only for
 * unlocked books. Clicks on the cover are registered as item child clicks, so they reach the
 * child-click listener the host attaches to this adapter. setContinuePlayPosition only stores the
 * index, and rows reflect it once they are rebound.
 */
package com.quanevan.tyty.inst.ui.attainment.adapter;

import com.quanevan.tyty.common.app.AppContext;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

import track.ClickTracker;
import dialog.BookDetailDialog;
import res.ResourceUtils2;

public class IntoBookAdapter extends BaseQuickAdapter<BVStoryBook, BaseViewHolder> {

    // -1 means no item shows the continue-play marker
    private int continuePlayPosition=-1;

    public IntoBookAdapter(@Nullable List<BVStoryBook> data) {
        super(R.layout.item_into_book,data);
    }

    private void showBookDetail(BVStoryBook book, View view) {
        ClickTracker.onClick(view);
        // The cast requires mContext to be a BaseActivity.
        new BookDetailDialog((BaseActivity) mContext,book.getLessonDetails()).show();
    }

    @Override
    protected void convert(BaseViewHolder helper, BVStoryBook item) {
        TextView tv_book_detail = helper.getView(R.id.tv_book_detail);
        if(item.hasLessonDetails()) {
            tv_book_detail.setVisibility(View.VISIBLE);
            // Locked books get the grey detail background and any earlier click listener is cleared.
            if(item.isLocked()){
                tv_book_detail.setOnClickListener(null);
                tv_book_detail.setBackground(ResourceUtils2.getDrawable(R.drawable.attainment_gray_detail));
            }
            else {
                tv_book_detail.setOnClickListener((view) -> showBookDetail(item, view));
                tv_book_detail.setBackground(ResourceUtils2.getDrawable(R.drawable.attainmnet_detail));
            }
        }
        else{
            tv_book_detail.setVisibility(View.GONE);
        }
        // Registers parent_book_cover with the library's child-click mechanism; any
        // OnItemChildClickListener attached to this adapter handles the click.
        helper.addOnClickListener(R.id.parent_book_cover);

        //科目标记
        ImageView iv_flag=helper.getView(R.id.iv_flag);
        TextView tv_book_mark=helper.getView(R.id.tv_book_mark);
        iv_flag.setVisibility(View.VISIBLE);
        tv_book_mark.setVisibility(View.VISIBLE);

        helper.setText(R.id.tv_book_desc,item.getTitle());
        // Video wins over audio when both are set. With neither, both tag views are hidden, after
        // being made visible just above so a recycled row does not keep an earlier hidden state.
        if(item.hasVideo()){
            iv_flag.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.video_tag));
            tv_book_mark.setText(ResourceUtils2.getString(R.string.description_s_pin));
        }
        else if(item.hasAudio()){
            iv_flag.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.audio_tag));
            tv_book_mark.setText(ResourceUtils2.getString(R.string.description_y_pin));
        }
        else {
            iv_flag.setVisibility(View.GONE);
            tv_book_mark.setVisibility(View.GONE);
        }
        RoundImageView iv_item_book = (RoundImageView) helper.getView(R.id.iv_item_book);
        AppContext.imageLoader.display(item.getCoverUrl(), iv_item_book);
        // Every branch below sets all three overlay views (ll_continue_play, img_center_display
        // and cover_lock_top), so a recycled holder never keeps another book's overlay.
        if(continuePlayPosition!=-1){
            // The continue-play row shows the continue marker with no centre icon. If that book is
            // also locked, the lock icon and lock cover are added, so one card can show both.
            if(helper.getLayoutPosition()==continuePlayPosition){
                helper.setVisible(R.id.ll_continue_play,true);
                helper.setVisible(R.id.cover_lock_top,false);
                helper.setVisible(R.id.img_center_display,false);
                if(item.isLocked()){
                    helper.setVisible(R.id.img_center_display,true);
                    helper.setVisible(R.id.cover_lock_top,true);
                    helper.setImageDrawable(R.id.img_center_display, ResourceUtils2.getDrawable(R.drawable.icon_book_lock));
                }
            }
            else{
                // Other rows show a centre icon: the lock icon with the lock cover when the book
                // is locked, otherwise the play icon with no cover.
                if(item.isLocked()){
                    helper.setVisible(R.id.ll_continue_play,false);
                    helper.setVisible(R.id.img_center_display,true);
                    helper.setVisible(R.id.cover_lock_top,true);
                    helper.setImageDrawable(R.id.img_center_display, ResourceUtils2.getDrawable(R.drawable.icon_book_lock));
                }
                else {
                    helper.setVisible(R.id.ll_continue_play, false);
                    helper.setVisible(R.id.img_center_display,true);
                    helper.setVisible(R.id.cover_lock_top,false);
                    helper.setImageDrawable(R.id.img_center_display,ResourceUtils2.getDrawable(R.drawable.icon_book_play));
                }
            }
        }
        else{
            // With no continue-play row, each card gets the same lock or play overlay as the
            // non-matching rows above.
            if(item.isLocked()){
                helper.setVisible(R.id.ll_continue_play,false);
                helper.setVisible(R.id.img_center_display,true);
                helper.setVisible(R.id.cover_lock_top,true);
                helper.setImageDrawable(R.id.img_center_display, ResourceUtils2.getDrawable(R.drawable.icon_book_lock));
            }
            else {
                helper.setVisible(R.id.ll_continue_play,false);
                helper.setVisible(R.id.img_center_display,true);
                helper.setVisible(R.id.cover_lock_top,false);
                helper.setImageDrawable(R.id.img_center_display,ResourceUtils2.getDrawable(R.drawable.icon_book_play));
            }
        }
    }

    public void setContinuePlayPosition(int continuePlayPosition) {
        this.continuePlayPosition = continuePlayPosition;
    }
}
