/*
 * Fetches one user's record by id, then builds a tabbed profile screen for that user inside a
 * ScrollContainer with left and right button groups. onCreate reads the id and the optional open
 * type, student type and content index from intent extras written by the static start methods. It
 * then calls loadUserInfo, which queries the user service. The first successful reply stores the
 * user and runs setupMenu, while later replies only hand the user to the caller's UserCallback.
 * The open type is a string equal to an eOpenType name, used to preselect a labelled tab or to
 * scroll to the notes.
 */
package com.quanevan.tyty.inst.ui.user.info;

import leveltestviews.LevelTestReportView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.bookclass.eBCStudentType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.bookclass.BookClassStudentPage;

import worklist.WorkListPage;

import userdata.UserCallback;
import userdata.UserProvider;

import pages.MemberPeriodPage;
import pages.PriceController;
import pages.TeacherCoursePage;

import info.BooksItemHolder;
import info.DubData;

import u4.ContentSwitcher;

import homework.DubResult;
import homework.HomeworkListPage;

import intention.IntentionPage;

import works.GroupSelectListener;
import works.WorksPage;

import resource.ResourceUtils2;

import font.FontUtils;

import buttons.ButtonGroup;

import prize.PrizePage;

import study.StudyStatusPage;

import lexicon.LexiconCollectPage;

/**
 * Shows one user's info screen. Which tab buttons appear depends on the app mode, the session
 * role, the style config and the loaded user's role. The activity passes itself to its pages as
 * DubData and UserProvider, so getShownUser() returns null until the first successful load.
 */
public class ShowUserInfoActivity extends SubviewSplitActivity implements DubData, UserProvider {
    /**
     * Id from the user_id extra; when it is null or empty, onCreate stops before any view lookup
     * or load, so every other field keeps its default.
     */
    private String userId;
    /**
     * Holds the info page, and also marks whether setupMenu has already run: onUserInfoLoaded
     * checks it for null to choose between building the menu and notifying a callback.
     */
    private BooksItemHolder menuItem;
    /**
     * Page switcher created in setupMenu; in campus mode it receives the info page directly, and
     * onRefresh can add that page again.
     */
    private ContentSwitcher menuAdapter;
    /**
     * Looked up in onCreate; its left and right button groups receive every tab button, and it
     * scrolls to the end for the NOTE open type.
     */
    private ScrollContainer scrollView;
    /**
     * Raw open_type extra, an eOpenType name or null; only the campus and student-session branches
     * of setupMenu read it.
     */
    private String openType;
    /**
     * Null unless started through startWithStudentType; null or classStudent lets the study-status
     * and homework tabs be added.
     */
    private eBCStudentType studentType;
    /**
     * From open_content_index, 0 when absent; passed on to the course price page and the
     * member-period page.
     */
    private int openContentIndex;
    /**
     * Set only by a successful load, so it stays null while the first request is pending or after
     * it fails.
     */
    private SUser user;
    /**
     * Computed in setupMenu only in campus mode; onRefresh uses it to choose between re-adding the
     * info page and selecting the first tab.
     */
    private boolean hasUnreadMessages;

