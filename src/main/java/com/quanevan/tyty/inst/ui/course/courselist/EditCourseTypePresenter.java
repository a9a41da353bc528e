package com.quanevan.tyty.inst.ui.course.courselist;

import com.quanevan.common.UI.base.BasePresenter;

/**
 * Has no logic of its own; it only fixes BasePresenter's type to Object.
 */
public class EditCourseTypePresenter extends BasePresenter<Object> {
}
