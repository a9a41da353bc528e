/*
 * Keeps the roster of a live public class: each user record is stored by IM id in localRecordList
 * and sorted into one of three lists (raised or speaking, not raised, offline), plus a set that
 * holds the single on-stage id. Server pages come in through requestUserData, which merges new
 * users into the map and lists, sorts the page, prefetches the next page and only then hands the
 * page to the list view's receiver. Room events such as enter, leave, hand up or down, stage
 * changes, chat, draw and flower updates change the records and lists, report counts to
 * liveCountListener and ask the bound RefreshRecyclerView to reload. When a user has no record
 * yet, the user cache fetches it and a static dispatch method passes the result to a private
 * handler. Reloads do nothing until initPullToRefreshBinder has bound a view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerCompatUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.TaskDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;

import comparators.SortUserComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 公开课的用户管理类
 */
public class PubOnlineManager implements iPageDataRequester<SLiveOnlineUser>, IOnlineManager {
    /**
     * 每页数量
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Set to true when a server page comes back empty, so that onRequesterData serves later pages
     * from the local lists; it is set back to false by a first-page refresh.
     */
    boolean requestListOver = false;
    /**
     * 每次收到花时增加的数量
     */
    private final int LiveAnswerFlowerNumber = 5;
    /**
     * 课程id
     */
    private String lectureId;
    /**
     * hostId主身份老师
     */
    private String hostId;
    /**
     * 教师2
     */
    private String hostId2;
    /**
     * host是否在线
     */
    private boolean hostOnline;
    /**
     * host2是否在线
     */
    private boolean host2Online;
    /**
     * 本地记录的在线用户列表
     * MAP集合，用LinkedHashMap来实现（可理解为有序哈希表）
     */
    Map<String, SLiveOnlineUser> localRecordList = new LinkedHashMap<String, SLiveOnlineUser>();
    /**
     * 在线列表控件
     */
    private RefreshRecyclerView<SLiveOnlineUser> mOnlineLvDataBinder;
    /**
     * Asks the bound view whether more pages remain. Its creation also marks that
     * initPullToRefreshBinder has already done its first-load setup, so later calls skip
     * registering the finish listener and the first nextPage.
     */
    private RefreshRecyclerCompatUtils utils;
    /**
     * 直播人数变化,计数用户变化
     */
    IOnlineManager.ILiveCountListener liveCountListener;
    /**
     * 在线人数。
     */
    int onlineSize;
    /**
     * 所有人数
     */
    int totalCount = -1;
    /**
     * 上台用户
     */
    private Set<String> mUpPlatformSet = new HashSet<>();
    /**
     * 举手及上台用户
     */
    private LinkedList<SLiveOnlineUser> mUpFormList = new LinkedList<>();
    /**
     * 未举手用户
     */
    private LinkedList<SLiveOnlineUser> mDownFormList = new LinkedList<>();
    /**
     * 离线用户
     */
    private LiveUsers mLeaveUsers = new LiveUsers();
    /**
     * 主讲老师
     */
    SLiveOnlineUser teacherSUser;
    /**
     * Record of the second teacher (hostId2). It is filled from the server response or on that
     * teacher's first enter. setUserHandup and pushLinkingMicToFirst report its hand state through
     * assTeacherStatusChangedCallback instead of putting it in the form lists.
     */
    SLiveOnlineUser assTeacherSUser;
    /**
     * 本地分页时使用的完整列表
     */
    private final List<SLiveOnlineUser> mTotalList = new ArrayList<>();
    /**
     * Set just before resetCurrentPageData asks the view to reload, so the next offset-0 request
     * is answered from the local lists instead of a server refresh; requestLocalData clears it.
     */
    private boolean isRequestLocalData;
    /**
     * 预加载的下一页用户
     */
    LiveUsers preNextUserInfo;
    /**
     * Written only by setRoomStatus; setHandupStateApi sends state to the server only while it is
     * non-empty. It is separate from lectureId, which keys the list requests and the user cache.
     */
    private String mLectureId;
    /**
     * 是否允许聊天
     */
    boolean mRoomChatable;
    /**
     * 上台用户被重置为举手时的监听
     */
    iResetSpeakingUserHandupListener mResetSpeakingUserHandupListener;
    /**
     * 是否允许举手
     */
    private boolean mRoomHandupable;

    /**
     * 初始化在线列表
     *
     * @param lectureId roomID
     * @param hostId    主播id
     */
    public PubOnlineManager(String lectureId, String hostId) {
        // isThisTeacher and asMasterTeacher call hostId.equals directly, so hostId must be
        // non-null for those calls.
        this.lectureId = lectureId;
        this.hostId = hostId;
    }


    @Override
    public boolean isAssOnline() {
        return host2Online;
    }

    @Override
    public boolean isHostOnline() {
        return hostOnline;
    }

    @Override
    public void setHostId2(String pHostId2) {
        hostId2 = pHostId2;
    }

    /**
     * 学生端获取当前上台学生的信息
     *
     * @return SLiveOnlineUser
     */
    @Override
    public SLiveOnlineUser getUpPlatFormUser() {
        // Returns the record for the first id the set yields, or null when that id has no record.
        // Every add goes through addUpPlatformUser, which clears the set first, so the set holds
        // at most one id.
        for (String uId : mUpPlatformSet) {
            return localRecordList.get(uId);
        }
        return null;
    }

    /**
     * 获取上台用户集合
     */
    public Set<String> getUpPlatformUsers() {
        // Returns the field itself, so a caller that changes this set changes the manager's stage
        // state.
        return mUpPlatformSet;
    }

    @Override
    public boolean hasUpPlatFormUser() {
        return mUpPlatformSet.size() > 0;
    }

    @Override
    public boolean hasUpPlatFormUser(String userId) {
        if (hasUpPlatFormUser()) {
            return mUpPlatformSet.contains(userId);
        } else {
            return false;
        }
    }

    @Override
    public SLiveOnlineUser getTeacherSUser() {
        return teacherSUser;
    }

    public ArrayList<SLiveOnlineUser> getOnlineList() {
        // Snapshot in the map's insertion order. It includes offline records and teachers.
        return new ArrayList<>(localRecordList.values());
    }

    @Override
    public SLiveOnlineUser getMe() {
        // Looks up the signed-in user's IM id; this is null until that user has a record.
        return localRecordList.get(Global.user.profile.txImUserId);
    }


