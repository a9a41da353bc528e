/*
 * Shows the contents of one folder for picking and hands the picks back to its caller as an
 * activity result. A caller starts it through startFromFolder, which packs folder id and name,
 * content type, multi-select flag, dialog flag and an optional listener factory into the intent.
 * onCreate reads them back, builds a header with a sort spinner and a search button, and places a
 * LiveContentSubview in the container, passing it this activity, which implements
 * iSelectShareListener. Share picks are dispatched to whichever listeners the factory produced.
 * When the content listener is not in multi-select mode, a successful pick ends the activity with
 * RESULT_OK and an intent that listener fills.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTextBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;

public class LiveContentActivity extends ViewBaseActivity implements iSelectShareListener {
    /**
     * Intent extra keys written by startFromFolder; onCreate reads each one back under the same
     * key, so changing one side alone silently drops the value.
     */
    private static final String CAN_MULTI_SELECT = "can_multi_select";
    private static final String FOLDER_ID = "folder_id";
    private static final String FOLDER_NAME = "folder_name";
    private static final String LIVE_CONTENT_TYPE = "live_content_type";
    /**
     * Read from the intent first thing in onCreate; it chooses the theme, layout, header widgets
     * and window width.
     */
    private boolean isDialogStyle;
    private boolean mCanMultiSelect;
    private String mFolderId;
    private String mFolderName;
    private LiveContentSubview mLiveContent;
    /**
     * Null if the caller gave no content type, since it is read back with getSerializableExtra and
     * cast.
     */
    protected LiveContentSubview.eLiveContentType mLiveContentType;
    private ColorFiltButton mSearchBtn;
    /**
     * The three listener fields are filled in onCreate from the factory's one product; any may
     * stay null, and one object that implements several interfaces fills several fields.
     */
    private iSelectContentListener mSelectContentListener;
    private iSelectLessonListener mSelectLessonListener;
    private iSelectShareListener mSelectShareListener;
    /**
     * Set only in onCreate; the sort handlers use it without a null check, so they must not run
     * before onCreate.
     */
    private SheetMenuControllerView mSortBtn;

    /**
     * Uses the content listener to fill the result intent when there is one; without it the caller
     * still gets RESULT_OK, with an intent that carries no extras.
     */
    private void finishSelect() {
        Intent intent = new Intent();
        if (this.mSelectContentListener != null) {
            this.mSelectContentListener.resultToIntent(intent);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Static entry points that forward a view click to the matching private handler of the given
     * activity.
     */
    public static void onSortByNameClicked(LiveContentActivity liveContentActivity, View v) {
        liveContentActivity.handleSortByName(v);
    }

    public static void onSearchClicked(LiveContentActivity liveContentActivity, View v) {
        liveContentActivity.handleSearchClick(v);
    }

    public static void onSortByTimeClicked(LiveContentActivity liveContentActivity, View v) {
        liveContentActivity.handleSortByTime(v);
    }

    public static void onSortMenuClicked(LiveContentActivity liveContentActivity, View v) {
        liveContentActivity.handleSortMenuClick(v);
    }

    private void handleSortMenuClick(View v) {
        sheetSortMenu();
    }

    private void handleSearchClick(View v) {
        if (this.mLiveContent != null) {
            this.mLiveContent.startSearch();
        }
    }

    /**
     * doSort takes 0 for time and 1 for name, matching the two menu items in sheetSortMenu. The
     * label and closed arrow are updated first, and the sort is skipped once onDestroy has cleared
     * the subview.
     */
    private void handleSortByTime(View v) {
        this.mSortBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_time));
        this.mSortBtn.setArrowUp(false);
        if (this.mLiveContent != null) {
            this.mLiveContent.doSort(0);
        }
    }

    private void handleSortByName(View v) {
        this.mSortBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_name));
        this.mSortBtn.setArrowUp(false);
        if (this.mLiveContent != null) {
            this.mLiveContent.doSort(1);
        }
    }

    /**
     * Runs whenever the sort sheet closes, so the arrow is reset even if no item was chosen.
     */
    private void handleSortMenuDismiss() {
        this.mSortBtn.setArrowUp(false);
    }

    /**
     * Builds a two-item sheet shown below the sort button; the routing objects get kind 0 for the
     * time entry and kind 1 for the name entry.
     */
    private void sheetSortMenu() {
        LSSheetMenuHelper.Builder builder = new LSSheetMenuHelper.Builder();
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_time), new LiveContentClickListener(this, 0));
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_name), new LiveContentClickListener(this, 1));
        builder.setDismissListener(() -> handleSortMenuDismiss());
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setScalaWidth(200);
        builder.setTitleChangeable(true);
        builder.bind(getActivity(), this.mSortBtn);
        builder.showBelow();
    }

    /**
     * Only the listener factory is optional: when null it is left out of the intent, and onCreate
     * then sets no listeners. The factory is read back with getSerializableExtra, so it must be
     * Serializable and arrives as a deserialized copy.
     */
    public static void startFromFolder(BaseActivity activity, String folder_id, String folder_name, LiveContentSubview.eLiveContentType liveContentType, iActivityListenerCreator activityListenerCreator, boolean can_multi_selec, boolean isDialog, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, LiveContentActivity.class);
        intent.putExtra(FOLDER_ID, folder_id);
        intent.putExtra(FOLDER_NAME, folder_name);
        intent.putExtra(LIVE_CONTENT_TYPE, liveContentType);
        intent.putExtra(CAN_MULTI_SELECT, can_multi_selec);
        if (activityListenerCreator != null) {
            // onCreate reads this same literal key; unlike the other extras it has no constant.
            intent.putExtra("kActivityLisstenerCreator", activityListenerCreator);
        }
        intent.putExtra("isDialogStyle", isDialog);
        activity.startActivityForResult(intent, resultListener);
    }

    @Override
    public boolean canMultiSelect() {
        // Reports the intent flag, default false; this is separate from the content listener's own
        // canMultiSelect, which the pick callbacks consult.
        return this.mCanMultiSelect;
    }

    @Override
    public int getLayoutId() {
        // Dialog style has its own layout; otherwise the base class decides.
        if (this.isDialogStyle) {
            return AppResources.layout.activity_select_live_content_dialog;
        }
        return super.getLayoutId();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the dialog variant resizes its window, once the window is attached.
        if (this.isDialogStyle) {
            SelectBookActivity_H.setWindowWidth(getWindow(), this.mThisActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog flag and theme style are applied before super.onCreate, so the base class
        // setup already runs under the chosen theme.
        this.isDialogStyle = getIntent().getBooleanExtra("isDialogStyle", false);
        if (this.isDialogStyle) {
            getTheme().applyStyle(AppResources.style.NoActionBar, true);
        } else {
            getTheme().applyStyle(AppResources.style.FullscreenTheme, true);
        }
        super.onCreate(savedInstanceState);
        this.mFolderId = getIntent().getStringExtra(FOLDER_ID);
        this.mFolderName = getIntent().getStringExtra(FOLDER_NAME);
        this.mLiveContentType = (LiveContentSubview.eLiveContentType) getIntent().getSerializableExtra(LIVE_CONTENT_TYPE);
        this.mCanMultiSelect = getIntent().getBooleanExtra(CAN_MULTI_SELECT, false);
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (listenerCreator != null) {
            // create receives mActivityForResult; its single result is tested against each
            // listener interface separately rather than with else-if.
            Object listener = listenerCreator.create(this.mActivityForResult);
            if (listener != null) {
                if (listener instanceof iSelectContentListener) {
                    this.mSelectContentListener = (iSelectContentListener) listener;
                }
                if (listener instanceof iSelectLessonListener) {
                    this.mSelectLessonListener = (iSelectLessonListener) listener;
                }
                if (listener instanceof iSelectShareListener) {
                    this.mSelectShareListener = (iSelectShareListener) listener;
                }
            }
        }
        // The folder name becomes the header title; the dialog flag is passed in two argument
        // positions.
        ActivityHeaderBaseBar headerBar = new ActivityHeaderTextBar(this.mFolderName, this.isDialogStyle, false, this.isDialogStyle);
        setHeaderView(headerBar);
        // Dialog style gets an image search button, full screen a text button; both branches set
        // mSortBtn and mSearchBtn, which the lines below use without checks.
        if (this.isDialogStyle) {
            this.mSortBtn = headerBar.addSpinnerRectViewDialog(false);
            this.mSearchBtn = headerBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
        } else {
            this.mSortBtn = headerBar.addSpinnerRectView(false);
            this.mSearchBtn = headerBar.addLongerBtn(AppResources.string.button_s_suo);
        }
        // The label starts at the time-sort text, the same text handleSortByTime sets.
        this.mSortBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_sort_wjj_time));
        this.mSortBtn.setOnClickListener(new LiveContentClickListener(this, 2));
        this.mSearchBtn.setOnClickListener(new LiveContentClickListener(this, 3));
        // The subview gets this activity and the search button; init runs before createInContainer
        // puts it into the container from initContainer.
        this.mLiveContent = new LiveContentSubview(getActivity(), this, this.isDialogStyle);
        this.mLiveContent.init(this.mFolderId, this.mLiveContentType, this.mSearchBtn, true);
        this.mLiveContent.createInContainer(initContainer());
    }

    @Override
    public void onDestroy() {
        // Nulling the subview after onDestoryView makes the null checks in the search and sort
        // handlers skip any later click.
        super.onDestroy();
        if (this.mLiveContent != null) {
            this.mLiveContent.onDestoryView();
            this.mLiveContent = null;
        }
    }

    @Override
    public boolean onSelectShare(SShare item, iAsyncCallListener onFinish) {
        // A null item returns false with no call. Book-like types return whatever
        // onSelectShareBook returns; EduLesson and every other type go through selectShare, with
        // EduLesson returning true and the rest false, although selectShare's outcome only arrives
        // later through onFinish.
        if (item != null) {
            switch (item.contentType) {
                case EduBook:
                case EduBookURL:
                case EduShow:
                case EduStory:
                case AgcShow:
                case Agc:
                    return onSelectShareBook(item, onFinish);
                case EduLesson:
                    selectShare(item, onFinish);
                    return true;
                default:
                    selectShare(item, onFinish);
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onSelectShareBook(SShare item, final iAsyncCallListener onFinish) {
        // With no share listener this returns false and never runs onFinish; otherwise the
        // listener's own return value is passed back.
        if (this.mSelectShareListener != null) {
            return this.mSelectShareListener.onSelectShareBook(item, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    // Finishing depends on the content listener's canMultiSelect, not on
                    // mCanMultiSelect, and with no content listener a successful pick also
                    // finishes. In every branch onFinish gets the same success flag, after
                    // finishSelect when that runs.
                    if (LiveContentActivity.this.mSelectContentListener == null || !LiveContentActivity.this.mSelectContentListener.canMultiSelect()) {
                        if (success) {
                            LiveContentActivity.this.finishSelect();
                        }
                        if (onFinish != null) {
                            onFinish.onFinish(success);
                        }
                    } else if (onFinish != null) {
                        onFinish.onFinish(success);
                    }
                }
            });
        }
        return false;
    }

    public void selectShare(SShare item, final iAsyncCallListener onFinish) {
        // With no content listener nothing happens, and onFinish is never called.
        if (this.mSelectContentListener != null) {
            this.mSelectContentListener.onSelectShare(item, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    // The field is read again when the callback fires; it is set only in onCreate,
                    // so it is still non-null here. Multi-select only forwards the flag; otherwise
                    // a success ends the activity before forwarding.
                    if (LiveContentActivity.this.mSelectContentListener.canMultiSelect()) {
                        if (onFinish != null) {
                            onFinish.onFinish(success);
                        }
                    } else {
                        if (success) {
                            LiveContentActivity.this.finishSelect();
                        }
                        if (onFinish != null) {
                            onFinish.onFinish(success);
                        }
                    }
                }
            });
        }
    }

    @Override
    public eShowSelectType showSelectType() {
        // Null when the factory gave no share listener.
        if (this.mSelectShareListener != null) {
            return this.mSelectShareListener.showSelectType();
        }
        return null;
    }
}
