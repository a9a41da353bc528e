package util;

/**
 * The resend cooldown of the password-reset SMS code in this run of the app: state 2 once a code
 * is sent, and when its cooldown ends (ms since the epoch).
 */
public class SmsCooldownStore {

    private static final SmsCooldownStore INSTANCE = new SmsCooldownStore();

    public int state;
    public long expireAt;

    public static SmsCooldownStore getInstance() {
        return INSTANCE;
    }
}
