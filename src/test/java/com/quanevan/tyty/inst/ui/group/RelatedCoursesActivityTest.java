package com.quanevan.tyty.inst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The related-courses screen of a class: unbinding a course and going back hands the caller the
 * courses that are left.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedCoursesActivityTest {

    @Test
    public void unbindingACourseReturnsTheOthers() {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        List<SCourseArgu> courses = new ArrayList<>();
        courses.add(course("c1", "Piano"));
        courses.add(course("c2", "Violin"));
        group.setCourses(courses);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedCoursesActivity.class);
        intent.putExtra("group_info", group);
        intent.putExtra("edit", true);
        RelatedCoursesActivity activity = Robolectric.buildActivity(RelatedCoursesActivity.class, intent).setup().get();

        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_container)).getChildAt(0)).getChildAt(0);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.ctv_unbinding).performClick();
        activity.findViewById(R.id.iv_courses_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        ArrayList<SCourseArgu> left = (ArrayList<SCourseArgu>) shadowOf(activity).getResultIntent().getSerializableExtra("related_courses");
        assertEquals(1, left.size());
        assertEquals("c2", left.get(0).id);
    }

    private static SCourseArgu course(String id, String title) {
        SCourseArgu course = new SCourseArgu();
        course.id = id;
        course.title = title;
        return course;
    }
}
