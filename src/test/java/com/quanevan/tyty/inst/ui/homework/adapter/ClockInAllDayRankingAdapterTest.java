package com.quanevan.tyty.inst.ui.homework.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.AssignmentReportResponse.UserAssignmentReportsDTO;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The clock-in ranking of a whole activity: medals for the first three, then numbers; progress as a percentage. */
@RunWith(RobolectricTestRunner.class)
public class ClockInAllDayRankingAdapterTest {

    @Test
    public void rowsShowRankDaysAndProgress() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        List<UserAssignmentReportsDTO> rows = new ArrayList<>();
        UserAssignmentReportsDTO header = new UserAssignmentReportsDTO();
        header.type = 1;
        rows.add(header);
        String[] progress = {"1", "0.856", "0.5", "0.4"};
        for (int i = 0; i < progress.length; i++) {
            UserAssignmentReportsDTO row = new UserAssignmentReportsDTO();
            row.nickname = "Kid" + i;
            row.progressing = progress[i];
            row.userTotalTaskDoneCount = String.valueOf(5 - i);
            rows.add(row);
        }
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new ClockInAllDayRankingAdapter(rows));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);

        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_number).getVisibility());
        assertEquals("Kid0", text(first, R.id.tv_name));
        assertEquals("100%", text(first, R.id.tv_progress));
        assertEquals("5" + app.getString(R.string.description_tian), text(first, R.id.tv_days));
        // 0.856 rounds half-up to 0.86 before it becomes a percentage.
        assertEquals("86%", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_progress));

        View fourth = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.iv_icon).getVisibility());
        assertEquals("4", text(fourth, R.id.tv_number));
        assertEquals("40%", text(fourth, R.id.tv_progress));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
