/*
 * Applies the list fetched after a rename: it replaces the local category list, then sets the new
 * title on the tab's text view and fragment and rebinds that tab's holder. category is the
 * server's renamed category, while owner.category is the copy that was sent; they share the id
 * used for lookups.
 */
package com.quanevan.tyty.inst.ui.books;

import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

class ReloadAfterRenameCallback implements ServiceCallback<CategoriesResponse> {
final RenameCategoryCallback owner;
final LSCategory category;

ReloadAfterRenameCallback(RenameCategoryCallback ownerParam, LSCategory categoryParam) {
        owner = ownerParam;
        category = categoryParam;
        }

@Override
public void onResponse(CategoriesResponse r, Exception e) {
        if (ResponseChecker2.check(owner.activity, r, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
        owner.activity.categories.clear();
        owner.activity.categories.addAll(r.categories);
        CustomContentActivity.CategoryEntry entry = owner.activity.categoryFragments.get(owner.category.id);
        // The title view is found by the numeric category id, the id addCategoryTab gave the tab
        // button.
        TextView title = (TextView) entry.view.findViewById(Integer.valueOf(owner.category.id));
        title.setText(category.title);
        CategoryFragment frag = (CategoryFragment) entry.fragment;
        frag.setTitle(category.title);
        // update delegates
        owner.activity.categoryListeners.get(Integer.valueOf(owner.category.id)).bindCategory(category);
        owner.activity.showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
        }
        }
        }
