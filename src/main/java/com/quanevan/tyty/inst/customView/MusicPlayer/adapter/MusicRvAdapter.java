/*
 * RecyclerView adapter that binds PlaylistItem rows: the duration text, cover image, title, row
 * number, playing highlight and optional cycle progress. operateState chooses the mode: NULL is
 * normal display, and any other state adds selection checkboxes. The playing row is found by
 * comparing each row's layout position with playingPosition. The setters call notifyDataSetChanged
 * to redraw every row. setThemeHelper must be called before any row is bound, because convert uses
 * themeHelper without a check.
 */
package com.quanevan.tyty.inst.customView.MusicPlayer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPlaylistViewNew;

import com.bumptech.glide.Glide;

import hb.ItemCompletionChecker;

import resources.ResourceUtils;

import skin.SkinTextSetter;

public class MusicRvAdapter extends BaseQuickAdapter<PlaylistItem, BaseViewHolder> {
    /**
     * Cycle progress is shown only when this is true and a completion checker is set.
     */
    private boolean showCycleCount;
    /**
     * Compared with each row's layout position; the default of 0 highlights the first row.
     */
    private int playingPosition = 0;
    private MusicPlayerPlaylistViewNew.OperateState operateState = MusicPlayerPlaylistViewNew.OperateState.NULL;
    private ItemCompletionChecker completionChecker;

    /**
     * The status argument is not used, and every row is always redrawn.
     */
    public void setPlayingState(int position, ePlayerStatus status, MusicPlayerPlaylistViewNew.OperateState state) {
        this.playingPosition = position;
        this.operateState = state;
        notifyDataSetChanged();
    }

    /**
     * The status argument is not used here; the redraw happens only when notify is true.
     */
    public void setPlayingPosition(int playingPosition, ePlayerStatus status, boolean notify) {
        this.playingPosition = playingPosition;
        if (notify) {
            notifyDataSetChanged();
        }

    }

    public void setOperateState(MusicPlayerPlaylistViewNew.OperateState state) {
        this.operateState = state;
        notifyDataSetChanged();
    }

    private SkinTextSetter themeHelper;

    public void updatePlayingPosition(int playingPosition, ePlayerStatus status) {
        // Redraws only when the position actually changes; repeating the same position stores it
        // without a refresh.
        setPlayingPosition(playingPosition, status, playingPosition != this.playingPosition);
    }

