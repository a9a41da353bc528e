package production;

import java.util.List;

/**
 * The works of a lecture's students, kept between visits to the production show screen (stored
 * as JSON under the lecture's id) with the time it was last saved.
 */
public class ProductionCache {
    public List<LectureUserItem> users;
    public long timestamp;

    public ProductionCache(List<LectureUserItem> users) {
        this.users = users;
        this.timestamp = System.currentTimeMillis();
    }

    /** Deletes every student's works and their files. */
    public void clearItems() {
        if (users == null) return;
        for (LectureUserItem user : users) {
            if (user.items == null) continue;
            for (ProductionItem item : user.items) {
                item.deleteFiles();
            }
            user.items.clear();
        }
    }
}
