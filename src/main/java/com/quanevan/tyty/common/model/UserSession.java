package com.quanevan.tyty.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.common.app.UserConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.URLHelper;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.AuthorizedPaidContentResponse;
import com.quanevan.service.user.model.InitSocialResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.Analytics;
import com.quanevan.tyty.common.app.AppInfo;
import com.quanevan.tyty.common.app.ServerClock;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import state.AppState;
import upload.FinishCallback;
/**
 * The signed-in user: the stored account (user), the profile with role and subjects, and the
 * institution. The predicates answer from the profile's role.
 */
public class UserSession {

    /** The account the service layer signs requests with. */
    public UserConfig user;
    public MyProfile profile;
    public MyInstitution institution;
    /** The profile under the other names callers use for it. */
    public MyProfile account, current, currentUser, subjectService, info, userInfo;
    public MyInstitution instInfo, inst, school, organization, config, group, currentGroup, sessionData;
    public UserConfig userConfig;
    /** The home page's teaching modules in the older (pre-template) form; nothing in the tree loads it yet. */
    public com.quanevan.service.apppages.model.CustomConfigResponse teachConfig;
    /** What the server sends at start for a signed-in user (annual report, today's lectures). */
    public InitSocialResponse extra = new InitSocialResponse();
    private final Map<String, AuthorizedPaidContentResponse.AuthorizedPaidContent> paidContentMap = new HashMap<>();
    private final Map<eMainItemActionType, List<AuthorizedPaidContentResponse.AuthorizedPaidContent>> paidContentListMap = new HashMap<>();
    private final Map<String, AuthorizedPaidContentResponse.PaidBookType> paidBookTypeMap = new HashMap<>();
    public AppInfo appInfo;
    public ServerClock clock;
    /** The server's time zone, which dates of the session are read in; set at startup. */
    public TimeZone timeZone = TimeZone.getDefault();
    /** The user's own recordings of lessons, under both names callers use. */
    /** Unique ids for files made in this run (drawing layers and the like). */
    public final IdGenerator idGenerator = new IdGenerator();
    /** Where screens report what went wrong (information logs); set by init. */
    public com.quanevan.tyty.common.app.LogSender reporter;
    /** The top screen's loading indicator. */
    public final ProgressHandle progressDialog = new ProgressHandle();
    public final LocalRecordManager localRecordList = new LocalRecordManager(this), records = localRecordList;
    /** Where the user's watching time is reported. */
    public final com.quanevan.tyty.common.model.user.UsageReporter usageReporter = new com.quanevan.tyty.common.model.user.UsageReporter();
    public final com.quanevan.tyty.common.model.user.UsageReporter learning = usageReporter;
    /** Where the lessons the user went through are recorded. */
    public final com.quanevan.tyty.common.model.user.LessonHelper lessonHelper = new com.quanevan.tyty.common.model.user.LessonHelper();
    /** Refuses a lesson while an open of it is in flight (the lock the portrait book screen takes). */
    public final com.quanevan.tyty.common.app.OpenLock lessonGuard = com.quanevan.tyty.common.app.OpenLock.shared;
    /** Where the session's user actions are counted. */
    public Analytics tracker;
    /** Which image addresses take the image service's resize query. */
    public final URLHelper imageUrlRule = new URLHelper();
    /** The data kept for the signed-in user (AppContext.dataCache). */
    public final com.quanevan.tyty.common.app.DataCache cache = AppContext.flags.dataCache;
    /** What the user made for each done custom task, by the task's content id. */
    public final Map<String, Object> taskRecords = new HashMap<>();
    /** Whether voting on the members' shared works is open; no reply in the tree carries it, so it stays off. */
    public boolean voteOpen;

    public boolean isVoteOpen() {
        return voteOpen;
    }
    /** The screens of the session: a new home registered here leaves the screens before it. */
    public final com.quanevan.tyty.common.app.ActivityTracker events = AppContext.flags.activityTracker;

    /**
     * Creates the stores and loads what was saved.
     */
    public void init(Context context, AppInfo appInfo, ServerClock clock) {
        this.appInfo = appInfo;
        this.clock = clock;
        this.tracker = AppContext.flags.analytics;
        this.reporter = AppContext.flags.logSender;
        user = new UserConfig(context);
        profile = new MyProfile(context);
        profile.load();
        institution = new MyInstitution(context);
        institution.load();
        account = current = currentUser = subjectService = info = userInfo = profile;
        instInfo = inst = school = organization = config = group = currentGroup = sessionData = institution;
        userConfig = user;
    }

