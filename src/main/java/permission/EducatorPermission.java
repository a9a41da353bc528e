package permission;

/**
 * The permissions of educators.
 */
public class EducatorPermission extends DataLoader {

    @Override
    public boolean hasViewAllGroupPermission() {
        return true;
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
        return true;
    }

    @Override
    public boolean canDeleteGroupMaterial() {
        return true;
    }

    @Override
    public boolean hasOpenCourseDeletePermission() {
        return true;
    }
}
