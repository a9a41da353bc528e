/*
 * Landscape header-menu activity that shows a BillView as its content. A Help menu button opens a
 * tip dialog whose help text contains a highlighted phrase.
 */
package com.quanevan.tyty.inst.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity_H;

import n1.ClickTracker;

import oj.BillView;

import r7.TipDialog;

import xp.ResourceUtils2;

import y9.SpanUtils;

public class ShowBillActivity extends HeaderTopMenuActivity_H {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ShowBillActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_base_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is created before the Help button is added to its model.
        createMenu(ResourceUtils2.getString(R.string.title_z_dan));

        getMenuModel().addButton(R.string.button_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                final TipDialog dialog =  TipDialog.create(getActivity());
                String stress = ResourceUtils2.getString(R.string.description_bill_help_content_sub );
                String content = ResourceUtils2.getString(R.string.description_bill_help_content );
                // The content resource is a format string whose %s receives the stress phrase, and
                // highlightText then colours that same phrase in the result. For example, "See %s
                // first" with stress "X" becomes "See X first" with X coloured.
                content = String.format(content, stress);
                dialog.setContent(SpanUtils.highlightText(content, stress, ResourceUtils2.getColor(R.color.text_stress_color)));
                dialog.setType(3);
                // The single button dismisses the dialog; dismissDialog ignores the view it
                // receives.
                dialog.setButton(com.quanevan.tyty.common.R.string.button_zdl , (view1)->{
                    dismissDialog( dialog,view1);
                }).show();
            }
            private static void dismissDialog(TipDialog dialog,View v){
                dialog.dismiss();
            }
        });

        // The bill content is built in code and handed to applyContentView instead of being
        // inflated from the layout.
        BillView billView = new BillView(getActivity());
        applyContentView(billView);
    }



    /**
     * Returns false, so the base class treats this screen as non-portrait.
     */
    @Override
    protected boolean isPortrait() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
