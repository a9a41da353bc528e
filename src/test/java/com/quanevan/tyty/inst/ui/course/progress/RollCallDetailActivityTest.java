package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.CourseConsumptionDetail;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The roll-call detail shows the student and teacher of the record and lists its course and
 * course-card orders, dropping orders of any other goods type.
 */
@RunWith(RobolectricTestRunner.class)
public class RollCallDetailActivityTest {

    @Test
    public void theRecordAndItsOrdersAreShown() {
        CourseConsumptionDetail detail = new CourseConsumptionDetail();
        detail.setNickname("Amy");
        detail.setTeacherName("Ms Li");
        detail.setOrderInfoList(Arrays.asList(order("Ten lessons", eGoodsSourceType.courseCard),
                order("Piano", eGoodsSourceType.course), order("Other", eGoodsSourceType.all)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RollCallDetailActivity.class)
                .putExtra("DETAIL_INFO", detail).putExtra("KEY_IS_AUTO_CONSUME", false);
        RollCallDetailActivity activity = Robolectric.buildActivity(RollCallDetailActivity.class, intent).setup().get();

        assertTrue(((TextView) activity.findViewById(R.id.tv_student_name)).getText().toString().endsWith("Amy"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_main_teacher)).getText().toString().endsWith("Ms Li"));
        assertEquals("-", ((TextView) activity.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_data)).getAdapter().getItemCount());
    }

    @Test
    public void theAttendanceShowsTheRecordsLectureStatus() {
        CourseConsumptionDetail detail = new CourseConsumptionDetail();
        detail.setNickname("Amy");
        detail.setLectureStatus(eLectureStatus.leave);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RollCallDetailActivity.class)
                .putExtra("DETAIL_INFO", detail);
        RollCallDetailActivity activity = Robolectric.buildActivity(RollCallDetailActivity.class, intent).setup().get();

        assertTrue(((TextView) activity.findViewById(R.id.tv_attendance_status)).getText().toString()
                .endsWith(eLectureStatus.leave.getStatusText()));
    }

    private static CourseConsumptionDetail.OrderInfoListDTO order(String name, eGoodsSourceType type) {
        CourseConsumptionDetail.OrderInfoListDTO order = new CourseConsumptionDetail.OrderInfoListDTO();
        order.setCourseName(name);
        order.setCourseGoodsType(type);
        return order;
    }
}
