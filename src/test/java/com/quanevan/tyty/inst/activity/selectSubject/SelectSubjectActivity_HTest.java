package com.quanevan.tyty.inst.activity.selectSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The subject switcher as the teacher profile opens it (several subjects, back shown): the
 * session's subject leads the list marked as current, and picking it just closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class SelectSubjectActivity_HTest {

    @Test
    public void theCurrentSubjectLeadsAndPickingItCloses() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.clear();
        AppContext.session.user.institutionCode = "b";
        SelectSubjectPresenter.SubjectParameter parameter = new SelectSubjectPresenter.SubjectParameter();
        parameter.subjects = Arrays.asList(subject("a", "Music"), subject("b", "Maths"));
        parameter.recentKey = "amy";
        parameter.multiSelect = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSubjectActivity_H.class);
        IntentUtils.putExtra(intent, parameter, "key_Parameter");
        SelectSubjectActivity_H activity = Robolectric.buildActivity(SelectSubjectActivity_H.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.subject_select_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1200);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Maths", ((TextView) first.findViewById(R.id.subject_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.subject_current).getVisibility());
        assertEquals("Music", ((TextView) second.findViewById(R.id.subject_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.subject_current).getVisibility());

        first.findViewById(R.id.subject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static SSubject subject(String instId, String name) {
        return new Gson().fromJson("{\"instId\":\"" + instId + "\",\"courseType\":\"piano\",\"courseName\":\"" + name + "\"}", SSubject.class);
    }
}
