package model;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.EvaluateUtils;
import com.quanevan.service.social.model.InstExtendConfig;
import com.quanevan.tyty.common.app.AppContext;

/**
 * Turns the speech engine's scores (0 to 5) into the app's 0 to 100: scaled by 20, then raised by
 * the institution's evaluation level (each level takes sqrt(x) * 10, which keeps 0 and 100), and
 * scores under 30 are lifted into 30..39. Without an institution configuration the score is 30.
 */
public class EvaluateScoreUtil {

    public static int toScore(float engineScore) {
        InstExtendConfig config = AppContext.session.institution != null ? AppContext.session.institution.instExtendConfig : null;
        int score = config != null ? EvaluateUtils.getSqrtScore(engineScore * 20, config.evaluteLevel) : 0;
        return EvaluateUtils.getScoreIgnoreLower(score);
    }

    /** The text as it shows: the evaluation text without its word and syllable markers. */
    public static String getText(String evaluateText) {
        return EvaluateUtils.getOriShowText(evaluateText);
    }

    /** A group's score, already on the app's scale, as a whole number. */
    public static int convertScore(float score) {
        return Math.round(score);
    }
}
