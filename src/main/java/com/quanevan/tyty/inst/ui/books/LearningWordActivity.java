/*
 * Shows a list of words with a detail pane for the selected word, in one of two modes chosen by
 * the intent. In a word task, the words come by content id and the start button ends the screen
 * with result 4. In a gate of a word book, the words come by book and gate id, and the start
 * button launches GateActivity for the current gate. A gate's result is posted as a GateResult on
 * the event bus, and then the list reloads, the screen moves to the next gate, or it finishes with
 * the gate id. loadWords feeds the RecyclerViewBinder, and each load selects a word and shows it
 * through showWord.
 */
package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SGate;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.word.GateActivity;
import com.quanevan.tyty.inst.ui.word.WordDetailView;
import com.quanevan.tyty.inst.ui.word.adapter.WordListRvItem;

import java.io.Serializable;
import java.util.List;

import resources.ResourceUtils2;

import actions.ActionKeys;

import tracking.ClickTracker;

public class LearningWordActivity extends ViewBaseActivity {
    /**
     * Event bus payload that reportResult sends with id 65. wordCount is the binder's item count
     * at the moment of sending, and advanced is true only for result code 2.
     */
    public static class GateResult {
        public int gateId;
        public int crownCount;
        public int wordCount;
        public boolean advanced;
    }

    private boolean fromWordTask;
    private SElement wordTask;

    private int wordBookId;
    private String title;
    private List<SGate> gates;
    /**
     * Position in gates of the gate being shown. gateId holds that gate's numeric id in gate mode
     * and stays 0 in word task mode.
     */
    private int gateIndex;
    private int gateId;
    /**
     * Word to select after a gate load. It starts from the kCurWord extra and is reset to 0 when
     * the screen moves to the next gate.
     */
    private int currentWordIndex = 0;
    private boolean showStartGate;

    private RecyclerViewBinder<Word, WordListRvItem.WordListViewHolder> wordListBinder;
    private WordListRvItem wordListItem;
    private WordDetailView wordDetailView;

    private ScrollView scrollView;

    private TextView gateTitleView;
    private ColorFiltButton startButton;

    /**
     * Scrolls the page back to the top before showing the word. Does nothing once onDestroy has
     * cleared wordDetailView.
     */
    private void showWord(Word word) {
        if (wordDetailView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
            wordDetailView.setmWord(word, true);
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_learning_word);
        findViewTyped(R.id.words_back_btn).setOnClickListener((View v)-> {
            onBackClick(v);
        });

        gateTitleView = findViewTyped(R.id.words_gate_title);

        startButton = findViewTyped(R.id.words_start_exercise);

        // Word task mode only shows the exercise button and leaves the title empty. Gate mode sets
        // the title and, when asked, shows the gate button, whose reference replaces the one in
        // startButton.
        if (fromWordTask) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setOnClickListener((View v)-> {
                onStartExercise(v);
            });
        }
        else {
            gateTitleView.setText(title == null ? "" : title);
            if (showStartGate) {
                startButton = findViewTyped(R.id.words_start_gate);
                startButton.setVisibility(View.VISIBLE);
                startButton.setOnClickListener((View v)-> {
                    onStartGate(v);
                });
            }
        }

        scrollView = (ScrollView) findViewTyped(R.id.detail_parent_scrollview);

        wordDetailView = (WordDetailView) findViewTyped(R.id.detail_view);
        wordDetailView.setActivity(getActivity2());

        RecyclerView wordListView = (RecyclerView) findViewTyped(R.id.wordlist_rv);

        wordListBinder = new RecyclerViewBinder<Word, WordListRvItem.WordListViewHolder>(getActivity2(), wordListView, null, 2, 1);

        wordListItem = new WordListRvItem();
        // Page and page size are passed to loadWords but not used there, so each request fetches
        // the whole word list.
        wordListBinder.setRequester((int page, int pagesize, DataCallback<Word> callback)-> {
            loadWords(page, pagesize, callback);
        }, wordListItem, -1);

