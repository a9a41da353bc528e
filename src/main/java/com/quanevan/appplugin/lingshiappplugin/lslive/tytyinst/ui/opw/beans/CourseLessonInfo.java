/*
 * Holds one lesson of a course for the UI. The constructor builds it by copying a CourseLesson's
 * fields and its step and procedure tree into the nested Step and Procedure classes. Callers then
 * attach iProcedureData to procedures with setiProcedureData and call getOfflineCourseLessonInfo.
 * That method rewrites each step's procedure list in place into one entry per displayed page,
 * stamping each entry with its step number and running position. isOfflineEmptyCourseLesson
 * recognizes a placeholder lesson by three sentinel ids, and the notes, whiteboard and page-data
 * fields are containers that callers fill through setters and the live list getters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;

import java.util.ArrayList;
import java.util.List;

public class CourseLessonInfo {

    /**
     * Sentinel ids: a lesson counts as an empty offline placeholder only when its id, its source
     * helper's content id and lectureId all equal these values, as checked in
     * isOfflineEmptyCourseLesson.
     */
    public static final String EmptyCourseLessonId = "-101";
    public static final String EmptySourceContentId = "-101";
    public static final eContentType EmptySourceContentType = eContentType.None;
    public static final String EmptyLectureId = "-1001";


    /**
     * 单节课编码
     */
    private String id;
    /**
     * 单节课标题
     */
    private String title;
    /**
     * 课程中顺序编号
     */
    private String index;
    /**
     * 课程封面
     */
    private String snapshotUrl;
    /**
     * 单节课所引用的课信息
     */
    private SourceHelper sourceHelper;
    /**
     * 所属课程类型
     */
    private String contentType;
    /**
     * 课程所属的套课
     */
    private String contentId;
    /**
     * 是否有WordGate
     */
    private boolean hasWordGate;
    /**
     * 是否有PPT
     */
    private boolean hasPPTPage;

    public String lessonIndex;

    /**
     * Not filled by the constructor; callers assign it directly, and isOfflineEmptyCourseLesson
     * compares it with EmptyLectureId.
     */
    public String lectureId;
    private boolean isOpenByBoard; // 是否是板书打开的课程
    public boolean hasRelated = false; // 是否有关联课程
    public boolean isVideoRelated = false; // 是关联课 是 视频课程

    /**
     * 课程包含的步骤
     */
    private List<Step> stepList;


    /**
     * Created once and never reassigned; getTotalPageData returns this same list, so callers add
     * pages to it directly rather than through a setter.
     */
    private final List<iPageData> totalPageData = new ArrayList<>();

    private iProcedureData whiteBoardData;


    /**
     * Like totalPageData, this list is final and handed out as-is by getTeacherNotes, so additions
     * go straight into this object.
     */
    private final List<iProcedureData> teacherNotes = new ArrayList<>();
    private iProcedureData studentNotes;
    private iProcedureData wordPassData;

    /**
     * getPicProcedureList returns this same instance, so callers fill it in place.
     */
    private final List<iProcedureData> picProcedureList = new ArrayList<>();

    /**
     * Copies the scalar fields and rebuilds the step and procedure tree as new local objects, so
     * the later rewriting by getOfflineCourseLessonInfo replaces lists on these copies and not on
     * courseLesson's own Step objects; SourceHelper references are shared, not copied.
     * courseLesson, its step list and every step's procedure list must be non-null, because size()
     * is called on each. hasPPTPage, lectureId and the procedure data are not taken from
     * courseLesson.
     */
    public CourseLessonInfo(CourseLesson courseLesson) {
        id = courseLesson.getId();
        title = courseLesson.getTitle();
        index =  courseLesson.getIndex();
        hasWordGate =  courseLesson.isHasWordGate();
        snapshotUrl =  courseLesson.getSnapshotUrl();
        sourceHelper =  courseLesson.getSourceHelper();
        // Kept as the raw string; getContentTypeEnum turns it into an enum value when needed.
        contentType =  courseLesson.getContentType();
        contentId =  courseLesson.getContentId();

        List<Step> tmpStepList = new ArrayList<>();
        // 拷贝到本地对象中
        for (int i = 0; i < courseLesson.getStepList().size(); i++) {
            Step step = new Step();
            CourseLesson.Step step1 = courseLesson.getStepList().get(i);
            step.setStepId(step1.getStepId());
            step.setStepTitle(step1.getStepTitle());
            step.setSnapshotUrl(step1.getSnapshotUrl());
            step.setSourceHelper(step1.getSourceHelper());
            step.setStepIndex(step1.getStepIndex());

            List<Step.Procedure> tmpProcedureList = new ArrayList<>();
            // Procedure data is not copied here, so every copied procedure starts with null data
            // until setiProcedureData is called on it.
            for (int j = 0; j < step1.getProcedureList().size(); j++) {
                Step.Procedure temPro1 = new Step.Procedure();
                CourseLesson.Step.Procedure temPro2 = step1.getProcedureList().get(j);
                temPro1.setProcedureId(temPro2.getProcedureId());
                temPro1.setProcedureIndex(temPro2.getProcedureIndex());
                temPro1.setProcedureTitle(temPro2.getProcedureTitle());
                temPro1.setSnapshotUrl(temPro2.getSnapshotUrl());
                temPro1.setSourceHelper(temPro2.getSourceHelper());
                tmpProcedureList.add(temPro1);
            }

            step.setProcedureList(tmpProcedureList);
            tmpStepList.add(step);
        }

        setStepList(tmpStepList);
        isOpenByBoard = courseLesson.isOpenByBoard();
    }

    public List<LocalUseProcedure> getLocalUseProcedureList(){
        List<LocalUseProcedure> localUseProcedures = new ArrayList();
        for (Step step : stepList) {
        }
        return localUseProcedures;
    }


    /**
     *  下面这个方法把离线课程的流程按页展开，并统计页码
     *
     * */
    public CourseLessonInfo getOfflineCourseLessonInfo() {


        // pageIndex is the zero-based number of the step being expanded and is written into each
        // entry's stepIndex. totalPageCount is the running position across the whole lesson; it is
        // written into an entry's position before it is advanced.
        int pageIndex = 0;//环节的序号
        int totalPageCount = 0;//总页数
        // Each step's procedures are collected into a fresh list that replaces the old one once
        // the step is done. Procedures whose data is null are left out entirely, so data must be
        // attached before this call. Entries made by getProcedure carry no data, so a second call
        // would drop them.
        for (int i = 0; i < getStepList().size(); i++) {
            List<Step.Procedure> procedureList = new ArrayList<>();
            for (int j=0;j<getStepList().get(i).getProcedureList().size();j++){
                iProcedureData procedureData = getStepList().get(i).getProcedureList().get(j).getProcedureData();
                if(procedureData != null) {
                    // Lecture and PPT procedures become one entry per page picture, with
                    // procedureIndex counting pages from 1. All of these pages share one position,
                    // and the counter advances once per procedure. Example: with the counter at 5,
                    // a three-picture PPT gives three entries at position 5, and the next
                    // procedure gets 6.
                    if (procedureData.getCourseOpenType() == eCourseOpenType.lectureLiveContent
                            || procedureData.getCourseOpenType() == eCourseOpenType.ppt) {
                        List<String> pictureList = procedureData.getPagePictusUrl();

                        for (int k = 0; k < pictureList.size(); k++) {
                            procedureList.add(getProcedure(getStepList().get(i).getProcedureList().get(j), pictureList.get(k),
                                    getStepList().get(i).getStepTitle(), k + 1, pageIndex, totalPageCount));
                        }

                        totalPageCount++;
                    }else if (procedureData.getCourseOpenType() == eCourseOpenType.photoAndPageAudio
                            || procedureData.getCourseOpenType() == eCourseOpenType.photosAndRadio){

                        List<String> pictureList = procedureData.getPagePictusUrl();

                        // Photo procedures also become one entry per picture, but here the counter
                        // advances after each picture. Example: three pictures starting at
                        // position 5 get positions 5, 6 and 7, and the next procedure gets 8.
                        for (int k = 0; k < pictureList.size(); k++) {
                            procedureList.add(getProcedure(getStepList().get(i).getProcedureList().get(j), pictureList.get(k),
                                    getStepList().get(i).getStepTitle(), k + 1, pageIndex, totalPageCount));
                            totalPageCount++;
                        }


                    }else{
                        // Any other open type keeps the original Procedure object rather than a
                        // copy. That object is retitled with the step title, stamped in place and
                        // takes a single position.
                        getStepList().get(i).getProcedureList().get(j).setProcedureTitle(getStepList().get(i).getStepTitle());
                        getStepList().get(i).getProcedureList().get(j).setStepIndex(pageIndex);
                        getStepList().get(i).getProcedureList().get(j).setPosition(totalPageCount);
                        procedureList.add(getStepList().get(i).getProcedureList().get(j));

                        totalPageCount++;
                    }
                }
            }

            // The swap happens only after the inner loop, so the loop keeps reading the old list
            // while the new one is built.
            getStepList().get(i).setProcedureList(procedureList);
            pageIndex++;
        }

        // Returns this same mutated instance rather than a copy, so callers can chain the call.
        return this;
    }

    /**
     * Builds a page entry that keeps the source procedure's id and SourceHelper but takes the
     * given snapshot, title and numbering. Its procedureData stays null.
     */
    private Step.Procedure getProcedure(Step.Procedure procedure,String snapshotUrl,String tiltle,int index,int stepIndex,int totalPageCount){
        Step.Procedure procedureTmp = new Step.Procedure();
        procedureTmp.setProcedureId(procedure.getProcedureId());
        procedureTmp.setProcedureIndex(String.valueOf(index));
        procedureTmp.setProcedureTitle(tiltle);
        procedureTmp.setSnapshotUrl(snapshotUrl);
        procedureTmp.setStepIndex(stepIndex);
        procedureTmp.setPosition(totalPageCount);
        procedureTmp.setSourceHelper(procedure.getSourceHelper());
        return procedureTmp;
    }


    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Only the exact string "40" maps to SeriesCourseContent; every other value, null included,
     * gives SeriesCourseLecture.
     */
    public eContentType getContentTypeEnum() {
        if ("40".equals(contentType)) {
            return eContentType.SeriesCourseContent;
        } else {
            return eContentType.SeriesCourseLecture;
        }
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public List<iProcedureData> getPicProcedureList() {
        return picProcedureList;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public SourceHelper getSourceHelper() {
        return sourceHelper;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    public iProcedureData getStudentNotes() {
        return studentNotes;
    }

    public List<iProcedureData> getTeacherNotes() {
        return teacherNotes;
    }

    public String getTitle() {
        return title;
    }

    public List<iPageData> getTotalPageData() {
        return totalPageData;
    }

    public iProcedureData getWhiteBoardData() {
        return whiteBoardData;
    }

    public iProcedureData getWordPassData() {
        return wordPassData;
    }

    public boolean isHasPPTPage() {
        return hasPPTPage;
    }

    public boolean isHasWordGate() {
        return hasWordGate;
    }

    /**
     * All three checks must hold. A null sourceHelper, or a lectureId that was never assigned,
     * makes the result false.
     */
    public boolean isOfflineEmptyCourseLesson() {
        boolean isBlankLesson = EmptyCourseLessonId.equals(id);
        boolean isBlankSourceHelper = sourceHelper != null && EmptySourceContentId.equals(sourceHelper.getContentId());
        boolean isBlankLecture = EmptyLectureId.equals(lectureId);
        return isBlankLesson && isBlankSourceHelper && isBlankLecture;
    }

    public boolean isOpenByBoard() {
        return isOpenByBoard;
    }

    public void setHasPPTPage(boolean hasPPTPage) {
        this.hasPPTPage = hasPPTPage;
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

    public void setIsOpenByBoard(boolean openByBoard) {
        isOpenByBoard = openByBoard;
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

    public void setStudentNotes(iProcedureData studentNotes) {
        this.studentNotes = studentNotes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWhiteBoardData(iProcedureData whiteBoardData) {
        this.whiteBoardData = whiteBoardData;
    }

    public void setWordPassData(iProcedureData wordPassData) {
        this.wordPassData = wordPassData;
    }

    /**
     * One step of the lesson: metadata copied from CourseLesson.Step plus its procedures, whose
     * list getOfflineCourseLessonInfo swaps for the page-expanded one. startIndex and
     * totalPageCount are only set through their setters and stay 0 otherwise.
     */
    public static class Step {

        /**
         * 环节id
         */
        private String stepId;
        /**
         * 环节的标题
         */
        private String stepTitle;
        /**
         * 环节的在课中的顺序编号
         */
        private String stepIndex;
        /**
         * 环节的快照
         */
        private String snapshotUrl;
        /**
         * 所引用的资源信息
         */
        private SourceHelper sourceHelper;
        /**
         * 该环节下包含的流程
         */
        private List<Procedure> procedureList;

        /**
         * 当前Step的页数占整个课程页码的开始位置
         */
        private int startIndex;
        /**
         * Step的页码长度
         */
        private int totalPageCount;
        private iProcedureData procedureData;

        public List<Procedure> getProcedureList() {
            return procedureList;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public SourceHelper getSourceHelper() {
            return sourceHelper;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public String getStepId() {
            return stepId;
        }

        public String getStepIndex() {
            return stepIndex;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public int getTotalPageCount() {
            return totalPageCount;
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

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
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

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        @Override
        public String toString() {
            // Prints only the procedure count, or 0 when the list is null, instead of the
            // procedures themselves, which keeps the output short.
            return "Step{" +
                    "stepId='" + stepId + '\'' +
                    ", stepIndex='" + stepIndex + '\'' +
                    ", stepTitle='" + stepTitle + '\'' +
                    ", snapshotUrl='" + snapshotUrl + '\'' +
                    ", sourceHelper=" + sourceHelper +
                    ", procedureList size =" + (procedureList == null ? "0" : procedureList.size()) +
                    ", startIndex=" + startIndex +
                    ", totalPageCount=" + totalPageCount +
                    '}';
        }

        /**
         * One procedure, or after expansion one page of it. position and stepIndex are set only by
         * getOfflineCourseLessonInfo and stay 0 until it runs.
         */
        public static class Procedure{
            private int position;
            /**
             * 流程图编码
             */
            private String procedureId;
            /**
             * 流程标题
             */
            private String procedureTitle;
            /**
             * 流程的index
             */
            private String procedureIndex;

            /**
             * 流程的截图
             */
            private String snapshotUrl;
            /**
             * 所引用的资源信息
             */
            private SourceHelper sourceHelper;
            /**
             * 流程所在环节的序号
             */
            private int stepIndex;

            /**
             * Set only through setiProcedureData; while it is null, getOfflineCourseLessonInfo
             * drops this procedure from the expanded list.
             */
            private iProcedureData procedureData;

            public int getPosition() {
                return position;
            }

            public iProcedureData getProcedureData() {
                return procedureData;
            }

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

            public SourceHelper getSourceHelper() {
                return sourceHelper;
            }

            public int getStepIndex() {
                return stepIndex;
            }

            public void setPosition(int position) {
                this.position = position;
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

            public void setStepIndex(int stepIndex) {
                this.stepIndex = stepIndex;
            }

            public void setiProcedureData(iProcedureData procedureData) {
                this.procedureData = procedureData;
            }
        }
    }

}
