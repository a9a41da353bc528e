/*
 * Opens a screen showing how the whole class has completed a shared piece of homework. start packs
 * the share id, workcell type, request date and group id into the intent. onCreate reads them
 * back, sets the title bar and attaches one presenter to a weighted frame container. Serial
 * workcells get SerialCompletionPresenter, which receives the request date; every other type gets
 * ParallelCompletionPresenter, which does not.
 */
package com.quanevan.tyty.inst.ui.group.homework.status;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import titlebar.TitleBar2;
import util.ResourceUtils2;

import serial.SerialCompletionPresenter;

import parallel.ParallelCompletionPresenter;

/**
 * 班级学习情况
 */

public class ClassmatesCompletionActivity_V extends ViewBaseActivityPort {
    /**
     * These keys are shared by start and onCreate, so a key renamed in one place must be renamed
     * in the other.
     */
    public static String EXTRA_SHARE_ID = "ShareId";
    public static String EXTRA_WORKCELL_TYPE = "WorkcellType";
    public static String EXTRA_REQUEST_DATE = "RequestDate";
    public static String EXTRA_GROUP_ID = "GroupId";

    public static void start(BaseActivity activity, String shareId, eWorkcellType workcellType, String requestDate, String groupId) {
        Intent intent = new Intent(activity, ClassmatesCompletionActivity_V.class);
        intent.putExtra(EXTRA_SHARE_ID, shareId);
        // The enum goes in as a Serializable extra and is read back with getSerializableExtra and
        // a cast.
        intent.putExtra(EXTRA_WORKCELL_TYPE, workcellType);
        intent.putExtra(EXTRA_REQUEST_DATE, requestDate);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is set before the presenter attaches its content.
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_all_finished_situation_in_class), true));

        String shareId = getIntent().getStringExtra(EXTRA_SHARE_ID);
        eWorkcellType workcellType = (eWorkcellType) getIntent().getSerializableExtra(EXTRA_WORKCELL_TYPE);
        String requestDate = getIntent().getStringExtra(EXTRA_REQUEST_DATE);
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);

        // Only eWorkcellType.serial takes this branch. Any other value, including null when the
        // extra is absent, falls through to the parallel presenter.
        if (workcellType == eWorkcellType.serial) {
            new SerialCompletionPresenter(getActivity2(), shareId, requestDate, groupId).attachTo(inflateWeightedFrameContainer());
        } else {
            new ParallelCompletionPresenter(groupId, getActivity2(), shareId).attachTo(inflateWeightedFrameContainer());
        }

    }
}
