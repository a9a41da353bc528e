/*
 * A full-screen dialog shows a passage of text in which each word can be tapped, looks the word up
 * through the study-word service, and shows its spelling, phonetic, meanings and example sentence,
 * with audio for the word and for the example. It also lets the user add the word to their
 * collection or remove it. When the view is created, the text is split into tokens and turned into
 * clickable spans, and the first token that gets a lookup result is opened automatically. Each
 * successful lookup replaces currentWord, the shared state that binding, audio and collect logic
 * all read. Audio is downloaded first and then played on two lazily created AudioPlayer instances,
 * which onDestroyView releases.
 */
package com.quanevan.tyty.inst.ui.books.dialog;

import toast.ToastUtils;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import words.OnWordClickListener;
import wordsearch.WordSearchHandler;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResultChecker;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.Services;
import com.quanevan.service.media.model.SearchWord;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.SearchWordResponse;
import com.quanevan.service.user.model.TodayStudyWordResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.quanevan.tyty.inst.ui.homework.custom.AudioActionListener;
import com.quanevan.tyty.inst.ui.memorizeWords.dialogs.SearchWordsDialog;
import com.quanevan.tyty.inst.ui.memorizeWords.SearchWordDialogCallback;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import download.DownloadResult;

import upload.AssignedSharesCallback;
import callback.ResultCallback;
import event.EventRegistration;
import java.util.Arrays;

import callback.UploadCallback;
import tracker.ClickTracker;

import resource.ResourceUtils2;

import util.SpanUtils;
import util.StringUtils;
import util.FontUtils;

/**
 * Implements OnWordClickListener so that words tapped inside the example sentence reach
 * onWordClick; words in the source passage use a separate anonymous listener in buildSourceSpan
 * instead.
 */
public class PointReadSearchWordsDialog extends DialogFragment implements OnWordClickListener {

    /**
     * Read from the "TEXT" argument in onViewCreated; it supplies both the span text and the
     * tokens that the automatic lookup walks through.
     */
    private String inputText;
    private ViewGroup contentLayout;
    private ViewGroup textLayout;
    private View closeButton;

    private TextView sourceTextView;
    private TextView wordsText;
    private ColorFiltImageView collectButton;
    private TextView phoneticText;
    private ImageView phoneticPlayButton;
    private ImageView exampleAudioButton;
    private TextView exampleText;
    private TextView phoneticView;
    private TextView translationText;

    /**
     * Created on first use by playExampleAudio; it animates phoneticPlayButton and plays the
     * downloaded word audio.
     */
    private AudioPlayer phoneticPlayer;
    /**
     * Created on first use by playWordAudio; it animates exampleAudioButton and plays the
     * downloaded example-sentence audio.
     */
    private AudioPlayer wordPlayer;
    /**
     * The first entry of the latest successful lookup; it stays null until a lookup succeeds, and
     * the audio and collect methods rely on it being set.
     */
    private SearchWord currentWord;
    /**
     * Tokens from splitting inputText on single spaces, so "a  b" gives three tokens, with an
     * empty one in the middle.
     */
    private String[] wordTokens;
    /**
     * Index of the token the automatic lookup is trying; it is also used as the index of the span
     * to click, so it assumes spans and tokens line up one to one.
     */
    private int wordIndex = 0;
    /**
     * Runnable handed over by the span library with a word tap; searchWord runs it only after a
     * lookup returns a word.
     */
    private Runnable onWordSearched;
    /**
     * Held so that onDestroyView can unregister the collect-change listener; it stays null when
     * the host is not a BaseActivity.
     */
    private EventRegistration eventRegistration;

