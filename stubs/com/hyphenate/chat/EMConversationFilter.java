// Stands for: Hyphenate chat SDK 4.x (com.hyphenate.chat.EMConversationFilter), absent from the served 3.9.2:
// picks the conversations a query returns.
package com.hyphenate.chat;

public interface EMConversationFilter {
    boolean filter(EMConversation conversation);
}
