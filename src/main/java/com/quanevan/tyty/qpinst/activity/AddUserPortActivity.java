/*
 * Shows the current group's registration code and the ways to add members to it: sharing the code
 * or the app, copying an admin address, or opening the add-member form. Setup in initViews ends by
 * calling loadRegCode, which needs AppContext.currentGroup. When that is null, the user's
 * departments are fetched, the first becomes the current group, and loadRegCode runs again. Code
 * loads and code resets both write into classSnText and dismiss the progress shown before the
 * request. AppContext.currentGroup is shared state that this screen may set and that the
 * add-member form receives.
 */
package com.quanevan.tyty.qpinst.activity;

import a5.ToastUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.RegCodeResponse;
import com.quanevan.service.social.model.department.DepartmentsResponse;
import com.quanevan.service.user.model.eTokenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.qpinst.ui.organizationSchema.AddUserInfoActivityNew_V;

import titlebar.TitleBar2;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialog.MessageDialog;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

import y9.SpanUtils;

import n1.ClickTracker;

public class AddUserPortActivity extends ViewBaseActivity implements View.OnClickListener {
    private TextView shareBtn;
    private View registerLayout;
    private TextView addUserByMobileBtn, copyOssBtn, registerTitle, phoneTitle, codeTitle, ossTitle, ossUrlText, classSnText, refreshCodeBtn;
    private LinearLayout codeLayout;
    /**
     * Set once in initViews from the configured OSS base domain, cut just after the first "com".
     * It is shown in ossUrlText and copied by copyOssUrl.
     */
    private String ossUrl;

