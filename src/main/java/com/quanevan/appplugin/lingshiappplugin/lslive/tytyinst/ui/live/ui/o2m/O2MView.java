/*
 * Manages the screen regions of a one-to-many live class and moves each user's LiveViewWrapper
 * between them: the carousel top list owned by LiveCarouselHelper, a single big place
 * (mBigPlatformContainer) and a draggable float platform (mPlatformContainer). Where a promoted
 * user lands depends on ShareData: while a whiteboard, sub stream or VOD player is active the
 * float platform is used, otherwise the big place. For the video layout type it also switches the
 * carousel between flex and linear modes by rewriting ConstraintLayout constraints, with an
 * optional animated transition. It also picks encoder parameter codes per layout and user count,
 * and drives the chat list and the raise-hand button.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eResolution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;

import java.util.List;

public class O2MView {
    private final LiveViewHelper mLiveViewHelper;
    private final DragLayout mPlatformContainer;
    public FrameLayout mBigPlatformContainer;
    private final ViewGroup mToolContainer;
    public ViewGroup mTeaRtcContainer;
    public ImageView mWhiteboardIm;
    public BaseActivity mBaseActivity;
    public ListView mChatView;
    public LinearLayout mSendView;
    public EditText mEditText;
    public ImageView mUpHandView;
    public LinearLayout liveNewSendLl;
    public TextView liveNewSendBanLl;
    private final ShareData mShareData;
    /**
     * Created lazily by checkInitConstraintSet and reused for both containers; each clone call
     * replaces its previous contents, so the set carries no state from one layout switch to the
     * next.
     */
    private ConstraintSet mConstraintSet;
    /**
     * Root whose children are re-anchored by constrainBig and constraintTop; it is also the scene
     * root of their transitions.
     */
    private ConstraintLayout mVideoTypeConstraintRoot;
    public LiveCarouselHelper carouselHelper;
    public Live1VMoreTopView moreTopView;
    /**
     * Set by makeUpPlatformUser after any successful promotion and by putBigSpaceToPlatform and
     * putTopListToPlatform; cleared when the matching wrapper goes back to the top list. Null
     * means no one is on the platform.
     */
    private SLiveOnlineUser mPlatformUser;//上面看板的正主
    /**
     * Only looked up for the video layout type and null in every other layout; both constraint
     * methods connect it.
     */
    private ViewGroup mVideoContent;
    /**
     * Optional; notified after each real flex or linear mode switch with the mode now shown.
     */
    iTopViewListener topViewListener;

    public interface iTopViewListener {

        /**
         * Receives the carousel mode in effect after changeToFlexMode or changeToLinearMode has
         * reloaded the top view.
         */
        void layoutModeChange(LiveCarouselHelper.eLayoutMode type);
    }

    /**
     * Resolves the views once from the activity layout; the carousel helper is built from the top
     * view before anything else uses it.
     */
    public O2MView(BaseActivity activity, ShareData shareData, LiveViewHelper liveViewHelper) {
        mBaseActivity = activity;
        this.moreTopView = (Live1VMoreTopView) mBaseActivity.findView(R.id.live_users_view);
        carouselHelper = new LiveCarouselHelper(mBaseActivity, moreTopView, shareData);
        mPlatformContainer = (DragLayout) mBaseActivity.findView(R.id.live_platform_container);
        mBigPlatformContainer = (FrameLayout) mBaseActivity.findView(R.id.live_big_platform_container);
        this.mShareData = shareData;
        this.mLiveViewHelper = liveViewHelper;
        mUpHandView = (ImageView) mBaseActivity.findView(R.id.live_online_hand);
        mChatView = (ListView) mBaseActivity.findView(R.id.live_chat_lv);
        mSendView = (LinearLayout) mBaseActivity.findView(R.id.live_im_sendmsg_layout);
        mEditText = (EditText) mBaseActivity.findView(R.id.live_im_inputmsg_et);
        // The newer send bar views are only looked up for the around layout, so liveNewSendLl and
        // liveNewSendBanLl stay null in every other layout.
        if (shareData.getO2MLayoutType() == eClassLayoutType.around) {
            liveNewSendLl = (LinearLayout) mBaseActivity.findView(R.id.live_new_send_ll);
            liveNewSendBanLl = (TextView) mBaseActivity.findView(R.id.live_new_send_ban_ll);
        }
        mWhiteboardIm = (ImageView) mBaseActivity.findView(R.id.live_online_board_white_image);
        mTeaRtcContainer = (ViewGroup) mBaseActivity.findViewById(R.id.live_rtc_teacher_container);

        mToolContainer = (ViewGroup) mBaseActivity.findView(R.id.live_tool_view);

        if (shareData.getO2MLayoutType() == eClassLayoutType.video) {
            mVideoContent = (ViewGroup) mBaseActivity.findView(R.id.live_users_content);
            // The container found here is handed to the helper as its begin-class container, so
            // both objects work on the same view.
            liveViewHelper.setBeginClassContainer(mVideoContent);
        }
    }


    /**
     * Lazy setup shared by both constraint methods; the root lookup happens once, together with
     * creating the set.
     */
    private void checkInitConstraintSet() {
        if (mConstraintSet == null) {
            mConstraintSet = new ConstraintSet();
            mVideoTypeConstraintRoot = (ConstraintLayout) mBaseActivity.findView(R.id.live_video_constraint);
        }
    }

    /**
     * ConstraintSet.clone requires every child of the ConstraintLayout to have an id and throws
     * otherwise; this logs each child with its id to both log channels and flags any child whose
     * id is View.NO_ID before constraintTop clones.
     */
    private void logConstraintChildren(ConstraintLayout container) {
        int num = container.getChildCount();
        for (int i = 0; i < num; i++) {
            View view = container.getChildAt(i);
            LSLogUtils.dAli("ConstraintSet空指针", view.getId() + "----" + view);
            LSLogUtils.d("ConstraintSet空指针", view.getId() + "----" + view);
            if (view.getId() == View.NO_ID) {
                LSLogUtils.dAli("ConstraintSet空指针", "All children of ConstraintLayout must have ids to use ConstraintSet");
                LSLogUtils.d("ConstraintSet空指针", "All children of ConstraintLayout must have ids to use ConstraintSet");

            }
        }
    }

    /**
     * Flex mode layout: stretches the video content from the parent start to the end of
     * live_users_video_anchor over the full height. In the main container it then pins the tool
     * container to the full parent height right of live_rtc_big_contain, and gives the whiteboard
     * document control view a top at the parent top and a height of getSizePercentHeightPx(50).
     * When anim is true the listener hears the transition end or cancel; when false it is not
     * called here.
     */
    public void constrainBig(boolean anim, iAsyncCallListener listener) {
        checkInitConstraintSet();
        // Cloning copies the current constraints, so only the edges connected below change and
        // every other child keeps its layout.
        mConstraintSet.clone((ConstraintLayout) mBaseActivity.findView(R.id.live_video_constraint));
        if (anim) {
            // The transition is begun before applyTo so the constraint change applied below is
            // animated, with the video constraint root as scene root.
            TransitionManager.beginDelayedTransition(mVideoTypeConstraintRoot, createTransition(listener));
        }
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.END, R.id.live_users_video_anchor, ConstraintSet.END);
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        mConstraintSet.applyTo(mVideoTypeConstraintRoot);


        // The same set is recloned from the main container, which drops the video-root constraints
        // already applied.
        mConstraintSet.clone(mLiveViewHelper.mCommonView.mMainContainer);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.START, R.id.live_rtc_big_contain, ConstraintSet.END);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);


        mConstraintSet.connect(mLiveViewHelper.mCommonView.mWhiteboardDocControlView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.constrainHeight(mLiveViewHelper.mCommonView.mWhiteboardDocControlView.getId(), AutoUtils.getSizePercentHeightPx(50));

        mConstraintSet.applyTo(mLiveViewHelper.mCommonView.mMainContainer);
    }

    /**
     * Linear mode counterpart of constrainBig: the video content is bound on all four sides to
     * live_users_linear_holder, and the tool container's top moves below live_view_show_layout.
     * The whiteboard document control view aligns its top with live_rtc_big_contain at
     * getSizePercentHeightPx(25) instead of 50. Children of both containers are logged before each
     * clone.
     */
    public void constraintTop(boolean anim, iAsyncCallListener listener) {
        checkInitConstraintSet();
        ConstraintLayout constraintLayout = (ConstraintLayout) mBaseActivity.findView(R.id.live_video_constraint);
        logConstraintChildren(constraintLayout);

        mConstraintSet.clone((ConstraintLayout) mBaseActivity.findView(R.id.live_video_constraint));
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.START, R.id.live_users_linear_holder, ConstraintSet.START);
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.END, R.id.live_users_linear_holder, ConstraintSet.END);
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.TOP, R.id.live_users_linear_holder, ConstraintSet.TOP);
        mConstraintSet.connect(mVideoContent.getId(), ConstraintSet.BOTTOM, R.id.live_users_linear_holder, ConstraintSet.BOTTOM);
        // Here the transition starts after the connects but still before applyTo, which is where
        // the views actually change, so the animation covers the same change as in constrainBig.
        if (anim) {
            TransitionManager.beginDelayedTransition(mVideoTypeConstraintRoot, createTransition(listener));
        }
        mConstraintSet.applyTo(mVideoTypeConstraintRoot);

        ConstraintLayout mainContainer = mLiveViewHelper.mCommonView.mMainContainer;
        logConstraintChildren(mainContainer);

        mConstraintSet.clone(mLiveViewHelper.mCommonView.mMainContainer);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.START, R.id.live_rtc_big_contain, ConstraintSet.END);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        mConstraintSet.connect(mToolContainer.getId(), ConstraintSet.TOP, R.id.live_view_show_layout, ConstraintSet.BOTTOM);


        mConstraintSet.connect(mLiveViewHelper.mCommonView.mWhiteboardDocControlView.getId(), ConstraintSet.TOP, R.id.live_rtc_big_contain, ConstraintSet.TOP);
        mConstraintSet.constrainHeight(mLiveViewHelper.mCommonView.mWhiteboardDocControlView.getId(), AutoUtils.getSizePercentHeightPx(25));

        mConstraintSet.applyTo(mLiveViewHelper.mCommonView.mMainContainer);

    }

    /**
     * Builds an AutoTransition whose listener reports onFinish(true) when the transition ends and
     * onFinish(false) when it is cancelled; a null listener is allowed and is simply not called.
     * Start, pause and resume are ignored.
     */
    public Transition createTransition(iAsyncCallListener listener) {
        Transition transition = new AutoTransition();
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (listener != null) {
                    listener.onFinish(true);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                if (listener != null) {
                    listener.onFinish(false);
                }
            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        return transition;
    }


    /**
     * 退出全屏模式
     */
    public void exitFullScreen() {
        // The full-screen wrapper is captured before leaving full screen so it can still be
        // handled afterwards; a parent that is not a LiveViewWrapper is ignored.
        LiveViewWrapper wrapper = null;
        if (mLiveViewHelper.getFullScreenViewParent() instanceof LiveViewWrapper) {
            wrapper = (LiveViewWrapper) mLiveViewHelper.getFullScreenViewParent();
        }
        mLiveViewHelper.exitFullScreen();
        if (wrapper != null && wrapper.getTxUserId() != null) {
            // Only a wrapper whose grandparent is a TopViewItem has its remote stream switched
            // back to the small type.
            if (wrapper.getParent() != null && wrapper.getParent().getParent() instanceof TopViewItem) {
                mLiveViewHelper.setSmallRemoteType(wrapper.getTxUserId(), wrapper.getTxVideoView());
            }
        }
    }

    /**
     * 获取上墙用户编码参数类型
     */
    public int getUpPlatformEncParamType(boolean isMainVideoSpeaker) {
        // Worked values: an HD lecture yields 0 for everyone. Otherwise a user who is not the main
        // video speaker in the around, top or video layout yields 5, and every other case, such as
        // the main speaker or the list or speaker layout, yields 1.
        if (mShareData.getLecture().resolution == eResolution.HD) {
            return 0;
        } else {
            eClassLayoutType layoutType = mShareData.getO2MLayoutType();
            return !isMainVideoSpeaker && (layoutType == eClassLayoutType.around || layoutType == eClassLayoutType.top || layoutType == eClassLayoutType.video) ? 5 : 1;
        }
    }

    /**
     * 获取下墙用户编码参数类型
     */
    public int getDownPlatformEncParamType(boolean isMainVideoSpeaker) {
        // -1 tells the two-argument overload to count users from the carousel items instead.
        return getDownPlatformEncParamType(-1, isMainVideoSpeaker);
    }

    /**
     * The main video speaker always uses the up-platform code. Others get a code chosen by layout
     * and user count: top with 12 users gives 11 (not below 10, but below 14), around with 3 gives
     * 8, list always gives 10, speaker always 3, and any other layout -1.
     */
    public int getDownPlatformEncParamType(int inteactiveUserCount, boolean isMainVideoSpeaker) {
        if (isMainVideoSpeaker) {
            return getUpPlatformEncParamType(isMainVideoSpeaker);
        }
        // A negative count falls back to carouselHelper.mItems.size(); zero is a valid explicit
        // count and is used as is.
        int usetNum = inteactiveUserCount >= 0 ? inteactiveUserCount : carouselHelper.mItems.size();
        switch (mShareData.getO2MLayoutType()) {
            case top: {
                if (usetNum < 10) {
                    return 9;
                } else if (usetNum < 14) {
                    return 11;
                } else {
                    return 12;
                }
            }
            case list:
                return 10;
            case around:
                if (usetNum < 5) {
                    return 8;
                }
                return 10;
            case speaker:
                return 3;
            case video: {
                // In the video layout the code also depends on the carousel mode. Flex mode uses
                // the lecture resolution and a threshold of 5 users (HD with 4 users gives 5,
                // non-HD with 6 gives 9), while linear mode reuses the top layout thresholds of 10
                // and 14.
                if (moreTopView.getLayouMode() == LiveCarouselHelper.eLayoutMode.FlexLayout) {
                    if (mShareData.getLecture().resolution == eResolution.HD) {
                        if (usetNum < 5) {
                            return 5;
                        }
                        return 8;
                    } else {
                        if (usetNum < 5) {
                            return 8;
                        }
                        return 9;
                    }
                }else{
                    if (usetNum < 10) {
                        return 9;
                    } else if (usetNum < 14) {
                        return 11;
                    } else {
                        return 12;
                    }
                }
            }

            default:
                return -1;
        }
    }

    public void changeToFlexMode() {
        changeToFlexMode(true, null);
    }

    public void changeToFlexMode(boolean needAnim) {
        changeToFlexMode(needAnim, null);
    }

    /**
     * Only the video layout has modes to switch; other layouts report success at once without
     * touching any view. If the top view is already in flex mode the listener also gets true
     * immediately. Otherwise the top view is reloaded first, then the constraints are rewritten,
     * the big container is hidden and the top view listener is told the new mode. With needAnim
     * false the listener is not called on that path.
     */
    public void changeToFlexMode(boolean needAnim, iAsyncCallListener listener) {
        if (mShareData.getO2MLayoutType() != eClassLayoutType.video) {
            if (listener != null) {
                listener.onFinish(true);
            }
            return;
        }
        if (moreTopView.getLayouMode() != LiveCarouselHelper.eLayoutMode.FlexLayout) {
            moreTopView.reload(LiveCarouselHelper.eLayoutMode.FlexLayout);
            constrainBig(needAnim, listener);
            mLiveViewHelper.showBigContainer(false);
            if (topViewListener != null) {
                topViewListener.layoutModeChange(moreTopView.getLayouMode());
            }
        } else {
            if (listener != null) {
                listener.onFinish(true);
            }
        }
    }

    /**
     * Defaults to animating; the listener-only overload animates as well.
     */
    public void changeToLinearMode() {
        changeToLinearMode(true);
    }


    public void changeToLinearMode(iAsyncCallListener listener) {
        changeToLinearMode(true, listener);
    }

    public void changeToLinearMode(boolean needAnim) {
        changeToLinearMode(needAnim, null);
    }

    /**
     * Callers must be in the video layout, because constraintTop connects mVideoContent, which is
     * only looked up there. Reloads the top view into linear mode, rewrites constraints via
     * constraintTop, shows the big container and notifies the top view listener. If the view is
     * already linear, the listener gets true at once.
     */
    public void changeToLinearMode(boolean needAnim, iAsyncCallListener listener) {
        if (moreTopView.getLayouMode() != LiveCarouselHelper.eLayoutMode.LinearLayout) {
            moreTopView.reload(LiveCarouselHelper.eLayoutMode.LinearLayout);
            constraintTop(needAnim, listener);
            mLiveViewHelper.showBigContainer(true);
            if (topViewListener != null) {
                topViewListener.layoutModeChange(moreTopView.getLayouMode());
            }
        } else {
            if (listener != null) {
                listener.onFinish(true);
            }
        }
    }

    /**
     * Auto-scrolls only when the reader is already near the end: the last visible position must
     * exceed count minus 3. With 20 messages, positions 18 and 19 qualify and trigger a smooth
     * scroll to 19, while a reader at 17 or earlier is left in place.
     */
    public void chatListScrollToBottom() {
        if (mChatView != null && mChatView.getLastVisiblePosition() > (mChatView.getAdapter().getCount() - 3)) {
            mChatView.smoothScrollToPosition(mChatView.getAdapter().getCount() - 1);
        }
    }

    /**
     * Sends platform users back down. With a whiteboard or sub stream open, users sit on the float
     * platform. Otherwise the big place is cleared, through platformStuDownInCloseBoard when the
     * teacher closed the board or through platformStuDown otherwise.
     */
    public void clearPlatfomer(boolean isTeacherCloseBoard) {
        if (mShareData.isWhiteBoardOpen() || mShareData.isSubStreamOpen()) {
            // Walks from the last child down because platformStuDown can remove a wrapper from
            // this container; removing during a forward walk would shift later children onto
            // indices already visited.
            for (int i = mPlatformContainer.getChildCount() - 1; i >= 0; i--) {
                if (!(mPlatformContainer.getChildAt(i) instanceof LiveViewWrapper)) {
                    continue;
                }
                LiveViewWrapper wrapper = (LiveViewWrapper) mPlatformContainer.getChildAt(i);
                if (wrapper.getTxUserId() != null) {
                    platformStuDown(wrapper.getTxUserId());
                }
            }
        } else {
            for (int i = 0; i < mBigPlatformContainer.getChildCount(); i++) {
                if (!(mBigPlatformContainer.getChildAt(i) instanceof LiveViewWrapper)) {
                    continue;
                }
                LiveViewWrapper wrapper = (LiveViewWrapper) mBigPlatformContainer.getChildAt(i);
                if (isTeacherCloseBoard) {
                    platformStuDownInCloseBoard(wrapper.getTxUserId());
                } else {
                    platformStuDown(wrapper.getTxUserId());
                }
            }
        }
    }

    public SLiveOnlineUser getPlatformUser() {
        return mPlatformUser;
    }

    /**
     * 获取上墙用户ID
     *
     * @return 上墙用户ID
     */
    public String getPlatformUserImId() {
        // Null when nobody is on the platform; getPlatformWrapperInFloatPlace returns null for
        // that value.
        if (mPlatformUser != null) {
            return mPlatformUser.txImUserId;
        } else {
            return null;
        }
    }

    /**
     * Scans the float platform's children, skipping views that are not wrappers, for the wrapper
     * of the given IM user id; a null id returns null at once.
     */
    public LiveViewWrapper getPlatformWrapperInFloatPlace(String imUserId) {
        if (imUserId == null) {
            return null;
        }
        LiveViewWrapper wrapper = null;
        for (int i = 0; i < mPlatformContainer.getChildCount(); i++) {
            if (!(mPlatformContainer.getChildAt(i) instanceof LiveViewWrapper)) {
                continue;
            }
            wrapper = (LiveViewWrapper) mPlatformContainer.getChildAt(i);
            if (wrapper.getTxUserId().equals(imUserId)) {
                return wrapper;
            }
        }
        return wrapper;
    }

    /**
     * The big place is treated as holding at most one user: the first LiveViewWrapper child is
     * returned, other views are skipped, and null means the big place holds no wrapper.
     */
    public LiveViewWrapper getUserWrapperInBigPlace() {
        for (int i = 0; i < mBigPlatformContainer.getChildCount(); i++) {
            if (!(mBigPlatformContainer.getChildAt(i) instanceof LiveViewWrapper)) {
                continue;
            }
            LiveViewWrapper wrapper = (LiveViewWrapper) mBigPlatformContainer.getChildAt(i);
            return wrapper;
        }
        return null;
    }

    public boolean hasItemInTopList(String key) {
        return carouselHelper.hasItem(key);
    }

    public boolean hasPlatformUser() {
        return mPlatformUser != null;
    }

    /**
     * Compares IM user ids rather than object identity; userInfo must not be null.
     */
    public boolean isPlatformer(SLiveOnlineUser userInfo) {
        return mPlatformUser != null && userInfo.txImUserId.equals(mPlatformUser.txImUserId);
    }

    /**
     * 判断用户是否在大位置
     *
     * @param txUserID 用户ID
     * @return 用户存在返回true，否则返回false
     */
    public boolean isWrapperInBigPlace(String txUserID) {
        // txUserID must not be null, since equals is called on it.
        boolean result = false;
        LiveViewWrapper wrapper = getUserWrapperInBigPlace();
        if (wrapper != null && txUserID.equals(wrapper.getTxUserId())) {
            result = true;
        }
        return result;
    }

    /**
     * Same scan as getPlatformWrapperInFloatPlace, but it yields a boolean; equals is called on
     * the argument, so txUserID must not be null.
     */
    public boolean isWrapperInFloatPlace(String txUserID) {
        for (int i = 0; i < mPlatformContainer.getChildCount(); i++) {
            if (!(mPlatformContainer.getChildAt(i) instanceof LiveViewWrapper)) {
                continue;
            }
            LiveViewWrapper wrapper = (LiveViewWrapper) mPlatformContainer.getChildAt(i);
            if (txUserID.equals(wrapper.getTxUserId())) {
                return true;
            }
        }
        return false;
    }

    public boolean isWrapperInTopList(String txUserId) {
        return carouselHelper.hasWrapper(txUserId);
    }

    public void makeUpPlatformUser(String user, boolean isMainVideo) {

        // Looked up before the move; it is the same object that gets moved, so it is used
        // afterwards to restore full screen and to record the platform user.
        LiveViewWrapper topWrapper = carouselHelper.getWrapperInTopList(user);
        boolean ret = false;
        // Destination follows ShareData: a whiteboard, sub stream or playing VOD sends the user to
        // the float platform, otherwise to the big place. When the move fails nothing else
        // changes.
        if (mShareData.isWhiteBoardOpen() || mShareData.isSubStreamOpen() || mShareData.isVodPlayerPlaying()) {
            ret = putTopListToPlatform(user);
        } else {
            ret = putTopListToBigPlace(user, isMainVideo);
        }
        if (ret && topWrapper != null) {
            // Full screen is rebuilt on the moved wrapper so the full-screen view follows the user
            // to the new region.
            if (mLiveViewHelper.isFullScreenMode()) {
                exitFullScreen();
                setFullScreen(topWrapper);
            }
            this.mPlatformUser = topWrapper.getHoldUser();
        }
    }

    public void platformStuDown(String user) {
        // Uses the same destination rule as makeUpPlatformUser: with a board, sub stream or VOD
        // active, the user only leaves the float platform if present there; otherwise the
        // big-place path decides what replaces them.
        if (mShareData.isWhiteBoardOpen() || mShareData.isSubStreamOpen() || mShareData.isVodPlayerPlaying()) {
            if (isWrapperInFloatPlace(user)) {
                putPlatformToTopList(user);
            }
        } else {
            platformStuDownInCloseBoardCheck(user);
        }

    }

    /**
     * Returns true only when the given user held the big place and was moved back to the top list.
     */
    public boolean platformStuDownInCloseBoard(String user) {
        boolean ret = false;
        if (isWrapperInBigPlace(user)) {
            ret = putBigSpaceToTopList();
        }
        return ret;
    }

    /**
     * When a student leaves the big place, the teacher is put back into the big place as main
     * video, or in the video layout the carousel returns to flex mode. The teacher leaving is only
     * handled in the video layout, where it also triggers flex mode; in other layouts the teacher
     * stays. ShareData must hold a teacher.
     */
    public void platformStuDownInCloseBoardCheck(String user) {
        boolean ret = false;
        if (!mShareData.getTeacher().txImUserId.equals(user)) {
            ret = platformStuDownInCloseBoard(user);
            if (ret) {
                if (mShareData.getO2MLayoutType() != eClassLayoutType.video) {
                    putTopListToBigPlace(mShareData.getTeacher().txImUserId, true);
                } else {
                    changeToFlexMode();
                }
            }
        } else {
            if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
                ret = platformStuDownInCloseBoard(user);
                if (ret) {
                    changeToFlexMode();
                }
            }
        }
    }

    /**
     * When the moved wrapper holds the local user, the helper reloads the local preview after each
     * reparenting; remote wrappers are left alone.
     */
    private void fixTxBug(LiveViewWrapper liveViewWrapper) {
        if (liveViewWrapper.getHoldUser() != null && Global.user.isMe(liveViewWrapper.getHoldUser())) {
            mLiveViewHelper.reloadLocalPreview();
        }
    }

    /**
     * Moves the big-place wrapper to the float platform, hides the big place, shows the platform
     * and records the holder as platform user. Returns false and logs when the big place has no
     * wrapper or the wrapper has no holder.
     */
    public boolean putBigSpaceToPlatform() {
        boolean ret = false;
        LiveViewWrapper platformWrapper = getUserWrapperInBigPlace();
        if (platformWrapper != null && platformWrapper.getHoldUser() != null) {
            LSLogUtils.dTag("LIVE_LAYOUT", "putBigSpaceToPlatform  user:%s", platformWrapper.getHoldUser().username);
            mBigPlatformContainer.removeView(platformWrapper);
            mPlatformContainer.addView(platformWrapper);
            mBigPlatformContainer.setVisibility(View.GONE);
            mPlatformContainer.setVisibility(View.VISIBLE);
            mPlatformUser = platformWrapper.getHoldUser();
            fixTxBug(platformWrapper);
            ret = true;
        } else {
            LSLogUtils.dTag("LIVE_LAYOUT", "platformBigPlaceToTopList, platformWrapper is null");
        }
        return ret;
    }

    /**
     * Returns the big-place wrapper to the carousel through recoverWrapper and hides the big
     * place. For a remote user the stream is switched to the small type; the platform user is
     * cleared only when the ids match.
     */
    public boolean putBigSpaceToTopList() {
        boolean ret = false;
        LiveViewWrapper platformWrapper = getUserWrapperInBigPlace();
        if (platformWrapper != null && platformWrapper.getHoldUser() != null) {
            mBigPlatformContainer.removeView(platformWrapper);
            carouselHelper.recoverWrapper(platformWrapper);
            mBigPlatformContainer.setVisibility(View.GONE);
            if (!Global.user.isMe(platformWrapper.getHoldUser())) {
                mLiveViewHelper.setSmallRemoteType(platformWrapper.getTxUserId(), platformWrapper.getTxVideoView());
            }
            if (mPlatformUser != null && platformWrapper.getTxUserId().equals(mPlatformUser.txImUserId)) {
                mPlatformUser = null;
            }
            fixTxBug(platformWrapper);
            ret = true;
        } else {
            LSLogUtils.d("platformBigPlaceToTopList, platformWrapper is null");
        }
        return ret;
    }

    /**
     * A wrapper not directly parented by the float platform is rejected with false. The float
     * platform is hidden once its last child leaves; unlike putBigSpaceToPlatform, mPlatformUser
     * is left unchanged.
     */
    public boolean putPlatformToBigSpace(String user) {
        boolean ret = false;
        LiveViewWrapper platformWrapper = getPlatformWrapperInFloatPlace(user);
        if (platformWrapper != null && platformWrapper.getHoldUser() != null) {
            if (platformWrapper.getParent() != mPlatformContainer) {
                return false;
            }
            mPlatformContainer.removeView(platformWrapper);
            mBigPlatformContainer.addView(platformWrapper);
            if (mPlatformContainer.getChildCount() == 0) {
                mPlatformContainer.setVisibility(View.GONE);
            }
            mBigPlatformContainer.setVisibility(View.VISIBLE);
            fixTxBug(platformWrapper);
            ret = true;
        } else {
            LSLogUtils.d("putFloatToTopList, platformWrapper is null");
        }
        return ret;
    }

    /**
     * Applies the same parent check as putPlatformToBigSpace, then returns the wrapper to the
     * carousel and hides the platform when it is empty. Remote streams switch to the small type,
     * and the platform user is cleared when the ids match.
     */
    public boolean putPlatformToTopList(String user) {
        boolean ret = false;
        LiveViewWrapper platformWrapper = getPlatformWrapperInFloatPlace(user);
        if (platformWrapper != null && platformWrapper.getHoldUser() != null) {
            if (platformWrapper.getParent() != mPlatformContainer) {
                LSLogUtils.dTag("LIVE_LAYOUT", "mPlatformContainer  不能移除");
                return false;
            }
            LSLogUtils.dTag("LIVE_LAYOUT", "putFloatToTopList, platformWrapper user:%s", platformWrapper.getHoldUser().username);
            mPlatformContainer.removeView(platformWrapper);
            carouselHelper.recoverWrapper(platformWrapper);
            if (mPlatformContainer.getChildCount() == 0) {
                mPlatformContainer.setVisibility(View.GONE);
            }
            if (!Global.user.isMe(platformWrapper.getHoldUser())) {
                mLiveViewHelper.setSmallRemoteType(platformWrapper.getTxUserId(), platformWrapper.getTxVideoView());
            }
            if (user != null && mPlatformUser != null && user.equals(mPlatformUser.txImUserId)) {
                mPlatformUser = null;
            }
            fixTxBug(platformWrapper);
            ret = true;
        } else {
            LSLogUtils.dTag("LIVE_LAYOUT", "putFloatToTopList, platformWrapper is null");
        }
        return ret;
    }

    /**
     * Takes a wrapper out of the carousel into the big place and sets a remote user's stream to
     * the big type. The second argument to removeWrapper is true for every layout except video.
     * For the host teacher placed without isMainVideo, the carousel item is flagged with
     * setUserLeave(true).
     */
    public boolean putTopListToBigPlace(String user, boolean isMainVideo) {
        boolean ret = false;
        LiveViewWrapper wrapper = carouselHelper.getWrapperInTopList(user);
        if (wrapper != null && wrapper.getHoldUser() != null) {
            if (wrapper.getHoldUser() != null && carouselHelper.hasWrapper(wrapper.getTxUserId())) {
                carouselHelper.removeWrapper(wrapper.getTxUserId(), mShareData.getO2MLayoutType() != eClassLayoutType.video);
                mBigPlatformContainer.addView(wrapper);
                mBigPlatformContainer.setVisibility(View.VISIBLE);
                if (!Global.user.isMe(wrapper.getHoldUser())) {
                    mLiveViewHelper.setBigRemoteType(wrapper.getTxUserId(), wrapper.getTxVideoView());
                }
                fixTxBug(wrapper);
                if (mShareData.isHostTeacher(user)) {
                    if (!isMainVideo) {
                        carouselHelper.getItem(user).setUserLeave(true);
                    }
                }
                ret = true;
            } else {
                LSLogUtils.d("has no wrapper in top area");
            }
        }
        return ret;
    }

    /**
     * Works like putTopListToBigPlace but targets the float platform, passes false to
     * removeWrapper, records the holder as platform user and has no teacher handling; each early
     * return logs which check failed.
     */
    public boolean putTopListToPlatform(String user) {
        boolean ret = false;
        LiveViewWrapper wrapper = carouselHelper.getWrapperInTopList(user);
        if (wrapper == null || wrapper.getHoldUser() == null) {
            LSLogUtils.dTag("LIVE_LAYOUT", "putTopListToPlatform, LiveViewWrapper user ==null");
            return false;
        }
        if (!carouselHelper.hasWrapper(wrapper.getTxUserId())) {
            LSLogUtils.dTag("LIVE_LAYOUT", "putUserToFloat, has no wrapper in top area");
            return false;
        }
        carouselHelper.removeWrapper(wrapper.getTxUserId(), false);
        mPlatformContainer.addView(wrapper);
        mPlatformContainer.setVisibility(View.VISIBLE);
        mPlatformUser = wrapper.getHoldUser();
        fixTxBug(wrapper);
        ret = true;
        if (!Global.user.isMe(wrapper.getHoldUser())) {
            mLiveViewHelper.setBigRemoteType(wrapper.getTxUserId(), wrapper.getTxVideoView());
        }
        return ret;
    }

    /**
     * 将上墙用户上到大位置
     */
    public void putUserToBigPlace(boolean isTeacherLeave, SLiveOnlineUser mainSpeakerUser) {
        // A null speaker falls back to the teacher from ShareData; if that is also missing, the
        // call only logs.
        if (mainSpeakerUser == null) {
            mainSpeakerUser = mShareData.getTeacher();
        }
        if (mainSpeakerUser == null) {
            LSLogUtils.dAli("服务器没有返回老师信息");
            return;
        }
        // A speaker already on the float platform is moved from there, otherwise from the top
        // list; isTeacherLeave is passed on as the isMainVideo argument.
        if (isWrapperInFloatPlace(mainSpeakerUser.txImUserId)) {
            putPlatformToBigSpace(mainSpeakerUser.txImUserId);
        } else {
            putTopListToBigPlace(mainSpeakerUser.txImUserId, isTeacherLeave);
        }
    }

    public void setChatAdapter(BaseAdapter adapter) {
        // A null chat list view makes this a no-op.
        if (mChatView != null) {
            mChatView.setAdapter(adapter);
        }
    }

    /**
     * 设置全屏
     */
    public void setFullScreen(LiveViewWrapper wrapper) {
        // The wrapper's first child is passed as the view to show full screen; for a remote user
        // the stream is switched to the big type.
        mLiveViewHelper.setFullScreen(wrapper, wrapper.getChildAt(0));
        if (wrapper.getTxUserId() != null) {
            mLiveViewHelper.setBigRemoteType(wrapper.getTxUserId(), wrapper.getTxVideoView());
        }
    }

    public void setOnClickUpHandViewListener(View.OnClickListener l) {
        mUpHandView.setOnClickListener(l);
    }

    public void setTopViewListener(iTopViewListener topViewListener) {
        this.topViewListener = topViewListener;
    }

    /**
     * Sentinel values: visibility -1 leaves visibility unchanged and resId 0 keeps the current
     * image; the enabled state is written only when it differs.
     */
    public void setUpHandViewStatus(int visibility, int resId, boolean isEnable) {
        if (visibility != -1) {
            mUpHandView.setVisibility(visibility);
        }
        if (resId != 0) {
            LiveSkinResourceUtils.setImageResource(mUpHandView, resId);
        }
        if (mUpHandView.isEnabled() != isEnable) {
            mUpHandView.setEnabled(isEnable);
        }
    }


    /**
     * Null entries and the host and assistant teachers are skipped; a null list does nothing.
     */
    public void updateUserFlower(List<SLiveOnlineUser> userList) {
        if (userList != null) {
            for (SLiveOnlineUser user : userList) {
                if (user != null && !mShareData.isHostTeacher(user.txImUserId) && !mShareData.isAssTeacher(user.txImUserId)) {
                    updateUserFlower(user);
                }
            }
        }
    }

    /**
     * A user's wrapper may sit in several places, so each one is checked: the top list, the
     * carousel placeholder, the big place and the float platform. The float check only looks at
     * the current platform user's wrapper. Each match shows the user's lectureFlower for a
     * one-to-many live lecture.
     */
    public void updateUserFlower(SLiveOnlineUser user) {
        LiveViewWrapper topWrapper = carouselHelper.getWrapperInTopList(user.txImUserId);
        if (topWrapper != null) {
            topWrapper.showFlower(user.lectureFlower, eLectureType.one_to_many_live);
        }
        LiveViewWrapper placeHolderWrapper = carouselHelper.getPlaceHolderWrapper(user.txImUserId);
        if (placeHolderWrapper != null && user.txImUserId.equals(placeHolderWrapper.getTxUserId())) {
            placeHolderWrapper.showFlower(user.lectureFlower, eLectureType.one_to_many_live);
        }
        LiveViewWrapper bigPlaceWrapper = getUserWrapperInBigPlace();
        if (bigPlaceWrapper != null && user.txImUserId.equals(bigPlaceWrapper.getTxUserId())) {
            bigPlaceWrapper.showFlower(user.lectureFlower, eLectureType.one_to_many_live);
        }
        LiveViewWrapper floatWrapper = getPlatformWrapperInFloatPlace(getPlatformUserImId());
        if (floatWrapper != null && user.txImUserId.equals(floatWrapper.getTxUserId())) {
            floatWrapper.showFlower(user.lectureFlower, eLectureType.one_to_many_live);
        }
    }
}
