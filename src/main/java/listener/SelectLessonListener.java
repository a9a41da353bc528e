package listener;

import android.content.Intent;

import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;

import java.util.List;
import java.util.Map;

import upload.FinishCallback;

/**
 * Told of the lessons picked on a lesson list or content page opened for picking (the lesson
 * tabs, the class group's tabs, the school's music and course lists); built by the picker from the
 * creator in its intent.
 */
public interface SelectLessonListener {

    /** A lesson was picked with its select type and the two positions the list gives with it. */
    void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int startIndex, int endIndex, FinishCallback callback);

    /** Tells through the callback whether the lesson may be picked. */
    void checkLesson(SSimpleLesson lesson, int index, FinishCallback callback);

    /** A single pick that needs no answer. */
    void selectLesson(SSimpleLesson lesson, int index);

    /** Adds the lesson to the picks or takes it out again (multi-select). */
    void toggleLesson(SSimpleLesson lesson, int index);

    /** The pages already checked, per lesson. */
    void onLessonAssetsLoaded(Map<String, List<LessonAssets>> assets);

    /** The picks are handed over when the confirm button is pressed, not on each tap. */
    boolean needConfirm();

    /** Whether the picker ends as soon as a lesson is picked. */
    boolean finishAfterSelect();

    /** Whether the picker offers a choice of select type. */
    boolean canSelectType();

    /** Puts the picks into the picker's result intent. */
    void saveToIntent(Intent intent);
}
