/*
 * Binds one table row per RecoveryRates entry: the row index, the group title and avatar, the task
 * count and a completion percentage. The last row also gets a bottom-edge background.
 */
package com.quanevan.tyty.qpinst.activity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.task.RecoveryRatesResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class TaskStatisticsAdapter extends BaseQuickAdapter<RecoveryRatesResponse.RecoveryRates,BaseViewHolder> {
    @Override
    protected void convert(final BaseViewHolder helper, RecoveryRatesResponse.RecoveryRates item) {
        helper.setText(R.id.index_tv,String.valueOf(helper.getPosition()));
        helper.setText(R.id.title_class,item.group.title);
        helper.setText(R.id.task_count_tv,String.valueOf(item.taskCount));

        // The float cast avoids integer division, and the cast back to int truncates. For example,
        // completeCount 2 of taskCount 3 gives 2/3f*100 = 66.67, which is shown as "66%".
        int complete = (int) (item.completeCount / (float) item.taskCount * 100);
        AppContext.imageLoader.displayAvatar(item.group.photoUrl, (ImageView) helper.getView(R.id.head));
        helper.setText(R.id.complete_count_tv,complete + "%");

        if (helper.getAdapterPosition() == (getItemCount() - 1)) {
            helper.setBackgroundRes(R.id.item_container, R.drawable.common_table_bot_bg_portrait);

        }

    }

    public TaskStatisticsAdapter(Context c, List<RecoveryRatesResponse.RecoveryRates> data) {
        super(R.layout.item_task_statistics, data);

    }
}
