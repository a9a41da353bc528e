/*
 * Screen that lists access applications. It sets a titled bar, then hosts a BoardPageManager
 * inside a weighted frame container painted with the app background colour. The static start
 * helper launches it from any context.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import titlebar.TitleBar2;

import subview.ListItem;

import resources.ResourceUtils2;

public class AccessApplicationListActivity_V extends ViewBaseActivityPort {
    public static void start(Context context){
        context.startActivity(new Intent(context, AccessApplicationListActivity_V.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_apply_list), true, true));
        // The manager supplies the list content and attaches itself to the container below.
        ListItem manager = new BoardPageManager(this);
        FrameLayout container = inflateWeightedFrameContainer();
        container.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
        manager.attachTo(container);
    }
}