    /**
     * 用户进入
     */
    @Override
    public synchronized void userEnter(final String userId, final iAsyncCallListener completionHandler) {
        // 已有本地记录时直接处理进入，否则先获取用户信息
        if ((localRecordList.containsKey(userId) || (hostOnline && hostId.equals(userId)))
                && localRecordList.get(userId) != null) {
            // Taken only when a non-null record exists. Passing true moves an already listed
            // student to the end of the not-raised list.
            putUserEnter(true, userId, localRecordList.get(userId));
            // In this branch the completion handler runs synchronously with true.
            completionHandler.onFinish(true);

        } else {
            // Unknown users are fetched asynchronously, and completionHandler is held by the
            // dispatcher instead of being called here.
            Global.var.userCache.getUserByTXID(lectureId, userId,
                    new OnlineUserDispatcher(2, this, userId, completionHandler));
        }
    }

    /**
     * 用户进入处理
     */
    private synchronized void putUserEnter(boolean moveEndOfLine, final String userId, SLiveOnlineUser userInfo) {

        // The count grows only for a new or previously offline record, so a repeated enter is not
        // counted twice. Example: count 10, user A recorded offline enters and the count becomes
        // 11; A enters again and it stays 11.
        if (localRecordList.get(userInfo.txImUserId) == null) {
            onlineSize++;
        } else if (!localRecordList.get(userInfo.txImUserId).online) {
            onlineSize++;
        }
        // 按房间设置聊天权限
        userInfo.hasSpeak = mRoomChatable;
        // Entering always resets the hand state to not raised, even if the stored record was
        // raised or speaking. The map entry is then replaced by userInfo.
        userInfo.handType = "down_hand";
        userInfo.online = true;// 进入房间为true
        localRecordList.put(userId, userInfo);
        // Teachers stay out of all three lists. Each teacher field is filled only if the server
        // response has not already set it.
        if (userId.equals(hostId) || userId.equals(hostId2)) {
            if (userId.equals(hostId2)) {
                if (assTeacherSUser == null) {
                    assTeacherSUser = userInfo;
                }
            } else if (userId.equals(hostId)) {
                if (teacherSUser == null) {
                    teacherSUser = userInfo;
                }
            }
        } else {
            // A student leaves the raised and offline lists and joins the not-raised list. remove
            // and contains match with equals.
            mUpFormList.remove(userInfo);
            mLeaveUsers.remove(userId);
            if (!mDownFormList.contains(userInfo)) {
                mDownFormList.addLast(userInfo);
            } else {
                // An existing entry is moved to the end only when moveEndOfLine is true; the
                // fetched-record path passes false.
                if (moveEndOfLine) {
                    mDownFormList.remove(userInfo);
                    mDownFormList.addLast(userInfo);
                }
            }
        }
        // hostStatusChangedCallback also sets hostOnline and host2Online, so when no listener is
        // set, entering does not change those flags.
        if (liveCountListener != null) {
            if (userId.equals(hostId)) {
                hostStatusChangedCallback(userInfo, true);
            }
            if (userId.equals(hostId2)) {
                hostStatusChangedCallback(userInfo, false);
            }
            liveCountListener.callback(onlineSize, totalCount);
            UpFormChangedCallback();
        }
        // Rebuilds the visible page from the local lists.
        resetCurrentPageData();
    }

    @Override
    public synchronized void userLeave(String userId) {

        SLiveOnlineUser userInfo = localRecordList.get(userId);
        boolean wasOnline = userInfo == null || userInfo.online;
        // The record stays in the map but is flagged offline. Removing it before addLast keeps a
        // single copy at the end of the offline list.
        if (userInfo != null) {
            userInfo.online = false;
            mUpPlatformSet.remove(userId);
            mUpFormList.remove(userInfo);
            mDownFormList.remove(userInfo);
            if (mLeaveUsers.hasUser(userId)) {
                mLeaveUsers.remove(userId);
            }
            mLeaveUsers.addLast(userInfo);
            // The host flags are cleared here whether or not a listener is set.
            if (userId.equals(hostId)) {
                hostOnline = false;
            }
            if (userId.equals(hostId2)) {
                host2Online = false;
            }

        }
        // The cache entry is dropped while the map record stays, so a later enter for this id
        // takes the local-record path in userEnter.
        Global.var.userCache.removeUserByTXID(lectureId, userId);
        if (liveCountListener != null) {
            // Passing null reports the teacher as gone and clears the matching online flag again.
            if (userId.equals(hostId)) {
                hostStatusChangedCallback(null, true);
            }
            if (userId.equals(hostId2)) {
                hostStatusChangedCallback(null, false);
            }
            // onlineSize is decremented only when a listener is set and the user was not already
            // recorded as offline (a user on a page not loaded yet has no record but is counted in
            // the server's total). The reported value is floored at 0.
            if (wasOnline) {
                onlineSize--;
            }
            liveCountListener.callback(onlineSize >= 0 ? onlineSize : 0, totalCount);
            UpFormChangedCallback();
        }
        // Reloads the page even when no listener is set.
        resetCurrentPageData();
    }

    /**
     * 用户下麦
     */
    @Override
    public synchronized void userHandDown(SLiveOnlineUser userInfo) {
        // userInfo must be non-null but does not need to be in the map. The second teacher is
        // never added to the not-raised list.
        userInfo.handType = "down_hand";
        mUpFormList.remove(userInfo);
        if (TextUtils.isEmpty(hostId2) || !hostId2.equals(userInfo.txImUserId)) {
            if (!mDownFormList.contains(userInfo)) {
                mDownFormList.add(userInfo);
            }
        }
        // The whole stage set is cleared, not just this id; since it holds at most one id, this
        // also takes the user off stage. No count callback or reload happens here, and userHandUp
        // fires the callback after calling this.
        mUpPlatformSet.clear();
    }

    /**
     * 通过userid下麦
     *
     * @param userId 用户ID
     */
    public synchronized void userHandDown(String userId) {
        // Unlike the record overload, this one leaves handType unchanged and only moves the record
        // between lists.
        SLiveOnlineUser userInfo = localRecordList.get(userId);
        if (userInfo != null) {
            mUpFormList.remove(userInfo);
            if ((!mDownFormList.contains(userInfo))
                    && (TextUtils.isEmpty(hostId2) || !hostId2.equals(userInfo.txImUserId))) {
                mDownFormList.add(userInfo);
            }

            mUpPlatformSet.clear();
        } else {
            // An unknown id is fetched from the user cache, and the list update waits for the
            // callback.
            Global.var.userCache.getUserByTXID(lectureId, userId,
                    new AsyncFinishDispatcher(this, 2));
        }
    }

