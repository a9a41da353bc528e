/*
 * Lists the classes currently chosen in a one-column grid, lets the user remove them or open the
 * class picker to choose more, and returns the selection when the screen closes. There are two
 * ways in. startFromClass passes a GroupSelection and sets fromClass. start passes a
 * SelectClassConfig whose default group list seeds the selection. selectedGroups is the shared
 * state: its selected map feeds the grid, and its added and removed maps record changes. Every
 * exit goes through finish, which packs both a GroupList of the selected values and the whole
 * GroupSelection into a RESULT_OK intent.
 */
package com.quanevan.tyty.qpinst.ui.select;

import com.quanevan.tyty.inst.ui.group.list.GroupListController;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import display.DensityUtils;

import ba.ListController;
import ba.PagedDataSource;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.group.list.GroupSelection;
import com.quanevan.tyty.inst.ui.select.group.GroupList;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.prize.teacher.UserSelector;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.group.list.GroupListActivityNewPort;

import java.util.ArrayList;

import cell.ClassCell;

import resutil.ResourceUtils2;

import span.SpanUtils;

import titlebar.TitleBar2;

import tracking.ClickTracker;

public class CommonSelectedClassesActivity extends ViewBaseActivityPort implements ListDataSource<SGroupInfo>, PagedDataSource<SGroupInfo> {

    /**
     * Used as three maps keyed by group id. Only selected is shown in the grid; added and removed
     * are reconciled in toggleGroupSelection.
     */
    GroupSelection selectedGroups; // 已选班级及其增删记录
    /**
     * Read from "key_extra_from_class" in onCreate. It decides whether the state comes from a
     * passed GroupSelection or from selectConfig, and it turns the add button into a plain finish.
     */
    private boolean fromClass; // 为true时，从班级页面进入
    /**
     * Holds a copy of selectedGroups.selected values, so every change to the map must be followed
     * by setData to show up.
     */
    private ListController<SGroupInfo, GridView> cellAdapter;

    /**
     * Created only on the non-fromClass path. It keeps selectConfig, whose default group list
     * seeds the selection.
     */
    private GroupListController classSelectorHelper;
    private UserSelector userSelector;
    /**
     * Stays null when fromClass is true, which is why onAddClick touches it only in its else
     * branch.
     */
    private SelectClassConfig selectConfig;


