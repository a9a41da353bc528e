/*
 * Abstract base for a split-screen content picker that hands each chosen media item or share to
 * injected listeners and then decides whether to close. onCreate reads the multi-select flag, the
 * active origin and a listener creator from the Intent. The created object is stored in up to
 * three listener roles: content, media and share. The subclass then builds its books, and the
 * first tab is selected. Selections made in the subviews reach onSelectMedia or onSelectShare, and
 * the listener's completion callback picks, from multi-select and portrait mode, whether to call
 * finishSelect before notifying the caller. finishSelect packs the content listener's result into
 * an Intent and passes it to finishResult; homework with every task type first goes through a
 * task-type picker.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LocalFlag;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.task.TaskUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiSelectTaskTypeWithLessonActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui.SelectBookToOPW;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;

/**
 * The activity implements the media and share listener interfaces itself so its subviews can call
 * it, and it forwards each call to the listener that onCreate injected.
 */
public abstract class SelectContentActivity_H<V extends BaseView, P extends BasePresenter<V>> extends SubviewSplitActivity<V, P> implements iSelectMediaListener, iSelectShareListener {
    /**
     * Intent extra holding a serializable eActiveOrigin; when it is absent, onCreate falls back to
     * eActiveOrigin.other.
     */
    public static final String ActiveOriginKey = "ActiveOriginKey";
    public static final float DIALOG_HEIGHT_RATE = 0.9f;
    public static final int DIALOG_WIDTH = 1250;
    /**
     * Boolean Intent extra that sets canMultiSelect and defaults to false; the result callbacks
     * check the content or share listener's own canMultiSelect, not this field.
     */
    public static final String MultiSelectKey = "MultiSelectKey";
    private boolean canMultiSelect;
    eActiveOrigin activeOrigin;
    /**
     * Must be set no later than initBooks; when true, onCreate neither selects tab 0 nor registers
     * message 139.
     */
    protected boolean isBlockAutoSelectTab;
    /**
     * When true, every media item or share passed on is first tagged with LocalFlag(true).
     */
    protected boolean isDialogStyle;
    protected ScrollButtonsView mScrollButtonsView;
    /**
     * The three roles may hold one and the same object; each stays null when the creator extra is
     * missing or the created object does not implement that interface.
     */
    private iSelectContentListener mSelectContentListener;
    private iSelectMediaListener mSelectMediaListener;
    private iSelectShareListener mSelectShareListener;

    /**
     * Called from onCreate after the listeners are assigned and before the first tab is selected,
     * so subclasses can already use them.
     */
    public abstract void initBooks();

    /**
     * An empty className only finishes the picker. Otherwise the result listener registered under
     * fromActivity gets RESULT_OK with paramData, and then either the teach-flow branch returns or
     * className is brought to the front; the picker itself is not finished on those paths.
     */
    public static void finishResult(BaseActivity fragment, String className, String fromActivity, Intent paramData) {
        if (!TextUtils.isEmpty(className)) {
            try {
                ActivityForResult.ResultListener listener = SelectBookActivity_H.mResultListenerHashMap.get(fromActivity);
                if (listener != null) {
                    listener.onActivityForResult(Activity.RESULT_OK, paramData);
                    LSLogUtils.d("finish listener = " + listener.toString());
                }
                LSLogUtils.d("finish fromActivity = " + fromActivity);
                LSLogUtils.d("finish className = " + className);
                if (SelectBookHelper.getInstance().isTeachFlowActivity()) {
                    LSLogUtils.d(fragment.getClass().getName(), "重启TeachFlowActivity");
                    SelectBookToOPW.Parameter resultData = KidsUtils.resultFromIntent(paramData, SelectBookToOPW.Parameter.class);
                    return;
                }
                // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance of the target activity
                // to the top instead of stacking a new one.
                fragment.startActivity(new Intent(fragment, Class.forName(className)).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            } catch (Exception e) {
                e.printStackTrace();
                fragment.finish();
            }
        } else {
            fragment.finish();
        }
    }

    private static String getLessonId(OpenSource source) {
        if (source.getContentType() != eContentType.LectureLiveContent
                && source.getContentType() != eContentType.EduBook && source.getContentType() != eContentType.EduBookURL
                && source.getContentType() != eContentType.EduShow && source.getContentType() != eContentType.AgcShow
                && source.getContentType() != eContentType.Agc) {
            return source.getId();
        }
        return "";
    }

    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        if (this.mSelectMediaListener != null) {
            if (this.isDialogStyle) {
                media.localFlag = new LocalFlag(true);
            }
            return this.mSelectMediaListener.onSelectMedia(media, isFinish -> onSelectMediaResult(listener, isFinish));
        }
        return false;
    }

