package com.quanevan.service.message;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.message.model.MessageDotsResponse;
import com.quanevan.service.message.model.MessageResponse;
import com.quanevan.service.message.model.UnReadMsgResponse;

/**
 * Client for the message service: the user's unread dots by type, and the unread counts of the
 * workcell, the friends and the other messages.
 */
public class MessageService extends BaseService {

    public MessageService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.MessageServiceBaseUrl + "/message";
    }

    /**
     * The user's unread dots, each with its type.
     */
    public void getMessageDots(ResponseCallback<MessageDotsResponse> callback) {
//        Get /xxxx/message/Dots
        ApiRequest<MessageDotsResponse> request = new ApiRequest<>(getServicePath(), "Dots", MessageDotsResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The unread counts of the workcell, the friends and the other messages.
     */
    public void getUnreadCount(ResponseCallback<UnReadMsgResponse> callback) {
//        Get /xxxx/message/UnreadCount
        ApiRequest<UnReadMsgResponse> request = new ApiRequest<>(getServicePath(), "UnreadCount", UnReadMsgResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The user's messages of one type (course, leave, join, workcell, friend or other notices),
     * newest first, from startPos to endPos.
     */
    public void getMessages(String messageType, int startPos, int endPos, ResponseCallback<MessageResponse> callback) {
//        Get /xxxx/message/Messages?messageType=&startPos=&endPos=
        ApiRequest<MessageResponse> request = new ApiRequest<>(getServicePath(), "Messages", MessageResponse.class);
        request.addParam("messageType", messageType);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }
}
