/*
 * Describes one lesson as a three-level tree: the lesson holds a list of steps, and each step
 * holds a list of procedures. Every level carries its own id, string index, title, snapshot URL
 * and SourceHelper, so source data can sit on the lesson, on a step or on a procedure
 * independently. Two flags, hasWordGate and isOpenByBoard, hold entry state next to the data and
 * have setters, while contentId and contentType have only getters. Every accessor returns the
 * stored reference without copying.
 */
package com.quanevan.service.social.model.offlineCourse;

import java.util.List;

/**
 * Separate from CourseBookListResponse.Units.CourseLesson, which holds lock and availability
 * logic; CourseLessonResponse refers to this class.
 */
public class CourseLesson {

    /**
     * 绑定的阅读id
     */
    private String contentId;

    /**
     * 内容的类型 book / material
     */
    private String contentType;
    private String id;
    /**
     * 序号
     */
    private String index;
    private String snapshotUrl;
    /**
     * SourceHelper at the lesson level; Step and Procedure each hold their own, and none falls
     * back to its parent's.
     */
    private SourceHelper sourceHelper;
    /**
     * Null until set; getStepList returns this list itself.
     */
    private List<Step> stepList;

    /**
     * 标题
     */
    private String title;
    /**
     * 是否需要过词卡游戏（从目录列表进入时有用）
     */
    private boolean hasWordGate;
    /**
     * 是否是通过黑板进来的
     */
    private boolean isOpenByBoard;

    public String getContentId() {
        return this.contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Indexes are strings at every level, so comparing them as text puts "10" before "2" unless
     * they are parsed first.
     */
    public String getIndex() {
        return this.index;
    }

    public String getSnapshotUrl() {
        return this.snapshotUrl;
    }

    public SourceHelper getSourceHelper() {
        return this.sourceHelper;
    }

    public List<Step> getStepList() {
        return this.stepList;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isHasWordGate() {
        return this.hasWordGate;
    }

    /**
     * The getter and setter names differ (isOpenByBoard and setIsOpenByBoard), but both act on the
     * isOpenByBoard field.
     */
    public boolean isOpenByBoard() {
        return this.isOpenByBoard;
    }

    public void setHasWordGate(boolean hasWordGate) {
        this.hasWordGate = hasWordGate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIsOpenByBoard(boolean isOpenByBoard) {
        this.isOpenByBoard = isOpenByBoard;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setSourceHelper(SourceHelper sourceHelper) {
        this.sourceHelper = sourceHelper;
    }

    public void setStepList(List<Step> stepList) {
        this.stepList = stepList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One step of the lesson, owning its procedures in list order.
     */
    public static class Step {

        private List<Procedure> procedureList;
        private String snapshotUrl;
        private SourceHelper sourceHelper;
        private String stepId;
        /**
         * 序号
         */
        private String stepIndex;
        private String stepTitle;

        /**
         * Returns the stored list, possibly null; changes made through it change this step.
         */
        public List<Procedure> getProcedureList() {
            return this.procedureList;
        }

        public String getSnapshotUrl() {
            return this.snapshotUrl;
        }

        public SourceHelper getSourceHelper() {
            return this.sourceHelper;
        }

        public String getStepId() {
            return this.stepId;
        }

        public String getStepIndex() {
            return this.stepIndex;
        }

        public String getStepTitle() {
            return this.stepTitle;
        }

        public void setProcedureList(List<Procedure> procedureList) {
            this.procedureList = procedureList;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }

        public void setSourceHelper(SourceHelper sourceHelper) {
            this.sourceHelper = sourceHelper;
        }

        public void setStepId(String stepId) {
            this.stepId = stepId;
        }

        public void setStepIndex(String stepIndex) {
            this.stepIndex = stepIndex;
        }

        public void setStepTitle(String stepTitle) {
            this.stepTitle = stepTitle;
        }

        /**
         * Leaf of the tree, with no child list.
         */
        public static class Procedure {

            private String procedureId;

            /**
             * 序号
             */
            private String procedureIndex;
            private String procedureTitle;
            private String snapshotUrl;
            /**
             * SourceHelper for this procedure alone.
             */
            private SourceHelper sourceHelper;

            public String getProcedureId() {
                return this.procedureId;
            }

            public String getProcedureIndex() {
                return this.procedureIndex;
            }

            public String getProcedureTitle() {
                return this.procedureTitle;
            }

            public String getSnapshotUrl() {
                return this.snapshotUrl;
            }

            public SourceHelper getSourceHelper() {
                return this.sourceHelper;
            }

            public void setProcedureId(String procedureId) {
                this.procedureId = procedureId;
            }

            public void setProcedureIndex(String procedureIndex) {
                this.procedureIndex = procedureIndex;
            }

            public void setProcedureTitle(String procedureTitle) {
                this.procedureTitle = procedureTitle;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }

            public void setSourceHelper(SourceHelper sourceHelper) {
                this.sourceHelper = sourceHelper;
            }
        }
    }
}