    /** Speech evaluation is offered: the server's evaluation mode is below 2. */
    public boolean hasEvaluation() {
        return AppContext.flags.evaluateMode < 2;
    }

    /**
     * Speech evaluation for this user: the institution offers it, and the user is not a private
     * user of the personal app (app type "7").
     */
    public boolean canEvaluate() {
        return institution != null && institution.canEvaluate() && !(AppContext.isAlternateBuild() && !isInstUser());
    }

    public boolean isLoggedIn() {
        return profile != null && !TextUtils.isEmpty(profile.token);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isSessionValid() {
        return isLoggedIn() && user != null && !TextUtils.isEmpty(user.token);
    }

    public boolean isValid() {
        return isSessionValid();
    }

    public boolean isActive() {
        return isLoggedIn() && profile.isUserAvailable;
    }

    private eGroupRole role() {
        return profile != null ? profile.role : null;
    }

    public static boolean isGroupManager(eGroupRole role) {
        return role == eGroupRole.groupAdmin || role == eGroupRole.groupHeadTeacher;
    }

    /** Set once the matching server has let the user into the real dialogue this session. */
    public boolean matchReady;

    public boolean isMatchReady() {
        return matchReady;
    }

    /** Students: the institution's members. */
    public boolean isStudent() {
        return role() == eGroupRole.groupMember;
    }

    /** Only looks at tasks without handing them in: anyone but a student (staff and guests). */
    public boolean isPreviewUser() {
        return !isStudent();
    }

    public boolean isGuest() {
        eGroupRole r = role();
        return r == eGroupRole.groupGuest || r == eGroupRole.tourist;
    }

    /** The teaching staff: administrators, teachers, head teachers and educators. */
    public boolean isTeacher() {
        eGroupRole r = role();
        return r == eGroupRole.groupAdmin || r == eGroupRole.groupTeacher || r == eGroupRole.groupHeadTeacher
                || r == eGroupRole.groupEducator;
    }

    public boolean isTeacherRole() {
        return isTeacher();
    }

    /** Comments on pupils' work are written by the teaching staff; everyone else reads them. */
    public boolean isCommentEditor() {
        return isTeacher();
    }

    /** The teaching staff's done counts come with the server's items (as in the task preview). */
    public boolean usesItemDoneTimes() {
        return isTeacher();
    }

    /** App-variant switches of the input boxes' style; no rule in the tree turns them on, so they answer off. */
    public boolean usesThemedInputs() {
        return false;
    }

    public boolean usesBoxedInputs() {
        return false;
    }

    /** App-variant switch hiding the join-request review from the add-member screen; no rule in the tree turns it on, so it answers off. */
    public boolean isJoinReviewHidden() {
        return false;
    }

    /** App-variant switch of the special (demonstration) accounts, which may not add or invite members; no rule in the tree turns it on, so it answers off. */
    public boolean isSpecialAccount() {
        return false;
    }

    /** Everyone else counts done cycles in the local TaskStoryRow store. */
    public boolean usesLocalTaskStore() {
        return !isTeacher();
    }

    /** The teaching staff may change what a class or the institution holds. */
    public boolean canEdit() {
        return isTeacher();
    }

    /** Late (supplement) tasks are the students' own: only a student hands homework in late. */
    /** The user's readings are kept as works (opus): a student's; a teacher's are shows. */
    public boolean isOpusEnabled() {
        return isStudent();
    }

    public boolean isLateTaskEnabled() {
        return isStudent();
    }

    /** A staff member may change the items that user published: their own. */
    public boolean canEdit(String userId) {
        return canEdit() && isCurrentUser(userId);
    }

    /** The user belongs to the institution's group: it has one, and the user is no guest there. */
    public boolean isInGroup() {
        return currentGroup != null && !TextUtils.isEmpty(currentGroup.groupId) && !isGuest();
    }

    /** A lecture book read by the staff is a lecture they give, not a reading to be scored. */
    public boolean isLectureEvaluationDisabled() {
        return isTeacher();
    }

    public boolean isAdmin() {
        return role() == eGroupRole.groupAdmin;
    }

    public boolean isManager() {
        return isGroupManager(role());
    }

    /** A leader sees the institution's private works: a manager. */
    public boolean isLeader() {
        return isManager();
    }

    /** The user has subjects to switch between. */
    public boolean isSubjectSwitchable() {
        return getSubjectCount() > 0;
    }

    /** An institution administrator whose account name starts with "admin". */
    public boolean isSuperAdmin() {
        return isAdmin() && profile.username != null && profile.username.startsWith("admin");
    }

    /** A student asks a fellow with a code for an exchange code; staff ask their manager. */
    public boolean isExchangeViaCode() {
        return isMember();
    }

    /** The mall's usage help is for the staff who run it. */
    public boolean hasHelpEntry() {
        return isTeacher();
    }

    public boolean canShowHelp() {
        return hasHelpEntry();
    }

    /** The institution takes payments: it has a payment page. */
    public boolean hasPaidAccess() {
        return institution != null && institution.hasPaymentUrl();
    }

    /** Selling is left to the institution's super administrators. */
    public boolean hasSellPermission() {
        return isSuperAdmin();
    }

    /** The sample student and teacher accounts, and trial accounts: they see unlisted content too. */
    public boolean isWhitelisted() {
        return profile != null && (profile.username != null
                && (profile.username.startsWith("student") || profile.username.startsWith("teacher"))
                || profile.isExampleAccount);
    }

    /** The student (kids) app, as the registration screen names AppConfig.isStudentEntry(). */
    public boolean isStudentApp() {
        return com.quanevan.tyty.common.app.AppConfig.isStudentEntry();
    }

    /** Students write in the special mode; staff do not. */
    public boolean isSpecialWritingMode() {
        return isMember();
    }

    /** Attachments are governed for students only. */
    public boolean isAttachAllowed() {
        return isMember();
    }

    public boolean isSchoolAdmin() {
        return isAdmin() && profile.adminRole > 0;
    }

    public boolean isBranchAdmin() {
        return isAdmin() && institution != null && !TextUtils.isEmpty(institution.branchParentId);
    }

    public boolean isMember() {
        return role() == eGroupRole.groupMember;
    }

    public boolean isHeadTeacher() {
        return role() == eGroupRole.groupHeadTeacher;
    }

    /** The academic affairs staff: the educator role. */
    public boolean isEduAffairsOnly() {
        return role() == eGroupRole.groupEducator;
    }

    /** The home opens on the affairs tab for the managing roles. */
    public boolean prefersAffairTab() {
        return hasManageRole();
    }

    /** The managing roles (administrators, head teachers and educators), as AppState names them. */
    public boolean hasManageRole() {
        return AppState.isManagerRole();
    }

    /** The class teachers: teachers and head teachers. */
    public boolean hasTeacherRole() {
        eGroupRole r = role();
        return r == eGroupRole.groupTeacher || r == eGroupRole.groupHeadTeacher;
    }

    /** The school's educators; with its administrators they see every class of the school. */
    public boolean isSchoolManager() {
        return role() == eGroupRole.groupEducator;
    }

    /** Those who help the administrators manage: educators and head teachers. */
    public boolean isAssistant() {
        eGroupRole r = role();
        return r == eGroupRole.groupEducator || r == eGroupRole.groupHeadTeacher;
    }

    /** The institution's chief administrator: an "admin" account with admin role 1. */
    public boolean isInstOwner() {
        return isSuperAdmin() && profile.adminRole == 1;
    }

    /** A campus administrator: an "admin" account with admin role 2. */
    public boolean isCampusAdmin() {
        return isSuperAdmin() && profile.adminRole == 2;
    }

    /** Salers' roles are changed by the chief and the campus administrators. */
    public boolean canSalerManage() {
        return isInstOwner() || isCampusAdmin();
    }

    /**
     * Orders are deleted (and exported) by the same administrators as salers' roles: the chief and the
     * campus administrators. No order permission is named anywhere in the tree.
     */
    public boolean canDeleteOrder() {
        return isInstOwner() || isCampusAdmin();
    }

    /** Whether the user is marked as the session user's friend in the user cache. */
    public boolean isFriend(String userId) {
        return AppContext.flags.userCache.isFriend(userId);
    }

    /** The account belongs to an institution (isInstUser). */
    public boolean isInst() {
        return isInstUser();
    }

    /** May share: the rule of AppState's permission table. */
    /** Picture frames are offered to the signed-in user (the subject decides whether there are any). */
    public boolean canUseFrame() {
        return isLoggedIn();
    }

    public boolean canShare() {
        return AppState.canShare();
    }

    public boolean isTrial() {
        return role() == eGroupRole.groupTrial;
    }

    public boolean isSales() {
        return role() == eGroupRole.saler;
    }

    /**
     * A user of an institution: the profile names one (ids "0" and "10" stand for none). In the
     * kids app such a user is a parent following the child's institution.
     */
    public boolean isInstUser() {
        String instId = profile != null ? profile.instId : null;
        return !TextUtils.isEmpty(instId) && !"0".equals(instId) && !"10".equals(instId);
    }

    /** A parent: an institution's user in the kids app, none of its teaching staff; such a session goes to parent communication. */
    public boolean isParent() {
        return isStudentApp() && isInstUser() && !isTeacher();
    }

    public boolean isParentRole() {
        return isParent();
    }

    public boolean isSwitchedAccount() {
        return isInstUser();
    }

    /** A user of a school: signed in through an institution. */
    public boolean isSchoolUser() {
        return isLoggedIn() && profile.institution != null;
    }

    /** A user of an institution may leave it, unless the user is its administrator. */
    public boolean canLeaveSchool() {
        return isInstUser() && !isAdmin();
    }

    /** Campus mode: the user's institution gives the user more than one campus to choose among. */
    public boolean isCampusMode() {
        return profile != null && profile.schoolsAndCourses != null && profile.schoolsAndCourses.size() > 1;
    }

    /** A private user of the personal app (app type "7"), as canEvaluate names it. */
    public boolean isPersonalAccount() {
        return AppContext.isAlternateBuild() && !isInstUser();
    }

    /** A freely registered account: the trial role. */
    public boolean isFreeAccount() {
        return isTrial();
    }

    /** The operator's (super administrator's) view. */
    public boolean isAdminRole() {
        return isSuperAdmin();
    }

    /** The view of a partner (branch) institution's administrator. */
    public boolean isPartnerRole() {
        return isBranchAdmin();
    }

    /** The school administrators' view. */
    public boolean isSchoolRole() {
        return isSchoolAdmin();
    }

    /** The class managers' view: group administrators and head teachers. */
    public boolean isGroupRole() {
        return isManager();
    }

    /** Institution mode: the session's account belongs to an institution (isInst). */
    public boolean isInstMode() {
        return isInst();
    }

    /** Group mode: the session manages a class (the class managers' view, isGroupRole). */
    public boolean isGroupMode() {
        return isGroupRole();
    }

    /** Home mode: the session works in its own class home (the class teachers, hasTeacherRole). */
    public boolean isHomeMode() {
        return hasTeacherRole();
    }

    /** Sales mode: the session may sell and so set any member's role (hasSellPermission). */
    public boolean isSalesMode() {
        return hasSellPermission();
    }

    /** Chat needs the user's IM account. */
    public boolean canChat() {
        return isLoggedIn() && !TextUtils.isEmpty(profile.hxUsername);
    }

    public boolean isCurrentUser(String userId) {
        return profile != null && !TextUtils.isEmpty(userId) && userId.equals(profile.userId);
    }

    public boolean isCurrentUser(com.quanevan.service.user.model.SUser user) {
        return user != null && isCurrentUser(user.userId);
    }

    public boolean isSelf(String userId) {
        return isCurrentUser(userId);
    }

    public boolean isMe(String userId) {
        return isCurrentUser(userId);
    }

    public Map<String, AuthorizedPaidContentResponse.AuthorizedPaidContent> getPaidContentMap() {
        return paidContentMap;
    }

    public Map<eMainItemActionType, List<AuthorizedPaidContentResponse.AuthorizedPaidContent>> getPaidContentListMap() {
        return paidContentListMap;
    }

    public Map<String, AuthorizedPaidContentResponse.PaidBookType> getPaidBookTypeMap() {
        return paidBookTypeMap;
    }

    /**
     * Indexes the paid content the user is authorized for: by the home-page action it belongs to,
     * and by paid book type (the first content of a type wins, and a type's purchase state is kept
     * from its first entry).
     */
    public void setAuthorizedPaidContent(AuthorizedPaidContentResponse response) {
        paidContentMap.clear();
        paidContentListMap.clear();
        paidBookTypeMap.clear();
        if (response == null || response.authorizedContents == null) return;
        for (AuthorizedPaidContentResponse.AuthorizedPaidContent content : response.authorizedContents) {
            if (content.getModuleActionType() != null) {
                for (eMainItemActionType action : content.getModuleActionType()) {
                    List<AuthorizedPaidContentResponse.AuthorizedPaidContent> list = paidContentListMap.get(action);
                    if (list == null) paidContentListMap.put(action, list = new ArrayList<>());
                    list.add(content);
                }
            }
            if (content.getPaidBookTypes() == null) continue;
            for (AuthorizedPaidContentResponse.PaidBookType type : content.getPaidBookTypes()) {
                String code = type.getPaidBookType();
                if (!paidContentMap.containsKey(code)) paidContentMap.put(code, content);
                if (!paidBookTypeMap.containsKey(code)) paidBookTypeMap.put(code, type);
            }
        }
    }

    /** How many subjects the user's profile holds. */
    public int getSubjectCount() {
        List<SSubject> subjects = profile != null ? profile.getSubjects() : null;
        return subjects != null ? subjects.size() : 0;
    }

    public SSubject getCurrentSubject() {
        return profile != null ? profile.getCurrentSubject() : null;
    }

    /**
     * Checks the network, records the mode it gives, and reports whether the device is online.
     */
    public void checkNetwork(FinishCallback callback) {
        boolean online = AppContext.flags.isOnline();
        if (callback != null) callback.onFinish(online);
    }

    /** The home screen of a signed-in user. */
    public Class<?> getDefaultTarget() {
        return AppContext.activityRouter.getHomeActivityClass();
    }

    /** The home screen when signed in, else the login screen (skinned or not). */
    public Class<?> getTarget(boolean supportsSkin) {
        return isLoggedIn() ? getDefaultTarget() : AppContext.activityRouter.getActivityClass(supportsSkin);
    }

    /**
     * Reloads the signed-in user's institution (with its extended settings) into the session and
     * keeps it; the answer is handed on whatever it is.
     */
    public void loadServerInfo(final ResponseCallback<BaseResponse> callback) {
        ServiceApi.userService.getInstitution(profile.instId, (response, e) -> {
            if (e == null && response != null && response.isSucess() && response.institution != null) {
                institution.fromSInstitution(response.institution);
                institution.save();
            }
            callback.onResponse(response, e);
        });
    }

    /**
     * Loads the user's profile from the server and keeps it in the session; the answer is handed
     * on whatever it is.
     */
    public void fetchMyProfile(final ResponseCallback<com.quanevan.service.user.model.MyProfileResponse> callback) {
        ServiceApi.userService.getMyProfile(com.quanevan.common.app.eIndustryType.Education, (response, e) -> {
            if (e == null && response != null && response.isSucess()) {
                profile.fromMyProfileResponse(response);
                profile.save();
            }
            if (callback != null) callback.onResponse(response, e);
        });
    }

    /** Signs out: the stored profile, institution and account are cleared. */
    public void clear() {
        if (profile != null) profile.clear();
        if (institution != null) institution.clear();
        if (user != null) user.clear();
        if (appInfo != null) {
            appInfo.sessionToken = null;
            appInfo.lastRole = null;
        }
    }

    /** The user picked the classic home over the subject's home style (the style-change screen offers it); off at first. */
    public boolean classicHome;

    public boolean useClassicHome() {
        return classicHome;
    }

    /** Workcell messages are unread. */
    public boolean hasWorkcell() {
        return AppContext.flags.dots.workcellDot.getCount() > 0;
    }

    /** The workcell entry has tasks waiting to be checked. */
    public boolean hasWorkcellEntry() {
        return AppContext.flags.dots.typeDots.getCount(com.quanevan.service.message.model.eDotType.check_task) > 0;
    }

    /** The institution has the reading partners (its friend function). */
    public boolean hasFriendReading() {
        return institution != null && institution.hasFriend;
    }

    /** The reading partners have unread messages. */
    public boolean hasFriendUnread() {
        return AppContext.flags.dots.friendsDot.getCount() > 0;
    }

    /** Other messages (notices) are unread. */
    public boolean hasOtherInfo() {
        return AppContext.flags.dots.otherInfoDot.getCount() > 0;
    }

    /**
     * Lectures hidden from the user (their hide flag) are left out of the user's lists: a student
     * does not see the lectures hidden from them; teachers see every lecture.
     */
    public boolean isHideMode() {
        return isStudent();
    }

    /** Members are added to the institution by its managers (administrators and head teachers). */
    public boolean canAddMember() {
        return isManager();
    }

    /** Class cards are added by the institution's managers, as members are. */
    public boolean canAddClassCard() {
        return isManager();
    }

    /** A build switch that nothing in the tree sets: the paid-students page keeps its notes entry. */
    public boolean shouldHideSearch() {
        return false;
    }
}