    /**
     * Writes the fetched code only when the checker accepts the response. The loading indicator is
     * dismissed on success and failure alike, so a failed fetch leaves the code text as it was.
     */
    private void onRegCodeLoaded(RegCodeResponse resp, Exception e) {
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_hqsj))) {
            if (classSnText != null) {
                classSnText.setText(resp.regCode.code);
            }
        }
        dismissLoading();

    }

    /**
     * Searches the input with the pattern compiled as a regex, but computes the end as the match
     * start plus the pattern string's length. That equals the match end for literal text like
     * "com": input "xxcomyy" with "com" finds start 2 and returns 5. With no match it returns the
     * input length.
     */
    public int findMatchEnd(String input, String pattern) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.start() + pattern.length();
        }
        return input.length();
    }

    /**
     * Keeps everything up to and including the first match. "xxcomyy" with "com" yields "xxcom";
     * without a match the whole input comes back.
     */
    public String prefixUntilMatch(String input, String pattern) {
        int pos = findMatchEnd(input, pattern);
        return input.substring(0, pos);
    }

    /**
     * Copies the address computed in initViews under the clip label "url" and shows a success
     * toast.
     */
    private void copyOssUrl() {
        ClipboardManager clipboard = (ClipboardManager) getActivity2().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("url", ossUrl);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_copy_success));
    }

    /**
     * Progress is shown before the group check, so both the department path and the code path end
     * in a callback that dismisses it.
     */
    private void loadRegCode() {
        showProgressOnUi();
        if (AppContext.currentGroup == null) {
            // onDepartmentsLoaded sets the current group and calls back into this method, so after
            // a successful department fetch the second call takes the code path.
            ServiceApi.departmentService.getDepartments(AppContext.account.user.userId, this::onDepartmentsLoaded);
            return;
        }
        ServiceApi.groupService.getRegCode(AppContext.currentGroup.id, this::onRegCodeLoaded);
    }

    /** The user's own department stands as the current one; without one there is no code to show. */
    private void onDepartmentsLoaded(DepartmentsResponse resp, Exception e) {
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_hqsj))
                && resp.departments != null && !resp.departments.isEmpty()) {
            AppContext.currentGroup = resp.departments.get(0);
            loadRegCode();
            return;
        }
        dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_user_port);

        TitleBar2 headerBar2 = new TitleBar2(ResourceUtils2.getString(R.string.title_tjcy), true);
        setTitleBar(headerBar2);
        headerBar2.setBackgroundRes(R.color.transparent);

        initViews();
    }

    private void initViews() {
        shareBtn = findViewTyped(R.id.share_btn);
        TextView shareAppBtn = findViewTyped(R.id.share_app_btn);
        registerLayout = findViewTyped(R.id.register_layout);
        copyOssBtn = findViewTyped(R.id.copy_oss_btn);
        addUserByMobileBtn = findViewTyped(R.id.addUserByMobile);
        registerTitle = findViewTyped(R.id.register_title);
        phoneTitle = findViewTyped(R.id.phone_title_tv);
        codeTitle = findViewTyped(R.id.code_title_tv);
        ossTitle = findViewTyped(R.id.oss_title_tv);
        ossUrlText = findViewTyped(R.id.oss_url_tv);
        refreshCodeBtn = (TextView) findViewById(R.id.dialog_class_sn_refresh_tv);
        classSnText = (TextView) findViewById(R.id.dialog_class_sn_tv);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);

        // The registration section appears only when the institution's extended config has open
        // registration turned on.
        registerLayout.setVisibility(AppContext.account.instInfo.instExtendConfig.hasOpenRegistration?View.VISIBLE:View.GONE);
        MyProfile myProfile = AppContext.account.profile;

        // With no profile, or a profile whose token type is username2, the code section is hidden;
        // the code is still requested below.
        if(myProfile == null || myProfile.tokenType == eTokenType.username2)
            codeLayout.setVisibility(View.GONE);

        shareAppBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        copyOssBtn.setOnClickListener(this);
        addUserByMobileBtn.setOnClickListener(this);
        findViewTyped(R.id.add_btn).setOnClickListener(this);

        registerTitle.setText(SpanUtils.highlight(ResourceUtils2.getString(R.string.title_self_register_add), ResourceUtils2.getColor(R.color.ls_new_color_green), ResourceUtils2.getString(R.string.button_self_register)));
        phoneTitle.setText(SpanUtils.highlight(ResourceUtils2.getString(R.string.description_bxyssfssjhzjtj), ResourceUtils2.getColor(R.color.ls_new_color_green), ResourceUtils2.getString(R.string.description_sjh)));
        codeTitle.setText(SpanUtils.highlight(ResourceUtils2.getString(R.string.description_fxyqmjr), ResourceUtils2.getColor(R.color.ls_new_color_green), ResourceUtils2.getString(R.string.description_l_jie)));
        ossTitle.setText(SpanUtils.highlight(ResourceUtils2.getString(R.string.description_tgglhtyjdrsycy), ResourceUtils2.getColor(R.color.ls_new_color_green), ResourceUtils2.getString(R.string.description_glht)));
        ossUrl = prefixUntilMatch(GlobalConfig.urls.OssBaseDomain, "com");
        ossUrlText.setText(String.format(": %s", ossUrl));
        // Regenerating makes the old code expire, so the refresh button asks for confirmation
        // first; only the positive button calls resetRegCode.
        refreshCodeBtn.setOnClickListener((v)->{
            ClickTracker.onClick(v);
            MessageDialog dialog = new MessageDialog(getActivity2());
            dialog.setTitle(com.quanevan.tyty.common.R.string.title_t_shi);
            dialog.setMessage(com.quanevan.tyty.common.R.string.message_dig_after_regeneration_system_create_department_code_old_will_expire);
            dialog.setNegativeButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao), (o) -> {
                dialog.dismiss();
            });
            dialog.setPositiveButton(R.string.button_q_ding, (o) -> {
                resetRegCode();
            });
            dialog.show();
        }) ;
        // Runs after classSnText is bound, so the callback has a view to fill.
        loadRegCode() ;

        // Long press copies whatever code text is currently shown; returning false leaves the long
        // click unconsumed.
        classSnText.setOnLongClickListener((v)->{
            ClipboardManager clipboard = (ClipboardManager) getActivity2().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", classSnText.getText());
            if(clipboard != null){
                clipboard.setPrimaryClip(clip);
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_copy_success));
            }
            return false ;
        });


    }

    /**
     * Same handling as onRegCodeLoaded, plus a success toast once the new code is shown.
     */
    private void onRegCodeReset(RegCodeResponse resp, Exception e) {
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_hqsj))) {
            if (classSnText != null) {
                classSnText.setText(resp.regCode.code);
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_department_request_code_reset_success));
            }
        }
        dismissLoading();

    }

    /**
     * Without a current group nothing happens, not even the progress indicator.
     */
    private void resetRegCode() {
        if (AppContext.currentGroup == null) {
            return;
        }
        showProgressOnUi();
        ServiceApi.groupService.resetRegCode(AppContext.currentGroup.id,this::onRegCodeReset);
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, AddUserPortActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.share_btn) {
            // Shares the code text as displayed, which stays empty until a code has loaded.
            ReportDialogHelper.shareInviteCode(getActivity2(), null, classSnText.getText().toString());
        } else if (id == R.id.share_app_btn) {
            ReportDialogHelper.shareApp(getActivity2());
        } else if (id == R.id.copy_oss_btn) {
            copyOssUrl();
        } else if (id == R.id.add_btn || id == R.id.addUserByMobile) {
            AddUserInfoActivityNew_V.start(getActivity2(),null, AppContext.currentGroup, (resultCode, data) -> {});
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
