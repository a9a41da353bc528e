package com.quanevan.tyty.inst.ui.group.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupAssignerTest {

    @Test
    public void aOneToOneLiveCourseCapsTheClassAtOneStudent() {
        SGroupInfo group = new SGroupInfo();
        group.studentMaxCount = "30";
        group.studentCount = "1";
        assertTrue(GroupAssigner.hasVacancy(group));

        List<SCourseArgu> courses = new ArrayList<>();
        courses.add(new SCourseArgu("Piano", eLectureType.one_to_one_live));
        group.setCourses(courses);
        assertEquals(1, GroupAssigner.getMaxUserCount(courses));
        assertFalse(GroupAssigner.hasVacancy(group));
    }

    @Test
    public void noLiveCourseMeansNoCap() {
        List<SCourseArgu> courses = new ArrayList<>();
        courses.add(new SCourseArgu("Reading", eLectureType.offline));
        assertEquals(-1, GroupAssigner.getMaxUserCount(courses));
    }
}
