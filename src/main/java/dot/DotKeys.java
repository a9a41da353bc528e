package dot;

/**
 * The keys under which the dots' switches are kept in the settings.
 */
public class DotKeys {

    /** The user's chat dot: 0 (or unset) while it is on. */
    public static String chatKey(String userId) {
        return "chat_dot_" + userId;
    }
}