    /**
     * 获取用户信息后执行下麦，供回调类调用
     */
    public static void dispatchUserHandDownResult(PubOnlineManager manager, SLiveOnlineUser sLiveOnlineUser) {
        manager.onUserHandDownResult(sLiveOnlineUser);
    }

    /**
     * 获取用户信息之后下麦
     */
    private void onUserHandDownResult(SLiveOnlineUser sLiveOnlineUser) {
        // Locks on the class object rather than on this instance.
        synchronized (PubOnlineManager.class) {
            if (sLiveOnlineUser != null) {
                // Stores the transformed record and then reads it back from the map, so the list
                // operations use the stored object.
                localRecordList.put(sLiveOnlineUser.txImUserId,
                        SLiveOnlineUser.transformToLightOnlineUser(sLiveOnlineUser));
                SLiveOnlineUser userInfo = localRecordList.get(sLiveOnlineUser.txImUserId);
                mUpFormList.remove(userInfo);
                if ((!mDownFormList.contains(userInfo))
                        && (TextUtils.isEmpty(hostId2) || !hostId2.equals(userInfo.txImUserId))) {
                    mDownFormList.add(userInfo);
                }
                mUpPlatformSet.clear();
            }
        }
    }

    /**
     * 用户上麦
     */
    @Override
    public synchronized void userHandUp(SLiveOnlineUser userInfo) {
        if (localRecordList != null) {    // 假设同时只有一个用户在麦上，把所有人重置下举手
            // Every record, teachers included, is marked not raised. Raised users keep their place
            // in mUpFormList with that state.
            for (SLiveOnlineUser iUserPojo : localRecordList.values()) {
                iUserPojo.handType = "down_hand";
            }
        }
        // The current stage user is handed down through the record overload, which moves them to
        // the not-raised list and clears the set.
        if (hasUpPlatFormUser() && getUpPlatFormUser() != null) {
            userHandDown(getUpPlatFormUser()); // 下麦当前麦上已有的用户
        }
        userInfo.handType = "speaking";
        // An offline user put on stage is taken off the offline list and a log line is written.
        if(mLeaveUsers.hasUser(userInfo.txImUserId)){
            mLeaveUsers.remove(userInfo.txImUserId);
            LSLogUtils.dAli("异常：离线用户上讲台");
        }
        mDownFormList.remove(userInfo);
        // The speaker goes to the head of the list; setUserHandup relies on this to place new
        // raises right behind the speaker.
        if (!mUpFormList.contains(userInfo)) {
            mUpFormList.addFirst(userInfo);
        }
        // The stage set now holds only this id. Only the count callback fires; no page reload
        // happens here.
        addUpPlatformUser(userInfo.txImUserId);
        UpFormChangedCallback();
    }

    @Override
    public void enableHand(String lectureId, boolean enable) {
        // Enabling always goes through allowAllUserHandup, which sets the room flag and reloads.
        if (enable) {
            mRoomHandupable = true;
            allowAllUserHandup();
        } else {
            // A null lectureId disables hands for the whole room. A non-null one is passed to
            // receiveUserHandupCancel, which looks it up in the map, and the room flag stays as it
            // is.
            if (lectureId == null) {
                mRoomHandupable = false;
                receiveAllUserHandupCancel();
            } else {
                receiveUserHandupCancel(lectureId);
            }
        }
    }

    @Override
    public void enableChat(String lectureId, boolean enable) {
        // A single-record update leaves mRoomChatable unchanged.
        if (lectureId != null) {
            SLiveOnlineUser info = localRecordList.get(lectureId);
            if (info != null) {
                info.hasSpeak = enable;
            }
        } else {// 设置全部用户的聊天权限
            // The room flag is stored so that later entrants (putUserEnter) and server pages
            // (requestUserData) pick it up. The second teacher always keeps chat.
            mRoomChatable = enable;
            Iterator<SLiveOnlineUser> iterator = localRecordList.values().iterator();
            while (iterator.hasNext()) {
                SLiveOnlineUser sUser = iterator.next();
                if (sUser.txImUserId.equals(hostId2)) {
                    sUser.hasSpeak = true;
                } else {
                    sUser.hasSpeak = enable;
                }
            }
        }
        reloadData();
    }

    /**
     * 请求在线列表数据
     */
    @Override
    public void onRequesterData(int pageOffset, int pageSize, iArrayDataReceiver<SLiveOnlineUser> iArrayReceiver) {
        Logger.d("请求列表数据：startPos:%s ,localRecordList:%s ,isRequestLocalData:%s ,requestListOver:%s",
                pageOffset, localRecordList.size(), isRequestLocalData, requestListOver);
        // Example: offset 0 with records present and no local flag makes a server refresh that
        // clears the lists. After resetCurrentPageData sets the flag, offset 0 falls to the third
        // branch and is served locally. Offset 20 before the server is exhausted goes to the
        // server and adds the new users.
        if (pageOffset == 0 && localRecordList.size() != 0 && !isRequestLocalData) {
            // 首页且已有本地数据：从服务器刷新并重置本地列表
            requestListOver = false;
            // pageSize is passed through as the endPos argument.
            requestUserData(pageOffset, pageSize, iArrayReceiver, true);
        } else if (requestListOver) {
            // 服务器数据已加载完，使用本地数据
            requestLocalData(pageOffset, pageSize, iArrayReceiver);
        } else if (pageOffset == 0 && localRecordList.size() != 0) {
            // pageOffset等于0 并且localList有数据的时候不用刷新，直接返回本地数据
            requestLocalData(pageOffset, pageSize, iArrayReceiver);
        } else {
            // 从服务器获取并缓存
            requestUserData(pageOffset, pageSize, iArrayReceiver, false);
        }
    }

    /**
     * 从本地列表中取出请求的区间
     */
    private void requestLocalData(int startPos, int endPos, iArrayDataReceiver<SLiveOnlineUser> receiver) {
        // Rebuilds the combined order: raised and speaking users, then not-raised users, then
        // offline users.
        mTotalList.clear();
        mTotalList.addAll(mUpFormList);
        mTotalList.addAll(mDownFormList);
        mTotalList.addAll(mLeaveUsers.getOnlineUsers());
        // endPos is treated as an inclusive index. Example: 45 entries, startPos 0, endPos 20
        // gives subList(0, 21), which is 21 items; with 10 entries it gives subList(0, 10). The
        // receiver gets a subList view of mTotalList.
        if (startPos < mTotalList.size()) {
            receiver.receiveArray(mTotalList.subList(startPos,
                    endPos < mTotalList.size() ? endPos + 1 : mTotalList.size()), null);
        } else {
            // A start past the end returns null, meaning no data.
            receiver.receiveArray(null, null);
        }
        // The flag is used up by this request.
        isRequestLocalData = false;
    }


