package moment;

import android.app.Activity;

import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;

/**
 * The events tab of the institution's moments screen: the notices the institution posted,
 * newest first.
 */
public class FeedPresenter extends MomentListView {

    public FeedPresenter(Activity activity) {
        super(activity, eMomentType.inst_notice, eTargetType.institution);
    }
}
