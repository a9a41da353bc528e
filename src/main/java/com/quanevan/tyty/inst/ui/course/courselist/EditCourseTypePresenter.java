package com.quanevan.tyty.inst.ui.course.courselist;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;

/**
 * Has no logic of its own; it only fixes BasePresenter's view type to BaseView.
 */
public class EditCourseTypePresenter extends BasePresenter<BaseView> {
}
