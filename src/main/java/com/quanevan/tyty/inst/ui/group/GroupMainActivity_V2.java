/*
 * Shows the detail screen of a class or group: a left column of row buttons, each bound to a
 * content presenter, plus a header with the group's info. launchWithTabs first loads the group's
 * hide settings asynchronously, optionally behind a loading indicator. Only then does it start the
 * activity, passing the group, tab indices and the hide settings as JSON. onCreate decodes these
 * and builds only the rows that the settings, the user's role and the app config allow, then
 * selects the requested tab. Lifecycle callbacks forward pause, resume, stop and release to
 * whichever presenters were created. Listeners on the activity reload or replace the stored
 * groupInfo when events arrive.
 */
package com.quanevan.tyty.inst.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import buttons.ButtonGroup;

import callback.ResultCallback;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupMemberInfo;
import com.quanevan.service.social.model.eGroupType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.VerticalScrollMultiButtonsView;
import com.quanevan.tyty.common.tools.GroupHideConfig;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.tyty.inst.ui.group.rank.RankPresenter;
import com.quanevan.tyty.inst.ui.group.rank.RankListPresenter;
import com.quanevan.tyty.qpinst.ui.group.GroupMainActivityQP;

import presenter.ContentPresenter;

import course.GroupPresenter;

import upload.AssignedSharesCallback;

import u4.ContentSwitcher;
import subview.ItemListView;
import subview.ListItem;

import material.MaterialPresenter;

import moment.MomentPresenter;

import resource.ResourceUtils2;

import homework.HomeworkPresenter;

import layout.LayoutSelector;
import action.ActionKeys;

import state.AppState;

/**
 * 班级或群组详情的主界面
 */
public class GroupMainActivity_V2 extends SubviewSplitActivity {
    /**
     * Intent extra keys written by launchWithTabs and read back in onCreate; both sides must use
     * the same keys.
     */
    public static String groupInfoKey = "kGroupInfo";
    public static String selectTabIndexKey = "kSelectTabIndex";
    public static String selectSubTabIndexKey = "kSelectSubTabIndex";
    public static String groupHideModuleKey = "kGroupHideModule";

    private SGroupInfo groupInfo;
    /**
     * Tab and sub-tab indices from the intent, defaulting to 0. The sub-tab index is only passed
     * on to GroupPresenter.
     */
    private int selectTabIndex = 0;
    private int selectSubTabIndex = 0;

    private GroupPresenter groupPresenter;
    private ClassMemberPresenter classMemberPresenter;
    /**
     * memberPresenter serves classes for non-teachers, and groupMemberPresenter serves groups.
     */
    private MemberPresenter memberPresenter, groupMemberPresenter;
    private MomentPresenter momentPresenter;
    private RankListPresenter rankPresenter;
    private HomeworkPresenter homeworkPresenter;
    /**
     * musicCourseStock holds either the music-course subview or the material presenter.
     * subviewStock holds the course GroupPresenter.
     */
    private ContentSwitcher musicCourseStock, subviewStock;//乐谱-课件
    /**
     * Set only when a tab is clicked. onRestart and onStop compare it with subviewStock to decide
     * whether the course presenter is active.
     */
    private ListItem currentTab;
    private GroupChatFragment joinPresenter;
    private LeftInfoPresenter leftInfoPresenter;
    private MaterialPresenter materialPresenter;

    private VerticalScrollMultiButtonsView buttonsView;

    public GroupMainActivity_V2() {
        super(R.layout.activity_group_main_layout_v2);
    }

    public static void launch(Context context, SGroupInfo groupInfo) {
        GroupMainActivity_V2.launchWithTab(context, groupInfo, 0);
    }

    public static void launchWithTab(Context context, SGroupInfo groupInfo, int index) {
        launchWithTabs(context, groupInfo, index, 0);
    }

