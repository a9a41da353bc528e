/*
 * Routes a course-book-record service reply by the index given at construction: 0 goes to
 * WhiteBoardManger$1.ignoreRecordResponse, and any other value goes to
 * WhiteBoardManger.onBookProgressAdded.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;

public final class CourseBookRecordCallback implements onServiceListener {

  public CourseBookRecordCallback(int i) {
    this.index = i;
  }

  @Override
  public final void onFinish(Object obj, Exception exc) {
    // The reply is cast before dispatch, so a null reply passes through while a reply of another
    // type throws ClassCastException.
    switch (index) {
      case 0:
        WhiteBoardManger$1.ignoreRecordResponse((CourseBookRecordResponse) obj, exc);
        return;
      default:
        WhiteBoardManger.onBookProgressAdded((CourseBookRecordResponse) obj, exc);
        return;
    }
  }

  public final int index;
}
