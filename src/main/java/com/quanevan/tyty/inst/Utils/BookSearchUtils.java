package com.quanevan.tyty.inst.Utils;

import android.text.TextUtils;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;

/**
 * Searches the books (papers) a picker lists: the papers of one folder of the own library, or,
 * without a folder, all books.
 */
public final class BookSearchUtils {

    private BookSearchUtils() {
    }

    public static void searchBooks(eSearchType searchType, int skip, int take, String keyword, boolean isOwnLib, String folderId,
                                   ResponseCallback<PapersResponse> callback) {
        if (isOwnLib && !TextUtils.isEmpty(folderId)) {
            ServiceApi.shareService.getPapersByFolder(folderId, skip, take, keyword, searchType, callback);
        } else {
            ServiceApi.shareService.getPapers(eBookType.all, skip, take, keyword, searchType, callback);
        }
    }
}
