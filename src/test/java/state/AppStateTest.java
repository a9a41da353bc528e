package state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Before
    public void setUp() {
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.session.institution = new MyInstitution(RuntimeEnvironment.getApplication());
    }

    private static void signIn(eGroupRole role) {
        MyProfile profile = AppContext.session.profile;
        profile.token = "token";
        profile.userId = "me";
        profile.role = role;
        profile.initUserPermissionConfig();
    }

    @Test
    public void adminsManageClassesAndTeachersArrangeCoursesOnlyWhereTheInstitutionLetsThem() {
        signIn(eGroupRole.groupAdmin);
        assertTrue(AppState.canManageClasses());
        assertTrue(AppState.canArrangeCourse());

        signIn(eGroupRole.groupTeacher);
        assertFalse(AppState.canManageClasses());
        AppContext.session.institution.canTeacherArrangeCourse = false;
        assertFalse(AppState.canArrangeCourse());
        AppContext.session.institution.canTeacherArrangeCourse = true;
        assertTrue(AppState.canArrangeCourse());
    }

    @Test
    public void aCourseIsManagedByItsTeacherAndItsAssistant() {
        signIn(eGroupRole.groupTeacher);
        AppContext.session.institution.canTeacherArrangeCourse = false;
        SUser assistant = new SUser();
        assistant.userId = "me";
        assertTrue(AppState.canManageCourse("me", null));
        assertTrue(AppState.canManageCourse("someone", assistant));
        assertFalse(AppState.canManageCourse("someone", null));
    }

    @Test
    public void institutionMomentsAreForManagersAndClassMomentsForStaff() {
        signIn(eGroupRole.groupTeacher);
        assertTrue(AppState.canCreateMoment(eMomentType.class_moment));
        assertFalse(AppState.canCreateMoment(eMomentType.inst_moment));
        signIn(eGroupRole.groupMember);
        assertFalse(AppState.canCreateMoment(eMomentType.class_moment));
    }
}
