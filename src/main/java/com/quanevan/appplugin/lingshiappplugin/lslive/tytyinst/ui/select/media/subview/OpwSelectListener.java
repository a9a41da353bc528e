/*
 * Gives OpwSelectSubview one object for three roles: the service callback for the series list, the
 * click listener for course cells, and the search-dialog listener. Each call goes to a static
 * OpwSelectSubview method with the subview first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class OpwSelectListener implements onServiceListener, iOnClickItem, MInputDialog.MInputDialogListener {

    public OpwSelectListener(OpwSelectSubview subview) {
        this.subview = subview;
    }

    @Override
    public void onFinish(Object tCourseResponseModel, Exception e) {
        // The result is cast to SeriesResponse rather than CourseResponse, so this callback must
        // be given to a request that returns series.
        OpwSelectSubview.onCategoriesLoaded(subview, (SeriesResponse) tCourseResponseModel, e);
    }

    @Override
    public boolean onClickItem(int position, Object tSender) {
        // Cells must supply a CourseResponse.Course, and the boolean from startCourseSelect is
        // returned.
        return OpwSelectSubview.startCourseSelect(subview, position, (CourseResponse.Course) tSender);
    }

    @Override
    public void OnAcceptClick(String content) {
        OpwSelectSubview.applySearch(subview, content);
    }

    public final OpwSelectSubview subview;
}
