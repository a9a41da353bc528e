package state;

import android.text.TextUtils;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;

import permission.DataLoader;

/**
 * What the signed-in user may do, read afresh on each call from the session: the role's permission
 * table (the profile picks it by role; none before sign-in), the role itself, the institution's
 * settings and the current subject's configuration. The screens ask under many names; each name
 * answers one of the rules below.
 */
public class AppState {

    /** Turns off the main screen's once-a-day pass. */
    public static boolean skipDailyInit;

    protected AppState() {
    }

    /** The signed-in session. */
    public static UserSession getInstance() {
        return AppContext.session;
    }

    private static MyProfile profile() {
        return AppContext.session.profile;
    }

    private static eGroupRole role() {
        return profile() != null ? profile().role : null;
    }

    /** The role's permission table; null until the profile has a role. */
    private static DataLoader table() {
        return profile() != null ? profile().userFunctionPermission : null;
    }

    private static MyInstitution institution() {
        return AppContext.session.institution;
    }

    private static SubjectModelConfig subject() {
        return AppContext.subjectConfig;
    }

    // -- the role's permission table --

    /** May create classes. */
    public static boolean canManageClasses() {
        DataLoader t = table();
        return t != null && t.canCreateGroup();
    }



    /** May see every class of the institution. */
    public static boolean canViewAllClasses() {
        DataLoader t = table();
        return t != null && t.hasViewAllGroupPermission();
    }



    /** May arrange courses (create them, add and edit lectures). */
    public static boolean canArrangeCourse() {
        DataLoader t = table();
        return t != null && t.canArrangeCourse();
    }





    /** May manage open-course folders (menu, categories). */
    public static boolean canUseMenu() {
        DataLoader t = table();
        return t != null && t.hasOpenCourseActionPermission();
    }




    /** May delete open-course material and categories. */
    public static boolean canDeleteMaterials() {
        DataLoader t = table();
        return t != null && t.hasOpenCourseDeletePermission();
    }


    /** May delete class material. */
    public static boolean canDelete() {
        DataLoader t = table();
        return t != null && t.canDeleteGroupMaterial();
    }

    /**
     * May share books: the role or the subject grants it, and the app does not hide sharing.
     */
    public static boolean canShare() {
        DataLoader t = table();
        boolean byRole = t != null && t.hasShareBooks();
        boolean bySubject = subject() != null && subject().hasShareBooks();
        return (byRole || bySubject) && !AppContext.isShareHidden();
    }




    /** Adding books needs the role's permission and sharing as well. */
    public static boolean canAdd() {
        DataLoader t = table();
        return t != null && t.canAddBooks() && canShare();
    }

    // -- the role --

    public static boolean isAdmin() {
        return AppContext.session.isAdmin();
    }

    public static boolean isTeacher() {
        return AppContext.session.isTeacher();
    }








    public static boolean isStudent() {
        return AppContext.session.isStudent();
    }

    public static boolean isManager() {
        return AppContext.session.isManager();
    }

    /** Administrators, head teachers and educators: they run the institution's people. */
    public static boolean isManagerRole() {
        eGroupRole r = role();
        return r == eGroupRole.groupAdmin || r == eGroupRole.groupHeadTeacher || r == eGroupRole.groupEducator;
    }




    /** The head of the institution: an administrator whose account name starts with "admin". */
    public static boolean isPrincipal() {
        return AppContext.session.isSuperAdmin();
    }

    /** The note on selling prizes is for those who may sell. */
    public static boolean showsPrizeTip() {
        return AppContext.session.hasSellPermission();
    }

    /**
     * Institution moments are posted by its managers; class moments and any other kind by staff.
     */
    public static boolean canCreateMoment(eMomentType type) {
        if (type == eMomentType.inst_moment || type == eMomentType.inst_notice) return isManagerRole();
        return isTeacher();
    }


    // -- the signed-in user --

    public static boolean isLoggedIn() {
        return AppContext.session.isLoggedIn();
    }



    public static boolean isCurrentUser(String userId) {
        return AppContext.session.isCurrentUser(userId);
    }



    /** A course is managed by those who arrange courses, its teacher and its assistant. */
    public static boolean canManageCourse(String teacherId, SUser assistant) {
        return canArrangeCourse() || isCurrentUser(teacherId) || (assistant != null && isCurrentUser(assistant.userId));
    }

    public static boolean canViewAttendance(String teacherId) {
        return canArrangeCourse() || isCurrentUser(teacherId);
    }

    public static boolean canEditLecture(String teacherId) {
        return canViewAttendance(teacherId);
    }

    /** The account's validity is shown when it ends on a date (trial accounts always do). */
    public static boolean isValidityVisible() {
        MyProfile p = profile();
        return p != null && (p.role == eGroupRole.groupTrial || !p.isUnDated());
    }

    // -- the institution and the subject --

    /** Accounts get a validity unless the institution lets them sign in after they expire. */
    public static boolean isValidityEnabled() {
        MyInstitution inst = institution();
        return inst == null || inst.instExtendConfig == null || !inst.instExtendConfig.hasOverdueLogin;
    }

    /** The institution's official site button: the institution has a home page. */
    public static boolean isHomePageEnabled() {
        MyInstitution inst = institution();
        return inst != null && !TextUtils.isEmpty(inst.homeUrl);
    }

    /** Stars and their reward dialog come with the subject's achievements. */
    public static boolean isStarTipEnabled() {
        return subject() != null && subject().isHasAchievement();
    }


    /** The subject's own courseware (tabs and title). */
    public static boolean supportsCoursewareTabs() {
        return subject() != null && subject().hasSubjectCourseWare();
    }

    /** The AI dialogue task comes with the subject's real dialogue. */
    public static boolean isAidlEnabled() {
        return subject() != null && subject().hasRealDialogue;
    }

    public static boolean isLargeScreen() {
        return AppContext.isLargeScreen();
    }
}
