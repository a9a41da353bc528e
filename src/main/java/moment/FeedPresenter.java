package moment;

import android.app.Activity;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The events tab of the institution's moments screen: the notices the institution posted,
 * newest first, listed as the moments are.
 */
public class FeedPresenter extends MomentPresenter {

    public FeedPresenter(Activity activity) {
        super(activity, AppContext.session.institution.id, eMomentType.inst_notice, eTargetType.institution);
    }
}
