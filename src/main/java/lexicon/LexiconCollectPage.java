package lexicon;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.MemorizeWordsResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * One of a user's word lists (the list type is an eWordListType name): each word with its meaning,
 * under the count the server gives. The four flags are the caller's display options of the word
 * list screens; this page shows every list the same way.
 */
public class LexiconCollectPage extends TextListPage {
    private static final int PAGE_SIZE = 100;
    private final String userId;
    private final String listType;

    public LexiconCollectPage(Activity activity, String userId, boolean option1, boolean option2, String listType, boolean option3, boolean option4) {
        super(activity);
        this.userId = userId;
        this.listType = listType;
    }

    @Override
    protected void load() {
        ServiceApi.StudyWordApi.fetchUserWords(userId, listType, 0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(MemorizeWordsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        showHeader(response.total);
        List<String> rows = new ArrayList<>();
        if (response.words != null) {
            for (Word word : response.words) {
                rows.add(word.chinese != null ? word.word + "  " + word.chinese : word.word);
            }
        }
        showRows(rows);
    }
}
