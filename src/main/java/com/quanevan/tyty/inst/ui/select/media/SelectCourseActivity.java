/*
 * Course-picking screen built on SelectContentActivity_H. start launches it with an optional
 * listener creator. onCreate sets the layout, pads the scroll view, then builds a
 * CourseSelectListener from the same creator. initContent adds a single category button whose page
 * is a CourseItem wired back to this activity. A course tapped there goes through selectCourse to
 * that listener, and its completion is passed straight back to the page's callback.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import listener.CourseSelectListener;

import resources.ResourceUtils2;

import upload.FinishCallback;

import courseview.CourseItem;

import y9.FontUtils;

import buttons.CategoryItemView;

public class SelectCourseActivity extends SelectContentActivity_H implements CourseSelectListener {

    private CourseSelectListener courseListener;

    /**
     * The creator extra is added only when non-null; callback receives the activity's result code
     * and data when it closes.
     */
    public static void start(BaseActivity activity, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback callback) {
        Intent i = new Intent(activity, SelectCourseActivity.class);
        if (creator != null) {
            i.putExtra("kActivityLisstenerCreator", creator);
        }
        activity.startActivityWithCallback(i, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup works with this layout.
        setLayoutRes(R.layout.activity_select_book);
        super.onCreate(savedInstanceState);
        // Adds 10 pad-size units of top and bottom padding; clipToPadding false lets items scroll
        // into the padded area instead of being cut at it.
        this.scrollView.getScrollView().setPadding(0, AppContext.instance.deviceProfile.getPadSizes().toPx(10), 0, AppContext.instance.deviceProfile.getPadSizes().toPx(10));
        this.scrollView.getScrollView().setClipToPadding(false);

        // creator.create is called again here; the creators in this package return a new listener
        // object on each call, so this instance is separate from any built elsewhere.
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            Object courseListener = creator.create(resultHelper);
            if (courseListener instanceof CourseSelectListener) {
                this.courseListener = (CourseSelectListener) courseListener;
            }
        }
    }

    @Override
    public void initContent() {
        int textColor = ResourceUtils2.getColor(R.color.white);
        int selectColor = ResourceUtils2.getColor(R.color.ls_color_gray);

        int btnBg = R.drawable.btn_default;
        int leftBtnBg = R.drawable.left_btn_select_bg;

        // Builds the only left-hand button: a category row titled with the course action type,
        // left-aligned with 20 phone-size units of side padding.
        View view = scrollView.inflateButton(this, getItemLayoutId());

        CategoryItemView categoryItemView = new CategoryItemView(view);
        categoryItemView.label.setText(ActionTypeChecks.getTitle(eMainItemActionType.oxfordInterestingReadingCourse));
        FontUtils.applyFont(categoryItemView.label);
        categoryItemView.label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        categoryItemView.label.setPadding(AppContext.instance.deviceProfile.getPhoneSizes().toPx(20),0 , AppContext.instance.deviceProfile.getPhoneSizes().toPx(20), 0);
        // Passing this as the listener makes course taps inside CourseItem arrive at selectCourse
        // below.
        CourseItem bookCatalogView = new CourseItem(getActivity2(), this);

        super.showButton(categoryItemView, textColor, selectColor, btnBg, leftBtnBg, bookCatalogView, null);
    }

    @Override
    public void selectCourse(CourseResponse.Course course, final FinishCallback callback) {
        if (courseListener != null) {
            courseListener.selectCourse(course, new FinishCallback() {
                @Override
                public void onFinish(boolean bSuccess) {
                    finishCourseSelection(callback, bSuccess);
                }
            });
        }
    }

    @Override
    public void putResultIntent(Intent resultData) {
        courseListener.putResultIntent(resultData);
    }

    /**
     * Unlike the base class finishers, this never closes the activity or sets a result; it only
     * forwards the outcome.
     */
    private static void finishCourseSelection(FinishCallback callback, boolean bSuccess) {
        if (callback != null) {
            callback.onFinish(bSuccess);
        }
    }

    private int getItemLayoutId() {
        return R.layout.container_category_manage_item;
    }
}
