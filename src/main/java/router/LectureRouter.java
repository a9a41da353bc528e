package router;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;

import java.util.HashMap;

/**
 * Opens a lecture's content in the teaching flow. The map carries what the flow reads from its
 * extra data: content_id and content_type (the lesson the lecture data manager holds) and
 * lecture_id.
 */
public class LectureRouter {

    public static void open(BaseActivity activity, HashMap<String, Object> extraData) {
        TeachFlowActivity.launchWithLecture(activity, (String) extraData.get("content_id"), false, false, false, null, extraData, false, false);
    }
}
