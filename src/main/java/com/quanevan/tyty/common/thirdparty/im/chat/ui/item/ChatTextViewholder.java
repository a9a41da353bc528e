/*
 * Shows one custom text message in the chat list. The adapter also builds this row as its fallback
 * when a message has no usable element type or reflection fails. bind decodes the element's JSON
 * into CourseIMRecData and shows its txt, then sets the head and name. It places the bubble on the
 * right for the current user and on the left for others.
 */
package com.quanevan.tyty.common.thirdparty.im.chat.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.gson.Gson;
import com.quanevan.ilive.bean.CourseIMRecData;
import com.quanevan.ilive.bean.msg.LSCustmIMMessageElem;
import com.quanevan.ilive.bean.msg.LSIMMessageElem;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import chathead.ChatHeadHelper;

import chatitem.AccountService;
import chatitem.BoardPageManager;

import resource.ResourceUtils2;

import display.DensityUtils;

public class ChatTextViewholder extends ViewHolderBase implements AccountService {
    public ImageView headImage;
    public TextView nameText;
    public TextView textView;
    public ConstraintLayout contentLayout;
    private View timeContainer;
    private TextView timeText;

    public ChatTextViewholder(ViewGroup container) {
        super(R.layout.chatitem_text, container);
        contentLayout = (ConstraintLayout) findView(R.id.chatitem_text_cl);
        timeContainer = (View) findView(R.id.chatitem_time_container);
        timeText = (TextView) findView(R.id.chatitem_time_tv);
        headImage = (ImageView) findView(R.id.chatitem_text_head_imgv);
        nameText = (TextView) findView(R.id.chatitem_text_name_tv);
        textView = (TextView) findView(R.id.chatitem_text_tv);
    }

    @Override
    public void showTime(boolean show, String time) {
        // Unlike the image and sound rows, this hides the whole time container, not just the text
        // view.
        timeContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        timeText.setText(time);
    }

    @Override
    public void bind(String senderAccountId, LSIMMessageElem iMMessageElem, int position) {
        // The cast throws ClassCastException for elements that are not custom, and a new Gson is
        // built on every bind.
        String dataJson = ((LSCustmIMMessageElem) iMMessageElem).getDataJson();
        CourseIMRecData bean = new Gson().fromJson(dataJson, CourseIMRecData.class);
        textView.setText(bean.txt);
        ChatHeadHelper.setHeadAndName(senderAccountId, headImage, nameText);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);
        // Uses the same side switch as the other rows: the cloned constraints still hold the last
        // bind's anchors, so the opposite side is cleared before connecting. The user's own
        // messages use the outgoing background.
        if (senderAccountId.equals(AppContext.AppSession.account.txImUserId)) {
            nameText.setVisibility(View.GONE);
            constraintSet.clear(R.id.chatitem_head_container, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatitem_name_container, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatitem_text_tv, ConstraintSet.LEFT);
            // nameText
            constraintSet.connect(R.id.chatitem_name_container,ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT, DensityUtils.dpToPx(12));
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.RIGHT,R.id.chatitem_name_container,ConstraintSet.RIGHT);
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.TOP,R.id.chatitem_name_container,ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.chatitem_text_tv,ConstraintSet.TOP,R.id.chatitem_head_container,ConstraintSet.TOP);
            constraintSet.connect(R.id.chatitem_text_tv,ConstraintSet.RIGHT,R.id.chatitem_head_container,ConstraintSet.LEFT);
            ResourceUtils2.setBackground(textView, R.drawable.chatto_bg);

        } else {
            nameText.setVisibility(View.VISIBLE);
            constraintSet.clear(R.id.chatitem_head_container, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatitem_name_container, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatitem_text_tv, ConstraintSet.RIGHT);
            // nameText
            constraintSet.connect(R.id.chatitem_name_container,ConstraintSet.LEFT,ConstraintSet.PARENT_ID, ConstraintSet.LEFT, DensityUtils.dpToPx(12));
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.LEFT,R.id.chatitem_name_container,ConstraintSet.LEFT);
            constraintSet.connect(R.id.chatitem_head_container,ConstraintSet.TOP,R.id.chatitem_name_container,ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.chatitem_text_tv,ConstraintSet.TOP,R.id.chatitem_head_container,ConstraintSet.TOP);
            constraintSet.connect(R.id.chatitem_text_tv,ConstraintSet.LEFT,R.id.chatitem_head_container,ConstraintSet.RIGHT);
            ResourceUtils2.setBackground(textView,R.drawable.chatfrom_bg);
        }
        // Applies all the rebuilt constraints in one step.
        constraintSet.applyTo(contentLayout);
    }

    /**
     * Text rows register no click handler, so the listener is not kept.
     */
    @Override
    public void setListener(BoardPageManager listener) {

    }
}
