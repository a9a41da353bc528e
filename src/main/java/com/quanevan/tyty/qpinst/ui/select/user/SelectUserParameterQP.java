/*
 * Holds the settings for a user selector: the selector type passed to the base class, an optional
 * group query type and a user list that is replaced by merging two lists.
 * SelectUserInGroupOldActivity gets it through the intent and calls createListener on it in
 * onCreate.
 */
package com.quanevan.tyty.qpinst.ui.select.user;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;

import java.util.ArrayList;
import java.util.List;

import listener.ActivityListener;

public class SelectUserParameterQP extends SelectUserParameterBase implements iActivityListenerCreator {

    private List<SUser> userList;
    private eGroupQueryType queryType;

    public SelectUserParameterQP(eSelectorType type) {
        super(type);
    }

    /**
     * With the other constructor queryType stays null, so getQueryType returns null.
     */
    public SelectUserParameterQP(eSelectorType type, eGroupQueryType queryType) {
        super(type);
        this.queryType = queryType;
    }

    /**
     * Joins the two lists in order and keeps duplicates: [A,B] and [B,C] give [A,B,B,C]. The
     * merged copy is built before clearing, so passing the list from getUserList back in does not
     * empty it. The same list object is then refilled.
     */
    public void setUserList(List<SUser> userList, List<SUser> userList2) {
        List<SUser> merged = new ArrayList<>(userList);
        merged.addAll(userList2);
        if (this.userList == null) {
            this.userList = new ArrayList<>();
        } else {
            this.userList.clear();
        }
        this.userList.addAll(merged);
    }

    @Override
    public Object create(ActivityLauncher activityLauncher) {

        ActivityListener listener = createListener(activityLauncher);
        return null;
    }

    public ActivityListener createListener(ActivityLauncher activityLauncher) {
        // 这里即拿activityLauncher，又要用类型创建，有点太挫

        BaseActivity activity = (BaseActivity) activityLauncher.getActivity();

        switch (this.mType) {
            case eAssignTaskDelegate:
                break;
            case ePrizeDelegate:
                break;
        }

        return null;
    }

    public eGroupQueryType getQueryType() {
        return queryType;
    }

    /**
     * Returns the internal list itself, which is null until setUserList is called.
     */
    public List<SUser> getUserList() {
        return userList;
    }
}
