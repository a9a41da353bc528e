package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ShowBooksParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The previous lecture's review shows the lecture (its course title when it has none) and its books. */
@RunWith(RobolectricTestRunner.class)
public class BookLastClassReviewActivityTest {

    @Test
    public void showsTheLectureAndItsBooks() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SLecture lecture = new SLecture();
        lecture.id = 9;
        lecture.courseTitle = "Piano";
        lecture.startDateTime = "2026-12-01 10:00:00";
        lecture.startTime = "2026-12-01 10:00:00";
        lecture.endTime = "2026-12-01 11:00:00";
        lecture.teacher = new SUser();
        lecture.teacher.userId = "t1";
        ArrayList<SLectureBook> books = new ArrayList<>();
        SLectureBook book = new SLectureBook();
        book.lectureBookId = "b1";
        books.add(book);
        Intent intent = new Intent(app, BookLastClassReviewActivity.class);
        IntentUtils.putExtraObject(intent, lecture);
        intent.putExtra("list", books);
        IntentUtils.putExtraObject(intent, ShowBooksParameter.getActionParam(lecture, false, false));
        IntentUtils.putExtraObject(intent, new ShowBooksParameter());
        BookLastClassReviewActivity activity = Robolectric.buildActivity(BookLastClassReviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Piano", ((TextView) activity.findViewById(R.id.lecture_title)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void opensALectureWithAnEmptyListOfBookedStudents() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SLecture lecture = new SLecture();
        lecture.id = 9;
        lecture.courseTitle = "Piano";
        lecture.startDateTime = "2026-12-01 10:00:00";
        lecture.startTime = "2026-12-01 10:00:00";
        lecture.endTime = "2026-12-01 11:00:00";
        lecture.teacher = new SUser();
        lecture.teacher.userId = "t1";
        lecture.setReservationStudents(new ArrayList<>());
        Intent intent = new Intent(app, BookLastClassReviewActivity.class);
        IntentUtils.putExtraObject(intent, lecture);
        intent.putExtra("list", new ArrayList<SLectureBook>());
        IntentUtils.putExtraObject(intent, ShowBooksParameter.getActionParam(lecture, false, false));
        IntentUtils.putExtraObject(intent, new ShowBooksParameter());
        BookLastClassReviewActivity activity = Robolectric.buildActivity(BookLastClassReviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Piano", ((TextView) activity.findViewById(R.id.lecture_title)).getText().toString());
    }
}