    public MusicRvAdapter() {
        super((R.layout.item_list_music));
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaylistItem item) {
        RoundImageView image = helper.getView(R.id.image);
        ViewGroup container = helper.getView(R.id.play_list_container_view);
        ColorFiltImageView cellPlaylistState = helper.getView(R.id.cell_playlist_state);
        CheckBox tv_item_play_label = helper.getView(R.id.tv_item_play_label);
        TextView tvNum = helper.getView(R.id.tv_item_play_num);
        TextView tvTitle = helper.getView(R.id.tv_item_music_name);
        TextView durationTxt = helper.getView(R.id.cell_playlist_duration);

        TextView tv_count = helper.getView(R.id.cell_playlist_count);
        ImageView iv_done = helper.getView(R.id.iv_done);

        // A null or empty duration shows the "-- : --" placeholder.
        if (TextUtils.isEmpty(item.duration)) {
            durationTxt.setText("-- : --");
        } else {
            durationTxt.setText(item.duration);
        }

        // One placeholder image shows while loading and a different one shows on a load failure.
        Glide.with(image)
                .load(item.snapshotUrl)
                .placeholder(R.drawable.ls_listen_music_space_image)
                .error(R.drawable.ls_listen_music_list_space_image)
                .into(image);
        // musicName is preferred, with lessonTitle as the fallback when it is empty.
        tvTitle.setText(TextUtils.isEmpty(item.musicName) ? item.lessonTitle : item.musicName);

        if (operateState == MusicPlayerPlaylistViewNew.OperateState.NULL) {
            // In normal mode the playing row hides its number and checkbox, shows the state icon,
            // and uses the theme color.
            if (helper.getLayoutPosition() == playingPosition) {
                tvTitle.setSelected(false);
                themeHelper.setTextColor(tvTitle, R.color.ls_color_theme);
                themeHelper.setTextColor(tvNum, R.color.ls_color_theme);
                tvNum.setVisibility(View.GONE);
                tv_item_play_label.setVisibility(View.GONE);
                cellPlaylistState.setVisibility(View.VISIBLE);
                // Selection is cleared just above and set again in a posted Runnable, so it takes
                // effect on a later pass of the UI thread after binding.
                cellPlaylistState.post(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setSelected(true);
                    }
                });
                container.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.klt_palying_bg));

            } else {
                tvTitle.setSelected(false);
                themeHelper.setTextColor(tvTitle, R.color.black_text_color_2);
                themeHelper.setTextColor(tvNum, R.color.black_text_color_2);
                tvNum.setVisibility(View.VISIBLE);
                tv_item_play_label.setVisibility(View.GONE);
                cellPlaylistState.setVisibility(View.GONE);
                container.setBackgroundResource(R.color.transparent);
            }
            // Numbers are 1-based with two digits: position 0 shows "01" and position 9 shows
            // "10".
            tvNum.setText(String.format("%02d", helper.getLayoutPosition() + 1));
        } else {
            // In selection mode every title first gets the default color, and then it is adjusted
            // per item below.
            tvTitle.setSelected(false);
            themeHelper.setTextColor(tvTitle, R.color.black_text_color_2);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.format("%02d", helper.getLayoutPosition() + 1));
            themeHelper.setTextColor(tvTitle, R.color.black_text_color_2);
            themeHelper.setTextColor(tvNum, R.color.black_text_color_2);
            boolean isOldData = item.isOldData;
            // Old-data items cannot be picked: the checkbox is made invisible but keeps its space,
            // and the title is dimmed. Other items show a checkbox that mirrors item.select.
            if (isOldData) {
                tv_item_play_label.setVisibility(View.INVISIBLE);
                themeHelper.setTextColor(tvTitle, R.color.ls_color_light);
            } else {
                tv_item_play_label.setVisibility(View.VISIBLE);
                themeHelper.setTextColor(tvTitle, R.color.black_text_color_2);
                tv_item_play_label.setChecked(item.select);
            }
            // The playing row keeps its highlight and state icon in selection mode too.
            if (helper.getLayoutPosition() == playingPosition) {
                container.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.klt_palying_bg));
                tvNum.setVisibility(View.GONE);
                cellPlaylistState.setVisibility(View.VISIBLE);
            } else {
                container.setBackgroundResource(R.color.transparent);
                tvNum.setVisibility(View.VISIBLE);
                cellPlaylistState.setVisibility(View.GONE);
            }
        }
        if (showCycleCount && completionChecker != null) {

            final int cycle = item.cycle;
            final int doneTimes = item.doneTimes;

            // A completed item shows the done icon. Otherwise the count reads done over cycle,
            // such as "2/3".
            if (completionChecker.isCompleted(item.lessonId, item.itemId)) {
                tv_count.setVisibility(View.GONE);
                iv_done.setVisibility(View.VISIBLE);
            } else {
                tv_count.setText(String.format("%d/%d", doneTimes, cycle));
                tv_count.setVisibility(View.VISIBLE);
                iv_done.setVisibility(View.GONE);
            }
        } else {
            // Both views are hidden explicitly because rows are recycled and may still show an
            // earlier item's state.
            iv_done.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
        }
    }

    public void setThemeHelper(SkinTextSetter themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void setShowCycleCount(boolean showCycleCount) {
        this.showCycleCount = showCycleCount;
    }

    public void setCompletionChecker(ItemCompletionChecker completionChecker) {
        this.completionChecker = completionChecker;
    }
}
