package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.service.social.model.course.LectureUsersResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The hidden students of a lecture come from the intent alone: each row shows the student, the
 * lecture's title and the student's status in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureHiddenUserActivityTest {

    @Test
    public void listsTheHiddenStudentsGiven() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SUser user = new SUser();
        user.userId = "s1";
        user.nickname = "Amy";
        SUserLecture hidden = new SUserLecture();
        hidden.setUser(user);
        hidden.setLectureStatus(eLectureStatus.absent);
        LectureUsersResponse response = new LectureUsersResponse();
        response.lecture = new SLecture();
        response.lecture.title = "Piano";
        response.hideLectureUsers = Collections.singletonList(hidden);
        Intent intent = IntentUtils.putExtra(new Intent(RuntimeEnvironment.getApplication(), LectureHiddenUserActivity.class), response, "hidden_users");

        LectureHiddenUserActivity activity = Robolectric.buildActivity(LectureHiddenUserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v.findViewById(R.id.hidden_user_first) != null) row = v;
        }
        assertEquals("Amy", ((TextView) row.findViewById(R.id.hidden_user_first)).getText().toString());
        assertEquals("Piano", ((TextView) row.findViewById(R.id.hidden_user_second)).getText().toString());
        assertEquals(eLectureStatus.absent.getStatusString(), ((TextView) row.findViewById(R.id.hidden_user_third)).getText().toString());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
