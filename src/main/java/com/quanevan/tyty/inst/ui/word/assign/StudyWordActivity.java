/*
 * Lets the user pick words to study from one lesson gate of a word book, then opens the learning
 * screen with that pick. The unit list is built from the lesson-title beans passed in the intent.
 * Tapping a unit runs two parallel requests, one for the gate words of its lessons and one for the
 * learned words, and joins them in buildWordItems. That method builds one row per lesson gate and
 * marks learned words. On a unit's first load it also preselects the gate named in the intent.
 * selectedWordMap, keyed "lessonId-gateId", is shared by the adapter callbacks, the confirm button
 * state and submitSelection.
 */
package com.quanevan.tyty.inst.ui.word.assign;

import a5.DataLoader;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.BookTitleAndLessonIdBean;
import com.quanevan.service.media.model.Unit;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.service.social.model.GateWordsBean;
import com.quanevan.service.social.model.GateWordsResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.RecyclerViewItemSpacingDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.LearnWordsActivity;
import com.quanevan.tyty.inst.ui.word.adapter.SelectWordAdapter;
import com.quanevan.tyty.inst.ui.word.adapter.StudyListRvItem;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoLinearLayout;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

import tracker.ClickTracker;

import callback.ResultCallback;
import res.ResourceUtils2;

import y9.LoginChecker;
public class StudyWordActivity extends BaseActivity {
    private TextView titleView;
    public List<BookTitleAndLessonIdBean> lessonTitleBeans;
    private AutoCardView unitCard;
    private RecyclerView wordRecyclerView;
    private AutoLinearLayout noDataLayout;
    private ColorFiltButton confirmButton;
    private SelectWordAdapter wordAdapter;
    private RecyclerView unitRecyclerView;
    private RecyclerViewBinder unitBinder;
    private StudyListRvItem unitItem;
    private int selectedUnitIndex;//选中的Unit 的index
    private List<Unit> units = new ArrayList<>();
    private String gateSelectId;
    private String selectedLessonId;
    private String unitTitle;
    private final HashMap<String, WordItem> selectedWordMap = new HashMap<>();
    private final HashMap<String, Boolean> unitSelectionPending = new HashMap<>();
    private HashMap<String, Boolean> expandStates = new HashMap<>();//[lessonId-gateId: boolean] 记录缓存Item的展开收起

