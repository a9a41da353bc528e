/*
 * Builds the tab set of a material-picking screen from a serialized Parameter in the launching
 * intent, the user's role and app-wide configuration. handleIntent stores the Parameter in
 * showParameter, then asks the view to add tabs in a fixed order and finally selects the first
 * one. School, class and personal material tabs come from addCourseTabs or addMusicTabs. The class
 * tab starts an asynchronous group request whose result either opens the only group directly or
 * shows a group selector. Module tabs are filtered from the new-UI template areas or from the
 * session's teach config, by module source, apply type and role.
 */
package com.quanevan.tyty.inst.ui.select.media.iPresenter;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainModuleRangeType;
import com.quanevan.service.apppages.model.eMainModuleRoleType;
import com.quanevan.service.apppages.model.eSourceType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.content.MusicCourseGroupTabSubview;

import listener.SelectLessonListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.quanevan.tyty.inst.ui.select.media.iView.iSelectMusicCourseView;

import util.ResourceUtils2;

public class SelectMusicCoursePresenter extends BasePresenter<iSelectMusicCourseView> {

    /**
     * Set only by handleIntent and read afterwards by the tab builders and isPresetSource, so
     * handleIntent must run before either.
     */
    public Parameter showParameter;
    /**
     * Read from the intent; when true, handleIntent skips the expand-material tab.
     */
    private boolean isFromAddJc;
    
