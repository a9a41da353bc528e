package users;

import com.quanevan.service.user.model.SUser;

/**
 * Gives a user centre page the user whose data it shows.
 */
public interface UserProvider {
    SUser getUser();
}
