package gh;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.media.model.Word;

import java.util.List;

/**
 * The word search screen as its presenter sees it: the words found for the text typed, and the
 * words searched before.
 */
public interface SearchWordsView extends BaseView {

    void showSearchResult(List<Word> words);

    void showHistory(List<Word> words);
}
