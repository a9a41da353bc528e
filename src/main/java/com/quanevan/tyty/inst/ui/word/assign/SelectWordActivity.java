/*
 * Lets the user pick words from a word book, one unit at a time, with the total number of picked
 * words capped by maxWordCount. onCreate reads the launch extras and builds a result handler, then
 * initViews wires up the two lists and starts the unit fetch. onWordBookLoaded selects the first
 * unit and fetches its word list. Tapping a unit fetches that unit's list instead. Every selection
 * change goes into the selectedWords map, keyed by gateId, which the word adapter also holds.
 * Confirm hands that map to the handler and closes the screen.
 */
package com.quanevan.tyty.inst.ui.word.assign;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Gate;
import com.quanevan.service.media.model.Unit;
import com.quanevan.service.media.model.WordBreakBook;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.service.media.model.WordListResponse;
import com.quanevan.service.media.model.WordsUnitsGatesResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;
import com.quanevan.tyty.inst.ui.select.media.SelectWordCreateHomework;
import com.quanevan.tyty.inst.ui.word.adapter.SelectWordAdapter;
import com.quanevan.tyty.inst.ui.word.adapter.UnitViewHolder;

import loader.PageLoader;

import select.SelectResultHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import tracker.ClickTracker;

import resource.ResourceUtils2;

public class SelectWordActivity extends BaseActivity {
    /**
     * Cap on the total number of words summed across all gates, not a cap per gate. It is read
     * from the session config in onCreate.
     */
    private int maxWordCount;
    private ColorFiltButton confirmButton;

    private RecyclerView wordRecyclerView;
    private SelectWordAdapter wordAdapter;
    /**
     * Each value is a copy of a gate's WordItem whose words list holds only the chosen words. The
     * same instance is passed to SelectWordAdapter, so changes made here show when rows are
     * rebound.
     */
    private HashMap<String, WordItem> selectedWords;

    private SelectResultHandler selectListener;
    private TextView titleView;

    /**
     * Holds -1 when the launch extra is missing, and loadWordBook then skips the fetch.
     */
    private int wordBookId;
    private String wordBookName;

    /**
     * Set in onWordBookLoaded. The unit data source and the unit click handler read its units
     * list, so both expect the book to be loaded first.
     */
    public WordBreakBook wordBreakBook;

    private RecyclerView unitRecyclerView;
    private RecyclerViewBinder unitBinder;


    private PageLoader unitDataSource;


    /**
     * The reply goes to onWordListLoaded, which dismisses loading and replaces every item in the
     * word adapter.
     */
    public void loadGatesForUnit(int unitId) {
        ServiceApi.wordService.getUnitWordList(this.wordBookId, unitId, this::onWordListLoaded);
    }

    /**
     * Checks whether selecting every word of a gate keeps the total within the cap, after
     * subtracting what that gate already contributes. Example with a cap of 20: 12 words are
     * picked, 3 of them from this gate, and the gate has 10 words, giving 12-3+10=19, which is
     * allowed. A gate of 12 words gives 21, which is refused.
     */
    private boolean canAddWords(HashMap<String, WordItem> map, int position) {
        int hasCountWordCount = countWords(map);
        WordItem curWordItem = wordAdapter.getItem(position);
        boolean isAdd = true;
        int existWordCount = 0;
        if (map.containsKey(curWordItem.gateId)) {
            WordItem wordItem = map.get(curWordItem.gateId);
            if (wordItem != null && wordItem.words != null) {
                existWordCount = wordItem.words.size();
            }
        }
        int finalCount = (hasCountWordCount - existWordCount) + curWordItem.words.size();
        if (finalCount > maxWordCount) {
            isAdd = false;
        }
        return isAdd;
    }

    /**
     * Sums the sizes of the values' words lists, so every stored WordItem must have a non-null
     * words list.
     */
    private int countWords(HashMap<String, WordItem> map) {
        int count = 0;
        if (map == null || map.isEmpty()) {
            return count;
        }

        Collection<WordItem> wordItems = map.values();
        for (WordItem wordItem : wordItems) {
            count += wordItem.words.size();
        }
        return count;
    }

