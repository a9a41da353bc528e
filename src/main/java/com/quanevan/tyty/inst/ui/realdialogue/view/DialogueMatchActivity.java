/*
 * Runs the matching screen that pairs the user with a peer for a live dialogue and then opens the
 * chat room. onCreate wires a BookUtils requester whose callbacks go through match start,
 * heartbeat (which supplies sessionId), peer found and join confirmed, filling the shared fields
 * peerHxUsername, peerPhotoUrl, scenario and role. Three FinishCallback tasks on the callbacks
 * loader go to the join confirmation (after 8 s), the end of the connect-line animation and the hx
 * online check. The onAllFinished listener reads the shared fields to decide whether to start
 * RealDialogueActivity. Alongside, matchTimer animates the background each second while matching,
 * and timeoutTimer reconnects the socket if no join confirmation follows a found peer within 15 s.
 */
package com.quanevan.tyty.inst.ui.realdialogue.view;

import a5.DataLoader;
import utils.ToastUtils;

import matching.BookUtils;
import matching.BooksItemHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.socket.NettyClient;
import com.quanevan.socket.NettyLog;
import com.quanevan.socket.SocketClientException;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.NetWatcher;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PlaybackHelper;
import com.quanevan.tyty.inst.ui.realdialogue.RealDialogueActivity;
import com.quanevan.tyty.inst.ui.realdialogue.RealDialoguectivity;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.FindPeerResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchJoinResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.SimpleRequest;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.eSocketType;
import com.zhy.autolayout.AutoRelativeLayout;

import imageloader.ImageLoader2;

import network.SocketEventListener;

import upload.FinishCallback;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import dialog.ConfirmDialog;

import animation.BoardPageManager;

import resources.ResourceUtils2;

public class DialogueMatchActivity extends BaseActivity {
    /**
     * Screen phase: math while scanning for a peer, success once a peer was found and the join
     * animations run; onPause and onResume only stop or restart the scanning UI in the math phase.
     */
    enum MatchStatus {
        math,
        success
    }

    private ImageView backgroundImage;
    private AutoRelativeLayout mainView;
    private LinearLayout titleLayout;
    private TextView titleText;
    private LinearLayout descLayout;
    private TextView descText;
    private RelativeLayout contextLayout;
    private LinearLayout lineTipLayout;
    private AutoRelativeLayout selfParent;
    private ImageView selfMatchCircleBg;
    private ImageView selfMatchCircle;
    private ImageView scanImage;
    private CircleImageView selfPhoto;
    private TextView selfName;
    private AutoRelativeLayout otherParent;
    private ImageView otherMatchCircleBg;
    private ImageView otherMatchCircle;
    private CircleImageView otherPhoto;
    private TextView otherName;
    private ImageView successMessage;
    private TextView messageTv;
    private ColorFiltButton cancelButton;
    private ConnectView connectView;

    /**
     * Starts in math; showSuccess switches it to success and resetMatchAnimations puts it back to
     * math.
     */
    private MatchStatus status = MatchStatus.math;
    private BoardPageManager animator;
    private int screenWidth;
    private int screenHeight;
    private BookUtils matchRequester;
    /**
     * Holds the socket-join, animation and hx-online tasks created in onCreate; the listener given
     * to onAllFinished is where the chat room is entered or the screen closed.
     */
    private DataLoader callbacks = new DataLoader("waitMatchingFinishCallback");
    /**
     * Repeating timer that drives animateBackground every 1000 ms while scanning; cancelMatchTimer
     * stops it and nulls the field.
     */
    private Timer matchTimer;
    /**
     * Set true by both branches of the response callback so a later all-finished run only closes
     * the screen; startMatching and reconnectSocket clear it.
     */
    private boolean matchRejected;
    private String peerHxUsername = null;
    /**
     * Filled from each successful heartbeat; stays null until the first one, so a Stop request
     * sent before then carries a null session.
     */
    public String sessionId = null;
    private SScenario scenario = null;
    private String peerPhotoUrl = null;
    private String role;//匹配成功后服务器下发的角色
    /**
     * Set only by showServerError and never cleared in this class; once true, every requester
     * callback returns early.
     */
    private boolean clientOffline;
    /**
     * Created when a peer is found; fires after 15000 ms to reconnect unless a join confirmation,
     * the all-finished listener or a server response cancels it first.
     */
    private Timer timeoutTimer;

