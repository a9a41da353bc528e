package w9;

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

    public ShareAction(List<ShareParamter> items) {
        this.items = items;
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
