/*
 * First step after a sort request: when the response passes the check, which reports failure with
 * the sort message, it re-fetches the categories for the activity's itemId.
 * ReloadAfterSortCallback then rebuilds the tabs in the new order.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

class SortCategoryCallback implements ServiceCallback<BaseResponse> {
final CustomContentActivity activity;
final LSCategory category;

SortCategoryCallback(CustomContentActivity activityParam, LSCategory categoryParam) {
        activity = activityParam;
        category = categoryParam;
        }

@Override
public void onResponse(BaseResponse r, Exception e) {
        if (ResponseChecker2.check(activity, r, e, ResourceUtils2.getString(R.string.message_tst_category_sort))) {
        // refresh data
        ServiceApi.shareService.getCategories(0, 0, activity.itemId, new ReloadAfterSortCallback(this));
        }
        }
        }
