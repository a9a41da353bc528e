package moment;

import android.app.Activity;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The notices of one type posted to the signed-in user's institution or to their current class,
 * newest first (a MomentPresenter whose target is the session's). markAllRead clears the unread
 * count of the notice type.
 */
public class MomentListView extends MomentPresenter {

    private final eMomentType momentType;

    public MomentListView(Activity activity, eMomentType momentType, eTargetType targetType) {
        super(activity, targetType == eTargetType.institution ? AppContext.session.institution.id : AppContext.session.institution.groupId,
                momentType, targetType);
        this.momentType = momentType;
    }

    /** The notices are read: their unread count goes to zero. */
    public void markAllRead() {
        AppContext.flags.dots.typeDots.clear(momentType == eMomentType.class_notice ? eDotType.class_notice : eDotType.inst_notice);
    }
}
