/*
 * Hosts the form that formalizes an intention user, or adds courses once the user is formalized,
 * and returns the result code to whoever started it. The user travels in the Intent through
 * IntentUtils, the title follows isFormalized, and a FormalizationPresenter fills the frame
 * container.
 */
package com.quanevan.tyty.inst.ui.intention;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SIntendUser;
import com.quanevan.service.user.model.eTraceState;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import upload.ResultCallback2;

import pages.FormalizationPresenter;

import resutil.ResourceUtils2;

import titlebar.TitleBar;
import titlebar.TitleBar2;

public class FormalizationActivity extends ViewBaseActivity {

    private FormalizationPresenter formalizationPresenter;

    public static void start(BaseActivity activity, SIntendUser intentionUser, final ResultCallback2<Integer> resultCallback) {
        Intent intent = new Intent(activity, FormalizationActivity.class);
        IntentUtils.putObject(intent, intentionUser);
        // Only the result code is forwarded and the returned data is not passed on; a null
        // callback simply drops the result.
        activity.getResultHelper().startForResult(intent, (result, data) -> {
            if (resultCallback == null) {
                return;
            }
            resultCallback.onResult(result);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SIntendUser formalizationUser = IntentUtils.getObject(getIntent(), SIntendUser.class);

        TitleBar toolbar = new TitleBar2(ResourceUtils2.getString(isFormalized(formalizationUser) ? R.string.message_append_course : R.string.description_z_zheng));
        setTitleBar(toolbar);

        formalizationPresenter = new FormalizationPresenter(getActivity2(), formalizationUser);
        formalizationPresenter.attachTo(inflateFrameContainer());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && formalizationPresenter.locked) {//屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null user counts as not formalized. Otherwise the user's traceType must equal the
     * FORMALIZED state string.
     */
    public static boolean isFormalized(SIntendUser user) {
        if (user == null) return false;
        return eTraceState.FORMALIZED.mState.equals(user.traceType);
    }
}
