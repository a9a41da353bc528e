/*
 * Base for the controllers that EditAgcActivity drives. It holds weak references to the activity
 * and the TaskHost given by initController, and reaches the PageEditor through that host. The
 * abstract methods leave the title, content, save image and back/save handling to subclasses.
 */
package com.quanevan.tyty.inst.ui.homework.custom.agc;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TaskHost;
import com.quanevan.tyty.inst.ui.homework.custom.PageEditor;

import java.lang.ref.WeakReference;

public abstract class BaseController implements iEditAgcController {
    protected transient WeakReference<BaseActivity> mWeakActivity;   //使用transient的原因是因为，iEditAgcController使用Serializable,相关属性不用被序列化
    /**
     * Both references are transient and weak: they are null after deserialization until
     * initController runs, and they do not keep the activity or the host alive.
     */
    protected transient WeakReference<TaskHost> mWeakController;

    @Override
    public void initController(BaseActivity mActivity, TaskHost mController) {
        this.mWeakActivity = new WeakReference<>(mActivity);
        this.mWeakController = new WeakReference<>(mController);

    }

    abstract public String getTitle();

    abstract public boolean isEditable();

    abstract public String getHelptext();

    abstract public int getSaveImg();

    abstract public SAgcContent getAgcContent();

    abstract public eContentType getContentType();

    abstract public boolean onClickBack();

    abstract public void onClickSave();

    /**
     * Returns null before initController has run or once the host has been collected. Callers that
     * dereference the result assume a live host.
     */
    protected PageEditor getDelegate() {
        if (mWeakController == null || mWeakController.get() == null)
            return null;
        return this.mWeakController.get().getEditor();
    }
}