    public void setLinkingMicToHandup() {
        // Each stage id that is a speaking student is set back to raised and reported to the
        // server; if it is the second teacher, its record is set to raised and reported through
        // the assistant callback.
        Iterator<String> mUpItr = mUpPlatformSet.iterator();
        while (mUpItr.hasNext()) {
            String tmpUserId = mUpItr.next();
            SLiveOnlineUser tmpUser = localRecordList.get(tmpUserId);
            if (tmpUser != null && tmpUser.handType.equals("speaking")) {
                tmpUser.handType = "up_hand";
                // The server report uses the record's userId field, while the set holds IM ids.
                setHandupStateApi(tmpUser.userId);
            }
            if (assTeacherSUser != null) {
                if (assTeacherSUser.txImUserId.equals(tmpUserId)) {
                    assTeacherSUser.handType = "up_hand";
                    assTeacherStatusChangedCallback();
                }
            }
        }
        // The set is cleared after the loop, not during it, so the iterator never sees a change
        // made outside itself. The records keep their places in mUpFormList.
        mUpPlatformSet.clear();
        UpFormChangedCallback();
    }

    @Override
    public void receiveUserGetFlower(String userId) {
        SLiveOnlineUser userInfo = localRecordList.get(userId);
        if (userInfo != null) {
            // 给予个人收到的花+5
            if (!TextUtils.isEmpty(userInfo.lectureFlower) ) {
                int flower = Integer.parseInt(userInfo.lectureFlower);
                userInfo.lectureFlower = String.valueOf(flower + LiveAnswerFlowerNumber);
            }
        }
        // Reloads even when no record matched.
        reloadData();
    }

    @Override
    public void reloadData() {
        // Before a view is bound, reloads are dropped.
        if (mOnlineLvDataBinder == null) {
            return;
        }
        if (KidsUtils.isMainThread()) {
            mOnlineLvDataBinder.reloadData();
        } else {
            // Off the main thread, the reload is posted to Global.var.messageHandler through a
            // TaskDispatcher instead of touching the view from this thread.
            Global.var.messageHandler.post(new TaskDispatcher(this, 6));
        }
    }

    /**
     * Does nothing in this manager, and neither do the next two overrides.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void setRefreshListener(IOnlineManager.IRefreshOnlineListener iRefreshOnlineListener) {

    }

    @Override
    public void updateUserMicStatus(String userId, boolean enable) {
    }

    /**
     * 强制重新加载当前页数据
     */
    public void resetCurrentPageData() {
        if (mOnlineLvDataBinder == null) {
            return;
        }
        // The flag is set right before the reset so that, if the view asks again for offset 0,
        // onRequesterData serves it locally instead of running a refresh that would clear the
        // lists through resetDataList.
        if (KidsUtils.isMainThread()) {
            isRequestLocalData = true;
            mOnlineLvDataBinder.resetCurrentPageData();
        } else {
            // Off the main thread, both the flag and the reset run inside the posted runnable, so
            // they happen together.
            Global.var.messageHandler.post(new Runnable() {

                @Override
                public void run() {
                    LSLogUtils.dAli("确认非主线程bug， " + "resetCurrentPageData()");
                    isRequestLocalData = true;
                    mOnlineLvDataBinder.resetCurrentPageData();

                }
            });
        }

    }

    /**
     * 在主线程重新加载列表，供回调类调用
     */
    public static void dispatchReloadDataMainThread(PubOnlineManager manager) {
        manager.onReloadDataMainThread();
    }

    /**
     * 在主线程重新加载列表。
     */
    private void onReloadDataMainThread() {
        LSLogUtils.dAli("确认非主线程bug， " + "reloadData()");
        // Relies on a bound view; reloadData posts only after checking that it is non-null.
        mOnlineLvDataBinder.reloadData();
    }

    /**
     * 举手人数变化回调。
     */
    final void UpFormChangedCallback() {
        if (liveCountListener != null) {
            // The second teacher is never put in mUpFormList by putUserEnter or setUserHandup, so
            // when that teacher holds the stage, one is added back.
            int upCont = mUpPlatformSet.contains(hostId2) ? 1 : 0;
            // Raised count = list size minus stage set size plus the add-back. Example: a speaking
            // student and 3 raised students give 4 - 1 + 0 = 3; the second teacher on stage with 3
            // raised students gives 3 - 1 + 1 = 3. The value is floored at 0.
            int count = mUpFormList.size() - mUpPlatformSet.size() + upCont;
            liveCountListener.UpFormChangedCallback(count >= 0 ? count : 0);
        }
    }

    /**
     * 教师状态变化回调。
     */
    final void hostStatusChangedCallback(SLiveOnlineUser sUser, boolean isHost1) {
        // The listener hears first, then the online flag follows whether sUser is null, so a
        // server response with no teacher marks the host offline.
        if (liveCountListener != null) {
            liveCountListener.hostStatusChangedCallback(sUser, isHost1);
        }
        if (!isHost1) {
            host2Online = sUser == null ? false : true;
        } else {
            hostOnline = sUser == null ? false : true;
        }
    }

    /**
     * 教师2状态变化回调。
     */
    private void assTeacherStatusChangedCallback() {
        if (liveCountListener != null && assTeacherSUser != null) {
            liveCountListener.assTeacherStatusChangedCallback(assTeacherSUser);
        }
    }

    /**
     * 初始化下拉显示列表
     */
    @Override
    public void initPullToRefreshBinder(final BaseActivity fragment, final iAdapterItem<SLiveOnlineUser> actionView,
                                        RefreshRecyclerView<SLiveOnlineUser> onlineDataBinder,
                                        final iAsyncCallListener completionHandler) {
        // The view is replaced and rebound on every call, but the finish listener and first page
        // load run only on the first call, guarded by utils.
        mOnlineLvDataBinder = onlineDataBinder;
        mOnlineLvDataBinder.bind(this,
                new DefaultItemCreateAdapter(actionView)).setPageSize(PAGE_SIZE);
        mOnlineLvDataBinder.setShowLoading(false);
        if (utils != null) {
            return;
        }
        utils = new RefreshRecyclerCompatUtils(mOnlineLvDataBinder);
        // 加载结束后通知调用方
        mOnlineLvDataBinder.setFinishLoadListener(new FinishDispatchListener(this, completionHandler, 13));
        // Starts the first page request, which reaches onRequesterData.
        mOnlineLvDataBinder.nextPage();
    }

