/*
 * Hosts a LiveContentSubview in a dialog-sized activity so the user can pick live content from one
 * folder, with a title bar that offers a time or name sort sheet and a search button. launch packs
 * the folder id, name, content type, multi-select flag and an optional serializable creator into
 * the intent, and onCreate reads them back and asks the creator for one object that may serve as
 * result, share and event listener. When a share is chosen, onShareChosen routes it by content
 * type either to the share listener or to the result listener. On success in single-select mode
 * the activity finishes with RESULT_OK and whatever the result listener writes into the intent.
 */
package com.quanevan.tyty.inst.ui.select.media.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;

import listener.SelectLessonListener;
import selection.SelectionListener;
import selection.ShareSelectListener;

import titlebar.TitleBar2;

import upload.FinishCallback;

import clicktrack.ClickTracker;

import resources.ResourceUtils2;

public class SelectLiveContentDialogActivity extends ViewBaseActivity implements ShareSelectListener {

    private LiveContentSubview contentSubview;
    private ColorFiltButton filterButton;
    private SheetMenuControllerView sortMenu;

    private String folderId;

    private String folderName;

    /**
     * All three listeners come from the one object built by the creator in onCreate, so any of
     * them may be null when no creator was passed or the object lacks that interface.
     */
    private SelectionListener resultListener;
    private ShareSelectListener shareListener;
    private SelectLessonListener eventListener;
    /**
     * Launch flag reported by isMultiSelect; the finish-or-stay decisions in the share callbacks
     * ask resultListener instead.
     */
    private boolean canMultiSelect;
    protected LiveContentSubview.eLiveContentType liveContentType;

