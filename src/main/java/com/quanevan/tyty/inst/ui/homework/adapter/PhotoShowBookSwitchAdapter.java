/*
 * Binds a book-switching list that mixes header rows (type 1) and book rows (type 2), where each
 * book row carries a selected flag. A selected book shows the first card with a marquee title.
 * Unselected books show the second card with a lock marker and a click handler that reports the
 * book and its position to the registered OnBookClickListener. Binding a selected row records its
 * position, and findCurrentTitle walks the data to name the header section that holds the selected
 * book.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.book.BookWrapper;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MusicPlayer.MarqueeTextView;
import com.zhy.autolayout.AutoCardView;

import java.util.List;

import clicktrack.ClickTracker;

import y9.FontUtils;
public class PhotoShowBookSwitchAdapter extends BaseMultiItemQuickAdapter<BookWrapper, BaseViewHolder> {

    private OnBookClickListener listener;

    private int selectedPosition;

    private eBVShowType showType;

    public PhotoShowBookSwitchAdapter(Activity activity, List<BookWrapper> data) {
        super(data);
        addItemType(1, R.layout.cell_photo_show_books_item_title);
        addItemType(2, R.layout.cell_photo_show_books_item_details);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookWrapper bookWrapper) {
        switch (bookWrapper.getItemType()) {
            case 1:
                TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_title);
                tvTitle.setText(bookWrapper.headerTitle);
                break;
            case 2:
                ImageView tvSelectedIcon = (ImageView) baseViewHolder.getView(R.id.tv_selected_icon);
                AutoCardView tvBg = (AutoCardView) baseViewHolder.getView(R.id.layout_item_bg);
                AutoCardView tvBg2 = (AutoCardView) baseViewHolder.getView(R.id.layout_item_bg2);

                // Card corners are scaled from 24 units through the app's layout scaler, while the
                // feature badges below use 4.
                float corner = AppConfig.AppFlags.layoutScaler.get().scale(24);
                tvBg.setRadius(corner);
                tvBg2.setRadius(corner);

                if (bookWrapper.isSelected()) {
                    tvSelectedIcon.setVisibility(View.VISIBLE);
                    tvBg.setVisibility(View.VISIBLE);
                    tvBg2.setVisibility(View.GONE);
                    bindSelectedItem(baseViewHolder, bookWrapper, baseViewHolder.getAdapterPosition());
                    // Holds the adapter position of the last selected row that was bound. Binding
                    // an unselected row does not clear it.
                    selectedPosition = baseViewHolder.getAdapterPosition();
                } else {
                    tvSelectedIcon.setVisibility(View.GONE);
                    tvBg.setVisibility(View.GONE);
                    tvBg2.setVisibility(View.VISIBLE);
                    bindUnselectedItem(baseViewHolder, bookWrapper, baseViewHolder.getAdapterPosition());
                }
                break;
        }
    }

    // Returns the title of the nearest header item above the selected item
    public String findCurrentTitle(){
        if(mData == null){
            return null;
        }
        // With no selected item this stays 0, which gives an empty sub-list and a null result. A
        // selected item at position 0 gives the same null result.
        int tempSelectedPosition = 0;
        for(int i= 0; i<mData.size(); i++){
            if(mData.get(i).selected){
                tempSelectedPosition = i;
                break;
            }
        }

        List<BookWrapper> finals = mData.subList(0,tempSelectedPosition);
        if(finals.isEmpty()){
            return null;
        }

        // Walks backward from the item just above the selection to the nearest header. For items
        // [header A, book, header B, selected book], the sub-list has 3 entries and the loop
        // returns header B's title at index 2. The loop indexes mData directly, which works
        // because the sub-list starts at 0.
        for(int i=finals.size()-1; i>=0; i--){
            if(mData.get(i).type == 1){
                return mData.get(i).getTitle();
            }
        }
        return null;
    }

    /**
     * Unselected books show their title in the second card, plus one badge each for voice
     * assessment, exam practice and word gates when the book supports them.
     */
    public void bindUnselectedItem(BaseViewHolder holder, BookWrapper bookWrapper, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title2);
        tvTitle.setText(bookWrapper.getTitle());
        AutoCardView evaluationView2 = (AutoCardView) holder.getView(R.id.layout_evaluation2);
        AutoCardView practiceView2 = (AutoCardView) holder.getView(R.id.layout_layout_practice2);
        AutoCardView wordView2 = (AutoCardView) holder.getView(R.id.layout_layout_word2);

        evaluationView2.setVisibility(bookWrapper.getBook().getVoiceAssess() == eVoiceAssessType.ok ? View.VISIBLE : View.GONE);
        practiceView2.setVisibility(bookWrapper.getBook().hasExamine() ? View.VISIBLE : View.GONE);
        wordView2.setVisibility(bookWrapper.getBook().hasGate() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the lock's space reserved in unlocked rows.
        holder.getView(R.id.view_lock).setVisibility(!bookWrapper.getBook().isLocked() ? View.INVISIBLE : View.VISIBLE);
        float corner = AppConfig.AppFlags.layoutScaler.get().scale(4);
        evaluationView2.setRadius(corner);
        practiceView2.setRadius(corner);
        wordView2.setRadius(corner);

        // Only unselected rows get a click handler here. The position is the adapter position at
        // bind time, and clicks are dropped while no listener is set.
        holder.getView(R.id.layout_item_bg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onBookClick(bookWrapper, position);
                }
            }
        });
    }

    public void bindSelectedItem(BaseViewHolder holder, BookWrapper bookWrapper, int position) {
        MarqueeTextView tvTitle = (MarqueeTextView) holder.getView(R.id.tv_title);
        // Marks the title focused and copies the view's current text size onto its paint before
        // setting the text. It then applies the t6 font size in pixels from FontUtils.
        tvTitle.setFocused(true);
        tvTitle.getPaint().setTextSize(tvTitle.getTextSize());
        tvTitle.setText(bookWrapper.getTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(tvTitle.getContext(), com.quanevan.tyty.common.R.dimen.font_text_t6));
        AutoCardView evaluationView = (AutoCardView) holder.getView(R.id.layout_evaluation);
        AutoCardView practiceView = (AutoCardView) holder.getView(R.id.layout_layout_practice);
        AutoCardView wordView = (AutoCardView) holder.getView(R.id.layout_layout_word);
        evaluationView.setVisibility(bookWrapper.getBook().getVoiceAssess() == eVoiceAssessType.ok ? View.VISIBLE : View.GONE);
        practiceView.setVisibility(bookWrapper.getBook().hasExamine() ? View.VISIBLE : View.GONE);
        wordView.setVisibility(bookWrapper.getBook().hasGate() ? View.VISIBLE : View.GONE);
        float corner = AppConfig.AppFlags.layoutScaler.get().scale(4);
        evaluationView.setRadius(corner);
        practiceView.setRadius(corner);
        wordView.setRadius(corner);
    }

    public interface OnBookClickListener {
        void onBookClick(BookWrapper book, int position);
    }

    public void setListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    public void setShowType(eBVShowType showType) {
        this.showType = showType;
    }
}
