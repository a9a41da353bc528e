/*
 * Shows one word's detail screen (spelling, phonetic, meaning, picture, a sample sentence and its
 * translation), lets the user switch the word's collected and mastered flags on the server, and
 * plays the word and sample audio. onCreate reads the Word and display flags from the Intent,
 * builds the views, then asks the server for the word's current flags. The collect and grasp
 * buttons stay unclickable until updateButtons runs, either from that reply or from a toggle
 * reply. Each toggle calls a StudyWordApi add or delete depending on the current flag, flips the
 * local flag on success and posts event 170, the flag this activity also registers for with
 * putListener. Audio is downloaded first, then played through two lazily created AudioPlayers, and
 * opening the screen plays the word audio and then chains into the sample sentence.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.wordDetail;

import toast.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import wordsearch.WordSearchHandler;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.TodayStudyWordResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.quanevan.tyty.inst.ui.memorizeWords.SearchWordDialogCallback;
import com.quanevan.tyty.inst.ui.memorizeWords.WordOptionDialog;
import com.quanevan.tyty.inst.ui.memorizeWords.dialogs.SearchWordsDialog;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import download.DownloadResult;

import upload.AssignedSharesCallback;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import callback.UploadCallback;
import tracking.ClickTracker;

import dialog.ConfirmDialog2;

import callback.ResultCallback;
import w8.LoadCallback;

import res.ResourceUtils2;

import state.StateHolder;

import utils.FontUtils;
import utils.SpanUtils;
import utils.StringUtils;

/**
 * Implements WordSearchHandler. buildSampleText hands this activity to SpanUtils, and searchWords
 * filters out the word's own tense forms before opening SearchWordsDialog.
 */
public class WordDetailPreviewActivity extends BaseActivity implements WordSearchHandler {
    private ColorFiltImageView collectButton;
    private ColorFiltImageView graspButton;
    private TextView wordText, phoneticText, lijuText;
    private AutoLinearLayout phoneticPlayLayout;
    private ImageView phoneticPlayIcon, lijuPlayIcon;
    private AutoFrameLayout lijuPlayFrame;
    /**
     * Deserialized from the "word" extra in onCreate and must be supplied, since initViews
     * dereferences it without a check. Its hasCollect and hasGrasp fields are the local copy of
     * server state, written only by updateButtons and the study-mode grasp path.
     */
    private Word word;
    /**
     * Both players are created on first playback and then reused for later sources; onDestroy
     * stops each one that exists.
     */
    public AudioPlayer phoneticPlayer;
    public AudioPlayer lijuPlayer;
    /**
     * Set only by startHideMastered; when true the grasp button is hidden whatever the institution
     * config says.
     */
    private boolean hideMasteredBtn;


    /**
     * Returns an empty span when there is no sample, a styled span when tense forms are known, and
     * otherwise the plain sentence. highlight is passed true only while the sample audio plays;
     * every caller here passes underline as true.
     */
    private SpannableString buildSampleText(boolean highlight, boolean underline) {
        if (StringUtils.isEmpty(word.sample)) {
            return SpannableString.valueOf("");
        }

        // SpanUtils gets the theme color, the flags, the target TextView and this activity only
        // when tense forms exist; without them the sentence carries no spans at all.
        if (word.tenses != null && word.tenses.length > 0) {
            return new SpanUtils().buildSpan(word.sample,
                    ResourceUtils2.getColor(R.color.ls_color_theme),
                    highlight, underline, false, lijuText, this, word.tenses);
        } else {
            return SpannableString.valueOf(word.sample);
        }
    }

