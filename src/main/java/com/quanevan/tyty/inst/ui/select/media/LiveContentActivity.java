/*
 * Browses the contents of one folder in a title-bar screen and routes the user's pick to listeners
 * that the caller supplied as a serializable creator. onCreate reads the folder, the content type
 * and the multi-select flag from the intent, and sorts the creator's product into up to three
 * listener roles. It then hands this activity to a LiveContentSubview as that subview's
 * ShareSelectListener. The subview's choices come back through onShareChosen, which picks one of
 * two paths by content type. Each path wraps the caller's FinishCallback, so in single-select mode
 * a successful pick ends the activity with the listener's saved result.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import listener.SelectLessonListener;
import selection.SelectionListener;
import selection.ShareSelectListener;

import tracking.ClickTracker;

import upload.FinishCallback;

import resources.ResourceUtils2;

public class LiveContentActivity extends ViewBaseActivity implements ShareSelectListener {

    protected LiveContentSubview.eLiveContentType contentType;
    private LiveContentSubview subview;
    private String folderId;
    private String folderName;
    /**
     * Handles picks through shareWithCallback and writes the result intent. Its isMultiSelect
     * decides whether a success closes the screen.
     */
    private SelectionListener shareListener;
    private SelectLessonListener groupListener;
    private ColorFiltButton lockButton;
    private SheetMenuControllerView sortMenu;
    /**
     * Handles the book, show, story and AGC types through onShareSelected, and answers
     * getShowSelectType.
     */
    private ShareSelectListener shareSelectListener;
    /**
     * Read from the intent, false when absent, and reported through isMultiSelect.
     */
    private boolean canMultiSelect;

    private void onSortClick(View v) {
        ClickTracker.onClick(v);
        showSortMenu();
    }

    /**
     * The lock button forwards to the subview's search action; the same button is also passed to
     * the subview in setSource.
     */
    private void onLockClick(View v) {
        ClickTracker.onClick(v);

        if (subview != null) {
            subview.onSearchClick();
        }
    }

    /**
     * Time order maps to stage id 0. The label is updated before the null check, so the header
     * shows the chosen order even when the subview is gone.
     */
    private void onSortTimeClick(View v) {
        ClickTracker.onClick(v);

        sortMenu.setText(ResourceUtils2.getString(R.string.button_sort_wjj_time));
        sortMenu.setArrowUp(false);

        if (subview != null) {
            subview.setStageId(0);
        }
    }

    /**
     * Name order maps to stage id 1.
     */
    private void onSortNameClick(View v) {
        ClickTracker.onClick(v);

        sortMenu.setText(ResourceUtils2.getString(R.string.button_sort_wjj_name));
        sortMenu.setArrowUp(false);

        if (subview != null) {
            subview.setStageId(1);
        }
    }

    /**
     * Builds a fresh sheet menu on each click, anchored to sortMenu, with one item per sort order.
     * Dismissing the menu resets the arrow whether or not an item was chosen.
     */
    private void showSortMenu() {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        builder.addItem(ResourceUtils2.getString(R.string.button_sort_wjj_time), v -> onSortTimeClick(v));
        builder.addItem(ResourceUtils2.getString(R.string.button_sort_wjj_name), v -> onSortNameClick(v));
        builder.setOnDismissListener(() -> {
            resetSortArrow();
        });

        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setContentHeight(200);
        builder.setDimmed(true);
        builder.attachTo(getActivity2(), sortMenu);
        builder.show();
    }

    private void resetSortArrow() {
        sortMenu.setArrowUp(false);
    }


    /**
     * The creator extra is left out when null, and onCreate then treats the activity as having no
     * listeners at all.
     */
    public static void start(BaseActivity activity,
                             String folderId,
                             String folderName,
                             LiveContentSubview.eLiveContentType contentType,
                             iActivityListenerCreator activityListenerCreator,
                             boolean canMultiSelect,
                             ActivityLauncher.ActivityResultCallback callback) {

        Intent intent = new Intent(activity, LiveContentActivity.class);
        intent.putExtra("folder_id", folderId);
        intent.putExtra("folder_name", folderName);
        intent.putExtra("live_content_type", contentType);
        intent.putExtra("can_multi_select", canMultiSelect);
        if (activityListenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", activityListenerCreator);
        }
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        folderId = getIntent().getStringExtra("folder_id");
        folderName = getIntent().getStringExtra("folder_name");
        contentType = (LiveContentSubview.eLiveContentType) getIntent().getSerializableExtra("live_content_type");
        canMultiSelect = getIntent().getBooleanExtra("can_multi_select", false);
        iActivityListenerCreator activityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (activityListenerCreator != null) {
            // One object can fill more than one role, because each instanceof check is
            // independent. A role it does not implement stays null, and that role's path then does
            // nothing.
            Object creator = activityListenerCreator.create(resultHelper);

            if (creator != null) {
                if (creator instanceof SelectionListener) {
                    shareListener = (SelectionListener) creator;
                }
                if (creator instanceof SelectLessonListener) {
                    groupListener = (SelectLessonListener) creator;
                }
                if (creator instanceof ShareSelectListener) {
                    shareSelectListener = (ShareSelectListener) creator;
                }
            }

        }

        // The title bar must be built before the subview, because setSource receives the lock
        // button created here.
        TitleBar titleBar = new TitleBar2(folderName);
        setTitleBar(titleBar);
        sortMenu = titleBar.addSheetMenu(false);
        sortMenu.setText(ResourceUtils2.getString(R.string.button_sort_wjj_time));
        sortMenu.setOnClickListener(v -> onSortClick(v));

        lockButton = titleBar.addButton(R.string.button_s_suo);
        lockButton.setOnClickListener(v -> onLockClick(v));

        subview = new LiveContentSubview(getActivity2(), this);
        subview.setSource(folderId, contentType, lockButton, true);
        subview.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releasing and clearing subview lets later lock or sort clicks skip it through their null
        // checks.
        if (subview != null) {
            subview.release();
            subview = null;
        }

    }

    /**
     * Returns null when no ShareSelectListener was supplied.
     */
    @Override
    public eShowSelectType getShowSelectType() {
        if (shareSelectListener != null) {
            return shareSelectListener.getShowSelectType();
        }
        return null;
    }

    /**
     * The book, show, story and AGC types return whatever onShareSelected reports. EduLesson is
     * dispatched through shareWithCallback and always returns true. Any other type is dispatched
     * the same way but falls through to false, and a null share does nothing and returns false.
     * For example, an EduLesson share with no shareListener still returns true, even though
     * nothing was dispatched.
     */
    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        if (share != null) {
            switch (share.contentType) {
                case EduBook:
                case EduBookURL:
                case EduShow:
                case EduStory:
                case AgcShow:
                case Agc:
                    return onShareSelected(share, finishCallback);
                case EduLesson: {
                    shareWithCallback(share, finishCallback);
                    return true;
                }
                default: {
                    shareWithCallback(share, finishCallback);
                }

            }
        }
        return false;
    }

    /**
     * Does nothing when no shareListener is set, so finishCallback is then never called. In
     * multi-select mode the outcome is only passed on and the activity stays open. Otherwise a
     * success first finishes with the result and then notifies the caller.
     */
    public void shareWithCallback(SShare share, FinishCallback finishCallback) {
        if (shareListener != null) {
            shareListener.onShareChosen(share, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (shareListener.isMultiSelect()) {
                        if (finishCallback != null) {
                            finishCallback.onFinish(success);
                        }
                    } else {
                        if (success) {
                            finishWithResult();
                        }
                        if (finishCallback != null) {
                            finishCallback.onFinish(success);
                        }
                    }
                }
            });

        }
    }


    /**
     * Uses the same wrapping as shareWithCallback, except that the multi-select test comes from
     * shareListener, so without a shareListener every success closes the screen. Returns what the
     * ShareSelectListener returns, or false when there is none.
     */
    @Override
    public boolean onShareSelected(SShare share, FinishCallback finishCallback) {
        if (shareSelectListener != null) {
            return shareSelectListener.onShareSelected(share, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (shareListener != null && shareListener.isMultiSelect()) {
                        if (finishCallback != null) {
                            finishCallback.onFinish(success);
                        }
                    } else {
                        if (success) {
                            finishWithResult();
                        }
                        if (finishCallback != null) {
                            finishCallback.onFinish(success);
                        }
                    }
                }
            });
        }
        return false;
    }


    /**
     * The listener writes its selection into the intent before RESULT_OK is set, so the caller's
     * callback can read the selection from data.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (shareListener != null) {
            shareListener.saveToIntent(intent);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reports the launch flag, not the listener's own setting; the share paths test
     * shareListener.isMultiSelect instead.
     */
    @Override
    public boolean isMultiSelect() {
        return canMultiSelect;
    }
}
