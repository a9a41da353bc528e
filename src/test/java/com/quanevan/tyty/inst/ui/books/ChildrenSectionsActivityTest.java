package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A category's sections are listed; picking one in share mode and confirming offers where to share it. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenSectionsActivityTest {

    private static Paper paper(String id, String title) {
        Paper paper = new Paper();
        paper.contentId = id;
        paper.mediaId = id;
        paper.title = title;
        paper.contentType = eContentType.EduBook;
        return paper;
    }

    @Test
    public void pickedSectionsAreShared() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new com.quanevan.tyty.common.model.user.MyProfile(RuntimeEnvironment.getApplication());
        AppContext.session.profile.role = com.quanevan.service.social.model.eGroupRole.groupTeacher;
        ArrayList<Paper> sections = new ArrayList<>();
        sections.add(paper("b1", "Level One"));
        sections.add(paper("b2", "Level Two"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildrenSectionsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EPAIDBOOKTYPE", eMainItemActionType.attainment);
        bundle.putSerializable("SECTION_LIST", sections);
        intent.putExtras(bundle);
        intent.putExtra("CATEGORY_TITLE", "Readers");
        ChildrenSectionsActivity activity = Robolectric.buildActivity(ChildrenSectionsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
        assertTrue(shows(root, "Level Two"));
        View confirm = button(root, activity.getString(R.string.button_q_ding));
        assertEquals(View.GONE, confirm.getVisibility());

        button(root, activity.getString(R.string.button_f_xiang)).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        AbsListView grid = find(root, AbsListView.class);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        confirm.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, confirm.getVisibility());
    }

    /** The view showing this text, shown or not. */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        View v = button(root, text);
        return v != null && v.isShown();
    }

    private static <T extends View> T find(View view, Class<T> type) {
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
