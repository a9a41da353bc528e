/*
 * Decides which live-class users get a slot in a top strip of TopViewItem views and keeps that
 * strip in step with the online list. Each user id maps to one item in topItems. Shown
 * non-reserved users sit in showQueue, overflow users in waitQueue, and users marked as left in
 * leaveUsers. Capacity comes from the class layout type, reduced by the reserved teacher and
 * assistant ids and offset by the board user id from setContainer. Released items are recycled or
 * parked as reset placeholders at the strip's end, and addUserAt prefers reusing those
 * placeholders.
 */
package com.quanevan.tyty.inst.ui.live.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.course.SLiveOnlineUser;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.live.ui.o2m.Live1VMoreTopView;
import com.quanevan.tyty.inst.ui.live.ui.o2m.TopViewItem;
import com.quanevan.tyty.inst.ui.live.view.LiveViewWrapper;

import logutil.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import appconfig.AppConfig;

import userlist.BookUtils;

import board.BoardPageManager;

import livestatus.ILiveViewStatus;

import livestatus.MicStatusSource;

import liveclass.LiveClassInfo;

public class LiveCarouselHelper {
    private final Context context;
    private final Live1VMoreTopView topView;

    /**
     * Keyed by txImUserId in insertion order. Holds every user that owns an item, reserved ones
     * included, whether the item sits in the strip or in the teacher container.
     */
    public Map<String, TopViewItem> topItems = new LinkedHashMap<>();
    /**
     * Items taken out of the strip. createOrReuseItem and addPrestrainItems reuse them only while
     * their live view is still inside their container.
     */
    private final LinkedList<TopViewItem> recycledItems = new LinkedList<>();
    /**
     * Reset items left in the strip as placeholders. They count as children, so the capacity
     * checks subtract them.
     */
    private final LinkedList<TopViewItem> prestrainItems = new LinkedList<>();
    /**
     * Users waiting for a free slot; promoteWaiting and loopNext poll from it.
     */
    private final BookUtils waitQueue = new BookUtils();
    /**
     * Shown non-reserved users in order. Entry 0 is the first one rotated out by loopNext and
     * replaceUser.
     */
    private final BookUtils showQueue = new BookUtils();
    /**
     * Users marked as left. A user found here is not queued again by onUserLeft or loopNext.
     */
    private final Map<String, SLiveOnlineUser> leaveUsers = new HashMap<>();
    /**
     * The teacher id, plus the assistant id when one exists. These users hold slots without
     * entering showQueue.
     */
    private final List<String> prestrainIds = new ArrayList<>();
    /**
     * The board user id from setContainer, which offsets the reserved count in isFull and the
     * child positions in refreshOrder.
     */
    private final List<String> extraIds = new ArrayList<>();
    public final int initialMaxCount = 14;

    private ViewGroup container;

    public enum eLayoutMode {
        LinearLayout, GridLayout, GridSpeakLayout, FlexLayout
    }

    private eLayoutMode layoutMode = eLayoutMode.GridSpeakLayout;
    private int maxItemCount = initialMaxCount;
    private CarouselCallback callback;
    private SlotListener listener;
    private BoardPageManager leaveChecker;

    /**
     * currentLoopCount receives the item count after the add or the removal.
     */
    public interface CarouselCallback {
        void onUserAdded(SLiveOnlineUser user, TopViewItem topViewItem, int currentLoopCount, AppConfig config);
        void onUserRemoved(SLiveOnlineUser user, TopViewItem topViewItem, int currentLoopCount);
    }

    public interface WrapperUserCallback {
        void onUserRebind(LiveViewWrapper wrapper, SLiveOnlineUser user);
    }

    private String teacherId, assistantId;
    private TextView teacherTimeText;
    private View teacherContainer;
    /**
     * Replaced as a whole by setMicStatusSource. createOrReuseItem passes the negation of the
     * stored value to setMicStatus.
     */
    private Map<String, Boolean> micStatus = new HashMap<>();
    List<SLiveOnlineUser> onlineUsers = new ArrayList<>();
    private final LiveClassInfo shareData;
    private ILiveViewStatus liveStatus;

