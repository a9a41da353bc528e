/*
 * Shows a book content item's document page in a web view and marks the item as read five seconds
 * after a page finishes loading. onCreate rebuilds the content from the intent parameter that
 * start writes, loads its office URL, and calls scheduleMarkRead on each page load. The timer then
 * hands markTaskReaded back through the main handler. A PlayerTrack records study time from
 * onCreate until onDestroy, which submits the record and cancels any pending timer. The back key
 * and the back icon both open the same confirm dialog before the activity finishes.
 */
package com.quanevan.tyty.inst.ui.books.solving;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.WebViewActivity;

import da.WebViewHelper;
import java.util.Timer;
import java.util.TimerTask;

import tracker.ClickTracker;

import record.PlayerTrack;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

public class OfficeWebViewActivity extends WebViewActivity {

    private BookContent photoshow;
    private WebViewHelper webView;

    private String officeUrl;

    private Timer markTimer;

    PlayerTrack studyRecorder = new PlayerTrack();


    /**
     * Runs on every page load, so a reload restarts the five-second countdown instead of adding
     * another task. A cancelled Timer rejects new tasks, so the old one is discarded and a fresh
     * one is created.
     */
    private void scheduleMarkRead() {
        // 5s后自动 把这个任务标示为已读
        if (markTimer == null) {
            markTimer = new Timer();
        } else {
            markTimer.cancel();
            markTimer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the work is posted to mainHandler
                // and markTaskReaded runs on that handler's thread.
                AppContext.flags.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        markTaskReaded();
                    }
                });
            }
        };
        // One-shot delay of 5 * 1000 = 5000 ms.
        markTimer.schedule(timerTask, 5 * 1000);
    }

    /**
     * The content travels as its parameter form so onCreate can rebuild it with createPhotoshow.
     */
    public static void start(BaseActivity activity, BookContent photoshow) {
        Intent intent = new Intent(activity, OfficeWebViewActivity.class);
        IntentHelper.putObject(intent, photoshow.asParameter());
        activity.startActivity(intent);
    }

    /**
     * 标记为阅读过
     */
    public void markTaskReaded() {
        // Only PictureTask items are marked; a missing item, another content type or a logged-out
        // session does nothing.
        if (photoshow != null && AppContext.session.isLoggedIn()) {
            if (photoshow instanceof PictureTask) {
                ((PictureTask) photoshow).setReaded(activity, false);
            }
        }
    }

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_player);

        // Recording starts here and stops in onDestroy, so the tracked span covers the activity's
        // lifetime.
        studyRecorder.setRecording(true);

        BVPhotoshowParameter parameter = IntentHelper.getExtraObject(getIntent(), BVPhotoshowParameter.class);
        if (parameter != null) {
            photoshow = parameter.createPhotoshow();
        }

        // 解析 网页地址
        if(!TextUtils.isEmpty(photoshow.getOfficelUrl())){
            officeUrl = photoshow.getOfficelUrl();
        }else{
            LSLogUtils.smartClassroom("数据为空");
        }

        // webView is assigned inside the call, so it is already set when the page-load listener is
        // attached on the next line.
        ClickTracker.loadUrl(webView = new WebViewHelper(activity, R.id.content_view, R.id.web_player,false),officeUrl);
        webView.setOnPageLoaded(() -> scheduleMarkRead());


        titleView = findViewTyped(R.id.title);
        titleView.setText(photoshow.getTitle());

        findViewTyped(R.id.back_iv).setOnClickListener(this::onBackIconClick);

    }


    private void onBackIconClick(View v) {
        ClickTracker.onClick(v);
        showExitDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();

        // Submitting needs both the content and a logged-in session; otherwise no record is sent.
        if (photoshow != null && AppContext.session.isLoggedIn()) {
            studyRecorder.setRecording(false);
            studyRecorder.submitRecord(photoshow.getLessonId(), photoshow.getContentType());
        }

        // Cancelling keeps a pending countdown from calling markTaskReaded after the activity is
        // destroyed.
        if (markTimer != null) {
            markTimer.cancel();
            markTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showExitDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);

        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_sure_exit_live_room_no_speaking));
        // A null listener means cancelling just dismisses the dialog and the activity stays open.
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::finishActivity);

        dialog.show();
    }

    private void finishActivity(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }


}
