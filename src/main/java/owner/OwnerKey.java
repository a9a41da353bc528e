package owner;

/**
 * Names the assignment (share) whose homework a page shows.
 */
public class OwnerKey {
    public final String ownerId;

    public OwnerKey(String ownerId) {
        this.ownerId = ownerId;
    }
}
