package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * The paper lists of the picker's paid-book tabs: each lists the paid books of one paid-book type.
 */
public class PaperSources {

    public static ListDataSource<Paper> homeworkPapers(BaseActivity activity) {
        return paidBookPapers(activity, PaidBookTypeConstant.Hmketang_Book);
    }

    public static ListDataSource<Paper> mathPapers(BaseActivity activity) {
        return paidBookPapers(activity, PaidBookTypeConstant.Child_Mathematical);
    }

    public static ListDataSource<Paper> aiReadPapers(BaseActivity activity) {
        return paidBookPapers(activity, PaidBookTypeConstant.ClownReadingHouse);
    }

    public static ListDataSource<Paper> paidBookPapers(BaseActivity activity, String paidBookType) {
        return (start, count, callback) -> ServiceApi.shareService.getPaidBooks(paidBookType, start, count, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_book))) {
                callback.onLoaded(response.papers, null);
            } else {
                callback.onLoaded(null, new ResponseException(response, e));
            }
        });
    }
}
