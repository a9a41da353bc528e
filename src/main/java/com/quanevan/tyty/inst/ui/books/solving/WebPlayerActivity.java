/*
 * Plays a book content item's web page in a web view, with the user's token added to the URL, and
 * records the result when the page reports that the video ended. onCreate rebuilds the content
 * from the intent, loads the URL and registers a JS bridge. The bridge's callbacks post a
 * token-expired event, close the activity, or store the reported duration and call
 * submitPlayRecord. onActivityResult can close the player or reload the page, and onPause and
 * onResume pause and resume the web view along with the activity. An optional watermark is laid
 * over the content area.
 */
package com.quanevan.tyty.inst.ui.books.solving;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview.WaterMarkView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSWebPlayer;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.WebPlayerRespinse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import da.WebViewHelper;
import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

public class WebPlayerActivity extends BaseActivity {

    /**
     * Play time as reported by the page. It is set just before each submitPlayRecord and reset to
     * 0 once reported.
     */
    private int duration;

    private WebViewHelper webView;
    private BookContent photoshow;
    private String linkUrl;

    public static void start(BaseActivity activity, BookContent photoshow) {
        Intent intent = new Intent(activity, WebPlayerActivity.class);
        IntentHelper.putObject(intent, photoshow.asParameter());
        activity.startActivity(intent);
    }

    /**
     * 提交播放 记录,网页返回播放结果时调用
     */
    public void submitPlayRecord() {
        // Story books are flagged as played even when logged out; the usage report and the
        // PictureTask read mark need a logged-in session.
        if (photoshow != null) {
            if (photoshow instanceof BVStoryBook) {
                ((BVStoryBook) photoshow).setVideoPlayed(activity);
            }

            if (AppContext.session.isLoggedIn()) {
                // 提交播放时长 记录
                AppContext.session.usageReporter.reportLessonUsage(photoshow.getLessonId(), duration, photoshow.getContentType());
                // Reset so a later report starts from zero rather than repeating this duration.
                duration = 0;
                // 标记为已读
                if (photoshow instanceof PictureTask) {
                    ((PictureTask) photoshow).setReaded(activity, true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent or a missing actiontype extra leaves the activity unchanged.
        if (data == null) {
            return;
        }
        String actionType = data.getStringExtra("actiontype");
        if (actionType == null) {
            return;
        }

        // The extra must equal an eScoreActionType constant name exactly, since Enum.valueOf
        // throws IllegalArgumentException for any other string.
        eScoreActionType enumActionType = eScoreActionType.valueOf(actionType);
        // BackToBookView closes the player, LoopPlay reloads the current page to play it again,
        // and every other action is ignored.
        switch (enumActionType) {
            case BackToBookView:
                finish();
                break;
            case LoopPlay:
                webView.reload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_player);

        BVPhotoshowParameter parameter = IntentHelper.getExtraObject(getIntent(), BVPhotoshowParameter.class);
        if (parameter != null) {
            photoshow = parameter.createPhotoshow();
        }

        linkUrl = photoshow.getLinkUrl();

        // The same container id serves the web view helper and the watermark added below.
        int token_id  = R.id.content_view;
        // 地址后拼接用户 token
        String url = linkUrl+(linkUrl.contains("?") ? "&t=" : "?t=")+ GlobalConfig.session.account.token;
        // The token is added as the t query parameter, with the separator chosen by whether a
        // query already exists: "page" becomes "page?t=<token>" and "page?a=1" becomes
        // "page?a=1&t=<token>".
        ClickTracker.loadUrl(webView = new WebViewHelper(activity, token_id, R.id.web_player),url);
        // 添加js桥接方法
        webView.addBridge(new JSWebPlayer(new JSWebPlayer.iJSWebPlayerListener() {
            @Override
            public void tokenExpiredForAndroid(String message) {
                LSLogUtils.d("tokenExpiredForAndroid");
                // Expiry is posted on the event bus as ResponseChecker2.EVENT_USER_EXPIRED with
                // the page's message, for whatever listens for that event.
                AppContext.AppFlags.eventBus.post(ResponseChecker2.EVENT_USER_EXPIRED, message);
            }

            @Override
            public void closeForAndroid() {
                LSLogUtils.d("closeForAndroid");
                finish();
            }

            @Override
            public void videoEndForAndroid(String json) {
                LSLogUtils.d("--  json -- ==  " + json);
                // The JSON duration is cast to int, dropping any fraction, and stored before
                // submitPlayRecord so the report uses it.
                WebPlayerRespinse webPlayerRespinse = JsonUtils.jsonToObj(json, WebPlayerRespinse.class);
                setDuration((int) webPlayerRespinse.duration);
                submitPlayRecord();
            }
        }), "linkAndroid");

        // 添加水印
        if(AppContext.global.userInfo.hasUserWaterMark) {
            ViewGroup contentView = (ViewGroup) findViewById(token_id);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WaterMarkView waterMarkView = new WaterMarkView(activity);
            waterMarkView.setLayoutParams(layoutParams);
            contentView.addView(waterMarkView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_sure_exit_live_room_no_speaking));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View button) {
                    finish();
                }
            });
            dialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // In Android's WebView, pauseTimers applies to the whole process, so it is paired with
        // resumeTimers in onResume so other web views do not stay paused.
        webView.getWebView().onPause();
        webView.getWebView().pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.getWebView().onResume();
        webView.getWebView().resumeTimers();
    }

    private void setDuration(int duration) {
        this.duration = duration;
    }

}