    /**
     * The creator extra is only added when non-null, so onCreate then reads null and leaves every
     * listener unset; callback receives the result set by finishWithResult.
     */
    public static void launch(BaseActivity activity, String folderId, String folderName,
                              LiveContentSubview.eLiveContentType liveContentType, iActivityListenerCreator creator, boolean multiSelect, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectLiveContentDialogActivity.class);
        intent.putExtra("folder_id", folderId);
        intent.putExtra("folder_name", folderName);
        intent.putExtra("live_content_type", liveContentType);
        intent.putExtra("can_multi_select", multiSelect);
        if (null != creator) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * RESULT_OK is sent even without a result listener, in which case the result intent carries no
     * extras.
     */
    private void finishWithResult() {
        Intent resultData = new Intent();
        if (null != resultListener) {
            resultListener.saveToIntent(resultData);
        }
        this.setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    /**
     * Passes the share to the result listener and wraps the callback: in multi-select the dialog
     * stays open and only the callback runs, otherwise a successful result finishes the activity
     * before the caller's callback is told. Without a result listener nothing happens and the
     * callback is never called.
     */
    public void shareLesson(SShare share, final FinishCallback callback) {
        if (null != resultListener) {
            resultListener.onShareChosen(share, new FinishCallback() {
                @Override
                public void onFinish(boolean ok) {
                    if (resultListener.isMultiSelect()) {
                        if (callback != null) {
                            callback.onFinish(ok);
                        }
                    } else {
                        if (ok) {
                            finishWithResult();
                        }
                        if (callback != null) {
                            callback.onFinish(ok);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onShareSelected(SShare share, final FinishCallback callback) {
        if (null != shareListener) {
            return shareListener.onShareSelected(share, new FinishCallback() {
                @Override
                public void onFinish(boolean ok) {
                    // A missing result listener counts as single-select here, so a successful
                    // share still finishes the dialog.
                    if (null != resultListener && resultListener.isMultiSelect()) {
                        if (callback != null) {
                            callback.onFinish(ok);
                        }
                    } else {
                        if (ok) {
                            finishWithResult();
                        }
                        if (callback != null) {
                            callback.onFinish(ok);
                        }
                    }
                }
            });
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dialog sizing is applied once the window is attached, using the helper shared with
        // SelectBookDialogActivity.
        SelectBookDialogActivity.applyDialogSize(getWindow(), activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folderId = getIntent().getStringExtra("folder_id");
        folderName = getIntent().getStringExtra("folder_name");
        // The cast yields null when the launcher omitted the extra.
        liveContentType = (LiveContentSubview.eLiveContentType) getIntent().getSerializableExtra("live_content_type");
        canMultiSelect = getIntent().getBooleanExtra("can_multi_select", false);
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (null != listenerCreator) {
            // The creator gets resultHelper; the instanceof checks are independent, so one object
            // implementing all three interfaces fills all three fields.
            Object object = listenerCreator.create(resultHelper);
            if (null != object) {
                if (object instanceof SelectionListener)
                    this.resultListener = (SelectionListener) object;
                if (object instanceof SelectLessonListener) {
                    eventListener = (SelectLessonListener) object;
                }
                if (object instanceof ShareSelectListener) {
                    shareListener = (ShareSelectListener) object;
                }
            }
        }

        //标题栏
        TitleBar2 titleBar2 = new TitleBar2(folderName, false, false, true);
        setTitleBar(titleBar2);
        //标题栏返回按钮
        titleBar2.backButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_offline_dialog_back));
        // 28 is a design size converted to pixels by the screen font scale, so the unit must stay
        // COMPLEX_UNIT_PX to avoid scaling twice.
        titleBar2.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.global.screen.fontSizes().toPx(28));
        //标题栏布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The back button is forced to a square of 42 design units converted to pixels, vertically
        // centred with no margins.
        layoutParams.width = AppConfig.global.screen.dimens().toPx(42);
        layoutParams.height = AppConfig.global.screen.dimens().toPx(42);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, 0, 0);
        titleBar2.backButton.setLayoutParams(layoutParams);
        //标题栏排序
        sortMenu = titleBar2.addSheetMenu(false);
        sortMenu.setText(ResourceUtils2.getString(R.string.button_sort_wjj_time));
        sortMenu.setOnClickListener(view -> onSortMenuClicked(view));
        //标题栏筛选
        filterButton = titleBar2.addButton(R.string.button_s_suo);
        filterButton.setOnClickListener(view -> onFilterClicked(view));

        // This activity is the subview's listener, so its selections arrive through onShareChosen.
        contentSubview = new LiveContentSubview(getActivity2(), this, true);
        // The search button is handed to the subview, which may use it when filtering.
        contentSubview.setSource(folderId, liveContentType, filterButton, true);
        contentSubview.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentSubview != null) {
            // Releasing and nulling the subview lets the later sort and search handlers skip it
            // through their null checks.
            contentSubview.release();
            contentSubview = null;
        }
    }

    @Override
    public eShowSelectType getShowSelectType() {
        if (null != shareListener) {
            return shareListener.getShowSelectType();
        }
        return null;
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback callback) {
        if (null != share) {
            switch (share.contentType) {
                case Agc:
                case EduBook:
                case EduBookURL:
                case AgcShow:
                case EduShow:
                case EduStory:
                    return onShareSelected(share, callback);
                case EduLesson:
                    shareLesson(share, callback);
                    return true;
                default:
                    shareLesson(share, callback);
                    break;
            }
        }
        return false;
    }

    private void resetSortArrow() {
        // Used as the sheet's dismiss callback so the arrow points down again however the sheet
        // closes.
        sortMenu.setArrowUp(false);
    }

    private void showSortMenu() {
        // Builds a single-select sheet of two items, time and name, 200 high, anchored to the sort
        // control.
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        builder.addItem(ResourceUtils2.getString(R.string.button_sort_wjj_time), view -> onSortByTimeClicked(view));
        builder.addItem(ResourceUtils2.getString(R.string.button_sort_wjj_name), view -> onSortByNameClicked(view));
        builder.setDismissCallback(() -> resetSortArrow());
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setHeight(200);
        builder.setMultiSelect(false);
        builder.anchorTo(getActivity2(), sortMenu);
        builder.show();
    }

    private void onSortMenuClicked(View v) {
        ClickTracker.onClick(v);
        showSortMenu();
    }

    private void onSortByTimeClicked(View v) {
        ClickTracker.onClick(v);
        sortMenu.setText(ResourceUtils2.getString(R.string.button_sort_wjj_time));
        sortMenu.setArrowUp(false);
        if (null != contentSubview) {
            // The time option passes stage id 0 to the subview; the name option below passes 1.
            contentSubview.setStageId(0);
        }
    }

    private void onSortByNameClicked(View v) {
        ClickTracker.onClick(v);
        sortMenu.setText(ResourceUtils2.getString(R.string.button_sort_wjj_name));
        sortMenu.setArrowUp(false);
        if (null != contentSubview) {
            contentSubview.setStageId(1);
        }
    }

    private void onFilterClicked(View view) {
        ClickTracker.onClick(view);
        if (null != this.contentSubview) {
            // The search button only forwards to the subview; nothing happens once the subview is
            // released.
            contentSubview.onSearchClick();
        }
    }

    @Override
    public boolean isMultiSelect() {
        return canMultiSelect;
    }
}
