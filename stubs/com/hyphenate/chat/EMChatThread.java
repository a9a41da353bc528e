// Stands for: Hyphenate chat SDK 4.x (com.hyphenate.chat.EMChatThread), absent from the served 3.9.2: a thread
// of replies under a group message. The served SDK has no threads, so none is ever made.
package com.hyphenate.chat;

public class EMChatThread {
}
