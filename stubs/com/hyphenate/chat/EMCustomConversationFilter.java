// Stands for: Hyphenate chat SDK 4.x (com.hyphenate.chat.EMCustomConversationFilter), absent from the served
// 3.9.2: picks the local conversations a query returns.
package com.hyphenate.chat;

public interface EMCustomConversationFilter {
    boolean filter(EMConversation conversation);
}
