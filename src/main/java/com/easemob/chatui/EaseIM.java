package com.easemob.chatui;

/**
 * The chat UI's single instance: holds the notifier for incoming messages.
 */
public class EaseIM {
    private static EaseIM instance;
    private EaseNotifier notifier;

    public static synchronized EaseIM getInstance() {
        if (instance == null) {
            instance = new EaseIM();
        }
        return instance;
    }

    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            notifier = new EaseNotifier();
        }
        return notifier;
    }
}
