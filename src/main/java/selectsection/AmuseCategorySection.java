package selectsection;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contentview.MenuGridView;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

/**
 * A paid-book area tab of the book picker (amuse learn, love with word, attainment ...): the
 * area's categories the subject may use. Where the server has more categories than it sent they
 * become the tab's menu; else all of them are listed together in one grid.
 */
public class AmuseCategorySection extends MenuGridView<Paper> {

    public AmuseCategorySection(BaseActivity activity, eMainItemActionType actionType, String seriesId, String seriesTitle, boolean fromSelect,
                                MediaSelectListener mediaListener, ShareSelectListener shareListener, iActivityListenerCreator creator) {
        super(activity, shareListener, seriesTitle);
        ServiceApi.shareService.fetchPaidBookCategories(actionType, (response, e) -> {
            if (response != null && e == null) {
                onCategories(response);
            }
        });
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public AmuseCategorySection(BaseActivity activity, eMainItemActionType actionType, String seriesId, String seriesTitle, boolean fromSelect,
                                MediaSelectListener mediaListener, ShareSelectListener shareListener, iActivityListenerCreator creator,
                                boolean animateEnabled) {
        this(activity, actionType, seriesId, seriesTitle, fromSelect, mediaListener, shareListener, creator);
    }

    private void onCategories(AmuseLearnCategoriesResponse response) {
        List<LSCategory> allowed = new ArrayList<>();
        if (response.categories != null) {
            for (LSCategory category : response.categories) {
                if (AppContext.subjectConfig.canUserPaidBook(category.paidBookTypeKey)) {
                    allowed.add(category);
                }
            }
        }
        if (allowed.isEmpty()) {
            return;
        }
        if (response.hasmore) {
            setMenu(allowed);
        } else {
            List<String> ids = new ArrayList<>();
            for (LSCategory category : allowed) {
                ids.add(category.id);
            }
            setMenu(Collections.singletonList(category(TextUtils.join(",", ids), allowed.get(0).title)));
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (current == null) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        ServiceApi.paperService.getCategoryBooks(current.id, start, count, null,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }
}
