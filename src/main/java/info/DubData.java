package info;

import userdata.UserCallback;

/** The user info screen as its pages see it: reload the user, or refresh the page shown. */
public interface DubData {
    void loadUserInfo(UserCallback callback);

    void onRefresh();
}
