package y9;

import android.widget.TextView;

import com.quanevan.service.user.model.SUser;

/**
 * The name the app shows for a user: the note name given to them, else their nickname, else
 * their user name; an empty name for no user.
 */
public class UserNameUtils {
    protected UserNameUtils() {
    }

    public static String getDisplayName(SUser user) {
        return user == null ? "" : user.getShowName();
    }

    public static void bindName(TextView view, SUser user) {
        view.setText(getDisplayName(user));
    }
}
