package study;

import android.app.Activity;

import users.UserProvider;

/**
 * The study status page of the user centre: the user's study status this month, as the user info
 * screen shows it.
 */
public class StudyStatusSubview extends StudyStatusPage {

    public StudyStatusSubview(Activity activity, String userId, UserProvider userProvider) {
        super(activity, userId);
    }

    /** Opened from My Features (a screen without the left list) it shows the same. */
    public StudyStatusSubview(Activity activity, String userId, boolean fromMyFeatures, UserProvider userProvider) {
        this(activity, userId, userProvider);
    }
}
