package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.RecommendRemarkListResponse;
import com.quanevan.service.social.model.remark.RemarkCategoryArgu;
import com.quanevan.service.social.model.remark.RemarkTeacherArgu;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;

import subview.ListItem;
import xp.ResourceUtils2;

/**
 * The groups the given remarks can move to (every group of the comment type but their own); a tap
 * picks the target, confirmMove saves the remarks under it and closes with RESULT_OK.
 */
public class RemarkMovePage extends ListItem {

    private final eCommentType commentType;
    private final String groupId;
    private final ArrayList<RecommendRemarkDet> remarks;
    private LinearLayout listLayout;
    private SRecommendRemark target;

    public RemarkMovePage(Activity activity, eCommentType commentType, String groupId, ArrayList<RecommendRemarkDet> remarks) {
        super(activity);
        this.commentType = commentType;
        this.groupId = groupId;
        this.remarks = remarks == null ? new ArrayList<>() : remarks;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(container.getContext());
        listLayout = new LinearLayout(container.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        loadGroups();
        return scrollView;
    }

    private void loadGroups() {
        ServiceApi.remarkService.getRemarkList(0, 0, commentType, false, "", (response, e) -> onGroupsLoaded(response, e));
    }

    private void onGroupsLoaded(RecommendRemarkListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_get_remarks))) {
            return;
        }
        listLayout.removeAllViews();
        target = null;
        if (response.remarkCategorys == null) {
            return;
        }
        for (SRecommendRemark group : response.remarkCategorys) {
            if (TextUtils.equals(group.categoryId, groupId)) {
                continue;
            }
            TextView row = new TextView(activity);
            row.setText(group.getCategoryName());
            row.setOnClickListener(v -> select(group, row));
            listLayout.addView(row);
        }
    }

    private void select(SRecommendRemark group, TextView row) {
        target = group;
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            listLayout.getChildAt(i).setSelected(listLayout.getChildAt(i) == row);
            ((TextView) listLayout.getChildAt(i)).setTextColor(listLayout.getChildAt(i) == row ? Color.BLUE : Color.BLACK);
        }
    }

    /** Asks for a new group's name, saves it and lists it among the targets. */
    public void addNewGroup() {
        new InputDialog(activity, ResourceUtils2.getString(R.string.description_comment_add_new_group), "", "", text ->
                ServiceApi.remarkService.saveCategory(new RemarkCategoryArgu(text, commentType), (response, e) -> {
                    if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_comment_add_new_group))) {
                        loadGroups();
                    }
                })).show();
    }

    /** Saves the remarks under the picked group; nothing happens until a group is picked. */
    public void confirmMove() {
        if (target == null) {
            return;
        }
        for (RecommendRemarkDet remark : remarks) {
            remark.categoryId = target.categoryId;
            remark.categoryType = target.categoryType;
        }
        ServiceApi.remarkService.updateRemarks(new RemarkTeacherArgu(remarks), (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_comment_move_group))) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
