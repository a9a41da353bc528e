package sharing;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SShare;

import java.util.List;

/**
 * Texts made from shares.
 */
public class ShareUtils {

    /**
     * The title of a task made of the shares: the share's own title when there is one share,
     * else the task type's name with the number of shares, e.g. "Exam paper (3)".
     */
    public static String buildTitle(eTaskType taskType, List<SShare> shares) {
        if (shares != null && shares.size() == 1 && shares.get(0).title != null) {
            return shares.get(0).title;
        }
        String name = eTaskType.getTypeName(taskType);
        return shares == null ? name : name + " (" + shares.size() + ")";
    }
}
