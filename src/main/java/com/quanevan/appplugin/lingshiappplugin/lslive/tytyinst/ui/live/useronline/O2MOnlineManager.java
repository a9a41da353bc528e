/*
 * Keeps the roster of a one-to-many live room. It holds a keyed record of every user seen, three
 * ordered buckets (raised hand or on stage, hand down, left), and the set of IM ids that currently
 * hold the stage. Server pages arrive through requestUserData, which either merges a page or, in
 * update mode, rebuilds everything in checkHandupOnlineUser. Push events such as enter, leave,
 * hand up or down, mic, draw and flowers change the user objects in place. Each change then either
 * re-sorts the visible rows on one worker thread and posts them to the main thread, or asks the
 * bound RefreshRecyclerView to re-request its page, which onRequesterData serves from the buckets.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.LSCollectionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerCompatUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class O2MOnlineManager implements IOnlineManager, iPageDataRequester<SLiveOnlineUser> {
    /**
     * Flowers added per receiveUserGetFlower call: a lectureFlower of "12" becomes "17".
     */
    private static final int LiveAnswerFlowerNumber = 5;

    /**
     * Rows per page, given to the binder in initPullToRefreshBinder and handed back as pageSize in
     * onRequesterData.
     */
    public static final int PAGE_SIZE = 50;
    /**
     * IM id of the assistant teacher, set through setHostId2. It may be null or empty, which is
     * why several checks guard it with TextUtils.isEmpty.
     */
    private String hostId2;
    private final String lectureId;
    private final String hostId;

    /**
     * Written by hostStatusChangedCallback (a non-null teacher means online) and cleared by
     * userLeave.
     */
    private boolean hostOnline;

    /**
     * Assistant counterpart of hostOnline, maintained the same way.
     */
    private boolean host2Online;

    /**
     * Assistant and teacher objects, taken from server responses or from the first enter of the
     * matching id. Neither object is ever placed in the raised-hand bucket by the hand-up paths.
     */
    private SLiveOnlineUser assTeacherSUser;
    private SLiveOnlineUser teacherSUser;

    /**
     * Set when the server returns an empty page or after a full rebuild. While it is true, every
     * page request is served from the local buckets instead of the server.
     */
    private boolean requestListOver = false;

    /**
     * Every known user keyed by IM id, including teacher, assistant and users who left. userLeave
     * only marks a user offline and does not remove the record.
     */
    private final LiveUsers localRecordList = new LiveUsers();
    /**
     * IM ids whose handType is "speaking". userHandUp clears the set before adding, so that path
     * leaves one entry, but server loads can add several students.
     */
    private final Set<String> mUpPlatformSet = new HashSet<>();
    /**
     * Students with a raised hand or on stage. Hand-ups use addFirst, so the newest is at the
     * head.
     */
    private final LiveUsers mUpFormList = new LiveUsers();
    /**
     * Online students with hand down; receives users from hand-cancel paths and new entrants.
     */
    private final LiveUsers mDownFormList = new LiveUsers();
    /**
     * Users who left but are still listed. Their marks sort them below every online user.
     */
    private final LiveUsers mLeaveUsers = new LiveUsers();


    private boolean mRoomChatable;
    private boolean mRoomHandupable;
    /**
     * Users whose video is shown, supplied by receiveVideoStatus. Only getSortMark reads it, and
     * null means nobody has video.
     */
    private LiveUsers mShowVideoList;

    private RefreshRecyclerView<SLiveOnlineUser> mOnlineLvDataBinder;

    private ILiveCountListener liveCountListener;
    private IRefreshOnlineListener iRefreshOnlineListener;
    /**
     * Running online count. Enter and leave adjust it, and server responses recompute it from
     * their totals.
     */
    private int onlineSize;
    /**
     * Stays -1 until a server page arrives while a count listener is attached.
     */
    private int totalCount = -1;

    /**
     * Set by resetCurrentPageData so the next page-0 request is served from local buckets rather
     * than refetched. sliceLocalData clears it once a request runs past the end.
     */
    private boolean isRequestLocalData;

    /**
     * A single worker, so sorts run one at a time in submission order. Each result is posted back
     * through messageHandler.
     */
    private Executor singleThreadPool = Executors.newSingleThreadExecutor();


    public O2MOnlineManager(String lectureId, String hostId) {
        this.lectureId = lectureId;
        this.hostId = hostId;
    }

    ///////////////////////////////// user  interface  ///////////////////////////////////////////

    @Override
    public void enableChat(String txId, boolean enable) {
        // A non-null id changes one user. A null id is room-wide and also records mRoomChatable,
        // which putUserEnter copies into later entrants.
        if (txId != null) {
            SLiveOnlineUser user = localRecordList.getKey(txId);
            if (user != null) {
                user.hasSpeak = enable;
            }
        } else {
            mRoomChatable = enable;
            for (SLiveOnlineUser sUser : localRecordList.getOnlineUsers()) {
                //ass 老师始终有发言权限
                if (sUser.txImUserId.equals(hostId2)) {
                    sUser.hasSpeak = true;
                } else {
                    sUser.hasSpeak = enable;
                }
            }
        }
        // Re-sorts and redraws the visible rows without going back to the server.
        reloadData();
    }

    @Override
    public void enableHand(String txUserId, boolean enable) {
        // Enabling ignores txUserId and only reopens hand-up for the room. Disabling with a null
        // id cancels every raised hand; otherwise it cancels just that user's.
        if (enable) {
            allowAllUserHandup();
        } else {
            if (txUserId == null) {
                receiveAllUserHandupCancel();
            } else {
                receiveUserHandupCancel(txUserId);
            }
        }
    }

    @Override
    public SLiveOnlineUser getMe() {
        String txUserId = Global.user.profile.txImUserId;
        return localRecordList.getKey(txUserId);
    }

    @Override
    public int getOnlineUsersSize() {
        // The teacher's own record is left out of the count, but the assistant's is not. For
        // example, 10 records including the teacher give 9.
        if (localRecordList.hasUser(hostId)) {
            return localRecordList.getSize() - 1;
        } else {
            return localRecordList.getSize();
        }
    }

    @Override
    public SLiveOnlineUser getUpPlatFormUser() {
        // Returns whichever id the HashSet yields first. If several students hold the stage, which
        // one comes back is not defined.
        for (String txUserId : mUpPlatformSet) {
            return localRecordList.getKey(txUserId);
        }
        return null;
    }

    @Override
    public boolean hasUpPlatFormUser() {
        return mUpPlatformSet.size() > 0;
    }

    @Override
    public boolean isAssOnline() {
        return host2Online;
    }

    public List<SLiveOnlineUser> getOnlineList() {
        return localRecordList.getOnlineUsers();
    }

    @Override
    public SLiveOnlineUser getOnlineUserByTxUserId(String txUserId) {
        return localRecordList.getKey(txUserId);
    }

    @Override
    public List<SLiveOnlineUser> getOnlineUsers() {
        return getOnlineList();
    }

    @Override
    public SLiveOnlineUser getTeacherSUser() {
        return teacherSUser;
    }

    @Override
    public void initPullToRefreshBinder(BaseActivity activity, iAdapterItem<SLiveOnlineUser> view, RefreshRecyclerView<SLiveOnlineUser> binder, iAsyncCallListener listener) {

        mOnlineLvDataBinder = binder;
        // Registers this manager as the page requester, so every page load by the binder goes
        // through onRequesterData.
        mOnlineLvDataBinder.bind(this,
                new DefaultItemCreateAdapter(view)).setPageSize(PAGE_SIZE);
        mOnlineLvDataBinder.setShowLoading(false);
        // Starts loading all pages. onInitialLoadFinish reports the result once and then detaches
        // the finish listener.
        new RefreshRecyclerCompatUtils<>(mOnlineLvDataBinder).loadAllData(success -> onInitialLoadFinish(listener, success));
    }

    @Override
    public boolean isHostOnline() {
        return hostOnline;
    }

    public boolean isThisTeacher(String txUid) {
        return hostId.equals(txUid);
    }

    @Override
    public boolean isUserLeave(String txUid) {
        // A user counts as gone when there is no record or when the record sits in the leave
        // bucket.
        return getOnlineUserByTxUserId(txUid) == null || mLeaveUsers.hasUser(txUid);
    }

    @Override
    public void onInitRoomUser() {
        Global.var.userCache.removeUsersByLectureID(lectureId);
    }

    @Override
    public void onRequesterData(int index, int pageSize, iArrayDataReceiver<SLiveOnlineUser> receiver) {
        // Page 0 with local users already present is a pull-to-refresh. Unless the request came
        // from resetCurrentPageData, it refetches with update=true, and checkHandupOnlineUser
        // rebuilds all state from that answer.
        if (index == 0 && !(localRecordList.getSize() == 0)) {
            if (!isRequestLocalData) {
                requestListOver = false;
                requestUserData(index, pageSize, receiver, true);
                return;
            }
        }

        //本地排序数据
        if (requestListOver) {
            // Once the server has no more pages, later pages are sorted slices of the local
            // buckets.
            requestLocalData(index, pageSize, receiver);
            return;
        }

        // Reached for page 0 only when isRequestLocalData is true, meaning a local change asked
        // for a redraw rather than a server refresh.
        if (index == 0 && !(localRecordList.getSize() == 0)) {
            requestLocalData(index, pageSize, receiver);
            return;
        }

        // Fetch the next server page and merge its users into the local record and buckets.
        requestUserData(index, pageSize, receiver, false);
    }

    @Override
    public void pushLinkingMicToFirst(String txUserId) {
        SLiveOnlineUser sUser = localRecordList.getKey(txUserId);
        if (sUser != null) {
            pushLinkingMicToFirst(sUser);
        } else {
            // Unknown user: fetched from the user cache, then stored as a light copy by
            // pushLinkingMicToFirstLight.
            Global.var.userCache.getUserByTXID(lectureId, txUserId, this::pushLinkingMicToFirstLight);
        }
    }

    public synchronized void receiveAllUserHandupCancel() {

        // A copy is iterated because the loop removes entries from mUpFormList.
        List<SLiveOnlineUser> upUsers = new ArrayList<>(mUpFormList.getOnlineUsers());
        int size = upUsers.size();
        for (int i = 0; i < size; i++) {
            if (mUpFormList.isEmpty()) {
                break;
            }
            // Walks from tail to head, and each moved user goes to the head of the down bucket, so
            // relative order is kept. For example, an up bucket of [A, B, C] is moved as C, then
            // B, then A, and the down bucket starts with [A, B, C].
            SLiveOnlineUser sUser = upUsers.get(size - 1 - i);
            if (sUser != null) {

                // A user who is on stage keeps the stage, and the assistant is also left in place.
                if (!sUser.handType.equals("speaking")) {
                    //ass 老师不允许其他人可以取消
                    if (assTeacherSUser == null || !sUser.userId.equals(assTeacherSUser.userId)) {
                        sUser.handType = "down_hand";
                        mUpFormList.remove(sUser.txImUserId);
                        if (!mDownFormList.hasUser(sUser.txImUserId)) {
                            mDownFormList.addFirst(sUser);
                        }
                    }
                }
            }
            mRoomHandupable = false;
        }

        UpFormChangedCallback();
        resetCurrentPageData();
    }

    @Override
    public void receiveUserGetFlower(String txUserId) {
        SLiveOnlineUser sUser = localRecordList.getKey(txUserId);
        if (sUser != null && !TextUtils.isEmpty(sUser.lectureFlower)) {
            // lectureFlower must be an integer string; any other text makes parseInt throw
            // NumberFormatException. An empty or null value is left alone, and the rows are still
            // reloaded.
            int lightFlower = Integer.parseInt(sUser.lectureFlower);
            String flower = String.valueOf(lightFlower + LiveAnswerFlowerNumber);
            sUser.lectureFlower = flower;
        }
        reloadData();
    }

    @Override
    public void receiveUserHandupCancel(String txUserId) {

        // A user who holds the stage ignores a hand-cancel; their turn ends through userHandDown
        // instead.
        if (mUpPlatformSet.contains(txUserId)) {
            return;
        }

        mUpPlatformSet.remove(txUserId);

        //先拿本地数据
        SLiveOnlineUser sUser = localRecordList.getKey(txUserId);
        // There is no local record to change, so the rows are only redrawn.
        if (sUser == null) {
            reloadData();
            return;
        } else {
            sUser.handType = "down_hand";
        }


        // A raised-hand student moves to the head of the down bucket, and the waiting count is
        // reported again. The assistant stays put, but the page is reset in both cases.
        if (mUpFormList.hasUser(sUser.txImUserId)) {

            //ass 老师不允许其他人可以取消
            if (assTeacherSUser == null || !assTeacherSUser.userId.equals(sUser.userId)) {
                mUpFormList.remove(sUser.txImUserId);
                if (!mDownFormList.hasUser(sUser.txImUserId)) {
                    mDownFormList.addFirst(sUser);
                }
                UpFormChangedCallback();
            }
            resetCurrentPageData();
            return;
        }
        //如果是assistant 直接改变状态
        else if (assTeacherSUser != null && assTeacherSUser.userId.equals(sUser.userId)) {
            // An assistant who is not in the up bucket has only its state changed, and the
            // listener is told directly.
            assTeacherSUser.handType = "down_hand";
            assTeacherStatusChangedCallback();
        } else {
            // Any other user is brought back into the down bucket, leaving the leave bucket if it
            // was there.
            if (mLeaveUsers.hasUser(sUser.txImUserId)) {
                mLeaveUsers.remove(sUser.txImUserId);
            }
            if (!mDownFormList.hasUser(sUser.txImUserId)) {
                mDownFormList.addFirst(sUser);
            }
        }
        reloadData();
    }

    public void receiveVideoStatus(LiveUsers list) {
        // Sort marks depend on this set, so the rows are re-sorted right away.
        mShowVideoList = list;
        reloadData();
    }

    @Override
    public void refresh() {
        if (mOnlineLvDataBinder == null) {
            return;
        }

        // The binder is only touched on the main thread; from other threads the call is posted.
        // Unlike resetCurrentPageData, this does not set isRequestLocalData, so a page-0 request
        // may go to the server.
        if (KidsUtils.isMainThread()) {
            mOnlineLvDataBinder.resetCurrentPageData();
        } else {
            Global.var.messageHandler.post(this::refreshOnMainThread);
        }
    }


    @Override
    public void reloadData() {
        if (mOnlineLvDataBinder == null) {
            return;
        }
        // The list returned by depCopy is what the worker sorts. applyReloadData then swaps it
        // into the adapter on the main thread.
        List dataList = LSCollectionUtils.depCopy(mOnlineLvDataBinder.getDataList());
        singleThreadPool.execute(() -> sortAndPostReload(dataList));
    }

    public void resetCurrentPageData() {

        if (mOnlineLvDataBinder == null) {
            return;
        }

        if (KidsUtils.isMainThread()) {
            // Must be set before the reset, because the reset calls onRequesterData, which reads
            // the flag to serve page 0 locally.
            isRequestLocalData = true;
            mOnlineLvDataBinder.resetCurrentPageData();
        } else {
            Global.var.messageHandler.post(this::resetCurrentPageOnMainThread);
        }
    }

    @Override
    public void resetLinkMicUsersToHandup() {
        // Students on stage fall back to a raised hand, not to hand down. Their bucket positions
        // are unchanged and only the stage set is emptied.
        for (String txUserId : mUpPlatformSet) {
            SLiveOnlineUser user = localRecordList.getKey(txUserId);
            if (user != null) {
                if (user.handType.equals("speaking")) {
                    user.handType = "up_hand";
                }
            }
        }
        mUpPlatformSet.clear();
        reloadData();
    }

    @Override
    public void reviceUserHandup(String txUserId) {
        // A user already on stage is not moved back to a raised hand.
        if (mUpPlatformSet.contains(txUserId)) {
            return;
        }
        //先拿本地数据
        SLiveOnlineUser user = localRecordList.getKey(txUserId);
        if (user == null) {
            // Unknown user: fetched from the cache, then added and raised by
            // reviceUserHandupLocal.
            Global.var.userCache.getUserByTXID(lectureId, txUserId, this::reviceUserHandupLocal);
        } else {
            setUserHandup(user);
        }
    }

    @Override
    public void setHostId2(String hostId2) {
        this.hostId2 = hostId2;
    }

    @Override
    public void setLiveCountListener(ILiveCountListener countListener) {
        liveCountListener = countListener;
    }

    @Override
    public void setRefreshListener(IRefreshOnlineListener listener) {
        iRefreshOnlineListener = listener;
    }

    @Override
    public void setRoomStatus(boolean handupAble, boolean studentChatAble, String chatId) {
        // Only stores the flags. They take effect through later enters, loads and room-wide
        // changes.
        mRoomHandupable = handupAble;
        mRoomChatable = studentChatAble;
    }

    @Override
    public void updateUserDrawStatus(String txUserId, boolean status, boolean setAllowDrawAuth) {

        // A null or empty id applies to everyone and always sets both flags. A single user gets
        // drawAuthorized only when setAllowDrawAuth is true.
        if (TextUtils.isEmpty(txUserId)) {
            for (SLiveOnlineUser user : localRecordList.getOnlineUsers()) {
                user.drawEnable = status;
                user.drawAuthorized = status;
            }
        } else {
            if (localRecordList.hasUser(txUserId)) {
                SLiveOnlineUser fullUser = localRecordList.getKey(txUserId);
                if (fullUser != null) {
                    fullUser.drawEnable = status;
                    if (setAllowDrawAuth) {
                        fullUser.drawAuthorized = status;
                    }
                }
            }
        }
        reloadData();
    }

    @Override
    public void updateUserInfo(int index, int pageSize, iArrayDataReceiver<SLiveOnlineUser> receiver) {
        requestUserData(index, pageSize, receiver, false);
    }

    @Override
    public void updateUserMicStatus(String txUserId, boolean isMuted) {

        // A null id mutes or unmutes every known user, including offline ones.
        if (txUserId != null) {
            if (localRecordList.hasUser(txUserId)) {
                localRecordList.getKey(txUserId).isMute = isMuted;
            }
        } else {
            for (SLiveOnlineUser user : localRecordList.getOnlineUsers()) {
                user.isMute = isMuted;
            }
        }
        reloadData();
    }

    @Override
    public synchronized void userEnter(String txUserId, iAsyncCallListener callback) {
        // The stored object is reused when the user is already known, or when the host re-enters
        // while marked online.
        boolean needLocalData = localRecordList.hasUser(txUserId) || (hostOnline && hostId.equals(txUserId));
        // Cleared first so a returning user is no longer reported as gone.
        mLeaveUsers.remove(txUserId);

        // A known user re-enters in local mode, moves to the tail of the down bucket, and the
        // callback runs at once. Otherwise the callback runs later from userEnterCallback.
        if (needLocalData && localRecordList.getKey(txUserId) != null) {
            putUserEnter(true, txUserId, localRecordList.getKey(txUserId));
            callback.onFinish(true);
        } else {
            Global.var.userCache.getUserByTXID(lectureId, txUserId,
                    user -> userEnterCallback(txUserId, callback, user));
        }
    }

    @Override
    public synchronized void userHandDown(SLiveOnlineUser user) {
        userHandDown(user, true);
    }

    @Override
    public void userHandUp(SLiveOnlineUser user) {
        userHandUp(user, true);
    }

    @Override
    public synchronized void userLeave(String txUserId) {
        SLiveOnlineUser user = localRecordList.getKey(txUserId);

        if (user != null) {
            // The record is kept with online false, so the user sorts below every online user but
            // still appears in the lists.
            user.online = false;

            mLeaveUsers.addLast(user);
            mUpPlatformSet.remove(txUserId);

            mUpFormList.remove(user.txImUserId);
            mDownFormList.remove(user.txImUserId);


            if (txUserId.equals(hostId)) {

                hostOnline = false;
            }

            if (txUserId.equals(hostId2)) {

                host2Online = false;
            }
        }

        // Runs even when the user was unknown locally.
        Global.var.userCache.removeUserByTXID(lectureId, txUserId);


        // Host callbacks and counts are sent only while a listener is attached.
        // hostStatusChangedCallback with null also clears the matching online flag.
        if (liveCountListener != null) {
            if (txUserId.equals(hostId)) {
                hostStatusChangedCallback(null, true);
            }

            if (txUserId.equals(hostId2)) {
                hostStatusChangedCallback(null, false);
            }

            // The field is decremented first, and a negative result is reported as 0. For example,
            // a count of 0 becomes -1, and 0 is sent.
            liveCountListener.callback((onlineSize = onlineSize - 1) >= 0 ? onlineSize : 0, totalCount);
            UpFormChangedCallback();
        }

        resetCurrentPageData();
    }

    public synchronized void userLeaveButShow(String txUserId) {
        // A user fetched this way is added as left but still visible, through useUserLeave.
        Global.var.userCache.getUserByTXID(lectureId, txUserId, this::useUserLeave);
    }


    ///////////////////////////////// user operate  ///////////////////////////////////////////

    @Override
    public boolean hasUpPlatFormUser(String txUserId) {
        // Short-circuits on an empty set before the lookup.
        return hasUpPlatFormUser() ? mUpPlatformSet.contains(txUserId) : false;
    }


    /**
     * Sends nothing when no assistant object is known yet.
     */
    private void assTeacherStatusChangedCallback() {
        if (liveCountListener != null && assTeacherSUser != null) {
            liveCountListener.assTeacherStatusChangedCallback(assTeacherSUser);
        }
    }

    /**
     * Keeps one speaker: everyone now on stage is sent down first, each with its own page reset.
     * The stage set is copied because userHandDown removes from it.
     */
    public synchronized void userHandUp(SLiveOnlineUser user, boolean reload) {

        if (hasUpPlatFormUser()) {
            for (String string : new ArrayList<>(mUpPlatformSet)) {

                SLiveOnlineUser user2 = localRecordList.getKey(string);

                if (user2 != null) {
                    userHandDown(user2);
                }
            }
        }


        // Set before the bucket moves so that sort marks taken during the resets see the new
        // state.
        user.handType = "speaking";

        if (mLeaveUsers.hasUser(user.txImUserId)) {
            mLeaveUsers.remove(user.txImUserId);
            LSLogUtils.dLive("异常：离线用户上讲台");
        }

        mDownFormList.remove(user.txImUserId);
        // The teacher and the assistant never enter the up bucket; they are tracked through their
        // own fields.
        if (!mUpFormList.hasUser(user.txImUserId) && !hostId.equals(user.txImUserId)
                && (TextUtils.isEmpty(hostId2) || !hostId2.equals(user.txImUserId))) {
            mUpFormList.addFirst(user);
        }
        // After this the stage set holds exactly this user.
        mUpPlatformSet.clear();
        mUpPlatformSet.add(user.txImUserId);
        UpFormChangedCallback();

        // An assistant taking the stage is reported as the assistant with a non-null user, which
        // sets host2Online to true.
        if (user.txImUserId.equals(hostId2)) {
            hostStatusChangedCallback(user, false);
        }

        // With reload false the caller decides when to redraw.
        if (reload) {
            resetCurrentPageData();
        }
    }

    /**
     * Unlike the cancel paths, this puts the user at the tail of the down bucket.
     */
    public synchronized void userHandDown(SLiveOnlineUser user, boolean reload) {
        user.handType = "down_hand";
        mUpFormList.remove(user.txImUserId);

        // The teacher and the assistant are kept out of the down bucket.
        if (!hostId.equals(user.txImUserId) && (TextUtils.isEmpty(hostId2) || !hostId2.equals(user.txImUserId))){
            if (!mDownFormList.hasUser(user.txImUserId)){
                mDownFormList.addLast(user);
            }
        }

        mUpPlatformSet.remove(user.txImUserId);
        if (user.txImUserId.equals(hostId2)) {
            hostStatusChangedCallback(user, false);
        }
        UpFormChangedCallback();

        if (reload) {
            resetCurrentPageData();
        }
    }

    /**
     * Does nothing for an unknown id.
     */
    public synchronized void userHandDown(String txUserId) {
        SLiveOnlineUser sUser = localRecordList.getKey(txUserId);
        if (sUser != null) {
            userHandDown(sUser);
        }
    }

    public synchronized void userHandUp(String txUserId) {
        SLiveOnlineUser sUser = localRecordList.getKey(txUserId);
        if (sUser != null) {
            userHandUp(sUser);
        } else {
            // Unknown user: fetched, added, then raised by userHandUpSync.
            Global.var.userCache.getUserByTXID(lectureId, txUserId, this::userHandUpSync);
        }
    }

    /**
     * isHost picks the teacher flag or the assistant flag, and a null user means offline. For
     * example, a response with no assistant sets host2Online to false.
     */
    private void hostStatusChangedCallback(SLiveOnlineUser user, boolean isHost) {
        if (liveCountListener != null) {
            liveCountListener.hostStatusChangedCallback(user, isHost);
        }

        if (isHost) {
            hostOnline = user != null;
        } else {
            host2Online = user != null;
        }
    }


    /**
     * localMode is true when the object comes from the local record, and false for a light copy
     * just fetched from the cache.
     */
    private synchronized void putUserEnter(boolean localMode, String txUserId, SLiveOnlineUser putLocalUser) {

        // The count rises only for a new user or one marked offline, so a repeated enter of an
        // online user is not counted twice.
        if (!localRecordList.hasUser(putLocalUser.txImUserId)) {
            onlineSize++;
        } else if (!localRecordList.getKey(putLocalUser.txImUserId).online){
            onlineSize++;
        }

        // Each enter resets the user to hand down, online, and the room's chat permission.
        putLocalUser.hasSpeak = mRoomChatable;
        putLocalUser.handType = "down_hand";
        putLocalUser.online = true;
        localRecordList.addLast(putLocalUser);


        // The teacher and assistant references are filled only when they are still null, so an
        // existing object is not replaced here.
        if (txUserId.equals(hostId) || txUserId.equals(hostId2)) {

            if (txUserId.equals(hostId2)) {

                if (assTeacherSUser == null) {
                    assTeacherSUser = putLocalUser;
                }
            } else {
                if (txUserId.equals(hostId) && teacherSUser == null) {
                    teacherSUser = putLocalUser;
                }

            }
        } else {
            // A student who re-enters loses any stage, raised-hand or left state.
            mUpPlatformSet.remove(putLocalUser.txImUserId);
            mUpFormList.remove(putLocalUser.txImUserId);
            mLeaveUsers.remove(putLocalUser.txImUserId);

            //判断用户是否在下麦区
            if (!mDownFormList.hasUser(putLocalUser.txImUserId)) {
                mDownFormList.addLast(putLocalUser);
            } else {
                //放到列表的尾部
                if (localMode) {
                    // Only a local re-enter moves the user to the tail; a fetched copy leaves the
                    // existing bucket entry as it was.
                    mDownFormList.remove(putLocalUser.txImUserId);
                    mDownFormList.addLast(putLocalUser);
                }
            }
        }

        if (liveCountListener != null) {

            if (txUserId.equals(hostId)) {
                hostStatusChangedCallback(putLocalUser, true);
            }

            if (txUserId.equals(hostId2)) {
                hostStatusChangedCallback(putLocalUser, false);
            }

            liveCountListener.callback(onlineSize, totalCount);
            UpFormChangedCallback();
        }
        resetCurrentPageData();
    }

    /**
     * Reports waiting hands: the up bucket minus the users on stage, plus one when the teacher or
     * assistant is on stage, since neither sits in the bucket. For example, an up bucket [S1, S2,
     * S3] with stage {S1} gives 2, and an up bucket [S2, S3] with the assistant on stage also
     * gives 2.
     */
    private void UpFormChangedCallback() {
        if (liveCountListener != null) {
            int heskUpCount = 0;
            if (mUpPlatformSet.contains(hostId2) || mUpPlatformSet.contains(hostId)) {
                heskUpCount = 1;
            }

            liveCountListener.UpFormChangedCallback(
                    Math.max(mUpFormList.getSize() - mUpPlatformSet.size() + heskUpCount, 0));
        }
    }

    /**
     * Compares the logged-in user's IM id with the teacher id.
     */
    public boolean asMasterTeacher() {
        return isThisTeacher((Global.user.profile.txImUserId));
    }

    /**
     * Only the room flag changes; no user's handType is touched.
     */
    public void allowAllUserHandup() {

        mRoomHandupable = true;

        resetCurrentPageData();
    }


    private void requestLocalData(int page, int pageSize, iArrayDataReceiver<SLiveOnlineUser> receiver) {
        // The buckets are joined in the order up, down, left. Collections.sort is stable, so users
        // with equal marks keep this order.
        List<SLiveOnlineUser> totalList = new ArrayList<>(mUpFormList.getOnlineUsers());
        totalList.addAll(mDownFormList.getOnlineUsers());
        totalList.addAll(mLeaveUsers.getOnlineUsers());
        singleThreadPool.execute(() -> sortAndPostLocalData(totalList, page, receiver, pageSize));
        return;
    }

    /**
     * Sorted local snapshot, written and sliced only inside runnables posted to the main thread.
     */
    private final List<SLiveOnlineUser> mTotalList = new ArrayList<>();

    private void requestUserData(int page, int pageSize, iArrayDataReceiver<SLiveOnlineUser> receiver, boolean update) {

        // update=true rebuilds all local state from this page. Otherwise the page's users are
        // merged into it.
        DCPService.courseService.getAllUserList(page, pageSize, lectureId, new onServiceListener<V2RoomOnlineResponse>() {
            @Override
            public void onFinish(V2RoomOnlineResponse response, Exception e) {
                // On failure the receiver gets the error and local state is not changed.
                if (!ServiceUtils.checkRequestServiceResponse(CommonGlobal.sInst.activityStack.topActivity(), response, e)) {
                    receiver.receiveArray(null, new LSError(e));
                    return;
                }

                synchronized (this) {

                    if (update) {
                        checkHandupOnlineUser(response, receiver);
                        return;
                    }

                    if (response != null) {
                        if (response.teacher != null) {
                            // The teacher from the server replaces the stored reference. If the
                            // teacher is speaking, the stage set is cut to the teacher.
                            teacherSUser = response.teacher;

                            localRecordList.addLast(response.teacher);

                            if ("speaking".equals(teacherSUser.handType)) {
                                mUpPlatformSet.clear();
                                mUpPlatformSet.add(teacherSUser.txImUserId);
                            }
                        }

                        // Called even when no teacher is returned, which marks the host offline.
                        hostStatusChangedCallback(response.teacher, true);

                        if (response.assistant != null) {
                            assTeacherSUser = response.assistant;

                            localRecordList.addLast(response.assistant);

                            // The assistant is checked after the teacher, so if both are speaking
                            // the set ends holding only the assistant.
                            if ("speaking".equals(assTeacherSUser.handType)) {
                                mUpPlatformSet.clear();
                                mUpPlatformSet.add(assTeacherSUser.txImUserId);
                            }
                        }

                        hostStatusChangedCallback(response.assistant, false);
                    }

                    if (response != null && response.liveUsers != null && response.liveUsers.size() > 0) {

                        LSLogUtils.dLive("台下学生:" + response.liveUsers.size());

                        Iterator<SLiveOnlineUser> it = response.liveUsers.iterator();

                        while (it.hasNext()) {
                            SLiveOnlineUser sLiveOnlineUser = it.next();

                            // With room chat off, students from the server lose speak permission.
                            if (!mRoomChatable) {
                                sLiveOnlineUser.hasSpeak = false;
                            }

                            // Entries without an IM id are dropped from the response itself, so
                            // the receiver never sees them.
                            if (sLiveOnlineUser.txImUserId == null) {
                                it.remove();
                                LSLogUtils.dLive("直播异常:服务器返回user  缺少txUserId -> username:%s ", sLiveOnlineUser.username);
                                continue;
                            }

                            // Only unseen users are recorded and placed in buckets. Already known
                            // users keep their local objects in the buckets.
                            if (localRecordList.getKey(sLiveOnlineUser.txImUserId) == null && sLiveOnlineUser.txImUserId != null) {
                                localRecordList.addLast(sLiveOnlineUser);
                                addUserToList(sLiveOnlineUser);
                            }

                            // Students are added without clearing, so several can hold the stage
                            // after a load.
                            if ("speaking".equals(sLiveOnlineUser.handType)) {
                                mUpPlatformSet.add(sLiveOnlineUser.txImUserId);
                            }
                        }

                        // The sort covers only this page; the order across pages comes from the
                        // server.
                        sortList(response.liveUsers);

                        receiver.receiveArray(response.liveUsers, null);
                    } else {
                        // An empty page ends server paging, and later pages are served locally.
                        requestListOver = true;
                        receiver.receiveArray(null, null);
                    }

                    if (response != null) {
                        // For example, totalOnline 20 with the teacher online and an assistant
                        // present gives 22.
                        onlineSize = response.totalOnline + (isHostOnline() ? 1 : 0) + (response.assistant == null ? 0 : 1);
                    }

                    if (liveCountListener != null) {
                        // totalCount is only refreshed while a listener is attached.
                        totalCount = response != null ? response.total : 0;
                        liveCountListener.callback(onlineSize, totalCount);
                        UpFormChangedCallback();
                    }
                }
            }
        });
    }

    // 用服务器返回的数据重建本地用户列表，已存在的用户沿用旧对象
    private void checkHandupOnlineUser(V2RoomOnlineResponse data, iArrayDataReceiver<SLiveOnlineUser> receiver) {

        // The previous records move into oldUsersList for mapOldUser to look up, while
        // localRecordList is refilled from the response.
        LiveUsers oldUsersList = new LiveUsers();
        localRecordList.swap(oldUsersList);

        // Every bucket is rebuilt from scratch, so users missing from this response drop out of
        // all lists.
        mUpPlatformSet.clear();
        mUpFormList.clear();
        mDownFormList.clear();
        mLeaveUsers.clear();


        ArrayList<SLiveOnlineUser> newLst = new ArrayList<>();
        ArrayList<SLiveOnlineUser> refreshUserLst = new ArrayList<>();

        if (data != null) {
            if (data.teacher != null) {
                SLiveOnlineUser put = mapOldUser(oldUsersList, data.teacher);
                teacherSUser = put;

                localRecordList.addLast(put);

                refreshUserLst.add(teacherSUser);

                // Unlike the merge path, the set is not cleared here, so both teacher and
                // assistant can stay in it.
                if ("speaking".equals(teacherSUser.handType)) {
                    mUpPlatformSet.add(teacherSUser.txImUserId);
                }
            }

            hostStatusChangedCallback(data.teacher, true);


            if (data.assistant != null) {
                SLiveOnlineUser put = mapOldUser(oldUsersList, data.assistant);
                assTeacherSUser = put;

                localRecordList.addLast(put);
                refreshUserLst.add(assTeacherSUser);

                if ("speaking".equals(assTeacherSUser.handType)) {
                    mUpPlatformSet.add(assTeacherSUser.txImUserId);
                }
            }
            hostStatusChangedCallback(data.assistant, false);
        }


        if (data != null) {
            if (data.liveUsers != null && data.liveUsers.size() > 0) {
                LSLogUtils.dLive("列表学生：" + data.liveUsers.size());

                Iterator<SLiveOnlineUser> it = data.liveUsers.iterator();
                while (it.hasNext()) {
                    // A known user keeps its old object, so its local fields, including handType,
                    // come from that object rather than from the server.
                    SLiveOnlineUser user = mapOldUser(oldUsersList, it.next());


                    if (user.txImUserId == null) {
                        it.remove();
                        LSLogUtils.dLive("直播异常:服务器返回user  缺少txUserId -> username:%s ", user.username);
                        continue;
                    }

                    // With room chat off, each student in the response, old or new, loses speak
                    // permission.
                    if (!mRoomChatable) {
                        user.hasSpeak = false;
                    }

                    if (localRecordList.getKey(user.txImUserId) == null && user.txImUserId != null) {
                        localRecordList.addLast(user);

                        addUserToList(user);
                    }

                    if ("speaking".equals(user.handType)) {
                        mUpPlatformSet.add(user.txImUserId);
                    }
                }

                newLst.addAll(data.liveUsers);
            }
        }

        // Only the requested page was fetched, and all following pages come from the rebuilt
        // buckets.
        requestListOver = true;

        //本地比较
        sortList(newLst);

        receiver.receiveArray(newLst, null);

        // Here the teacher is counted when present in the response, whatever the online flag says.
        // For example, 20 plus teacher plus assistant gives 22.
        onlineSize = data.totalOnline + (data.teacher == null ? 0 : 1) + (data.assistant == null ? 0 : 1);
        if (liveCountListener != null) {
            liveCountListener.callback(onlineSize, totalCount);
            UpFormChangedCallback();
        }

        // The listener gets one stage holder, the first in HashSet order, plus the teacher, the
        // assistant and this page's users.
        if (iRefreshOnlineListener != null) {
            SLiveOnlineUser handupUser = null;
            if (mUpPlatformSet.size() > 0) {
                Object[] objs = mUpPlatformSet.toArray();
                String txUserId = (String) objs[0];
                handupUser = localRecordList.getKey(txUserId);
            }
            refreshUserLst.addAll(newLst);
            iRefreshOnlineListener.refreshOnlineUsersInfo(handupUser, refreshUserLst);
        }
    }

    /**
     * Reusing the prior instance keeps the state already set on it by earlier events.
     */
    private SLiveOnlineUser mapOldUser(LiveUsers oldUsersList, SLiveOnlineUser newUser) {
        SLiveOnlineUser oldU = oldUsersList.getKey(newUser.txImUserId);
        if (oldU != null) {
            return oldU;
        } else {
            return newUser;
        }
    }


    /**
     * Offline users go to the leave bucket and online "down_hand" users to the down bucket. Any
     * other handType, including up_hand, speaking or null, goes to the up bucket.
     */
    private void addUserToList(SLiveOnlineUser user) {
        if (user.online) {
            if ("down_hand".equals(user.handType)) {
                mDownFormList.addLast(user);
            } else {
                mUpFormList.addLast(user);
            }
        } else {
            mLeaveUsers.addLast(user);
        }
    }


    private synchronized void setUserHandup(SLiveOnlineUser user) {

        // Set before the bucket moves so that sort marks taken during the reset see the new state.
        user.handType = "up_hand";

        mDownFormList.remove(user.txImUserId);
        // The assistant's raised hand is never bucketed; only its state changes and the listener
        // is told.
        if (TextUtils.isEmpty(hostId2) || !user.txImUserId.equals(hostId2)) {
            if (mUpFormList.hasUser(user.txImUserId)) {
                mUpFormList.remove(user.txImUserId);
            }

            if (mLeaveUsers.hasUser(user.txImUserId)) {
                mLeaveUsers.remove(user.txImUserId);
            }
            // Removing first and then calling addFirst leaves exactly one entry, at the head.
            mUpFormList.addFirst(user);
            UpFormChangedCallback();
            resetCurrentPageData();
        } else {

            assTeacherSUser.handType = "up_hand";
            assTeacherStatusChangedCallback();
        }
    }

    private void reviceUserHandupLocal(SLiveOnlineUser user) {
        if (user != null) {
            // A fetched user is recorded before being raised so later lookups by id find it.
            localRecordList.addLast(user);
            setUserHandup(user);
        }
    }

    private void pushLinkingMicToFirstLight(SLiveOnlineUser user) {
        if (user == null) {
            return;
        }

        // The stored object is a light copy built from the cache result.
        SLiveOnlineUser lightUser = SLiveOnlineUser.transformToLightOnlineUser(user);

        localRecordList.addLast(lightUser);

        pushLinkingMicToFirst(lightUser);
    }


    private synchronized void pushLinkingMicToFirst(SLiveOnlineUser user) {

        user.handType = "speaking";

        // Compares by identity: if this object already heads the bucket, the rows are only
        // re-sorted.
        if (mUpFormList.getSize() != 0 && mUpFormList.getFirst() == user) {
            reloadData();
            return;
        }


        // The assistant is not moved into the up bucket; only the listener is told.
        if (assTeacherSUser != null && assTeacherSUser.txImUserId.equals(user.txImUserId)) {
            assTeacherStatusChangedCallback();
        } else {
            mUpFormList.remove(user.txImUserId);
            mUpFormList.addFirst(user);
        }

        //判断用户是否在下麦区
        if (mDownFormList.hasUser(user.txImUserId)) {
            mDownFormList.remove(user.txImUserId);
        }

        UpFormChangedCallback();
        resetCurrentPageData();
    }

    private void useUserLeave(SLiveOnlineUser user) {

        // The user is placed in the leave, record and down buckets. online is not changed here, so
        // its sort position follows its existing value.
        user.handType = "down_hand";

        mLeaveUsers.addLast(user);
        localRecordList.addLast(user);
        mDownFormList.addLast(user);

        resetCurrentPageData();
    }

    private void onInitialLoadFinish(iAsyncCallListener listener, boolean success) {
        // Reports the first full load once, then detaches so later loads do not call it again.
        listener.onFinish(success);
        mOnlineLvDataBinder.setFinishLoadListener(null);
    }

    private void resetCurrentPageOnMainThread() {
        LSLogUtils.dLive("确认非主线程bug， resetCurrentPageData()");
        // Must be set before the reset for the same reason as in resetCurrentPageData.
        isRequestLocalData = true;
        mOnlineLvDataBinder.resetCurrentPageData();
    }

    private void applyReloadData(List<SLiveOnlineUser> dateList) {
        // The adapter is emptied first, then given an unmodifiable view of the sorted rows.
        mOnlineLvDataBinder.getAdapter().setNewData(null);
        mOnlineLvDataBinder.getAdapter().addData(Collections.unmodifiableList(dateList));
    }

    private void refreshOnMainThread() {
        LSLogUtils.dLive("确认非主线程bug， resetCurrentPageData()");
        mOnlineLvDataBinder.resetCurrentPageData();
    }

    private void sortAndPostReload(List<SLiveOnlineUser> dateList) {
        // Runs on the worker; only the adapter update goes back to the main thread.
        sortList(dateList);
        Global.var.messageHandler.post(() -> applyReloadData(dateList));
    }

    private void sliceLocalData(int page, iArrayDataReceiver<SLiveOnlineUser> receiver, int pageSize) {
        // page is used as a start index into the sorted mTotalList, and pageSize as the last row
        // (inclusive), as RefreshRecyclerView hands them. Running past the end clears
        // isRequestLocalData, so the next first page goes to the server again.
        if (page < mTotalList.size()) {
            // For example, with 80 sorted users, page 0 and pageSize 50 give subList(0, 51), which
            // is 51 rows. With 30 users the slice is subList(0, 30).
            receiver.receiveArray(mTotalList.subList(page,
                    (pageSize < mTotalList.size() ? pageSize + 1 : mTotalList.size())), null);
        } else {
            receiver.receiveArray(null, null);
            isRequestLocalData = false;
        }
    }

    private void sortAndPostLocalData(List<SLiveOnlineUser> totalList, int page, iArrayDataReceiver<SLiveOnlineUser> receiver, int pageSize) {
        sortList(totalList);
        Global.var.messageHandler.post(() -> {
            // The snapshot is replaced on the main thread right before slicing, so the slice sees
            // the newly sorted list.
            mTotalList.clear();
            mTotalList.addAll(totalList);
            sliceLocalData(page, receiver, pageSize);
        });
    }

    private void userHandUpSync(SLiveOnlineUser user) {

        // Takes the class-level lock while adding and raising; userHandUp then also takes the
        // instance lock.
        synchronized (O2MOnlineManager.class) {
            if (user != null) {
                localRecordList.addLast(user);
                userHandUp(user);
            }
        }
    }

    private void userEnterCallback(String txUserId, iAsyncCallListener callback, SLiveOnlineUser user) {
        // A failed lookup ends with onFinish(false), and nothing is stored.
        if (user == null) {

            LSLogUtils.dLive("获取用户信息失败: " + txUserId);
            callback.onFinish(false);
            return;
        }

        // Teachers other than the host and assistant are not added to the roster.
        if (user.isTeacher() && !user.txImUserId.equals(hostId) && !user.txImUserId.equals(hostId2)) {
            //过滤非主讲老师数据
            LSLogUtils.dLive("巡课进班: " + txUserId);
            callback.onFinish(false);
            return;
        }

        synchronized (O2MOnlineManager.class) {
            // The light copy, not the cache object, is stored, with localMode false.
            SLiveOnlineUser user2 = SLiveOnlineUser.transformToLightOnlineUser(user);
            putUserEnter(false, user.txImUserId, user2);
            callback.onFinish(true);
        }
    }


    private int compareSortMark(SLiveOnlineUser user1, SLiveOnlineUser user2) {
        // Higher marks sort first.
        return getSortMark(user2) - getSortMark(user1);
    }

    /**
     * Marks add 10000 for online, 1000 for speaking, 100 for up_hand, and 10 for the video bit. A
     * raised hand earns the 10 without video, while every other state earns it with video. For
     * example, online with hand raised and no video gives 10110, and with video 10100. Online
     * hand-down with video gives 10010, and online speaking with video gives 11010.
     */
    private int getSortMark(SLiveOnlineUser user) {
        if (user == null) {
            return 0;
        }

        //所有在线用户
        int mark = user.online ? 10000 : 0;

        if ("speaking".equals(user.handType)) {
            //讲台上
            mark += 1000;

        }
        if ("up_hand".equals(user.handType)) {
            //举手用户
            mark += 100;

            if (mShowVideoList == null || !mShowVideoList.hasUser(user.txImUserId)) {
                //未打开视频
                mark += 10;
            }
        } else {
            if (mShowVideoList != null && mShowVideoList.hasUser(user.txImUserId)) {
                //打开视频
                mark += 10;
            }
        }

        return mark;
    }

    private void sortList(List<SLiveOnlineUser> data) {
        // Uses the stable Collections.sort, so equal marks keep their incoming order.
        Collections.sort(data, this::compareSortMark);
    }

    private int getTeacherSize() {
        int teacherSize = 0;
        // Counts the teacher and assistant present in the record; hostId2 is checked only when it
        // is not empty.
        teacherSize = localRecordList.hasUser(hostId) ? teacherSize + 1 : teacherSize;
        teacherSize = (!TextUtils.isEmpty(hostId2) && localRecordList.hasUser(hostId2)) ? teacherSize + 1 : teacherSize;
        return teacherSize;
    }
}
