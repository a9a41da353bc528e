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
}
