package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.department.DepartmentUser;
import com.quanevan.service.social.model.department.DepartmentsResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.SelectOrganizationAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import schema.OrganizationSchemaItem;
import subview.ListItem;
import util.ResourceUtils2;

/**
 * The selection panel of the organization schema picker. It lists one department level at a time
 * (the institution's top level first): tapping a department opens it, its select control or a
 * user's action button toggles the selection. Departments are picked when the config's select type
 * is department, users otherwise. Confirming returns the selection as "kDepartmentInfo"
 * (AddToQPInst.DepartmentItems) or "kUserInfo" (AddToQPInst.UserItems); closing goes up one level,
 * or cancels at the top.
 */
public class AccountService extends ListItem {
    private final TextView titleView;
    private final OrganizationSchemaSelectConfig config;
    private final CharSequence rootTitle;
    private final Deque<Department> path = new ArrayDeque<>();
    private final List<OrganizationSchemaItem> items = new ArrayList<>();
    private final Map<String, Department> selectedDepartments = new LinkedHashMap<>();
    private final Map<String, SUser> selectedUsers = new LinkedHashMap<>();
    private final List<String> lockedIds = new ArrayList<>();
    private SelectOrganizationAdapter adapter;
    private TextView summaryText;

    public AccountService(Activity activity, TextView titleView, OrganizationSchemaSelectConfig config) {
        super(activity);
        this.titleView = titleView;
        this.config = config;
        this.rootTitle = titleView.getText();
        if (config.defaultSelectedDepartments != null && config.defaultSelectedDepartments.departmentList != null) {
            for (Department department : config.defaultSelectedDepartments.departmentList) {
                selectedDepartments.put(department.id, department);
            }
        }
        if (config.defaultSelectedUsers != null && config.defaultSelectedUsers.userList != null) {
            for (SUser user : config.defaultSelectedUsers.userList) {
                selectedUsers.put(user.userId, user);
            }
        }
        if (!config.canCancelDefaultSelected) {
            lockedIds.addAll(selectedDepartments.keySet());
            lockedIds.addAll(selectedUsers.keySet());
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.subview_select_organization, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv_organization);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectOrganizationAdapter(activity, items);
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(items.get(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> toggle(items.get(position)));
        recyclerView.setAdapter(adapter);
        summaryText = root.findViewById(R.id.tv_selected_summary);
        root.findViewById(R.id.tv_select_confirm).setOnClickListener(v -> confirm());
        showSummary();
        load();
        return root;
    }

    private boolean selectsDepartments() {
        return config.selectType == OrganizationSchemaSelectConfig.eSelectType.department;
    }

    private void load() {
        Department current = path.peek();
        ServiceApi.departmentService.getSubDepartments(current == null ? null : current.id, config.queryType, (response, e) -> onLoaded(current, response, e));
    }

    private void onLoaded(Department department, DepartmentsResponse response, Exception e) {
        // An answer for a level the user has already left is dropped.
        if (adapter == null || department != path.peek() || !ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            return;
        }
        items.clear();
        if (response.departments != null) {
            // Departments stay navigable; their select control shows only where they can be picked.
            boolean selectable = selectsDepartments() && (config.canSelectLowerDept || path.isEmpty());
            for (Department child : response.departments) {
                child.canCancelSelect = selectable && !lockedIds.contains(child.id);
                items.add(new OrganizationSchemaItem(child));
            }
        }
        if (!selectsDepartments() && response.users != null) {
            for (DepartmentUser user : response.users) {
                if (user.user != null) {
                    user.canCancelSelect = !lockedIds.contains(user.user.userId);
                    items.add(new OrganizationSchemaItem(user));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(OrganizationSchemaItem item) {
        if (item.isDepartment()) {
            path.push(item.department);
            titleView.setText(item.department.name);
            load();
        } else {
            toggle(item);
        }
    }

    private void toggle(OrganizationSchemaItem item) {
        if (item.isDepartment()) {
            if (item.department.canCancelSelect) {
                toggle(selectedDepartments, item.department.id, item.department);
            }
        } else if (item.userItem.canCancelSelect) {
            toggle(selectedUsers, item.userItem.user.userId, item.userItem.user);
        }
        showSummary();
    }

    private <T> void toggle(Map<String, T> selected, String id, T value) {
        if (selected.remove(id) != null) {
            return;
        }
        if (!config.isMultSelect) {
            selected.keySet().retainAll(lockedIds);
        }
        selected.put(id, value);
    }

    private void showSummary() {
        List<String> names = new ArrayList<>();
        if (selectsDepartments()) {
            for (Department department : selectedDepartments.values()) {
                names.add(department.name);
            }
        } else {
            for (SUser user : selectedUsers.values()) {
                names.add(user.getShowName());
            }
        }
        summaryText.setText(String.format(ResourceUtils2.getString(R.string.description_organization_selected), names.size(), String.join(", ", names)));
    }

    private void confirm() {
        Intent data = new Intent();
        if (selectsDepartments()) {
            AddToQPInst.DepartmentItems departmentItems = new AddToQPInst.DepartmentItems();
            departmentItems.departmentList = new ArrayList<>(selectedDepartments.values());
            data.putExtra("kDepartmentInfo", departmentItems);
        } else {
            AddToQPInst.UserItems userItems = new AddToQPInst.UserItems();
            userItems.userList = new ArrayList<>(selectedUsers.values());
            data.putExtra("kUserInfo", userItems);
        }
        exit(Activity.RESULT_OK, data);
    }

    /**
     * Goes up one department level; at the top level the picker closes without a result.
     */
    public void onCloseRequested() {
        if (path.isEmpty()) {
            exit(Activity.RESULT_CANCELED, null);
            return;
        }
        path.pop();
        titleView.setText(path.isEmpty() ? rootTitle : path.peek().name);
        load();
    }

    private void exit(int resultCode, Intent data) {
        if (config.exitPortraitConfig == OrganizationSchemaSelectConfig.exitPortType) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (config.exitPortraitConfig == OrganizationSchemaSelectConfig.exitLandType) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }

    @Override
    public void release() {
        adapter = null;
        super.release();
    }
}
