/*
 * Picker activity that shows items from a PaperSelectionSource in a five-column pull-to-refresh
 * grid, with search and confirm buttons in the title bar. It has two entry points. startWithFolder
 * passes folder extras, so onCreate builds a SelectAddToCategory source. startWithListener passes
 * a serializable creator, which onCreate uses when no folder id is present. Selecting, searching
 * by keyword and confirming are all delegated to the source, and the ListController is refreshed
 * or notified after each change. selectMode records whether a keyword search is active and decides
 * what the search button does next.
 */
package com.quanevan.tyty.inst.ui.select;

import listener.ItemClickListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToCategory;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import ba.ListController;
import titlebar.TitleBar;
import titlebar.TitleBar2;

import fj.PaperSelectionSource;

import resutil.ResourceUtils2;

import tracking.ClickTracker;

public class SelectActivity<DATA_TYPE> extends ViewBaseActivity {
    private String categoryId;
    private boolean selectMode;

    /**
     * When the picker returns RESULT_OK with an is_finish extra of true, the launching activity
     * finishes as well. Any other result leaves the launching activity open.
     */
    public static void startWithFolder(BaseActivity activity, String folderId, String folderName, String from, String categoryId, boolean isLeaf) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("folderid_key", folderId);
        intent.putExtra("foldername_key", folderName);
        intent.putExtra("from_key", from);
        intent.putExtra("categoryid_key", categoryId);
        intent.putExtra("foldertype_key", isLeaf);

        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent viewIntent) {
                if (resultCode == Activity.RESULT_OK && viewIntent != null) {
                    boolean isFinish = viewIntent.getBooleanExtra("is_finish", false);
                    if (isFinish) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * The listener travels as an intent extra and is read back with getSerializableExtra, so it
     * must be Serializable. No folder id is sent, which routes onCreate to the listener branch.
     */
    public static void startWithListener(Activity activity, iSelectCreatorListener listener, String from) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("listener", listener);
        intent.putExtra("from_key", from);

        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String folderId = getIntent().getStringExtra("folderid_key");
        String folderName = getIntent().getStringExtra("foldername_key");
        String from = getIntent().getStringExtra("from_key");
        // Defaults to true when the extra is absent, as on the startWithListener path.
        boolean isLeaf = getIntent().getBooleanExtra("foldertype_key", true);
        categoryId = getIntent().getStringExtra("categoryid_key");

        final PaperSelectionSource listSource;
        TitleBar titleBar;
        // TextUtils.isEmpty treats null and "" alike, so any launch without a folder id takes the
        // listener branch.
        if (TextUtils.isEmpty(folderId)) {
            iSelectCreatorListener selectCreatorListener = (iSelectCreatorListener) getIntent().getSerializableExtra("listener");
            listSource = selectCreatorListener.creator(getActivity2());

            titleBar = new TitleBar2(listSource.getTitle());
        } else {
            listSource = new SelectAddToCategory(getActivity2(), categoryId, "", from, folderId, true, isLeaf);

            // The title is formatted with the folder name first and the from value second.
            titleBar = new TitleBar2(String.format(ResourceUtils2.getString(R.string.title_cztjdnl), folderName, from));
        }
        setTitleBar(titleBar);
        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);

        PullToRefreshGridView container2 = inflatePullToRefreshGridView();
        final ListController loader = new ListController(this, listSource, listSource, container2, 20);

        container2.getRefreshableView().setNumColumns(5);

        int id = R.string.button_s_suo;
        final ColorFiltButton lockButton = titleBar.addButton(id);
        ResourceUtils2.setText(lockButton, id);
        // The button toggles. While a search is active, a click clears the keyword, restores the
        // search label and reloads the full list. Otherwise it opens a keyword dialog. Empty input
        // only shows a toast and leaves selectMode false. Non-empty input sets the keyword,
        // relabels the button as cancel and reloads.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (selectMode) {
                    selectMode = false;
                    ResourceUtils2.setText(lockButton, R.string.button_s_suo);
                    listSource.clearKeyword();
                    loader.refresh();
                } else {
                    InputDialog inputDialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                        @Override
                        public void onInput(String text) {
                            if (TextUtils.isEmpty(text)) {
                                showToastSafely(ResourceUtils2.getString(R.string.message_tst_qsrssgjz));
                            } else {
                                selectMode = true;
                                ResourceUtils2.setText(lockButton, R.string.button_q_xiao);
                                listSource.setKeyword(text);
                                loader.refresh();
                            }

                        }
                    });
                    inputDialog.show();
                }

            }
        });


        ColorFiltButton btnConfirm = titleBar.addButton(R.string.button_q_ding);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Confirmation is handed entirely to the source with a null argument; no activity
                // result is set here.
                listSource.confirm(null);
            }
        });


        loader.setOnItemClickListener(new ItemClickListener<DATA_TYPE>() {
            @Override
            public boolean onItemClick(int position, DATA_TYPE itemObject) {
                // The selection state lives in the source, so the grid is notified afterwards to
                // redraw every cell with its current state.
                listSource.toggleSelection(position, itemObject);

                loader.notifyDataChanged();

                return false;
            }
        });

        // The first load runs only after the buttons and the click listener are attached.
        loader.refresh();
    }
}
