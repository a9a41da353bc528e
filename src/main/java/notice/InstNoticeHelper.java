package notice;

import android.app.Activity;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;

import moment.MomentListView;

/**
 * The message centre's page of the institution's or the class's notices. The subject switch, when
 * the user has one, reloads it through the screen.
 */
public class InstNoticeHelper extends MomentListView {

    public InstNoticeHelper(Activity activity, eMomentType momentType, eTargetType targetType, SwitchSubjectControl subjectControl) {
        super(activity, momentType, targetType);
    }
}
