/*
 * Holds one course's book listing as received: course fields plus a list of units, each holding
 * its lessons. toOxfordBookList flattens this tree for a multi-type list, walking units in order
 * and emitting a header row, then for each unit a category row followed by its lesson rows, with
 * each lesson row tagged with the course id and its unit id. A lesson's lock and availability are
 * read from its SourceHelper rather than stored on the lesson. The outer class, Units and
 * CourseLesson all implement Serializable.
 */
package com.quanevan.service.social.model.offlineCourse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.eLectureStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseBookListResponse extends BaseResponse implements Serializable {

    /**
     * 课程封面（课程列表展示）
     */
    private String snapshotUrl;

    /**
     * 内容颜色。跟随主题色变化
     */
    private String color;
    private String colorId;
    private String colorSample;
    private String colorTiTle;
    /**
     * An int here, while CourseLesson.courseId is a String; toOxfordBookList copies this int onto
     * every lesson row.
     */
    private int courseId;

    /**
     * Unit 名称
     */
    private String courseTitle;

    /**
     * Unit 描述
     */
    private String desc;

    /**
     * 课程一共有几节
     */
    private int lectureNumber;
    private String rightAge;
    /**
     * May be null or contain null entries; toOxfordBookList skips both cases.
     */
    private List<Units> units;
    private boolean selectAll;

    /**
     * One row of the flattened list; the constructor used sets itemType, and only the matching
     * field (bookCoverUrl, units or courseLesson) is filled.
     */
    public static class OxfordBookItem implements Serializable, MultiItemEntity {
        /**
         * Row type codes stored in itemType and returned by getItemType.
         */
        public static final int category = 0;//目录
        public static final int content = 1;//内容
        public static final int header = 10;//封面

        public Units.CourseLesson courseLesson;
        public Units units;

        /**
         * Set only on lesson rows by toOxfordBookList; on header and category rows they stay 0 and
         * null.
         */
        public int courseId;
        public String unitId;
        public String bookCoverUrl;
        public int itemType;
        /**
         * Never assigned in this class, so it stays null unless a caller sets it.
         */
        public eLectureStatus status;

        /**
         * Builds a content row for one lesson.
         */
        public OxfordBookItem(Units.CourseLesson courseLesson) {
            this.courseLesson = courseLesson;
            this.itemType = content;
        }

        /**
         * Builds a category row for one unit.
         */
        public OxfordBookItem(Units units) {
            this.units = units;
            this.itemType = category;
        }

        /**
         * Builds the header row from a cover URL.
         */
        public OxfordBookItem(String bookCoverUrl) {
            this.bookCoverUrl = bookCoverUrl;
            this.itemType = header;
        }

        /**
         * On category rows, the unit's lesson count, or 0 when the lesson list is null; on other
         * rows it stays 0.
         */
        public int unitsSize;

        public void setUnitsSize(int unitsSize) {
            this.unitsSize = unitsSize;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

    }

    /**
     * A unit of the course with its lessons in list order.
     */
    public static class Units implements Serializable {

        private List<CourseLesson> courseLessons;
        private String id;
        private String index;
        private boolean selected;
        private int targetColor;
        private String title;

        /**
         * Static package-private accessor returning the stored list without a copy; its raw List
         * type makes callers cast elements, as toOxfordBookList does.
         */
        static List courseLessonsOf(Units units) {
            return units.courseLessons;
        }

        /**
         * Static package-private accessor for the unit id, used to stamp lesson rows.
         */
        static String idOf(Units units) {
            return units.id;
        }

        /**
         * Returns the stored list itself, so edits made through it change this unit.
         */
        public List<CourseLesson> getCourseLessons() {
            return courseLessons;
        }

        public String getId() {
            return id;
        }

        public String getIndex() {
            return index;
        }

        public int getTargetColor() {
            return targetColor;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCourseLessons(List<CourseLesson> courseLessons) {
            this.courseLessons = courseLessons;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTargetColor(int targetColor) {
            this.targetColor = targetColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A lesson entry within a unit; lock and availability come from sourceHelper's lesson, not
         * from fields of its own.
         */
        public static class CourseLesson implements Serializable {

            private String courseId;
            private boolean hasPrepare;
            private String id;
            private String index;
            private int lessonIndex;
            private boolean selected;
            private String snapshotUrl;
            private SourceHelper sourceHelper;
            private int targetColor;
            private String title;

            /**
             * A lesson counts as available unless sourceHelper, its lesson and that lesson's
             * isLock are all present and true, in which case isActive decides. For example, isLock
             * true with isActive false gives false, while a missing sourceHelper or isLock false
             * gives true.
             */
            public boolean isAvailable() {
                if (null != this.sourceHelper && null != this.sourceHelper.getLesson() && this.sourceHelper.getLesson().isLock) {
                    return this.sourceHelper.getLesson().isActive;
                }
                return true;
            }

            public String getCourseId() {
                return courseId;
            }

            /**
             * Boxes the primitive field, so this never returns null.
             */
            public Boolean getHasPrepare() {
                return hasPrepare;
            }

            public String getId() {
                return id;
            }

            public String getIndex() {
                return index;
            }

            public int getLessonIndex() {
                return lessonIndex;
            }

            public String getSnapshotUrl() {
                return snapshotUrl;
            }

            public SourceHelper getSourceHelper() {
                return sourceHelper;
            }

            public int getTargetColor() {
                return targetColor;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Uses the same null-guarded test as the first branch of isAvailable, so whenever this
             * returns false, isAvailable returns true.
             */
            public boolean isLock() {
                return null != this.sourceHelper && null != this.sourceHelper.getLesson() && this.sourceHelper.getLesson().isLock;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            /**
             * Unboxes into the primitive field, so passing null throws NullPointerException.
             */
            public void setHasPrepare(Boolean hasPrepare) {
                this.hasPrepare = hasPrepare;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setLessonIndex(int lessonIndex) {
                this.lessonIndex = lessonIndex;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }

            public void setSourceHelper(SourceHelper sourceHelper) {
                this.sourceHelper = sourceHelper;
            }

            public void setTargetColor(int targetColor) {
                this.targetColor = targetColor;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Builds a new list on each call, and the header row always comes first even when units is
     * null or empty, so the result has at least one row. For example, units [A with 3 lessons,
     * null, B with a null lesson list] yield header, A, three lesson rows, then B: six rows, with
     * B's unitsSize at 0.
     */
    public List<OxfordBookItem> toOxfordBookList(String courseCover) {
        List<OxfordBookItem> oxfordBookItems = new ArrayList<>();
        oxfordBookItems.add(new OxfordBookItem(courseCover));
        if (null != this.units && this.units.size() > 0) {
            for (int i = 0; i < this.units.size(); i++) {
                Units unit = this.units.get(i);
                // Null units produce no row, so row positions do not line up with unit indexes.
                if (null != unit) {
                    OxfordBookItem oxfordBookItem = new OxfordBookItem(unit);
                    // Recorded before the lesson rows are added; a null lesson list counts as 0.
                    oxfordBookItem.setUnitsSize(Units.courseLessonsOf(unit) == null ? 0 : Units.courseLessonsOf(unit).size());
                    oxfordBookItems.add(oxfordBookItem);
                    if (null != Units.courseLessonsOf(unit) && Units.courseLessonsOf(unit).size() > 0) {
                        for (int j = 0; j < Units.courseLessonsOf(unit).size(); j++) {
                            // The cast is needed because courseLessonsOf returns a raw List; a
                            // null element still yields a content row, with a null courseLesson.
                            Units.CourseLesson lesson = (Units.CourseLesson) Units.courseLessonsOf(unit).get(j);
                            OxfordBookItem lessonItem = new OxfordBookItem(lesson);
                            // Each lesson row gets the outer int course id and its unit's id, so
                            // it holds both without a link to its unit row.
                            lessonItem.courseId = this.courseId;
                            lessonItem.unitId = Units.idOf(unit);
                            oxfordBookItems.add(lessonItem);
                        }
                    }
                }
            }
        }
        return oxfordBookItems;
    }


    public String getColor() {
        return this.color;
    }

    public String getColorId() {
        return this.colorId;
    }

    public String getColorSample() {
        return this.colorSample;
    }

    public String getColorTiTle() {
        return this.colorTiTle;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public String getCourseTitle() {
        return this.courseTitle;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getLectureNumber() {
        return this.lectureNumber;
    }

    public String getRightAge() {
        return this.rightAge;
    }

    public String getSnapshotUrl() {
        return this.snapshotUrl;
    }

    /**
     * Returns the stored list, which may be null; toOxfordBookList handles null, but other callers
     * must check for it.
     */
    public List<Units> getUnits() {
        return this.units;
    }

    public boolean isSelectAll() {
        return this.selectAll;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorSample(String colorSample) {
        this.colorSample = colorSample;
    }

    public void setColorTiTle(String colorTiTle) {
        this.colorTiTle = colorTiTle;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLectureNumber(int lectureNumber) {
        this.lectureNumber = lectureNumber;
    }

    public void setRightAge(String rightAge) {
        this.rightAge = rightAge;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setUnits(List<Units> units) {
        this.units = units;
    }
}