    /**
     * The layout type is applied before setTeacherIds so that adjustItemCount sees the final
     * layout mode and maximum count.
     */
    public LiveCarouselHelper(Context context, Live1VMoreTopView topView, LiveClassInfo shareData) {
        this.context = context;
        this.topView = topView;
        this.shareData = shareData;
        // 初始化老师和助教ID
        String assistantUserId = shareData.getAssistant() != null ? shareData.getAssistant().txImUserId : null;
        String teacherUserId = shareData.getTeacher() != null ? shareData.getTeacher().txImUserId : null;
        applyLayoutType(shareData.getClassLayoutType());
        setTeacherIds(teacherUserId, assistantUserId);
    }

    /**
     * Parks a released user's item as a reset placeholder at the strip's end. The user must still
     * be in topItems.
     */
    private void moveToEnd(String userId) {
        TopViewItem topViewItem = topItems.get(userId);
        prestrainItems.addLast(topViewItem);
        topViewItem.reset();
        getTopView().removeView(topViewItem);
        getTopView().addView(topViewItem);
    }

    private void detachFromContainer(View item) {
        if (container != null) {
            container.removeView(item);
        }
    }

    /**
     * Builds the user's item. A stale copy already in the strip is removed first, and in debug
     * mode this throws. A recycled item is then taken unless its live view has left its container,
     * in which case a fresh item is built. The callback gets the item count after adding: 3 items
     * plus a new user gives 4, or 3 if the id is already mapped. The teacher goes into the
     * container when one is set, everyone else into the strip at position, and the map entry is
     * overwritten.
     */
    private TopViewItem createOrReuseItem(final SLiveOnlineUser user, int position, AppConfig config) {
        if (topItems.get(user.txImUserId) != null) {
            if (topItems.get(user.txImUserId).getParent() == getTopView()) {
                getTopView().removeView(topItems.get(user.txImUserId));
                if (AppContext.flags.debugMode) {
                    RuntimeException e = new IllegalStateException("重复添加用户");
                    throw e;
                }
            }
        }
        TopViewItem item;
        if (this.recycledItems.size() > 0) {
            item = recycledItems.pollFirst();
            if (mainWrapperOf(item) == null) {
                if (AppContext.flags.debugMode) {
                    NullPointerException e = new NullPointerException("addItem, liveViewWrapper is null");
                    throw e;
                }

                LSLogUtils.d("addItem 抛出异常");
                item = new TopViewItem(this.context);
            }
        } else {
            item = new TopViewItem(this.context);
        }

        item.setLiveStatus(liveStatus);
        int newLoopCount;
        if (this.callback != null) {
            int count = this.topItems.size() + 1;
            if (this.topItems.containsKey(user.txImUserId)) {
                count = this.topItems.size();
            }
            newLoopCount = count;
            this.callback.onUserAdded(user, item, newLoopCount, config);
        }

        // 如果是老师且有容器，将老师视图添加到容器
        if (user.txImUserId.equals(this.teacherId) && container != null) {
            addToContainer(item);
        } else {
            // 否则将视图添加到top view中
            getTopView().addView(item, position);
        }

        // Only the teacher gets the hidden timer overlay, which setTeacherTime reveals.
        if (user.txImUserId.equals(this.teacherId)) {
            // 为老师添加计时显示容器
            teacherContainer = View.inflate(context, R.layout.live_o2m_teacher_container, null);
            teacherContainer.setVisibility(View.INVISIBLE);
            teacherTimeText = (TextView) teacherContainer.findViewById(R.id.live_o2m_time_txt);
            item.addView(teacherContainer);
        }
        if ( micStatus.containsKey(user.txImUserId)){
            item.setMicStatus(!micStatus.get(user.txImUserId));
        }
        if (user.txImUserId.equals(this.teacherId) || user.txImUserId.equals(assistantId)){
            item.setShareData(shareData);
        }
        // A final copy, so both click listeners report this item. The placeholder forwards only
        // primary clicks.
        final TopViewItem boundItem = item;
        item.liveView.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClick(SLiveOnlineUser user) {
                if (LiveCarouselHelper.this.listener != null) {
                    LiveCarouselHelper.this.listener.onItemClick(boundItem,user);
                }
            }

            @Override
            public void onSecondaryClick(SLiveOnlineUser user) {
                if (LiveCarouselHelper.this.listener != null) {
                    LiveCarouselHelper.this.listener.onItemSecondaryClick(boundItem, user);
                }
            }
        });

        item.placeholderView.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClick(SLiveOnlineUser user) {
                if (LiveCarouselHelper.this.listener != null) {
                    LiveCarouselHelper.this.listener.onItemClick(boundItem, user);
                }
            }

            @Override
            public void onSecondaryClick(SLiveOnlineUser user) {
            }
        });

        this.topItems.put(user.txImUserId, item);
        return item;
    }

    /**
     * Takes the oldest placeholder, which keeps its current place in the strip. It binds the
     * teacher overlay and click listeners like createOrReuseItem, but gives the callback a null
     * config.
     */
    private TopViewItem reusePrestrainItem(final SLiveOnlineUser user, int position) {
        final TopViewItem item = this.prestrainItems.pollFirst();
        item.setLiveStatus(liveStatus);
        int count;
        if (this.callback != null) {
            count = this.topItems.size() + 1;

            if (this.topItems.containsKey(user.txImUserId)) {
                count = this.topItems.size();
            }
            this.callback.onUserAdded(user, item, count, null);
        }

        if (user.txImUserId.equals(this.teacherId)) {
            this.teacherContainer = View.inflate(this.context, R.layout.live_o2m_teacher_container, null);
            this.teacherContainer.setVisibility(View.INVISIBLE);
            this.teacherTimeText = (TextView) this.teacherContainer.findViewById(R.id.live_o2m_time_txt);
            item.addView(this.teacherContainer);
        }

        item.liveView.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClick(SLiveOnlineUser user) {
                if (LiveCarouselHelper.this.listener != null) {
                    LiveCarouselHelper.this.listener.onItemClick(item,user);
                }
            }

            @Override
            public void onSecondaryClick(SLiveOnlineUser user) {
                if (LiveCarouselHelper.this.listener != null) {
                    LiveCarouselHelper.this.listener.onItemSecondaryClick(item, user);
                }
            }
        });

        item.placeholderView.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClick(SLiveOnlineUser user) {
                if (LiveCarouselHelper.this.listener != null) {
                    LiveCarouselHelper.this.listener.onItemClick(item, user);
                }
            }

            @Override
            public void onSecondaryClick(SLiveOnlineUser user) {
            }
        });
        this.topItems.put(user.txImUserId, item);
        return item;
    }

    /**
     * Returns the live view only while it is attached to the item's container. switchWrapper
     * detaches it, after which this returns null.
     */
    private LiveViewWrapper mainWrapperOf(TopViewItem item) {
        if (item.liveView.getParent() == item.container) {
            return item.liveView;
        }
        return null;
    }

    private LiveViewWrapper secondaryWrapperOf(TopViewItem item) {
        return item.placeholderView;
    }

    private Live1VMoreTopView getTopView() {
        return this.topView;
    }

    public TopViewItem getItem(String userId) {
        return this.topItems.get(userId);
    }

    public BookUtils getShowQueue() {
        return this.showQueue;
    }

    /**
     * Full when showQueue reaches the maximum minus (reserved ids minus extra ids). For example, a
     * maximum of 10 with teacher, assistant and a board user gives 10 - (2 - 1) = 9 shown users.
     */
    private boolean isFull() {
        return this.showQueue.size() >= this.maxItemCount - (this.prestrainIds.size() - this.extraIds.size());
    }

    // check if this user is teacher or assistant
    private boolean isTeacherOrAssistant(String userId) {
        return userId.equals(this.teacherId) || userId.equals(this.assistantId);
    }

    private void addToContainer(View item) {
        if (container != null) {
            container.addView(item);
        }
    }

    /**
     * Runs from every setTeacherIds call. With applyLayoutType's values, only the video layout
     * (flex, 12) is shrunk, and only when the assistant id is empty.
     */
    private void adjustItemCount() {
        if (TextUtils.isEmpty(assistantId)) {
            // no assistant: linear and flex layouts with 12 items show one item fewer
            if ((layoutMode == eLayoutMode.LinearLayout || layoutMode == eLayoutMode.FlexLayout) && maxItemCount == 12) {
                maxItemCount--;
            }
        } else {
            prestrainIds.add(assistantId);
        }
    }

    /**
     * Maps the class layout type to a mode, a maximum and a minimum shown count: top is linear
     * 14/7, list is grid 10, speaker is speaker grid 7, around is linear 6/3, and video is flex 12
     * with no minimum. A type without a case leaves the speaker grid and 14 defaults.
     */
    private void applyLayoutType(eClassLayoutType type) {
        switch (type) {
            case top:
                setLayout(eLayoutMode.LinearLayout, 14, 7);
                break;
            case list:
                setGridLayout(eLayoutMode.GridLayout, 10);
                getTopView().setShowMinItemCount(10);
                break;
            case speaker:
                setGridLayout(eLayoutMode.GridSpeakLayout, 7);
                getTopView().setShowMinItemCount(7);
                break;
            case around:
                setLayout(eLayoutMode.LinearLayout, 6, 3);
                getTopView().setShowMinItemCount(3);
                break;
            case video:
                setLayout(eLayoutMode.FlexLayout, 12, 0);
                break;
        }
    }

    public void setCallback(CarouselCallback callback) {
        this.callback = callback;
    }

    public void setMicStatusSource(MicStatusSource MicStatusSource){
        micStatus = MicStatusSource.getMicStatus();
    }
    public void setLiveStatus(ILiveViewStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLeaveChecker(BoardPageManager leaveChecker) {
        this.leaveChecker = leaveChecker;
    }

    /**
     * Rebuilds the reserved ids from scratch, teacher first.
     */
    public void setTeacherIds(String teacherId, String assistantId) {
        this.teacherId = teacherId;
        this.assistantId = assistantId;
        this.prestrainIds.clear();
        this.prestrainIds.add(this.teacherId);
        adjustItemCount();
    }

    /**
     * Replacing the board id shifts every strip index that refreshOrder computes.
     */
    public void setContainer(ViewGroup container,String boardUserId) {
        this.container = container;
        this.extraIds.clear();
        this.extraIds.add(boardUserId);
    }

    public void logChildCount(int count) {
        LSLogUtils.d("childCount: %d \n mPrestrainItem: %d \n mMaxItemCount: %d",
                count, this.prestrainItems.size(),
                this.maxItemCount);
    }

    /**
     * Empties the bookkeeping collections, but leaves the views in the strip and the placeholder
     * list untouched.
     */
    public void clearAll() {
        this.topItems.clear();
        this.recycledItems.clear();
        this.waitQueue.clear();
        this.showQueue.clear();
        this.leaveUsers.clear();
        this.prestrainIds.clear();
        this.extraIds.clear();
    }

    /**
     * Releases the user's strip item when the user has one, then drops any waiting entry; a leave
     * record stays.
     */
    public synchronized void removeUser(SLiveOnlineUser user) {
        if (this.containsUser(user.txImUserId)) {
            releaseItem(user);
        }

        this.waitQueue.remove(user.txImUserId);
    }

    /**
     * Clears a visible slot, then queues the user for a later slot unless the user is already
     * recorded as left. Either way, the leave record is removed.
     */
    public synchronized void onUserLeft(SLiveOnlineUser user) {
        if (this.visibleWrapper(user.txImUserId) != null) {
            removeUser(user);
        }
        if (this.leaveUsers.get(user.txImUserId) == null) {
            this.waitQueue.add(user);
        }

        this.leaveUsers.remove(user.txImUserId);
        this.logState();
    }

    /**
     * Undoes switchWrapper by putting the live view back in its item. If the leave checker reports
     * the user as left, it first sets the leave state, passing whether the user is the teacher.
     */
    public void recoverWrapper(LiveViewWrapper wrapper) {
        String txUserId = wrapper.getTxUserId();
        TopViewItem item = this.topItems.get(txUserId);
        if (item == null) {
            LogUtils.logError("直播异常：轮播台找不到 %s,recoverWrapper失败！");
            return;
        }

        if (this.leaveChecker != null) {
            if (this.leaveChecker.isUserLeft(txUserId)) {
                item.setUserLeave(txUserId.equals(this.teacherId));
            }
        }

        item.attachToContainer();
    }

    /**
     * Reconciles with a fresh online list. Reserved users only refresh their existing item, and
     * other online users who are not waiting are added; addUser returns the existing item for
     * users already shown. Items whose placeholder holds a user missing from the list are recorded
     * as left, and waiting users missing from the list are dropped. activeUser must already own an
     * item and is shown on its placeholder.
     */
    public synchronized void updateUsers(SLiveOnlineUser activeUser, List<SLiveOnlineUser> onlineUserList) {
        BookUtils userListHelper = BookUtils.fromList(onlineUserList);
        for (int i = 0; i < onlineUserList.size(); i++) {
            SLiveOnlineUser user = onlineUserList.get(i);

            if (isTeacherOrAssistant(user.txImUserId)) {
                TopViewItem topViewItem = getItem(user.txImUserId);
                if (topViewItem != null) {
                    topViewItem.setUser(user);
                }
            } else if (!this.waitQueue.contains(user.txImUserId)) {
                if (user.online) {
                    addUser(user);
                }
            }
        }


        for (Map.Entry<String, TopViewItem> entry : this.topItems.entrySet()) {
            TopViewItem item = entry.getValue();

            String leaveUserId = item.placeholderView.getTxUserId();
            if (leaveUserId != null && !userListHelper.contains(leaveUserId)) {
                this.leaveUsers.put(leaveUserId, item.placeholderView.getHoldUser());
            }
        }

        Iterator iterator = this.waitQueue.getUsers().iterator();

        while (iterator.hasNext()) {
            SUser user = (SUser) iterator.next();

            if (!userListHelper.contains(user.txImUserId)) {
                this.waitQueue.remove(user.txImUserId);
            }
        }

        if (activeUser != null) {
            getItem(activeUser.txImUserId).placeholderView.showPlatformUser(activeUser);
        }

    }

    /**
     * Only strip children are released, so a teacher held in the container returns false. The
     * callback gets the count after removal. If the strip reports its minimum count reached, the
     * item is parked as a placeholder to keep that count; otherwise it is recycled.
     */
    public synchronized boolean releaseItem(SLiveOnlineUser user) {
        if (topItems.get(user.txImUserId) != null) {
            if (topItems.get(user.txImUserId).getParent() != getTopView()) {
                return false;
            }

            TopViewItem item = getItem(user.txImUserId);
            showQueue.remove(user.txImUserId);

            if (this.callback != null) {
                callback.onUserRemoved(user,item, topItems.size()-1);
            }

            if (getTopView().isMinItemCountReached()) {
                moveToEnd(user.txImUserId);
            } else {
                getTopView().removeView(topItems.get(user.txImUserId));
                recycledItems.addLast(topItems.get(user.txImUserId));
            }

            topItems.remove(user.txImUserId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Detaches the user's live view so the caller can show it elsewhere, and fills the slot by
     * showing the same user on the placeholder. The teacher gets the leave state, the one-to-many
     * view or the platform view; everyone else gets the platform view. Returns null if the item
     * has no children or the view is already detached. The user must be in topItems.
     */
    public LiveViewWrapper switchWrapper(String userId, boolean oneToMany) {
        TopViewItem item = topItems.get(userId);

        if (item.getChildCount() > 0) {
            LiveViewWrapper mainWrapper = mainWrapperOf(item);
            LiveViewWrapper secondaryWrapper = secondaryWrapperOf(item);

            if (mainWrapper == null) {
                return null;
            }

            item.detachFromContainer();

            if (userId.equals(teacherId)) {

                if (leaveChecker != null && this.leaveChecker.isUserLeft(userId)) {
                    secondaryWrapper.setUserLeave(true);
                } else if (oneToMany) {
                    secondaryWrapper.showOneToManyUser(mainWrapper.getHoldUser());
                } else {
                    secondaryWrapper.showPlatformUser(mainWrapper.getHoldUser());
                }
            } else {
                secondaryWrapper.showPlatformUser(mainWrapper.getHoldUser());
            }

            return mainWrapper;

        }

        return null;
    }

    /**
     * Walks showQueue backwards because markLeaving removes entries, dropping users absent from
     * the new list.
     */
    public synchronized void refreshOrder(List<String> leaveIds, BookUtils newOnlineUsersHelper) {
        LSLogUtils.d("Live1VMoreTopView", "leaveIds: " + leaveIds);
        int i;
        for (i = showQueue.size() - 1; i >= 0; i--) {
            SLiveOnlineUser user = showQueue.get(i);
            if (newOnlineUsersHelper.find(user.txImUserId) == null) {
                markLeaving(user);
            }
        }

        // Each user's target index is reserved ids minus extra ids plus i. With teacher, assistant
        // and a board user this is 2 - 1 + i, so the third user (i = 2) belongs at child 3. Listed
        // leaving users get their leave state cleared, misplaced users are moved (the teacher back
        // into the container), and users not yet shown are added at that index.
        for (i = 0; i < newOnlineUsersHelper.size(); i++) {
            SLiveOnlineUser user = newOnlineUsersHelper.get(i);

            if (showQueue.find(user.txImUserId) != null) {
                View view = topItems.get(user.txImUserId);

                if (view != null) {
                    if (leaveIds.contains(user.txImUserId)) {
                        LiveViewWrapper wrapper = visibleWrapper(user.txImUserId);
                        if (wrapper != null) {
                            wrapper.setUserLeave(false);
                        }
                    }

                    if (getTopView().indexOfChild(view) != prestrainIds.size() - extraIds.size() + i) {
                        if (user.txImUserId.equals(this.teacherId) && this.container != null) {
                            detachFromContainer(view);
                            addToContainer(view);
                        }else{
                            getTopView().removeView(view);
                            getTopView().addView(view, prestrainIds.size() - extraIds.size() + i);
                        }

                    }
                }
            } else {
                addUserAt(user, prestrainIds.size() - extraIds.size() + i, null);
            }
        }

    }

    /**
     * Does nothing until a teacher item has created the timer overlay; the first call makes the
     * overlay visible.
     */
    public void setTeacherTime(String s) {
        if (this.teacherTimeText != null) {
            this.teacherTimeText.setText(s);
            if (this.teacherContainer.getVisibility() != View.VISIBLE) {
                this.teacherContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    public boolean containsUser(String userId) {
        return topItems.get(userId) != null;
    }

    public boolean isWaiting(String userId) {
        return waitQueue.contains(userId);
    }

    public boolean isLeaving(String userId) {
        return leaveUsers.get(userId) != null;
    }

    /**
     * Clears the leave and wait state and hands each shown user's live view to the visitor. Every
     * shown user must still own an item.
     */
    public void rebindWrappers(WrapperUserCallback liveViewVisitor) {
        leaveUsers.clear();
        waitQueue.clear();
        Iterator iterator = this.showQueue.getUsers().iterator();

        SLiveOnlineUser user;
        while (iterator.hasNext()) {
            user = (SLiveOnlineUser) iterator.next();
            if (user != null && liveViewVisitor != null) {
                liveViewVisitor.onUserRebind(topItems.get(user.txImUserId).liveView, user);
            }
        }

    }

    public void logState() {
        LSLogUtils.d("show:\n%s\nwait: %s\nleave:\n %s \nmMaxItemCount: %d",
                new Object[]{this.showQueue.toString(),
                        this.waitQueue.toString(),
                        this.leaveUsers.toString(),
                        this.maxItemCount});
    }

    public synchronized TopViewItem addUser(SLiveOnlineUser actor) {
        return this.addUserAt(actor, -1, null);
    }

    /**
     * Any leave record is dropped first, and users already shown get their existing item back. A
     * waiting user is moved in only while the child count minus placeholders is below the maximum,
     * and the nested addUser passes no position or config. A new user goes to waitQueue when over
     * capacity and null is returned; for example, 9 children with 2 placeholders against a maximum
     * of 7 gives 7 >= 7. Otherwise reserved ids skip showQueue, and the teacher with a container
     * gets a built item while everyone else prefers a placeholder.
     */
    public synchronized TopViewItem addUserAt(final SLiveOnlineUser user, int position, final AppConfig config) {
        TopViewItem result = null;
        this.leaveUsers.remove(user.txImUserId);
        if (this.showQueue.contains(user.txImUserId)) {
            this.logState();
            result = this.getItem(user.txImUserId);
            return result;
        } else if (this.waitQueue.contains(user.txImUserId)) {
            if (getTopView().getChildCount() - this.prestrainItems.size() >= this.maxItemCount) {
                this.logState();
                return result;
            }

            this.waitQueue.remove(user.txImUserId);
            result = this.addUser(user);
            this.logState();
            return result;
        }

        if (getTopView().getChildCount() - prestrainItems.size() >= maxItemCount) {
            this.waitQueue.add(user);
            this.logChildCount(getTopView().getChildCount());
            this.logState();
            return null;
        } else {
            if (!prestrainIds.contains(user.txImUserId)) {
                showQueue.add(user);
            }

            if (topItems.get(user.txImUserId) == null) {
                if (user.txImUserId.equals(teacherId) && container != null) {
                    result = createOrReuseItem(user, position, config);
                } else if (prestrainItems.size() > 0) {
                    result = reusePrestrainItem(user, position);
                } else {
                    result = createOrReuseItem(user, position, config);
                }
            } else {
                result = getItem(user.txImUserId);
            }

            logState();
            return result;
        }
    }

      public synchronized TopViewItem addUserWithCallback(SLiveOnlineUser user, AppConfig appConfig) {
        return this.addUserAt(user, -1, appConfig);


    }

    /**
     * Removes the slot and any waiting entry, then records the user as left.
     */
    public synchronized void markLeaving(SLiveOnlineUser user) {
        removeUser(user);
        leaveUsers.put(user.txImUserId, user);
        logState();
    }

    /**
     * Keeps the slot but shows the leave state, flagged for teacher or assistant, and records the
     * user as left.
     */
    public synchronized void markUserLeave(SLiveOnlineUser user) {
        TopViewItem topViewItem = getItem(user.txImUserId);
        if (topViewItem != null) {
            topViewItem.setUserLeave(user.txImUserId.equals(teacherId) || user.txImUserId.equals(assistantId));
        }

        this.waitQueue.remove(user.txImUserId);
        this.leaveUsers.put(user.txImUserId, user);
        this.logState();
    }

    /**
     * Appends as many reset items as the strip asks for, reusing recycled items whose live view is
     * still attached.
     */
    public void addPrestrainItems() {
        int prestrainItemCount = getTopView().getPrestrainItemCount();
        for (int i = 0; i < prestrainItemCount; i++) {
            TopViewItem item;
            if (this.recycledItems.size() > 0) {
                item = recycledItems.pollFirst();
                if (mainWrapperOf(item) == null) {
                    // throw exception in debug mode
                    if (AppContext.flags.debugMode) {
                        NullPointerException e = new NullPointerException("addItem, liveViewWrapper is null");
                        throw e;
                    }

                    LSLogUtils.d("addItem 抛出异常");
                    item = new TopViewItem(this.context);
                }
            } else {
                item = new TopViewItem(this.context);
            }

            item.reset();
            getTopView().addView(item);
            prestrainItems.addLast(item);
        }

        LSLogUtils.d("addPrestrainItem ->数量：%d", prestrainItemCount);
    }

    /**
     * Fills slots from the wait queue until isFull holds or the queue empties. If addUser finds no
     * room, it queues the polled user again and returns null, which ends the loop.
     */
    public synchronized void promoteWaiting() {
        SLiveOnlineUser user;
        if (waitQueue.size() > 0 && !isFull()) {
            do {
                if (waitQueue.size() <= 0) {
                    return;
                }

                user = waitQueue.poll();
                TopViewItem item = this.addUser(user);
                if (item == null) {
                    return;
                }
                item.clearUser(user);
            } while (!isFull());

        }
    }

    /**
     * Skips users who already own an item. When full, it evicts showQueue entry 0, or entry 1 if
     * entry 0 is userToExclude, and queues that user with no leave record. It then adds the new
     * user with appConfig.
     */
    public synchronized void replaceUser(SLiveOnlineUser newUser, SLiveOnlineUser userToExclude, AppConfig appConfig) {
        if (newUser == null) {
            return;
        }
        if (this.containsUser(newUser.txImUserId)) {
            logState();
            return;
        }

        SLiveOnlineUser userToRemove;
        if (isFull()) {
            userToRemove = showQueue.get(0);
            if (userToExclude != null && userToRemove != null && userToExclude.txImUserId.equals(userToRemove.txImUserId)) {
                userToRemove = showQueue.get(1);
            }

            if (userToRemove != null) {
                removeUser(userToRemove);
                leaveUsers.remove(userToRemove.txImUserId);
                waitQueue.add(userToRemove);
            }
        }

        if (waitQueue.contains(newUser.txImUserId)) {
            waitQueue.remove(newUser.txImUserId);
        }

        this.addUserWithCallback(newUser,appConfig);
        this.logState();
    }

    public LiveViewWrapper secondaryWrapper(String userId) {
        if (topItems.get(userId) != null) {
            return topItems.get(userId).placeholderView;
        }
        return null;
    }

    /**
     * Returns the live view even while it is detached, unlike visibleWrapper.
     */
    public synchronized LiveViewWrapper mainWrapper(String userId) {
        TopViewItem topViewItem = topItems.get(userId);

        return topViewItem == null ? null : topViewItem.liveView;
    }



    public synchronized LiveViewWrapper visibleWrapper(String userId) {
        TopViewItem topViewItem = topItems.get(userId);
        return topViewItem == null ? null : mainWrapperOf(topViewItem);
    }


    public boolean hasVisibleWrapper(String userId) {
        return topItems.get(userId) != null && mainWrapperOf(topItems.get(userId)) != null;
    }

    /**
     * Updates the mode and maximum and forwards both to the strip. adjustItemCount is not rerun,
     * so the reserved ids and the 12-to-11 rule stay as they were.
     */
    public void setGridLayout(eLayoutMode layout, int maxItemCount) {
        this.maxItemCount = maxItemCount;
        this.layoutMode = layout;
        getTopView().setLayoutMode(layout, maxItemCount);
    }

    public void setLayout(eLayoutMode layout, int maxItemCount, int showMinItemCount) {
        this.maxItemCount = maxItemCount;
        this.layoutMode = layout;
        getTopView().configureLayout(layout, maxItemCount, showMinItemCount);
    }

    public interface SlotListener {
        void onItemSecondaryClick(TopViewItem topViewItem, SLiveOnlineUser user);
        void onItemClick(TopViewItem topViewItem, SLiveOnlineUser user);
    }

    public void setListener(SlotListener listener) {
        this.listener = listener;
    }

    /**
     * Rotates only when someone is waiting. The showQueue entry 0, or entry 1 if entry 0 is
     * currentShowUser, is released and queued unless marked as left. Waiting users then fill slots
     * until full: with shown [A, B, C] and a full strip, releasing A frees one slot, so one
     * waiting user is added before isFull holds again.
     */
    public synchronized void loopNext(SLiveOnlineUser currentShowUser) {
        if (waitQueue.size() == 0) {
            return;
        }

        SLiveOnlineUser nextUser = showQueue.get(0);
        if (currentShowUser != null && nextUser != null && nextUser.txImUserId.equals(currentShowUser.txImUserId)) {
            nextUser = showQueue.get(1);
        }

        if (nextUser == null) {
            LSLogUtils.dAli("loop, 出现异常");
            return;
        }

        if (containsUser(nextUser.txImUserId)) {
            releaseItem(nextUser);
            if (leaveUsers.get(nextUser.txImUserId) == null) {
                waitQueue.add(nextUser);
            }
            leaveUsers.remove(nextUser.txImUserId);
        }

        while (!isFull()) {
            nextUser = waitQueue.poll();
            if (nextUser == null) {
                break;
            }
            this.addUser(nextUser);
        }

        this.logState();
    }
}
