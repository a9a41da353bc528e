/*
 * Shows one row per area model, picking one of three view holders by the area's type and binding
 * each with its position, the editable flag and its model. Read areas, the local-info area and all
 * other areas each get their own holder type. The holder for the local-info area is handed to the
 * user-info listener as soon as it is created. Rows appear only after setAreaModels is given a
 * non-empty list.
 */
package com.quanevan.tyty.inst.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.activity.main.adapter.MOrTCommonContentViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.MOrTUserInfoViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.MOrTReadAreaViewHolder;
import com.quanevan.tyty.inst.customView.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.SubassemblyClickListener;

import skin.OnItemEventListener;

public class MOrTMainPersonalizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned list: setAreaModels copies into it rather than keeping the caller's list.
     */
    private List<AreasModel> areaModels = new ArrayList<>();

    private BaseActivity activity;
    private boolean editable;
    private HashMap<eMainItemActionType, TextView> actionTextViews;
    private SubassemblyClickListener dataProvider;
    private MOrTUserInfoViewHolder.UserInfoActionListener userInfoListener;
    private ObservableScrollView scrollView;
    private OnItemEventListener loader;

    public MOrTMainPersonalizeAdapter(BaseActivity activity, HashMap<eMainItemActionType, TextView> actionTextViews, SubassemblyClickListener dataProvider, MOrTUserInfoViewHolder.UserInfoActionListener userInfoListener, ObservableScrollView scrollView, boolean editable, OnItemEventListener loader) {
        this.editable = editable;
        this.activity = activity;
        this.areaModels.clear();
        this.actionTextViews = actionTextViews;
        this.dataProvider = dataProvider;
        this.userInfoListener = userInfoListener;
        this.scrollView = scrollView;
        this.loader = loader;
    }

    @Override
    public int getItemViewType(int position) {
        // The read-area check runs first, so an area that isReadArea accepts gets type 1 even if
        // its type is manager_tea_addLocalInfo.
        if (AppContext.global.isReadArea(areaModels.get(position).areaType)) {
            return 1;
        } else if (areaModels.get(position).areaType == eAreaType.manager_tea_addLocalInfo) {
            return 2;
        }
        return 3;
    }

    /**
     * A null or empty list is ignored, leaving the previous rows in place without a notify.
     */
    public void setAreaModels(List<AreasModel> areaModels) {
        if (areaModels != null && areaModels.size() > 0) {
            this.areaModels.clear();
            this.areaModels.addAll(areaModels);
            notifyDataSetChanged();
        }
    }

    @Override
    public void
    onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MOrTCommonContentViewHolder) {
            ((MOrTCommonContentViewHolder) holder).bindArea(position, editable, areaModels.get(position));
        } else if (holder instanceof MOrTUserInfoViewHolder) {
            ((MOrTUserInfoViewHolder) holder).updateAreas(editable, areaModels.get(position));
        } else if (holder instanceof MOrTReadAreaViewHolder) {
            ((MOrTReadAreaViewHolder) holder).bindArea(position, editable, areaModels.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new MOrTReadAreaViewHolder(activity, viewGroup, dataProvider);
        } else if (viewType == 2) {
            // Lets the listener reach the user-info holder as soon as it exists, before its first
            // bind.
            MOrTUserInfoViewHolder holder = new MOrTUserInfoViewHolder(activity, viewGroup, actionTextViews, dataProvider, userInfoListener, loader);
            if (null != userInfoListener) {
                userInfoListener.onViewHolderReady(holder);
            }
            return holder;
        }
        // Every area that is neither a read area nor the local-info area uses the common content
        // holder.
        return new MOrTCommonContentViewHolder(activity, viewGroup, actionTextViews, dataProvider, null, scrollView, loader);
    }

    @Override
    public int getItemCount() {
        return areaModels.size();
    }

    /**
     * Returns the internal list itself, so changes made through it show only after a notify.
     */
    public List<AreasModel> getAreaModels() {
        return areaModels;
    }
}
