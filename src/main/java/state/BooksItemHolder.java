package state;

/**
 * The verification-code request in progress, kept for the app's run: which phone a code went to
 * (for binding or for signing in), which kind of request it was and until when a new request must
 * wait.
 */
public class BooksItemHolder {

    private static final BooksItemHolder state = new BooksItemHolder();

    /** Until this time (ms) the code sent last is still counting down; 0 when none is. */
    public long expireTime;
    public String bindPhone;
    /** How often the code sent for binding was checked. */
    public int count;
    public String loginPhone;
    /** 0: a code for binding a phone, 1: a code for signing in. */
    public int resendType;

    public static BooksItemHolder getState() {
        return state;
    }
}
