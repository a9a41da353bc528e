/*
 * Shows a pull-to-refresh grid of papers from one of three sources (mine, school or library),
 * paged 20 at a time by a ListController. A tap on a folder opens it in another activity, and a
 * tap on any other paper goes to the ShareSelectListener. A search button switches between
 * starting a keyword search and clearing it. pager only exists once initView has run, so the
 * search, stage and refresh calls need initView first. wideGrid is read only in initView, so
 * setSource must come before it to change the column count. The inherited lock flag picks between
 * the dialog and phone layouts, launchers and icons.
 */
package com.quanevan.tyty.inst.ui.select.media.subview;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ba.ListController;
import ba.PagedDataSource;
import viewbase.LayoutFactory;
import cd.PracticePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.LiveContentResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.select.media.LiveContentActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectBookToOnlineLive;
import com.quanevan.tyty.inst.ui.select.media.dialog.SelectLiveContentDialogActivity;

import cell.PaperCell;

import listener.ItemClickListener;
import selection.ShareSelectListener;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

import resource.ResourceUtils2;

import screen.FontUtils;

public class LiveContentSubview extends PracticePresenter implements ListDataSource<Paper>, PagedDataSource<Paper> {

    /**
     * Collects papers whose multi-select choice finished with true. Each paper is added once and
     * none are removed here.
     */
    public List<Paper> selectedPapers = new ArrayList<>();
    private ListController pager;
    private ShareSelectListener selectListener;
    private eLiveContentType contentType = eLiveContentType.Mine;
    private ColorFiltButton searchButton;
    /**
     * A null or empty searchKeyword means no search is active. queryKey is passed as is to the
     * mine and school loads.
     */
    private String searchKeyword, queryKey;
    private boolean wideGrid = false;
    /**
     * Sent with the mine and school loads. The library load does not use it.
     */
    private int stageId = 0;

    public LiveContentSubview(BaseActivity activity, ShareSelectListener selectListener) {
        super(activity);
        this.selectListener = selectListener;

    }

    public LiveContentSubview(BaseActivity activity, ShareSelectListener selectListener, boolean wideGrid) {
        super(activity, wideGrid);
        this.selectListener = selectListener;

    }

