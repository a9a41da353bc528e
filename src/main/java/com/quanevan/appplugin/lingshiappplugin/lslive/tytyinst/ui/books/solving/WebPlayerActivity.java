/*
 * Plays a story book's linked web page in a web view, adds the service token as a "t" query
 * parameter, and links the page's JavaScript back to the activity. The book travels as a parameter
 * in the intent that start builds, and onCreate reads it back. The page can close the activity,
 * forward a token-expiry message, or report the end of a video with its duration, which onComplete
 * then records. onPause and onResume pause and resume the web view, onDestroy tears it down, and a
 * result returned to this activity can finish it or reload the page.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.solving;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview.WaterMarkView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.WebPlayerRespinse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BVPhotoshowParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eScoreActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVPhotoShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSWebPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;

/**
 * 网页视频播放
 */

public class WebPlayerActivity extends BaseActivity {

    /**
     * Extra key read in onActivityResult; its value must be the exact name of an eScoreActionType
     * constant.
     */
    public static final String kAcitionType = "actiontype";
    /**
     * Holds the same text that onCreate passes literally to addJsInterface, so a change to one
     * must be made to the other as well.
     */
    public static final String kJSObjectName = "linkAndroid";    // for javascript to activity

    // ui
    private X5WebviewHelper mWebviewHelper;
    // data
    private String mPlayUrl;
    /**
     * Rebuilt in onCreate from the intent parameter; stays null when the intent carries none, and
     * onComplete checks for that.
     */
    private iBVPhotoShow mStoryBook;
    /**
     * Set from the page's end-of-video report after being narrowed to int, and cleared to 0 once
     * onComplete records it for a member.
     */
    private int mReadDuration;     // 累积的阅读时长

    /**
     * Serialises storyBook.asParameter() into the intent, so storyBook must not be null; onCreate
     * restores it with createPhotoshow.
     */
    public static void start(BaseActivity baseActivity, iBVPhotoShow storyBook) {
        Intent intent = new Intent(baseActivity, WebPlayerActivity.class);
        KidsUtils.resultToIntent(intent, storyBook.asParameter());

        baseActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            String actionApple = data.getStringExtra(kAcitionType);
            if (actionApple != null) {
                // Enum.valueOf throws IllegalArgumentException for any string that is not a
                // constant name; only BackToBookView and LoopPlay act, and the rest fall to
                // default.
                eScoreActionType actionType = eScoreActionType.valueOf(actionApple);
                switch (actionType) {
                    case BackToBookView: {
                        finish();
                    }
                    break;

                    case LoopPlay: {
                        mWebviewHelper.reload();
                    }
                    break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_web_player);

        BVPhotoshowParameter parameter = KidsUtils.resultFromIntent(getIntent(), BVPhotoshowParameter.class);
        if (parameter != null) {
            mStoryBook = parameter.createPhotoshow();
        }

        mPlayUrl = mStoryBook.getLinkUrl();

        mWebviewHelper = new X5WebviewHelper(mThisActivity, AppResources.id.content_view, AppResources.id.web_player);
        // Adds the token with "&" when the URL already has a query, else with "?": "play?id=3"
        // becomes "play?id=3&t=" plus the token, and "play" becomes "play?t=" plus the token.
        mWebviewHelper.loadUrl(mPlayUrl + (mPlayUrl.contains("?") ? "&" : "?") + "t=" + ServiceGlobal.common.config.token);

        mWebviewHelper.addJsInterface(new JSWebPlayer(new JSWebPlayer.iJSWebPlayerListener() {


                    @Override
                    public void closeForAndroid() {
                        LSLogUtils.d("closeForAndroid");
                        finish();
                    }

                    @Override
                    public void tokenExpiredForAndroid(String s) {
                        LSLogUtils.d("tokenExpiredForAndroid");
                        // Passes the page's string with message code 5104 to the shared message
                        // handler instead of handling it here.
                        CommonGlobal.sInst.messageHandler.sendMessage(5104, s);
                    }

                    @Override
                    public void videoEndForAndroid(String s) {
                        LSLogUtils.d("--  json -- ==  " + s);
                        // Parses the page's JSON string into WebPlayerRespinse; its duration field
                        // is narrowed to int before onComplete reads mReadDuration.
                        WebPlayerRespinse respinse = JsonUtils.jsonToObj(s, WebPlayerRespinse.class);
                        mReadDuration = (int) respinse.duration;
                        // 播放结束，记录观看时长
                        onComplete();
                    }
                }
        ), "linkAndroid");


        // When the user watermark is enabled, a full-size WaterMarkView is added as the last child
        // of content_view, so it is drawn above the web content.
        if (CommonGlobal.sInst.config.hasUserWaterMark) {

            ViewGroup frameLayout = (ViewGroup) findViewById(AppResources.id.content_view);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WaterMarkView waterMarkView = new WaterMarkView(mThisActivity);
            waterMarkView.setLayoutParams(layoutParams);


            frameLayout.addView(waterMarkView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebviewHelper.destroyWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a confirm dialog and returns true so the key does not close the activity;
        // only the Yes action calls finish, and No has no listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            MDialog dialog = new MDialog(mThisActivity);
            dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
            dialog.setMessage(SkinResourcesUtils.getString(AppResources.string.message_dig_sure_exit_live_room_no_speaking));
            dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), null);
            dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
                @Override
                public void onClick(View button) {
                    finish();
                }

            });
            dialog.show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page and its timers while the activity is not in front; onResume undoes both
        // in the same order.
        mWebviewHelper.getWebView().onPause();
        mWebviewHelper.getWebView().pauseTimers();
    }


    @Override
    public void onResume() {
        super.onResume();
        mWebviewHelper.getWebView().onResume();
        mWebviewHelper.getWebView().resumeTimers();
    }

    /**
     * A BVStoryBook is marked as video-played for any user, but the duration goes to usage, keyed
     * by lesson id and content type, only for members; for other users mReadDuration is left
     * unchanged.
     */
    public void onComplete() {
        if (mStoryBook != null) {

            if (mStoryBook instanceof BVStoryBook) {
                ((BVStoryBook) mStoryBook).setVideoPlayed(mThisActivity);
            }

            if (Global.user.amIMember()) {

                Global.user.usage.setVideoDurationNow(mStoryBook.getLessonId(), mReadDuration, mStoryBook.getContentType());
                mReadDuration = 0;
            }
        }
    }
}
