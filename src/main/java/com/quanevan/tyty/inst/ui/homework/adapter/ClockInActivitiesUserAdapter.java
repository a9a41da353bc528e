/*
 * Binds one row per assigned user, with avatar, display name, phone number or user name, and a
 * coloured status badge chosen by assignmentStatus. For users still working, the badge also
 * carries a completion percentage that calculateProgressPercent works out from the user's task
 * counts, which arrive as strings.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import com.quanevan.tyty.common.app.AppContext;
import a5.NumberFormatUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRadiusCardView;

import java.math.RoundingMode;
import java.util.List;

import resources.ResourceUtils2;

public class ClockInActivitiesUserAdapter extends BaseQuickAdapter<SShare.AssignmentsUser, BaseViewHolder> {

    public ClockInActivitiesUserAdapter(@Nullable List<SShare.AssignmentsUser> data) {
        super(R.layout.cell_clock_in_activities_item_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SShare.AssignmentsUser item) {
        AutoRadiusCardView layout_state = helper.getView(R.id.layout_state);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        AppContext.imageLoader.loadAvatar(item.photoUrl, iv_photo, R.drawable.ls_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getShowName());

        TextView tv_phone = helper.getView(R.id.tv_phone);
        // Falls back to the user name when no mobile number is set.
        tv_phone.setText(TextUtils.isEmpty(item.mobile)? item.userName : item.mobile);

        TextView tv_state = helper.getView(R.id.tv_state);
        // A user who has not started gets the badge colour and status text, but the badge is
        // hidden. A status matching none of these branches leaves the badge as the recycled row
        // last set it.
        if (item.assignmentStatus == eTaskStatus.no_start ) {
            ResourceUtils2.setBackground(tv_state, R.color.ls_new_color_yellow);
            tv_state.setText(eTaskStatus.getStatusName(item.assignmentStatus));
            tv_state.setVisibility(View.GONE);
        } else if (item.assignmentStatus == eTaskStatus.doing) {
            ResourceUtils2.setBackground(tv_state, R.color.ls_color_theme_blue);
            // Shows the in-progress label followed by the computed percentage and a percent sign.
            tv_state.setText( ResourceUtils2.getString(R.string.description_jxz)+" "+ calculateProgressPercent(item.totalTaskCount, item.doneTaskCount, item.checkedTaskCount,
                    item.noCommentTaskCount, item.commentedTaskCount) + "%");
            tv_state.setVisibility(View.VISIBLE);
        } else if (item.assignmentStatus == eTaskStatus.no_check) {
            ResourceUtils2.setBackground(tv_state, R.color.text_stress_color);
            tv_state.setText(eTaskStatus.getStatusName(item.assignmentStatus));
            tv_state.setVisibility(View.VISIBLE);
        } else if (item.assignmentStatus == eTaskStatus.no_comment) {
            ResourceUtils2.setBackground(tv_state, R.color.text_stress_color);
            ResourceUtils2.setText(tv_state, R.string.description_ddp);
            tv_state.setVisibility(View.VISIBLE);
        } else if (item.assignmentStatus == eTaskStatus.done) {
            ResourceUtils2.setBackground(tv_state, R.color.ls_new_color_green);
            ResourceUtils2.setText(tv_state, R.string.button_ywc);
            tv_state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts every finished task, whether done, checked, awaiting comment or commented, and
     * divides that sum by the total. For example, total "10" with counts "2", "1", "1" and ""
     * gives 4 / 10 = 0.4, which is passed to toPercent with two digits and half-up rounding. Empty
     * counts are treated as zero, but the total is always parsed, so a null or non-numeric total,
     * like any other parse failure, ends in the catch and returns 0.
     */
    private int calculateProgressPercent(String totalTaskCount, String doneTaskCount, String checkedTaskCount,
                                         String noCommentTaskCount, String commentedTaskCount) {
        try {
            //全部任务
            double totalTask = Double.parseDouble(totalTaskCount);
            double checkTask = 0.0d;
            //已完成
            double doneTask = 0.0d;
            //已点评
            double commentTask = 0.0d;
            //待点评
            double noCommentTask = 0.0d;
            if (!TextUtils.isEmpty(doneTaskCount)) {
                doneTask = Double.parseDouble(doneTaskCount);
            }
            if (!TextUtils.isEmpty(checkedTaskCount)) {
                checkTask = Double.parseDouble(checkedTaskCount);
            }
            if (!TextUtils.isEmpty(noCommentTaskCount)) {
                noCommentTask = Double.parseDouble(noCommentTaskCount);
            }
            if (!TextUtils.isEmpty(commentedTaskCount)) {
                commentTask = Double.parseDouble(commentedTaskCount);
            }
            double completed = doneTask + checkTask + noCommentTask + commentTask;

            return NumberFormatUtils.toPercent(completed / totalTask, 2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
