/*
 * Turns a mixed list of SShareAssignment entries into two kinds of rows: type 1 shows only the
 * entry's title as a heading, and type 2 shows a full assignment card. The row type comes from
 * each item's getItemType(), so the order and types in the data list decide the layout. In a card,
 * the ongoing status is the single switch that shows or hides the counters, the options group and
 * the divider, and that picks how the progress bar is filled. The two public helpers describe who
 * the assignment is shared with, both going by the first entry of workcellShareUsers.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.ePersonalType;
import com.quanevan.service.social.model.eTeamType;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.user.model.WorkCellShareUsers;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.List;

import dates.DateFormatUtils;
import resources.ResourceUtils2;

public class ClockInActivitiesAdapter extends BaseMultiItemQuickAdapter<SShareAssignment, BaseViewHolder> {

    private Activity activity;

    public ClockInActivitiesAdapter(Activity activity, List<SShareAssignment> data) {
        super(data);

        // View type 1 is bound to the heading layout and type 2 to the card layout; convert only
        // fills views for these two values.
        addItemType(1, R.layout.cell_clock_in_activities_item_title);
        addItemType(2, R.layout.cell_clock_in_activities_item_details);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SShareAssignment item) {
        int viewType = item.getItemType();
        switch (viewType) {
            case 1:
                TextView tv_state = helper.getView(R.id.tv_state);
                tv_state.setText(item.title);
                break;
            case 2:
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_class_info = helper.getView(R.id.tv_class_info);
                TextView tv_class_num = helper.getView(R.id.tv_class_num);
                TextView tv_time = helper.getView(R.id.tv_time);
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                View view_line = helper.getView(R.id.view_line);
                // The divider uses INVISIBLE so it keeps its space, while the counters and options
                // below use GONE and collapse when the assignment is not ongoing.
                view_line.setVisibility(item.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.INVISIBLE);
                TextView tv_complete_num = helper.getView(R.id.tv_complete_num);
                // Each counter is the raw count followed by the same localized unit string, e.g.
                // doneCount 12 shows as 12 plus that unit.
                tv_complete_num.setText(item.doneCount + ResourceUtils2.getString(R.string.description_ren));
                tv_complete_num.setVisibility(item.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);
                TextView tv_progress_num = helper.getView(R.id.tv_progress_num);
                tv_progress_num.setText(item.doingCount + ResourceUtils2.getString(R.string.description_ren));
                tv_progress_num.setVisibility(item.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);
                TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
                tv_comment_num.setVisibility(item.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);
                tv_comment_num.setText(item.noCommentCount + ResourceUtils2.getString(R.string.description_ren));
                TextView tv_check_num = helper.getView(R.id.tv_check_num);
                tv_check_num.setVisibility(item.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);
                tv_check_num.setText(item.noCheckCount + ResourceUtils2.getString(R.string.description_ren));
                AutoConstraintLayout cl_options = helper.getView(R.id.cl_options);
                cl_options.setVisibility(item.workcellStatus == eWorkcellStatus.ongoing ? View.VISIBLE : View.GONE);

                ProgressBar progress_bar = helper.getView(R.id.progress_bar);
                // The drawable is set again on every bind, so a recycled row always uses this
                // horizontal progress style.
                progress_bar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.clock_in_activities_progressbar_horizontal));


                tv_title.setText(item.title);
                tv_class_info.setText(getUserOrTeamName(item.workcellShareUsers));
                tv_class_num.setText(getMemberCountText(item.workcellShareUsers));
                tv_time.setText(DateFormatUtils.formatDateRange(item.startDateTime, item.endDateTime));
                // For an ongoing assignment the fill is completedDays over totalDays as a
                // truncated percentage: "3" of "7" gives 42.857, so 42. Any parse failure, null
                // text included, is caught and the bar shows 0.
                if (item.workcellStatus == eWorkcellStatus.ongoing) {
                    try {
                        double total = Double.parseDouble(item.totalDays);
                        double completed = Double.parseDouble(item.completedDays);
                        int progress = (int) (completed / total * 100);
                        progress_bar.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress_bar.setProgress(0);
                    }
                } else if (item.workcellStatus == eWorkcellStatus.publishing) {
                    progress_bar.setProgress(0);
                } else {
                    progress_bar.setProgress(100);
                }

                // The cover falls back to the local check-in drawable while loading or when the
                // snapshot URL gives nothing.
                BitmapUtils2.loadImage(item.snapshotUrl, 0, R.drawable.ls_check_in_activity_cover, iv_cover, helper.itemView.getContext());
                // Registers btn_more as a child click target, so clicks on it reach the adapter's
                // child-click listener rather than the row click.
                helper.addOnClickListener(R.id.btn_more);
                break;
        }
    }

    /**
     * Only the first shared entry decides the label: a personal entry gives that user's nickname,
     * a group team gives the team name, and a null or empty list, or an entry of neither kind,
     * keeps "-".
     */
    public String getUserOrTeamName(List<WorkCellShareUsers> usersList) {
        String userOrTeamName = "-";
        if (usersList != null && usersList.size() > 0) {
            if (ePersonalType.personal == usersList.get(0).personalType) {
                userOrTeamName = usersList.get(0).user.nickname;
            } else if (eTeamType.group == usersList.get(0).teamType) {
                userOrTeamName = usersList.get(0).teamName;
            }
        }
        return userOrTeamName;
    }

    /**
     * Adds a count suffix only when there are two or more shared entries, e.g. three personal
     * users give description_deng followed by the user-count text formatted with 3 in brackets.
     * The wording follows the first entry's kind, and one entry, an empty list or null gives an
     * empty string, so the card shows just the name from getUserOrTeamName.
     */
    public String getMemberCountText(List<WorkCellShareUsers> usersList) {
        String memberCountText = "";
        if (usersList != null && usersList.size() > 1) {
            //有多个用户
            if (ePersonalType.personal == usersList.get(0).personalType) {
                memberCountText = ResourceUtils2.getString(R.string.description_deng) + "(" + String.format(ResourceUtils2.getString(R.string.title_department_user_count), usersList.size()) + ")";
            } else if (eTeamType.group == usersList.get(0).teamType) {
                memberCountText = ResourceUtils2.getString(R.string.description_deng) + "(" + String.format(ResourceUtils2.getString(R.string.title_department_group_count), usersList.size()) + ")";
            }
        }
        return memberCountText;
    }



}