    /**
     * Chooses delete or add from the current local flag: delete takes the word string, add takes
     * the whole Word. The button is made unclickable first so a second tap cannot send a duplicate
     * request before onCollectResult re-enables it.
     */
    private void toggleCollect() {
        showProgressOnUi();
        collectButton.setClickable(false);
        if (word.hasCollect) {
            ServiceApi.StudyWordApi.deleteCollectWords(Arrays.asList(word.word), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    onCollectResult(response, e);
                }
            });
        } else {
            ServiceApi.StudyWordApi.addCollectWords(Arrays.asList(word), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    onCollectResult(response, e);
                }
            });
        }
    }

    /**
     * Same add/delete choice for the mastered flag. Removing mastery always goes through
     * onGraspResult, while adding it behaves differently in study mode.
     */
    private void toggleGrasp() {
        showProgressOnUi();
        graspButton.setClickable(false);
        if (word.hasGrasp) {
            ServiceApi.StudyWordApi.deleteUnderstoodWords(Arrays.asList(word.word), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    onGraspResult(response, e);
                }
            });
        } else {
            ServiceApi.StudyWordApi.addUnderstoodWords(Arrays.asList(word), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    // In study mode a successful mark ends the screen: the caller receives result
                    // code 17 with the final hasCollect and hasGrasp values, and no toast or event
                    // 170 is sent. On failure only the button and the loading state are restored,
                    // and the flag stays unchanged.
                    if (studyMode) {
                        if (ResponseChecker2.check(null, response, e, "", false, true)) {
                            dismissLoading();
                            word.hasGrasp = true;
                            Intent intent = new Intent();
                            if (getWord() != null) {
                                intent.putExtra("hasCollect", getWord().hasCollect);
                                intent.putExtra("hasGrasp", getWord().hasGrasp);
                            }
                            setResult(17, intent);
                            finish();
                        } else {
                            graspButton.setClickable(true);
                            dismissLoading();
                        }
                    } else {
                        onGraspResult(response, e);
                    }
                }
            });
        }
    }

    /**
     * Shows the progress indicator on getActivity2() while the file downloads on the priority
     * queue, hides it on completion, and hands the success flag and local path to callback. Both
     * audio loaders go through here, so every load issues its own download request.
     */
    private void downloadAudio(String url, AssignedSharesCallback<Boolean, String> callback) {
        if (getActivity2() != null) {
            getActivity2().showProgressOnUi();
        }
        AppContext.downloader.download(url, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
                    @Override
                    public void onResult(boolean success, DownloadResult response) {
                        if (getActivity2() != null) {
                            getActivity2().dismissLoading();
                        }
                        callback.onResult(success, response.path);
                    }
                }
        );
    }

    /**
     * Skipped when there is no word text. Fetches details for just this word and applies the flags
     * of the first returned item whose text matches exactly. A failed check or no match leaves the
     * buttons untouched, which right after initViews means they stay unclickable.
     */
    private void refreshWordState() {
        if (word != null && !TextUtils.isEmpty(word.word)) {
            ServiceApi.StudyWordApi.fetchWordDetails(Arrays.asList(word.word), new ResponseCallback<TodayStudyWordResponse>() {
                @Override
                public void onResponse(TodayStudyWordResponse response, Exception e) {
                    if (ResponseChecker2.check(null, response, e, "", false, true)) {
                        if (response.words != null) {
                            for (Word item : response.words) {
                                if (TextUtils.equals(word.word, item.word)) {
                                    updateButtons(item.hasCollect, item.hasGrasp);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Case-insensitive membership test of word against this.word.tenses; for example "Went"
     * matches a tense "went". Any exception, such as one from a null entry, is printed and treated
     * as no match.
     */
    private boolean hasTense(String word) {
        try {
            if (this.word != null && this.word.tenses != null) {
                for (String tense : this.word.tenses) {
                    if (TextUtils.equals(word.toLowerCase(), tense.toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onCollectClick(View v) {
        ClickTracker.onClick(v);
        toggleCollect();
    }

    /**
     * Unmarking asks for confirmation and marks StateHolder as changed before sending the request;
     * marking goes through WordOptionDialog instead. Either way toggleGrasp runs only from a
     * dialog's click handler.
     */
    private void onGraspClick(View v) {
        ClickTracker.onClick(v);
        if (word.hasGrasp) {
            showConfirmDialog(ResourceUtils2.getString(R.string.tips_qxbjsc), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View v1) {
                    StateHolder.getInstance().setChanged(true);
                    toggleGrasp();
                }
            });
        } else {
            showBottomDialog();
        }
    }

    private void onPhoneticPlayClick(View v) {
        ClickTracker.onClick(v);
        loadPhoneticAudio(false);
    }

    /**
     * On a passing check the toast is picked from the flag before it flips, so a word that was
     * collected gets the removal message. updateButtons then stores the inverted flag, and event
     * 170 is posted with the collect list type. Clickability and loading are restored whether or
     * not the request succeeded.
     */
    private void onCollectResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(null, response, e, "", false, true)) {
            ToastUtils.show(this, ResourceUtils2.getString(word.hasCollect ? R.string.description_word_yqxsc : R.string.description_word_ysczscb));
            updateButtons(!word.hasCollect, word.hasGrasp);
            AppContext.flags.eventBus.post(170, eWordListType.lexiconCollect.toString());
        }
        collectButton.setClickable(true);
        dismissLoading();
    }

    /**
     * Mirror of onCollectResult for the mastered flag; it posts event 170 with the grasp list
     * type.
     */
    private void onGraspResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(null, response, e, "", false, true)) {
            ToastUtils.show(this, ResourceUtils2.getString(word.hasGrasp ? R.string.description_word_yqxbs : R.string.description_word_dcybs));
            updateButtons(word.hasCollect, !word.hasGrasp);
            AppContext.flags.eventBus.post(170, eWordListType.lexiconGrasp.toString());
        }
        graspButton.setClickable(true);
        dismissLoading();
    }

    /**
     * Any current sample playback is stopped before the source changes. Unlike the word player,
     * this listener is attached only when the player is first created, so it carries no per-call
     * state.
     */
    private void playLijuAudio(String path) {
        if (lijuPlayer != null) {
            lijuPlayer.stop();
        }
        if (lijuPlayer == null) {
            lijuPlayer = new AudioPlayer(lijuPlayIcon,
                    null,
                    path,
                    R.drawable.ls_word_gre_play_3,
                    R.drawable.animate_audio_playing_word2);

            lijuPlayer.setListener(new AudioPlayListener() {
                @Override
                public void onStart(String source) {
                    // The sentence turns theme-colored and is rebuilt highlighted only if the
                    // player reports playing; onPlayAction restores black text and the
                    // unhighlighted span.
                    if (lijuPlayer.isPlaying()) {
                        lijuText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                        lijuText.setText(buildSampleText(true, true));
                    }
                }

                @Override
                public void onPlayAction(ePlayAudioActionType audioState) {
                    lijuText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                    lijuText.setText(buildSampleText(false, true));
                }
            });
        }
        lijuPlayer.setSource(path);
        if (lijuPlayer != null) {
            lijuPlayer.play();
        }
    }

    /**
     * From the "Study" extra; it changes what a successful mastered mark does in toggleGrasp.
     */
    private boolean studyMode;
    /**
     * Read from the "hindOptionButton" extra, which start fills from its preferShow argument; true
     * hides the ll_option layout.
     */
    protected boolean hideOptionButton;
    /**
     * The listener is replaced on every call, so onPlayAction sees this call's flag. When it is true,
     * the end of the word audio chains into loading and playing the sample sentence.
     */
    private void playPhoneticAudio(String path, boolean callback) {
        // Stops any current word playback before the listener and source are swapped.
        if (this.phoneticPlayer != null) {
            this.phoneticPlayer.stop();
        }
        if (this.phoneticPlayer == null) {
            phoneticPlayer = new AudioPlayer(phoneticPlayIcon,
                    null,
                    path,
                    R.drawable.ls_word_gre_play_3,
                    R.drawable.animate_audio_playing_word2);
        }

        phoneticPlayer.setListener(new AudioPlayListener() {
            @Override
            public void onStart(String source) {
                // The word and phonetic are theme-colored while playing and go back to black and
                // the light color on onPlayAction.
                if (phoneticPlayer.isPlaying()) {
                    wordText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                    phoneticText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                }
            }

            @Override
            public void onPlayAction(ePlayAudioActionType audioState) {
                wordText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                phoneticText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
                if (callback) {
                    loadLijuAudio(true);
                }
            }
        });
        phoneticPlayer.setSource(path);
        if (this.phoneticPlayer != null) {
            this.phoneticPlayer.play();
        }
    }

    /**
     * The one place where button state is applied: it writes the flags into word, re-enables both
     * buttons and sets each icon to its selected or unselected drawable. Because it always
     * re-enables, the buttons first become usable only once a server reply reaches this method.
     */
    private void updateButtons(boolean hasCollect, boolean hasGrasp) {
        if (word != null) {
            word.hasCollect = hasCollect;
            word.hasGrasp = hasGrasp;
        }
        collectButton.setClickable(true);
        graspButton.setClickable(true);
        collectButton.setImageDrawable(ResourceUtils2.getDrawable(hasCollect ? R.drawable.ls_word_collect : R.drawable.ls_word_collect_unselected));
        graspButton.setImageDrawable(ResourceUtils2.getDrawable(hasGrasp ? R.drawable.ls_word_skilled : R.drawable.ls_word_skilled_unselected));
    }

    /**
     * Two-button prompt with a width of 580 in the dialog's own units. Only the positive button
     * has a listener, so positiveListener runs only on confirm.
     */
    private void showConfirmDialog(String content, ConfirmDialog2.OnViewClickListener positiveListener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setCancelVisible(true);
        dialog.setWidth(580);
        dialog.setMessage(content);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), positiveListener);
        dialog.setCancelOnTouchOutside(true);
        dialog.show();
    }

    /**
     * A click delivered to the dialog's listener dismisses it and then calls toggleGrasp, which at
     * this point adds the mastered mark.
     */
    private void showBottomDialog() {
        WordOptionDialog dialog = new WordOptionDialog(this);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dialog.dismiss();
                toggleGrasp();
            }
        });
        dialog.show();
    }

    /**
     * preferShow is written under "hindOptionButton", so passing true hides the option buttons;
     * studyMode and hideMasteredBtn stay false.
     */
    public static void start(BaseActivity activity, Word word, boolean preferShow) {
        Intent intent = new Intent(activity, WordDetailPreviewActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("hindOptionButton", preferShow);
        activity.startActivity(intent);
    }



    /**
     * Hides only the grasp button; the option layout stays visible and studyMode stays false.
     */
    public static void startHideMastered(BaseActivity activity, Word word) {
        Intent intent = new Intent(activity, WordDetailPreviewActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("hideMasteredBtn", true);
        activity.startActivity(intent);
    }

    /**
     * Acts only while the player is playing; when isPlaying is false nothing is stopped or
     * released.
     */
    private void stopPhoneticAudio() {
        if (phoneticPlayer != null && phoneticPlayer.isPlaying()) {
            phoneticPlayer.stop();
            phoneticPlayer.release();
        }
    }

    private void stopLijuAudio() {
        if (lijuPlayer != null && lijuPlayer.isPlaying()) {
            lijuPlayer.stop();
            lijuPlayer.release();
        }
    }

    /**
     * Words in the sentence's own tense list are ignored, so the taught form opens nothing. Any
     * other word opens SearchWordsDialog, whose action handler stops both players before running
     * the default action.
     */
    @Override
    public void searchWords(String word, Runnable dismissAll) {
        if (hasTense(word)) {
            return;
        }

        SearchWordsDialog.showWordDialog(WordDetailPreviewActivity.this, word, new SearchWordDialogCallback() {
            @Override
            public void onDialogShown(SearchWordsDialog dialog) {
                dialog.setActionHandler(new SearchWordsDialog.ActionHandler() {
                    @Override
                    public void handleAction(Runnable defaultAction) {
                        stopPhoneticAudio();
                        stopLijuAudio();
                        defaultAction.run();
                    }
                });
            }
        });
    }

    /**
     * Needs word, hideOptionButton and hideMasteredBtn set beforehand, as onCreate does.
     */
    protected void initViews() {
        findViewById(R.id.ll_option).setVisibility(hideOptionButton? View.GONE : View.VISIBLE);
        findViewById(R.id.words_list_back_btn).setOnClickListener(v -> onBackClick(v));
        collectButton = findViewById(R.id.collect_button);
        collectButton.setOnClickListener(v -> onCollectClick(v));
        graspButton = findViewById(R.id.shu_button);
        // The grasp button shows only when the institution config allows manual mastering and the
        // caller did not ask to hide it.
        if(!AppContext.session.config.instExtendConfig.wordsCannotManualMastered && !hideMasteredBtn){
            graspButton.setVisibility(View.VISIBLE);
        }else{
            graspButton.setVisibility(View.GONE);
        }
        graspButton.setOnClickListener(v -> onGraspClick(v));
        // Both buttons start unclickable until updateButtons applies the server state.
        collectButton.setClickable(false);
        graspButton.setClickable(false);

        ViewGroup group = findViewById(R.id.cl_left);
        FontUtils.setRoundBackground(group, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.flags.layout.current().dp(28));
        ViewGroup group2 = findViewById(R.id.ll_right);
        FontUtils.setRoundBackground(group2, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.flags.layout.current().dp(28));

        RoundImageView photoImage = findViewById(R.id.photo_image);

        // An empty URL and a failed load both fall back to a rounded placeholder background with
        // radius dp(32).
        if (TextUtils.isEmpty(word.photourl)) {
            FontUtils.setRoundBackground(photoImage, ResourceUtils2.getColor(R.color.ls_color_course_place_text), AppContext.flags.layout.current().dp(32));
        } else {
            AppContext.imageLoader.loadImage(word.photourl, photoImage, new LoadCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (!success) {
                        FontUtils.setRoundBackground(photoImage, ResourceUtils2.getColor(R.color.ls_color_course_place_text), AppContext.flags.layout.current().dp(32));
                    }
                }
            });
        }

        wordText = findViewById(R.id.tv_word);
        wordText.setText(word.word);

        phoneticText = findViewById(R.id.tv_word_phonetic);
        phoneticText.setText(word.phonetic);

        // Deferred with post because group has no width before layout. For example, a 600 px group
        // with dp(132) giving 198 px caps the phonetic text at 402 px.
        group.post(new Runnable() {
            @Override
            public void run() {
                int maxWidth = group.getWidth() - AppContext.flags.layout.current().dp(132);
                phoneticText.setMaxWidth(maxWidth);
            }
        });

        TextView tvParaphraseTag = findViewById(R.id.tv_paraphrase_tag);
        tvParaphraseTag.setText(ResourceUtils2.getString(R.string.description_paraphrase) + ":");
        TextView liJuTag = findViewById(R.id.tv_li_ju_tag);
        liJuTag.setText(ResourceUtils2.getString(R.string.description_l_ju) + ":");

        TextView tvPhonetic = findViewById(R.id.tv_phonetic);
        tvPhonetic.setText(word.chinese);

        lijuText = findViewById(R.id.tv_liju);
        // LinkMovementMethod lets clickable spans in the sentence receive taps; the transparent
        // highlight color keeps a tapped span from getting a colored background.
        lijuText.setMovementMethod(LinkMovementMethod.getInstance());
        lijuText.setText(buildSampleText(false, true));
        lijuText.setHighlightColor(Color.TRANSPARENT);

        TextView translationText = findViewById(R.id.tv_fanyi);
        translationText.setText(word.sampleChinese);

        phoneticPlayLayout = findViewById(R.id.linear_phonetic_play);
        phoneticPlayLayout.setOnClickListener(v -> onPhoneticPlayClick(v));
        phoneticPlayIcon = findViewById(R.id.iv_phonetic_play);
        lijuPlayIcon = findViewById(R.id.iv_liju_play);
        lijuPlayFrame = findViewById(R.id.frame_liju_play);
        findViewById(R.id.frame_liju_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                loadLijuAudio(true);
            }
        });
        // Opening the screen downloads and plays the word audio with chaining on, so the sample
        // follows. The sample is also fetched without playing, only to decide whether its play
        // icon is shown.
        loadPhoneticAudio(true);
        loadLijuAudio(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);

        Intent intent = getIntent();
        this.word = (Word) intent.getSerializableExtra("word");
        studyMode = intent.getBooleanExtra("Study", false);
        this.hideOptionButton = intent.getBooleanExtra("hindOptionButton",false);
        hideMasteredBtn = intent.getBooleanExtra("hideMasteredBtn",false);
        // initViews runs after all extras are read because it uses word and both hide flags.
        initViews();

        // 更新当前单词状态
        refreshWordState();

        // 监听全局状态变化
        putListener(170, new ResultCallback() {
            @Override
            public void onResult(int flag, Object data) {
                // Any event 170, including those this screen posts after a toggle, re-reads the
                // flags from the server.
                refreshWordState();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both players are stopped so playback does not continue once the screen is torn down.
        if (phoneticPlayer != null) {
            phoneticPlayer.stop();
        }
        if (lijuPlayer != null) {
            lijuPlayer.stop();
        }
        super.onDestroy();
    }

    /**
     * Returns the live Word whose flags updateButtons keeps current; toggleGrasp reads it to fill
     * the study-mode result.
     */
    public Word getWord() {
        return word;
    }

    /**
     * With play true and a successful download, the word audio is stopped before the sample
     * starts. The sample icon is shown or hidden by download success even when play is false.
     */
    private void loadLijuAudio(boolean play) {
        downloadAudio(word.sampleAudio, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean bRet, String path) {
                if (bRet) {
                    if (play) {
                        stopPhoneticAudio();
                        playLijuAudio(path);
                    }
                }
                lijuPlayIcon.setVisibility(bRet ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * On success the sample is stopped and the word always plays; play is passed on only as the
     * chaining flag, so the button tap (false) plays the word alone.
     */
    private void loadPhoneticAudio(boolean play) {
        downloadAudio(word.audio, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean bRet, String path) {
                if (bRet) {
                    stopLijuAudio();
                    playPhoneticAudio(path, play);
                }
                phoneticPlayIcon.setVisibility(bRet ? View.VISIBLE : View.GONE);
            }
        });
    }
}
