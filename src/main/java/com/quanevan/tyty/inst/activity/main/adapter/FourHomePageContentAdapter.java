/*
 * Turns a list of page areas into a vertical stack of section rows, picking one view holder class
 * per row from the row's position and area type. getItemViewType maps each row to an integer code,
 * onCreateViewHolder builds the matching holder with the callbacks and TextView map held here, and
 * onBindViewHolder hands the row's AreasModel to whichever holder arrived. The adapter keeps the
 * caller's list instance, and updateAreas rewrites that same list in place, so adapter and caller
 * always see the same contents.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.AchievementViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CommonContentViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.GrowthFootPrintViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.MiddleStuCenterViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.PersonalCenterViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.ReadAreaViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.StudentPersonalCenterViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.SyncLearningViewHolder;

import java.util.HashMap;
import java.util.List;

import listeners.PersonalCenterListener;
import listeners.BookActionListener;
import listener.SubassemblyClickListener;

import skin.OnItemEventListener;

public class FourHomePageContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private List<AreasModel> areas;
    /**
     * The same map reference is passed to the holders created for codes 1 and 6.
     */
    private HashMap<eMainItemActionType, TextView> actionTextViews;
    private final PersonalCenterListener pageCallback;
    private SubassemblyClickListener listener;
    private BookActionListener syncCallback;
    private AchievementViewHolder.TextViewBinder achievementCallback;
    private OnItemEventListener footprintCallback;

    public FourHomePageContentAdapter(BaseActivity activity, List<AreasModel> areas, HashMap<eMainItemActionType, TextView> textViews, SubassemblyClickListener listener, PersonalCenterListener pageCallback, BookActionListener syncCallback,
                                      AchievementViewHolder.TextViewBinder achievementCallback, OnItemEventListener footprintCallback) {
        this.activity = activity;
        this.areas = areas;
        this.actionTextViews = textViews;
        this.listener=listener;
        this.pageCallback = pageCallback;
        this.syncCallback = syncCallback;
        this.achievementCallback = achievementCallback;
        this.footprintCallback = footprintCallback;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (areas.get(position).areaType == eAreaType.personShow) {
            return  2;
        } else if (areas.get(position).areaType == eAreaType.syncStudy) {
            return  3;
        } else if (areas.get(position).areaType == eAreaType.stu_growthFootprint) {
            return 4;
        } else if (AppContext.AppFlags.isReadArea(areas.get(position).areaType)) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Clears and refills the list given to the constructor rather than swapping the reference. It
     * then rebinds every row, since any row's view type may have changed.
     */
    public void updateAreas(List <AreasModel> areas){
        this.areas.clear();
        this.areas.addAll(areas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // These two checks are separate from the else-if chain below, so a holder matching one of
        // them can also be bound there. Within the chain, the first matching class wins.
        if(holder instanceof StudentPersonalCenterViewHolder){
            ((StudentPersonalCenterViewHolder) holder).setupMenu((activity));
        }
        if(holder instanceof PersonalCenterViewHolder){
            ((PersonalCenterViewHolder)holder).bindItems(activity);
        }
        if (holder instanceof MiddleStuCenterViewHolder) {
            ((MiddleStuCenterViewHolder) holder).bindTitle(areas.get(position));
        } else if (holder instanceof SyncLearningViewHolder) {
            ((SyncLearningViewHolder) holder).bindArea(areas.get(position));
        } else if (holder instanceof CommonContentViewHolder) {
            ((CommonContentViewHolder) holder).bindAreasModel(areas.get(position));
        } else if (holder instanceof GrowthFootPrintViewHolder) {
            ((GrowthFootPrintViewHolder) holder).bindAreaName(areas.get(position));
        } else if (holder instanceof ReadAreaViewHolder) {
            ((ReadAreaViewHolder) holder).bindArea(areas.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 1 to 5 falls through to CommonContentViewHolder. Both it and
        // ReadAreaViewHolder receive the same SubassemblyClickListener.
        if (viewType == 1) {
            return new StudentPersonalCenterViewHolder(parent, activity, actionTextViews, achievementCallback, pageCallback);
        } else if (viewType == 2) {
            return new MiddleStuCenterViewHolder(activity, parent);
        } else if (viewType == 3) {
            return new SyncLearningViewHolder(activity, parent, syncCallback);
        } else if (viewType == 4) {
            return new GrowthFootPrintViewHolder(activity, parent, footprintCallback);
        } else if (viewType == 5) {
            return new ReadAreaViewHolder(activity, parent, listener);
        } else {
            return new CommonContentViewHolder(activity, parent, actionTextViews, listener, achievementCallback);
        }
    }

    @Override
    public int getItemCount() {
        return this.areas.size();
    }
}
