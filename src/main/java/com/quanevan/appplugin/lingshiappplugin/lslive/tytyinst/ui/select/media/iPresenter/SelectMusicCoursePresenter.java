/*
 * Builds the tabs of a picker for music scores and courses from the Parameter that initBooks reads
 * out of the launching Intent. initBooks fills mParameter, rebuilds an iSelectLessonListener from
 * the Intent when one is present, then asks the view to add subviews in a fixed order: lecture
 * book, live content, read content, OPW, expanded material, the school/class/my music and course
 * tabs, teacher shares and custom modules, and finally selects tab 0. The class tab header is
 * added at once, but its content arrives later, when a group request finishes through
 * addClassAgcContent and addAgcClassContent. Most methods read mParameter, so initBooks must run
 * before them and before canMultiSelect.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.AreasModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eApplyType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainModuleRangeType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainModuleRoleType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceMVPUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyCustomConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.iSelectMusicCourseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SelectMusicCoursePresenter extends BasePresenter<iSelectMusicCourseView> {

    /**
     * Set only by initBooks. The category builders and canMultiSelect read it; initBooks passes
     * this same object to them as their parameter argument.
     */
    public Parameter mParameter;
    private iSelectContentListener mSelectContentListener;
    /**
     * Read from the ISFROMADDJC extra; when true, initBooks skips the expanded-material subview.
     */
    private boolean isFromAddJc;
    private boolean isFromArea;
    /**
     * Intent extra key under which the Parameter is passed; initBooks reads it with
     * getSerializableExtra.
     */
    public static final String SHOW_KEY = "showKey";
    public static final String ISFROMADDJC = "isfromAddjc";
    /**
     * Values for Parameter.eFrom. canMultiSelect and initMusicCategory compare eFrom against
     * string literals with the same text as some of these constants, so renaming a value here
     * changes nothing there.
     */
    public static final String eFromCustomSelect = "eFromCustomSelect";
    public static final String eFromShareFriend = "eFromShareFriend";
    public static final String eFromZhibo = "eFromZhibo";                // 视频直播
    public static final String eFromLetureBooks = "eFromLetureBooks";
    public static final String eFromPractiseSelect = "eFromPractiseSelect";
    public static final String eFromArea = "eFromArea";
    public static final String eFromListenMusic = "eFromListenMusic";
    public static final String eCourse = "eCourse";

    /**
     * Adds up to three music tabs, school, class and my music, plus the public-library tabs. Each
     * tab's music/course sub-tabs follow the matching flag pairs in the Parameter.
     */
    private void initMusicCategory(Parameter parameter, iSelectLessonListener mSelectLessonListener) {
        if (parameter.isShowSchoolCommonMusic) {
            MusicCourseGroupTabSubview.Parameter subviewParameter = new MusicCourseGroupTabSubview.Parameter();
            // groupInfo is taken from mParameter, while the other values come from parameter; from
            // initBooks both are the same object.
            subviewParameter.mClassGroupInfo = mParameter.groupInfo;
            subviewParameter.mCanAddFolder = parameter.mCanAddFolder;
            subviewParameter.mSelectLessonListener = mSelectLessonListener;
            subviewParameter.mIsShowClassData = false;
            subviewParameter.mShowMusicTab = parameter.isShowSchoolCommonMusic;
            subviewParameter.mShowCourseTab = parameter.isShowSchoolCommonCourse;
            subviewParameter.mShowSearchBtn = true;
            subviewParameter.eFrom = parameter.eFrom;
            subviewParameter.categoryId = parameter.categoryId;
            String title = SkinResourcesUtils.getString(R.string.button_school_course);
            getView().addSchoolSubviewForMusicCourseGroupTab(subviewParameter, title);
        }


        // 班级内容
        if (parameter.isShowClassMusic) {
            // The class tab title comes only from gethandText, which reads mParameter's class
            // flags; the empty string passed in has no effect on the result.
            String title = "";

            title = gethandText(title);
            getView().addSubviewForClassSubviewHost(title);

            // The header is added synchronously, and the class content is filled in later by the
            // asynchronous group request.
            addClassAgcContent(parameter, mSelectLessonListener);
        }

        // 我的音乐
        if (parameter.isShowMyMusic) {
            MusicCourseGroupTabSubview.Parameter subviewParameter = new MusicCourseGroupTabSubview.Parameter();
            subviewParameter.mClassGroupInfo = mParameter.groupInfo;
            subviewParameter.mSelectLessonListener = mSelectLessonListener;
            subviewParameter.mIsShowClassData = false;
            subviewParameter.mShowMusicTab = parameter.isShowMyMusic;
            subviewParameter.mShowCourseTab = parameter.isShowMyCourse;
            subviewParameter.eFrom = parameter.eFrom;
            subviewParameter.categoryId = parameter.categoryId;
            String title = SkinResourcesUtils.getString(R.string.button_my_muisc);
            getView().addMySubviewForMusicCourseGroupTab(subviewParameter, title);
        }

        // The Hulala public library is skipped when the picker was opened from the listen-music
        // origin, even if the subject config offers it.
        if (!"eFromListenMusic".equals(mParameter.eFrom) && Global.subjectConfig.isHasHulala()) {
            getView().addSubviewForHulalaPublicLib();
        }

        if (!"eFromListenMusic".equals(mParameter.eFrom) && Global.subjectConfig.hasChampionBook()) {
            getView().addSubviewForChampionBookPublicLib();
        }
    }

    /**
     * Course counterpart of initMusicCategory. For the school and my tabs, the music and course
     * sub-tab flags are read from mParameter, so a music flag set in the Parameter also shows a
     * music sub-tab here.
     */
    private void initCourseCategory(Parameter parameter, iSelectLessonListener mSelectLessonListener) {
        // 学校课程
        if (parameter.isShowSchoolCommonCourse) {
            MusicCourseGroupTabSubview.Parameter subviewParameter = new MusicCourseGroupTabSubview.Parameter();
            subviewParameter.mClassGroupInfo = mParameter.groupInfo;
            subviewParameter.mCanAddFolder = mParameter.mCanAddFolder;
            subviewParameter.mSelectLessonListener = mSelectLessonListener;
            subviewParameter.mIsShowClassData = false;
            subviewParameter.mShowMusicTab = mParameter.isShowSchoolCommonMusic;
            subviewParameter.mShowCourseTab = mParameter.isShowSchoolCommonCourse;
            subviewParameter.mShowSearchBtn = true;
            subviewParameter.eFrom = parameter.eFrom;
            subviewParameter.categoryId = parameter.categoryId;

            // The school tab is titled as school music when class music is shown, and as school
            // course otherwise. For example, with isShowClassMusic true the title uses
            // button_school_muisc.
            String title = SkinResourcesUtils.getString(mParameter.isShowClassMusic ? R.string.button_school_muisc : R.string.button_school_course);
            getView().addSchoolSubviewForMusicCourseGroupTab(subviewParameter, title);
        }


        // 班级内容
        if (parameter.isShowClassCourse) {
            String title = "";

            title = gethandText(title);
            getView().addSubviewForClassSubviewHost(title);

            addClassAgcContent(parameter, mSelectLessonListener);
        }


        // 我的课程
        if (parameter.isShowMyCourse) {
            MusicCourseGroupTabSubview.Parameter subviewParameter = new MusicCourseGroupTabSubview.Parameter();
            subviewParameter.mClassGroupInfo = mParameter.groupInfo;
            subviewParameter.mCanAddFolder = mParameter.mCanAddFolder;
            subviewParameter.mSelectLessonListener = mSelectLessonListener;
            subviewParameter.mIsShowClassData = false;
            subviewParameter.mShowMusicTab = mParameter.isShowMyMusic;
            subviewParameter.mShowCourseTab = mParameter.isShowMyCourse;
            subviewParameter.eFrom = parameter.eFrom;
            subviewParameter.categoryId = parameter.categoryId;

            getView().addMySubviewForMusicCourseGroupTab(subviewParameter, SkinResourcesUtils.getString(R.string.button_my_course));
        }
    }


    /**
     * Turns the group response into class content. Exactly one group shows that group's music
     * directly. Two or more groups show a class list. A response that passes the check but has a
     * null or empty group list adds nothing.
     */
    private void addAgcClassContent(Parameter parameter, GroupsResponse resp, Exception e, iSelectLessonListener lessonListener) {
        if (ServiceMVPUtils.checkServiceResponse(getView(), resp, e, SkinResourcesUtils.getString(R.string.message_tst_hqbjsj))) {
            List<SGroupInfo> classInfos = resp.groups;
            if (classInfos != null && classInfos.size() > 0) {
                if (resp.groups.size() == 1) {
                    getView().singleClassMusic(resp.groups.get(0), parameter, lessonListener);
                } else {
                    getView().addClassList(parameter, lessonListener);
                }
            }
        } else {
            // When checkServiceResponse reports a failure, the view still receives a class list,
            // so the class tab has content even though the group request failed.
            getView().addClassList(parameter, lessonListener);
        }
    }

    /**
     * Two-level variant used when no agc type is set and music and course are shown together. Each
     * of the school, class and my tabs appears if either its music flag or its course flag is set,
     * and it carries both sub-tab flags.
     */
    private void initMusicCourseCategory(Parameter parameter, iSelectLessonListener selectLessonListener) {


        // 学校课程
        if (parameter.isShowSchoolCommonMusic || parameter.isShowSchoolCommonCourse) {
            MusicCourseGroupTabSubview.Parameter subviewParameter = new MusicCourseGroupTabSubview.Parameter();
            subviewParameter.mClassGroupInfo = mParameter.groupInfo;
            subviewParameter.mCanAddFolder = mParameter.mCanAddFolder;
            subviewParameter.mSelectLessonListener = selectLessonListener;
            subviewParameter.mIsShowClassData = false;
            subviewParameter.mShowMusicTab = mParameter.isShowSchoolCommonMusic;
            subviewParameter.mShowCourseTab = mParameter.isShowSchoolCommonCourse;
            subviewParameter.mShowSearchBtn = true;
            subviewParameter.eFrom = parameter.eFrom;
            subviewParameter.categoryId = parameter.categoryId;

            String title = SkinResourcesUtils.getString(R.string.button_school_material);
            getView().addSchoolSubviewForMusicCourseGroupTab(subviewParameter, title);
        }


        // 班级内容
        if (parameter.isShowClassMusic || parameter.isShowClassCourse) {

            String title = "";
            title = gethandText(title);
            getView().addSubviewForClassSubviewHost(title);

            addClassAgcContent(parameter, selectLessonListener);
        }


        // 我的云盘
        if (parameter.isShowMyMusic || parameter.isShowMyCourse) {
            MusicCourseGroupTabSubview.Parameter subviewParameter = new MusicCourseGroupTabSubview.Parameter();
            subviewParameter.mClassGroupInfo = mParameter.groupInfo;
            subviewParameter.mCanAddFolder = mParameter.mCanAddFolder;
            subviewParameter.mSelectLessonListener = selectLessonListener;
            subviewParameter.mIsShowClassData = false;
            subviewParameter.mShowMusicTab = mParameter.isShowMyMusic;
            subviewParameter.mShowCourseTab = mParameter.isShowMyCourse;
            subviewParameter.eFrom = parameter.eFrom;
            subviewParameter.categoryId = parameter.categoryId;

            // The my tab here is titled button_my_upload, whereas the single-type builders use
            // button_my_muisc or button_my_course.
            getView().addMySubviewForMusicCourseGroupTab(subviewParameter, SkinResourcesUtils.getString(R.string.button_my_upload));
        }
    }


    /**
     * Multi-select is allowed when a group is attached, or when eFrom is listen-music,
     * practise-select, lecture-books or area. For example, eFrom "eFromZhibo" with a null
     * groupInfo gives false.
     */
    public boolean canMultiSelect() {
        return mParameter.groupInfo != null || "eFromListenMusic".equals(mParameter.eFrom)||"eFromPractiseSelect".equals(mParameter.eFrom) || "eFromLetureBooks".equals(mParameter.eFrom)||"eFromArea".equals(mParameter.eFrom);
    }

    /**
     * Serializable so it can travel as an Intent extra under SHOW_KEY. The private fields are set
     * through constructors or setters and read directly by the enclosing presenter.
     */
    public static class Parameter implements Serializable {

        public String eFrom;
        public eAgcType mAgcType;

        /**
         * Both task-type flags default to true. Only the four-argument constructor changes the
         * champion one.
         */
        public boolean isShowChimpionWithTaskType = true;
        public boolean isShowHulalaWithTaskType = true;

        public boolean isShowSchoolCommonMusic;
        public boolean isShowClassMusic;
        public boolean isShowMyMusic;

        public boolean isShowSchoolCommonCourse;
        public boolean isShowClassCourse;
        public boolean isShowMyCourse;

        /**
         * When true, and the subject config has series courses, initBooks adds the OPW subview.
         */
        public boolean hasSmartClassBook; // 是否还可以生成OPW课程
        private boolean mShowTogether;

        private String lectureId;
        private boolean hasLectureBook;//是否有导读文字说话
        private boolean hasLiveContent; //是否有自制课件
        public boolean mCanAddFolder;
        public SGroupInfo groupInfo;
        private String categoryId;


        /**
         * Leaves every show flag false and mAgcType null, so initBooks adds no music or course
         * tabs unless the public fields are set afterwards.
         */
        public Parameter() {
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setHasLectureBook(boolean hasLectureBook) {
            this.hasLectureBook = hasLectureBook;
        }

        public void setHasLiveContent(boolean hasLiveContent) {
            this.hasLiveContent = hasLiveContent;
        }

        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }

        /**
         * music_score turns on the three music flags and tutorial the three course flags. Any
         * other type sets no flags but still makes mAgcType non-null, so initBooks routes it to
         * initCourseCategory, which then adds nothing. agcType must not be null, because the
         * switch dereferences it.
         */
        public Parameter(eAgcType agcType) {
            switch (agcType) {
                case music_score:
                    isShowSchoolCommonMusic = true;
                    isShowClassMusic = true;
                    isShowMyMusic = true;
                    break;
                case tutorial:
                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = true;
                    isShowMyCourse = true;
                    break;
                default:
                    break;
            }

            this.mAgcType = agcType;
        }


        /**
         * @param canAddFolder 学校内容云朵是否可以添加文件夹  true显示 false 不显示  默认不显示
         */
        public Parameter(eAgcType agcType, SGroupInfo groupInfo, boolean canAddFolder) {
            // The three course flags are turned on whatever agcType is given; the music flags stay
            // false.
            isShowSchoolCommonCourse = true;
            isShowClassCourse = true;
            isShowMyCourse = true;


            this.mAgcType = agcType;
            this.groupInfo = groupInfo;
            this.mCanAddFolder = canAddFolder;
        }

        public Parameter(eAgcType agcType, SGroupInfo groupInfo, String isFromCustomSelect) {
            isShowSchoolCommonCourse = true;
            isShowClassCourse = true;
            isShowMyCourse = true;

            this.mAgcType = agcType;
            this.groupInfo = groupInfo;

            // hasSmartClassBook is false only when the origin is exactly eFromCustomSelect. For
            // example, null or "eFromShareFriend" gives true, and "eFromCustomSelect" gives false.
            this.hasSmartClassBook = TextUtils.isEmpty(isFromCustomSelect) || !TextUtils.equals(isFromCustomSelect, eFromCustomSelect);

            // eFrom keeps its default of null when the origin is empty.
            if (!TextUtils.isEmpty(isFromCustomSelect)) {
                this.eFrom = isFromCustomSelect;
            }
        }

        /**
         * eFrom is stored even when empty. For the area origin, showTogether leaves mAgcType null,
         * so initBooks takes the two-level path. Without showTogether, mAgcType becomes tutorial,
         * which routes to initCourseCategory. In both cases the class course tab is off and the
         * music flags stay at false.
         */
        public Parameter(boolean showTogether, String isFromCustomSelect, boolean canMultiSelect, boolean isShowChampionWithTaskType) {
            this.mShowTogether = showTogether;
            this.isShowChimpionWithTaskType = isShowChampionWithTaskType;
            this.eFrom = isFromCustomSelect;
            if (!TextUtils.isEmpty(isFromCustomSelect)&&isFromCustomSelect.equals(eFromArea)) {
                if(showTogether){
                    isShowClassMusic = false;
                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = false;
                    isShowMyCourse = true;
                }else {
                    mAgcType=eAgcType.tutorial;
                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = false;
                    isShowMyCourse = true;
                }

            } else if (showTogether && Global.user.amITeacher()) {
                isShowSchoolCommonCourse = true;
                isShowClassCourse = true;
                isShowMyCourse = true;
            }
        }

        /**
         * When showTogether is false, nothing is set: no flags, and eFrom stays null. A teacher
         * gets the school, class and my tabs, with music hidden by hideMusic, plus the OPW book. A
         * non-teacher gets only class content.
         */
        public Parameter(boolean showTogether, boolean hideMusic, String isFromCustomSelect) {
            this.mShowTogether = showTogether;

            if (showTogether) {
                if (Global.user.amITeacher()) {
                    isShowSchoolCommonMusic = !hideMusic;
                    isShowClassMusic = !hideMusic;
                    isShowMyMusic = !hideMusic;

                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = true;
                    isShowMyCourse = true;

                    hasSmartClassBook = true;
                } else {
                    isShowClassMusic = !hideMusic;
                    isShowClassCourse = true;
                }

                if (!TextUtils.isEmpty(isFromCustomSelect)) {
                    this.eFrom = isFromCustomSelect;
                }
            }
        }
    }

    /**
     * Requests the user's groups and fills the class tab in the callback. dismissLoading runs
     * after the content is added, whatever the outcome.
     */
    private void addClassAgcContent(final Parameter parameter, final iSelectLessonListener lessonListener) {
        requestClassData(new onServiceListener<GroupsResponse>() {
            @Override
            public void onFinish(GroupsResponse resp, Exception e) {
                addAgcClassContent(parameter, resp, e, lessonListener);
                getView().dismissLoading();
            }
        });
    }

    /**
     * Portrait variant. Modules come from the novelty template when a new UI is active, and from
     * the older custom config otherwise. Each module is then kept only if it matches the user's
     * role and is a custom teaching or single-category module.
     */
    private void addCustomContentModule() {
        ArrayList<CustomConfigResponse.ModulesBean> modulesBeans = new ArrayList<>();
        CustomNoveltyConfigResponse response = Global.var.getCustomNoveltyConfig();
        if (Global.useUI4() || Global.useNewUI()) {

            if (response != null) {
                if (response.template != null && response.template.areas != null) {
                    ArrayList<SubassemblyBean> datas = new ArrayList<SubassemblyBean>();
                    for (int i = 0; i < response.template.areas.size(); i++) {
                        AreasModel areasModel = response.template.areas.get(i);
                        // Only subassemblies of MyMaterial and schoolMaterial areas are collected,
                        // and each is converted as a teach-range module.
                        if (areasModel.areaType == eAreaType.MyMaterial || areasModel.areaType ==eAreaType.schoolMaterial) {
                            datas.addAll(areasModel.subassemblys);
                        }
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        CustomConfigResponse.ModulesBean bean = CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiData(datas.get(i), eMainModuleRangeType.teach);
                        modulesBeans.add(bean);
                    }
                }
            }
        } else {
            MyCustomConfig customConfig = Global.var.customConfig;
            if (customConfig != null) {
                modulesBeans.addAll(customConfig.modules);
            }
        }
        // A manage module passes for admins, group educators and head teachers. A teacher module
        // passes only for teacher-only users. Student and all modules are always skipped here.
        for (CustomConfigResponse.ModulesBean bean : modulesBeans) {
            // 只保留管理员角色的管理模块和纯老师角色的老师模块
            if ((Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher())
                    && bean.moduleType == eMainModuleRoleType.manage) {
            } else if (Global.user.amITeacherOnly() && bean.moduleType == eMainModuleRoleType.teacher) {
            } else {
                continue;
            }
            if (bean.sourceType == eSourceType.custom && (bean.moduleApplyType == eApplyType.teaching || bean.moduleApplyType == eApplyType.singleCategory)) {
                getView().addCustomContent(bean);
            } else {
                continue;
            }
        }
    }

    /**
     * Non-portrait variant, which passes the lesson listener on to each custom tab. The source and
     * apply-type filter comes first. The role check is applied only when UI4 is off, so with UI4
     * on, every custom teaching or single-category module is added.
     */
    private void addCustomContentModule(iSelectLessonListener listener) {
        ArrayList<CustomConfigResponse.ModulesBean> modulesBeans = new ArrayList<>();
        CustomNoveltyConfigResponse response = Global.var.getCustomNoveltyConfig();
        if (Global.useUI4() || Global.useNewUI()) {

            if (response != null) {
                if (response.template != null && response.template.areas != null) {
                    ArrayList<SubassemblyBean> datas = new ArrayList<SubassemblyBean>();
                    for (int i = 0; i < response.template.areas.size(); i++) {
                        AreasModel areasModel = response.template.areas.get(i);
                        if (areasModel.areaType == eAreaType.MyMaterial || areasModel.areaType ==eAreaType.schoolMaterial) {
                            datas.addAll(areasModel.subassemblys);
                        }
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        CustomConfigResponse.ModulesBean bean = CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiData(datas.get(i), eMainModuleRangeType.teach);
                        modulesBeans.add(bean);
                    }
                }
            }
        } else {
            MyCustomConfig customConfig = Global.var.customConfig;
            if (customConfig != null) {
                modulesBeans.addAll(customConfig.modules);
            }
        }
        for (CustomConfigResponse.ModulesBean bean : modulesBeans) {
            if (bean.sourceType == eSourceType.custom && (bean.moduleApplyType == eApplyType.teaching || bean.moduleApplyType == eApplyType.singleCategory)) {
                if (Global.useUI4() || beanShouldShowedByCurrentRole(bean)) {
                    getView().addCustomContent(bean, listener);
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Maps the module's role type to a user check. Manage requires admin, group educator or head
     * teacher. Teacher requires teacher-only. Student requires member. All passes. An unmatched or
     * null type gives false.
     */
    private boolean beanShouldShowedByCurrentRole(CustomConfigResponse.ModulesBean bean) {
        boolean res = false;
        if (bean.moduleType == eMainModuleRoleType.manage) {
            res = (Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher());
        } else if (bean.moduleType == eMainModuleRoleType.teacher) {
            res = Global.user.amITeacherOnly();
        } else if (bean.moduleType == eMainModuleRoleType.student) {
            res = Global.user.amIMember();
        } else if (bean.moduleType == eMainModuleRoleType.all) {
            res = true;
        }
        return res;
    }

    /**
     * Admins and group educators list all group classes; other users list only their own groups.
     * The same callback receives either response.
     */
    private void requestClassData(final onServiceListener<GroupsResponse> listener) {
        SGetClassParameter parameter = new SGetClassParameter(0, 19);

        if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
            DCPService.groupService.getAllGroupClass(parameter, listener);
        } else {
            DCPService.groupService.GetMyGroupsV2(parameter, listener);
        }
    }

    // 班级页签标题：音乐和课程都显示、只显示其一或都不显示
    private String gethandText(String title) {
        // Both class flags give the combined description. Neither gives "", which is what
        // addSubviewForClassSubviewHost then receives. Exactly one gives the class music or class
        // course label.
        String handText;
        if (mParameter.isShowClassMusic && mParameter.isShowClassCourse) {
            handText = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        } else if (!mParameter.isShowClassMusic && !mParameter.isShowClassCourse) {
            handText = "";
        } else {
            handText = SkinResourcesUtils.getString(mParameter.isShowClassMusic ? R.string.button_class_muisc : R.string.button_class_course);
        }
        return handText;
    }

    /**
     * Loading is dismissed before the caller's listener runs, and the response and exception are
     * forwarded unchanged, including on failure.
     */
    public void getCategories(final onServiceListener<CategoriesResponse> listener) {
        getView().showLoading();

        DCPService.shareService.getCategories(0, 0, false, new onServiceListener<CategoriesResponse>() {
            @Override
            public void onFinish(CategoriesResponse response, Exception e) {
                getView().dismissLoading();
                listener.onFinish(response, e);
            }
        });
    }

    /**
     * Entry point, to be called once with the launching Intent before any other presenter method.
     * The Intent must carry a Parameter under SHOW_KEY, because the reads below dereference
     * mParameter without a null check.
     */
    public void initBooks(Intent intent) {

        mParameter = (Parameter) intent.getSerializableExtra(SHOW_KEY);
        isFromAddJc=intent.getBooleanExtra(ISFROMADDJC,false);
        iSelectLessonListener selectLessonListener = null;
        // Without a listener creator, selectLessonListener stays null, and that null is passed to
        // every subview that takes a listener.
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) intent.getSerializableExtra("kActivityLisstenerCreator");
        if (listenerCreator != null) {
            selectLessonListener = (iSelectLessonListener) listenerCreator.create(getView().getActivityForResult());
        }

        // The lecture book subview needs both the flag and a non-null lectureId.
        if (mParameter.hasLectureBook
                && mParameter.lectureId != null)//检测是否需要添加文字说话
        {
            getView().addSubviewForLectureBook(mParameter.lectureId);
        }
        if (mParameter.hasLiveContent) {
            getView().addSubviewForSelectLiveContent();
        }
        // Read content is offered for every origin except the area origin.
        if (Global.subjectConfig.hasReadContent&&!eFromArea.equals(mParameter.eFrom) ) {
            getView().addSubviewForReadContent(selectLessonListener);
        }

        if (mParameter.hasSmartClassBook && Global.subjectConfig.hasSeriesCourses()) {
            getView().addOpwSubview();
        }
        // Skipped only when the Intent's ISFROMADDJC extra is true, since the extra defaults to
        // false.
        if(!isFromAddJc) {
            getView().addSubViewForExpandMaterial(selectLessonListener);
        }
        // 添加音乐,课件
        boolean hasTwoLevel = mParameter.mAgcType == null && mParameter.mShowTogether;
        if (hasTwoLevel) {
            this.initMusicCourseCategory(mParameter, selectLessonListener);
        } else if (mParameter.mAgcType == eAgcType.music_score) {
            this.initMusicCategory(mParameter, selectLessonListener);
        } else if (mParameter.mAgcType != null) {
            this.initCourseCategory(mParameter, selectLessonListener);
        }

        if (Global.subjectConfig.hasShareToOther) {
            getView().addSubviewForSelectTeacherShares(mParameter.eFrom, selectLessonListener,mParameter.categoryId);
        }

        // Portrait apps add custom modules without a lesson listener and use the role-first
        // filter. Other apps pass the listener through.
        if(Global.isPortraitApp())
        {
            addCustomContentModule();
        }else{
            addCustomContentModule(selectLessonListener);

        }
        // Selects the first tab that was added, which depends on which of the optional subviews
        // above were included.
        getView().selectTab(0);
    }
}
