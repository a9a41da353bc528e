package permission;

/**
 * The permissions of head teachers.
 */
public class HeadTeacherPermission extends DataLoader {

    @Override
    public boolean hasViewAllGroupPermission() {
        return false;
    }

    @Override
    public boolean canCreateGroup() {
        return true;
    }

    @Override
    public boolean canAddBooks() {
        return true;
    }

    @Override
    public boolean canArrangeCourse() {
        return true;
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
