/*
 * Shows a four-column grid of attachments passed in by the caller, lets the user pick one or
 * several, and hands the picks back. startForResult packs the multi-select flag and the candidate
 * list into an AttachArgs on the intent, and onCreate reads it back and filters it into
 * displayList. A ListController then pulls rows from loadData and draws each one through
 * createCellView and bindCell. Item clicks edit selectedList and refresh the grid so the marks are
 * redrawn, and the title bar button returns selectedList in a new AttachArgs that the
 * startForResult callback unpacks.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;

import upload.ResultCallback2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import ba.ListController;
import ba.PagedDataSource;
import resources.ResourceUtils;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

import utils.FontUtils;

public class SelectAttachActivity extends ViewBaseActivity implements ListDataSource<SAgcAttach>, PagedDataSource<SAgcAttach> {

    /**
     * Drives the grid, with this activity as its data source and cell binder; it is refreshed
     * after each change to selectedList.
     */
    private ListController<SAgcAttach, GridView> gridAdapter;
    /**
     * Candidates with videos removed, built once in onCreate and handed whole to loadData.
     */
    private List<SAgcAttach> displayList;

    /**
     * Picks in click order; bindCell marks cells found here, and the confirm button returns this
     * list.
     */
    private List<SAgcAttach> selectedList = new ArrayList<>();

    /**
     * resultCallback2 runs only when the activity finishes with RESULT_OK and result data, which
     * only the confirm button sets; any other finish leaves it uncalled.
     */
    public static void startForResult(ActivityLauncher activityLauncher, boolean multiSelect, final List<SAgcAttach> attachs, final ResultCallback2<List<SAgcAttach>> resultCallback2) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectAttachActivity.class);
        IntentHelper.putArgs(intent, new AttachArgs(multiSelect, attachs));
        activityLauncher.startActivityForResult(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK && data != null) {
                    // The returned AttachArgs holds the selection in attachs, not the original
                    // candidates.
                    AttachArgs attachArgs = IntentHelper.getArgs(data, AttachArgs.class);
                    resultCallback2.onResult(attachArgs.attachs);
                }
            }
        });
    }


    /**
     * A ViewStub can be inflated only once, so this must run a single time per activity; onCreate
     * calls it once, before the controller is built.
     */
    @Override
    public PullToRefreshGridView inflatePullToRefreshGridView() {
        containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        containerStub.setLayoutResource(R.layout.brf_pulltorefresh_gridview_with_padding);
        containerStub.inflate();

        PullToRefreshGridView grid = (PullToRefreshGridView) findViewTyped(R.id.gridview_fbr);
        grid.getRefreshableView().setNumColumns(4);
        grid.getRefreshableView().setVerticalSpacing(FontUtils.getFontSize(getActivity2(), R.dimen.grid_cell_divider_height));
        return grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the flag and candidates written by startForResult; args is final so the click
        // handlers below can capture it.
        final AttachArgs args = IntentHelper.getArgs(getIntent(), AttachArgs.class);

        // Videos are not offered for selection.
        displayList = new ArrayList<>();
        // A null candidate list leaves displayList empty instead of failing.
        if (args.attachs != null) {
            for (SAgcAttach attach : args.attachs) {
                if (attach.fileType != eFileType.PageVideo) {
                    displayList.add(attach);
                }
            }
        }

        TitleBar title = new TitleBar2(ResourceUtils.getString(R.string.title_zysc));
        setTitleBar(title);

        // Confirm wraps selectedList with the original multiSelect flag, sets it as the OK result
        // and closes, which fires the startForResult callback.
        title.addButton(ResourceUtils.getString(R.string.button_w_cheng), R.dimen.spinner_2_length_w).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                Intent intent = new Intent();
                AttachArgs attachArgs = new AttachArgs(args.multiSelect, selectedList);
                IntentHelper.putArgs(intent, attachArgs);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // displayList is already filled here, which matters because loadData passes it to the
        // callback as it is.
        PullToRefreshGridView grid = inflatePullToRefreshGridView();
        gridAdapter = new ListController<>(this, this, this, grid, -1);
        gridAdapter.init();
        gridAdapter.refresh();

        // A video can't be selected together with other files.
        gridAdapter.setOnItemClickListener(new ItemClickListener<SAgcAttach>() {
            @Override
            public boolean onItemClick(int position, SAgcAttach attach) {
                // With nothing picked yet, any item falls through and is added. Once something is
                // picked, an unpicked video is refused with a toast, and so is a non-video while a
                // video is in the list. A picked item can still be removed in either case.
                if (args.multiSelect) {
                    if (selectedList.size() != 0) {
                        if (attach.fileType == eFileType.PageVideo) {
                            if (selectedList.contains(attach)) {
                                selectedList.remove(attach);
                                gridAdapter.refresh();
                            } else {
                                showToastSafely(ResourceUtils.getString(R.string.message_tst_only_one_media_file_no_video));
                            }
                            return false;
                        } else {
                            for (SAgcAttach att : selectedList) {
                                if (att.fileType == eFileType.PageVideo) {
                                    if (selectedList.contains(attach)) {
                                        selectedList.remove(attach);
                                        gridAdapter.refresh();
                                    } else {
                                        showToastSafely(ResourceUtils.getString(R.string.message_tst_only_one_media_file_no_pic));
                                    }
                                    return false;
                                }
                            }
                        }
                    }


                } else {
                    // In single-select mode this branch only ever removes a video, never adds one.
                    if (attach.fileType == eFileType.PageVideo) {
                        if (selectedList.contains(attach)) {
                            selectedList.remove(attach);
                            gridAdapter.refresh();
                        } else {
                            showToastSafely(ResourceUtils.getString(R.string.message_tst_only_one_media_file_no_video));
                        }
                        return false;
                    }
                    // Tapping a different item drops the old pick so one remains; tapping the
                    // picked item keeps it so the toggle below removes it. Example: [A], tap B
                    // gives [B]; tap B again gives [].
                    if (!selectedList.contains(attach)) {
                        selectedList.clear();
                    }
                }
                // contains and remove rely on SAgcAttach equality.
                if (selectedList.contains(attach)) {
                    selectedList.remove(attach);
                } else {
                    selectedList.add(attach);
                }
                gridAdapter.refresh();
                return false;
            }
        });

    }

    @Override
    public Class<?> getCellClass() {
        return AttachCell.class;
    }

    @Override
    public View createCellView(ViewGroup gridView) {
        return AttachCell.inflate(getLayoutInflater(), gridView);
    }

    @Override
    public void bindCell(int position, View view, SAgcAttach attach) {
        // Cells whose tag is not an AttachCell are left untouched.
        Object tag = view.getTag();
        if (tag instanceof AttachCell) {
            AttachCell cell = (AttachCell) tag;


            // Both branches set the mark, so a reused cell can't keep the mark of the attachment
            // it showed before.
            if (selectedList.contains(attach)) {
                ResourceUtils.setBackground(cell.selectedMark, R.drawable.ls_icon_send);
            } else {
                cell.selectedMark.setBackgroundColor(Color.TRANSPARENT);
            }

            // Videos show the overlay icon and load their thumbnailUrl; other files load
            // contentUrl into the image.
            if (attach.fileType == eFileType.PageVideo) {
                cell.videoIcon.setVisibility(View.VISIBLE);
                AppContext.imageLoader.display(attach.thumbnailUrl, cell.image);
            } else {
                cell.videoIcon.setVisibility(View.GONE);
                AppContext.imageLoader.display(attach.contentUrl, cell.image);
            }
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean cellVisible) {

    }

    @Override
    public void loadData(int pageIndex, int numberPerPage, DataCallback<SAgcAttach> callback) {
        // Page index and size are ignored: each call delivers the whole displayList at once.
        callback.onLoaded(displayList, null);
    }

    /**
     * Carries the multi-select flag and a list through IntentHelper both ways: candidates into the
     * activity, the selection back out.
     */
    private static class AttachArgs {
        public List<SAgcAttach> attachs;
        public boolean multiSelect;

        public AttachArgs(boolean multiSelect, List<SAgcAttach> attachs) {
            this.multiSelect = multiSelect;
            this.attachs = attachs;
        }
    }
}