    /**
     * 列表加载结束的处理，供回调类调用
     */
    public static void dispatchFinishLoad(PubOnlineManager manager, iAsyncCallListener completionHandler,
                                          boolean finished) {
        manager.onFinishLoad(completionHandler, finished);
    }

    /**
     * 已满一页或没有更多数据时通知调用方，并移除监听
     */
    private void onFinishLoad(iAsyncCallListener completionHandler, boolean finished) {
        // Reports once a full page of records exists while more pages remain, or once no more
        // pages remain, and then removes the listener so later loads do not report again. Example:
        // 12 records with more pages gives no report yet; 20 or more records gives a report.
        if (utils.haveMore() && localRecordList.size() >= PAGE_SIZE) {
            completionHandler.onFinish(finished);
            mOnlineLvDataBinder.setFinishLoadListener(null);
            return;
        }
        if (!utils.haveMore()) {
            completionHandler.onFinish(finished);
            mOnlineLvDataBinder.setFinishLoadListener(null);
        }
    }

    public void allowAllUserHandup() {
        // Sets the room flag and rebuilds the page from the local lists.
        mRoomHandupable = true;
        resetCurrentPageData();
    }

    /**
     * 用户是否离线
     */
    @Override
    public boolean isUserLeave(String userId) {
        // Returns true when there is no record or the record is marked offline.
        SLiveOnlineUser userInfo = localRecordList.get(userId);
        return userInfo == null || !userInfo.online;
    }

    /**
     * 清除本课程的用户缓存
     */
    @Override
    public void onInitRoomUser() {
        // Clears only the user cache for this lecture; the local map and lists stay as they are.
        Global.var.userCache.removeUsersByLectureID(lectureId);
    }


    /**
     * 仅有一个未举手用户时返回该用户
     *
     * @return
     */
    public SLiveOnlineUser getDownFormO2O() {
        // Returns the only not-raised user, or null when there are none or more than one.
        if (mDownFormList != null && mDownFormList.size() == 1) {
            SLiveOnlineUser slUser = mDownFormList.get(0);
            return slUser;
        }
        return null;
    }

    /**
     * 获取未举手用户列表
     */
    public LinkedList<SLiveOnlineUser> getDownFormList() {

        // Returns the live list itself, not a copy.
        return mDownFormList;
    }

    @Override
    public List<SLiveOnlineUser> getOnlineUsers() {
        return getOnlineList();
    }

    @Override
    public int getOnlineUsersSize() {
        int size = 0;
        // Counts every map record, including offline ones and the second teacher, and subtracts
        // only the main teacher. Example: 15 records including the teacher give 14.
        if (localRecordList.containsKey(hostId)) {
            size = localRecordList.size() - 1;
        } else {
            size = localRecordList.size();
        }
        return size;
    }

    /**
     * 通过用户ID获取在线用户内存储的用户信息
     *
     * @param txUserId 用户唯一ID
     * @return sliveOnlineUser 用户信息
     */
    @Override
    public SLiveOnlineUser getOnlineUserByTxUserId(String txUserId) {
        return localRecordList.get(txUserId);
    }

    @Override
    public void updateUserDrawStatus(String userId, boolean preDrawStatus, boolean isInit) {
        // An empty id sets both draw flags on every record. For a single user, drawEnable is
        // always set, but drawAuthorized is set only when isInit is true.
        if (TextUtils.isEmpty(userId)) {
            Iterator<SLiveOnlineUser> iterator = localRecordList.values().iterator();
            while (iterator.hasNext()) {
                SLiveOnlineUser sUser = iterator.next();
                sUser.drawEnable = preDrawStatus;
                sUser.drawAuthorized = preDrawStatus;
            }
        } else {
            if (localRecordList.containsKey(userId)) {
                SLiveOnlineUser info = localRecordList.get(userId);
                if (info != null) {
                    info.drawEnable = preDrawStatus;
                    if (isInit) {
                        info.drawAuthorized = preDrawStatus;
                    }
                }
            }
        }
        reloadData();
    }

    @Override
    public void setRoomStatus(boolean handupable, boolean chat, String lectureId) {
        // Only stores the flags; existing records are not changed. putUserEnter and
        // requestUserData read mRoomChatable later.
        mRoomHandupable = handupable;
        mRoomChatable = chat;
        mLectureId = lectureId;
    }

    /**
     * 从服务器刷新用户数据
     */
    @Override
    public void updateUserInfo(int entrys, int entryTo, final iArrayDataReceiver<SLiveOnlineUser> receiver) {
        // Fetches from the server without clearing the local lists.
        requestUserData(entrys, entryTo, receiver, false);
    }

    /**
     * 将指定用户设为上麦用户并置顶
     */
    @Override
    public void pushLinkingMicToFirst(String lectureId) {
        // The stage set is updated before the lookup, so the id is on stage at once even while its
        // record is still being fetched.
        addUpPlatformUser(lectureId);
        if (localRecordList.get(lectureId) != null) {
            pushLinkingMicToFirst(localRecordList.get(lectureId));
        } else {
            // The stored lectureId keys the cache, and the method's parameter is the id being
            // looked up.
            Global.var.userCache.getUserByTXID(this.lectureId, lectureId,
                    new PubOnlineUserCallback(this, lectureId, 0));
        }
    }

    /**
     * 获取用户信息后设置上麦，供回调类调用
     */
    public static void dispatchPushLinkingMicResult(PubOnlineManager manager, String userId,
                                                    SLiveOnlineUser sLiveOnlineUser) {
        manager.onPushLinkingMicResult(userId, sLiveOnlineUser);
    }

    /**
     * 通过ID获取用户信息之后的操作
     */
    private void onPushLinkingMicResult(String userId, SLiveOnlineUser sLiveOnlineUser) {

        // A failed fetch leaves the id in the stage set with no record, so getUpPlatFormUser
        // returns null until it is set again.
        if (sLiveOnlineUser == null) {
            return;
        }
        SLiveOnlineUser slUser = SLiveOnlineUser.transformToLightOnlineUser(sLiveOnlineUser);
        localRecordList.put(userId, slUser);
        pushLinkingMicToFirst(slUser);
    }

