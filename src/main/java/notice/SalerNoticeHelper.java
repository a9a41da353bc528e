package notice;

import android.app.Activity;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.tyty.common.app.AppContext;

import moment.MomentPresenter;

/** The message centre's page of the notices about leads sent to the signed-in user. */
public class SalerNoticeHelper extends MomentPresenter {

    public SalerNoticeHelper(Activity activity, eMomentType momentType, eTargetType targetType) {
        super(activity, AppContext.session.profile.userId, momentType, targetType);
    }
}
