package submit;

import android.app.Activity;

/**
 * Takes a finished reading's evaluation to the score screen. The app registers one in
 * AppContext.evaluation; while none is registered, a finished reading shows no score.
 */
public interface EvaluationSubmitter {
    void submit(Activity activity, EvaluationParam param);
}
