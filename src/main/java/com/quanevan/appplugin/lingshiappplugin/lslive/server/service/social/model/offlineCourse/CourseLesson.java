/*
 * Describes one lesson as a three-level tree: the lesson holds a list of steps, and each step
 * holds a list of procedures. Each level carries its own id, string index, title, snapshot URL,
 * ServiceParam and SourceHelper, so callers can read data at whichever depth they need. The lesson
 * also flags a word challenge and whether it is a board lesson. It is a separate type from the
 * CourseLesson nested in CourseBookListResponse.Units, which has no steps.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;

import java.util.List;

public class CourseLesson {
    private String id;
    /**
     * Indexes at every level are strings, so compared as text "10" sorts before "9".
     */
    private String index;
    private String title;
    /**
     * contentId and contentType have getters but no setters in this class, and contentType is a
     * plain string rather than the eContentType enum.
     */
    private String contentId;
    private String contentType;
    private String snapshotUrl;
    /**
     * Lesson-level parameters; steps and procedures each hold their own, and nothing here copies
     * them down from the parent.
     */
    private ServiceParam serviceParam;
    /**
     * Stays null until set; nothing here creates an empty list.
     */
    private List<Step> stepList;
    private SourceHelper sourceHelper;
    private boolean hasWordGate; //是否有单词挑战
    private boolean isOpenByBoard;//是否是展板课程


    /**
     * Getter for hasWordGate, keeping the full field name after the is prefix.
     */
    public boolean isHasWordGate() {
        return hasWordGate;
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

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public ServiceParam getServiceParam() {
        return serviceParam;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    public SourceHelper getSourceHelper() {
        return sourceHelper;
    }

    public boolean isOpenByBoard() {
        return isOpenByBoard;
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

    public void setServiceParam(ServiceParam serviceParam) {
        this.serviceParam = serviceParam;
    }

    public void setStepList(List<Step> stepList) {
        this.stepList = stepList;
    }

    public void setSourceHelper(SourceHelper sourceHelper) {
        this.sourceHelper = sourceHelper;
    }

    public void setIsOpenByBoard(boolean isOpenByBoard) {
        this.isOpenByBoard = isOpenByBoard;
    }

    public void setHasWordGate(boolean hasWordGate) {
        this.hasWordGate = hasWordGate;
    }

    /**
     * One step of the lesson, holding its procedures plus its own snapshot, parameters and source
     * helper.
     */
    public static class Step{
        private String stepId;
        private String stepIndex;
        private String stepTitle;
        /**
         * Order comes from the list itself; each entry's procedureIndex is a string and is not
         * checked against its position.
         */
        private List<Procedure> procedureList;
        private String snapshotUrl;
        private ServiceParam serviceParam;
        private SourceHelper sourceHelper;

        public String getStepId() {
            return stepId;
        }

        public String getStepIndex() {
            return stepIndex;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public List<Procedure> getProcedureList() {
            return procedureList;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public ServiceParam getServiceParam() {
            return serviceParam;
        }

        public SourceHelper getSourceHelper() {
            return sourceHelper;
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

        public void setProcedureList(List<Procedure> procedureList) {
            this.procedureList = procedureList;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }

        public void setServiceParam(ServiceParam serviceParam) {
            this.serviceParam = serviceParam;
        }

        public void setSourceHelper(SourceHelper sourceHelper) {
            this.sourceHelper = sourceHelper;
        }

        /**
         * Leaf of the tree: a procedure has no children, only its own id, index, title, snapshot,
         * ServiceParam and SourceHelper.
         */
        public static class Procedure{
            private String procedureId;
            private String procedureIndex;
            private String procedureTitle;
            private String snapshotUrl;
            private ServiceParam serviceParam;
            private SourceHelper sourceHelper;

            public String getProcedureId() {
                return procedureId;
            }

            public String getProcedureIndex() {
                return procedureIndex;
            }

            public String getProcedureTitle() {
                return procedureTitle;
            }

            public String getSnapshotUrl() {
                return snapshotUrl;
            }

            public ServiceParam getServiceParam() {
                return serviceParam;
            }

            public SourceHelper getSourceHelper() {
                return sourceHelper;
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

            public void setServiceParam(ServiceParam serviceParam) {
                this.serviceParam = serviceParam;
            }

            public void setSourceHelper(SourceHelper sourceHelper) {
                this.sourceHelper = sourceHelper;
            }
        }
    }
}
