package contentview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import listener.SelectLessonListener;
import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * The teachers' shares to the user, to pick from: every kind of media for a courseware subject,
 * else the two menu entries of book content and works.
 */
public class TeacherShareView extends MenuGridView<SShare> {

    /** The picker's teacher-share tab: not a courseware subject, so the book and works entries. */
    public TeacherShareView(BaseActivity activity, ShareSelectListener shareListener) {
        this(activity, shareListener, false, null, null, null);
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public TeacherShareView(BaseActivity activity, ShareSelectListener shareListener, boolean animateEnabled) {
        this(activity, shareListener);
    }

    public TeacherShareView(BaseActivity activity, ShareSelectListener shareListener, boolean agcSubject, String eFrom, SelectLessonListener lessonListener, String categoryId) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.title_teacher_share));
        if (agcSubject) {
            setMenu(java.util.Collections.singletonList(category(eQueryMeidaType.all.name(), ResourceUtils2.getString(R.string.title_teacher_share))));
        } else {
            setMenu(java.util.Arrays.asList(
                    category(eQueryMeidaType.book.name(), ResourceUtils2.getString(R.string.title_content_category)),
                    category(eQueryMeidaType.show_lesson_agc.name(), ResourceUtils2.getString(R.string.title_work_category))));
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchFriendShares(AppConfig.session.account.userId, null, eQueryMeidaType.valueOf(current.id), start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }

    @Override
    protected boolean onItemClicked(SShare share) {
        return shareListener != null && shareListener.onShareChosen(share, onPicked());
    }

    @Override
    public void bindCell(int position, android.view.View cellView, SShare share) {
        cell.PaperCell cell = (cell.PaperCell) cellView.getTag();
        cell.setIcon(R.drawable.ls_book_default);
        cell.setCover(share.snapshotUrl);
        cell.setType(share.contentType, share.bookType, false);
        cell.titleView.setText(share.title);
    }
}
