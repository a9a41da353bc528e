package presenter;

import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.fragment.UserWordsListBaseFragment;

/**
 * The user's word list of one list type (collected, wrong, grasped, a book's words ...) shown in a
 * page's container: the list fragment for that type, user and book.
 */
public class WordListPresenter {

    private final BaseActivity activity;
    private final String userId;
    private final boolean hideOptionButton;
    private final String listType;
    private final String bookId;
    private final String bookTitle;

    /** showChallenge and showBookWordList: what they add to the list is not in the tree. */
    public WordListPresenter(BaseActivity activity, String userId, boolean hideOptionButton, boolean showChallenge,
                             String listType, boolean showBookWordList, String bookId, String bookTitle) {
        this.activity = activity;
        this.userId = userId;
        this.hideOptionButton = hideOptionButton;
        this.listType = listType;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
    }

    public void attachTo(FrameLayout container) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), UserWordsListBaseFragment.newInstance(listType, userId, hideOptionButton, bookTitle, bookId))
                .commit();
    }
}
