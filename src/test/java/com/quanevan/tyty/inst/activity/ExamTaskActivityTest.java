package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam review shows a URL task's exam page (marked complete) under the task's title; back
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTaskActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    private ExamTaskActivity openUrlTask() {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.taskTitle = "Unit 1 quiz";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamTaskActivity.class);
        intent.putExtra("SElement", element);
        intent.putExtra("kUrl", "http://exam.example/task?id=t1");
        return Robolectric.buildActivity(ExamTaskActivity.class, intent).setup().get();
    }

    @Test
    public void urlTaskShowsItsExamPageAndTitle() {
        ExamTaskActivity activity = openUrlTask();

        WebView web = activity.findViewById(R.id.exam_task_webview);
        assertEquals("http://exam.example/task?id=t1&complete=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("Unit 1 quiz", ((TextView) activity.findViewById(R.id.exam_review_title)).getText().toString());
    }

    @Test
    public void backCloses() {
        ExamTaskActivity activity = openUrlTask();

        activity.findViewById(R.id.exam_review_back_btn).performClick();

        assertTrue(activity.isFinishing());
    }
}
