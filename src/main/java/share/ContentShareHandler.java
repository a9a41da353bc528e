package share;

import android.app.Activity;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import java.util.List;

/**
 * Shares works chosen on a list through the share dialog: several at once (to a class), or one
 * with its own content type (to a class, or the school's library for courses and scores). The
 * dialog reports no result, so the result callback is not called.
 */
public class ContentShareHandler {

    public void shareMany(Activity activity, eContentType type, eBookType bookType, List<ShareParamter> items, String coverUrl,
                          ActivityLauncher.ActivityResultCallback callback) {
        ReportDialogHelper.showShareDialog(activity, type, bookType, false, items, coverUrl);
    }

    public void shareOne(Activity activity, eContentType type, String contentId, String title, eAgcType agcType,
                         eShareGroupType groupType, ActivityLauncher.ActivityResultCallback callback) {
        ReportDialogHelper.shareSingle(activity, null, type, contentId, title, null, false, false, true, false, false,
                false, false, agcType, true, groupType);
    }
}
