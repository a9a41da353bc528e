/*
 * Dispatches Android messages to callbacks registered per message id, holding each callback only
 * through a WeakReference. registerMessage adds an entry and returns a holder that keeps the
 * callback reachable. handleMessage runs on the handler's looper thread, calls each live entry
 * whose messageId equals msg.what, and drops entries whose callback was collected or released. The
 * sendMessage overloads wrap an id and an optional payload in a pooled Message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.message;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MessageHandler extends Handler {
    private ArrayList<MessageItem> mMessageItems = new ArrayList<>();
    /**
     * Registrations made while handleMessage is iterating go here and are merged after the loop,
     * so the list being iterated is never changed mid-loop.
     */
    private ArrayList<MessageItem> mTmpMessageItems = new ArrayList<>();
    private boolean mProcessingMessage = false;
    private int mIdIncrease = 0;
    public class MessageItem{
        WeakReference<iMessageCallback> messageCallback;
        int messageId;
        int id;

        public MessageItem(int id, int messageId, iMessageCallback callback){
            this.id = id;
            this.messageId = messageId;
            messageCallback = new WeakReference<>(callback);
        }
    }
    public MessageHandler(){
        super();
    }


    @Override
    public void handleMessage(Message msg) {

        // Dead entries are collected here and removed after the loop rather than inside it, which
        // would modify mMessageItems during iteration.
        ArrayList<MessageItem> resetList = new ArrayList<>();
        mProcessingMessage = true;

        for (MessageItem item :mMessageItems) {
            iMessageCallback callback = item.messageCallback.get();
            if(callback == null) {
                resetList.add(item);
                continue;
            }
            // The callback receives its registration id, not msg.what, so one callback registered
            // for several ids can tell the calls apart.
            if(item.messageId == msg.what)
                callback.onNotifyMessage(item.id, msg.obj);
        }

        for (MessageItem item :mTmpMessageItems) {
            mMessageItems.add(item);
        }
        mTmpMessageItems.clear();

        for (MessageItem item :resetList) {
            mMessageItems.remove(item);
        }
        mProcessingMessage = false;
    }

    public MessageCallbackHolder registerMessage(int messageId, iMessageCallback callback){
        // Pre-increment makes the first registration id 1.
        MessageItem item = new MessageItem(++mIdIncrease, messageId, callback);

        if(mProcessingMessage){
            mTmpMessageItems.add(item);
        }
        else
            mMessageItems.add(item);

        return new MessageCallbackHolder(item);
    }

    public void sendMessage(int what) {
        Message msg = Message.obtain();;
        msg.what = what;

        sendMessage(msg);
    }

    public void sendMessageDelay(int what, Object objData, int delayMillis) {
        Message msg = Message.obtain();;
        msg.what = what;
        msg.obj = objData;

        sendMessageDelayed(msg, delayMillis);
    }

    public void sendMessage(int what, Object objData) {
        Message msg = Message.obtain();;
        msg.what = what;
        msg.obj = objData;

        sendMessage(msg);
    }
}