    /**
     * This reads the share listener's multi-select mode; a missing one counts as single-select.
     * In every path the listener gets onFinish exactly once. In single-select mode the screen is
     * closed first when isFinish is true.
     */
    void onSelectMediaResult(iAsyncCallListener listener, boolean isFinish) {
        if (this.mSelectShareListener == null || !this.mSelectShareListener.canMultiSelect()) {
            if (isFinish) {
                finishSelect();
            }
            if (listener != null && !Global.isPortraitApp()) {
                listener.onFinish(isFinish);
                return;
            }
        }
        if (listener != null) {
            listener.onFinish(isFinish);
        }
    }

    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener listener) {
        if (share != null) {
            if (this.mPresenter instanceof SelectBookPresenter) {
                if (this.isDialogStyle) {
                    share.localFlag = new LocalFlag(true);
                }
                SelectBookPresenter.Parameter parameter = ((SelectBookPresenter) this.mPresenter).mParameter;
                // The negated chain is true only when parameter and workcellEnterType are both
                // non-null and workcellEnterType equals the aistudyroom name.
                if (!(parameter == null || parameter.workcellEnterType == null || !parameter.workcellEnterType.equals(eWorkcellEnterType.aistudyroom.toString()))) {
                    selectShare(share, listener);
                    return false;
                }
            }
            switch(share.contentType) {
                case EduStory:
                case EduShow:
                case EduBook:
                case EduBookURL:
                case AgcShow:
                case Agc:
                case ExamBook:
                case TEACH_MATERIAL:
                    return onSelectShareBook(share, listener);
                case EduLesson:
                    selectShare(share, listener);
                    return true;
                case SeriesCourseContent:
                case SeriesCourseLecture:
                    // Without a SelectBookPresenter, a parameter, or fromTeachFlow set, series
                    // content takes the normal content-listener path.
                    if (!(this.mPresenter instanceof SelectBookPresenter) || ((SelectBookPresenter) this.mPresenter).mParameter == null || !((SelectBookPresenter) this.mPresenter).mParameter.fromTeachFlow) {
                        selectShare(share, listener);
                        return true;
                    }
                    // In teach flow, series content goes straight to SelectBookHelper as a paper;
                    // no listener is called and the screen is not closed here.
                    SelectBookHelper.getInstance().resultData(share.toPaper());
                    return true;
                default:
                    selectShare(share, listener);
                    return false;
            }
        }
        return false;
    }

    @Override
    public boolean onSelectShareBook(SShare share, iAsyncCallListener listener) {
        if (share.openWith == 1 && Global.user.adInst.isInstToZhiHui()) {
            ToastUtils.showToast(this, SkinResourcesUtils.getString(AppResources.string.description_fcbq_gzyjyyxzzysy), Toast.LENGTH_LONG);
            return false;
        }
        if (this.mSelectShareListener != null) {
            return this.mSelectShareListener.onSelectShareBook(share, isFinish -> selectShareBookResult(share, listener, isFinish));
        }
        return false;
    }

    /**
     * With no content listener, nothing happens, and the caller's listener is never notified.
     */
    public void selectShare(SShare share, iAsyncCallListener listener) {
        if (this.mSelectContentListener != null) {
            this.mSelectContentListener.onSelectShare(share, isFinish -> selectShareResult(share, listener, isFinish));
        }
    }

    @Override
    public boolean canMultiSelect() {
        return this.canMultiSelect;
    }

    @Override
    public void setSCourseBookRecord(SCourseBookRecord courseBookRecord) {
        if (this.mSelectShareListener != null) {
            this.mSelectShareListener.setSCourseBookRecord(courseBookRecord);
        }
    }

    @Override
    public eShowSelectType showSelectType() {
        if (this.mSelectShareListener != null) {
            return this.mSelectShareListener.showSelectType();
        }
        return null;
    }

    /**
     * True when any of the three listener roles is a SelectBookCreateHomework.
     */
    public boolean isFromTask() {
        return this.mSelectShareListener instanceof SelectBookCreateHomework
                || this.mSelectMediaListener instanceof SelectBookCreateHomework
                || this.mSelectContentListener instanceof SelectBookCreateHomework;
    }

    /**
     * Only called back from the content listener, so mSelectContentListener is set here. In
     * single-select mode, homework whose taskType is all detours to the task-type picker and
     * returns without notifying listener; in multi-select mode only listener is told and the
     * screen stays open.
     */
    public void selectShareResult(SShare share, final iAsyncCallListener listener, boolean isFinish) {
        if (!this.mSelectContentListener.canMultiSelect()) {
            if (this.mSelectContentListener instanceof SelectBookCreateHomework) {
                SelectBookCreateHomework homework = (SelectBookCreateHomework) this.mSelectContentListener;
                if (homework.getParameter().taskType == eTaskType.all) {
                    finishBySelectTypes(homework);
                    return;
                }
            }
            // A courseware-menu share keeps the screen open even when isFinish is true.
            if (isFinish && !share.isCoursewareMenu) {
                finishSelect();
            }
            // In landscape, listener is notified once and the method returns; in portrait, it is
            // notified by the shared call below.
            if (listener != null && !Global.isPortraitApp()) {
                listener.onFinish(isFinish);
                return;
            }
        }
        if (listener != null) {
            listener.onFinish(isFinish);
        }
    }

    /**
     * Unlike selectShareResult, a missing content listener counts as single-select, and the
     * caller's listener is notified the same way in both orientations.
     */
    public void selectShareBookResult(SShare share, iAsyncCallListener listener, boolean isFinish) {
        if (this.mSelectContentListener == null || !this.mSelectContentListener.canMultiSelect()) {
            if (isFinish && !share.isCoursewareMenu) {
                finishSelect();
            }
            if (listener != null) {
                listener.onFinish(isFinish);
                return;
            }
            return;
        }
        if (listener != null) {
            listener.onFinish(isFinish);
        }
    }

    private void registerMessage() {
        // Receiving message 139 closes this screen.
        registMessage(139, (type, obj) -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftView_H();
        this.mScrollButtonsView = (ScrollButtonsView) mLeftContainer.findViewById(AppResources.id.scrollview);
        this.canMultiSelect = getIntent().getBooleanExtra(MultiSelectKey, false);
        this.activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra(ActiveOriginKey);
        if (this.activeOrigin == null) {
            this.activeOrigin = eActiveOrigin.other;
        }
        // The creator is given this screen's mActivityForResult; the object it creates is tested
        // against each listener interface independently.
        iActivityListenerCreator iActivityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (iActivityListenerCreator != null) {
            Object listener = iActivityListenerCreator.create(this.mActivityForResult);
            if (listener instanceof iSelectContentListener) {
                this.mSelectContentListener = (iSelectContentListener) listener;
            }
            if (listener instanceof iSelectMediaListener) {
                this.mSelectMediaListener = (iSelectMediaListener) listener;
            }
            if (listener instanceof iSelectShareListener) {
                this.mSelectShareListener = (iSelectShareListener) listener;
            }
        }
        // Runs before the isBlockAutoSelectTab check, so a subclass can set that flag inside
        // initBooks.
        initBooks();
        if (!this.isBlockAutoSelectTab) {
            selectTab(0);
            registerMessage();
        }
    }

    public void finishSelect() {
        // fromActivity and className are both read from the from_live_type extra: the value serves
        // as the key for the result-listener lookup and as the class name to bring forward.
        String fromActivity = getIntent().getStringExtra("from_live_type");
        // The static SELECT_BOOK_NEW_INTENT flag is cleared on every call, including the early
        // return below.
        SelectBookActivity_H.SELECT_BOOK_NEW_INTENT = false;
        // A pending BACK flag is consumed, and the call returns without setting a result or
        // finishing.
        if (SelectLessonsActivity.BACK) {
            SelectLessonsActivity.BACK = false;
            return;
        }
        String className = getIntent().getStringExtra("from_live_type");
        Intent paramData = new Intent();
        // The content listener writes its selection into paramData; without one, an empty Intent
        // is still returned as RESULT_OK.
        if (this.mSelectContentListener != null) {
            this.mSelectContentListener.resultToIntent(paramData);
        }
        setResult(Activity.RESULT_OK, paramData);
        finishResult(this, className, fromActivity, paramData);
    }

    /**
     * The current task settings are handed to the type picker through DataHolder; clearing the key
     * first stops an earlier session's data from being read.
     */
    private void finishBySelectTypes(SelectBookCreateHomework obj) {
        if(obj != null){
            DataHolder.getInstance().clearData("k_data_MultiSelectTaskTypeWithLessonActivity");
            DataHolder.getInstance().saveData("k_data_MultiSelectTaskTypeWithLessonActivity", obj.getParameter().taskSettings);
            MultiSelectTaskTypeWithLessonActivity.startThisForResult(this.getActivity(), (resultCode, data) -> onSelectTypesResult(obj, resultCode, data));
        }
    }

    /**
     * RESULT_OK with data reads the picker's settings from DataHolder, filters them, and sends the
     * papers on only when some remain; a cancel or null data clears the homework's task settings
     * instead.
     */
    static void onSelectTypesResult(SelectBookCreateHomework obj, int resultCode, Intent data) {
        if(data != null && resultCode == Activity.RESULT_OK){
            ArrayList<STaskSetting> taskSettings = TaskUtils.filterTaskSettings((ArrayList<STaskSetting>) DataHolder.getInstance().getData("task_settings_MultiSelectTaskTypeWithLessonActivity"));
            if(taskSettings != null && !taskSettings.isEmpty()){
                obj.getParameter().taskSettings = taskSettings;
                obj.getParameter().taskSettings = taskSettings;
                SelectBookHelper.getInstance().resultData(obj.getParameter().toPapers());
            }
        }else{
            obj.getParameter().taskSettings.clear();
        }
    }

    private static void openOfflineActivity(BaseActivity activity, SShare share, String s) {}

    private static void openOfflineActivityByLesson(BaseActivity activity, SSimpleLesson lesson, String s) {}
}
