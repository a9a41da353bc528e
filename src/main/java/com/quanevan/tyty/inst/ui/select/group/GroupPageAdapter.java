package com.quanevan.tyty.inst.ui.select.group;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;

import ba.ListController;
import ba.PagedDataSource;
import subview.ListItem;

/**
 * The classes one user belongs to, paged; tapping a class hands it to the select listener.
 */
public class GroupPageAdapter extends ListItem implements ListDataSource<SGroupInfo>, PagedDataSource<SGroupInfo> {

    private static final int PAGE = 20;

    private final String userId;
    private final GroupSelectListener listener;
    private ListController<SGroupInfo, ListView> listController;

    public GroupPageAdapter(Activity activity, String userId, GroupSelectListener listener) {
        super(activity);
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(container.getContext());
        listController = new ListController<>(activity, this, listView, PAGE);
        listController.setOnItemClickListener((position, group) -> {
            if (listener != null) {
                listener.onSelectGroup(group);
            }
            return false;
        });
        listController.refresh();
        return listView;
    }

    @Override
    public void loadData(int start, int count, DataCallback<SGroupInfo> callback) {
        ServiceApi.socialService.getMyGroups(start, count, null, userId, null, null, (GroupsResponse response, Exception e) -> {
            if (ResponseChecker2.check(response, e, null)) {
                callback.onLoaded(response.groups, null);
            } else {
                callback.onLoaded(null, response != null ? new ResponseException(response, e) : new ResponseException(e));
            }
        });
    }

    @Override
    public View createCellView(ViewGroup parent) {
        TextView cell = new TextView(parent.getContext());
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setPadding(32, 24, 32, 24);
        return cell;
    }

    @Override
    public void bindCell(int position, View cellView, SGroupInfo item) {
        ((TextView) cellView).setText(item.title);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Class<?> getCellClass() {
        return TextView.class;
    }
}
