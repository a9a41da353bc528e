package com.quanevan.tyty.common.model.task;

import android.text.TextUtils;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.social.model.eWorkcellType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * One task of a homework assignment, as the task screens use it: the server's task entry with the
 * assignment it belongs to. The copy shares the entry's objects (task, answer, review).
 */
public class TaskElement extends SElement {
    public String assignmentId;

    public TaskElement(SElement element, String assignmentId) {
        for (Field field : SElement.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(element));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        this.assignmentId = assignmentId;
    }

    /** Whether the task has an answer that names its content ("0" is the server's none). */
    public boolean isAnswerContentIdValid() {
        return answer != null && !TextUtils.isEmpty(answer.contentId) && !"0".equals(answer.contentId);
    }

    /** Whether the task belongs to a serial work (tasks done one after another). */
    public boolean isSerial() {
        return workcellType == eWorkcellType.serial;
    }
}
