package pl;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import selection.ShareSelectListener;
import tc.AddToBooksRequest;
import xp.ResourceUtils2;
import y8.ActionKeys;

/**
 * The courseware tab of the add-to-category picker. Without a share listener a tapped courseware
 * goes into the category: it is posted as an add-to-category request and the picker closes.
 */
public class PaperSource extends selectsection.CoursewareSource {

    private final String categoryId;

    public PaperSource(BaseActivity activity, ShareSelectListener shareListener, boolean isMine, String categoryId, String fromTag) {
        super(activity, ResourceUtils2.getString(R.string.button_wkcz), isMine, false, shareListener, null, null);
        this.categoryId = categoryId;
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (shareListener != null || paper.isCoursewareGroup()) {
            return super.onItemClicked(paper);
        }
        List<SShare> shares = new ArrayList<>();
        shares.add(paper.toShare());
        AppContext.global.eventBus.post(ActionKeys.addToCategoryKey, new AddToBooksRequest<>(categoryId, shares, null));
        getActivity2().finish();
        return true;
    }
}
