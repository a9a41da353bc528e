/*
 * Screen for browsing or selecting classes, driven by a SelectClassConfig read from the launching
 * intent. onCreate checks login, reads the mode flags and copies preselected classes into
 * selectedResult. initContent then builds either a two-tab layout (all classes and mine) or a
 * single mine-only list; each list is a ClassListPage sharing the same GroupListController and
 * GroupSelection. The config decides whether the bottom bar summarises selected classes or
 * selected members. Results leave through setResult: a picked class under code 160 in select mode,
 * picked members with RESULT_OK, or a child screen's RESULT_OK data forwarded in onActivityResult.
 */
package com.quanevan.tyty.qpinst.ui.group.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ClassCodeActivity;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity_V;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.tyty.inst.ui.group.list.GroupListController;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.group.list.GroupSelection;
import com.quanevan.tyty.inst.ui.group.list.ClassListPage;
import com.quanevan.tyty.inst.ui.select.group.ConfirmStateListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.customView.SelectedMemberBottomView;
import com.quanevan.tyty.qpinst.ui.group.EditClassActivityPort;
import com.quanevan.tyty.qpinst.ui.group.GroupMainActivityQP;
import com.quanevan.tyty.qpinst.ui.select.CommonSelectedClassesActivity;
import com.quanevan.tyty.qpinst.ui.select.CommonSelectedMembersActivity;
import com.quanevan.tyty.qpinst.ui.select.group.SelectGroupShowDetailQP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import login.LoginChecker;

import resources.ResourceUtils2;

import selector.LayoutSelector;

import state.AppState;

import tracking.ClickTracker;

public class GroupListActivityNewPort extends HeaderTopMenuActivity_V implements ConfirmStateListener {

    /**
     * Set to true after a class has been created from this screen; nothing in this class resets
     * it.
     */
    public boolean groupChanged = false;
    /**
     * Comes from the "publishContent" extra and forces the mine-only layout even when the user may
     * view all classes.
     */
    private boolean publishMode = false;
    /**
     * Set after the selected-classes screen returns OK. From then on, onActivityResult stops
     * forwarding RESULT_OK results and finishing.
     */
    boolean selectionChanged = false;
    /**
     * True when launched through launchForClass, and it suppresses the top confirm button in both
     * layouts.
     */
    boolean fromTask = false;
    /**
     * Order defines tab positions: index 0 is the all-classes page and index 1 the mine page.
     * getTabView looks tabs up by their title's index here, so the two titles must differ.
     */
    private List<String> tabTitles = Arrays.asList(ResourceUtils2.getString(R.string.title_sybj), ResourceUtils2.getString(R.string.title_wdbj));

    private View createButton;
    private ColorFiltButton confirmButton;

    private IndicatorTabLayout tabLayout;
    private ClassListPage allClassList;
    private ClassListPage mineClassList;
    /**
     * The page that confirm clicks, the create result and the selected-classes result act on; tab
     * selection switches it.
     */
    private ClassListPage currentClassList;

    private GroupListController groupSelector;
    private SelectClassConfig selectConfig;
    /**
     * Selected classes keyed by group id, given to every ClassListPage and replaced when the
     * selected-classes screen returns.
     */
    private GroupSelection selectedResult;
    private String title;

    // 底部栏状态
    private SelectedMemberBottomView memberBottomView;
    /**
     * Starts from the launching intent and is replaced by whatever the member screens return;
     * refreshSelectedMembers flattens it for the bottom bar.
     */
    private UserGroupList selectedMembers;
    private TextView selectedClassText;
    private Button confirmBtn;
    /**
     * Inflated at most once. Both bottom-bar init methods check it, so whichever runs first
     * decides which layout is used.
     */
    private View bottomView;

