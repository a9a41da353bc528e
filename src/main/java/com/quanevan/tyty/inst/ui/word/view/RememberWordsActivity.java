/*
 * Shows a word book as a row of gates (levels), lets the user open a reachable gate to study it,
 * and lets a teacher turn the book into an assigned task. onCreate reads the book id from the
 * intent and calls loadGates, which fetches the gates and runs indexGates to derive the current
 * and highest reachable gate. loadGates then builds the level adapter and the header texts.
 * Clicking a gate makes it current on the server and starts LearningWordActivity; when a learning
 * session reports a GateResult through the registered listener, the gates are fetched again and
 * the next gate may be unlocked and selected. Assigning runs a chain of callbacks: addSettings,
 * createPlanWorkcell, onWorkcellCreated, createAssignTask, openEditTaskPage.
 */
package com.quanevan.tyty.inst.ui.word.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.GateListResponse;
import com.quanevan.service.media.model.SGate;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.ChangeWordBookActivity;
import com.quanevan.tyty.inst.ui.books.LearningWordActivity;
import com.quanevan.tyty.inst.ui.books.UnitGateWordActivity;
import com.quanevan.tyty.inst.ui.homework.EditTaskActivityNew_H;
import com.quanevan.tyty.inst.ui.homework.EditTaskPresenter;
import com.quanevan.tyty.inst.ui.homework.GroupHolder;

import java.util.HashMap;
import java.util.List;

import tracking.ClickTracker;

import callback.ResultCallback;

import levels.LevelAdapter;
import taskedit.TaskEditor;
import taskedit.TaskPlanEditor;
import tasksetting.WorkcellPresenterCallback;

import resource.ResourceUtils;

import span.SpanUtils;

public class RememberWordsActivity extends BaseActivity implements WorkcellPresenterCallback {
    /**
     * Intent extra key for the word book id; the change-book result is read with the same key, and
     * there -1 (also the default when the key is missing) closes this screen.
     */
    public static String EXTRA_WORD_BOOK_ID = "KwordBookId";
    public static String EXTRA_ONLY_ONE = "KOnlyOne";
    private TextView titleView;
    private TextView countsView;
    private TextView crownNumView;
    private LevelsViewGroup levelsViewGroup;


    /**
     * Position in gates of the server's current gate; set by indexGates, and kept as it was when
     * no gate id matches.
     */
    private int currentGateIndex = 0;
    /**
     * Furthest gate the user may open, -1 until indexGates runs; indexGates only keeps or raises
     * it, so resetGateSelection must run before a different book is loaded.
     */
    private int highestGateIndex = -1;

    private String bookTitle;
    private int completeWords;
    private int totalWords;

    private int crowns;
    private int totalCrowns;

    private int workbookId;
    private TaskEditor presenter;

    private List<SGate> gates;

    private boolean onlyOne;

    /**
     * Rebuilt from scratch on each indexGates call, mapping each gate id to its position in the
     * list.
     */
    private HashMap<String, Integer> gateIndexById = new HashMap<>(); // 存储gate索引


    /**
     * Entry point of the assign chain through WorkcellPresenterCallback: the received settings are
     * carried along while a plan workcell is created to hold them.
     */
    @Override
    public void addSettings(List<STaskSetting> list) {
        createPlanWorkcell(list);
    }

    @Override
    public void updateSetting(STaskSetting setting) {

    }

    /**
     * Uploads the settings into the new workcell and opens the task editor from the upload
     * callback; the loading shown here is dismissed in openEditTaskPage.
     */
    private void createAssignTask(String title, String workcell, List<STaskSetting> list) {
        showProgressOnUi();
        EditTaskPresenter.uploadTaskSettings(getActivity2(), workcell, list, null, response -> {
            openEditTaskPage(workcell, title, response);
        });
    }

    /**
     * Walks the gates once, recording the position of the gate whose id equals currentGateId
     * (which must be non-null). It raises highestGateIndex by at most one per gate, while that
     * index is not past the last passed gate and is below the last index. Example: starting at -1
     * with gates [pass, pass, open, open], it becomes 0, then 1, then 2 and stops, so the first
     * unpassed gate is reachable; with no gate passed it ends at 0. It is not reset here, so an
     * earlier value is only kept or raised.
     */
    private void indexGates(List<SGate> gates, String currentGateId) {
        gateIndexById.clear();
        int curHighestIndex = -1;
        for (int i = 0; i < gates.size(); i++) {
            SGate gate = gates.get(i);

            if (currentGateId.equals(gate.id)) {
                this.currentGateIndex = i;
            }

            if (gate.pass) {
                curHighestIndex = i;
            }
            if (this.highestGateIndex <= curHighestIndex && this.highestGateIndex < gates.size() - 1) {
                this.highestGateIndex++;
            }

            gateIndexById.put(gates.get(i).id, i);
        }
    }

