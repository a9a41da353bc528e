package com.quanevan.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.AssignedWorkcellDetailResponse;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.LayoutWorkcellResponse;
import com.quanevan.service.social.model.LessonQuestionResponse;
import com.quanevan.service.social.model.SGroupWorkcellArgu;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SLayoutWorkcellArgu;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SerialCustomSettingArgu;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.task.UpdateShareResponse;
import com.quanevan.service.social.model.WorkcellsResponse;
import com.quanevan.service.social.model.eQueryScope;
import com.quanevan.service.social.model.eSearchScope;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.task.eCollectionSortType;

import java.util.List;

/**
 * Client for the workcells (task templates and the homework built from them): a workcell with its
 * task settings, the plan and serial template lists and their collections, and assigning a
 * workcell to classes. Every method builds one request and calls RunInThread
 * last; results come back only through the callback.
 */
public class WorkcellService extends BaseService {

    public WorkcellService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/workcell";
    }

    /**
     * A page of the plan templates of the source: count rows from skip. A non-empty searchKey
     * filters by title; a collection id limits the list to that collection.
     */
    public void getPlanWorkcells(String searchKey, eSearchScope scope, String collectionId, eWorkcellSource source,
                                 int skip, int count, ResponseCallback<WorkcellsResponse> callback) {
        getWorkcells(eWorkcellType.plan, searchKey, scope, collectionId, source, skip, count, callback);
    }

    /**
     * As getPlanWorkcells, for the serial (clock-in) templates.
     */
    public void getSerialWorkcells(String searchKey, eSearchScope scope, String collectionId, eWorkcellSource source,
                                   int skip, int count, ResponseCallback<WorkcellsResponse> callback) {
        getWorkcells(eWorkcellType.serial, searchKey, scope, collectionId, source, skip, count, callback);
    }

    private void getWorkcells(eWorkcellType type, String searchKey, eSearchScope scope, String collectionId,
                              eWorkcellSource source, int skip, int count, ResponseCallback<WorkcellsResponse> callback) {
//        Get /xxxx/workcell/Templates/{type}/{source}?scope=&skip=&count=[&searchKey=][&collectionId=]
        ApiRequest<WorkcellsResponse> request = new ApiRequest<>(getServicePath(), "Templates", WorkcellsResponse.class);
        request.addPathPart(type.toString());
        request.addPathPart(source.toString());
        request.addParam("scope", scope.toString());
        request.addIntParam("skip", skip);
        request.addIntParam("count", count);
        if (!TextUtils.isEmpty(searchKey)) request.addParam("searchKey", searchKey);
        if (!TextUtils.isEmpty(collectionId)) request.addParam("collectionId", collectionId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Puts the templates into the collection; a template sits in one collection at a time, so
     * templates of another collection move into this one.
     */
    public void addWorkcellsToCollection(String collectionId, List<String> workcellIds, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Collection/{collectionId}/Workcells  {"workcellIds":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Collection", BaseResponse.class);
        request.addPathPart(collectionId);
        request.addPathPart("Workcells");
        request.setBody(new WorkcellIds(workcellIds));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Deletes the templates.
     */
    public void deleteWorkcells(List<String> workcellIds, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Delete  {"workcellIds":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Delete", BaseResponse.class);
        request.setBody(new WorkcellIds(workcellIds));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Moves a template of a collection to the 0-based position serialNumber within it.
     */
    public void sortCollectionWorkcell(String workcellId, String serialNumber, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/Collection/Workcell/{workcellId}/Sort?serialNumber=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Collection/Workcell", BaseResponse.class);
        request.addPathPart(workcellId);
        request.addPathPart("Sort");
        request.addParam("serialNumber", serialNumber);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Moves a template (sortType template) or a collection (sortType collection, id its
     * collection id) to the 0-based position serialNumber in the list.
     */
    public void sortWorkcell(String id, String serialNumber, eCollectionSortType sortType, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{id}/Sort?serialNumber=&sortType=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), id, BaseResponse.class);
        request.addPathPart("Sort");
        request.addParam("serialNumber", serialNumber);
        request.addParam("sortType", sortType.toString());
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * One workcell with its task settings.
     */
    public void getWorkcell(String workcellId, ResponseCallback<WorkcellResponse> callback) {
//        Get /xxxx/workcell/{workcellId}
        ApiRequest<WorkcellResponse> request = new ApiRequest<>(getServicePath(), workcellId, WorkcellResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The assigned workcell's details as the assignment list shows them.
     */
    public void getWorkcellDetail(String workcellId, ResponseCallback<AssignedWorkcellDetailResponse> callback) {
//        Get /xxxx/workcell/{workcellId}/Detail
        ApiRequest<AssignedWorkcellDetailResponse> request = new ApiRequest<>(getServicePath(), workcellId, AssignedWorkcellDetailResponse.class);
        request.addPathPart("Detail");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Creates the workcell; the reply carries it with its id.
     */
    public void createWorkcell(SWorkcellArgu workcell, ResponseCallback<WorkcellResponse> callback) {
//        Post /xxxx/workcell  {workcell}
        JsonApiRequest<WorkcellResponse> request = new JsonApiRequest<>(getServicePath(), null, WorkcellResponse.class);
        request.setBody(workcell);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Saves the workcell's title, period and options under its workcellId; the reply carries the
     * saved workcell.
     */
    public void updateWorkcell(SWorkcellArgu workcell, ResponseCallback<WorkcellResponse> callback) {
//        Put /xxxx/workcell/{workcellId}  {workcell}
        JsonApiRequest<WorkcellResponse> request = new JsonApiRequest<>(getServicePath(), workcell.workcellId, WorkcellResponse.class);
        request.setBody(workcell);
        send(request, BooksItemHolder.h(), callback);
    }

    public void deleteWorkcell(String workcellId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/workcell/{workcellId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        send(request, BooksItemHolder.a(), callback);
    }

    /**
     * The days of a serial workcell that hold tasks.
     */
    public void getWorkcellDays(String workcellId, ResponseCallback<WorkCellDayResponse> callback) {
//        Get /xxxx/workcell/{workcellId}/Days
        ApiRequest<WorkCellDayResponse> request = new ApiRequest<>(getServicePath(), workcellId, WorkCellDayResponse.class);
        request.addPathPart("Days");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Adds a task setting to the workcell; the reply carries the workcell with it.
     */
    public void addTaskSetting(String workcellId, STaskSetting setting, ResponseCallback<WorkcellResponse> callback) {
//        Post /xxxx/workcell/{workcellId}/TaskSetting  {setting}
        JsonApiRequest<WorkcellResponse> request = new JsonApiRequest<>(getServicePath(), workcellId, WorkcellResponse.class);
        request.addPathPart("TaskSetting");
        request.setBody(setting);
        send(request, BooksItemHolder.f(), callback);
    }

    public void updateTaskSetting(String workcellId, String settingId, STaskSetting setting, ResponseCallback<WorkcellResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/TaskSetting/{settingId}  {setting}
        JsonApiRequest<WorkcellResponse> request = new JsonApiRequest<>(getServicePath(), workcellId, WorkcellResponse.class);
        request.addPathPart("TaskSetting");
        request.addPathPart(settingId);
        request.setBody(setting);
        send(request, BooksItemHolder.h(), callback);
    }

    public void deleteTaskSetting(String workcellId, String settingId, ResponseCallback<WorkcellResponse> callback) {
//        Delete /xxxx/workcell/{workcellId}/TaskSetting/{settingId}
        ApiRequest<WorkcellResponse> request = new ApiRequest<>(getServicePath(), workcellId, WorkcellResponse.class);
        request.addPathPart("TaskSetting");
        request.addPathPart(settingId);
        send(request, BooksItemHolder.a(), callback);
    }

    public void deleteTaskSettings(String workcellId, List<String> settingIds, ResponseCallback<WorkcellResponse> callback) {
//        Post /xxxx/workcell/{workcellId}/TaskSettings/Delete  {"settingIds":[...]}
        JsonApiRequest<WorkcellResponse> request = new JsonApiRequest<>(getServicePath(), workcellId, WorkcellResponse.class);
        request.addPathPart("TaskSettings/Delete");
        request.setBody(new SettingIds(settingIds));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Moves a task setting of the workcell to the 0-based position (sent as text).
     */
    public void moveWorkcellTask(String workcellId, String settingId, String position, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/TaskSetting/{settingId}/Sort?serialNumber=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        request.addPathPart("TaskSetting");
        request.addPathPart(settingId);
        request.addPathPart("Sort");
        request.addParam("serialNumber", position);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Moves the task settings together to the 0-based position offset.
     */
    public void sortTaskSettings(String workcellId, List<String> settingIds, int offset, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/TaskSettings/Sort?offset=  {"settingIds":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        request.addPathPart("TaskSettings/Sort");
        request.addIntParam("offset", offset);
        request.setBody(new SettingIds(settingIds));
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Sets the task setting of one day of a serial workcell (argu.dayIndex); the reply is the
     * saved setting.
     */
    public void saveCustomSetting(SerialCustomSettingArgu argu, String workcellId, ResponseCallback<STaskSetting> callback) {
//        Post /xxxx/workcell/{workcellId}/CustomSetting  {argu}
        JsonApiRequest<STaskSetting> request = new JsonApiRequest<>(getServicePath(), workcellId, STaskSetting.class);
        request.addPathPart("CustomSetting");
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Assigns the workcell to the chosen classes or members (a new assignment, or the one of
     * argu.shareId).
     */
    public void assignWorkcell(SGroupWorkcellArguV2 argu, ResponseCallback<UpdateShareResponse> callback) {
//        Post /xxxx/workcell/Assign  {argu}
        JsonApiRequest<UpdateShareResponse> request = new JsonApiRequest<>(getServicePath(), "Assign", UpdateShareResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Lays out one task per setting of argu for each of its targets (classes, or members of a
     * class); the reply lists the targets that failed.
     */
    public void layoutWorkcell(SLayoutWorkcellArgu argu, ResponseCallback<LayoutWorkcellResponse> callback) {
//        Post /xxxx/workcell/Layout  {argu}
        JsonApiRequest<LayoutWorkcellResponse> request = new JsonApiRequest<>(getServicePath(), "Layout", LayoutWorkcellResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Changes an assignment's title, period and late-task option (argu.shareId).
     */
    public void saveWorkcell(SGroupWorkcellArgu argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/Assignment  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Assignment", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.h(), callback);
    }

    public void addWorkcellsToGroup(String groupId, List<String> workcellIds, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Group/{groupId}/Workcells  {"workcellIds":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Group", BaseResponse.class);
        request.addPathPart(groupId);
        request.addPathPart("Workcells");
        request.setBody(new WorkcellIds(workcellIds));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The exam questions of a lesson, with the exam's address.
     */
    public void getLessonQuestion(String lessonId, ResponseCallback<LessonQuestionResponse> callback) {
//        Get /xxxx/workcell/Lesson/{lessonId}/Question
        ApiRequest<LessonQuestionResponse> request = new ApiRequest<>(getServicePath(), "Lesson", LessonQuestionResponse.class);
        request.addPathPart(lessonId);
        request.addPathPart("Question");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Reminds the members who have not handed in, across every assignment of the type in the
     * scope (one-key urge).
     */
    public void superviseAll(eQueryScope scope, eWorkcellType workcellType, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Assignments/Urge?scope=&workcellType=
        allAssignments("Urge", scope, workcellType, callback);
    }

    /**
     * Marks the handed-in works of every assignment of the type in the scope as checked (one-key
     * check).
     */
    public void checkAll(eQueryScope scope, eWorkcellType workcellType, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Assignments/Check?scope=&workcellType=
        allAssignments("Check", scope, workcellType, callback);
    }

    /**
     * Comments, with the review type and text given, on the handed-in works of every assignment of
     * the type (one-key comment).
     */
    public void reviewAll(eReviewType reviewType, String content, eWorkcellType workcellType, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Assignments/Review?reviewType=&content=&workcellType=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Assignments", BaseResponse.class);
        request.addPathPart("Review");
        request.addParam("reviewType", reviewType.toString());
        request.addParam("content", content);
        request.addParam("workcellType", workcellType.toString());
        send(request, BooksItemHolder.f(), callback);
    }

    private void allAssignments(String action, eQueryScope scope, eWorkcellType workcellType, ResponseCallback<BaseResponse> callback) {
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Assignments", BaseResponse.class);
        request.addPathPart(action);
        request.addParam("scope", scope.toString());
        request.addParam("workcellType", workcellType.toString());
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The task settings of one day of a serial workcell (the day sent as text). No server path for
     * it is in the tree; the path is taken from the method's name.
     */
    public void getAssignments(String workcellId, String dayIndex, ResponseCallback<AssignmentsResponse> callback) {
//        Get /xxxx/workcell/{workcellId}/Assignments?dayIndex=
        ApiRequest<AssignmentsResponse> request = new ApiRequest<>(getServicePath(), workcellId, AssignmentsResponse.class);
        request.addPathPart("Assignments");
        request.addParam("dayIndex", dayIndex);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Sets the status of the task settings together. No server path for it is in the tree; the
     * path is taken from the method's name.
     */
    public void modifySettings(String workcellId, List<String> settingIds, int status, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/TaskSettings/Modify?status=  {"settingIds":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        request.addPathPart("TaskSettings/Modify");
        request.addIntParam("status", status);
        request.setBody(new SettingIds(settingIds));
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Updates the content of the workcell's task setting. No server path for it is in the tree;
     * the path is taken from the method's name.
     */
    public void updateContent(String contentId, String workcellId, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/Content/{contentId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        request.addPathPart("Content");
        request.addPathPart(contentId);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Renames the task of the content in the workcell. No server path for it is in the tree; the
     * path is taken from the method's name.
     */
    public void updateTaskTitle(String contentId, String workcellId, String title, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/Content/{contentId}/Title?title=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        request.addPathPart("Content");
        request.addPathPart(contentId);
        request.addPathPart("Title");
        request.addParam("title", title);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Copies (isOn) or clears the tasks of one day of a serial workcell on the given days. No
     * server path for it is in the tree; the path is taken from the method's name.
     */
    public void syncSettings(String workcellId, int dayIndex, List<Integer> days, boolean isOn, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/workcell/{workcellId}/TaskSettings/Sync?dayIndex=&isOn=  {"days":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), workcellId, BaseResponse.class);
        request.addPathPart("TaskSettings/Sync");
        request.addIntParam("dayIndex", dayIndex);
        request.addParam("isOn", String.valueOf(isOn));
        request.setBody(new SyncDays(days));
        send(request, BooksItemHolder.h(), callback);
    }

    private static class SyncDays {
        final List<Integer> days;

        SyncDays(List<Integer> days) {
            this.days = days;
        }
    }

    private static class SettingIds {
        final List<String> settingIds;

        SettingIds(List<String> settingIds) {
            this.settingIds = settingIds;
        }
    }

    private static class WorkcellIds {
        final List<String> workcellIds;

        WorkcellIds(List<String> workcellIds) {
            this.workcellIds = workcellIds;
        }
    }

    /**
     * Marks the lesson of the task finished. No server path for it is in the tree; the path is
     * taken from the method's name.
     */
    public void finishLesson(String taskId, String lessonId, eContentType contentType, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Task/{taskId}/FinishLesson/{lessonId}?contentType=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Task", BaseResponse.class);
        request.addPathPart(taskId);
        request.addPathPart("FinishLesson");
        request.addPathPart(lessonId);
        request.addParam("contentType", String.valueOf(contentType));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Records that the content of the task was read. No server path for it is in the tree; the
     * path is taken from the method's name.
     */
    public void recordRead(String taskId, String contentId, eContentType contentType, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/workcell/Task/{taskId}/RecordRead/{contentId}?contentType=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Task", BaseResponse.class);
        request.addPathPart(taskId);
        request.addPathPart("RecordRead");
        request.addPathPart(contentId);
        request.addParam("contentType", String.valueOf(contentType));
        send(request, BooksItemHolder.f(), callback);
    }
}
