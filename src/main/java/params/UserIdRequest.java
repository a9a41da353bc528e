package params;

/**
 * Asks a homework list for one user's homework.
 */
public class UserIdRequest {
    public final String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }
}
