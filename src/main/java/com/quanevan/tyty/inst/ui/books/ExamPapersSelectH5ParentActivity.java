/*
 * Hosts two stacked web pages for picking exam papers: a list page in examLayout and an inline
 * preview in detailLayout, with one shown at a time. JavaScript bridges on both pages call back
 * into the activity. It turns a comma-separated share id string into shares through the social
 * service. It then either opens class selection, or adds the shares to the homework built from the
 * intent's listener creator and finishes with RESULT_OK. The back key first closes the inline
 * preview and only then closes the page.
 */
package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eWorkcellEnterType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupAssignHomework;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupShareContent;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.zhy.autolayout.AutoRelativeLayout;

import webview.ExamBridge;
import webview.ExerciseBridge;
import da.WebViewHelper;
import selection.ShareSelectListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tracker.ClickTracker;

import callback.ResultCallback;

import layout.LayoutSelector;

import task.TaskUtils;

import utils.BeanUtils;

public class ExamPapersSelectH5ParentActivity extends BaseActivity {

    private AutoRelativeLayout examLayout;  // 试卷列表部分
    private AutoRelativeLayout detailLayout; // 预览部分
    /**
     * Shows the paper list; the exam bridge is registered on it, and listener 165 runs JavaScript
     * in it.
     */
    private WebViewHelper examWebView;
    /**
     * Shows the inline preview; the exercise bridge is registered on it, and it is reset to
     * about:blank when the preview closes.
     */
    private WebViewHelper detailWebView;
    /**
     * Read from the "kActivityLisstenerCreator" extra; it may be null, in which case homework
     * stays null.
     */
    private iActivityListenerCreator listenerCreator;
    /**
     * Base URL from the intent with the assignExercisesTitle query parameter appended; it is set
     * only when the "enterUrl" extra exists.
     */
    private String enterUrl;
    /**
     * 选中的ID
     */
    private final HashMap<String, SShare> selectedShares = new HashMap<>();
    /**
     * Non-null only when the created listener is a SelectBookCreateHomework; otherwise the assign
     * path skips adding shares and returns an intent without parameters.
     */
    protected SelectBookCreateHomework homework;

    /**
     * Stays null when the intent has no "entrance" extra, so clearResources then posts nothing.
     */
    private eWorkcellEnterType enterType;

