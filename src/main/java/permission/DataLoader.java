package permission;

/**
 * What a user's role lets them do; MyProfile picks one table by role.
 */
public abstract class DataLoader {

    /** May see every class of the institution. */
    public abstract boolean hasViewAllGroupPermission();

    /** May create classes. */
    public abstract boolean canCreateGroup();

    /** May add books to a class. */
    public abstract boolean canAddBooks();

    /** May arrange courses. */
    public abstract boolean canArrangeCourse();

    /** May share books. */
    public abstract boolean hasShareBooks();

    /** May act on open courses. */
    public abstract boolean hasOpenCourseActionPermission();

    /** May delete class material. */
    public abstract boolean canDeleteGroupMaterial();

    /** May delete open courses. */
    public abstract boolean hasOpenCourseDeletePermission();
}
