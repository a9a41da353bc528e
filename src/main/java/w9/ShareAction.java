package w9;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.qpinst.ui.books.dialog.SelectCategoryDialogFragment;

import java.util.List;

import sharing.ShareFinishListener;

/**
 * Shares picked contents into a category (the material area), one after another, through the
 * category dialog's own share loop.
 */
public class ShareAction {

    private final List<ShareParamter> items;
    /** The kind of category the items go into; null for any kind. */
    private eCategoryType categoryType;

    public ShareAction(List<ShareParamter> items) {
        this.items = items;
    }

    public ShareAction(List<ShareParamter> items, eCategoryType categoryType) {
        this.items = items;
        this.categoryType = categoryType;
    }

    /** Loads the categories of the action's kind and lets the user pick the one to share into. */
    public void share(BaseActivity activity) {
        ServiceApi.shareService.getCategories(0, 100, categoryType != null ? categoryType.toString() : null, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                new SelectCategoryDialogFragment(activity, response.categories, items).show();
            }
        });
    }

    public void shareToCategory(String categoryId) {
        SelectCategoryDialogFragment.shareNext(categoryId, items.iterator(), new ShareFinishListener() {
            @Override
            public void onShareResult(boolean success, ShareParamter paramter) {
            }

            @Override
            public void onFinish(boolean totalSuccess) {
            }
        });
    }
}
