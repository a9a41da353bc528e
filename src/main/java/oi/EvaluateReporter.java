package oi;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.evaluate.EvaluateRecord;
import com.quanevan.service.media.model.evaluate.EvaluateRecordArgu;
import com.quanevan.service.media.model.evaluate.PageEvaluateRecords;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import upload.ResultCallback2;

/**
 * The evaluation records of a content: the evaluated recordings kept per lesson (MediaSaver keeps
 * them), their upload, and the record sent to the server with the uploaded files page by page.
 */
public class EvaluateReporter {

    private static final Map<String, List<String>> kept = new HashMap<>();

    /** Keeps an evaluated recording of the lesson for the next uploadRecords. */
    public static synchronized void keep(String lessonId, String path) {
        if (lessonId == null || TextUtils.isEmpty(path)) {
            return;
        }
        List<String> paths = kept.get(lessonId);
        if (paths == null) {
            paths = new ArrayList<>();
            kept.put(lessonId, paths);
        }
        paths.add(path);
    }

    private static synchronized List<String> take(String lessonId) {
        List<String> paths = kept.remove(lessonId);
        return paths != null ? paths : Collections.emptyList();
    }

    /**
     * Uploads the recordings kept for the lesson, in the order they were kept. The callback gets
     * each page index ("0", "1", ...) with the URL of its uploaded file; a file that failed to
     * upload is left out, so the map may be empty.
     */
    public static void uploadRecords(String lessonId, eEvaluateType evaluateType, eContentType contentType,
                                     ResultCallback2<Map<String, String>> callback) {
        final List<String> paths = take(lessonId);
        final Map<String, String> urls = new LinkedHashMap<>();
        if (paths.isEmpty()) {
            callback.onResult(urls);
            return;
        }
        final int[] left = {paths.size()};
        for (int i = 0; i < paths.size(); i++) {
            final String index = String.valueOf(i);
            DCPService.sUploadService.uploadContent(eUploadFileType.record,
                    com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType.valueOf(contentType.name()),
                    paths.get(i), null, (success, url) -> {
                        synchronized (urls) {
                            if (success && url != null) {
                                urls.put(index, url);
                            }
                            left[0]--;
                            if (left[0] == 0) {
                                callback.onResult(urls);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the evaluation record of a recording (contentId), one page per entry of map (page
     * index to file URL); the callback hears whether the server took it.
     */
    public static void submit(eEvaluateType evaluateType, eContentType contentType, String contentId, Map<String, String> map,
                              upload.FinishCallback callback) {
        ServiceApi.mediaService.addEvaluateRecord(new EvaluateRecordArgu(record(evaluateType, contentType, contentId, map)),
                (response, e) -> callback.onFinish(e == null && response != null && response.isSucess()));
    }

    private static EvaluateRecord record(eEvaluateType evaluateType, eContentType contentType, String contentId, Map<String, String> map) {
        String instId = AppContext.session.profile != null ? AppContext.session.profile.instId : null;
        String userId = AppContext.session.profile != null ? AppContext.session.profile.userId : null;
        EvaluateRecord record = new EvaluateRecord(null, instId, userId, null, evaluateType, contentType, contentId);
        List<PageEvaluateRecords> pages = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                PageEvaluateRecords page = new PageEvaluateRecords();
                page.setPageIndex(entry.getKey());
                page.setPageFileUrls(Collections.singletonList(entry.getValue()));
                pages.add(page);
            }
        }
        record.setPageEvaluateRecords(pages);
        return record;
    }

    /** Sends the evaluation record of the content: one page per entry of map (page index to file URL). */
    public static void report(eEvaluateType evaluateType, eContentType contentType, String contentId, Map<String, String> map) {
        String instId = AppContext.session.profile != null ? AppContext.session.profile.instId : null;
        String userId = AppContext.session.profile != null ? AppContext.session.profile.userId : null;
        EvaluateRecord record = new EvaluateRecord(null, instId, userId, null, evaluateType, contentType, contentId);
        List<PageEvaluateRecords> pages = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            PageEvaluateRecords page = new PageEvaluateRecords();
            page.setPageIndex(entry.getKey());
            page.setPageFileUrls(Collections.singletonList(entry.getValue()));
            pages.add(page);
        }
        record.setPageEvaluateRecords(pages);
        ServiceApi.mediaService.addEvaluateRecord(new EvaluateRecordArgu(record), (response, e) -> {
        });
    }

    /**
     * Uploads a recording (path) on its own as page "0"; the callback gets the map of what went up
     * (empty when the upload failed).
     */
    public static void fetchEvaluateMap(String path, ResultCallback2<Map<String, String>> callback) {
        keep(path, path);
        uploadRecords(path, null, eContentType.EduStory, callback);
    }
}
