package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

/**
 * The unit lesson page of the course picker under the name the picker dialog gives it. The dialog
 * passes a flag that it shows the page in the dialog; nothing in the tree tells what the flag
 * changes, so the page is the same.
 */
public class UnitView extends CourseUnitSubview {

    public UnitView(BaseActivity activity, iActivityListenerCreator creator, CourseBookListResponse.Units unit, String snapshotUrl, boolean inDialog) {
        super(activity, creator, unit, snapshotUrl);
    }
}
