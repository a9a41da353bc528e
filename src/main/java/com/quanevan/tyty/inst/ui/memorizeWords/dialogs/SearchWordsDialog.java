/*
 * Shows a centered, dimmed dialog for one looked-up word. showWordDialog queries the word service
 * and opens the dialog with the first result, which is passed to the dialog through its fragment
 * arguments. Once the view exists, onViewCreated reads the word back and binds the word, phonetic
 * and translation. It then asks the server whether the word is collected, and that answer sets up
 * the collect button. Tapping collect adds or removes the word depending on the current collected
 * flag. Tapping the speaker downloads the audio and then plays it, routed through an ActionHandler
 * when one is set. A static requestPending flag keeps a second search from starting while one is
 * in flight.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.dialogs;

import com.quanevan.tyty.inst.ui.memorizeWords.SearchWordDialogCallback;

import toast.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SearchWord;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.SearchWordResponse;
import com.quanevan.service.user.model.TodayStudyWordResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;

import download.DownloadResult;

import upload.AssignedSharesCallback;
import java.util.Arrays;

import callback.UploadCallback;
import resource.ResourceUtils2;

import viewstyle.FontUtils;

import tracking.ClickTracker;

public class SearchWordsDialog extends DialogFragment {

    /**
     * Static, so it is shared by every showWordDialog call in the process. It is set to true
     * before the search request and reset only inside that request's callback, whether or not the
     * response passed the check.
     */
    private static boolean requestPending = false;

    private AudioPlayer audioPlayer;
    private SearchWord searchWord;
    /**
     * Mirrors the server's collect state for searchWord. It is false until loadCollectStatus finds
     * the word, and toggleCollect reads it to choose between delete and add.
     */
    private boolean collected;
    /**
     * Optional. When set, speaker taps hand the playback to it as a Runnable instead of running it
     * directly, so the handler decides whether and when playback happens.
     */
    private ActionHandler actionHandler;

    public interface ActionHandler {
        void handleAction(Runnable action);
    }

    /**
     * Called from onViewCreated only after the view fields are looked up and searchWord is
     * restored, because both steps read those fields.
     */
    private void setupContent() {

        bindWordViews();

        loadCollectStatus();
    }

    private void onCollectClicked(View view) {
        ClickTracker.onClick(view);
        // Passes the collectButton field rather than the tapped view. The listener is only ever
        // attached to collectButton, so both refer to the same button.
        toggleCollect(collectButton);
    }

    private void onPhoneticClicked(View view) {
        ClickTracker.onClick(view);
        // Without a handler the audio is downloaded and played straight away.
        if (actionHandler != null) {
            actionHandler.handleAction(new Runnable() {
                @Override
                public void run() {
                    playWordAudio();
                }
            });
        } else {
            playWordAudio();
        }
    }

    /**
     * The word is stored as a Serializable under the "words" key, and onViewCreated reads it back
     * with the same key. Keeping it in the arguments bundle lets it survive fragment recreation.
     */
    public static SearchWordsDialog newInstance(SearchWord word) {
        Bundle b = new Bundle();
        b.putSerializable("words", word);

        SearchWordsDialog fragment = new SearchWordsDialog();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Shared result handler for both add and delete. On a passing check, the toast string is
     * picked from the old value of collected before the state flips, and event 170 is posted with
     * the lexiconCollect list type. The button is re-enabled and loading is hidden on every
     * outcome, success or failure.
     */
    private void onCollectResult(ColorFiltImageView imageView,BaseResponse response, Exception e) {
        if (ResponseChecker2.check(null, response, e, "", false, true)) {
            ToastUtils.show(getContext(), ResourceUtils2.getString(collected?R.string.description_word_yqxsc:R.string.description_word_ysczscb));
            updateCollectState(!collected);
            AppContext.AppFlags.eventBus.post(170, eWordListType.lexiconCollect.toString());
        }
        imageView.setClickable(true);
        hideLoading();
    }

    /**
     * The first call creates the player with the downloaded path. Later calls reuse the existing
     * player and call play(), so the uri argument only takes effect on the first call.
     */
    private void playAudio(String uri) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(phoneticPlayButton, null, uri, R.drawable.ls_word_gre_play_3, R.drawable.animate_audio_playing_word2);
        } else {
            audioPlayer.play();
        }
    }

    /**
     * The collect click listener is attached only here. That means the button reacts to taps only
     * after loadCollectStatus has matched the word, or after a toggle has succeeded.
     */
    private void updateCollectState(boolean collected) {
        this.collected = collected;
        collectButton.setClickable(true);
        collectButton.setImageDrawable(ResourceUtils2.getDrawable(collected ? R.drawable.ls_word_collect : R.drawable.ls_word_collect_unselected));
        collectButton.setOnClickListener(v ->onCollectClicked(v));
    }

    private void bindWordViews() {
        // A non-empty phonetic is shown in brackets; for example, "abc" becomes "[abc]". An empty
        // one hides the text view.
        if (!TextUtils.isEmpty(searchWord.phonetic)) {
            phoneticText.setText("[" + searchWord.phonetic + "]");
        } else {
            phoneticText.setVisibility(View.GONE);
        }
        wordText.setText(searchWord.word);
        translationText.setText(searchWord.translation);

        phoneticPlayButton.setOnClickListener(v -> onPhoneticClicked(v));
        // The speaker button is hidden when the word has no audio URL, so playWordAudio is never
        // reached for such words.
        phoneticPlayButton.setVisibility(TextUtils.isEmpty(searchWord.wordAudio) ? View.GONE : View.VISIBLE);
    }

    /**
     * 查询单词，查到后用第一个结果弹出对话框，并通过 callback 返回该对话框
     *
     * @param langs    要查询的内容
     * @param callback 对话框显示后回调，可为空
     */
    public static void showWordDialog(BaseActivity activity, String langs, SearchWordDialogCallback callback) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

        // The tag is the same one used in show below, so while a dialog is already showing no new
        // search is started.
        final Fragment prev = supportFragmentManager.findFragmentByTag(SearchWordsDialog.class.getName());
        if (!requestPending && prev == null) {
            requestPending = true;
            activity.showProgressOnUi();
            ServiceApi.StudyWordApi.searchWord(langs, new ResponseCallback<SearchWordResponse>() {
                        @Override
                        public void onResponse(SearchWordResponse response, Exception e) {
                            if (ResponseChecker2.check(activity, response, e, "", false, true)) {
                                // 成功
                                if (response.words == null || response.words.size() <= 0 || response.words.get(0) == null) {
                                    ToastUtils.show(activity, ResourceUtils2.getString(R.string.descripiton_zwcy));
                                } else {
                                    SearchWordsDialog searchWordsDialog = newInstance(response.words.get(0));
                                    searchWordsDialog.show(supportFragmentManager, SearchWordsDialog.class.getName());
                                    if (callback != null) {
                                        callback.onDialogShown(searchWordsDialog);
                                    }
                                }
                            }
                            // Runs after every response, including ones that fail the check, so
                            // the progress indicator is always dismissed and later searches are
                            // unblocked.
                            activity.dismissLoading();
                            requestPending = false;
                        }
                    }
            );
        }
    }


    private void showLoading() {
        // The instanceof test makes this a no-op when the host activity is not a BaseActivity.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressOnUi();
        }
    }

    /**
     * The view stays unclickable until onCollectResult re-enables it, so a second tap cannot send
     * an overlapping request.
     */
    private void toggleCollect(ColorFiltImageView view) {
        showLoading();
        view.setClickable(false);
        if (collected) {
            ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    onCollectResult(view,response, e);
                }
            };
            // Deletion identifies the word by its text alone.
            ServiceApi.StudyWordApi.deleteCollectWords(Arrays.asList(new String[]{searchWord.word}), callback);
        } else {
            // Adding sends a Word carrying both the word text and its dictionary type.
            Word w = new Word();

            w.word = searchWord.word;
            w.setDictionaryType(searchWord.dictionaryType);


            ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    onCollectResult(view,response, e);
                }
            };


            ServiceApi.StudyWordApi.addCollectWords(Arrays.asList(new Word[]{w}), callback);
        }
    }

    private void hideLoading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * Shows progress, then queues the download at priority. The callback hides progress and
     * forwards the success flag and the result's local path.
     */
    private void downloadAudio(String url, AssignedSharesCallback<Boolean, String> callback) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressOnUi();
        }

        AppContext.downloader.download(url, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {

            @Override
            public void onResult(boolean success, DownloadResult result) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
                callback.onResult(success, result.path);
            }
        });

    }

    /**
     * These view fields are filled in onViewCreated and are null before it runs.
     */
    private ColorFiltImageView collectButton;
    private TextView wordText;
    private TextView translationText;
    private TextView phoneticText;
    private View phoneticLayout;
    private ImageView phoneticPlayButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is inflated and
        // attached to the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_search_words_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window styling is done in onStart because the dialog window is set up by then. The
        // transparent background lets the rounded white content background show, and the dimAmount
        // of 0.5 darkens what is behind the dialog to half.
        Window window = getDialog().getWindow();
        setCancelable(true);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent));

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collectButton = view.findViewById(R.id.collect_button);
        wordText = view.findViewById(R.id.tv_words);
        translationText = view.findViewById(R.id.tv_chinese);
        phoneticText = view.findViewById(R.id.tv_phonetic);
        phoneticLayout = view.findViewById(R.id.ll_phonetic);
        phoneticPlayButton = view.findViewById(R.id.iv_phonetic_play);

        // Gives the content area a white background with a corner radius of 24, scaled to the
        // screen.
        FontUtils.setRoundBackground(view.findViewById(R.id.ll_content), ResourceUtils2.getColor(R.color.ls_color_white), AppContext.AppFlags.layoutScaler.get().scale(24));

        // Read after the view lookups, because setupContent needs both the views and the word.
        searchWord = (SearchWord) getArguments().getSerializable("words");
        setupContent();
    }

    private void playWordAudio() {
        // Playback starts only when the download reports success; a failed download does nothing
        // further here.
        downloadAudio(searchWord.wordAudio, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean success, String path) {
                if (success) {
                    playAudio(path);
                }
            }
        });
    }

    /**
     * Fetches details for a one-word list and picks the entry whose text matches searchWord.word
     * exactly. If no entry matches, collected stays false and the button gets no listener.
     * hideLoading runs first on every response.
     */
    private void loadCollectStatus() {
        ServiceApi.StudyWordApi.fetchWordDetails(Arrays.asList(new String[]{searchWord.word}), new ResponseCallback<TodayStudyWordResponse>() {
            @Override
            public void onResponse(TodayStudyWordResponse response, Exception e) {
                hideLoading();
                if (ResponseChecker2.check(null, response, e, "", false, true)) {
                    if (response.words != null) {
                        for (Word w : response.words) {
                            if (TextUtils.equals(searchWord.word, w.word)) {
                                updateCollectState(w.hasCollect);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * The field is read at tap time, so a handler set after the dialog is shown, for example from
     * onDialogShown, still applies to later taps.
     */
    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
