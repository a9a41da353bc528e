/*
 * Renders the chat list of a scenario dialogue with four row layouts: received voice (11), sent
 * voice (12), transition (15) and a "recording" wait row (16). convert dispatches each item to a
 * binder by item type, and both voice types share convertVoiceMessage. Voice playback goes through
 * one AudioPlayController. Its callbacks and the row click listeners flip the playing flag on
 * items in getData() and then redraw every row, so a position carried by a play request must be an
 * index into the data list. Sent messages are sent or resent through sendMessageWithStatus, whose
 * status callback updates the row. A high-score celebration animation plays at most once per
 * message id, tracked in celebratedMsgIds.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.service.common.model.eCenarioFileType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.DeviceUtil;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayController;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.zhy.autolayout.AutoRelativeLayout;

import r4.ChatActionCallback;

import density.DensityUtils;

import voice.VoicePlaybackListener;

import imageloader.ImageLoader2;

import zi.ChatMessageItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.LogUtils;

import resources.ResourceUtils2;

import strings.StringUtils;

import tracking.ClickTracker;

public class NewMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder> {
    private static final String TAG = "NewMessageAdapter";
    private DialogueActionListener dialogueActionListener;
    private ChatActionCallback chatActionCallback;
    private AudioPlayController audioController;
    private SScenario scenario;
    /**
     * Message ids whose celebration has already played. Set.add returns false for an id already
     * present, so rows rebound by notifyDataSetChanged do not replay it. Nothing removes ids, so
     * the set lasts as long as the adapter.
     */
    private final Set<String> celebratedMsgIds = new HashSet<>();

    /**
     * Each item type is mapped to its row layout. initAudioController runs here so audioController
     * is non-null before any bound row's play listener or the public audio methods use it.
     */
    public NewMessageAdapter(SScenario scenario, List<ChatMessageItem> data, ChatActionCallback chatActionCallback, DialogueActionListener listener) {
        super(data);
        this.scenario = scenario;
        this.chatActionCallback = chatActionCallback;
        this.dialogueActionListener = listener;
        addItemType(11, R.layout.row_received_immortal_chat_voice);
        addItemType(12, R.layout.row_sent_immortal_chat_voice);
        addItemType(15, R.layout.immortal_chat_transition);
        addItemType(16, R.layout.row_wait_immortal_chat_voice);
        initAudioController();
    }


    /**
     * A transition row shows the scenario content's background image, if it has one, and its
     * translated text as the title. A null translation is shown as empty text.
     */
    private void convertTransition(BaseViewHolder holder, SScenario.SContents contents) {
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        loadBackground(iv_bg, contents);
        holder.setText(R.id.tv_transition_title, StringUtils.nullToEmpty(contents.getTranslate()));

    }

    /**
     * Uses the URL of the first resource whose file type is image. For example, resources [audio,
     * image A, image B] load A. The ImageView is hidden when the list is null or empty, when no
     * resource is an image, or when the chosen URL is null or empty.
     */
    private void loadBackground(ImageView iv_bg, SScenario.SContents contents) {
        if (contents.getScenarioContentResourcesList() != null && contents.getScenarioContentResourcesList().size() > 0) {
            String imageUrl = null;
            for (SScenario.ContentResourcesList resourcesList : contents.getScenarioContentResourcesList()) {
                if (resourcesList.getScenarioFileType() == eCenarioFileType.image) {
                    imageUrl = resourcesList.getUrl();
                    break;
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                iv_bg.setVisibility(View.VISIBLE);
                ImageLoader2.with(mContext).load(imageUrl).into(iv_bg);
            } else {
                iv_bg.setVisibility(View.GONE);
            }
        } else {
            iv_bg.setVisibility(View.GONE);
        }
    }

    /**
     * The wait row shows the recording description and the user's name, then starts the frame
     * animation. The cast assumes the wait icon drawable is an AnimationDrawable.
     */
    private void convertWaitVoice(BaseViewHolder holder, String avator, String userName) {
        ImageView view_userhead = holder.getView(R.id.iv_userhead);
        loadAvatar(avator, view_userhead);
        holder.setText(R.id.tv_english_lines, getStringById(R.string.description_recording));
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(userName));
        ResourceUtils2.setImage(holder.getView(R.id.iv_wait), R.drawable.ani_voice_wait_icon);
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_wait)).getDrawable();
        drawable.start();
    }

    /**
     * Returns null when the adapter has no context yet.
     */
    private String getStringById(int id) {
        if (mContext != null) {
            return mContext.getResources().getString(id);
        }
        return null;
    }

    /**
     * Binds both received and sent voice rows. The message body is cast to EMVoiceMessageBody, so
     * only voice messages may be given item type 11 or 12. Received rows return early after the
     * unread marker and spinner handling. The resend listener and the status switch below apply
     * only to sent rows.
     */
    private void convertVoiceMessage(BaseViewHolder holder, SScenario.SContents contents, ChatMessageItem item) {
        EMMessage message = item.getMessage();
        String userAvator = item.getAvatarUrl();
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        loadBackground(iv_bg, contents);
        ImageView view_userhead = holder.getView(R.id.iv_userhead);
        loadAvatar(userAvator, view_userhead);
        ((ProgressBar) holder.getView(R.id.pb_sending)).setIndeterminateDrawable(ResourceUtils2.getDrawable(R.drawable.progress_loading));
        // 发送按钮
        if (item.getItemType() == 12) {
            // 点击 重试
            Drawable d = ResourceUtils2.getDrawable(R.drawable.dialogue_msg_state_failed_resend);
            ((ImageView) holder.getView(R.id.msg_status)).setImageDrawable(d);
        }

        EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
        int len = voiceMessageBody.getLength();
        ResourceUtils2.setTextColor((TextView) holder.getView(R.id.tv_length), R.color.ls_color_ai_bule);
        if (len > 0) {
            holder.setText(R.id.tv_length, voiceMessageBody.getLength() + "\"");
            holder.setVisible(R.id.tv_length, true);
        } else {
            holder.setVisible(R.id.tv_length, false);
        }
        ((FrameLayout) holder.getView(R.id.fl_context)).setMinimumWidth(AppConfig.AppFlags.screen.getValue().px(253));
        ((TextView) holder.getView(R.id.tv_english_lines)).setMaxWidth(DeviceUtil.screenWidth - AppConfig.AppFlags.screen.getValue().px(613));
        ((TextView) holder.getView(R.id.tv_chinese_lines)).setMaxWidth(DeviceUtil.screenWidth - AppConfig.AppFlags.screen.getValue().px(613));
        // getLanguage fills the first line and getTranslate fills the second. Null values become
        // empty text.
        holder.setText(R.id.tv_english_lines, StringUtils.nullToEmpty(contents.getLanguage()));
        holder.setText(R.id.tv_chinese_lines, StringUtils.nullToEmpty(contents.getTranslate()));
        // A new click listener is built on every bind, so it always holds the item currently shown
        // in this view. mContext is cast to Activity, so the adapter must be created with an
        // Activity context.
        final DialoguePlayClickListener playClickListener = new DialoguePlayClickListener(item, holder.getView(R.id.iv_voice), holder.getView(R.id.iv_unread_voice), this, (Activity) mContext, DialoguePlayClickListener.ChatModulesType.DialogueChat);


        // onPlayReset clears the playing flag of the item at the controller's current request
        // index, stops playback and redraws all rows. This keeps only one row animating when a new
        // play starts.
        playClickListener.setHolder(new PlayStateListener() {
            @Override
            public void onPlayReset() {
                dialogueActionListener.onItemPlay();
                if (audioController.getCurrentRequest() != null) {
                    getData().get(audioController.getCurrentRequest().getIndex()).setPlaying(false);
                }
                audioController.stop();
                notifyDataSetChanged();
            }

            @Override
            public void onPlayStatusChanged(DialoguePlayClickListener.PlayStatusType type) {
                dialogueActionListener.onPlayStatusChanged(type);
            }
        });
        holder.getView(R.id.rl_message).setOnClickListener(playClickListener);
        // The long click reports the layout position minus the header count, which is the item's
        // index in the data list. Returning true consumes the event, so no ordinary click follows.
        holder.getView(R.id.rl_message).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatActionCallback.onMessageClick(message, holder.getLayoutPosition() - getHeaderLayoutCount());
                return true;
            }
        });

        // Recycled views may still hold a running animation from another row. When this item is
        // playing, the direction's animated icon is loaded only if the current drawable is not
        // already an AnimationDrawable, and then it is started. Otherwise a running animation is
        // stopped and the icon is reset to the direction's default.
        Drawable drawable = ((ImageView) holder.getView(R.id.iv_voice)).getDrawable();
        AnimationDrawable animationDrawable = (drawable instanceof AnimationDrawable) ? (AnimationDrawable) drawable : null;
        if (item.isPlaying()) {
            if (animationDrawable == null) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    ResourceUtils2.setImage(holder.getView(R.id.iv_voice), R.drawable.ani_voice_from_icon);
                } else {
                    ResourceUtils2.setImage(holder.getView(R.id.iv_voice), R.drawable.ani_voice_to_icon);
                }
                animationDrawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_voice)).getDrawable();
            }
            animationDrawable.start();
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                ResourceUtils2.setImage(holder.getView(R.id.iv_voice), R.drawable.ani_voice_from_icon);
            } else {
                ResourceUtils2.setImage(holder.getView(R.id.iv_voice), R.drawable.ani_voice_to_icon);
            }
        }
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getName()));

        // For received messages, the unread dot follows isListened. The spinner is hidden unless
        // the message is still in progress.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (message.isListened()) {
                // 隐藏自己未播放这条语音消息的标志
                holder.getView(R.id.iv_unread_voice).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.iv_unread_voice).setVisibility(View.VISIBLE);
            }
            EMLog.d(TAG, "it is receive msg");
            if (message.status() != EMMessage.Status.INPROGRESS) {
                holder.getView(R.id.pb_sending).setVisibility(View.GONE);
            }
            return;
        }

        // 发送按钮
        holder.getView(R.id.msg_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                chatActionCallback.onResendClick(message, holder.getLayoutPosition() - getHeaderLayoutCount());
                sendMessageWithStatus(message, holder);
            }
        });


        // until here, deal with send voice msg
        switch (message.status()) {
            // SUCCESS hides both the spinner and the resend icon and may play the celebration.
            // FAIL shows the resend icon. INPROGRESS shows only the spinner. Any other status
            // leaves both views as they are.
            case SUCCESS:
                LogUtils.debug("SUCCESS_____pb_sending_______GONE");
                holder.getView(R.id.pb_sending).setVisibility(View.GONE);
                holder.getView(R.id.msg_status).setVisibility(View.GONE);
                showGreatScoreAnimation(message, holder);
                break;
            case FAIL:
                LogUtils.debug("SUCCESS_____pb_sending_______GONE");
                holder.getView(R.id.pb_sending).setVisibility(View.GONE);
                holder.getView(R.id.msg_status).setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                LogUtils.debug("SUCCESS_____pb_sending_______GONE");
                holder.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
                holder.getView(R.id.msg_status).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts to the Activity's UI thread. When mContext is null the runnable is silently dropped.
     */
    private void runOnUiThread2(Runnable r) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(r);
        }
    }

    /**
     * The score comes from the message's "ChatScore" int attribute. A missing attribute or a
     * thrown exception leaves the default of 40. The animation fills the row's container, plays
     * once, and triggers the click-feedback sound when it starts.
     */
    private void showGreatScoreAnimation(EMMessage message, BaseViewHolder holder) {
        int talkScore = 40;
        try {
            talkScore = message.getIntAttribute("ChatScore", 40);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The score is checked before the id is recorded, so a low score never marks the id. For
        // example, score 85 on the first bind plays the animation, and a later bind of the same
        // message does not. Score 79 never plays it.
        if (talkScore >= 80 && celebratedMsgIds.add(message.getMsgId())) {

            final AutoRelativeLayout container = holder.getView(R.id.lottieAnimationView);
            LottieAnimationView animationView = new LottieAnimationView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            animationView.setLayoutParams(params);
            animationView.setRepeatCount(0);
            animationView.setAnimation("talking_great.json");
            animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    AppConfig.clickFeedback.play();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            container.addView(animationView);
            animationView.playAnimation();

            // The container is cleared after 2000 ms whether or not the animation has finished.
            AppConfig.AppFlags.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.removeAllViews();
                }
            }, 2000);
        }
    }

    /**
     * 发送信息
     */
    public void sendMessageWithStatus(EMMessage message, BaseViewHolder holder) {

        LogUtils.log(message);
        // Before the send result arrives, the row switches to the in-progress state: the spinner
        // is shown and the resend icon is hidden.
        holder.getView(R.id.msg_status).setVisibility(View.GONE);
        holder.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
        // sending message, set progress bar visibility
        Drawable drawable_bar = ResourceUtils2.getDrawable(R.drawable.progress_loading);
        // The progress drawable is sized to 50×50 after density scaling, before it becomes the
        // spinner.
        drawable_bar.setBounds(0, 0, DensityUtils.scaleWidth(50), DensityUtils.scaleHeight(50));
        ((ProgressBar) holder.getView(R.id.pb_sending)).setIndeterminateDrawable(drawable_bar);

        // onSuccess goes through onSendSuccess, which moves onto the UI thread because it touches
        // holder views. onError logs and shows the resend icon on the UI thread.
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                LSLogUtils.dAli("发送消息成功, msgId:%s, peer：%s", message.getMsgId(), message.getTo());
                onSendSuccess(message, holder);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                // sending fail
                LSLogUtils.dAli("发送消息失败, msgId:%s, peer：%s, code:%d, error:%s", message.getMsgId(), message.getTo(), code, error);
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        holder.getView(R.id.pb_sending).setVisibility(View.GONE);
                        holder.getView(R.id.msg_status).setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // The status callback is registered before sending, so the success or failure of this send
        // reaches this holder.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Reports false when no controller exists.
     */
    public boolean isAudioPlaying() {
        if (audioController != null) {
            return audioController.isPlaying();
        }
        return false;
    }

    public void stopAudio() {
        if (audioController != null)
            audioController.stop();
    }

    public void pauseAudio() {
        if (audioController != null) {
            audioController.pause();
        }
    }

    /**
     * Only the four registered types produce content. Types 11 and 12 take the same path, and any
     * other type binds nothing.
     */
    @Override
    protected void convert(final BaseViewHolder holder, ChatMessageItem item) {
        EMMessage message = item.getMessage();
        SScenario.SContents contents = item.getContents();

        switch (item.getItemType()) {
            case 11:
                convertVoiceMessage(holder, contents, item);
                break;
            case 12:
                convertVoiceMessage(holder, contents, item);
                break;
            case 16:
                convertWaitVoice(holder, item.getAvatarUrl(), item.getName());
                break;
            case 15:
                convertTransition(holder, contents);
                break;
        }
    }

    /**
     * Plays the message's remote URL. pos is stored in the play request and later used as an index
     * into getData() by onPlayReset and the playback listener, so it must be a data index, not a
     * layout position.
     */
    public void playVoiceMessage(EMMessage message, int pos) {
        String audioUrl = ((EMVoiceMessageBody) message.getBody()).getRemoteUrl();
        AudioPlayController.PlayRequest playRequest = new AudioPlayController.PlayRequest(audioUrl, pos);
        audioController.play(playRequest);
    }

    /**
     * Avatar loading is delegated entirely to the app-wide image loader.
     */
    private void loadAvatar(String avatar, ImageView imageView) {

        AppConfig.imageLoader.display(avatar, imageView);
    }

    /**
     * onAutoPlayStart marks the item at the given data index as playing, tells the listener which
     * item is selected, and redraws every row. onAutoPlayEnd clears that flag and redraws.
     * onPlayAction only forwards the action type and position to the dialogue listener.
     */
    private void initAudioController() {
        audioController = new AudioPlayController(new VoicePlaybackListener() {
            @Override
            public void onAutoPlayStart(int postion) {
                LogUtils.debug("开始自动播放音频的位置" + postion);


                getData().get(postion).setPlaying(true);
                dialogueActionListener.onItemSelected(postion);
                NewMessageAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onAutoPlayEnd(int postion) {
                LogUtils.debug("结束自动播放音频的位置" + postion);

                getData().get(postion).setPlaying(false);
                NewMessageAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onPlayAction(int position, ePlayAudioActionType eActionType) {
                //传递语音播放状态回调
                dialogueActionListener.onAutoPlayAction(position, eActionType);
            }
        });
    }

    /**
     * Runs on the UI thread because it touches holder views. The status is read again when the
     * runnable runs. Only SUCCESS plays the celebration, and celebratedMsgIds prevents a second
     * run when the row is also rebound with SUCCESS. For video messages the length label is
     * hidden.
     */
    private void onSendSuccess(final EMMessage message, final BaseViewHolder holder) {
        runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                if (message.getType() == EMMessage.Type.VIDEO) {
                    holder.getView(R.id.tv_length).setVisibility(View.GONE);
                }
                EMLog.d(TAG, "message status : " + message.status());
                if (message.status() == EMMessage.Status.SUCCESS) {
                    showGreatScoreAnimation(message, holder);
                } else if (message.status() == EMMessage.Status.FAIL) {
                }
            }
        });
    }

    /**
     * Exposes the single shared controller, so callers act on the same playback state as the rows.
     */
    public AudioPlayController getAudioController() {
        return audioController;
    }
}
