/*
 * Manages the strip of user video tiles in a one-to-many live class: it decides which students are
 * shown, queues the rest, rotates them through the limited slots and keeps each user's TopViewItem
 * in step with the strip view. Users enter through userAttach, which reuses a placeholder tile,
 * takes a recycled or new tile, or appends the user to the wait queue when the strip is at
 * capacity; removeItem hands tiles back to the placeholder list or the recycle pool. doMatch, loop
 * and doPlatform move users between the show group and the wait queue, while refresh, replaceSafe
 * and syncStart reconcile that state against an online list. Teacher and assistant ids sit in an
 * ignore list, so they occupy tiles without counting as shown students, and the teacher tile can
 * live in a separate RTC container. The capacity set by init must be in place before
 * setTeacherImId runs, which the constructor ensures by calling them in that order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.Live1VMoreTopView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TopViewItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.ILiveViewStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 直播顶栏
 * 添加、删除
 *
 */
public class LiveCarouselHelper {
    /**
     * 布局ID与item mapping
     */
    public Map<String, TopViewItem> mItems = new LinkedHashMap<>();

    /*回收池*/
    private final LinkedList<TopViewItem> mFramePool = new LinkedList<>();
    /*预设*/
    private final LinkedList<TopViewItem> mPrestrainItem = new LinkedList<>();
    /*等待组*/
    private final LiveUsers mWaitGroup = new LiveUsers();
    /*展示组*/
    private final LiveUsers mStuShowGroup = new LiveUsers();
    /**
     * 当前顶上离开的用户
     */
    private final Map<String, SLiveOnlineUser> mCurLeaveList = new HashMap<>();
    /*
     * 轮询跳过到的用户列表
     * */
    private final List<String> mLoopIgnores = new ArrayList<>();
    /*轮询到的容器用户，获取实际看到的上麦用户数*/
    private final List<String> mOutofUsers = new ArrayList<>();

    /**
     * Passed to each tile as it is attached, so tiles attached before setLiveStatus is called get
     * whatever value it held then.
     */
    private ILiveViewStatus mILiveViewStatus;
    /**
     * Read once in the constructor for the teacher and assistant ids, and handed to teacher and
     * assistant tiles in addItem.
     */
    private final ShareData mShareData;
    /**
     * 老师 RTC 容器
     */
    private ViewGroup mTeaRtcContainer;

    /**
     * 主讲老师的IMID 用于区分
     */
    private String mTeacherImId;

    /**
     * Assistant id: isTeacher treats it like the teacher, mLoopIgnores keeps it out of the show
     * group, and when it is empty checkMaxItemCount may shrink the capacity of linear and flex
     * layouts.
     */
    private String mTeacher2ImId;

    /**
     * Queried by recoverWrapper and removeWrapper to tell whether a user has left; while it is
     * null, neither of them marks a tile as left.
     */
    private IOnlineManager mOnlineManager;
    /**
     * 计时
     */
    private TextView mTimeTv;
    /**
     * Timer overlay inflated into the teacher's tile on attach; it stays invisible until setTime
     * first writes a value, and each new teacher tile replaces both references.
     */
    private View mTimeLayout;

    /**
     * Receives clicks forwarded from both wrappers of every tile, together with the tile itself;
     * while it is null the clicks are dropped.
     */
    private OnClickWrapperListener mWrapperClickListener;


    /**
     * Double clicks arrive only from a tile's item wrapper; its placeholder wrapper forwards
     * single clicks only.
     */
    public interface OnClickWrapperListener {
        void onClickWrapper(TopViewItem topViewItem, SLiveOnlineUser user);

        void onDoubleClickWrapper(TopViewItem topViewItem, SLiveOnlineUser user);
    }


    /**
     * Told about each tile add and removal, with the item count as it will be after that change.
     */
    private iActionCallback mActionCallback;

    /**
     * 目前支持的最高的上顶用户数量
     */
    public final int MAX_TOP_ITEM_COUNT = 14;

    /**
     * 布局模式
     */
    public enum eLayoutMode {
        /**
         * LinearLayout实现
         */
        LinearLayout,
        /***
         * Grid 实现，全一一样
         */
        GridLayout,
        /***
         * Grid 实现，讲台不一样
         */
        GridSpeakLayout,
        /**
         * 流式布局
         */
        FlexLayout
    }

    /**
     * Overwritten by init through initParam or initGridLayoutParam; checkMaxItemCount reads it, so
     * only the linear and flex modes have their capacity adjusted.
     */
    private eLayoutMode layoutMode = eLayoutMode.GridSpeakLayout;

    /**
     * 最大item数量
     */
    private int mMaxItemCount = MAX_TOP_ITEM_COUNT;

    /**
     * <userId,音频是否可用>
     */
    private Map<String, Boolean> mAudioAvailableUsers = new HashMap<>();

