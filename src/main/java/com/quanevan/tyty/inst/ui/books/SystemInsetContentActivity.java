/*
 * Opens a content screen for one module with a title. start() puts the title, action type and
 * module id into the intent, and onCreate reads them back. onCreate then sets a title bar and
 * binds a SystemInsetPresenter, built from the paid book type for that action type and the module
 * id, to the frame container. onDestroy destroys the presenter before the superclass teardown.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import xp.ResourceUtils2;

public class SystemInsetContentActivity extends ViewBaseActivity{

    /**
     * The extra keys here must match the ones read in onCreate. The action type travels as a
     * Serializable extra.
     */
    public static void start(BaseActivity activity, String title, eMainItemActionType actionType, String moduleId){
        Intent intent = new Intent(activity, SystemInsetContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key_module_action_type", actionType);
        intent.putExtra("key_module_id", moduleId);
        activity.startActivity(intent);
    }

    private String title;
    private String moduleId;
    private eMainItemActionType actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("title");
        moduleId = getIntent().getStringExtra("key_module_id");
        // getSerializableExtra returns Object, so the cast assumes start() or an equivalent caller
        // stored an eMainItemActionType under this key.
        actionType = (eMainItemActionType) getIntent().getSerializableExtra("key_module_action_type");

        // An empty or missing title falls back to a string resource, so the bar always has text.
        setTitleBar(new TitleBar2(TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.title_qbnrjglykj) : title));
        contentPresenter = new SystemInsetPresenter(this, PaidBookTypeConstant.getPaidBookType(actionType), moduleId);
        contentPresenter.bind(inflateFrameContainer());
    }

    SystemInsetPresenter contentPresenter;

    @Override
    protected void onDestroy() {
        // Nulling the field after destroy stops a second destroy on the same presenter.
        if(contentPresenter != null){
            contentPresenter.destroy();
            contentPresenter = null;
        }
        super.onDestroy();
    }
}
