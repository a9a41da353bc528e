/*
 * Runs one scripted two-role dialogue: the user records their lines of an SScenario, each
 * recording is scored, kept in voiceRecords and sent as a tagged voice message through a chat
 * client picked by mode, while partner lines arrive through onMessageReceived. Each send or
 * receive rebuilds items from the conversation, pairing messages with scenario lines and
 * scene-switch rows, so contentIndex + 1 is the next line. That index drives the prompt bar, the
 * progress, the encourage placeholder and the countdowns, and a countdown that runs out logs the
 * user out. After the last line the records are submitted for a score, the socket session is
 * completed and closed, and a crown screen follows. Quit, report and timeout paths set the flags
 * isIdle reads.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ao.DensityUtils;

import cj.ContinueDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.easemob.chatui.EaseIM;
import com.easemob.chatui.adapter.VoicePlayClickListener;
import com.easemob.chatui.utils.CommonUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.quanevan.chat.NoDefaultPaddingTextView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.SmoothScrollLayoutManager;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.ai.model.DialogueProductionResponse;
import com.quanevan.service.ai.model.DialogueShareInfoResponse;
import com.quanevan.service.ai.model.DialogueVoiceResponse;
import com.quanevan.service.ai.model.ProductionArgu;
import com.quanevan.service.ai.model.RecordReportResponse;
import com.quanevan.service.ai.model.ReportRecordArgu;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.service.ai.model.VoiceArgu;
import com.quanevan.service.common.model.eCenarioFileType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.tools.DeviceUtil;
import com.quanevan.tyty.common.tools.FrameAnimation;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.activity.CrownActivity;
import imageloader.ImageLoader2;
import com.quanevan.tyty.common.ui.activitystarter.CrownParament;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.HeaderBase;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.LogoutArgu;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.SimpleRequest;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.eSocketType;
import com.quanevan.tyty.inst.ui.realdialogue.report.ReportDialog;
import com.quanevan.tyty.inst.ui.realdialogue.view.DialogueMatchActivity;
import com.zhy.autolayout.AutoLinearLayout;

import e7.SocketResponseCallback;

import download.DownloadResult;

import logging.LogUtils;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lb.ComplaintType;

import callback.UploadCallback;
import m9.AnswerListener;

import n1.ClickTracker;

import r4.ChatActionCallback;
import r4.ChatClient;
import r4.ChatMediaHelper;
import r4.ChatRoomClient;
import r4.GroupChatClient;
import r4.SingleChatClient;

import dialog.ConfirmDialog2;
import u4.BaseBoardFragment;
import u4.RecordingIndicator;

import w9.ReportDialogHelper;
import share.ShareInfo;

import xp.ResourceUtils2;

import events.EventKeys;

import y9.StringUtils;

import yi.ProductionHelper;

import zi.ChatMessageItem;
import zi.VoiceRecord;
import zi.VoiceRecorder;

/**
 * Acts as its own EMMessageListener between startDialogue and onDestroy, and is handed to
 * NewMessageAdapter twice, as both the action and the dialogue listener, so item clicks, playback
 * status and auto-play events come back into the callback methods further down.
 */
