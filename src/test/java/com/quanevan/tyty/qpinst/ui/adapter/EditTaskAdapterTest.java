package com.quanevan.tyty.qpinst.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.EditTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The task list of the task editor: each row's delete reaches the editor with its row; locked lists hide the row controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class EditTaskAdapterTest {

    private STaskSetting deleted;
    private int deletedAt = -1;

    @Test
    public void deleteReportsTheRowAndALockedListHidesTheControls() {
        AppContext.init(RuntimeEnvironment.getApplication());
        STaskSetting first = setting("Lesson 1");
        STaskSetting second = setting("Lesson 2");
        RecyclerView open = list(new EditTaskAdapter(new ArrayList<>(Arrays.asList(first, second)), false, listener()));
        View row = open.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Lesson 2", ((TextView) row.findViewById(R.id.item_task_edit_lesson_title_tv)).getText().toString());
        row.findViewById(R.id.item_task_edit_delete_btn).performClick();
        assertSame(second, deleted);
        assertEquals(1, deletedAt);

        RecyclerView locked = list(new EditTaskAdapter(new ArrayList<>(Arrays.asList(first)), true, listener()));
        View lockedRow = locked.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, lockedRow.findViewById(R.id.item_task_edit_delete_btn).getVisibility());
        assertEquals(View.GONE, lockedRow.findViewById(R.id.move_btn).getVisibility());
    }

    private RecyclerView list(EditTaskAdapter adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    private static STaskSetting setting(String title) {
        STaskSetting setting = new STaskSetting();
        setting.taskTitle = title;
        setting.mediaTitle = "Book";
        return setting;
    }

    private EditTaskListener listener() {
        return new EditTaskListener() {
            public void onRepeatEdit(STaskSetting setting) { }
            public void onIndexEdit(STaskSetting setting, View view, int position) { }
            public void onDeleteTask(STaskSetting setting, View view, int position) { deleted = setting; deletedAt = position; }
            public void onModifyTask(STaskSetting setting, View view, int position) { }
            public void onSelectTask(STaskSetting setting, View view, int position) { }
        };
    }
}
