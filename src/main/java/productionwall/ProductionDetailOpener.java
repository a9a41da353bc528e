package productionwall;

import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.activity.UserRecordActivity;

/** Opens one work in the record screen, as the record lists open theirs. */
public class ProductionDetailOpener {

    public static void open(BaseActivity activity, SShare share) {
        if (share == null || share.user == null) {
            return;
        }
        Intent intent = new Intent(activity, UserRecordActivity.class);
        intent.putExtra("SShare", share);
        intent.putExtra("CanAddFlower", true);
        activity.startActivity(intent);
    }
}