    private void loadWordBook() {
        if (this.wordBookId < 0) {
            return;
        }
        showProgressOnUi();
        ServiceApi.wordService.getWordBookUnits(this.wordBookId, this::onWordBookLoaded);
    }

    /**
     * Wiring order matters here: selectedWords must exist before the adapter is built, and both
     * lists must exist before loadWordBook, because its callback uses them.
     */
    private void initViews() {
        ColorFiltImageView backView = findViewTyped(R.id.select_word_back);
        backView.setOnClickListener(v -> onBackClicked(v));

        titleView = findViewTyped(R.id.select_word_title);
        titleView.setText(wordBookName);

        confirmButton = findViewTyped(R.id.confirm_btn);
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        // A selection passed in at launch enables confirm right away.
        if (selectedWords != null && selectedWords.size() > 0) {
            confirmButton.setCanClickable(true);
        } else {
            confirmButton.setCanClickable(false);
        }

        // word recycler view
        wordRecyclerView = findViewTyped(R.id.recyclerview);
        // The map is created here when no selection was handed over, so that the adapter and the
        // listener share one instance.
        if (selectedWords == null) {
            selectedWords = new HashMap<>();
        }
        SelectWordAdapter.WordSelectListener selectWordListener = new SelectWordAdapter.WordSelectListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position) {
                WordItem curWordItem = getWordAdapter().getItem(position);
                if (isChecked) {
                    // isWordLimitReached shows its own toast. This branch catches a total already
                    // at the cap before the per-gate check runs.
                    if (isWordLimitReached()) {
                        curWordItem.isChecked = false;
                        // By now the checkbox view has already flipped, so it is toggled back to
                        // match the cleared isChecked.
                        resetItemState(position);
                        return;
                    } else {
                        if (!canAddWords(getSelectedWords(), position)) {
                            curWordItem.isChecked = false;
                            resetItemState(position);
                            ToastUtils.show(SelectWordActivity.this, String.format(ResourceUtils2.getString(R.string.message_tst_select_word_max), getMaxWordCount()));
                            return;
                        }
                        // Selecting a gate replaces any partial pick with a copy holding all its
                        // words. The fresh ArrayList keeps later single-word removals from
                        // changing the adapter's own item.
                        getSelectedWords().remove(curWordItem.gateId);
                        WordItem cloneWordItem = (WordItem) curWordItem.clone();
                        cloneWordItem.words = new ArrayList<>(curWordItem.words);
                        getSelectedWords().put(curWordItem.gateId, cloneWordItem);
                    }
                } else {
                    // Unchecking a gate drops all of its picked words at once.
                    getSelectedWords().remove(curWordItem.gateId);
                }
                getWordAdapter().notifyItemChanged(position);
                // Confirm is enabled only while at least one word is picked.
                getConfirmButton().setCanClickable(countWords(getSelectedWords()) > 0);
            }

            @Override
            public void onWordClick(String word, int position) {
                WordItem curWordItem = getWordAdapter().getItem(position);
                boolean isChanged = false;
                if (getSelectedWords().containsKey(curWordItem.gateId)) {
                    WordItem selectedWordItem = getSelectedWords().get(curWordItem.gateId);
                    // An entry that exists but has an empty or null list is left as is, yet the
                    // row is still refreshed below.
                    if (selectedWordItem != null && null != selectedWordItem.words && !selectedWordItem.words.isEmpty()) {
                        int index = selectedWordItem.words.indexOf(word);
                        if (index >= 0) {
                            selectedWordItem.words.remove(index);
                            // Removing the last word drops the gate entry, so the map never keeps
                            // empty gates.
                            if (selectedWordItem.words.size() < 1) {
                                getSelectedWords().remove(curWordItem.gateId);
                            }
                        } else {
                            // Adding one word to a gate that is already partly picked still
                            // respects the total cap.
                            if (isWordLimitReached()) {
                                return;
                            }
                            selectedWordItem.words.add(word);
                        }
                    }
                    isChanged = true;
                    // Only the word flow layout of this row is refreshed, not the whole row.
                    refreshItemWords(position);
                } else {
                    if (isWordLimitReached()) {
                        return;
                    }
                    // Starts a new entry that copies the gate's identifying fields and holds only
                    // the clicked word.
                    WordItem cloneSelectWordItem = new WordItem();
                    cloneSelectWordItem.gateId = curWordItem.gateId;
                    cloneSelectWordItem.gateName = curWordItem.gateName;
                    cloneSelectWordItem.gateIndex = curWordItem.gateIndex;
                    List<String> tmpWords = new ArrayList<>();
                    tmpWords.add(word);
                    cloneSelectWordItem.words = tmpWords;
                    getSelectedWords().put(curWordItem.gateId, cloneSelectWordItem);

                    isChanged = true;
                    getWordAdapter().notifyItemChanged(position);
                }
                if (isChanged) {
                    // Syncs the gate checkbox with whether every one of its words is now picked.
                    updateGateCheckState(position);
                }
                getConfirmButton().setCanClickable(countWords(getSelectedWords()) > 0);

            }

