package permission;

/**
 * The permissions of institution administrators.
 */
public class AdminPermission extends DataLoader {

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
        return true;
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
