/*
 * Opens the purchase-record list for the student passed as K_User, and finishes at once when that
 * extra is missing.
 */
package com.quanevan.tyty.inst.ui.user.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import pages.OrderRecordPage;

import resource.ResourceUtils2;

public class StudentOrderRecordActivity extends HeaderTopMenuActivity {

    public static void startOrderRecord(Activity activity, SUser user) {
        Intent intent = new Intent(activity, StudentOrderRecordActivity.class);
        intent.putExtra("K_User", user);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SUser user = (SUser) getIntent().getSerializableExtra("K_User");
        if (user == null) {
            finish();
            return;
        }
        // One titled menu, a select button and two sheet menus created with false are built first,
        // because OrderRecordPage takes them as constructor arguments.
        createMenuItems(ResourceUtils2.getString(R.string.title_gmjl));
        ColorFiltButton selectButton = getMenuModel().addButton(R.string.description_g_ke);
        SheetMenuControllerView courseTypeMenu = getMenuModel().addSheetMenu(false);
        SheetMenuControllerView orderStateMenu = getMenuModel().addSheetMenu(false);
        OrderRecordPage orderRecordPage = new OrderRecordPage(getActivity2(), user, user.userId, selectButton, courseTypeMenu, orderStateMenu);
        // The order page becomes the whole content view, with no tab switching.
        applyContentView(orderRecordPage);
    }
}
