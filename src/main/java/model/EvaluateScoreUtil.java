package model;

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
        int score = 0;
        if (config != null) {
            double value = engineScore * 20;
            for (int i = 0; i < config.evaluteLevel; i++) {
                value = Math.sqrt(value) * 10;
            }
            score = (int) value;
        }
        return score >= 0 && score < 30 ? score / 3 + 30 : Math.min(score, 100);
    }

    /** A group's score, already on the app's scale, as a whole number. */
    public static int convertScore(float score) {
        return Math.round(score);
    }
}
