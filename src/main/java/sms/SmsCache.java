package sms;

/**
 * The last SMS code sent for binding a phone in this run of the app: the number, how often it was
 * checked, and when the code stops being valid (ms since the epoch).
 */
public class SmsCache {

    private static final SmsCache INSTANCE = new SmsCache();

    public String phone;
    public int count;
    public long expireTime;

    public static SmsCache get() {
        return INSTANCE;
    }
}
