/*
 * Shows one group's home screen, built from the SGroupInfo passed in the launch intent, in one of
 * two layouts. For a class (isClass) it fills a header with photo, name, creator, member avatars
 * and a detail link, then builds tabs whose first and last tabs host a MaterialPresenter and a
 * GroupPresenter as subviews. For any other group it shows a left panel with the name, management
 * buttons when the user's role allows, and a chat subview for non-guests. onCreate must read the
 * intent before initViews and loadMembers, because both read groupInfo. Event-bus listeners later
 * replace or patch that shared groupInfo and refresh the views built from it.
 */
package com.quanevan.tyty.qpinst.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eGroupType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ClassMomentActivity;
import com.quanevan.tyty.inst.ui.group.GroupChatFragment;
import com.quanevan.tyty.inst.ui.group.GroupOperationHelper;
import com.quanevan.tyty.qpinst.ui.group.rank.RankActivity;

import java.util.ArrayList;
import java.util.List;

import course.GroupPresenter;

import buttons.ButtonGroup;

import subview.ListItem;

import resource.ResourceUtils2;

import font.FontUtils;

import material.MaterialPresenter;

import ScreenAdapter.DensityUtils;

import clicktrack.ClickTracker;

import layout.LayoutSelector;

import action.ActionKeys;

import state.AppState;

/**
 * 班级主页
 */
public class GroupMainActivityQP extends SubviewSplitActivityPort {

    /**
     * Intent key under which the group travels. GroupManageActivity_V uses the same literal, and
     * onGroupEdited2 reads an edited group back under this key.
     */
    public static String EXTRA_GROUP_INFO = "kGroupInfo";
    static String EXTRA_SELECT_TAB_INDEX = "kSelectTabIndex";
    static String EXTRA_SELECT_SUB_TAB_INDEX = "kSelectSubTabIndex";
    /**
     * Tab to select once the class layout's tabs are built; read from the intent in onCreate,
     * default 0.
     */
    private int selectTabIndex = 0;
    /**
     * Handed on to GroupPresenter unchanged; default 0.
     */
    private int selectSubTabIndex = 0;
    /**
     * Shared by every handler. onGroupInfoChanged and onGroupEdited2 replace it outright, while
     * onGroupUpdated patches fields of the existing object.
     */
    private SGroupInfo groupInfo;
    private GroupChatFragment chatFragment;
    private IndicatorTabLayout tabLayout;
    private ImageView deleteIcon;

    private GroupOperationHelper manageHelper;
    private ScrollContainer scrollView;
    private MaterialPresenter groupListPanel;
    private GroupPresenter adminTabFragment;
    private View manageButton; //入口按钮
    private TextView groupNameTextView;
    private Button deleteGroupButton, editNameButton;
    private RoundImageView groupImage;
    private TextView groupNameView;
    private FrameLayout memberContainer;

    /**
     * Adds one tab per title in list order, then marks the first tab selected in both its
     * selection state and its drawn view. The class layout always passes at least two titles, so
     * getTabAt(0) exists.
     */
    private void setupTabs(List<String> titles) {
        tabLayout = (IndicatorTabLayout) findViewTyped(R.id.tab_layout);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.updateTabView(tabLayout.getTabAt(0));
    }

    /**
     * Removes subview padding, sets the background, and hooks subview switches so the title-bar
     * delete icon is re-evaluated each time a different subview is shown.
     */
    private void setupTitleBar() {
        getSubviewManager().setPadding(0, 0, 0, 0);
        setClientBackground(R.color.ls_new_color_bg);

        getSubviewManager().setOnSubviewChangedListener(((viewName, view) -> {
            updateDeleteIcon(viewName, view);
        }));

    }

    /**
     * Opens the group on its first tab and first sub-tab.
     */
    public static void launch(Context context, SGroupInfo groupInfo) {
        launchAtTab(context, groupInfo, 0);
    }

    /**
     * Opens the group on the given tab, with sub-tab 0.
     */
    public static void launchAtTab(Context context, SGroupInfo groupInfo, int selectTabIndex) {
        start(context, groupInfo, selectTabIndex, 0);
    }

