package usersource;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;

/**
 * The teachers and administrators of one group, a page at a time, for a user picker.
 */
public class GroupUsers implements ListDataSource<SUser> {
    protected final Activity activity;
    protected final String groupId;
    protected final eGroupQueryType queryType;

    protected GroupUsers(Activity activity, String groupId, eGroupQueryType queryType) {
        this.activity = activity;
        this.groupId = groupId;
        this.queryType = queryType;
    }

    public static GroupUsers create(Activity activity, String groupId) {
        return new GroupUsers(activity, groupId, eGroupQueryType.adminAndTeacher);
    }

    @Override
    public void loadData(int start, int count, DataCallback<SUser> callback) {
        ServiceApi.groupService.queryUsers(groupId, queryType, start, count, null, null, null, null,
                (response, e) -> onLoaded(callback, response, e));
    }

    private void onLoaded(DataCallback<SUser> callback, UserListResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            callback.onLoaded(response.users, null);
        } else {
            callback.onLoaded(null, response != null ? new ResponseException(response) : new ResponseException(e));
        }
    }
}
