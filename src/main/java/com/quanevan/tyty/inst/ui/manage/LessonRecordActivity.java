/*
 * Shows lesson records in two tabs, one for finished lectures and one for lectures not yet
 * started, each a LessonRecordFragment for the user id from the intent. currentFragment tracks the
 * selected tab and drives the filter button, touch handling and back press. Each status has its
 * own filter popup, created on first use and then reused with the fragment's latest search param;
 * applying a filter reloads that fragment. On back, RESULT_OK is set if the current fragment
 * reports a change, and startForResult turns that into a boolean finish callback. Old page mode,
 * read from LessonRecordParams, adds a long-press tip button.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SPeriodSearchParam;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import upload.FinishCallback;
import tracker.ClickTracker;

import resource.ResourceUtils2;

/**
 * 上课记录
 */
public class LessonRecordActivity extends HeaderTopMenuActivity implements LessonRecordFragment.Listener {
    /**
     * Created only in old page mode, so every use checks it for null.
     */
    private ColorFiltImageView filterTipView;
    private LessonRecordFragment doneFragment;
    private LessonRecordFragment notStartFragment;
    private LessonRecordFragment currentFragment;
    /**
     * One popup per lecture status, kept after first use so that later clicks only update its
     * param.
     */
    private LessonRecordFilterPopup doneFilterPopup;
    private LessonRecordFilterPopup notStartFilterPopup;
    private LessonRecordParams params;

    private void initFromIntent(Intent intent) {
        // params must be read before the fragments are built, because isOldPageMode depends on it.
        params = (LessonRecordParams) intent.getSerializableExtra("params");

        String userId = intent.getStringExtra("userId");
        SPeriodSearchParam periodSearchPrarm = (SPeriodSearchParam) intent.getSerializableExtra("periodSearch");
        // Without a user id the screen finishes and both fragments stay null.
        if (TextUtils.isEmpty(userId)){
            finish();
        }
        else {
            doneFragment = new LessonRecordFragment(getActivity2(), userId, eLectureStatus.done, periodSearchPrarm, this, isOldPageMode());
            notStartFragment = new LessonRecordFragment(getActivity2(), userId, eLectureStatus.not_start, periodSearchPrarm, this, isOldPageMode());
            currentFragment = doneFragment;
        }
    }

    private void setupTabs() {
        // The two titles are in the same order as the fragments added below: index 0 is done and
        // index 1 is not started.
        createSelectableMenu(ResourceUtils2.getString(R.string.title_financial_ydmjl), ResourceUtils2.getString(R.string.title_financial_wdmjl));
        addMenuItem(doneFragment);
        addMenuItem(notStartFragment);

        getMenuModel().getTabMenu().setOnItemClickListener(this::onTabSelected);
        selectMenuItem(0);

        // 长按提示
        if (isOldPageMode()) {
            filterTipView =  getMenuModel().addImageButton(R.drawable.ls_class_long_press_tip_icon);
            filterTipView.setOnClickListener(this::onFilterTipClick );
        }

        // 筛选按钮
        getMenuModel().addRightTextButton(R.string.button_shai_xuan).setOnClickListener(this::onFilterClick);
    }

    /**
     * The long-press tip is visible only on the done tab.
     */
    private void onTabSelected(View view, int index) {
        if (index == 0) {
            currentFragment = doneFragment;
            if (filterTipView != null) {
                filterTipView.setVisibility(View.VISIBLE);
            }
        }
        else if (index == 1) {
            currentFragment = notStartFragment;
            if (filterTipView != null) {
                filterTipView.setVisibility(View.GONE);
            }
        }
        selectMenuIndex(index);
    }

    private void onFilterTipClick(View v) {
        ClickTracker.onClick(v);// 点击监控
        currentFragment.showLongPressTip();
    }

