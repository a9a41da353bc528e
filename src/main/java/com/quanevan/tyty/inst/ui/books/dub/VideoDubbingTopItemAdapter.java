/*
 * Binds a row of numbered dub items, numbering each from its adapter position plus one. An item
 * with a positive score shows a score badge whose background is chosen by tier: 80 and above high,
 * 60 to 79 mid, 1 to 59 min, so a score of 75 gets the mid background. A score of zero or less
 * hides the badge. The item at selectedPosition gets its own index background and text colour.
 * Every other item gets a background chosen by whether it has audio and a text colour chosen by
 * whether it has a score.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.SDubItem;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;
import resources.ResourceUtils2;

import java.util.List;

public class VideoDubbingTopItemAdapter extends BaseQuickAdapter<SDubItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first item is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public VideoDubbingTopItemAdapter(@Nullable List<SDubItem> data) {
        super(R.layout.item_top_viode_dubbing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SDubItem item) {
        TextView txt = (TextView) helper.getView(R.id.tv_index);
        TextView tv_score = (TextView) helper.getView(R.id.tv_score);
        View rl_score = (View) helper.getView(R.id.rl_score);
        AutoFrameLayout layout_index = (AutoFrameLayout) helper.getView(R.id.layout_index);
        txt.setText(String.valueOf(helper.getAdapterPosition() + 1));

        if(item.scores > 0) {
            if (item.scores >= 80)
                ResourceUtils2.setBackground(rl_score, R.drawable.bg_video_dubbing_top_item_score_high);
            else if(item.scores >= 60)
                ResourceUtils2.setBackground(rl_score, R.drawable.bg_video_dubbing_top_item_score_mid);
            else
                ResourceUtils2.setBackground(rl_score, R.drawable.bg_video_dubbing_top_item_score_min);
            tv_score.setText(String.valueOf(item.scores));
            rl_score.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);
        }else {
            // Both views are set to GONE so a recycled row that showed a scored item loses its
            // badge.
            rl_score.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);
        }

        if(helper.getAdapterPosition() == selectedPosition){
            ResourceUtils2.setBackground(layout_index, R.drawable.ls_dub_record_ing_index_bg);
            txt.setTextColor(Color.parseColor("#E8805F"));
        }else {
            ResourceUtils2.setBackground(layout_index, item.isAudio() ? R.drawable.ls_dub_record_index_bg : R.drawable.ls_dub_record_empty_index_bg);
            txt.setTextColor(Color.parseColor(item.scores > 0 ? "#FBF5D7" : "#E8805F"));
        }
    }

    /**
     * Rebinds every row rather than only the old and new ones, which is what clears the previous
     * highlight; a position outside the list leaves no row highlighted.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
