/*
 * Lets the user join a class by typing an invitation code. initViews sets the texts and wires the
 * close and join buttons to onClick. joinClass rejects an empty code locally; otherwise it shows
 * progress and sends the current user's id and the code to the social service. On an accepted
 * response that carries a group, it opens that group's page, dispatches event 69 and closes this
 * screen.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.JoinClassResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.GroupMainActivity_V2;

import tracker.ClickTracker;

import layout.LayoutSelector;

import resource.ResourceUtils2;

public class ClassCodeActivity extends BaseActivity implements View.OnClickListener {
    private ColorFiltImageView closeButton;
    private Button joinButton;

    private EditText codeEdit;

    private void initViews() {
        final TextView titleView = (TextView) findViewTyped(R.id.redcode_title);
        titleView.setText(ResourceUtils2.getString(R.string.title_jrbj));

        final TextView askView = (TextView) findViewTyped(R.id.ask_code_for_teacher_tv);
        askView.setText(ResourceUtils2.getString(R.string.description_tip_of_class_invitation_code));
        final TextView moreView = (TextView) findViewTyped(R.id.redcode_no_code_tv);
        // Hidden here, so only the ask-the-teacher tip is shown.
        moreView.setVisibility(View.GONE);

        closeButton = (ColorFiltImageView) findViewTyped(R.id.user_regist_redcode_close);
        closeButton.setOnClickListener(this);

        joinButton = (Button) findViewTyped(R.id.redcode_button);
        joinButton.setText(ResourceUtils2.getString(R.string.button_jrbj));
        joinButton.setOnClickListener(this);

        codeEdit = (EditText) findViewTyped(R.id.redcode_edit);
    }

    private void joinClass() {
        // Empty or missing text stops here with a toast and no request; a code made only of
        // whitespace is still sent.
        if (TextUtils.isEmpty(codeEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.message_bjyqmbnwk));
            return;
        }

        showProgressOnUi();

        ServiceApi.social.joinClass(AppContext.account.user.userId, codeEdit.getText().toString(), new ResponseCallback<JoinClassResponse>() {
            @Override
            public void onResponse(JoinClassResponse response, Exception exception) {
                // check receives the response, the exception and a message string. response.group
                // is read only when check returns true, and a null group leaves the screen open.
                if (ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_jrbj), false, true)) {
                    if (response.group != null) {
                        GroupMainActivity_V2.launch(getActivity2(), response.group);
                        AppContext.runtime.events.dispatch(69, null);
                        finish();
                    }
                }
                // Runs after every response, accepted or not, so the progress started by
                // showProgressOnUi is always dismissed.
                dismissLoading();
            }
        });
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ClassCodeActivity.class));
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // Clicks are routed by view id; the edit field has no listener.
        if (id == R.id.redcode_button) {
            joinClass();
        } else if (id == R.id.user_regist_redcode_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LayoutSelector.select picks one of two class-code layouts, and both must contain every
        // id that initViews looks up.
        setContentView(LayoutSelector.select(R.layout.activity_class_code, R.layout.activity_class_code_port));

        initViews();
    }
}