    /**
     * Inflates the class bottom bar on the first call only, but sets the click listeners on every
     * call.
     */
    private void initClassBottomBar() {
        if (bottomView == null) {
            bottomView = inflateBottomStub(R.layout.include_selected_class_bottom_layout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomView.setLayoutParams(layoutParams);

            selectedClassText = (TextView) bottomView.findViewById(R.id.tv_selected_class);
            confirmBtn = bottomView.findViewById(R.id.btn_confirm);
        }

        selectedClassText.setOnClickListener(this::onSelectClassClick);
        confirmBtn.setOnClickListener(this::onConfirmClick);
    }

    private void startCreateClass() {
        // Without a login nothing is launched.
        if (!LoginChecker.check(getActivity2())) {
            return;
        }
        EditClassActivityPort.launchForCreate(this, this::onCreateClassResult);
    }

    /**
     * The sort view shows only when a config exists, the user can manage classes and the config
     * asks for sorting.
     */
    private boolean canShowSort() {
        if (selectConfig == null) {
            return false;
        }
        return AppState.canManageClasses() && selectConfig.isShowSort();
    }

    /**
     * When creation is allowed and createVisible is true, single-select configs use the header's
     * extra view as the create button and multi-select configs add a size-12 text item. The class
     * bottom bar is added when the config shows class selection. Without creation, the member
     * bottom bar takes precedence over the class bottom bar.
     */
    private void initRightMenu(boolean createVisible) {
        if (selectConfig.ismCanCreateClass() && createVisible) {
            if (!selectConfig.hasMultipleSelect() || (!selectConfig.ismIsSelectedMode() && selectConfig == null)) {
                createButton = getExtraView();
            } else {
                createButton = getMenuModel().addRightText(ResourceUtils2.getString(R.string.button_c_jian), 12);
            }
            createButton.setOnClickListener(this::onCreateClick);
            if (selectConfig.showSelectClass()) {
                initClassBottomBar();
            }
        } else if (selectConfig.showSelectUser()) {
            initMemberBottomBar();
        } else if (selectConfig.showSelectClass()) {
            initClassBottomBar();
        }
    }

    /**
     * Builds the tabbed layout when the user can view all classes and this is not publish mode.
     * Otherwise a single mine list is attached directly to the content view.
     */
    private void initContent() {
        if (AppState.canViewAllClasses() && !publishMode) {
            createMenu(title, true).setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
            inflateOtherHeader(R.layout.include_top_tablayout);
            initTabLayout(tabTitles);

            // This sort button is handed to the all-classes page and hidden whenever the config
            // targets a specific user.
            TextView sortBtn = getMenuModel().addRightText(ResourceUtils2.getString(R.string.button_p_xu), 12);

            // The top confirm button exists only in multi-select mode and when not launched from a
            // task.
            if (selectConfig.hasMultipleSelect() && !fromTask) {
                confirmButton = getColorButton(R.string.button_q_ding);
                confirmButton.setOnClickListener(this::onConfirmTabClick);
            }

            // Each page becomes the menu child for its tab's view; the assignments inside the
            // calls also fill the fields. Both pages receive the same groupSelector and the same
            // selectedResult instance.
            addMenuChild(getTabView(ResourceUtils2.getString(R.string.title_sybj)), allClassList = new ClassListPage(activity, eClassType.all, groupSelector, selectConfig.hasMultipleSelect(), null, selectConfig.isShowRedPoint(), selectedResult, this));
            addMenuChild(getTabView(ResourceUtils2.getString(R.string.title_wdbj)), mineClassList = new ClassListPage(activity, eClassType.mine, groupSelector, selectConfig.hasMultipleSelect(), null, selectConfig.isShowRedPoint(), selectedResult, this));

            // 全部班级
            allClassList.setSortButton(sortBtn);
            allClassList.getSortView().setVisibility(canShowSort() ? View.VISIBLE : View.INVISIBLE);
            currentClassList = allClassList;
            // On a tab switch: track the current page, show sort only on the first tab, refresh a
            // not-yet-loaded page in multi-select mode, match the confirm button's clickability to
            // the page's selection, then show that tab's menu child.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    if (pos == 0) {
                        currentClassList = allClassList;
                        allClassList.getSortView().setVisibility(canShowSort() ? View.VISIBLE : View.INVISIBLE);
                        // With a target user, the sort button is hidden again every time the first
                        // tab is selected.
                        if (selectConfig.getmUser() != null) {
                            sortBtn.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        currentClassList = mineClassList;
                        allClassList.getSortView().setVisibility(View.INVISIBLE);
                    }

                    boolean canClickable = currentClassList.hasSelection();
                    if (!currentClassList.isLoaded() && selectConfig.hasMultipleSelect()) {
                        currentClassList.refresh();
                    }
                    if (selectConfig.hasMultipleSelect() && confirmButton != null) {
                        confirmButton.setCanClickable(canClickable);
                    }
                    setMenuSelection(pos);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // A target user from the config is passed to both pages.
            if (selectConfig.getmUser() != null) {
                mineClassList.setUser(selectConfig.getmUser());
                allClassList.setUser(selectConfig.getmUser());
                sortBtn.setVisibility(View.INVISIBLE);
            }
            // Starts on menu child 0, matching the tab that initTabLayout selected.
            setMenuSelection(0);
            initRightMenu(true);
        } else {
            // 全部班级功能关闭或者发布选择班级
            ViewGroup contentView = createMenu(ResourceUtils2.getString(R.string.title_wdbj), true);
            contentView.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
            // Sorting is hidden in the mine-only layout.
            getMenuModel().getButton(R.string.button_p_xu).setVisibility(View.INVISIBLE);

            // Here the confirm button starts unclickable until updateConfirmState enables it.
            if (selectConfig.hasMultipleSelect() && !fromTask) {
                confirmButton = getColorButton(R.string.button_q_ding);
                confirmButton.setCanClickable(false);
                confirmButton.setOnClickListener(this::onMineTabConfirmClick);
            }

            mineClassList = new ClassListPage(activity, eClassType.mine, groupSelector, selectConfig.hasMultipleSelect(), null, selectConfig.isShowRedPoint(), selectedResult, this);
            mineClassList.attachTo(contentView);
            mineClassList.setActive(true);
            currentClassList = mineClassList;

            // The join/code button is wired only outside selected mode and only when the config
            // enables it.
            if (!selectConfig.ismIsSelectedMode() && selectConfig.ismShowEnjoyBtn()) {
                getMenuModel().getButton(LayoutSelector.select(R.string.button_bjyqm, R.string.button_jrbj))
                        .setOnClickListener(this::onEnjoyClick);
            }

            // Reaching this branch with all-classes viewing allowed means publish mode. Menu
            // option 0 is selected only outside selected mode and only when more than one option
            // exists.
            if (AppState.canViewAllClasses()) {
                if (!selectConfig.ismIsSelectedMode()) {
                    if (getMenuModel().getOptionCount() > 1) {
                        selectMenuIndex(0);
                    }
                }
            }

            initRightMenu(false);
        }
    }

    /**
     * Adds one tab per title in list order and selects the first; it must run before getTabView is
     * used.
     */
    private void initTabLayout(List<String> tabTitles) {
        this.tabLayout = (IndicatorTabLayout) findViewTyped(R.id.tab_layout);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    /**
     * Replaces the selection with the returned one, refreshes the bottom bar and confirm state,
     * pushes the selection into the current page and marks selectionChanged.
     */
    private void onSelectedClassesResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            selectedResult = IntentUtils.getObject(data, GroupSelection.class);
            updateConfirmState(!selectedResult.selected.isEmpty());
            currentClassList.updateSelection(selectedResult);
            selectionChanged = true;
        }
    }

