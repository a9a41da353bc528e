package workcell;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.tyty.inst.R;

import java.util.List;

import upload.ResultCallback2;

import xp.ResourceUtils2;

/**
 * Writes a list of task settings into a workcell on the server (messages go to the given screen or
 * view), one request a setting: a setting
 * without an id is added, one with an id is updated. The callback gets the workcell as the last
 * answer holds it (or `current` when there was nothing to write). A failed request shows its
 * message and stops the chain; the callback is then not called.
 */
public class WorkcellUpdater {

    /** Adds the chosen settings to the workcell. */
    public static void updateWorkcell(Object activity, String workcellId, List<STaskSetting> settings,
                                      WorkcellResponse current, ResultCallback2<WorkcellResponse> callback) {
        saveNext(activity, workcellId, settings, 0, current, callback);
    }

    /** Sends the edited settings (their extend configs) of the workcell. */
    public static void submitWorkcell(Object activity, String workcellId, List<STaskSetting> settings,
                                      WorkcellResponse current, ResultCallback2<WorkcellResponse> callback) {
        saveNext(activity, workcellId, settings, 0, current, callback);
    }

    private static void saveNext(Object activity, String workcellId, List<STaskSetting> settings, int index,
                                 WorkcellResponse last, ResultCallback2<WorkcellResponse> callback) {
        if (settings == null || index >= settings.size()) {
            if (last != null) {
                callback.onResult(last);
            } else {
                ServiceApi.workcellService.getWorkcell(workcellId, (response, e) -> {
                    if (ResponseChecker2.checkResponse(activity, response, e, ResourceUtils2.getString(R.string.description_hqzynr))) {
                        callback.onResult(response);
                    }
                });
            }
            return;
        }
        STaskSetting setting = settings.get(index);
        com.quanevan.service.common.ResponseCallback<WorkcellResponse> next = (response, e) -> {
            if (ResponseChecker2.checkResponse(activity, response, e, ResourceUtils2.getString(R.string.tst_c_jian))) {
                saveNext(activity, workcellId, settings, index + 1, response, callback);
            }
        };
        if (setting.id == null || setting.id.isEmpty()) {
            ServiceApi.workcellService.addTaskSetting(workcellId, setting, next);
        } else {
            ServiceApi.workcellService.updateTaskSetting(workcellId, setting.id, setting, next);
        }
    }
}