    /**
     * Used to inflate new tiles and the teacher timer layout.
     */
    private final Context context;
    /**
     * The strip view; every tile except a teacher tile routed to mTeaRtcContainer is its child,
     * and its child count minus placeholders is the capacity measure userAttach uses.
     */
    private final Live1VMoreTopView LiveCarouselView;

    /**
     * Calls init before setTeacherImId because checkMaxItemCount compares the capacity and layout
     * mode that init sets; a missing teacher or assistant yields a null id.
     */
    public LiveCarouselHelper(Context context, Live1VMoreTopView view, ShareData shareData) {
        this.context = context;
        this.LiveCarouselView = view;
        this.mShareData = shareData;
        String assistantUserId = shareData.getAssistant() != null ?
                shareData.getAssistant().txImUserId : null;
        String teacherUserId = shareData.getTeacher() != null ? shareData.getTeacher().txImUserId : null;
        init(shareData.getO2MLayoutType());

        setTeacherImId(teacherUserId, assistantUserId);
    }

    /**
     * count is the item map size after the change: onAdd gets size + 1 for a user without an item
     * yet (3 items becomes 4), and onRemove gets size - 1.
     */
    public interface iActionCallback {
        /**
         * 添加
         */
        void onAdd(SLiveOnlineUser user, TopViewItem topViewItem, int count, LiveCallback.RemoteEnterRoomCallback callback);

        /**
         * 删除
         */
        void onRemove(SLiveOnlineUser user, TopViewItem topViewItem, int count);
    }