    private void onSelectClassClick(View v) {
        ClickTracker.onClick(v);
        // 打开已选班级页面
        CommonSelectedClassesActivity.startFromClass(getResultHelper(), selectedResult, null, true, this::onSelectedClassesResult);
    }

    /**
     * With nothing selected, a toast is shown instead of confirming.
     */
    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        if (selectedResult.selected.isEmpty()) {
            showToastSafely(ResourceUtils2.getString(R.string.message_zsxzygbj));
        } else {
            currentClassList.confirmSelection();
        }
    }

    /**
     * Only result code 100 with data counts as a created class. In multi-select mode the new class
     * is added to the current page's selection, then its main screen opens, the list reloads and
     * event 69 is posted.
     */
    private void onCreateClassResult(int resultCode, Intent data) {
        if (data != null && resultCode == 100) {
            groupChanged = true;
            SGroupInfo groupInfo = (SGroupInfo) data.getSerializableExtra(GroupMainActivityQP.EXTRA_GROUP_INFO);

            if (selectConfig.hasMultipleSelect()) {
                currentClassList.addSelectedGroup(groupInfo);
            }
            GroupMainActivityQP.launch(this, groupInfo);
            currentClassList.refresh();
            AppContext.app.eventCenter.post(69, null);
        }
    }

    private void onCreateClick(View v) {
        ClickTracker.onClick(v);
        startCreateClass();
    }

    private void onConfirmTabClick(View v) {
        ClickTracker.onClick(v);
        // currentClassList is set in both layouts, so this check only matters if the click arrives
        // after onDestroy.
        if (null != currentClassList) {
            currentClassList.confirmSelection();
        }
    }

    private void onMineTabConfirmClick(View v) {
        ClickTracker.onClick(v);
        // Used only by the mine-only layout, where mineClassList is the only page.
        mineClassList.confirmSelection();
    }

    private void onEnjoyClick(View v) {
        ClickTracker.onClick(v);
        ClassCodeActivity.start(activity);
    }

    private void refreshSelectedMembers() {
        List<SUser> members = new ArrayList<SUser>();
        // Flattens every user list in the map into one list. With no map or an empty one, the
        // bottom view is given an empty list.
        if (selectedMembers != null && selectedMembers.mUsersMap != null && !selectedMembers.mUsersMap.isEmpty()) {
            for (String key : selectedMembers.mUsersMap.keySet()) {
                if (selectedMembers.mUsersMap.containsKey(key)) {
                    List<SUser> users = selectedMembers.mUsersMap.get(key);
                    if (users != null && !users.isEmpty()) {
                        members.addAll(users);
                    }
                }
            }
        }
        // memberBottomView exists only after initMemberBottomBar has run; otherwise the flattened
        // list is dropped.
        if (memberBottomView != null) {
            memberBottomView.setData(members);
        }
    }

    /**
     * Fills the caller's config in place (title, create flag, join button off, listener creator)
     * before putting it in the intent. It also sets fromTask, which hides the top confirm button.
     */
    public static void launchForClass(BaseActivity activity, iActivityListenerCreator<GroupSelectListener> creator,
                                      String titleArg, SelectClassConfig config, boolean canCreate, ActivityLauncher.ActivityResultCallback callback) {
        config.setTitle(titleArg);
        config.setmCanCreateClass(canCreate);
        config.setmShowEnjoyBtn(false);
        config.setSelectGroupListenerCreator(creator);
        Intent intent = new Intent(activity, GroupListActivityNewPort.class);
        intent.putExtra("fromTask", true);
        intent.putExtra("kSelectClassConfig", config);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Creation is always disabled here and fromTask is not set. Members are added to the intent
     * only when non-null.
     */
    public static void launchWithMembers(BaseActivity activity, UserGroupList
            members, iActivityListenerCreator<GroupSelectListener> creator, String titleArg,
                                         SelectClassConfig config, ActivityLauncher.ActivityResultCallback callback) {
        config.setTitle(titleArg);
        config.setmCanCreateClass(false);
        config.setSelectGroupListenerCreator(creator);
        Intent intent = new Intent(activity, GroupListActivityNewPort.class);
        if (members != null) {
            IntentUtils.putExtra(intent, members);
        }

        intent.putExtra("kSelectClassConfig", config);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Inflates the member bottom bar once, sets its listener on every call, then shows the current
     * members.
     */
    private void initMemberBottomBar() {
        if (bottomView == null) {
            bottomView = inflateBottomStub(R.layout.include_selected_member_bottom_layout);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomView.setLayoutParams(layoutParams2);
            memberBottomView = bottomView.findViewById(R.id.bottom_view);
        }

        memberBottomView.setOnBottomViewClickListener(new SelectedMemberBottomView.MemberBottomViewListener() {
            @Override
            public void onConfirm() {
                // With no members, the activity finishes without setting a result here.
                Intent data = new Intent();
                if (selectedMembers != null) {
                    IntentUtils.putExtra(data, selectedMembers);
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }

            @Override
            public void onInfoClick() {
                // With no members there is nothing to show on the member screen.
                if (selectedMembers == null) {
                    return;
                }
                CommonSelectedMembersActivity.startWithOptions(getResultHelper(), selectedMembers, null, false, this::onMembersSelected);
            }

            // Replaces the member set only on RESULT_OK and then redraws the bottom bar.
            private void onMembersSelected(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    selectedMembers = IntentUtils.getExtra(data, UserGroupList.class);
                    refreshSelectedMembers();
                }
            }
        });

        refreshSelectedMembers();
    }

    /**
     * Joins a prefix and up to three titles with "、" and drops the final separator. More than
     * three fills a format string with that text and the total count: five classes A to E give
     * prefix+"A、B、C" formatted with 5. Two classes give prefix+"A、B". Null or empty input gives
     * "".
     */
    protected String buildSelectedTitles(List<SGroupInfo> groupInfoList) {
        if (groupInfoList == null || groupInfoList.size() <= 0) {
            return "";
        }

        StringBuffer titles = new StringBuffer();
        titles.append(ResourceUtils2.getString(R.string.title_yxz));
        int count = 0;
        for (SGroupInfo tag : groupInfoList) {
            titles.append(tag.title);
            titles.append("、");
            count++;
            if (count == 3) {
                break;
            }
        }

        // The list is non-empty here, so the loop appended at least one "、" for this to remove.
        titles.deleteCharAt(titles.length() - 1);

        if (groupInfoList.size() > 3) {
            return String.format(ResourceUtils2.getString(R.string.button_has_classes_learn_course_port_enq_s), titles, groupInfoList.size());
        } else {
            return titles.toString();
        }
    }

    @Override
    public void updateConfirmState(boolean enable) {
        if (confirmBtn != null) {
            selectedClassText.setEnabled(!selectedResult.selected.isEmpty());
            confirmBtn.setText(ResourceUtils2.getString(R.string.button_q_ding_confirm) + "(" + selectedResult.selected.size() + ")");
            selectedClassText.setText(buildSelectedTitles(new ArrayList<>(selectedResult.selected.values())));
        }
        if (confirmButton != null) {
            confirmButton.setCanClickable(enable);
        }
    }

    @Override
    public void onBackClick() {
        // Marks the result as canceled before the base class handles the back press.
        setResult(RESULT_CANCELED);
        super.onBackClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            selectedMembers = IntentUtils.getExtra(data, UserGroupList.class);
            refreshSelectedMembers();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 从用户资料进来的资料回传
        if (data.getSerializableExtra("kUserInfo") != null) {
            return;
        }
        if (selectionChanged) {
            return;
        }

        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent flags and config must be read before initContent, which reads selectConfig,
        // publishMode and fromTask. Preselected classes go into selectedResult keyed by id before
        // the pages are built, so pages start with them and a class repeated by id is kept once.
        super.onCreate(savedInstanceState);
        if (!LoginChecker.check(this)) {
            finish();
            return;
        }
        publishMode = getIntent().getBooleanExtra("publishContent", false);
        fromTask = getIntent().getBooleanExtra("fromTask", false);
        selectConfig = (SelectClassConfig) getIntent().getSerializableExtra("kSelectClassConfig");
        selectedMembers = IntentUtils.getExtra(getIntent(), UserGroupList.class);

        groupSelector = new GroupListController(this, true);
        groupSelector.setConfig(selectConfig);
        selectedResult = new GroupSelection();
        if (selectConfig.hasMultipleSelect() && groupSelector.getConfig().getDefSelectGroupList() != null) {
            for (SGroupInfo sGroupInfo : groupSelector.getConfig().getDefSelectGroupList()) {
                selectedResult.selected.put(sGroupInfo.id, sGroupInfo);
            }
        }

        initContent();

        getMenuModel().setBackIcon(R.drawable.ls_new_back_icon);
        // Select mode returns the picked class to the caller; otherwise picking a class shows its
        // details.
        if (selectConfig.ismIsSelectedMode()) {
            initSelectGroupListener();
        } else {
            initSelectGroupDetail();
        }

        // The title is resolved after the content is built and applied through setTitle, falling
        // back to a default string when the config has none.
        if (selectConfig != null && !TextUtils.isEmpty(selectConfig.getTitle())) {
            title = selectConfig.getTitle();
        } else {
            title = ResourceUtils2.getString(R.string.title_b_ji_ban);
        }

        getMenuModel().setTitle(title);
        contentLayout.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
    }

    @Override
    public void onDestroy() {
        // Releases both pages and drops references to them and to the controller, then releases
        // the menu.
        super.onDestroy();
        groupSelector = null;
        if (mineClassList != null) {
            mineClassList.release();
            mineClassList = null;
        }
        if (allClassList != null) {
            allClassList.release();
            allClassList = null;
        }
        releaseMenu();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    /**
     * Finds the tab at the title's index in tabTitles; the title must be one of those entries.
     */
    private TabLayout.TabView getTabView(String title) {
        return tabLayout.getTabAt(tabTitles.indexOf(title)).view;
    }

    /**
     * 选择模式下把选中的班级返回给调用方
     */
    private void initSelectGroupListener() {
        // A single pick returns the class with result code 160 and finishes. The one-argument list
        // callback does nothing here, and the other two callbacks delegate to the
        // GroupSelectListenerKt helpers.
        groupSelector.setSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo sGroupInfo) {
                Intent intent1 = new Intent();
                IntentUtils.putExtra(intent1, sGroupInfo);
                setResult(160, intent1);
                finish();
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> sGroupInfos) {
            }

            @Override
            public void onSelectGroupList(List groupList, List memberList, List extraList) {
                GroupSelectListenerKt.onSelectGroupList(this, groupList, memberList, extraList);
            }

            @Override
            public void onSelectGroupWithSelectedMembers(SGroupInfo sGroupInfo, UserGroupList members) {
                GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, sGroupInfo, members);
            }
        });

    }

    /**
     * 显示班级同学信息
     */
    private void initSelectGroupDetail() {
        // Used outside select mode, so picking a class shows its details instead of returning a
        // result.
        groupSelector.setSelectListener(new SelectGroupShowDetailQP(this));
    }

    /**
     * Exposes the current member selection, which may be null when none was passed in or returned.
     */
    public UserGroupList getUserGroupList() {
        return selectedMembers;
    }
}
