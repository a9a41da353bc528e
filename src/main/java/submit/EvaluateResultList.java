package submit;

import java.util.ArrayList;
import java.util.List;

import m9.AnswerListener;
import r9.PageView;

/**
 * Readings evaluated earlier, as the score screen gets them in JSON (EvaluationParam.resultsJson):
 * the engine's result of each reading with its recording.
 */
public class EvaluateResultList {
    private List<PageView> results;

    public List<AnswerListener> getResults() {
        return results == null ? null : new ArrayList<>(results);
    }
}