    /**
     * Builds a tile for a user, registers it under the user's id and returns it. A tile for the
     * same id still in the strip is removed first, and in debuggable builds this aborts with an
     * exception. A pooled tile is reused only if its item wrapper is still inside the tile's
     * child; otherwise a new tile is made, or an exception is thrown in debuggable builds. An
     * index of -1 appends to the strip.
     */
    private TopViewItem addItem(SLiveOnlineUser user, int index, LiveCallback.RemoteEnterRoomCallback callback) {

        if (mItems.get(user.txImUserId) != null
                && mItems.get(user.txImUserId).getParent() == getView()) {
            getView().removeView(mItems.get(user.txImUserId));
            if (Global.var.isApkDebuggable) {
                throw new IllegalStateException("重复添加用户");
            }
        }
        TopViewItem topViewItem;
        if (mFramePool.size() > 0) {
            topViewItem = mFramePool.pollFirst();
            if (getChildWrapper(topViewItem) == null) {
                if (Global.var.isApkDebuggable) {
                    throw new NullPointerException("addItem, liveViewWrapper is null");
                } else {
                    LSLogUtils.d("addItem 抛出异常");
                }
                topViewItem = new TopViewItem(context);
            }
        } else {
            topViewItem = new TopViewItem(context);
        }
        topViewItem.setLiveStatus(mILiveViewStatus);

        if (mActionCallback != null) {
            // If the user already has an item the map will not grow, so the current size is
            // passed; otherwise the size after insertion.
            int count = mItems.containsKey(user.txImUserId) ? mItems.size() : (mItems.size() + 1);
            mActionCallback.onAdd(user, topViewItem, count, callback);
        }

        // The teacher goes to the external RTC container when one is set, without using index;
        // everyone else is inserted into the strip.
        if (user.txImUserId.equals(mTeacherImId) && mTeaRtcContainer != null) {
            addViewToOutOfContainer(topViewItem);
        } else {
            getView().addView(topViewItem, index);
        }
        // Only the teacher tile gets the timer overlay that setTime fills in.
        if (user.txImUserId.equals(mTeacherImId)) {
            mTimeLayout = View.inflate(context, R.layout.live_o2m_teacher_container, null);
            mTimeLayout.setVisibility(View.INVISIBLE);
            mTimeTv = (TextView) mTimeLayout.findViewById(R.id.live_o2m_time_txt);
            topViewItem.addView(mTimeLayout);
        }
        // The map stores audio availability, so setMicStatus receives its negation: an unavailable
        // user gets true, and users absent from the map are left unchanged.
        if (mAudioAvailableUsers.containsKey(user.txImUserId)) {
            topViewItem.setMicStatus(!mAudioAvailableUsers.get(user.txImUserId));
        }

        if (user.txImUserId.equals(mTeacherImId) || user.txImUserId.equals(mTeacher2ImId)) {
            topViewItem.setShareData(mShareData);
        }
        final TopViewItem finalTopViewItem = topViewItem;
        // Both wrappers forward clicks with the tile captured here, since the wrapper callbacks
        // carry only the user.
        topViewItem.mItemWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
                if (mWrapperClickListener != null) {
                    mWrapperClickListener.onClickWrapper(finalTopViewItem, user);
                }
            }

            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {
                if (mWrapperClickListener != null) {
                    mWrapperClickListener.onDoubleClickWrapper(finalTopViewItem, user);
                }
            }
        });
        topViewItem.mPlaceWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
                if (mWrapperClickListener != null) {
                    mWrapperClickListener.onClickWrapper(finalTopViewItem, user);
                }
            }

            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {

            }
        });
        // The map entry is written last, so a duplicate id replaces the older entry.
        mItems.put(user.txImUserId, topViewItem);
        return topViewItem;
    }

    /**
     * Turns the first placeholder tile into a user's tile. The placeholder is already a child of
     * the strip, so it keeps its current position there. onAdd is given a null enter-room
     * callback. Callers must make sure mPrestrainItem is not empty, as userAttach does before
     * calling it.
     */
    private TopViewItem addItemOfPrestrainItem(SLiveOnlineUser user, int index) {
        TopViewItem topViewItem;
        topViewItem = mPrestrainItem.pollFirst();
        topViewItem.setLiveStatus(mILiveViewStatus);
        if (mActionCallback != null) {
            int count = mItems.containsKey(user.txImUserId) ? mItems.size() : (mItems.size() + 1);
            mActionCallback.onAdd(user, topViewItem, count, null);
        }

        if (user.txImUserId.equals(mTeacherImId)) {
            mTimeLayout = View.inflate(context, R.layout.live_o2m_teacher_container, null);
            mTimeLayout.setVisibility(View.INVISIBLE);
            mTimeTv = (TextView) mTimeLayout.findViewById(R.id.live_o2m_time_txt);
            topViewItem.addView(mTimeLayout);
        }
        final TopViewItem finalTopViewItem = topViewItem;
        topViewItem.mItemWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
                if (mWrapperClickListener != null) {
                    mWrapperClickListener.onClickWrapper(finalTopViewItem, user);
                }
            }

            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {
                if (mWrapperClickListener != null) {
                    mWrapperClickListener.onDoubleClickWrapper(finalTopViewItem, user);
                }
            }
        });
        topViewItem.mPlaceWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
                if (mWrapperClickListener != null) {
                    mWrapperClickListener.onClickWrapper(finalTopViewItem, user);
                }
            }

            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {

            }
        });
        mItems.put(user.txImUserId, topViewItem);
        return topViewItem;
    }

    /**
     * Does nothing while no external container is set.
     */
    private void addViewToOutOfContainer(View view) {
        if (mTeaRtcContainer != null) {
            mTeaRtcContainer.addView(view);
        }
    }

    /**
     * Without an assistant, a linear or flex layout capped at MAX_TOP_ITEM_COUNT - 2 loses one
     * more slot: the video layout's 12 becomes 11, while top (14) and around (6) are left alone; a
     * repeated call sees 11 and leaves it. With an assistant, its id joins mLoopIgnores instead.
     */
    private void checkMaxItemCount() {
        if (TextUtils.isEmpty(mTeacher2ImId)) {
            if (layoutMode == eLayoutMode.LinearLayout || layoutMode == eLayoutMode.FlexLayout) {
                if (mMaxItemCount == MAX_TOP_ITEM_COUNT - 2) {
                    --mMaxItemCount;
                }
            }
        } else {
            mLoopIgnores.add(mTeacher2ImId);
        }
    }

    /**
     * Returns the item wrapper only while it sits inside the tile's child view; once it has been
     * detached, this returns null.
     */
    private LiveViewWrapper getChildWrapper(TopViewItem topViewItem) {
        if (topViewItem.mItemWrapper.getParent() == topViewItem.mChild) {
            return topViewItem.mItemWrapper;
        }
        return null;
    }

    private LiveViewWrapper getPlaceWrapper(TopViewItem topViewItem) {
        return topViewItem.mPlaceWrapper;
    }

    private Live1VMoreTopView getView() {
        return LiveCarouselView;
    }

    /**
     * Capacity per class layout, derived from MAX_TOP_ITEM_COUNT = 14: speaker 7 (grid with a
     * distinct speaker slot), top 14 with minimum 7, around 6 with minimum 3, video 12 with
     * minimum 0, list 10 (grid). Any other value keeps the default mode and a capacity of 14.
     */
    private void init(eClassLayoutType eClassLayoutType) {
        //根据不同的布局，设置最大显示人数
        switch (eClassLayoutType) {
            case speaker:
                initGridLayoutParam(eLayoutMode.GridSpeakLayout, MAX_TOP_ITEM_COUNT - 7);
                getView().setShowMinItemCount(MAX_TOP_ITEM_COUNT - 7);
                break;
            case top:
                initParam(eLayoutMode.LinearLayout, MAX_TOP_ITEM_COUNT, MAX_TOP_ITEM_COUNT - 7);
                break;
            case around:
                initParam(eLayoutMode.LinearLayout, MAX_TOP_ITEM_COUNT - 8, MAX_TOP_ITEM_COUNT - 11);
                getView().setShowMinItemCount(MAX_TOP_ITEM_COUNT - 11);
                break;
            case video:
                initParam(eLayoutMode.FlexLayout, MAX_TOP_ITEM_COUNT - 2, 0);
                break;
            case list:
                initGridLayoutParam(eLayoutMode.GridLayout, MAX_TOP_ITEM_COUNT - 4);
                getView().setShowMinItemCount(MAX_TOP_ITEM_COUNT - 4);
                break;
        }
    }

    /**
     * Compares shown students with capacity minus the ignored ids still in the strip: with
     * capacity 7, teacher and assistant ignored (2) and the teacher moved out (1), the strip is
     * full at 6 students. Unlike userAttach, it counts the show group rather than the view's
     * children.
     */
    private boolean isItemFull() {
        return (mStuShowGroup.getSize() >= (mMaxItemCount - (mLoopIgnores.size() - mOutofUsers.size())));
    }

    /**
     * True for the main teacher or the assistant id.
     */
    private boolean isTeacher(String imUserId) {
        return imUserId.equals(mTeacherImId) || imUserId.equals(mTeacher2ImId);
    }

    /**
     * 清空差异用户列表，始终返回 false
     */
    private synchronized boolean isUserShowTop(SLiveOnlineUser user) {
        difUsers.clear();
        return false;
    }

    List<SLiveOnlineUser> difUsers = new ArrayList<>();

    /**
     * Turns a user's tile back into a placeholder and moves it to the end of the strip, so
     * placeholders trail the user tiles; the caller removes the item map entry.
     */
    private void removeItemToPrestrainItem(String txImUserId) {
        TopViewItem view = mItems.get(txImUserId);
        mPrestrainItem.addLast(view);
        view.showPrestrain();
        //将实体view移到末尾
        getView().removeView(view);
        getView().addView(view);
    }

    private void removeViewToOutOfContainer(View view) {
        if (mTeaRtcContainer != null) {
            mTeaRtcContainer.removeView(view);
        }
    }

    /**
     * Fills the strip with as many placeholder tiles as the view asks for, appending each one to
     * the strip and to mPrestrainItem; tiles come from the recycle pool when possible, under the
     * same wrapper check as addItem.
     */
    public void addPrestrainItem() {
        //计算预设布局数量
        int count = getView().getPrestrainItemCount();
        TopViewItem topViewItem;
        for (int i = 0; i < count; i++) {
            if (mFramePool.size() > 0) {
                topViewItem = mFramePool.pollFirst();
                if (getChildWrapper(topViewItem) == null) {
                    if (Global.var.isApkDebuggable) {
                        throw new NullPointerException("addItem, liveViewWrapper is null");
                    } else {
                        LSLogUtils.d("addItem 抛出异常");
                    }
                    topViewItem = new TopViewItem(context);
                }
            } else {
                topViewItem = new TopViewItem(context);
            }
            topViewItem.showPrestrain();
            getView().addView(topViewItem);
            mPrestrainItem.addLast(topViewItem);
        }
        LSLogUtils.d("addPrestrainItem ->数量：%d", count);
    }


    /**
     * 开始轮询尝试排麦
     */
    public synchronized void doMatch() {
        // An empty queue or a full strip leaves nothing to match.
        if (mWaitGroup.getSize() <= 0) {
            return;
        }
        if (isItemFull()) {
            return;
        }
        do {
            if (mWaitGroup.getSize() <= 0) {
                break;
            }
            SLiveOnlineUser waitUser;
            waitUser = mWaitGroup.pollFirst();
            // userAttach returns null once the strip's child count reaches capacity, after putting
            // the polled user back at the end of the queue, so the loop stops there.
            TopViewItem attachedItem = userAttach(waitUser);
            if (attachedItem == null) {
                break;
            }
            attachedItem.showO2MUserInfo(waitUser);
        } while (!isItemFull());
    }


    /**
     * 轮询用户的信息
     * <p>直接替换</p>
     */
    public synchronized void doPlatform(SLiveOnlineUser user, SLiveOnlineUser newUser, LiveCallback.RemoteEnterRoomCallback callback) {
        if (user == null) {
            return;
        }
        // A user who already has a tile is left as it is.
        if (hasItem(user.txImUserId)) {
            testLog();
            return;
        }
        // When full, one shown student is moved to the back of the queue to free a slot: the first
        // one, or the second if the first is newUser. Its leave mark is cleared, so it is queued
        // as an active user.
        if (isItemFull()) {
            SLiveOnlineUser loop;
            if (newUser == null) {
                loop = mStuShowGroup.get(0);
            } else {
                loop = mStuShowGroup.get(0);
                if (loop != null && newUser.txImUserId.equals(loop.txImUserId)) {
                    loop = mStuShowGroup.get(1);
                }
            }

            if (loop != null) {
                pickUserItem(loop);
                mCurLeaveList.remove(loop.txImUserId);
                mWaitGroup.addLast(loop);
            }
        }

        // Taking the user out of the queue first makes userAttach treat it as a new arrival rather
        // than a queued user.
        if (mWaitGroup.hasUser(user.txImUserId)) {
            mWaitGroup.remove(user.txImUserId);
        }
        userAttach(user, callback);
        testLog();
    }

    public TopViewItem getItem(String userId) {
        return mItems.get(userId);
    }

    public LiveViewWrapper getPlaceHolderWrapper(String id) {
        return mItems.get(id) != null ? mItems.get(id).mPlaceWrapper : null;
    }

    public LiveUsers getStuShowGroup() {
        return mStuShowGroup;
    }

    /**
     * Returns the item wrapper wherever it currently is, unlike getWrapperInTopList, which returns
     * it only while it is inside the tile.
     */
    public synchronized LiveViewWrapper getWrapper(String txUserId) {
        TopViewItem item = mItems.get(txUserId);
        if (item == null) {
            return null;
        }
        return item.mItemWrapper;
    }

    public synchronized LiveViewWrapper getWrapperInTopList(String txUserId) {
        TopViewItem item = mItems.get(txUserId);
        if (item == null) {
            return null;
        }
        return getChildWrapper(item);
    }

    public boolean hasItem(String userId) {
        return mItems.get(userId) != null;
    }

    /**
     * True only if the user has a tile and its item wrapper is still inside that tile.
     */
    public boolean hasWrapper(String userId) {
        return mItems.get(userId) != null && getChildWrapper(mItems.get(userId)) != null;
    }


    /**
     * Changes capacity and mode without running checkMaxItemCount again.
     */
    public void initGridLayoutParam(eLayoutMode mode, int maxCount) {
        this.mMaxItemCount = maxCount;
        this.layoutMode = mode;
        getView().initGridLayoutParam(mode, mMaxItemCount);
    }

    public void initParam(eLayoutMode mode, int maxCount, int minCount) {
        this.mMaxItemCount = maxCount;
        this.layoutMode = mode;
        getView().initParam(mode, mMaxItemCount, minCount);
    }

    public boolean isInWaitQueue(String userId) {
        return mWaitGroup.hasUser(userId);
    }

    /**
     * A user counts as left from the time refresh, userDisAttach or userDisAttachLeftHolder puts
     * it in mCurLeaveList until an attach or requeue removes it.
     */
    public boolean isLeaveUser(String txUserId) {
        return mCurLeaveList.get(txUserId) != null;
    }

    public interface CurrentStatusCallback {
        void onCur(LiveViewWrapper tillness, SLiveOnlineUser user);
    }

    /**
     * 根据初始化位置，轮询到之后将顶一个人换下
     */
    public synchronized void loop(SLiveOnlineUser exceptUser) {
        if (mWaitGroup.getSize() == 0) {
            return;
        }

        // Takes down the first shown student, or the second when the first is exceptUser.
        SLiveOnlineUser onlineUser = mStuShowGroup.get(0);
        if (exceptUser != null && onlineUser != null && onlineUser.txImUserId.equals(exceptUser.txImUserId)) {
            onlineUser = mStuShowGroup.get(1);
        }

        if (onlineUser == null) {
            LSLogUtils.dAli("loop, 出现异常");
            return;
        }
        if (hasItem(onlineUser.txImUserId)) {
            removeItem(onlineUser);
            // A user marked as left is dropped instead of being re-queued; in both cases its leave
            // mark is cleared.
            if (mCurLeaveList.get(onlineUser.txImUserId) == null) {
                mWaitGroup.addLast(onlineUser);
            }
            mCurLeaveList.remove(onlineUser.txImUserId);
        }


        // Refills from the front of the queue until isItemFull reports full or the queue runs out.
        while (!isItemFull()) {
            SLiveOnlineUser user = mWaitGroup.pollFirst();
            if (user == null) {
                break;
            } else {
                userAttach(user);
            }
        }
        testLog();
    }


    /**
     * 输出项目数量
     *
     * @param childCount
     */
    public void maxItemLog(int childCount) {
        LSLogUtils.d("childCount: %d \n mPrestrainItem: %d \n mMaxItemCount: %d", childCount, mPrestrainItem.size(), mMaxItemCount);
    }


    /**
     * Empties the item map, the recycle pool, the wait and show groups, the leave map and both id
     * lists; views already in the strip or the external container stay where they are.
     */
    public void onDestoryView() {
        mItems.clear();
        mFramePool.clear();
        mWaitGroup.clear();
        mStuShowGroup.clear();
        mCurLeaveList.clear();
        mLoopIgnores.clear();
        mOutofUsers.clear();
    }

    /**
     * 选择用户下麦
     *
     * @param user
     */
    public synchronized void pickUserItem(SLiveOnlineUser user) {
        if (hasItem(user.txImUserId)) {
            removeItem(user);
        }

        mWaitGroup.remove(user.txImUserId);
    }

    /**
     * 将用户放入等待队列
     *
     * @param user
     */
    public synchronized void putToWait(SLiveOnlineUser user) {
        // Takes the user down only while its wrapper is still in its strip tile. It is then queued
        // unless it is marked as left; the mark is cleared in both cases, so a user marked as left
        // is forgotten instead of queued.
        if (getWrapperInTopList(user.txImUserId) != null) {
            pickUserItem(user);
        }

        if (mCurLeaveList.get(user.txImUserId) == null) {
            mWaitGroup.addLast(user);
        }
        mCurLeaveList.remove(user.txImUserId);
        testLog();
    }

    /**
     * 回收Wrapper
     *
     * @param wrapper
     */
    public void recoverWrapper(LiveViewWrapper wrapper) {
        // Puts a wrapper back into the tile of the user it holds; if that user has left, the tile
        // first shows the leave state, flagged for the main teacher.
        String txUserId = wrapper.getTxUserId();
        TopViewItem item = mItems.get(txUserId);
        if (item == null) {
            Logger.d("直播异常：轮播台找不到 %s,recoverWrapper失败！");
            return;
        }
        if (mOnlineManager != null && mOnlineManager.isUserLeave(txUserId)) {
            item.setUserLeave(txUserId.equals(mTeacherImId));
        }
        item.recoveryWrapper();

    }

    /**
     * 刷新所有上顶台的用户
     *
     * @param onlineUsers 最新在线列表
     */
    public synchronized void refresh(SLiveOnlineUser platformU, List<SLiveOnlineUser> onlineUsers) {
        // Attaches each online non-teacher user that is not already queued, and userAttach queues
        // it if the strip is full; teacher and assistant only get their existing tile updated.
        // Then tiles whose placeholder user is missing from the list are marked left, and queued
        // users missing from it are dropped. platformU must already have a tile.
        LiveUsers localUsers = LiveUsers.transform(onlineUsers);
        for (SLiveOnlineUser onlineUser : onlineUsers) {
            if (isTeacher(onlineUser.txImUserId)) {
                TopViewItem item = getItem(onlineUser.txImUserId);
                if (item != null) {
                    item.showO2MTeacherInfo(onlineUser);
                }
                continue;
            }
            if (!mWaitGroup.hasUser(onlineUser.txImUserId)) {
                if (onlineUser.online)
                    userAttach(onlineUser);
            }
        }
        for (Map.Entry<String, TopViewItem> entry : mItems.entrySet()) {
            TopViewItem item = entry.getValue();
            String userId = item.mPlaceWrapper.getTxUserId();
            if (userId != null) {
                if (!localUsers.hasUser(userId)) {
                    mCurLeaveList.put(item.mPlaceWrapper.getTxUserId(), item.mPlaceWrapper.getHoldUser());
                }
            }
        }

        for (SLiveOnlineUser waitUser : mWaitGroup.getOnlineUsers()) {
            if (!localUsers.hasUser(waitUser.txImUserId)) {
                mWaitGroup.remove(waitUser.txImUserId);
            }
        }

        if (platformU != null) {
            getItem(platformU.txImUserId).mPlaceWrapper.showPlatformHolder(platformU);
        }

    }

    /**
     * 删除布局
     *
     * @param user
     * @return true 成功 ;false 失败
     */

    public synchronized boolean removeItem(SLiveOnlineUser user) {
        if (mItems.get(user.txImUserId) != null
                && mItems.get(user.txImUserId).getParent() == getView()) {
            TopViewItem topViewItem = getItem(user.txImUserId);
            mStuShowGroup.remove(user.txImUserId);
            if (mActionCallback != null) {
                mActionCallback.onRemove(user, topViewItem, (mItems.size() - 1));
            }

            if (getView().isMinCount()) {
                removeItemToPrestrainItem(user.txImUserId);
            } else {
                getView().removeView(mItems.get(user.txImUserId));
                mFramePool.addLast(mItems.get(user.txImUserId));
            }
            mItems.remove(user.txImUserId);
            return true;
        }
        return false;
    }


    /**
     * Detaches a user's item wrapper from its tile and returns it, leaving the placeholder wrapper
     * to stand for the user: the leave state if the main teacher has left, teacher info when
     * isFromO2M is set, otherwise the platform holder. Returns null when the tile is empty or the
     * wrapper is already out; the user must have a tile.
     */
    public LiveViewWrapper removeWrapper(String userId, boolean isFromO2M) {
        TopViewItem topViewItem = mItems.get(userId);
        if (topViewItem.getChildCount() > 0) {
            LiveViewWrapper wrapper = getChildWrapper(topViewItem);
            LiveViewWrapper placeD = getPlaceWrapper(topViewItem);
            if (wrapper != null) {
                topViewItem.removeWrapper();
                if (userId.equals(mTeacherImId)) {
                    if (mOnlineManager != null && mOnlineManager.isUserLeave(userId)) {
                        placeD.setUserLeave(true);
                    } else if (isFromO2M) {
                        placeD.showO2MTeacherInfo(wrapper.getHoldUser());
                    } else {
                        placeD.showPlatformHolder(wrapper.getHoldUser());
                    }
                } else {
                    placeD.showPlatformHolder(wrapper.getHoldUser());
                }
                return wrapper;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 列表重新排序
     *
     * @param leaveIds   离开列表
     * @param onlineUser 在线列表
     */
    public synchronized void replaceSafe(List<String> leaveIds, LiveUsers onlineUser) {
        LSLogUtils.d("Live1VMoreTopView", "leaveIds: " + leaveIds);
        // Walks the show group backwards because userDisAttach removes entries, which in a forward
        // loop would shift indices not yet visited.
        for (int i = mStuShowGroup.getSize() - 1; i >= 0; i--) {
            SLiveOnlineUser user = mStuShowGroup.get(i);
            if (onlineUser.getKey(user.txImUserId) == null) {
                userDisAttach(user);
            }
        }

        // The i-th online user belongs at strip index offset + i, where the offset is the ignored
        // ids minus the ids moved out: with teacher and assistant ignored and the teacher moved
        // out, the offset is 1, so i = 0 lands at index 1.
        for (int i = 0; i < onlineUser.getSize(); i++) {
            SLiveOnlineUser user = onlineUser.get(i);
            if (mStuShowGroup.getKey(user.txImUserId) != null) {
                View oldView = mItems.get(user.txImUserId);
                if (oldView != null) {
                    // Users listed in leaveIds who are still shown get setUserLeave(false) on
                    // their strip wrapper.
                    if (leaveIds.contains(user.txImUserId)) {
                        LiveViewWrapper wrapper = getWrapperInTopList(user.txImUserId);
                        if (wrapper != null) {
                            wrapper.setUserLeave(false);
                        }
                    }
                    // 位置不一致时重新排列
                    if (getView().indexOfChild(oldView) != (mLoopIgnores.size() - mOutofUsers.size()) + i) {
                        // A teacher tile in the external container has no strip index, so it is
                        // re-added at the end of that container instead.
                        if (user.txImUserId.equals(mTeacherImId) && mTeaRtcContainer != null) {
                            removeViewToOutOfContainer(oldView);
                            addViewToOutOfContainer(oldView);
                        } else {
                            getView().removeView(oldView);
                            getView().addView(oldView, (mLoopIgnores.size() - mOutofUsers.size()) + i);
                        }
                    }
                }
            } else {
                // Users not shown yet are attached at their target index, or queued if the strip
                // is full.
                userAttach(user, mLoopIgnores.size() - mOutofUsers.size() + i, null);
            }
        }

    }

    public void setActionCallback(iActionCallback callback) {
        mActionCallback = callback;
    }

    public void setAdapter(AdapterWrappers adapter) {
        // Tiles added later read mic state from the map the adapter returns; existing tiles are
        // not updated.
        mAudioAvailableUsers = adapter.getAudioAvailableUsers();
    }

    public void setLiveStatus(ILiveViewStatus liveStatus) {
        this.mILiveViewStatus = liveStatus;
    }

    public void setOnlineManager(IOnlineManager mOnlineManager) {
        this.mOnlineManager = mOnlineManager;
    }

    /**
     * @Param teacherImId 老师的腾讯imID
     */
    public void setTeacherImId(String teacherImId, String assistantImId) {
        mTeacherImId = teacherImId;
        this.mTeacher2ImId = assistantImId;

        // Resetting the ignore list to the teacher alone before checkMaxItemCount adds the
        // assistant keeps repeated calls from piling up ids.
        mLoopIgnores.clear();
        mLoopIgnores.add(mTeacherImId);

        checkMaxItemCount();
    }

    /**
     * 设置老师::
     * <p>老师-移动到外部
     *
     * @param teaRtcContainer 老师Rtc容器
     * @param userId          老师用户id
     */
    public void setTeacherOutOfContainer(ViewGroup teaRtcContainer, String userId) {
        // Affects only tiles added later; an existing teacher tile is not moved. The out-of-strip
        // list holds just this id, and isItemFull and replaceSafe subtract its size from the
        // ignored count.
        mTeaRtcContainer = teaRtcContainer;

        mOutofUsers.clear();
        mOutofUsers.add(userId);
    }


    /**
     * Has no effect until a teacher tile has inflated the timer; the first call makes it visible.
     */
    public void setTime(String time) {
        if (mTimeTv != null) {
            mTimeTv.setText(time);
            if (mTimeLayout.getVisibility() != View.VISIBLE) {
                mTimeLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setWrapperClickListener(OnClickWrapperListener listener) {
        this.mWrapperClickListener = listener;
    }

    /**
     * 同步初始
     *
     * @param callback
     */
    public void syncStart(CurrentStatusCallback callback) {

        // Clears leave marks and the queue, then reports each shown student's item wrapper; every
        // shown student must have a tile.
        mCurLeaveList.clear();
        mWaitGroup.clear();

        for (SLiveOnlineUser user : mStuShowGroup.getOnlineUsers()) {
            if (user != null && callback != null) {
                callback.onCur(mItems.get(user.txImUserId).mItemWrapper, user);
            }
        }
    }


    public void testLog() {
        LSLogUtils.d("show:\n%s\nwait: %s\nleave:\n %s \nmMaxItemCount: %d",
                mStuShowGroup.toString(), mWaitGroup.toString(), mCurLeaveList.toString(), mMaxItemCount);
    }

    /**
     * Appends at the end of the strip, with no enter-room callback.
     */
    public synchronized TopViewItem userAttach(SLiveOnlineUser user) {
        return userAttach(user, -1, null);
    }

    /**
     * Takes the user down and marks it as left, so putToWait and loop will not queue it again.
     */
    public synchronized void userDisAttach(SLiveOnlineUser user) {
        pickUserItem(user);
        mCurLeaveList.put(user.txImUserId, user);
        testLog();
    }

    /**
     * Keeps the user's tile but shows it as left, flagged for teacher or assistant; the user
     * leaves the queue and is marked left, while hasItem stays true.
     */
    public synchronized void userDisAttachLeftHolder(SLiveOnlineUser user) {
        TopViewItem topViewItem = getItem(user.txImUserId);
        if (topViewItem != null) {
            topViewItem.setUserLeave(user.txImUserId.equals(mTeacherImId) || user.txImUserId.equals(mTeacher2ImId));
        }
        mWaitGroup.remove(user.txImUserId);
        mCurLeaveList.put(user.txImUserId, user);
        testLog();
    }

    public synchronized TopViewItem userAttach(SLiveOnlineUser user, LiveCallback.RemoteEnterRoomCallback callback) {
        return userAttach(user, -1, callback);
    }

    /**
     * Central entry for showing a user; returns its tile, or null when the user is queued instead.
     * Any leave mark is cleared first, and a user already shown just gets its tile back. Capacity
     * is the strip's child count minus placeholders: with capacity 7, nine children and two
     * placeholders count as 7, so the user waits. A queued user keeps its place when full;
     * otherwise it is dequeued and retried with index -1 and no callback.
     */
    public synchronized TopViewItem userAttach(SLiveOnlineUser user, int indexView, LiveCallback.RemoteEnterRoomCallback callback) {
        mCurLeaveList.remove(user.txImUserId);
        if (mStuShowGroup.hasUser(user.txImUserId)) {
            testLog();
            return getItem(user.txImUserId);
        }

        if (mWaitGroup.hasUser(user.txImUserId)) {
            if (getView().getChildCount() - mPrestrainItem.size() >= mMaxItemCount) {
                testLog();
                return null;
            } else {
                mWaitGroup.remove(user.txImUserId);
                TopViewItem attached = userAttach(user);
                testLog();
                return attached;
            }
        }

        if (getView().getChildCount() - mPrestrainItem.size() >= mMaxItemCount) {
            mWaitGroup.addLast(user);
            maxItemLog(getView().getChildCount());
            testLog();
            return null;
        }

        // Teacher and assistant get tiles but are not counted as shown students.
        if (!mLoopIgnores.contains(user.txImUserId)) {
            mStuShowGroup.addLast(user);
        }
        TopViewItem topViewItem;
        // The teacher with an external container gets a pooled or new tile there; other users take
        // the first placeholder when one exists, keeping its position.
        if (mItems.get(user.txImUserId) == null) {
            if (user.txImUserId.equals(mTeacherImId) && mTeaRtcContainer != null) {
                topViewItem = addItem(user, indexView, callback);
            } else {
                if (mPrestrainItem.size() > 0) {
                    topViewItem = addItemOfPrestrainItem(user, indexView);
                } else {
                    topViewItem = addItem(user, indexView, callback);
                }
            }
        } else {
            // An existing tile is reused without being moved.
            topViewItem = getItem(user.txImUserId);
        }


        testLog();
        return topViewItem;
    }
}
