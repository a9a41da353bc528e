package reply;

/**
 * How many times the words of a study round have been gone through again, carried from one round
 * to the next.
 */
public class ReplyHelper {

    private final int replyCount;

    public ReplyHelper(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
