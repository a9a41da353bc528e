/*
 * First step after a rename request: if the response passes the check, it re-fetches all
 * categories for the activity's itemId. It hands the server's returned category to
 * ReloadAfterRenameCallback, which updates the tab title and holder.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

class RenameCategoryCallback implements ServiceCallback<CategoryResponse> {
final CustomContentActivity activity;
final LSCategory category;

RenameCategoryCallback(CustomContentActivity activityParam, LSCategory categoryParam) {
        activity = activityParam;
        category = categoryParam;
        }

@Override
public void onResponse(CategoryResponse r, Exception e) {
        if (ResponseChecker2.check(activity, r, e, ResourceUtils2.getString(R.string.description_xgflmc))) {
        final LSCategory targetCategory = r.category;
        // refresh data
        ServiceApi.shareService.getCategories(0, 0, activity.itemId, new ReloadAfterRenameCallback(this, targetCategory));
        }
        }
        }