    /**
     * These extra keys must match the ones onCreate reads. The group goes in as a Serializable
     * extra, and selectSubTabIndex ends up in GroupPresenter.
     */
    public static void start(Context context, SGroupInfo groupInfo, int selectTabIndex, int selectSubTabIndex) {
        Intent intent = new Intent(context, GroupMainActivityQP.class);
        intent.putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, groupInfo);
        intent.putExtra(GroupMainActivityQP.EXTRA_SELECT_TAB_INDEX, selectTabIndex);
        intent.putExtra(GroupMainActivityQP.EXTRA_SELECT_SUB_TAB_INDEX, selectSubTabIndex);
        context.startActivity(intent);
    }

    /**
     * Runs on every subview switch. Every branch sets the icon to GONE; the null checks cover the
     * non-class layout, which never creates the icon.
     */
    private void updateDeleteIcon(String viewName, ListItem view) {
        if (deleteIcon != null) {
            deleteIcon.setVisibility(View.GONE);
        }
        if (!(view instanceof MaterialPresenter)) {
            if (deleteIcon != null) {
                deleteIcon.setVisibility(View.GONE);
            }
        } else {
            if (deleteIcon != null && AppState.isCurrentUser(groupInfo.creator.userId)) {
                deleteIcon.setVisibility(View.GONE);
            }
        }
    }

    private static void applyFlag(boolean value) {
    }

    public static void updateFlag(boolean value) {
        applyFlag(value);
    }

    /**
     * Reloads the materials panel. Does nothing in the non-class layout, where the panel is never
     * created, or after onDestroy has released it.
     */
    private void refreshMemberList() {
        if (groupListPanel != null) {
            groupListPanel.refresh();
        }
    }

    /**
     * Latest members from loadMembers; refreshMemberViews draws one avatar per entry.
     */
    List<SUser> members = new ArrayList<>();

    /**
     * Shows progress and asks the group service for admins, teachers and students in every
     * activity state; the reply arrives in onMembersLoaded. Runs once from onCreate and again
     * after each group update.
     */
    private void loadMembers() {
        showProgressOnUi();
        ServiceApi.groupService.queryUsers(
                groupInfo.id,
                eGroupQueryType.adminAndTeacherAndStudent,
                0, 3, "",
                eQueryActiveType.all.toString(), null, null,
                (r, e) -> onMembersLoaded(r, e));

    }
    /**
     * Only a reply that ResponseChecker2 accepts is used. Users are cached, then the member list
     * is cleared and refilled rather than appended to, so repeated loads do not duplicate avatars.
     * A null user list leaves the previous avatars in place.
     */
    private void onMembersLoaded(UserListResponse r, Exception e) {
        if (ResponseChecker2.check(getActivity2(), r, e, ResourceUtils2.getString(R.string.description_hqcy))) {
            dismissLoading();
            if (r.users != null) {
                AppContext.AppFlags.userCache.save(r.users);
                members.clear();
                members.addAll(r.users);
                refreshMemberViews();
            }
        }

    }

    private void initViews() {

        // Class groups get the header-and-tabs layout; every other group takes the else branch.
        if (groupInfo.isClass()) {
            setLeftLayout(R.layout.include_group_management_top_layout_new);
            groupImage = (RoundImageView) findViewById(R.id.group_image);

            // A photo URL containing "logo.png" is not handed to the loader, which gets an empty
            // string instead. Any other value, including null or empty, is loaded as is.
            if (!TextUtils.isEmpty(groupInfo.photoUrl) && groupInfo.photoUrl.contains("logo.png")) {
                AppContext.imageLoader.load("", groupImage);
            } else {
                AppContext.imageLoader.load(groupInfo.photoUrl, groupImage);
            }
            groupNameView = (TextView) findViewById(R.id.group_name);
            groupNameView.setText(groupInfo.title);

            memberContainer = (FrameLayout)findViewById(R.id.group_member_fl);

            ImageView editView = (ImageView) findViewById(R.id.edit_group_name);
            editView.setOnClickListener(this::onEditClassNameClicked);
            // The edit icon shows only when the user is an admin or the creator and the session
            // also allows editing.
            editView.setVisibility(canEditGroup() && AppContext.AppSession.canEdit() ? View.VISIBLE : View.GONE);

            TextView creatorTextView = (TextView) findViewById(R.id.group_creator);
            creatorTextView.setText(ResourceUtils2.getString(R.string.title_cjr_sub) + groupInfo.getCreator().nickname);

            detailView = (TextView) findViewById(R.id.detail);
            // detailView has to be assigned before this call, because updateDetailText returns
            // early while it is null.
            updateDetailText(groupInfo, groupInfo.userCount);
            detailView.setOnClickListener(this::onDetailClicked);

            findViewById(R.id.rank_iv).setOnClickListener(this::onRankClicked);
            findViewById(R.id.dynamic_iv).setOnClickListener(this::onDynamicClicked);

            // Titles in order: the description_s_cai tab, one button_z_ye tab for a teacher and
            // another for a student, then the button_k_biao tab. For example, a teacher who is not
            // a student gets three tabs, with s_cai at index 0 and k_biao at index 2.
            List<String> tabTales = new ArrayList<>();
            tabTales.add(ResourceUtils2.getString(R.string.description_s_cai));

            if (AppState.isTeacher()) {
                tabTales.add(ResourceUtils2.getString(R.string.button_z_ye));
            }

            if (AppState.isStudent()) {
                tabTales.add(ResourceUtils2.getString(R.string.button_z_ye));
            }
            tabTales.add(ResourceUtils2.getString(R.string.button_k_biao));

            setupTabs(tabTales);
            deleteIcon = addTitleIcon(R.drawable.icon_delete_topright_portrait);

            // The delete click listener is attached only while the activity is not finishing.
            if (!getActivity2().isFinishing()) {
                deleteIcon.setOnClickListener(this::onDeleteIconClicked);
            }

            // Subviews are bound by looking up each title's position with indexOf, which returns
            // the first match. The materials panel therefore lands on tab 0, and tabs between the
            // first and the last get no subview here.
            groupListPanel = new MaterialPresenter(this, resultHelper, groupInfo, false);
            groupListPanel.setAutoLoad(true);
            showSubview(tabLayout.getTabAt(tabTales.indexOf(ResourceUtils2.getString(R.string.description_s_cai))).view, groupListPanel);
            adminTabFragment = new GroupPresenter(this, groupInfo, selectSubTabIndex);
            showSubview(tabLayout.getTabAt(tabTales.indexOf(ResourceUtils2.getString(R.string.button_k_biao))).view, adminTabFragment);

            setupTitleBar();
            // Applies the tab requested in the intent, after all subviews have been registered.
            setCurrentIndex(selectTabIndex);

        }else {
            // Non-class groups: LayoutSelector picks the landscape or portrait form of the left
            // panel.
            setLeftLayout(LayoutSelector.select(R.layout.layout_group_info_left, R.layout.layout_group_info_left_port));
            scrollView = (ScrollContainer) findViewTyped(R.id.group_scrollview);
            // On phones, as opposed to pads, the scroll container is laid out at the bottom.
            if (!AppContext.isPad()) {
                scrollView.layoutAtBottom();
            }
            manageButton = findViewTyped(R.id.group_manage_btn);
            groupNameTextView = (TextView) findViewTyped(R.id.group_name_tv);
            ((TextView) manageButton).setText(ResourceUtils2.getString(R.string.button_cygl));

            groupNameTextView.setVisibility(View.VISIBLE);
            groupNameTextView.setText(groupInfo.title);

            FontUtils.applyFont(GroupMainActivityQP.this, groupNameTextView);

            ButtonGroup chatItemView = scrollView.createBlankButton(this);

            // && binds tighter than ||, so this reads: (admin or group educator, in a plain group)
            // or (session manager or teacher, in an institution class). The delete and rename
            // handlers are attached only inside this block, so they never run with a null
            // manageHelper.
            if ((groupInfo.amIAdmin() || groupInfo.amIGroupEducator()) && groupInfo.groupType == eGroupType.group || (AppContext.AppSession.isManager() || AppContext.AppSession.isTeacher()) && groupInfo.groupType == eGroupType.inst_class) {
                deleteGroupButton = findViewById(R.id.group_left_delete_group);
                editNameButton = findViewById(R.id.group_left_edit_name);
                deleteGroupButton.setVisibility(View.VISIBLE);
                editNameButton.setVisibility(View.VISIBLE);
                manageHelper = GroupOperationHelper.create(activity, ResourceUtils2.getString(R.string.title_q_zu), groupInfo);
                deleteGroupButton.setOnClickListener(this::onDeleteGroupClicked);
                editNameButton.setOnClickListener(this::onEditNameClicked);
            }
            // Guests get no chat: its row is hidden and chatFragment stays null, so every
            // lifecycle forward to it is skipped.
            if (!groupInfo.amIGuest()) {
                chatFragment = new GroupChatFragment(activity, groupInfo.hxGroupId);
                addSubviewTextButton(chatItemView, ResourceUtils2.getString(R.string.button_j_liu), chatFragment);
                setCurrentIndex(0);
            } else {
                //隐藏聊天
                chatItemView.itemLayout.setVisibility(View.GONE);
            }

            // Only this layout listens for name changes, because groupNameTextView exists only
            // here.
            putListener(ActionKeys.groupInfoChanged, (actionId, object) -> onGroupInfoChanged(actionId, object));
            manageButton.setOnClickListener(this::onManageClicked);
        }



    }

    private void onManageClicked(View view) {
        ClickTracker.onClick(view);
        openManage(groupInfo);
    }


    //内部修改名称 更新
    private void onGroupInfoChanged(int actionId, Object obj) {
        // Replaces the field, so later actions use the changed group. The same message without a
        // group (a group left, deleted or created elsewhere) changes nothing here.
        if (!(obj instanceof SGroupInfo)) {
            return;
        }
        groupInfo = (SGroupInfo) obj;
        groupNameTextView.setText(groupInfo.title);

    }

    private static void onNameLimitResult(boolean isSent) {

    }

    private void onDeleteGroupClicked(View view) {
        ClickTracker.onClick(view);
        manageHelper.deleteGroup(ResourceUtils2.getString(R.string.message_alt_group_info_delete_group), null);
    }

    private void onEditNameClicked(View view) {
        ClickTracker.onClick(view);
        // Opens the rename flow with 12 passed alongside the name-length limit message; the result
        // callback does nothing further.
        manageHelper.editGroupName(groupInfo, 12, isSuccess -> onNameLimitResult(isSuccess), ResourceUtils2.getString(R.string.description_set_group_name_num_limit));
    }

    private void onManageResult(int resultCode, Intent data) {
    }

    private void openManage(SGroupInfo classInfo) {
        // Launches the manage screen for a result. GroupManageActivity_V sets RESULT_CHANGED after
        // deleting or leaving; onManageResult takes no action on it.
        resultHelper.startForResult(GroupManageActivity_V.createIntent(getActivity2(), classInfo), (r, data) -> onManageResult(r, data));
    }

    /**
     * Registered for groupClosed in onCreate: whatever the payload, this screen closes.
     */
    private void onGroupEdited(int actionId, Object obj) {
        closeActivity();
    }

    private void onEditClassNameClicked(View view) {
        ClickTracker.onClick(view);
        EditClassActivityPort.launchForEdit(GroupMainActivityQP.this, true, groupInfo, (r, data) -> onGroupEdited2(r, data));
    }

    private void onGroupEdited2(int resultCode, Intent data) {
        if (data != null) {
            // Only result code 101 with data counts as an edit. The returned group replaces the
            // field, the header photo and name are refreshed, and event 69 is posted with no
            // payload.
            if (resultCode == 101) {
                //编辑
                groupInfo = (SGroupInfo) data.getSerializableExtra(GroupMainActivityQP.EXTRA_GROUP_INFO);
                AppContext.imageLoader.load(groupInfo.photoUrl, groupImage);
                groupNameView.setText(groupInfo.title);
                AppContext.AppFlags.eventBus.post(69, null);

            }
        }
    }

    /**
     * True for admins or the group's creator; GroupManageActivity_V.canManage applies the same
     * test.
     */
    private boolean canEditGroup() {
        return AppState.isAdmin() || AppContext.AppSession.isCurrentUser(groupInfo.creatorId);
    }

    private void onDetailClicked(View view) {
        ClickTracker.onClick(view);
        openManage(groupInfo);

    }

    private void onRankClicked(View view) {
        ClickTracker.onClick(view);
        RankActivity.start(getActivity2(), groupInfo);

    }

    private void onDynamicClicked(View view) {
        ClickTracker.onClick(view);
        // Returns without navigating when moments are disabled in the app settings.
        if (!AppConfig.settings.isMomentEnabled()) {
            return;
        }
        ClassMomentActivity.launch(getActivity2(), groupInfo.id);

    }

    /**
     * The title-bar delete icon's click only reloads the materials panel.
     */
    private void onDeleteIconClicked(View view) {
        ClickTracker.onClick(view);
        refreshMemberList();

    }

    /**
     * Registered for listener key 37 in onCreate. It copies student count, user count and courses
     * into the existing groupInfo instead of replacing it, then redraws the detail text and
     * reloads members.
     */
    private void onGroupUpdated(int actionId, Object obj) {
        if (obj instanceof SGroupInfo) {
             SGroupInfo groupInfo1 = (SGroupInfo)obj;
            this.groupInfo.studentCount = groupInfo1.studentCount;
            this.groupInfo.userCount = groupInfo1.userCount;
            //更新课程
            groupInfo.setCourses(groupInfo1.getCourses());

            updateDetailText(groupInfo, groupInfo.userCount);
            loadMembers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupInfo = (SGroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        selectTabIndex = getIntent().getIntExtra(EXTRA_SELECT_TAB_INDEX, 0);
        selectSubTabIndex = getIntent().getIntExtra(EXTRA_SELECT_SUB_TAB_INDEX, 0);
        // Without a group, finish before initViews, which dereferences groupInfo throughout.
        if (groupInfo == null) {
            finish();
            return;
        }
        initViews();

        // Runs for both layouts. In the non-class layout the reply only fills members, since
        // refreshMemberViews returns when there is no container.
        loadMembers();

        putListener(ActionKeys.groupClosed, (actionId, object) -> onGroupEdited(actionId, object));
        putListener(37, (actionId, object) -> onGroupUpdated(actionId, object));

        // Caps the title width at 300 scaled units.
        setSimpleTitle(groupInfo.title).setMaxWidth(DensityUtils.scaleWidth(300));
    }

    @Override
    protected void onDestroy() {
        // Each child is destroyed and then nulled, so the null checks in refreshMemberList and the
        // lifecycle methods skip it afterwards.
        if (chatFragment != null) {
            chatFragment.destroy();
            chatFragment = null;
        }
        if (groupListPanel != null) {
            groupListPanel.destroy();
            groupListPanel = null;
        }

        if (adminTabFragment != null) {
            adminTabFragment.destroy();
            adminTabFragment = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Chat follows the activity through pause, resume and stop; chatFragment and
        // adminTabFragment are the only children forwarded lifecycle calls.
        if (chatFragment != null) {
            chatFragment.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the GroupPresenter each time the activity comes back from being stopped.
        if (adminTabFragment != null) {
            adminTabFragment.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatFragment != null) {
            chatFragment.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatFragment != null) {
            chatFragment.stop();
        }
        if (adminTabFragment != null) {
            adminTabFragment.stop();
        }
    }

    //显示成员的头像
    public void refreshMemberViews() {
        // 只有班级布局才有成员栏
        if (memberContainer == null) {
            return;
        }
        // Rebuilds from scratch on each call. Avatars are 50 scaled units wide but placed 40
        // apart, so they overlap; members 0, 1 and 2 start at 0, 40 and 80.
        memberContainer.removeAllViews();
        for (int i = 0; i < members.size(); i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The right margin of 10 stays. The left margin is overwritten per index below, and
            // the WRAP/MATCH sizes are replaced by fixed 50-unit sizes.
            params.setMargins(0, 0, DensityUtils.scale(10), 0);
            params.width = DensityUtils.scaleWidth(50);
            params.height = DensityUtils.scaleHeight(50);
            CircleImageView imageView = new CircleImageView(this);
            SUser sUser = members.get(i);
            // A null or empty photo URL passes null, together with the nickname.
            if(sUser.photourl !=null && !sUser.photourl.isEmpty()) {
                AppContext.imageLoader.showAvatar(sUser.photourl,imageView,sUser.nickname);
            }else {
                AppContext.imageLoader.showAvatar(null,imageView,sUser.nickname);
            }
            params.leftMargin = DensityUtils.scaleWidth(40) * i;
            imageView.setLayoutParams(params);
            memberContainer.addView(imageView);
        }
    }

    /**
     * Assigned only in the class layout; null in every other layout.
     */
    private TextView detailView;

    public void updateDetailText(SGroupInfo groupInfo1, String userCount) {
        // 只有班级布局才有详情文字
        if (detailView == null) {
            return;
        }
        // The count is a string. A null group or "0" shows only the link text; otherwise a value
        // such as "25" is formatted into the all-members resource and " 详情>>" is appended.
        if (groupInfo1 == null || "0".equals(userCount)) {
            detailView.setText("详情>>");
        } else {
            detailView.setText(String.format(ResourceUtils2.getString(R.string.description_class_allmember_abbreviations), userCount) + " 详情>>");
        }

    }


}
