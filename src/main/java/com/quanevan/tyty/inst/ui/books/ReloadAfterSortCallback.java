/*
 * Rebuilds the tab strip after a successful sort. An error, a null response or a null list leaves
 * the screen unchanged and shows no message. Otherwise all buttons are removed, the returned
 * categories are sorted by ascending index, and their existing views are re-added in that order.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.IndexView;
import com.quanevan.tyty.inst.R;

import java.util.Collections;

import resource.ResourceUtils2;

class ReloadAfterSortCallback implements ServiceCallback<CategoriesResponse> {
final SortCategoryCallback owner;

ReloadAfterSortCallback(SortCategoryCallback ownerParam) {
        owner = ownerParam;
        }

@Override
public void onResponse(CategoriesResponse r, Exception e) {
        if (e != null || r == null || r.categories == null) {
        return;
        }
        // remove views
        owner.activity.scrollView.clearButtons();
        // re-add with new index
        Collections.sort(r.categories, new CategoryIndexComparator(this));
        owner.activity.categories.clear();
        owner.activity.categories.addAll(r.categories);

        // Only the index buttons get new holders; the delete and edit buttons keep the listeners
        // they already had.
        for (LSCategory c : r.categories) {
        CustomContentActivity.CategoryEntry entry = owner.activity.categoryFragments.get(c.id);
        owner.activity.scrollView.addButton(entry.view);
        // re-add category delegate
        IndexView indexView = (IndexView) entry.view.findViewById(R.id.index_btn);
        CustomContentActivity.CategoryHolder catHandler = owner.activity.new CategoryHolder(c);
        indexView.setOnClickListener(catHandler.sortListener);
        // The label shows the 1-based position, so index 0 reads 1.
        indexView.setText(String.valueOf(c.index + 1));

        owner.activity.categoryListeners.put(Integer.valueOf(c.id), catHandler);
        }

        owner.activity.showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
        }
        }
