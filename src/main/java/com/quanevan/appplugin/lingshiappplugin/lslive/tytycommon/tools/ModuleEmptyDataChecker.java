/*
 * Keeps one shared set of "does this module have data" flags and gates each read on the current
 * user's role. For members (`Global.user.amIMember()`), a getter returns its stored flag; for
 * anyone else it returns true. The only flag refreshed from the server here is the foreign-teacher
 * flag. `checkStudentHideModeType` builds one `DataChangeNotify`, starts the foreign-teacher
 * request through a `WaitAllFinishHelper`, and hands that notify to its finish listener. Apart
 * from `hasForeignTeachTag` and `haveUserOpuses`, nothing in this class writes a flag after its
 * initializer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ForeignTeachListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * Every flag starts true except `haveGrowthDiary`, which starts false. So for a member,
 * `haveGrowthDiary()` reports false while the other gated getters report true.
 */
public class ModuleEmptyDataChecker {


    /**
     * 作业
     */
    private boolean haveTask = true;

    /**
     * 首页动态
     */
    private boolean haveCommunityMoment = true;

    /**
     * 成果岛"我的课程"
     */
    private boolean haveAnyLecture = true;

    /**
     * 课时列表非空
     * 用于 班级课程
     */
    private boolean haveAnyLectureByGroup = true;

    /**
     * 成长日志
     */
    private boolean haveGrowthDiary = false;

    /**
     * 成果岛"我的班级教学"
     */
    private boolean haveGroup = true;

    /**
     * 有无成就徽章
     */
    private boolean havePrize = true;

    /**
     * 有无作品
     */
    private boolean haveUserOpuses = true;

    /**
     * 是否有分组计划任务
     */
    private boolean haveGroupPlanTask = true;

    /**
     * 是否有分组串行任务
     */
    private boolean haveGroupSerialTask = true;

    /**
     * 是否有班级动态
     */
    private boolean haveClassMoments = true;

    /**
     * 教材列表是否不为空
     * 用于 我的书架/
     */
    private boolean haveGroupBook = true;

    /**
     * 是否有课程
     */
    private boolean haveGroupLessonAgc = true;

    /**
     * 是否有试卷
     */
    private boolean haveGroupExaminationPaper = true;


    /**
     * 正式装是否展示音乐文件夹
     */
    private boolean haveShowMusic = true;

    /**
     * 正式装是否展示教程文件夹
     */
    private boolean haveShowTutorial = true;

    /**
     * 正式装是否展示成长日历文件夹
     */
    private boolean haveShowGrowthDiary = true;

    /**
     * 是否展示评论中心
     */
    private boolean haveCommentCenter = true;


    /**
     * The private constructor leaves `getInstance` as the only way to obtain an instance.
     */
    private ModuleEmptyDataChecker() {
    }

    /**
     * Null until the first `getInstance` call creates the one instance.
     */
    private static ModuleEmptyDataChecker instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ModuleEmptyDataChecker getInstance() {
        if (instance == null) {
            synchronized (ModuleEmptyDataChecker.class) {
                if (instance == null) {
                    instance = new ModuleEmptyDataChecker();
                }
            }
        }
        return instance;
    }

	/**
	 * Members get their real flags; every other role is treated as having data in every gated
	 * module.
	 */
	private boolean needCheckByRole() {
        return Global.user.amIMember();
    }

    /**
     * 判断是否有外教
     */
    private boolean hasForeignTeachTag;

    /**
     * Requests the cooperation foreign list with fixed arguments. `notify` must be non-null,
     * because the callback writes into it. `listener` is called only from that callback, so it
     * fires after the response arrives.
     */
    public void checkShowForeignTeachTag(iAsyncCallListener listener, DataChangeNotify notify) {
        DCPService.courseService.getCooperationForeignList(0,5,"","",null,
                (response, e) -> onForeignTeachListLoaded(notify, listener, response, e));
    }

