/*
 * Handles the server's answer to a category delete. When the check passes, it removes the tab
 * button and fragment for the deleted id and drops its map entry. It then re-fetches all
 * categories for the activity's itemId. ReloadAfterDeleteCallback then rebuilds the remaining
 * tabs' sort holders or shows the empty state.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

class DeleteCategoryCallback implements ServiceCallback<BaseResponse> {
final CustomContentActivity activity;
final LSCategory category;

DeleteCategoryCallback(CustomContentActivity activityParam, LSCategory categoryParam) {
        activity = activityParam;
        category = categoryParam;
        }

@Override
public void onResponse(BaseResponse r, Exception e) {
        if (ResponseChecker2.checkWithFlag(activity, r, e, ResourceUtils2.getString(R.string.message_dia_delete), true)) {
        CustomContentActivity.CategoryEntry entry = activity.categoryFragments.get(category.id);
        // remove view and fragmnet
        activity.scrollView.removeButton(entry.view);
        activity.removeFragment(entry.fragment);
        activity.categoryFragments.remove(category.id);
        // relayout
        ServiceApi.shareService.getCategories(0, 0, activity.itemId, new ReloadAfterDeleteCallback(this));
        }
        }
        }