    /**
     * The text goes into the fragment arguments rather than a field, so it is still there when the
     * fragment is recreated.
     */
    public static PointReadSearchWordsDialog newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("TEXT", text);
        PointReadSearchWordsDialog fragment = new PointReadSearchWordsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        dismiss();
    }

    private void onCollectClick(View v) {
        ClickTracker.onClick(v);

        toggleCollect();
    }

    private void onPhoneticClick(View v) {
        ClickTracker.onClick(v);

        playWord(true, false);
    }

    /**
     * getTag() on a fragment that has not been added yet returns null, so the dialog is shown
     * without a tag.
     */
    public static void show(BaseActivity activity, String text) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PointReadSearchWordsDialog dialog = newInstance(text);
        dialog.show(fm, dialog.getTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so window styling happens here rather than in
        // onCreateView.
        Window window = getDialog().getWindow();
        setCancelable(true);

        window.setWindowAnimations(R.style.AnimBottom);
        Drawable bgDrawable = ContextCompat.getDrawable(requireContext(),
                android.R.color.transparent
        );
        window.setBackgroundDrawable(bgDrawable);
        // MATCH_PARENT on both axes, together with the transparent background, lets the layout
        // draw its own centred card over a dimmed full screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams wlp = window.getAttributes();
        // Dims what lies behind the dialog by half; the value must be in the range 0 to 1.
        wlp.dimAmount = 0.5f;
        window.setAttributes(wlp);
    }

    /**
     * Loading UI is shown only when the host is a BaseActivity; otherwise the call does nothing.
     */
    private void showLoading() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showProgressOnUi();
            }
        }
    }

    private void hideLoading() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).dismissLoading();
            }
        }
    }

    /**
     * Stops and releases only when the player is currently playing; the field keeps its reference
     * either way.
     */
    public void stopPhoneticPlayer() {
        if (phoneticPlayer != null && phoneticPlayer.isPlaying()) {
            phoneticPlayer.stop();
            phoneticPlayer.release();
        }
    }

    private void stopWordPlayer() {
        if (wordPlayer != null && wordPlayer.isPlaying()) {
            wordPlayer.stop();
            wordPlayer.release();
        }
    }

    /**
     * Listens on the global event bus for event 170, the same id that setCollectStateAndNotify
     * posts; each event triggers a fresh server check of the current word's collect state.
     */
    private void addEventListener() {
        if (getActivity() instanceof BaseActivity) {
            eventRegistration = AppContext.global.eventBus.register(170, new ResultCallback() {
                @Override
                public void onResult(int eventType, Object result) {
                    if (currentWord != null) {
                        syncCollectState();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event listener lives as long as the dialog's views.
        if (eventRegistration != null) {
            eventRegistration.unregister();
            eventRegistration = null;
        }
        if (phoneticPlayer != null) {
            // Its end would chain the example clip, so the listener goes first.
            phoneticPlayer.setActionListener(null);
            phoneticPlayer.stop();
            phoneticPlayer.release();
            // Clearing the fields means a later play call would build new players.
            phoneticPlayer = null;
        }
        if (wordPlayer != null) {
            wordPlayer.stop();
            wordPlayer.release();
            wordPlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the orientation layout because the dialog keeps its views across this
        // configuration change.
        updateLayoutForOrientation(newConfig);
    }

    /**
     * Swaps the card's size and its constraints between two arrangements: in landscape, and in any
     * orientation that is neither landscape nor portrait, the card is pinned to the parent's right
     * edge; in portrait it sits to the left of the close button.
     */
    private void updateLayoutForOrientation(Configuration config) {
        // 获取布局参数
        AutoConstraintLayout.LayoutParams contentParams = (AutoConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        ConstraintLayout.LayoutParams buttonParams = (AutoConstraintLayout.LayoutParams) closeButton.getLayoutParams();

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏状态
            contentParams.setPercentValues(1077, 599, 854, 513);
            setLayoutSize(
                    383, 320,
                    config
            );
            // In ConstraintLayout, -1 clears a constraint and 0 refers to the parent, so this
            // detaches the card from the close button and pins it to the parent.
            contentParams.rightToLeft = -1;
            contentParams.rightToRight = 0;
            buttonParams.rightToRight = -1;
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏状态
            contentParams.setPercentValues(597, 599, 628, 513);
            setLayoutSize(
                    225, 230,
                    config
            );
            // Portrait reverses the landscape constraints: the card ends at the close button's
            // left edge, and the close button is pinned to the parent's right edge.
            contentParams.rightToRight = -1;
            contentParams.rightToLeft = R.id.iv_close;
            buttonParams.rightToRight = 0;
        } else {
            // 默认值
            contentParams.setPercentValues(1077, 599, 854, 513);
            setLayoutSize(
                    383, 320,
                    config
            );
            contentParams.rightToLeft = -1;
            contentParams.rightToRight = 0;
            buttonParams.rightToRight = -1;
        }
        // 应用布局参数
        contentLayout.setLayoutParams(contentParams);
        closeButton.setLayoutParams(buttonParams);
    }

    /**
     * Only the inner text area is resized; the config argument does not affect the result.
     */
    private void setLayoutSize(int widthDp, int heightDp, Configuration config) {
        AutoLinearLayout.LayoutParams autoParams = (AutoLinearLayout.LayoutParams) textLayout.getLayoutParams();
        autoParams.setWHSize(widthDp, heightDp);
        textLayout.setLayoutParams(autoParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this call comes before
        // the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_point_read_search_words_layout, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty or null text leaves nothing to look up, so the dialog closes before any view is
        // bound and any listener is registered.
        inputText = getArguments().getString("TEXT");
        if (TextUtils.isEmpty(inputText)) {
            dismiss();
            return;
        }

        contentLayout = view.findViewById(R.id.cl_content);
        // The corner radius of 24 is passed through the screen adapter so that it scales with the
        // current screen.
        FontUtils.setRoundBackground(contentLayout, ResourceUtils2.getColor(R.color.ls_color_white),
                AppContext.global.screenAdapter.current().scale(24)
        );

        textLayout = view.findViewById(R.id.s_text);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> onCloseClick(v));

        sourceTextView = view.findViewById(R.id.tv_text);
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the selection tint that a tap would otherwise leave.
        sourceTextView.setHighlightColor(ResourceUtils2.getColor(R.color.transparent));
        sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        sourceTextView.setText(inputText);

        wordsText = view.findViewById(R.id.tv_words);
        collectButton = view.findViewById(R.id.collect_button);
        collectButton.setOnClickListener(v -> onCollectClick(v));
        // Collecting stays disabled until updateCollectState knows whether the word is already
        // collected.
        collectButton.setClickable(false);
        phoneticText = view.findViewById(R.id.tv_word_phonetic);
        phoneticPlayButton = view.findViewById(R.id.iv_phonetic_play);
        phoneticPlayButton.setOnClickListener(v -> onPhoneticClick(v));
        exampleAudioButton = view.findViewById(R.id.iv_liju_play);
        exampleAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                playExample(true);
            }
        });
        exampleText = view.findViewById(R.id.tv_liju);
        exampleText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, which has the same effect as the
        // transparent highlight on the source text.
        exampleText.setHighlightColor(0);
        phoneticView = view.findViewById(R.id.tv_phonetic);
        translationText = view.findViewById(R.id.tv_fanyi);


        TextView paraphraseTag = view.findViewById(R.id.tv_paraphrase_tag);
        // The label strings are suffixed with a colon in code, not in the resources.
        paraphraseTag.setText(ResourceUtils2.getString(R.string.description_paraphrase) + ":");
        TextView exampleTag = view.findViewById(R.id.tv_li_ju_tag);
        exampleTag.setText(ResourceUtils2.getString(R.string.description_l_ju) + ":");
        // The listener and the layout must be ready before the automatic lookup starts, because
        // its callback can fill the views.
        addEventListener();
        updateLayoutForOrientation(getResources().getConfiguration());
        wordTokens = inputText.split(" ");
        // buildSourceSpan puts the clickable text on screen, and the spans it returns are the ones
        // highlightNextWord clicks.
        SpannableString spannableString = buildSourceSpan();
        if (wordTokens.length > 0) {
            highlightNextWord(spannableString);
        }
    }

    /**
     * Tries tokens from wordIndex onward, one request at a time, until the service returns a word.
     * It then clicks the span at the same index so that the normal tap path runs. For tokens "xyz"
     * and "cat", a miss on "xyz" moves wordIndex to 1 and retries with "cat". If no token has a
     * result, a toast appears instead.
     */
    private void highlightNextWord(SpannableString spannableString) {
        String clean = SpanUtils.cleanWord(wordTokens[wordIndex]);
        ServiceApi.StudyWordApi.searchWord(clean, new ServiceCallback<SearchWordResponse>() {
            @Override
            public void onResponse(SearchWordResponse searchWordResponse, Exception e) {
                // A failed request stops the whole scan; the remaining tokens are not tried.
                if (!ResultChecker.check(getActivity(), searchWordResponse, e, "", false, true)) {
                    hideLoading();
                    return;
                }
                if (searchWordResponse.words != null && searchWordResponse.words.size() > 0 && searchWordResponse.words.get(0) != null) {
                    // If wordIndex is not below the span count, the loop finds no match and
                    // nothing is clicked.
                    ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
                    if (spans == null || spans.length == 0) {
                        return;
                    }
                    for (int i = 0; i < spans.length; i++) {
                        if (i == wordIndex) {
                            spans[i].onClick(sourceTextView);
                            return;
                        }
                    }
                } else {
                    // Each recursive call is made from the previous response, so at most one
                    // lookup for this scan is in flight at any time.
                    wordIndex++;
                    if (wordIndex < wordTokens.length) {
                        highlightNextWord(spannableString);
                    } else {
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.descripiton_zwcy));
                    }
                }
            }
        });
    }

    /**
     * Wraps the whole input in clickable word spans. A tap stores the library's runnable and then
     * looks the word up, so the runnable runs only once the lookup has succeeded.
     */
    private SpannableString buildSourceSpan() {
        SpannableString spannableString = SpannableString.valueOf(inputText);
        SpannableString spanned = SpannableString.valueOf(SpanUtils.buildClickableWords(
                sourceTextView,
                inputText,
                new SpannableStringBuilder(spannableString),
                new OnWordClickListener() {
                    @Override
                    public void onWordClick(String word, Runnable runnable) {
                        onWordSearched = runnable;
                        searchWord(word);
                    }
                }
        ));
        // The returned spans are also set on the view, so the span objects that highlightNextWord
        // clicks are the ones actually on screen.
        sourceTextView.setText(spanned);
        return spanned;
    }

    /**
     * Replaces currentWord with the first result, fills the views, starts the collect-state check
     * and then runs onWordSearched. A lookup with no words shows a toast and leaves currentWord
     * unchanged.
     */
    private void searchWord(String word) {
        showLoading();
        ServiceApi.StudyWordApi.searchWord(word, new ServiceCallback<SearchWordResponse>() {
            @Override
            public void onResponse(SearchWordResponse searchWordResponse, Exception e) {
                if (!ResultChecker.check(getActivity(), searchWordResponse, e, "", false, true)) {
                    hideLoading();
                    return;
                }
                if (searchWordResponse.words != null && searchWordResponse.words.size() > 0 && searchWordResponse.words.get(0) != null) {
                    hideLoading();
                    // currentWord has to be assigned before bindWordData and syncCollectState,
                    // because both read it.
                    currentWord = searchWordResponse.words.get(0);
                    bindWordData();
                    syncCollectState();

                    if (onWordSearched != null) {
                        onWordSearched.run();
                    }
                } else {
                    ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.descripiton_zwcy));
                    hideLoading();
                }
            }
        });
    }

    /**
     * Asks the service for details of the current word and finds the entry whose text matches
     * exactly, then takes its collect flag; if no entry matches, the button stays as it was.
     */
    private void syncCollectState() {
        ServiceApi.StudyWordApi.fetchWordDetails(
                Arrays.asList(currentWord.word),
                new ServiceCallback<TodayStudyWordResponse>() {
                    @Override
                    public void onResponse(TodayStudyWordResponse response, Exception e) {
                        // This hides the loading UI that searchWord left showing on success, and
                        // it does so even when the check fails.
                        hideLoading();
                        if (!ResultChecker.check(null, response, e, "", false, true)) {
                            return;
                        }
                        if (response.words != null) {
                            for (Word word : response.words) {
                                if (TextUtils.equals(currentWord.word, word.word)) {
                                    updateCollectState(word.hasCollect);
                                    break;
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Stores the flag on currentWord and re-enables the button; toggleCollect later reads that
     * flag to decide whether to add or remove.
     */
    private void updateCollectState(boolean hasCollect) {
        if (currentWord != null) {
            currentWord.hasCollect = hasCollect;
        }
        collectButton.setClickable(true);
        Drawable drawable = ResourceUtils2.getDrawable(
                hasCollect ? R.drawable.ls_word_collect : R.drawable.ls_word_collect_unselected
        );
        collectButton.setImageDrawable(drawable);
    }

    /**
     * Fills every text view from currentWord and then downloads both audio files without playing
     * them, only to decide whether each play button is shown.
     */
    private void bindWordData() {
        wordsText.setText(currentWord.word);
        // The phonetic is wrapped in square brackets, so "kæt" is shown as "[kæt]".
        phoneticText.setText("[" + currentWord.phonetic + "]");
        phoneticView.setText(currentWord.translation);
        translationText.setText(currentWord.cnTrans);
        exampleText.setText(buildExampleSpan(false, true));
        playWord(false, false);
        playExample(false);
    }

    /**
     * isPlaying and isClickable are passed straight to SpanUtils.buildSpan, with currentWord.word
     * given as the word to mark; this path is used only when both the example and the word are
     * non-empty.
     */
    private SpannableString buildExampleSpan(boolean isPlaying, boolean isClickable) {
        if (StringUtils.isEmpty(currentWord.example)) {
            return SpannableString.valueOf("");
        }
        if (!TextUtils.isEmpty(currentWord.word)) {
            // Words in the example become tappable through this::onWordClick, cast to the
            // library's handler type.
            return new SpanUtils().buildSpan(
                    currentWord.example, ResourceUtils2.getColor(R.color.ls_color_theme),
                    isPlaying, isClickable,
                    false, exampleText, (WordSearchHandler) this::onWordClick, new String[]{currentWord.word}
            );
        }
        // With an example but no headword, the plain example text is shown without spans.
        return SpannableString.valueOf(currentWord.example);
    }

    /**
     * Downloads the word audio; only when autoPlay is set does it stop the example player and play
     * the file on phoneticPlayer. The button is hidden whenever the download fails.
     */
    private void playWord(boolean autoPlay, boolean autoPlayExample) {
        if (currentWord == null) {
            return;
        }

        playAudio(
                currentWord.wordAudio, new AssignedSharesCallback<Boolean, String>() {
                    @Override
                    public void onResult(Boolean success, String audioUrl) {
                        // Stopping the other player first keeps the two clips from overlapping.
                        if (success && autoPlay) {
                            stopWordPlayer();
                            playExampleAudio(audioUrl, autoPlayExample);
                        }
                        phoneticPlayButton.setVisibility(success ? View.VISIBLE : View.GONE);
                    }
                }
        );
    }

    /**
     * Downloads the example audio and, when autoPlayWord is set, stops the word player and plays
     * the file on wordPlayer; the example button is shown only if the download succeeds.
     */
    private void playExample(boolean autoPlayWord) {
        if (currentWord == null) {
            return;
        }

        playAudio(
                currentWord.exampleAudioUrl, new AssignedSharesCallback<Boolean, String>() {
                    @Override
                    public void onResult(Boolean success, String audioUrl) {
                        if (success && autoPlayWord) {
                            stopPhoneticPlayer();
                            playWordAudio(audioUrl);
                        }
                        exampleAudioButton.setVisibility(success ? View.VISIBLE : View.GONE);
                    }
                }
        );
    }

    /**
     * Reuses one player for word audio and points it at the new file each time. The listener is
     * replaced on every call, so autoPlayWordExample always reflects the latest request.
     */
    private void playExampleAudio(String audioUrl, boolean autoPlayWordExample) {
        if (phoneticPlayer != null) {
            phoneticPlayer.stop();
        }
        // The URL given to the constructor applies only on creation; setSource below is what
        // switches later plays to the new file.
        if (phoneticPlayer == null) {
            phoneticPlayer = new AudioPlayer(
                    phoneticPlayButton,
                    null,
                    audioUrl, R.drawable.ls_word_gre_play_3, R.drawable.animate_audio_playing_word2
            );
        }
        phoneticPlayer.setActionListener(
                new AudioActionListener() {
                    @Override
                    public void onPlayStart(String key) {
                        // The colour is changed only if playback has actually started by the time
                        // this callback runs.
                        if (phoneticPlayer.isPlaying()) {
                            wordsText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                            phoneticText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                        }
                    }

                    @Override
                    public void onPlayEnd() {
                        wordsText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                        phoneticText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
                        // When the chain is requested, the end of the word clip starts the example
                        // clip through playExample(true).
                        if (autoPlayWordExample) {
                            playExample(true);
                        }
                    }
                }
        );
        phoneticPlayer.setSource(audioUrl);
        if (phoneticPlayer != null) {
            phoneticPlayer.play();
        }
    }

    /**
     * Same reuse pattern as playExampleAudio, but the listener is attached only when the player is
     * created, since it captures no per-call flag.
     */
    private void playWordAudio(String audioUrl) {
        if (wordPlayer != null) {
            wordPlayer.stop();
        }
        if (wordPlayer == null) {
            wordPlayer = new AudioPlayer(
                    exampleAudioButton,
                    null,
                    audioUrl, R.drawable.ls_word_gre_play_3, R.drawable.animate_audio_playing_word2
            );
            wordPlayer.setActionListener(
                    new AudioActionListener() {
                        @Override
                        public void onPlayStart(String key) {
                            if (wordPlayer.isPlaying()) {
                                exampleText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                                // Rebuilding the span with isPlaying set lets SpanUtils restyle
                                // the example while it plays.
                                exampleText.setText(buildExampleSpan(true, true));
                            }
                        }

                        @Override
                        public void onPlayStop(ePlayAudioActionType type) {
                            super.onPlayStop(type);
                            // On stop, the colour goes back to black and the span is rebuilt in
                            // its idle form.
                            exampleText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                            exampleText.setText(buildExampleSpan(false, true));
                        }
                    }
            );
        }
        wordPlayer.setSource(audioUrl);
        if (wordPlayer != null) {
            wordPlayer.play();
        }
    }

    /**
     * Downloads a URL on the priority queue, showing progress for the duration, and hands the
     * callback the success flag and the local file path.
     */
    private void playAudio(String url, AssignedSharesCallback<Boolean, String> callback) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressOnUi();
        }
        AppContext.downloader.download(
                url,
                eDownloadQuene.priority, null, null,
                new UploadCallback<DownloadResult>() {
                    @Override
                    public void onResult(boolean success, DownloadResult result) {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).dismissLoading();
                        }
                        // The path passed on is the local download location, which the players use
                        // as their source.
                        callback.onResult(success, result.path);
                    }
                }
        );
    }

    /**
     * Disables the button and then removes the word if it is collected, or adds it if it is not;
     * both branches end in onCollectResult.
     */
    private void toggleCollect() {
        showLoading();
        // Disabling the button prevents a second toggle while the request is in flight.
        collectButton.setClickable(false);

        if (currentWord.hasCollect) {
            ServiceApi.StudyWordApi.deleteCollectWords(
                    Arrays.asList(currentWord.word),
                    new ServiceCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, Exception e) {
                            onCollectResult(response, e);
                        }
                    }
            );
        } else {
            // A new Word carrying only the dictionary type and the text is enough for the add
            // request.
            Word word = new Word();
            word.setDictionaryType(currentWord.dictionaryType);
            word.word = currentWord.word;

            ServiceApi.StudyWordApi.addCollectWords(
                    Arrays.asList(word),
                    new ServiceCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, Exception e) {
                            onCollectResult(response, e);
                        }
                    }
            );
        }
    }

    /**
     * On success, shows a toast and flips the collect flag; the button is re-enabled and loading
     * hidden whether or not the request succeeded.
     */
    private void onCollectResult(BaseResponse response, Exception e) {
        if (ResultChecker.check(null, response, e, "", false, true)) {
            // The message is chosen from the flag before the flip, so it describes the change that
            // just happened.
            ToastUtils.show(
                    getContext(),
                    ResourceUtils2.getString(
                            currentWord.hasCollect
                                    ? R.string.description_word_yqxsc
                                    : R.string.description_word_ysczscb
                    )
            );
            setCollectStateAndNotify(!currentWord.hasCollect);
        }
        collectButton.setClickable(true);
        hideLoading();
    }

    /**
     * Updates the local icon, then posts event 170 with the lexiconCollect list type so that other
     * listeners can refresh.
     */
    private void setCollectStateAndNotify(boolean hasCollect) {
        updateCollectState(hasCollect);
        AppContext.global.eventCenter.post(
                170, eWordListType.lexiconCollect.toString()
        );
    }

    /**
     * Handles taps on words in the example sentence. Tapping the word already shown, ignoring
     * case, does nothing; any other word opens a separate SearchWordsDialog.
     */
    @Override
    public void onWordClick(String word, Runnable onSearched) {
        try {
            if (currentWord != null && TextUtils.equals(
                    currentWord.word.toLowerCase(),
                    word.toLowerCase()
            )) {
                return;
            }
            if (getActivity() instanceof BaseActivity) {
                SearchWordsDialog.showWordDialog(
                        (BaseActivity) getActivity(), word, new SearchWordDialogCallback() {
                            @Override
                            public void onDialogShown(SearchWordsDialog dialog) {
                                // Before the second dialog runs its action, both players in this
                                // dialog are stopped so that their audio does not overlap.
                                dialog.setActionHandler(new SearchWordsDialog.ActionHandler() {
                                    @Override
                                    public void handleAction(Runnable doAction) {
                                        stopPhoneticPlayer();
                                        stopWordPlayer();
                                        doAction.run();
                                    }
                                });
                            }
                        }
                );
            }
        } catch (Exception e) {
            // Any exception, including one from a null word text in the comparison, is caught and
            // only printed, so a tap never crashes the dialog.
            e.printStackTrace();
        }
    }
}
