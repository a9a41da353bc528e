/*
 * Collects the words for a word-practice homework task and hands the result back through intents.
 * Parameter is the serializable creator passed between screens; its create() wraps itself in a
 * handler bound to the calling activity. onWordBookSelected writes the book into the task setting
 * and opens SelectWordActivity; on RESULT_OK the parameter returned by that screen replaces the
 * local one. submit copies the chosen words into taskSetting and appends it to taskSettings, and
 * applyResult writes the current parameter into the result intent.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.word.assign.SelectWordActivity;

import select.SelectResultHandler;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectWordCreateHomework implements SelectResultHandler {

    /**
     * Private: instances come only from Parameter.create, which always supplies the parameter they
     * share.
     */
    private SelectWordCreateHomework(BaseActivity activity, Parameter parameter) {
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Leaves mSelectedMap empty and fromAutoLearn false.
     */
    static public iActivityListenerCreator createParameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType) {
        return new Parameter(workCellType, taskSetting, taskType);
    }


    /**
     * The given map is stored as mSelectedMap directly, and fromAutoLearn is false.
     */
    public static iActivityListenerCreator createParameterWithMap(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, HashMap<String, WordItem> wordItems) {
        return new Parameter(workCellType, taskSetting, taskType, wordItems, false);
    }

    @Override
    public void applyResult(Intent intent) {
        // Writes the parameter as it stands, including any changes made by onWordBookSelected or
        // submit.
        IntentHelper.writeParameter(intent, parameter);
    }

    /**
     * Its public fields are changed in place by the handler, so every holder of the same instance
     * sees those changes.
     */
    static public class Parameter implements iActivityListenerCreator {
        public eWorkcellType workCellType;
        public STaskSetting taskSetting;
        public HashMap<String, WordItem> mSelectedMap = new HashMap<>();
        public ArrayList<STaskSetting> taskSettings = new ArrayList<>();
        public String photoUrl;
        public eTaskType taskType;
        public boolean fromAutoLearn;


        /**
         * Leaves workCellType, taskSetting and taskType null; onWordBookSelected and submit both
         * need taskSetting set before they are called.
         */
        public Parameter() {
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType) {
            this(workCellType, taskSetting, taskType, false);
        }

        /**
         * Defaults the task type to word.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting) {
            this(workCellType, taskSetting, eTaskType.word, false);
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean fromAutoLearn) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.fromAutoLearn = fromAutoLearn;
        }

        /**
         * wordItems replaces the default empty map, even when it is null.
         */
        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, HashMap<String, WordItem> wordItems, boolean fromAutoLearn) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.mSelectedMap = wordItems;
            this.fromAutoLearn = fromAutoLearn;
        }

        @Override
        public SelectResultHandler create(ActivityLauncher caller) {
            // The caller's activity must be a BaseActivity for this cast to succeed.
            return new SelectWordCreateHomework((BaseActivity) caller.getActivity(), this);
        }
    }


    private void openWordSelect(WordBook wordBook, FinishCallback finishCallback) {
        Intent intent = new Intent(activity, SelectWordActivity.class);
        intent.putExtra("word_book_id", wordBook.id);
        intent.putExtra("word_book_name", wordBook.title);
        // Sends the parameter under the same key the select screens read it from, so
        // SelectWordActivity receives the same settings.
        intent.putExtra("kActivityLisstenerCreator", parameter);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The result, whatever its code, reaches onWordSelectResult together with the original
        // callback.
        activity.startActivityWithCallback(intent, (result, data) -> onWordSelectResult(finishCallback, result, data));
    }

    private void onWordSelectResult(FinishCallback finishCallback, int resultCode, Intent intent) {
        // Only on RESULT_OK is parameter replaced by the copy returned from
        // SelectWordActivity, and only then does the callback get true.
        if (resultCode == Activity.RESULT_OK) {
            parameter = IntentHelper.readParameter(intent, Parameter.class);
        }
        finishCallback.onFinish(resultCode == Activity.RESULT_OK);
    }


    //region Action
    private BaseActivity activity;


    @Override
    public void submit(HashMap<String, WordItem> mSelectedMap, FinishCallback finishCallback) {

        // The map is stored before the emptiness check, so the parameter always reflects the last
        // submission, even an empty one.
        parameter.mSelectedMap = mSelectedMap;

        // A null or empty selection reports false and leaves taskSetting and taskSettings
        // unchanged.
        if (mSelectedMap == null || mSelectedMap.isEmpty()) {
            if (finishCallback != null) finishCallback.onFinish(false);
            return;
        }


        // Builds a fresh list each time. For example, a map of 3 words gives wordItems of size 3.
        // taskSettings receives the same taskSetting object on each successful submit, so two
        // submits add it twice.
        parameter.taskSetting.wordItems = new ArrayList<>();
        parameter.taskSetting.wordItems.addAll(mSelectedMap.values());
        parameter.taskSettings.add(parameter.taskSetting);

        if (finishCallback != null) finishCallback.onFinish(true);


    }

    /**
     * wordbookId and contentId both become the book id as text (id 42 gives "42"), and both titles
     * become the book title. The task type is set to word whatever taskType the parameter was
     * created with.
     */
    public void onWordBookSelected(final WordBook wordBook, final FinishCallback finishCallback) {
        parameter.taskSetting.wordbookId = String.valueOf(wordBook.id);
        parameter.taskSetting.contentId = String.valueOf(wordBook.id);
        parameter.taskSetting.contentType = eContentType.WordPractice;
        parameter.taskSetting.mediaTitle = parameter.taskSetting.lessonTitle = wordBook.title;
        parameter.taskSetting.taskSanpShotUrl = wordBook.snapshotUrl;
        parameter.taskSetting.taskType = eTaskType.word;
        openWordSelect(wordBook, finishCallback);

    }

    /**
     * Returns the current instance, which may already have been replaced by onWordSelectResult.
     */
    public Parameter getParameter() {
        return parameter;
    }

    //endregion

    //region Parameter
    private Parameter parameter;

    //endregion
}
