/*
 * Shows one image message in the chat list and lays it out by sender. bind shows the local file
 * when one exists at the element's path and otherwise loads the element's image URLs. It then sets
 * the head and name, forwards image taps to the adapter, and rebuilds the layout constraints so
 * the current user's messages sit on the right and everyone else's on the left. The adapter calls
 * showTime after bind.
 */
package com.quanevan.tyty.common.thirdparty.im.chat.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quanevan.ilive.bean.msg.LSIMImage;
import com.quanevan.ilive.bean.msg.LSIMMessageElem;
import com.quanevan.ilive.bean.msg.LSImageIMMessageElem;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import java.io.File;

import chatitem.AccountService;
import chatitem.BoardPageManager;

import chathead.ChatHeadHelper;

import resource.ResourceUtils2;

import com.quanevan.tyty.common.app.ScreenAdapter;
import display.DensityUtils;

import tracking.ClickTracker;

public class ChatImageViewHolder extends ViewHolderBase implements AccountService {
    public ImageView headImage;
    public TextView nameText;
    public ImageView imageView;
    public ConstraintLayout contentLayout;
    private TextView timeText;
    private BoardPageManager listener;

    @Override
    public void showTime(boolean show, String time) {
        // GONE removes the space the time takes in the row. The text is set even when hidden, so a
        // null time clears it.
        timeText.setVisibility(show ? View.VISIBLE : View.GONE);
        timeText.setText(time);
    }

    @Override
    public void bind(String senderAccountId, LSIMMessageElem iMMessageElem, int position) {
        // Callers must pass an image element, or the cast throws ClassCastException.
        // senderAccountId must be non-null for the equals check below.
        LSImageIMMessageElem lsImageIMMessageElem = (LSImageIMMessageElem) iMMessageElem;
        nameText.setText(senderAccountId);
        boolean isLocal = lsImageIMMessageElem.getPath() != null && new File(lsImageIMMessageElem.getPath()).exists();
        if (isLocal){
            AppContext.imageLoader.displayFile(lsImageIMMessageElem.getPath(),imageView,true);
        }else {
            // Every entry is sent to the same imageView, one display call each, with default_image
            // as the placeholder.
            for (LSIMImage element : lsImageIMMessageElem.getImageList()) {
                AppContext.imageLoader.display(element.getUrl(), imageView, R.drawable.default_image);
            }
        }
        ChatHeadHelper.setHeadAndName(senderAccountId, headImage, nameText);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The listener is null until the adapter calls setListener, which it does just
                // before each bind.
                if (null != listener) {
                    listener.onImageClick(lsImageIMMessageElem);
                }
            }
        });
        ConstraintSet constraintSet = new ConstraintSet();
        // The clone carries the anchors left by this recycled view's last bind. Each branch
        // therefore clears the opposite side before connecting the new one; otherwise a row could
        // keep both a left and a right anchor.
        constraintSet.clone(contentLayout);
        // For the user's own messages the name is hidden, the name container is pinned 12dp from
        // the parent's right, the head sits below it, and the image sits to the head's left with
        // the outgoing background.
        if (senderAccountId.equals(AppContext.AppSession.account.txImUserId)) {
            nameText.setVisibility(View.GONE);
            constraintSet.clear(R.id.chatitem_head_container, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatitem_name_container, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatimage_image, ConstraintSet.LEFT);

            constraintSet.connect(R.id.chatitem_name_container,ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT, ScreenAdapter.getInstance().getDisplay().dpToPx(12));
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.TOP,R.id.chatitem_name_container,ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.RIGHT,R.id.chatitem_name_container,ConstraintSet.RIGHT);
            constraintSet.connect(R.id.chatimage_image,ConstraintSet.TOP,R.id.chatitem_head_container,ConstraintSet.TOP);
            constraintSet.connect(R.id.chatimage_image,ConstraintSet.RIGHT,R.id.chatitem_head_container,ConstraintSet.LEFT);
            ResourceUtils2.setBackground(imageView, R.drawable.chatto_bg);
        } else {
            // Messages from other senders mirror that layout on the left, with the incoming
            // background.
            nameText.setVisibility(View.VISIBLE);

            constraintSet.clear(R.id.chatitem_head_container, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatitem_name_container, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatimage_image, ConstraintSet.RIGHT);

            constraintSet.connect(R.id.chatitem_name_container,ConstraintSet.LEFT,ConstraintSet.PARENT_ID, ConstraintSet.LEFT, DensityUtils.dpToPx(12));
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.TOP,R.id.chatitem_name_container,ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.LEFT,R.id.chatitem_name_container,ConstraintSet.LEFT);
            constraintSet.connect(R.id.chatimage_image,ConstraintSet.TOP,R.id.chatitem_head_container,ConstraintSet.TOP);
            constraintSet.connect(R.id.chatimage_image,ConstraintSet.LEFT,R.id.chatitem_head_container,ConstraintSet.RIGHT);

            ResourceUtils2.setBackground(imageView,R.drawable.chatfrom_bg);
        }
        // Nothing changes on screen until the rebuilt set is applied.
        constraintSet.applyTo(contentLayout);
    }

    @Override
    public void setListener(BoardPageManager listener) {
        this.listener = listener;
    }

    public ChatImageViewHolder(ViewGroup container) {
        super(R.layout.chatitem_image, container);
        contentLayout = findView(R.id.chatimage_cl);
        timeText = findView(R.id.chatitem_time_tv);
        headImage = findView(R.id.chatimage_head_imgv);
        nameText = findView(R.id.chatimage_name_tv);
        imageView = findView(R.id.chatimage_image);
    }
}