    private void onFilterClick(View v) {
        ClickTracker.onClick(v);// 点击监控

        // The popup is picked by the lecture status of the current fragment's param, not by tab
        // index.
        SPeriodSearchParam searchParam = currentFragment.getSearchParam();

        if (eLectureStatus.done.equals(searchParam.getLectureCallStatus())) {
            if (doneFilterPopup == null) {
                // The popup's callback reloads only the done fragment with the param chosen in the
                // popup.
                doneFilterPopup = new LessonRecordFilterPopup(getActivity2(), searchParam, this::refreshDone);
            }
            else {
                doneFilterPopup.setParam(searchParam);
            }
            doneFilterPopup.show(v);
        }
        else {
            if (notStartFilterPopup == null) {
                notStartFilterPopup = new LessonRecordFilterPopup(getActivity2(), searchParam, this::refreshNotStarted);
            }
            else {
                notStartFilterPopup.setParam(searchParam);
            }
            notStartFilterPopup.show(v);
        }
    }

    public static void start(BaseActivity activity, String userId) {
        Intent intent = new Intent(activity, LessonRecordActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * The screen's result reaches finishCallback as a boolean, through onResult.
     */
    public static void startForResult(BaseActivity activity, String userId, SPeriodSearchParam periodSearchPrarm, LessonRecordParams params, FinishCallback finishCallback) {
        Intent intent = new Intent(activity, LessonRecordActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("periodSearch", periodSearchPrarm);
        intent.putExtra("params", params);

        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            onResult(finishCallback, resultCode, data);
        });
    }

    /**
     * Passes params for old page mode but gives the caller no result callback.
     */
    public static void startWithParams(BaseActivity activity, String userId, LessonRecordParams params) {
        Intent intent = new Intent(activity, LessonRecordActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("params", params);

        activity.startActivity(intent);
    }

    /**
     * While the current status's filter popup is showing, every touch event is swallowed and never
     * reaches super. For example, a tap has its DOWN consumed and its UP dismisses the popup, so
     * nothing underneath receives the tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        SPeriodSearchParam searchParam = null;
        if (currentFragment != null) {
            searchParam = currentFragment.getSearchParam();
        }
        if (searchParam != null) {
            if (eLectureStatus.done.equals(searchParam.getLectureCallStatus())) {
                if (doneFilterPopup != null && doneFilterPopup.isShowing()) {
                    if (MotionEvent.ACTION_UP == ev.getAction()) {
                        doneFilterPopup.dismiss();
                    }

                    return false;
                }
            }
            else {
                if (notStartFilterPopup != null && notStartFilterPopup.isShowing()) {
                    if (MotionEvent.ACTION_UP == ev.getAction()) {
                        notStartFilterPopup.dismiss();
                    }

                    return false;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRefresh() {
        if (doneFragment != null) {
            doneFragment.refresh();
        }
        if (notStartFragment != null) {
            notStartFragment.refresh();
        }
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only the current tab's change flag is checked; a change on the other tab alone sets no
        // result.
        if (currentFragment.isChanged()) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments must exist before setupTabs adds them as menu items.
        initFromIntent(getIntent());
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the fragments and popups once the activity is destroyed.
        super.onDestroy();
        if (currentFragment != null) {
            currentFragment = null;
        }
        if (doneFragment != null) {
            doneFragment = null;
        }
        if (notStartFragment != null) {
            notStartFragment = null;
        }
        if (doneFilterPopup != null) {
            doneFilterPopup = null;
        }
        if (notStartFilterPopup != null) {
            notStartFilterPopup = null;
        }
    }

    private boolean isOldPageMode() {
        // Null params, as when launched through start, means the new page mode.
        return params != null && params.isOldPage();
    }

    private void refreshDone(SPeriodSearchParam searchParam) {
        doneFragment.reload(searchParam);
    }

    private void refreshNotStarted(SPeriodSearchParam searchParam) {
        notStartFragment.reload(searchParam);
    }

    /**
     * A null callback is ignored; the callback gets true only when the result code is RESULT_OK.
     */
    private static void onResult(FinishCallback finishCallback, int resultCode, Intent data) {
        if (finishCallback != null) {
            finishCallback.onFinish(resultCode == RESULT_OK);
        }
    }

}
