/*
 * Declares how a live room's users are tracked: the online list, the host, the assTeacher, the
 * single up-platform user, and each user's chat, hand, mic and draw state. Room events arrive as
 * user-id calls such as userEnter, userLeave and reviceUserHandup. Changes go out to the listeners
 * set by setLiveCountListener and setRefreshListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import java.util.List;

public interface IOnlineManager {

    /**
     * Observer of counts and role presence: callback gets both a count and a total, and
     * hostStatusChangedCallback adds an online flag for the host.
     */
    public interface ILiveCountListener {
        void UpFormChangedCallback(int count);

        void assTeacherStatusChangedCallback(SLiveOnlineUser user);

        void callback(int count, int total);

        void hostStatusChangedCallback(SLiveOnlineUser host, boolean online);
    }

    /**
     * Receives one user together with a list of users when online user info is refreshed.
     */
    public interface IRefreshOnlineListener {
        void refreshOnlineUsersInfo(SLiveOnlineUser user, List<SLiveOnlineUser> users);
    }

    void enableChat(String userId, boolean enable);

    void enableHand(String userId, boolean enable);

    SLiveOnlineUser getMe();

    SLiveOnlineUser getOnlineUserByTxUserId(String txUserId);

    List<SLiveOnlineUser> getOnlineUsers();

    int getOnlineUsersSize();

    SLiveOnlineUser getTeacherSUser();

    SLiveOnlineUser getUpPlatFormUser();

    boolean hasUpPlatFormUser();

    /**
     * The overload without an argument asks whether anyone is up on the platform; this one asks
     * about a given user id.
     */
    boolean hasUpPlatFormUser(String userId);

    void initPullToRefreshBinder(BaseActivity activity, iAdapterItem<SLiveOnlineUser> adapterItem, RefreshRecyclerView<SLiveOnlineUser> recyclerView, iAsyncCallListener listener);

    boolean isAssOnline();

    boolean isHostOnline();

    boolean isUserLeave(String userId);

    void onInitRoomUser();

    void pushLinkingMicToFirst(String userId);

    void receiveUserGetFlower(String userId);

    void receiveUserHandupCancel(String userId);

    void refresh();

    void reloadData();

    void resetLinkMicUsersToHandup();

    void reviceUserHandup(String userId);

    void setHostId2(String hostId);

    void setLiveCountListener(ILiveCountListener listener);

    void setRefreshListener(IRefreshOnlineListener listener);

    void setRoomStatus(boolean flag, boolean otherFlag, String value);

    void updateUserDrawStatus(String userId, boolean drawEnabled, boolean flag);

    /**
     * Fetches user info for a range given by start and count, and hands the results to the
     * receiver instead of returning them.
     */
    void updateUserInfo(int start, int count, iArrayDataReceiver<SLiveOnlineUser> receiver);

    void updateUserMicStatus(String userId, boolean micOn);

    void userEnter(String userId, iAsyncCallListener listener);

    void userHandDown(SLiveOnlineUser user);

    void userHandUp(SLiveOnlineUser user);

    void userLeave(String userId);
}
