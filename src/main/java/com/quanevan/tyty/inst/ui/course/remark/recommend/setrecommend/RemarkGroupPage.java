package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.remark.RecommendRemarkListResponse;
import com.quanevan.service.social.model.remark.RemarkCategoryArgu;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.remarklist.GroupRemarkListActivity;

import event.EventRegistration;
import subview.ListItem;
import xp.ResourceUtils2;

/**
 * The remark groups of one comment type; a group opens its remark list. editGroup names a new
 * group (categoryId "0") or renames one; a saved change marks the screen's result RESULT_OK so the
 * recommended remarks reload.
 */
public class RemarkGroupPage extends ListItem {

    private final eCommentType commentType;
    private LinearLayout listLayout;
    private EventRegistration registration;

    public RemarkGroupPage(Activity activity, eCommentType commentType) {
        super(activity);
        this.commentType = commentType;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(container.getContext());
        listLayout = new LinearLayout(container.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        // 102: a remark was added or edited
        registration = AppContext.app.eventCenter.register(102, (code, data) -> {
            activity.setResult(Activity.RESULT_OK);
            loadGroups();
        });
        loadGroups();
        return scrollView;
    }

    private void loadGroups() {
        ServiceApi.remarkService.getRemarkList(0, 0, commentType, true, "", (response, e) -> onGroupsLoaded(response, e));
    }

    private void onGroupsLoaded(RecommendRemarkListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_get_remarks))) {
            return;
        }
        listLayout.removeAllViews();
        if (response.remarkCategorys == null) {
            return;
        }
        for (SRecommendRemark group : response.remarkCategorys) {
            TextView row = new TextView(activity);
            row.setText(group.getCategoryName());
            row.setOnClickListener(v -> GroupRemarkListActivity.open((BaseActivity) activity, commentType, group));
            listLayout.addView(row);
        }
    }

    /** Asks for the group's name and saves it: a new group when categoryId is empty or "0". */
    public void editGroup(String groupName, String categoryId) {
        new InputDialog(activity, ResourceUtils2.getString(R.string.description_comment_add_new_group), groupName, "", text -> saveGroup(text, categoryId)).show();
    }

    private void saveGroup(String name, String categoryId) {
        boolean isNew = categoryId == null || categoryId.isEmpty() || "0".equals(categoryId);
        RemarkCategoryArgu argu = isNew ? new RemarkCategoryArgu(name, commentType) : new RemarkCategoryArgu(categoryId, name, commentType);
        ServiceApi.remarkService.saveCategory(argu, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_comment_add_new_group))) {
                activity.setResult(Activity.RESULT_OK);
                loadGroups();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (registration != null) {
            registration.unregister();
        }
    }
}
