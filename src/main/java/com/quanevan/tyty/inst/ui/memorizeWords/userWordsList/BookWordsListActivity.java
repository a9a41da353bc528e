/*
 * Lists the words of one word book passed in the launching intent, with per-row audio and an
 * optional button to start a study plan. launchBookWords packs the book name, a flag and the
 * WordBook into the intent, and onCreate reads them, builds the list and a BoardDocument page
 * loader, then loads the words. The whole list comes from a single request: the loader fetches
 * only on refresh, and load-more requests are finished at once. Row taps reach onPlayWord, which
 * downloads the word's audio and plays it through one shared AudioPlayer whose speaker view moves
 * to the tapped row. Event 169 closes the screen.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.social.model.MemorizeWordsResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.memorizeWords.CreatePlanToWordsActivity;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.adapter.BookWordsListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import paging.BoardDocument;

import download.DownloadResult;

import upload.AssignedSharesCallback;
import callback.UploadCallback;
import listener.WordPlayListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import resource.ResourceUtils2;

import viewstyle.FontUtils;

import tracking.ClickTracker;

import display.DensityUtils;

import callback.ResultCallback;
public class BookWordsListActivity extends BaseActivity implements WordPlayListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * Receives each load result through onDataLoaded and fills the adapter or shows the empty
     * view. Its limit is passed straight back into those calls.
     */
    protected BoardDocument pageLoader;
    public BookWordsListAdapter wordsAdapter;
    private RecyclerView recyclerView;
    private ListEmptyView emptyView;
    private AudioPlayer audioPlayer;
    /**
     * The row icon that the player last animated. Before a new download starts, it is reset to the
     * idle speaker drawable.
     */
    private ImageView playingImageView;
    private WordBook wordBook;

    /**
     * Shows progress, downloads at priority, then hides progress and forwards the success flag and
     * the local path to the callback.
     */
    private void downloadWordAudio(String url, AssignedSharesCallback<Boolean, String> callback) {

        if (getActivity2() != null) {
            getActivity2().showProgressOnUi();
        }

        AppContext.downloader.download(url, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {

            @Override
            public void onResult(boolean success, DownloadResult result) {
                if (getActivity2() != null) {
                    getActivity2().dismissLoading();
                }
                callback.onResult(success, result.path);
            }
        });

    }

    /**
     * The request sends only the book id, with no page position, so each call returns the full
     * list. Failure reports false with a null list so the loader can still end its refresh state,
     * and loading is dismissed after either outcome.
     */
    private void loadWords(boolean isRefresh) {
        showProgressOnUi();

        ResponseCallback<MemorizeWordsResponse> callback = new ResponseCallback<MemorizeWordsResponse>() {
            @Override
            public void onResponse(MemorizeWordsResponse response, Exception e) {
                if (ResponseChecker2.check(null, response, e, "", false, true)) {
                    pageLoader.onDataLoaded(true, isRefresh, response.words, pageLoader.limit);
                } else {
                    pageLoader.onDataLoaded(false, isRefresh, null, pageLoader.limit);
                }
                dismissLoading();
            }
        };

        ServiceApi.wordService.fetchBookWords(String.valueOf(wordBook.id), callback);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(0), DensityUtils.scaleHeight(10)));
        // Starts with no data; the page loader fills it once words arrive.
        wordsAdapter = new BookWordsListAdapter(null);
        wordsAdapter.setPlayListener(this);
        // The empty view is not added to the layout here; it is handed to the page loader later in
        // onCreate.
        emptyView = new ListEmptyView(getActivity2());
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
        emptyView.setHeader(R.string.description_notdata_message_weike);
        recyclerView.setAdapter(wordsAdapter);
    }

    private void onBackClicked(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    @Override
    public void onPlayWord(ImageView imageView, Word word) {
        playWordAudio(imageView, word);
    }

    private void playWordAudio(final ImageView view, Word item) {

        // Resets the previously playing row to its idle icon before the new download, so only one
        // row appears to be playing.
        if (audioPlayer != null && playingImageView != null) {
            audioPlayer.setSpeakerView(playingImageView, R.drawable.ls_word_paly_speaker_3, R.drawable.animate_audio_playing_word3);
        }

        downloadWordAudio(item.audio, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean success, String path) {
                if (success) {
                    // Only a successful download changes the current row or touches the player.
                    playingImageView = view;
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    // The player is created lazily once. After that, setSpeakerView and setSource
                    // retarget the same instance to each tapped row and its audio file.
                    if (audioPlayer == null) {
                        audioPlayer = new AudioPlayer(view, null, path,
                                R.drawable.ls_word_paly_speaker_3, R.drawable.animate_audio_playing_word3);
                    }
                    audioPlayer.setSpeakerView(view, R.drawable.ls_word_paly_speaker_3, R.drawable.animate_audio_playing_word3);
                    audioPlayer.setSource(path);
                    if(audioPlayer!=null){
                        audioPlayer.play();
                    }

                }
            }
        });

    }

    /**
     * isFromNewWords controls whether the start-learning button is shown. When the extra is
     * absent, onCreate defaults it to true.
     */
    public static void launchBookWords(BaseActivity activity, String bookType, WordBook book, boolean isFromNewWords) {
        Intent intent = new Intent(activity, BookWordsListActivity.class);
        intent.putExtra("bookName", bookType);
        intent.putExtra("isFromNewAdd", isFromNewWords);
        IntentUtils.putExtra(intent, book);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_words_list);

        // Registers a listener for action 169 that finishes this activity whenever that action is
        // delivered.
        getActivity2().putListener(169, new ResultCallback() {
            @Override
            public void onResult(int action_id, Object value) {
                getActivity2().finish();
            }
        });

        Intent intent = getIntent();
        String bookType = intent.getStringExtra("bookName");
        boolean isFromNewAdd = intent.getBooleanExtra("isFromNewAdd", true);
        wordBook = IntentUtils.getExtra(getIntent(), WordBook.class);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        FontUtils.setRoundBackground((ViewGroup) findViewById(R.id.content_bg), ResourceUtils2.getColor(R.color.ls_color_5_alpha_white), AppContext.AppFlags.layoutScaler.get().scale(20), AppContext.AppFlags.layoutScaler.get().scale(20), 0, 0);

        findViewById(R.id.words_list_back_btn).setOnClickListener(v -> onBackClicked(v));
        //开启学习
        TextView tv_ok = findViewTyped(R.id.tv_ok);
        tv_ok.setText(ResourceUtils2.getString(R.string.button_start_learn));
        if (isFromNewAdd) {
            tv_ok.setVisibility(View.VISIBLE);
        } else {
            tv_ok.setVisibility(View.GONE);
        }
        FontUtils.setGradientBackground(tv_ok, Color.parseColor("#78ADFF"), Color.parseColor("#2E81FF"), AppContext.AppFlags.layoutScaler.get().scale(20));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens plan creation with the book's word count converted to a string, together
                // with the book itself.
                CreatePlanToWordsActivity.start(getActivity2(), String.valueOf(wordBook.wordsCount), wordBook);
            }
        });
        ((TextView) findViewById(R.id.tv_book_name)).setText(bookType);

        initRecyclerView();
        // Page size 19 is passed to the loader, but only refresh triggers loadWords. Load-more is
        // ended immediately because the single request already returned every word.
        pageLoader = new BoardDocument(refreshLayout, wordsAdapter, 19, new BoardDocument.PageListener() {
            @Override
            public void onPageRequest(boolean isRefresh, RefreshLayout event) {
                if (isRefresh) {
                    loadWords(true);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        pageLoader.setEmptyView(emptyView);
        loadWords(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and drops the row reference so no playback or view outlives the
        // activity.
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
        audioPlayer = null;
        playingImageView = null;
        super.onDestroy();
    }
}
