package userdata;

import com.quanevan.service.user.model.SUser;

/** Told the user once the host has loaded it again from the server. */
public interface UserCallback {
    void onUserLoaded(SUser user);
}
