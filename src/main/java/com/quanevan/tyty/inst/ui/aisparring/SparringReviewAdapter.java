/*
 * Binds a replayed dialogue to RecyclerView rows and plays each message's audio through a single
 * AudioPlayer. Rows use one of four layouts by item type. Message rows show text, translation,
 * avatar and duration, and type 12 rows also show a rounded score. Audio plays from the local path
 * when one is known; otherwise the clip is downloaded first, the path and duration are stored on
 * the item, and playback resumes. In continuous mode, binding the row at autoPlayPosition starts
 * playback when no player exists, and a finished clip notifies the SceneSwitchListener; stopAudio
 * returns to single mode and drops the player.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.ai.model.DialogueItemInfo;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

import java.util.List;

import callback.UploadCallback;

import download.DownloadResult;

import skin.BgResource;

import tracker.ClickTracker;

import upload.AssignedSharesCallback;

import resources.ResourceUtils2;

import utils.StringUtils;

public class SparringReviewAdapter extends BaseMultiItemQuickAdapter<DialogueItemInfo, BaseViewHolder> {
    /**
     * The one current player. It is replaced for each new clip and set to null by stopAudio, and a
     * null player is what lets convertMessage start auto-play again.
     */
    private AudioPlayer audioPlayer;

    /**
     * single plays only what is tapped or requested; continuous also lets binding start the clip
     * at autoPlayPosition.
     */
    public enum ePlayType {
        single,
        continuous,
    }

    /**
     * onSceneChange receives the switchScene flag given to playAudio: true for taps, false for
     * auto-play and onItemPlay. onSceneItemClick receives a row position.
     */
    public interface SceneSwitchListener {
        void onSceneChange(boolean auto);

        void onSceneItemClick(int viewPosition);
    }

    /**
     * Each item type maps to the layout inflated for it, and convert switches on the same four
     * values, so a new type needs both a layout here and a case there.
     */
    public SparringReviewAdapter(Context context, List<DialogueItemInfo> data) {
        super(data);
        addItemType(17, R.layout.item_scenario);
        addItemType(11, R.layout.item_received_msg);
        addItemType(12, R.layout.item_sent_msg);
        addItemType(15, R.layout.item_transition);
    }

    /**
     * Tapping the clip that is playing stops it and returns, which makes the tap a toggle. Tapping
     * a different clip stops and releases the current player before a new one starts. With no
     * local path, the clip is downloaded, onAudioReady stores the path, and this method runs
     * again, this time taking the local branch.
     */
    private void playAudio(int position, DialogueItemInfo item, boolean switchScene) {
        if (item.getAudioLocalUrl() != null) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                // Rebinding every row lets convertMessage reset the stopped row's voice animation.
                notifyDataSetChanged();
                if (audioPlayer.getPath().equals(item.audioLocalUrl)) {
                    return;
                }
            }
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            audioPlayer = new AudioPlayer(new AudioPlayListener() {
                @Override
                public void onStart(String path) {
                }

                @Override
                public void onPlayError(String errorMessage) {
                }

                @Override
                public void onPlayFinished() {
                    if (sceneListener != null) {
                        sceneListener.onSceneChange(switchScene);
                    }
                    // Posted to mainHandler so notifyDataSetChanged runs on the main thread, as
                    // RecyclerView adapters require, whichever thread delivers this callback.
                    AppConfig.AppFlags.mainHandler.post(() -> refreshFromFinish());
                }

                @Override
                public void onPlayAction(ePlayAudioActionType actionType) {
                    // Only an onFinishPlayItem action reports the position to the listener, but
                    // every action triggers a refresh.
                    if (actionType == ePlayAudioActionType.onFinishPlayItem && sceneListener != null) {
                        sceneListener.onSceneItemClick(position);
                    }
                    AppConfig.AppFlags.mainHandler.post(() -> refreshFromAction());
                }

                private void refreshFromAction() {
                    notifyDataSetChanged();
                }

                private void refreshFromFinish() {
                    notifyDataSetChanged();
                }
            }, item.getAudioLocalUrl());
            audioPlayer.play();
        } else {
            // After a failed download nothing plays and the item keeps a null local path, so a
            // later tap downloads it again.
            downloadAudio(item.getAudioUrl(), (success, url) -> {
                onAudioReady(item, position, success, url);
                if (success) {
                    playAudio(position, item, switchScene);
                }
            });
        }
    }

    /**
     * convertMessage passes null for type 11 rows, which get the default image with the given
     * resource; other rows show the item's photo and nickname.
     */
    private void setAvatar(DialogueItemInfo userInfo, CircleImageView iv_userhead, int swapUserHeadResourceId) {
        if (userInfo == null) {
            AppConfig.imageLoader.displayDefault(null, iv_userhead, swapUserHeadResourceId);
        } else {
            AppConfig.imageLoader.displayUser(userInfo.getPhotourl(), iv_userhead, userInfo.nickname);
        }
    }

    private void convertMessage(BaseViewHolder helper, DialogueItemInfo item) {
        if (item.getItemType() == 11) {
            setAvatar(null, helper.getView(R.id.iv_userhead), BgResource.defaultImage);
        } else {
            setAvatar(item, helper.getView(R.id.iv_userhead), R.drawable.ls_head);
        }
        TextView lengthTv = helper.getView(R.id.tv_length);
        ResourceUtils2.setTextColor(lengthTv, R.color.ls_color_ai_bule);
        helper.getView(R.id.pb_sending).setVisibility(View.GONE);
        // Own lines show the user's text, other lines show the original; null becomes empty.
        String line = StringUtils.nullToEmpty(item.mine ? item.getUserText() : item.getOriginal());
        helper.setText(R.id.tv_english_lines, line);
        helper.setText(R.id.tv_chinese_lines, StringUtils.nullToEmpty(item.getTranslate()));

        helper.getView(R.id.rl_message).setOnClickListener(view -> onMessageClick(helper, item, view));

        // With no local path yet, the clip is downloaded during binding so its duration can be
        // filled in and auto-play can start once it arrives.
        if (item.getAudioLocalUrl() == null) {
            downloadAudio(item.getAudioUrl(), (success, path) -> onAudioReadyForPlay(item, helper, success, path));
        } else {
            // Duration is cached on the item after dividing getAudioDuration's value by 1000 with
            // integer division, so 3500 becomes 3. tv_length multiplies it back by 1000, which
            // drops the fraction.
            if (item.duration == 0) {
                item.duration = IntentUtils.getAudioDuration(item.getAudioLocalUrl()) / 1000;
            }
            // Auto-play needs all three conditions: this row is autoPlayPosition, no player
            // exists, and the mode is continuous. Rebinding the row once playback has started
            // therefore does not restart it.
            if (helper.getLayoutPosition() == autoPlayPosition && audioPlayer == null && playType == ePlayType.continuous) {
                playAudio(helper.getLayoutPosition(), item, false);
            }
        }

        View iv_voice = helper.getView(R.id.iv_voice);
        AnimationDrawable voicePlayAnim = (AnimationDrawable) iv_voice.getBackground();
        // Only the row whose path matches the playing clip animates; every other row gets a fresh,
        // non-running drawable.
        if (audioPlayer != null && audioPlayer.getPath().equals(item.getAudioLocalUrl()) && audioPlayer.isPlaying()) {
            if (voicePlayAnim == null) {
                voicePlayAnim = (AnimationDrawable) ResourceUtils2.getDrawable(item.isMine() ? R.drawable.ani_voice_to_icon : R.drawable.ani_voice_from_icon);
                iv_voice.setBackground(voicePlayAnim);
            }
            voicePlayAnim.start();
        } else {
            if (voicePlayAnim != null && voicePlayAnim.isRunning()) {
                voicePlayAnim.stop();
            }
            iv_voice.setBackground((AnimationDrawable) ResourceUtils2.getDrawable(item.isMine() ? R.drawable.ani_voice_to_icon : R.drawable.ani_voice_from_icon));
        }
        helper.setText(R.id.tv_length, AudioPlayer.formatDuration(item.getDuration() * 1000));

        if (item.getItemType() == 12) {
            // Math.round rounds halves up, so 86.5 becomes 87.
            int score = (int) Math.round(item.getScore());
            helper.setText(R.id.tv_score, String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), String.valueOf(score)));
        }
    }

    private void onMessageClick(BaseViewHolder helper, DialogueItemInfo item, View v) {
        ClickTracker.onClick(v);
        // Taps pass true, so when a tapped clip finishes the listener gets onSceneChange(true).
        playAudio(helper.getLayoutPosition(), item, true);
    }

    /**
     * Used during binding. Unlike onAudioReady, which serves playAudio and only stores the path,
     * this one may also start auto-play.
     */
    private void onAudioReadyForPlay(DialogueItemInfo item, BaseViewHolder helper, Boolean success, String url) {
        if (success) {
            item.setAudioLocalUrl(url);
            if (item.duration == 0) {
                item.duration = IntentUtils.getAudioDuration(url) / 1000;
            }
            if (helper.getLayoutPosition() == autoPlayPosition && audioPlayer == null && playType == ePlayType.continuous) {
                playAudio(helper.getLayoutPosition(), item, false);
            }
        }
    }

    private void onAudioReady(DialogueItemInfo item, int position, Boolean success, String url) {
        if (success) {
            item.setAudioLocalUrl(url);
            if (item.duration == 0) {
                item.duration = IntentUtils.getAudioDuration(item.getAudioLocalUrl()) / 1000;
            }
        }
    }

    /**
     * Switching back to single mode keeps the next bind from auto-playing, even though audioPlayer
     * becomes null.
     */
    public void stopAudio() {
        playType = ePlayType.single;
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    private int autoPlayPosition;
    private SceneSwitchListener sceneListener;
    private ePlayType playType = ePlayType.single;

    /**
     * Positions at or beyond the data size are ignored. A scene-switching item goes to the
     * listener instead of playing; any other item plays with switchScene false.
     */
    public void onItemPlay(int viewPosition) {
        if (viewPosition < getData().size()) {
            if (getData().get(viewPosition).sceneSwitching) {
                if (sceneListener != null) {
                    sceneListener.onSceneItemClick(viewPosition);
                }
            } else {
                playAudio(viewPosition, getData().get(viewPosition), false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogueItemInfo item) {
        // Item types without a case are left unbound.
        switch (item.getItemType()) {
            case 12:
            case 11:
                convertMessage(helper, item);
                break;
            case 15:
                convertTransition(helper, item.translate);
                break;
            case 17:
                convertScenario(helper, item);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    private void convertScenario(BaseViewHolder helper, DialogueItemInfo item) {
        helper.setText(R.id.scenario_desc, StringUtils.nullToEmpty(item.desc));
    }

    private void convertTransition(BaseViewHolder helper, String translate) {
        helper.setText(R.id.tv_transition_title, StringUtils.nullToEmpty(translate));
    }

    /**
     * Uses the priority download queue and passes the success flag and the downloaded file's path
     * to the callback.
     */
    private void downloadAudio(String url, AssignedSharesCallback<Boolean, String> callback) {
        AppConfig.downloader.download(url, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean success, DownloadResult result) {
                callback.onResult(success, result.path);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

    }

    public void setAutoPlayPosition(int autoPlayPosition) {
        this.autoPlayPosition = autoPlayPosition;
    }

    public void setSceneListener(SceneSwitchListener sceneListener) {
        this.sceneListener = sceneListener;
    }

    public void setPlayType(ePlayType playType) {
        this.playType = playType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public ePlayType getPlayType() {
        return playType;
    }

}
