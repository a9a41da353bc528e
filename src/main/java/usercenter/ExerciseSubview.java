package usercenter;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.ExerciseInfo;
import com.quanevan.service.social.model.ExerciseInfoResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The "my exercises" page of the user centre: the user's exercises (quizzes), by title.
 */
public class ExerciseSubview extends TextListPage {
    static final int PAGE_SIZE = 50;

    public ExerciseSubview(Activity activity) {
        super(activity);
    }

    /** history lists the exercises done before instead of the user's own. */
    public ExerciseSubview(Activity activity, boolean history) {
        super(activity);
        this.history = history;
    }

    private boolean history;

    @Override
    protected void load() {
        if (history) {
            ServiceApi.socialService.getExerciseHistory(0, PAGE_SIZE, this::onLoaded);
            return;
        }
        ServiceApi.socialService.getMyExercises(0, PAGE_SIZE, this::onLoaded);
    }

    void onLoaded(ExerciseInfoResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.data != null && response.data.list != null) {
            for (ExerciseInfo exercise : response.data.list) {
                rows.add(exercise.toSimpleLesson().title);
            }
        }
        showRows(rows);
    }
}
