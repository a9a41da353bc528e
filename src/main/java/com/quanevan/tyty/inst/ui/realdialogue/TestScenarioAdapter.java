/*
 * Binds scenario lines into a multi-type list: types 11 and 12 are received and sent voice rows,
 * and type 15 is a transition title. One AudioPlayer at a time plays a row's local audio. A voice
 * row's icon animates while that player is playing the row's path. When playback finishes, a full
 * refresh rebinds every row, which stops the animation. setPlayingPosition marks one row for a
 * one-shot Lottie animation on its next bind, but only if the row is the user's own.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import text.StringUtils;

public class TestScenarioAdapter extends BaseMultiItemQuickAdapter<SScenario.SContents, BaseViewHolder> {


    private Context context;
    private AudioPlayer audioPlayer;
    /**
     * Turning this off makes row taps do nothing but leaves current playback running.
     */
    private boolean autoPlayEnabled = true;  // 控制点击语音时是否播放的标志
    /**
     * -1 means no row is marked; a mark is cleared as soon as it is used.
     */
    private int playingPosition = -1;

    public TestScenarioAdapter(Context context, List<SScenario.SContents> data) {
        super(data);
        this.context = context;
        // These ids must match the cases in convert; any other item type reaches the empty default
        // and binds nothing.
        addItemType(11, R.layout.row_received_immortal_chat_voice);
        addItemType(12, R.layout.row_sent_immortal_chat_voice);
        addItemType(15, R.layout.immortal_chat_transition);
    }

    @Override
    protected void convert(BaseViewHolder holder, SScenario.SContents item) {
        switch (item.getItemType()) {
            case 12:
            case 11:
                bindVoiceItem(holder, item);
                break;
            case 15:
                bindTransitionItem(holder, item.getTranslate());
                break;
            default:

        }

    }


    private void bindVoiceItem(final BaseViewHolder holder, final SScenario.SContents contents) {


        // Every voice row, sent or received, loads the logged-in user's photo.
        loadUserHead(AppContext.session.profile.photourl, (ImageView) holder.getView(R.id.iv_userhead));

        int voiceResId = R.id.iv_voice;

        int lengthResId = R.id.tv_length;

        int englishLinesResId = R.id.tv_english_lines;
        int chineseLinesResId = R.id.tv_chinese_lines;

        final View layout = holder.getView(R.id.rl_message);

        ResourceUtils2.setTextColor((TextView) holder.getView(lengthResId), R.color.ls_color_ai_bule);
        holder.getView(R.id.pb_sending).setVisibility(View.GONE);

        holder.setText(englishLinesResId, StringUtils.nullToEmpty(contents.getLanguage()));
        holder.setText(chineseLinesResId, StringUtils.nullToEmpty(contents.getTranslate()));
        // Rows not marked as mine get a blank name.
        String name = "";
        //学生名字是自己
        if (contents.isMine()) {
            name = StringUtils.nullToEmpty(AppContext.session.profile.nickname);
        }
        holder.setText(R.id.tv_name, name);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (autoPlayEnabled) { // 只有在autoPlayEnabled为true时才播放
                    // The position is read at tap time, so it stays correct after rows move.
                    playAudio(holder.getLayoutPosition(), contents, true);
                }
            }
        });

        View viewVoiceButton = holder.getView(voiceResId);

        AnimationDrawable ad = (AnimationDrawable) viewVoiceButton.getBackground();
        // A row counts as playing only when the player's path equals the row's local audio path
        // and the player is still playing. Because of this check, each refresh starts or stops the
        // right icon.
        if (audioPlayer != null && audioPlayer.getPath().equals(contents.getLanguageAudiolocalPath()) && audioPlayer.isPlaying()) {
            if (ad == null) {
                ad = (AnimationDrawable) ResourceUtils2.getDrawable(
                        contents.isMine() ? R.drawable.ani_voice_to_icon :
                                R.drawable.ani_voice_from_icon);
                viewVoiceButton.setBackground(ad);
            }
            ad.start();
        } else {
            if (ad != null && ad.isRunning()) {
                ad.stop();
            }
            // A fresh drawable replaces the old one, so an idle row always shows its first frame.
            viewVoiceButton.setBackground((AnimationDrawable) ResourceUtils2.getDrawable(
                    contents.isMine() ? R.drawable.ani_voice_to_icon :
                            R.drawable.ani_voice_from_icon));
        }
        // getLen is taken as seconds and scaled to milliseconds; for example, 3 becomes 3000.
        holder.setText(lengthResId, AudioPlayer.formatDuration(contents.getLen() * 1000));

        int position = holder.getLayoutPosition();
        //只有自己的消息且位置为标记位置时才有动画
        if (contents.isMine() && position == playingPosition) {
            // The mark is cleared before the animation is added, so later refreshes, such as the
            // one after playback ends, do not replay it.
            playingPosition = -1;
            AutoRelativeLayout lottieAnimationView = (AutoRelativeLayout) holder.getView(R.id.lottieAnimationView);
            LottieAnimationView lottieView = new LottieAnimationView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lottieView.setLayoutParams(params);
            // A repeat count of 0 plays the asset animation once.
            lottieView.setRepeatCount(0);
            lottieView.setAnimation("talking_great.json");
            lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The feedback sound plays when the animation starts, not when it ends.
                    AppContext.clickFeedback.play();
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
            lottieAnimationView.addView(lottieView);
            lottieView.playAnimation();
            //两秒后将这个view移除
            AppContext.flags.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lottieAnimationView.removeAllViews();
                }
            }, 2000);
        }
    }

    private void loadUserHead(String pic, ImageView view) {
        AppContext.imageLoader.display(pic, view);
    }

    private void bindTransitionItem(BaseViewHolder holder, String text) {
        holder.setText(R.id.tv_transition_title, StringUtils.nullToEmpty(text));
    }

    /**
     * Rows with no local audio path are ignored. A tap on the row that is playing stops it,
     * refreshes and returns, so a second tap acts as a toggle. A tap on another row stops and
     * destroys the old player, then plays the new path. Example: tap A to play it, then tap B, and
     * A stops while B starts.
     */
    private void playAudio(final int position, final SScenario.SContents contents,
                           boolean fastDismiss) {
        if (contents.getLanguageAudiolocalPath() == null)
            return;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            if (audioPlayer.getPath().equals(contents.getLanguageAudiolocalPath())) {
                // The refresh rebinds the row, so its icon stops animating.
                notifyDataSetChanged();
                return;
            }
        }
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
        // Both end callbacks post the refresh through the app handler instead of calling it
        // directly, so rebinding runs on that handler's thread.
        audioPlayer = new AudioPlayer(new AudioPlayListener() {
            @Override
            public void onPlayAction(ePlayAudioActionType type) {

                if (type == ePlayAudioActionType.onFinishPlayItem) {
                    AppContext.flags.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }

            }

            @Override
            public void onPrepared(String path) {

            }

            @Override
            public void onStart(String path) {

            }

            @Override
            public void onPlayFinished() {
                AppContext.flags.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }, contents.getLanguageAudiolocalPath());
        audioPlayer.play();
    }

    public void setAutoPlayEnabled(boolean enabled) {
        this.autoPlayEnabled = enabled;
    }

    public void stopPlaying() {
        // The player is only stopped here, not destroyed; the next playAudio destroys it before
        // creating another.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing is rebound here; the mark takes effect on the next bind of that layout position, and
     * only if that row is mine.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
    }
}
