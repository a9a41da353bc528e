package chathead;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Names and head pictures of chat members by IM user id. Screens that know the members (the live
 * class, the class group) register them; a chat row then shows the registered name and picture,
 * or the IM id and the default avatar for anyone not registered.
 */
public final class ChatHeadHelper {

    private static final Map<String, String[]> members = new HashMap<>();

    private ChatHeadHelper() {
    }

    public static synchronized void register(String imUserId, String name, String headUrl) {
        if (!TextUtils.isEmpty(imUserId)) {
            members.put(imUserId, new String[]{name, headUrl});
        }
    }

    public static synchronized void clear() {
        members.clear();
    }

    public static synchronized String getName(String imUserId) {
        String[] m = members.get(imUserId);
        return m != null && !TextUtils.isEmpty(m[0]) ? m[0] : imUserId;
    }

    public static synchronized String getHeadUrl(String imUserId) {
        String[] m = members.get(imUserId);
        return m != null ? m[1] : null;
    }

    public static void setHeadAndName(String imUserId, ImageView head, TextView name) {
        if (name != null) {
            name.setText(getName(imUserId));
        }
        if (head != null) {
            String url = getHeadUrl(imUserId);
            if (TextUtils.isEmpty(url)) {
                head.setImageResource(R.drawable.default_avatar);
            } else {
                AppContext.imageLoader.loadAvatar(url, head, R.drawable.default_avatar);
            }
        }
    }
}