    /**
     * Called last in onCreate, after selectedGroups and cellAdapter exist, because the button
     * handlers use both.
     */
    private void addBottomButtons() {
        View bottomStub = inflateBottomStub(R.layout.include_add_classes_bottom_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomStub.setLayoutParams(lp);
        ColorFiltButton addClass = bottomStub.findViewById(R.id.btn_add);
        addClass.setOnClickListener(this::onAddClick);

        ColorFiltButton confirmClass = bottomStub.findViewById(R.id.btn_confirm);
        confirmClass.setOnClickListener(this::onConfirmClick);
    }

    //选择班级页返回结果
    private void onGroupPickResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Cleared first so that groups unchecked in the picker drop out instead of lingering
            // next to the new ones.
            selectedGroups.selected.clear();
            GroupList groupList = IntentUtils.getObject(data, GroupList.class);
            for (SGroupInfo groupInfo : groupList.groupInfoList) {
                selectedGroups.selected.put(groupInfo.id, groupInfo);
            }
            // Finishes right away, so the picker's choice goes straight back to this screen's
            // caller through finish.
            finish();
        }
    }

    //添加班级按钮
    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        if (fromClass) { // 从班级页面进入不进行额外操作直接返回
            finish();
        } else {
            // 已添加的班级作为默认选中项
            ArrayList<SGroupInfo> currentSelectedClasses = new ArrayList<>(selectedGroups.selected.values());
            selectConfig.setDefSelectGroupList(currentSelectedClasses);
            // Neither launcher in this class puts this extra; start stores its creator inside
            // selectConfig instead.
            iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
            GroupListActivityNewPort.launchForClass(getActivity2(), creator, ResourceUtils2.getString(R.string.title_xzbj),selectConfig, false, this::onGroupPickResult);
        }
    }

    //确定按钮
    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void onRemoveClick(SGroupInfo groupInfo, View view) {
        ClickTracker.onClick(view);
        toggleGroupSelection(groupInfo);
    }

    // 移除班级，并记录增删变化
    private void toggleGroupSelection(SGroupInfo groupInfo) {
        selectedGroups.selected.remove(groupInfo.id);
        if (selectedGroups.added.containsKey(groupInfo.id)) {
            // 新添加的班级，直接移除
            selectedGroups.added.remove(groupInfo.id);
            selectedGroups.removed.remove(groupInfo.id);
        } else if (!selectedGroups.removed.containsKey(groupInfo.id)) {
            // 原有班级，记录为已删除
            selectedGroups.removed.put(groupInfo.id, groupInfo);
            selectedGroups.added.remove(groupInfo.id);
        }
        // A fresh list is built each time, so the controller never holds the map's live values
        // view.
        cellAdapter.setData(new ArrayList<>(selectedGroups.selected.values()));
    }

    // 从class页面进入，需要传入原已选班级列表
    public static void startFromClass(ActivityLauncher activity, GroupSelection selectedGroups, String groupId,
                                      boolean fromClass, ActivityLauncher.ActivityResultCallback runnable) {
        // The selection is read back by type in onCreate, which creates an empty one when none was
        // put here.
        Intent intent = new Intent(activity.getActivity(), CommonSelectedClassesActivity.class);
        if (selectedGroups != null) {
            IntentUtils.putObject(intent, selectedGroups);
        }
        intent.putExtra("key_extra_group_id", groupId);
        intent.putExtra("key_extra_from_class", fromClass);
        activity.startForResult(intent, runnable);
    }

    // 一般情况下进入，config由前一页传入
    public static void start(ActivityLauncher instance, SelectClassConfig selectConfig, iActivityListenerCreator<GroupSelectListener> creator,
                             String groupId, ActivityLauncher.ActivityResultCallback callback) {
        // The caller's selectConfig itself is changed, getting the listener creator and having the
        // enjoy button turned off, before it is serialized into the intent.
        Intent intent = new Intent(instance.getActivity(), CommonSelectedClassesActivity.class);
        intent.putExtra("key_extra_group_id", groupId);
        selectConfig.setSelectGroupListenerCreator(creator);
        selectConfig.setmShowEnjoyBtn(false);
        intent.putExtra("kSelectClassConfig", selectConfig);
        instance.startForResult(intent, callback);
    }

    // 返回已选的班级列表
    @Override
    public void finish() {
        // Every close returns RESULT_OK with the current selection, whether it comes from confirm,
        // from the add button in fromClass mode or from the picker callback.
        Intent intent = new Intent();
        IntentUtils.putObject(intent, new GroupList(new ArrayList<>(selectedGroups.selected.values())));
        IntentUtils.putObject(intent, selectedGroups);
        // This replaces any result set earlier, because the last setResult before super.finish is
        // the one delivered.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void bindCell(int position, View convertView, final SGroupInfo elem) {
        if (convertView.getTag() instanceof ClassCell) {
            ClassCell cell = (ClassCell) convertView.getTag();
            cell.bind(position, elem, false);

            String text = String.format("%s%s/%s", ResourceUtils2.getString(R.string.description_class_usercount), elem.studentCount, elem.studentMaxCount);
            SpannableString span = SpanUtils.highlight(text,elem.studentCount, ResourceUtils2.getColor(R.color.ls_new_color_green));
            cell.countText.setText(span);

            // 移除按钮点击事件
            cell.removeButton.setOnClickListener(v -> onRemoveClick(elem, v));
        }
    }

    @Override
    public void loadData(int skip, int limit, DataCallback<SGroupInfo> dataCallback) {

    }

    @Override
    public View createCellView(ViewGroup parent) {
        return ClassCell.create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return ClassCell.class;
    }

    @Override
    public void setCellVisible(View view, boolean isVisible) {
    }

    // 页面创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: selectedGroups must be filled before cellAdapter.setData and before
        // the bottom buttons are wired.
        super.onCreate(savedInstanceState);
        setParentBackgroundColor(R.color.ls_new_color_bg);
        String groupId = getIntent().getStringExtra("key_extra_group_id");
        // 是否从class页面进入
        fromClass = getIntent().getBooleanExtra("key_extra_from_class", false);
        if (fromClass) {
            // Falls back to an empty selection so that later map access has something to work on.
            selectedGroups = IntentUtils.getObject(getIntent(), GroupSelection.class);
            if (selectedGroups == null) {
                selectedGroups = new GroupSelection();
            }
        } else {
            // Config path: the config's default list seeds selected, while added and removed start
            // empty.
            selectConfig = (SelectClassConfig) getIntent().getSerializableExtra("kSelectClassConfig");
            classSelectorHelper = new GroupListController(this, true);
            classSelectorHelper.setConfig(selectConfig);
            selectedGroups = new GroupSelection();
            if (classSelectorHelper.getConfig().getDefSelectGroupList() != null) {
                for (SGroupInfo item : classSelectorHelper.getConfig().getDefSelectGroupList()) {
                    selectedGroups.selected.put(item.id, item);
                }
            }
        }

        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_yxbj), true));
        PullToRefreshGridView gridView = inflatePullToRefreshGridView();
        gridView.getRefreshableView().setNumColumns(1); // 设置为一列
        // The bottom padding, with clipToPadding off, lets the last rows scroll into the padded
        // area instead of being clipped at it.
        gridView.getRefreshableView().setPadding(0,
                DensityUtils.scale(10), 0, DensityUtils.scale(112));
        gridView.getRefreshableView().setClipToPadding(false);
        gridView.getRefreshableView().setVerticalSpacing((DensityUtils.dpToPx(8))); // 设置行间距

        cellAdapter = new ListController<>(this, this, this, gridView, -1);
        cellAdapter.init();
        cellAdapter.setData(new ArrayList<>(selectedGroups.selected.values()));

        // The selector is set to assign-task-delegate mode, narrowed to groupId when one was
        // passed. Its result puts a UserGroupList of the chosen users into the activity result and
        // finishes.
        SelectUserParameter params = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate);
        if (!TextUtils.isEmpty(groupId)) {
            params.setAssignParam(null, groupId, null, -1, null);
        }
        userSelector = new UserSelector(getActivity2(), params, new UserSelector.UserSelectListener() {
            @Override
            public void onSelectResult(UserGroupList userGroupList) {
                if (userGroupList != null) {
                    // 整理成用户列表并返回
                    Intent data = new Intent();
                    IntentUtils.putObject(data, new UserGroupList(userGroupList.users));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onSelectResultWithKey(String s, UserGroupList userGroupList) {

            }
        });
        addBottomButtons();
    }
}
