/*
 * Shows one course's details from the object passed in the launching intent, and lets the user
 * edit the course, manage its books or outline, or delete it. onCreate reads the course, bindViews
 * caches views and fixes the series-course mode, and refreshView fills in text, cover and price
 * rows. onResume then fetches the lecture index to update the added-sessions count. Deleting runs
 * a deletability check, then a confirm dialog, then removal; known error codes open info or
 * handling dialogs instead. An edit that returns RESULT_OK either reloads the course or closes the
 * screen, and start() reports to the caller's FinishCallback whether the screen ended with
 * RESULT_OK.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseArgResponse;
import com.quanevan.service.social.model.course.CourseLectureIndexHasBooksResponse;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.DeletedResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.MyCourseDetailAcivity;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.EditBooksParameter;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;
import com.quanevan.tyty.inst.ui.opw.ui.CourseOutlineActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import track.ClickTracker;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.List;

import layout.LayoutSelector;

import dialog.ConfirmDialog2;

import resource.ResourceUtils2;

import util.SpanUtils;
import util.FontUtils;

public class CourseDetailActivity extends BaseActivity {

    private ImageView coverImage;
    private RoundImageView courseCover;
    private TextView descText;
    private TextView nameText;
    private AutoLinearLayout chargeContainer;
    private AutoFrameLayout courseCoverContainer;
    private TextView lectureNumText, lectureTypeText;
    private ColorFiltButton deleteButton;
    private TextView addedBooksText;

    private View firstDividerLine;
    private View secondDividerLine;
    /**
     * Each price kind has its own row: the out container is shown or hidden by
     * updatePriceDividers, the parent holds the descriptive lines, and the price parent holds the
     * headline prices.
     */
    private LinearLayout periodOutContainer, monthOutContainer, dayOutContainer;
    private LinearLayout periodParent, monthParent, dayParent;
    private LinearLayout periodPriceParent, monthPriceParent, dayPriceParent;

    /**
     * The course every handler reads; it is set from the intent in onCreate and replaced only by a
     * reload whose response carries both a detail and a price list.
     */
    private SCourseArgu courseArgu;
    /**
     * Set once in bindViews and not recomputed when the course is reloaded.
     */
    private boolean isSeriesCourse;

    /**
     * Single-button alert. With a non-empty tip, the text becomes message, blank line, tip (for
     * example "A\n\nB"), and only the message part is highlighted in black at the normal content
     * size.
     */
    private void showMessageDialog(String message, String closeTip) {

        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        if (!TextUtils.isEmpty(closeTip)) {
            String msg = String.format("%1$s\n\n%2$s", message, closeTip);
            Spannable sp = SpanUtils.highlight(msg, message,
                    ResourceUtils2.getColor(R.color.ls_color_black),
                    FontUtils.getFontSize(getActivity2(),R.dimen.text_content_normal_font));
            confirmDialog2.setMessage(sp);
        } else {
            confirmDialog2.setMessage(message);
        }
        // The only button just dismisses the dialog; nothing else follows.
        confirmDialog2.setSingleButton(ResourceUtils2.getString(R.string.button_zdl), (v) -> {
            confirmDialog2.dismiss();
        });
        confirmDialog2.show();
    }

    /**
     * With isSpecial the format gets one argument, the formatted unit price; otherwise it gets the
     * price name, the formatted total price and the quantity. A quantity of exactly 1 is passed as
     * an empty string, so quantity 10 prints "10" and quantity 1 prints nothing.
     */
    private void addPriceView(LinearLayout container, @StringRes int content, CoursePrice coursePrice, boolean isSpecial) {
        TextView textView = createPriceView();
        if (isSpecial) {
            textView.setText(String.format(ResourceUtils2.getString(content), PriceFormatter.Companion.formatNumber(coursePrice.getPrice())));
        } else {
            textView.setText(String.format(ResourceUtils2.getString(content), coursePrice.getPriceName(), PriceFormatter.Companion.formatNumber(coursePrice.getTotalPrice()), coursePrice.getQuantity().doubleValue() == 1 ? "" : PriceFormatter.Companion.formatNumber(coursePrice.getQuantity())));
        }
        // The cast holds because createPriceView set LinearLayout.LayoutParams, which extend
        // MarginLayoutParams; both margins are 12 design units scaled to the screen.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = AppContext.instance.screen.getScaler().scale(12);
        layoutParams.bottomMargin = AppContext.instance.screen.getScaler().scale(12);
        textView.setLayoutParams(layoutParams);
        container.addView(textView);
    }

    /**
     * Full-width, centred, black label sized in pixels from FontUtils for 26, cut to two lines
     * with an ellipsis at the end.
     */
    private TextView createPriceView() {
        TextView textView = new TextView(getActivity2());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,FontUtils.getFontSize(26));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Both numeric arguments are sent as 0. The loading indicator shown here is dismissed in
     * onBookListResult, whatever the outcome.
     */
    private void loadBookList(String courseId, ResultCallback2<CourseBookListResponse> result) {
        getActivity2().showProgressOnUi();
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (response, e) -> {
            onBookListResult(result, response, e);
        });
    }

    /**
     * Refetches the course by its current id; onCourseResult decides whether the screen is
     * redrawn.
     */
    private void reloadCourse() {
        showProgressOnUi();
        ServiceApi.courseService.getCourseDetail(courseArgu.id, (response, e) -> {
            onCourseResult(response, e);
        });
    }

    private void refreshView() {

        // An empty description falls back to a placeholder string.
        String des = courseArgu.desc;
        if (TextUtils.isEmpty(des)) {
            des = ResourceUtils2.getString(R.string.description_wu);
        }

        descText.setText(des);
        nameText.setText(courseArgu.title);
        lectureNumText.setText(courseArgu.number + ResourceUtils2.getString(R.string.description_jie));
        addedBooksText.setVisibility(isSeriesCourse ? View.GONE : View.VISIBLE);

        // The charge row shows only for a fixed-price course with at least one price. The series
        // branch below hides it again, and the other branch repeats the same test.
        chargeContainer.setVisibility(courseArgu.isFixPriced() && courseArgu.coursePrices != null && !courseArgu.coursePrices.isEmpty() ? View.VISIBLE : View.GONE);
        String lectureTypeTextDescription = courseArgu.lectureType == null ? "" : courseArgu.lectureType.getTypeName();
        lectureTypeText.setText(TextUtils.isEmpty(lectureTypeTextDescription) ? "" : lectureTypeTextDescription);
        // Price rows are rebuilt even when the charge row is hidden.
        showPrices(courseArgu.coursePrices);
        // Series courses lose the charge row and delete button, get a fixed background on the
        // rounded cover, and show the snapshot in coverImage. The cover container is disabled.
        if (isSeriesCourse) {
            chargeContainer.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            ResourceUtils2.setImage(courseCover, R.drawable.ls_course_opw_course_bg_cover_phone);
            if (TextUtils.isEmpty(courseArgu.snapshotUrl)) {
                ResourceUtils2.setImage(coverImage,LayoutSelector.select(R.drawable.ls_course_default_bg,R.drawable.ls_course_default_bg_portrait));
            } else {
                AppContext.imageLoader.loadImage(courseArgu.snapshotUrl, coverImage,R.drawable.img_opw_book_error);
            }
            courseCoverContainer.setEnabled(false);
            coverImage.setVisibility(View.VISIBLE);
        } else {
            // Other courses hide coverImage and put the snapshot on the rounded cover. The
            // layout-dependent default drawable is used both for an empty URL and as the loading
            // fallback.
            coverImage.setVisibility(View.GONE);
            chargeContainer.setVisibility(courseArgu.isFixPriced() && courseArgu.coursePrices != null && !courseArgu.coursePrices.isEmpty() ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(courseArgu.snapshotUrl)) {
                ResourceUtils2.setImage(courseCover,LayoutSelector.select(R.drawable.ls_course_default_bg,R.drawable.ls_course_default_bg_portrait));
            } else {
                AppContext.imageLoader.loadImage(courseArgu.snapshotUrl, courseCover,LayoutSelector.select(R.drawable.ls_course_default_bg,R.drawable.ls_course_default_bg_portrait));
            }
        }
    }

    /**
     * Must run after courseArgu is read from the intent and before refreshView, since the series
     * flag decides what refreshView shows.
     */
    private void bindViews() {

        // Series mode needs both the seriesCourses open type and a non-empty id; a series course
        // without an id is treated as an ordinary one.
        isSeriesCourse = eCourseOpenType.seriesCourses.equals(courseArgu.openType) && !TextUtils.isEmpty(courseArgu.id);

        coverImage = (ImageView) findViewTyped(R.id.iv_smart_course_cover);
        courseCover = (RoundImageView) findViewTyped(R.id.course_cover);
        descText = (TextView) findViewTyped(R.id.course_desc);
        nameText = (TextView) findViewTyped(R.id.tv_course_name);
        chargeContainer = (AutoLinearLayout) findViewTyped(R.id.ll_charge_contarin);
        courseCoverContainer = (AutoFrameLayout) findViewTyped(R.id.course_cover_container);
        lectureNumText = (TextView) findViewTyped(R.id.tv_lecture_num);
        // Kept local because only its click listener is needed.
        ColorFiltButton addBooks = (ColorFiltButton) findViewTyped(R.id.course_edit_books);
        addedBooksText = (TextView) findViewTyped(R.id.tv_added_books);

        periodOutContainer = (LinearLayout) findViewTyped(R.id.ll_class_period_out_container);
        monthOutContainer = (LinearLayout) findViewTyped(R.id.ll_class_month_out_container);
        dayOutContainer = (LinearLayout) findViewTyped(R.id.ll_class_day_out_container);
        periodParent = (LinearLayout) findViewTyped(R.id.ll_class_period_parent);// 课时价父容器
        monthParent = (LinearLayout) findViewTyped(R.id.ll_class_month_parent);// 月价父容器
        dayParent = (LinearLayout) findViewTyped(R.id.ll_class_day_parent);// 按天价父容器
        firstDividerLine = findViewTyped(R.id.view_div_line_first);
        secondDividerLine = findViewTyped(R.id.view_div_line_second);
        periodPriceParent = (LinearLayout) findViewTyped(R.id.ll_class_period_price_parent);// 课时价价格父容器
        monthPriceParent = (LinearLayout) findViewTyped(R.id.ll_class_month_price_parent);// 月价格父容器
        dayPriceParent = (LinearLayout) findViewTyped(R.id.ll_class_day_price_parent);// 按天价格父容器
        lectureTypeText = (TextView) findViewTyped(R.id.tv_lecture_type);

        addBooks.setOnClickListener(this::onAddBooksClick);
        findViewTyped(R.id.back_btn).setOnClickListener(this::onBackClick);//返回
        ((ColorFiltButton) findViewTyped(R.id.btn_edit)).setOnClickListener(this::onEditClick);//编辑
        deleteButton = (ColorFiltButton) findViewTyped(R.id.btn_delete);
        deleteButton.setOnClickListener(this::onDeleteClick);//删除
    }


    /**
     * Result of the deletability check. On success the user is asked to confirm. On failure, only
     * the codes below open a dialog; a null response or any other code shows nothing from here.
     */
    private void onDeleteResult(DeletedResponse response, Exception e) {
        if (ResponseChecker2.checkWithOptions(getActivity2(), response, e, "", false, false)) {
            confirmRemove(courseArgu);
        } else if (response != null) {
            if (response.code == -2029) {
                // This code uses a fixed message and the group names as the highlighted-apart tip;
                // -2034 below does the same with the server message and course card names.
                showMessageDialog(ResourceUtils2.getString(R.string.message_yxbjybdgkcwfsc), response.getGroupNames());
            } else if (response.code == -2030) {
                showMessageDialog(response.message, null);
            } else if (response.code == -2031) {
                showMessageDialog(response.message, null);
            } else if (response.code == -2034) {
                showMessageDialog(response.message, response.getCourseCardNames());
            } else if (response.code == -2035) {
                // This code offers a dialog that can open the course's own detail screen.
                showHandleDialog(courseArgu,response.message);
            } else if (response.code == -2036) {
                showMessageDialog(response.message, null);
            }
        }
    }

    private void onLectureIndexResult(CourseLectureIndexHasBooksResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e)) {
            // A null days list counts as 0, and the count is capped at the course's lecture
            // number: 12 days on a 10-lecture course shows 10 of 10.
            int added = response.days == null ? 0 : response.days.size();
            addedBooksText.setText(String.format(ResourceUtils2.getString(R.string.description_p_o_add_sessions), added > courseArgu.number ? courseArgu.number : added, courseArgu.number));
        }
    }


    /**
     * Dismisses loading before branching, so the callback sees either the response or null and
     * never a spinner still running.
     */
    private void onBookListResult(ResultCallback2<CourseBookListResponse> result, CourseBookListResponse response, Exception e) {
        getActivity2().dismissLoading();
        if (ResponseChecker2.check(getActivity2(), response, e)) {
            result.onResult(response);
        } else {
            result.onResult(null);
        }
    }

    private void onCourseResult(CourseArgResponse response, Exception e) {
        // Checked quietly. A response lacking a detail or a price list keeps the old course on
        // screen; loading is dismissed either way.
        if (ResponseChecker2.checkQuietly(getActivity2(), response, e)) {
            if (response.courseDetail != null && response.courseDetail.coursePrices != null) {
                courseArgu = response.courseDetail;
                refreshView();
            }
        }
        dismissLoading();

    }

    private void openCourseOutline(CourseBookListResponse resp) {
        // The book list response, which may be null, is passed on as-is together with the course's
        // background photo URL.
        CourseParam param = new CourseParam(courseArgu.id, courseArgu.appBackPhotoUrl, null, resp);
        CourseOutlineActivity.start(getActivity2(), param);
    }

    private void onAddBooksClick(View v) {

        ClickTracker.onClick(v);

        // Series courses fetch the book list and then open the outline. Others open the book
        // editor only when the course has at least one lecture.
        if (isSeriesCourse) {
            loadBookList(courseArgu.id, this::openCourseOutline);
        } else {
            if (courseArgu.number > 0)
                EditBooksParameter.edit(getActivity2(), courseArgu.id, courseArgu.number, null);
        }
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);

        finish();
    }

    private void onEditClick(View v) {
        ClickTracker.onClick(v);

        // An edit that returns RESULT_OK comes back through onActivityResult.
        CreateAndUpdateCourseActivity.launchForEdit(getActivity2(), courseArgu, null);
    }

    private void onDeleteClick(View v) {
        ClickTracker.onClick(v);

        deleteCourse();

    }

    private void onCloseResult(BaseResponse resp, Exception e) {
        // On success a tip is shown and the screen ends with RESULT_OK, which start() reports to
        // its callback as true.
        if (ResponseChecker2.checkWithTip(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_sckc))) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 显示课程的价格信息
     *
     * @param coursePriceLists 后台返回的所有课程价格的集合
     */
    private void showPrices(List<CoursePrice> coursePriceLists) {
        // A null or empty list returns before anything is cleared, so the rows from an earlier
        // course and their visibility stay as they were.
        if (coursePriceLists == null || coursePriceLists.isEmpty()) return;
        // Clears all six containers so a reload does not stack new rows on the old ones.
        periodParent.removeAllViews();
        monthParent.removeAllViews();
        dayParent.removeAllViews();
        periodPriceParent.removeAllViews();
        monthPriceParent.removeAllViews();
        dayPriceParent.removeAllViews();

        if (!coursePriceLists.isEmpty()) {
            boolean hasPeroid = false, hasMonth = false, hasDay = false;
            for (CoursePrice coursePrice : coursePriceLists) {
                // A null entry or a null type ends the whole pass. Rows added before it stay, and
                // updatePriceDividers is not reached.
                if (coursePrice == null || coursePrice.getPriceType() == null) {
                    return;
                }
                // Each known type adds a headline price to its price parent and a descriptive line
                // to its parent, so two prices of one type give two lines per container. Any other
                // type adds nothing.
                switch (coursePrice.getPriceType()) {
                    case ordinary:
                        hasPeroid = true;
                        addPriceView(periodPriceParent, R.string.description_course_y_ks, coursePrice, true);
                        addPriceView(periodParent, R.string.description_brackets_yuan_per_ordinary, coursePrice, false);
                        break;
                    case month:
                        hasMonth = true;
                        addPriceView(monthPriceParent, R.string.description_course_y_month, coursePrice, true);
                        addPriceView(monthParent, R.string.description_brackets_yuan_per_month, coursePrice, false);
                        break;
                    case day:
                        hasDay = true;
                        addPriceView(dayPriceParent, R.string.description_course_y_day, coursePrice, true);
                        addPriceView(dayParent, R.string.description_brackets_yuan_per_day, coursePrice, false);
                        break;
                }
            }
            updatePriceDividers(hasPeroid, hasMonth, hasDay);
        }
    }

    /**
     * Counts the visible rows. The first divider sits between the period and month rows, and the
     * second sits before the day row. Period with day, or month with day, shows only the second;
     * period with month shows only the first; all three show both; zero or one shows none.
     */
    private void updatePriceDividers(boolean hasPeroid, boolean hasMonth, boolean hasDay) {
        int sum = 0;
        periodOutContainer.setVisibility(hasPeroid ? View.VISIBLE : View.GONE);
        if (hasPeroid) {
            sum++;
        }
        monthOutContainer.setVisibility(hasMonth ? View.VISIBLE : View.GONE);
        if (hasMonth) {
            sum++;
        }
        dayOutContainer.setVisibility(hasDay ? View.VISIBLE : View.GONE);
        if (hasDay) {
            sum++;
        }
        //这里处理分割线
        if (sum <= 1) {
            secondDividerLine.setVisibility(View.GONE);
            firstDividerLine.setVisibility(View.GONE);
        } else if (sum == 2) {
            if (hasPeroid && hasMonth) {
                firstDividerLine.setVisibility(View.VISIBLE);
                secondDividerLine.setVisibility(View.GONE);
            }
            if (hasPeroid && hasDay) {
                firstDividerLine.setVisibility(View.GONE);
                secondDividerLine.setVisibility(View.VISIBLE);
            }
            if (hasMonth && hasDay) {
                firstDividerLine.setVisibility(View.GONE);
                secondDividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            secondDividerLine.setVisibility(View.VISIBLE);
            firstDividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The course is stored in the intent for onCreate to read back; the callback is reached
     * through notifyFinish when this screen returns.
     */
    public static void start(BaseActivity activity, SCourseArgu courseArgu, FinishCallback callback) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);

        IntentUtils.putObject(intent, courseArgu);
        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            notifyFinish(callback, resultCode, data);
        });
    }

    private void confirmRemove(SCourseArgu courseArgu) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
        // Builds "label：title？" with full-width punctuation. Confirming sends the removal through
        // onRemoveConfirmed and closeCourse.
        String deleteTip = String.format("%1$s：%2$s？", ResourceUtils2.getString(R.string.button_s_chu), courseArgu.title);
        confirmDialog2.setMessage(deleteTip);
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog2.setPositiveButton(R.string.button_q_ding, (v) -> {
            onRemoveConfirmed(courseArgu, v);
        });
        confirmDialog2.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK, or OK without data, are ignored. Otherwise the data is passed on
        // as this screen's own result. With no "Course" extra the screen closes, so the caller
        // sees OK; with one, the course is reloaded and the screen stays.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String courseStr = data.getStringExtra("Course");
            setResult(Activity.RESULT_OK, data);

            if (TextUtils.isEmpty(courseStr))
                finish();
            else
                reloadCourse();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        // The course must be read before bindViews, which derives the series flag from it.
        courseArgu = IntentUtils.getObject(getIntent(), SCourseArgu.class);
        bindViews();
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the added-sessions count reflects changes made in
        // the book editor.
        loadLectureIndex();
    }

    /**
     * Used for code -2035. Confirming opens the course's detail screen while this one stays open.
     */
    public void showHandleDialog(SCourseArgu argu,String error) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            confirmDialog2.setMessage(error);
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_zbcl));
            confirmDialog2.setPositiveButton(R.string.button_qcl, (v)->{
                openMyCourse(argu,v);
            });
        confirmDialog2.show();
    }

    /**
     * Only asks whether the course can be deleted; the actual removal happens in closeCourse after
     * the user confirms.
     */
    private void deleteCourse() {
        ServiceApi.courseService.checkCourseDeletable(courseArgu.id, (response, e) -> {
            onDeleteResult(response, e);
        });
    }


    private void loadLectureIndex() {
        ServiceApi.courseService.getLectureIndexHasBooks(courseArgu.id, (response, e) -> {
            onLectureIndexResult(response, e);
        });
    }

    /**
     * Sends the removal request straight away, with no confirmation of its own.
     */
    public void closeCourse(SCourseArgu course) {
        ServiceApi.courseService.removeCourse(course.id, (response, e) -> {
            onCloseResult(response, e);
        });
    }

    private void onRemoveConfirmed(SCourseArgu courseArgu, View v) {
        closeCourse(courseArgu);
    }

    private void openMyCourse(SCourseArgu course,View v) {
        MyCourseDetailAcivity.startWithCourse(getActivity2(),course);
    }

    /**
     * A null callback is ignored; the callback receives true only for RESULT_OK.
     */
    private static void notifyFinish(FinishCallback callback, int resultCode, Intent data) {
        if (callback != null) {
            callback.onFinish(resultCode == Activity.RESULT_OK);
        }
    }
}