    //是否能添加
    private boolean canAddWord(HashMap<String, WordItem> selectList, int index) {
        // The selection may hold only one lesson-gate group. For example, if the map holds
        // "L1-G2", row L1-G2 may still change because the size is 1, but row L1-G3 is refused
        // because the map is not empty.
        String selectId = wordAdapter.getItem(index).lessonId + "-" + wordAdapter.getItem(index).gateId;
        if (selectList.containsKey(selectId)) {//当前选中 可以判断是否只选中了一个
            return selectList.size() == 1;
        } else {
            return selectList.isEmpty();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_word);
        // start() stores the unit list under this key as a JSON string, so it is read back with
        // getStringExtra and Gson.
        String lessonTitleJson = getIntent().getStringExtra("LESSON_TITLE_BEAN");
        if (!TextUtils.isEmpty(lessonTitleJson)) {
            lessonTitleBeans = new Gson().fromJson(lessonTitleJson, new TypeToken<List<BookTitleAndLessonIdBean>>() {
            }.getType());
        }
        // wordBookName is declared below, but it must be assigned before initViews, which puts it
        // into the title view.
        wordBookName = getIntent().getStringExtra("word_book_name");
        gateSelectId = getIntent().getStringExtra("gateSelectId");
        selectedLessonId = getIntent().getStringExtra("lessonIds");
        unitTitle = getIntent().getStringExtra("unitTitle");
        initViews();
        // Registers a listener under event id 79 that only redraws the word rows, so selection and
        // learned marks held in the shared data are shown again.
        putListener(79, new ResultCallback() {
            @Override
            public void onResult(int resultId, Object data) {
                if (wordAdapter != null) {
                    wordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Assigned in onCreate from the "word_book_name" extra and shown as the screen title.
     */
    private String wordBookName;

    private void initViews() {
        ((ColorFiltImageView) findViewTyped(R.id.select_word_back)).setOnClickListener(this::onBackClick);
        titleView = (TextView) findViewTyped(R.id.select_word_title);
        unitCard = (AutoCardView) findViewTyped(R.id.acv_study_word_unit);
        unitCard.setRadius(AppContext.AppFlags.screenHelper.getInfo().scale(20, 20));
        titleView.setText(wordBookName);
        noDataLayout = (AutoLinearLayout) findViewTyped(R.id.lin_no_data);
        wordRecyclerView = (RecyclerView) findViewTyped(R.id.recyclerview);
        confirmButton = (ColorFiltButton) findViewTyped(R.id.confirm_btn);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // confirmButton must be assigned on the line before, because this call enables it from
        // selectedWordMap.
        updateConfirmButton();
        // fetchLearnedWords runs each time event 189 fires, refreshing the learned marks of the
        // currently selected group.
        putListener(189, this::onLessonChanged);
        // The adapter receives the same selectedWordMap instance that the callbacks below change.
        wordAdapter = new SelectWordAdapter(selectedWordMap, true, new SelectWordAdapter.WordSelectListener() {
            @Override
            public void onCheckChanged(boolean isCheck, int position) {//点击整组
                WordItem item = wordAdapter.getItem(position);
                // Rows with no word list can't be selected as a group.
                if (item.words == null) {
                    return;
                }
                if (isCheck) {
                    if (canAddWord(selectedWordMap, position)) {//判断是否允许加入
                        // The entry is replaced by a copy with its own word list and learned set.
                        // Later single-word removals then change the selection only, not the
                        // adapter's row lists that are used to count the group size.
                        selectedWordMap.remove(item.lessonId + "-" + item.gateId);
                        WordItem wi = (WordItem) item.clone();
                        wi.words = new ArrayList<>(item.words);
                        if (item.learnedWords != null) {
                            wi.learnedWords = new HashSet<>(item.learnedWords);
                        }
                        selectedWordMap.put(item.lessonId + "-" + item.gateId, wi);
                    } else {
                        // Selecting is refused because another group is already selected, so the
                        // row flag is cleared and the visible check box is flipped back.
                        item.isChecked = false;
                        resetItemHolder(position);
                        return;
                    }
                } else {
                    selectedWordMap.remove(item.lessonId + "-" + item.gateId);
                }

                wordAdapter.notifyItemChanged(position);
                // A group whose words list is empty counts 0, so the button is enabled only when
                // at least one word is actually selected.
                confirmButton.setCanClickable(countWords(selectedWordMap) > 0);

            }

            @Override
            public void onWordClick(String word, int position) {//点击子项
                WordItem item = wordAdapter.getItem(position);
                // The word click toggles membership. Removing the last word of a group drops the
                // whole group key, so an empty group never blocks canAddWord.
                if (selectedWordMap.containsKey(item.lessonId + "-" + item.gateId)) {
                    WordItem wi = selectedWordMap.get(item.lessonId + "-" + item.gateId);
                    if (wi != null) {
                        if (wi.words != null && !wi.words.isEmpty()) {
                            int selectIndex = wi.words.indexOf(word);
                            if (selectIndex >= 0) {
                                wi.words.remove(selectIndex);
                                if (wi.words.size() < 1) {
                                    selectedWordMap.remove(item.lessonId + "-" + item.gateId);
                                }
                            } else {
                                // The group is already in the map here, so this passes only when
                                // it is the sole selected group.
                                if (canAddWord(selectedWordMap, position)) {
                                    wi.words.add(word);
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                    refreshItemHolder(position);
                } else {
                    if (canAddWord(selectedWordMap, position)) {
                        // The first word picked in a group starts a fresh entry holding just that
                        // word. Its learnedWords is the same set object as the row's.
                        WordItem wi = new WordItem();
                        wi.gateId = item.gateId;
                        wi.gateName = item.gateName;
                        wi.gateIndex = item.gateIndex;
                        wi.words = new ArrayList<>();
                        wi.words.add(word);
                        wi.learnedWords = item.learnedWords;
                        selectedWordMap.put(item.lessonId + "-" + item.gateId, wi);
                        wordAdapter.notifyItemChanged(position);
                    } else {
                        return;
                    }
                }
                // The group check box is ticked only when every word in the row is selected; see
                // updateItemCheckState.
                updateItemCheckState(position);
                confirmButton.setCanClickable(countWords(selectedWordMap) > 0);
            }

            @Override
            public void onExpandChanged(boolean isExpand, int position) {//控制组展开
                WordItem item = wordAdapter.getItem(position);
                if (item.words == null) return;
                // The expand state is remembered per lesson-gate, so buildWordItems can restore it
                // when the unit is loaded again.
                expandStates.put(item.lessonId + "-" + item.gateId, isExpand);
                wordAdapter.notifyItemChanged(position);
            }
        });
        wordRecyclerView.setAdapter(wordAdapter);
        wordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewItemSpacingDivider divider = new RecyclerViewItemSpacingDivider(AppContext.AppFlags.screenHelper.getInfo().scale(20, 20), true, false);
        wordRecyclerView.addItemDecoration(divider);
        unitRecyclerView = (RecyclerView) findViewTyped(R.id.rv_unit_list);
        // The unit list is a separate recycler driven by RecyclerViewBinder. Its data comes from
        // the ListDataSource below.
        unitBinder = new RecyclerViewBinder<>(getActivity2(), unitRecyclerView, new RecyclerViewItemSpacingDivider(AppContext.AppFlags.screenHelper.getInfo().scale(10, 10), true, true), 2, 1);
        unitItem = new StudyListRvItem();
        unitBinder.setRequester(new ListDataSource<Unit>() {
            @Override
            public void loadData(int page, int size, DataCallback<Unit> callback) {
                // One Unit is made per lesson-title bean, in order, and the result is appended to
                // units. The selected flag picks the unit whose name equals unitTitle. With no
                // unitTitle, only the first one is picked, because units is empty only for that
                // one.
                for (BookTitleAndLessonIdBean twoItem : lessonTitleBeans) {
                    Unit item = new Unit();
                    item.unitName = twoItem.categoryTitle;
                    if (unitTitle == null) {
                        item.selected = units.isEmpty();
                    } else {
                        item.selected = item.unitName.equals(unitTitle);
                    }
                    units.add(item);
                }
                callback.onLoaded(units, null);
            }
        }, unitItem, -1);
        unitBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<Unit, StudyListRvItem.StudyViewHolder>() {
            @Override
            public void onItemClick(StudyListRvItem.StudyViewHolder baseViewHolder, int currentIndex, Unit currentItem) {
                // Tapping the unit that is already shown does nothing, so its data is not fetched
                // again.
                if (currentIndex == selectedUnitIndex) return;
                for (Unit unit : units) {
                    unit.selected = false;
                }
                currentItem.selected = true;
                unitBinder.notifyDataChanged();
                unitTitle = currentItem.unitName;
                // unitTitle is updated first so that the tapped unit stays the remembered choice.
                loadUnit(currentItem.id, currentIndex);
            }
        });
        selectFirstUnit();
    }

    /**
     * Totals the selected words over all groups. For example, groups holding 3 and 2 words give 5.
     * Every stored entry is given a non-null words list by the callbacks and buildWordItems.
     */
    private int countWords(HashMap<String, WordItem> dataMap) {
        int result = 0;
        if (dataMap == null || dataMap.isEmpty()) {
            return result;
        }
        Collection<WordItem> wordItems = dataMap.values();
        for (WordItem wordItem : wordItems) {
            result += wordItem.words.size();
        }
        return result;
    }

    private void selectFirstUnit() {
        // The loop below reads units right after reload, so it depends on loadData having filled
        // the list by then.
        unitBinder.reload();
        int firstIndex = 0;
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            // firstIndex ends as the last unit whose name equals unitTitle, or 0 when none matches
            // or unitTitle is null.
            if (unit.unitName.equals(unitTitle)) {
                firstIndex = i;
            }
            // Each unit id starts as pending. buildWordItems applies the intent's preselection and
            // learned-word pruning only while its entry is true.
            if (!unitSelectionPending.containsKey(unit.id)) {//还没加载过
                unitSelectionPending.put(unit.id, true);
            }
        }
        unitBinder.scrollToPosition(firstIndex, false);
        loadUnit(units.get(firstIndex).id, firstIndex);
    }

    /**
     * selectedUnitIndex is set before the requests start. It picks the lesson ids and serves as
     * the token that tells which load is current.
     */
    public void loadUnit(final String unitId, final int index) {
        selectedUnitIndex = index;
        showProgressOnUi();
        List<String> lessonIds = new ArrayList<>();
        // The unit's lesson ids are sent in both requests, so one unit's words arrive in one
        // batch.
        for (BookTitleAndLessonIdBean.CategoryStoryTitle cd : lessonTitleBeans.get(selectedUnitIndex).list) {
            lessonIds.add(cd.lessonId);
        }
        AtomicReference<List<GateWordsBean>> wordBean = new AtomicReference<>();
        AtomicReference<List<GateWordsBean>> learnedWords = new AtomicReference<>();

        // The two requests are joined by DataLoader tasks. onAllFinished runs once both
        // FinishCallbacks have reported, whether each succeeded or not.
        DataLoader loader = new DataLoader("getBookWordsData");
        FinishCallback wordsFinish = loader.addTask("getWordBookOnLessonIds");
        FinishCallback learnedFinish = loader.addTask("getLessonLearnedWords");
        loader.onAllFinished(finish -> {
            // Results for a unit that is no longer selected are dropped. For example, if unit 1
            // and then unit 3 are tapped, the late reply for index 1 fails 1 == 3 and is ignored.
            if (index == selectedUnitIndex) {
                onGateWordsLoaded(wordBean, learnedWords, unitId, finish);
            }
        });
        ServiceApi.StudyWordApi.getLessonLearnedWords(lessonIds, (res, ex) -> onLearnedWordsLoaded(learnedWords, learnedFinish, res, ex));
        ServiceApi.wordService.getGateWords(lessonIds, (res, ex) -> onLessonWordsLoaded(wordBean, wordsFinish, res, ex));
    }

    /**
     * A failed or empty request leaves its reference null. It becomes an empty list here, so
     * buildWordItems still runs and may show the no-data layout.
     */
    private void onGateWordsLoaded(AtomicReference<List<GateWordsBean>> wordBean, AtomicReference<List<GateWordsBean>> learnedWords, String unitId, boolean finish) {
        dismissLoading();
        List<GateWordsBean> e1 = wordBean.get() == null ? new ArrayList<>() : wordBean.get();
        List<GateWordsBean> e2 = learnedWords.get() == null ? new ArrayList<>() : learnedWords.get();
        buildWordItems(unitId, e1, e2);
    }

    /**
     * Static because it touches only its arguments. Failure reports false to the join, and the
     * reference stays null.
     */
    private static void onLearnedWordsLoaded(AtomicReference<List<GateWordsBean>> learnedWords, FinishCallback learnedFinish, GateWordsResponse res, Exception ex) {
        if (!ResponseChecker2.isSuccess(res, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            learnedFinish.onFinish(false);
            return;
        }
        if (res.gateWords != null) {
            learnedWords.set(res.gateWords);
        }
        learnedFinish.onFinish(true);
    }

    private void onLessonWordsLoaded(AtomicReference<List<GateWordsBean>> wordBean, FinishCallback wordsFinish, GateWordsResponse res, Exception ex) {
        dismissLoading();
        // The progress indicator is dismissed on the words reply even if the learned-words reply
        // is still pending.
        if (!ResponseChecker2.isSuccess(res, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            wordsFinish.onFinish(false);
            return;
        }
        if (res.gateWords != null) {
            wordBean.set(res.gateWords);
        }
        wordsFinish.onFinish(true);
    }

    /**
     * The extra keys here must match the ones read in onCreate. gateIdSelect and lessonIds name
     * the group to preselect on a unit's first load.
     */
    public static void start(BaseActivity activity, List<BookTitleAndLessonIdBean> list, String word_book_name, String gateIdSelect, String unitTitle, String lessonIds) {
        Intent intent = new Intent(activity, StudyWordActivity.class);
        IntentUtils.putExtra(intent, list, "LESSON_TITLE_BEAN");
        intent.putExtra("LESSON_TITLE_BEAN", new Gson().toJson(list));
        intent.putExtra("word_book_name", word_book_name);
        intent.putExtra("gateSelectId", gateIdSelect);
        intent.putExtra("unitTitle", unitTitle);
        intent.putExtra("lessonIds", lessonIds);
        activity.startActivity(intent);
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        // The selection is submitted only when the login check lets it through.
        if (!LoginChecker.check(confirmButton, R.id.confirm_btn))
            return;
        submitSelection();
    }

    private void submitSelection() {
        if (selectedWordMap.isEmpty()) {
            return;
        }
        // The selection rules keep at most one key in the map, so the first key is the chosen
        // lesson-gate group. The key is split back into its lesson and gate ids at "-".
        String lessonGatePair = selectedWordMap.keySet().toArray()[0].toString();
        String slessonId = lessonGatePair.split("-")[0];
        String gateId = lessonGatePair.split("-")[1];
        WordItem selectedWords = selectedWordMap.get(lessonGatePair);
        if (selectedWords == null) {
            return;
        }
        AtomicReference<String> wordBookId = new AtomicReference<>();
        AtomicReference<eContentType> contentType = new AtomicReference<>();
        ArrayList<Word> wordList = new ArrayList<>();
        AtomicBoolean isLearned = new AtomicBoolean(true);
        ArrayList<String> ids = new ArrayList<>(1);
        ids.add(slessonId);
        // The chosen lesson's gate words are fetched again so that full Word objects, the word
        // book id and the content type can be handed to the learning screen.
        ServiceApi.wordService.getGateWords(ids, (res, ex) -> onWordsFetched(gateId, wordBookId, contentType, selectedWords, isLearned, wordList, slessonId, res, ex));
    }

    private void onWordsFetched(String gateId, AtomicReference<String> wordBookId, AtomicReference<eContentType> contentType, WordItem selectedWords, AtomicBoolean isLearned, ArrayList<Word> wordList, String slessonId, GateWordsResponse res, Exception ex) {
        dismissLoading();
        if (!ResponseChecker2.isSuccess(res, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            return;
        }
        // A reply with no gates starts nothing.
        if (res.gateWords == null) return;
        //全部选中的单词 是否都学习过了
        for (GateWordsBean e : res.gateWords) {
            // Only the chosen gate counts. Its bean gives wordBookId, and the lesson's content
            // type is looked up in the intent data.
            if (e.gateId.equals(gateId)) {
                wordBookId.set(e.wordBookId);
                contentType.set(findContentType(e.lessonId));
                if (e.words == null) continue;
                for (Word e1 : e.words) {
                    if (selectedWords.words == null) {
                        selectedWords.words = new ArrayList<>();
                    }
                    if (selectedWords.learnedWords == null) {
                        selectedWords.learnedWords = new HashSet<>();
                    }
                    // isLearned stays true only if every word of the gate is either selected or
                    // already learned. For example, gate words a, b, c with a and b selected give
                    // true if c is learned, and false if it is not.
                    if (!selectedWords.words.contains(e1.word) && !selectedWords.learnedWords.contains(e1.word)) {
                        isLearned.set(false);
                    }
                    // wordList keeps the selected words in the server's order as full Word
                    // objects.
                    if (selectedWords.words.contains(e1.word)) {
                        wordList.add(e1);
                    }
                }
            }
        }
        // The chosen words are passed through a shared AppContext field, not through the intent,
        // so this must be set before the learning screen starts.
        AppContext.AppFlags.selectedWordList = wordList;
        LearnWordsActivity.Companion.startAreaBookStudy(getActivity2(), slessonId, wordBookId.get(), contentType.get(),
                gateId, isLearned.get());
    }

    /**
     * Does nothing without a selection. Otherwise it asks for learned words of the selected
     * group's lesson only.
     */
    private void fetchLearnedWords() {
        if (selectedWordMap == null || selectedWordMap.isEmpty()) {
            return;
        }
        String lessonGatePair = selectedWordMap.keySet().toArray()[0].toString();
        String slessonId = lessonGatePair.split("-")[0];
        String gatId = lessonGatePair.split("-")[1];

        ArrayList<String> lessonIds = new ArrayList<>();
        lessonIds.add(slessonId);

        ServiceApi.StudyWordApi.getLessonLearnedWords(lessonIds, (res, ex) -> markLearnedWords(slessonId, gatId, res, ex));
    }

    private void markLearnedWords(String slessonId, String gatId, GateWordsResponse res, Exception ex) {
        if (!ResponseChecker2.isSuccess(res, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            return;
        }
        if (wordAdapter == null || res.gateWords == null) return;
        List<String> learnesWord = new ArrayList<>();
        if (wordAdapter.getData() == null) {
            return;
        }
        // Words from every returned gate are pooled. The loop below then keeps only those that
        // belong to the selected lesson-gate row.
        for (GateWordsBean gds : res.gateWords) {
            if (gds.words == null) continue;
            for (Word word : gds.words) {
                learnesWord.add(word.word);
            }
        }
        for (WordItem wi : wordAdapter.getData()) {
            for (String learnWord : learnesWord) {
                // A word is marked learned only in the row that matches both ids and only if that
                // row lists the word.
                if (wi.lessonId.equals(slessonId) && wi.gateId.equals(gatId) && wi.words.contains(learnWord)) {
                    if (wi.learnedWords == null) {
                        wi.learnedWords = new HashSet<>();
                    }
                    wi.learnedWords.add(learnWord);
                }
            }
        }
        wordAdapter.notifyDataSetChanged();
    }

    //刷新item 控制组的选择的item
    private void refreshItemHolder(int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
        // off-screen rows are skipped and pick up the change when next bound.
        RecyclerView.ViewHolder holder = wordRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof SelectWordAdapter.ViewHolder) {
            ((SelectWordAdapter.ViewHolder) holder).wordFlowLayout.getAdapter().notifyDataChanged();
        }
    }

    //刷新控制组
    private void updateItemCheckState(int position) {
        RecyclerView.ViewHolder holder = wordRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof SelectWordAdapter.ViewHolder) {
            WordItem item = wordAdapter.getItem(position);
            WordItem wi = selectedWordMap.get(item.lessonId + "-" + item.gateId);
            boolean checked = false;
            if (wi != null) {
                // Compares counts, not contents. For example, 4 selected out of a 4-word row ticks
                // the group box, and 3 of 4 does not.
                checked = wi.words.size() == item.words.size();
            }
            ((SelectWordAdapter.ViewHolder) holder).setChecked(checked);
        }
    }

    //重置控制组的item
    private void resetItemHolder(int position) {
        RecyclerView.ViewHolder holder = wordRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof SelectWordAdapter.ViewHolder) {
            ((SelectWordAdapter.ViewHolder) holder).toggleChecked();
        }
    }

    /**
     * Searches every unit's lessons and returns the first lesson whose id matches, or null if none
     * does.
     */
    private eContentType findContentType(String lid) {
        for (BookTitleAndLessonIdBean two : lessonTitleBeans) {
            if (two.list == null) continue;
            for (BookTitleAndLessonIdBean.CategoryStoryTitle one : two.list) {
                if (one.lessonId.equals(lid)) {
                    return one.contentType;
                }
            }
        }
        return null;
    }

    //处理单元选中时 数据处理
    private void buildWordItems(String unitId, List<GateWordsBean> wordBean, List<GateWordsBean> allLearnedWords) {
        boolean needUpdateSelectList = false;
        // True only on the first load of this unit since selectFirstUnit marked it. A missing or
        // false entry skips the preselection block.
        if (Boolean.TRUE.equals(unitSelectionPending.get(unitId))) {
            needUpdateSelectList = true;
        }

        //标记已学过的单词
        for (GateWordsBean slb : wordBean) {
            for (GateWordsBean alW : allLearnedWords) {
                // The learned reply is matched to gate words by both gate and lesson id. Each
                // matching word gets its learned flag, and the inner break stops at the first
                // equal word.
                if (slb.gateId.equals(alW.gateId) && slb.lessonId.equals(alW.lessonId)) {
                    if (slb.words == null || alW.words == null) {
                        continue;
                    }
                    for (Word w1 : slb.words) {
                        for (Word w2 : alW.words) {
                            if (w1.word.equals(w2.word)) {
                                w1.learned = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        List<WordItem> datas = new ArrayList<>();
        List<BookTitleAndLessonIdBean.CategoryStoryTitle> studyItem = lessonTitleBeans.get(selectedUnitIndex).list;
        // Rows follow the unit's lesson order. Each gate bean of a lesson becomes one row, so a
        // lesson with two gates gives two rows.
        for (BookTitleAndLessonIdBean.CategoryStoryTitle cd : studyItem) {
            for (GateWordsBean si : wordBean) {
                if (cd.lessonId.equals(si.lessonId)) {
                    WordItem data = new WordItem();
                    data.gateName = cd.title;
                    // collectWordTexts must run first. For a lesson flagged isReadWorded it sets
                    // learned on every word, and collectLearnedWords then reads those flags.
                    data.words = collectWordTexts(si.words, cd);
                    data.learnedWords = collectLearnedWords(si.words, cd);
                    data.gateId = si.gateId;
                    data.lessonId = si.lessonId;

                    // A row is expanded unless an earlier onExpandChanged stored false for its
                    // lesson-gate key.
                    boolean isExpand = true;
                    if (expandStates.get(data.lessonId + "-" + data.gateId) != null) {//检索保存
                        isExpand = expandStates.get(data.lessonId + "-" + data.gateId);
                    }
                    data.isExpand = isExpand;
                    datas.add(data);
                }
            }
        }
        if (datas.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            wordRecyclerView.setVisibility(View.GONE);
        } else {
            int scrollPosition = 0;
            if (needUpdateSelectList) {
                //默认把传递过来的选中 设置已选中；
                for (int i = 0; i < datas.size(); i++) {
                    WordItem data = datas.get(i);
                    WordItem cloData = (WordItem) data.clone();
                    cloData.words = new ArrayList<>(data.words);
                    if (data.learnedWords != null) {
                        cloData.learnedWords = new HashSet<>(data.learnedWords);
                    }
                    // Only the row matching the intent's lessonId and gateSelectId is preselected
                    // as a whole group, and the list scrolls to it. The break stops after that
                    // first match.
                    if (cloData.lessonId.equals(selectedLessonId) && cloData.gateId.equals(gateSelectId)) {
                        scrollPosition = i;
                        cloData.isChecked = true;
                        selectedWordMap.put(cloData.lessonId + "-" + cloData.gateId, cloData);
                        break;
                    }
                }

                //排除已学过的单词
                Collection<WordItem> wis = selectedWordMap.values();
                // The loop copies the values first, because removing an entry from selectedWordMap
                // while iterating its live values view would throw
                // ConcurrentModificationException.
                for (WordItem wi : new ArrayList<>(wis)) {//已经学过的单词不能选中
                    if (wi.learnedWords != null && wi.words != null) {
                        // Learned words can't be chosen, so they are dropped from each selected
                        // group. A group left with no words loses its key.
                        List<String> learnedList = CollectionsKt.filter(wi.words, s -> isLearnedWord(wi, s));
                        wi.words.removeAll(learnedList);
                        if (wi.words.isEmpty()) {
                            selectedWordMap.remove(wi.lessonId + "-" + wi.gateId);
                        }
                    }
                }

                // A second pass removes words named directly in the learned-words reply, so a word
                // that is learned but not in the group's learned set is still dropped.
                for (GateWordsBean slb : allLearnedWords) {
                    if (slb.words == null) continue;
                    for (Word allw : slb.words) {
                        WordItem wi = selectedWordMap.get(slb.lessonId + "-" + slb.gateId);
                        if (wi != null) {
                            wi.words.remove(allw.word);
                            if (wi.words.isEmpty()) {
                                selectedWordMap.remove(slb.lessonId + "-" + slb.gateId);
                            }
                        }
                    }
                }
                updateConfirmButton();
                // Set to false so that switching back to this unit does not re-add the intent's
                // group after the user changed the selection.
                unitSelectionPending.put(unitId, false);//已经处理过选中,后面逻辑会重复出现
            }
            // scrollPosition is 0 unless the preselected row was found above.
            wordRecyclerView.scrollToPosition(scrollPosition);
            noDataLayout.setVisibility(View.GONE);
            wordRecyclerView.setVisibility(View.VISIBLE);
            if (wordAdapter != null) {
                wordAdapter.replaceItems(datas);
            }

        }
    }

    private void onLessonChanged(int eventId, Object params) {
        fetchLearnedWords();
    }

    /**
     * Used as the predicate for filtering a group's words. wi.learnedWords is checked non-null
     * before this is called.
     */
    private static Boolean isLearnedWord(WordItem wi, String s) {
        return wi.learnedWords.contains(s);
    }

    /**
     * Returns the word strings in order, or an empty list for null input. When the lesson is
     * isReadWorded it also sets learned on each Word, a side effect that collectLearnedWords
     * relies on.
     */
    private List<String> collectWordTexts(List<Word> words, BookTitleAndLessonIdBean.CategoryStoryTitle cd) {
        if (words != null) {
            List<String> ids = new ArrayList<>();
            for (Word s : words) {
                ids.add(s.word);
                if (cd.isReadWorded) {
                    s.learned = true;
                }
            }
            return ids;
        }
        return new ArrayList<>();
    }

    private HashSet<String> collectLearnedWords(List<Word> words, BookTitleAndLessonIdBean.CategoryStoryTitle cd) {
        if (words != null) {
            HashSet<String> ids = new HashSet<>();
            for (Word w : words) {
                // A word counts as learned if its own flag is set or its whole lesson is
                // isReadWorded. For example, with isReadWorded false, only words flagged learned
                // are kept.
                if (!w.learned && !cd.isReadWorded) {
                    continue;
                }
                ids.add(w.word);
            }
            return ids;
        }
        return new HashSet<>();
    }

    private void updateConfirmButton() {
        // Uses map emptiness rather than countWords. These agree because groups are removed as
        // soon as their word list becomes empty.
        confirmButton.setCanClickable(!selectedWordMap.isEmpty());
    }
}
