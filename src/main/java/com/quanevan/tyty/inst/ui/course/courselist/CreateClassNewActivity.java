/*
 * Runs one screen that either creates a class (group) or edits an existing one, and picks the mode
 * from the intent: a non-empty "group_info" JSON extra means edit, and anything else means create.
 * The shared groupInfo holds the form's state. initViews fills it from the extras, and the
 * teacher, cover and course pickers change it. The save button passes it to saveGroup, which calls
 * createGroup or updateGroup. After a create with a creatorUser, that user is added as a member
 * before the screen finishes. After an edit, the group is fetched again and returned. The static
 * launchers turn the result intent into the caller's callback.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CreateGroupResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.GroupArguV2;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.group.RelatedCoursesActivity;
import com.quanevan.tyty.inst.ui.group.addUser.AddTeacherActivity;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import callback.UploadCallback;
import download.ProgressListener;
import tracker.ClickTracker;
import upload.FinishCallback;
import upload.ResultCallback2;
import resource.ResourceUtils2;
import action.ActionKeys;
import user.UserNameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建、编辑班级
 */
public class CreateClassNewActivity extends BaseActivity {

    private EditText titleInput;
    private RoundImageView coverImage;
    private AutoFrameLayout coverContainer;
    private TextView headerText, editPhotoText;
    private ColorFiltButton saveButton, addCourseButton, clearTeacherButton, addTeacherButton;
    private TextView teacherNameText, teacherPhoneText;
    private AutoCardView teacherCard;
    private CircleImageView teacherAvatar;
    /**
     * Holds the title text read when save is pressed; saveGroup receives its value through
     * groupInfo.title.
     */
    private String inputTitle;
    /**
     * Holds the form state that every picker writes to and saveGroup reads. An empty id means the
     * save creates a group, and a non-empty id means it updates one.
     */
    private SGroupInfo groupInfo;
    /**
     * Holds the last teacher picked in AddTeacherActivity. A later pick with empty JSON leaves
     * this value in place.
     */
    private SUser selectedTeacher;
    /**
     * Holds the course passed through the "KEY_COURSE" extra. When present, it replaces the title
     * and course list set earlier in initViews.
     */
    private SCourseArgu courseArgu;
    private AutoLinearLayout chargeContainer;
    /**
     * Holds the user passed through IntentUtils. When non-null, a successful create is followed by
     * an addMembers call for this user, and the header names them.
     */
    private SUser creatorUser;
    /**
     * Holds the group returned by a create for creatorUser. It is kept so that a save retried
     * after a failed addMembers can still return it.
     */
    private SGroupInfo createdGroup;
    private TextView editCourseText;
    /**
     * Holds the course passed through IntentUtils together with creatorUser. It is used only when
     * creatorUser is also present.
     */
    private SCourseArgu initialCourse;

    /**
     * Passes the course as the serializable "KEY_COURSE" extra. The callback gets true only when
     * the screen finishes with RESULT_OK.
     */
    public static void launchWithCourse(BaseActivity currentActivity, SCourseArgu courseArgu, FinishCallback callback) {
        Intent intent = new Intent(currentActivity, CreateClassNewActivity.class);
        intent.putExtra("KEY_COURSE", courseArgu);
        currentActivity.startActivityWithCallback(intent, (resultCode, data) -> notifyFinish(callback, resultCode, data));
    }

    /**
     * Packs the user and course with IntentUtils.putObject, and initViews reads them back by
     * class. callback2 fires only when the result carries an SGroupInfo under
     * "after_create_group_info".
     */
    public static void launchWithUserAndCourse(BaseActivity baseActivity, SUser user, SCourseArgu courseArgu, ResultCallback2<SGroupInfo> callback2) {
        Intent intent = new Intent(baseActivity, CreateClassNewActivity.class);
        IntentUtils.putObject(intent, user);
        IntentUtils.putObject(intent, courseArgu);
        baseActivity.startActivityWithCallback(intent, (resultCode, data) -> deliverGroupResult(callback2, resultCode, data));
    }

