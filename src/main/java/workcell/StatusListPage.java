package workcell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupMemberInfo;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;

import itemlist.BaseBoardFragment;
import presenter.ContentPresenter;
import serial.SerialCompletionPresenter;

/**
 * The class's situation in one homework, for the member's homework screen: each member's progress,
 * on the homework's first day for a serial homework. isReady turns true once the rows are shown.
 */
public class StatusListPage extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> implements ContentPresenter.Listener {
    private ContentPresenter content;
    public boolean isReady;

    public StatusListPage(BaseActivity activity) {
        super(activity, 0);
    }

    /** The homework (share) and its class; a serial homework is shown for its day (data). */
    public void setup(String shareId, String userName, String workCellName, String data, String endDate, String timeId,
                      String initDate, String groupId, boolean serial) {
        content = serial ? new SerialCompletionPresenter(baseActivity, shareId, day(initDate != null ? initDate : data), groupId)
                : new ClassSituationPage(baseActivity, shareId, workCellName, groupId);
        content.setListener(this);
    }

    private static String day(String dateTime) {
        return dateTime != null && dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        FrameLayout frame = new FrameLayout(baseActivity);
        if (content != null) {
            content.attachTo(frame);
        }
        rootView = frame;
        contentView = rootView;
        onCreateView();
        return rootView;
    }

    /** Loads the members' progress again. */
    public void refresh() {
        if (content != null) {
            content.refresh();
        }
    }

    /** Scrolls the members' list to the row at the position. */
    public void locate(long position) {
        ListView list = content != null && content.getView() != null ? findList(content.getView()) : null;
        if (list != null && position >= 0 && position < list.getCount()) {
            list.setSelection((int) position);
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public void onLoadDone(ContentPresenter presenter) {
        isReady = true;
    }

    @Override
    public boolean onDisplayStudent(ContentPresenter presenter, SGroupMemberInfo studentInfo) {
        return false;
    }

    @Override
    public void onCloseSubview(ContentPresenter presenter) {
    }
}
