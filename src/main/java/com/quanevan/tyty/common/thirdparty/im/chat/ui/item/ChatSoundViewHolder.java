/*
 * Shows one voice message in the chat list: its length, the sender's head and name, and a speaker
 * icon that animates while that clip plays. bind takes the length from the element or, failing
 * that, measures the local file. It routes icon taps, with the row position, to the adapter's
 * onSoundClick and swaps the layout side by sender. Finally it compares the adapter's playing
 * element with this one by uuid to start or stop the icon animation. The adapter redraws every row
 * when playback starts or ends, so the animation state is rechecked on each bind.
 */
package com.quanevan.tyty.common.thirdparty.im.chat.ui.item;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quanevan.ilive.bean.msg.LSIMMessageElem;
import com.quanevan.ilive.bean.msg.LSSoundIMSoundElem;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import java.io.File;

import chatitem.AccountService;
import chatitem.BoardPageManager;

import chathead.ChatHeadHelper;

import resource.ResourceUtils2;

import com.quanevan.tyty.common.app.ScreenAdapter;
import display.DensityUtils;

import tracking.ClickTracker;

public class ChatSoundViewHolder extends ViewHolderBase implements AccountService {
    public ImageView soundIcon;
    public ImageView headImage;
    public TextView nameText;
    public ConstraintLayout contentLayout;
    public TextView durationText;
    private AnimationDrawable animation;
    private TextView timeText;
    private String senderAccountId;
    private BoardPageManager listener;

    /**
     * @param second 单位毫秒
     * @return
     */
    private String formatDuration(long second) {
        // Rounds to whole seconds first. Example: 75400 ms becomes 75 seconds, so m is 1 and s is
        // 15, shown as 1'/15"; 4000 ms shows 4"; 59600 ms rounds to 60 and shows 1'/0".
        int s = (int) (Math.round(second / 1000.0) % 60);
        int m = (int) (Math.round(second / 1000.0) / 60);
        if (m != 0)
            return String.format("%d'/%d\"", m, s);
        else return String.format("%d\"", s);
    }

    @Override
    public void showTime(boolean show, String time) {
        timeText.setVisibility(show ? View.VISIBLE : View.GONE);
        timeText.setText(time);
    }

