package com.quanevan.tyty.inst.ui.course.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.DeleteStudentMessage;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A batch removal's result: the summary counts, and its link opens the students it failed for. */
@RunWith(RobolectricTestRunner.class)
public class ActionUserFailListDialogTest {

    @Test
    public void summaryLinkOpensTheFailedStudents() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DeleteStudentMessage message = new DeleteStudentMessage();
        message.successSize = "1";
        message.studentMessageList = new ArrayList<>();
        message.studentMessageList.add(student("u1", "Amy", "has lessons left"));
        message.studentMessageList.add(student("u2", "Ben", "in a class"));

        ActionUserFailListDialog dialog = new ActionUserFailListDialog(activity, message);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.findViewById(R.id.tv_course_title);
        String text = title.getText().toString();
        assertTrue(text, text.startsWith(app.getString(R.string.description_del_user, "1", 2)));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_course_tip).getVisibility());

        Spanned spanned = (Spanned) title.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(app.getString(R.string.description_look_list) + ">",
                text.substring(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])));
        links[0].onClick(title);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof SelectListDialog && list.isShowing());
        ListView rows = findList(list.getWindow().getDecorView());
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Amy  has lessons left", rows.getAdapter().getItem(0));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DeleteStudentMessage.studentMessage student(String id, String name, String reason) {
        DeleteStudentMessage.studentMessage student = new DeleteStudentMessage.studentMessage();
        student.userId = id;
        student.nickName = name;
        student.failMessage = reason;
        return student;
    }
}
