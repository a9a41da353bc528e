/*
 * Models a course book response: course details, color tags, workcell collector info and a list of
 * units, each holding lessons. toOxfordBookList flattens that tree into one list of rows for a
 * multi-type adapter: a header, then for each unit a category row followed by its lesson rows.
 * Lessons derive their lock and availability state from their SourceHelper and can be turned into
 * a Paper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellCollectorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseBookListResponse extends ServiceResponse implements Serializable {
    private int lectureNumber; //签到数
    private String snapshotUrl;
    private String desc;
    private String rightAge;
    private int courseId;
    private String courseTitle;
    /**
     * Each unit carries its own lesson list; either level may be null, and toOxfordBookList
     * tolerates both.
     */
    private List<Units> units;
    private String color; //作品颜色标识（如果为空，则默认颜色为红色）

    private String colorSample;
    private String colorTiTle; //作品颜色值对应的标题，xx系列（如红色系列）
    private String colorId; //作品颜色值对应的id，0-7（分别代表不同的颜色，具体另请客户端自定义对照关系）

    private boolean selectAll;//是否为全选
    private String workcellCollectorId;
    private eWorkcellCollectorType workcellCollectorType;
    private eWorkcellType workcellTypeInCollector;

    public int getLectureNumber() {
        return lectureNumber;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getRightAge() {
        return rightAge;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public List<Units> getUnits() {
        return units;
    }

    public String getColor() {
        return color;
    }

    public String getColorSample() {
        return colorSample;
    }

    public String getColorTiTle() {
        return colorTiTle;
    }

    public String getColorId() {
        return colorId;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public String getWorkcellCollectorId() {
        return workcellCollectorId;
    }

    public eWorkcellCollectorType getWorkcellCollectorType() {
        return workcellCollectorType;
    }

    public eWorkcellType getWorkcellTypeInCollector() {
        return workcellTypeInCollector;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorSample(String colorSample) {
        this.colorSample = colorSample;
    }

    public void setColorTiTle(String colorTiTle) {
        this.colorTiTle = colorTiTle;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setLectureNumber(int lectureNumber) {
        this.lectureNumber = lectureNumber;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRightAge(String rightAge) {
        this.rightAge = rightAge;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setUnits(List<Units> units) {
        this.units = units;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setWorkcellCollectorId(String workcellCollectorId) {
        this.workcellCollectorId = workcellCollectorId;
    }

    /**
     * Always adds the header row first, even when units is null or empty, so the result is never
     * empty. For each non-null unit it adds a category row whose unitsSize is that unit's lesson
     * count, then one content row per lesson. Example: a unit with 3 lessons followed by a unit
     * with a null lesson list gives header, category(3), three lesson rows and category(0), which
     * is six rows.
     */
    public List<OxfordBookItem> toOxfordBookList(String bookCoverUrl){
        List<OxfordBookItem> oxfordBookItemList = new ArrayList<>();
        OxfordBookItem header = new OxfordBookItem(bookCoverUrl);
        oxfordBookItemList.add(header);
        if(units!=null && units.size()>0){
            for(int i=0; i<units.size(); i++){
                // This local named units shadows the field, which is why the list itself is
                // reached through this.units.
                Units units = this.units.get(i);
                // Null unit entries are skipped entirely and add no category row.
                if(units!=null){
                    OxfordBookItem itemCatalog = new OxfordBookItem(units);
                    // A null lesson list counts as zero lessons.
                    itemCatalog.setUnitsSize(units.getCourseLessons()==null?0:units.getCourseLessons().size());
                    oxfordBookItemList.add(itemCatalog);
                    if(units.getCourseLessons()!=null && units.getCourseLessons().size()>0){
                        for(int j=0; j<units.getCourseLessons().size(); j++){
                            // Null lesson entries are not filtered out; each one still yields a
                            // content row holding a null courseLesson.
                            Units.CourseLesson courseLesson = units.getCourseLessons().get(j);
                            OxfordBookItem oxfordBookItem = new OxfordBookItem(courseLesson);
                            // Each content row copies the parent course id and unit id, so every
                            // lesson row carries both ids itself.
                            oxfordBookItem.courseId = this.courseId;
                            oxfordBookItem.unitId = units.getId();
                            oxfordBookItemList.add(oxfordBookItem);
                        }
                    }
                }
            }
        }

        return oxfordBookItemList;
    }

    /**
     * One unit of a course book: its id, string index, title, selection state and target color,
     * plus the lessons it contains.
     */
    public static class Units implements Serializable{
        private List<CourseLesson> courseLessons;
        private String id;
        private String index;
        private String title;
        private boolean selected;
        private int targetColor;

        public List<CourseLesson> getCourseLessons() {
            return courseLessons;
        }

        public String getId() {
            return id;
        }

        public String getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }
        public boolean isSelected(){
            return selected;
        }

        public int getTargetColor() {
            return targetColor;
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

        public void setTitle(String title) {
            this.title = title;
        }
        public void setSelected(boolean selected){
            this.selected = selected;
        }
        public void setTargetColor(int targetColor) {
            this.targetColor = targetColor;
        }

        /**
         * A lesson inside a unit; its lock and availability come from the lesson nested in its
         * SourceHelper, not from fields held here.
         */
        public static class CourseLesson implements Serializable{
            private String id;
            private String index;
            private String title;
            private String snapshotUrl;
            private SourceHelper sourceHelper;
            private boolean selected;
            private boolean last;
            private String workcellId;
            private int targetColor;
            private String courseId;
            private int lessonIndex;
            private boolean hasPrepare;

            public String getCourseId() {
                return courseId;
            }

            public int getLessonIndex() {
                return lessonIndex;
            }

            /**
             * Returns false when the helper or its lesson is missing, so a lesson without that
             * data is treated as unlocked.
             */
            public boolean isLock(){
                if(sourceHelper!=null && sourceHelper.getLesson()!=null) {
                    return sourceHelper.getLesson().isLock;
                }
                return false;
            }

            /**
             * Only a locked lesson can be unavailable, and then isActive decides; missing helper
             * data or an unlocked lesson gives true.
             */
            public boolean isAvailable(){
                if(sourceHelper != null && sourceHelper.getLesson()!=null && sourceHelper.getLesson().isLock) {
                    return sourceHelper.getLesson().isActive;
                }
                return true;
            }
            public String getId() {
                return id;
            }

            public String getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }

            public String getSnapshotUrl() {
                return snapshotUrl;
            }

            public SourceHelper getSourceHelper() {
                return sourceHelper;
            }

            public boolean isSelected() {
                return selected;
            }

            public boolean isLast() {
                return last;
            }

            public String getWorkcellId() {
                return workcellId;
            }

            public int getTargetColor() {
                return targetColor;
            }

            /**
             * Boxes the primitive field, so this never returns null.
             */
            public Boolean getHasPrepare() {
                return hasPrepare;
            }

            /**
             * The Boolean is unboxed into the primitive field, so passing null throws
             * NullPointerException.
             */
            public void setHasPrepare(Boolean hasPrepare) {
                this.hasPrepare = hasPrepare;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setLessonIndex(int lessonIndex) {
                this.lessonIndex = lessonIndex;
            }
            public void setId(String id) {
                this.id = id;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }

            public void setSourceHelper(SourceHelper sourceHelper) {
                this.sourceHelper = sourceHelper;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public void setTargetColor(int targetColor) {
                this.targetColor = targetColor;
            }

            /**
             * Tests only for null, so an empty workcellId still counts as present.
             */
            public boolean hasWorkcellId(){
                return workcellId!=null;
            }

            /**
             * Copies title, snapshot URL and id into a new Paper, with id becoming contentId and
             * the content type fixed to SeriesCourseContent whatever the lesson holds.
             */
            public Paper toPaper(){
                Paper paper = new Paper();
                paper.title = this.title;
                paper.snapshotUrl = this.snapshotUrl;
                paper.contentId = this.id;
                paper.contentType = eContentType.SeriesCourseContent;

                return paper;
            }

        }
    }

    /**
     * One row of the flattened book list; itemType tells which of three kinds the row is, and each
     * constructor fills only the fields for its kind.
     */
    public static class OxfordBookItem implements Serializable, MultiItemEntity {
        /**
         * Row-kind codes returned by getItemType: category for a unit, content for a lesson,
         * header for the cover.
         */
        public static final int category = 0;
        public static final int content = 1;
        public static final int header = 10;

        /**
         * Not assigned anywhere in this class.
         */
        public eLectureStatus status;
        /**
         * Lesson count of a category row, set by toOxfordBookList; other rows keep 0.
         */
        public int unitsSize;
        /**
         * toOxfordBookList fills courseId and unitId on content rows; other rows keep the
         * defaults.
         */
        public int courseId;
        public String unitId;
        public String bookCoverUrl;
        public Units units;
        public Units.CourseLesson courseLesson;
        public int itemType;

        public void setUnitsSize(int unitsSize) {
            this.unitsSize = unitsSize;
        }

        public OxfordBookItem(Units units){
            this.units = units;
            this.itemType = category;
        }

        public OxfordBookItem(Units.CourseLesson courseLesson){
            this.courseLesson = courseLesson;
            this.itemType = content;
        }

        public OxfordBookItem(String bookCoverUrl){
            this.bookCoverUrl = bookCoverUrl;
            this.itemType = header;
        }

        /**
         * Multi-item adapters call this to choose the row layout; the value is fixed by whichever
         * constructor ran.
         */
        @Override
        public int getItemType() {
            return this.itemType;
        }
    }
}
