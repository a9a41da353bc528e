package wordlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.service.media.model.ChineseWordList;
import com.quanevan.service.media.model.ChineseWordbook;
import com.quanevan.service.media.model.ChineseWordsResponse;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.LearnWord.LearnWordAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import resutils.ResourceUtils2;

/**
 * The lessons of one Chinese word book (a volume) for the dictation picker: each lesson is a row
 * that opens onto its words (LearnWordAdapter), and the words picked across lessons are the
 * selection the screen's bottom bar counts.
 */
public class WordListPresenter {

    private final BaseActivity activity;
    private String contentId;
    private final List<MultiItemEntity> items = new ArrayList<>();
    private LearnWordAdapter adapter;

    public WordListPresenter(BaseActivity activity, String contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    public void attachTo(FrameLayout container) {
        View view = LayoutInflater.from(activity).inflate(R.layout.presenter_chinese_word_list, container, false);
        container.addView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.chinese_word_lessons);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LearnWordAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        loadContent(contentId);
    }

    /**
     * Shows the lessons of this book; the words picked so far stay picked.
     */
    public void loadContent(String contentId) {
        this.contentId = contentId;
        if (contentId == null) {
            return;
        }
        ServiceApi.mediaService.getChineseLessonWords(contentId, new ResponseCallback<ChineseWordsResponse>() {
            @Override
            public void onResponse(ChineseWordsResponse response, Exception exception) {
                if (!ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                    return;
                }
                List<MultiItemEntity> lessons = new ArrayList<>();
                if (response.getWords() != null) {
                    for (ChineseWordbook lesson : response.getWords()) {
                        ChineseWordList words = new ChineseWordList();
                        words.setParentId(lesson.getLessonId());
                        words.setWords(lesson.getChineseWords() != null ? lesson.getChineseWords() : new ArrayList<ChineseWord>());
                        lesson.setChineseWords(words.getWords());
                        lesson.setSubItems(new ArrayList<ChineseWordList>());
                        lesson.addSubItem(words);
                        lessons.add(lesson);
                    }
                }
                adapter.setNewData(lessons);
            }
        });
    }

    /** The live selection: each lesson's id with its picked words. */
    public Map<String, List<ChineseWord>> getSelectedWords() {
        return adapter.getLessonWords();
    }

    public void setSelectedWords(Map<String, List<ChineseWord>> lessonWords) {
        adapter.setLessonWords(lessonWords);
    }
}
