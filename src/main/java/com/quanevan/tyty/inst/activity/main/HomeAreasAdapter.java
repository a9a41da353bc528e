package com.quanevan.tyty.inst.activity.main;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.inst.activity.main.adapter.MOrTCommonContentViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.AchievementViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CommonContentViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.SubassemblyClickListener;
import skin.OnItemEventListener;

/**
 * The home page's module areas, one row each: a student's rows are the common content rows, a
 * teacher's or manager's the MOrT rows (given an item listener).
 */
public class HomeAreasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity activity;
    private final SubassemblyClickListener listener;
    private final HashMap<eMainItemActionType, TextView> actionTextViews = new HashMap<>();
    private final List<AreasModel> areas = new ArrayList<>();
    private OnItemEventListener itemListener;
    private AchievementViewHolder.TextViewBinder achievementBinder;

    public HomeAreasAdapter(BaseActivity activity, SubassemblyClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItemListener(OnItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setAchievementBinder(AchievementViewHolder.TextViewBinder achievementBinder) {
        this.achievementBinder = achievementBinder;
    }

    public void setAreas(List<AreasModel> areas) {
        this.areas.clear();
        if (areas != null) {
            for (AreasModel area : areas) {
                if (area.subassemblys != null) {
                    this.areas.add(area);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The dot views of the module items bound so far, by the item's action. */
    public HashMap<eMainItemActionType, TextView> getActionTextViews() {
        return actionTextViews;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (itemListener != null) {
            return new MOrTCommonContentViewHolder(activity, parent, actionTextViews, listener, achievementBinder, null, itemListener);
        }
        return new CommonContentViewHolder(activity, parent, actionTextViews, listener, achievementBinder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MOrTCommonContentViewHolder) {
            ((MOrTCommonContentViewHolder) holder).bindArea(position, false, areas.get(position));
        } else {
            ((CommonContentViewHolder) holder).bindAreasModel(areas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }
}
