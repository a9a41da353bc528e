package com.quanevan.tyty.inst.ui.homework.custom.agc;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TaskHost;

import java.io.Serializable;

/**
 * What EditAgcActivity edits and how it saves: handed to it as the "kEditDelegate" extra, so it
 * travels serialized; initController gives it the screen and the page's task once they exist.
 */
public interface iEditAgcController extends Serializable {

    void initController(BaseActivity activity, TaskHost host);

    String getTitle();

    boolean isEditable();

    String getHelptext();

    int getSaveImg();

    SAgcContent getAgcContent();

    eContentType getContentType();

    /** True when the back press was handled here (the screen stays). */
    boolean onClickBack();

    void onClickSave();
}
