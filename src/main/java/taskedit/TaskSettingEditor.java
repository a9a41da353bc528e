package taskedit;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonPagesActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsActivity;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import java.util.ArrayList;
import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import resource.ResourceUtils2;
import upload.ResultCallback2;

/**
 * Edits the task settings of a template for a screen, reporting added and changed settings to
 * the screen's callback.
 */
public class TaskSettingEditor implements TaskEditor {

    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback callback;

    public TaskSettingEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Fills in the default task count and period of the setting's type and hands it on.
     */
    public void prepareSetting(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        STaskSetting.defaultCount(setting);
        callback.onResult(setting);
    }

    /**
     * Opens the lesson pages of the setting; a confirmed choice comes back as the updated
     * setting, also told to the screen's callback. A cancelled choice calls nothing.
     */
    public void editSetting(STaskSetting setting, ResultCallback2<List<STaskSetting>> callback) {
        SelectLessonPagesActivity.startForUpdateWithCallback(activity, setting, true, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            STaskSetting updated = (STaskSetting) data.getSerializableExtra("updatePages");
            if (updated == null) {
                return;
            }
            List<STaskSetting> settings = new ArrayList<>();
            settings.add(updated);
            if (callback != null) {
                callback.onResult(settings);
            }
            if (this.callback != null) {
                this.callback.updateSetting(updated);
            }
        });
    }

    /**
     * A practice setting, auto-assigned or not, edited as any other setting.
     */
    public void editPractice(STaskSetting setting, boolean autoAssign, ResultCallback2<List<STaskSetting>> callback) {
        setting.isAuto = autoAssign;
        editSetting(setting, callback);
    }
    /**
     * A new setting of the type, with its default count and period, is added through the
     * screen's callback.
     */
    @Override
    public void createTask(eTaskType taskType) {
        prepareSetting(STaskSetting.initTaskSetting(taskType, true), setting -> {
            List<STaskSetting> settings = new ArrayList<>();
            settings.add(setting);
            callback.addSettings(settings);
        });
    }

    /**
     * Edits the setting's lesson pages; the screen's callback gets the change.
     */
    @Override
    public void updateSetting(STaskSetting setting) {
        editSetting(setting, null);
    }
    /**
     * Asks for the repeat count (a whole number from 1); the screen's callback gets the setting
     * with it.
     */
    @Override
    public void editCycle(STaskSetting setting) {
        new InputDialog(activity, ResourceUtils2.getString(R.string.title_repeat_count_input), String.valueOf(setting.cycle), "", text -> {
            try {
                int cycle = Integer.parseInt(text.trim());
                if (cycle > 0) {
                    setting.cycle = cycle;
                    callback.updateSetting(setting);
                }
            } catch (NumberFormatException e) {
                // Not a number: the count stays.
            }
        }).setMaxLength(3).show();
    }

    /**
     * A new setting: its lesson pages are chosen, and the chosen setting goes to the callback
     * only (the caller saves it).
     */
    public void create(STaskSetting setting, ResultCallback2<List<STaskSetting>> callback) {
        openPages(setting, chosen -> {
            List<STaskSetting> settings = new ArrayList<>();
            settings.add(chosen);
            callback.onResult(settings);
        });
    }

    /**
     * A new setting that already carries the content and chapter of the last one.
     */
    public void createFromLast(STaskSetting setting, ResultCallback2<List<STaskSetting>> callback) {
        create(setting, callback);
    }

    public void createPractice(STaskSetting setting, boolean autoAssign, ResultCallback2<List<STaskSetting>> callback) {
        setting.isAuto = autoAssign;
        create(setting, callback);
    }

    /**
     * Edits the setting's lesson pages; the edited setting goes to the callback only (the caller
     * saves it).
     */
    public void edit(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        openPages(setting, callback);
    }

    /**
     * A setting on the user's own (AGC) content, edited as any other setting.
     */
    public void editAgc(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        edit(setting, callback);
    }

    public void editPractice(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        edit(setting, callback);
    }

    /**
     * Tells the screen's callback the setting is gone.
     */
    public void remove(STaskSetting setting) {
        callback.onTaskSettingRemoved(setting);
    }

    /**
     * Picks the book and the first lesson of a serial range: the setting comes back with the
     * book, the lesson as its start and the lesson's place in the book.
     */
    public void selectTextbook(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        SelectBookCreateHomework.Parameter parameter = new SelectBookCreateHomework.Parameter(eWorkcellType.serial, setting, false, SelectBookCreateHomework.eSelectLessonType.startLesson, -1);
        SelectBookActivity_H.launchSimple(activity, parameter, new SelectBookPresenter.Parameter(), (resultCode, data) -> onLessonPicked(setting, SelectBookCreateHomework.eSelectLessonType.startLesson, resultCode, data, callback));
    }

    /**
     * Picks the start or end lesson of the setting's book; targetIndex is the other end's place
     * (-1 when it is not picked), which the picker keeps the range in order with.
     */
    public void selectLesson(STaskSetting setting, SelectBookCreateHomework.eSelectLessonType lessonType, int targetIndex, ResultCallback2<STaskSetting> callback) {
        Intent intent = new Intent(activity, SelectLessonsActivity.class);
        intent.putExtra("mediaId", setting.contentId);
        intent.putExtra("kActivityLisstenerCreator", new SelectBookCreateHomework.Parameter(eWorkcellType.serial, setting, false, lessonType, targetIndex));
        activity.startActivityWithCallback(intent, (resultCode, data) -> onLessonPicked(setting, lessonType, resultCode, data, callback));
    }

    private void onLessonPicked(STaskSetting setting, SelectBookCreateHomework.eSelectLessonType lessonType, int resultCode, Intent data, ResultCallback2<STaskSetting> callback) {
        SelectBookCreateHomework.Parameter result = data == null ? null : IntentHelper.getExtra(data, SelectBookCreateHomework.Parameter.class);
        if (resultCode != Activity.RESULT_OK || result == null || result.taskSettings.isEmpty()) {
            return;
        }
        STaskSetting picked = result.taskSettings.get(result.taskSettings.size() - 1);
        setting.contentId = result.taskSetting.contentId;
        setting.mediaTitle = result.taskSetting.mediaTitle;
        if (lessonType == SelectBookCreateHomework.eSelectLessonType.startLesson) {
            setting.lessonId = picked.lessonId;
            setting.lessonTitle = picked.lessonTitle;
            setting.taskTitle = picked.lessonTitle;
            setting.chapterId = picked.chapterId;
            setting.mStartLessonIndex = result.selectLessonIndex;
        } else {
            setting.endLessonId = picked.lessonId;
            setting.endLessonTitle = picked.lessonTitle;
            setting.mEndLessonIndex = result.selectLessonIndex;
        }
        callback.onResult(setting);
    }

    private void openPages(STaskSetting setting, ResultCallback2<STaskSetting> chosen) {
        SelectLessonPagesActivity.startForUpdateWithCallback(activity, setting, true, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            STaskSetting updated = (STaskSetting) data.getSerializableExtra("updatePages");
            if (updated != null && chosen != null) {
                chosen.onResult(updated);
            }
        });
    }
}
