package folders;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eSearchType;

/** A folder list of books. */
public class BookListSource extends FolderSource {

    public BookListSource(BaseActivity activity) {
        super(activity);
    }

    @Override
    public eSearchType getSearchType() {
        return eSearchType.book;
    }
}
