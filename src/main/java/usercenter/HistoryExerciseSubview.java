package usercenter;

import android.app.Activity;

import com.quanevan.service.common.ServiceApi;

/**
 * The exercise history page of the user centre, where papers and quizzes are one list: the
 * user's past papers and exercises, by title.
 */
public class HistoryExerciseSubview extends ExerciseSubview {

    public HistoryExerciseSubview(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getExerciseHistory(0, PAGE_SIZE, this::onLoaded);
    }
}
