package com.quanevan.tyty.common.model.bookview.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.model.task.TaskElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A day of homework as a book: one unit per task type in the order the types first come, each
 * task made as its kind and opening in its kind's view; a custom task's answer rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskBookTest {

    private static SElement element(String taskId, eTaskType type) {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.taskId = taskId;
        element.task.lessonId = "l-" + taskId;
        element.task.taskType = type;
        element.workcellTitle = "Monday";
        return element;
    }

    @Test
    public void tasksAreGroupedByTypeInFirstSeenOrder() {
        DailyTask day = new DailyTask();
        day.setElements(Arrays.asList(element("1", eTaskType.listen), element("2", eTaskType.read),
                element("3", eTaskType.listen), element("4", eTaskType.record)));

        TaskBook book = new TaskBook(day, true, false, false);

        assertEquals("Monday", book.getTitle());
        assertEquals(3, book.getCategoryCount());
        TaskPage listen = book.getCategory(0);
        assertEquals(eTaskType.listen, listen.getTaskType());
        assertEquals(2, listen.getLessonCount());
        assertEquals("3", listen.getItem(1).getElement().task.taskId);
        assertTrue(book.getCategory(1).getItem(0) instanceof PictureTask);
        assertTrue(book.getCategory(2).getItem(0) instanceof RecordTask);
        assertEquals(eBVShowType.Listen, listen.getItem(0).defaultShowType());
        assertEquals(eBVShowType.Record, book.getCategory(2).getItem(0).defaultShowType());
        assertTrue(listen.getItem(0).mIsPreviewMode);
    }

    @Test
    public void updatedAnswerIsTakenOnlyBySameTask() {
        BookTaskItem item = TaskPhotoshowFactory.create(new TaskElement(element("7", eTaskType.read), "a1"));
        SElement fromServer = element("7", eTaskType.read);
        fromServer.answer = new SElmAnswer();
        fromServer.answer.contentId = "c9";

        assertTrue(item.isSameTask(fromServer));
        assertFalse(item.isSameTask(element("8", eTaskType.read)));
        item.updateAnswer(fromServer);
        assertEquals("c9", item.getElement().answer.contentId);
    }

    @Test
    public void customTaskIsOnlyVideoWhenVideoAloneIsAllowed() {
        SElement custom = element("5", eTaskType.custom);
        custom.workcellTaskExtendConfigs = new ArrayList<>();
        custom.workcellTaskExtendConfigs.add(config(eWorkcellExtendConfigType.answerCanUseVideo, "true"));
        custom.workcellTaskExtendConfigs.add(config(eWorkcellExtendConfigType.answerCanUseText, "false"));
        AnswerTask task = (AnswerTask) TaskPhotoshowFactory.create(new TaskElement(custom, "a1"));
        assertTrue(task.isOnlyVideo());
        assertEquals(eLocalAgcType.CustomTask, task.getAgcType());

        custom.workcellTaskExtendConfigs.add(config(eWorkcellExtendConfigType.answerCanUseImage, "true"));
        custom.answer = new SElmAnswer();
        custom.answer.contentId = "ans";
        AnswerTask answered = new AnswerTask(new TaskElement(custom, "a1"), false);
        assertFalse(answered.isOnlyVideo());
        assertEquals(eLocalAgcType.CustomAnswer, answered.getAgcType());
    }

    private static ExtendConfig config(eWorkcellExtendConfigType type, String value) {
        ExtendConfig config = new ExtendConfig();
        config.workcellExtendConfigType = type;
        config.configValue = value;
        return config;
    }
}