    public static void launchWithTabs(Context context, SGroupInfo groupInfo, int index, int selectSubTabIndex) {
        // Read once before the asynchronous load, so the dismiss in the callback matches whether
        // the progress was shown.
        boolean showLoading = GroupHideConfig.getInstance().shouldShowLoading();
        if (context instanceof BaseActivity && showLoading)
            ((BaseActivity) context).showProgressOnUi();

        // The intent is built only inside the callback, so the screen never opens before the hide
        // settings have loaded. A null hideModule is written by Gson as the JSON text "null",
        // which onCreate parses back to null.
        GroupHideConfig.getInstance().loadHideModule(groupInfo.id, new AssignedSharesCallback<Boolean, GroupHideConfig.GroupHideModule>() {
            @Override
            public void onResult(Boolean aBoolean, GroupHideConfig.GroupHideModule hideModule) {
                if (context instanceof BaseActivity && showLoading)
                    ((BaseActivity) context).dismissLoading();

                // LayoutSelector decides whether this class or GroupMainActivityQP is started.
                Intent intent = new Intent(context, LayoutSelector.chooseClass(GroupMainActivity_V2.class, GroupMainActivityQP.class));
                intent.putExtra(groupInfoKey, groupInfo);
                intent.putExtra(selectTabIndexKey, index);
                intent.putExtra(selectSubTabIndexKey, selectSubTabIndex);
                intent.putExtra(groupHideModuleKey, new Gson().toJson(hideModule));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void showButtonWithIcon(ButtonGroup groupButton, int resUnselect, int resSelected, @Nullable ListItem subview, @Nullable View.OnClickListener listener) {
        // Every row button is made visible before it is registered, since rows are created by the
        // scroll view but shown only when added.
        groupButton.view.setVisibility(View.VISIBLE);

        // Group button holders register their whole row (icon and title) in the tab bar instead of
        // the text view.
        if (groupButton instanceof buttons.GroupButtonHolder) {
            tabBar.addTab(groupButton.view, resUnselect, resSelected, subview);
        } else {
            tabBar.addTextButton(groupButton.textView, groupButton.extraView, resUnselect, resSelected, subview, listener);
        }
    }

    @Override
    public void setDefaultTextButton(ButtonGroup buttonGroup, String tabText, @NonNull ListItem resourcePresenter) {
        // Every row uses a transparent unselected background and the same selected drawable, with
        // no click listener beyond the tab bar's own handling.
        showButtonWithIcon(buttonGroup, R.drawable.transparent_bg, R.drawable.group_main_left_button_select, resourcePresenter, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the null check. A missing group finishes the screen before any
        // view or presenter is set up.
        this.groupInfo = (SGroupInfo) getIntent().getSerializableExtra(groupInfoKey);
        this.selectTabIndex = getIntent().getIntExtra(selectTabIndexKey, 0);
        this.selectSubTabIndex = getIntent().getIntExtra(selectSubTabIndexKey, 0);
        if (groupInfo == null) {
            finish();
            return;
        }

        // The title is set only for groups and classes; any other type keeps the layout's default
        // text.
        if (groupInfo.isGroup()) {
            closeText.setText(ResourceUtils2.getString(R.string.title_group_detail));
        } else if (groupInfo.isClass()) {
            closeText.setText(ResourceUtils2.getString(R.string.title_class_detail));
        }


        // hideModule stays null when the extra is absent or empty. Every "hideModule != null &&
        // !hide..." check below then fails, so the course, material and homework rows are not
        // added.
        String json = getIntent().getStringExtra(groupHideModuleKey);
        GroupHideConfig.GroupHideModule hideModule = null;
        if (!TextUtils.isEmpty(json)) {
            hideModule = new Gson().fromJson(json, GroupHideConfig.GroupHideModule.class);
        }
        // The left layout is inflated first; the header stub and the button scroll view are looked
        // up after it.
        inflateLeftLayout(R.layout.layout_group_main_left);

        initLeftInfoView();

        buttonsView = findViewTyped(R.id.scrollview);
        // For a class, rows are created in this order: course, members, material, homework, rank,
        // moment. Each row is added only when its condition passes.
        if (groupInfo.isClass()) {
            addCourseButton(hideModule);
            addMemberButton();
            //乐谱和课件
            if (hideModule != null && !hideModule.hideMaterial) {
                musicCourseStock = new ContentSwitcher(GroupMainActivity_V2.this);
                // A configured material library selects the music-course subview. Otherwise a
                // MaterialPresenter is used, whose switcher callback refreshes musicCourseStock.
                if (AppConfig.subjectConfig.myMaterialLibrary != null) {
                    MusicCourseGroupTabSubview.Parameter parameter = new MusicCourseGroupTabSubview.Parameter();
                    parameter.mClassGroupInfo = groupInfo;
                    parameter.mSubviewStock = musicCourseStock;
                    MusicCourseGroupTabSubview courseCoursePresenter = new MusicCourseGroupTabSubview(GroupMainActivity_V2.this, parameter);
                    musicCourseStock.setContent(courseCoursePresenter);


                    ButtonGroup buttonGroup = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.left_title_music_score_and_course), R.drawable.ls_class_book);
                    setDefaultTextButton(buttonGroup, ResourceUtils2.getString(R.string.left_title_music_score_and_course), musicCourseStock);
                } else {
                    materialPresenter = new MaterialPresenter(GroupMainActivity_V2.this, resultHelper, groupInfo, false);
                    materialPresenter.setSwitcher(musicCourseStock, () -> {
                        refreshMaterial();
                    });
                    materialPresenter.setAutoLoad(true);

                    musicCourseStock.setContent(materialPresenter);


                    ButtonGroup buttonGroup = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_teaching_material), R.drawable.ls_class_book);

                    setDefaultTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_teaching_material), musicCourseStock);
                }

            }

            //作业
            if (hideModule != null && !hideModule.hideHomework) {
                // Homework is shown only when settings loaded and did not hide it.
                homeworkPresenter = new HomeworkPresenter(GroupMainActivity_V2.this, groupInfo, resultHelper);
                ButtonGroup buttonGroup = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_z_ye), R.drawable.ls_class_work);
                setDefaultTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_z_ye), homeworkPresenter);
            }

            //排行
            if (AppConfig.isRankEnabled()) {
                // The rank row depends only on the app config, not on the hide settings.
                rankPresenter = new RankListPresenter(GroupMainActivity_V2.this, RankPresenter.eFrom.eClass, groupInfo, resultHelper);

                ButtonGroup buttonGroup = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_phb), R.drawable.ls_class_rank);
                setDefaultTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_phb), rankPresenter);
            }

            // The moment row appears if the settings allow it, or else for a non-guest when
            // moments are enabled. So even with null settings, a non-guest still gets it when
            // moments are enabled.
            if ((hideModule != null && !hideModule.hideMoment) || (!groupInfo.amIGuest() && AppConfig.settings.isMomentEnabled())) {
                //班级事务
                ButtonGroup classMomentButton = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_class_moment), R.drawable.ls_class_affairs);
                momentPresenter = new MomentPresenter(getActivity2(), groupInfo, hideModule);
                setDefaultTextButton(classMomentButton, ResourceUtils2.getString(R.string.button_class_moment), momentPresenter);
            }
        } else if (groupInfo.isGroup()) {
            //成员
            ButtonGroup classMemberButton = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_c_yuan), R.drawable.ls_class_member);
            // Groups always get a member row. Only non-guests also get the group chat row.
            groupMemberPresenter = new MemberPresenter(getActivity2(), groupInfo);
            setDefaultTextButton(classMemberButton, ResourceUtils2.getString(R.string.button_c_yuan), groupMemberPresenter);

            if (!groupInfo.amIGuest()) {
                //参加群聊
                ButtonGroup joinButton = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_j_liu), R.drawable.ls_class_member);
                joinPresenter = new GroupChatFragment(activity, groupInfo.hxGroupId, ResourceUtils2.getString(R.string.button_j_liu));
                setDefaultTextButton(joinButton, ResourceUtils2.getString(R.string.button_j_liu), joinPresenter);
            }
        }

        // A click records the current tab and refreshes the course presenter when its tab is
        // clicked. onItemSelected stops the course presenter when the item passed to it is the
        // course tab.
        tabBar.setListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                currentTab = item;
                if (item == subviewStock && groupPresenter != null) {
                    groupPresenter.refresh();
                }
            }

            public void onItemSelected(View view, ListItem item) {
                if (item == subviewStock && groupPresenter != null) {
                    groupPresenter.stop();
                }
            }
        });

        // Runs after all rows exist, so the requested index can refer to any of them.
        selectTab(selectTabIndex);

        registerListeners();
    }

    /**
     * Creates the course switcher and presenter only when settings loaded and courses are not
     * hidden. Otherwise subviewStock and groupPresenter stay null, and later code checks for that.
     */
    private void addCourseButton(GroupHideConfig.GroupHideModule hideModule) {
        //课程
        if (hideModule != null && !hideModule.hideCourse) {
            subviewStock = new ContentSwitcher(getActivity2());
            groupPresenter = new GroupPresenter(GroupMainActivity_V2.this, groupInfo, selectSubTabIndex);
            groupPresenter.setListener(new ContentPresenter.Listener() {

                @Override
                public void onLoadDone(ContentPresenter presenter) {

                }

                @Override
                public boolean onDisplayStudent(ContentPresenter presenter, SGroupMemberInfo studentInfo) {
                    return false;
                }

                @Override
                public void onCloseSubview(ContentPresenter presenter) {

                }
            });

            // The switcher callback is empty, so nothing extra happens when the course content
            // asks for it.
            groupPresenter.bindSwitcher(subviewStock, () -> {

            });
            subviewStock.setContent(groupPresenter);
            ButtonGroup buttonGroup = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.description_k_cheng), R.drawable.ls_class_course);
            setDefaultTextButton(buttonGroup,
                    ResourceUtils2.getString(R.string.description_k_cheng),
                    subviewStock);
        }
    }

    private void addMemberButton() {
        //班级成员
        if ((AppState.isTeacher() && groupInfo.groupType == eGroupType.inst_class) || groupInfo.amITeacher()) {
            ButtonGroup classMemberButton = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_c_yuan), R.drawable.ls_class_member);
            classMemberPresenter = new ClassMemberPresenter(getActivity2(), groupInfo);
            setDefaultTextButton(classMemberButton, ResourceUtils2.getString(R.string.button_c_yuan), classMemberPresenter);
        } else {
            ButtonGroup classMemberButton = buttonsView.createRowButton(GroupMainActivity_V2.this, ResourceUtils2.getString(R.string.button_c_yuan), R.drawable.ls_class_member);
            memberPresenter = new MemberPresenter(getActivity2(), groupInfo);
            setDefaultTextButton(classMemberButton, ResourceUtils2.getString(R.string.button_c_yuan), memberPresenter);
        }
    }

    private void reloadGroupInfo() {
        // Skips the request when there is no group id. The response goes to onGroupInfoLoaded.
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.id))
            return;

        ServiceApi.socialService.getGroup(groupInfo.id, (groupsResponse, exception) -> onGroupInfoLoaded(groupsResponse, exception));
    }

    private void initLeftInfoView() {
        ViewStub headerViewStub = findViewTyped(R.id.snapShot_auto);
        headerViewStub.setLayoutResource(R.layout.layout_group_main_left_info);
        // A ViewStub can be inflated only once; this method runs only from onCreate.
        View root = headerViewStub.inflate();

        leftInfoPresenter = new LeftInfoPresenter(getActivity2(), groupInfo, root);
        leftInfoPresenter.setListener(new LeftInfoPresenter.Listener() {
            @Override
            public void onExit(LeftInfoPresenter presenter) {

            }

            @Override
            public void onItemSelected(ListItem item, boolean notify) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Each created presenter and the material switcher is released and the field cleared.
        // Presenters that were never created are null and skipped.
        super.onDestroy();


        if (classMemberPresenter != null) {
            classMemberPresenter.release();
            classMemberPresenter = null;
        }
        if (memberPresenter != null) {
            memberPresenter.release();
            memberPresenter = null;
        }

        if (groupMemberPresenter != null) {
            groupMemberPresenter.release();
            groupMemberPresenter = null;
        }

        if (groupPresenter != null) {
            groupPresenter.release();
            groupPresenter = null;
        }

        if (musicCourseStock != null) {
            musicCourseStock.release();
            musicCourseStock = null;
        }

        if (rankPresenter != null) {
            rankPresenter.release();
            rankPresenter = null;
        }

        if (momentPresenter != null) {
            momentPresenter.release();
            momentPresenter = null;
        }

        if (joinPresenter != null) {
            joinPresenter.release();
            joinPresenter = null;
        }

        if (materialPresenter != null) {
            materialPresenter.release();
            materialPresenter = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (momentPresenter != null) {
            momentPresenter.pause();
        }

        if (joinPresenter != null){
            joinPresenter.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The course presenter is refreshed on return only if the course tab was the last one
        // clicked.
        if (groupPresenter != null && subviewStock == currentTab) {
            groupPresenter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (momentPresenter != null) {
            momentPresenter.resume();
        }
        if (joinPresenter != null){
            joinPresenter.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (momentPresenter != null) {
            momentPresenter.stop();
        }
        if (joinPresenter != null){
            joinPresenter.stop();
        }

        // This stop pairs with the refresh in onRestart, under the same current-tab condition.
        if (groupPresenter != null && subviewStock == currentTab) {
            groupPresenter.stop();
        }
    }

    private void refreshMaterial() {
        if (musicCourseStock != null) {
            musicCourseStock.refresh();
        }
    }

    /**
     * The count argument is ignored. The data object is turned into the student count text, so an
     * Integer 25 becomes "25".
     */
    private void updateStudentCount(int count, Object data) {
        if (data != null && groupInfo != null) {
            groupInfo.studentCount = String.valueOf(data);
        }
    }

    private void registerListeners() {
        // Events under key 40 trigger a fresh fetch of the group from the server.
        getActivity2().putListener(40, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                reloadGroupInfo();
            }
        });

        // The posted object replaces groupInfo. onGroupInfoLoaded posts on this key, so a reload
        // ends here.
        getActivity2().putListener(ActionKeys.GROUP_INFO_UPDATED, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                if (data != null) {
                    groupInfo = (SGroupInfo) data;
                }
            }
        });

        // Events under key 108 update the student count held in groupInfo.
        getActivity2().putListener(108, (count, data) -> updateStudentCount(count, data));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN notifies the material presenter. Every event still goes to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (materialPresenter != null) {
                materialPresenter.onUserTouch();
            }
        }
        return super.onTouchEvent(event);
    }

    private void onGroupInfoLoaded(GroupsResponse response, Exception e) {
        // The group is used only when ResponseChecker2.check accepts the response and exception.
        // Only the first group in the response is taken.
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_b_ding))) {
            if (response.groups != null && response.groups.size() > 0) {
                groupInfo = response.groups.get(0);
                // The new info is broadcast under GROUP_INFO_UPDATED, the same key this activity
                // listens on.
                AppConfig.global.eventCenter.post(ActionKeys.GROUP_INFO_UPDATED, groupInfo);
            }
        }
    }
}
