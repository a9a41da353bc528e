/*
 * Presenter for the course list, adding nothing to BasePresenter.
 */
package com.quanevan.tyty.inst.ui.course.presenter;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;

public final class CourseListPresenter extends BasePresenter<BaseView> {
}
