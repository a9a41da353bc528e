/*
 * Displays one word's text, phonetic, meaning and example sentence, and plays its two audio clips.
 * setmWord stores a word and calls updateViews, which fills the views and downloads the word and
 * sample audio through the app downloader. Each download result creates or re-points an
 * AudioPlayer, but only if the view still shows the same word. The icons toggle playback,
 * pauseAudio stops sound, and clear drops the word and both players. setActivity supplies the host
 * used for progress indicators and screen size.
 */
package com.quanevan.tyty.inst.ui.word;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.zhy.autolayout.AutoLinearLayout;

import download.DownloadResult;

import upload.AssignedSharesCallback;

import callback.UploadCallback;

import tracker.ClickTracker;

import util.FontUtils;
import util.SpanUtils;
import util.StringUtils;

/**
 * 单词详情展示视图
 */
public class WordDetailView extends AutoLinearLayout {

    private SpanUtils helper = new SpanUtils();

    private TextView chineseTv, sampleParentTv, wordView, phoneticView, chineseView, sampleView, sampleChineseView;
    private ImageView phoneticIcon, sampleIcon;
    private AutoLinearLayout phoneticParent, sampleParent;

    /**
     * The word currently shown; download callbacks compare against it by reference to drop results
     * for a word that has since been replaced or cleared.
     */
    private Word word;
    private boolean autoPlay;
    /**
     * Players are created on the first successful download and reused afterwards through
     * setSource; both are null until then and after clear.
     */
    private AudioPlayer audioPlayer, sampleAudioPlayer;
    private BaseActivity activity;
    private Context context;

    private LinearLayout phoneticImvParent, simpleImvParent;

    public WordDetailView(Context context) {
        this(context, null);
    }

    public WordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        chineseTv = (TextView) findViewById(R.id.tv_chinese);
        sampleParentTv = (TextView) findViewById(R.id.tv_sample_parent);
        wordView = (TextView) findViewById(R.id.word_tv);
        phoneticParent = (AutoLinearLayout) findViewById(R.id.phonetic_parent);
        phoneticView = (TextView) findViewById(R.id.phonetic_tv);
        phoneticImvParent = (LinearLayout) findViewById(R.id.phonetic_imv_parent);
        phoneticIcon = (ImageView) findViewById(R.id.phonetic_iv);
        chineseView = (TextView) findViewById(R.id.chinese_tv);
        sampleView = (TextView) findViewById(R.id.sample_tv);
        sampleIcon = (ImageView) findViewById(R.id.sample_iv);
        simpleImvParent = (LinearLayout) findViewById(R.id.simple_imv_parent);
        sampleParent = (AutoLinearLayout) findViewById(R.id.sample_parent);
        sampleChineseView = (TextView) findViewById(R.id.sampleChinese_tv);

        phoneticImvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Does nothing until the audio has downloaded and a player exists, or once the
                // word is cleared; otherwise each tap toggles between playing and stopped.
                if (null != audioPlayer) {
                    if (word != null) {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        } else {
                            audioPlayer.play();
                        }
                    }

                }
            }
        });

        simpleImvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (null != sampleAudioPlayer) {
                    if (word != null) {
                        if (sampleAudioPlayer.isPlaying()) {
                            sampleAudioPlayer.stop();
                        } else {
                            sampleAudioPlayer.play();
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns an empty span for a blank sample. When the word has tense forms, those forms are
     * highlighted in the theme color inside the sample; otherwise the sample is returned as plain
     * text.
     */
    private SpannableString buildSampleText() {
        if (StringUtils.isBlank(word.sample)) {
            return SpannableString.valueOf("");
        }
        if (word.tenses != null && word.tenses.length > 0) {
            return SpanUtils.highlight(word.sample, context.getResources().getColor(R.color.ls_color_theme), word.tenses);
        }
        return SpannableString.valueOf(word.sample);
    }

    private int[] screenSize;

    /**
     * Downloads a clip with priority and reports success and the local path to the given callback.
     * A progress indicator is shown on the host activity, if set, from the request until the
     * result arrives.
     */
    private void loadAudio(String source, final AssignedSharesCallback<Boolean, String> audioPlayer) {
        if (activity != null) {
            activity.showProgressOnUi();
        }
        AppContext.downloader.download(source, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean success, DownloadResult result) {
                if (activity != null) {
                    activity.dismissLoading();
                }
                audioPlayer.onResult(success, result.path);
            }
        });
    }

    private void updateViews() {
        if (word == null)
            return;

        chineseTv.setVisibility(View.VISIBLE);
        sampleParentTv.setVisibility(View.VISIBLE);

        wordView.setText(word.word);
        phoneticView.setText(word.phonetic);

        if (TextUtils.isEmpty(word.phonetic)) {
            phoneticView.setVisibility(View.GONE);
        } else {
            phoneticView.setVisibility(View.VISIBLE);
        }
        chineseView.setText(word.chinese);

        // Screen size is read once and cached for later words.
        if (null == screenSize) {
            screenSize = FontUtils.getScreenSize(activity);
        }
        // Caps the sample width at 62% of screen width; on a 1080 px wide screen that is 669 px,
        // since the cast truncates 669.6.
        sampleView.setMaxWidth((int) (screenSize[0] * 0.62));
        sampleView.setText(buildSampleText());
        sampleChineseView.setText(word.sampleChinese);


        // A word without audio hides the phonetic row entirely, so no icon is left that cannot
        // play.
        if (!TextUtils.isEmpty(word.audio)) {
            // Stops the previous word's clip before loading the new one, so old audio does not
            // keep playing over the new word.
            if (null != audioPlayer && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            final Word requestedWord = word;
            loadAudio(word.audio, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean result, String localPath) {
                    // Ignores failed downloads and those that finish after setmWord or clear
                    // changed the shown word to another object. autoPlay applies to the word audio
                    // only; the sample clip never starts on its own.
                    if (result && requestedWord == word) {
                        if (null == audioPlayer) {
                            audioPlayer = new AudioPlayer(phoneticIcon, null, localPath, R.drawable.ani_pronunciation_3, R.drawable.animate_audio_playing_word);
                        } else {
                            audioPlayer.setSource(localPath);
                        }
                        if (autoPlay && null != audioPlayer) {
                            audioPlayer.play();
                        }
                    }
                }
            });
            phoneticParent.setVisibility(View.VISIBLE);
        } else {
            phoneticParent.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(word.sampleAudio)) {
            if (null != sampleAudioPlayer && sampleAudioPlayer.isPlaying()) {
                sampleAudioPlayer.stop();
            }
            final Word requestedWord = word;
            loadAudio(word.sampleAudio, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean result, String localPath) {
                    if (result && requestedWord == word) {
                        if (null == sampleAudioPlayer) {
                            sampleAudioPlayer = new AudioPlayer(sampleIcon, null, localPath, R.drawable.ani_pronunciation_3, R.drawable.animate_audio_playing_word);
                        } else {
                            sampleAudioPlayer.setSource(localPath);
                        }
                    }
                }
            });
            sampleParent.setVisibility(View.VISIBLE);
        } else {
            sampleParent.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any playing clip but keeps the players, so a later tap replays the same audio without
     * downloading again.
     */
    public void pauseAudio() {
        if (null != audioPlayer) {
            if (audioPlayer.isPlaying())
                audioPlayer.stop();


        }
        if (null != sampleAudioPlayer) {
            if (sampleAudioPlayer.isPlaying())
                sampleAudioPlayer.stop();
        }

    }

    /**
     * Besides stopping sound, setting word to null makes any pending download callback discard its
     * result, and dropping the players means the next word builds fresh ones.
     */
    public void clear() {
        if (null != word) {
            word = null;
        }
        if (null != audioPlayer) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if (null != sampleAudioPlayer) {
            sampleAudioPlayer.stop();
            sampleAudioPlayer = null;
        }

    }

    /**
     * Replaces the word and autoPlay flag, then refreshes the views and starts any audio
     * downloads; a null word leaves the views as they were.
     */
    public void setmWord(Word lsWord, boolean mAutoPlay) {
        this.word = lsWord;
        autoPlay = mAutoPlay;
        updateViews();
    }

    public Word getmWord() {
        return word;
    }




    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
