/*
 * Applies the category list fetched after a delete. An empty or missing list shows the placeholder
 * tab. Otherwise the local list is replaced, and each remaining tab gets a new CategoryHolder
 * whose sort listener goes on its index button, with the label set to the server's index plus one.
 */
package com.quanevan.tyty.inst.ui.books;

import android.view.View;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.IndexView;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

class ReloadAfterDeleteCallback implements ServiceCallback<CategoriesResponse> {
final DeleteCategoryCallback owner;

ReloadAfterDeleteCallback(DeleteCategoryCallback ownerParam) {
        owner = ownerParam;
        }

@Override
public void onResponse(CategoriesResponse r, Exception e) {
        if (ResponseChecker2.check(owner.activity, r, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
        if (r.categories == null || r.categories.size() == 0) {
        // show no data ui
        owner.activity.showEmptyState();
        } else {
        owner.activity.removePlaceholderView();
        // show data
        owner.activity.categories.clear();
        owner.activity.categories.addAll(r.categories);
        // Each returned id must still have a categoryFragments entry.
        for (LSCategory c : r.categories) {
        View v = owner.activity.categoryFragments.get(c.id).view;
        IndexView indexView = (IndexView) v.findViewById(R.id.index_btn);
        CustomContentActivity.CategoryHolder listener = owner.activity.new CategoryHolder(c);
        indexView.setOnClickListener(listener.sortListener);
        indexView.setText(String.valueOf(c.index + 1));
        owner.activity.categoryListeners.put(Integer.valueOf(c.id), listener);
        }
        // Drops the holder of the deleted category, which the loop above did not replace.
        owner.activity.categoryListeners.remove(Integer.valueOf(owner.category.id));
        // The switch is disabled while the first tab is selected and enabled afterwards.
        owner.activity.setSwitchEnabled(false);
        owner.activity.refreshCategoryList(r.categories);
        owner.activity.setSwitchEnabled(true);
        }
        }
        }
        }