    /**
     * 设置指定用户处于上麦状态。
     *
     * @param userInfo
     */
    private synchronized void pushLinkingMicToFirst(SLiveOnlineUser userInfo) {
        // The second teacher is reported through the assistant callback and kept out of the raised
        // list; anyone else moves to its head.
        userInfo.handType = "speaking";
        if (assTeacherSUser != null && assTeacherSUser.txImUserId.equals(userInfo.txImUserId)) {
            assTeacherStatusChangedCallback();
        } else {
            mUpFormList.remove(userInfo);
            mUpFormList.addFirst(userInfo);
        }
        if (mDownFormList.contains(userInfo)) {
            mDownFormList.remove(userInfo);
        }
        UpFormChangedCallback();
        resetCurrentPageData();
    }

    /**
     * 添加上台用户
     * 上台的用户最多只有一个
     */
    final void addUpPlatformUser(String lectureId) {
        // Clearing first keeps at most one stage id.
        if (mUpPlatformSet.size() > 0) {
            mUpPlatformSet.clear();
        }
        mUpPlatformSet.add(lectureId);
    }

    /**
     * 按在线与举手状态把用户加入对应列表
     */
    final void addUserToList(SLiveOnlineUser iUserPojo) {
        // An online speaking user goes to the head of the raised list, any other state except
        // down_hand goes to its tail, and offline users go to the offline list.
        if (iUserPojo.online) {
            if ("down_hand".equals(iUserPojo.handType)) {
                mDownFormList.addLast(iUserPojo);
            } else if ("speaking".equals(iUserPojo.handType)) {
                mUpFormList.addFirst(iUserPojo);
            } else {
                mUpFormList.addLast(iUserPojo);
            }
            return;
        }
        mLeaveUsers.addLast(iUserPojo);
    }

    /**
     * 将连麦中的用户恢复为举手中
     */
    @Override
    public void resetLinkMicUsersToHandup() {
        setLinkingMicToHandup();
        reloadData();
    }

    @Override
    public void receiveUserHandupCancel(String lectureId) {
        // 移出上台集合
        mUpPlatformSet.remove(lectureId);

        // An unknown id only triggers a reload after it has left the stage set.
        SLiveOnlineUser userInfo = localRecordList.get(lectureId);
        if (userInfo == null) {
            reloadData();
            return;
        }
        userInfo.handType = "down_hand";
        // 在举手列表中
        if (mUpFormList.contains(userInfo)) {
            // In the raised list, the second teacher keeps its place even though its handType is
            // now down_hand; other users move to the head of the not-raised list.
            if (assTeacherSUser == null || !assTeacherSUser.userId.equals(userInfo.userId)) {
                mUpFormList.remove(userInfo);
                if (!mDownFormList.contains(userInfo)) {
                    mDownFormList.addFirst(userInfo);
                }
                UpFormChangedCallback();
                resetCurrentPageData();
            }
        } else {
            // Outside the raised list, the second teacher is reported through the callback. Any
            // other user is taken off the offline list and put at the head of the not-raised list,
            // but the online flag is not changed.
            if (assTeacherSUser != null && assTeacherSUser.userId.equals(userInfo.userId)) {
                assTeacherSUser.handType = "down_hand";
                assTeacherStatusChangedCallback();
            } else {
                if (mLeaveUsers.hasUser(userInfo.txImUserId)) {
                    mLeaveUsers.remove(userInfo.txImUserId);
                }
                if (!mDownFormList.contains(userInfo)) {
                    mDownFormList.addFirst(userInfo);
                    resetCurrentPageData();
                }
            }
        }
    }

    /**
     * 从服务器请求在线列表数据
     *
     * @param startPos
     * @param endPos
     * @param receiver
     * @param isLocal     是否刷新并重置本地列表
     */
    private void requestUserData(final int startPos, final int endPos, final iArrayDataReceiver<SLiveOnlineUser> receiver,
                                 final boolean isLocal) {
        // The same call with shifted bounds is used by preLoadNextUserInfo for the prefetch.
        DCPService.courseService.getAllUserList(startPos, endPos, lectureId,
                new onServiceListener<V2RoomOnlineResponse>() {
                    @Override
                    public void onFinish(final V2RoomOnlineResponse oResult, Exception e) {
                        // A failed check sends an LSError to the receiver from the else branch
                        // below.
                        if (ServiceUtils.checkRequestServiceResponse(CommonGlobal.sInst.activityStack.topActivity(), oResult, e)) {

                        synchronized (this) {
                            // A first-page refresh clears all lists and the stage set before
                            // merging, so the page rebuilds them from scratch.
                            if (isLocal) {
                                // isLocal---pageOffset等于0 并且localList有数据
                                resetDataList();
                            }

                            // 先把服务器返回的老师数据写入本地缓存
                            if (oResult != null) {
                                // The teacher record is stored when present, but the status
                                // callback runs either way, so a missing teacher marks the host
                                // offline.
                                if (oResult.teacher != null) {
                                    teacherSUser = oResult.teacher;
                                    localRecordList.put(oResult.teacher.txImUserId, oResult.teacher);
                                }
                                hostStatusChangedCallback(oResult.teacher, true);
                                // A speaking second teacher is put on stage, replacing any earlier
                                // stage id.
                                if (oResult.assistant != null) {
                                    assTeacherSUser = oResult.assistant;
                                    localRecordList.put(oResult.assistant.txImUserId, oResult.assistant);
                                    if ("speaking".equals(assTeacherSUser.handType)) {
                                        addUpPlatformUser(assTeacherSUser.txImUserId);//若教师2在上台，则加入上台集合。
                                    }
                                }
                                hostStatusChangedCallback(oResult.assistant, false);
                            }

                            if (oResult != null && oResult.liveUsers != null && oResult.liveUsers.size() > 0) {
                                // Users from the last prefetch are added to this page before
                                // filtering, and any that already have a record are dropped by the
                                // loop below.
                                if (preNextUserInfo != null) {
                                    oResult.liveUsers.addAll(preNextUserInfo.getOnlineUsers());
                                }
                                LSLogUtils.dAli("列表学生：" + oResult.liveUsers.size());

                                for (Iterator<SLiveOnlineUser> iterator = oResult.liveUsers.iterator(); iterator.hasNext(); ) {
                                    SLiveOnlineUser iUserPojo = iterator.next();
                                    // Records without an IM id are logged and removed, so every
                                    // stored record has a non-empty key.
                                    if (TextUtils.isEmpty(iUserPojo.txImUserId)) {
                                        // 缺少ID的用户记录日志后移除
                                        iterator.remove();
                                        LSLogUtils.dAli("直播异常:服务器返回user  缺少txUserId -> username:%s ",
                                                iUserPojo.username);
                                        continue;
                                    }
                                    // 不允许聊天时取消发言权限
                                    if (!mRoomChatable) {
                                        iUserPojo.hasSpeak = false;
                                    }
                                    // Only new ids are recorded and placed in the lists by
                                    // addUserToList.
                                    if (localRecordList.get(iUserPojo.txImUserId) == null) {

                                        localRecordList.put(iUserPojo.txImUserId, iUserPojo);
                                        addUserToList(iUserPojo);

                                        // 上台中的用户
                                        if ("speaking".equals(iUserPojo.handType)) {
                                            // 主讲老师非刷新加载时把上台用户重置为举手
                                            if (asMasterTeacher() && (!isLocal)) {
                                                // addUserToList has already put this speaking user
                                                // at the head of the raised list; here only its
                                                // handType changes to up_hand, and it keeps that
                                                // place.
                                                iUserPojo.handType = "up_hand";
                                                if (mResetSpeakingUserHandupListener != null) {
                                                    mResetSpeakingUserHandupListener.onResetHandup();
                                                }
                                            } else {
                                                addUpPlatformUser(iUserPojo.txImUserId);
                                            }
                                        }

                                    } else {// 已在本地记录中的用户不再重复返回
                                        iterator.remove();
                                    }
                                }

                                // Sorts the page in place with the comparator built on this
                                // manager; getSortMark ranks speaking users first.
                                sortList(oResult.liveUsers);
                                // The next range is shifted by 20, the PAGE_SIZE value, with up to
                                // 3 retries. The receiver gets the current page only after the
                                // prefetch succeeds or gives up.
                                preLoadNextUserInfo(startPos + 20, endPos + 20, 3,
                                        new iAsyncCallP1Listener<V2RoomOnlineResponse>() {
                                            @Override
                                            public void onFinish(V2RoomOnlineResponse nextResult) {
                                                // 缓存预加载的下一页，再返回当前页
                                                if (nextResult != null && nextResult.liveUsers != null
                                                        && nextResult.liveUsers.size() > 0) {
                                                    preNextUserInfo = LiveUsers.transform(nextResult.liveUsers);
                                                } else {
                                                    preNextUserInfo = null;
                                                }
                                                receiver.receiveArray(oResult.liveUsers, null);
                                            }
                                        });
                            } else {// 没有更多数据
                                // An empty page ends server paging, and later pages come from the
                                // local lists.
                                preNextUserInfo = null;
                                requestListOver = true;
                                receiver.receiveArray(null, null);
                            }
                            // 按服务器返回数据更新人数
                            if (liveCountListener != null) {
                                // Example: totalOnline 30 with a teacher and an assistant gives
                                // 32. This count is updated only when a listener is set.
                                onlineSize = oResult.totalOnline + (oResult.teacher != null ? 1 : 0)
                                        + (oResult.assistant != null ? 1 : 0);
                                totalCount = oResult.total;
                                liveCountListener.callback(onlineSize, totalCount);
                                UpFormChangedCallback();
                            }
                        }
                        }else {
                            receiver.receiveArray(null, new LSError(e));
                        }
                    }

                });

    }

