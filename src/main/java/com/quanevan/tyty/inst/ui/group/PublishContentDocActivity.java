/*
 * Shows a fixed page of four notice-content rules under a title. onCreate picks a layout through
 * LayoutSelector, wires the back button, then fills each TextView from string resources, and
 * launch opens the page from any BaseActivity.
 */
package com.quanevan.tyty.inst.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import layout.LayoutSelector;

public class PublishContentDocActivity extends ViewBaseActivity {


    TextView chargeNoteDescTv;
    TextView chargeNoteTv;
    TextView countTimeDescTv;
    TextView countTimeTv;
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LayoutSelector.select gets both layout ids, and the lookups below cast and use each view
        // directly, so whichever layout it returns must define all five ids.
        setContentView(LayoutSelector.select(R.layout.activity_publish_content_doc, R.layout.activity_publish_content_doc_port));
        bindBackButton(R.id.back_iv);

        titleTv = (TextView) findViewTyped(R.id.title_publish_content_dec);
        titleTv.setText(R.string.title_notice_content_rules);
        chargeNoteDescTv = (TextView) findViewTyped(R.id.charge_note_desc_tv);
        chargeNoteTv = (TextView) findViewTyped(R.id.charge_note_tv);
        countTimeDescTv = (TextView) findViewTyped(R.id.count_time_desc_tv);
        countTimeTv = (TextView) findViewTyped(R.id.count_time_tv);

        chargeNoteDescTv.setText(R.string.description_notice_content_rule_1);
        chargeNoteTv.setText(R.string.description_notice_content_rule_2);
        countTimeDescTv.setText(R.string.description_notice_content_rule_3);
        countTimeTv.setText(R.string.description_notice_content_rule_4);
    }

    /**
     * The Intent carries no extras because every text on the page comes from resources.
     */
    public static void launch(BaseActivity curActivity) {
        Intent intent = new Intent(curActivity, PublishContentDocActivity.class);
        curActivity.startActivity(intent);
    }
}
