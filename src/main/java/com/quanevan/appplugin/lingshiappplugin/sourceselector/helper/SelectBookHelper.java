/*
 * Holds the state of one book or lesson selection flow in a process-wide singleton and reports its
 * outcome as JSON. A caller runs init with a route key, the SelectBookArgu flags and a listener;
 * pages store themselves in the activity fields and ask the is* methods, which read argu,
 * fromActivity and pluginActivity. Each public resultData overload packs its data into a
 * SelectBookPageResult and passes the Gson JSON to resultData(String). That method turns numeric
 * bookVersion and sortWeight values into strings, calls the listener, finishes the stored
 * activities and drops the singleton, so the next flow gets a fresh instance.
 */
package com.quanevan.appplugin.lingshiappplugin.sourceselector.helper;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSStudyProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonsActivity;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.activity.SelectBookPluginActivity;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.argu.SelectBookArgu;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.result.SelectBookPageResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class SelectBookHelper {
    public final String TAG = getClass().getSimpleName();
    public String routeKey = "";
    /**
     * Starts as null, so isTeachFlowActivity and isAssignTaskOverviewActivity both return false
     * until a page sets it.
     */
    public eFromActivity fromActivity = null;
    public SelectBookArgu argu;
    public SelectBookPluginActivity pluginActivity;
    public SelectBookActivity_H selectBookActivity;
    public SelectLessonsActivity selectLessonsActivity;
    public IAsyncCallP1Listener<String> resultListener;

    public enum eFromActivity {
        TeachFlowActivity, // 备课流程
        AssignTaskOverviewActivity, // 预览
    }

    /**
     * Volatile so that a thread in the unsynchronized first check of getInstance sees a fully
     * built object, and so that resetting it to null in resultData is seen by other threads.
     */
    private static volatile SelectBookHelper instance;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from each creating one.
     */
    public static SelectBookHelper getInstance() {
        if (instance == null) {
            synchronized (SelectBookHelper.class) {
                if (instance == null) {
                    instance = new SelectBookHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces only these three fields; fromActivity and the activity references keep whatever the
     * current instance already holds.
     */
    public void init(String routeKey, SelectBookArgu argu, IAsyncCallP1Listener<String> resultListener) {
        this.routeKey = routeKey;
        this.argu = argu;
        this.resultListener = resultListener;
    }

    private boolean isFromActivity(eFromActivity activity) {
        return fromActivity == activity;
    }

    public boolean isTeachFlowActivity() {
        return isFromActivity(eFromActivity.TeachFlowActivity);
    }

    public boolean isAssignTaskOverviewActivity() {
        return isFromActivity(eFromActivity.AssignTaskOverviewActivity);
    }

    /**
     * Multiple book choice is on when any one of the add-class, share and create-course flags is
     * set; with no argu it is off.
     */
    public boolean isMultipleChoiceBook() {
        if (getInstance().argu != null) {
            return (getInstance().argu.isAddClassBook
                    || getInstance().argu.isShareToBook
                    || getInstance().argu.isCreateCourseAddBook)
                    ;
        }
        return false;
    }

    /**
     * With no argu the select button is shown; it is hidden only when isZhiHuiCustomResource is
     * true.
     */
    public boolean isLessonShowPageSelectButton() {
        return getInstance().argu == null || !getInstance().argu.isZhiHuiCustomResource;
    }

    /**
     * isShowWisdomClassroom wins over the other flags, so it forces single choice even when
     * isAddClassLecture or isAddClassExam is set.
     */
    public boolean isMultipleChoiceLesson() {
        if (getInstance().argu != null) {
            if (getInstance().argu.isShowWisdomClassroom) {
                return false;
            } else {
                return (getInstance().argu.isAddClassLecture
                            || getInstance().argu.isAddClassExam)
                            ;
            }

        }
        return false;
    }

    public boolean isPlugin() {
        return pluginActivity != null;
    }

    public void hide(WindowInsetsControllerCompat controller) {
        // Only pages hosted by the plugin activity change the system bars.
        if (isPlugin()) {
            // 隐藏系统栏
            controller.hide(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.statusBars());
        }
    }

    ////////////// ------> 结果处理 <------ //////////////

    public void resultData() {
        // Sends a result with an empty papers list and null studyProgress, contentId and
        // chapterId.
        SelectBookPageResult pageResult = new SelectBookPageResult();
        resultData(new Gson().toJson(pageResult));
    }

    public void resultData(List<Paper> papers) {
        SelectBookPageResult pageResult = new SelectBookPageResult();
        pageResult.papers.addAll(papers);
        resultData(new Gson().toJson(pageResult));
    }

    public void resultData(LSStudyProgress studyProgress) {
        SelectBookPageResult pageResult = new SelectBookPageResult();
        pageResult.studyProgress = studyProgress;
        resultData(new Gson().toJson(pageResult));
    }

    public void resultData(List<Paper> papers, String contentId, String chapterId) {
        SelectBookPageResult pageResult = new SelectBookPageResult();
        pageResult.papers.addAll(papers);
        pageResult.contentId = contentId;
        pageResult.chapterId = chapterId;
        resultData(new Gson().toJson(pageResult));
    }

    public void resultData(Paper paper) {
        SelectBookPageResult pageResult = new SelectBookPageResult();
        pageResult.papers.add(paper);
        resultData(new Gson().toJson(pageResult));
    }

    /**
     * The steps run in a fixed order: convert the JSON, notify the listener, then close the pages,
     * so the listener gets the data before any activity finishes.
     */
    private void resultData(String retJson) {

        // Only values under these two keys, at any depth of the result, are changed from numbers
        // to strings.
        HashSet<String> keys = new HashSet<>();
        keys.add("bookVersion");
        keys.add("sortWeight");

        // 将这些字段的数值转为字符串
        retJson = convertIntToString(retJson, keys);

        System.out.println(TAG + " resultData " + retJson);
        if (resultListener != null) {
            resultListener.onFinish(retJson);
        }

        // 关闭自己
        if (pluginActivity != null) {
            pluginActivity.finish();
            pluginActivity = null;
        }
        // Resetting the singleton here means the next getInstance call builds a new helper; this
        // object still clears its own activity references below.
        instance = null;
        if (selectLessonsActivity != null) {
            selectLessonsActivity.finish();
            selectLessonsActivity = null;
        }
        if (selectBookActivity != null) {
            selectBookActivity.finish();
            selectBookActivity = null;
        }
    }

    /**
     * Parses the text, changes the tree in place and serializes it again; text that is not valid
     * JSON makes JsonParser throw JsonSyntaxException.
     */
    public static String convertIntToString(String pageResultJsonStr, Set<String> keys) {
        JsonElement jsonElement = JsonParser.parseString(pageResultJsonStr);
        convertIntToString(jsonElement, keys);
        return jsonElement.toString();
    }

    /**
     * Walks objects and arrays recursively. A key in the set whose value is a primitive is not
     * descended into; any other value is visited. For example
     * {"papers":[{"bookVersion":3,"title":"A"}]} reaches the array, then the object, and becomes
     * {"papers":[{"bookVersion":"3","title":"A"}]}.
     */
    private static void convertIntToString(JsonElement jsonElement, Set<String> keys) {
        if (jsonElement instanceof JsonObject) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Iterator<Map.Entry<String, JsonElement>> iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> next = iter.next();
                String key = next.getKey();
                JsonElement value = next.getValue();
                if (keys.contains(key)
                        && value instanceof JsonPrimitive) {
                    // Strings, booleans and JSON null under a listed key stay as they are; only
                    // numbers are rewritten.
                    if (value.getAsJsonPrimitive().isNumber()) {
                        String valueStr = value.getAsJsonPrimitive().getAsString();
                        JsonElement valueStrElement = (valueStr == null)
                                ? JsonNull.INSTANCE : new JsonPrimitive(valueStr);
                        // The key is already present, so add replaces its value rather than
                        // inserting a new entry.
                        jsonObject.add(key, valueStrElement);
                    }
                } else {
                    convertIntToString(value, keys);
                }

            }
        } else if (jsonElement instanceof JsonArray) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (JsonElement ele : jsonArray) {
                convertIntToString(ele, keys);
            }
        }
    }
}