    /**
     * 重置本地数据,
     */
    final void resetDataList() {
        // The teacher fields, counts and prefetched users stay; only the map, the lists and the
        // stage set are cleared.
        localRecordList.clear();
        mUpFormList.clear();
        mLeaveUsers.clear();
        mDownFormList.clear();
        mUpPlatformSet.clear();
    }

    /**
     * 预请求下一页需要展示的数据
     */
    final void preLoadNextUserInfo(final int startPos, final int endPos, final int count,
                                   final iAsyncCallP1Listener<V2RoomOnlineResponse> listener) {
        // count is the number of retries left.
        DCPService.courseService.getAllUserList(startPos, endPos, lectureId,
                new PubOnlineRoomCallback(this, count, startPos, endPos, listener));

    }

    /**
     * 预请求结果的处理，供回调类调用
     */
    public static void dispatchPreLoadNextUserResult(PubOnlineManager manager, iAsyncCallP1Listener listener,
                                                     int count, int startPos, int endPos,
                                                     V2RoomOnlineResponse oResult, Exception e) {
        manager.onPreLoadNextUserResult(listener, count, startPos, endPos, oResult, e);
    }

    private void onPreLoadNextUserResult(final iAsyncCallP1Listener listener, final int count,
                                         final int startPos, final int endPos,
                                         V2RoomOnlineResponse oResult, Exception e) {
        // Success passes the response on. A failure retries the same range with count minus one,
        // so a starting count of 3 allows up to 4 requests before the listener gets null.
        if (ServiceUtils.checkServiceResponse(CommonGlobal.sInst.activityStack.topActivity(), oResult, e)) {

            listener.onFinish(oResult);
        } else {
            // 如果请求出错，重试几次。
            if (count > 0) {
                preLoadNextUserInfo(startPos, endPos, count - 1, listener);
            } else {
                listener.onFinish(null);
            }
        }
    }

    /**
     * 向服务器发送当前用户相应状态
     *
     * @param userId 用户Id
     */
    public void setHandupStateApi(String userId) {
        // Sends only while mLectureId is set, and the state sent is always "up_hand".
        if (!TextUtils.isEmpty(mLectureId)) {
            DCPService.courseService.changeOnlineUserState(mLectureId, userId, "up_hand", new ActionDispatcher(0));
        }
    }

    /**
     * 状态上报结果的处理，供回调类调用
     */
    public static void dispatchSetHandupStateResult(ServiceResponse response, Exception exp) {
        onSetHandupStateResult(response, exp);
    }

    /**
     * The result is ignored.
     */
    private static void onSetHandupStateResult(ServiceResponse response, Exception exp) {
    }

    /**
     * 用户举手
     *
     * @param lectureId
     */
    @Override
    public void reviceUserHandup(String lectureId) {
        // A known user is marked raised at once; an unknown one is fetched first.
        SLiveOnlineUser keUser = localRecordList.get(lectureId);
        if (keUser == null) {
            Global.var.userCache.getUserByTXID(this.lectureId, lectureId,
                    new PubOnlineUserCallback(this, lectureId, 1));
            return;
        }
        setUserHandup(keUser);
    }

    /**
     * 获取用户信息后设置举手，供回调类调用
     */
    public static void dispatchReviceUserHandupResult(PubOnlineManager manager, String userId,
                                                      SLiveOnlineUser sLiveOnlineUser) {
        manager.onReviceUserHandupResult(userId, sLiveOnlineUser);
    }

