/*
 * Fetches course series, course lists and course book lists from DCPService.courseService and
 * passes checked replies on to callers. A reply that fails
 * ServiceUtils.checkRequestServiceResponse reaches the listener as null or false. For course lists
 * it also preloads every course photo through Global.downloadedFileManager before reporting. Each
 * download gets an ImagePreloadListener in mode 0, whose completion comes back through
 * onImagePreloaded, and the per-list count in mPreloadCounts decides when the last one has
 * arrived.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper;


import app.syroro.callbacks.CallbackRouter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseSeriesType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class OpwCourseDataHelper {
    /**
     * Keys are compared by identity, so two equal but distinct course lists keep separate counts.
     * An entry lives from the start of a preload until its last download completes, and is read
     * and written only under this.
     */
    private final Map<List<CourseResponse.Course>, Integer> mPreloadCounts = new IdentityHashMap<>();

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here.
     */
    public static synchronized OpwCourseDataHelper getInstance() {
        return SingletonHolder.instance;
    }

    private OpwCourseDataHelper() {
    }

    public static class SingletonHolder {
        private static final OpwCourseDataHelper instance = new OpwCourseDataHelper();

        private SingletonHolder() {
        }
    }

    /**
     * 获取系列
     */
    public void getSeries(BaseActivity activity, int offset, int limit, eCourseSeriesType courseSeriesType, onServiceListener<SeriesResponse> listener) {
        // The lambda passes the reply to onSeriesResult, which checks it against the activity
        // before calling the listener.
        DCPService.courseService.getSeriesList(offset, limit, courseSeriesType, (result, e) -> onSeriesResult(activity, listener, result, e));
    }

    //回调
    public static void handleSeriesResponse(BaseActivity activity,
                               onServiceListener l,
                               SeriesResponse response,
                               Exception e) {
        // Public entry point for a series reply that takes the same path as the lambda in
        // getSeries.
        onSeriesResult(activity,l,response,e);
    }
    private static void onSeriesResult(BaseActivity activity,onServiceListener l, SeriesResponse response, Exception e) {
        // The exception is forwarded in both branches, so on a failed check the listener sees null
        // together with e.
        if (ServiceUtils.checkRequestServiceResponse(activity, response, e)) {
            l.onFinish(response,e);
        } else {
            l.onFinish(null,e);
        }
    }


    /**
     * 获取课程列表
     */
    public void getCourses(BaseActivity activity, String seriesId, iAsyncCallP2BListener<List<CourseResponse.Course>> l) {
        // Offset and limit are passed as 0, and the reply is dispatched through a CallbackRouter
        // holding this helper, the activity and the listener.
        DCPService.courseService.getCourse(seriesId, 0, 0, new CallbackRouter(5, this, activity, l));

    }

    //回调
    public static void handleCoursesResponse(OpwCourseDataHelper helper,
                                             BaseActivity activity,
                                             iAsyncCallP2BListener l,
                                             CourseResponse response,
                                             Exception e
    ) {
        // Static so the helper can be passed in explicitly; the work runs in onCoursesResult on
        // that instance.
        helper.onCoursesResult(activity, l, response, e);
    }

    private void onCoursesResult(BaseActivity activity, iAsyncCallP2BListener l, CourseResponse response, Exception e) {
        List<CourseResponse.Course> courseList;
        if (ServiceUtils.checkRequestServiceResponse(activity, response, e)) {
            courseList = response.getCourseList();
            // A null or empty list reports false at once, so preloading never starts with zero
            // downloads, which would fire no completion and never call the listener.
            if (courseList == null || courseList.isEmpty()) {
                l.onFinish(false, courseList);
                return;
            }
            preloading(courseList, l);
        } else {
            l.onFinish(false, null);
        }
    }

    // Downloads every course photo; the listener is notified once all downloads have finished.
    private void preloading(List<CourseResponse.Course> o, iAsyncCallP2BListener<List<CourseResponse.Course>> l) {
        // Counting finished downloads starts from zero for this list.
        synchronized (this) {
            // Resetting to 0 also discards any count left over from an earlier preload of the same
            // list object.
            mPreloadCounts.put(o, 0);
        }
        List<String> strings = new ArrayList<>();
        for (CourseResponse.Course mCourse : o) {
            strings.add(mCourse.getPhotoUrl());
        }
        // Example: three courses give listSize 3, three downloads, and three listeners that each
        // expect 3 completions.
        int listSize = strings.size();
        for (int pos = 0; pos < listSize; pos++) {
            // Photos are queued at priority, and the list and listener travel inside each
            // ImagePreloadListener rather than being stored here.
            Global.downloadedFileManager.loadFile(strings.get(pos), false, eDownloadQuene.priority, null, null, new ImagePreloadListener(listSize, 0,this,l ,o));
        }
    }

    //回调
    public static void onImagePreloaded(OpwCourseDataHelper helper,
                                        int listSize,
                                        iAsyncCallP2BListener l,
                                        List<CourseResponse.Course> o,
                                        boolean success,
                                        LoadFileResult result) {
        helper.onPreloadFinished(listSize,l,o,success,result);

    }
    private void onPreloadFinished(int listSize,iAsyncCallP2BListener l,List<CourseResponse.Course> o, boolean success, LoadFileResult result) {
        // Completions may arrive on different threads, so the count for this list and the
        // completion check are locked.
        boolean done;
        synchronized(this){
            Integer count = mPreloadCounts.get(o);
            // Failed downloads count as well, so with listSize 3 the third completion, successful
            // or not, sets done and removes the entry; a missing entry counts as 0.
            int finished = (count == null ? 0 : count) + 1;
            done = finished == listSize;
            if (done) {
                mPreloadCounts.remove(o);
            } else {
                mPreloadCounts.put(o, finished);
            }
        }
        if (done) {
            // Called outside the lock, once per list, always with true and the original list; the
            // success flag and result of each download are not passed on.
            l.onFinish(true, o);
        }
    }

    /**
     * The activity and listener receive the reply to the request for _params and courseId.
     */
    public void getCourseBookListData(BaseActivity activity, ServiceParam _params, String courseId, iAsyncCallP1Listener<CourseBookListResponse> listener) {
        // The lambda sends the reply through onCourseBookListResult.
        DCPService.courseService.getOxfordOfBook(_params, courseId, 0, 0, (result, e) -> onCourseBookListResult(activity, listener, result, e));
    }

    public static void handleCourseBookListResponse(BaseActivity activity,
                                                    iAsyncCallP1Listener listener,
                                                    CourseBookListResponse response,
                                                    Exception e) {
        // Same path as the lambda in getCourseBookListData.
        onCourseBookListResult(activity,listener,response,e);

    }
    private static void onCourseBookListResult(BaseActivity activity, iAsyncCallP1Listener listener, CourseBookListResponse response, Exception e) {
        // The listener gets only the response or null; the exception is not passed on.
        if (ServiceUtils.checkRequestServiceResponse(activity, response, e)) {
            listener.onFinish(response);
        } else {
            listener.onFinish(null);
        }
    }

    public void getCourseWithCode(BaseActivity activity, String code, onServiceListener<CourseResponse> listener) {
        // The listener receives the service reply directly; unlike the other getters, no response
        // check runs here.
        DCPService.courseService.getCourseWithCode(code, 0, 0, null, true,listener);
    }
}