    /**
     * Starts ExamPapersSelectH5Activity and routes its result to callback. All four extras are
     * written only when listenerCreator is non-null, so a null creator starts the page with no
     * URL, no entrance and no done flag.
     */
    public static void launch(String enterUrl, eWorkcellEnterType enterType, BaseActivity curActivity, iActivityListenerCreator listenerCreator, ActivityLauncher.ActivityResultCallback callback, boolean showDone) {
        Intent intent = new Intent(curActivity, ExamPapersSelectH5Activity.class);
        if (listenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", listenerCreator);
            intent.putExtra("kShowDonetn", showDone);
            intent.putExtra("enterUrl", enterUrl);
            intent.putExtra("entrance", enterType);
        }
        curActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void clearResources() {
        super.clearResources();
        // Only pages entered through webAddExerciseEnter post notification 66, with no payload,
        // when their resources are cleared.
        if (enterType == eWorkcellEnterType.webAddExerciseEnter) {
            AppContext.global.notifyCenter.post(66, null);
        }
    }

    /**
     * 选中/取消选中
     */
    private void toggleShare(SShare share) {
        // Selection is keyed by mediaId, so toggling the same share twice removes it. Two
        // different SShare objects with the same mediaId also cancel each other out.
        if (selectedShares.containsKey(share.mediaId)) {
            selectedShares.remove(share.mediaId);
        } else {
            selectedShares.put(share.mediaId, share);
        }
    }

    /**
     * 获取课程清单的Shares
     */
    private void loadSharesAndSelect(String shareIds, final int type) {

        // A null or empty id string yields null, and then no request is sent.
        String[] shareIdArr = splitShareIds(shareIds);
        if (shareIdArr == null) return;
        // The reply arrives asynchronously. A failed check, a null share list or an empty share
        // list all end here without opening the class page.
        ServiceApi.socialService.getShares(shareIdArr, (r, e) -> {
            if (ResponseChecker2.check(this, r, e)) {
                if (r.shares != null && r.shares.size() > 0)
                    showSelectClassPage(r.shares, type);
            }
        });
    }

    /**
     * Fetches the shares, adds each one to homework, and closes this page with RESULT_OK carrying
     * homework's parameter. Nothing happens when the id string is empty or the service returns no
     * shares.
     */
    private void loadSharesAndAssign(String shareIds) {

        String[] shareIdArr = splitShareIds(shareIds);
        if (shareIdArr == null) return;

        ServiceApi.socialService.getShares(shareIdArr, (r, e) -> {
            if (ResponseChecker2.check(this, r, e)) {

                if (r.shares != null && r.shares.size() > 0) {
                    // Each share is toggled into selectedShares before it is added. If a mediaId
                    // repeats within one reply, it ends up deselected.
                    for (int i = 0; i < r.shares.size(); i++) {
                        SShare share = r.shares.get(i);
                        toggleShare(share);

                        if (homework != null)
                            homework.addShareWithCallback(share, this::onAssignResult);
                    }

                    // Runs right after the loop. finish does not wait for onAssignResult, which
                    // ignores its result anyway.
                    Intent intent = new Intent();
                    if (homework != null)
                        IntentUtils.putParameter(intent, homework.getParameter());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    // The result of adding a single share is not needed here
    private void onAssignResult(boolean success){

    }


    /**
     * Builds a SelectClassConfig and opens SelectMyClassActivity. type 0 and 1 set up homework
     * assignment, type 3 sets up content sharing, and any other type passes a null creator.
     */
    public void showSelectClassPage(List<SShare> shares, final int type) {
        Intent intent = new Intent(this, SelectMyClassActivity.class);
        SelectClassConfig config = new SelectClassConfig();
        iActivityListenerCreator groupListenerCreator = null;

        // type 0 maps to assign mode 0 with multiple class selection, and type 1 maps to mode 1
        // with the default selection.
        if (type == 0 || type == 1) {
            // All fetched shares are folded into one id string under the examination-paper task
            // type.
            String shareId = TaskUtils.buildShareIds(eTaskType.examinationPaper, shares);
            groupListenerCreator = SelectGroupAssignHomework.creator((type == 0) ? 0 : 1, shares, eWorkcellType.plan, shareId, null, 1);
            if (type == 0)
                config.setMultipleSelect(true);
        } else if (type == 3) {
            // Each share is wrapped in its own ShareParamter, so 3 shares give 3 parameters.
            List<ShareParamter> paramters = new ArrayList<>();
            for (SShare share : shares) {
                paramters.add(new ShareParamter(share));
            }
            groupListenerCreator = SelectGroupShareContent.creator(eContentType.ExaminationPaper, null, null, null, paramters, null, null);
        }

        config.setSelectGroupListenerCreator(groupListenerCreator);
        intent.putExtra("kSelectClassConfig", config);
        startActivity(intent);
    }

    /**
     * Examples: "a,b" gives ["a","b"] and "a" gives ["a"]. "a,b," also gives ["a","b"], because
     * String.split drops trailing empty strings, while ",a" gives ["","a"]. A null or empty input
     * returns null.
     */
    private String[] splitShareIds(String shareIds) {
        String[] shareIdArr = null;
        if (!TextUtils.isEmpty(shareIds)) {
            if (shareIds.contains(",")) {
                shareIdArr = shareIds.split(",");
            } else {
                shareIdArr = new String[]{shareIds};
            }
        } else {
            return null;
        }
        return shareIdArr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LayoutSelector chooses one of two layouts. Both must contain the container and web view
        // ids looked up below.
        setContentView(LayoutSelector.select(R.layout.layout_exam_select_h5, R.layout.layout_exam_select_h5_port));
        examLayout = (AutoRelativeLayout) findViewById(R.id.layout_parent_examin);
        detailLayout = (AutoRelativeLayout) findViewById(R.id.layout_parent_detail);
        // Each helper is bound to its container id and web view id. The bridges are attached to
        // these helpers later in onCreate.
        examWebView = new WebViewHelper(this, R.id.layout_parent_examin, R.id.examin_webview, false);
        detailWebView = new WebViewHelper(this, R.id.layout_parent_detail, R.id.detail_webview, false);
        // The window is not resized when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Without the "enterUrl" extra, the list web view loads nothing.
        if (getIntent().hasExtra("enterUrl")) {
            // 作业按钮 作业类型 标题
            String title = BeanUtils.getTitle(AppContext.global.appPages.template.getSubassemblyByActionType(eMainItemActionType.examPaper));

            // The title is encoded with the platform default charset and then decoded as UTF-8. If
            // decoding throws, the exception is only printed and the title is kept as it was.
            byte[] bytes = title.getBytes();
            try {
                title = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The title is joined with "&", so the incoming URL must already have a query string.
            // For example, "page?x=1" becomes "page?x=1&assignExercisesTitle=" followed by the
            // title.
            enterUrl = getIntent().getStringExtra("enterUrl") + "&assignExercisesTitle=" + title;

            ClickTracker.loadUrl(examWebView, ExamUrlUtils.buildPreviewRoleUrl(enterUrl));
        }

        if (getIntent().hasExtra("entrance")) {
            enterType = (eWorkcellEnterType) getIntent().getSerializableExtra("entrance");
        }

        // The creator's result must be a ShareSelectListener or the cast throws. Only a
        // SelectBookCreateHomework is kept as homework.
        listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (listenerCreator != null) {
            ShareSelectListener homeworkSelectlistener = (ShareSelectListener) listenerCreator.create(getResultHelper());
            if (homeworkSelectlistener instanceof SelectBookCreateHomework)
                homework = (SelectBookCreateHomework) homeworkSelectlistener;
        }

        // The bridges need both web view helpers, so they are set up after the helpers exist.
        setupExerciseBridge();
        setupExamBridge();

        // When task 165 reports a result, the list page is asked to run whetherLayoutSuccess().
        putListener(165, new ResultCallback() {
            @Override
            public void onResult(int taskId, Object data) {
                getExamWebView(ExamPapersSelectH5ParentActivity.this).evaluate("javascript:whetherLayoutSuccess()");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Both web views are destroyed before the base class tears down the activity.
        examWebView.destroy();
        detailWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //先让WebView处理一下， 看看WebView是否需要处理这个请求
            if ((examWebView != null && examWebView.handlesBack) || (detailWebView != null && detailWebView.handlesBack)) {
                return super.onKeyDown(keyCode, event);
            } else {
                new Thread(() -> finishOnBackground()).start();
                return true;
            }
        } else return super.onKeyDown(keyCode, event);
    }

    private void finishOnBackground() {
        // Posts back to the UI thread, because closeDetailOrFinish changes view visibility.
        runOnUiThread(() -> closeDetailOrFinish());
    }

    // Leaves the preview and returns to the list, or closes the page when no preview is shown
    private void closeDetailOrFinish() {
        // When the preview is showing, one back press returns to the list and a second back press
        // finishes the activity.
        if (detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.setVisibility(View.INVISIBLE);
            examLayout.setVisibility(View.VISIBLE);
            // Loading a blank page clears the old preview, so it does not flash the next time the
            // preview opens.
            ClickTracker.loadUrl(detailWebView, "about:blank");
        } else {
            finish();
        }
    }

    private void setupExerciseBridge() {
        // Bridge for the preview page. Its select and assign calls reuse the same loaders as the
        // list page's bridge, with mode 0 or 1.
        ExerciseBridge exerciseBridge = new ExerciseBridge(new ExerciseBridge.Callback() {
            @Override
            public void finishPage() {
                finish();
            }

            @Override
            public void openPreview(String url) {
                Intent intent = new Intent(ExamPapersSelectH5ParentActivity.this, ExamPreviewH5Activity.class);
                intent.putExtra("enterUrl", url);
                startActivity(intent);
            }

            @Override
            public void selectFor(String shareId) {
                loadSharesAndSelect(shareId, 0);
            }

            @Override
            public void selectAltFor(String shareId) {
                loadSharesAndSelect(shareId, 1);
            }

            @Override
            public void assignFor(String shareId) {
                loadSharesAndAssign(shareId);
            }

            @Override
            public void finishPage(String url) {
                finish();
            }
        });
        // Registered on the preview web view under the JavaScript name "exercise".
        detailWebView.addExerciseBridge(exerciseBridge, "exercise");
    }

    private void setupExamBridge() {
        // Bridge for the list page. Every select variant goes to loadSharesAndSelect (0, 1, or 3
        // for the last variant), and every assign variant goes to loadSharesAndAssign.
        ExamBridge examBridge = new ExamBridge(new ExamBridge.Callback() {
            @Override
            public void finishPage() {
                finish();
            }

            @Override
            public void openPreview(String url) {
                Intent intent = new Intent(ExamPapersSelectH5ParentActivity.this, ExamPreviewH5Activity.class);
                intent.putExtra("enterUrl", url);
                startActivity(intent);
            }

            @Override
            public void selectFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndSelect(shareId, 0);
            }

            @Override
            public void selectAltFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndSelect(shareId, 1);
            }

            @Override
            public void assignFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndAssign(shareId);
            }

            @Override
            public void selectLastFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndSelect(shareId, 3);
            }

            @Override
            public void finishPage(String url) {
                finish();
            }

            @Override
            public void loadInline(String url) {
                // Opens the preview inline on the UI thread: the list is hidden, the detail is
                // shown, and the role-adjusted URL is loaded into the detail web view.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String s = ExamUrlUtils.buildPreviewRoleUrl(url);
                                examLayout.setVisibility(View.INVISIBLE);
                                detailLayout.setVisibility(View.VISIBLE);
                                ClickTracker.loadUrl(detailWebView, s);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void selectOtherFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndSelect(shareId, 0);
            }

            @Override
            public void selectAltOtherFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndSelect(shareId, 1);
            }

            @Override
            public void assignOtherFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndAssign(shareId);
            }

            @Override
            public void assignMoreFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndAssign(shareId);
            }

            @Override
            public void assignExtraFor(String shareId) {
                ExamPapersSelectH5ParentActivity.this.loadSharesAndAssign(shareId);
            }

            @Override
            public void startExercise(String url) {
                // Repeated taps within the double-click window are ignored, so only one exercise
                // screen opens.
                if (IntentUtils.isFastDoubleClick()) return;
                // 开始做题
                ActivityLauncher.ActivityResultCallback callback = new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int code, Intent data) {
                    }
                };
                ExerciseActivity.Parameter parameter;
                // Users on role URLs get the flagged role URL, and all other users get the default
                // exam URL. Both versions have the exercise-bank origin parameter appended, and
                // the result of the launched exercise is ignored.
                if (AppContext.user.usesRoleUrl()) {
                    parameter = new ExerciseActivity.Parameter(
                            ExamUrlUtils.buildRoleUrlFlagged(url, true) + ExamUrlUtils.exerciseOriginParam(eInComeEnum.EXERCISE_BANK),
                            eContentType.ExaminationPaper);
                } else {
                    parameter = new ExerciseActivity.Parameter(ExamUrlUtils.buildDefaultExamUrl(url) + ExamUrlUtils.exerciseOriginParam(eInComeEnum.EXERCISE_BANK),
                            eContentType.ExaminationPaper);
                }
                // Launched through this activity's result helper.
                ExerciseActivity.start(getActivity2().getResultHelper(), parameter, callback);
            }
        });
        // Registered on the list web view, also under the name "exercise".
        examWebView.addBridge(examBridge, "exercise");
    }

    /**
     * Static package-level accessors expose a given instance's layouts, web views and share
     * loaders to other classes.
     */
    static AutoRelativeLayout getDetailLayout(ExamPapersSelectH5ParentActivity activity) {
        return activity.detailLayout;
    }

    static AutoRelativeLayout getExamLayout(ExamPapersSelectH5ParentActivity activity) {
        return activity.examLayout;
    }

    static WebViewHelper getDetailWebView(ExamPapersSelectH5ParentActivity activity) {
        return activity.detailWebView;
    }

    static WebViewHelper getExamWebView(ExamPapersSelectH5ParentActivity activity) {
        return activity.examWebView;
    }

    static void loadSharesAndSelectFor(ExamPapersSelectH5ParentActivity activity, String shareId, int mode) {
        activity.loadSharesAndSelect(shareId, mode);
    }

    static void loadSharesAndAssignFor(ExamPapersSelectH5ParentActivity activity, String shareId) {
        activity.loadSharesAndAssign(shareId);
    }
}
