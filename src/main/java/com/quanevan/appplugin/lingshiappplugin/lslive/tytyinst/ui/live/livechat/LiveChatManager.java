/*
 * Runs one lecture's IM group chat. The constructor sets the sender, opens a lecture conversation,
 * subscribes one all-message listener and may broadcast ENTER. Incoming messages and local echoes
 * of this user's sends both go through notifyChatList. It keeps displayable or debug commands,
 * lets ChatItem.loadInfo complete them, and appends them on the message handler to a list capped
 * at 1000 items, which is handed to the registered IReceiveNewMessage. Command sends share
 * sendCmdMsg, which logs in again and resends on error 6014. leaveGroup records the leave with the
 * server, may broadcast LEAVE, then calls release(), after which sends report code -2.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LSIMConversation;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CMDList;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseMsgData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.iReceiveImMessageHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.im.chat.ChatItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.LazyRunner;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveChatManager {

    public static final int USER_ALREADY_IN_GROUP = 10013;

    private LSIMConversation mConversation;

    // 是否需要通过IM通知其他端
    private final boolean mIsNotifyIm;

    /**
     * Sets the sender id from the current profile before logging in with its usersig. retryLogin
     * relies on this to recover from error 6014.
     */
    static public void TIMLogin(V2TIMCallback callBack) {
        MyProfile myProfile = Global.user.profile;
        initSender();
        LVIMManager.getInstance().login(myProfile.usersig, callBack);
    }

    private static void initSender() {
        MyProfile myProfile = Global.user.profile;
        LVIMManager.getInstance().initSender(myProfile.txImUserId);
    }

    public static void joinGroup(String groupId, IIMCallback callBack) {
        LVIMManager.getInstance().joinGroup(groupId, "join the group" + groupId, callBack);
    }

    private final String mLectureId;
    private final String mImAccessKey;
    private final String mGroupId;

    // 最多缓存多少条chat消息
    private final int MAX_ITEM = 1000;

    /**
     * Listeners this manager owns. clearMessageHolder releases each one and empties the list; it
     * runs on entering and again in release().
     */
    private final ArrayList<iReceiveImMessageHolder> mMessageHolder = new ArrayList<>();

    public interface IReceiveNewMessage {
        void chatListNotify(LinkedList<ChatItem> chatList);
    }

    // 接受IM消息
    private IReceiveNewMessage mReceiveNewMessage;

    // 聊天消息缓存
    private final LinkedList<ChatItem> mChatList = new LinkedList<>();

    private iAsyncCallListener mCallListener;

    private final eLectureType lectureType;

    /**
     * Success logging for sendPlatformSync is handed to this runner instead of being run directly;
     * the runner is built with 30 * 1000.
     */
    LazyRunner mSeatListLogMarker = new LazyRunner(30 * 1000);
    // 上次加入房间的时间
    private final long mEnterTimeSeconds;

    /**
     * The enter time is fixed before enterAfterJoinGroup registers the listener, so the filtered
     * handler already compares flower messages against the real enter time.
     */
    public LiveChatManager(String groupId, String lectureId, boolean isNotifyIm, eLectureType lectureType, String imAccessKey) {
        this.mIsNotifyIm = isNotifyIm;
        this.mLectureId = lectureId;
        this.mImAccessKey = imAccessKey;
        this.mGroupId = groupId;
        this.lectureType = lectureType;
        initSender();

        // Integer division truncates: a server time of 5,999 ms gives 5 seconds.
        mEnterTimeSeconds = Global.common.serviceDate.getServiceDateToMillis() / 1000;
        enterAfterJoinGroup();
    }

    public long getEnterTimeSeconds() {
        return mEnterTimeSeconds;
    }

    private void enterAfterJoinGroup() {
        // 创建IM会话
        mConversation = LVIMManager.getInstance().createLectureConversation(true, mGroupId, mImAccessKey);

        // The two live lecture types get mode 0, which shows every message. Every other type gets
        // mode 1, which drops old GIVE_FLOWERS messages.
        if (this.lectureType == eLectureType.one_to_one_live || this.lectureType == eLectureType.one_to_many_live) {
            // Clearing first releases any earlier holders, so exactly one all-message listener
            // stays registered.
            clearMessageHolder();
            regReceiveAllMsg(new ReceiveMessageDispatcher(this, 0));
        } else {
            clearMessageHolder();
            regReceiveAllMsg(new ReceiveMessageDispatcher(this, 1));
        }

        // The ENTER broadcast happens only when isNotifyIm was passed as true; it retries on error
        // through notifyEnterWithRetry.
        if (mIsNotifyIm) {
            notifyEnter();
        }
    }

    /**
     * Static bridges that let ReceiveMessageDispatcher reach the private handlers.
     */
    public static void handleJoinMessage(LiveChatManager manager, CourseIMRecData data) {
        manager.onJoinMessage(data);
    }

    public static void handleFilteredJoinMessage(LiveChatManager manager, CourseIMRecData data) {
        manager.onFilteredJoinMessage(data);
    }

    private void clearMessageHolder() {
        for (iReceiveImMessageHolder holder : mMessageHolder) {
            holder.release();
        }
        mMessageHolder.clear();
    }

    private void onJoinMessage(CourseIMRecData response) {
        // 直接加入聊天列表
        eCmdType cmdType = CMDList.parse(response.cmd);
        ChatItem newItem = new ChatItem(cmdType, response.txt, response.senderId, response.uid, 0);
        notifyChatList(newItem);
    }

    private void onFilteredJoinMessage(CourseIMRecData response) {
        eCmdType cmdType = CMDList.parse(response.cmd);
        // A t of 0 is never filtered. With an enter time of 1000 s, a flower message with t = 990
        // is dropped and one with t = 1005 is shown.
        if (cmdType == eCmdType.GIVE_FLOWERS
                && response.t != 0 && response.t < mEnterTimeSeconds) {
            // 过滤掉历史送花消息
            return;
        }
        ChatItem newItem = new ChatItem(CMDList.parse(response.cmd), response.txt, response.senderId, response.uid, 0);
        notifyChatList(newItem);
    }

    /**
     * The response and exception are not inspected.
     */
    private void onLeaveGroupResponse(iAsyncCallListener callListener, ServiceResponse response, Exception exception) {
        LSLogUtils.d("退出server房间成功, 离开群组");
        startToLeaveGroup(callListener);
    }

    /**
     * Returns the same list instance that chatListNotify receives, not a copy.
     */
    public LinkedList<ChatItem> getChatList() {
        return mChatList;
    }

    private void appendChatItem(ChatItem chatItem) {
        // 缓存check 加入缓存的处理
        if (mChatList.size() >= MAX_ITEM) {
            mChatList.removeFirst();
        }
        mChatList.addLast(chatItem);
        if (mReceiveNewMessage != null) {
            mReceiveNewMessage.chatListNotify(mChatList);
        }
    }

    /**
     * isRetry is the flag that loadInfo reports. When it is false the item is dropped and never
     * appended. Posting runs the append and the listener call on Global.var.messageHandler.
     */
    private void postChatListNotify(ChatItem chatItem, boolean isRetry) {
        if (isRetry) {
            Global.var.messageHandler.post(() -> {
                appendChatItem(chatItem);
            });
        }
    }

    /**
     * Entry point for every chat item. Null items, items with a null cmdType, and command types
     * that are neither showable nor debug are silently ignored.
     */
    private synchronized void notifyChatList(ChatItem chatItem) {
        if (chatItem == null || chatItem.cmdType == null) {
            return;
        }

        // 协议相关的都不显示
        if (chatItem.cmdType.canShowMessage || chatItem.cmdType.isDebugCmd) {
            // notif data is incomplete, requires loadInfo()
            chatItem.loadInfo(mLectureId, isExecuted -> postChatListNotify(chatItem, isExecuted));
        }
    }

    private void notifyEnter() {
        notifyEnterWithRetry(2);
    }

    /**
     * The retry count falls on each error until it goes below zero. Starting at 2, errors lead to
     * calls with 1, 0 and -1, so ENTER is sent at most four times.
     */
    private void notifyEnterWithRetry(int retryTimes) {
        sendCmdMsgToAll(eCmdType.ENTER, new ISendMesageCallback() {
            @Override
            public void onSuccess(IIMMessage msg) {

            }

            @Override
            public void onError(int errCode, String errInfo) {
                if (retryTimes >= 0) {
                    LiveChatManager.this.notifyEnterWithRetry(retryTimes - 1);
                }
            }
        });
    }

    public void registChatMessage(IReceiveNewMessage callBack) {
        mReceiveNewMessage = callBack;
    }

    /**
     * Needs a live conversation, since it dereferences mConversation. The returned holder is kept
     * and released by clearMessageHolder.
     */
    public void regReceiveAllMsg(iReceiveCustomMessageListener eventListener) {
        mMessageHolder.add(mConversation.regReceiveAllMsg(eventListener));
    }

    /**
     * The caller owns the returned holder. clearMessageHolder and release() do not release it.
     */
    public iReceiveImMessageHolder regReceiveMsgNotHold(eCmdType cmdType, iReceiveCustomMessageListener eventListener) {
        return mConversation.regReceiveMsg(cmdType, eventListener);
    }

    /**
     * Unlike regReceiveMsgNotHold, the holder is kept here and released together with the others
     * in release().
     */
    public void regReceiveMsgWithHold(eCmdType cmdType, iReceiveCustomMessageListener eventListener) {
        regReceiveMsgAndHold(cmdType, eventListener);
    }

    private void regReceiveMsgAndHold(eCmdType cmdType, iReceiveCustomMessageListener eventListener) {
        iReceiveImMessageHolder holder = mConversation.regReceiveMsg(cmdType, eventListener);
        mMessageHolder.add(holder);
    }

    public void setUploadIMListener(iAsyncCallListener asyncCall) {
        mCallListener = asyncCall;
    }

    /**
     * callListener must not be null, because onFinish is called on it without a check.
     */
    private void startToLeaveGroup(iAsyncCallListener callListener) {
        LSLogUtils.d("开始发送LEAVE消息");

        if (mIsNotifyIm) {
            sendCmdMsgToAll(eCmdType.LEAVE, new LSTIMCallback() {
                @Override
                public void onOver(boolean isExecuted) {
                    release();
                    LSLogUtils.d("LEAVE消息已发送");
                    callListener.onFinish(true);
                }
            });
        } else {
            release();
            callListener.onFinish(true);
        }
    }

    /**
     * Afterwards mConversation is null, so send methods report -2 or do nothing, and no further
     * chat updates reach the old listener. A repeat call only clears the already empty holder
     * list.
     */
    private void release() {
        mReceiveNewMessage = null;
        if (mConversation != null) {
            LVIMManager.getInstance().closeConversation(mConversation.getIdentifier()); // 关闭会话
            LVIMManager.getInstance().release();
            mConversation = null;
        }
        clearMessageHolder();
    }

    /**
     * The full chain: record the leave with the server, then startToLeaveGroup, an optional LEAVE
     * broadcast, release(), and finally callListener.onFinish(true).
     */
    public void leaveGroup(iAsyncCallListener callListener) {
        // 无论退出server房间成功与否，都继续离开群组
        LSLogUtils.d("开始退出server房间");
        DCPService.courseService.recordLeaveLVRoom(mLectureId,
                (response, exception) -> onLeaveGroupResponse(callListener, response, exception));
    }

    public void sendTextMsg(String msg, ISendMesageCallback callBack) {
        if (mConversation != null) {
            // The send time is taken from the server date, not the device clock.
            long curTimeSeconds = LSIMConversation.getCurTimeSeconds(Global.common.serviceDate.getServiceDateToMillis());
            mConversation.sendTextMsg(msg, curTimeSeconds, new ISendMesageCallback() {
                @Override
                public void onSuccess(IIMMessage message) {
                    // A successful send is echoed into the local chat list as this user's TEXT
                    // item, because the sender's own messages are otherwise not added here.
                    notifyChatList(new ChatItem(eCmdType.TEXT, msg, Global.user.profile.txImUserId, null, 0));
                    if (callBack != null) {
                        callBack.onSuccess(message);
                    }
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    if (callBack != null) {
                        callBack.onError(errCode, errInfo);
                    }
                    showSendMessageErrorToast(errCode, R.string.description_xxfssb);
                    Logger.d("发送信息失败, code: %s, desc: %s", errCode, errInfo);
                }
            });
        } else {
            // Without a conversation the callback gets -2 and no toast is shown.
            if (callBack != null) {
                callBack.onError(-2, "会话还未开始");
            }
        }
    }

    /**
     * All four public command senders come here. The ToAll variants pass a null receiver_id, and
     * text and objExt may be null.
     */
    private void sendCmdMsg(eCmdType cmdType, String receiver_id, String text, Object objExt, ISendMesageCallback callBack) {
        if (mConversation != null) {
            long curTimeSeconds = LSIMConversation.getCurTimeSeconds(Global.common.serviceDate.getServiceDateToMillis());
            mConversation.sendCmdMsgExtObj(cmdType, curTimeSeconds, receiver_id, text, objExt, new ISendMesageCallback() {
                @Override
                public void onSuccess(IIMMessage msg) {
                    // Local echo: the text is null and the receiver is used as the item's uid.
                    notifyChatList(new ChatItem(cmdType, null, Global.user.profile.txImUserId, receiver_id, 0));
                    if (cmdType != eCmdType.TEXT) {
                        LSLogUtils.dTimTag("IM_SENDER", "Success 发送IM消息成功: " + cmdType + ", Sender: " + Global.user.profile.txImUserId + ", To: " + receiver_id + ", Txt: " + text);
                    }

                    if (callBack != null) {
                        callBack.onSuccess(msg);
                    }
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    // callBack is told of the error before the 6014 relogin. It may therefore also
                    // see the result of the resend later.
                    if (callBack != null) {
                        callBack.onError(errCode, errInfo);
                    }

                    // 6014: 未登录IM，重新登录后重发
                    if (errCode == 6014) {
                        retryLogin(cmdType, receiver_id, text, objExt, callBack);
                    } else {
                        showSendMessageErrorToast(errCode, R.string.message_tst_tim_msg_send_error);
                        if (cmdType != eCmdType.TEXT) {
                            LSLogUtils.dTimTag("IM_SENDER", "Error 发送IM消息失败: " + cmdType + ", Sender: " + Global.user.profile.txImUserId + ", To: " + receiver_id + ", Txt: " + text);
                        }
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onError(-2, "会话还未开始");
            }
        }
    }

    /**
     * The resend goes through sendCmdMsg with the same cmdType, receiver_id, text and objExt.
     */
    private void retryLogin(eCmdType cmdType, String receiver_id, String text, Object objExt, ISendMesageCallback callBack) {
        Logger.d("发送消息6014 开始重新IM登录");
        LiveChatManager.TIMLogin(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // A failed relogin only shows a toast and logs; callBack already received onError
                // in sendCmdMsg.
                showSendMessageErrorToast(code, R.string.message_tst_tim_msg_send_error);
                if (cmdType != eCmdType.TEXT) {
                    LSLogUtils.dTimTag("IM_SENDER", "Error 发送IM消息失败: " + cmdType + ", Sender: " + Global.user.profile.txImUserId + ", To: " + receiver_id);
                }
            }

            @Override
            public void onSuccess() {
                sendCmdMsg(cmdType, receiver_id, text, objExt, callBack);
            }
        });
    }

    /**
     * Any exception while building or showing the toast is swallowed, and nothing is shown when
     * there is no top activity. The text has the form "<string>, errCode: 6013".
     */
    private void showSendMessageErrorToast(int errorCode, int descriptionResId) {
        try {
            BaseActivity topApp = CommonGlobal.sInst.activityStack.topActivity();
            if (topApp != null) {
                ToastUtils.makeText(topApp, SkinResourcesUtils.getString(descriptionResId) + ", errCode: " + errorCode, 0).show();
            }
        } catch (Exception ignored) {
        }
    }

    public void sendCmdMsgToUserWithExtObj(eCmdType cmdType, String receiver_id, Object objExt, ISendMesageCallback callBack) {
        sendCmdMsg(cmdType, receiver_id, null, objExt, callBack);
    }

    public void sendCmdMsgToAllWithText(eCmdType cmdType, String text, ISendMesageCallback callBack) {
        sendCmdMsg(cmdType, null, text, null, callBack);
    }

    public void sendCmdMsgToUser(eCmdType cmdType, String receiver_id, ISendMesageCallback callBack) {
        sendCmdMsg(cmdType, receiver_id, null, null, callBack);
    }

    public void sendCmdMsgToAll(eCmdType cmdType, ISendMesageCallback callBack) {
        sendCmdMsg(cmdType, null, null, null, callBack);
    }

    public void sendPlatformSync(List<String> platforms, ISendMesageCallback callback) {
        // With no conversation nothing is sent and the callback is never called, unlike the other
        // send methods.
        if (mConversation != null) {
            CourseMsgData msg = new CourseMsgData(
                    mImAccessKey, eCmdType.SEAT_LIST,
                    LSIMConversation.getCurTimeSeconds(Global.common.serviceDate.getServiceDateToMillis()));
            // The platform list is carried in a SEAT_LIST message stamped with the current server
            // time in seconds.
            msg.SetSeatList(platforms);

            mConversation.sendCustomMessageSync(msg, new ISendMesageCallback() {
                @Override
                public void onSuccess(IIMMessage msg) {
                    mSeatListLogMarker.run(new RunnableDispatcher(platforms, 0));
                    if (callback != null) {
                        callback.onSuccess(msg);
                    }
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    if (callback != null) {
                        callback.onError(errCode, errInfo);
                    }
                    // platforms must not be null, because its toString is used in this log and in
                    // the success log.
                    LSLogUtils.dTimTag("IM_SENDER", String.format("Error 发送SEAT_LIST同步讲台用户信息失败：\n code: %d, desc: %s, %s", errCode, errInfo, platforms.toString()));
                }
            });
        }
    }

    /**
     * Adds the text to the local chat list only; nothing is sent over IM.
     */
    public void addLocalMsg(String text) {
        notifyChatList(new ChatItem(eCmdType.TEXT, text, Global.user.profile.txImUserId, null, 0));
    }

    public void notifyUserSelfChatList(ChatItem chatItem) {
        notifyChatList(chatItem);
    }

    /**
     * Returns null after release().
     */
    public LSIMConversation getmConversation() {
        return mConversation;
    }
}
