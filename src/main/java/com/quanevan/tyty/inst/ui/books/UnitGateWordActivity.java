/*
 * Shows a word book as an expandable list of units and their gates beside the word list of the
 * selected gate. onCreate reads the book id, title, gate list and current index from the intent,
 * builds both lists, then loadBook fetches the book's units. onBookLoaded stores the book, expands
 * the first unit, selects its first gate and calls loadWords. loadWords rebinds the word list to a
 * source that fetches words for the current bookId and gateId. gateIndex, gateId and gateName are
 * shared state: onBookLoaded and the gate click handler write them, and loadWords and both
 * LearningWordActivity launches read them.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Gate;
import com.quanevan.service.media.model.SGate;
import com.quanevan.service.media.model.Unit;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordBreakBook;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.service.media.model.WordsUnitsGatesResponse;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.word.adapter.GateListViewHolder;
import com.quanevan.tyty.inst.ui.word.adapter.UnitGateViewHolder;
import com.quanevan.tyty.inst.ui.word.adapter.UnitGateWordViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import dk.GateListAdapter;
import dk.WordDataSource;

import java.io.Serializable;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class UnitGateWordActivity extends ViewBaseActivity{

    /**
     * Set only in onBookLoaded. The gate list's data source and gate click handler dereference it,
     * so they must not run before the book has loaded.
     */
    public WordBreakBook wordBook;

    private RecyclerViewBinder wordBinder;
    private WordDataSource wordAdapter;
    private TextView titleView;
    private int bookId;
    private String bookTitle;
    private List<SGate> gates;
    private int gateId;

    TextView lessonTab;
    TextView glossaryTab;
    TextView lessonGlossaryTab;

    private String gateName;
    private int gateIndex;

    private RecyclerViewBinder<Unit, UnitGateViewHolder> gateBinder;
    private GateListAdapter gateAdapter;

    private void loadBook(){
        showProgressOnUi();
        ServiceApi.wordService.getWordBookUnits(bookId, this::onBookLoaded);
    }

    private void initViews() {
        int dampY = 20;
        setContentView(R.layout.activity_unit_gate_word);
        findViewTyped(R.id.words_back_btn).setOnClickListener(this::onBackClick);

        ((AutoLinearLayout)findViewTyped(R.id.all_unit_gate_bg)).setBackground(DrawableUtil.createBackground(
                dampY, dampY, 0, 0, R.color.ls_color_5_alpha_white));

        titleView = (TextView) findViewTyped(R.id.words_gate_title);

        lessonTab = (TextView) findViewTyped(R.id.tv_lesson);
        glossaryTab = (TextView) findViewTyped(R.id.tv_glossary);
        lessonGlossaryTab = (TextView) findViewTyped(R.id.tv_lesson_glossary);
        glossaryTab.setOnClickListener(this::onGlossaryClick);

        titleView.setText(TextUtils.isEmpty(bookTitle) ? "" : bookTitle);

        /** 初始化gate列表 **/
        RecyclerView gateListView = (RecyclerView) findViewTyped(R.id.rv_unit_gate_list);
        gateListView.setBackground(DrawableUtil.createBackground(dampY, 0, 0,
                dampY, R.color.ls_color_white));
        // The gate list has no divider decoration. Units and their gates come from
        // GateListAdapter, set as the requester's adapter below.
        gateBinder = new RecyclerViewBinder(getActivity2(), gateListView, null, 2, 1);

        gateAdapter = new GateListAdapter(getActivity2(), new RecyclerAdapterBase.ItemClickListener<Gate, GateListViewHolder>() {
            @Override
            public void onItemClick(GateListViewHolder gateListViewHolder, int i, Gate gate) {
                // 设置选中状态
                for(Unit unit : wordBook.units){
                    for (Gate gate1 : unit.gates){
                        gate1.selected = false;
                    }
                }

                gate.selected = true;
                // Converts the gate's one-based index to the zero-based gateIndex used elsewhere,
                // for example gateIndex 3 becomes 2. A non-numeric value would throw
                // NumberFormatException.
                gateIndex = Integer.valueOf(gate.gateIndex) - 1;
                gateId = Integer.valueOf(gate.id);
                gateName = gate.gateName;
                gateBinder.notifyDataChanged();
                loadWords();
            }
        });

        gateBinder.setRequester(new ListDataSource<Unit>() {
            @Override
            public void loadData(int offset, int count, DataCallback<Unit> callback) {
                // Ignores offset and count and hands over the whole unit list in one call, so
                // paging never yields more than the loaded book.
                callback.onLoaded(wordBook.units, null);
            }
        }, gateAdapter, -1);

        gateBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<Unit, UnitGateViewHolder>() {
            @Override
            public void onItemClick(UnitGateViewHolder gateViewHolder, int i, Unit unit) {
                // Tapping a unit header toggles whether its gates are shown, then redraws the
                // list.
                unit.open = !unit.open;
                gateBinder.notifyDataChanged();
            }
        });

        /** 初始化word列表 **/
        RecyclerView wordListView = (RecyclerView) findViewTyped(R.id.rv_unit_gate_word_list);
        wordBinder = new RecyclerViewBinder(getActivity2(), wordListView,
                new LSDividerItemDecoration(1, 10, 0), 2, 1);

        wordAdapter = new WordDataSource();
    }


    private void onBookLoaded(WordsUnitsGatesResponse response, Exception exception) {
        dismissLoading();

        // On failure nothing is stored, and the resource string is passed to the checker for it to
        // report.
        if(ResponseChecker2.check(response, exception, ResourceUtils2.getString(R.string.tst_q_qiu))){
            wordBook = response.wordBreakBook;


            if(wordBook != null){
                List<Unit> units = wordBook.units;
                if(units != null && !units.isEmpty()){
                    units.get(0).open = true;

                    // 只有1个单元时不显示单元
                    if(wordBook.units.size() == 1){
                        units.get(0).show = false;
                    }

                    List<Gate> gates = units.get(0).gates;

                    if(gates != null && !gates.isEmpty()){
                        // Always starts on the first gate of the first unit with gateIndex 0. This
                        // replaces the index taken from the intent in onCreate.
                        units.get(0).gates.get(0).selected = true;
                        gateIndex = 0;
                        gateId = Integer.valueOf(units.get(0).gates.get(0).id);
                        gateName = units.get(0).gates.get(0).gateName;
                        loadWords();
                    }
                }
            }
            if(gateBinder != null){
                gateBinder.release();
            }
        }
    }

    private void onBackClick(View v){
        ClickTracker.onClick(v);
        finish();
    }

    private void onGlossaryClick(View v){
        ClickTracker.onClick(v);
        // Opens the learning screen at word position 0, passing the intent's gate list together
        // with the current gate index and name.
        LearningWordActivity.start(getActivity2(), bookId, gateName, gates, gateIndex, false, 0, null);
    }

    public static void start(BaseActivity activity, int bookId, String bookTitle, List<SGate> gates, int gateIndex, ActivityLauncher.ActivityResultCallback callback){
        Intent intent = new Intent(activity, UnitGateWordActivity.class);
        intent.putExtra("kWordBookId", bookId);
        intent.putExtra("kWordBookTitle", bookTitle);
        // The list must be a Serializable implementation, or the cast fails when the intent is
        // built.
        intent.putExtra("kTotalGates", (Serializable) gates);
        intent.putExtra("kCurGate", gateIndex);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bookId = getIntent().getIntExtra("kWordBookId", 0);
        bookTitle = getIntent().getStringExtra("kWordBookTitle");
        // Unchecked cast of the list stored by start(); it may be null if the extra is absent.
        gates = (List<SGate>) getIntent().getSerializableExtra("kTotalGates");
        gateIndex = getIntent().getIntExtra("kCurGate", 0);
        // A current gate of -1 is treated as the first gate.
        if(gateIndex == -1) gateIndex = 0;
        if(gates != null && !gates.isEmpty()){
            // gateIndex must be within the bounds of gates here, or get throws
            // IndexOutOfBoundsException.
            gateId = Integer.valueOf(gates.get(gateIndex).id);
        }

        initViews();
        loadBook();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(gateBinder != null){
            gateBinder = null;
        }
    }

        // 重新加载word数据
    public void loadWords(){

        // A new requester is installed on every call, so the closure always fetches words for the
        // bookId and gateId current at load time.
        wordBinder.setRequester(new ListDataSource<Word>() {
            @Override
            public void loadData(int offset, int count, DataCallback<Word> callback) {
                showProgressOnUi();
                ServiceApi.wordService.getWordsByGate(bookId, gateId, (response, exception) -> onWordsLoaded(callback, response, exception));
            }

            // The spinner is dismissed before the check, so it closes on both success and failure.
            private void onWordsLoaded(DataCallback callback, WordsResponse response, Exception exception) {
                dismissLoading();
                if(ResponseChecker2.check(response, exception, ResourceUtils2.getString(R.string.tst_q_qiu))){
                    callback.onLoaded(response.words, null);

                    // The lesson and glossary tabs change only when words came back. An empty gate
                    // leaves the previous gate's text, and a gate with 12 words shows its count
                    // formatted into the glossary string.
                    if(response.words!=null && !response.words.isEmpty()){
                        lessonTab.setText(gateName);
                        lessonGlossaryTab.setText(String.format(ResourceUtils2.getString(R.string.description_lesson_glossary), response.words.size()));
                    }
                }else{
                    // On failure the callback gets no data and the exception wrapped in a
                    // ResponseException, so the list can show its error state.
                    callback.onLoaded(null, new ResponseException(exception));
                }
            }
        }, wordAdapter, -1);

        wordBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<Word, UnitGateWordViewHolder>() {
            @Override
            public void onItemClick(UnitGateWordViewHolder unitGateWordViewHolder, int i, Word word) {
                // 启动单词详情页，展示单词
                LearningWordActivity.start(getActivity2(), bookId, gateName, gates, gateIndex, false, i, null);
            }
        });

        wordBinder.release();
   }

}
