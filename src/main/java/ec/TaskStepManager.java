package ec;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lesson.CourseLessonInfo;

/**
 * The steps of a homework course lecture the user has done, kept on the device per task until
 * the task's end date: the lecture's status goes to the server only once the whole lecture is
 * done, so the steps done before are kept here.
 */
public class TaskStepManager {

    private static final String PREFS = "task_steps";
    private static final TaskStepManager instance = new TaskStepManager();

    /** The steps of one task: each step id with whether it is done. */
    public static class StepSnapshot {
        private final Map<String, Object> statusMap = new LinkedHashMap<>();

        public List<String> getStepIds() {
            return new ArrayList<>(statusMap.keySet());
        }

        public Map<String, Object> getStatusMap() {
            return statusMap;
        }
    }

    public static TaskStepManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The step is done; the task's other steps are kept, each not yet done where none was stored. */
    public void saveStepDone(Context context, String taskId, String endDate, String stepId, List<CourseLessonInfo.CourseLessonUnit> steps) {
        if (taskId == null || stepId == null) return;
        try {
            JSONObject task = load(context, taskId);
            JSONObject status = task.optJSONObject("steps");
            if (status == null) status = new JSONObject();
            if (steps != null) {
                for (CourseLessonInfo.CourseLessonUnit unit : steps) {
                    if (unit.getId() != null && !status.has(unit.getId())) status.put(unit.getId(), false);
                }
            }
            status.put(stepId, true);
            task.put("steps", status);
            task.put("endDate", endDate != null ? endDate : "");
            prefs(context).edit().putString(taskId, task.toString()).apply();
        } catch (JSONException e) {
            // A stored value that is no JSON object is replaced on the next save.
        }
    }

    /** Tasks past their end date (yyyy-MM-dd, through that day) are dropped. */
    public void prepare(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        Date today = new Date();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                String endDate = new JSONObject(String.valueOf(entry.getValue())).optString("endDate");
                if (endDate.length() >= 10) {
                    Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDate.substring(0, 10));
                    if (end != null && today.getTime() > end.getTime() + 24L * 3600 * 1000) {
                        editor.remove(entry.getKey());
                    }
                }
            } catch (JSONException | ParseException e) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    /** The task's steps, or null when none is stored. */
    public StepSnapshot getSnapshot(Context context, String taskId) {
        if (taskId == null || !prefs(context).contains(taskId)) return null;
        StepSnapshot snapshot = new StepSnapshot();
        try {
            JSONObject status = load(context, taskId).optJSONObject("steps");
            if (status != null) {
                Iterator<String> keys = status.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    snapshot.statusMap.put(key, status.optBoolean(key));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return snapshot;
    }

    private JSONObject load(Context context, String taskId) throws JSONException {
        String json = prefs(context).getString(taskId, null);
        return json != null ? new JSONObject(json) : new JSONObject();
    }
}
