/*
 * Binds a list of homework workcells, where view type 0 is a single work and any other type is a
 * collector set; both kinds share a title, an action area and a ranking badge. Mode flags set by
 * the host screen decide which overlays each row shows, and bindPublishState picks the publish
 * label for both kinds of row. Checking a work flips its checked field in place and reports
 * through SelectionListener, so the host reads selections back from the data list. Only
 * setSelectionMode and setRankingVisible redraw the list; the other setters take effect on the
 * next bind.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.ePubTempStatus;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.GroupHolder;

import java.util.List;

import tracking.ClickTracker;
import resources.ResourceUtils2;

public class CollectionHomeworkAdapter extends BaseMultiItemQuickAdapter<SWorkcell, BaseViewHolder> {

    /**
     * While true, work rows show their check box, and action areas and publish labels are hidden.
     */
    private boolean selectionMode = false;
    private boolean collectMode = false;

    private boolean rankingVisible = false;

    /**
     * Has the same effect on rows as selectionMode: the check box is shown, and actions and
     * publish labels are hidden.
     */
    private boolean moveDisabled = false;
    private boolean actionVisible = true; //是否显示更多操作

    private boolean actionEnabled =false;//是否可以操作

    /**
     * Decides, for items that are not collectors, whether the publish-state background uses the
     * published style.
     */
    private GroupHolder workcellHelper;

    @Override
    protected void convert(BaseViewHolder holder, SWorkcell item) {
        if (holder.getItemViewType() == 0) {
            bindWorkItem(holder, item);
        } else {
            bindCollectorItem(holder, item);
        }

        // Clicks on the action area, the ranking badge and the publish label are delivered through
        // the base adapter's item-child click listener.
        holder.addOnClickListener(R.id.ll_action);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.title);


        View rlRanking = holder.getView(R.id.fl_ranking);
        holder.addOnClickListener(R.id.fl_ranking);
        rlRanking.setVisibility(rankingVisible ? View.VISIBLE : View.GONE);
        TextView tvRanking = holder.getView(R.id.tv_ranking);
        // index is zero-based, so an item with index 0 shows rank 1.
        tvRanking.setText((item.index + 1) + "");

    }


    private void bindWorkItem(BaseViewHolder holder, SWorkcell workcell) {
        ImageView coverImage = holder.getView(R.id.cover_image);
        String coverUrl = workcell.snapshotUrl;

        BitmapUtils2.loadImage(coverUrl, 0, R.drawable.ls_check_in_activity_cover, coverImage, coverImage.getContext());
        bindPublishState(holder, workcell);

        TextView tvClass = holder.getView(R.id.tv_class);
        tvClass.setVisibility(View.GONE);
        // Calligraphy subjects label the cover with ageStep and all others with grade; an empty
        // value leaves the label hidden by the reset above.
        if (AppContext.config.isCalligraphySubject()) {
            if (!TextUtils.isEmpty(workcell.ageStep)) {
                tvClass.setVisibility(View.VISIBLE);
                tvClass.setText(workcell.ageStep);
            }
        } else {
            if (!TextUtils.isEmpty(workcell.grade)) {
                tvClass.setVisibility(View.VISIBLE);
                tvClass.setText(workcell.grade);
            }
        }


        ImageView ivMoveCheck = holder.getView(R.id.iv_move_check);
        View rlMoveCheck = holder.getView(R.id.rl_move_check);
        rlMoveCheck.setVisibility(selectionMode || moveDisabled ? View.VISIBLE : View.GONE);
        ResourceUtils2.setImage(ivMoveCheck, workcell.checked ? R.drawable.ls_check_yes : R.drawable.ls_check_no_enable);
        // The listener captures this row's workcell, so each tap draws the icon from the flag's
        // old value and then flips the flag, keeping the two in step before the listener is told.
        rlMoveCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                    ResourceUtils2.setImage(ivMoveCheck, workcell.checked ? R.drawable.ls_check_no_enable : R.drawable.ls_check_yes);
                    workcell.checked = !workcell.checked;
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
            }
        });

        ViewGroup llAction = holder.getView(R.id.ll_action);
        // With actionVisible true, the action area hides in any special mode; with it false, the
        // area shows only for a logged-in session with actionEnabled set, whatever the modes.
        if (actionVisible) {
            llAction.setVisibility(selectionMode || collectMode || rankingVisible || moveDisabled ? View.GONE : View.VISIBLE);
        } else {
            llAction.setVisibility(AppContext.session.isLoggedIn() && actionEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void bindCollectorItem(BaseViewHolder holder, SWorkcell workcell) {
        ImageView coverImage = holder.getView(R.id.cover_image);
        String coverUrl = workcell.snapshotUrl;

        BitmapUtils2.loadImage(coverUrl, 0, R.drawable.ls_clock_in_collector_default_cover, coverImage, coverImage.getContext());

        TextView tvTag = holder.getView(R.id.tv_tag);
        TextView tvTaskCount = holder.getView(R.id.tv_temples_count);
        ResourceUtils2.setText(tvTag, R.string.title_clock_in_set);
        tvTaskCount.setText(workcell.inCollectorWorkcellCount + "");

        bindPublishState(holder, workcell);

        CardView cardBg = holder.getView(R.id.card_view);
        cardBg.setCardBackgroundColor(ResourceUtils2.getColor(R.color.transparent));
        ViewGroup llAction = holder.getView(R.id.ll_action);
        // Collector rows ignore actionVisible and actionEnabled and hide their action area in any
        // special mode, collect mode included.
        llAction.setVisibility(selectionMode || collectMode || rankingVisible || moveDisabled ? View.GONE : View.VISIBLE);
    }

    private void bindPublishState(BaseViewHolder holder, SWorkcell workcell) {
        ViewGroup llState = holder.getView(R.id.ll_state);
        // Collector items use the publish-state background only when they hold at least one
        // workcell; other items use it only when workcellHelper reports them as unpublished.
        if (workcell.pubWorkcellType == ePubWorkcellTypeEnum.workcellCollector) {
            int res = workcell.inCollectorWorkcellCount > 0 ? R.drawable.work_group_publish_state_bg : R.drawable.round_ls_color_light_bg;
            ResourceUtils2.setBackground(llState,res);
        } else {
            ResourceUtils2.setBackground(llState, workcellHelper.isPublished(workcell) ? R.drawable.round_ls_color_light_bg : R.drawable.work_publish_state_bg);
        }


        TextView tvState = holder.getView(R.id.tv_state);
        // The label shows only outside selection, ranking and move-disabled modes, and only for
        // the save, modify or publishError status; any other status hides it.
        if (workcell.pubTempStatus != ePubTempStatus.publish && !selectionMode && !rankingVisible && !moveDisabled) {
            llState.setVisibility(View.VISIBLE);
            if (workcell.pubTempStatus == ePubTempStatus.save) {
                ResourceUtils2.setText(tvState, R.string.button_distribute);
            } else if (workcell.pubTempStatus == ePubTempStatus.modify) {
                ResourceUtils2.setText(tvState, R.string.button_edit_distribute);
            } else if (workcell.pubTempStatus == ePubTempStatus.publishError) {
                ResourceUtils2.setText(tvState, R.string.button_redistribution);
            } else {
                llState.setVisibility(View.GONE);
            }
        } else {
            llState.setVisibility(View.GONE);
        }
        // The click listener is registered even when the label is hidden.
        holder.addOnClickListener(R.id.ll_state);
    }

    public CollectionHomeworkAdapter(@Nullable List<SWorkcell> data, GroupHolder workcellHelper) {
        super(data);
        this.workcellHelper = workcellHelper;
        // Type 1 is the collector layout and type 0 the single-work layout; convert treats every
        // non-zero type as a collector.
        addItemType(1, R.layout.collection_homework_item_layout);
        addItemType(0, R.layout.collection_homework_work_item_layout);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Leaving selection mode clears every checked flag, so the next selection starts empty.
        if (!selectionMode) {
            for (SWorkcell w : getData()) {
                w.checked = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setRankingVisible(boolean rankingVisible) {
        this.rankingVisible = rankingVisible;
        notifyDataSetChanged();
    }

    //判断是否处于特殊状态：选择或排序状态
    public boolean hasActiveState() {
        // collectMode does not count as an active state here.
        return this.selectionMode || this.rankingVisible || this.moveDisabled;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Unlike setSelectionMode, this setter and the ones below do not refresh the list; the change
     * shows only after the rows are bound again.
     */
    public void setMoveDisabled(boolean moveDisabled) {
        this.moveDisabled = moveDisabled;
    }

    public void setActionVisible(boolean actionVisible) {
        this.actionVisible = actionVisible;
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
    }
}
