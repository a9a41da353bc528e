package submit;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.AnswerListener;

/**
 * What the score screen needs of one finished reading: the lesson, the pages and texts read,
 * the evaluation of each item, and how the screen should close.
 */
public class EvaluationParam implements Serializable {
    public String lessonId;
    public String title;
    public String parentId;
    public int[] pages;
    public List<String> texts;
    public List<String> transTexts;
    public eSCoreType scoreCoreType;
    public boolean isMark;
    public boolean isReplay;
    public boolean isLastPage;
    public eEvalutionType evalutionType;
    public int currPage;
    public boolean pendingUploadRecord;
    public String evaluationId;
    public eContentType contentType;
    public boolean isBatch;
    public boolean isSaved;
    public eOpenMode openMode;
    public boolean showCloseBtn;
    public boolean closeAfterFinish;
    /** The homework task the activity was done for, and its answer so far. */
    public String taskId;
    public String assignmentId;
    public String answerContentId;
    public eContentType answerContentType;
    public boolean hasAnswer;
    public boolean isSerial;
    public String snapshotUrl;
    /** The work (a made content) the screen is opened for, the content it was made on, and who shared it. */
    public String contentId;
    public String sourceId;
    public String sharer;
    public eAgcType agcType;
    public boolean isBookRelated;
    /** Whether the screen offers the work's video and share. */
    public boolean showVideo;
    public boolean openClipboard;
    public boolean keywordDescribe;
    /** The work may be made again from the material library. */
    public boolean redoMaterial;
    /** The engine's result per item; not carried when the parameter is serialized. */
    public transient List<AnswerListener> answers;
    /** A shared work's score page: the sharer's text and title, whether it is a book, and what the page offers. */
    public String hisText, hisTitle;
    public boolean hisIsBook, canShare, showRanking, fromTask;

    /** The score screen's state: the system (engine) score so far and the recordings it is evaluated from. */
    public int systemScore;
    public List<String> recordPaths;
    /** The engine's earlier results as JSON (an EvaluateResultList), folded into the group's score. */
    public String resultsJson;
    /** The screen orientation the score screen asks for; unspecified keeps the current one. */
    public int orientation = -1;
    /** Homework: whether the activity is a task's, what is still undone, and whether a next step follows. */
    public boolean isTask, hasNextTask, isLastTask, showVideoCountdown, isLoopOn, isWatchOnly, canRecord;
    public int undoneCount;
    /** The punch card page (the task's answer shared), and whether the made work is shared with it. */
    public boolean isPunchCard, hasProduction;

    public void setAnswers(List<AnswerListener> answers) {
        this.answers = new ArrayList<>(answers);
    }
}
