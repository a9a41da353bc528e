/*
 * Runnable that holds the arguments of one call and performs it when run, chosen by the mode in
 * field a: mode 0 hands them to EMChatManager.n, and mode 1 loads a conversation's stored messages
 * and reports them to a method-channel result.
 */
package com.hyphenate.chat;

import chatplugin.ChannelResultReporter;
import chatplugin.ConversationHolder;
import chatplugin.MessageConverter;
import chatplugin.PluginContext;

import com.hyphenate.EMValueCallBack;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public final class a_2 implements Runnable {
    public final String b;
    public final String d;
    public final int c;
    /**
     * f, e and g are typed Object because their meaning depends on the mode: value callback,
     * manager and image string in mode 0; search direction, conversation holder and result in mode
     * 1.
     */
    public final Object f;
    public final int a;
    public final Object e;
    public final Object g;

    public a_2(EMChatManager outer, EMValueCallBack valueCallback, String conversationId, String tag, String imageData, int limit) {
        this.a = 0;
        e = outer;
        f = valueCallback;
        this.b = conversationId;
        this.d = tag;
        g = imageData;
        this.c = limit;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                EMChatManager.n((EMChatManager)this.e, (EMValueCallBack)this.f, this.b, this.d, (String)this.g, this.c);
                break;
            // Every mode but 0 takes this path, and only the two constructors set a, to 0 or 1.
            default:
                EMConversation conversation = ((ConversationHolder)this.e).getConversation();

                // Загрузка сообщений из БД
                List<EMMessage> messages = conversation.loadMoreMsgFromDB(
                        this.b,
                        this.c,
                        (EMConversation.EMSearchDirection)this.f
                );
                ArrayList list = new ArrayList<>();
                // Each message is converted with MessageConverter.convert in the order the load
                // returned them, and the whole list is then reported under the method name in d to
                // result g.
                for (EMMessage message : messages) {
                    list.add(MessageConverter.convert(message));
                }
                MethodChannel.Result result = (MethodChannel.Result)this.g;
                ChannelResultReporter.report(this.d, list, result);
                break;
        }
    }

    // РЕЖИМ 1: загрузка сообщений из БД (второй блок switch)
    public a_2(PluginContext pluginContext, ConversationHolder conversationHolder, String startMsgId, int limit, EMConversation.EMSearchDirection direction, MethodChannel.Result result, String methodName) {
        this.a = 1;
        this.e = conversationHolder;
        this.b = startMsgId;
        this.c = limit;
        this.f = direction; // Направление поиска
        this.g = result; // Результат для возврата
        this.d = methodName; // Имя метода
    }
}
