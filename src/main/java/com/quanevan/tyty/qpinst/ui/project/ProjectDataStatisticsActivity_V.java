/*
 * Shows a project's data statistics screen. onCreate sets a title bar, reads the SProjectDetail
 * that the caller passed under the "project_data" extra, builds a BookUtils view from it and
 * attaches that view to a weighted frame container painted with the shared page background color.
 */
package com.quanevan.tyty.qpinst.ui.project;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quanevan.service.social.model.SProjectDetail;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import titlebar.TitleBar2;

import projectstats.BookUtils;

import subview.ListItem;

import resutil.ResourceUtils2;

public class ProjectDataStatisticsActivity_V extends ViewBaseActivityPort {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_sjtj), true, true));
        // A missing extra yields null here, and that null is handed on to BookUtils unchanged.
        SProjectDetail projectDetail = (SProjectDetail) getIntent().getSerializableExtra("project_data");
        ListItem bookUtils = new BookUtils(getActivity2(), projectDetail);
        FrameLayout fl = inflateWeightedFrameContainer();

        fl.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));

        bookUtils.attachTo(fl);
    }
}
