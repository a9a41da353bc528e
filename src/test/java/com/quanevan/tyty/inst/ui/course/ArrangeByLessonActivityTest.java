package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Picking lessons by unit: a unit's selector takes all its lessons, and confirming returns the picked ids. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeByLessonActivityTest {

    @Test
    public void selectingAUnitPicksItsLessonsAndConfirmReturnsThem() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ArrangeByLessonActivity.UnitsParam param = new ArrangeByLessonActivity.UnitsParam();
        param.lectureIds = new String[]{"l3"};
        param.response = new Gson().fromJson("{\"lectureNumber\":3,\"units\":["
                + "{\"title\":\"Unit A\",\"courseLessons\":[{\"id\":\"l1\",\"title\":\"Cat\"},{\"id\":\"l2\",\"title\":\"Dog\"}]},"
                + "{\"title\":\"Unit B\",\"courseLessons\":[{\"id\":\"l3\",\"title\":\"Fish\"}]}]}", CourseBookListResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArrangeByLessonActivity.class).putExtra("bookListUnits", param);
        ArrangeByLessonActivity activity = Robolectric.buildActivity(ArrangeByLessonActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_table_title);
        assertEquals("Selected 1/3 lessons", title.getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_body_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_unit_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Selected 3/3 lessons", title.getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("l1", "l2", "l3"), shadow.getResultIntent().getStringArrayListExtra("lectureIds"));
    }
}