    /**
     * 显示用户信息页面
     * activity
     * userId
     */
    public static void start(Activity activity, String userId) {
        // Sets only user_id, so openType and studentType stay null and openContentIndex falls back
        // to 0.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * 显示用户信息页面，并指定学生类型
     * activity
     * userId
     */
    public static void startWithStudentType(Activity activity, String userId, eBCStudentType studentType) {
        // The enum travels as a Serializable extra and is cast back in onCreate.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("STUDENT_TYPE", studentType);
        activity.startActivity(intent);
    }

    /**
     * 显示用户信息页面，打开等级测试
     * activity
     * userId
     */
    public static void startLevelTest(Activity activity, String userId) {
        // The LEVELTEST name matches the label of the level-test button, which exists only in the
        // student-session branch when level tests are enabled.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", eOpenType.LEVELTEST.toString());
        activity.startActivity(intent);
    }

    /**
     * 显示用户信息页面
     * activity
     * userId
     */
    public static void startWithOpenType(Activity activity, String userId, eOpenType type) {
        // eOpenType does not override toString, so type.toString() equals type.name(), which is
        // what setupMenu uses as tab labels; for example, PRIZE preselects the prize tab when that
        // tab was added.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", type.toString());
        activity.startActivity(intent);
    }

    public static void startWithContentIndex(Activity activity, String userId, eOpenType type, int index) {
        // The index reaches PriceController and MemberPeriodPage through openContentIndex.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", type.toString());
        intent.putExtra("open_content_index", index);
        activity.startActivity(intent);
    }

    public static void startWithContentIndexAndCallback(BaseActivity activity, String userId, eOpenType type, int index,ActivityResultCallback callback) {
        // Same extras as startWithContentIndex, but launched through
        // BaseActivity.startActivityWithCallback so the caller's callback is involved when this
        // screen returns.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", type.toString());
        intent.putExtra("open_content_index", index);
        activity.startActivityWithCallback(intent,callback);
    }

    /**
     * Constant names double as open_type values and as tab button labels, so renaming one affects
     * both the launchers and the preselection in setupMenu; MESSAGEHISTROY is spelled the same way
     * in both places.
     */
    public enum eOpenType {
        MESSAGEHISTROY,//历史信息
        EXAMWORK,//习页作业
        COURSE,//学员课程
        PRIZE,//积分奖品
        LEVELTEST,//等级测试
        NOTE,//标注信息
        PURCHASE_RECORD //购买记录
    }

    public static void startCourseForResult(BaseActivity activity, String userId, ActivityResultCallback callback){
        // Puts the same extras as startCourseWithCallback.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", eOpenType.COURSE.toString());
        activity.startActivityWithCallback(intent,callback);
    }

    public static void startMessageHistory(Activity activity, String userId){
        // In campus mode this open type alone makes hasUnreadMessages true, even with no unread
        // chat.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", eOpenType.MESSAGEHISTROY.toString());
        activity.startActivity(intent);
    }
    //用于结束时候的返回
    public static void startCourseWithCallback(BaseActivity activity, String userId, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", eOpenType.COURSE.toString());
        activity.startActivityWithCallback(intent,callback);
    }

    public static void startExamWork(Activity activity, String userId){
        // EXAMWORK matches the homework tab label, which exists only when studentType is null or
        // classStudent and the style is not watermelon.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", eOpenType.EXAMWORK.toString());
        activity.startActivity(intent);
    }

    public static void startPrize(Activity activity, String userId){
        // PRIZE matches the prize tab, which is added only when the style has achievements.
        Intent intent = new Intent(activity, ShowUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("open_type", eOpenType.PRIZE.toString());
        activity.startActivity(intent);
    }

    /**
     * Runs only from onUserInfoLoaded after user is set, so getShownUser() is non-null here;
     * buttons land in each group in the order they are added below.
     */
    private void setupMenu() {
        menuAdapter = new ContentSwitcher(this);

        // Campus mode always starts with the info page, labelled as teacher info or student info
        // according to the loaded user.
        if (AppConfig.appSession.isCampusMode()) {
            // 校园模式下，左侧菜单，显示消息历史(留言)
            hasUnreadMessages = eOpenType.MESSAGEHISTROY.toString().equals(openType)
                    || AppConfig.appFlags.chat.unreadCount(user.hxUsername) > 0;
            // The info page gets this activity as both its DubData and its UserProvider.
            menuItem = new BooksItemHolder(activity, ResourceUtils2.getString(getShownUser().isTeacher() ? R.string.button_lsxx : R.string.button_xyxx), self(), self(), menuAdapter);
            // With unread messages, the page is selected first and added to the adapter only after
            // its button exists; without them it is added before the button. For example, an
            // unread count of 3 takes the first path.
            if (hasUnreadMessages) {
                menuItem.selectPage();
            } else {
                menuAdapter.addPage(menuItem);
            }
            // Here the button's target is the adapter, whereas the non-campus branch makes
            // menuItem itself the target.
            setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(getShownUser().isTeacher() ? R.string.button_lsxx : R.string.button_xyxx), menuAdapter);
            if (hasUnreadMessages) {
                menuAdapter.addPage(menuItem);
            }
        } else {
            // 非校园模式
            String buttonName;
            // The sales label is checked first, so a user for whom both isSaler() and isTeacher()
            // hold gets the sales title.
            if (getShownUser().isSaler()) {
                // 销售员信息
                buttonName = ResourceUtils2.getString(R.string.title_sale_info);
            } else {
                // 老师信息和学员信息
                buttonName = getShownUser().isTeacher() ? ResourceUtils2.getString(R.string.button_lsxx) : ResourceUtils2.getString(R.string.button_xyxx);
            }
            menuItem = new BooksItemHolder(activity, buttonName, self(), self(), menuAdapter);
            setDefaultTextButton(scrollView.getLeftGroup(this), buttonName, menuItem);
        }

        // Attainment style keeps only the info button and selects no tab here.
        if (AppConfig.styleConfig.isAttainmentStyle()) return;


        // Exactly one of the following branches runs, chosen first by the shown user being a
        // teacher and then by the session type.
        if (getShownUser().isTeacher()) {
            if (AppConfig.styleConfig.isWaterMelonStyle()) {
                // Watermelon style stops after the info tab for teachers, skipping the works and
                // course buttons.
                selectTab(0);
                return;
            }
            // The works tab is left out only when a personal account, without the style permission
            // to view others' classes, looks at a non-member.
            if (!AppConfig.appSession.isPersonalAccount() || AppConfig.styleConfig.hasMemberCanViewOthersClasses() || getShownUser().isMember()) {
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_lszp), new GroupSelectListener(this, this));
            }
            // Each role branch adds the same TeacherCoursePage button and differs only in who
            // qualifies: an admin session viewing a super admin, a partner viewing a non super
            // admin, a school viewing someone neither super admin nor admin, and a group session
            // viewing a non super admin who is neither group admin nor head teacher.
            if (AppConfig.appSession.isAdminRole() && getShownUser().isSupperAdmin()) { // 运营后台
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_teacher_course), new TeacherCoursePage(getActivity2(), userId, ResourceUtils2.getString(R.string.button_teacher_course)));
                selectTab(getShownUser().isTeacher() ? 0 : 2);
            } else if (AppConfig.appSession.isPartnerRole() && !getShownUser().isSupperAdmin()) { // 合作机构
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_teacher_course), new TeacherCoursePage(getActivity2(), userId, ResourceUtils2.getString(R.string.button_teacher_course)));
                selectTab(getShownUser().isTeacher() ? 0 : 2);
            } else if (AppConfig.appSession.isSchoolRole() && !getShownUser().isSupperAdmin() && !getShownUser().isAdmin()) { // 学校管理后台
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_teacher_course), new TeacherCoursePage(getActivity2(), userId, ResourceUtils2.getString(R.string.button_teacher_course)));
                selectTab(getShownUser().isTeacher() ? 0 : 2);
            } else if (AppConfig.appSession.isGroupRole() && !getShownUser().isSupperAdmin() && (getShownUser().role != eGroupRole.groupAdmin && getShownUser().role != eGroupRole.groupHeadTeacher)) {
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_teacher_course), new TeacherCoursePage(getActivity2(), userId, ResourceUtils2.getString(R.string.button_teacher_course)));
                selectTab(getShownUser().isTeacher() ? 0 : 2);
            } else {
                // No qualifying role, so there is no course tab and the first tab is selected.
                selectTab(0);
            }
        } else if (AppConfig.appSession.isStudent() && !AppConfig.appSession.isCurrentUser(getShownUser().userId)) {

            // Reached for a student session looking at someone other than itself; with
            // priorityProductShow, the works page goes first as the growth footprint tab, and the
            // later works button is skipped.
            if (AppConfig.styleConfig.priorityProductShow()) {
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.growth_footprint), new WorksPage(activity, self()));
            }

            // Course, book and member-period buttons go in the right group; the course and
            // member-period buttons carry eOpenType labels so open_type can select them.
            if (!AppConfig.styleConfig.isWaterMelonStyle()) {
                // 课程列表
                ButtonGroup rightButtonGroup = scrollView.getRightGroup(this);
                setTextButtonWithLabel(rightButtonGroup, ResourceUtils2.getString(R.string.button_xykc)
                        , new PriceController(getActivity2(), getShownUser().userId, getShownUser(), openContentIndex), eOpenType.COURSE.name());
                setDefaultTextButton(scrollView.getRightGroup(this), ResourceUtils2.getString(R.string.description_bc_student_book), new BookClassStudentPage(getActivity2(), getShownUser()));
                setTextButtonWithLabel(scrollView.getRightGroup(this), ResourceUtils2.getString(R.string.title_common_use_func_member_period)
                        , new MemberPeriodPage(getActivity2(), getShownUser().userId, getShownUser(), openContentIndex), eOpenType.PURCHASE_RECORD.name());
                // With the English setting on, the right group's text size is adjusted after all
                // three buttons exist.
                if (AppConfig.KidsSetting2.isEn()) {
                    FontUtils.adjustTextSize(rightButtonGroup.container);
                }
            }

            // Null covers every launch without the STUDENT_TYPE extra.
            if (studentType == null || eBCStudentType.classStudent.equals(studentType)) {
                // 学习状况
                if (!AppConfig.styleConfig.isWaterMelonStyle()) {
                    StudyStatusPage page = new StudyStatusPage(this, userId);
                    setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_xxqk), page);
                }

                // 习页作业
                if (!AppConfig.styleConfig.isWaterMelonStyle()) {
                    setTextButtonWithLabel(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_xyzy), new HomeworkListPage(getActivity2(), self()), eOpenType.EXAMWORK.name());
                }
            }

            // 听评回顾
            eMainItemActionType type = eMainItemActionType.wrongQuestion;
            // The wrong-question review tab appears only when its title lookup gives a non-empty
            // string.
            if (ActionTypeChecks.getTitle(type) != null && !ActionTypeChecks.getTitle(type).isEmpty()) {
                setDefaultTextButton(scrollView.getLeftGroup(this), ActionTypeChecks.getTitle(type), new DubResult(getActivity2(), userId));
            }

            // 单词本
            if (AppConfig.hasLexiconCollect()) {
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_dcb), new LexiconCollectPage(getActivity2(), userId, true, true, eWordListType.lexiconCollect.toString(), true, false));
            }

            // 习页制品
            if (!AppConfig.styleConfig.priorityProductShow() && !AppConfig.styleConfig.isWaterMelonStyle()) {
                // Skipped when priorityProductShow already added the works page at the top, so the
                // works page is added at most once in this branch.
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_xyzp), new WorksPage(activity, self()));
            }


            // 等级测试
            if (AppConfig.styleConfig.hasLevelTest && AppConfig.appSession.institution.hasLevelTest && !AppConfig.styleConfig.isWaterMelonStyle()) {
                // Needs level tests enabled in both the style config and the session's
                // institution, plus a non-watermelon style.
                setTextButtonWithLabel(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_level_test), new LevelTestReportView(getActivity2(), getShownUser().userId, false), eOpenType.LEVELTEST.name());
            }

            // 积分奖品
            if (AppConfig.styleConfig.isHasAchievement()) {
                setTextButtonWithLabel(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_jfjp), new PrizePage(getActivity2(), getShownUser().userId, self()), eOpenType.PRIZE.name());
            }

            // Free and personal accounts get neither the notes tab nor the follow-up log;
            // otherwise the notes IntentionPage gets 1 and the log page gets 2 as its second
            // argument.
            if (AppConfig.appSession.isFreeAccount() || AppConfig.appSession.isPersonalAccount()) {
                // 免费注册账号 ，或者个人账号，不展示标注信息,和记录信息
            } else {
                setTextButtonWithLabel(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.title_bzxx), new IntentionPage(getActivity2(), 1, getShownUser().userId, getShownUser().username, getShownUser().nickname, IntentUtils.defaultIntent, true), eOpenType.NOTE.name());
                setDefaultTextButton(scrollView.getRightGroup(this), ResourceUtils2.getString(R.string.button_follow_log), new IntentionPage(getActivity2(), 2, getShownUser().userId, getShownUser().username, getShownUser().nickname, IntentUtils.defaultIntent, true));

            }

            // Runs after every button has been added, so any labelled tab can match openType; for
            // example, COURSE picks the course button in the right group.
            selectTabByName(openType);
            // 选择选项卡
            if (TextUtils.equals(openType,eOpenType.NOTE.name())) {
                //打开标注信息的时候点在底部
                scrollView.getScrollView().postDelayed(() -> scrollToBottom(), 100);
            }
        } else if (AppConfig.appSession.isInst() && !AppConfig.appSession.isCurrentUser(getShownUser().userId)) {

            // 学习状况
            StudyStatusPage page = new StudyStatusPage(this, userId);
            // Institution sessions viewing another user get four fixed tabs with no style checks,
            // ignore openType, and select the first tab.
            setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_xxqk), page);


            // 学员作品
            setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_xyzp), new WorksPage(activity, self()));

            // 标注信息
            setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.title_bzxx), new IntentionPage(getActivity2(), 1, getShownUser().userId, getShownUser().username, getShownUser().nickname, IntentUtils.defaultIntent, true));
            // 跟进记录
            setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_follow_log), new IntentionPage(getActivity2(), 2, getShownUser().userId, getShownUser().username, getShownUser().nickname, IntentUtils.defaultIntent, true));

            // 选择选项卡
            selectTab(0);

        } else {
            // 学员作品
            if (!AppConfig.appSession.isCurrentUser(getShownUser().userId))
                setDefaultTextButton(scrollView.getLeftGroup(this), ResourceUtils2.getString(R.string.button_xyzp), new WorkListPage(activity, self().getShownUser()));

            // 选择选项卡
            selectTab(0);
        }
    }

    /**
     * Runs when the service replies. It always dismisses the loader first, and does nothing more
     * when ResponseChecker2 rejects the reply, so a failed first load leaves no tabs and user
     * stays null.
     */
    private void onUserInfoLoaded(UserCallback callback, UserInfoResponse response, Exception ex) {
        dismissLoading();

        if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.message_tst_get_user_info))) {
            user = response.user;
            // menuItem is null only before the first build, so later reloads keep the existing
            // tabs and just pass the user to the requesting page; a null callback, as sent from
            // onCreate, is skipped.
            if (menuItem == null) {
                setupMenu();
            } else {
                // notify page that user info loaded
                if (callback != null) {
                    callback.onUserLoaded(user);
                }
            }
        }
    }

    /**
     * 从服务器加载用户信息.
     *
     * @param callback the callback
     */
    public void loadUserInfo(final UserCallback callback) {
        // Shows progress before the asynchronous request, and onUserInfoLoaded dismisses it; a
        // non-null callback receives the user only once the menu already exists.
        showProgressOnUi();
        ServiceApi.userService.getUserInfo(userId, (response, ex) -> {
            onUserInfoLoaded(callback, response, ex);
        });
    }

    @Override
    protected void clearResources() {
        // In institution mode, the UserInfo state of the subject-switch control is reset before
        // the base cleanup.
        if (AppConfig.appSession.isInst()) {
            SwitchSubjectControl.getInstance().reset(SwitchSubjectControl.eActionType.UserInfo);
        }

        super.clearResources();
    }

    @Override
    public void onRefresh() {
        // Campus screens with unread messages re-add the info page, and all others go back to the
        // first tab; hasUnreadMessages stays false until setupMenu runs in campus mode.
        if (hasUnreadMessages){
            menuAdapter.addPage(menuItem);
        }else {
            selectTab(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only when an intent is present; without one, userId stays null and
            // the empty-id check below ends setup.
            userId = intent.getStringExtra("user_id");
            studentType = (eBCStudentType) intent.getSerializableExtra("STUDENT_TYPE");
            openType = intent.getStringExtra("open_type");
            openContentIndex = intent.getIntExtra("open_content_index",0);
        }

        // No id means no scrollView and no load, which the null checks in onDestroy tolerate.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Inflated before findViewTyped, which looks the container up in that layout.
        inflateLeftButtonListAdaptive();

        scrollView = findViewTyped(R.id.scrollview);

        // Null callback, so this first load only builds the menu.
        loadUserInfo(null);
    }

    @Override
    protected void onDestroy() {
        // Any of these may be null when onCreate returned early or no load succeeded; nulling them
        // after release drops the references.
        super.onDestroy();
        if (menuAdapter != null) {
            menuAdapter.release();
            menuAdapter = null;
        }
        if (menuItem != null) {
            menuItem.release();
            menuItem = null;
        }
        if (scrollView != null) {
            scrollView.release();
            scrollView = null;
        }
    }


    /**
     * Returns this activity for the page constructors that take it as DubData or UserProvider.
     */
    private ShowUserInfoActivity self() {
        return this;
    }

    /**
     * Posted 100 ms after tab selection when openType is NOTE, so the container ends scrolled to
     * its bottom.
     */
    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Null until the first successful load; setupMenu and the pages built there read the user
     * through this method.
     */
    @Override
    public SUser getShownUser() {
        return user;
    }
}
