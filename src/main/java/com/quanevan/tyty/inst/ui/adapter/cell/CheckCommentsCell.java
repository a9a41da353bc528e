package com.quanevan.tyty.inst.ui.adapter.cell;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SAssignmentRecord;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The homework-check cell's rows (its UserElement class, kept before in CheckCommentsCell$UserElement.java).
 */
public class CheckCommentsCell {

    /**
     * One display row per element of an assignment record, carrying the record's id, title, user and
     * dates alongside that element. It is Serializable, so SUser and SElement must be serializable too
     * or serialization fails.
     */
    public static class UserElement implements Serializable {
        public String assignmentId;
        public String workcellTitle;
        public String snapshotUrl;
        public SUser user;
        public SElement element;
        public String startDate;
        public String endDate;
        public String answersCreatedDate;

        public UserElement(final String assignmentId, final String workcellTitle, final String snapshotUrl, final SUser user, final SElement element, final String startDate, final String endDate, final String answersCreatedDate) {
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
        public static List<UserElement> transefer(final List<SAssignmentRecord> assignmentInfos) {
            List<UserElement> result = new ArrayList<UserElement>();
            if (assignmentInfos != null) {
                for (SAssignmentRecord assignmentInfo : assignmentInfos) {
                    List<UserElement> partResult = transfer(assignmentInfo);
                    result.addAll(partResult);
                }
            }
            return result;
        }

        /**
         * Yields exactly one row per element, or an empty list for a null record or a null element
         * list.
         */
        public static List<UserElement> transfer(final SAssignmentRecord assignmentInfo) {
            List<UserElement> result = new ArrayList<UserElement>();
            if (assignmentInfo != null && assignmentInfo.elements != null) {
                for (SElement element : assignmentInfo.elements) {
                    if (assignmentInfo.elements != null && assignmentInfo.elements.size() > 0) {
                        // The snapshot source is taken from the first element, so every row of one
                        // record shares the same snapshot URL.
                        SElement item = assignmentInfo.elements.get(0);
                        // Custom and video tasks use the element's own snapshot. All other task types
                        // use the task's snapshot.
                        if (item.task.taskType == eTaskType.custom || item.task.taskType == eTaskType.video) {
                            UserElement userElementItem = new UserElement(assignmentInfo.assignmentId,
                                    assignmentInfo.workcellTitle, item.snapShotUrl,
                                    assignmentInfo.user, element, assignmentInfo.startDate, assignmentInfo.endDate, assignmentInfo.answersCreatedDate);
                            result.add(userElementItem);
                        } else {
                            UserElement userElementItem = new UserElement(assignmentInfo.assignmentId,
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
}
