/*
 * Wraps one IM conversation over a V2TIMMessageManager, addressed to a user or to a group
 * depending on _isGroupMsg. It builds custom course-command, text, image, sound, video, location
 * and face messages and sends them one at a time through a FIFO pending list; each send callback
 * pops the head and starts the next. Incoming custom elements are parsed from JSON into
 * CourseIMRecData, kept only when their lid equals the access key, and dispatched to weakly held
 * listeners registered per eCmdType or for every command. History pulled from LVIMManager's
 * mInOfflineTime onward is ordered by time and dispatched, and then the buffered receive queue is
 * drained.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CMDList;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CmdHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CmdTypePriority;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseMsgData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.IMCustomMsgBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.ImMessageReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.iReceiveImMessageHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSCustmIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSImageIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSLocationIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSTXV2IMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSTextIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ILSOnRecvIMMessages;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.queue.MessageQueueItem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class LSIMConversation {
    private static final int HISTORY_MSG_COUNT = 20;
    private static final int MAX_GET_MESSAGE_COUNT = 5;
    /**
     * Shared by every conversation instance; printMessage appends it and then increments it, so
     * each send log line carries a running number.
     */
    private static int index = 0;
    private final String TAG = getClass().getSimpleName();
    private final String identifier;
    private final String mImAccessKey;
    private final boolean _isGroupMsg;
    /**
     * Lists are created lazily by regReceiveMsg and looked up through CMDList.parse(cmd) on
     * dispatch; entries whose referent has been collected are pruned by notifyAndClearList.
     */
    private final Map<eCmdType, List<WeakReference<iReceiveCustomMessageListener>>> mMessageMap = new HashMap();
    /**
     * Listeners here receive every dispatched command, after the type-specific listeners for that
     * command.
     */
    private final List<WeakReference<iReceiveCustomMessageListener>> mReceiveAll = new ArrayList();
    /**
     * The head item is the send in flight and stays at the head until its SDK callback pops it, so
     * a size of 1 right after addLast means nothing else was in flight.
     */
    private final LinkedList<MessageQueueItem> mPendingMessage = new LinkedList();
    /**
     * Collects pages fetched by doGetMessage; it is cleared before a new pull starts and again
     * once doHandleHistoryResult has handled it.
     */
    private final List<IIMMessage> mHistoryMessages = new ArrayList();
    /**
     * Handed out through getRecMsgQueue and drained by startHandleRecMsg once history handling
     * ends.
     */
    private final LinkedBlockingQueue<IIMMessage> mRecMsgQueue = new LinkedBlockingQueue();

    V2TIMMessageManager _imMessageManager;

    /**
     * identifier is used as the user ID or the group ID depending on isGroupMsg; accesskey is
     * stamped into outgoing CourseMsgData and compared with each received message's lid.
     */
    public LSIMConversation(V2TIMMessageManager imMessageManager, String identifier2, boolean isGroupMsg, String accesskey) {
        this._imMessageManager = imMessageManager;
        this.identifier = identifier2;
        this.mImAccessKey = accesskey;
        this._isGroupMsg = isGroupMsg;
    }

    /**
     * Orders records by t ascending, so the PriorityQueue polls the earliest first; t=5 against
     * t=9 gives -4, putting 5 first.
     */
    private static int compareByTime(CourseIMRecData o1, CourseIMRecData o2) {
        return (int) (o1.t - o2.t);
    }

    /**
     * Goes through sendCourseCmdMsg, so any command that CmdHelper.needSendOffline flags is also
     * sent a second time as an offline copy.
     */
    public void sendCmdMsg(eCmdType cmdType, long time, String txt, ISendMesageCallback callback) {
        sendCourseCmdMsg(new CourseMsgData(this.mImAccessKey, cmdType, time, txt), callback);
    }

    public void sendCmdMsgText(eCmdType cmdType, long time, String lessonId, String txt, ISendMesageCallback callback) {
        CourseMsgData msg = new CourseMsgData(this.mImAccessKey, cmdType, time, lessonId);
        msg.txt = txt;
        sendCourseCmdMsg(msg, callback);
    }

    /**
     * extObj is serialised with Gson into ej; a null extObj leaves ej at whatever the constructor
     * set.
     */
    public void sendCmdMsgExtObj(eCmdType cmdType, long time, String lessonId, String txt, Object extObj, ISendMesageCallback callback) {
        CourseMsgData msg = new CourseMsgData(this.mImAccessKey, cmdType, time, lessonId);
        msg.txt = txt;
        if (extObj != null) {
            msg.ej = new Gson().toJson(extObj);
        }
        sendCourseCmdMsg(msg, callback);
    }

    public void sendTextMsg(String Text, long time, ISendMesageCallback callback) {
        // A null text is reported through callback.onError with code -1 and nothing is queued, so
        // the callback must be non-null here; an empty string passes this check.
        if (Text == null) {
            callback.onError(-1, "\u53d1\u9001\u5185\u5bb9\u4e3a\u7a7a");
            return;
        }
        CourseMsgData msg = new CourseMsgData(this.mImAccessKey, eCmdType.TEXT, time);
        msg.txt = Text;
        // Uses sendCustomMessage directly, so text messages never get the offline copy that
        // sendCourseCmdMsg adds.
        sendCustomMessage(msg, callback);
    }

    /**
     * Queues the online message first and then, for flagged commands, a copy with SetOffline(true)
     * that shares the callback. Because the copy's item is not online, a success of the copy is
     * never forwarded, while an error from either item reaches the callback.
     */
    public void sendCourseCmdMsg(CourseMsgData msg, ISendMesageCallback callback) {
        sendCustomMessage(msg, callback);
        if (CmdHelper.needSendOffline(msg.cmd)) {
            CourseMsgData offMsg = new CourseMsgData(msg);
            offMsg.SetOffline(true);
            sendCustomMessage(offMsg, callback);
        }
    }

    /**
     * sendOnline is derived as !msg.offline, and the queue's command type comes from
     * CMDList.parse(msg.cmd).
     */
    public void sendCustomMessage(IMCustomMsgBase msg, ISendMesageCallback callback) {
        sendMessage(buildMsgFromCustom(msg), !msg.offline, CMDList.parse(msg.cmd), callback);
    }

    /**
     * Skips the pending list and sends at once with sendOnline true, so this message can go out
     * before messages already queued.
     */
    public void sendCustomMessageSync(IMCustomMsgBase msg, ISendMesageCallback callback) {
        sendMessageSync(buildMsgFromCustom(msg), callback);
    }

    /**
     * The payload is msg.toJsonByte(), and the SDK priority is taken from the command's
     * timMsgPriority.
     */
    private IIMMessage buildMsgFromCustom(IMCustomMsgBase msg) {
        V2TIMMessage imMsg = this._imMessageManager.createCustomMessage(msg.toJsonByte());
        LSTXV2IMMessage result = new LSTXV2IMMessage(imMsg);
        result.setMsgPriority(CMDList.parse(msg.cmd).timMsgPriority);
        return result;
    }

    /**
     * Integer division by 1000 turns milliseconds into whole seconds; for example, 1999 becomes 1.
     */
    public static long getCurTimeSeconds(long time) {
        return time / 1000;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public long getUnreadMessageNum() {
        return 0;
    }

    /**
     * Sending starts only when the list was empty before this add; otherwise the in-flight item's
     * callback moves on to this one. The lock is reentrant, so sendNextMessage locking the same
     * list again does not block.
     */
    public void sendMessage(boolean sendOnline, IIMMessage msg, eCmdType cmdType, ISendMesageCallback iSendCallback) {
        synchronized (this.mPendingMessage) {
            this.mPendingMessage.addLast(new MessageQueueItem(sendOnline, msg, cmdType, iSendCallback));
            if (this.mPendingMessage.size() == 1) {
                sendNextMessage();
            }
        }
    }

    /**
     * Media messages are queued under eCmdType.TEXT and always get CmdTypePriority.High from their
     * builder.
     */
    public void sendImageMessage(boolean sendOnline, String imgPath, ISendMesageCallback callback) {
        sendMessage(sendOnline, buildImageMsg(imgPath), eCmdType.TEXT, callback);
    }

    private IIMMessage buildImageMsg(String imgPath) {
        V2TIMMessage imMsg = this._imMessageManager.createImageMessage(imgPath);
        LSTXV2IMMessage result = new LSTXV2IMMessage(imMsg);
        result.setMsgPriority(CmdTypePriority.High);
        return result;
    }

    public void sendSoundMessage(boolean sendOnline, String soundPath, long duration, ISendMesageCallback callback) {
        sendMessage(sendOnline, buildSoundMsg(soundPath, duration), eCmdType.TEXT, callback);
    }

    private IIMMessage buildSoundMsg(String soundPath, long duration) {
        // The duration is narrowed from long to int by a plain cast.
        V2TIMMessage imMsg = this._imMessageManager.createSoundMessage(soundPath, (int) duration);
        LSTXV2IMMessage result = new LSTXV2IMMessage(imMsg);
        result.setMsgPriority(CmdTypePriority.High);
        return result;
    }

    public void sendVideoMessage(boolean sendOnline, String videoFilePath, String type, int duration, String snapPath, ISendMesageCallback callback) {
        sendMessage(sendOnline, buildVideoMsg(videoFilePath, type, duration, snapPath), eCmdType.TEXT, callback);
    }

    public IIMMessage buildVideoMsg(String videoFilePath, String type, int duration, String snapPath) {
        V2TIMMessage imMsg = this._imMessageManager.createVideoMessage(videoFilePath, type, duration, snapPath);
        LSTXV2IMMessage result = new LSTXV2IMMessage(imMsg);
        result.setMsgPriority(CmdTypePriority.High);
        return result;
    }

    /**
     * Static factory that needs no conversation or manager.
     */
    public static LSImageIMMessageElem createImageElem(String path) {
        return new LSImageIMMessageElem(path);
    }

    public void sendLocationMessage(boolean sendOnline, LSLocationIMMessageElem elem, ISendMesageCallback callback) {
        sendMessage(sendOnline, buildLocationMsg(elem), eCmdType.TEXT, callback);
    }

    /**
     * Static factory; the element's getters feed buildLocationMsg.
     */
    public static LSLocationIMMessageElem createLocationElem(String desc, float longitude, float latitude) {
        return new LSLocationIMMessageElem(desc, longitude, latitude);
    }

    public IIMMessage buildLocationMsg(LSLocationIMMessageElem elem) {
        V2TIMMessage imMsg = this._imMessageManager.createLocationMessage(elem.getDesc(), elem.getLongitude(), elem.getLatitude());
        LSTXV2IMMessage result = new LSTXV2IMMessage(imMsg);
        result.setMsgPriority(CmdTypePriority.High);
        return result;
    }

    public void sendFaceMessage(boolean sendOnline, byte[] data, int index2, ISendMesageCallback callback) {
        sendMessage(sendOnline, buildFaceMsg(data, index2), eCmdType.TEXT, callback);
    }

    private IIMMessage buildFaceMsg(byte[] data, int index2) {
        // The SDK call takes the index first and then the data bytes.
        V2TIMMessage imMsg = this._imMessageManager.createFaceMessage(index2, data);
        LSTXV2IMMessage result = new LSTXV2IMMessage(imMsg);
        result.setMsgPriority(CmdTypePriority.High);
        return result;
    }

    /**
     * Unlike the queued path, onSuccess here hands back the original msg rather than a wrapper
     * around the message the SDK returns.
     */
    public void sendMessageSync(IIMMessage msg, ISendMesageCallback callback) {
        sendMessage(msg, true, new V2TIMSendCallback<V2TIMMessage>() {
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
                printMessage(msg, "onError");
            }

            public void onSuccess(V2TIMMessage timMessage) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                printMessage(msg, "onSuccess");
            }

            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Same queueing as the public overload; only the parameter order differs.
     */
    private void sendMessage(IIMMessage msg, boolean sendOnline, eCmdType cmdType, ISendMesageCallback iSendCallback) {
        synchronized (this.mPendingMessage) {
            this.mPendingMessage.addLast(new MessageQueueItem(sendOnline, msg, cmdType, iSendCallback));
            if (this.mPendingMessage.size() == 1) {
                sendNextMessage();
            }
        }
    }

    // Sends the head of the pending queue; its callbacks pop it and go on with the next one.
    private void sendNextMessage() {
        MessageQueueItem msg;
        while (true) {
            synchronized (this.mPendingMessage) {
                msg = this.mPendingMessage.peekFirst();
            }
            if (msg == null) {
                return;
            }
            // An item with no message, or any item when the manager is null, is popped without
            // calling its callback, and the loop then tries the new head.
            if (msg.message == null || this._imMessageManager == null) {
                synchronized (this.mPendingMessage) {
                    this.mPendingMessage.pop();
                }
            } else {
                // GIVE_FLOWERS items are always sent with sendOnline false, whatever their own
                // flag says. After one real send the method returns, so the loop repeats only over
                // dropped items.
                sendMessage(msg.message, msg.isOnline && msg.cmdType != eCmdType.GIVE_FLOWERS, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onError(int code, String desc) {
                        MessageQueueItem msg;
                        // The pop and the start of the next send happen under the lock before the
                        // caller's callback runs, and the callback itself runs after the lock is
                        // released.
                        synchronized (LSIMConversation.this.mPendingMessage) {
                            msg = LSIMConversation.this.mPendingMessage.pop();
                            LSIMConversation.this.sendNextMessage();
                        }
                        if (msg != null && msg.callback != null) {
                            msg.callback.onError(code, desc);
                            printMessage(msg.message, "onError");
                        }
                    }

                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        MessageQueueItem msg;
                        synchronized (LSIMConversation.this.mPendingMessage) {
                            msg = LSIMConversation.this.mPendingMessage.pop();
                            LSIMConversation.this.sendNextMessage();
                        }
                        // Success is forwarded only for online items, wrapped around the message
                        // object the SDK returns.
                        if (msg.callback != null && msg.isOnline) {
                            msg.callback.onSuccess(new LSTXV2IMMessage(v2TIMMessage));
                            printMessage(msg.message, "onSuccess");
                        }
                    }

                    public void onProgress(int progress) {
                    }
                });
                return;
            }
        }
    }

    /**
     * Builds one debug line per send result that lists the text and custom elements. Other element
     * types are stepped over without being printed.
     */
    private void printMessage(IIMMessage msg, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(extra);
        sb.append(" send messageId = ");
        sb.append(msg.getMsgId());
        sb.append("index: ");
        int index2 = index;
        index = index2 + 1;
        sb.append(index2);
        sb.append("items {");
        // Elements are read through a cursor, so it is rewound first; otherwise elements already
        // consumed by an earlier pass would be missing from the log.
        msg.resetNextElem();
        for (LSIMMessageElem elem = msg.getNextElem(); elem != null; elem = msg.getNextElem()) {
            if (elem instanceof LSTextIMMessageElem) {
                sb.append("{TIMTextElem: ");
                sb.append(((LSTextIMMessageElem) elem).getText());
                sb.append("}");
            } else if (elem instanceof LSCustmIMMessageElem) {
                sb.append("{TIMCustomElem: ");
                sb.append(((LSCustmIMMessageElem) elem).getDataJson());
                sb.append("}");
            }
        }
        sb.append(" }");
        LSLogUtils.d("%s: %s", this.TAG, sb.toString());
    }

    public void getChatHistory(int count, IIMMessage lastMsg, ILSOnRecvIMMessages cb) {
    }

    public void getLocalChatHistory(int count, IIMMessage lastMSG, ILSOnRecvIMMessages callback) {
    }

    /**
     * Walks elements from the message's current cursor position without rewinding, and only custom
     * elements are passed on to notifyCustom.
     */
    public void onNewMessages(IIMMessage msg) {
        if (msg != null) {
            for (LSIMMessageElem elem = msg.getNextElem(); elem != null; elem = msg.getNextElem()) {
                if (elem instanceof LSCustmIMMessageElem) {
                    LSCustmIMMessageElem custom = (LSCustmIMMessageElem) elem;
                    notifyCustom(msg, custom);
                }
            }
        }
    }

    /**
     * Passing false does nothing. Passing true clears the buffer, pulls pages back to the offline
     * time, and then hands the result to doHandleHistoryResult.
     */
    public void getHistoryMessage(boolean createNew) {
        if (createNew) {
            this.mHistoryMessages.clear();
            doGetMessage(5, null, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    doHandleHistoryResult(success);
                }
            });
        }
    }

    /**
     * Each call requests a page of 20, starting from lastMsg when one is given and addressed to
     * the group or user ID. A count of zero or less returns at once without ever calling the
     * listener; count is otherwise passed unchanged into the next page request.
     */
    private void doGetMessage(final int count, final IIMMessage lastMsg, final iAsyncCallListener listener) {
        if (count > 0) {
            V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
            option.setCount(20);
            if (lastMsg != null) {
                option.setLastMsg(lastMsg.getTIMMessage());
            }
            if (this._isGroupMsg) {
                option.setGroupID(this.identifier);
            } else {
                option.setUserID(this.identifier);
            }
            this._imMessageManager.getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
                public void onError(int code, String msg) {
                    LSLogUtils.dTim("Error \u62c9\u53d6\u5386\u53f2\u6d88\u606f\uff0c%d, %s", Integer.valueOf(code), msg);
                    listener.onFinish(false);
                }

                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    // An empty or null page finishes with false; pages gathered before it are
                    // still in mHistoryMessages and are handled by doHandleHistoryResult.
                    if (v2TIMMessages == null || v2TIMMessages.size() == 0) {
                        listener.onFinish(false);
                        return;
                    }
                    List<LSTXV2IMMessage> resutlt = LSTXV2IMMessage.creatListFromTIMMessages(v2TIMMessages);
                    LSIMConversation.this.mHistoryMessages.addAll(resutlt);
                    IIMMessage popMSG = resutlt.get(resutlt.size() - 1);
                    // The last message of the page decides whether to go on. With mInOfflineTime
                    // 1000, a last timestamp of 1200 fetches another page anchored on it, while
                    // 900 finishes with true.
                    if (popMSG.timestamp() > LVIMManager.getInstance().mInOfflineTime) {
                        LSIMConversation.this.doGetMessage(count, popMSG, listener);
                    } else {
                        listener.onFinish(true);
                    }
                }
            });
        }
    }

    /**
     * If the pull succeeded or anything was gathered, the messages are filtered, parsed and
     * dispatched, and parseHistoryMessage drains the receive queue itself. Otherwise only the
     * receive queue is drained.
     */
    private void doHandleHistoryResult(boolean isSuccessful) {
        if (isSuccessful || this.mHistoryMessages.size() > 0) {
            LSLogUtils.dTim("Success \u62c9\u53d6\u5386\u53f2\u6d88\u606f, \u5171%d\u6761,\n%s", Integer.valueOf(this.mHistoryMessages.size()), this.mHistoryMessages.toString());
            parseHistoryMessage(filterMessage(this.mHistoryMessages));
            this.mHistoryMessages.clear();
            return;
        }
        startHandleRecMsg();
    }

    /**
     * Keeps messages stamped at or after mInOfflineTime; with an offline time of 1000, stamps of
     * 1000 and 1200 stay and 999 is dropped. Empty or null input gives null, which
     * parseHistoryMessage treats as nothing to dispatch.
     */
    private List<IIMMessage> filterMessage(List<IIMMessage> offlineMSGS) {
        if (offlineMSGS == null || offlineMSGS.size() == 0) {
            return null;
        }
        List<IIMMessage> result = new ArrayList<>();
        for (IIMMessage tmp : offlineMSGS) {
            if (tmp.timestamp() >= LVIMManager.getInstance().mInOfflineTime) {
                result.add(tmp);
            }
        }
        return result;
    }

    /**
     * Own messages and messages whose getPear() is null are skipped. A record whose cmdo is a
     * group command type is offered only if CmdHelper.isExistsInTheGroup finds no record of that
     * group already queued; all other records are always offered.
     */
    private void parseHistoryMessage(List<IIMMessage> offlineMSGS) {
        if (offlineMSGS == null || offlineMSGS.size() == 0) {
            startHandleRecMsg();
            return;
        }
        Comparator<CourseIMRecData> comparator = LSIMConversation::compareByTime;
        PriorityQueue<CourseIMRecData> sortedList = new PriorityQueue<>(20, comparator);
        for (int k = 0; k < offlineMSGS.size(); k++) {
            IIMMessage msg = offlineMSGS.get(k);
            if (!msg.isSelf() && msg.getPear() != null) {
                List<CourseIMRecData> recDatas = timMsgToRecData(msg);
                if (recDatas.size() != 0) {
                    for (CourseIMRecData data : recDatas) {
                        if (CmdHelper.isGroupCmdType(data.cmdo)) {
                            if (!CmdHelper.isExistsInTheGroup(data.cmdo, sortedList)) {
                                sortedList.offer(data);
                            }
                        } else {
                            sortedList.offer(data);
                        }
                    }
                }
            }
        }
        // History dispatch prefers cmdo and falls back to cmd only when cmdo is UNKNOW, which is
        // the reverse of the order notifyCustom uses for live messages.
        while (!sortedList.isEmpty()) {
            CourseIMRecData data2 = sortedList.poll();
            int cmd = data2.cmdo;
            if (cmd == eCmdType.UNKNOW.id) {
                cmd = data2.cmd;
            }
            doRecCallback(cmd, data2);
        }
        startHandleRecMsg();
    }

    /**
     * Polls until the queue is empty. A null from poll means the queue was emptied in the
     * meantime, so the method stops.
     */
    public void startHandleRecMsg() {
        while (!this.mRecMsgQueue.isEmpty()) {
            IIMMessage msg = this.mRecMsgQueue.poll();
            if (msg != null) {
                onNewMessages(msg);
            } else {
                return;
            }
        }
    }

    /**
     * Listeners for the command's type are notified first, then every receive-all listener; a type
     * with no list notifies only the receive-all group.
     */
    private void doRecCallback(int cmd, CourseIMRecData message) {
        List<WeakReference<iReceiveCustomMessageListener>> receiveWrapperList = this.mMessageMap.get(CMDList.parse(cmd));
        if (receiveWrapperList != null) {
            notifyAndClearList(receiveWrapperList, message);
        }
        notifyAndClearList(this.mReceiveAll, message);
    }

    /**
     * Parses each custom element from the current cursor position and keeps only records whose lid
     * equals the access key; unparseable elements and records without a lid are dropped.
     */
    private List<CourseIMRecData> timMsgToRecData(IIMMessage msgItem) {
        List<CourseIMRecData> items = new ArrayList<>();
        if (msgItem != null) {
            for (LSIMMessageElem elem = msgItem.getNextElem(); elem != null; elem = msgItem.getNextElem()) {
                if (elem instanceof LSCustmIMMessageElem) {
                    LSCustmIMMessageElem custom = (LSCustmIMMessageElem) elem;
                    CourseIMRecData msg = parseIMRecFromJson(msgItem.getSender(), custom);
                    if (msg != null) {
                        CourseIMRecData ControlImMsg = msg;
                        String lessonId = ControlImMsg.lid;
                        if (lessonId != null && lessonId.equals(this.mImAccessKey)) {
                            items.add(ControlImMsg);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Live dispatch prefers cmd. It falls back to cmdo only while LVIMManager reports
     * haveBeenOffline. For example, with cmd UNKNOW and cmdo 7, the record is dispatched as 7
     * after an offline spell and dropped otherwise.
     */
    private void notifyCustom(IIMMessage msg, LSCustmIMMessageElem custom) {
        if (custom != null) {
            CourseIMRecData ControlImMsg = parseIMRecFromJson(msg.getSender(), custom);
            if (ControlImMsg != null) {
                String LessonId = ControlImMsg.lid;
                if (LessonId != null && LessonId.equals(this.mImAccessKey)) {
                    int cmd = ControlImMsg.cmd;
                    if (LVIMManager.getInstance().haveBeenOffline && cmd == eCmdType.UNKNOW.id) {
                        cmd = ControlImMsg.cmdo;
                    }
                    if (cmd != eCmdType.UNKNOW.id) {
                        doRecCallback(cmd, ControlImMsg);
                    }
                }
            }
        }
    }

    /**
     * The sender comes from the IM message and is copied into senderId, which printNotifyCmdToAli
     * and the listeners then read.
     */
    private CourseIMRecData parseIMRecFromJson(String sender, LSCustmIMMessageElem custom) {
        CourseIMRecData ControlImMsg;
        String json = custom.getDataJson();
        try {
            ControlImMsg = new Gson().fromJson(json, CourseIMRecData.class);
            if (ControlImMsg != null) {
                ControlImMsg.senderId = sender;
            }
        } catch (JsonSyntaxException e) {
            ControlImMsg = null;
            // If parsing throws JsonSyntaxException, the JSON is logged and null is returned, so the
            // element is skipped.
            LSLogUtils.dTimTag("CATCH_EXCEPTION", "JsonSyntaxException\uff1a" + e.getMessage() + ", " + json);
        }
        if (ControlImMsg != null) {
            printNotifyCmdToAli(ControlImMsg, json);
        }
        return ControlImMsg;
    }

    /**
     * Picks cmd, or cmdo when cmd is UNKNOW, and logs nothing if both are UNKNOW. Commands that
     * CmdHelper.isWantedLog accepts go to the tagged log; all others go to the plain debug log.
     */
    private void printNotifyCmdToAli(CourseIMRecData msg, String json) {
        int cmd = msg.cmd;
        if (cmd == eCmdType.UNKNOW.id) {
            cmd = msg.cmdo;
        }
        if (eCmdType.UNKNOW.id != cmd) {
            if (CmdHelper.isWantedLog(cmd)) {
                LSLogUtils.dTimTag("IM_RECEIVER", "\u63a5\u6536\u5230\u4fe1\u4ee4: " + CMDList.parse(cmd) + ", Sender: " + msg.senderId + ", json: " + json);
                return;
            }
            LSLogUtils.d("\u63a5\u6536\u5230\u4fe1\u4ee4: %s, Sender: %s, json: %s", CMDList.parse(cmd), msg.senderId, json);
        }
    }

    /**
     * Live listeners are copied and collected references pruned while the list is locked.
     * Listeners are then called outside the lock, so one that registers on the same list does not
     * modify the list being iterated. An exception from one listener is logged, and the remaining
     * listeners still run.
     */
    private void notifyAndClearList(List<WeakReference<iReceiveCustomMessageListener>> listeners, CourseIMRecData msg) {
        List<iReceiveCustomMessageListener> targetList = new ArrayList<>();
        synchronized (listeners) {
            Iterator<WeakReference<iReceiveCustomMessageListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                iReceiveCustomMessageListener target = iter.next().get();
                if (target != null) {
                    targetList.add(target);
                } else {
                    iter.remove();
                }
            }
        }
        for (iReceiveCustomMessageListener listener : targetList) {
            if (listener != null) {
                try {
                    listener.onReceive(msg);
                } catch (Exception e) {
                    LSLogUtils.dLiveTag("CATCH_EXCEPTION", "\u76f4\u64ad\u53d1\u751f\u5f02\u5e38, Message: " + e.getMessage() + ", StackTrace: " + Arrays.toString(e.getStackTrace()));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Exactly one of userId and groupId is set, chosen by _isGroupMsg, and no offline push info is
     * attached.
     */
    private void sendMessage(IIMMessage msg, boolean sendOnline, V2TIMSendCallback<V2TIMMessage> callback) {
        String userId;
        String groupId = null;
        if (this._isGroupMsg) {
            userId = null;
        } else {
            userId = this.identifier;
        }
        if (this._isGroupMsg) {
            groupId = this.identifier;
        }
        this._imMessageManager.sendMessage(msg.getTIMMessage(), userId, groupId, msg.getMsgPriority(), sendOnline, (V2TIMOfflinePushInfo) null, callback);
    }

    /**
     * Only a weak reference to the wrapper is stored, so the registration lasts only while the
     * caller keeps the returned holder reachable. A null listener registers nothing and returns
     * null.
     */
    public iReceiveImMessageHolder regReceiveAllMsg(iReceiveCustomMessageListener listener) {
        if (listener == null) {
            return null;
        }
        ImMessageReceiver messageReceiver = new ImMessageReceiver(listener);
        synchronized (this.mReceiveAll) {
            this.mReceiveAll.add(new WeakReference(messageReceiver));
        }
        return messageReceiver;
    }

    /**
     * A null type or null listener still returns a new holder but registers nothing, unlike
     * regReceiveAllMsg, which returns null in that case.
     */
    public iReceiveImMessageHolder regReceiveMsg(eCmdType cmdType, iReceiveCustomMessageListener listener) {
        ImMessageReceiver messageReceiver = new ImMessageReceiver(listener);
        if (!(cmdType == null || listener == null)) {
            List<WeakReference<iReceiveCustomMessageListener>> list = this.mMessageMap.get(cmdType);
            if (list == null) {
                list = new ArrayList<>();
                this.mMessageMap.put(cmdType, list);
            }
            synchronized (list) {
                list.add(new WeakReference(messageReceiver));
            }
        }
        return messageReceiver;
    }

    public boolean isGroupMsg() {
        return this._isGroupMsg;
    }

    public LinkedBlockingQueue<IIMMessage> getRecMsgQueue() {
        return this.mRecMsgQueue;
    }
}
