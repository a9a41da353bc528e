package com.quanevan.tyty.inst.ui.adapter.cell;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SAssignmentRecord;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One display row per element of an assignment record, carrying the record's id, title, user and
 * dates alongside that element. It is Serializable, so SUser and SElement must be serializable too
 * or serialization fails.
 */
public class CheckCommentsCell$UserElement implements Serializable {
    public String assignmentId;
    public String workcellTitle;
    public String snapshotUrl;
    public SUser user;
    public SElement element;
    public String startDate;
    public String endDate;
    public String answersCreatedDate;

    public CheckCommentsCell$UserElement(final String assignmentId, final String workcellTitle, final String snapshotUrl, final SUser user, final SElement element, final String startDate, final String endDate, final String answersCreatedDate) {
        this.assignmentId = assignmentId;
        this.workcellTitle = workcellTitle;
        this.snapshotUrl = snapshotUrl;
        this.user = user;
        this.element = element;
        this.startDate = startDate;
        this.endDate = endDate;
        this.answersCreatedDate = answersCreatedDate;
    }

    /**
     * Flattens records in list order. A null list or null records contribute nothing, so the
     * result is never null.
     */
    public static List<CheckCommentsCell$UserElement> transefer(final List<SAssignmentRecord> assignmentInfos) {
        List<CheckCommentsCell$UserElement> result = new ArrayList<CheckCommentsCell$UserElement>();
        if (assignmentInfos != null) {
            for (SAssignmentRecord assignmentInfo : assignmentInfos) {
                List<CheckCommentsCell$UserElement> partResult = transfer(assignmentInfo);
                result.addAll(partResult);
            }
        }
        return result;
    }

    /**
     * Yields exactly one row per element, or an empty list for a null record or a null element
     * list.
     */
    public static List<CheckCommentsCell$UserElement> transfer(final SAssignmentRecord assignmentInfo) {
        List<CheckCommentsCell$UserElement> result = new ArrayList<CheckCommentsCell$UserElement>();
        if (assignmentInfo != null && assignmentInfo.elements != null) {
            for (SElement element : assignmentInfo.elements) {
                if (assignmentInfo.elements != null && assignmentInfo.elements.size() > 0) {
                    // The snapshot source is taken from the first element, so every row of one
                    // record shares the same snapshot URL.
                    SElement item = assignmentInfo.elements.get(0);
                    // Custom and video tasks use the element's own snapshot. All other task types
                    // use the task's snapshot.
                    if (item.task.taskType == eTaskType.custom || item.task.taskType == eTaskType.video) {
                        CheckCommentsCell$UserElement userElementItem = new CheckCommentsCell$UserElement(assignmentInfo.assignmentId,
                                assignmentInfo.workcellTitle, item.snapShotUrl,
                                assignmentInfo.user, element, assignmentInfo.startDate, assignmentInfo.endDate, assignmentInfo.answersCreatedDate);
                        result.add(userElementItem);
                    } else {
                        CheckCommentsCell$UserElement userElementItem = new CheckCommentsCell$UserElement(assignmentInfo.assignmentId,
                                assignmentInfo.workcellTitle, item.task.snapShotUrl,
                                assignmentInfo.user, element, assignmentInfo.startDate, assignmentInfo.endDate, assignmentInfo.answersCreatedDate);
                        result.add(userElementItem);
                    }
                }
            }
        }

        return result;
    }
}
