package fl;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.eQueryOpusParam;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;

import java.util.List;

import sh.OpusList;

/**
 * The portrait creations list: the user's works of one content type (all, audio slides, video,
 * audio), with the selection modes of the work lists. The host hears each change of the
 * selection; outside a selection mode a teacher's tap on a work publishes it.
 */
public class CreationListView extends OpusList {

    public interface SelectionListener {
        void onSelectionChanged(boolean isAllSelect, List selected);
    }

    public interface PublishListener {
        void onPublish(SOpus opus);
    }

    private eCoursewareContentType contentType;
    private boolean teacherMode;
    private SelectionListener selectionListener;
    private PublishListener publishListener;
    /** The works loaded so far (all pages). */
    private int loadedCount;

    public CreationListView(BaseActivity activity, eCoursewareContentType contentType) {
        super(activity);
        this.contentType = contentType;
    }

    public CreationListView init(boolean mine, boolean teacherMode) {
        load(mine, false);
        this.teacherMode = teacherMode;
        return this;
    }

    public void setOnSelectionChangedListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setOnPublishListener(PublishListener listener) {
        this.publishListener = listener;
    }

    public void setTeacherMode(boolean teacherMode) {
        this.teacherMode = teacherMode;
    }

    public void setSelectMode(int mode) {
        setSelectionMode(mode);
        notifySelection();
    }

    public int getSelectMode() {
        return getSelectionMode();
    }

    public void exitSelectMode() {
        setSelectMode(MODE_NONE);
    }

    @Override
    public List<SOpus> getSelected() {
        return super.getSelected();
    }

    public void setContentType(eCoursewareContentType contentType) {
        this.contentType = contentType;
        refresh();
    }

    public void refresh() {
        refreshList();
    }

    @Override
    public boolean onItemClick(int position, SOpus item) {
        if (getSelectionMode() == MODE_NONE) {
            if (teacherMode && publishListener != null) {
                publishListener.onPublish(item);
                return true;
            }
            return false;
        }
        boolean handled = super.onItemClick(position, item);
        notifySelection();
        return handled;
    }

    private void notifySelection() {
        if (selectionListener != null) {
            List<SOpus> selected = getSelected();
            selectionListener.onSelectionChanged(loadedCount > 0 && selected.size() == loadedCount, selected);
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<SOpus> callback) {
        ServiceApi.shareService.fetchCoursewareOpuses(AppContext.session.user.userId, eQueryMeidaType.agc, eQueryOpusParam.all,
                contentType, start, count, (response, e) -> {
                    boolean success = ResponseChecker2.check(activity, response, e);
                    if (success) {
                        loadedCount = start + (response.opuses == null ? 0 : response.opuses.size());
                    }
                    deliver(callback, success, success ? response.opuses : null, success ? null : new ResponseException(response, e));
                });
    }
}