            @Override
            public void onExpandChanged(boolean isChecked, int position) {
                getWordAdapter().notifyItemChanged(position);
            }
        };
        wordAdapter = new SelectWordAdapter(selectedWords, false, selectWordListener);
        wordRecyclerView.setAdapter(wordAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        wordRecyclerView.setLayoutManager(layoutManager);

        DefDividerItemDecoration dividerItemDecoration = new DefDividerItemDecoration(this, 20);
        wordRecyclerView.addItemDecoration(dividerItemDecoration);

        // unit recycler view
        unitRecyclerView = findViewTyped(R.id.rv_unit_list);
        unitBinder = new RecyclerViewBinder<Unit, UnitViewHolder>(getActivity2(), unitRecyclerView, new LSDividerItemDecoration(1, 10, 0), 2, 1);
        unitDataSource = new PageLoader();
        // fromIndex and requestSize are ignored, and the whole units list of the loaded book is
        // returned each time.
        unitBinder.setRequester(new ListDataSource<Unit>() {
            @Override
            public void loadData(int fromIndex, int requestSize, DataCallback<Unit> callback) {
                callback.onLoaded(wordBreakBook.units, null);
            }
        }, unitDataSource, -1);
        unitBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<Unit, UnitViewHolder>() {
            @Override
            public void onItemClick(UnitViewHolder viewHolder, int position, Unit data) {
                // Keeps a single unit selected by clearing the flag on every unit before marking
                // the tapped one.
                for (Unit unit : wordBreakBook.units) {
                    unit.selected = false;
                }
                data.selected = true;
                getUnitBinder().notifyDataChanged();
                // The unit id is stored as a string, and Integer.parseInt throws
                // NumberFormatException when it is not numeric.
                loadGatesForUnit(Integer.parseInt(data.id));
            }
        });

        loadWordBook();
    }

    /**
     * Also shows the limit toast as a side effect. Using >= blocks any addition once the total
     * equals the cap.
     */
    private boolean isWordLimitReached() {
        if (countWords(selectedWords) >= maxWordCount) {
            ToastUtils.show(SelectWordActivity.this, String.format(ResourceUtils2.getString(R.string.message_tst_select_word_max), maxWordCount));
            return true;
        }
        return false;
    }

    private void onWordListLoaded(WordListResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            setWordItems(response.wordList);
        }
    }

    /**
     * On success the first unit is preselected, and the unit list is shown only when there is more
     * than one unit. The first unit's words are fetched only if it has gates, otherwise the word
     * list stays as it was.
     */
    private void onWordBookLoaded(WordsUnitsGatesResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            wordBreakBook = response.wordBreakBook;
            if (wordBreakBook != null) {
                List<Unit> units = wordBreakBook.units;
                if (units != null && !units.isEmpty()) {
                    Unit unit = wordBreakBook.units.get(0);
                    unit.selected = true;
                    if (wordBreakBook.units.size() > 1) {
                        unitRecyclerView.setVisibility(View.VISIBLE);
                    }

                    //加载第一个课
                    List<Gate> gates = unit.gates;
                    if (gates != null && !gates.isEmpty()) {
                        loadGatesForUnit(Integer.parseInt(unit.id));
                    }
                }
            }
            unitBinder.release();
        }
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        onBackPressed();
    }

    /**
     * The handler fills the result intent. The result code follows the success flag passed to the
     * submit callback.
     */
    private void returnResult(boolean success) {
        Intent intent = new Intent();
        selectListener.applyResult(intent);

        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
    }

    /**
     * finish runs right after submit and does not wait for its callback. With no handler set, no
     * result is set here.
     */
    private void onConfirmClicked(View v) {
        ClickTracker.onClick(v);
        if (null != selectListener) {
            selectListener.submit(selectedWords, success -> returnResult(success));
        }

        finish();
    }

    private HashMap<String, WordItem> getSelectedWords() {
        return selectedWords;
    }

    private ColorFiltButton getConfirmButton() {
        return confirmButton;
    }

    private SelectWordAdapter getWordAdapter() {
        return wordAdapter;
    }

    private int getMaxWordCount() {
        return maxWordCount;
    }

    private RecyclerViewBinder getUnitBinder() {
        return unitBinder;
    }

    /**
     * Does anything only when the row's view holder is currently bound. Off-screen rows pick up
     * the change from the shared map when they are next bound.
     */
    private void refreshItemWords(int position) {
        RecyclerView.ViewHolder viewHolder = wordRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof SelectWordAdapter.ViewHolder) {
            ((SelectWordAdapter.ViewHolder) viewHolder).wordFlowLayout.getAdapter().notifyDataChanged();
        }
    }

    /**
     * Flips the row's checkbox back after a refused check.
     */
    private void resetItemState(int position) {
        RecyclerView.ViewHolder viewHolder = wordRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof SelectWordAdapter.ViewHolder) {
            ((SelectWordAdapter.ViewHolder) viewHolder).toggleChecked();
        }
    }

    private void updateGateCheckState(int position) {
        RecyclerView.ViewHolder viewHolder = wordRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof SelectWordAdapter.ViewHolder) {
            WordItem curWordItem = wordAdapter.getItem(position);
            WordItem selectWordItem = selectedWords.get(curWordItem.gateId);
            // Only sizes are compared: the gate counts as checked when its picked count equals its
            // total word count.
            boolean isChecked = selectWordItem != null && selectWordItem.words.size() == curWordItem.words.size();
            ((SelectWordAdapter.ViewHolder) viewHolder).setChecked(isChecked);
        }
    }

    /**
     * Replaces the adapter's items with the fetched list and does nothing if no adapter is
     * attached.
     */
    private void setWordItems(List<WordItem> wordItems) {
        BaseRecyclerAdapter adapter = (SelectWordAdapter) wordRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.replaceItems(wordItems);
        }
    }

    /**
     * Puts in the extras that onCreate reads back under the same keys. The creator travels as a
     * Serializable extra.
     */
    public static void launchSelectWord(BaseActivity activity, int bookId, String bookName, iActivityListenerCreator creator, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectWordActivity.class);
        intent.putExtra("word_book_id", bookId);
        intent.putExtra("word_book_name", bookName);
        intent.putExtra("kActivityLisstenerCreator", creator);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_word);
        // Reads the cap from the session-wide institution config, so that object chain must be
        // filled in before this screen opens.
        maxWordCount = AppContext.AppSession.instInfo.instExtendConfig.wordsAssignmentNumLimit;
        wordBookId = getIntent().getIntExtra("word_book_id", -1);
        wordBookName = getIntent().getStringExtra("word_book_name");


        // The creator builds the handler from resultHelper. A SelectWordCreateHomework also
        // supplies its earlier selection map, so a reopened screen shows the previous picks, and
        // it then serves as the handler.
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            Object obj = creator.create(resultHelper);
            if (obj instanceof SelectResultHandler) {
                selectListener = (SelectResultHandler) obj;
            }

            if (obj instanceof SelectWordCreateHomework) {
                SelectWordCreateHomework createHomework = (SelectWordCreateHomework) obj;
                selectedWords = createHomework.getParameter().mSelectedMap;
                selectListener = createHomework;
            }
        }

        initViews();
    }
}
