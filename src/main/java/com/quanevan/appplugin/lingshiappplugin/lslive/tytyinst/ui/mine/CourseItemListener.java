package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

/**
 * Lets SchoolCommonCourseSubview use one object both as a list click handler and as a service
 * callback. Clicks are always passed on with the item as a Paper, while service results go to one
 * of four static handlers chosen by kind.
 */
public final class CourseItemListener
implements onServiceListener,
iOnClickItem {
    public final int kind;
    public final SchoolCommonCourseSubview subview;

    public CourseItemListener(SchoolCommonCourseSubview subview, int kind) {
        this.kind = kind;
        this.subview = subview;
    }

    @Override
    public boolean onClickItem(int position, Object item) {
        // The cast throws ClassCastException if the adapter passes an item that is not a Paper; a
        // null item reaches the handler as null.
        return SchoolCommonCourseSubview.onPaperItemClick(position, (Paper)item, this.subview);
    }

    @Override
    public void onFinish(Object result, Exception exception) {
        // Kinds 0, 1 and 2 each have a handler, and any other value falls to onPaperUpdated. Each
        // handler gets the result cast to ServiceResponse, so a null result arrives as null next
        // to the exception.
        switch (this.kind) {
            case 0: {
                SchoolCommonCourseSubview.onPaperDeleted(this.subview, (ServiceResponse)result, exception);
                return;
            }
            case 1: {
                SchoolCommonCourseSubview.onPaperCollected(this.subview, (ServiceResponse)result, exception);
                return;
            }
            case 2: {
                SchoolCommonCourseSubview.onPaperMoved(this.subview, (ServiceResponse)result, exception);
                return;
            }
        }
        SchoolCommonCourseSubview.onPaperUpdated(this.subview, (ServiceResponse)result, exception);
    }
}
