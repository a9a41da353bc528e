/*
 * Binds a list of shared plan assignments as section headers (type 1) that show a title, and
 * detail cards (type 2). A card's visible parts depend on workcellStatus: the counters, divider
 * line and options row appear only while ongoing, and the status label appears only for ongoing or
 * publishing assignments that have been pushed. The time line shows either a highlighted scheduled
 * push time or the start-to-end date range. The owner and share summary come from the share-user
 * list. Taps on the more button are reported through the adapter's child-click mechanism.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.ePersonalType;
import com.quanevan.service.social.model.eTeamType;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.user.model.WorkCellShareUsers;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import java.text.ParseException;
import java.util.List;

import resources.ResourceUtils2;
import y9.DateFormatUtils;
import y9.SpanUtils;
public class PlanTaskListAdapter extends BaseMultiItemQuickAdapter<SShareAssignment, BaseViewHolder> {
    public PlanTaskListAdapter(Activity activity, List<SShareAssignment> data) {
        super(data);
        addItemType(1, R.layout.cell_clock_in_activities_item_title);
        addItemType(2, R.layout.cell_plan_task_item_details);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SShareAssignment taskWrapper) {
        switch (taskWrapper.getItemType()) {
            case 1:
                TextView tvTaskState = (TextView) baseViewHolder.getView(R.id.tv_state);
                tvTaskState.setText(taskWrapper.title);
                break;
            case 2:
                TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_title);
                TextView tvClassInfo = (TextView) baseViewHolder.getView(R.id.tv_class_info);
                TextView tvClassNum = (TextView) baseViewHolder.getView(R.id.tv_class_num);
                TextView tvTime = (TextView) baseViewHolder.getView(R.id.tv_time);
                TextView tvStatus = (TextView) baseViewHolder.getView(R.id.tv_status);
                ImageView ivCover = (ImageView) baseViewHolder.getView(R.id.iv_cover);
                View view = baseViewHolder.getView(R.id.view_line);
                // view_line uses INVISIBLE, which keeps its space, while the counters and options
                // below use GONE.
                view.setVisibility(taskWrapper.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.INVISIBLE);
                TextView completeNum = (TextView) baseViewHolder.getView(R.id.tv_complete_num);
                // Each counter is the raw number followed by the description_ren string. For
                // example, a doneCount of 5 becomes 5 followed by that suffix.
                completeNum.setText(taskWrapper.doneCount + ResourceUtils2.getString(R.string.description_ren));
                completeNum.setVisibility(taskWrapper.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);

                TextView commentNum = (TextView) baseViewHolder.getView(R.id.tv_comment_num);
                commentNum.setVisibility(taskWrapper.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);
                commentNum.setText(taskWrapper.noCommentCount + ResourceUtils2.getString(R.string.description_ren));

                TextView checkNum = (TextView) baseViewHolder.getView(R.id.tv_check_num);
                checkNum.setVisibility(taskWrapper.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);
                checkNum.setText(taskWrapper.noCheckCount + ResourceUtils2.getString(R.string.description_ren));

                AutoConstraintLayout clOptions = (AutoConstraintLayout) baseViewHolder.getView(R.id.cl_options);
                clOptions.setVisibility(taskWrapper.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);

                tvTitle.setText(taskWrapper.title);
                tvClassInfo.setText(getOwnerName(taskWrapper.workcellShareUsers));
                tvClassNum.setText(getShareSummary(taskWrapper.workcellShareUsers));
                tvStatus.setText(eWorkcellStatus.getStatusName(taskWrapper.workcellStatus));
                tvStatus.setTextColor(eWorkcellStatus.getStatusTextColor(taskWrapper.workcellStatus));
                int color = eWorkcellStatus.getStatusBgColor(taskWrapper.workcellStatus);
                tvStatus.setBackground(DrawableUtil.getRoundedDrawable(6, color));
                // Hidden for every other status. It is also hidden for ongoing or publishing
                // assignments that are still unpushed, which are the ones that can show a
                // scheduled push time below.
                tvStatus.setVisibility((taskWrapper.workcellStatus == eWorkcellStatus.ongoing || taskWrapper.workcellStatus == eWorkcellStatus.publishing) && !taskWrapper.isUnpush() ? View.VISIBLE : View.GONE);
                if (taskWrapper.timingPush && taskWrapper.isUnpush()) {
                    try {
                        // A pending timed push shows only hour and minute when the start is today,
                        // and the dashed date format otherwise. The push prefix is then
                        // highlighted in the yellow color inside the combined text.
                        String timeStr = DateUtils.DateFormatHelper.isSameDayAsNow(taskWrapper.startDateTime) ? DateUtils.formatHourMinute(taskWrapper.startDateTime) : (DateUtils.dateTimeFormat).formatDateWithDash(taskWrapper.startDateTime);
                        tvTime.setText(SpanUtils.highlightText(ResourceUtils2.getString(R.string.title_push_sub) + timeStr, ResourceUtils2.getString(R.string.title_push_sub), ResourceUtils2.getColor(R.color.ls_new_color_yellow)));
                    } catch (ParseException e) {
                        // If parsing fails, tvTime is cleared in this bind.
                        tvTime.setText("");
                        e.printStackTrace();
                    }
                } else {
                    // Untimed or already pushed assignments show their start-to-end range instead.
                    tvTime.setText(DateFormatUtils.formatDateRange(taskWrapper.startDateTime, taskWrapper.endDateTime));
                }
                BitmapUtils2.loadImage(taskWrapper.snapshotUrl, 0, R.drawable.ls_check_in_activity_cover, ivCover, baseViewHolder.itemView.getContext());
                // Registers btn_more for child clicks, so the screen handles it through the
                // adapter's OnItemChildClickListener rather than here.
                baseViewHolder.addOnClickListener(R.id.btn_more);
                break;
        }
    }

    public String getOwnerName(List<WorkCellShareUsers> workCellShareUsers) {
        // Only the first share user decides the owner. A personal entry gives the user's nickname
        // and a group team entry gives its team name. A null or empty list, or any other kind of
        // entry, gives "-".
        if (workCellShareUsers != null && workCellShareUsers.size() > 0) {
            if (ePersonalType.personal == workCellShareUsers.get(0).personalType) {
                return workCellShareUsers.get(0).user.nickname;
            } else if (eTeamType.group == workCellShareUsers.get(0).teamType) {
                return workCellShareUsers.get(0).teamName;
            }
        }
        return "-";
    }

    public String getShareSummary(List<WorkCellShareUsers> workCellShareUsers) {
        // Needs at least two share users. With three personal entries, for example, the result is
        // the deng description followed by the user-count string formatted with 3 in parentheses,
        // and that count includes the first entry.
        if (workCellShareUsers != null && workCellShareUsers.size() > 1) {
            if (ePersonalType.personal == workCellShareUsers.get(0).personalType) {
                return ResourceUtils2.getString(R.string.description_deng) + "(" + String.format(ResourceUtils2.getString(R.string.title_department_user_count), workCellShareUsers.size()) + ")";
            } else if (eTeamType.group == workCellShareUsers.get(0).teamType) {
                return ResourceUtils2.getString(R.string.description_deng) + "(" + String.format(ResourceUtils2.getString(R.string.title_department_group_count), workCellShareUsers.size()) + ")";
            }
        }
        // One share user, none, or a first entry that is neither personal nor a group gives an
        // empty summary.
        return "";
    }
}