    /**
     * Builds a plan workcell with an empty description and the untitled-task string as its title;
     * the service reply goes to onWorkcellCreated together with the settings list.
     */
    private void createPlanWorkcell(List<STaskSetting> list) {
        showProgressOnUi();
        SWorkcellArgu planWorkcell = new SWorkcellArgu();
        planWorkcell.desc = "";
        planWorkcell.title = ResourceUtils.getString(R.string.description_untitle_task);
        planWorkcell.workcellType = eWorkcellType.plan;
        ServiceApi.workcellService.createWorkcell(planWorkcell, (response, ex) -> onWorkcellCreated(planWorkcell, list, response, ex));
    }

    /**
     * Hides the loading and opens the plan editor for the new workcell id.
     */
    private void openEditTaskPage(String workcellId, String workcellName, WorkcellResponse response) {
        dismissLoading();
        EditTaskActivityNew_H.startEditTask(getActivity2(), new GroupHolder(), eWorkcellType.plan, workcellId, workcellName, true, true, true);
    }

    /**
     * Continues only when ResponseChecker2.checkWithMessage accepts the reply and the reply
     * carries a workcell. In that case it passes on the requested title and the new workcell id;
     * otherwise the chain stops here, with the loading already dismissed.
     */
    private void onWorkcellCreated(final SWorkcellArgu arguTask, List<STaskSetting> list, WorkcellResponse response, Exception ex) {
        dismissLoading();
        if (ResponseChecker2.checkWithMessage(getActivity2(), response, ex, ResourceUtils.getString(R.string.tst_c_jian), true)) {
            SWorkcellArgu workcell = response.workcell;
            if (workcell != null) {
                createAssignTask(arguTask.title, workcell.workcellId, list);
            }
        }
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void onChangeBookClick(View view) {
        ClickTracker.onClick(view);

        ChangeWordBookActivity.startWithSelectTitle(getActivity2(), "vHomePage", false, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                // A null result leaves the screen as it is; only a returned book id other than -1
                // switches the book.
                if (data != null) {
                    workbookId = data.getIntExtra(EXTRA_WORD_BOOK_ID, -1);
                    if (workbookId == -1) {
                        finish();
                    } else {
                        // The reset must come first: indexGates only raises highestGateIndex, so
                        // without it the old book's progress would carry into the new one.
                        resetGateSelection();
                        loadGates();
                    }
                }
            }
        });
    }

    private void onAssignClick(View view) {
        ClickTracker.onClick(view);
        presenter.createTask(eTaskType.word);
    }

    private void onWordsListClick(View view) {
        ClickTracker.onClick(view);
        // Does nothing until loadGates has stored the gate list; the word list always opens at
        // gate position 0.
        if (gates != null) {
            UnitGateWordActivity.start(getActivity2(), workbookId, bookTitle, gates, 0, null);
        }
    }

    private void resetGateSelection() {
        currentGateIndex = 0;
        highestGateIndex = -1;
    }

    /**
     * Moves the level view's selection; an index at or beyond the rendered level count is ignored.
     */
    private void selectGate(int index) {
        LevelsView levelsView = levelsViewGroup.getLevelsView();
        if (index < levelsView.getLevelsCount()) {
            levelsView.setGateIndex(index);
        }
    }

    /**
     * Shows the crown badge for 1, 2 or 3 crowns; any other count leaves the image unchanged. The
     * item is looked up by currentGateIndex, so the gate passed in must be the one at that index.
     */
    private void showGateCrowns(SGate gate) {
        LevelsView levelsView = levelsViewGroup.getLevelsView();
        LevelItem current = (LevelItem) levelsView.getLevelView(this.currentGateIndex);
        if (gate.crowns == 1) {
            current.setImageResource(R.drawable.ele_level_number_1_phone);
        } else if (gate.crowns == 2) {
            current.setImageResource(R.drawable.ele_level_number_2_phone);
        } else if (gate.crowns == 3) {
            current.setImageResource(R.drawable.ele_level_number_3_phone);
        }
    }

    /**
     * Shows "completed/total" with the completed number in orange; for example, 4 and 30 give
     * "4/30" with "4" highlighted. Both callers pass the crown counts.
     */
    private void showCompletedProgress(int completedWords, int totalWords) {
        String text = String.format("%d/%d", completedWords, totalWords);
        SpannableString ss = SpanUtils.highlight(text,
                String.valueOf(completedWords),
                ResourceUtils.getColor(R.color.ls_color_orange));
        crownNumView.setText(ss);
    }

    /**
     * Fetches the book's gates and closes the screen if the reply is rejected. indexGates must run
     * before setupLevels, because it computes the current and highest indexes the adapter is built
     * with.
     */
    private void loadGates() {
        showProgressOnUi();
        ServiceApi.wordService.getGates(workbookId, new ResponseCallback<GateListResponse>() {
                    @Override
                    public void onResponse(GateListResponse response, Exception error) {
                        dismissLoading();
                        if (ResponseChecker2.check(getActivity2(), response, error)) {
                            RememberWordsActivity.this.gates = response.gates;
                            indexGates(response.gates, response.curGate);

                            setupLevels(response.gates, currentGateIndex, highestGateIndex);

                            levelsViewGroup.getLevelsView().setHighestGateIndex(highestGateIndex);

                            titleView.setText(response.wordBookTitle);
                            showWordBookInfo(response.wordBookTitle, response.completeWords, response.totalWords);

                            crowns = response.crowns;
                            totalCrowns = response.totalCrowns;
                            showCompletedProgress(crowns, totalCrowns);

                        } else {
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Builds the adapter and its click handling. index is fixed as the current gate when the
     * adapter is built, while highestGateIndex is read from the field at each click, so later
     * unlocks apply without rebuilding.
     */
    private void setupLevels(List<SGate> gates, int index, int highestIndex) {
        final LevelsView levelsView = levelsViewGroup.getLevelsView();
        LevelAdapter adapter = new LevelAdapter(gates, index, highestIndex);
        adapter.setOnItemClickListener(new LevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final SGate gate = gates.get(position);
                // A gate opens if it is passed, is the current gate, or is the highest reachable
                // gate; any other gate only shows the locked message.
                if (!gate.pass && position != index && position != highestGateIndex) {
                    showLongToastSafelyRes(R.string.message_tst_locked_gate);
                    return;
                }

                // The learning screen starts from this reply callback whatever the reply or error
                // holds; after that the view selects the clicked gate.
                ServiceApi.wordService.setCurrentGate(workbookId, gate.id, new ResponseCallback<GateListResponse>() {
                    @Override
                    public void onResponse(GateListResponse response, Exception e) {
                        LearningWordActivity.start(getActivity2(), workbookId, gate.gateName, gates, position, true, 0, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, Intent data) {
                                if (data != null) {
                                    data.getIntExtra("kCurGateId", index);
                                }
                            }
                        });
                        levelsView.setGateIndex(position);
                    }
                });
            }
        });
        levelsView.setAdapter(adapter);
        // Posting the scroll defers it until after the adapter has been set and the level views
        // have had a layout pass.
        levelsView.post(new Runnable() {
            @Override
            public void run() {
                levelsViewGroup.scrollToLevel(index);
            }
        });
    }

    /**
     * Caches the title and counts; the title is later passed to the word list screen. The progress
     * string is formatted from a resource with the completed and total counts, and the completed
     * number is highlighted.
     */
    private void showWordBookInfo(String bookTitle, int completeWords, int totalWords) {
        this.bookTitle = bookTitle;
        this.completeWords = completeWords;
        this.totalWords = totalWords;

        titleView.setText(bookTitle);

        String text = String.format(ResourceUtils.getString(R.string.description_has_learn_wordbook), completeWords, totalWords);
        SpannableString ss = SpanUtils.highlight(text,
                String.valueOf(completeWords),
                ResourceUtils.getColor(R.color.ls_color_orange));
        countsView.setText(ss);
    }

    public static void start(final BaseActivity activity, int bookId) {
        startWithOnlyOne(activity, bookId, false);
    }

    /**
     * onlyOne is carried as an extra and read back in onCreate.
     */
    public static void startWithOnlyOne(final BaseActivity activity, int bookId, boolean onlyOne) {
        Intent intent = new Intent(activity, RememberWordsActivity.class);
        intent.putExtra(EXTRA_WORD_BOOK_ID, bookId);
        intent.putExtra(EXTRA_ONLY_ONE, onlyOne);
        activity.startActivity(intent);
    }

    /**
     * Unlocks the gate at position: it marks the model passed, makes that gate the highest
     * reachable one both here and in the view, and shows the zero-crown badge. A position at or
     * beyond the rendered level count is ignored.
     */
    private void markGatePassed(int position) {
        LevelsView levelsView = levelsViewGroup.getLevelsView();
        if (position < levelsView.getLevelsCount()) {
            gates.get(position).pass = true;
            this.highestGateIndex = position;
            LevelItem levelItem = (LevelItem) levelsView.getLevelView(position);
            levelItem.setImageResource(R.drawable.ele_level_number_0_phone);
            levelsView.setHighestGateIndex(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing book id defaults to 0 here, unlike the change-book result, where -1 means no
        // book.
        workbookId = getIntent().getIntExtra(EXTRA_WORD_BOOK_ID, 0);
        onlyOne = getIntent().getBooleanExtra(EXTRA_ONLY_ONE, false);

        setContentView(R.layout.activity_remember_words);

        titleView = (TextView) findViewTyped(R.id.words_title);
        countsView = (TextView) findViewTyped(R.id.words_counts);
        crownNumView = (TextView) findViewTyped(R.id.words_crown_num);
        levelsViewGroup = (LevelsViewGroup) findViewTyped(R.id.level_view);

        findViewTyped(R.id.words_back_btn).setOnClickListener(this::onBackClick);
        findViewTyped(R.id.words_change_book_btn).setOnClickListener(this::onChangeBookClick);
        presenter = new TaskPlanEditor(this, this);
        Button assignBtn = (Button) findViewTyped(R.id.words_assign_btn);
        // The assign button is shown only for a teacher session with assigning enabled.
        assignBtn.setVisibility(AppContext.session.isTeacher() && AppContext.isAssignEnabled() ? View.VISIBLE : View.GONE);
        assignBtn.setOnClickListener(this::onAssignClick);

        findViewTyped(R.id.remember_words_wordslist).setOnClickListener(this::onWordsListClick);

        loadGates();

        // reload the gates when a learning session reports its result
        putListener(65, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                // Acts only on a GateResult, and only while this activity is alive, because the
                // reply updates views.
                if (data instanceof LearningWordActivity.GateResult) {
                    if (activity.isActivityAlive()) {
                        LearningWordActivity.GateResult gateResult = (LearningWordActivity.GateResult) data;
                        showProgressOnUi();
                        ServiceApi.wordService.getGates(workbookId, new ResponseCallback<GateListResponse>() {
                            @Override
                            public void onResponse(GateListResponse response, Exception error) {
                                dismissLoading();
                                // Unlike loadGates, this does not rebuild the adapter or replace
                                // the stored gates list. Only the counts, indexes, highest index
                                // and the current gate's badge are refreshed from the new reply.
                                if (ResponseChecker2.check(getActivity2(), response, error)) {
                                    crowns = response.crowns;
                                    totalCrowns = response.totalCrowns;
                                    showCompletedProgress(crowns, totalCrowns);

                                    showWordBookInfo(response.wordBookTitle, response.completeWords, response.totalWords);

                                    // highestGateIndex is not reset on this path, so it keeps its
                                    // earlier value or grows.
                                    indexGates(response.gates, response.curGate);

                                    levelsViewGroup.getLevelsView().setHighestGateIndex(highestGateIndex);

                                    SGate currentGate = response.gates.get(currentGateIndex);
                                    showGateCrowns(currentGate);

                                    LevelsView levelsView = levelsViewGroup.getLevelsView();
                                    // If the view's highest level is the one right after the
                                    // current gate and the session earned crowns, that next gate
                                    // is unlocked, selected and made current on the server, using
                                    // ids from the stored gates list. Example: current gate 2,
                                    // view highest 3 and crownCount 1 make gate 3 passed and
                                    // selected.
                                    if (levelsView.getCurHighestLevelIndex() == currentGateIndex + 1 && gateResult.crownCount > 0) {
                                        markGatePassed(currentGateIndex + 1);
                                        selectGate(currentGateIndex + 1);
                                        ServiceApi.wordService.setCurrentGate(workbookId, gates.get(currentGateIndex + 1).id, null);
                                    } else if (levelsView.getCurHighestLevelIndex() > currentGateIndex + 1 && gateResult.advanced) {
                                        if (currentGateIndex + 1 < gates.size()) {
                                            ServiceApi.wordService.setCurrentGate(workbookId, gates.get(currentGateIndex + 1).id, null);
                                            selectGate(currentGateIndex + 1);
                                        }
                                    }
                                } else {
                                    finish();
                                }
                            }
                        });
                    }

                }
            }
        });
    }
}
