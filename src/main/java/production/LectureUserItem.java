package production;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One student of a lecture on the production show screen: who they are and how they are shown.
 */
public class LectureUserItem {
    public String userId;
    public String nicknameNote;
    public String nickname;
    public String username;
    public String avatarUrl;
    /** The student's works, in the order they were made. */
    public List<ProductionItem> items;

    /** Nine works at most, pictures and video together. */
    public static final int MAX_ITEMS = 9;

    /**
     * Takes the user's profile fields from the server, so cached names and photos don't go stale.
     */
    public void init(String userId, String nicknameNote, String nickname, String username, String avatarUrl) {
        this.userId = userId;
        this.nicknameNote = nicknameNote;
        this.nickname = nickname;
        this.username = username;
        this.avatarUrl = avatarUrl;
    }

    /**
     * The teacher's note on the user wins over the nickname, the nickname over the user name.
     */
    public String getName() {
        if (!TextUtils.isEmpty(nicknameNote)) {
            return nicknameNote;
        } else if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    /** Called on a student read back from the cache: works whose files are gone are dropped. */
    public void restore() {
        if (items == null) {
            items = new ArrayList<>();
            return;
        }
        Iterator<ProductionItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ProductionItem item = iterator.next();
            if (item == null || !item.exists()) {
                iterator.remove();
            }
        }
    }

    public void addItem(ProductionItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public boolean isFull() {
        return items != null && items.size() >= MAX_ITEMS;
    }

    /** One video at most. */
    public boolean isVideoFull() {
        if (items != null) {
            for (ProductionItem item : items) {
                if (item.isVideo()) return true;
            }
        }
        return false;
    }

    /**
     * The given work when it is one of this student's, else the first work (null with none).
     */
    public ProductionItem resolveItem(ProductionItem item) {
        if (items == null || items.isEmpty()) return null;
        if (item != null && items.contains(item)) return item;
        return items.get(0);
    }
}
