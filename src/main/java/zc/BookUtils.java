package zc;

import com.quanevan.service.social.model.SShare;

import java.util.Map;

/**
 * The screen that keeps the exam papers picked across its tabs (by mediaId) and ends the pick.
 */
public interface BookUtils {
    Map<String, SShare> getSelectedShares();

    void finishSelection();
}
