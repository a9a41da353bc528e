/*
 * Serves two unrelated deferred jobs through one class, selected by which constructor ran. The
 * first constructor sets mode 0 and stores a LiveForestallTeaView, flag, text, Bitmap and key for
 * showEndWorkSelection. The second sets mode 1 and stores a conversation lookup plus a Flutter
 * MethodChannel.Result. The target and payload fields are typed Object and cast back in run
 * according to mode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.graphics.Bitmap;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import chat.ChannelResultReporter;
import chat.ChatManagerWrapper;
import chat.ConversationConverter;

public final class EndWorkSelectionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final String text;
    public final Object payload;
    public final String key;

    public EndWorkSelectionRunnable(LiveForestallTeaView target, boolean flag, String text, Bitmap bitmap, String key) {
        this.mode = 0;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.payload = bitmap;
        this.key = key;
    }

    public EndWorkSelectionRunnable(ChatManagerWrapper binder, String text, EMConversation.EMConversationType conversationType, boolean flag, MethodChannel.Result result, String key) {
        this.mode = 1;
        this.text = text;
        this.target = conversationType;
        this.flag = flag;
        this.payload = result;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LiveForestallTeaView.showEndWorkSelection((LiveForestallTeaView) this.target, flag, text, (Bitmap) payload, key);
                return;
            default:
                EMChatManager chatManager = EMClient.getInstance().chatManager();
                // In mode 1, text serves as the conversation id, target is cast back to the
                // conversation type stored by the second constructor, and flag becomes the third
                // getConversation argument.
                EMConversation conversation = chatManager.getConversation(this.text, (EMConversation.EMConversationType) this.target, flag);
                // A missing conversation is not treated as an error here: the null map is still
                // passed to report along with key and result.
                HashMap map = conversation != null ? ConversationConverter.toMap(conversation) : null;
                MethodChannel.Result result = (MethodChannel.Result) this.payload;
                ChannelResultReporter.report(key, map, result);
        }
    }
}
