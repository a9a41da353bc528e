package com.quanevan.tyty.inst.ui.group.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.Requseter.GroupQuery;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectHost;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectionHolder;
import com.quanevan.tyty.inst.ui.select.group.MultiGroupSelector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import resources.ResourceUtils2;

/**
 * One class list of the class list screen (the user's own classes or all of them): a search bar
 * over the classes, loaded a page at a time. A tap hands the class on; in multi-select a tap marks
 * it, and confirmSelection hands on every marked class.
 */
public class GroupListView extends subview.ListItem {
    static final int PAGE_SIZE = 20;

    private final eClassType classType;
    private final GroupListController controller;
    private final ColorFiltButton searchButton;
    private final boolean showRedPoint;
    private final GroupSelectHost host;
    private final MultiGroupSelector selector;
    private final GroupSelectionHolder holder;

    public View contentView;
    public View toolbarView;
    private EditText searchField;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;

    private final List<SGroupInfo> groups = new ArrayList<>();
    private final GroupQuery query = new GroupQuery();
    private boolean loading;
    private boolean hasMore = true;
    /** Counts loads, so the answer of a page asked before a refresh is dropped. */
    private int generation;

    private ColorFiltButton createButton;
    private ColorFiltButton filterButton;
    private boolean course121Mode;
    private final Set<String> lockedIds = new HashSet<>();
    private SUser user;
    private boolean hideManager;
    private boolean sortable;
    private boolean addStudentAddGroup;
    private boolean singleMode;

    public GroupListView(Activity activity, eClassType classType, GroupListController controller, ColorFiltButton searchButton,
                         boolean showRedPoint, GroupSelectHost host, MultiGroupSelector selector, GroupSelectionHolder holder) {
        super(activity);
        this.classType = classType;
        this.controller = controller;
        this.searchButton = searchButton;
        this.showRedPoint = showRedPoint;
        this.host = host;
        this.selector = selector;
        this.holder = holder;
        query.classType = classType;
        if (searchButton != null) {
            searchButton.setOnClickListener(v -> search());
        }
    }

    /**
     * A single-pick list for a picker tab: the institution's classes for its managers, else the
     * user's own; a tap goes to the listener set with setGroupSelectListener.
     */
    public GroupListView(com.quanevan.common.UI.activity.BaseActivity activity) {
        this(activity, com.quanevan.tyty.common.app.AppContext.session.isSchoolManager() || com.quanevan.tyty.common.app.AppContext.session.isAdmin() ? eClassType.all : eClassType.mine,
                new GroupListController(activity, false), null, false, null, null, new PickedGroups());
    }

    public void setGroupSelectListener(com.quanevan.tyty.inst.ui.select.group.GroupSelectListener listener) {
        controller.setSelectListener(listener);
    }

    public View getContentView() {
        return view;
    }

    /** The picks of a list that keeps no selection of its own screen. */
    private static class PickedGroups implements GroupSelectionHolder {
        private final List<String> groupIds = new ArrayList<>();
        private final List<SGroupInfo> groupInfos = new ArrayList<>();
        private final List<String> memberIds = new ArrayList<>();

        @Override
        public List<String> getGroupIds() {
            return groupIds;
        }

        @Override
        public List<SGroupInfo> getGroupInfos() {
            return groupInfos;
        }

        @Override
        public List<String> getMemberIds() {
            return memberIds;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        searchField = new EditText(activity);
        searchField.setSingleLine(true);
        searchField.setHint(R.string.hint_search_class);
        toolbarView = searchField;
        root.addView(searchField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(activity);
        boolean multiple = isMultipleSelect();
        listView.setChoiceMode(multiple ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
        adapter = new ArrayAdapter<>(activity, multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupClick(listView, position));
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
        contentView = listView;

        emptyView = new TextView(activity);
        emptyView.setVisibility(View.GONE);
        SelectClassConfig config = controller.getConfig();
        emptyView.setText(config != null && config.getNoDataMessage() != null ? config.getNoDataMessage() : ResourceUtils2.getString(R.string.description_classlistnotdata));
        listView.setEmptyView(emptyView);
        root.addView(emptyView);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        refresh();
        return root;
    }

    private boolean isMultipleSelect() {
        SelectClassConfig config = controller.getConfig();
        return config != null && config.hasMultipleSelect();
    }

    private void onGroupClick(ListView listView, int position) {
        if (position >= groups.size()) return;
        SGroupInfo group = groups.get(position);
        if (!isMultipleSelect()) {
            controller.onGroupPicked(group);
            return;
        }
        if (!listView.isItemChecked(position) && lockedIds.contains(group.id)) {
            // A class marked before the list opened stays marked when cancelling is disabled.
            listView.setItemChecked(position, true);
            return;
        }
        if (listView.isItemChecked(position)) {
            holder.getGroupInfos().add(group);
            holder.getGroupIds().add(group.id);
        } else {
            holder.getGroupInfos().remove(group);
            holder.getGroupIds().remove(group.id);
        }
        selector.onSelectionChanged(hasSelection());
    }

    private void search() {
        if (searchField == null) return;
        String keyword = searchField.getText().toString().trim();
        query.keyword = keyword.isEmpty() ? null : keyword;
        refresh();
    }

    /** Loads the list again from its first page; the classes marked so far stay marked. */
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
            ListView listView = (ListView) contentView;
            for (SGroupInfo group : items) {
                groups.add(group);
                adapter.add(group.title);
                if (holder.getGroupIds().contains(group.id)) {
                    listView.setItemChecked(groups.size() - 1, true);
                }
            }
        });
    }

    /** On: the classes marked now can no longer be unmarked. */
    public void setDisableCancel(boolean disableCancel) {
        lockedIds.clear();
        if (disableCancel) {
            lockedIds.addAll(holder.getGroupIds());
        }
    }

    /** Hands on every marked class (multi-select). */
    public void confirmSelection() {
        controller.onGroupsPicked(new ArrayList<>(holder.getGroupInfos()));
    }

    /** Unmarks every class and loads the list again. */
    public void clearSelection() {
        holder.getGroupInfos().clear();
        holder.getGroupIds().clear();
        refresh();
        selector.onSelectionChanged(false);
    }

    public boolean hasSelection() {
        return !holder.getGroupInfos().isEmpty();
    }

    public void setCreateButton(ColorFiltButton createButton) {
        this.createButton = createButton;
    }

    /** Shows the create button this list was given, when it has one. */
    public void enableCreate() {
        if (createButton != null) {
            createButton.setVisibility(View.VISIBLE);
        }
    }

    public void setFilterButton(ColorFiltButton filterButton) {
        this.filterButton = filterButton;
    }

    public void setCourse121Mode(boolean course121Mode, SUser user) {
        this.course121Mode = course121Mode;
        this.user = user;
    }

    public void setUser(SUser user) {
        this.user = user;
    }

    public void setHideManager(boolean hideManager) {
        this.hideManager = hideManager;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setAddStudentAddGroup(boolean addStudentAddGroup) {
        this.addStudentAddGroup = addStudentAddGroup;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /** Drops the list's view and any page still on its way. */
    public void release() {
        generation++;
        adapter = null;
        if (searchButton != null) {
            searchButton.setOnClickListener(null);
        }
        destroy();
    }
}
