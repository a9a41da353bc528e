package selector;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.select.user.SelectUserDelegate;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import upload.FinishCallback;

/**
 * The picker delegate that returns the users picked in one class: it keeps this class's new picks
 * apart from the caller's earlier ones and, on confirm, posts them with the class (event 143,
 * a GroupUserListMode) for the screen that assigns the task.
 */
public class ButtonContainer extends SelectUserDelegate {

    public static final int EVENT_GROUP_USERS_SELECTED = 143;

    private final ActivityLauncher launcher;
    private final Map<String, SUser> groupSelectedUsers = new LinkedHashMap<>();
    private SelectUserParameterBase.SchduleCourseParameter courseParam;
    private String groupId;
    private String groupTitle;

    public ButtonContainer(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void setCourseParam(SelectUserParameterBase.SchduleCourseParameter courseParam) {
        this.courseParam = courseParam;
    }

    public void setGroup(String groupId, String groupTitle) {
        this.groupId = groupId;
        this.groupTitle = groupTitle;
    }

    /** The users picked in this class on this screen. */
    public Map<String, SUser> getGroupSelectedUsers() {
        return groupSelectedUsers;
    }

    /**
     * Picks the user in this class; a user the caller had already placed in this class stays one
     * of the caller's picks.
     */
    public void selectUser(SUser user, FinishCallback callback) {
        SUser earlier = selectedUsers.get(user.userId);
        if (earlier == null || groupSelectedUsers.containsKey(user.userId) || !TextUtils.equals(earlier.groupId, groupId)) {
            selectedUsers.put(user.userId, user);
            groupSelectedUsers.put(user.userId, user);
        }
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    @Override
    public void toggleUser(SUser user, FinishCallback callback) {
        if (groupSelectedUsers.remove(user.userId) != null) {
            selectedUsers.remove(user.userId);
        } else {
            selectedUsers.put(user.userId, user);
            groupSelectedUsers.put(user.userId, user);
        }
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    public boolean canConfirm() {
        return !groupSelectedUsers.isEmpty();
    }

    @Override
    public void confirm(List<SUser> users, FinishCallback callback) {
        GroupUserListMode mode = new GroupUserListMode();
        mode.groupId = groupId;
        mode.groupTitle = groupTitle;
        mode.userList = new ArrayList<>(users);
        AppContext.app.eventCenter.post(EVENT_GROUP_USERS_SELECTED, mode);
        if (callback != null) {
            callback.onFinish(true);
        }
    }
}
