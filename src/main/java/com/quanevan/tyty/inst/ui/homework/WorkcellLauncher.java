package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.model.task.DailyTask;

/**
 * Opens the task content preview (PreviewAndDoTaskActivity) of a plan or serial workcell from the
 * task editor and the assignment screen. A plan's tasks are the ones its editor left in CacheStore
 * (without them the screen loads them itself); a serial workcell's days are loaded by the screen's
 * serial header from the workcell id, so it starts from an empty day.
 */
public class WorkcellLauncher {

    public static void openPlanWithArgu(BaseActivity activity, GroupHolder workcellHelper, SWorkcellArgu workcellArgu, String title) {
        workcellArgu.title = title;
        PreviewAndDoTaskActivity.startFromWorkcell(activity, workcellHelper, workcellArgu, cachedTask(), title, false);
    }

    public static void openPlanWithId(BaseActivity activity, GroupHolder workcellHelper, boolean isNeedAssign, String workcellId,
                                      String title, boolean hasBeenChanged) {
        PreviewAndDoTaskActivity.startFromWorkcellEdit(activity, workcellHelper, cachedTask(), workcellId, title, isNeedAssign,
                eWorkcellType.plan, hasBeenChanged);
    }

    public static void openPlan(BaseActivity activity, GroupHolder workcellHelper, boolean isNeedAssign, String workcellId,
                                String title, boolean hasBeenChanged) {
        openPlanWithId(activity, workcellHelper, isNeedAssign, workcellId, title, hasBeenChanged);
    }

    public static void openSerialWithArgu(BaseActivity activity, boolean isAuto, GroupHolder workcellHelper, SWorkcellArgu workcellArgu) {
        PreviewAndDoTaskActivity.startAutoSerial(activity, isAuto, workcellHelper, workcellArgu, new DailyTask(), workcellArgu.duration,
                false, false, false);
    }

    public static void openSerialWithId(BaseActivity activity, boolean isAuto, GroupHolder workcellHelper, String workcellId,
                                        String title, boolean isFromWorkCell, boolean isNeedAssign) {
        PreviewAndDoTaskActivity.startWorkcellSerial(activity, isAuto, workcellHelper, new DailyTask(), workcellId, 0,
                isFromWorkCell, false, isNeedAssign);
    }

    public static void openSerial(BaseActivity activity, boolean isAuto, GroupHolder workcellHelper, String workcellId,
                                  String title, boolean isFromWorkCell, boolean isNeedAssign) {
        openSerialWithId(activity, isAuto, workcellHelper, workcellId, title, isFromWorkCell, isNeedAssign);
    }

    private static DailyTask cachedTask() {
        return (DailyTask) com.quanevan.tyty.inst.Utils.CacheStore.getInstance().get("DailyTask");
    }
}