    @Override
    protected void clearResources() {
        super.clearResources();
        // Undoes the addConnectionListener call made in onCreate so the shared monitor no longer
        // reports to this screen's session.
        EMClient.getInstance().removeConnectionListener(hx.HxConnectionMonitor.getInstance());
        if (matchRequester != null) matchRequester.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogue_match);
        // Real screen size in pixels, used by BoardPageManager for its move and background
        // animations.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        animator = new BoardPageManager(screenWidth, screenHeight);
        mainView = (AutoRelativeLayout) findViewTyped(R.id.main_view);
        mainView.setBackground(ResourceUtils2.getDrawable(R.drawable.img_bg_matching_universe));

        contextLayout = (RelativeLayout) findViewTyped(R.id.arl_context);
        titleLayout = (LinearLayout) findViewTyped(R.id.all_title);
        titleText = (TextView) findViewTyped(R.id.tv_title);
        descLayout = (LinearLayout) findViewTyped(R.id.all_desc);
        descText = (TextView) findViewTyped(R.id.tv_desc);
        backgroundImage = (ImageView) findViewTyped(R.id.iv_background);
        lineTipLayout = (LinearLayout) findViewTyped(R.id.line_tip);
        selfParent = (AutoRelativeLayout) findViewTyped(R.id.self_parent);
        selfMatchCircleBg = (ImageView) findViewTyped(R.id.self_match_circle_bg);
        ResourceUtils2.setImage(selfMatchCircleBg, R.drawable.img_scan_cylcle2);
        selfMatchCircle = (ImageView) findViewTyped(R.id.self_match_circle);
        ResourceUtils2.setImage(selfMatchCircle, R.drawable.img_scan_cylcle1);
        scanImage = (ImageView) findViewTyped(R.id.scan_img);
        ResourceUtils2.setImage(scanImage, R.drawable.img_scan_effect);
        selfPhoto = (CircleImageView) findViewTyped(R.id.self_photo);
        selfName = (TextView) findViewTyped(R.id.self_name);
        selfName.setText(AppContext.AppSession.profile.nickname);
        otherParent = (AutoRelativeLayout) findViewTyped(R.id.other_parent);
        otherMatchCircleBg = (ImageView) findViewTyped(R.id.other_match_circle_bg);
        ResourceUtils2.setImage(otherMatchCircleBg, R.drawable.img_scan_cylcle2);
        otherMatchCircle = (ImageView) findViewTyped(R.id.other_match_circle);
        ResourceUtils2.setImage(otherMatchCircle, R.drawable.img_scan_cylcle1);
        otherPhoto = (CircleImageView) findViewTyped(R.id.other_photo);
        otherName = (TextView) findViewTyped(R.id.other_name);
        successMessage = (ImageView) findViewTyped(R.id.success_message);
        //日文环境下成功提示调整位置
        if (AppContext.KidsSetting2.language == eLan.jp) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) successMessage.getLayoutParams();
            params.setMargins(0, AppContext.AppFlags.layoutScale.vertical().scale(19), 0, 0);
            successMessage.setLayoutParams(params);
        }
        messageTv = (TextView) findViewTyped(R.id.message_tv);
        messageTv.setText(ResourceUtils2.getString(R.string.description_znppz));
        cancelButton = (ColorFiltButton) findViewTyped(R.id.cancel_btn);

        connectView = (ConnectView) findViewTyped(R.id.connect_line);
        // The three layout listeners record the connect line's left edge and the vertical centres
        // of both avatar groups, which the move animations use as targets. Each removes itself
        // only once both values are positive; a view at x 0 keeps its listener and the values are
        // refreshed on every layout pass.
        connectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                connectViewX = (int) connectView.getX();
                // Centre y is top plus half the height, e.g. y 300 and height 120 give 360.
                connectViewCenterY = (int) (connectView.getY() + connectView.getHeight() / 2);
                if (connectViewX > 0 && connectViewCenterY > 0) {
                    connectView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        selfParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                selfX = (int) selfParent.getX();
                selfCenterY = (int) (selfParent.getY() + selfParent.getHeight() / 2);
                if (selfX > 0 && selfCenterY > 0) {
                    selfParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        otherParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                otherX = (int) otherParent.getX();
                otherCenterY = (int) (otherParent.getY() + otherParent.getHeight() / 2);
                if (otherX > 0 && otherCenterY > 0) {
                    otherParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracking.ClickTracker.onClick(v);
                // Tells the server to stop matching for the current sessionId; the screen exits
                // whether the send succeeds or fails.
                NettyClient.getInstance().sendMessage(SimpleRequest.createRequest(eSocketType.Stop, sessionId), new NettyClient.Callback() {
                    @Override
                    public void onSuccess(NettyClient client) {
                        exitMatching();
                    }

                    @Override
                    public void onFailure(SocketClientException e) {

                        exitMatching();
                    }
                });
            }
        });

        AppContext.imageLoader.display(AppContext.AppSession.profile.photourl, selfPhoto);

        // Completed 8 s after the server confirms the join, in onJoinConfirmed.
        FinishCallback socketJoinCallback = callbacks.addTask("socketJoinCallback");
        // match animation finished
        FinishCallback animationFinishCallback = callbacks.addTask("animationFinishCallback");
        // Handed to the hx online check once a peer is found.
        FinishCallback checkHxOnlineCallback = callbacks.addTask("checkHxOnlineCallback");
        // 进入聊天室的逻辑集中在这个完成回调内.
        callbacks.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean isOk) {
                // 统一停止音频
                if (scenario != null && !TextUtils.isEmpty(scenario.getBackdropAudioUrl())) {
                    if (PlaybackHelper.getInstance().isPlaying(scenario.getBackdropAudioUrl())) {
                        PlaybackHelper.getInstance().stop(scenario.getBackdropAudioUrl());
                    }
                }
                // The join confirmation already arrived or the flow is ending, so the reconnect
                // timeout must not fire afterwards.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                LSLogUtils.d("user will enter the chat room");
                // Any missing piece of match data means the room cannot be opened; only peer,
                // scenario code and session appear in the log line.
                if (peerHxUsername == null || scenario == null || role == null || sessionId == null) {
                    new NettyLog().addMessage(String.format("mWaitMatchingFinishCallback.setOnFinishListener:%s,%s,%s", peerHxUsername, (scenario == null ? "nil" : scenario.getCode()), sessionId)).submit();
                    showAiTalkDataFailure();
                    finish();
                } else {
                    // A scenario without contents is treated the same as a missing one.
                    if (scenario.getContents() == null || scenario.getContents().size() == 0) {
                        new NettyLog().addMessage("scenario is null").submit();
                        showAiTalkDataFailure();
                        finish();
                    } else if (matchRejected) {
                        new NettyLog().addMessage("匹配已拒绝").submit();
                        finish();
                    } else {
                        if (isOk) {
                            RealDialoguectivity.isForeground = true;
                            // 显示昵称,这里要从界面获取
                            String nickName = otherName.getText().toString();
                            scenario.setOtherNickName(nickName);
                            // 转向聊天 activity.
                            RealDialogueActivity.start(getActivity2(), peerHxUsername, peerPhotoUrl, role, scenario, sessionId);
                        } else {
                            // 显示失败文案
                            showAiTalkDataFailure();
                        }
                        // Every branch of this listener ends by finishing the matching screen.
                        finish();
                    }
                }

            }
        });

        EMClient.getInstance().addConnectionListener(hx.HxConnectionMonitor.getInstance());

        // 开启匹配，socket
        matchRequester = new BookUtils(new BooksItemHolder() {
            @Override
            public void onMatchStarted(boolean isOk) {
                if (clientOffline) {
                    LSLogUtils.d("开启匹配，但客户端掉线");
                    return;
                }

                // A new match round starts, so data from a previous peer is dropped before the
                // all-finished check can see it.
                scenario = null;
                peerHxUsername = null;
                role = null;
                peerPhotoUrl = null;

                if (!isOk) {
                    exitMatching();
                    ToastUtils.toastShort(getActivity2(), R.string.message_match_failed_because_of_bad_network);
                }

            }

            @Override
            public void onHeartbeat(boolean isOk, MatchResponse.Body obj) {
                if (clientOffline) {
                    LSLogUtils.d("开启心跳，但客户端掉线");
                    return;
                }

                if (!isOk) {
                    ToastUtils.toastShort(getActivity2(), R.string.message_match_failed_because_of_bad_network);
                    exitMatching();
                } else {
                    // Keeps the latest session id, used by the cancel button's Stop request and by
                    // the all-finished check.
                    sessionId = obj.sessionId;
                }
            }

            // 匹配到对方
            @Override
            public void onPeerFound(boolean isOk, final FindPeerResponse.Body body) {
                if (clientOffline) {
                    LSLogUtils.d("匹配到对方，但客户端掉线");
                    return;
                }

                // 设置定时器 如果一段时间没有接收到服务器允许进入聊天室的确认, 则重连 socket
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AppContext.AppFlags.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LSLogUtils.d("长时间没有收到服务器允许进入聊天室指令，退出重连");
                                reconnectSocket();
                            }
                        });
                    }
                }, 15 * 1000);

                LSLogUtils.d("服务器已匹配到对方");
                if (isOk) {
                    // Exactly one matched user is required; zero, several or a null list ends
                    // matching.
                    if (body == null || body.matchUsers == null || body.matchUsers.size() != 1) {
                        // 数据有误，退出匹配.
                        ToastUtils.toastShort(getActivity2(), R.string.message_match_failed_because_of_bad_network);
                        exitMatching();
                    } else {//开启移动动画，连线动画，聊天关系成功
                        // Avatar, nickname and success animation come first; the success
                        // animation's end completes animationFinishCallback through ConnectView's
                        // end listener.
                        peerHxUsername = body.matchUsers.get(0).hxUsername;
                        String photoUrl = body.matchUsers.get(0).photourl;
                        peerPhotoUrl = photoUrl;
                        showPeerInfo(photoUrl, body.matchUsers.get(0).nickname);
                        showSuccess(animationFinishCallback);
                        // 检查环信在线状态.
                        hx.HxConnectionMonitor.getInstance().checkOnline(checkHxOnlineCallback);
                    }
                } else {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                    // 重连 socket
                    reconnectSocket();
                }

            }

            // 确认可以进入聊天室
            @Override
            public void onJoinConfirmed(boolean isOk, MatchJoinResponse.Body obj) {
                // Requires both a success flag and a body; a null body takes the failure branch,
                // which only shows a toast and leaves any pending timeout to trigger
                // reconnectSocket.
                if (isOk && obj != null) {
                    LSLogUtils.d("服务器确认，将进入聊天室");
                    // Checked after logging, so an offline client still records the confirmation
                    // but changes nothing.
                    if (clientOffline) {
                        return;
                    }

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    // 初始化场景
                    scenario = obj.scenario;
                    if (scenario != null) {
                        if (!TextUtils.isEmpty(scenario.getTitle()))
                            titleText.setText(scenario.getTitle());
                        if (!TextUtils.isEmpty(scenario.getDesc()))
                            descText.setText(scenario.getDesc());
                        if (!TextUtils.isEmpty(scenario.getBackgroundUrl())) {
                            ImageLoader2.with(getActivity2()).load(scenario.getBackgroundUrl()).into(backgroundImage);
                        }
                        if (!TextUtils.isEmpty(scenario.getBackdropAudioUrl())) {
                            // Playback starts on a separate thread; playBackdropAudio reads
                            // scenario when that thread runs.
                            new Thread(this::playBackdropAudio).start();
                        }
                    }
                    role = obj.role;
                    LSLogUtils.d("场景内容：" + new Gson().toJson(scenario));
                    ResourceUtils2.setBackground(contextLayout, R.drawable.ls_ai_talk_content_bg);
                    titleLayout.setVisibility(View.VISIBLE);
                    descLayout.setVisibility(View.VISIBLE);
                    lineTipLayout.setVisibility(View.VISIBLE);

                    // 八秒后通知 socket 加入完成
                    AppContext.AppFlags.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            socketJoinCallback.onFinish(true);
                        }
                    }, 8 * 1000);


                } else {
                    LSLogUtils.d("服务器可进入聊天室，但出现异常");
                    ToastUtils.toastShort(getActivity2(), R.string.message_match_failed_because_of_bad_network);
                }

            }

            // Plays the current scenario's backdrop audio through PlaybackHelper with no
            // completion listener.
            private void playBackdropAudio() {
                PlaybackHelper.getInstance().play(getActivity2(), scenario.getBackdropAudioUrl(), null);
            }

            @Override
            public void onClosed() {
            }

        });
        matchRequester.setSocketEventListener(new SocketEventListener() {
            @Override
            public void onConnected(NettyClient client) {
                // Every (re)connection returns the screen to the scanning state.
                resetUi();// 这里要重置Ui.
            }
        });

        // 心跳 的失败回调
        matchRequester.setResponseCallback(new network.ResponseCallback<ResponseBaseBody>() {
            @Override
            public void onError(Exception e) {
                matchRejected = true;
                ToastUtils.toastShort(getActivity2(), R.string.message_match_failed_because_of_bad_network);
                finish();
            }

            @Override
            public void onSuccess(ResponseBaseBody body) {
                matchRejected = true;

                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }

                if (body != null) {
                    // Code -12007 opens a blocking dialog and marks the client offline; -12004
                    // resets to scanning and stays on the screen; -12006, -12005 and any other
                    // code show the server message and exit.
                    switch (body.code) {
                        case -12007:
                            showServerError(body.msg);
                            break;
                        case -12006:
                            ToastUtils.show(getActivity2(), body.msg);
                            exitMatching();
                            break;
                        case -12005:
                            ToastUtils.show(getActivity2(), body.msg);
                            exitMatching();
                            break;
                        case -12004:
                            ToastUtils.show(getActivity2(), body.msg);
                            resetUi();
                            break;
                        default:
                            ToastUtils.show(getActivity2(), body.msg);
                            exitMatching();
                            break;
                    }
                } else {
                    // A null body also exits matching, without a toast.
                    exitMatching();
                }
            }
        });

        // 开始匹配
        startMatching();

    }

    /**
     * Hides both names and blanks the peer's, used when a match round is reset.
     */
    private void clearPeerInfo() {
        otherName.setText("");
        otherName.setVisibility(View.INVISIBLE);
        selfName.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending reconnect so it cannot run against a destroyed screen.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // Releases and then destroys the requester; clearResources may release it as well.
        matchRequester.release();
        matchRequester.destroy();

        if (scenario != null && !TextUtils.isEmpty(scenario.getBackdropAudioUrl())) {
            if (PlaybackHelper.getInstance().isPlaying(scenario.getBackdropAudioUrl())) {
                PlaybackHelper.getInstance().stop(scenario.getBackdropAudioUrl());
            }
        }

        cancelMatchTimer();

        resetMatchAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the scanning phase is paused; during success the move and connect animations keep
        // running so the animation task can still complete.
        if (status == MatchStatus.math) {
            cancelMatchTimer();
            resetMatchAnimations();
        }

        if (scenario != null && !TextUtils.isEmpty(scenario.getBackdropAudioUrl()) && PlaybackHelper.getInstance().isPlaying(scenario.getBackdropAudioUrl())) {
            PlaybackHelper.getInstance().pause(scenario.getBackdropAudioUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the scan effect and background timer that onPause stopped.
        if (status == MatchStatus.math) {
            showMatchingUi();
        }
    }

    /**
     * Common exit path: stops backdrop audio, cancels the requester and closes the screen; it
     * sends no Stop request to the server, unlike the cancel button.
     */
    private void exitMatching() {
        // 停止播放背景音
        if (scenario != null && !TextUtils.isEmpty(scenario.getBackdropAudioUrl())) {
            if (PlaybackHelper.getInstance().isPlaying(scenario.getBackdropAudioUrl())) {
                PlaybackHelper.getInstance().stop(scenario.getBackdropAudioUrl());
            }
        }
        matchRequester.cancel();
        finish();
    }

    private void animateOtherToCenter(View target) {
        // Horizontal shift that puts the peer group at the right end of the connect line: line
        // width plus line x, minus the group's centre x, plus scale(35) minus scale(5). E.g. width
        // 400, line x 200, other x 700, group width 160: 400 + 200 - 780 = -180, and with
        // scale(35) = 35 and scale(5) = 5 the shift is -150.
        int offsetX = connectView.getWidth() + connectViewX - (otherX + target.getWidth() / 2) + AppContext.AppFlags.layoutScale.horizontal().scale(35) - AppContext.AppFlags.layoutScale.horizontal().scale(5);
        int offsetY = 0;
        // Vertical shift aligns the group's centre with the line's centre, e.g. 360 - 500 = -140.
        offsetY = connectViewCenterY - otherCenterY;

        animator.animateMove(target, target.getWidth(), offsetX, 0, offsetY, otherPhoto, otherMatchCircle, otherName, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The connect line only starts after the peer has arrived; its end listener, set
                // in showSuccess, completes the animation task.
                connectView.start();
                messageTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 自己的头像移到连线的左端
    private void animateSelfToCenter(View target) {
        // Moves the self group left by half the line width plus 63% of half the photo width. Both
        // halves use integer division first: width 400 and photo 161 give -(200 + 80 * 0.63) =
        // -250.4, then scale(5) is added.
        float offsetX = -((float) (connectView.getWidth() / 2) + (float) (selfPhoto.getWidth() / 2 * 0.63));
        animator.animateMove(target, 0.0F, AppContext.AppFlags.layoutScale.horizontal().scale(5) + offsetX, 0.0F, connectViewCenterY - selfCenterY, selfPhoto, selfMatchCircle, selfName, null);
    }

    /**
     * Brings the screen back to scanning: stops backdrop audio, clears animations and peer data,
     * restarts scan UI and sets RealDialoguectivity.isForeground back to true.
     */
    private void resetUi() {
        if (scenario != null && !TextUtils.isEmpty(scenario.getBackdropAudioUrl())) {
            if (PlaybackHelper.getInstance().isPlaying(scenario.getBackdropAudioUrl())) {
                PlaybackHelper.getInstance().stop(scenario.getBackdropAudioUrl());
            }
        }
        resetMatchAnimations();
        clearPeerInfo();
        showMatchingUi();
        RealDialoguectivity.isForeground = true;
    }

    /**
     * Returns status to math and clears every success animation; the scan effect is not cleared
     * here, so showMatchingUi restarts it only when it is missing.
     */
    private void resetMatchAnimations() {
        status = MatchStatus.math;
        selfParent.clearAnimation();
        selfMatchCircleBg.clearAnimation();
        otherParent.clearAnimation();
        otherMatchCircleBg.clearAnimation();
        otherParent.setVisibility(View.INVISIBLE);
        successMessage.clearAnimation();
        connectView.clear();
    }

    /**
     * Layout coordinates captured by the global layout listeners in onCreate and used as targets
     * by the two move animations.
     */
    private int connectViewX;
    private int connectViewCenterY;
    private int selfX;
    private int selfCenterY;
    private int otherX;
    private int otherCenterY;

    /**
     * Safe to call repeatedly; it nulls the field after cancelling.
     */
    private void cancelMatchTimer() {
        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
        }
    }

    /**
     * Clears matchRejected before reconnecting so a new round can enter the room; a failed
     * reconnect exits, a successful one resets to scanning.
     */
    private void reconnectSocket() {
        matchRejected = false;
        // 尝试重连 socket
        matchRequester.reconnect(new FinishCallback() {
            @Override
            public void onFinish(boolean isOk) {
                if (!isOk) {
                    LSLogUtils.d("Socket重试失败");
                    exitMatching();
                } else {
                    resetUi();
                }
            }
        });
    }

    /**
     * Shows the peer's photo and name and makes both name labels visible.
     */
    private void showPeerInfo(String url, String peerName) {
        AppContext.imageLoader.display(url, otherPhoto);
        otherName.setText(peerName);
        otherName.setVisibility(View.VISIBLE);
        selfName.setVisibility(View.VISIBLE);
    }

    // 处理匹配进入动画相关.包括调用连线动画
    private void showSuccess(FinishCallback animationFinish) {
        // Marks RealDialoguectivity as not in the foreground and plays its theme sound while the
        // success animation runs.
        RealDialoguectivity.isForeground = false;
        PlaybackHelper.getInstance().playRaw(RealDialoguectivity.themeRawId);
        status = MatchStatus.success;
        // The scan animation is cancelled, cleared and hidden so it cannot keep running under the
        // success view.
        if (scanImage.getAnimation() != null) {
            scanImage.getAnimation().cancel();
        }
        scanImage.clearAnimation();
        scanImage.setVisibility(View.INVISIBLE);
        animateSelfToCenter(selfParent);
        animator.animateCircleBg(selfMatchCircleBg);
        animateOtherToCenter(otherParent);
        animator.animateCircleBg(otherMatchCircleBg);
        // Background fading stops once a peer is found; onPause will no longer touch animations
        // because status is now success.
        cancelMatchTimer();
        successMessage.setVisibility(View.VISIBLE);
        animator.animateSuccess(successMessage);

        // The cancel button disappears, so after a match the user can only leave through back.
        cancelButton.setVisibility(View.GONE);
        messageTv.setVisibility(View.GONE);

        // 动画完毕之后的回调.
        connectView.setEndListener(new ConnectView.OnEndListener() {
            @Override
            public void onFinished() {
                if (animationFinish != null) animationFinish.onFinish(true);
            }
        });
        AppContext.clickFeedback.play();
    }

    /**
     * Clears matchRejected and starts the requester; on failure a network toast appears only when
     * there is no connection, and the screen exits either way.
     */
    private void startMatching() {
        matchRejected = false;
        // 匹配开始!
        matchRequester.start(this, new FinishCallback() {
            @Override
            public void onFinish(boolean isOk) {
                if (!isOk) {
                    if (!NetWatcher.isNetworkConnected(getActivity2())) {
                        ToastUtils.toastShort(activity, R.string.message_match_failed_because_of_bad_network);
                    }
                    exitMatching();
                }
            }
        });
    }

    private void showMatchingUi() {
        scanImage.setVisibility(View.VISIBLE);
        // The scan animation is started only if none is attached, so repeated calls from onResume
        // and resetUi do not stack animations.
        if (scanImage.getAnimation() == null) {
            animator.animateScan(scanImage);
        }
        startMatchTimer();
        successMessage.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        messageTv.setVisibility(View.VISIBLE);

    }

    private void startMatchTimer() {
        cancelMatchTimer();
        // Restarts the fade cycle: first run at once, then every 1000 ms. Each tick posts to
        // uiHandler because TimerTask runs off the UI thread, and stops the timer once the
        // inherited activity field is null.
        matchTimer = new Timer();
        final TimerTask fadeTimer = new TimerTask() {
            @Override
            public void run() {
                if (activity == null) {
                    cancelMatchTimer();
                    return;
                }
                AppContext.AppFlags.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            animator.animateBackground(activity, mainView);
                        } else {
                            cancelMatchTimer();
                        }
                    }
                });
            }
        };
        matchTimer.schedule(fadeTimer, new Date(), 1000L);
    }

    /**
     * Launches the screen only when the device reports a network connection; otherwise shows a
     * disconnection toast.
     */
    static public void start(BaseActivity activity) {
        if (NetWatcher.isNetworkConnected(activity)) {
            activity.startActivity(new Intent(activity, DialogueMatchActivity.class));
        } else {
            ToastUtils.toastShort(activity, R.string.message_socket_disconect_because_of_bad_network);
        }
    }

    //AI Talk 场景或者账号数据异常
    private void showAiTalkDataFailure() {
        // Posted to the UI thread so it can be called from any thread; it also resets to scanning,
        // even when the caller finishes the screen right after.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_aitalk_data_fail));

                resetUi();
            }
        });
    }

    private void showServerError(String msg) {
        // Marks the client offline and cancels matching, then shows a non-cancelable dialog whose
        // only button closes the screen.
        clientOffline = true;
        matchRequester.cancel();
        ConfirmDialog dialog = new ConfirmDialog(getActivity2());
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl));
        dialog.setConfirmBackground(R.drawable.dialog_btn_blue_circle_bg);
        dialog.setOnConfirmListener(new ConfirmDialog.ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        exitMatching();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key down is consumed and tracked, so the release is handled as a back press and
        // reaches onBackPressed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