        wordListBinder.addItemClickListener((WordListRvItem.WordListViewHolder holder, int position, Word word)-> {
            onWordClick(holder, position, word);
        });

        // This is the same call that refreshWordList and nextGate make when the words must be
        // fetched again.
        wordListBinder.release();
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onStartExercise(View v) {
        ClickTracker.onClick(v);
        // Ends with result 4 and no data intent.
        setResult(4);
        finish();
    }


    /**
     * A null intent is ignored completely and no event is sent. Otherwise a refreshWords event is
     * queued with a delay of 2000, and the code decides the rest. Code 1 reports the current gate
     * and reloads the list; code 2 reports it as advanced and moves on; code 3 adopts the returned
     * gate id, reports it and finishes. Other codes do nothing more.
     */
    private void onGateResult(int resultCode, Intent data) {
        if (data == null)
            return;

        AppConfig.AppFlags.eventBus.sendDelayed(ActionKeys.refreshWords, null, 2000);
        
        int crownCount = data.getIntExtra("kCrownCount", 0);
        if (resultCode == 1) {
            reportResult(data.getIntExtra("kCurGateId", gateId), crownCount, false);
            refreshWordList();
        }
        else if (resultCode == 2) {
            int curGateId = data.getIntExtra("kCurGateId", gateId);
            // When kNextGateId is missing, the next id is taken as gateId + 1, so gate 7 leads to
            // 8.
            int nextGateId = data.getIntExtra("kNextGateId", gateId + 1);
            reportResult(curGateId, crownCount, true);
            nextGate(nextGateId);
        } 
        else if (resultCode == 3) {
            gateId = data.getIntExtra("kCurGateId", gateId);
            reportResult(gateId, crownCount, false);
            finishWithGateId();
        }
    }

    private void onStartGate(View v) {
        ClickTracker.onClick(v);

        // Uses the question url of the gate at gateIndex, and pauses the detail view's audio
        // before leaving.
        GateActivity.Parameter parameter = new GateActivity.Parameter(gates.get(gateIndex).wordQuestionUrl);
        wordDetailView.pauseAudio();
        GateActivity.launch(getActivity2(), parameter, (int resultCode, Intent data) ->{
            onGateResult(resultCode, data);
        });
    }

    /**
     * A word task always opens on the first word, while a gate load uses currentWordIndex.
     */
    private void onWordTaskLoaded(DataCallback<Word> callback, WordsResponse response, Exception ex) {
        if (ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            callback.onLoaded(response.words, null);
            if (response.words.size() > 0) {
                wordListItem.setSelectedIndex(0);
                showWord(response.words.get(0));
            }
        }
        else
            callback.onLoaded(null, new ResponseException(ex));
    }

    private void onGateWordsLoaded(DataCallback<Word> callback, WordsResponse response, Exception ex) {
        if (ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            callback.onLoaded(response.words, null);
            if (response.words.size() > 0) {
                wordListItem.setSelectedIndex(currentWordIndex);
                showWord(response.words.get(currentWordIndex));
            }
        }
        else
            callback.onLoaded(null, new ResponseException(ex));
    }

    /**
     * The mode picks the service: a word task by the task's contentId, a gate by wordBookId and
     * the current gateId.
     */
    private void loadWords(int page, int pageSize, DataCallback<Word> callback) {
        if (fromWordTask) {
            ServiceApi.wordService.getWords(wordTask.contentId, (WordsResponse r, Exception e)-> {
                onWordTaskLoaded(callback, r, e);
            });
        }
        else {
            ServiceApi.wordService.getWordsByGate(wordBookId, gateId, (WordsResponse r, Exception e)-> {
                onGateWordsLoaded(callback, r, e);
            });
        }
    }