    /**
     * Passes the group as Gson JSON under "group_info", which switches initViews to edit mode. The
     * callback receives the raw result; after a successful edit, data carries the refreshed group
     * as JSON under the same key.
     */
    public static void launchForEdit(BaseActivity fromActivity, SGroupInfo groupInfo, boolean isRefresh, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(fromActivity, CreateClassNewActivity.class);
        intent.putExtra("group_info", new Gson().toJson(groupInfo));
        fromActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class_new);
        initViews();
    }

    private void initViews() {
        titleInput = (EditText) findViewTyped(R.id.create_class_title);
        coverImage = (RoundImageView) findViewTyped(R.id.course_cover);
        coverContainer = (AutoFrameLayout) findViewTyped(R.id.course_cover_container);
        headerText = (TextView) findViewTyped(R.id.class_new_tv);
        saveButton = (ColorFiltButton) findViewTyped(R.id.save_course_model);
        addCourseButton = (ColorFiltButton) findViewTyped(R.id.btn_goto_add_course);
        editCourseText = (TextView) findViewTyped(R.id.dialog_edit_course);
        addTeacherButton = (ColorFiltButton) findViewTyped(R.id.goto_add_teacher_cfb);
        teacherCard = (AutoCardView) findViewTyped(R.id.acv_teacher);
        teacherAvatar = (CircleImageView) findViewTyped(R.id.iv_teacher);
        clearTeacherButton = (ColorFiltButton) findViewTyped(R.id.cfb_clear_teacher);
        teacherNameText = (TextView) findViewTyped(R.id.tv_teacher_name);
        teacherPhoneText = (TextView) findViewTyped(R.id.tv_teacher_phone);
        editPhotoText = (TextView) findViewTyped(R.id.tv_edit_photo);
        chargeContainer = (AutoLinearLayout) findViewTyped(R.id.ll_charge_contarin);
        chargeContainer.setVisibility(View.VISIBLE);

        // Only a non-empty JSON string selects edit mode. A missing or empty extra builds a fresh
        // SGroupInfo with no id, so the save creates a group.
        String jsonGroupInfo = getIntent().getStringExtra("group_info");
        if (TextUtils.isEmpty(jsonGroupInfo)) {
            groupInfo = new SGroupInfo();
            creatorUser = IntentUtils.getObject(getIntent(), SUser.class);
            initialCourse = IntentUtils.getObject(getIntent(), SCourseArgu.class);
            if (creatorUser != null) {
                headerText.setText(String.format(ResourceUtils2.getString(R.string.description_creat_user_class), creatorUser.getShowName()));
                if (initialCourse != null) {
                    // Joins the show name and course title with no separator, so the names "Li"
                    // and "Math" give the title "LiMath".
                    titleInput.setText(creatorUser.getShowName() + initialCourse.title);
                    List<SCourseArgu> courseList = new ArrayList<>();
                    courseList.add(initialCourse);
                    groupInfo.setCourses(courseList);
                    updateCourseView(courseList);
                }
            } else {
                headerText.setText(ResourceUtils2.getString(R.string.title_create_class));
            }
            // Create mode preselects the session user as teacher. Their userId goes into managerId
            // and is sent on save unless the teacher is cleared.
            teacherCard.setVisibility(View.VISIBLE);
            addTeacherButton.setVisibility(View.GONE);
            groupInfo.managerId = AppContext.AppSession.profile.userId;
            teacherNameText.setText(AppContext.AppSession.profile.nickname);
            AppContext.imageLoader.displayAvatar(AppContext.AppSession.profile.photourl, teacherAvatar);
            if (!TextUtils.isEmpty(AppContext.AppSession.profile.mobile)) {
                teacherPhoneText.setText(AppContext.AppSession.profile.mobile);
            } else {
                teacherPhoneText.setText(AppContext.AppSession.profile.username);
            }
        } else {
            headerText.setText(ResourceUtils2.getString(R.string.title_xgbjxx));
            groupInfo = new Gson().fromJson(jsonGroupInfo, new TypeToken<SGroupInfo>() {
            }.getType());
            // When the JSON parses to null, none of the edit fields are filled.
            if (groupInfo != null) {
                titleInput.setText(groupInfo.title);
                updateCourseView(groupInfo.getCourses());
                editPhotoText.setVisibility(View.VISIBLE);
                AppContext.imageLoader.display(groupInfo.photoUrl, coverImage, R.drawable.ls_group_avatar);
                // A manager whose display name is null counts as absent, so the add-teacher button
                // is shown in place of the card.
                if (groupInfo.manager == null || UserNameUtils.getDisplayName(groupInfo.manager) == null) {
                    teacherCard.setVisibility(View.GONE);
                    addTeacherButton.setVisibility(View.VISIBLE);
                } else {
                    teacherCard.setVisibility(View.VISIBLE);
                    addTeacherButton.setVisibility(View.GONE);
                    teacherNameText.setText(UserNameUtils.getDisplayName(groupInfo.manager));
                    AppContext.imageLoader.displayAvatar(groupInfo.manager.photourl, teacherAvatar);
                    if (!TextUtils.isEmpty(groupInfo.manager.mobile)) {
                        teacherPhoneText.setText(groupInfo.manager.mobile);
                    } else {
                        teacherPhoneText.setText(groupInfo.manager.username);
                    }
                }
            }
        }
        //传入的课程
        courseArgu = (SCourseArgu) getIntent().getSerializableExtra("KEY_COURSE");
        // This block runs after both modes. A "KEY_COURSE" course overrides any title and course
        // list set above; without one, a "KET_COURSE_TITLE" string can still set the title.
        if (courseArgu == null) {
            //班级名称,课程标题
            String courseTitle = getIntent().getStringExtra("KET_COURSE_TITLE");
            if (!TextUtils.isEmpty(courseTitle)) {
                // The class name is the course title followed by the R.string.button_b_ji_ban
                // text.
                titleInput.setText(courseTitle + ResourceUtils2.getString(R.string.button_b_ji_ban));
            }
        } else {
            //班级名称
            titleInput.setText(courseArgu.title + ResourceUtils2.getString(R.string.button_b_ji_ban));
            List<SCourseArgu> courseList = new ArrayList<>();
            courseList.add(courseArgu);
            groupInfo.setCourses(courseList);
            updateCourseView(courseList);
        }
        findViewTyped(R.id.back_btn).setOnClickListener(this::onBackClick);
        // The hint text is formatted with the number 30.
        titleInput.setHint(String.format(ResourceUtils2.getString(R.string.description_qsrzynno_enq_s), 30));
        coverContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickCoverPhoto();
            }
        });
        editPhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickCoverPhoto();
            }
        });
        clearTeacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A group not yet created gets a null managerId. An existing group gets "0", which
                // the update call then sends as managerId.
                if (TextUtils.isEmpty(groupInfo.id)){
                    groupInfo.managerId = null;
                }else{
                    groupInfo.managerId = "0";
                }
                addTeacherButton.setVisibility(View.VISIBLE);
                teacherCard.setVisibility(View.GONE);
            }
        });
        addTeacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AddTeacherActivity.startForClassTeacher(getActivity2(), new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // The picked teacher comes back as SUser JSON under "teacher".
                            String teacherJson = data.getStringExtra("teacher");
                            if (!TextUtils.isEmpty(teacherJson)) {
                                selectedTeacher = new Gson().fromJson(teacherJson, new TypeToken<SUser>() {
                                }.getType());
                                AppContext.imageLoader.displayAvatar(selectedTeacher.photourl, teacherAvatar);
                                teacherNameText.setText(selectedTeacher.nickname);
                                if (!TextUtils.isEmpty(selectedTeacher.mobile)) {
                                    teacherPhoneText.setText(selectedTeacher.mobile);
                                } else {
                                    teacherPhoneText.setText(selectedTeacher.username);
                                }
                            }
                            // When no teacher JSON came back, this falls back to any earlier pick.
                            // With no pick at all, the card is hidden and the add button is shown.
                            if (selectedTeacher != null) {
                                groupInfo.managerId = selectedTeacher.userId;
                                groupInfo.manager = selectedTeacher;
                                addTeacherButton.setVisibility(View.GONE);
                                teacherCard.setVisibility(View.VISIBLE);
                            } else {
                                addTeacherButton.setVisibility(View.VISIBLE);
                                teacherCard.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The title is checked only for emptiness, so a title made only of spaces passes
                // and is saved.
                inputTitle = titleInput.getText().toString();
                if (TextUtils.isEmpty(inputTitle)) {
                    ToastUtils.toastShort(getActivity2(), R.string.description_qsrbjmc);
                    return;
                }
                groupInfo.title = inputTitle;
                saveGroup(groupInfo.title, groupInfo.photoUrl, groupInfo.managerId);
            }
        });
        editCourseText.setOnClickListener(this::onEditCourseClick);
        addCourseButton.setOnClickListener(this::onAddCourseClick);
    }

    /**
     * Adds creatorUser, not the chosen manager, as a member of the group. Callers reach this only
     * when creatorUser is non-null.
     */
    private void addManagerToGroup(String groupId, SGroupInfo info) {
        ServiceApi.groups.addMembers(new UserIdsArgu(groupId, new String[]{creatorUser.userId}), (response, exception) -> finishWithGroupInfo(info, response, exception));
    }

    private void finishWithGroupInfo(SGroupInfo info, BaseResponse response, Exception e) {
        // On success, returns info as a serializable extra under "after_create_group_info", which
        // is the key deliverGroupResult reads.
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.title_tjxy), true, true)) {
            setResult(RESULT_OK, new Intent().putExtra("after_create_group_info", info));
            finish();
        }
    }

    private void saveGroup(String groupName, String groupCover, String managerId) {
        // A class already created for creatorUser is not created again: only the member is added.
        if (creatorUser != null && !TextUtils.isEmpty(groupInfo.id)) {
            addManagerToGroup(groupInfo.id, createdGroup);
            return;
        }
        // The loader shown here is dismissed in onGroupCreated, in the failure branch of
        // onGroupEdited, or after the refetch in onGroupEdited.
        showProgressOnUi();
        // courseIds stays null when there are no courses, and courses with an empty id are
        // skipped. For example, courses with ids "a" and "" give ["a"].
        List<String> courseIds = null;
        if (groupInfo.getCourses() != null && groupInfo.getCourses().size() > 0) {
            courseIds = new ArrayList<>();
            for (int i = 0; i < groupInfo.getCourses().size(); i++) {
                if (!TextUtils.isEmpty(groupInfo.getCourses().get(i).id)) {
                    courseIds.add(groupInfo.getCourses().get(i).id);
                }
            }
        }
        // An empty id creates a group under the session institution's code. Otherwise the update
        // argument carries the id first.
        if (TextUtils.isEmpty(groupInfo.id)) {
            GroupArguV2 arg = new GroupArguV2(AppContext.AppSession.institution.code, groupName, groupCover, courseIds, managerId);
            ServiceApi.groups.createGroup(arg, (response, exception) -> onGroupCreated(response, exception));
        } else {
            GroupArguV2 arg2 = new GroupArguV2(groupInfo.id, AppContext.AppSession.institution.code, groupName, groupCover, courseIds, managerId);
            ServiceApi.groups.updateGroup(arg2, (groupResponse, exception) -> onGroupEdited(groupResponse, exception));
        }
    }

    /**
     * The loader is dismissed before the check, so it closes on both success and failure.
     */
    private void onGroupCreated(CreateGroupResponse response, Exception e) {
        dismissLoading();
        boolean created = ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_create_class), true, true);
        // The new id and group are stored before addMembers runs. If adding the member then fails,
        // pressing save again takes the early return in saveGroup and only retries the member call
        // instead of creating a second group.
        if (creatorUser != null && created) {
            groupInfo.id = response.groupId;
            createdGroup = response.group;
            addManagerToGroup(response.groupId, response.group);
        } else {
            if (created) {
                // Without a creatorUser, the created group is returned directly.
                setResult(RESULT_OK, new Intent().putExtra("after_create_group_info", response.group));
                finish();
            }
        }
    }

    /**
     * The loader stays up on success until the refetch finishes. GROUP_INFO_CHANGED is posted
     * first with the local groupInfo, then again with the fetched group when one arrives.
     */
    private void onGroupEdited(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_xgbj), true, true)) {
            AppContext.app.eventCenter.post(ActionKeys.GROUP_INFO_CHANGED, groupInfo);
            // 重新拉取班级信息后返回
            fetchGroupInfo(groupInfo.id, new ResultCallback2<SGroupInfo>() {
                @Override
                public void onResult(SGroupInfo info) {
                    dismissLoading();
                    if (info != null) {
                        groupInfo = info;
                        AppContext.app.eventCenter.post(ActionKeys.GROUP_INFO_CHANGED, info);
                    }
                    // If the refetch yields null, the locally edited groupInfo is returned as JSON
                    // in its place.
                    Intent intent = new Intent();
                    intent.putExtra("group_info", new Gson().toJson(groupInfo));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            dismissLoading();
        }
    }

    private void fetchGroupInfo(String groupId, ResultCallback2<SGroupInfo> callback) {
        ServiceApi.socialService.getGroup(groupId, (response, exception) -> onGroupsLoaded(callback, response, exception));
    }

    /**
     * Only the first group of the response is used. A failed check, a null list or an empty list
     * all pass null to the callback.
     */
    private void onGroupsLoaded(ResultCallback2<SGroupInfo> callback, GroupsResponse response, Exception e) {
        boolean success = ResponseChecker2.checkSimple(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_b_ding));
        if (success && response.groups != null && response.groups.size() > 0) {
            callback.onResult(response.groups.get(0));
        } else {
            callback.onResult(null);
        }
    }

    /**
     * The callback is told only whether the result was RESULT_OK; data is ignored.
     */
    private static void notifyFinish(FinishCallback callback, int resultCode, Intent data) {
        if (callback != null) {
            callback.onFinish(resultCode == RESULT_OK);
        }
    }

    /**
     * The instanceof test also rejects a missing extra, so callback2 is not called when the result
     * has no group.
     */
    private static void deliverGroupResult(ResultCallback2 callback2, int resultCode, Intent data) {
        if (callback2 != null && data != null && data.getSerializableExtra("after_create_group_info") instanceof SGroupInfo) {
            callback2.onResult((SGroupInfo) data.getSerializableExtra("after_create_group_info"));
        }
    }

    /**
     * Editing and adding courses open the same selection screen.
     */
    private void onEditCourseClick(View view) {
        ClickTracker.onClick(view);
        openRelatedCourses();
    }

    private void onAddCourseClick(View view) {
        ClickTracker.onClick(view);
        openRelatedCourses();
    }

    /**
     * The result code is not checked. Null data (the selection was left unchanged) keeps the
     * course list as it is.
     */
    private void onRelatedCoursesResult(int resultCode, Intent data) {
        if (data != null) {
            // The returned list replaces the whole course list. A null list shows the add-course
            // button again and leaves the next save with no course ids.
            ArrayList<SCourseArgu> courses = (ArrayList<SCourseArgu>) data.getSerializableExtra("related_courses");
            updateCourseView(courses);
            if (groupInfo != null) {
                groupInfo.setCourses(courses);
            }
        }
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * The chosen file path is passed to uploadCover.
     */
    private void pickCoverPhoto() {
        //选择班级封面
        MediaSelector.getInstance()
                .setConfig(MediaSelector.defaultOptions()).start(getActivity2(), this::uploadCover);
    }

    /**
     * Upload progress is ignored. On success, the returned URL becomes groupInfo's photo URL,
     * which the next save sends as the cover.
     */
    private void uploadCover(String path) {
        showProgressOnUi();
        ServiceApi.uploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(String key, long progress, long total) {
            }
        }, new UploadCallback<String>() {
            @Override
            public void onResult(boolean success, String resourceUrl) {
                dismissLoading();
                if (success) {
                    groupInfo.setPhotoUrl(resourceUrl);
                    editPhotoText.setVisibility(View.VISIBLE);
                    AppContext.imageLoader.display(resourceUrl, coverImage, R.drawable.ls_group_avatar);
                } else {
                    dismissLoading();
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
                }
            }
        });
    }

    /**
     * Makes sure groupInfo exists before it is handed over. The boolean tells the course screen
     * whether the group already exists, judged by a non-empty id.
     */
    private void openRelatedCourses() {
        if (groupInfo == null) {
            groupInfo = new SGroupInfo();
        }
        RelatedCoursesActivity.startWithGroupEdit(getActivity2().getResultHelper(), groupInfo, !TextUtils.isEmpty(groupInfo.id), (resultCode, data) -> onRelatedCoursesResult(resultCode, data));
    }

    /**
     * With courses, shows the first title, a formatted count and ">". For example, three courses
     * starting with "Math" give "Math " plus the count string for 3 plus ">". With a null or empty
     * list, the add button is shown instead.
     */
    private void updateCourseView(List<SCourseArgu> courses) {
        if (courses != null && courses.size() > 0) {
            addCourseButton.setVisibility(View.GONE);
            editCourseText.setVisibility(View.VISIBLE);
            if (courses.size() > 0) {
                editCourseText.setText(courses.get(0).title + " " + String.format(ResourceUtils2.getString(R.string.description_pricing_standard_count), courses.size()) + ">");
            }
        } else {
            addCourseButton.setVisibility(View.VISIBLE);
            editCourseText.setVisibility(View.GONE);
        }
    }
}
