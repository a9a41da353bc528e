/*
 * Shows the details of one roll-call record: student, attendance status, class teacher, class
 * time, roll-call operator and time, remark, and the list of orders charged. start() packs a
 * CourseConsumptionDetail and an auto-consume flag into the launching Intent. onCreate inflates
 * the layout, initViews looks up the views, and then loadIntentData reads the extras and hands the
 * detail to bindDetail. bindDetail fills every label, groups the orders, and gives the resulting
 * list to RollCallDetailAdapter together with the flag. initViews must run first because
 * bindDetail writes into the view fields it assigns.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.CourseConsumptionDetail;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.progress.adapter.RollCallDetailAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import resources.ResourceUtils;

import tracking.ClickTracker;

import utils.DateFormatUtils;

/**
 * 点名详情页
 */
public class RollCallDetailActivity extends ViewBaseActivity {
    private TextView studentNameView;          // 学员姓名
    private TextView attendanceStatusView;     // 出勤状态
    private TextView mainTeacherView;          // 上课老师
    private TextView classTimeView;            // 上课时间
    private TextView rollCallTeacherView;      // 点名老师
    private TextView rollCallTimeView;         // 点名时间
    private TextView remarkView;               // 备注
    private RecyclerView recyclerView;         // 订单列表
    /**
     * Read from the Intent and passed straight to the adapter, where it changes how each order's
     * hour count is shown.
     */
    private boolean autoConsume;

    /**
     * Reads the two extras written by start(); if the detail extra is missing, nothing is bound
     * and the views keep their layout defaults.
     */
    private void loadIntentData() {
        // Defaults to false when the launcher did not supply the flag.
        autoConsume = getIntent().getBooleanExtra("KEY_IS_AUTO_CONSUME", false);
        CourseConsumptionDetail info = (CourseConsumptionDetail) getIntent().getSerializableExtra("DETAIL_INFO");
        if (info != null) {
            bindDetail(info);
        }
    }

    /**
     * Caches the view references that bindDetail writes into, so it has to run before
     * loadIntentData.
     */
    private void initViews() {
        ColorFiltImageView backBtn = findViewById(R.id.back_btn);
        studentNameView = findViewTyped(R.id.tv_student_name);
        attendanceStatusView = findViewTyped(R.id.tv_attendance_status);
        mainTeacherView = findViewTyped(R.id.tv_main_teacher);
        classTimeView = findViewTyped(R.id.tv_class_time);
        rollCallTeacherView = findViewTyped(R.id.tv_rollcall_teacher);
        rollCallTimeView = findViewTyped(R.id.tv_rollcall_time);
        remarkView = findViewTyped(R.id.tv_remark);
        recyclerView = findViewTyped(R.id.rv_data);
        recyclerView.setHasFixedSize(true);
        // A plain vertical list; the adapter is attached later in bindDetail.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        backBtn.setOnClickListener(this::onBackClick);
    }

