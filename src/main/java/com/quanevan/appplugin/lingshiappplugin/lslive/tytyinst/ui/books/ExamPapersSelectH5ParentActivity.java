/*
 * Shows exam papers in two stacked web views in one screen: a list page and a detail page. Each
 * page exposes JS callbacks under the name "exercise". The callbacks pass comma-separated paper
 * ids, which are fetched through the share service. The results either go to a homework builder
 * and come back as this activity's result, or open the class-selection screen. goQuestionList
 * opens the detail page by swapping layout visibility, and closeDetailOrFinish swaps it back.
 * selectExamPaper packs the intent extras that onCreate reads.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.DefaultShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSExamPapersSelectDetailH5;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSExamPapersSelectH5;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ExamUrlUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.SelectMyClassActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

public class ExamPapersSelectH5ParentActivity extends BaseActivity {

    /**
     * Keyed by mediaId. add2List toggles entries, so a share whose mediaId is added twice ends up
     * absent.
     */
    private final HashMap<String, SShare> mSelectedShareList = new HashMap<>();

    private iActivityListenerCreator activityListenerCreator;
    /**
     * Set only when the listener built from the intent's creator is a SelectBookCreateHomework.
     * When it is null, shares are still collected and the activity still finishes, but with an
     * empty result intent.
     */
    protected SelectBookCreateHomework mCreateHomework;
    private X5WebviewHelper mWebviewHelper;
    private X5WebviewHelper mDetailWebviewHelper;
    /**
     * Exactly one of these two layouts is meant to be visible: goQuestionList shows the detail
     * layout and closeDetailOrFinish restores the list layout.
     */
    private AutoRelativeLayout layout_parent_examin;
    private AutoRelativeLayout layout_parent_detail;

    /**
     * Stays null when the intent has no ENTRANCE extra, so none of the entrance comparisons below
     * match.
     */
    private eWorkcellEnterType entrance;
    public static final String ENTRANCE = "entrance";

    public static final String ENTERURL = "enterUrl";
    private String enterUrl;

    public static final String SelectBookCreateHomework = "SelectBookCreateHomework";

    public static final String kShowDonetn = "kShowDonetn";

    /**
     * Put if absent, remove if present. For example, a response holding the same mediaId twice
     * leaves it out of the map.
     */
    private void add2List(SShare share) {
        if (mSelectedShareList.containsKey(share.mediaId)) {
            mSelectedShareList.remove(share.mediaId);
        } else {
            mSelectedShareList.put(share.mediaId, share);
        }
    }

    // Entry points invoked by the callback runners
    public static void onGetDataResult(boolean success) {
        handleGetDataResult(success);
    }

    public static void dispatchScheduleUiTask(ExamPapersSelectH5ParentActivity activity) {
        activity.scheduleUiTask();
    }

    public static void dispatchCloseDetailOrFinish(ExamPapersSelectH5ParentActivity activity) {
        activity.closeDetailOrFinish();
    }

    public static void dispatchSharesResponse(ExamPapersSelectH5ParentActivity activity, SharesResponse response, Exception ex) {
        activity.handleSharesResponse(response, ex);
    }

    @Override
    public void activityWillClose() {
        super.activityWillClose();
        // Message 66 is sent only when the screen was entered through webAddExerciseEnter.
        if (entrance == eWorkcellEnterType.webAddExerciseEnter) {
            Global.var.messageHandler.sendMessage(66, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exam_select_h5);
        layout_parent_examin = findViewById(R.id.layout_parent_examin);
        layout_parent_detail = findViewById(R.id.layout_parent_detail);

        mWebviewHelper = new X5WebviewHelper(this, R.id.layout_parent_examin, R.id.examin_webview, false);
        mDetailWebviewHelper = new X5WebviewHelper(this, R.id.layout_parent_detail, R.id.detail_webview, false);

        // The soft keyboard overlays the web views instead of resizing or panning the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (getIntent().hasExtra(ENTRANCE)) {
            entrance = (eWorkcellEnterType) getIntent().getSerializableExtra(ENTRANCE);
        }
        if (getIntent().hasExtra(ENTERURL)) {
            // Classroom practice loads the passed URL unchanged. Other entrances append the module
            // title and pass the result through formatExamUrl. For example, "u?a=1" becomes
            // "u?a=1&assignExercisesTitle=<title>".
            if (entrance == eWorkcellEnterType.webClassroomPracticeEnter) {
                enterUrl = getIntent().getStringExtra(ENTERURL);
                mWebviewHelper.loadUrl(enterUrl);
            } else {
                try {
                    // Uses the V4 config's template when it exists, otherwise the legacy config's,
                    // and looks up the examPaper subassembly's title. The title is encoded with
                    // the platform default charset and then decoded as UTF-8.
                    byte[] iso = DefaultShowUtils.getUI4ModuleTitle((Global.var.customNoveltyConfig_V4 != null ? Global.var.customNoveltyConfig_V4.template : Global.var.customNoveltyConfig.template).
                            getSubassemblyByActionType(eMainItemActionType.examPaper)).getBytes();
                    String assignExercisesTitle = new String(iso, StandardCharsets.UTF_8);
                    enterUrl = getIntent().getStringExtra(ENTERURL) + "&assignExercisesTitle=" + assignExercisesTitle;
                    mWebviewHelper.loadUrl(ExamUrlUtils.formatExamUrl(enterUrl));
                } catch (Exception ignored) {
                    LSLogUtils.d(ignored);
                }
            }
        }
        // Null when the extra is absent. selectExamPaper adds ENTERURL and ENTRANCE only together
        // with this creator, so a launch without it loads no page.
        activityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (activityListenerCreator != null) {
            // The listener is built around this activity's ActivityForResult.
            iSelectShareListener listener = (iSelectShareListener) activityListenerCreator.create(getActivityForResult());
            if (listener instanceof SelectBookCreateHomework) {
                mCreateHomework = (SelectBookCreateHomework) listener;
            }
        }

        // Each helper registers its own interface object under the same name "exercise" on its own
        // web view.
        initDetail();
        initExamWebview();

        // Message 165 makes the list page run its whetherLayoutSuccess JS function.
        registMessage(165, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int msg, Object obj) {
                mWebviewHelper.loadJsFunc("javascript:whetherLayoutSuccess()");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both web views are torn down before the base class's onDestroy runs.
        mWebviewHelper.destroyWebView();
        mDetailWebviewHelper.destroyWebView();
        super.onDestroy();
    }

    /**
     * [H5]添加jsInterface
     */
    private void initDetail() {
        // Detail-page callbacks. Every back-style callback finishes the whole activity rather than
        // returning to the list page.
        mDetailWebviewHelper.addJsInterface(new JSExamPapersSelectDetailH5(new JSExamPapersSelectDetailH5.onBtnClickListener() {
            @Override
            public void onGoBack() {
                finish();
            }

            @Override
            public void exercisesBack() {
                finish();
            }

            @Override
            public void exercisesQuestionComplete(String exercisesId) {
                // Completion goes through getData, which returns the fetched papers as the result
                // and finishes.
                getData(exercisesId);
            }

            @Override
            public void exercisesQuestionBack(String exercisesId) {
                finish();
            }

            @Override
            public void exercisesAssignToClass(String title) {
                // Type 0 is assigning to a class and type 1 is assigning to students, following
                // showSelectClassPage.
                getSharesForClassPage(title, 0);
            }

            @Override
            public void exercisesAssignToStudent(String group) {
                getSharesForClassPage(group, 1);
            }

            @Override
            public void previewQuestion(String urlParams) {
                startActivity(new Intent(ExamPapersSelectH5ParentActivity.this, ExamPreviewH5Activity.class).putExtra(ExamPapersSelectH5ParentActivity.ENTERURL, urlParams));
            }
        }), "exercise");
    }

    /**
     * [H5]添加jsInterface
     */
    private void initExamWebview() {
        // List-page callbacks. Complete and amend callbacks return results through getData; assign
        // and distribute callbacks open the class page.
        mWebviewHelper.addJsInterface(new JSExamPapersSelectH5(new JSExamPapersSelectH5.onBtnClickListener() {

            @Override
            public void exercisesComplete(String exercisesId) {
                getData(exercisesId);
            }

            @Override
            public void exercisesBack() {
                finish();
            }

            @Override
            public void exercisesQuestionComplete(String exercisesId) {
                getData(exercisesId);
            }

            @Override
            public void exercisesQuestionBack(String exercisesId) {
                finish();
            }

            @Override
            public void exercisesAssignToClass(String title) {
                getSharesForClassPage(title, 0);
            }

            @Override
            public void exercisesAssignToStudent(String group) {
                getSharesForClassPage(group, 1);
            }

            @Override
            public void onGoBack() {
                finish();
            }

            @Override
            public void previewQuestion(String urlParams) {
                startActivity(new Intent(ExamPapersSelectH5ParentActivity.this, ExamPreviewH5Activity.class).putExtra(ExamPapersSelectH5ParentActivity.ENTERURL, urlParams));
            }

            @Override
            public void goQuestionList(String title) {
                // The worker thread only posts back to the UI thread, so all view and web view
                // work happens on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = ExamUrlUtils.formatExamUrl(title);
                                // INVISIBLE keeps the list page's layout and loaded state while
                                // the detail page is shown on top. The detail URL is built from
                                // the title argument.
                                layout_parent_examin.setVisibility(View.INVISIBLE);
                                layout_parent_detail.setVisibility(View.VISIBLE);
                                mDetailWebviewHelper.loadUrl(url);
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void amendExamAssignClickItem(String sExercisesIdentity) {
                getData(sExercisesIdentity);
            }

            @Override
            public void amendQuestionComplete(String param) {
                getData(param);
            }

            @Override
            public void examDoExercise(String url) {
            }

            @Override
            public void exercisesDistribute(String title) {
                // Type 3 is distribution, passed through to showSelectClassPage.
                getSharesForClassPage(title, 3);
            }

            @Override
            public void examAssignToClass(String title) {
                getSharesForClassPage(title, 0);
            }

            @Override
            public void examAssignToStudent(String title) {
                getSharesForClassPage(title, 1);
            }
        }), "exercise");
    }

    /**
     * Returns null for null or empty text. "a,b" gives ["a","b"] and "a" gives ["a"]. Because
     * String.split drops trailing empty strings, "a,b," gives ["a","b"], while ",a" gives
     * ["","a"].
     */
    private String[] textToCodes(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(",")) {
                return text.split(",");
            } else {
                return new String[]{text};
            }
        }

        return null;
    }

    /**
     * Returns quietly when there are no ids. Otherwise the fetched shares go to
     * handleSharesResponse, which may end the activity.
     */
    private void getData(String text) {
        String[] codes = textToCodes(text);
        if (codes == null) {
            return;
        }
        DCPService.shareService.getExamByIds(codes, (response, ex) -> handleSharesResponse(response, ex));
    }

    /** Fetches the given papers and opens the class page for them; type as in showSelectClassPage. */
    private void getSharesForClassPage(String text, int type) {
        String[] codes = textToCodes(text);
        if (codes == null) {
            return;
        }
        // The class page opens only when the response passes the service check and holds at least
        // one share; otherwise nothing visible happens.
        DCPService.shareService.getExamByIds(codes, (response, ex) -> {
            if (ServiceUtils.checkCreateServiceResponse(this, response, ex) && response.shares != null && response.shares.size() > 0) {
                showSelectClassPage(response.shares, type);
            }
        });
    }

    /**
     * Opens the class page for the picked papers: type 0 assigns to several classes, 1 to one,
     * 3 hands them out. Subclasses override it to add their own handling.
     */
    public void showSelectClassPage(List<SShare> shares, int type) {
        // The base version passes only whether type is 0, so types 1 and 3 open the page the same
        // way. The shares are not forwarded.
        SelectMyClassActivity.startThis(this, type == 0, null, null);
    }

    private void handleSharesResponse(SharesResponse response, Exception ex) {
        if (ServiceUtils.checkCreateServiceResponse(this, response, ex)) {
            if (response.shares != null && response.shares.size() > 0) {
                // Every returned share is toggled into the selection map and handed to the
                // homework builder if one exists.
                for(int i=0;i<response.shares.size();i++){
                    SShare shareDto = response.shares.get(i);
                    add2List(shareDto);
                    if (mCreateHomework != null) {
                        // For classroom practice, task settings are cleared before every share,
                        // not just once.
                        if (entrance == eWorkcellEnterType.webClassroomPracticeEnter) {
                            mCreateHomework.clearTaskSettings();
                        }

                        mCreateHomework.onSelectShare(shareDto, new AsyncFinishDispatcher(4));
                    }
                }

                // Reached only after a non-empty, successful response. A failed check or an empty
                // list leaves the activity open with no result set.
                Intent intent = new Intent();
                if (mCreateHomework != null) {
                    KidsUtils.resultToIntent(intent, mCreateHomework.getParameter());
                }
                // RESULT_OK is set even without a homework builder, in which case the intent
                // carries no parameters.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void closeDetailOrFinish() {
        // When the detail page is showing, it is hidden and blanked with about:blank, and the list
        // page is shown again; the activity stays open. Otherwise the activity finishes.
        if (layout_parent_detail.getVisibility() == View.VISIBLE) {
            layout_parent_detail.setVisibility(View.INVISIBLE);
            layout_parent_examin.setVisibility(View.VISIBLE);
            mDetailWebviewHelper.loadUrl("about:blank");
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is intercepted only while neither web view reports a failed main frame; a null
            // helper counts as not failed. If either failed, default back handling runs.
            if (mWebviewHelper == null || !mWebviewHelper.isMainFrameFail) {
                if (mDetailWebviewHelper == null || !mDetailWebviewHelper.isMainFrameFail) {
                    // Code 0 runs the runner on a new background thread. scheduleUiTask uses code
                    // 1 and runs it on the UI thread instead.
                    new Thread(new ExamPapersSelectRunner(this, 0)).start();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void scheduleUiTask() {
        this.runOnUiThread(new ExamPapersSelectRunner(this, 1));
    }

    public static void selectExamPaper(String sUrl, eWorkcellEnterType entrance, BaseActivity activity, iActivityListenerCreator activityListenerCreator, ActivityForResult.ResultListener resultListener, boolean sShowDonetn) {
        Intent intent = new Intent(activity, ExamPapersSelectH5ParentActivity.class);
        // The flag, URL and entrance are added only when a listener creator is given. Without one,
        // the activity starts with no extras and loads no page.
        if (activityListenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", activityListenerCreator);

            intent.putExtra(kShowDonetn, sShowDonetn);
            intent.putExtra(ExamPapersSelectH5ParentActivity.ENTERURL, sUrl);
            intent.putExtra(ExamPapersSelectH5ParentActivity.ENTRANCE, entrance);
        }
        activity.startActivityForResult(intent, resultListener);
    }

    private static void handleGetDataResult(boolean success) {
    }
}
