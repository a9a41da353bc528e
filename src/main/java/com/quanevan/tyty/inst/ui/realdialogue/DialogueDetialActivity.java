/*
 * Hosts a dialogue record detail screen: the record id passed to start() is read back in onCreate
 * and handed to a DialogueDetailPresenter that fills a frame container. The presenter is released
 * on back press or, failing that, on destroy.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

public class DialogueDetialActivity extends ViewBaseActivity {
    public static String RECORD_ID_EXTRA = "KRecordId";

    public static void start(BaseActivity context, String recordId) {
        Intent intent = new Intent(context, DialogueDetialActivity.class);
        intent.putExtra(RECORD_ID_EXTRA, recordId);
        context.startActivity(intent);
    }

    private DialogueDetailPresenter presenter;
    /**
     * Set after the first release so onDestroy does not release the presenter again after a back
     * press.
     */
    private boolean presenterReleased;

    @Override
    public void onBackPressed() {
        presenter.release();
        presenterReleased = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null && !presenterReleased) {
            presenter.release();
            presenterReleased = true;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String recordId = getIntent().getStringExtra(RECORD_ID_EXTRA);
        presenter = new DialogueDetailPresenter(getActivity2(), recordId);
        presenter.attachContainer(inflateFrameContainerNoMargin());
    }
}