    /**
     * The selection is updated before notifyDataChanged so the list redraws with the new
     * highlight.
     */
    private void onWordClick(WordListRvItem.WordListViewHolder holder, int position, Word word) {
        wordListItem.setSelectedIndex(position);
        wordListBinder.notifyDataChanged();
        showWord(word);
    }

    /**
     * gateIndex advances first. Past the last gate, it returns with gateId and the list unchanged.
     * Otherwise the new id is set, the selection is reset to the first word, and the list is
     * reloaded and scrolled to the top.
     */
    private void nextGate(int newGate) {
        gateIndex ++;
        if (gateIndex >= gates.size())
            return;
        
        gateId = newGate;
        currentWordIndex = 0;
        wordListBinder.release();
        wordListBinder.scrollToPosition(0, true);
    }

    /**
     * gates is stored through a Serializable cast, so the list passed must be serializable. A
     * gateIndex of -1 is turned into 0 by onCreate.
     */
    public static void start(BaseActivity activity, int wordBookId, String title, List<SGate> gates, int gateIndex, boolean showStartGate, int curWord, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, LearningWordActivity.class);
        intent.putExtra("kWordBookId", wordBookId);
        intent.putExtra("kTitle", title);
        intent.putExtra("kTotalGates", (Serializable)gates);
        intent.putExtra("kCurGate", gateIndex);
        intent.putExtra("kCurWord", curWord);
        intent.putExtra("kShowStartGate", showStartGate);
        activity.startActivityWithCallback(intent, callback);
    }

    public static void startWordTask(BaseActivity activity, SElement wordTask, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, LearningWordActivity.class);
        intent.putExtra("kFromWordTask", true);
        intent.putExtra("kBVStoryWordTask", wordTask);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onPause() {
        wordDetailView.pauseAudio();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unset extras fall back to false, 0 or null, so a word task intent leaves the gate fields
        // empty and a gate intent leaves wordTask null.
        fromWordTask = getIntent().getBooleanExtra("kFromWordTask", false);
        wordTask = (SElement) getIntent().getSerializableExtra("kBVStoryWordTask");
        wordBookId = getIntent().getIntExtra("kWordBookId", 0);
        title = getIntent().getStringExtra("kTitle");
        gates = (List<SGate>) getIntent().getSerializableExtra("kTotalGates");
        gateIndex = getIntent().getIntExtra("kCurGate", 0);
        currentWordIndex = getIntent().getIntExtra("kCurWord", 0);
        showStartGate = getIntent().getBooleanExtra("kShowStartGate", false);

        if (gateIndex == -1)
            gateIndex = 0;

        // The gate id is parsed from the id of the gate at gateIndex. Word task mode or an empty
        // or missing list leaves gateId at 0.
        if (!fromWordTask && gates != null && !gates.isEmpty())
            gateId = Integer.valueOf(gates.get(gateIndex).id);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (wordListBinder != null) {
            wordListBinder = null;
        }

        // Clearing and dropping the detail view makes any later showWord call do nothing.
        if (wordDetailView != null) {
            wordDetailView.clear();
            wordDetailView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pauses the word audio before the default back handling finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            wordDetailView.pauseAudio();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshWordList() {
        wordListBinder.release();
    }

    /**
     * wordCount is read from the binder before any reload this result triggers, because
     * onGateResult reports first and refreshes afterwards.
     */
    public void reportResult(int gateId, int crownCount, boolean advanced) {
        GateResult result = new GateResult();
        result.gateId = gateId;
        result.crownCount = crownCount;
        result.wordCount = wordListBinder.getItemCount3();
        result.advanced = advanced;
        AppConfig.AppFlags.eventBus.send(65, result);
    }

    /**
     * Returns the gate id, as set by result code 3 in onGateResult, under kCurGateId with
     * RESULT_OK.
     */
    public void finishWithGateId() {
        Intent intent = new Intent();
        intent.putExtra("kCurGateId", gateId);
        getActivity2().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
