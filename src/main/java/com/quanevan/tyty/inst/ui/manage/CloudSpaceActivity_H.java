/*
 * Shows the cloud storage screen: a title bar plus a CloudSpacePanel attached to the frame
 * container that this activity inflates, with all content handled by the panel.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import xp.ResourceUtils2;

/**
 * 云存储
 *
 */

public class CloudSpaceActivity_H extends ViewBaseActivity {


    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CloudSpaceActivity_H.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_cloud_space)));

        CloudSpacePanel myTextHeader = new CloudSpacePanel(getActivity2());
        // The panel is attached after the title bar is set and is not kept in a field.
        myTextHeader.attachTo(this.inflateFrameContainer());
    }
}
