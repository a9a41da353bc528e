package com.quanevan.tyty.common.provider.table;

/**
 * The kind of chat a chat-list row stands for.
 */
public enum eChatType {
    chatUser
}
