/*
 * Opens a screen that puts one ShareCategoryView for all media types into the activity's frame
 * container, with the friend-share string as its title.
 */
package com.quanevan.tyty.inst.ui.books;

import android.os.Bundle;

import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import resources.ResourceUtils2;

public class OtherSharesAgcActivity extends ViewBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = ResourceUtils2.getString(R.string.description_friend_share_content);
        ShareCategoryView shareCategoryView = new ShareCategoryView(this, title, eQueryMeidaType.all, true, true);
        shareCategoryView.show(inflateFrameContainer());
    }
}
