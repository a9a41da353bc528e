package lesson;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson as the classroom shows it: its steps (units) in order, each with its pages. Built from
 * the server's lesson tree, where a step's procedures are its pages. Once its sources are
 * downloaded it also holds the flat list of items the classroom shows in turn, each step's
 * teacher book, the lesson's student book, word game and the blank whiteboard.
 */
public class CourseLessonInfo {

    /** The id of the blank lesson (a whiteboard alone). */
    public static final String EMPTY_LESSON_ID = "-101";

    private final List<CourseLessonUnit> stepList = new ArrayList<>();
    private final CourseLesson courseLesson;
    private final List<ContentItem> items = new ArrayList<>();
    private final List<ProcedureData> teacherBooks = new ArrayList<>();
    private final List<ProcedureData> photoSources = new ArrayList<>();
    private ProcedureData studentBook;
    private ProcedureData wordGame;
    private ProcedureData whiteboard;
    private boolean needLecture;

    public String lessonId;
    public String lessonKey;
    public boolean hasRelated = false;
    public boolean isVideoRelated = false;

    /**
     * Steps and procedures keep the server's order; a missing list gives no steps or no pages.
     */
    public CourseLessonInfo(CourseLesson lesson) {
        this.courseLesson = lesson;
        if (lesson.getStepList() == null) {
            return;
        }
        for (CourseLesson.Step step : lesson.getStepList()) {
            List<CourseLessonUnit.CourseLessonPage> pages = new ArrayList<>();
            if (step.getProcedureList() != null) {
                for (CourseLesson.Step.Procedure procedure : step.getProcedureList()) {
                    pages.add(new CourseLessonUnit.CourseLessonPage(procedure.getSourceHelper(), pages.size()));
                }
            }
            CourseLessonUnit unit = new CourseLessonUnit(step.getStepTitle(), pages, step.getSourceHelper());
            unit.id = step.getStepId();
            stepList.add(unit);
        }
    }

    public List<CourseLessonUnit> getStepList() {
        return stepList;
    }

    /**
     * The info is complete once its sources are set; the classroom shows it as it is.
     */
    public CourseLessonInfo prepare() {
        return this;
    }

    public String getCourseId() {
        return courseLesson.getId();
    }

    public String getTitle() {
        return courseLesson.getTitle();
    }

    /** The lesson's cover. */
    public String getSnapshotUrl() {
        return courseLesson.getSnapshotUrl();
    }

    /**
     * The content the lesson belongs to (the course content or lecture).
     */
    public String getContentId() {
        return courseLesson.getContentId();
    }

    /**
     * Only a content type of exactly "40" is a series course content; any other is a series
     * course lecture.
     */
    public eContentType getContentType() {
        return "40".equals(courseLesson.getContentType()) ? eContentType.SeriesCourseContent : eContentType.SeriesCourseLecture;
    }

    /**
     * The lesson's own source (content id, type and open type).
     */
    public SourceHelper getLectureContent() {
        return courseLesson.getSourceHelper();
    }

    /**
     * A lesson opened on the whiteboard waits for the board before it loads.
     */
    public boolean isBoardCourse() {
        return courseLesson.isOpenByBoard();
    }

    /**
     * The blank lesson: its id and its source's content id are both the blank id.
     */
    public boolean isWhiteboardMode() {
        SourceHelper helper = courseLesson.getSourceHelper();
        return EMPTY_LESSON_ID.equals(courseLesson.getId()) && helper != null && EMPTY_LESSON_ID.equals(helper.getContentId());
    }

    public boolean isWordGameEnabled() {
        return courseLesson.isHasWordGate();
    }

    /**
     * The items the classroom shows in turn, steps in order.
     */
    public List<ContentItem> getItems() {
        return items;
    }

    /**
     * The data of every page, steps in order; pages not yet downloaded are left out.
     */
    public List<ProcedureData> getProcedures() {
        List<ProcedureData> procedures = new ArrayList<>();
        for (CourseLessonUnit unit : stepList) {
            for (CourseLessonUnit.CourseLessonPage page : unit.getPages()) {
                if (page.getData() != null) {
                    procedures.add(page.getData());
                }
            }
        }
        return procedures;
    }

    /**
     * Each step's own source (its teacher book), by step index; null for a step without one.
     */
    public List<ProcedureData> getTeacherBooks() {
        return teacherBooks;
    }

    /**
     * The picture-and-audio pages.
     */
    public List<ProcedureData> getPhotoSources() {
        return photoSources;
    }

    public ProcedureData getStudentBook() {
        return studentBook;
    }

    public void setStudentBook(ProcedureData studentBook) {
        this.studentBook = studentBook;
    }

    public ProcedureData getWordGame() {
        return wordGame;
    }

    public void setWordGame(ProcedureData wordGame) {
        this.wordGame = wordGame;
    }

    public ProcedureData getWhiteboard() {
        return whiteboard;
    }

    public void setWhiteboard(ProcedureData whiteboard) {
        this.whiteboard = whiteboard;
    }

    /**
     * Whether a page shows a transcoded document (ppt or lecture) and so needs the whiteboard.
     */
    public boolean isNeedLecture() {
        return needLecture;
    }

    public void setNeedLecture(boolean needLecture) {
        this.needLecture = needLecture;
    }

    /**
     * One step of the lesson: its title and its pages, its own source, where its items start in
     * the lesson's items and how many pages they count.
     */
    public static class CourseLessonUnit {
        private final String stepTitle;
        private final List<CourseLessonPage> pages;
        /** The step's id (a number), as the step status calls name it. */
        String id;
        private SourceHelper helper;
        private int itemStart;
        private int pageCount;

        public CourseLessonUnit(String stepTitle, List<CourseLessonPage> pages) {
            this.stepTitle = stepTitle;
            this.pages = pages;
        }

        public CourseLessonUnit(String stepTitle, List<CourseLessonPage> pages, SourceHelper helper) {
            this(stepTitle, pages);
            this.helper = helper;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public String getId() {
            return id;
        }

        /** The unit's name: its step title. */
        public String getName() {
            return stepTitle;
        }

        public List<CourseLessonPage> getPages() {
            return pages;
        }

        public SourceHelper getHelper() {
            return helper;
        }

        /**
         * The index, in the lesson's items, of the step's first item.
         */
        public int getItemStart() {
            return itemStart;
        }

        public void setItemStart(int itemStart) {
            this.itemStart = itemStart;
        }

        /**
         * The item index at which the step's title stands in the catalog: its first item.
         */
        public int getTitleIndex() {
            return itemStart;
        }

        /**
         * The pages the step's items count (a ppt counts its pages).
         */
        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * One page of a step. Its resource says what it opens: content id and type, open type and
         * snapshot. Once downloaded it holds its data.
         */
        public static class CourseLessonPage {
            private final SourceHelper resource;
            private int index;
            private ProcedureData data;

            public CourseLessonPage(SourceHelper resource) {
                this.resource = resource;
            }

            public CourseLessonPage(SourceHelper resource, int index) {
                this(resource);
                this.index = index;
            }

            public SourceHelper getResource() {
                return resource;
            }

            /**
             * The page's index in its step.
             */
            public int getIndex() {
                return index;
            }

            public ProcedureData getData() {
                return data;
            }

            public void setData(ProcedureData data) {
                this.data = data;
            }
        }
    }
}
