package com.quanevan.tyty.inst.ui.group.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.Requseter.GroupQuery;
import com.quanevan.tyty.inst.ui.select.group.ConfirmStateListener;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import resources.ResourceUtils2;

/**
 * One page of the phone class list (all classes or mine): the classes page by page, a tap picks
 * one, or in multi-select marks it in the shared selection and tells the screen whether confirm
 * can run.
 */
public class ClassListPage extends BaseBoardFragment {
    static final int PAGE_SIZE = 20;

    private final GroupListController controller;
    private final boolean multiple;
    private final ColorFiltButton searchButton;
    private final boolean showRedPoint;
    private final ConfirmStateListener confirmListener;
    private GroupSelection selection;

    private final List<SGroupInfo> groups = new ArrayList<>();
    private final GroupQuery query = new GroupQuery();
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private boolean loading;
    private boolean hasMore = true;
    /** Counts loads, so the answer of a page asked before a refresh is dropped. */
    private int generation;
    private TextView sortButton;
    private SUser user;

    public ClassListPage(BaseActivity activity, eClassType classType, GroupListController controller, boolean multiple,
                         ColorFiltButton searchButton, boolean showRedPoint, GroupSelection selection, ConfirmStateListener confirmListener) {
        super(activity, 0);
        this.controller = controller;
        this.multiple = multiple;
        this.searchButton = searchButton;
        this.showRedPoint = showRedPoint;
        this.selection = selection;
        this.confirmListener = confirmListener;
        query.classType = classType;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setChoiceMode(multiple ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
        adapter = new ArrayAdapter<>(getActivity(), multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupClick(position));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        TextView emptyView = new TextView(getActivity());
        emptyView.setVisibility(View.GONE);
        SelectClassConfig config = controller.getConfig();
        emptyView.setText(config != null && config.getNoDataMessage() != null ? config.getNoDataMessage() : ResourceUtils2.getString(R.string.description_classlistnotdata));
        listView.setEmptyView(emptyView);
        root.addView(emptyView);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rootView = contentView = root;
        refresh();
        return root;
    }

    /** Loads the list again from its first page; the classes picked so far stay picked. */
    public void refresh() {
        generation++;
        groups.clear();
        hasMore = true;
        loading = false;
        if (adapter != null) adapter.clear();
        loadMore();
    }

    private void loadMore() {
        if (loading || !hasMore || adapter == null) return;
        loading = true;
        final int asked = generation;
        controller.loadGroups(query, groups.size(), PAGE_SIZE, (items, error) -> {
            if (asked != generation || adapter == null) return;
            loading = false;
            if (error != null || items == null) {
                hasMore = false;
                return;
            }
            hasMore = items.size() >= PAGE_SIZE;
            for (SGroupInfo group : items) {
                groups.add(group);
                adapter.add(group.title);
                listView.setItemChecked(groups.size() - 1, selection.isSelected(group.id));
            }
        });
    }

    private void onGroupClick(int position) {
        if (position >= groups.size()) return;
        SGroupInfo group = groups.get(position);
        if (!multiple) {
            controller.onGroupPicked(group);
            return;
        }
        if (listView.isItemChecked(position)) {
            selection.add(group);
        } else {
            selection.remove(group);
        }
        confirmListener.updateConfirmState(hasSelection());
    }

    /** Shown: the first showing loads the list. */
    public void setActive(boolean active) {
        onShowTab(active);
        if (active && groups.isEmpty() && adapter != null && !loading) {
            refresh();
        }
    }

    /** Takes over the selection another page returned and marks the loaded rows after it. */
    public void updateSelection(GroupSelection selection) {
        if (selection == null) return;
        this.selection = selection;
        if (listView == null) return;
        for (int i = 0; i < groups.size(); i++) {
            listView.setItemChecked(i, selection.isSelected(groups.get(i).id));
        }
    }

    /** Picks a class made on the create screen. */
    public void addSelectedGroup(SGroupInfo group) {
        if (group == null) return;
        selection.add(group);
        confirmListener.updateConfirmState(hasSelection());
    }

    /** Hands on every picked class (multi-select). */
    public void confirmSelection() {
        controller.onGroupsPicked(new ArrayList<>(selection.selected.values()));
    }

    public boolean hasSelection() {
        return !selection.selected.isEmpty();
    }

    public void setSortButton(TextView sortButton) {
        this.sortButton = sortButton;
    }

    public View getSortView() {
        return sortButton;
    }

    public void setUser(SUser user) {
        this.user = user;
    }

    /** Drops the list's view and any page still on its way. */
    @Override
    public void release() {
        generation++;
        adapter = null;
        super.release();
    }
}
