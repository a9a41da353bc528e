/*
 * Keeps a strong reference to a registered callback so the handler's weak reference to it stays
 * alive; release drops that reference and clears the weak one, so the handler discards the entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.message;

public class MessageCallbackHolder {
    MessageHandler.MessageItem mItem;
    private iMessageCallback mCallback;
    public MessageCallbackHolder(MessageHandler.MessageItem item){
        mItem = item;
        if(mItem != null)
            mCallback = mItem.messageCallback.get();
    }

    public void release(){
        mCallback = null;
        if(mItem != null)
            mItem.messageCallback.clear();
    }

}
