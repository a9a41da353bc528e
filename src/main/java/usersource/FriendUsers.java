package usersource;

import android.app.Activity;

import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The signed-in user's friends, a page at a time, for a user picker: the group users query of the
 * session's current group with the friend query type.
 */
public class FriendUsers extends GroupUsers {

    public FriendUsers(Activity activity) {
        super(activity, AppContext.session.currentGroup.groupId, eGroupQueryType.friend);
    }
}