    @Override
    public void bind(String senderAccountId, LSIMMessageElem iMMessageElem, int position) {
        this.senderAccountId = senderAccountId;
        LSSoundIMSoundElem lsSoundIMSoundElem = (LSSoundIMSoundElem) iMMessageElem;
        Log.d("showElemMessage", "showElemMessage: " + lsSoundIMSoundElem);
        nameText.setText(senderAccountId);
        // A stored duration of 0 means unknown, so the file is measured instead, and the text is
        // blank when there is no file. getPath() must be non-null on that path, because new
        // File(null) throws.
        if (0 != lsSoundIMSoundElem.getDuration()) {
            durationText.setText(formatDuration(lsSoundIMSoundElem.getDuration()));
        } else {
            if (new File(lsSoundIMSoundElem.getPath()).exists()) {
                long duration = IntentUtils.getAudioDuration(lsSoundIMSoundElem.getPath());
                durationText.setText(formatDuration(duration));
            } else {
                durationText.setText("");
            }
        }
        ChatHeadHelper.setHeadAndName(senderAccountId, headImage, nameText);
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (null != listener) {
                    // Passes the row position so the adapter can record which row is playing.
                    listener.onSoundClick(lsSoundIMSoundElem, position);
                }
            }
        });

        // As in the other chat rows, the cloned set keeps the anchors from the last bind, so each
        // branch clears the opposite side before connecting.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);

        // The user's own messages sit on the right: the icon is 5dp below the head's top and to
        // its left, and the length is 5dp to the icon's left, with the outgoing icon and
        // background.
        if (senderAccountId.equals(AppContext.AppSession.account.txImUserId)) {
            nameText.setVisibility(View.GONE);
            constraintSet.clear(R.id.chatitem_head_container, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatitem_name_container, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatitem_sound_img, ConstraintSet.LEFT);
            constraintSet.clear(R.id.chatitem_sound_duration_tv, ConstraintSet.LEFT);
            constraintSet.connect(R.id.chatitem_name_container, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ScreenAdapter.getInstance().getDisplay().dpToPx(12));
            constraintSet.connect(R.id.chatitem_head_container, ConstraintSet.TOP, R.id.chatitem_name_container, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.chatitem_head_container, ConstraintSet.RIGHT, R.id.chatitem_name_container, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.chatitem_sound_img, ConstraintSet.TOP, R.id.chatitem_head_container, ConstraintSet.TOP, ScreenAdapter.getInstance().getDisplay().dpToPx(5));
            constraintSet.connect(R.id.chatitem_sound_img, ConstraintSet.RIGHT, R.id.chatitem_head_container, ConstraintSet.LEFT);
            constraintSet.connect(R.id.chatitem_sound_duration_tv, ConstraintSet.RIGHT, R.id.chatitem_sound_img, ConstraintSet.LEFT, ScreenAdapter.getInstance().getDisplay().dpToPx(5));
            constraintSet.connect(R.id.chatitem_sound_duration_tv, ConstraintSet.TOP, R.id.chatitem_sound_img, ConstraintSet.TOP);
            ResourceUtils2.setImage(soundIcon, R.drawable.voice_to_icon);
            ResourceUtils2.setBackground(soundIcon, R.drawable.chatto_bg);


        } else {
            // Messages from other senders mirror that layout on the left, with the incoming icon
            // and background.
            nameText.setVisibility(View.VISIBLE);

            constraintSet.clear(R.id.chatitem_head_container, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatitem_name_container, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatitem_sound_img, ConstraintSet.RIGHT);
            constraintSet.clear(R.id.chatitem_sound_duration_tv, ConstraintSet.RIGHT);


            constraintSet.connect(R.id.chatitem_name_container, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, DensityUtils.dpToPx(12));
            constraintSet.connect(R.id.chatitem_head_container, ConstraintSet.TOP, R.id.chatitem_name_container, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.chatitem_head_container, ConstraintSet.LEFT, R.id.chatitem_name_container, ConstraintSet.LEFT);
            constraintSet.connect(R.id.chatitem_sound_img, ConstraintSet.TOP, R.id.chatitem_head_container, ConstraintSet.TOP, DensityUtils.dpToPx(5));
            constraintSet.connect(R.id.chatitem_sound_img, ConstraintSet.LEFT, R.id.chatitem_head_container, ConstraintSet.RIGHT);

            constraintSet.connect(R.id.chatitem_sound_duration_tv, ConstraintSet.LEFT, R.id.chatitem_sound_img, ConstraintSet.RIGHT, DensityUtils.dpToPx(5));
            constraintSet.connect(R.id.chatitem_sound_duration_tv, ConstraintSet.TOP, R.id.chatitem_sound_img, ConstraintSet.TOP);
            ResourceUtils2.setImage(soundIcon, R.drawable.voice_from_icon);
            ResourceUtils2.setBackground(soundIcon, R.drawable.chatfrom_bg);

        }
        constraintSet.applyTo(contentLayout);


        // This must run after setImage above, because the drawable differs by side; the cast
        // assumes both voice icons are AnimationDrawable.
        animation = (AnimationDrawable) soundIcon.getDrawable();
        // The icon animates only when the adapter's playing element has a uuid equal to this
        // element's. With no listener, nothing playing or a null uuid, any running animation is
        // stopped.
        if (null != listener && null != listener.getPlayingElem() && null != listener.getPlayingElem().getUuid() && listener.getPlayingElem().getUuid().equals(lsSoundIMSoundElem.getUuid())) {
            animation.start();
        } else {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
    }

    @Override
    public void setListener(BoardPageManager listener) {
        this.listener = listener;
    }

    public ChatSoundViewHolder(ViewGroup container) {
        super(R.layout.chatitem_sound, container);
        contentLayout = findView(R.id.chatitem_sound_cl);
        timeText = findView(R.id.chatitem_time_tv);
        headImage = findView(R.id.chatitem_sound_head_imgv);
        nameText = findView(R.id.chatitem_sound_name_tv);
        soundIcon = findView(R.id.chatitem_sound_img);
        durationText = findView(R.id.chatitem_sound_duration_tv);
    }
}
