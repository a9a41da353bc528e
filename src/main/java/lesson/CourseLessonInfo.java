package lesson;

import com.quanevan.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson as the classroom shows it: its steps (units) in order, each with its pages. Built from
 * the server's lesson tree, where a step's procedures are its pages.
 */
public class CourseLessonInfo {

    private final List<CourseLessonUnit> stepList = new ArrayList<>();

    /**
     * Steps and procedures keep the server's order; a missing list gives no steps or no pages.
     */
    public CourseLessonInfo(CourseLesson lesson) {
        if (lesson.getStepList() == null) {
            return;
        }
        for (CourseLesson.Step step : lesson.getStepList()) {
            List<CourseLessonUnit.CourseLessonPage> pages = new ArrayList<>();
            if (step.getProcedureList() != null) {
                for (CourseLesson.Step.Procedure procedure : step.getProcedureList()) {
                    pages.add(new CourseLessonUnit.CourseLessonPage(procedure.getSourceHelper()));
                }
            }
            stepList.add(new CourseLessonUnit(step.getStepTitle(), pages));
        }
    }

    public List<CourseLessonUnit> getStepList() {
        return stepList;
    }

    /**
     * One step of the lesson: its title and its pages.
     */
    public static class CourseLessonUnit {
        private final String stepTitle;
        private final List<CourseLessonPage> pages;

        public CourseLessonUnit(String stepTitle, List<CourseLessonPage> pages) {
            this.stepTitle = stepTitle;
            this.pages = pages;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public List<CourseLessonPage> getPages() {
            return pages;
        }

        /**
         * One page of a step. Its resource says what it opens: content id and type, open type and
         * snapshot.
         */
        public static class CourseLessonPage {
            private final SourceHelper resource;

            public CourseLessonPage(SourceHelper resource) {
                this.resource = resource;
            }

            public SourceHelper getResource() {
                return resource;
            }
        }
    }
}
