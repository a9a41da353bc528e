package production;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.ShareDialogUtils;

import upload.FinishCallback;

/** Actions on a work of the production wall. */
public class ProductionActions {

    /** Asks, then removes the work; the callback hears true once it is gone. */
    public static void deleteProduction(BaseActivity activity, SShare share, FinishCallback callback) {
        ShareDialogUtils.show(activity, share.shareId, share.title, removed -> callback.onFinish(removed));
    }
}