    /**
     * A non-null answer becomes the keyword, even an empty one. The list then reloads and the
     * button switches to its cancel look. After an empty answer the next onSearchClick opens the
     * dialog again, because TextUtils.isEmpty counts "" as empty.
     */
    private void showSearchDialog() {
        final InputDialog inputDialog = new InputDialog(getActivity2(),
                ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
            @Override
            public void onInput(String searchText) {
                if (searchText != null) {
                    searchKeyword = searchText;
                    pager.refresh();

                    if (searchButton != null) {
                        styleTextButton(searchButton, lock);
                    }
                }
            }
        });
        inputDialog.show();
    }

    /**
     * On failure the error is always built from e, even when a response arrived.
     */
    private void onLiveContentLoaded(DataCallback<Paper> callback, LiveContentResponse resp, Exception e) {
        if (ResponseChecker2.checkWithDialog(getActivity2(), resp, e, "", false, true)) {
            callback.onLoaded(resp.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    public void clearSearch() {
        resetSearch();
    }

    public static void setSearchBackground(TextView button) {
        button.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_new_style_search_btn));
    }

    public static void setCancelBackground(TextView button) {
        button.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_new_style_search_cancel_btn));
    }

    /**
     * Always sets the cancel label. With lock it also clears the background and sets the text size
     * and layout for a text button.
     */
    public static void styleTextButton(TextView button, boolean lock) {
        if (lock){
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.display.dimens.get().toPixels(FontUtils.buttonTextSize));
            button.setLayoutParams(LayoutFactory.textButtonParams());
        }
        ResourceUtils2.setText(button, R.string.button_q_xiao);
    }

    /**
     * With lock the button becomes an icon with no text. Without lock only the search label is
     * set.
     */
    public static void styleIconButton(TextView button, boolean lock) {
        if (lock){
            button.setLayoutParams(LayoutFactory.iconButtonParams());
            button.setBackground(ResourceUtils2.getDrawable(R.drawable.icon_search_dialog_portrait));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.display.dimens.get().toPixels(FontUtils.buttonTextSize));
            button.setText("");
        } else {
            ResourceUtils2.setText(button, R.string.button_s_suo);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return PaperCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperCell.createView(getContext(), parent, lock);
    }

    /**
     * Both branches pass the same content id, title, source type and multi-select flag. lock only
     * chooses the dialog activity or the full activity. A share returned in the result goes to
     * selectListener with a finish callback that does nothing.
     */
    private void openPaper(final Paper paper) {
        if (paper == null) {
            return;
        }
        if (lock) {
            SelectLiveContentDialogActivity.launch(hostActivity, paper.contentId, paper.title, contentType, SelectBookToOnlineLive.createCreator(false), selectListener.isMultiSelect(), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    SelectBookToOnlineLive.Parameter parameter = IntentHelper.getExtra(data, SelectBookToOnlineLive.Parameter.class);
                    if (selectListener != null && parameter != null) {
                        selectListener.onShareChosen(parameter.share, fin -> {
                        });
                    }
                }
            });
        } else {
            LiveContentActivity.start(hostActivity, paper.contentId, paper.title, contentType, SelectBookToOnlineLive.createCreator(false), selectListener.isMultiSelect(), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    SelectBookToOnlineLive.Parameter parameter = IntentHelper.getExtra(data, SelectBookToOnlineLive.Parameter.class);
                    if (selectListener != null && parameter != null) {
                        selectListener.onShareChosen(parameter.share, fin -> {
                        });
                    }
                }
            });
        }
    }

    /**
     * Clears the keyword, reloads from the first page and turns the button back into the search
     * icon.
     */
    private void resetSearch() {
        searchKeyword = null;
        pager.refresh();

        if (searchButton != null) {
            styleIconButton(searchButton, lock);
        }
    }

    /**
     * Each change reloads the list at once, so pager must exist.
     */
    public void setStageId(int stage){
        stageId = stage;
        pager.refresh();
    }

    /**
     * Only stores the values and triggers no reload. contentType and queryKey take effect on the
     * next loadData, and wideGrid only if initView has not run yet.
     */
    public void setSource(String queryKey, eLiveContentType type, ColorFiltButton searchButton, boolean wideGrid) {
        this.contentType = type;
        this.searchButton = searchButton;
        this.wideGrid = wideGrid;
        this.queryKey = queryKey;
    }

    /**
     * Acts as a toggle: with no keyword it asks for one, and with a keyword it clears the search.
     */
    public void onSearchClick() {
        if (TextUtils.isEmpty(searchKeyword)) {
            showSearchDialog();
        } else {
            resetSearch();
        }
    }

    /**
     * The icon comes from the external file type, and any other type gets the default book icon. A
     * paper without lectureLiveContent or file type gets no icon call here, so the cell keeps the
     * icon it already had.
     */
    @Override
    public void bindCell(int position, View cellView, final Paper paper) {
        if (cellView.getTag() instanceof PaperCell) {
            PaperCell cell = (PaperCell) cellView.getTag();

            if (paper.lectureLiveContent != null && paper.lectureLiveContent.externalFileType != null) {
                switch (paper.lectureLiveContent.externalFileType) {
                    case word:
                        cell.setIcon(R.drawable.ls_courseware_img_word);
                        break;
                    case ppt:
                        cell.setIcon(R.drawable.ls_courseware_img_ppt);
                        break;
                    case pdf:
                        cell.setIcon(R.drawable.ls_courseware_img_pdf);
                        break;
                    default:
                        cell.setIcon(R.drawable.ls_book_default);
                        break;
                }
            }

            // Runs after the file-type switch, so a folder icon replaces any file icon.
            if (paper.isFolder()) {
                cell.setIcon(lock ? R.drawable.img_cover_folder_dialog : R.drawable.img_cover_folder_phone);
            }

            cell.setCover(paper.snapshotUrl);
            cell.setType(paper.contentType, paper.bookType, paper.isFolder());
            cell.titleView.setText(paper.title);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        iRightBaseViewListener.eContentStyle viewId = iRightBaseViewListener.eContentStyle.ePullToRefreshGrid;
        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(viewId);

        if (wideGrid) {
            // Five columns for the wide layout. Otherwise the grid keeps the column count its
            // layout gives it.
            gridView.getRefreshableView().setNumColumns(5);
        }

        // 20 is the page size that loadData receives.
        pager = new ListController<>(getActivity2(), this, this, gridView, 20);
        pager.setEmptyView(R.drawable.ls_default_teaching_material_icon,
                ResourceUtils2.getString(R.string.message_living_courseware_default_document), "");

        // Folders are opened, never chosen, and the click returns false. Both branches of the lock
        // check call openPaper because it already handles lock. With no selectListener nothing
        // happens.
        pager.setOnItemClickListener(new ItemClickListener<Paper>() {
            @Override
            public boolean onItemClick(int indexInPage, final Paper paper) {
                if (selectListener != null) {
                    if (paper.contentType == eContentType.Folder) {
                        if (lock) {
                            openPaper(paper);
                        } else {
                            openPaper(paper);
                        }
                        return false;
                    }

                    // In multi-select a finish of true stores the paper once and reloads, so the
                    // grid redraws. Otherwise the listener's return value is passed back and the
                    // finish result is ignored.
                    if (selectListener.isMultiSelect()){
                        return selectListener.onShareChosen(paper.toShare(), new FinishCallback() {
                            @Override
                            public void onFinish(boolean finish) {
                                if (finish) {
                                    if (!selectedPapers.contains(paper)){
                                        selectedPapers.add(paper);
                                    }
                                    pager.refresh();
                                }
                            }
                        });
                    }else {
                        return selectListener.onShareChosen(paper.toShare(), new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                            }
                        });
                    }
                }

                return false;
            }
        });

        pager.refresh();
    }

    /**
     * The services take an inclusive end index. For example, offset 20 with size 20 asks for items
     * 20 through 39. The library load sends only the keyword and the range.
     */
    @Override
    public void loadData(int pageOffset, int pageSize, DataCallback<Paper> callback) {
        ServiceCallback<LiveContentResponse> listener = (resp, e) -> onLiveContentLoaded(callback, resp, e);
        if (contentType == eLiveContentType.Mine) {
            ServiceApi.paperService.loadMine(AppConfig.session.account.userId, searchKeyword, pageOffset, pageOffset + pageSize - 1, stageId, queryKey, listener);
        } else if (contentType == eLiveContentType.School) {
            ServiceApi.paperService.loadSchool("Inst", searchKeyword, pageOffset, pageOffset + pageSize - 1, stageId, queryKey, listener);
        } else if (contentType == eLiveContentType.Library) {
            ServiceApi.libraryService.loadLibrary("School", searchKeyword, pageOffset, pageOffset + pageSize - 1, listener);
        }
    }

    /**
     * Left empty: this grid does not change cells when selectability changes.
     */
    @Override
    public void setCellVisible(View cellView, boolean selectable) {

    }

    /**
     * Chooses which service and arguments loadData uses.
     */
    public enum eLiveContentType {
        Mine,
        School,
        Library
    }
}
