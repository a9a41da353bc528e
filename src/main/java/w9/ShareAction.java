package w9;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import java.util.Iterator;
import java.util.List;

/**
 * Shares picked contents into a category (the material area), one after another; books go with
 * share type all, anything else as product_category. When the last reply is in, event 50 tells
 * the picking screen that the contents were added, whatever each reply said.
 */
public class ShareAction {

    private final List<ShareParamter> items;

    public ShareAction(List<ShareParamter> items) {
        this.items = items;
    }

    public void shareToCategory(String categoryId) {
        shareNext(categoryId, items.iterator());
    }

    private static void shareNext(String categoryId, Iterator<ShareParamter> iterator) {
        if (!iterator.hasNext()) {
            AppConfig.flags.eventBus.post(50, null);
            return;
        }
        ShareParamter item = iterator.next();
        ShareOption.eShareType shareType = item.mContentType == eContentType.EduBook || item.mContentType == eContentType.EduBookURL
                ? ShareOption.eShareType.all : ShareOption.eShareType.product_category;
        ServiceApi.shareService.shareMediaLegacy(item.mContentId, categoryId, shareType, "0", item.mContentType, "0",
                (response, e) -> shareNext(categoryId, iterator));
    }
}
