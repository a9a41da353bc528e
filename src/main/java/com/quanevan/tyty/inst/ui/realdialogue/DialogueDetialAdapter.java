/*
 * Binds the rows of a dialogue detail list and plays their voice clips. Each item's type picks one
 * of four row layouts; voice rows download their audio on first bind, keep the local path on the
 * item and animate a speaker icon while that file plays. One AudioPlayer is shared by all rows:
 * playAudio replaces it, stopPlayback clears it, and playback events refresh the whole list. In
 * continuous mode the host sets playingPosition and calls playItemAt, and a bound row at that
 * position can start itself once its audio is local; SceneListener hears when playback starts,
 * when a clip finishes and when a scene switch is needed.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.ai.model.DialogueItemInfo;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.service.common.model.eCenarioFileType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.DeviceUtil;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

import imageloader.ImageLoader2;
import download.DownloadResult;
import resutil.ResourceUtils2;
import strings.StringUtils;
import callback.UploadCallback;
import upload.AssignedSharesCallback;
import tracking.ClickTracker;

import java.util.List;

public class DialogueDetialAdapter extends BaseMultiItemQuickAdapter<DialogueItemInfo, BaseViewHolder> {

    /**
     * Shared by all rows; null before the first playAudio and after stopPlayback, which
     * bindVoiceItem requires before it auto-plays.
     */
    private AudioPlayer audioPlayer;
    /**
     * Row the host wants played next; only checked while binding voice rows in continuous mode.
     */
    private int playingPosition;

    private Context context;

    private ePlayType playType = ePlayType.single;//播放模式

    private SceneListener listener;

    public void setListener(SceneListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host; called from playback callbacks and from playItemAt.
     */
    public interface SceneListener {
        // 需要切换到该位置的场景
        void onSceneSwitch(int position);

        // 开始播放语音，参数表示是否由用户点击触发
        void onAudioPlayChanged(boolean isSelected);
    }

    public enum ePlayType {
        single,
        continuous
    }

    /**
     * Registers type codes 17, 11, 12 and 15 with their row layouts; convert dispatches on the
     * same codes, and both voice codes share one binder.
     */
    public DialogueDetialAdapter(Context context, List<DialogueItemInfo> data) {
        super(data);
        this.context = context;
        addItemType(17, R.layout.row_screnario_desc);
        addItemType(11, R.layout.row_received_immortal_chat_voice);
        addItemType(12, R.layout.row_sent_immortal_chat_voice);
        addItemType(15, R.layout.immortal_chat_transition);
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, DialogueItemInfo item) {
        switch (item.getItemType()) {
            case 11:
            case 12:
                bindVoiceItem(holder, item);
                break;
            case 17:
                bindScenarioDesc(holder, item);
                break;
            case 15:
                bindTransitionItem(holder, item);
                break;
            // Items of any other type get no binding.
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    private void bindScenarioDesc(BaseViewHolder holder, DialogueItemInfo item) {
        holder.setText(R.id.scenario_desc, StringUtils.nullToEmpty(item.desc));
    }

    /**
     * Uses the URL of the first image-type resource; the view is hidden when the list is null or
     * empty or no image URL is found.
     */
    private void bindScenarioImage(ImageView imageView, DialogueItemInfo item) {
        if (item.getScenarioContentResourcesList() == null || item.getScenarioContentResourcesList().size() <= 0) {
            imageView.setVisibility(View.GONE);
            return;
        }

        String bgimgUrl = null;
        for (SScenario.ContentResourcesList sp : item.getScenarioContentResourcesList()) {
            if (sp.getScenarioFileType() == eCenarioFileType.image) {
                bgimgUrl = sp.getUrl();
                break;
            }
        }
        if (!TextUtils.isEmpty(bgimgUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader2.with(context).load(bgimgUrl).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Transition rows show the scenario image and use the item's translate text as their title.
     */
    private void bindTransitionItem(final BaseViewHolder holder, final DialogueItemInfo item) {
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        bindScenarioImage(iv_bg, item);
        holder.setText(R.id.tv_transition_title, StringUtils.nullToEmpty(item.translate));
    }

    /**
     * Binds a voice row and may start playback. Audio without a local path is downloaded first;
     * once local, a zero duration is filled from the file with integer division by 1000, so 4500
     * gives 4.
     */
    private void bindVoiceItem(final BaseViewHolder holder, final DialogueItemInfo item) {
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        bindScenarioImage(iv_bg, item);
        loadUserHead(item.getPhotourl(), holder.getView(R.id.iv_userhead));
        ResourceUtils2.setTextColor((TextView) holder.getView(R.id.tv_length), R.color.ls_color_ai_bule);
        holder.getView(R.id.pb_sending).setVisibility(View.GONE);
        ((FrameLayout) holder.getView(R.id.fl_context)).setMinimumWidth(AppConfig.flags.screen.getScale().scale(253));
        ((TextView) holder.getView(R.id.tv_english_lines)).setMaxWidth(DeviceUtil.screenWidth - AppConfig.flags.screen.getScale().scale(613));
        ((TextView) holder.getView(R.id.tv_chinese_lines)).setMaxWidth(DeviceUtil.screenWidth - AppConfig.flags.screen.getScale().scale(613));
        holder.setText(R.id.tv_english_lines, StringUtils.nullToEmpty(item.getOriginal()));
        holder.setText(R.id.tv_chinese_lines, StringUtils.nullToEmpty(item.getTranslate()));
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getNickname()));
        // A tap plays this row as a user action; the position is read at click time, not bind
        // time.
        holder.getView(R.id.rl_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                playAudio(holder.getLayoutPosition(), item, true);
            }
        });
        // The auto-play check is repeated inside the download callback, using the holder's
        // position at the moment the download finishes.
        if (item.getAudioLocalUrl() == null) {
            downloadAudio(item.getAudioUrl(), new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean bResult, String localUrl) {
                    if (bResult) {
                        item.setAudioLocalUrl(localUrl);
                        if (item.duration == 0)
                            item.duration = IntentUtils.getAudioDuration(item.getAudioLocalUrl()) / 1000;
                        //连续播放模式下自动播放当前位置的语音
                        if (holder.getLayoutPosition() == playingPosition && audioPlayer == null && playType == ePlayType.continuous) {
                            playAudio(holder.getLayoutPosition(), item, false);
                        }
                    }
                }
            });
        } else {
            if (item.duration == 0)
                item.duration = IntentUtils.getAudioDuration(item.getAudioLocalUrl()) / 1000;
            //连续播放模式下自动播放当前位置的语音
            if (holder.getLayoutPosition() == playingPosition && audioPlayer == null && playType == ePlayType.continuous) {
                playAudio(holder.getLayoutPosition(), item, false);
            }
        }

        View iv_voice = holder.getView(R.id.iv_voice);
        // The cast expects the background to be null or one of the voice drawables this method
        // sets.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice.getBackground();
        // The row counts as playing only when the shared player is on this item's local file; its
        // animation is then started, and otherwise any running animation is stopped and the
        // background replaced by a freshly loaded drawable, so a recycled view shows no leftover
        // motion.
        if (audioPlayer != null
                && audioPlayer.getPath().equals(item.getAudioLocalUrl())
                && audioPlayer.isPlaying()) {
            if (animationDrawable == null) {//item 第一次绑定 是null
                animationDrawable = (AnimationDrawable) ResourceUtils2.getDrawable(item.isMine() ? R.drawable.ani_voice_to_icon : R.drawable.ani_voice_from_icon);
                iv_voice.setBackground(animationDrawable);
            }
            animationDrawable.start();
        } else {//非播放状态
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            Drawable drawable = ResourceUtils2.getDrawable(item.isMine() ? R.drawable.ani_voice_to_icon : R.drawable.ani_voice_from_icon);
            iv_voice.setBackground(drawable);
        }

        // Duration is kept in seconds and converted back for formatting, so 4 becomes 4000 before
        // formatDuration.
        holder.setText(R.id.tv_length, AudioPlayer.formatDuration(item.getDuration() * 1000));
    }

    /**
     * Returns to single mode and discards the player; with audioPlayer null again, bound rows can
     * auto-play once continuous mode is set.
     */
    public void stopPlayback() {
        playType = ePlayType.single;
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * 播放语音
     *
     * @param position
     * @param item
     * @param isClick  是否是用户操作
     */
    private void playAudio(int position, DialogueItemInfo item, boolean isClick) {
        // Tapping the row that is already playing stops it and returns, acting as a toggle; a
        // different row stops the current clip and goes on to start its own.
        if (item.getAudioLocalUrl() != null) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                //停止播放
                audioPlayer.stop();
                notifyDataSetChanged();
                //当之前有播放过的录音并且与当前需要播放的录音不是同一个，才继续播放
                if (audioPlayer.getPath().equals(item.audioLocalUrl)) {
                    return;
                }
            }
            // The previous player is released before a new one replaces it, whether or not it was
            // still playing.
            if (audioPlayer != null) {
                audioPlayer.release();
            }

            audioPlayer = new AudioPlayer(new AudioPlayListener() {
                @Override
                public void onStart(String path) {
                    // Reports whether this start came from a tap; the list refresh is posted
                    // through the app handler.
                    if (listener != null)
                        listener.onAudioPlayChanged(isClick);
                    AppConfig.flags.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onPlayAction(ePlayAudioActionType eActionType) {
                    // Only a finished item reports its position, letting the host move on; every
                    // action triggers a list refresh.
                    if (eActionType == ePlayAudioActionType.onFinishPlayItem) {
                        if (listener != null) {
                            listener.onSceneSwitch(position);
                        }
                    }
                    AppConfig.flags.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onPlayError(String errorMsg) {
                }
            }, item.getAudioLocalUrl());
            audioPlayer.play();
        } else {
            // Audio that is not yet local is downloaded and then played with isClick false, even
            // when a tap asked for it; a failed download plays nothing.
            downloadAudio(item.getAudioUrl(), new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean bResult, String localUrl) {
                    if (bResult) {
                        item.setAudioLocalUrl(localUrl);
                        if (item.duration == 0)
                            item.duration = IntentUtils.getAudioDuration(item.getAudioLocalUrl()) / 1000;
                        playAudio(position, item, false);
                    }
                }
            });
        }
    }

    public void setPlayType(ePlayType playType) {
        this.playType = playType;
    }

    public ePlayType getPlayType() {
        return playType;
    }

    /**
     * Positions at or past the end are ignored; an item flagged sceneSwitching goes to
     * onSceneSwitch instead of being played.
     */
    public void playItemAt(int position) {
        if (position < getData().size()) {
            if (getData().get(position).sceneSwitching) {
                if (listener != null) {
                    listener.onSceneSwitch(position);
                }
            } else {
                playAudio(position, getData().get(position), false);
            }
        }
    }

    /**
     * Downloads on the priority queue and forwards the success flag and result path; callers only
     * use the path when the flag is true.
     */
    private void downloadAudio(String src, AssignedSharesCallback<Boolean, String> callback) {
        AppConfig.downloader.download(src, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean b, DownloadResult result) {
                callback.onResult(b, result.path);
            }
        });
    }

    private void loadUserHead(String url, ImageView headUrl) {
        AppConfig.imageLoader.loadImage(url, headUrl);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