    /**
     * 处理班级列表的返回结果
     */
    private void handleGroupsResponse(Parameter parameter, GroupsResponse response, Exception e, SelectLessonListener selectLessonListener) {
        // On a passing check, a null or empty group list adds nothing. A failed check, whether
        // from an exception or a bad response, still falls through to the group selector below.
        if (ResponseChecker.check(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_hqbjsj))){
            List<SGroupInfo> groups = response.groups;
            if (groups != null && groups.size() > 0){
                //当只有一个班级的时候，跳过选择这一步
                if (response.groups.size() ==  1){
                    // The single group is passed through directly, together with the same
                    // parameter and listener the selector would have received.
                    getView().showClassGroupTab(response.groups.get(0), parameter, selectLessonListener);
                }else {
                    getView().showGroupSelector(parameter, selectLessonListener);
                }
            }
        }else {
            // Reached when ResponseChecker rejects the response, so the selector is shown even
            // without loaded groups.
            getView().showGroupSelector(parameter, selectLessonListener);
        }
    }

    /**
     * Used in manage mode and shows no listener. A module is shown only if its type matches the
     * role (super admin, admin or assistant with a manage module, or teacher with a teacher
     * module), its source is custom and it applies to teaching or a single category. For example,
     * a teacher-type custom teaching module is hidden for an admin who is not also a teacher.
     */
    private void showManageModules() {
        List<CustomConfigResponse.ModulesBean> beanList = new ArrayList<>();
        
        // May be null; it is only consulted under the new UI and is checked just below.
        CustomNoveltyConfigResponse customNoveltyConfigResponse = AppContext.flags.customConfig;
        
        if (AppContext.useNewUiV4() || AppContext.useNewUi()) {
            if (customNoveltyConfigResponse != null) {
                if (null != customNoveltyConfigResponse.template && null != customNoveltyConfigResponse.template.areas) {
                    List<SubassemblyBean> subassemblyBeans = new ArrayList<>();
                    for (int j = 0; j < customNoveltyConfigResponse.template.areas.size(); j++) {
                        AreasModel areasModel  = customNoveltyConfigResponse.template.areas.get(j);
                        // Only the two material areas contribute. Their subassemblies are kept in
                        // area order and each is converted with the teach range.
                        if (areasModel.areaType == eAreaType.MyMaterial || areasModel.areaType == eAreaType.schoolMaterial) {
                            subassemblyBeans.addAll(areasModel.subassemblys);
                        }
                    }
                    for (int i = 0; i < subassemblyBeans.size(); i++) {
                        beanList.add(CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiData(subassemblyBeans.get(i), eMainModuleRangeType.teach));
                    }
                }
            }
        } else {
            if (AppContext.session.teachConfig != null) {
                CustomConfigResponse userInfo = AppContext.session.teachConfig;
                // The old-UI path takes the session modules as they are, with no area filtering.
                beanList.addAll(userInfo.modules);
            }
        }

        for ( CustomConfigResponse.ModulesBean modelObject : beanList) {

            boolean visible = true;

            // The role check runs first and decides alone, so a module failing it is hidden
            // whatever its source or apply type.
            if ((AppContext.role.isSuperAdmin() || AppContext.role.isAdmin() || AppContext.role.isAssistant()) && modelObject.moduleType == eMainModuleRoleType.manage) {
                visible = true;
            } else if (AppContext.role.isTeacher() && modelObject.moduleType == eMainModuleRoleType.teacher) {
                visible = true;
            } else {
                visible = false;
            }

            if (visible) {
                // Only custom modules with a teaching or single-category apply type survive this
                // second filter.
                if (modelObject.sourceType == eSourceType.custom) {  //自定义
                    visible = modelObject.moduleApplyType == eApplyType.teaching || modelObject.moduleApplyType == eApplyType.singleCategory;
                } else {
                    visible = false;
                }
            }

            if (visible){
                getView().addModuleTab(modelObject);
            }
        }

    }

    /**
     * Non-manage counterpart of showManageModules. It builds the same candidate list but filters
     * on source and apply type first, and checks roles only outside UI v4. Each shown tab receives
     * the selection listener.
     */
    private void showCustomModules(SelectLessonListener selectLessonListener) {
        List<CustomConfigResponse.ModulesBean> beanList = new ArrayList<>();

        CustomNoveltyConfigResponse customNoveltyConfigResponse = AppContext.flags.customConfig;

        if (AppContext.useNewUiV4() || AppContext.useNewUi()) {
            if (customNoveltyConfigResponse != null) {
                if (null != customNoveltyConfigResponse.template && null != customNoveltyConfigResponse.template.areas) {
                    List<SubassemblyBean> subassemblyBeans = new ArrayList<>();
                    for (int j = 0; j < customNoveltyConfigResponse.template.areas.size(); j++) {
                        AreasModel areasModel  = customNoveltyConfigResponse.template.areas.get(j);
                        if (areasModel.areaType == eAreaType.MyMaterial || areasModel.areaType == eAreaType.schoolMaterial) {
                            subassemblyBeans.addAll(areasModel.subassemblys);
                        }
                    }
                    for (int i = 0; i < subassemblyBeans.size(); i++) {
                        beanList.add(CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiData(subassemblyBeans.get(i), eMainModuleRangeType.teach));
                    }
                }
            }
        } else {
            if (AppContext.session.teachConfig != null) {
                CustomConfigResponse userInfo = AppContext.session.teachConfig;
                beanList.addAll(userInfo.modules);
            }
        }

        for ( CustomConfigResponse.ModulesBean modelObject : beanList) {

            boolean visible = true;

            if (modelObject.sourceType == eSourceType.custom) {  //自定义
                visible = modelObject.moduleApplyType == eApplyType.teaching || modelObject.moduleApplyType == eApplyType.singleCategory;
                if (visible) {
                    if (!AppContext.useNewUiV4()) {
                        // On UI v4 the role check is skipped entirely, so any custom teaching or
                        // single-category module is shown to every role.
                        visible = hasModulePermission(modelObject);
                    }
                }
            } else {
                visible = false;
            }

            if (visible){
                getView().addModuleTabWithListener(modelObject, selectLessonListener);
            }
        }
    }

    /**
     * Maps a module's role type to the current role. Manage modules need super admin, admin or
     * assistant; all modules always pass; a null or any other type is rejected.
     */
    private boolean hasModulePermission(CustomConfigResponse.ModulesBean modelObject) {
        if (modelObject.moduleType == eMainModuleRoleType.manage) {
            return AppContext.role.isSuperAdmin() || AppContext.role.isAdmin() || AppContext.role.isAssistant();
        } else if (modelObject.moduleType == eMainModuleRoleType.teacher) {
            return AppContext.role.isTeacher();
        } else if (modelObject.moduleType == eMainModuleRoleType.student) {
            return AppContext.role.isStudent();
        } else if (modelObject.moduleType == eMainModuleRoleType.all) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds up to three tabs in this order: school, class and personal. The branch conditions read
     * the parameter argument, while several flags and titles read showParameter; handleIntent
     * passes showParameter for both. All three sub-views get mIsShowClassData set to false.
     */
    private void addCourseTabs(Parameter parameter, SelectLessonListener selectLessonListener) {
        if (parameter.isShowSchoolCommonCourse) {
            MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
            groupParameter.mClassGroupInfo = showParameter.groupInfo;
            groupParameter.mCanAddFolder = showParameter.mCanAddFolder;
            groupParameter.mSelectLessonListener = selectLessonListener;
            groupParameter.mIsShowClassData = false;
            groupParameter.mShowMusicTab = showParameter.isShowSchoolCommonMusic;
            groupParameter.mShowCourseTab = showParameter.isShowSchoolCommonCourse;
            groupParameter.mShowSearchBtn = true;
            groupParameter.eFrom = parameter.eFrom;
            groupParameter.categoryId = Parameter.getCategoryId(parameter);
            String title;
            // With a song library the title is the plain school title. Otherwise it depends on the
            // class music flag, not the school flag: the school-music label when class music is
            // shown, the school-course label otherwise.
            if (AppContext.instConfig.hasSongLibrary){
                title = ResourceUtils2.getString(R.string.title_school);
            }else{
                title = ResourceUtils2.getString(showParameter.isShowClassMusic ? R.string.button_school_muisc : R.string.button_school_course);
            }
            getView().showGroupTabSubview(groupParameter, title);
        }

        if (parameter.isShowClassCourse) {
            String firstClassTabTitle;
            // Title rule: both class flags on gives the combined class label, one flag gives its
            // own label, and neither gives an empty title.
            if (showParameter.isShowClassMusic && showParameter.isShowClassCourse) {
                firstClassTabTitle = ResourceUtils2.getString(R.string.button_b_ji_ban);
            } else if (showParameter.isShowClassMusic || showParameter.isShowClassCourse) {
                firstClassTabTitle = ResourceUtils2.getString(showParameter.isShowClassMusic ? R.string.button_class_muisc : R.string.button_class_course);
            } else {
                firstClassTabTitle = "";
            }
            // The class tab is added at once with only a title so its position is fixed. Its
            // content arrives later through loadClassGroups.
            getView().addGroupTab(firstClassTabTitle);

            loadClassGroups(parameter, selectLessonListener);
        }

        if (parameter.isShowMyCourse) {
            MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
            groupParameter.mClassGroupInfo = showParameter.groupInfo;
            groupParameter.mCanAddFolder = showParameter.mCanAddFolder;
            groupParameter.mSelectLessonListener = selectLessonListener;
            groupParameter.mIsShowClassData = false;
            groupParameter.mShowMusicTab = showParameter.isShowMyMusic;
            groupParameter.mShowCourseTab = showParameter.isShowMyCourse;
            groupParameter.eFrom = parameter.eFrom;
            groupParameter.categoryId = Parameter.getCategoryId(parameter);
            // The personal tab is added as a root sub-view, unlike the school tab, and no search
            // button is requested for it.
            getView().showGroupTabSubviewAsRoot(groupParameter, ResourceUtils2.getString(R.string.button_my_course));
        }
    }

    /**
     * Music-oriented variant of addCourseTabs. Each tab appears when either its music or its
     * course flag is set, and the school and personal tabs use generic material and upload titles.
     */
    private void addMusicTabs(Parameter parameter, SelectLessonListener selectLessonListener) {
        if (parameter.isShowSchoolCommonMusic || parameter.isShowSchoolCommonCourse) {
            MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
            groupParameter.mClassGroupInfo = showParameter.groupInfo;
            groupParameter.mCanAddFolder = showParameter.mCanAddFolder;
            groupParameter.mSelectLessonListener = selectLessonListener;
            groupParameter.mIsShowClassData = false;
            groupParameter.mShowMusicTab = showParameter.isShowSchoolCommonMusic;
            groupParameter.mShowCourseTab = showParameter.isShowSchoolCommonCourse;
            groupParameter.mShowSearchBtn = true;
            groupParameter.eFrom = parameter.eFrom;
            groupParameter.categoryId = Parameter.getCategoryId(parameter);
            getView().showGroupTabSubview(groupParameter, ResourceUtils2.getString(R.string.button_school_material));
        }

        // For example, isShowClassMusic false and isShowClassCourse true still adds the class tab,
        // titled with the class-course label.
        if (parameter.isShowClassMusic || parameter.isShowClassCourse) {
            String firstClassTabTitle;
            if (showParameter.isShowClassMusic && showParameter.isShowClassCourse) {
                firstClassTabTitle = ResourceUtils2.getString(R.string.button_b_ji_ban);
            } else if (showParameter.isShowClassMusic || showParameter.isShowClassCourse) {
                firstClassTabTitle = ResourceUtils2.getString(showParameter.isShowClassMusic ? R.string.button_class_muisc : R.string.button_class_course);
            } else {
                firstClassTabTitle = "";
            }
            getView().addGroupTab(firstClassTabTitle);

            loadClassGroups(parameter, selectLessonListener);

        }

        if (parameter.isShowMyMusic || parameter.isShowMyCourse) {
            MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
            groupParameter.mClassGroupInfo = showParameter.groupInfo;
            groupParameter.mCanAddFolder = showParameter.mCanAddFolder;
            groupParameter.mSelectLessonListener = selectLessonListener;
            groupParameter.mIsShowClassData = false;
            groupParameter.mShowMusicTab = showParameter.isShowMyMusic;
            groupParameter.mShowCourseTab = showParameter.isShowMyCourse;
            groupParameter.eFrom = parameter.eFrom;
            groupParameter.categoryId = Parameter.getCategoryId(parameter);
            getView().showGroupTabSubviewAsRoot(groupParameter, ResourceUtils2.getString(R.string.button_my_upload));
        }
    }

    private void requestGroups(ResponseCallback<GroupsResponse> callback) {
        // Principals and admins page through all the institution's classes with an empty keyword;
        // other roles through their own classes. Both calls pass the same range arguments.
        if (AppContext.role.isSuperAdmin() || AppContext.role.isAdmin()) {
            // Assistants take the own-groups branch here, although the module filters group them
            // with admins.
            ServiceApi.socialService.getAllGroupClass(0, 19, "", null, callback);
        } else {
            ServiceApi.socialService.getMyGroupsV2(0, 19, null, null, callback);
        }
    }

    /**
     * Shows the loading state before the request. The callback hides it and then forwards the
     * response and exception unchanged, so error handling is left to the caller.
     */
    public void loadCategories(final ResponseCallback<CategoriesResponse> callback) {
        getView().showLoading();
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception exception) {
                getView(). hideLoading();
                callback.onResponse(response, exception);
            }
        });
    }

    public void handleIntent(Intent intent) {
        // Everything below dereferences showParameter, so the launcher must put a Parameter under
        // this key.
        showParameter = (Parameter) intent.getSerializableExtra("showKey");
        isFromAddJc = intent.getBooleanExtra("isfromAddjc",false);

        // The creator is optional. Without it the listener stays null, and null is what every tab
        // below receives.
        iActivityListenerCreator creator = (iActivityListenerCreator) intent.getSerializableExtra("kActivityLisstenerCreator");
        SelectLessonListener selectLessonListener = null;
        if (creator != null) {
            // The creator builds the listener around the view's result helper, so selections are
            // reported through that helper.
            selectLessonListener = (SelectLessonListener) creator.create(getView().getResultHelper());
        }

        // Lecture books need both the flag and a non-null lecture id.
        if (Parameter.getHasLectureBook(showParameter) && Parameter.getLectureId(showParameter) != null) {
            getView().showLectureBooks(Parameter.getLectureId(showParameter));
        }

        if (Parameter.getHasLiveContent(showParameter)) {
            getView().showLivingCourses();
        }

        // Category tabs need read content enabled and are suppressed for the "eFromArea" entry
        // point.
        if (AppContext.instConfig.hasReadContent && !"eFromArea".equals(showParameter.eFrom)) {
            getView().addCategoryTabs(selectLessonListener);
        }

        // 互动课闯关地图
        if (showParameter.hasSmartClassBook) {
            // The series tab needs both the Parameter's smart-class-book flag and series courses
            // enabled for the institution.
            if (AppContext.instConfig.hasSeriesCourses()) {
                getView().addSeriesTab();
            }
        }

        //快速录音
        if (!isFromAddJc){
            // The expand-material tab is suppressed when the screen is opened with the isfromAddjc
            // extra set.
            getView().addExpandMaterialTab(selectLessonListener);
        }


        // A non-null mAgcType picks the layout from the institution's material library, course or
        // music. Without a type, material tabs appear only in show-together mode and always use
        // the music layout. For example, Parameter(true, false, from) for a manager has no type
        // but showTogether, so addMusicTabs runs.
        if (showParameter.mAgcType != null) {
            //如果有传类型过来，表示只需显示某一个类型的资源
            if (AppContext.instConfig.myMaterialLibrary.isCourseMaterial()) {//课程素材
                addCourseTabs(showParameter, selectLessonListener);
            } else {
                addMusicTabs(showParameter, selectLessonListener);
            }
        } else {
            if (Parameter.getShowTogether(showParameter)) {
                addMusicTabs(showParameter, selectLessonListener);
            }
        }

        if (AppContext.instConfig.hasShareToOther) {
            // The share tab is given the same origin and category id as the material tabs.
            getView().addTeacherShareTab(showParameter.eFrom, selectLessonListener, Parameter.getCategoryId(showParameter));
        }

        //add right manage menu
        if (AppContext.isManageMode()) {
            // Manage mode uses the role-first filter without a listener; otherwise custom modules
            // are added with the listener.
            showManageModules();
        }else {
            showCustomModules(selectLessonListener);
        }

        // Index 0 is whichever tab was added first above. The class tab already has its slot, so
        // the asynchronous group result does not shift indexes.
        getView().selectTab(0);
    }

    /**
     * Package-level static bridge that lets the anonymous callback in loadClassGroups reach the
     * private response handler.
     */
    static void handleGroupsResult(SelectMusicCoursePresenter presenter, Parameter parameter, GroupsResponse response, Exception e, SelectLessonListener listener) {
        presenter.handleGroupsResponse(parameter, response, e, listener);
    }

    /**
     * The response is handled before hideLoading is called, so the group tab or selector is
     * requested while the loading state is still shown.
     */
    private void loadClassGroups(final Parameter parameter, final SelectLessonListener listener){
        requestGroups(new ResponseCallback<GroupsResponse>() {

            @Override
            public void onResponse(GroupsResponse groupsResponse, Exception e) {
                SelectMusicCoursePresenter.handleGroupsResult(SelectMusicCoursePresenter.this, parameter, groupsResponse, e, listener);
                getView(). hideLoading();
            }
        });
    }

    /**
     * True when a class group was supplied or the entry point is one of the four listed eFrom
     * values; any other origin, including null, counts as not preset.
     */
    public boolean isPresetSource() {
        return showParameter.groupInfo != null || "eFromListenMusic".equals(showParameter.eFrom)
                || "eFromPractiseSelect".equals(showParameter.eFrom) || "eFromLetureBooks".equals(showParameter.eFrom) || "eFromArea".equals(showParameter.eFrom);
    }

    /**
     * Carries tab visibility and context through the intent, hence Serializable. Its private
     * fields are read through the package-level static getters and written through the public
     * setters, which must be called before handleIntent reads the object.
     */
    public static class Parameter implements Serializable {
        public boolean isShowSchoolCommonMusic;

        public boolean isShowHulalaWithTaskType = true;
        /**
         * Defaults to true; only the four-argument constructor overrides it.
         */
        public boolean isShowChimpionWithTaskType = true;

        public boolean isShowClassMusic;
        public boolean isShowMyMusic;

        public boolean isShowSchoolCommonCourse;
        public boolean isShowClassCourse;
        public boolean isShowMyCourse;

        /**
         * Handed to every sub-view as its class group. Being non-null also makes isPresetSource
         * true.
         */
        public SGroupInfo groupInfo;
        public boolean mCanAddFolder;
        public boolean hasSmartClassBook;
        /**
         * When non-null, handleIntent uses the single-type layout instead of the show-together
         * path.
         */
        public eAgcType mAgcType;
        /**
         * Stays null unless setCategoryId is called, and is forwarded to every material sub-view
         * and to the share tab.
         */
        private String categoryId;
        /**
         * Consulted only when mAgcType is null.
         */
        private boolean mShowTogether;
        private boolean hasLiveContent;
        private String lectureId;
        private boolean hasLectureBook;
        /**
         * Forwarded to sub-views and the share tab. "eFromArea" suppresses category tabs and
         * counts as a preset source.
         */
        public String eFrom;

        /**
         * Leaves every tab flag false and mAgcType null, so handleIntent adds no school, class or
         * personal tabs.
         */
        public Parameter() {
        }

        public Parameter(eAgcType type) {
            // type must be non-null because switching on an enum dereferences it. A type other
            // than these two sets no flags, but mAgcType is still stored, so handleIntent still
            // routes to a tab builder that then adds nothing.
            switch (type) {
                case tutorial:
                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = true;
                    isShowMyCourse = true;
                    break;
                case music_score:
                    isShowSchoolCommonMusic = true;
                    isShowClassMusic = true;
                    isShowMyMusic = true;
                    break;
            }
            mAgcType = type;
        }

        public Parameter(eAgcType type, SGroupInfo groupInfo, boolean mCanAddFolder) {
            // Music flags are the inverse of the course-material setting and course flags are
            // always on. For example, a course-material library gives course tabs only, while a
            // music library turns all six flags on.
            isShowSchoolCommonMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
            isShowClassMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
            isShowMyMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();

            isShowSchoolCommonCourse = true;
            isShowClassCourse = true;
            isShowMyCourse = true;
            this.mAgcType = type;
            this.groupInfo = groupInfo;
            this.mCanAddFolder = mCanAddFolder;
        }

        public Parameter(eAgcType type, SGroupInfo groupInfo, String from) {
            isShowSchoolCommonMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
            isShowClassMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
            isShowMyMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();

            isShowSchoolCommonCourse = true;
            isShowClassCourse = true;
            isShowMyCourse = true;
            this.mAgcType = type;
            this.groupInfo = groupInfo;
            // Unlike the previous constructor, this one enables the series tab path. eFrom is
            // stored only for a non-empty from, so an empty one leaves it null.
            this.hasSmartClassBook = true;
            if (!TextUtils.isEmpty(from)) {
                this.eFrom = from;
            }
        }

        /**
         * mShowTogether is always recorded. When it is false, no flag or eFrom is set. A manager
         * gets every course flag plus smart class book, with music flags on only when
         * isSchoolMaterial is false. Other roles get only class tabs: for example,
         * isSchoolMaterial true leaves just isShowClassCourse set.
         */
        public Parameter(boolean showTogether, boolean isSchoolMaterial, String from) {
            mShowTogether = showTogether;
            if (showTogether) {
                if (AppContext.role.isManager()){
                    isShowSchoolCommonMusic = !isSchoolMaterial;
                    isShowClassMusic = !isSchoolMaterial;
                    isShowMyMusic = !isSchoolMaterial;

                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = true;
                    isShowMyCourse = true;
                    hasSmartClassBook = true;
                }else{
                    isShowClassMusic = !isSchoolMaterial;
                    isShowClassCourse = true;
                }
                if (!TextUtils.isEmpty(from)) {
                    this.eFrom = from;
                }
            }
        }

        public Parameter(boolean showTogether, String from, boolean isSchoolMaterial, boolean showChimpion) {
            this.mShowTogether = showTogether;

            this.isShowChimpionWithTaskType = showChimpion;

            // Stored as given even when null or empty, unlike the other constructors, which skip
            // empty origins.
            this.eFrom = from;

            // The area entry point never shows class tabs. Without show-together it forces the
            // tutorial type with only school and personal course flags, so handleIntent takes the
            // mAgcType path.
            if (!TextUtils.isEmpty(from) && from.equals("eFromArea")) {

                if (showTogether) {
                    isShowSchoolCommonMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
                    isShowClassMusic = false;
                    isShowMyMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();

                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = false;
                    isShowMyCourse = true;
                } else {
                    this.mAgcType = eAgcType.tutorial;

                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = false;
                    isShowMyCourse = true;
                }

            } else if (showTogether) {
                // Reached for show-together from any other origin. Without show-together and
                // outside "eFromArea", no flag is set at all.
                if (AppContext.role.isManager()) {
                    isShowSchoolCommonMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
                    isShowClassMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
                    isShowMyMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();

                    isShowSchoolCommonCourse = true;
                    isShowClassCourse = true;
                    isShowMyCourse = true;
                } else {
                    // School music is granted to non-managers only in this one case: a song
                    // library, the "eFromListenMusic" origin and a student role, and even then
                    // only when the library is not course material.
                    if (AppContext.instConfig.hasSongLibrary && !TextUtils.isEmpty(from) && from.equals("eFromListenMusic") && AppContext.role.isStudent()) {
                        isShowSchoolCommonMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
                    }

                    // 班级
                    isShowClassMusic = !AppContext.instConfig.myMaterialLibrary.isCourseMaterial();
                    // Unlike the music flag above, the class course flag stays on with course
                    // material, so non-managers always get the class tab.
                    isShowClassCourse = true;


                }
            }
        }

        /**
         * Package-level accessors for the private fields. The string ones return null until the
         * matching setter has been called.
         */
        static String getCategoryId(Parameter parameter) {
            return parameter.categoryId;
        }

        static boolean getHasLectureBook(Parameter parameter) {
            return parameter.hasLectureBook;
        }

        static boolean getHasLiveContent(Parameter parameter){
            return parameter.hasLiveContent;
        }

        static String getLectureId(Parameter parameter) {
            return parameter.lectureId;
        }

        static boolean getShowTogether(Parameter parameter) {
            return parameter.mShowTogether;
        }

        /**
         * Read back through getCategoryId when sub-view and share-tab parameters are built.
         */
        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * Only takes effect in handleIntent together with a non-null lecture id.
         */
        public void setHasLectureBook(boolean hasLectureBook) {
            this.hasLectureBook = hasLectureBook;
        }

        /**
         * When true, handleIntent asks the view to show live courses.
         */
        public void setHasLiveContent(boolean hasLiveContent) {
            this.hasLiveContent = hasLiveContent;
        }

        /**
         * A null id keeps the lecture-book tab hidden even if hasLectureBook is true.
         */
        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }
    }

}
