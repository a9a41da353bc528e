/*
 * Holds the views of one row in the word-book change list, looked up once from
 * cell_lessons_words_change and exposed as public fields for the adapter to fill.
 */
package com.quanevan.tyty.inst.ui.memorizeWords;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChangeWordListCell extends ViewHolderBase {
    public TextView title;
    public TextView countNum;
    public ProgressBar progressBar;
    public TextView countAll;
    public RoundImageView image;
    public AutoLinearLayout button;
    public TextView tagText;//正在学习
    public ColorFiltImageView doneIcon;
    public AutoRelativeLayout workLayout;//【查看作业】
    public TextView text;
    public TextView deleteView;
    public ImageView wordTagImage;
    public AutoFrameLayout wordTagFrame;
    public TextView wordTagText;

    /**
     * colorId is only forwarded to ViewHolderBase. Each lookup is cast to a fixed view type, so
     * the layout's ids must keep those types or construction fails with ClassCastException.
     */
    public ChangeWordListCell(ViewGroup parent, int colorId) {
        super(R.layout.cell_lessons_words_change, parent, colorId);
        title = (TextView) findView(R.id.tv_title);
        countNum = (TextView) findView(R.id.tv_count_num);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        countAll = (TextView) findView(R.id.tv_count_all);
        image = (RoundImageView) findView(R.id.iv_image);
        button = (AutoLinearLayout) findView(R.id.rl_button);
        tagText = (TextView) findView(R.id.tv_zzxx);
        doneIcon = (ColorFiltImageView) findView(R.id.clv_done);
        workLayout = (AutoRelativeLayout) findView(R.id.rl_work);
        text = (TextView) findView(R.id.tv_text);
        deleteView = (TextView) findView(R.id.tv_shanchu);

        // The word-tag badge views use the same id names as the badge on the plan-creation
        // screen's layout.
        wordTagImage = (ImageView) findView(R.id.img_books_word_tag);
        wordTagFrame = (AutoFrameLayout) findView(R.id.frame_books_word_tag);
        wordTagText = (TextView) findView(R.id.text_books_word_tag);
    }
}
