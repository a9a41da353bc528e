package com.quanevan.tyty.common.thirdparty.im.chat.ui.item;

import android.view.ViewGroup;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

/**
 * The row for a null message in the chat list: a thin spacer at the head of the list. It takes no
 * data, so the adapter never binds it.
 */
public class ChatHeaderViewHolder extends ViewHolderBase {

    /**
     * This ViewGroup constructor is the one the adapter's reflection looks up.
     */
    public ChatHeaderViewHolder(ViewGroup container) {
        super(R.layout.chatitem_header, container);
    }
}
