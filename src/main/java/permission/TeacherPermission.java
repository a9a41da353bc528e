package permission;

import com.quanevan.tyty.common.app.AppContext;

/**
 * The permissions of teachers.
 */
public class TeacherPermission extends DataLoader {

    @Override
    public boolean hasViewAllGroupPermission() {
        return false;
    }

    @Override
    public boolean canCreateGroup() {
        return false;
    }

    @Override
    public boolean canAddBooks() {
        return true;
    }

    /** Follows the institution's setting, read on each call. */
    @Override
    public boolean canArrangeCourse() {
        return AppContext.session.institution.canTeacherArrangeCourse;
    }

    @Override
    public boolean hasShareBooks() {
        return false;
    }

    @Override
    public boolean hasOpenCourseActionPermission() {
        return false;
    }

    @Override
    public boolean canDeleteGroupMaterial() {
        return true;
    }

    @Override
    public boolean hasOpenCourseDeletePermission() {
        return false;
    }
}
