package oi;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the book player (the photo show screen, where a book's pages are played and recorded) is
 * opened with. The arguments hold lessons, which do not travel in an Intent, so they stay in this
 * process under a key the Intent carries; the screen takes them once.
 */
public class PhotoShowArgs {

    /** The player screen; it is found by name, as the screens of the app module are. */
    public static final String PHOTO_SHOW_ACTIVITY = "com.quanevan.tyty.inst.ui.photoshow.PhotoShowActivity";
    public static final String EXTRA_KEY = "kPhotoShowArgs";

    private static final Map<Long, PhotoShowArgs> pending = new ConcurrentHashMap<>();
    private static final AtomicLong nextKey = new AtomicLong(1);

    public BVPhotoshowParameter bookSource;
    public eBVShowType showType;
    public SShow show;
    public SShow myShow;
    public Lesson lesson;
    public Lesson subLesson;
    public eVoiceAssessType voiceAssessType;
    public String taskId;
    public String homeworkId;
    public String sourceTag;
    public boolean isPreview;
    public boolean noAutoPlay;
    public boolean autoPlay;
    public boolean autoTurnPage;
    public boolean showAnswer;
    public boolean fromClass;
    public boolean hideRecord;
    public boolean fromHomework;
    public boolean fromSyncLearning;
    public boolean hasNextTask;
    public boolean isLastTask;
    public boolean keepOrientation;

    /** Puts these arguments in the intent. */
    public Intent writeTo(Intent intent) {
        long key = nextKey.getAndIncrement();
        pending.put(key, this);
        intent.putExtra(EXTRA_KEY, key);
        return intent;
    }

    /** Takes the arguments the intent carries; nothing is changed when it carries none. */
    public void readFrom(Intent intent) {
        PhotoShowArgs args = intent != null ? pending.remove(intent.getLongExtra(EXTRA_KEY, 0)) : null;
        if (args == null) {
            return;
        }
        bookSource = args.bookSource;
        showType = args.showType;
        show = args.show;
        myShow = args.myShow;
        lesson = args.lesson;
        subLesson = args.subLesson;
        voiceAssessType = args.voiceAssessType;
        taskId = args.taskId;
        homeworkId = args.homeworkId;
        sourceTag = args.sourceTag;
        isPreview = args.isPreview;
        noAutoPlay = args.noAutoPlay;
        autoPlay = args.autoPlay;
        autoTurnPage = args.autoTurnPage;
        showAnswer = args.showAnswer;
        fromClass = args.fromClass;
        hideRecord = args.hideRecord;
        fromHomework = args.fromHomework;
        fromSyncLearning = args.fromSyncLearning;
        hasNextTask = args.hasNextTask;
        isLastTask = args.isLastTask;
        keepOrientation = args.keepOrientation;
    }

    /** Opens the player with these arguments. */
    public void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, PHOTO_SHOW_ACTIVITY);
        activity.startActivity(writeTo(intent));
    }
}
