/*
 * Lets the user pick attachments from a two-column grid and returns the picks to the caller.
 * startForResult puts the multi-select flag and candidates on the intent in an AttachArgs, and
 * onCreate drops videos into displayList and builds a ListController that reads rows from loadData
 * and draws them with bindCell. onItemClick edits selectedList and refreshes the grid. The
 * bottom-bar button calls onConfirm, which sends selectedList back, and deliverResult hands it to
 * the caller's callback.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import toolbar.ToolbarHelper;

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
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import java.util.ArrayList;
import java.util.List;

import ba.ListController;
import ba.PagedDataSource;
import resources.ResourceUtils;

import screen.DensityUtils;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

public class SelectAttachActivity_V extends ViewBaseActivityPort implements ListDataSource<SAgcAttach>, PagedDataSource<SAgcAttach> {

    /**
     * Grid controller with this activity as data source and binder; refreshed after each selection
     * change.
     */
    private ListController<SAgcAttach, GridView> gridAdapter;
    /**
     * Video-free candidates, filled in onCreate before the controller exists.
     */
    private List<SAgcAttach> displayList;

    /**
     * Picks in click order, drawn as marks by bindCell and returned by onConfirm.
     */
    private List<SAgcAttach> selectedList = new ArrayList<>();

    public static void startForResult(ActivityLauncher activityLauncher, boolean multiSelect, final List<SAgcAttach> attachs, final ResultCallback2<List<SAgcAttach>> resultCallback2) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectAttachActivity_V.class);
        IntentHelper.putArgs(intent, new AttachArgs(multiSelect, attachs));
        // The result is routed to deliverResult, which filters out cancelled or empty results.
        activityLauncher.startActivityForResult(intent, (resultCode, data) -> deliverResult(resultCallback2, resultCode, data));
    }

    /**
     * Calls back only for RESULT_OK with data present; the list passed on is the selection from
     * onConfirm, not the candidates.
     */
    private static void deliverResult(ResultCallback2<List<SAgcAttach>> callback, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            AttachArgs attachArgs = IntentHelper.getArgs(data, AttachArgs.class);
            callback.onResult(attachArgs.attachs);
        }
    }


    @Override
    public PullToRefreshGridView inflatePullToRefreshGridView() {

        // The parent builds the grid; this switches it to two columns with 20dp horizontal spacing
        // and 20dp top padding, and clipToPadding false lets items scroll through the padding
        // instead of being cut at its edge.
        PullToRefreshGridView gridView = super.inflatePullToRefreshGridView();
        gridView.getRefreshableView().setHorizontalSpacing(DensityUtils.dpToPx(20));
        gridView.getRefreshableView().setNumColumns(2);
        gridView.getRefreshableView().setPadding(0, DensityUtils.dpToPx(20), 0, 0);
        gridView.getRefreshableView().setClipToPadding(false);

        return gridView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured by both lambdas below, so it is read once here.
        final AttachArgs args = IntentHelper.getArgs(getIntent(), AttachArgs.class);

        // Videos are not offered for selection.
        displayList = new ArrayList<>();
        // A null candidate list yields an empty grid.
        if (args.attachs != null) {
            for (SAgcAttach attach : args.attachs) {
                if (attach.fileType != eFileType.PageVideo) {
                    displayList.add(attach);
                }
            }
        }

        TitleBar title = new TitleBar2(ResourceUtils.getString(R.string.title_zysc), true);
        setTitleBar(title);

        // Confirm sits in a bottom toolbar rather than the title bar.
        ToolbarHelper confirmButton = new ToolbarHelper();
        setBottomBar(confirmButton);

        confirmButton.addButton(ResourceUtils.getString(R.string.button_w_cheng)).setOnClickListener(view -> onConfirm(args, view));

        setParentBackgroundColor(R.color.ls_new_color_bg);

        // Must follow building displayList, since loadData passes that list straight to the
        // callback.
        PullToRefreshGridView grid = inflatePullToRefreshGridView();
        gridAdapter = new ListController<>(this, this, this, grid, -1);
        gridAdapter.init();

        gridAdapter.setOnItemClickListener((position, attach) -> onItemClick(args, position, attach));

    }

    /**
     * Pairs selectedList with the original multiSelect flag and finishes with RESULT_OK,
     * triggering deliverResult.
     */
    private void onConfirm(AttachArgs args, View view) {
        ClickTracker.onClick(view);
        Intent intent = new Intent();
        AttachArgs attachArgs = new AttachArgs(args.multiSelect, selectedList);
        IntentHelper.putArgs(intent, attachArgs);
        setResult(RESULT_OK, intent);
        finish();
    }

    // A video can't be selected together with other files.
    private boolean onItemClick(AttachArgs args, int position, SAgcAttach attach) {
        // With an empty selection anything is added below. Otherwise an unpicked video is refused
        // with a toast, and a non-video is refused while a video is picked, though a picked item
        // can still be removed.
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
                    // Example: selection [V] where V is a video, tap unpicked image I: the loop
                    // finds V, shows the no-picture toast and returns unchanged.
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
            // Single-select never adds a video; it can only remove one already picked.
            if (attach.fileType == eFileType.PageVideo) {
                if (selectedList.contains(attach)) {
                    selectedList.remove(attach);
                    gridAdapter.refresh();
                } else {
                    showToastSafely(ResourceUtils.getString(R.string.message_tst_only_one_media_file_no_video));
                }
                return false;
            }
            // Switching to another item clears the old pick so exactly one remains after the add.
            // Example: [A], tap B gives [B]; tap B again gives [].
            if (!selectedList.contains(attach)) {
                selectedList.clear();
            }
        }
        // Toggle by SAgcAttach equality, then refresh to redraw the marks.
        if (selectedList.contains(attach)) {
            selectedList.remove(attach);
        } else {
            selectedList.add(attach);
        }
        gridAdapter.refresh();
        return false;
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
        // Views not tagged with an AttachCell are not bound.
        Object tag = view.getTag();
        if (tag instanceof AttachCell) {
            AttachCell cell = (AttachCell) tag;


            // Setting the mark in both branches keeps recycled cells from showing a stale pick.
            if (selectedList.contains(attach)) {
                ResourceUtils.setBackground(cell.selectedMark, R.drawable.ls_icon_send);
            } else {
                cell.selectedMark.setBackgroundColor(Color.TRANSPARENT);
            }

            // Videos show the overlay and their thumbnailUrl; other files show contentUrl.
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
        // Paging arguments are ignored; every call returns the full displayList.
        callback.onLoaded(displayList, null);
    }

    /**
     * Holds the flag and a list through IntentHelper: candidates going in, selection coming out.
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
