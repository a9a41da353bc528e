package material;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The teaching material tab of a class: the books shared to the class. With auto load on, the
 * list is loaded again every minute while it is shown, so material that other teachers share
 * appears; a touch on the screen puts the next reload off by a minute, so the list does not change
 * under the user's finger.
 */
public class MaterialPresenter extends ContentPresenter {

    static final long RELOAD_DELAY = 60_000;
    static final int PAGE = 100;

    private final boolean showTitle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload = this::reloadNow;
    private boolean autoLoad;

    public MaterialPresenter(Activity activity, ActivityLauncher resultHelper, SGroupInfo groupInfo, boolean showTitle) {
        super(activity, groupInfo);
        this.showTitle = showTitle;
    }

    public void setSwitcher(u4.ContentSwitcher switcher, Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        schedule();
    }

    public void onUserTouch() {
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(reload);
        if (autoLoad) handler.postDelayed(reload, RELOAD_DELAY);
    }

    private void reloadNow() {
        if (isShowing()) {
            if (onChanged != null) onChanged.run();
            else refresh();
        }
        schedule();
    }

    @Override
    protected View createHeader(LinearLayout root) {
        if (!showTitle) return null;
        TextView title = new TextView(root.getContext());
        title.setText(R.string.button_teaching_material);
        return title;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.shareService.fetchGroupShares(groupInfo.id, eQueryMeidaType.book, 0, PAGE, null, (SharesResponse response, Exception e) -> {
            if (e != null || response == null || !response.isSucess()) {
                showError(generation, activity.getString(R.string.message_group_load_failed));
                return;
            }
            List<Row> rows = new ArrayList<>();
            if (response.shares != null) {
                for (SShare share : response.shares) rows.add(new Row(share.title, share.date, share));
            }
            showRows(generation, rows);
        });
    }

    @Override
    public void release() {
        autoLoad = false;
        handler.removeCallbacks(reload);
        super.release();
    }
}