    /**
     * `hasForeignTeachTag` ends up true only when `checkServiceResponse` passes and `users` is
     * non-null and non-empty. A failed request, a null list or an empty list all give false.
     */
    private void onForeignTeachListLoaded(DataChangeNotify notify, iAsyncCallListener listener, ForeignTeachListResponse response, Exception e) {
        boolean hasChange = false;
        // The old value has to be captured before it is overwritten, or no change could be
        // detected. Example: old value true, request fails, new value false, so the change flag
        // becomes true.
        boolean beforeHasForeignTeachTag = hasForeignTeachTag;
        if (ServiceUtils.checkServiceResponse(response, e, "")) {
            if (response.users != null) {
                hasForeignTeachTag = !response.users.isEmpty();
            }else {
                hasForeignTeachTag = false;
            }
        }else {
            hasForeignTeachTag = false;
        }
        if (beforeHasForeignTeachTag != hasForeignTeachTag) {
            hasChange = true;
        }
        // Assigns rather than ORs, so a later unchanged result clears an earlier true on the same
        // notify.
        notify.hasForeignTeachTagChange = hasChange;
        // Reports true even when the request failed. Callers learn the outcome only through the
        // flag and the notify.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    /**
     * 学生端展示隐藏模式的数据校对
     */
    public void checkStudentHideModeType(iAsyncCallP2Listener<Boolean, DataChangeNotify> finishListener) {


        // A single notify is shared by the check below and is the one delivered to
        // `finishListener`.
        DataChangeNotify notify = new DataChangeNotify();
        WaitAllFinishHelper helper = new WaitAllFinishHelper("checkStudentHideModeType");

        // The check receives a waiting listener created by the helper under the check's name. The
        // check calls that listener when its response is handled.
        checkShowForeignTeachTag(
                helper.newWaitingObj("checkShowForeignTeachTag"),
                notify);

        helper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                // `success` comes from the helper and is passed on together with the shared
                // notify. If `finishListener` is null, the result is dropped.
                if (finishListener != null) {
                    finishListener.onFinish(success, notify);
                }
            }
        });

    }

    /**
     * Holds one change flag per module. In this class, only `hasForeignTeachTagChange` is ever
     * written. The fields are protected, so they are readable within this package.
     */
    public static class DataChangeNotify {
        protected boolean haveTaskChange;
        protected boolean haveCommunityMomentChange;
        protected boolean haveAnyLectureChange;
        protected boolean haveAnyLectureByGroupChange;
        protected boolean haveGrowthDiaryChange;
        protected boolean haveGroupChange;
        protected boolean havePrizeChange;
        protected boolean haveUserOpusesChange;
        protected boolean havePaidChange;
        protected boolean hasForeignTeachTagChange;

        /**
         * ORs every flag. Example: only `hasForeignTeachTagChange` true gives true; a fresh notify
         * gives false.
         */
        public boolean hasAnyChange() {
            return haveTaskChange
                    || haveCommunityMomentChange
                    || haveAnyLectureChange
                    || haveAnyLectureByGroupChange
                    || haveGrowthDiaryChange
                    || haveGroupChange
                    || havePrizeChange
                    || haveUserOpusesChange
                    || havePaidChange
                    || hasForeignTeachTagChange
                    ;

        }

    }

    /**
     * Public form of the private role check that every gated getter below uses.
     */
    public boolean needCheckData() {
        return needCheckByRole();
    }

    /**
     * Same pattern as every gated getter below: members get the stored flag, and everyone else
     * gets true. So non-members never see a module as empty.
     */
    public boolean haveTask() {
        if (needCheckData()) {
            return haveTask;
        } else {
            return true;
        }
    }

    /**
     * 首页动态
     */
    public boolean haveCommunityMoment() {
        if (needCheckData()) {
            return haveCommunityMoment;
        } else {
            return true;
        }
    }

    public boolean haveAnyLecture() {
        if (needCheckData()) {
            return haveAnyLecture;
        } else {
            return true;
        }
    }
    public boolean haveAnyLectureByGroup() {
        if (needCheckData()) {
            return haveAnyLectureByGroup;
        } else {
            return true;
        }
    }

    /**
     * 是否有课程视频
     */
    public boolean haveGroupLessonAgc() {
        if (needCheckData()) {
            return haveGroupLessonAgc;
        } else {
            return true;
        }
    }
    /**
     * 是否有试卷
     */
    public boolean haveGroupExaminationPaper() {
        if (needCheckData()) {
            return haveGroupExaminationPaper;
        } else {
            return true;
        }
    }
    public boolean haveGrowthDiary() {
        if (needCheckData()) {
            return haveGrowthDiary;
        } else {
            return true;
        }
    }

    public boolean haveGroup() {
        if (needCheckData()) {
            return haveGroup;
        } else {
            return true;
        }
    }

    public boolean havePrize() {
        if (needCheckData()) {
            return havePrize;
        } else {
            return true;
        }
    }

    /**
     * The only getter with no role gate, and the only flag writable from outside, through
     * `setHaveUserOpuses`.
     */
    public boolean haveUserOpuses() {
        // 个人作品无隐藏规则
        return haveUserOpuses;
    }


    public boolean haveGroupPlanTask() {
        if (needCheckData()) {
            return haveGroupPlanTask;
        }else {
            return true;
        }
    }

    public boolean haveGroupSerialTask() {
        if (needCheckData()) {
            return haveGroupSerialTask;
        }else {
            return true;
        }
    }

    public boolean haveClassMoments() {
        if (needCheckData()) {
            return haveClassMoments;
        }else {
            return true;
        }
    }
    public boolean haveGroupBook() {
        if (needCheckData()) {
            return haveGroupBook;
        } else {
            return true;
        }
    }

    public boolean haveShowMusic() {
        if (needCheckData()) {
            return haveShowMusic;
        }else {
            return true;
        }
    }

    public boolean haveShowTutorial() {
        if (needCheckData()) {
            return haveShowTutorial;
        }else {
            return true;
        }
    }

    public boolean haveShowGrowthDiary() {
        if (needCheckData()) {
            return haveShowGrowthDiary;
        }else {
            return true;
        }
    }

    public boolean haveCommentCenter() {
        if (needCheckData()) {
            return haveCommentCenter;
        }else {
            return true;
        }
    }

    /**
     * A non-static inner class, so instances need an enclosing checker, e.g. `getInstance().new
     * GroupHideModuleBean()`. All four hide flags default to false.
     */
    public class GroupHideModuleBean {

        /**
         * 隐藏任务
         */
        public boolean hideTask;

        /**
         * 隐藏动态
         */
        public boolean hideMoments;

        /**
         * 隐藏课程
         */
        public boolean hideCourse;

        /**
         * 隐藏教材
         */
        public boolean hideTextbook;

    }

    public void setHaveUserOpuses(boolean haveUserOpuses) {
        this.haveUserOpuses = haveUserOpuses;
    }
}
