/*
 * Adapter for the AI dialogue list that binds received, sent and transition rows and plays each
 * message's audio. Tapping a message calls playAudio, which first downloads the clip when no local
 * path exists and resumes through onAudioDownloaded. One AudioPlayer serves all taps, so starting
 * a clip stops the previous one, and tapping the clip that is playing only stops it. A separate
 * AudioPlayController plays clips queued through enqueueAutoPlay and reports start and end
 * positions. Both paths set the message's playing flag, which drives the voice animation on the
 * next bind. release stops and destroys both players.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayController;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

import java.util.List;

import chat.ChatMessage;
import logging.LogUtils;
import screen.DensityUtils;
import skin.BgResource;
import strings.StringUtils;
import tracking.ClickTracker;
import voice.VoicePlaybackListener;
import resources.ResourceUtils2;

public class AiChatAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    //聊天消息监听
    public interface PlaybackListener {
        /**
         * onPlayStart and onPlayStop come from tap playback; onPlayAction and scrollToPosition
         * come from the auto-play queue.
         */
        void onPlayStart();
        void onPlayStop();
        void onPlayAction(int position, ePlayAudioActionType action);
        void scrollToPosition(int position);
    }

    private PlaybackListener listener;
    private AudioPlayer audioPlayer;
    private AudioPlayController autoPlayer;

    public AiChatAdapter(Context context, List<ChatMessage> data, PlaybackListener listener) {
        super(data);
        mContext = context;
        // Type 11 is an AI message, 12 the user's own message and 15 a transition line; convert
        // switches on the same numbers.
        addItemType(11, R.layout.item_received_msg);
        addItemType(12, R.layout.item_sent_msg);
        addItemType(15, R.layout.item_transition);
        this.listener = listener;
        initAutoPlayer();
    }


    private void onItemClick(BaseViewHolder holder, ChatMessage message, View view) {
        ClickTracker.onClick(view);
        playAudio(holder.getLayoutPosition(), message);
    }

    /**
     * A failed download is dropped silently. A zero length is filled in from the file's duration
     * in milliseconds, using integer division: 4700 ms becomes 4 s. playAudio then finds the local
     * path and plays.
     */
    private void onAudioDownloaded(SScenario.SContents contents, int pos, ChatMessage message, Boolean success, String path) {
        if (success) {
            contents.setLanguageAudiolocalPath(path);
            if (contents.getLen() == 0) {
                contents.setLen(IntentUtils.getAudioDuration(contents.getLanguageAudiolocalPath()) / 1000);
            }

            //播放音频
            playAudio(pos, message);
        }
    }

    private void playAudio(int position, ChatMessage chatMessage) {
        SScenario.SContents contents = chatMessage.contents;
        // Without a local file, the clip is downloaded and playback is retried from the download
        // callback.
        if (contents.getLanguageAudiolocalPath() == null) {
            downloadAudio(contents.getLanguageAudio(), (success, path) -> onAudioDownloaded(contents, position, chatMessage, success, path));
            return;
        }

        // Stops whatever is playing; if that was this same file, the tap acts as a toggle and ends
        // here.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            notifyDataSetChanged();
            if (audioPlayer.getPath().equals(contents.getLanguageAudiolocalPath())) {
                return;
            }
        }

        // The old player is destroyed because a new player is built for each clip.
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }

        // Each callback captures this row's position and message, so only that row is refreshed.
        // onPlayAction is treated as the end of playback.
        audioPlayer = new AudioPlayer(new AudioPlayListener() {
            @Override
            public void onStart(String path) {
                if (listener != null) {
                    listener.onPlayStart();
                }
                chatMessage.setPlaying(true);
                notifyItemChanged(position);
            }

            @Override
            public void onPlayAction(ePlayAudioActionType actionType) {
                if (listener != null) {
                    listener.onPlayStop();
                }
                chatMessage.setPlaying(false);
                notifyItemChanged(position);
            }

            @Override
            public void onPrepared(String audioUrl) {

            }

            @Override
            public void onPlayFinished() {

            }
        }, contents.getLanguageAudiolocalPath());

        // A freshly built player is prepared before play is called.
        if (!audioPlayer.isPlaying()) {
            audioPlayer.prepare();
            audioPlayer.play();
        }
    }

    /**
     * Uses the sent or received animation depending on isMine. When the message is not playing,
     * the running animation is stopped and a fresh drawable is set, so the icon shows its idle
     * state.
     */
    private void updateVoiceAnimation(View voiceView, ChatMessage chatMessage) {
        AnimationDrawable anim = (AnimationDrawable) voiceView.getBackground();
        if (chatMessage.isPlaying()) {
            if (anim == null) {
                anim = (AnimationDrawable) ResourceUtils2.getDrawable(chatMessage.contents.isMine() ? R.drawable.ani_voice_to_icon : R.drawable.ani_voice_from_icon);
                voiceView.setBackground(anim);
            }
            anim.start();
        } else {
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            voiceView.setBackground((AnimationDrawable) ResourceUtils2.getDrawable(chatMessage.contents.isMine() ? R.drawable.ani_voice_to_icon : R.drawable.ani_voice_from_icon));
        }
    }

    private void bindMessage(BaseViewHolder holder, ChatMessage chatMessage) {
        SScenario.SContents contents = chatMessage.contents;

        String userName = "";

        // Only the user's own messages get a name; AI rows show an empty name.
        if (contents.isMine()) {
            userName = StringUtils.nullToEmpty(AppConfig.session.profile.nickname);
        }

        //头像
        if (chatMessage.getItemType() == 11) {
            //AI
            ImageView aiHead = holder.getView(R.id.iv_userhead);
            ResourceUtils2.setImage(aiHead, BgResource.defaultBackground);
        } else {
            //用户
            CircleImageView img = holder.getView(R.id.iv_userhead);
            updateAvatar(img, userName);
        }
        TextView tvLength = holder.getView(R.id.tv_length);
        ResourceUtils2.setTextColor(tvLength, R.color.ls_color_ai_bule);

        View waitView = holder.getView(R.id.pb_sending);
        waitView.setVisibility(View.GONE);

        //英文
        holder.setText(R.id.tv_english_lines, StringUtils.nullToEmpty(contents.isMine() ? contents.getVoiceContent() : contents.getLanguage()));
        //中文
        holder.setText(R.id.tv_chinese_lines, StringUtils.nullToEmpty(contents.getTranslate()));

        //名字
        holder.setText(R.id.tv_name, userName);
        View lineLine = holder.getView(R.id.line_ll);
        lineLine.setMinimumWidth(DensityUtils.dpToPx(203));
        View voiceView = holder.getView(R.id.iv_voice);
        View rlMessage = holder.getView(R.id.rl_message);
        // The click listener is set again on every bind, because recycled holders would otherwise
        // keep an older message.
        rlMessage.setOnClickListener(view -> onItemClick(holder, chatMessage, view));
        updateVoiceAnimation(voiceView, chatMessage);

        //音频长度
        holder.setText(R.id.tv_length, AudioPlayer.formatDuration(contents.getLen() * 1000));

        if (contents.isMine()) {
            String score = "0";
            try {
                // Rounds half up, so "87.6" becomes 88.1 and then 88; finally sets the score text
                // even after a parse failure.
                score = String.valueOf((int) (Double.parseDouble(contents.getScore()) + 0.5));
            } catch (Exception e) {
                // 分数无法解析时显示 0
            } finally {
                holder.setText(R.id.tv_score, String.format(ResourceUtils2.getString( R.string.description_fen_enq_s), score));
            }
        }
    }

    /**
     * Auto-play callbacks use listener without a null check, and each reported position must be a
     * valid index into the data.
     */
    private void initAutoPlayer() {
        //自动播放
        autoPlayer = new AudioPlayController(new VoicePlaybackListener() {
            @Override
            public void onAutoPlayStart(int position) {
                LogUtils.info("开始自动播放音频的位置" + position);
                ChatMessage chatMessage =  getData().get(position);
                chatMessage.setPlaying(true);
                listener.scrollToPosition(position);
                notifyDataSetChanged();
            }

            @Override
            public void onAutoPlayEnd(int position) {

                LogUtils.info("结束自动播放音频的位置" + position);
                ChatMessage chatMessage =  getData().get(position);
                chatMessage.setPlaying(false);
                notifyDataSetChanged();
            }

            @Override
            public void onPlayAction(int position, ePlayAudioActionType action) {
                listener.onPlayAction(position, action);
            }
        }, true);

        // Durations measured by the controller are written into the message's length in seconds.
        autoPlayer.setAudioLengthListener((position, duration) -> setAudioLength(position, duration));
    }

    public void stopAutoPlay() {
        if (autoPlayer != null) {
            autoPlayer.stop();
        }
    }

    /**
     * Stops and destroys both players; after this, enqueueAutoPlay would dereference a null
     * autoPlayer.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.destroy();
            audioPlayer = null;
        }

        if (autoPlayer != null) {
            autoPlayer.destroy();
            autoPlayer = null;
        }
    }

    /**
     * Rebinds every row so that any playing animation turns idle.
     */
    public void stopPlaying() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            notifyDataSetChanged();
        }
    }

    /**
     * 将播放音频加入自动播放队列
     */
    public void enqueueAutoPlay(SScenario.SContents contents, int itemIndex) {
        // Queues the remote audio name, not a local path, together with the row index the
        // controller reports back.
        AudioPlayController.PlayRequest request = new AudioPlayController.PlayRequest(contents.getLanguageAudio(), itemIndex);
        autoPlayer.enqueue(request);
    }

    private void updateAvatar(CircleImageView img, String nickname) {
        AppConfig.imageLoader.showAvatar(AppConfig.session.profile.photourl, img, nickname);
    }

    private static void notifyDownloadResult(upload.AssignedSharesCallback<Boolean, String> callback, boolean success, download.DownloadResult result) {
        callback.onResult(success, result.path);
    }

    private void downloadAudio(String name, upload.AssignedSharesCallback<Boolean, String> callback) {
        // Downloads on the priority queue and passes only the success flag and the result's path
        // on to the caller.
        AppConfig.downloader.download(name, eDownloadQuene.priority, null, null, (success, result) -> notifyDownloadResult(callback, success, result));
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMessage chatMessage) {
        // Any other item type binds nothing.
        switch (chatMessage.getItemType()) {
            case 11:
            case 12:
                bindMessage(holder, chatMessage);
                break;
            case 15:
                bindTransition(holder, chatMessage.contents.getTranslate());
                break;
        }
    }

    private void bindTransition(BaseViewHolder holder, String text) {
        holder.setText(R.id.tv_transition_title, StringUtils.nullToEmpty(text));
    }

    private void setAudioLength(int position, int length) {
        ChatMessage message = getData().get(position);
        message.contents.setLen(length);
    }



}
