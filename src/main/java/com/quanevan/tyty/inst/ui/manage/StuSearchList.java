package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.widget.EditText;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.AuthorizedPaidUserResponse;
import com.quanevan.service.social.model.eQueryJoinType;

/**
 * The students authorized for one paid book type, by name: in search mode the list waits for a
 * key; otherwise it lists every authorized student at once. The search members are UserSearcher's.
 */
public class StuSearchList extends UserSearcher {
    private final boolean searchMode;
    private final String bookType;

    public StuSearchList(Activity activity, boolean searchMode, EditText searchText, String bookType) {
        super(activity, null, false, false, null, searchText, null);
        this.searchMode = searchMode;
        this.bookType = bookType;
    }

    @Override
    protected boolean needsKey() {
        return searchMode;
    }

    @Override
    protected void query(String key, int startPos, int endPos) {
        ServiceApi.mediaApi.queryPaidUsers(bookType, key == null ? "" : key, startPos, endPos, eQueryJoinType.all,
                (AuthorizedPaidUserResponse response, Exception e) -> {
                    if (ResponseChecker2.check(activity, response, e)) {
                        addUsers(response.authorizedUserContents);
                    }
                });
    }
}
