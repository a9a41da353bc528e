/*
 * Shows one participant's live video tile: a Tencent cloud video view over a SurfaceView, with
 * name, mic icon, timer, flower count, avatar and state-image overlays drawn on top. Callers bind
 * a user through setHoldUser or one of the show…Info methods, which store the held user and hand
 * its IM user id to the video view. The visibility helpers then switch between live video, avatar
 * placeholder and snapshot image. The held user's id is also the key for EntryList lookups, and
 * the touch and flower-button callbacks receive whoever is held when they fire. Every method that
 * touches a child view needs initView to have run first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.EntryList;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Keyed by the held user's txImUserId, so a wrapper with no held user has a null key.
 */
public class LiveViewWrapper extends AutoConstraintLayout implements EntryList.Key<String> {

    /**
     * When true the mic icon stays hidden whatever setMicShow asked for; setFullScreenState and
     * setMicShow both read it.
     */
    public boolean fullScreen;

    /**
     * Width:height strings in ConstraintLayout's dimensionRatio format; with "4:3" a 400px-wide
     * container gets a height of 300px.
     */
    public static final String RATIO_4_3 = "4:3";
    public static final String RATIO_16_9 = "16:9";
    public static final String RATIO_418_370 = "418:370";

    private TXCloudVideoView mTxVideoView;
    private AutoLinearLayout mFlowerTopContainer;
    private TextView mFlowerCountTopTv;
    private ViewGroup mContainer;
    private ImageView mMicImg;
    private TextView mTimerTopTv;
    private ViewGroup mTimerTopContainer;
    private SLiveOnlineUser mHoldUser;
    private TextView mTimerTv;
    private ImageView mAvatarImgv;
    private TextView mNameTv;
    private ImageView mChangeStateImgv;
    /**
     * Reported only while the wrapper is attached to a parent; see getReferViewId.
     */
    private int mReferViewId;

    public interface onClickSendFlowerListener {
        void onClickSendFlower(SLiveOnlineUser userCanSendFlower);
    }

    /**
     * Shares the click listener slot of mSendFlowerContainer with setGiveFlowerListener, so
     * whichever is called last wins. The callback gets the user held at click time, not the one
     * held at registration.
     */
    public void setOnClickSendFlowerListener(final onClickSendFlowerListener onClickSendFlowerListener) {
        mSendFlowerContainer.setOnClickListener(v -> handleSendFlowerClick(onClickSendFlowerListener, v));

    }

    public interface OnWrapperClickListener {
        void onDoubleClickWrapper(SLiveOnlineUser userCanSendFlower);

        void onClickWrapper(SLiveOnlineUser userCanSnapshot);
    }

    /**
     * Returning true claims the whole gesture, so the later move and up events also reach the
     * detector; tap and double-tap detection depends on seeing them.
     */
    private static boolean onWrapperTouch(GestureDetector detector, View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * A null listener returns early and leaves any earlier touch listener in place. A single tap
     * is reported only after the double-tap timeout passes, so onClickWrapper arrives late and
     * never fires for either tap of a double tap.
     */
    public void setWrapperOnClickListener(final OnWrapperClickListener listener) {
        if (listener == null)
            return;
        // The base listener is a no-op SimpleOnGestureListener; the tap callbacks come from the
        // double-tap listener set next.
        final GestureDetector detector=new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener());
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onClickWrapper(getHoldUser());
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleClickWrapper(getHoldUser());
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // Attached to the inner container rather than the wrapper, so touches outside mContainer
        // are not detected.
        getmContainer().setOnTouchListener((v, event) -> onWrapperTouch(detector, v, event));

    }

    private AutoRelativeLayout mSendFlowerContainer;

    /**
     * Applied to the layout only by the (Context, String) constructor; the other constructors keep
     * the ratio from the layout XML.
     */
    private String mRatio = RATIO_4_3;

    private boolean mMicShow;
    private View mLoadingView;
    private boolean mStartStream;
    /**
     * When true, setInvalid does nothing, so setHoldUser records the user but never binds the
     * video view.
     */
    private boolean mJustPlaceHolder;
    private View mFirstParent;
    private ConstraintLayout mRootView;
    private ConstraintSet mConstraintSet;

    public TXCloudVideoView getTxVideoView() {
        return mTxVideoView;
    }

