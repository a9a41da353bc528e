package com.quanevan.tyty.inst.ui.group.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import subview.ListItem;

/**
 * The user's classes as a list to pick from. In single select a tap reports that class through
 * onSelectGroup; otherwise a tap reports it as a list of one through onSelectGroupList.
 */
public class GroupSelectList extends ListItem {
    private static final int PAGE_SIZE = 100;

    private final BaseActivity hostActivity;
    private final List<SGroupInfo> groups = new ArrayList<>();
    private boolean singleSelect;
    private GroupSelectListener listener;

    public GroupSelectList(BaseActivity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setGroupSelectListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_record_show_work_page, container, false);
        TextView title = root.findViewById(R.id.tv_work_page_title);
        title.setText(R.string.record_show_pick_class);
        root.findViewById(R.id.btn_work_page_right).setVisibility(View.GONE);
        TextView emptyView = root.findViewById(R.id.tv_works_empty);
        ListView listView = root.findViewById(R.id.lv_works);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, R.layout.item_record_show_work, R.id.tv_work_title);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> onPick(groups.get(position)));
        hostActivity.showProgressOnUi();
        ServiceApi.socialService.getMyGroups(0, PAGE_SIZE, null, AppContext.session.user.userId, null, null, (response, e) -> {
            hostActivity.dismissLoading();
            groups.clear();
            if (ResponseChecker2.check(hostActivity, response, e) && response.groups != null) {
                groups.addAll(response.groups);
            }
            adapter.clear();
            for (SGroupInfo group : groups) {
                adapter.add(group.title);
            }
            emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        });
        return root;
    }

    private void onPick(SGroupInfo group) {
        if (listener == null) {
            return;
        }
        if (singleSelect) {
            listener.onSelectGroup(group);
        } else {
            listener.onSelectGroupList(Collections.singletonList(group));
        }
    }
}
