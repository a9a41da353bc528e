package m9;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.EvaluateUtils;

import n9.AnswerSheet;

/**
 * Scores of evaluated readings on the app's 0..100 scale.
 */
public class EvaluateScoreUtil {

    /** The app's score of an engine result (model.EvaluateScoreUtil's rule); no result counts as 0 from the engine. */
    public static int getScore(AnswerSheet result) {
        return model.EvaluateScoreUtil.toScore(result == null ? 0 : result.totalScore);
    }

    /** A mean of app scores as a shown score: under 30 lifted into 30..39, capped at 100. */
    public static int averageScore(int meanScore) {
        return EvaluateUtils.getScoreIgnoreLower(meanScore);
    }
}
