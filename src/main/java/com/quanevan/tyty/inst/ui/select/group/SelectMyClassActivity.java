/*
 * Shows the teacher's classes for picking one or several, then hands the pick to a
 * GroupSelectListener built from a creator supplied at launch. The static start methods pack a
 * SelectClassConfig into the intent. onCreate reads it back, seeds the selection from its default
 * group list, and builds the list views. It builds one view of own classes, or two tabbed views of
 * own and all classes when AppState allows viewing all. Each list view receives this activity as
 * selector and as holder of the selection lists. In multiple-select mode a confirm button reports
 * those lists to the listener.
 */
package com.quanevan.tyty.inst.ui.select.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.group.list.GroupListView;
import com.quanevan.tyty.inst.ui.group.list.GroupListController;

import java.util.ArrayList;
import java.util.List;

import appstate.AppState;

import callback.ResultCallback;

import resources.ResourceUtils2;

import tracking.ClickTracker;

import viewutil.FontUtils;

public class SelectMyClassActivity extends HeaderTopMenuActivity implements MultiGroupSelector, GroupSelectionHolder {
    private GroupListView primaryList;
    private GroupListView secondaryList;
    /**
     * Set to the list the tab listener last switched to. In multiple-select mode, clearSelection
     * is called on it.
     */
    private GroupListView currentList;
    /**
     * Seeded from the config's default list in onCreate. The confirm button is enabled only while
     * this list is non-empty.
     */
    private List<SGroupInfo> selectedGroups = new ArrayList<>();
    /**
     * Kept alongside selectedGroups: onCreate adds one id per default group, so two default groups
     * give two ids.
     */
    private final List<String> selectedGroupIds = new ArrayList<>();
    private final List<String> selectedMemberIds = new ArrayList<>();
    /**
     * Built in onCreate from the config's creator. It stays null when no creator was supplied, and
     * the confirm button then reports to nobody.
     */
    GroupSelectListener selectGroupListener;
    private GroupListController listController;
    private SelectClassConfig selectClassConfig;
    private ColorFiltButton confirmButton;
    /**
     * Read from the kSelectDisableCancel extra, which only startSelection sets to true. It also
     * decides whether the listener creator is taken from CacheStore.
     */
    private boolean disableCancel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field is nulled after release so the views and controller are not held past
        // destruction.
        listController = null;
        if (primaryList != null) {
            primaryList.release();
            primaryList = null;
        }
        if (secondaryList != null) {
            secondaryList.release();
            secondaryList = null;
        }
        releaseMenu();
    }


    private void setupConfirmButton() {
        // Only multiple-select mode gets a confirm button. Otherwise confirmButton stays null and
        // updateConfirmButton does nothing.
        if (selectClassConfig.hasMultipleSelect()) {
            confirmButton = getMenuModel().addButton(R.string.button_q_ding);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The listener receives the live selectedGroups list, not a copy.
                    if (selectGroupListener != null) {
                        selectGroupListener.onSelectGroupList(getSelectedGroups());
                    }
                    // Posting event 144 with the selection and finishing happen only when the
                    // config asks for it. startSelection, startForResult and startWithSelection
                    // set this flag to true; startWithTitle leaves the config's default.
                    if (selectClassConfig.isSendMessageForMultipleSuccess()) {
                        AppConfig.app.eventBus.post(144, getSelectedGroups());
                        finish();
                    }
                }
            });
            if (disableCancel) {
                // Sets the initial state, which is enabled only when the default list seeded at
                // least one group.
                FontUtils.setEnabled(confirmButton, selectedGroups.size() > 0);
            } else {
                FontUtils.setEnabled(confirmButton, selectedGroups.size() > 0);
            }

        }
    }

    public static void startSelection(BaseActivity activity, boolean multiple, iActivityListenerCreator<GroupSelectListener> listenerCreator, List<SGroupInfo> list) {
        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        // The creator is parked in a shared cache rather than in the config. onCreate fetches it
        // by this same key because kSelectDisableCancel is set to true below.
        CacheStore.getInstance().put("kActivityLisstenerCreator", listenerCreator);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setDefSelectGroupList(list);
        selectClassConfig.setSendMessageForMultipleSuccess(true);
        selectClassConfig.setMultipleSelect(multiple);
        intent.putExtra("kSelectDisableCancel", true);
        intent.putExtra("kSelectClassConfig", selectClassConfig);
        activity.startActivity(intent);
    }

    public static void startWithTitle(ActivityLauncher activity, iActivityListenerCreator<GroupSelectListener> listenerCreator, String title) {
        Intent intent = new Intent(activity.getActivity(), SelectMyClassActivity.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setSelectGroupListenerCreator(listenerCreator);
        selectClassConfig.setmTitle(title);
        intent.putExtra("kSelectClassConfig", selectClassConfig);
        activity.getActivity().startActivity(intent);
    }

    /**
     * The argument is not read; the enabled state is recomputed from the size of selectedGroups.
     */
    private void updateConfirmButton(SGroupInfo groupInfo) {
        if (confirmButton != null) {
            FontUtils.setEnabled(confirmButton, selectedGroups.size() > 0);
        }
    }

    /**
     * Always multiple-select, and started with request code 1. The opener therefore gets the
     * result codes that the listener passes to setResult.
     */
    public static void startForResult(BaseActivity activity, iActivityListenerCreator<GroupSelectListener> listenerCreator, List<SGroupInfo> list) {
        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setSelectGroupListenerCreator(listenerCreator);
        selectClassConfig.setDefSelectGroupList(list);
        selectClassConfig.setSendMessageForMultipleSuccess(true);
        selectClassConfig.setMultipleSelect(true);
        intent.putExtra("kSelectClassConfig", selectClassConfig);

        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same as startSelection, except the creator travels inside the config instead of the cache,
     * and cancel is not disabled.
     */
    public static void startWithSelection(BaseActivity activity, boolean multiple, iActivityListenerCreator<GroupSelectListener> listenerCreator, List<SGroupInfo> list) {
        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setSelectGroupListenerCreator(listenerCreator);
        selectClassConfig.setDefSelectGroupList(list);
        selectClassConfig.setSendMessageForMultipleSuccess(true);
        selectClassConfig.setMultipleSelect(multiple);
        intent.putExtra("kSelectClassConfig", selectClassConfig);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableCancel = getIntent().getBooleanExtra("kSelectDisableCancel", false);
        putListener(125, new ResultCallback() {
            @Override
            public void onResult(int resultId, Object resultArg1) {

            }
        });
        // Event 143 closes this screen from elsewhere.
        putListener(143, new ResultCallback() {
            @Override
            public void onResult(int resultId, Object resultArg1) {
                finish();
            }
        });
        selectClassConfig = (SelectClassConfig) getIntent().getSerializableExtra("kSelectClassConfig");
        disableCancel = getIntent().getBooleanExtra("kSelectDisableCancel", false);
        // With the flag set, the creator from CacheStore is put into the config, which
        // startSelection left without one.
        if (disableCancel) {
            SelectClassConfig finalSelectClassConfig = selectClassConfig;
            iActivityListenerCreator<GroupSelectListener> listenerCreator = (iActivityListenerCreator<GroupSelectListener>) CacheStore.getInstance().get("kActivityLisstenerCreator");
            finalSelectClassConfig.setSelectGroupListenerCreator(listenerCreator);
        }
        iActivityListenerCreator<GroupSelectListener> groupSelectListenerCreator = selectClassConfig.getSelectGroupListenerCreator();
        if (groupSelectListenerCreator != null) {
            // The listener is built against resultHelper as its ActivityLauncher, and the creators
            // cast its activity to BaseActivity.
            this.selectGroupListener = groupSelectListenerCreator.create(resultHelper);
        }

        // Seeds both lists from the defaults before any list view is built. For example, two
        // default groups put two entries in selectedGroups and their two ids in selectedGroupIds.
        if (selectClassConfig != null && selectClassConfig.getDefSelectGroupList() != null) {
            selectedGroups.addAll(selectClassConfig.getDefSelectGroupList());
            for (SGroupInfo group : selectedGroups) {
                selectedGroupIds.add(group.id);
            }
        }
        listController = new GroupListController(this, AppState.canManageClasses());
        listController.setConfig(selectClassConfig);
        // Users who may view all classes get two tabs; everyone else gets a single own-class list
        // under a text title.
        if (AppState.canViewAllClasses()) {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_sybj), ResourceUtils2.getString(R.string.title_wdbj));

            setupConfirmButton();
            // Each list view gets its own search button on the menu bar, and gets this activity
            // twice: as selector and as selection holder.
            primaryList = new GroupListView(getActivity2(), eClassType.mine, listController, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), false, null, this, this);
            primaryList.setAddStudentAddGroup(selectClassConfig.isAddStudentAddGroup());
            primaryList.setDisableCancel(disableCancel);

            secondaryList = new GroupListView(getActivity2(), eClassType.all, listController, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), false, null, this, this);
            secondaryList.setAddStudentAddGroup(selectClassConfig.isAddStudentAddGroup());
            secondaryList.setDisableCancel(disableCancel);
            // Filter buttons are added only when the config asks for them, one per list.
            if (selectClassConfig.isShowFilterBut()) {
                secondaryList.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
                primaryList.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
            }
            // 添加二级菜单
            currentList = primaryList;
            // Both views are added to the content; the visibility calls below decide which one
            // shows.
            applyContentView(secondaryList);
            applyContentView(primaryList);
            // Only the shown list keeps its header visible.
            secondaryList.contentView.setVisibility(View.VISIBLE);
            // At start the all-classes view is shown and the own-classes view is hidden.
            primaryList.contentView.setVisibility(View.GONE);
            if (secondaryList.toolbarView != null)
                secondaryList.toolbarView.setVisibility(View.VISIBLE);
            if (primaryList.toolbarView != null)
                primaryList.toolbarView.setVisibility(View.GONE);
            // 侦听二级菜单的切换
            getMenuModel().getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    // Tab index 1 shows the own-classes list, and any other index shows the
                    // all-classes list. The toolbars follow the same choice.
                    selectMenuIndex(index);
                    // and sync to current list
                    currentList = (index == 1) ? primaryList : secondaryList;
                    if (index == 1) {
                        secondaryList.contentView.setVisibility(View.GONE);
                        primaryList.contentView.setVisibility(View.VISIBLE);
                        if (secondaryList.toolbarView != null)
                            secondaryList.toolbarView.setVisibility(View.GONE);
                        if (primaryList.toolbarView != null)
                            primaryList.toolbarView.setVisibility(View.VISIBLE);
                    } else {
                        secondaryList.contentView.setVisibility(View.VISIBLE);
                        primaryList.contentView.setVisibility(View.GONE);
                        if (secondaryList.toolbarView != null)
                            secondaryList.toolbarView.setVisibility(View.VISIBLE);
                        if (primaryList.toolbarView != null)
                            primaryList.toolbarView.setVisibility(View.GONE);
                    }

                    // In multiple-select mode, switching tabs clears the selection of the list
                    // being switched to.
                    if (selectClassConfig.hasMultipleSelect()) {
                        currentList.clearSelection();
                    }
                }
            });
            // Selects the first tab at start.
            selectMenuItem(0);
        } else {
// 只有我的班级
            ViewGroup group = createTextMenu(TextUtils.isEmpty(selectClassConfig.getmTitle()) ? ResourceUtils2.getString(R.string.title_xzbj) : selectClassConfig.getmTitle());

            setupConfirmButton();
            primaryList = new GroupListView(getActivity2(), eClassType.mine, listController, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), false, null, this, this);
            primaryList.setAddStudentAddGroup(selectClassConfig.isAddStudentAddGroup());
            if (selectClassConfig.isShowFilterBut()) {
                primaryList.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
            }
            primaryList.setDisableCancel(disableCancel);

            // Only this branch attaches the list to the text menu group; the tabbed branch uses
            // applyContentView instead.
            primaryList.attachTo(group);
        }

        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
    }

    /**
     * Returns the live list, the same object getGroupInfos returns. Changes made through either
     * one show in both and affect the confirm button state.
     */
    public List<SGroupInfo> getSelectedGroups() {
        return selectedGroups;
    }

    @Override
    public List<String> getGroupIds() {
        return selectedGroupIds;
    }

    @Override
    public List<SGroupInfo> getGroupInfos() {
        return selectedGroups;
    }

    @Override
    public List<String> getMemberIds() {
        return selectedMemberIds;
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        updateConfirmButton(null);
    }

    public interface GroupSelectCallback {
        void onSelectGroup(SGroupInfo groupInfo);

        List<SGroupInfo> getGroups();
    }

}