    /**
     * 获取用户到响应成功之后设置主界面
     *
     * @param userId 用户ID
     */
    private void onReviceUserHandupResult(String userId, SLiveOnlineUser sLiveOnlineUser) {
        // A failed fetch is dropped without changing the lists.
        if (sLiveOnlineUser != null) {
            SLiveOnlineUser slUser = SLiveOnlineUser.transformToLightOnlineUser(sLiveOnlineUser);
            localRecordList.put(userId, slUser);
            setUserHandup(slUser);
        }
    }

    /**
     * 设置用户举手
     *
     * @param userInfo 用户信息
     */
    private synchronized void setUserHandup(SLiveOnlineUser userInfo) {
        userInfo.handType = "up_hand";


        // The user leaves the not-raised list before the branch, whether or not it is the second
        // teacher.
        mDownFormList.remove(userInfo);
        // The assistant's hand state lives on assTeacherSUser, not in the lists. assTeacherSUser
        // may not be set yet when hostId2 matches.
        if (!TextUtils.isEmpty(hostId2) && hostId2.equals(userInfo.txImUserId)) {
            if (assTeacherSUser != null) {
                assTeacherSUser.handType = "up_hand";
            }
            assTeacherStatusChangedCallback();
        } else {
            if (mUpFormList.contains(userInfo)) {
                mUpFormList.remove(userInfo);
            }
            // 应该还移除下已离线的
            if (mLeaveUsers.hasUser(userInfo.txImUserId)) {
                mLeaveUsers.remove(userInfo.txImUserId);
            }
            // A new raise goes right behind a speaking head, otherwise at the head. Example: [S
            // speaking, A] plus B gives [S, B, A].
            if (mUpFormList.size() > 0 && mUpFormList.getFirst().handType.equals("speaking")) {
                mUpFormList.add(1, userInfo);
            } else {
                mUpFormList.addFirst(userInfo);
            }
            UpFormChangedCallback();
            resetCurrentPageData();
        }
    }

    /**
     * 通过用户id 判断是否是主身份老师
     *
     * @param userId
     * @return
     */
    public boolean isThisTeacher(String userId) {
        // Compares with the hostId given to the constructor.
        return hostId.equals(userId);
    }

    private int getSortMark(SLiveOnlineUser u) {
        if (u == null) {
            return 0;
        } else {
            // Speaking users rank 1; everything else, including null, ranks 0.
            if ("speaking".equals(u.handType)) {
                return 1;
            } else {
                return 0;
            }
        }
    }


    final void sortList(List<SLiveOnlineUser> userList) {
        //Comparator部分，设置排序算法规则
        Collections.sort(userList, new SortUserComparator(this, 2));
    }

    /**
     * 排序比较，供比较器调用
     */
    public static int dispatchCompareForSort(PubOnlineManager manager, SLiveOnlineUser lhs, SLiveOnlineUser rhs) {
        return manager.compareForSort(lhs, rhs);
    }

    private int compareForSort(SLiveOnlineUser lhs, SLiveOnlineUser rhs) {

        int a = getSortMark(lhs);
        int b = getSortMark(rhs);
        // Returns b - a so that speaking users sort first. Example: lhs not raised (0) and rhs
        // speaking (1) return 1, which places lhs after rhs.
        return b - a;
    }

    private int getTeacherSize() {
        // Counts the teachers currently flagged online, from 0 to 2.
        return (hostOnline ? 1 : 0) + (host2Online ? 1 : 0);
    }

    /**
     * 获取用户信息后处理进入，供回调类调用
     */
    public static void dispatchUserEnterResult(PubOnlineManager manager, String userId,
                                               iAsyncCallListener completionHandler,
                                               SLiveOnlineUser sLiveOnlineUser) {
        manager.onUserEnterResult(userId, completionHandler, sLiveOnlineUser);
    }

    private void onUserEnterResult(String userId, final iAsyncCallListener completionHandler,
                                   SLiveOnlineUser sLiveOnlineUser) {
        if (sLiveOnlineUser != null) {
            synchronized (PubOnlineManager.class) {
                // Keyed by the fetched record's own IM id, and false keeps the user's existing
                // place in the not-raised list.
                putUserEnter(false, sLiveOnlineUser.txImUserId, sLiveOnlineUser);
                completionHandler.onFinish(true);
            }

        } else {
            // A failed fetch logs the id and reports false.
            LSLogUtils.dAli("获取用户信息失败\n" + userId);

            completionHandler.onFinish(false);
        }
    }

    public boolean asMasterTeacher() {
        // True when the signed-in user is the main teacher.
        return isThisTeacher(Global.user.profile.txImUserId);
    }

    /**
     * 取消所有用户的举手
     */
    public synchronized void receiveAllUserHandupCancel() {
        // The loop walks the entries from last to first, so a kept entry is passed over. A
        // speaking user and the assistant keep their place in mUpFormList.
        int size = mUpFormList.size();
        for (int i = 0; i < size; i++) {
            // Guards the index read once the list has been emptied.
            if (mUpFormList.isEmpty()) {
                break;
            }
            // Indexing from the end means that removing an entry never shifts the unvisited ones.
            // Example: [S speaking, A, B] removes B, then A, and keeps S.
            SLiveOnlineUser uu = mUpFormList.get(size - 1 - i);
            if (uu != null && !uu.handType.equals("speaking")) {
                uu.handType = "down_hand";
                if ((assTeacherSUser == null) || (!uu.userId.equals(assTeacherSUser.userId))) {
                    mUpFormList.remove(uu);
                    if (!mDownFormList.contains(uu)) {
                        mDownFormList.addFirst(uu);
                    }
                }
            }
            // The room flag is written only when the list has entries; enableHand has already
            // cleared it for the room-wide case.
            mRoomHandupable = false;
        }
        UpFormChangedCallback();
        resetCurrentPageData();
    }


    @Override
    public void setLiveCountListener(IOnlineManager.ILiveCountListener iLiveCountListener) {
        // Counts and stage changes are reported only while a listener is set.
        liveCountListener = iLiveCountListener;
    }


    /**
     * Called by requestUserData when the main teacher loads a non-refresh page that contains a
     * speaking user, which is then set back to raised.
     */
    public interface iResetSpeakingUserHandupListener {
        void onResetHandup();
    }

    public void setResetSpeakingUserHandupListener(iResetSpeakingUserHandupListener resetSpeakingUserHandupListener) {
        mResetSpeakingUserHandupListener = resetSpeakingUserHandupListener;
    }

}
