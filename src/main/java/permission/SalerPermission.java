package permission;

/**
 * The permissions of sales staff.
 */
public class SalerPermission extends DataLoader {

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
        return false;
    }

    @Override
    public boolean canArrangeCourse() {
        return false;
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
        return false;
    }

    @Override
    public boolean hasOpenCourseDeletePermission() {
        return false;
    }
}
