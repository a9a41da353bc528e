/*
 * A tile in a live class that shows one participant: a video surface bound to that user's id, a
 * head photo placeholder, name, timer, flower counter, mic icon and a leave or state overlay drawn
 * over the video. Callers assign a user with showOneToOneUser, showOneToManyUser* or
 * showPlatformUser, and each of these routes through setHoldUser, which stores the user and binds
 * its txImUserId to the video view via setInvalid. showVideo and showPlaceholder swap between the
 * video and the head image, while reset and clearUser drop the user and return the tile to its
 * empty look. The container's size is re-laid out with a ConstraintSet cloned from the inflated
 * root, either to a fixed aspect ratio (setRatio) or to fill its parent (setMath).
 */
package com.quanevan.tyty.inst.ui.live.view;

import numbers.NumberFormatUtils;

import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import liveclass.LiveClassInfo;

import com.quanevan.service.social.model.course.SLiveOnlineUser;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import tracker.ClickTracker;

import livestatus.ILiveViewStatus;

import resource.ResourceUtils2;

import uiutils.UserNameUtils;
import uiutils.FontUtils;

public class LiveViewWrapper extends AutoConstraintLayout {
    /**
     * Read during field initialisation, which runs after the superclass constructor, so
     * getContext() is already available here.
     */
    private final int textSize = FontUtils.getFontSize(getContext(), R.dimen.font_text_t9);
    public boolean fullScreen;
    public String photoUrl;
    private View firstParent;
    private SLiveOnlineUser holdUser;
    private TextView nameTv;
    private TextView timerTv;
    private TXCloudVideoView txVideoView;
    private ImageView headImage;
    private ViewGroup container;
    private ViewGroup timeLayout;
    private AutoRelativeLayout sendFlowLayout;
    private ImageView changeStateBgImage;
    private ConstraintLayout  rootView;
    private AutoLinearLayout flowTopLayout;
    private TextView topFlowerTv;
    private ViewGroup timeTopLayout;
    private TextView timeTopTv;
    /**
     * Only the (Context, String) constructor pushes this value into the constraint set; the
     * AttributeSet constructors keep whatever ratio the inflated layout declares.
     */
    private String ratio = "4:3";
    private boolean startStream;
    private View videoProgress;
    private ViewGroup trtcContainer;
    private ImageView micImage;
    /**
     * Remembers the requested mic visibility so it can be restored when leaving full screen,
     * because full-screen mode hides the icon regardless.
     */
    private boolean micShow;
    /**
     * When true, setInvalid returns immediately, so assigning a user never binds an id to the
     * video view.
     */
    private boolean justPlaceHolder;
    private ILiveViewStatus iLiveViewStatus;
    private LiveClassInfo shareData;
    private int referViewId;
    /**
     * A copy of rootView's constraints taken in initViews; setRatio, setMath and the ratio
     * constructor edit this copy and re-apply it.
     */
    private ConstraintSet constraintSet;
    private View fullView;
    /**
     * Shared path for the one-to-one and one-to-many show methods. The tile keeps the light copy
     * of the user, while the name and photo URL are read from the full user passed in. The state
     * overlay is hidden here, unlike in showPlatformUser.
     */
    private void showUser(SLiveOnlineUser user, boolean show, boolean flower, eLectureType lectureType) {
        NumberFormatUtils.checkFlag(6);
        if (user == null) {
            return;
        }
        // Calls setInvalid, which binds the user's txImUserId to the video view before any of the
        // UI below is updated.
        setHoldUser(SLiveOnlineUser.transformToLightOnlineUser(user));

        { //显示用户基本信息
            nameTv.setVisibility(VISIBLE);
            nameTv.setText(UserNameUtils.getDisplayName(user));
            nameTv.setVisibility(VISIBLE);
            this.photoUrl = user.photourl;
            loadPhoto();
            setMicShow(show);
            changeStateBgImage.setVisibility(INVISIBLE);
            if (flower) {
                showLectureFlower(user.lectureFlower, lectureType);
            } else {
                // Without flowers the top flower strip is removed from layout (GONE), not merely
                // hidden.
                flowTopLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty or null photoUrl falls back to the bundled default head drawable. The head image's
     * visibility is not changed here.
     */
    private void loadPhoto() {
        if (!TextUtils.isEmpty(photoUrl)) {
            AppContext.imageLoader.display(photoUrl, headImage);
        } else
            ResourceUtils2.setImage(headImage, R.drawable.ls_head);
    }

    /**
     * Must run before any other member is used, since every view field is assigned here. The video
     * view wraps the layout's SurfaceView rather than being inflated itself.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_view_base_wrapper, this);
        micImage = findViewById(R.id.live_rtc_mic_img);
        ResourceUtils2.setImage(micImage, R.drawable.live_vedio_close_mkf);
        timeLayout = findViewById(R.id.live_rtc_time_layout);
        timeTopLayout = findViewById(R.id.live_rtc_time_top_layout);
        nameTv = findViewById(R.id.live_rtc_item_name);
        timerTv = findViewById(R.id.live_rtc_time_txt);
        timeTopTv = findViewById(R.id.live_rtc_time_top_txt);
        headImage = findViewById(R.id.live_rtc_item_bg_img);
        changeStateBgImage = findViewById(R.id.live_rtc_change_state_bg_img);
        sendFlowLayout = findViewById(R.id.live_rtc_send_flow_layout);
        flowTopLayout = findViewById(R.id.live_rtc_flow_top_layout);
        topFlowerTv = findViewById(R.id.live_rtc_flow_top_count);

        SurfaceView surfaceView = findViewById(R.id.live_trtcview_txview);
        txVideoView = new TXCloudVideoView(surfaceView);

        {
            //设置字体
            nameTv.setTextSize(textSize);
            timerTv.setTextSize(textSize);
            topFlowerTv.setTextSize(textSize);
        }

        videoProgress = findViewById(R.id.live_rtc_video_progress);

        trtcContainer = findViewById(R.id.live_trtcview_container);
        setBackgroundColor(Color.TRANSPARENT);
        container = findViewById(R.id.live_rtc_item_container);
        changeStateBgImage.setVisibility(GONE);
        {
            rootView = findViewById(R.id.live_view_wrapper);
            constraintSet = new ConstraintSet();
            // The clone captures the XML constraints, so later applyTo calls only change the edits
            // made to this set.
            constraintSet.clone(rootView);
        }
    }

    /**
     * Records the click before notifying the listener. The user passed on is whatever is held at
     * click time and can be null after reset.
     */
    private void sendFlower(LiveViewWrapper.OnFlowerSendListener flowerSendListener, View v) {
        ClickTracker.onClick(v);
        flowerSendListener.onFlowerSent(getHoldUser());
    }

    /**
     * The key is the held user's txImUserId, or null while the tile is empty.
     */
    public Object getKey() {
        return getHoldUserId();
    }

    public View getFirstParent() {
        return firstParent;
    }

    public void setFirstParent(View parent) {
        this.firstParent = parent;
    }

    public SLiveOnlineUser getHoldUser() {
        return holdUser;
    }

    /**
     * Callers must pass a non-null user, since its txImUserId is read right after it is stored.
     */
    public void setHoldUser(SLiveOnlineUser holdUser) {
        this.holdUser = holdUser;
        setInvalid(holdUser.txImUserId);
    }

    /**
     * Differs from showUser by showing the state overlay with the platform image, always
     * requesting the mic icon and taking the photo from the light copy.
     */
    public void showPlatformUser(SLiveOnlineUser user) {
        if (user == null) return;
        SLiveOnlineUser lightUser = SLiveOnlineUser.transformToLightOnlineUser(user);
        setHoldUser(lightUser);
        {
            {
                //显示用户基本信息
                nameTv.setVisibility(VISIBLE);
                nameTv.setText(UserNameUtils.getDisplayName(user));
                nameTv.setVisibility(VISIBLE);
                changeStateBgImage.setVisibility(VISIBLE);
                ResourceUtils2.setImage(changeStateBgImage, R.drawable.live_vedio_go_paltform_with_bg);
                this.photoUrl = lightUser.photourl;
                loadPhoto();
                setMicShow(true);
            }
        }
    }

    /**
     * reset leaves photoUrl untouched, so loadPhoto shows the previous user's photo.
     * setOnPlatFormEmptyWrapper then replaces it with the default student head.
     */
    public void clearUser() {
        reset();
        nameTv.setVisibility(GONE);
        micImage.setVisibility(GONE);
        setOnPlatFormEmptyWrapper();
    }

    /**
     * One-to-many classes use the top timer strip and every other lecture type uses the bottom
     * one. Only one of the two is visible after the call.
     */
    public void setTimerText(String time, eLectureType lectureType) {
        if (lectureType == eLectureType.one_to_many_live) {
            timeLayout.setVisibility(GONE);
            timeTopLayout.setVisibility(VISIBLE);
            timeTopTv.setText(time);
        } else {
            timeTopLayout.setVisibility(GONE);
            timeLayout.setVisibility(VISIBLE);
            timerTv.setText(time);
        }
    }

    public String getHoldUserId() {
        return holdUser != null ? holdUser.txImUserId : null;
    }

    public TXCloudVideoView getTxVideoView() {
        return txVideoView;
    }

    public TextView getTimerTv() {
        return timerTv;
    }


    /**
     * Counterpart of showPlaceholder. The head image is removed from layout so the video surface
     * is uncovered.
     */
    public void showVideo() {
        hideHeadImage();
        if (getTxVideoView() != null) getTxVideoView().setVisibility(VISIBLE);
    }

    public ViewGroup getmContainer() {
        return container;
    }

    public ConstraintLayout getmRootView() {
        return rootView;
    }

    public void setSendFlowVisibility(int visible) {
        sendFlowLayout.setVisibility(visible);
    }

    /**
     * Both conditions are needed: a tile that has been detached from its parent counts as
     * unreferred even if an id is still stored.
     */
    public boolean isReferred() {
        return getParent() != null && referViewId != 0;
    }

    /**
     * Returns 0 when unreferred, so 0 serves as the "no reference" value for callers.
     */
    public int getReferViewId() {
        return !isReferred() ? 0 : referViewId;
    }

    public void setReferViewId(int referViewId) {
        this.referViewId = referViewId;
    }

    public boolean isStartStream() {
        return startStream;
    }

    public void setStartStream(boolean startStream) {
        this.startStream = startStream;
    }

    public String getTxUserId() {
        return holdUser != null ? holdUser.txImUserId : null;
    }

    public void hideHeadImage() {
        headImage.setVisibility(GONE);
        LSLogUtils.d("隐藏头像");
    }

    public void hideTimer() {
        timeLayout.setVisibility(GONE);
        timeTopLayout.setVisibility(GONE);
    }

    /**
     * Full screen always hides the mic icon. Leaving it restores the last value given to
     * setMicShow. For example, setMicShow(true), then full screen on and off, ends with the icon
     * visible again.
     */
    public void setFullScreenState(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        if (isFullScreen) {
            micImage.setVisibility(GONE);
        } else {
            micImage.setVisibility(micShow ? VISIBLE : GONE);
        }

    }

    public void setGiveFlowerAble(boolean enable) {
        if (sendFlowLayout != null) sendFlowLayout.setEnabled(enable);
    }

    /**
     * Shares sendFlowLayout's single click listener with setOnClickSendFlowerListener, so
     * whichever is called last replaces the other.
     */
    public void setGiveFlowerListener(OnClickListener clickListener) {
        if (sendFlowLayout != null) sendFlowLayout.setOnClickListener(clickListener);
    }

    /**
     * With a held user and a video view, the id is bound as given, even when it is null. Otherwise
     * a null id is logged and ignored. A non-null id is bound to a black, invisible video view, so
     * nothing shows until showVideo.
     */
    public void setInvalid(String uId) {
        if (justPlaceHolder) return;
        if (hasHoldUserAndVideo()) {
            txVideoView.setUserId(uId);
        } else {
            if (uId == null) {
                LSLogUtils.dAli("用户直播ID为空");
                return;
            }
            txVideoView.setBackgroundColor(Color.BLACK);
            txVideoView.setUserId(uId);
            txVideoView.setVisibility(INVISIBLE);
        }
    }

    public void setJustPlaceHolder(boolean justPlaceHolder) {
        this.justPlaceHolder = justPlaceHolder;
    }

    /**
     * Makes the container fill the root. Width and height 0 mean match-constraint, and clearing
     * the dimension ratio lets the height follow the parent. rootView's layout params must be
     * LinearLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void setMath() {
        {

            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            pp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(pp);
            constraintSet.constrainWidth(container.getId(), 0);
            constraintSet.constrainHeight(container.getId(), 0);
            constraintSet.connect(container.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(container.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(container.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(container.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setDimensionRatio(container.getId(), null);
            constraintSet.applyTo(rootView);
        }
    }

    /**
     * Stores the request even in full screen so setFullScreenState can restore it later.
     */
    public void setMicShow(boolean show) {
        micImage.setVisibility(show && !fullScreen ? VISIBLE : GONE);
        this.micShow = show;
    }

    public void setMicStatus(boolean open) {
        micImage.setImageDrawable(ResourceUtils2.getDrawable(open ? R.drawable.live_vedio_close_mkf : R.drawable.live_vedio_open_mkf));
    }

    public void setName(String name) {
        nameTv.setText(name);
    }

    public boolean hasHoldUserAndVideo() {
        return getHoldUser() != null && getTxVideoView() != null;
    }

    public void setOnClickSendFlowerListener(OnFlowerSendListener onFlowerSendListener) {
        sendFlowLayout.setOnClickListener(v -> sendFlower(onFlowerSendListener, v));
    }

    public void setOnPlatFormEmptyWrapper() {
        ResourceUtils2.setImage(headImage, R.drawable.img_default_head_student);
    }

    /**
     * Same constraints as setMath, but with wrap-content height and a dimension ratio. For
     * example, a ratio of "4:3" on a 400px-wide container gives a height of 300px.
     */
    public void setRatio(String ratio) {
        {

            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            pp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(pp);

            constraintSet.constrainWidth(container.getId(), 0);
            constraintSet.constrainHeight(container.getId(), 0);
            constraintSet.connect(container.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(container.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(container.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(container.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setDimensionRatio(container.getId(), ratio);
            constraintSet.applyTo(rootView);
        }
    }

    /**
     * The name is padded on its left, top and bottom, while the timer and flower count are padded
     * on their right, top and bottom. Edges facing the middle of the tile stay unpadded.
     */
    public void setTextPadding(int padding) {

        nameTv.setPadding(padding, padding, 0, padding);
        timerTv.setPadding(0, padding, padding, padding);
        topFlowerTv.setPadding(0, padding, padding, padding);
    }

    public void setTime(String time) {
        timerTv.setText(time);
    }

    public void setTopFlower(String flower) {
        topFlowerTv.setText(flower);
    }

    /**
     * Skipped when the status callback says this user's leave should be ignored. With shareData
     * present and leave images turned off, the overlay shows the user's own photo or the default
     * head. Otherwise it shows the teacher leave image when oto is true and the student one when
     * it is false.
     */
    public void setUserLeave(boolean oto) {
        if (iLiveViewStatus != null) {
            if (iLiveViewStatus.shouldIgnoreLeave(getTxUserId()))
                return;
        }
        NumberFormatUtils.checkState();

        if (shareData!=null && !shareData.useLeaveImage()) {
            {
                if (!TextUtils.isEmpty(photoUrl)) {
                    AppContext.imageLoader.display(photoUrl, changeStateBgImage);
                } else {
                    ResourceUtils2.setImage(changeStateBgImage, R.drawable.ls_head);
                }
            }

        } else {
            ResourceUtils2.setImage(changeStateBgImage, oto ? R.drawable.img_default_live_teacher_leave : R.drawable.img_default_live_student_leave);
        }

        changeStateBgImage.setVisibility(VISIBLE);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setTopFlowerText(String flowerCount, eLectureType lectureType) {
        topFlowerTv.setText(flowerCount);
    }

    /**
     * Returns the tile to its empty look. The head image is shown again, the video view is unbound
     * and made invisible, and the name, flower strip and timers are hidden. photoUrl is not
     * cleared here.
     */
    public void reset() {
        holdUser = null;
        txVideoView.setUserId(null);
        micImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.live_vedio_open_mkf));
        loadPhoto();
        headImage.setVisibility(VISIBLE);
        if (txVideoView != null) txVideoView.setVisibility(INVISIBLE);
        nameTv.setVisibility(View.INVISIBLE);
        flowTopLayout.setVisibility(INVISIBLE);
        timeLayout.setVisibility(GONE);
        timeTopLayout.setVisibility(INVISIBLE);
    }


    /**
     * A null listener returns early, so any earlier touch handler stays in place. Each call builds
     * a new detector and replaces the container's touch listener.
     */
    public void setWrapperOnClickListener(OnWrapperClickListener onWrapperClickListener) {
        if (onWrapperClickListener == null) return;
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        // Listening for double taps makes the detector wait before reporting a single tap.
        // onSingleTapConfirmed therefore fires only when no second tap follows, and one double tap
        // never also counts as a single tap.
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onWrapperClickListener.onSingleTap(getHoldUser());
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onWrapperClickListener.onDoubleTap2(getHoldUser());
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        getmContainer().setOnTouchListener((v, event) -> {
            return onWrapperTouch(gestureDetector, v, event);
        });
    }

    /**
     * Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture flowing
     * to this listener. If it returned false, the detector would never see the second tap.
     */
    private static boolean onWrapperTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Has no effect on an empty tile. When flower is true, the send-flower button follows the
     * name's visibility.
     */
    public void setNameVisible(boolean visible, boolean flower) {
        if (getHoldUser() == null) return;
        nameTv.setVisibility(visible ? VISIBLE : GONE);
        if (flower) {
            setSendFlowVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showOneToManyUser(final SLiveOnlineUser user) {
        showOneToManyUserWithOptions(user, true, false);
    }

    public void showOneToManyUserWithFlower(final SLiveOnlineUser user) {
        showOneToManyUserWithOptions(user, true, true);
    }

    public void showOneToManyUserWithOptions(SLiveOnlineUser user, boolean show, boolean flower) {
        showUser(user, show, flower, eLectureType.one_to_many_live);
    }

    public void showOneToOneUser(final SLiveOnlineUser user, boolean show) {
        showUser(user, show, false, eLectureType.one_to_one_live);
    }

    /**
     * Also writes the count back into the held user, so its lectureFlower matches what is
     * displayed.
     */
    public void showLectureFlower(String flowerCount, eLectureType lectureType) {
        flowTopLayout.setVisibility(VISIBLE);
        flowTopLayout.setBackground(null);
        topFlowerTv.setText(flowerCount);
        if (getHoldUser() != null)
            getHoldUser().lectureFlower = flowerCount;
    }
    /**
     * Shows the photo from the current photoUrl, or the default head if it is empty, and hides the
     * video behind it without unbinding its user id.
     */
    public void showPlaceholder() {
        loadPhoto();
        headImage.setVisibility(VISIBLE);
        if (getTxVideoView() != null){
            getTxVideoView().setVisibility(INVISIBLE);
        }
        LSLogUtils.d("显示占位图");
    }

    public LiveViewWrapper(@NonNull Context context) {
        this(context, "4:3");
    }

    /**
     * Applies the given ratio to the container right after inflation; the single-argument
     * constructor passes "4:3".
     */
    public LiveViewWrapper(@NonNull Context context, String ratio) {
        super(context);
        this.ratio = ratio;
        initViews();
        constraintSet.setDimensionRatio(container.getId(), this.ratio);
        constraintSet.applyTo(rootView);
    }

    public LiveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Without a view id the constructor logs and returns before initViews, so all child view
     * fields stay unset.
     */
    public LiveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getId() == View.NO_ID) {
            Log.e("LiveViewWrapper", "LiveViewWrapper: 必须设置一个ID");
            return;
        }
        initViews();
    }

    public void hideProgress() {
        videoProgress.setVisibility(GONE);
    }

    public void setILiveViewStatus(ILiveViewStatus iLiveViewStatus) {
        this.iLiveViewStatus = iLiveViewStatus;
    }

    public void setShareData(LiveClassInfo shareData) {
        this.shareData = shareData;
    }

    public void setFullView(View fullView) {
        this.fullView = fullView;
    }

    //视频区域单击、双击回调
    public interface OnWrapperClickListener {
        void onSingleTap(SLiveOnlineUser user);

        void onDoubleTap2(SLiveOnlineUser user);
    }

    //赠送花朵
    public interface OnFlowerSendListener {
        /**
         * Receives the user held when the send-flower area was clicked.
         */
        void onFlowerSent(SLiveOnlineUser user);
    }


}
