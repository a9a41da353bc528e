package com.quanevan.tyty.inst.ui.course.remark.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.TextBookAreaModel;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.RecommendRemarkListResponse;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.SelectedRemarksBean;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;
import xp.ResourceUtils2;

/**
 * The remark groups of one comment type, each expanding into its remarks; tapping a remark selects
 * or unselects it, and submitSelection hands the selected remarks back to the caller.
 */
public class RecommendRemarkPage extends ListItem {

    /** Result extra holding the selected remarks as a SelectedRemarksBean. */
    public static final String EXTRA_SELECTED_REMARKS = "selected_remarks";

    private final eCommentType commentType;
    private final List<MultiItemEntity> items = new ArrayList<>();
    private final List<RecommendRemarkDet> selected = new ArrayList<>();
    private RecommendRemarkAdapter adapter;

    public RecommendRemarkPage(Activity activity, eCommentType commentType) {
        super(activity);
        this.commentType = commentType;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        adapter = new RecommendRemarkAdapter(items);
        adapter.setListener(this::onRemarkSelected);
        recyclerView.setAdapter(adapter);
        refresh();
        return recyclerView;
    }

    /** Reloads the groups with their remarks; remarks selected before stay selected. */
    public void refresh() {
        ServiceApi.remarkService.getRemarkList(0, 0, commentType, true, "", (response, e) -> onRemarksLoaded(response, e));
    }

    private void onRemarksLoaded(RecommendRemarkListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_get_remarks))) {
            return;
        }
        items.clear();
        if (response.remarkCategorys != null) {
            for (SRecommendRemark group : response.remarkCategorys) {
                group.setItemType(TextBookAreaModel.TYPE_GROUP);
                List<RecommendRemarkDet> remarks = group.remarkList == null ? new ArrayList<>() : group.remarkList;
                for (RecommendRemarkDet remark : remarks) {
                    remark.isSelected = isSelected(remark);
                    group.addSubItem(remark);
                }
                items.add(group);
            }
        }
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    private boolean isSelected(RecommendRemarkDet remark) {
        for (RecommendRemarkDet one : selected) {
            if (one.remarkId != null && one.remarkId.equals(remark.remarkId)) {
                return true;
            }
        }
        return false;
    }

    private void onRemarkSelected(RecommendRemarkDet remark) {
        remark.isSelected = !remark.isSelected;
        if (remark.isSelected) {
            selected.add(remark);
        } else {
            for (int i = selected.size() - 1; i >= 0; i--) {
                if (selected.get(i) == remark || (remark.remarkId != null && remark.remarkId.equals(selected.get(i).remarkId))) {
                    selected.remove(i);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Closes the screen with the selected remarks. */
    public void submitSelection() {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_REMARKS, new SelectedRemarksBean(new ArrayList<>(selected)));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