public class DialogueChatSubviewBase extends BaseBoardFragment
        implements View.OnClickListener, EMMessageListener, ChatActionCallback, DialogueActionListener {

    /**
     * Set true by logout, by the crown screen's rematch choice and by the continue dialog; isIdle
     * and isExiting report it to the host, and nothing in this class sets it back to false.
     */
    public boolean exiting;
    private RecyclerView recyclerView;
    private SmoothScrollLayoutManager layoutManager;
    /**
     * Cleared to null in onDestroy, so refreshWith, refreshAll, refreshAt and sendVoice return
     * early once the view is torn down.
     */
    private NewMessageAdapter adapter;
    private AutoLinearLayout pressLayout;
    private ImageView encourageButton;
    private TextView pressText;
    private ImageView pressLottie;
    private ConfirmDialog2 confirmDialog;
    private ImageView shareButton;
    private AutoLinearLayout moreLayout;
    private ViewGroup bottomBar;
    private RelativeLayout topBar;
    private ProgressBar bottomProgress;
    private View bgView;
    private FrameAnimation.Player pressAnimation;
    // 场景消息队列
    private List<ChatMessageItem> items = new ArrayList<>();
    // 组件
    private NoDefaultPaddingTextView timerText;
    private LottieAnimationView loadingAnimation;
    private LinearLayout allLoading;
    private TextView clickNotification;
    private ImageView voiceIcon;
    private View voiceModeButton;
    private TextView chineseLines;
    private TextView englishLines;

    // 已插入的场景切换项数量
    int currentIndex = 0;
    // 当前已展示到的内容位置
    int contentIndex = -1;


    // 播音器
    public AudioPlayer audioPlayer;
    // 录音指示
    private RecordingIndicator chatHelper;
    private ChatMediaHelper mediaHelper;
    private boolean recordDone = true;
    // 声音识别
    private VoiceRecorder voiceRecorder;
    // 录音结果
    List<VoiceRecord> voiceRecords = new ArrayList<>();
    // 计时器时长
    private final long tenSeconds = 10000;
    /**
     * Lower and upper bounds, in milliseconds, for the answer countdown that getAudioLength
     * derives from a line's audio; twentySeconds is also its result when the audio cannot be read.
     */
    private final long twentySeconds = 20000;
    private final long sixtySeconds = 60000;
    private final int zeroValue = 0;
    private final int oneValue = 1;
    /**
     * autoPlayDone records that an automatic playback reported back after the dialogue ended,
     * which lets loadProduction show the crown at once; socketDropped, set by the host, makes
     * retryConnect wait before completing the session.
     */
    private boolean autoPlayDone, socketDropped;
    private ImageView sceneImage;
    /**
     * At most one of the two countdowns runs at a time, because startTimer cancels both through
     * clearTimers before starting the chosen one; when either one runs out, the user is logged out
     * with the timeout status.
     */
    private CountDownTimer sixtyTimer;
    private CountDownTimer tenTimer;
    /**
     * Stays null until showCrown builds it, so the share button does nothing before a result
     * exists.
     */
    private CrownParament crownParam;
    private RelativeLayout rootLayout;
    /**
     * Filled by loadProduction or submitProduction on a successful response; showCrown needs its
     * id and content type, and showReport needs its id.
     */
    private DialogueProductionResponse productionResponse;
    // 下次点击是否优先播放慢速音频
    private boolean useSlowAudio = true;
    // 用户角色
    private String userRole;
    // 对方头像
    private String otherPhotoUrl;
    // session id
    private String sessionId;
    // 录音时保持屏幕唤醒
    private PowerManager.WakeLock wakeLock;
    // 聊天通道
    private ChatClient chatClient;
    private SScenario scenario;
    // 模式
    private int mode;
    private EMConversation conversation;
    private View rootView;
    // 倒计时剩余毫秒
    private long countdownLeft;

    /**
     * The mode value picks the chat channel: 2 builds a group client, 3 a chat-room client and
     * every other value a one-to-one client. The conversation is fetched once here and used by
     * every rebuild and every duplicate removal.
     */
    public DialogueChatSubviewBase(int mode, String myUsername, BaseActivity activity, ChatMediaHelper mediaHelper,
                                   SScenario scenario, String role, String url, String sessionId) {
        super(activity, R.layout.subview_mob_chat);
        this.scenario = scenario;
        this.userRole = role;
        this.otherPhotoUrl = url;
        this.sessionId = sessionId;
        final int MESSAGE_TYPE_ONE_TO_MULTI = 2;
        final int MESSAGE_TYPE_MULTI_TO_ONE = 3;
        this.mode = mode;
        this.mediaHelper = mediaHelper;
        switch (mode) {
            case MESSAGE_TYPE_ONE_TO_MULTI:
                chatClient = new GroupChatClient(myUsername);
                break;
            case MESSAGE_TYPE_MULTI_TO_ONE:
                chatClient = new ChatRoomClient(myUsername);
                break;
            default:
                chatClient = new SingleChatClient(myUsername);
                break;
        }
        conversation = chatClient.getConversation();
    }

    private void shareResult() {
        // Does nothing until showCrown has run; the share dialog is built from the server's share
        // info, with the content id and type taken from the crown parameters.
        if (crownParam != null) {
            ServiceApi.shareService.fetchProductionShare(crownParam.contentId, new ResponseCallback<DialogueShareInfoResponse>() {
                @Override
                public void onResponse(DialogueShareInfoResponse response, Exception ex) {
                    if (ResponseChecker2.check(activity, response, ex, "", false, true)) {
                        ReportDialogHelper.showShareDialog(activity, new ShareInfo(crownParam.contentId, response.title, response.photourl, crownParam.contentType, response.desc));
                    }
                }
            });
        }
    }

    /**
     * 计时器
     *
     * @param type
     * @param timerType
     * @param milliseconds
     */
    private void startTimer(MessageType type, final TimerType timerType, final long milliseconds) {
        // Only RECEIVE starts a countdown; a SEND call leaves the timers as they are. The
        // sixty-second kind is rebuilt with the given length on each call, while the ten-second
        // kind is built only once, so later calls restart the existing timer at its original
        // length and ignore milliseconds.
        if (type == MessageType.RECEIVE) {
            if (timerType == TimerType.SixtyTimer) {
                startTimerOf(timerType, milliseconds);
            } else {
                if (tenTimer == null) {
                    startTimerOf(TimerType.TenTimer, milliseconds);
                }
            }
            // Starting is posted to the UI thread and first cancels both timers, hides the text
            // and zeroes countdownLeft, so a new countdown always replaces any running one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearTimers();
                    switch (timerType) {
                        case SixtyTimer:
                            sixtyTimer.start();
                            break;
                        case TenTimer:
                            tenTimer.start();
                            break;
                    }
                }
            });
        }
    }

    // 过滤重复的对话消息
    private List<EMMessage> filterDialogueMessages(List<EMMessage> allMessages) {
        // Keeps only messages flagged DialogueChat that carry a non-empty DialogueChatID, the
        // first occurrence per id in conversation order. For ids a, b, a the result is a, b, and
        // the second a is also deleted from the stored conversation, so it is not loaded again.
        List<EMMessage> messages = new ArrayList<>();
        Map<String, EMMessage> allcontents = new HashMap<>();
        for (EMMessage message : allMessages) {
            String chatID = message.getStringAttribute("DialogueChatID", "");
            boolean isDialogueMessage = message.getBooleanAttribute("DialogueChat", false);
            if (!chatID.isEmpty() && isDialogueMessage) {
                if (!allcontents.containsKey(chatID)) {
                    allcontents.put(chatID, message);
                    messages.add(message);
                } else {
                    // Deleting the repeat from storage keeps the message list in step with the
                    // scenario lines, because rebuildList pairs each kept message with one line by
                    // position.
                    conversation.removeMessage(message.getMsgId());
                }

            }
        }
        return messages;
    }

    // 接收到消息
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Only the first message of the batch decides between refreshing the dialogue and a plain
        // notification.
        EMMessage message = list.get(0);
        LSLogUtils.dAli("接收到消息，peer:%s, msgId:%s", message.getFrom(), message.getMsgId());
        // Group and chat-room messages are matched by their target id, one-to-one messages by
        // their sender, so peer can be compared with the client's chat partner.
        String peer = message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom ?
                message.getTo() : message.getFrom();
        conversation.getMessage(message.getMsgId(), true);

        // Only a dialogue message from this session's partner rebuilds the list as RECEIVE, which
        // may start the next step or end the dialogue; anything else is passed on as a normal
        // notification for the whole batch.
        if (peer.equals(chatClient.getToChatUsername()) && message.getBooleanAttribute("DialogueChat", false)) {
            refreshWith(MessageType.RECEIVE);
            EaseIM.getInstance().getNotifier().vibrateAndPlayTone(message);
        } else {
            EaseIM.getInstance().getNotifier().notify(list);
        }
    }

    // 弹出分享、上榜浮层
    private void showCrown() {
        // Runs at most once per dialogue, and only with a score from 0 to 100, a loaded production
        // and an attached activity. It is reached from loadProduction, from the end of playback
        // and from the end of auto-play, and crownShown stops a second route from opening a second
        // crown screen.
        if (score < 0 || score > 100 || productionResponse == null || getActivity() == null || crownShown)
            return;
        crownShown = true;

        // The closing row is added and the share button shown before the crown screen opens, so
        // both are still there when the user comes back to this screen.
        addDoneItem();
        shareButton.setVisibility(View.VISIBLE);
        crownParam = new CrownParament(CrownParament.CrownType.aiDialogue, String.valueOf(score));
        crownParam.contentId = productionResponse.getId();
        crownParam.contentType = productionResponse.getContentType();
        crownParam.scoreType = eSCoreType.AiDialogue;
        getActivity2().startActivityWithCallback(IntentHelper.putExtra(new Intent(getActivity(), CrownActivity.class), crownParam), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data == null) {
                    return;
                }
                // The crown screen's result picks the next step: 1 opens the detail page for this
                // production, 2 marks exiting and goes back to matching, and any other value, or
                // no data, keeps this screen open.
                int type = data.getIntExtra("type", -1);
                switch (type) {
                    case 1:
                        DialogueDetialActivity.start(getActivity2(), productionResponse.getId());
                        finish();
                        break;
                    case 2:
                        exiting = true;
                        DialogueMatchActivity.start(getActivity2());
                        finish();
                        break;
                }
            }
        });
    }

    // push 消息历史
    private void refreshWith(final MessageType type) {
        // Does nothing after onDestroy has cleared the adapter; the rebuild scrolls to the end
        // only for SEND.
        if (adapter == null) return;
        rebuildList(true, -1, type, false);
    }

    // 拉取所有消息
    private void refreshAll() {
        // Rebuilds without scrolling and without a message type, so no countdown, encourage or
        // completion step follows.
        if (adapter == null) return;
        rebuildList(false, -1, null, false);
    }

    // 重绘消息列表
    private void rebuildList(final boolean refresh, final int destPos, final MessageType type, boolean scrollEnd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch each time, so placeholders and the closing row
                // added elsewhere disappear and currentIndex counts the scene-switch rows again.
                items.clear();
                currentIndex = 0;
                List<EMMessage> messages = filterDialogueMessages(conversation.getAllMessages());
                // Index -1 is a pass before any message that inserts a leading scene-switch row;
                // each later message i is paired with scenario line currentIndex + i, so there is
                // one item per scenario line. For lines S, A, B, S, A and three messages, the
                // items become S, A, B, S, A, and currentIndex ends at 2.
                for (int i = -1; i < messages.size(); i++) {
                    int size = scenario.getContents().size();
                    // Stops once every scenario line has an item, so surplus messages are ignored.
                    if (items.size() >= size) break;
                    if (i == -1) {
                        if (scenario.getContents().get(0).getSceneSwitching() && size > 1) {
                            // Item type 15 marks a scene-switch row, which carries no message.
                            items.add(new ChatMessageItem(null, scenario.getContents().get(0), 15, null, null));
                            currentIndex++;
                        }
                    } else {
                        String headUrl, nickName;
                        // The avatar and nickname follow the line's role: the signed-in user's
                        // profile for userRole, and the partner's photo and the scenario's other
                        // nickname otherwise.
                        if (scenario.getContents().get(currentIndex + i).getRole().equalsIgnoreCase(userRole)) {
                            headUrl = AppContext.user.profile.photourl;
                            nickName = AppContext.user.profile.nickname;
                        } else {
                            headUrl = otherPhotoUrl;
                            nickName = scenario.getOtherNickName();
                        }
                        items.add(new ChatMessageItem(messages.get(i), scenario.getContents().get(currentIndex + i), headUrl, nickName));
                        // A scene switch right after this line gets its own row, and currentIndex
                        // is raised so the next message skips over that line.
                        if ((currentIndex + i + 1) < scenario.getContents().size() && scenario.getContents().get(currentIndex + i + 1).getSceneSwitching()) {
                            items.add(new ChatMessageItem(null, scenario.getContents().get(currentIndex + i + 1), 15, null, null));
                            currentIndex++;
                        }
                    }

                }
                // With one item per line, the last item's index is also the index of the last
                // shown line, and contentIndex + 1 is the line awaited next; at the end of the
                // script it equals the number of lines.
                contentIndex = items.size() - 1;
                adapter.notifyDataSetChanged();
                // The prompt bar for the next line is updated before scrolling; a SEND rebuild
                // here also restarts the answer countdown when the next line is the user's own.
                showNextContent(false, type);
                if (refresh) {
                    // An explicit destPos wins; without one, only a SEND scrolls to the end.
                    if (destPos == -1 && type == MessageType.SEND) {
                        recyclerView.smoothScrollToPosition(items.size());
                    } else if (destPos != -1) {
                        recyclerView.smoothScrollToPosition(destPos);
                    }
                }
                // Only a pushed RECEIVE plays the partner's newest voice row and then either ends
                // the dialogue, when every line is shown, or checks what comes next; a SEND
                // rebuild goes straight to checkNextContent.
                if (type == MessageType.RECEIVE) {
                    if (refresh) {
                        if (items.size() >= scenario.getContents().size()) {
                            onProductionReady(false);
                            stopCurrentVoice();
                        } else {
                            stopCurrentVoice();
                            checkNextContent();
                        }
                    }
                } else if (type == MessageType.SEND) {
                    checkNextContent();
                }
            }
        });
    }

    /**
     * 开启场景UI, 初始化自动语音
     */
    private void startDialogue() {
        // Nothing starts once the screen is gone; the message listener registered here is removed
        // again in onDestroy.
        if (!isAlive()) {
            return;
        }
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Loading the stored conversation also triggers a rebuild of items.
        loadMessages();
        int size = scenario.getContents().size();
        // When the partner speaks first, after an optional opening scene switch, a waiting
        // placeholder row (item type 16) and the encourage button are shown. The size checks allow
        // this only when at least one line follows the partner's opening line.
        if (scenario.getContents().get(0).getSceneSwitching() && size > 1) {
            if (!scenario.getContents().get(1).getRole().equalsIgnoreCase(userRole) && size > 2) {
                items.add(new ChatMessageItem(null, null, 16, otherPhotoUrl, scenario.getOtherNickName()));
                setEncourageVisible(true);
            }
        } else if (!scenario.getContents().get(0).getRole().equalsIgnoreCase(userRole) && size > 1) {
            items.add(new ChatMessageItem(null, null, 16, otherPhotoUrl, scenario.getOtherNickName()));
            setEncourageVisible(true);
        }
        // isFirst makes showNextContent start the answer countdown when the opening line is the
        // user's.
        showNextContent(true, null);
    }

    /**
     * @param isFirst 当前是开场白?
     * @param type    触发刷新的消息类型
     */
    private void showNextContent(boolean isFirst, MessageType type) {
        boolean isChange = true;
        // There are three cases. If the next line is the user's, the prompt bar, image and texts
        // are shown; if it is the partner's, the bar is hidden; if no line is left, the bar is
        // hidden too. The flag handed to updateProgress is true only in the partner case.
        if (contentIndex + 1 < scenario.getContents().size()) {
            if (scenario.getContents().get(contentIndex + 1).getRole().equalsIgnoreCase(userRole)) {
                // Here the answer countdown starts only on the first line or after the user's own
                // send; in other cases other paths, such as onAutoPlayAction, start it.
                if (isFirst || type == MessageType.SEND) {
                    getAudioLength(scenario.getContents().get(contentIndex + 1).getLanguageAudioSlow(), new ResultCallback2<Long>() {
                        @Override
                        public void onResult(Long length) {
                            startTimer(MessageType.RECEIVE, TimerType.SixtyTimer, length);
                        }
                    });
                }
                updateLanguageIcon();

                bgView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                isChange = false;
                // The scene image is the line's first image-type resource; with no resources or no
                // image URL the image view is hidden.
                if (scenario.getContents().get(contentIndex + 1).getScenarioContentResourcesList() != null && scenario.getContents().get(contentIndex + 1).getScenarioContentResourcesList().size() > 0) {
                    String url = null;
                    for (SScenario.ContentResourcesList obj : scenario.getContents().get(contentIndex + 1).getScenarioContentResourcesList()) {
                        if (obj.getScenarioFileType() == eCenarioFileType.image) {
                            url = obj.getUrl();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        sceneImage.setVisibility(View.VISIBLE);
                        ImageLoader2.with(getActivity()).load(url).into(sceneImage);
                    } else {
                        sceneImage.setVisibility(View.GONE);
                    }
                } else {
                    sceneImage.setVisibility(View.GONE);
                }
                // Null text from the scenario is shown as an empty line rather than passed to
                // setText.
                englishLines.setText(StringUtils.nullToEmpty(scenario.getContents().get(contentIndex + 1).getLanguage()));
                chineseLines.setText(StringUtils.nullToEmpty(scenario.getContents().get(contentIndex + 1).getTranslate()));
            } else {
                bgView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            bgView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            isChange = false;
        }
        updateProgress(isChange);
    }


    /**
     * 更新进度条
     */
    private void updateProgress(boolean isFirst) {
        // Progress counts only spoken lines: left is the number of lines that are not scene
        // switches, and doneCount is the item count minus the scene-switch rows (currentIndex) and
        // minus a trailing waiting placeholder. With five spoken lines and the items S, A, B, that
        // is 2 / 5, shown as 40; with three spoken lines and one done, 0.333 * 100 + 0.5 truncates
        // to 33.
        int left = 0;
        for (int i = 0; i < scenario.getContents().size(); i++) {
            if (!scenario.getContents().get(i).getSceneSwitching()) {
                left++;
            }
        }
        int doneCount;
        if (items.size() > 0 && items.get(items.size() - 1).getItemType() == 16) {
            doneCount = items.size() - currentIndex - 1;
        } else {
            doneCount = items.size() - currentIndex;
        }
        float done = (float) doneCount / left;
        bottomProgress.setProgress((int) ((done) * 100 + 0.5));
    }

    /**
     * 取消计时器
     */
    void clearTimers() {
        // Zeroing countdownLeft also tells the record button that no countdown is running, so the
        // button does not restart the ten-second timer.
        countdownLeft = 0;
        if (timerText != null) timerText.setVisibility(View.INVISIBLE);
        if (sixtyTimer != null) sixtyTimer.cancel();
        if (tenTimer != null) tenTimer.cancel();
    }

    /**
     * 获取音频文件时长，返回callback中为文件时长的三倍，限制在20秒到60秒之间
     *
     * @param url      音频文件URL
     * @param callback 获取时长3倍后的callback
     */
    public void getAudioLength(final String url, final ResultCallback2<Long> callback) {
        // 获取开始计算时长的时间戳
        final long startTime = System.currentTimeMillis();
        // The duration is read on the executor because MediaPlayer.prepare blocks until the source
        // is ready; the result is posted back to the main thread.
        AppContext.app.executor.execute(() -> {
            // 安全策略，使默认值为默认ASR时间：20秒
            long audioLength = twentySeconds;
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                long mediaPlayerDuration = mediaPlayer.getDuration();
                // The result is three times the clip length, limited to the 20-to-60-second range.
                // A 4.5 s clip gives 13.5 s, raised to 20 s; a 12 s clip gives 36 s; a 25 s clip
                // gives 75 s, cut to 60 s. A negative duration from the player also ends at 20 s.
                mediaPlayerDuration *= 3;
                if (mediaPlayerDuration > sixtySeconds) {// 时长超限，计为一分钟
                    mediaPlayerDuration = sixtySeconds;
                }
                if (mediaPlayerDuration < twentySeconds) {// 小于默认ASR时间，使用默认ASR时间
                    mediaPlayerDuration = twentySeconds;
                }
                audioLength = mediaPlayerDuration;
            } catch (IOException e) {
                // An unreadable source leaves the 20-second default in place.
                e.printStackTrace();
            } finally {
                // Because this runs in the finally block, the callback is posted whether or not
                // reading the audio succeeded, so the caller always gets a length.
                if (callback != null) {
                    final long finalAudioLength = audioLength;
                    AppContext.app.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(finalAudioLength);
                        }
                    });
                }
                // The player is released after the callback is posted; the callback receives only
                // the number, not the player.
                mediaPlayer.release();
                LogUtils.info("DialogueChatSubviewBase", "getAudioLength: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    /**
     * 一局完成，聚合录音评分，提交日志
     */
    private void loadProduction() {
        // The records are scored locally before they are submitted, so showCrown has the score
        // when the response arrives.
        score = ProductionHelper.calculateScore(voiceRecords);
        ProductionHelper.submit(voiceRecords, sessionId, new ResponseCallback<DialogueProductionResponse>() {
            @Override
            public void onResponse(DialogueProductionResponse resp, Exception ex) {
                if (ResponseChecker2.check(getActivity(), resp, ex, "", false, true)) {
                    productionLoaded = true;
                    productionResponse = resp;
                    // When the dialogue ended on the user's own send, the crown can show at once.
                    // When it ended on a received line, it shows here only if no item is playing
                    // and an auto-play has finished; otherwise onPlayStatusChanged or
                    // onAutoPlayAction shows it later.
                    if (currentType == MessageType.SEND) {
                        showCrown();
                    } else {
                        if (!DialoguePlayClickListener.isAnyPlaying() && autoPlayDone) {
                            showCrown();
                        }
                    }
                }

            }
        });
    }

    /**
     * Only constructs the timer of the given kind; nothing counts down until startTimer starts it.
     */
    private void startTimerOf(TimerType type, long milliseconds) {
        switch (type) {
            case SixtyTimer:
                startSixtyTimer(milliseconds);
                break;
            case TenTimer:
                startTenTimer(milliseconds);
                break;
        }
    }

    private void updateEncourage() {
        // Called while lines are still missing, and it reads the last item, so items must not be
        // empty. If the next line is the user's, or a waiting placeholder is already last, the
        // encourage button is hidden. Otherwise a placeholder row for the partner is appended and
        // scrolled into view, and the button is shown; the next rebuild drops the placeholder
        // again.
        if (scenario.getContents().get(contentIndex + 1).getRole().equalsIgnoreCase(userRole) || (items.get(items.size() - 1).getItemType() == 16)) {
            setEncourageVisible(false);
        } else {
            items.add(new ChatMessageItem(null, null, 16, otherPhotoUrl, scenario.getOtherNickName()));
            if (adapter != null)
                adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(items.size());
            setEncourageVisible(true);
        }
    }

    private void retryConnect() {
        // Waits for a dropped socket in 1-second steps, up to retryWindow / retryInterval = 5
        // checks, and then sends the completion message whether or not the socket came back. The
        // counter is not reset here, so those 5 checks are shared across all calls.
        if (socketDropped && socketRetryCount < (retryWindow / retryInterval)) {
            LSLogUtils.d("socket disconnect, wait 5 seconds later");
            AppContext.app.eventHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    socketRetryCount++;
                    retryConnect();
                }
            }, retryInterval);
        } else {
            sendComplete();
        }
    }

    /**
     * retryWindow and retryInterval are in milliseconds; together they cap the wait in
     * retryConnect.
     */
    private int socketRetryCount;
    private int retryWindow = 5000;
    private int retryInterval = 1000;

    /**
     * 发送完成状态给服务端
     */
    private void sendComplete() {
        // The completion request carries only a header, holding the Complete type and this
        // session's id.
        final SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.header = new HeaderBase();
        eSocketType sendType = eSocketType.Complete;
        simpleRequest.header.st = sendType;
        simpleRequest.header.sessionId = sessionId;

        String bundle = simpleRequest.toBundle();

        // The queued send's own callbacks do nothing; the connection is closed once the server
        // answers the Complete request or reports an error, so it is closed in both cases.
        NettyClient.getInstance().queueMessage(bundle, new NettyClient.CallbackAdapter() {

            @Override
            public void onSuccess(NettyClient client) {

            }

            @Override
            public void onFailure(SocketClientException ex) {

            }

        }).sendViaCallback(sendType, new SocketResponseCallback<ResponseBaseBody>() {
            @Override
            public void onSuccess(ResponseBaseBody data) {

                NettyClient.getInstance().closeAndDisconnect();

            }

            @Override
            public void onError(Exception e) {
                NettyClient.getInstance().closeAndDisconnect();
            }
        }).execute();


    }

    /**
     * 一局结束，发送logout, 重置状态
     */
    private void logout(LogoutArgu.eLogStatus eLogStatus) {
        // exiting is set first, so the host sees the dialogue as over even before the stop request
        // is answered.
        exiting = true;
        LogoutArgu logoutArgu = new LogoutArgu();
        // A timeout always reports the line it waited on. Any other exit reports whether the user
        // quit on their own turn to talk or while waiting for the partner; after the last line, no
        // argument is sent.
        if (eLogStatus == LogoutArgu.eLogStatus.logout_of_timeout) {
            logoutArgu.setStatus(eLogStatus);
            logoutArgu.setIndex(contentIndex + 1);
        } else {
            if ((contentIndex + 1) < scenario.getContents().size()) {
                if (scenario.getContents().get(contentIndex + 1).getRole().equalsIgnoreCase(userRole)) {
                    logoutArgu.setStatus(LogoutArgu.eLogStatus.logout_of_talk);
                    logoutArgu.setIndex(contentIndex + 1);
                } else {
                    logoutArgu.setStatus(LogoutArgu.eLogStatus.logout_of_wait);
                    logoutArgu.setIndex(contentIndex + 1);
                }
            } else {
                logoutArgu = null;
            }
        }

        // A null status comes from confirmQuit and stopDialogue; when the account config enables
        // the penalty, a star rating of -1 is submitted.
        if (eLogStatus == null && AppContext.user.config.instExtendConfig.hasPunishmentInRealDialogue) {
            submitStar(-1);
        }
        // The socket is closed whether the Stop message is sent or fails.
        NettyClient.getInstance().sendMessage(SimpleRequest.createRequest(eSocketType.Stop, sessionId, logoutArgu), new NettyClient.Callback() {
            @Override
            public void onSuccess(NettyClient client) {
                NettyClient.getInstance().closeAndDisconnect();
            }

            @Override
            public void onFailure(SocketClientException e) {
                NettyClient.getInstance().closeAndDisconnect();
            }
        });

        // finishDialogue sets finishing, so the screen stays open for the report dialog; every
        // other exit closes the activity here.
        if (!finishing)
            finish();
    }

    private void confirmQuit() {
        // Until started is set, by the end of the script or by stopDialogue, quitting needs
        // confirmation, with a message that depends on whether quitting is penalised. After that,
        // or without an activity, the screen just closes.
        if (!started && getActivity() != null) {
            confirmDialog = new ConfirmDialog2(getActivity());
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.button_real_dialogue));
            confirmDialog.setBackgroundRes(R.drawable.dialog_bg_ls_white_new_top_radius);
            confirmDialog.setMessage(AppContext.user.config.instExtendConfig.hasPunishmentInRealDialogue ? R.string.message_dig_dialogue_quit : R.string.message_dig_dialogue_quit_no_punishment);
            confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
            confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_t_chu), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    logout(null);
                }
            });
            confirmDialog.show();
        } else {
            finish();
        }
    }

    private void sendVoice(String filePath, final String length, final int score) {
        File file = new File(filePath);
        // Without the recorded file, or after onDestroy, nothing is recorded or sent.
        if (!file.exists()) {
            return;
        }

        if (adapter == null) return;

        try {
            // length is whole seconds as text; a value that does not parse throws and is only
            // logged, so neither the record nor the message is created.
            int len = Integer.parseInt(length);
            // The record is stored before the send and keyed by the index of the line being
            // answered, so it counts toward the final score even if delivery fails.
            voiceRecords.add(new VoiceRecord(filePath, score, scenario.getContents().get(contentIndex + 1).getIndex(), len));
            EMVoiceMessageBody body = new EMVoiceMessageBody(new File(filePath), len);
            EMMessage message = chatClient.createMessage(EMMessage.Type.VOICE);
            message.addBody(body);
            message.setAttribute("em_ls_new_voice_format", 1);
            message.setAttribute("DialogueChat", true);
            // The line's id becomes the DialogueChatID, which filterDialogueMessages uses to pair
            // the message with its line and to drop repeats.
            message.setAttribute("DialogueChatID", scenario.getContents().get(contentIndex + 1).getId());
            message.setAttribute("ChatScore", score);
            // Both outcomes rebuild as SEND, so the script moves on and the next countdown or
            // completion step runs even when delivery fails.
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    refreshWith(MessageType.SEND);
                }

                @Override
                public void onError(int i, String s) {
                    refreshWith(MessageType.SEND);
                }
            });
            chatClient.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadScore(final boolean isPass, final int score) {
        // Reports one line's score to the server for the line awaited next; the response is only
        // logged.
        VoiceArgu voiceArgu = new VoiceArgu();
        voiceArgu.setAverage(score);
        voiceArgu.setScenarioLevel(scenario.getScenarioLevel());
        voiceArgu.setAiUserId(AppContext.user.profile.userId);
        // The scenario id must be a numeric string, because Long.parseLong throws otherwise.
        voiceArgu.setScenarioId(Long.parseLong(scenario.getId()));
        voiceArgu.setScenarioIndex(scenario.getContents().get(contentIndex + 1).getIndex());
        voiceArgu.setSessionId(sessionId);
        if (isPass) {
            voiceArgu.setStatus(1);
        } else {
            voiceArgu.setStatus(1);
        }
        ServiceApi.aiService.uploadVoice(voiceArgu, new ResponseCallback<DialogueVoiceResponse>() {
            @Override
            public void onResponse(DialogueVoiceResponse baseResponse, Exception exception) {
                LogUtils.debug("上传单条测评语音" + (baseResponse != null && baseResponse.isSucess()));
            }
        });
    }


    private void initBottomViews(View bottomView) {
        timerText = (NoDefaultPaddingTextView) bottomView.findViewById(R.id.tv_timer);
        voiceModeButton = bottomView.findViewById(R.id.btn_set_mode_voice);
        allLoading = (LinearLayout) bottomView.findViewById(R.id.all_lading);
        loadingAnimation = (LottieAnimationView) bottomView.findViewById(R.id.lottie_loading);
        clickNotification = (TextView) bottomView.findViewById(R.id.click_notification);
        // The scoring animation loops until setRecording stops it.
        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
        loadingAnimation.setAnimation("talking_ani_scoring.json");
        bottomView.findViewById(R.id.ll_bottom_container1);
        voiceIcon = (ImageView) bottomView.findViewById(R.id.iv_voice);
        englishLines = (TextView) bottomView.findViewById(R.id.tv_english_lines);
        // Both line texts are capped at 60% of the screen width, so long lines wrap.
        englishLines.setMaxWidth((int) (DeviceUtil.screenWidth * 0.6));
        chineseLines = (TextView) bottomView.findViewById(R.id.tv_chinese_lines);
        chineseLines.setMaxWidth((int) (DeviceUtil.screenWidth * 0.6));
        sceneImage = (ImageView) bottomView.findViewById(R.id.iv_scene_diagram);

        ResourceUtils2.setImage(voiceIcon, R.drawable.btn_talk_listen);
        ResourceUtils2.setBackground(rootLayout, R.color.ls_color_ai_bule);
        ResourceUtils2.setBackground(voiceModeButton, R.drawable.btn_talk_microphone);
        bindClick(R.id.btn_set_mode_voice);
        bindClick(R.id.iv_voice);
        bindClick(R.id.lottie_loading);
    }

    /**
     * 录音结束后的评分回调
     *
     * @return 评分回调
     */
    private VoiceRecorder.RecordCallback createRecordCallback() {
        final String startCancel = resources().getString(R.string.Recording_without_permission);
        final String recordTimeIsToShort = resources().getString(R.string.The_recording_time_is_too_short);

        // The progress overlay appears as soon as the callback is built, which is when the user
        // stops recording, and both outcomes below dismiss it.
        this.getActivity2().showProgressOnUi();

        return new VoiceRecorder.RecordCallback() {
            @Override
            public void onError(AnswerListener result, final int errCode) {
                // After a failed score the user gets another try: the answer countdown is rebuilt
                // from the line's slow audio, the recording UI is reset and the stop button can be
                // tapped again.
                getAudioLength(scenario.getContents().get(contentIndex + 1).getLanguageAudioSlow(), new ResultCallback2<Long>() {
                    @Override
                    public void onResult(Long length) {
                        startTimer(MessageType.RECEIVE, TimerType.SixtyTimer, length);
                        setRecording(false);
                        uploadScore(result.isPassed(), result.getScore());
                        getActivity2().dismissLoading();
                        loadingAnimation.setClickable(true);
                        // Error codes map to messages: -5 shows an unsteady-network message, and
                        // -1, -2 and -3 show a score-too-low message; any other code shows
                        // nothing.
                        switch (errCode) {
                            case -5:
                                showToast(ResourceUtils2.getString(R.string.message_tst_current_network_not_steady));
                                break;
                            case -3:
                                showToast(ResourceUtils2.getString(R.string.message_tst_score_to_low));
                                break;
                            case -2:
                                showToast(ResourceUtils2.getString(R.string.message_tst_score_to_low));
                                break;
                            case -1:
                                showToast(ResourceUtils2.getString(R.string.message_tst_score_to_low));
                                break;
                        }

                    }
                });
            }

            @Override
            public void onSuccess(AnswerListener result, int code, String path) {
                // A successful score ends the recording UI, reports the score and sends the clip
                // with its length.
                setRecording(false);
                uploadScore(result.isPassed(), result.getScore());
                // code is taken as milliseconds. The division is done in floating point before the
                // 0.5 is added, so 2999 becomes 3 seconds.
                int length = (int) ((code / 1000.0) + 0.5);
                sendVoice(path, Integer.toString(length), result.getScore());
                getActivity2().dismissLoading();
                loadingAnimation.setClickable(true);
            }
        };
    }

    /**
     * Any previous sixty-second countdown is cancelled before a new one replaces it.
     */
    private void startSixtyTimer(long milliseconds) {
        if (sixtyTimer != null) {
            sixtyTimer.cancel();
            countdownLeft = 0;
        }
        // The cast binds to milliseconds before the division, so 36000 shows as 36 at once, before
        // the first tick.
        timerText.setText(String.valueOf((int) milliseconds / 1000));
        sixtyTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long l) {
                countdownLeft = l;
                // l / 1000 is integer division, so the shown seconds round down: 35999 shows 35.
                timerText.setText(String.valueOf(Math.round(l / 1000)));
                timerText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                clearTimers();
                // When the countdown runs out, an app event is sent and the user is logged out
                // with the timeout status, which also closes the socket and the screen.
                AppContext.app.eventHandler.sendEvent(70, null);
                logout(LogoutArgu.eLogStatus.logout_of_timeout);
            }
        };
    }

    private void startTenTimer(long milliseconds) {
        // Unlike the sixty-second timer, no earlier instance is cancelled here; startTimer builds
        // this timer only once.
        tenTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onFinish() {
                clearTimers();
                AppContext.app.eventHandler.sendEvent(70, null);
                logout(LogoutArgu.eLogStatus.logout_of_timeout);
            }

            @Override
            public void onTick(long l) {
                countdownLeft = l;
                timerText.setText(String.valueOf(Math.round(l / 1000)));
                timerText.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * A description header is added only when the scenario has a non-empty description, and
     * headerOffset counts it so scrollToItem can shift item positions past it.
     */
    protected void initRecyclerAdapter() {
        layoutManager = new SmoothScrollLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CommonItemDivider(0, DensityUtils.dp2px(30)));
        adapter = new NewMessageAdapter(scenario, items, this, this);
        if (!StringUtils.isEmpty(StringUtils.nullToEmpty(scenario.getDesc()))) {
            adapter.addHeaderView(createDescView());
            headerOffset++;
        }
        recyclerView.setAdapter(adapter);
    }

    private int headerOffset = 0;

    /**
     * The header is inflated against the list's parent without attaching, so its layout parameters
     * are resolved while the adapter decides where it goes.
     */
    private View createDescView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.row_screnario_desc, (ViewGroup) recyclerView.getParent(), false);
    }

    private void showMoreMenu(View view) {
        SheetMenuBuilder sheetMenuBuilder = new SheetMenuBuilder();
        sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_report_other), view1 -> confirmReport(view1));
        sheetMenuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        sheetMenuBuilder.setWidth(180);
        sheetMenuBuilder.setShowCancel(false);
        sheetMenuBuilder.attach(getActivity(), view);
        sheetMenuBuilder.show();
    }

    /**
     * While recording, the scoring animation replaces the record button, the line player is
     * disabled and list playback is switched off; ending the recording restores all three.
     */
    private void setRecording(boolean isRecording) {
        LSLogUtils.d("是否开始录音：" + isRecording);
        recording = isRecording;
        if (isRecording) {
            voiceModeButton.setVisibility(View.GONE);
            allLoading.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
            voiceIcon.setEnabled(false);
            DialoguePlayClickListener.setEnabled(false);
        } else {
            voiceModeButton.setVisibility(View.VISIBLE);
            allLoading.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            voiceIcon.setEnabled(true);
            DialoguePlayClickListener.setEnabled(true);
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void initAfterCreate() {
        // A dim-screen wake lock is created here; it is acquired when recording starts and
        // released when recording is stopped or the screen pauses.
        wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // Chat-room mode (3) skips the list, the start of the dialogue and the scroll tracking.
        if (mode != 3) {
            chatClient.setPageSize(20);
            // 初始化adapter
            initRecyclerAdapter();
            // 开启自动模式，推送自动语音，开启倒计时
            startDialogue();

            // 保存列表可见的位置
            initScrollListener();
        }
    }

    /**
     * Positions are stored once now, and again whenever the scroll state changes.
     */
    private void initScrollListener() {
        saveVisiblePositions();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                saveVisiblePositions();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onCreate() {
        // contentView comes from the base class; rootView must be set first because findViewInRoot
        // and bindClick read it.
        rootView = contentView;
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_chat_list);
        bgView = findViewInRoot(R.id.view_bg);
        ImageView mVoiceIconView = (ImageView) rootView.findViewById(R.id.mic_image);
        bottomBar = (ViewGroup) rootView.findViewById(R.id.bar_bottom);
        topBar = (RelativeLayout) rootView.findViewById(R.id.top_bar);
        bottomProgress = (ProgressBar) findViewInRoot(R.id.bottom_progress);
        initPressView();
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        // The bottom and top bars are inflated straight into their containers before their views
        // are looked up and wired.
        View bottomChild = mLayoutInflater.inflate(bottomLayoutId(), bottomBar, true);
        initBottomViews(bottomChild);
        View topChild = mLayoutInflater.inflate(topLayoutId(), topBar, true);
        initTopBar(topChild);
        // 声音识别
        chatHelper = new RecordingIndicator(mVoiceIconView, resources());
        // The recorder addresses the same partner as the chat client and shows recording state
        // through chatHelper.
        voiceRecorder = new VoiceRecorder(getActivity(), chatClient.getToChatUsername(), chatHelper);
        // 默认开启10秒倒计时，接取消息重置
        startTimerOf(TimerType.TenTimer, tenSeconds);

        // List setup and the start of the dialogue come last, after every view they touch exists.
        initAfterCreate();
    }

    @Override
    public String getString(final int stringResId) {
        return activity.getString(stringResId);
    }

    /**
     * Decides after each rebuild whether the dialogue goes on: with lines still missing, the
     * encourage state is updated; otherwise the ending runs as if it came from the user's send.
     */
    private void checkNextContent() {
        if (scenario == null) return;
        if (scenario.getContents() == null) return;
        if (items.size() < scenario.getContents().size()) {
            updateEncourage();
        } else {
            onProductionReady(true);
        }
    }

    private int score;
    private boolean recording, started, productionLoaded, crownShown;
    /**
     * 初始化激励View
     */
    private void initPressView() {
        pressLayout = (AutoLinearLayout) findViewInRoot(R.id.ll_press);
        encourageButton = (ImageView) findViewInRoot(R.id.iv_press);
        pressText = (TextView) findViewInRoot(R.id.tv_press);
        pressText.setTextColor(getActivity().getResources().getColor(R.color.white));
        pressText.setText(ResourceUtils2.getString(R.string.description_recording));
        pressLottie = (ImageView) findViewInRoot(R.id.lottie_press);
        pressAnimation = FrameAnimation.create(getActivity(), 0, 14).into(pressLottie, encourageFrames());
        // The animation plays once per press, and when it ends the animation view hides again.
        pressAnimation.setRepeatCount(0);
        pressAnimation.setOnFinishListener(new FrameAnimation.OnFinishListener() {
            @Override
            public void onFinish() {
                pressLottie.setVisibility(View.GONE);
            }
        });
        bindClick(R.id.iv_press);
    }

    /**
     * Frame paths are zero-padded to two digits, so 7 gives ..._07.png and 25 gives ..._25.png, 26
     * paths in all.
     */
    private String[] encourageFrames() {
        String[] frameArray = new String[26];
        for (int i = 0; i <= 25; i++) {
            if (i < 10)
                frameArray[i] = "frame/ai/res/aitalk_encourage_img_0" + i + ".png";
            else
                frameArray[i] = "frame/ai/res/aitalk_encourage_img_" + i + ".png";
        }
        return frameArray;
    }

    private void initTopBar(View view) {
        topBar.setVisibility(View.VISIBLE);
        ImageView backView = (ImageView) view.findViewById(R.id.iv_back);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        shareButton = (ImageView) view.findViewById(R.id.iv_share_btn);
        moreLayout = (AutoLinearLayout) view.findViewById(R.id.all_more);
        moreLayout.setVisibility(View.VISIBLE);
        ResourceUtils2.setImage(shareButton, R.drawable.btn_talk_share);
        bindClick(R.id.iv_share_btn);
        bindClick(R.id.iv_back);
        bindClick(R.id.all_more);

        ResourceUtils2.setTextColor(title, R.color.ls_color_ligth_bule);
        ResourceUtils2.setBackground(topBar, R.drawable.img_top_shelter);
        ResourceUtils2.setImage(backView, R.drawable.btn_talk_back);
        title.setText(scenario.getTitle());
    }

    /**
     * The closing row reuses item type 15 with only its translation text set, and the next rebuild
     * drops it again.
     */
    private void addDoneItem() {
        // 插入对话结束提示项，让进度拉满
        SScenario.SContents contents = new SScenario.SContents();
        contents.setTranslate(ResourceUtils2.getString(R.string.description_dhyjs));
        items.add(new ChatMessageItem(null, contents, 15, null, null));
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(items.size());
    }

    public View findViewInRoot(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Looks the id up under rootView, so it works only after onCreate has set rootView.
     */
    private void bindClick(int res) {
        findViewInRoot(res).setOnClickListener(this);
    }

    private int bottomLayoutId() {
        return R.layout.bar_bottom_immortalchat;
    }

    private int topLayoutId() {
        return R.layout.bar_top_immortalchat;
    }

    public Resources resources() {
        return activity.getResources();
    }

    /**
     * Returns the chat partner's id, not the signed-in user's.
     */
    public String getUsername() {
        return chatClient.getToChatUsername();
    }

    public boolean isExiting() {
        return exiting;
    }

    /**
     * finish and runOnUiThread do nothing when no activity is attached.
     */
    public void finish() {
        if (activity != null)
            activity.finish();
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * In chat-room mode the room is left first; quitting then goes through the same confirmation
     * as the back button.
     */
    public void back(View v) {
        if (mode == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatClient.getToChatUsername());
        }
        confirmQuit();
    }

    /**
     * The display callbacks from the adapter are passed on to mediaHelper; a file download request
     * needs no handling here.
     */
    @Override
    public void onShowMessage(final String message) {
        mediaHelper.showMessage(message);
    }

    @Override
    public void onShowText(final String message, final TextView textView) {
        mediaHelper.showText(message, textView);
    }

    @Override
    public void onDownloadFile(final String remoteFilePath) {
    }

    @Override
    public void onShowImage(final String message, final ImageView imageView) {
        mediaHelper.showImage(message, imageView);
    }

    /**
     * On pause the wake lock is released, voice playback stops and an active recording is
     * cancelled without scoring; errors while cancelling are ignored.
     */
    public void onPause() {
        if (!isAlive()) {
            return;
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        VoicePlayClickListener.stopPlayVoice();
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.cancel();
                setRecording(false);
            }
        } catch (Exception ex) {

        }
    }

    public void onResume() {
        isAlive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown cancels both timers, stops the line player, unregisters the message listener,
        // closes the quit dialog, stops list audio and clears the adapter; a recording still open
        // is stopped with empty callbacks, so its result is dropped.
        if (sixtyTimer != null) {
            sixtyTimer.cancel();
            sixtyTimer = null;
        }
        if (tenTimer != null) {
            tenTimer.cancel();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        EMClient.getInstance().chatManager().removeMessageListener(this);
        try {
            // The quit dialog is dismissed only while the activity is still running; an exception
            // here is logged and teardown goes on.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the adapter is what makes later refresh and send calls return early.
        if (adapter != null) {
            adapter.stopAudio();
            adapter = null;
        }
        if (voiceRecorder != null) {
            voiceRecorder.stop(new VoiceRecorder.RecordCallback() {
                @Override
                public void onError(AnswerListener result, int code) {

                }

                @Override
                public void onSuccess(AnswerListener result, int code, String path) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);

        int id = view.getId();
        // Record button: external storage and the microphone permission are needed, and the
        // recording steps run inside the permission callback.
        if (id == R.id.btn_set_mode_voice) {
            Activity activity = this.activity;
            if (activity == null) return;
            if (!CommonUtils.isExitsSdcard()) {
                String message = resources().getString(R.string.Send_voice_need_sdcard_support);
                ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            // If a countdown with less than ten seconds left is running, the
                            // ten-second timer is restarted, so the user gets ten seconds to
                            // record; with no countdown (0), or ten seconds or more left, nothing
                            // changes.
                            if (countdownLeft < 10000 && countdownLeft > 0) {
                                startTimer(MessageType.RECEIVE, TimerType.TenTimer, 10000);
                            }
                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                audioPlayer.stop();
                            }
                            // Every other playback is stopped before recording starts, and the
                            // recorder gets the text of the next line.
                            wakeLock.acquire();
                            DialoguePlayClickListener.stopCurrentPlaying(DialoguePlayClickListener.PlayStatusType.OtherToPlaystop);
                            adapter.stopAudio();
                            setRecording(true);
                            voiceRecorder.start(scenario.getContents().get(contentIndex + 1).getLanguage());
                        }
                    }
                });

            } catch (Exception e) {
                // If the permission request throws, the recording state is undone and a failure
                // toast is shown.
                e.printStackTrace();
                view.setPressed(false);
                if (wakeLock.isHeld())
                    wakeLock.release();
                if (voiceRecorder != null)
                    voiceRecorder.cancel();
                recordDone = true;
                setRecording(false);
                ToastUtils.makeText(activity, getString(R.string.recoding_fail), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (id == R.id.lottie_loading) {
            // Tapping the scoring animation stops the recording and sends it for scoring.
            Activity activity = this.activity;
            if (activity == null) return;
            // Timers stop while the clip is scored, and the view is made unclickable so a second
            // tap cannot stop the recorder twice; the score callback makes it clickable again.
            clearTimers();
            view.setClickable(false);
            if (wakeLock.isHeld())
                wakeLock.release();
            String st4 = resources().getString(R.string.send_failure_please);
            try {
                voiceRecorder.stop(createRecordCallback());
            } catch (Exception e) {
                e.printStackTrace();
                getActivity2().dismissLoading();
                setRecording(false);
                view.setClickable(true);
                ToastUtils.makeText(activity, st4, Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.iv_voice) {
            // Taps on the line player alternate between slow and normal audio, starting with slow,
            // and each choice falls back to the other URL when its own is empty. With both URLs
            // present, the first tap plays slow, the second normal and the third slow again.
            String audioUrl = scenario.getContents().get(contentIndex + 1).getLanguageAudio();
            String slowAudioUrl = scenario.getContents().get(contentIndex + 1).getLanguageAudioSlow();

            if (useSlowAudio) {
                if (!TextUtils.isEmpty(slowAudioUrl)) {
                    audioUrl = slowAudioUrl;
                }
            } else {
                if (TextUtils.isEmpty(audioUrl)) {
                    audioUrl = slowAudioUrl;
                }
            }
            // The toggle flips even when the fallback was used, so the next tap still aims at the
            // other speed.
            useSlowAudio = !useSlowAudio;
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            DialoguePlayClickListener.stopCurrentPlaying(DialoguePlayClickListener.PlayStatusType.OtherToPlaystop);
            adapter.stopAudio();
            // The clip is downloaded first; the player is created on first use and reused with a
            // new source after that.
            loadAudioFile(audioUrl, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean result, String filePath) {
                    if (result) {
                        if (audioPlayer == null) {
                            audioPlayer = new AudioPlayer(voiceIcon, null, filePath, R.drawable.btn_talk_listen, R.drawable.animate_audio_playing_dialogue, true);
                        } else {
                            audioPlayer.setSource(filePath);
                        }
                        audioPlayer.play();
                    } else {
                        ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_loading_audio_fail));
                    }
                }
            });
        } else if (view.getId() == R.id.iv_back) {
            confirmQuit();
        } else if (view.getId() == R.id.iv_share_btn) {
            shareResult();
        } else if (view.getId() == R.id.all_more) {
            showMoreMenu(view);
        } else if (view.getId() == R.id.iv_press) {
            pressLottie.setVisibility(View.VISIBLE);
            // The button shrinks to 10% and grows back, 100 ms each way; the frame animation is
            // not restarted while it is still running.
            encourageButton.animate().scaleX(0.1f).scaleY(0.1f).setDuration(100).withEndAction(new Runnable() {
                @Override
                public void run() {
                    encourageButton.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                }
            });
            if (!pressAnimation.isRunning()) {
                pressAnimation.start();
            }
        }
    }

    /**
     * Ends the dialogue from the report flow: finishing keeps logout from closing the screen and
     * makes submitProduction show the report dialog.
     */
    public void finishDialogue() {
        finishing = true;
        stopDialogue();
    }

    public enum TimerType {
        SixtyTimer,
        TenTimer
    }

    @Override
    public void onChatError(final int errCode) {

    }

    @Override
    public void onMessageClick(final EMMessage message, int position) {

    }

    @Override
    public void onResendClick(final EMMessage message, int position) {
        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_tst_dialogue_resend));
        // The message is put back to the CREATE status and the list is rebuilt, scrolling to the
        // tapped row.
        message.setStatus(EMMessage.Status.CREATE);
        refreshAt(position);
    }

    private void refreshAt(int p) {
        if (adapter == null) return;
        rebuildList(true, p, null, false);
    }

    public void stopDialogue() {
        // 通知服务端终止流程
        logout(null);
        // 隐藏激励按钮
        pressLayout.setVisibility(View.GONE);
        // With started set, confirmQuit closes the screen without asking and isIdle reports the
        // dialogue as over.
        started = true;
        // 聚合当前 session 所有录音，提交到服务器评分并创建日志
        submitProduction(null);
        clearTimers();
    }

    /**
     * 聚合当前 session 所有录音，提交到服务器评分并创建日志
     */
    public void submitProduction(final FinishCallback callback) {
        // With no recordings nothing is submitted, and the callback, if any, gets false.
        if (voiceRecords.isEmpty()) {
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }
        score = ProductionHelper.calculateScore(voiceRecords);
        showProgress();
        ProductionHelper.submit(voiceRecords, sessionId, new ResponseCallback<DialogueProductionResponse>() {
            @Override
            public void onResponse(DialogueProductionResponse resp, Exception ex) {
                hideLoading();
                if (ResponseChecker2.check(getActivity(), resp, ex, "", false, true)) {
                    productionLoaded = true;
                    productionResponse = resp;
                    // Only the report flow shows the report dialog on success or a failure toast
                    // on error; the callback, if any, gets the outcome in every flow.
                    if (finishing) {
                        showReport(productionResponse.getId());
                    }
                    if (callback != null) {
                        callback.onFinish(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onFinish(false);
                    }
                    if (finishing) {
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.description_up_reporterror));
                    }
                }
            }
        });
    }


    @Override
    public void onPlayStatusChanged(DialoguePlayClickListener.PlayStatusType playStatus) {
        // When the ending came from a received line, the crown waits until that line's playback
        // finishes or the user stops it.
        if (productionLoaded && currentType == MessageType.RECEIVE) {
            if (playStatus == DialoguePlayClickListener.PlayStatusType.PlayFinish || playStatus == DialoguePlayClickListener.PlayStatusType.MySelfToPlayStop)
                showCrown();
        }
    }

    @Override
    public void onItemPlay() {
        // Tapping a list item stops the line player, and while recording, the item's own playback
        // is stopped at once.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (recording) {
            DialoguePlayClickListener.stopCurrentPlaying(DialoguePlayClickListener.PlayStatusType.OtherToPlaystop);
        }
    }

    private void updateLanguageIcon() {
        String firstAudio = scenario.getContents().get(contentIndex + 1).getLanguageAudio();
        String secondAudio = scenario.getContents().get(contentIndex + 1).getLanguageAudioSlow();
        boolean hasAudio = !TextUtils.isEmpty(firstAudio) || !TextUtils.isEmpty(secondAudio);
        if (hasAudio) {
            voiceIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            voiceIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * retryConnect reads this flag to decide whether to wait before completing the session.
     */
    public void setSocketDropped(boolean socketDropped) {
        this.socketDropped = socketDropped;
    }

    /** 0 while the dialogue runs; 1 once the matching server said the partner left (-12006). */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    /** Whether the dialogue is over: ended here, or left by the partner. */
    public boolean isIdle() {
        return exiting || started || state != 0;
    }

    /** Hands the callback whether the dialogue still runs. */
    public void checkState(FinishCallback callback) {
        callback.onFinish(!isIdle());
    }

    /** Shows the chat in the host screen's container. */
    public void setRootView(ViewGroup container) {
        attachTo(container);
    }

    @Override
    public void onAutoPlayAction(int position, ePlayAudioActionType type) {
        LogUtils.debug("自动播放器播完" + position + "类型" + type);
        // After the end, an auto-play report records autoPlayDone and may show the crown. Before
        // the end, the end or pause of auto-played audio starts the answer countdown for the next
        // line, sized from its slow audio.
        if (started) {
            autoPlayDone = true;
            if (productionLoaded && currentType == MessageType.RECEIVE) {
                if (type == ePlayAudioActionType.onFinishPlayItem) {
                    showCrown();
                }
            }
        } else {
            if (type == ePlayAudioActionType.onFinishPlayItem || type == ePlayAudioActionType.pause) {
                getAudioLength(scenario.getContents().get(contentIndex + 1).getLanguageAudioSlow(), new ResultCallback2<Long>() {
                    @Override
                    public void onResult(Long length) {
                        startTimer(MessageType.RECEIVE, TimerType.SixtyTimer, length);
                    }
                });
            }
        }
    }

    public void submitStar(final int quality) {
        SStarArgu starArgu;
        // Rates the session with the given quality, where logout passes -1 as the penalty; a
        // successful answer broadcasts a profile update.
        starArgu = SStarArgu.createDialogue(sessionId, eContentType.ChatConnect, quality, eSCoreType.AiDialogue);
        ServiceApi.socialService.setStar(starArgu, new ResponseCallback<SetStarResponse>() {
            @Override
            public void onResponse(SetStarResponse resp, Exception ex) {
                if (ResponseChecker2.checkResult(getActivity(), resp, ex, "")) {
                    AppContext.app.eventHandler.sendEvent(EventKeys.PROFILE_UPDATED, null);
                }
            }
        });
    }

    private MessageType currentType;

    /**
     * Runs once every line is shown. queueSend is true when reached from checkNextContent and
     * false from a received last line, and currentType keeps that so the crown knows whether to
     * wait for playback. The socket completion, the score submission and the timer stop follow.
     */
    private void onProductionReady(boolean queueSend) {
        pressLayout.setVisibility(View.GONE);
        started = true;
        if (queueSend) {
            currentType = MessageType.SEND;
        } else {
            currentType = MessageType.RECEIVE;
        }
        retryConnect();
        loadProduction();
        clearTimers();
    }

    private void confirmReport(View view) {
        ClickTracker.onClick(view);
        // Reporting needs at least two rows that carry a message; scene-switch, placeholder and
        // closing rows do not count.
        if (countRecords() < 2) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.description_not_chat_cannotreport));
            return;
        }
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog2.setMessage(ResourceUtils2.getString(R.string.description_report_tip));
        confirmDialog2.setMessageGravity(Gravity.CENTER);
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        // Confirming ends the dialogue through finishDialogue, which leads to the report dialog
        // once the recordings are submitted.
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), view1 -> confirmReportClick(view1));
        confirmDialog2.show();
    }

    private int countRecords() {
        int count = 0;
        if (items != null) {
            for (ChatMessageItem item : items) {
                if (item.getMessage() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    private void confirmReportClick(View view) {
        finishDialogue();
    }

    private void loadAudioFile(final String url, final AssignedSharesCallback<Boolean, String> callback) {
        AppContext.downloader.download(url, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean ok, DownloadResult result) {
                // A missing download result gives the callback a null path along with the
                // download's ok flag.
                if (result == null) {
                    callback.onResult(ok, null);
                } else {
                    callback.onResult(ok, result.path);
                }
            }
        });
    }

    /**
     * Updated by saveVisiblePositions; both stay -1 until the first save.
     */
    private int lastVisible = -1, firstVisible = -1;

    /**
     * Skipped until initRecyclerAdapter has created the layout manager.
     */
    private void saveVisiblePositions() {
        if (layoutManager != null) {
            lastVisible = layoutManager.findLastVisibleItemPosition();
            firstVisible = layoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Stops whatever list item is playing, then walks back from the last shown line to the newest
     * item of type 11 and has the adapter play it; if none is found, including when contentIndex
     * is -1, nothing plays.
     */
    private void stopCurrentVoice() {
        DialoguePlayClickListener.stopCurrentPlaying(DialoguePlayClickListener.PlayStatusType.OtherToPlaystop);
        int i = contentIndex;
        while (i > -1 && items.get(i).getItemType() != 11) {
            i--;
        }
        if (i >= 0) {
            adapter.playVoiceMessage(items.get(i).getMessage(), i);
        }
    }

    /**
     * The report dialog files the chosen complaint against this production's id; a successful
     * report offers a new match, and cancelling closes the screen.
     */
    private void showReport(String production) {
        ReportDialog reportDialog = new ReportDialog(getActivity(), new ReportDialog.ReportListener() {
            @Override
            public void onSubmit(ComplaintType ct, String reason) {
                ReportRecordArgu argu = new ReportRecordArgu();
                argu.recordId = production;
                argu.complaintType = ct.getValue();
                argu.complaintReason = reason;
                getActivity2().showProgressOnUi();
                ServiceApi.aiService.reportRecord(argu, new ResponseCallback<RecordReportResponse>() {
                    @Override
                    public void onResponse(RecordReportResponse response, Exception exception) {
                        getActivity2().dismissLoading();
                        if (ResponseChecker2.check(getActivity(), response, exception, "", false, true)) {
                            showMatchDialog();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        reportDialog.show();
    }

    /**
     * Continuing marks exiting and opens matching again; both choices close this screen.
     */
    private void showMatchDialog() {
        new ContinueDialog(getActivity(), new ContinueDialog.ContinueListener() {
            @Override
            public void onContinue() {
                exiting = true;
                DialogueMatchActivity.start(getActivity2());
                finish();
            }

            @Override
            public void onExit() {
                finish();
            }
        }).show();
    }

    /**
     * The button's background is set on first use only, and after that only the whole press area
     * is shown or hidden.
     */
    private void setEncourageVisible(boolean visible) {
        if (encourageButton.getBackground() == null) {
            ResourceUtils2.setBackground(encourageButton, R.drawable.aitalk_encourage_btn_img);
        }
        pressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set only by finishDialogue; it keeps logout from closing the screen and lets
     * submitProduction show the report dialog or an error toast.
     */
    private boolean finishing;
    List<ProductionArgu.Contents> contentList = new ArrayList<>();

    @Override
    public void onItemSelected(int pos) {

        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

        DialoguePlayClickListener.stopCurrentPlaying(DialoguePlayClickListener.PlayStatusType.OtherToPlaystop);

        // When the tapped row is followed by a scene-switch row, the view scrolls to that row
        // instead, so the switch notice comes into view along with the line.
        if ((items.size() - 1) > pos && items.get(pos + 1).getItemType() == 15) {
            scrollToItem(pos + 1);
        } else {
            scrollToItem(pos);
        }
        if (recording) {
            adapter.stopAudio();
        }
    }

    @Override
    public void scrollToItem(int pos) {
        // headerOffset shifts item positions past the description header, when there is one.
        recyclerView.smoothScrollToPosition(pos + headerOffset);
    }

    public enum MessageType {
        SEND,
        RECEIVE
    }

    /**
     * Loads the stored conversation into the chat client and rebuilds the list from it.
     */
    public void loadMessages() {
        chatClient.loadConversation();
        refreshAll();
    }

    /**
     * Clears the conversation held by the chat client; the list is not rebuilt here.
     */
    public void resetChat() {
        chatClient.clearConversation();
    }
}
