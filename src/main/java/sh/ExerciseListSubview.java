package sh;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.ExerciseInfo;
import com.quanevan.service.social.model.ExerciseInfoResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The user's exercises of one content type (papers, word practice ...), by title.
 */
public class ExerciseListSubview extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final eContentType contentType;

    public ExerciseListSubview(Activity activity, eContentType contentType) {
        super(activity);
        this.contentType = contentType;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getMyExercises(0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(ExerciseInfoResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.data != null && response.data.list != null) {
            for (ExerciseInfo exercise : response.data.list) {
                if (exercise.toShare().contentType == contentType) {
                    rows.add(exercise.toSimpleLesson().title);
                }
            }
        }
        showRows(rows);
    }
}
