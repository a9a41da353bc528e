/*
 * Shows a configured splash image, then routes to the next screen once a minimum display time has
 * passed and, for a logged-in user, two background syncs have finished. showSplash registers each
 * wait as a task on one DataLoader and navigates from its onAllFinished callback, so navigation
 * waits on the slowest task. The image key depends on center mode.
 */
package com.quanevan.tyty.common.activity;

import a5.DataLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentUtils;

import upload.FinishCallback;
public class CustomSplashActivity extends BaseActivity {

    private ImageView splashImage;
    private Handler handler;
    String imageUrl;

    /**
     * The flag only picks the class: the Port subclass reports false from supportsSkin, and
     * navigateNext later passes that value to the page router for logged-out users.
     */
    public static void start(Context context, boolean supportsSkin) {
        Intent intent = new Intent(context, supportsSkin ? CustomSplashActivity.class : CustomSplashActivityPort.class);
        context.startActivity(intent);
    }

    public void showSplash() {
        AppConfig.imageLoader.display(imageUrl, this.splashImage, 0);

        // Tasks are added before onAllFinished is set; the two sync tasks exist only for a
        // logged-in user.
        DataLoader loader = new DataLoader("WaitAllCustomSplash");
        if (AppConfig.userSession != null && AppConfig.userSession.isLoggedIn()) {
            IntentUtils.syncCustomConfig(getActivity(), loader.addTask("wait-mWaitUpdateCustomConfig"));
            IntentUtils.checkActiveCourse(loader.addTask("wait-mWaitCheckActiveCourse"));
        }

        final FinishCallback pageShow = loader.addTask("wait-pageShow");
        // 跳转
        handler = new Handler();
        // This timed task keeps the splash up for at least 1200 ms, even when no sync task was
        // added.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageShow.onFinish(true);
            }
        }, 1200);

        loader.onAllFinished(this::onWaitFinished);
    }

    private void onWaitFinished(boolean r) {
        navigateNext();
    }

    /**
     * A switched account goes to the parent communication page instead of home; a logged-out user
     * is sent to the router's splash class for the current skin setting.
     */
    protected void navigateNext() {
        if (AppConfig.userSession != null && AppConfig.userSession.isLoggedIn()) {
            if (AppConfig.userSession.isSwitchedAccount()) {
                MallActivity.startParentCommunication(getActivity());
            } else {
                IntentUtils.setSubjectModel(getActivity(), AppConfig.KidsSetting2.subjectModel);
                Intent intent = new Intent(this, AppConfig.pageRouter.homeClass());
                // In series course mode home opens with action "seriesCourses".
                if (AppConfig.isSeriesCourseMode()) {
                    intent.putExtra("action", "seriesCourses");
                }
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, AppConfig.pageRouter.splashClass(supportsSkin())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_splash_layout);

        splashImage = findViewTyped(R.id.image);

        imageUrl = AppConfig.KidsSetting2.getStringValueByKey(AppConfig.isCenterMode() ? IntentUtils.splashKeyCenter : IntentUtils.splashKeyDefault);

        showSplash();
    }

    @Override
    protected void onDestroy() {
        // Clearing all callbacks keeps the delayed task from finishing the wait after the activity
        // is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
