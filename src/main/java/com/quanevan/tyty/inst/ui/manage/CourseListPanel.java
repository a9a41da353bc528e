package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import resources.ResourceUtils2;
import subview.ListItem;
import y9.UserNameUtils;

/**
 * The students to pick from (the class's members when a class is given, else the institution's
 * students), each with a check box. Confirming hands the picked students back to the screen that
 * opened the chooser, under "param", and closes it.
 */
public class CourseListPanel extends ListItem implements StuListProvider {

    /** One page of students is listed. */
    private static final int PAGE_SIZE = 100;

    private final SGroupInfo groupInfo;
    private final boolean singleSelect;
    private final List<SUser> students = new ArrayList<>();
    private final Set<String> selectedIds = new LinkedHashSet<>();
    private final List<SUser> preselected = new ArrayList<>();
    private StudentAdapter adapter;

    public CourseListPanel(BaseActivity activity, SGroupInfo groupInfo, boolean singleSelect) {
        super(activity);
        this.groupInfo = groupInfo;
        this.singleSelect = singleSelect;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(container.getContext());
        adapter = new StudentAdapter();
        listView.setAdapter(adapter);
        load();
        return listView;
    }

    private void load() {
        if (groupInfo != null) {
            ServiceApi.groupService.queryUsers(groupInfo.id, eGroupQueryType.groupMember, 0, PAGE_SIZE, "", null, null, null, this::onLoaded);
        } else {
            ServiceApi.userService.listStudents(0, PAGE_SIZE, "", eQueryActiveType.all, null, null, this::onLoaded);
        }
    }

    private void onLoaded(UserListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        students.clear();
        if (response.users != null) {
            students.addAll(response.users);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectedUsers(List<SUser> users) {
        selectedIds.clear();
        preselected.clear();
        if (users != null) {
            preselected.addAll(users);
            for (SUser user : users) {
                selectedIds.add(user.userId);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Every listed student is picked (and there is one at least). */
    public boolean isAllSelected() {
        if (students.isEmpty()) {
            return false;
        }
        for (SUser user : students) {
            if (!selectedIds.contains(user.userId)) {
                return false;
            }
        }
        return true;
    }

    /** Shows how many students are picked; true when there is one at least. */
    public boolean updateTips(TextView tipsView) {
        tipsView.setText(ResourceUtils2.formatString(R.string.description_task_selected_member_enq_s, selectedIds.size()));
        return !selectedIds.isEmpty();
    }

    /** The picked students in list order, then those picked before that are not listed. */
    public ArrayList<SUser> getSelectedUsers() {
        ArrayList<SUser> picked = new ArrayList<>();
        Set<String> listed = new LinkedHashSet<>();
        for (SUser user : students) {
            listed.add(user.userId);
            if (selectedIds.contains(user.userId)) {
                picked.add(user);
            }
        }
        for (SUser user : preselected) {
            if (selectedIds.contains(user.userId) && listed.add(user.userId)) {
                picked.add(user);
            }
        }
        return picked;
    }

    public void confirmSelection() {
        SelectLessonCardParam param = new SelectLessonCardParam();
        param.setUsers(getSelectedUsers());
        Intent data = new Intent();
        data.putExtra("param", param);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private class StudentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return students.size();
        }

        @Override
        public SUser getItem(int position) {
            return students.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(new CheckBox(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
            }
            SUser user = getItem(position);
            CheckBox check = (CheckBox) row.getChildAt(0);
            ((TextView) row.getChildAt(1)).setText(UserNameUtils.getDisplayName(user));
            check.setOnCheckedChangeListener(null);
            check.setChecked(selectedIds.contains(user.userId));
            check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    if (singleSelect) {
                        selectedIds.clear();
                    }
                    selectedIds.add(user.userId);
                } else {
                    selectedIds.remove(user.userId);
                }
                notifyDataSetChanged();
            });
            return row;
        }
    }
}
