package selectsection;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import cell.PaperCell;
import contentview.MenuGridView;
import resource.ResourceUtils2;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

/**
 * The recorded-works tab of the book picker: the user's own shares, newest first; stories for
 * students, shows for everyone else.
 */
public class LessonSection extends MenuGridView<SShare> {

    public LessonSection(BaseActivity activity, MediaSelectListener mediaListener, ShareSelectListener shareListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.button_lyzp));
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        eQueryMeidaType type = AppContext.session.isMember() ? eQueryMeidaType.story : eQueryMeidaType.show;
        ServiceApi.shareService.fetchUserShares(AppContext.session.profile.userId, eUserShareRankType.latest, type, start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }

    @Override
    protected boolean onItemClicked(SShare share) {
        return shareListener != null && shareListener.onShareChosen(share, onPicked());
    }

    @Override
    public void bindCell(int position, View cellView, SShare share) {
        PaperCell cell = (PaperCell) cellView.getTag();
        cell.setIcon(R.drawable.ls_book_default);
        cell.setCover(share.snapshotUrl);
        cell.setType(share.contentType, share.bookType, false);
        cell.titleView.setText(share.title);
    }
}
