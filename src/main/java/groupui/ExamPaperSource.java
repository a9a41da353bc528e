package groupui;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;

import java.util.List;

import upload.FinishCallback;

/**
 * The exam papers shared to one class: loads them for the page that shows them (its data
 * listener) and takes one out of the class.
 */
public class ExamPaperSource {

    /** Told of each load: the papers, or null and the failure. */
    public interface DataListener {
        void onPapersLoaded(List<SShare> papers, Exception error);
    }

    static final int PAGE = 500;

    private final BaseActivity activity;
    private final String groupId;
    private final String groupName;
    private DataListener dataListener;

    public ExamPaperSource(BaseActivity activity, String groupId, String groupName) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** What kind of content the class holds that this source loads. */
    protected eQueryMeidaType mediaType() {
        return eQueryMeidaType.examinationPaper;
    }

    public void load() {
        ServiceApi.shareService.fetchGroupShares(groupId, mediaType(), 0, PAGE, null,
                (SharesResponse response, Exception e) -> {
                    if (dataListener == null || activity.isFinishing()) return;
                    boolean ok = e == null && response != null && response.isSucess();
                    dataListener.onPapersLoaded(ok ? response.shares : null, ok ? null : e != null ? e : new Exception("load failed"));
                });
    }

    public void remove(SShare paper, FinishCallback callback) {
        ServiceApi.shareService.removeShare(paper.shareId,
                (BaseResponse response, Exception e) -> callback.onFinish(e == null && response != null && response.isSucess()));
    }
}
