/*
 * Abstract base for content-picking screens in a split layout. onCreate reads the multi-select
 * flag, the active origin and a serializable listener creator from the intent. It builds one
 * listener object and stores it under each listener interface it implements, then calls the
 * subclass's initContent and, unless skipFirstLoad is set, opens the first page. Picks reach
 * onShareChosen or onMediaSelected and are forwarded to the stored listener with a wrapping
 * callback. When the listener answers, the finish methods either close the activity with a result
 * (single-select) or leave it open and only run the caller's callback (multi-select).
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import selection.MediaSelectListener;
import selection.SelectionListener;
import selection.ShareSelectListener;

import resources.ResourceUtils2;

import upload.FinishCallback;

public abstract class SelectContentActivity_V<V extends BaseView, P extends BasePresenter<V>> extends SubviewSplitActivityPort<V, P>
        implements MediaSelectListener, ShareSelectListener {

    protected ScrollContainer scrollView;
    /**
     * Read from the "MultiSelectKey" extra and false when the extra is absent; isMultiSelect
     * reports this value, not the listener's.
     */
    private boolean multiSelect;
    /**
     * Never null once onCreate has run, because a missing extra is replaced by
     * eActiveOrigin.other.
     */
    eActiveOrigin activeOrigin;
    /**
     * Checked only after initContent returns, so a subclass must set it inside initContent to stop
     * setCurrentIndex(0).
     */
    protected boolean skipFirstLoad;

    /**
     * The three listener fields can all point to the same object when the created listener
     * implements several of these interfaces.
     */
    private SelectionListener contentListener;
    private ShareSelectListener shareListener;
    private MediaSelectListener mediaListener;

    public abstract void initContent();

    @Override
    public eShowSelectType getShowSelectType() {
        if(null != shareListener){
            return shareListener.getShowSelectType();
        }else {
            return null;
        }
    }

    @Override
    public boolean onShareChosen(SShare shareInfo, FinishCallback callback) {
        // A null shareInfo skips the switch and reports false.
        if(null != shareInfo)
        {
            // Book, show, story and Agc content goes through onShareSelected. EduLesson goes to the
            // content listener and always reports true. Any other type also goes to the content
            // listener but reports false.
            switch (shareInfo.contentType)
            {
                case EduBook:
                case EduBookURL:
                case EduShow:
                case EduStory:
                case AgcShow:
                case Agc:
                {
                    return onShareSelected(shareInfo, callback);
                }
                case EduLesson:
                {
                    shareEduLesson(shareInfo, callback);
                    return true;
                }
                default:
                {
                    shareEduLesson(shareInfo, callback);
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onMediaSelected(SMedia mediaInfo, final FinishCallback callback) {
        if (mediaListener != null) {
            return mediaListener.onMediaSelected(mediaInfo, new FinishCallback() {
                @Override
                public void onFinish(boolean bSuccess) {
                    finishMediaSelection(callback, bSuccess);
                }
            });
        } else {
            return false;
        }
    }

    @Override
    public boolean onShareSelected(SShare shareInfo, final FinishCallback callback) {
        if (shareListener != null) {
            return shareListener.onShareSelected(shareInfo, new FinishCallback() {
                @Override
                public void onFinish(boolean bSuccess) {
                    finishShareSelection(callback, bSuccess);
                }
            });
        } else {
            return false;
        }
    }

    /**
     * When no content listener exists nothing happens and finishCallback is never invoked, so the
     * caller gets no completion.
     */
    public void shareEduLesson(SShare shareInfo, final FinishCallback finishCallback) {
        if (contentListener != null) {
            contentListener.onShareChosen(shareInfo, new FinishCallback() {
                @Override
                public void onFinish(boolean bSuccess) {
                    finishGroupShare(finishCallback, bSuccess);
                }
            });
        }

    }

    /**
     * In both branches a non-null callback runs exactly once; in single-select mode a success
     * first closes the activity with a result. The multi-select test uses the content listener
     * here.
     */
    private void finishGroupShare(FinishCallback callback, boolean bSuccess) {
        if (!contentListener.isMultiSelect()) {
            if (bSuccess)
                finishWithResult();
            if (callback != null && !AppContext.isPad()) {
                callback.onFinish(bSuccess);
                return;
            }
        }
        if (callback != null) {
            callback.onFinish(bSuccess);
        }
    }


    /**
     * Same finishing rule as finishGroupShare, but multi-select is judged by the share listener.
     */
    private void finishMediaSelection(FinishCallback callback, boolean bSuccess) {
        // A missing share listener counts as single-select, so a media pick needs no
        // ShareSelectListener.
        if (shareListener == null || !shareListener.isMultiSelect()) {
            if (bSuccess)
                finishWithResult();
            if (callback != null && !AppContext.isPad()) {
                callback.onFinish(bSuccess);
                return;
            }
        }
        if (callback != null) {
            callback.onFinish(bSuccess);
        }
    }

    private void finishShareSelection(FinishCallback callback, boolean bSuccess) {
        // A missing content listener counts as single-select, so a successful share closes the
        // screen.
        if (contentListener == null || !contentListener.isMultiSelect()) {
            if (bSuccess)
                finishWithResult();
            if (callback != null && !AppContext.isPad()) {
                callback.onFinish(bSuccess);
                return;
            }
        }
        if (callback != null) {
            callback.onFinish(bSuccess);
        }
    }

    /**
     * super.finish() calls the parent's finish directly, so an override of finish in a subclass is
     * not run here.
     */
    private void finishWithResult() {
        Intent resultData = new Intent();
        // The result intent is empty when no content listener exists, but RESULT_OK is still set.
        if (contentListener != null)
            contentListener.saveToIntent(resultData);

        setResult(Activity.RESULT_OK, resultData);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showLeftButtonList();
        scrollView = (ScrollContainer) leftLayout.findViewById(R.id.scrollview);

        // Extras are read after super.onCreate and showLeftButtonList so that scrollView is
        // already bound when initContent runs.
        multiSelect = getIntent().getBooleanExtra("MultiSelectKey", false);
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("ActiveOriginKey");
        if (activeOrigin == null) {
            activeOrigin = eActiveOrigin.other;
        }

        // The creator must be Serializable because it travels as an intent extra under
        // "kActivityLisstenerCreator".
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            // resultHelper is passed as the launcher the created listener can use to start further
            // screens.
            Object listener = creator.create(resultHelper);
            if (listener instanceof SelectionListener) {
                contentListener = (SelectionListener) listener;
            }
            if (listener instanceof MediaSelectListener) {
                mediaListener = (MediaSelectListener) listener;
            }
            if (listener instanceof ShareSelectListener) {
                shareListener = (ShareSelectListener) listener;
            }
        }

        // initContent runs after the listeners are assigned, so pages built there can already
        // reach them through this activity.
        initContent();

        if (AppContext.isPad()) {
            setSimpleTitle(ResourceUtils2.getString(R.string.description_xzjc));
        }

        if (skipFirstLoad)
            return;

        setCurrentIndex(0);
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }


}
