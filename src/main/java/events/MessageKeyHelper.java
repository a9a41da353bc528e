package events;

/**
 * The payload of an event about one content (a work commented on, ...): the key listeners match
 * on is the content's id.
 */
public class MessageKeyHelper {

    public static String create(String contentId) {
        return contentId;
    }
}
