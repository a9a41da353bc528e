package submit;

/**
 * Where the score screen of finished readings is registered (AppContext.evaluation).
 */
public class Evaluation {
    public EvaluationSubmitter submitter;
}
