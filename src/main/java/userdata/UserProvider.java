package userdata;

import com.quanevan.service.user.model.SUser;

/**
 * Gives the pages of a user info screen the user shown there; null until the first load. The
 * member is not named getUser: an activity implements this and Context has its own getUser().
 */
public interface UserProvider {
    SUser getShownUser();
}
