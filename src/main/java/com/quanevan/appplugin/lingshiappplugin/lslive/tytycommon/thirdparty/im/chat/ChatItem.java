/*
 * Holds one chat message (command type, text, sender and receiver IDs) and can resolve both IDs to
 * user objects asynchronously. The constructor wraps each ID in an IDUser pair whose user starts
 * as null. loadInfo asks the shared user cache for each non-null ID, stores each result in its
 * pair and reports each lookup to a WaitAllFinishHelper. The helper's combined result goes to the
 * caller and then into isInfoAvailable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.im.chat;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.Map;

public class ChatItem {
    public eCmdType cmdType;
    public String message;
    public IDUser sender;
    public IDUser receiver;
    public boolean isInfoAvailable;
    public int type;

    public ChatItem(eCmdType cmdType, String message, String senderID, String receiverID,int type){
        this.cmdType = cmdType;
        this.message = message;
        sender = new IDUser(senderID,null);
        receiver = new IDUser(receiverID,null);
        this.type = type;
    }

    public void loadInfo(String txId, iAsyncCallListener listener)
    {

        WaitAllFinishHelper finishHelper = new WaitAllFinishHelper("load info");
        final iAsyncCallListener senderLoadListener = finishHelper.newWaitingObj("load sender");
        final iAsyncCallListener receiverLoadListener = finishHelper.newWaitingObj("load receiver");



        if (sender.getKey() != null){
            Global.var.userCache.getUserByTXID(txId, sender.getKey(), new iAsyncCallP1Listener<SLiveOnlineUser>() {
                @Override
                public void onFinish(SLiveOnlineUser value) {
                    // A null lookup result is stored too, which clears any user loaded earlier,
                    // and it is reported as a failure.
                    sender.setValue(value);
                    senderLoadListener.onFinish(value!=null);
                }
            });
        }else{
            // A missing sender ID is reported as a failed load.
            senderLoadListener.onFinish(false);
        }




        if (receiver.getKey() != null){
            Global.var.userCache.getUserByTXID(txId, receiver.getKey(), new iAsyncCallP1Listener<SLiveOnlineUser>() {
                @Override
                public void onFinish(SLiveOnlineUser value) {
                    receiver.setValue(value);
                    receiverLoadListener.onFinish(value != null);
                }
            });
        }else{
            // A missing receiver ID is reported as success, unlike the sender branch, which
            // reports failure.
            receiverLoadListener.onFinish(true);
        }


        finishHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean bResult) {
                listener.onFinish(bResult);
                // This runs after the caller's listener, so isInfoAvailable still holds its
                // earlier value while that listener runs.
                isInfoAvailable = bResult;
            }
        });

    }

    @Override
    public String toString(){
        // Prints only the sender and receiver IDs, not the loaded user objects.
        return String.format("cmd:%s, message:%s, sender.id: %s, receiver: %s",
                cmdType, message, sender.getKey(), receiver.getKey());
    }

    /**
     * Pairs a user ID, fixed at construction, with its resolved user; setValue replaces the user
     * and returns the value just stored.
     */
    public static class IDUser implements Map.Entry<String, SUser>{

        private String userId;
        private SUser user;

        public IDUser(String userId, SUser user){
            this.userId = userId;
            this.user = user;
        }

        @Override
        public String getKey() {
            return userId;
        }

        @Override
        public SUser getValue() {
            return user;
        }

        @Override
        public SUser setValue(SUser value) {
            user = value;
            return value;
        }
    }
}
