// Stands for: Hyphenate chat SDK 4.x (com.hyphenate.chat.EMChatThreadManager), absent from the served 3.9.2:
// the manager of chat threads. The served SDK has no threads, so this one holds none.
package com.hyphenate.chat;

public class EMChatThreadManager {
}
