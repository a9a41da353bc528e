/*
 * Plays the audio of a list of Chinese words one after another, after first queuing each word's
 * audio for download. The list arrives as JSON in the launching intent and is shuffled when the
 * saved order is random. Each download's report feeds a DataLoader, whose all-finished callback
 * builds the BookUtils player and starts it one second later. The player reports progress through
 * a PageController listener, which updates the position and phonetic text and enables or greys the
 * previous and next buttons; when playback ends it opens the achievement screen and closes this
 * one. The button handlers, the player callbacks and onDestroy share the handler, currentIndex and
 * the paused flag.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import a5.DataLoader;
import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bc.BookUtils;

import cc.SettingsDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.eDictationOrder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import download.DownloadResult;

import java.io.File;
import java.util.Collections;
import java.util.List;

import upload.FinishCallback;
import callback.UploadCallback;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import z8.PageController;

public class LwordListenActivity extends ViewBaseActivity {

    private static final String TAG = LwordListenActivity.class.getSimpleName();
    /**
     * Decoded from the intent in onCreate and stays null if the extra is missing or empty. Its
     * order, shuffled or not, is the order handed to the player and shown in the position text.
     */
    private List<ChineseWord> wordList;
    /**
     * Created only by initPlayer, either after the downloads report or on a play/pause tap when
     * none exists yet. onBackPressed uses null to choose between a plain back and a confirm
     * dialog.
     */
    private BookUtils player;
    private String wordListJson;
    private AutoRelativeLayout selectMaterialLayout;
    private ColorFiltImageView historyButton, settingButton, beforeButton, pauseButton, nextButton;
    private TextView indexText, phoneticText;
    /**
     * Carries only the delayed playback start; navigation taps, play/pause and onDestroy remove
     * all of its pending callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Zero-based position mirrored from the player: onPageChanged writes it, and the navigation
     * buttons refresh it from player.getCurrentIndex() before stepping.
     */
    private int currentIndex;
    // set when the user paused playback with the play/pause button
    private boolean paused;

    /**
     * Adds one loader task per word, and DownloadWaitCallback completes each task when its
     * download reports, whatever the outcome. Playback therefore waits until every download has
     * answered, and a missing file is only reported later, word by word, in onPageFinished.
     */
    private void downloadAudioToLocal() {
        showProgressOnUi();
        DataLoader loader = new DataLoader("downloadAudio2Local");
        for (ChineseWord chineseWord : wordList) {
            // The returned callback marks this one task as done; passing it to the download lets
            // the loader count completions.
            FinishCallback finishCallback = loader.addTask("waitAudio");
            AppContext.downloader.download(chineseWord.getWordDescVoiceUrl(), eDownloadQuene.priority, null, null, new DownloadWaitCallback(finishCallback));
        }

        loader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                // Starts playback 1000 ms after the last download reports, unless the screen is
                // already gone. onDestroy clears the handler, so this start is also dropped if the
                // screen closes within that second.
                if (isDestroyed()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        pauseButton.setClickableWithOutAlpha(true);
                        // Builds a new player starting at index 0 with the current read-aloud
                        // count and interval.
                        initPlayer();
                        player.start();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Returns the downloader's local path for the word at index, falls back to the word's remote
     * URL when there is no local path, and returns null for a null or empty list or an
     * out-of-range index. Example: with 3 words, index 3 gives null.
     */
    private String getAudioPath(int index) {
        String path = null;
        if (wordList != null && wordList.size() > 0 && index >= 0 && index < wordList.size()) {
            path = AppContext.downloader.getLocalPath(wordList.get(index).getWordDescVoiceUrl());
            if (TextUtils.isEmpty(path)) {
                path = wordList.get(index).getWordDescVoiceUrl();
            }
        }
        return path;
    }

    private void initListeners() {
        findViewTyped(R.id.dictation_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                new SettingsDialog(getActivity2(), true, new SettingsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Pushes the new read-aloud count and interval into an existing player.
                        // With no player yet, initPlayer reads the same settings later.
                        if (player != null) {
                            player.setReadAloudCount(AppContext.KidsSetting2.currentReadAloudCount);
                            player.setReadWordInterval(AppContext.KidsSetting2.currentReadWordInterval);
                        }
                    }
                }).show();
            }
        });

        beforeButton.setOnClickListener(new View.OnClickListener() {//上一个
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The guard uses the cached index, but the step is taken from the player's own
                // index, so one tap moves exactly one word back even if playback has moved on.
                // Example: player at 4 gives seekTo(3). Clearing the handler drops a pending
                // delayed start, which would otherwise restart a new player from index 0.
                if (currentIndex > 0) {
                    handler.removeCallbacksAndMessages(null);
                    currentIndex = player.getCurrentIndex();
                    player.seekTo(--currentIndex);
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {//播放
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Cancels the pending delayed start so it cannot build a second player after this
                // tap.
                handler.removeCallbacksAndMessages(null);
                if (player == null) {
                    initPlayer();
                }
                // Resumes when the player is paused, or stopped after a user pause; every other
                // status, including playing, leads to a pause. The paused flag separates a user
                // pause from other stops.
                if (player.getStatus() == ePlayerStatus.Pause || (player.getStatus() == ePlayerStatus.Stop && paused)) {
                    currentIndex = player.getCurrentIndex();
                    player.playFromIndex(currentIndex);
                    paused = false;
                    ResourceUtils2.setImage(pauseButton, R.drawable.btn_dictation_stop);
                } else {
                    player.pausePlayback(false);
                    paused = true;
                    ResourceUtils2.setImage(pauseButton, R.drawable.btn_dictation_play);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {//下一个
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Steps forward from the player's current index. Example: 2 gives seekTo(3).
                // onPageActive disables this button on the last word.
                if (currentIndex >= 0) {
                    handler.removeCallbacksAndMessages(null);
                    currentIndex = player.getCurrentIndex();
                    player.seekTo(++currentIndex);
                }
            }
        });
    }

    /**
     * Binds the views and sets the starting look. Both navigation buttons show greyed images, and
     * play/pause shows the play image and is unclickable until the delayed start enables it. The
     * material selector and the history button are hidden.
     */
    private void initViews() {
        setParentBackground(R.drawable.img_dictation_bg);
        inflateHeader(R.layout.header_chinese_word);
        setContentLayout(R.layout.activity_lword_listen);

        indexText = (TextView) findViewTyped(R.id.text_index);
        phoneticText = (TextView) findViewTyped(R.id.text_yinbiao);

        beforeButton = (ColorFiltImageView) findViewTyped(R.id.before_im);
        pauseButton = (ColorFiltImageView) findViewTyped(R.id.pause_im);
        nextButton = (ColorFiltImageView) findViewTyped(R.id.next_im);

        ResourceUtils2.setImage(beforeButton, R.drawable.btn_dictation_before_g);
        ResourceUtils2.setImage(nextButton, R.drawable.btn_dictation_next_g);
        ResourceUtils2.setImage(pauseButton, R.drawable.btn_dictation_play);
        pauseButton.setClickableWithOutAlpha(false);

        selectMaterialLayout = (AutoRelativeLayout) findViewTyped(R.id.select_material_layout);
        selectMaterialLayout.setVisibility(View.GONE);
        historyButton = (ColorFiltImageView) findViewTyped(R.id.dictation_history_btn);
        historyButton.setVisibility(View.GONE);
        settingButton = (ColorFiltImageView) findViewTyped(R.id.dictation_set_btn);
    }

    /**
     * Serialises the words to JSON under the KWordList extra, which onCreate decodes back into a
     * list, so the whole list travels inside the intent.
     */
    public static void start(BaseActivity baseActivity, List<ChineseWord> wordList) {
        Intent newlyPublishIntent = new Intent(baseActivity, LwordListenActivity.class);
        newlyPublishIntent.putExtra("KWordList", new Gson().toJson(wordList));
        baseActivity.startActivity(newlyPublishIntent);
    }

    /**
     * Replaces player with a new BookUtils over wordList that starts at index 0 with the saved
     * settings, and wires its callbacks to this screen's views. wordList must already be set.
     */
    private void initPlayer() {
        player = new BookUtils(wordList, 0, AppContext.KidsSetting2.currentReadAloudCount, AppContext.KidsSetting2.currentReadWordInterval);
        player.setListener(new PageController() {
            @Override
            public void onPageActive(final int index) {
                Log.v(TAG, String.format("onAudioStartAtIndex : %d", index));
                indexText.setText(String.format("%s/%s", index + 1, wordList.size()));
                phoneticText.setText(wordList.get(index).getChinesePhonetic());
                ResourceUtils2.setImage(pauseButton, R.drawable.btn_dictation_stop);
                if (wordList.size() == 1) {
                    beforeButton.setClickableWithOutAlpha(false);
                    ResourceUtils2.setImage(beforeButton, R.drawable.btn_dictation_before_g);
                    nextButton.setClickableWithOutAlpha(false);
                    ResourceUtils2.setImage(nextButton, R.drawable.btn_dictation_next_g);
                } else {
                    if (index == 0) {
                        beforeButton.setClickableWithOutAlpha(false);
                        ResourceUtils2.setImage(beforeButton, R.drawable.btn_dictation_before_g);
                        nextButton.setClickableWithOutAlpha(true);
                        ResourceUtils2.setImage(nextButton, R.drawable.btn_dictation_next);
                    } else if (index == wordList.size() - 1) {
                        beforeButton.setClickableWithOutAlpha(true);
                        ResourceUtils2.setImage(beforeButton, R.drawable.btn_dictation_before);
                        nextButton.setClickableWithOutAlpha(false);
                        ResourceUtils2.setImage(nextButton, R.drawable.btn_dictation_next_g);
                    } else {
                        beforeButton.setClickableWithOutAlpha(true);
                        ResourceUtils2.setImage(beforeButton, R.drawable.btn_dictation_before);
                        nextButton.setClickableWithOutAlpha(true);
                        ResourceUtils2.setImage(nextButton, R.drawable.btn_dictation_next);
                    }
                }
            }

            @Override
            public void onPageChanged(final int index) {
                indexText.setText(String.format("%s/%s", index + 1, wordList.size()));
                currentIndex = index;
                indexText.setText(String.format("%s/%s", index + 1, wordList.size()));
                Log.v(TAG, String.format("onAudioPlayAtIndex : %d", index));
            }

            @Override
            public void onPagePaused(final int index) {
                Log.v(TAG, String.format("onAudioStopAtIndex : %d", index));
            }

            @Override
            public void onPageFinished(final int index) {
                Log.v(TAG, String.format("onAudioFinishAtIndex : %d", index));
                indexText.setText(String.format("%s/%s", index + 1, wordList.size()));
                String audioPath = getAudioPath(index);
                if (audioPath == null || !new File(audioPath).exists()) {
                    ToastUtils.makeText(getActivity2(), String.format("%s %s", wordList.get(index).getWord(), "无音频"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPlaybackFinished() {
                Log.v(TAG, "onAudioFinishAll");
                DictationAchievementActivity.launch(getActivity2(), wordList);
                LwordListenActivity.this.finish();
            }

            @Override
            public void onStopped() {
                Log.v(TAG, "onPlayerStop");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            ConfirmDialog2.showConfirm(this, "", ResourceUtils2.getString(R.string.message_alt_dictate_unfinish), ResourceUtils2.getString(R.string.button_q_xiao), ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    player.stop();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        wordListJson = getIntent().getStringExtra("KWordList");
        if (!TextUtils.isEmpty(wordListJson)) {
            wordList = new Gson().fromJson(wordListJson, new TypeToken<List<ChineseWord>>() {
            }.getType());
        }
        if (AppContext.KidsSetting2.currentOrder.equals(eDictationOrder.random)) {
            // Shuffles in place, so playback, the position text and the list passed to the
            // achievement screen all follow the shuffled order.
            Collections.shuffle(wordList);
        }
        initListeners();
        downloadAudioToLocal();
        setSkinLocked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.setListener(null);
            player = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Adapts one download report to one loader task and always reports true, so a failed download
     * does not hold back playback.
     */
    private static class DownloadWaitCallback implements UploadCallback<DownloadResult> {

        private FinishCallback callback;

        private DownloadWaitCallback(FinishCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onResult(boolean result, DownloadResult downloadResult) {
            callback.onFinish(true);
        }
    }
}