    /**
     * Records the click with the tracker before closing the screen.
     */
    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * Each label is a string-resource prefix followed by the value, with "-" substituted when the
     * value is null or empty.
     */
    private void bindDetail(CourseConsumptionDetail detail) {

        // 学员姓名
        studentNameView.setText(ResourceUtils.getString(R.string.description_xyxm_sub) + detail.getShowName());

        // 出勤状态
        if (detail.getLectureStatus() != null) {
            attendanceStatusView.setText(ResourceUtils.getString(R.string.description_cqzt_sub) + detail.getLectureStatus().getStatusText());
        } else {
            attendanceStatusView.setText(ResourceUtils.getString(R.string.description_cqzt_sub) + "-");
        }

        // 上课老师
        mainTeacherView.setText(ResourceUtils.getString(R.string.description_rollcall_skls_sub)
                + (TextUtils.isEmpty(detail.getTeacherName()) ? "-" : detail.getTeacherName()));

        // 上课时间
        if (!TextUtils.isEmpty(detail.getCourseStartDateTime()) && !TextUtils.isEmpty(detail.getCourseEndDateTime())) {

            // The range is shown only when both start and end strings are present; the result of
            // the same-year check on the start time is passed in as one of the formatter's flags.
            classTimeView.setText(ResourceUtils.getString(R.string.description_sksj_sub)
                    + DateUtils.formatTimeRangeDetailed(detail.getCourseStartDateTime(), detail.getCourseEndDateTime(), false, true, false, DateUtils.dateFormat.isSameYear(detail.getCourseStartDateTime(), null), false));
        } else {
            classTimeView.setText(ResourceUtils.getString(R.string.description_sksj_sub) + "-");
        }

        // 点名老师
        rollCallTeacherView.setText(ResourceUtils.getString(R.string.description_rollcall_dmls_sub)
                + (TextUtils.isEmpty(detail.getOperatorName()) ? "-" : detail.getOperatorName()));

        // 点名时间
        if (!TextUtils.isEmpty(detail.getOperateDateTime())) {
            // The operate time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shortened to
            // MM/dd HH:mm when it falls in the same year, otherwise to yy/MM/dd HH:mm, so a
            // two-digit year appears only for other years.
            if (DateUtils.dateFormat.isSameYearWithZone(detail.getOperateDateTime(), null, true)) {
                rollCallTimeView.setText(ResourceUtils.getString(R.string.description_rollcall_dmsj_sub) + DateFormatUtils.convert("MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss", detail.getOperateDateTime()));
            } else {
                rollCallTimeView.setText(ResourceUtils.getString(R.string.description_rollcall_dmsj_sub) + DateFormatUtils.convert("yy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss", detail.getOperateDateTime()));
            }
        } else {
            rollCallTimeView.setText(ResourceUtils.getString(R.string.description_rollcall_dmsj_sub) + "-");
        }

        // 备注
        remarkView.setText(!TextUtils.isEmpty(detail.getComment()) ? detail.getComment() : "-");
        // 课程订单列表处理
        LinkedHashMap<String, List<CourseConsumptionDetail.OrderInfoListDTO>> linkMap = new LinkedHashMap<>();
        // Course orders and course-card orders are bucketed by course name in separate
        // LinkedHashMaps, so buckets keep the order in which each name first appears.
        LinkedHashMap<String, List<CourseConsumptionDetail.OrderInfoListDTO>> courseCardLinkMap = new LinkedHashMap<>();
        if (detail.getOrderInfoList() != null) {
            for (int i = 0; i < detail.getOrderInfoList().size(); i++) {
                CourseConsumptionDetail.OrderInfoListDTO item = detail.getOrderInfoList().get(i);
                // Orders whose goods type is neither course nor courseCard are dropped from the
                // list.
                if (eGoodsSourceType.course.equals(item.getCourseGoodsType())) {
                    // Creates the bucket the first time a course name is seen; later orders with
                    // that name are appended to it.
                    if (linkMap.get(item.getCourseName()) == null) {
                        linkMap.put(item.getCourseName(), new ArrayList<>());
                    }
                    linkMap.get(item.getCourseName()).add(item);
                } else if (eGoodsSourceType.courseCard.equals(item.getCourseGoodsType())) {
                    if (courseCardLinkMap.get(item.getCourseName()) == null) {
                        courseCardLinkMap.put(item.getCourseName(), new ArrayList<>());
                    }
                    courseCardLinkMap.get(item.getCourseName()).add(item);
                }
            }
        }
        // Flattens all course buckets first and then all card buckets, so orders of one type and
        // name sit next to each other, which the adapter's header logic needs; for example,
        // A(course X), B(card Y), C(course X) becomes A, C, B.
        List<CourseConsumptionDetail.OrderInfoListDTO> dataList = new ArrayList<>();
        for (Map.Entry<String, List<CourseConsumptionDetail.OrderInfoListDTO>> entry : linkMap.entrySet()) {
            List<CourseConsumptionDetail.OrderInfoListDTO> list = entry.getValue();
            if (list != null) {
                dataList.addAll(list);
            }
        }
        for (Map.Entry<String, List<CourseConsumptionDetail.OrderInfoListDTO>> entry : courseCardLinkMap.entrySet()) {
            List<CourseConsumptionDetail.OrderInfoListDTO> list = entry.getValue();
            if (list != null) {
                dataList.addAll(list);
            }
        }

        // 设置适配器
        RollCallDetailAdapter adapter = new RollCallDetailAdapter(activity, dataList, autoConsume);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Static launcher; the detail travels as a Serializable extra under the same keys that
     * loadIntentData reads.
     */
    public static void start(Context context, CourseConsumptionDetail detail, boolean autoConsume) {
        Intent intent = new Intent(context, RollCallDetailActivity.class);
        intent.putExtra("DETAIL_INFO", detail);
        intent.putExtra("KEY_IS_AUTO_CONSUME", autoConsume);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_detail);

        initViews();
        // Runs after setContentView and initViews so that bindDetail finds the views already
        // resolved.
        loadIntentData();
    }
}
