/*
 * Binds one attendance row per student, showing the name, a contact line, the attendance count,
 * the deducted class hours with an optional over-limit note, and a horizontal strip holding one
 * cell per lecture status. bindItem fills the fixed fields, calls bindDeductionCount for the hour
 * figures, and then rebuilds the status strip from scratch. The strip is cleared on every bind
 * because holders are recycled between students.
 */
package com.quanevan.tyty.inst.ui.course.progress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ScreenAdapter.DensityUtils;

import com.quanevan.service.social.model.course.SAttendance;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.ImaginaryLineView;
import com.quanevan.tyty.inst.customView.recycleview.CommonAdapterV2;
import com.quanevan.tyty.inst.customView.recycleview.CommonViewHolder;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import resources.ResourceUtils;

import utils.FontUtils;

/**
 * 出勤记录列表适配器
 */
public class AttendanceAdapter extends CommonAdapterV2<SAttendance> {
    /**
     * Kept so that bindItem can create the status TextViews on the fly.
     */
    private Context context;

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param items        数据源
     * @param itemRourceId 单个条目资源ID
     */
    public AttendanceAdapter(Context context, List<SAttendance> items, int itemRourceId) {
        super(context, items, itemRourceId);
        this.context = context;
    }

    private void bindDeductionCount(CommonViewHolder holder, SAttendance item) {
        // The total is the class period plus the consumed amount; for example, 2 and 1.5 give 3.5.
        double totalDeducted = item.getClassPeriod().doubleValue() + item.getConsuming().doubleValue();

        double overDeductionCount = item.getExceedPeriod().doubleValue();

        // The formatted total is shown when either the total or the exceed count is positive, so a
        // zero total with an over-limit count still shows a number; when both are zero, "-" is
        // shown.
        if (totalDeducted > 0 || overDeductionCount > 0) {
            holder.setText3(R.id.tv_deduction_count, PriceFormatter.Companion.formatDecimal(totalDeducted));

        } else {
            holder.setText3(R.id.tv_deduction_count, "-");
        }
        TextView tvOverDeductionCount = (TextView) holder.findView(R.id.tv_over_deduction_count);

        // The over-limit note appears only for a positive exceed count and is otherwise GONE, so a
        // recycled row never keeps a stale note.
        if (overDeductionCount > 0) {
            tvOverDeductionCount.setVisibility(View.VISIBLE);
            String text = String.format(ResourceUtils.getString(R.string.description_chaoshang_x_keshi), PriceFormatter.Companion.formatDecimal(Double.valueOf(overDeductionCount)));
            tvOverDeductionCount.setText(text);
        } else {
            tvOverDeductionCount.setVisibility(View.GONE);
        }

    }

    /**
     * 列表数据展示
     *
     * @param holder ViewItem
     * @param item   model数据
     */
    @Override
    public void bindItem(CommonViewHolder holder, SAttendance item) {
        ImaginaryLineView imaginaryLineView = (ImaginaryLineView) holder.findView(R.id.line_dash);
        // The dash line's colour, width and interval array are reapplied on every bind.
        imaginaryLineView.setLineAttribute(ResourceUtils.getColor(R.color.ls_color_light), 1.0f, new float[]{4.0f, 4.0f, 5.0f, 5.0f});

        AutoLinearLayout linearLayout = (AutoLinearLayout) holder.findView(R.id.id_move_layout);
        // Clears the status cells added for the previous item bound to this recycled holder;
        // without this step, cells would pile up.
        linearLayout.removeAllViews();
        if (item.user != null) {
            holder.setText3(R.id.tv_user_name, item.user.getShowName());
        } else {
            holder.setText3(R.id.tv_user_name, "");
        }
        // A null or empty attendance string is shown as "0".
        holder.setText3(R.id.tv_attendance_count, TextUtils.isEmpty(item.getAttendance()) ? "0" : item.getAttendance());

        if (item.user == null) {
            holder.setVisibility3(R.id.tv_phone, View.GONE);
        } else {
            int resid = R.id.tv_phone;
            holder.setVisibility3(resid, View.VISIBLE);
            // Shows the mobile number when present and falls back to the username otherwise; the
            // phone view is hidden only when there is no user.
            if (!TextUtils.isEmpty(item.user.mobile)) {
                holder.setText3(resid, item.user.mobile);
            } else {
                holder.setText3(resid, item.user.username);
            }
        }

        // 扣课时
        bindDeductionCount(holder, item);

        if (item.attendanceStatus != null) {
            // Adds one cell per status entry, in list order, each scaled to a width of 130 and the
            // full height of the strip.
            for (int i = 0; i < item.attendanceStatus.size(); i++) {
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(26));

                // done shows a check mark in the theme colour, not_start shows a blank gray cell,
                // the leave and absent variants show their status text in the stress colour, and
                // any other status shows its text in gray.
                if (item.attendanceStatus.get(i) == eLectureStatus.done) {
                    tv.setText("√");
                    tv.setTextColor(ResourceUtils.getColor(R.color.ls_color_theme));
                } else if (item.attendanceStatus.get(i) == eLectureStatus.not_start) {
                    tv.setText("");
                    tv.setTextColor(ResourceUtils.getColor(R.color.ls_color_gray));
                } else if (item.attendanceStatus.get(i) == eLectureStatus.leave_extra_done
                        || item.attendanceStatus.get(i) == eLectureStatus.absent_extra_done
                        || item.attendanceStatus.get(i) == eLectureStatus.absent
                        || item.attendanceStatus.get(i) == eLectureStatus.leave) {
                    tv.setText(item.attendanceStatus.get(i).getStatusText());
                    tv.setTextColor(ResourceUtils.getColor(R.color.text_stress_color));
                } else {
                    tv.setText(item.attendanceStatus.get(i).getStatusText());
                    tv.setTextColor(ResourceUtils.getColor(R.color.ls_color_gray));
                }
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                linearLayout.addView(tv, new AutoLinearLayout.LayoutParams(DensityUtils.scaleWidth(130), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