    public int getReferViewId() {
        // Returns 0 both when no id was set and when the wrapper is detached.
        if (hasReferView()) return mReferViewId;
        return 0;
    }

    public boolean hasReferView() {
        return getParent() != null && mReferViewId != 0;
    }

    public void setReferViewId(int referViewId) {
        mReferViewId = referViewId;
    }

    public ConstraintLayout getmRootView() {
        return mRootView;
    }

    public LiveViewWrapper(Context context) {
        this(context, RATIO_4_3);
    }

    /**
     * Must run after initView, because it edits the ConstraintSet cloned there; "16:9" with a
     * 320px width gives a 180px-high container.
     */
    public LiveViewWrapper(Context context, String ratio) {
        super(context);
        mRatio = ratio;
        initView();
        mConstraintSet.setDimensionRatio(mContainer.getId(), mRatio);
        mConstraintSet.applyTo(mRootView);
    }

    /**
     * Leaves mRatio at its default without applying it, so the XML's ratio stands.
     */
    public LiveViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The id is set before initView so it is already in place while the children are inflated.
     */
    public LiveViewWrapper(Context context, int id) {
        super(context);
        setId(id);
        initView();
    }

    /**
     * With no id it logs and returns before initView, leaving every child-view field null; built
     * this way the wrapper must carry an id.
     */
    public LiveViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getId() == View.NO_ID) {
            Log.e("LiveViewWrapper", "LiveViewWrapper: 必须设置一个ID");
            return;
        }
        initView();
    }

    /**
     * Instance initializers run after super() returns and before the constructor body, so the
     * context is available and the size is ready before initView uses it.
     */
    private final int mTextSize = UIUtils.fitFontSize(getContext(), AppResources.dimen.font_text_t9);

    /**
     * Only the outer edges get padding: the name on its left, the timer and flower count on their
     * right. The inner edges stay at zero.
     */
    public void setTextPadding(int padding) {

        mNameTv.setPadding(padding, padding, 0, padding);
        mTimerTv.setPadding(0, padding, padding, padding);
        mFlowerCountTopTv.setPadding(0, padding, padding, padding);
    }


    /**
     * Inflates with this as root, so the children attach straight to the wrapper. The
     * ConstraintSet is cloned last, from the inflated root, so setRatio and setMath start from the
     * XML constraints.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.layout.live_view_base_wrapper, this);

        mMicImg = findViewById(AppResources.id.live_rtc_mic_img);
        SkinResourcesUtils.setImageResource(mMicImg, AppResources.drawable.live_vedio_close_mkf);

        mTimerContainer = findViewById(AppResources.id.live_rtc_time_layout);
        mTimerTopContainer = findViewById(AppResources.id.live_rtc_time_top_layout);
        mNameTv = findViewById(AppResources.id.live_rtc_item_name);
        mTimerTv = findViewById(AppResources.id.live_rtc_time_txt);
        mTimerTopTv = findViewById(AppResources.id.live_rtc_time_top_txt);
        mAvatarImgv = findViewById(AppResources.id.live_rtc_item_bg_img);
        mChangeStateImgv = findViewById(AppResources.id.live_rtc_change_state_bg_img);
        mSendFlowerContainer = findViewById(AppResources.id.live_rtc_send_flow_layout);
        mFlowerTopContainer = findViewById(AppResources.id.live_rtc_flow_top_layout);
        mFlowerCountTopTv = findViewById(AppResources.id.live_rtc_flow_top_count);

        // Wraps the SurfaceView already in the layout instead of adding a new view, so it keeps
        // the XML position.
        mTxVideoView = new TXCloudVideoView((SurfaceView) findViewById(AppResources.id.live_trtcview_txview));


        mNameTv.setTextSize(mTextSize);
        mTimerTv.setTextSize(mTextSize);
        mFlowerCountTopTv.setTextSize(mTextSize);

        mLoadingView = findViewById(AppResources.id.live_rtc_video_progress);
        mTrtcContainer = findViewById(AppResources.id.live_trtcview_container);
        setBackgroundColor(Color.TRANSPARENT);

        mContainer = findViewById(AppResources.id.live_rtc_item_container);
        mChangeStateImgv.setVisibility(View.GONE);
        mRootView = (ConstraintLayout) findViewById(AppResources.id.live_view_wrapper);
        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mRootView);
    }

    public void setRatio(String ratio) {
        // The cast needs mRootView's layout params to be LinearLayout.LayoutParams; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
        // WRAP_CONTENT lets the ratio-sized container set the root's height. A width and height of
        // 0 are MATCH_CONSTRAINT, which the ratio needs before it can size the container.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRootView.setLayoutParams(layoutParams);
        mConstraintSet.getConstraint(mContainer.getId()).layout.mWidth=0;
        ///默认高度设置为MATCH_CONSTRAIN
        mConstraintSet.getConstraint(mContainer.getId()).layout.mHeight=0;
        // 6, 7 and 3 are ConstraintSet START, END and TOP, and 0 is PARENT_ID, so the container is
        // pinned to the parent's start, end and top.
        mConstraintSet.connect(mContainer.getId(), 6, 0 ,6);
        mConstraintSet.connect(mContainer.getId(), 7, 0 ,7);
        mConstraintSet.connect(mContainer.getId(), 3, 0 ,3);
        mConstraintSet.connect(mContainer.getId(), 7, 0 ,7);
        mConstraintSet.getConstraint(mContainer.getId()).layout.dimensionRatio = ratio;
        mConstraintSet.applyTo(mRootView);
    }

    public void setMath() {
        // Unlike setRatio, the root fills the parent's height, and the ratio is cleared below so
        // the container's size comes from its constraints alone.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mRootView.setLayoutParams(layoutParams);
        mConstraintSet.getConstraint(mContainer.getId()).layout.mWidth=0;
        ///默认高度设置为MATCH_CONSTRAIN
        mConstraintSet.getConstraint(mContainer.getId()).layout.mHeight=0;
        mConstraintSet.connect(mContainer.getId(), 6, 0 ,6);
        mConstraintSet.connect(mContainer.getId(), 7, 0 ,7);
        mConstraintSet.connect(mContainer.getId(), 3, 0 ,3);
        mConstraintSet.connect(mContainer.getId(), 7, 0 ,7);
        // A null ratio removes whatever the constructor or setRatio applied earlier.
        mConstraintSet.getConstraint(mContainer.getId()).layout.dimensionRatio = null;
        mConstraintSet.applyTo(mRootView);
    }

    public ViewGroup getmContainer() {
        return mContainer;
    }

    public void setILiveViewStatus(ILiveViewStatus iLiveViewStatus) {
        mILiveViewStatus = iLiveViewStatus;
    }

    /**
     * Read only by setUserLeave, to skip the leave overlay while the held user's video is reported
     * available.
     */
    private ILiveViewStatus mILiveViewStatus;

    public boolean isValid() {
        // The video view is created in initView, so after that this comes down to whether a user
        // is held.
        return getHoldUser() != null && (getTxVideoView() != null);
    }

    private ViewGroup mTimerContainer;

    public String getTxUserId() {
        return (mHoldUser != null) ? mHoldUser.txImUserId : null;
    }

    /**
     * Through setHoldUser the user is stored first, so the valid branch runs and the id is simply
     * bound. Called directly with nothing held, a null id is logged and ignored, while any other
     * id is bound with a black background and the video stays hidden until showVideo.
     */
    public void setInvalid(String userId) {
        if (mJustPlaceHolder) return;
        if (isValid())
            mTxVideoView.setUserId(userId);
        else {
            if (null == userId) {
                LSLogUtils.dAli("用户直播ID为空");
                return;
            }
            mTxVideoView.setBackgroundColor(Color.BLACK);
            mTxVideoView.setUserId(userId);
            mTxVideoView.setVisibility(INVISIBLE);
        }
    }

    public void reloadTxCloudView(int width, int height) {
        if (mTrtcContainer != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTrtcContainer.getLayoutParams();
        }
    }

    /**
     * Hides both timer variants, whichever showTime picked.
     */
    public void hideTime() {
        mTimerContainer.setVisibility(GONE);
        mTimerTopContainer.setVisibility(GONE);
    }

    /**
     * holdUser must be non-null because its id is read right away. It is stored before setInvalid
     * so that the call sees a valid wrapper.
     */
    public void setHoldUser(SLiveOnlineUser holdUser) {
        mHoldUser = holdUser;
        setInvalid(holdUser.txImUserId);
    }

    /**
     * Replaces any listener set by setOnClickSendFlowerListener.
     */
    public void setGiveFlowerListener(View.OnClickListener giveFlowerListener) {
        if (mSendFlowerContainer != null)
            mSendFlowerContainer.setOnClickListener(giveFlowerListener);
    }

    public void setJustPlaceHolder(boolean justPlaceHolder) {
        mJustPlaceHolder = justPlaceHolder;
    }

    public boolean isStartStream() {
        return mStartStream;
    }

    /**
     * Only stored for isStartStream; no view changes with it.
     */
    public void setStartStream(boolean startStream) {
        mStartStream = startStream;
    }

    /**
     * Changes only the top count text. Unlike showFlower, it neither shows the container nor
     * writes the count back to the held user.
     */
    public void referFlowerCount(String flowerCount, eLectureType type) {

        mFlowerCountTopTv.setText(flowerCount);

    }

    public SLiveOnlineUser getHoldUser() {
        return mHoldUser;
    }

    private ViewGroup mTrtcContainer;
    private View fullView;

    private void handleSendFlowerClick(final onClickSendFlowerListener onClickSendFlowerListener, View v) {
        onClickSendFlowerListener.onClickSendFlower(getHoldUser());
    }

    /**
     * Uses the photoUrl field set by showUserInfo or showPlatformHolder; a null or empty URL falls
     * back to the default head image.
     */
    private void displayUserAvatar() {
        if (!TextUtils.isEmpty(photoUrl))
            Global.imageLoader.displayUserAvatar(photoUrl, mAvatarImgv);
        else
            SkinResourcesUtils.setImageResource(mAvatarImgv, AppResources.drawable.ls_head);
    }

    /**
     * Reuses the avatar view to show a still image; INVISIBLE keeps the video view's layout space
     * so the tile doesn't resize.
     */
    public void showSnapVideo(Drawable bitmap) {
        mAvatarImgv.setImageDrawable(bitmap);
        mAvatarImgv.setVisibility(VISIBLE);
        if (getTxVideoView() != null)
            getTxVideoView().setVisibility(INVISIBLE);
    }

    public void dismissSnapVideo() {
        mAvatarImgv.setVisibility(GONE);///隐藏图片
        // Reloads the user's avatar into the hidden view so a later showAvatar shows the avatar,
        // not the old snapshot.
        displayUserAvatar();
        if (getTxVideoView() != null)
            getTxVideoView().setVisibility(VISIBLE);
    }

    public void hideAvatar() {
        mAvatarImgv.setVisibility(GONE);
        LSLogUtils.d("隐藏头像");
    }


    public void setFullScreenState(boolean state) {

        this.fullScreen = state;
        // On leaving full screen the mic goes back to the last setMicShow request kept in
        // mMicShow.
        mMicImg.setVisibility(state ? GONE : mMicShow ? VISIBLE : GONE);
    }

    public void showGiveFlowerBtn() {
        // Shown only when the subject config has achievements enabled, and the button is
        // re-enabled in case setGiveFlowerAble(false) disabled it.
        if (mSendFlowerContainer != null && Global.subjectConfig.isHasAchievement()) {
            mSendFlowerContainer.setVisibility(VISIBLE);
            setGiveFlowerAble(true);
        }
    }

    public void setGiveFlowerAble(boolean able) {
        if (mSendFlowerContainer != null) {
            mSendFlowerContainer.setEnabled(able);
        }
    }

    public void hideGiveFlowerBtn() {
        if (mSendFlowerContainer != null) {
            mSendFlowerContainer.setVisibility(GONE);//  给花按钮隐藏
        }
    }

    public void setFullView(View fullView) {
        this.fullView = fullView;
    }

    public void setFirstParent(View parent) {
        mFirstParent = parent;
    }

    public View getFirstParent() {
        return mFirstParent;
    }

    public void showFlower(String count, eLectureType type) {
        mFlowerTopContainer.setVisibility(VISIBLE);
        mFlowerTopContainer.setBackground(null);

        mFlowerCountTopTv.setText(count);
        // Writes the count back to the held user's lectureFlower, so the model matches the text
        // shown.
        if (getHoldUser() != null) getHoldUser().lectureFlower = count;
    }

    public void setTopFlower(String count) {
        mFlowerCountTopTv.setText(count);
    }

    public void setTime(String time) {
        mTimerTv.setText(time);
    }
    public void setName(String name) {
        mNameTv.setText(name);
    }

    public TextView getTimerTv() {
        return mTimerTv;
    }

    /**
     * one_to_many_live uses the top timer and every other type uses the bottom one, and the other
     * is always hidden. setTime updates only the bottom timer.
     */
    public void showTime(String time, eLectureType type) {
        if (type == eLectureType.one_to_many_live) {
            mTimerContainer.setVisibility(GONE);
            mTimerTopContainer.setVisibility(VISIBLE);
            mTimerTopTv.setText(time);
        } else {
            mTimerTopContainer.setVisibility(GONE);
            mTimerContainer.setVisibility(VISIBLE);
            mTimerTv.setText(time);
        }
    }

    public void dismissLoading() {
        mLoadingView.setVisibility(GONE);
    }

    public void showContent(boolean show) {
        // INVISIBLE rather than GONE, so the tile keeps its size while the content is hidden.
        mContainer.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
    }

    public void initStatus(boolean showVideo) {
        if (showVideo) {
            showVideo();
        } else {
            showAvatar();
        }
    }

    public void showVideo() {
        hideAvatar();
        if (getTxVideoView() != null) {
            getTxVideoView().setVisibility(VISIBLE);
        }
    }

    public void showAvatar() {
        displayUserAvatar();
        mAvatarImgv.setVisibility(VISIBLE);
        if (getTxVideoView() != null) {
            getTxVideoView().setVisibility(INVISIBLE);
        }
        LSLogUtils.d("显示占位图");
    }

    /**
     * user must be non-null for setHoldUser. It is held as given, not as the light copy that
     * showUserInfo makes, and the mic icon is hidden.
     */
    public void showPlatformUser(SLiveOnlineUser user) {
        setHoldUser(user);
        mAvatarImgv.setVisibility(GONE);
        mNameTv.setText(ShowUtils.getShowName(user));
        setMicShow(false);
    }

    /**
     * Speech off and no reward; like the other show…Info overloads it ends in the private
     * showUserInfo with one_to_many_live.
     */
    public void showO2MTeacherLiteInfo(SLiveOnlineUser tutor) {
        showO2MTeacherInfo(tutor, false);
    }

    /**
     * Speech on, no reward.
     */
    public void showO2MTeacherInfo(SLiveOnlineUser tutor) {
        showO2MUserInfo(tutor, true, false);
    }

    /**
     * The only path that uses one_to_one_live, with reward off, so the flower container is hidden.
     */
    public void showUserInfo(SLiveOnlineUser user, boolean enableSpeech) {
        showUserInfo(user, enableSpeech, false, eLectureType.one_to_one_live);
    }

    public void showO2MTeacherInfo(SLiveOnlineUser tutor, boolean enableSpeech) {
        showO2MUserInfo(tutor, enableSpeech, false);
    }

    /**
     * Speech and reward both on, so the user's lectureFlower count is shown at the top.
     */
    public void showO2MUserInfo(SLiveOnlineUser user) {
        showO2MUserInfo(user, true, true);
    }

    public void showO2MUserInfo(SLiveOnlineUser user, boolean enableSpeech, boolean enableReward) {
        showUserInfo(user, enableSpeech, enableReward, eLectureType.one_to_many_live);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void showSendFlower(int visible) {
        mSendFlowerContainer.setVisibility(visible);
    }

    private void showUserInfo(SLiveOnlineUser user, boolean enableSpeech, boolean enableReward, eLectureType type) {
        Utils.showStackTrace(6);
        // The held user is a light copy from transformToLightOnlineUser, but the name, photo and
        // flower count are read from the full user argument. photoUrl must be set before
        // displayUserAvatar, which reads it.
        if (user == null) return;
        setHoldUser(SLiveOnlineUser.transformToLightOnlineUser(user));

        mNameTv.setVisibility(VISIBLE);
        mNameTv.setText(ShowUtils.getShowName(user));

        mNameTv.setVisibility(VISIBLE);
        photoUrl = user.photourl;
        displayUserAvatar();
        setMicShow(enableSpeech);
        mChangeStateImgv.setVisibility(INVISIBLE);

        if (enableReward) {
            showFlower(user.lectureFlower, type);
        } else {
            mFlowerTopContainer.setVisibility(GONE);
        }

    }

    /**
     * reset clears the user and shows the avatar view first; the default student head then
     * replaces whatever displayUserAvatar loaded.
     */
    public void showPrestrain() {
        reset();
        mNameTv.setVisibility(GONE);
        mMicImg.setVisibility(GONE);
        setOnPlatFormEmptyWrapper();
    }

    public void setOnPlatFormEmptyWrapper() {
        SkinResourcesUtils.setImageResource(mAvatarImgv, AppResources.drawable.img_default_head_student);
    }

    /**
     * Does nothing while mILiveViewStatus reports video available for the held user's id. With no
     * ShareData, or while it reports living, the leave image for teacher or student is shown;
     * otherwise the user's photo or the default head is.
     */
    public void setUserLeave(boolean isLiveTeacher) {
        if (mILiveViewStatus != null && mILiveViewStatus.isVideoAvaliable(getTxUserId())) {
            return;
        }
        Utils.showStackTrace();
        if (mShareData == null || mShareData.isLiving()) {
            SkinResourcesUtils.setImageResource(mChangeStateImgv, isLiveTeacher ? AppResources.drawable.img_default_live_teacher_leave : AppResources.drawable.img_default_live_student_leave);
        } else {
            if (!TextUtils.isEmpty(photoUrl))
                Global.imageLoader.displayUserAvatar(photoUrl, mChangeStateImgv);
            else
                SkinResourcesUtils.setImageResource(mChangeStateImgv, AppResources.drawable.ls_head);
        }
        mChangeStateImgv.setVisibility(VISIBLE);
    }

    /**
     * A null user is ignored. photoUrl comes from the light copy here, unlike showUserInfo, which
     * reads the original user.
     */
    public void showPlatformHolder(SLiveOnlineUser onlineUser) {
        if (onlineUser == null) return;
        SLiveOnlineUser user = SLiveOnlineUser.transformToLightOnlineUser(onlineUser);
        setHoldUser(user);
        mNameTv.setVisibility(VISIBLE);
        mNameTv.setText(ShowUtils.getShowName(onlineUser));
        mNameTv.setVisibility(VISIBLE);
        mChangeStateImgv.setVisibility(VISIBLE);
        SkinResourcesUtils.setImageResource(mChangeStateImgv, AppResources.drawable.live_vedio_go_paltform_with_bg);
        photoUrl = user.photourl;
        displayUserAvatar();
        setMicShow(true);
    }

    /**
     * The request is stored even in full screen, so setFullScreenState(false) can show the icon
     * later.
     */
    public void setMicShow(boolean show) {
        mMicImg.setVisibility(show && !fullScreen ? VISIBLE : GONE);
        mMicShow = show;
    }

    public void setMicStatus(boolean b) {
        // true selects the close-mic drawable and false the open-mic one.
        mMicImg.setImageDrawable(SkinResourcesUtils.getDrawable(b ? AppResources.drawable.live_vedio_close_mkf : AppResources.drawable.live_vedio_open_mkf));
    }

    /**
     * photoUrl is not cleared, so displayUserAvatar reloads the last user's photo into the
     * now-visible avatar. The bottom timer goes GONE while the top one only goes INVISIBLE.
     */
    public void reset() {
        mHoldUser = null;
        mTxVideoView.setUserId(null);
        mMicImg.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.live_vedio_open_mkf));
        displayUserAvatar();
        mAvatarImgv.setVisibility(VISIBLE);
        if (mTxVideoView != null)
            mTxVideoView.setVisibility(INVISIBLE);
        mNameTv.setVisibility(INVISIBLE);
        mFlowerTopContainer.setVisibility(INVISIBLE);
        mTimerContainer.setVisibility(GONE);
        mTimerTopContainer.setVisibility(INVISIBLE);
    }

    /**
     * Public and read by displayUserAvatar and setUserLeave; set by showUserInfo and
     * showPlatformHolder.
     */
    public String photoUrl;
    /**
     * A null value is treated like a live session in setUserLeave.
     */
    private ShareData mShareData;

    /**
     * Has no effect while no user is held. The send-flower button is touched only when showFlower
     * is true, and then it follows show.
     */
    public void needShowWindowParts(boolean show, boolean showFlower) {
        if (getHoldUser() != null) {

            mNameTv.setVisibility(show ? VISIBLE : GONE);

            if (showFlower)
                showSendFlower(show ? VISIBLE : GONE);

        }
    }

    public void setShareData(ShareData shareData) {
        mShareData = shareData;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public String getKey() {
        return mHoldUser != null ? mHoldUser.txImUserId : null;
    }
}
