package helper;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.MemorizeWordsResponse;
import com.quanevan.service.social.model.eQueryMyWordsSourceEnum;
import com.quanevan.service.social.model.eReciteWordLexiconGraspJoinType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import paging.BoardDocument;

/**
 * Loads the pages of a user's word lists into the pager and runs the batch actions on the picked
 * words through the study-word service: delete, collect (or undo the collect on the unknown-words
 * list), move to the grasped list (or out of it on that list). After an action that went through,
 * the list is loaded again from its first page.
 */
public class WordOperationHelper {

    /** Told after a page of the list has been put into the pager. */
    public interface OperationListener {
        void onDataChanged();
    }

    private final Activity activity;
    private final BoardDocument<Word> pager;
    private final SelectionManager selection;
    private OperationListener listener;
    /** The last load, run again (from the first page) after an action. */
    private ListLoad lastLoad;

    private interface ListLoad {
        void load(boolean refresh);
    }

    @SuppressWarnings("unchecked")
    public WordOperationHelper(Activity activity, BoardDocument pager, SelectionManager selection) {
        this.activity = activity;
        this.pager = pager;
        this.selection = selection;
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    // The six lists. fromCache: the word service keeps no cache, every load asks the server.

    public void loadUnknownWords(boolean refresh, boolean fromCache, String userId) {
        run(r -> {
            if (isOtherUser(userId)) {
                ServiceApi.StudyWordApi.fetchUserWords(userId, eWordListType.lexiconCollect.name(), start(r), end(r), pageCallback(r));
            } else {
                ServiceApi.StudyWordApi.fetchAllWords(start(r), end(r), pageCallback(r));
            }
        }, refresh);
    }

    public void loadErrorWords(boolean refresh, boolean fromCache, String userId, String startDate, String endDate) {
        run(r -> {
            if (isOtherUser(userId)) {
                ServiceApi.StudyWordApi.fetchUserWords(userId, eWordListType.lexiconWrong.name(), start(r), end(r), pageCallback(r));
            } else {
                ServiceApi.StudyWordApi.fetchWordsByCategory(start(r), end(r), emptyToNull(startDate), emptyToNull(endDate), pageCallback(r));
            }
        }, refresh);
    }

    public void loadGraspWords(boolean refresh, boolean fromCache, String userId, eReciteWordLexiconGraspJoinType joinType, eQueryMyWordsSourceEnum source) {
        run(r -> {
            if (isOtherUser(userId)) {
                ServiceApi.StudyWordApi.fetchUserWords(userId, eWordListType.lexiconGrasp.name(), start(r), end(r), pageCallback(r));
            } else {
                ServiceApi.StudyWordApi.fetchStudyPlanWords(start(r), end(r), joinType == null ? null : joinType.toString(), source, pageCallback(r));
            }
        }, refresh);
    }

    public void loadLearnedWords(boolean refresh, boolean fromCache, String userId) {
        run(r -> {
            if (isOtherUser(userId)) {
                ServiceApi.StudyWordApi.fetchUserWords(userId, eWordListType.newlyLearned.name(), start(r), end(r), pageCallback(r));
            } else {
                ServiceApi.StudyWordApi.fetchLearnedWords(start(r), end(r), pageCallback(r));
            }
        }, refresh);
    }

    public void loadReviewingWords(boolean refresh, boolean fromCache, String userId) {
        run(r -> {
            if (isOtherUser(userId)) {
                ServiceApi.StudyWordApi.fetchUserWords(userId, eWordListType.reviewing.name(), start(r), end(r), pageCallback(r));
            } else {
                ServiceApi.StudyWordApi.fetchReviewWords(start(r), end(r), pageCallback(r));
            }
        }, refresh);
    }

    /** A book's words come in one answer, as on the book's word list; there is no further page. */
    public void loadBookWords(boolean refresh, boolean fromCache, String bookId) {
        run(r -> {
            if (r) {
                ServiceApi.wordService.fetchBookWords(bookId, pageCallback(true));
            } else {
                pager.onLoaded(true, false, new ArrayList<>(), pager.limit);
            }
        }, refresh);
    }

    // The batch actions on the picked words.

    /** Deletes the picked words from the grasped list. */
    public void removeSelectedWords(ResponseCallback<BaseResponse> callback) {
        ServiceApi.StudyWordApi.deleteUnderstoodWords(selection.getSelectedSpellings(), actionCallback(callback));
    }

    /** Deletes the picked words from the unknown-words list. */
    public void removeSelectedCustomWords(ResponseCallback<BaseResponse> callback) {
        ServiceApi.StudyWordApi.deleteCollectWords(selection.getSelectedSpellings(), actionCallback(callback));
    }

    /** Collects the picked words into the unknown-words list. */
    public void removeAllWords(ResponseCallback<BaseResponse> callback) {
        ServiceApi.StudyWordApi.addCollectWords(new ArrayList<>(selection.selectedWords), actionCallback(callback));
    }

    /** On the unknown-words list itself, collecting again undoes the collect of the picked words. */
    public void removeAllCustomWords(ResponseCallback<BaseResponse> callback) {
        ServiceApi.StudyWordApi.deleteCollectWords(selection.getSelectedSpellings(), actionCallback(callback));
    }

    /** Deletes every word shown of the unknown-words or grasped list; the other lists have no delete. */
    public void clearWordsOfType(String listType, ResponseCallback<BaseResponse> callback) {
        List<String> spellings = new ArrayList<>();
        for (Word word : pager.getData()) {
            if (word.type == 0) {
                spellings.add(word.word);
            }
        }
        if (eWordListType.isUnknownWords(listType)) {
            ServiceApi.StudyWordApi.deleteCollectWords(spellings, actionCallback(callback));
        } else if (eWordListType.isGraspWords(listType)) {
            ServiceApi.StudyWordApi.deleteUnderstoodWords(spellings, actionCallback(callback));
        } else {
            callback.onResponse(null, new UnsupportedOperationException("no delete for the list " + listType));
        }
    }

    /** Moves the picked words to the grasped list; on the grasped list, out of it. */
    public void moveSelectedWords(String listType, ResponseCallback<BaseResponse> callback) {
        if (eWordListType.isGraspWords(listType)) {
            ServiceApi.StudyWordApi.deleteUnderstoodWords(selection.getSelectedSpellings(), actionCallback(callback));
        } else {
            ServiceApi.StudyWordApi.addUnderstoodWords(new ArrayList<>(selection.selectedWords), actionCallback(callback));
        }
    }

    /** An action did not go through: the picks stay, the bar shows them again. */
    public void onOperationFailed() {
        selection.refresh();
    }

    private void run(ListLoad load, boolean refresh) {
        lastLoad = load;
        load.load(refresh);
    }

    private int start(boolean refresh) {
        return refresh ? 0 : pager.offset;
    }

    private int end(boolean refresh) {
        return start(refresh) + pager.limit;
    }

    private static boolean isOtherUser(String userId) {
        return !TextUtils.isEmpty(userId) && AppContext.session.user != null
                && !userId.equals(AppContext.session.user.userId);
    }

    private static String emptyToNull(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    private ResponseCallback<MemorizeWordsResponse> pageCallback(boolean refresh) {
        return (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, "", false, true)) {
                pager.onLoaded(true, refresh, response.words, pager.limit);
            } else {
                pager.onLoaded(false, refresh, null, pager.limit);
            }
            if (listener != null) {
                listener.onDataChanged();
            }
        };
    }

    /** Shows progress while the action runs; after one that went through, the list loads again. */
    private ResponseCallback<BaseResponse> actionCallback(ResponseCallback<BaseResponse> callback) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressOnUi();
        }
        return (response, e) -> {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissLoading();
            }
            boolean ok = e == null && response != null && response.isSucess();
            callback.onResponse(response, e);
            if (ok && lastLoad != null) {
                pager.refresh();
                lastLoad.load(true);
            }
        };
    }
}
