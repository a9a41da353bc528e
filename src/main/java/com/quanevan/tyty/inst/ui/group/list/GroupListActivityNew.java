/*
 * Shows a list of classes (groups) in one of three layouts, chosen from a SelectClassConfig that
 * the static start methods build and put in the intent under "kSelectClassConfig". The three
 * layouts are a single "all" list when isFormCourse121 is set, "all" and "mine" tabs when the
 * account can view all classes, and otherwise a single "mine" list. onCreate reads the config
 * back, hands it to a GroupListController and builds the views through setupViews. It then
 * installs a select listener that either returns the tapped group as the activity result or opens
 * that group's main page. Every GroupListView shares the controller and gets this activity as
 * host, selector and selection holder, so selection changes come back through onSelectionChanged.
 * Header buttons lead to private handlers that refresh the lists or finish with a result.
 */
package com.quanevan.tyty.inst.ui.group.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ClassCodeActivity;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateClassNewActivity;
import com.quanevan.tyty.inst.ui.course.courselist.model.ParamForGroup;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.group.GroupMainActivity_V2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.tyty.inst.ui.group.list.Requseter.AssignPublicCourseGroupRequester;
import com.quanevan.tyty.inst.ui.group.list.Requseter.CourseScheduleRequester;
import com.quanevan.tyty.inst.ui.group.list.Requseter.LiveNowGroupRequester;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectHost;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.MultiGroupSelector;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectionHolder;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import tracker.ClickTracker;
import appstate.AppState;
import dialog.ConfirmDialog2;
import login.LoginChecker;
import resources.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivityNew extends HeaderTopMenuActivity implements GroupSelectHost, MultiGroupSelector, GroupSelectionHolder {

    /**
     * Shared by every GroupListView built in setupViews, which is why it must exist before
     * setupViews runs; cleared in onDestroy.
     */
    private GroupListController controller;
    private ColorFiltButton multiSelectButton, createButton;
    private ColorFiltImageView longPressTipIcon;
    /**
     * currentView is the list the confirm button and the tab handler act on. In the single "mine"
     * layout it is set only in one sub-branch, so it can stay null; onSelectAllClick checks for
     * that.
     */
    private GroupListView mineView, allView, currentView;
    private SelectClassConfig selectConfig;

    /**
     * The GroupSelectionHolder getters hand out these same list objects, not copies; nothing in
     * this class adds to them itself.
     */
    private List<SGroupInfo> groupInfos = new ArrayList<>();
    private List<String> groupIds = new ArrayList<>();
    private List<String> memberIds = new ArrayList<>();
    /**
     * returnScheduleParam sends this list back as the result's group list.
     */
    private List<SGroupInfo> selectedGroups = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out user gets no screen: the activity finishes before the config is read, so no
        // controller or view is created and onDestroy finds both view fields null.
        if (!LoginChecker.isLoggedIn(this)) {
            finish();
            return;
        }

        // Every static start method stores the config under this key; setupViews, the handlers and
        // getConfig all read it from this field.
        selectConfig = (SelectClassConfig) getIntent().getSerializableExtra("kSelectClassConfig");

        // The controller gets the manage-classes permission once at creation, together with this
        // activity.
        controller = new GroupListController(this, AppState.canManageClasses()) {

        };

        controller.setConfig(selectConfig);

        setupViews();

        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);

        // Installed after setupViews. In selected mode the tapped group is put in an intent and
        // returned with result code 160, and the activity closes. Otherwise the group's main page
        // opens and this list stays underneath.
        controller.setSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo groupInfo) {
                if (getConfig(GroupListActivityNew.this).ismIsSelectedMode()) {
                    Intent intent = new Intent();
                    IntentUtils.putExtra(intent, groupInfo);
                    GroupListActivityNew.this.setResult(160, intent);
                    GroupListActivityNew.this.finish();

                } else {
                    GroupMainActivity_V2.launch(GroupListActivityNew.this.getActivity2(), groupInfo);
                }
            }

            // The one-argument list overload is left empty, so a group list reported this way is
            // dropped here.
            @Override
            public void onSelectGroupList(List<SGroupInfo> list) {

            }

            // The three-list and member-list callbacks are passed on unchanged to the
            // GroupSelectListenerKt helpers, with this listener as the receiver.
            @Override
            public void onSelectGroupList(List groupInfos, List selectedMembers, List otherGroups) {
                GroupSelectListenerKt.onSelectGroupList(this, groupInfos, selectedMembers, otherGroups);
            }

            @Override
            public void onSelectGroupWithSelectedMembers(SGroupInfo groupInfo, UserGroupList list) {
                GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, groupInfo, list);
            }
        });
    }


    /**
     * Both list views are released and nulled. onDialogGroup and onCreateResult can run when a
     * create screen returns, and their null checks then skip the released lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        controller = null;
        if (mineView != null) {
            mineView.release();
            mineView = null;
        }
        if (allView != null) {
            allView.release();
            allView = null;
        }
        releaseMenu();
    }

    /**
     * Picks one of three layouts. Example: an account that can view all classes and manage them,
     * with creation allowed, sorting shown and multiple select on, gets a tip icon, a create
     * button, a confirm button, then search and filter buttons for each of the two lists, with the
     * "all" tab shown first.
     */
    private void setupViews() {
        // In this layout there is only the "all" list and no tabs. The title is a formatted string
        // that includes the config user's display name.
        if (selectConfig.isFormCourse121()) {
            ViewGroup titleView = createTextMenu(String.format(ResourceUtils2.getString(R.string.description_has_in_class), selectConfig.getUserInfo().getShowName()));

            allView = new GroupListView(activity, eClassType.all, controller, null, selectConfig.isShowRedPoint(),this, this, this);
            applyContentView(allView);

            allView.setCourse121Mode(selectConfig.isFormCourse121(), selectConfig.getUserInfo());

            // This local variable hides the createButton field, so the field stays null in this
            // layout and onTabSelected never touches this button.
            ColorFiltButton createButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_c_jian), R.dimen.spinner_2_length_w);
            allView.setCreateButton(createButton);
            // The button is shown only when the account can manage classes and the config allows
            // creation. Clicking it goes to onCreateClick, which returns the new group as the
            // result.
            if (AppState.canManageClasses() && selectConfig.ismCanCreateClass()) {
                createButton.setVisibility(View.VISIBLE);
            } else {
                createButton.setVisibility(View.GONE);
            }
            createButton.setOnClickListener(this::onCreateClick);
            currentView = allView;
            currentView.attachTo(titleView);


        } else if (AppState.canViewAllClasses()) {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_sybj), ResourceUtils2.getString(R.string.title_wdbj));

            if (AppState.canManageClasses() && selectConfig.ismCanCreateClass()) {

                // The tip icon exists only when sorting is enabled. Its dialog has one positive
                // button with no listener, so tapping it just closes the dialog.
                if (isShowSort()) {
                    longPressTipIcon = getMenuModel().addImageButton(R.drawable.ls_class_long_press_tip_icon);
                    longPressTipIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClick(view);
                            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
                            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                            dialog.setMessage(ResourceUtils2.getString(R.string.description_class_list_drag_tip));
                            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl), null);
                            dialog.show();
                        }
                    });
                }
                createButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_c_jian), R.dimen.spinner_2_length_w);
                createButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        openCreateClass();
                    }
                });
            }

            // This confirm button calls onSelectAllClick, which acts on currentView, so it
            // confirms whichever tab is showing.
            if (selectConfig.hasMultipleSelect()) {
                multiSelectButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
                multiSelectButton.setOnClickListener(this::onSelectAllClick);
            }

            // Each list gets its own search button, and later its own filter button, from the
            // header menu; tab switching shows only the toolbar of the visible list.
            allView = new GroupListView(activity, eClassType.all, controller, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), selectConfig.isShowRedPoint(), this, this, this);
            applyContentView(allView);

            mineView = new GroupListView(activity, eClassType.mine, controller, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), selectConfig.isShowRedPoint(), this, this, this);
            applyContentView(mineView);

            mineView.setHideManager(selectConfig.isHideManagerIv());
            allView.setHideManager(selectConfig.isHideManagerIv());

            // Only the "all" list can be sorted and holds the create button.
            allView.setSortable(isShowSort());
            allView.setCreateButton(createButton);
            allView.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
            mineView.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
            allView.setAddStudentAddGroup(selectConfig.isAddStudentAddGroup());
            mineView.setAddStudentAddGroup(selectConfig.isAddStudentAddGroup());

            // The "all" tab starts visible, and the tab menu is wired to onTabSelected from here
            // on.
            currentView = allView;
            getMenuModel().getTabMenu().setOnItemClickListener((view, index) -> onTabSelected(view, index));


            if (selectConfig.getmUser() != null) {
                mineView.setUser(selectConfig.getmUser());
                allView.setUser(selectConfig.getmUser());
            }

            // The initial visibility matches what onTabSelected sets for index 0, so the screen
            // starts in the same state as a tap on the first tab.
            allView.contentView.setVisibility(View.VISIBLE);
            mineView.contentView.setVisibility(View.GONE);
            allView.toolbarView.setVisibility(View.VISIBLE);
            mineView.toolbarView.setVisibility(View.GONE);
            selectMenuItem(0);
            updateCreateButton(true);

        } else {
            // A single "mine" list under a plain text title, used when the account cannot view all
            // classes.
            ViewGroup titleView = createTextMenu(ResourceUtils2.getString(R.string.title_wdbj));
            if (AppState.canManageClasses() && selectConfig.ismCanCreateClass()) {
                createButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_c_jian), R.dimen.spinner_2_length_w);
                createButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        openCreateClass();
                    }
                });
            }

            // The confirm button starts unclickable; onSelectionChanged enables it once a list
            // reports a selection.
            if (selectConfig.hasMultipleSelect()) {
                multiSelectButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
                multiSelectButton.setCanClickable(false);
                multiSelectButton.setOnClickListener(this::onMineSelectAllClick);
            }

            // The first part holds for a non-teacher account or in selected mode; the second holds
            // unless series-course mode is on with a course argument present. Example: a teacher
            // not in selected mode fails the first part and falls to the else branch, which puts
            // the list in single mode.
            if ((!AppConfig.account.isTeacher() || selectConfig.ismIsSelectedMode())
                    && (!AppConfig.isSeriesCourseMode() || selectConfig == null || selectConfig.getCourseArgu() == null)) {

                // The class-code button appears only when the config asks for it and the app
                // enables class codes; it opens ClassCodeActivity.
                if (selectConfig.ismShowEnjoyBtn() && AppConfig.enableClassCode) {
                    getMenuModel().addButton(R.string.button_bjyqm).setOnClickListener(this::onEnjoyClick);
                }

                mineView = new GroupListView(activity, eClassType.mine, controller, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), selectConfig.isShowRedPoint(), this, this, this);
                // In this sub-branch the confirm button's listener is replaced, so it returns the
                // schedule result through onScheduleClick instead of confirming mineView.
                if (multiSelectButton != null) {
                    multiSelectButton.setOnClickListener(this::onScheduleClick);
                }
                mineView.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
                mineView.attachTo(titleView);
                mineView.setHideManager(selectConfig.isHideManagerIv());

            } else {
                mineView = new GroupListView(activity, eClassType.mine, controller, getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), selectConfig.isShowRedPoint(), this, this, this);
                mineView.setHideManager(selectConfig.isHideManagerIv());
                mineView.setFilterButton(getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
                mineView.attachTo(titleView);
                mineView.setSingleMode(true);
                currentView = mineView;
                if (selectConfig.getmUser() != null) {
                    mineView.setUser(selectConfig.getmUser());
                }
            }

            // For a teacher the user is set again, which also covers the first sub-branch, where
            // it was not set.
            if (selectConfig.getmUser() != null && AppConfig.account.isTeacher()) {
                mineView.setUser(selectConfig.getmUser());
            }

            // The first menu option is highlighted only for a teacher outside selected mode, and
            // only when the menu has more than one option.
            if (AppConfig.account.isTeacher() && !selectConfig.ismIsSelectedMode() && getMenuModel().getOptionCount() > 1){
                selectMenuItem(0);
            }
            // Creation is enabled on the "mine" list, since that is the only list in this layout.
            updateCreateButton(false);
        }

    }

    /**
     * With a course argument, the create screen gets the config user and the course, and any
     * created group refreshes both lists. Without one, the other path passes that same null course
     * argument, and the lists refresh only when the returned flag is true.
     */
    private void openCreateClass() {
        if (selectConfig.getCourseArgu() != null) {
            CreateClassNewActivity.launchWithUserAndCourse(getActivity2(), selectConfig.getUserInfo(), selectConfig.getCourseArgu(), info -> onDialogGroup(info));

        } else {
            CreateClassNewActivity.launchWithCourse(getActivity2(), selectConfig.getCourseArgu(), flag -> onCreateResult(flag));
        }
    }

    /**
     * Guarded against a null config, which counts as no sorting.
     */
    private boolean isShowSort() {
        if (selectConfig == null) return false;
        return selectConfig.isShowSort();
    }

    /**
     * Enables creation on the "all" list when isAllView is true, otherwise on the "mine" list.
     * This happens only when the permission and the config both allow creation, and a missing list
     * is skipped.
     */
    private void updateCreateButton(boolean isAllView) {
        if (AppState.canManageClasses() && selectConfig.ismCanCreateClass()) {
            if (isAllView) {
                if (allView != null)
                    allView.enableCreate();
            }  else if (!isAllView) {
                if (mineView != null)
                    mineView.enableCreate();
            }
        }
    }

    /**
     * The created group itself is not used; each list that still exists reloads so the new class
     * appears.
     */
    private void onDialogGroup(SGroupInfo groupInfo) {
        if(allView!=null)
            allView.refresh();

        if(mineView!=null)
            mineView.refresh();
    }


    /**
     * A false flag leaves both lists as they are.
     */
    private void onCreateResult(boolean flag) {
        if (flag) {
            if (allView != null)
                allView.refresh();
            if (mineView != null)
                mineView.refresh();
        }
    }


    /**
     * The three getters return the shared field lists themselves, so changes made through them
     * show up here.
     */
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

    /**
     * The flag comes from the list views; with no confirm button (no multiple select), nothing
     * happens.
     */
    @Override
    public void onSelectionChanged(boolean b) {
        if (multiSelectButton != null)
            multiSelectButton.setCanClickable(b);
    }

    /**
     * Posts event 137 with no payload on the app event bus before the normal back handling closes
     * the screen.
     */
    @Override
    public void onBackClick() {
        AppConfig.app.eventBus.post(137, null);
        super.onBackClick();
    }


    /**
     * Finishes with RESULT_OK, unlike the 160 code the select listener uses in selected mode.
     */
    private void returnGroupResult(SGroupInfo groupInfo) {
        Intent intent = new Intent();
        IntentUtils.putExtra(intent, groupInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The course argument is read null-safely and passed as null when absent. The new group comes
     * back through returnGroupResult and ends this activity.
     */
    private void onCreateClick(View view) {
        ClickTracker.onClick(view);
        SCourseArgu argu = selectConfig != null ? selectConfig.getCourseArgu() : null;
        CreateClassNewActivity.launchWithUserAndCourse(getActivity2(), selectConfig.getUserInfo(), argu, info -> returnGroupResult(info));
    }


    private void onSelectAllClick(View view) {
        ClickTracker.onClick(view);
        if (currentView != null) {
            currentView.confirmSelection();
        }
    }

    /**
     * Only reachable in the two-tab layout, where both lists exist. Index 0 shows the "all" list
     * with the create button and tip icon, and any other index shows "mine" and hides both. The
     * confirm button's clickability is then read from the newly shown list, so a selection on the
     * hidden tab does not enable it.
     */
    private void onTabSelected(View view, int index) {
        if (index == 0) {
            allView.contentView.setVisibility(View.VISIBLE);
            mineView.contentView.setVisibility(View.GONE);
            allView.toolbarView.setVisibility(View.VISIBLE);
            mineView.toolbarView.setVisibility(View.GONE);
            currentView = allView;
            if(createButton!=null)
                createButton.setVisibility(View.VISIBLE);
            if(longPressTipIcon!= null)
                longPressTipIcon.setVisibility(View.VISIBLE);

        } else {
            allView.contentView.setVisibility(View.GONE);
            mineView.contentView.setVisibility(View.VISIBLE);
            allView.toolbarView.setVisibility(View.GONE);
            mineView.toolbarView.setVisibility(View.VISIBLE);

            if(createButton!=null)
                createButton.setVisibility(View.GONE);

            if(longPressTipIcon!= null)
            longPressTipIcon.setVisibility(View.GONE);

            currentView = mineView;
        }
        if (selectConfig.hasMultipleSelect()) {
            if (multiSelectButton != null)
                multiSelectButton.setCanClickable(currentView.hasSelection());
        }
        selectMenuIndex(index);

    }


    /**
     * Acts on mineView directly, not on currentView, since this handler is installed only in the
     * single "mine" layout.
     */
    private void onMineSelectAllClick(View view) {
        ClickTracker.onClick(view);
        mineView.confirmSelection();
    }

    private void onEnjoyClick(View view) {
        ClickTracker.onClick(view);
        ClassCodeActivity.start(activity);
    }

    private void onScheduleClick(View view) {
        ClickTracker.onClick(view);
        returnScheduleParam();
    }

    /**
     * The result carries a ScheduleCourseParam under "paramGetGroupList", with selectedGroups as
     * its group list, and finishes with RESULT_OK.
     */
    private void returnScheduleParam() {
        ScheduleCourseParam param = new ScheduleCourseParam();
        Intent intent = new Intent();
        param.mGroupInfoLists = selectedGroups;

        intent.putExtra("paramGetGroupList", param);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Sets the no-data message, the user and the creation flag, and always hides the manager icon.
     * The hideCreate value is passed to setmCanCreateClass unchanged. With a null callback the
     * activity starts without a result callback.
     */
    public static void startForUser(BaseActivity activity, SUser userInfo, boolean hideCreate, SelectClassConfig selectConfig, ActivityLauncher.ActivityResultCallback callback) {
        if (selectConfig != null)
            selectConfig.setNoDataMessage(ResourceUtils2.getString(R.string.description_classlistnotdata));
        Intent intent = new Intent(activity, GroupListActivityNew.class);
        selectConfig.setmUser(userInfo);
        selectConfig.setmCanCreateClass(hideCreate);
        selectConfig.setHideManagerIv(true);
        intent.putExtra("kSelectClassConfig", selectConfig);
        if(callback == null){
            activity.startActivity(intent);
        }else {
            activity.startActivityWithCallback(intent, callback);
        }

    }

    /**
     * Builds a fresh config: isWorkItem becomes selected mode, so a tapped group is returned
     * rather than opened. Creation is off and the manage button is hidden.
     */
    public static void startSelected(BaseActivity activity, boolean isWorkItem, boolean showMyClassEnjoy, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, GroupListActivityNew.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setmIsSelectedMode(isWorkItem);
        selectClassConfig.setmShowEnjoyBtn(showMyClassEnjoy);
        selectClassConfig.setmCanCreateClass(false);
        selectClassConfig.setHideManageBtn(true);
        intent.putExtra("kSelectClassConfig", selectClassConfig);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * The caller's config is changed in place: the red point is turned off and the manager icon
     * follows hideManager.
     */
    public static void startWithConfig(BaseActivity activity, SelectClassConfig selectClassConfig, boolean hideManager, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, GroupListActivityNew.class);
        selectClassConfig.setShowRedPoint(false);
        selectClassConfig.setHideManagerIv(hideManager);
        intent.putExtra("kSelectClassConfig", selectClassConfig);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * Batch selection follows courseArgu.canBatchSelect. Pages are loaded by
     * LiveNowGroupRequester, and selections are handled by a ParamForGroup creator with no
     * preselected ids. Creation and the class-code button are turned off.
     */
    public static void startForLiveNow(BaseActivity activity, SCourseArgu courseArgu, ActivityLauncher.ActivityResultCallback callback) {
        SelectClassConfig selectConfig = new SelectClassConfig(false, false, true, null, courseArgu.canBatchSelect, false);
        selectConfig.setNoDataMessage(ResourceUtils2.getString(R.string.description_classlistnotdata));
        selectConfig.setCourseArgu(courseArgu);
        selectConfig.setSelectGroupListenerCreator(ParamForGroup.creator(courseArgu, null, false));
        selectConfig.setPageDataRequesterCreator(LiveNowGroupRequester.creator(courseArgu));

        Intent intent = new Intent(activity, GroupListActivityNew.class);
        selectConfig.setmCanCreateClass(false);
        selectConfig.setmShowEnjoyBtn(false);
        intent.putExtra("kSelectClassConfig", selectConfig);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * The given groups become the default selection only when the list is non-empty. The hidden
     * indices, the assign requester and a ParamForGroup creator with the selected ids are set, and
     * creation is allowed.
     */
    public static void startForAssign(BaseActivity activity, SCourseArgu courseArgu, List<SGroupInfo> selectedGroups, List<String> selectedGroupList, List<Integer> hiddenGroupIndex, boolean showMyClassToolbar, ActivityLauncher.ActivityResultCallback callback) {
        SelectClassConfig selectConfig = new SelectClassConfig(false, showMyClassToolbar, true, null, true, false);

        //设置隐藏的班级
        selectConfig.setNotShowLinkIndexList(hiddenGroupIndex);

        selectConfig.setCourseArgu(courseArgu);

        if (selectedGroups != null && selectedGroups.size() > 0)
            selectConfig.setDefSelectGroupList(selectedGroups);

        selectConfig.setNoDataMessage(ResourceUtils2.getString(R.string.description_classlistnotdata));
        selectConfig.setmCanCreateClass(true);
        selectConfig.setPageDataRequesterCreator(AssignPublicCourseGroupRequester.creator(courseArgu));
        selectConfig.setSelectGroupListenerCreator(ParamForGroup.creator(courseArgu, selectedGroupList, true));

        Intent intent = new Intent(activity, GroupListActivityNew.class);
        intent.putExtra("kSelectClassConfig", selectConfig);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Works on a config the caller supplies. The hidden indices are applied only when given, and
     * the ParamForGroup overload depends on whether a selected-id list was passed. Creation is
     * allowed.
     */
    public static void startForSchedule(BaseActivity activity, SCourseArgu argu, List<String> selectedGroupList, List<Integer> notShowLinkIndexList, SelectClassConfig selectConfig, ActivityLauncher.ActivityResultCallback callback) {
        if (notShowLinkIndexList != null) {
            selectConfig.setNotShowLinkIndexList(notShowLinkIndexList);
        }
        //课程
        selectConfig.setCourseArgu(argu);

        selectConfig.setNoDataMessage(ResourceUtils2.getString(R.string.description_classlistnotdata));

        //数据加载
        selectConfig.setPageDataRequesterCreator(CourseScheduleRequester.creator(argu));

        //回调
        iActivityListenerCreator<GroupSelectListener> groupSelectListenerCreator;
        if (selectedGroupList != null) {
            groupSelectListenerCreator = ParamForGroup.creator(argu, selectedGroupList, true);
        } else {
            groupSelectListenerCreator = ParamForGroup.creator(argu, true);
        }

        Intent intent = new Intent(activity, GroupListActivityNew.class);
        selectConfig.setmCanCreateClass(true);
        selectConfig.setSelectGroupListenerCreator(groupSelectListenerCreator);
        intent.putExtra("kSelectClassConfig", selectConfig);
        activity.startActivityWithCallback(intent, callback);
    }



    /**
     * Marking the config with setFormCourse121 and a user makes setupViews choose its single "all"
     * layout, whose title shows that user's name.
     */
    public static void startForCourse121(BaseActivity activity, SCourseArgu argu, SUser userInfo, ActivityLauncher.ActivityResultCallback callback) {
        SelectClassConfig selectConfig = new SelectClassConfig(false,false,true,null, false,false);
        //设置课程
        selectConfig.setCourseArgu(argu);
        selectConfig.setNoDataMessage(ResourceUtils2.getString(R.string.description_classlistnotdata));
        selectConfig.setFormCourse121(true);
        selectConfig.setUserInfo(userInfo);
        Intent intent = new Intent(activity, GroupListActivityNew.class);
        intent.putExtra("kSelectClassConfig", selectConfig);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Package-level access to the config, used by the select listener in onCreate to test selected
     * mode.
     */
    static SelectClassConfig getConfig(GroupListActivityNew listActivityNew) {
        return listActivityNew.selectConfig;
    }

    /**
     * Package-level entry to openCreateClass, so the create flow can be started from outside this
     * class.
     */
    static void runCreate(GroupListActivityNew listActivityNew) {
        listActivityNew.openCreateClass();
    }
}
