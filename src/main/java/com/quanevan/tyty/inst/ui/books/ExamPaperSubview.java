/*
 * Shows one exam-paper category as a four-column pull-to-refresh grid, fetching pages of shares
 * from the share service by category id and optional search keyword, and binding each share to a
 * paper cell. Title-bar buttons switch between plain browsing, a distribute mode that shares the
 * picked papers, and an assign mode that opens a group popup. Both modes collect picks in a local
 * list that is cleared whenever a mode is toggled. When opened for selection, taps go to a select
 * listener, and check marks come from the selection host's map, so the host owns selection across
 * tabs while this view only redraws. Selection and keyword changes end in a refresh of the page
 * loader, which calls back into loadData and bindCell.
 */
package com.quanevan.tyty.inst.ui.books;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import ba.ListController;
import ba.PagedDataSource;

import cd.PracticePresenter;
import titlebar.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.homework.GroupHolder;

import gc.PaperViewHolder;

import selection.ShareSelectListener;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import r7.HowToUseDialog;

import w9.ShareAction;
import share.ShareHelper;

import xp.ResourceUtils2;

import y9.FontUtils;

import zc.BookUtils;

public class ExamPaperSubview extends PracticePresenter implements ListDataSource<SShare>, PagedDataSource<SShare> {
    /**
     * Category whose id scopes every fetch; initView may overwrite its title for the all-papers
     * category before the title bar is built.
     */
    public LSCategory category;
    /**
     * Passed as-is to the fetch; null means no search filter, and applySearch(null) restores that
     * state.
     */
    public String searchKeyword;
    /**
     * Created in initView; reload and applySearch do nothing while it is still null.
     */
    ListController<SShare, GridView> pageLoader;
    ColorFiltButton searchButton;
    /**
     * True after a non-empty keyword is entered; while set, the search button acts as a cancel
     * that clears the keyword.
     */
    public boolean searching;
    PullToRefreshGridView pullToRefreshGrid;
    TitleBar titleBar;
    ColorFiltButton distributeButton;
    ColorFiltButton assignButton;
    /**
     * Its action depends on the mode: share in distribute mode, group popup in assign mode,
     * finishing the host's selection in multiple-choice mode; bindCell toggles whether it is
     * clickable.
     */
    ColorFiltButton confirmButton;
    ColorFiltButton helpButton;
    /**
     * How the view was opened: plain browsing, or picking one or several papers for the host; any
     * value but normal shows check marks and leaves out the assign and distribute buttons.
     */
    public enum eSelectType {
        normal,
        singleChoice,
        multipleChoice
    }

    /**
     * Read only when initView adds the help button, so changing it later has no effect on a title
     * bar that already exists.
     */
    private boolean helpEnabled = true;
    /**
     * eShare and eAssign are toggled by the distribute and assign buttons; with any other value,
     * plain taps go to the select listener.
     */
    public eShowType showType = eShowType.eNormal;
    public eSelectType selectType = eSelectType.normal;
    /**
     * Picks made in distribute or assign mode, or recorded after a multi-select listener finishes;
     * entries are matched by mediaId rather than by object identity.
     */
    private List<SShare> selectedShares = new ArrayList<>();

    /**
     * Only stores its arguments; views and the loader are built later in initView. selectionHost
     * is dereferenced in bindCell for multiple-choice and every non-normal select type, so it must
     * be non-null in those cases.
     */
    public ExamPaperSubview(BaseActivity activity, LSCategory category, eSelectType selectType,
                            ShareSelectListener listener, BookUtils selectionHost,boolean showConfirm) {
        super(activity);
        this.category = category;
        this.selectType = selectType;
        this.selectListener = listener;
        this.selectionHost = selectionHost;
        this.showConfirm=showConfirm;
    }

    ShareSelectListener selectListener;
    BookUtils selectionHost;
    private boolean showConfirm;

    /**
     * Returns the first entry with the same mediaId, or null, so removal drops the instance
     * actually stored in the list rather than relying on how SShare compares objects.
     */
    private SShare findSameShare(List<SShare> shares, SShare other) {
        for (SShare share : shares) {
            // A listed share with a null mediaId makes this throw NullPointerException.
            if (share.mediaId.equals(other.mediaId)) {
                return share;
            }
        }
        return null;
    }

    /**
     * Same mediaId match as findSameShare, returned as a boolean; it scans the whole list and runs
     * several times for each bound cell.
     */
    private boolean containsShare(List<SShare> shares, SShare other) {
        for (SShare share : shares) {
            if (share.mediaId.equals(other.mediaId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindCell(int index, View cellView, SShare share) {

        // Only views tagged with a PaperViewHolder are bound; any other cell is left untouched.
        if (cellView.getTag() instanceof PaperViewHolder) {
            PaperViewHolder cellHolder = (PaperViewHolder) cellView.getTag();

            cellHolder.loadSnapshot(share.snapshotUrl);
            cellHolder.titleView.setText(share.title);

            // Confirm is clickable when distribute or assign mode has at least one local pick, or
            // when multiple-choice selection has at least one entry in the host map. For example,
            // multipleChoice with two entries in the host map gives true whatever showType is,
            // while plain browsing with no picks gives false.
            boolean clickable = (this.showType == eShowType.eShare || this.showType == eShowType.eAssign) && selectedShares.size() > 0
                    || selectType == eSelectType.multipleChoice && selectionHost.getSelectedShares().size() > 0;
            confirmButton.setClickable(clickable);

            if (selectType != eSelectType.normal) {
                // The check mark follows the host's map keyed by mediaId, so it stays correct
                // across tabs and reloads.
                int mask = selectType != eSelectType.normal && selectionHost.getSelectedShares().containsKey(share.mediaId) ? View.VISIBLE : View.INVISIBLE;
                cellHolder.checkMark.setVisibility(mask);
            }

            // The send icon appears only in distribute or assign mode, with one drawable for
            // picked papers and another for the rest.
            cellHolder.actionIcon.setVisibility((this.showType == eShowType.eShare || this.showType == eShowType.eAssign) ? View.VISIBLE : View.GONE);
            ResourceUtils2.setImage(cellHolder.actionIcon, ((this.showType == eShowType.eShare || this.showType == eShowType.eAssign) && containsShare(selectedShares, share)) ? R.drawable.ls_icon_send : R.drawable.ls_icon_send_n);
            // Multi-select listeners override the icon: a plus marks papers already recorded
            // locally, and all others hide the icon.
            if (selectListener != null && selectListener.isMultiSelect()) {
                if (containsShare(selectedShares, share)) {
                    ResourceUtils2.setImage(cellHolder.actionIcon, R.drawable.ls_plus_btn);
                    cellHolder.actionIcon.setVisibility(View.VISIBLE);
                } else {
                    cellHolder.actionIcon.setVisibility(View.GONE);
                }
            }
            cellHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.clickFeedback.play();
                    // Multi-select path: the listener handles the tap, and the paper is recorded
                    // locally once the listener calls back, whatever success flag it passes.
                    if (selectListener != null && selectListener.isMultiSelect()) {
                        selectListener.onShareChosen(share, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (!containsShare(selectedShares, share)) {
                                    selectedShares.add(share);
                                }
                                reload();
                            }
                        });
                    } else if (showType == eShowType.eShare || showType == eShowType.eAssign) {
                        // In distribute or assign mode the pick is toggled locally without
                        // involving the listener.
                        if (containsShare(selectedShares, share)) {
                            SShare sameShare = findSameShare(selectedShares, share);
                            selectedShares.remove(sameShare);
                        } else {
                            selectedShares.add(share);
                        }
                        reload();
                    } else {
                        // Plain taps go to the listener, which may open the paper; without a
                        // listener the tap only plays feedback.
                        if (selectListener != null) {
                            selectListener.onShareChosen(share, new FinishCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    reload();
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    /**
     * Asks the loader to refresh so cells are rebound with the current selection state; does
     * nothing before initView.
     */
    public void reload() {
        if (pageLoader != null)
            pageLoader.refresh();
    }

    /**
     * Wraps each picked paper in a share parameter and runs the first prepared action. prepare
     * must leave at least one action, and the first must be a ShareAction, or the cast or get(0)
     * throws.
     */
    protected void shareExamPapers(List<SShare> shareList) {

        List<ShareParamter> paramList = new ArrayList<>();

        for (SShare share : shareList) {
            paramList.add(new ShareParamter(share));
        }

        ShareHelper shareHelper = new ShareHelper(paramList);
        shareHelper.prepare(eContentType.ExaminationPaper, null);
        ShareAction shareAction = (ShareAction) shareHelper.getActions().get(0);
        shareAction.share(getActivity());
        // The refresh redraws the cells but keeps selectedShares, so the picks stay marked after
        // sharing.
        reload();
    }

    /**
     * Added only for teacher or head-teacher sessions, with help enabled here and not hidden
     * app-wide.
     */
    private void addHelpButton() {
        if ((AppContext.AppSession.isTeacher() || AppContext.AppSession.isHeadTeacher()) && this.helpEnabled) {
            if (!AppContext.isHelpHidden()) {
                helpButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_how_to_use), R.dimen.spinner_4_length_w);
                helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        new HowToUseDialog(getActivity()).show();
                    }
                });
            }
        }
    }

    /**
     * Anchors the group popup at the confirm button with the current picks; dismissing it triggers
     * no further action.
     */
    private void showShareDialog(List<SShare> list) {
        GroupHolder.getInstance().show(confirmButton, getActivity(), list, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        // The all-papers category gets a fixed title text, because the title bar reads the title
        // only once, at creation.
        if (this.category.categoryType == eCategoryType.exam_inst_all) {
            this.category.title = ResourceUtils2.getString(R.string.description_only_teacher_see);
        }
        titleBar = new TitleBar(this.category.title);
        setTitleBar(titleBar);

        pullToRefreshGrid = (PullToRefreshGridView) this.createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        GridView gridView = pullToRefreshGrid.getRefreshableView();
        gridView.setNumColumns(4);

        // This view is passed in both data-source roles, so the loader draws pages from loadData
        // and cells from createCellView and bindCell.
        pageLoader = new ListController<SShare, GridView>(getActivity(), this, this, pullToRefreshGrid, 20);
        pageLoader.setEmptyView(R.drawable.ls_default_teaching_material_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_paper_for_this_category), "");
        pageLoader.refresh();
        this.addHelpButton();

        searchButton = this.titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo));
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showSearchDialog();
            }
        });
        confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_w_cheng));
        // showConfirm only sets the initial visibility; the assign and distribute toggles
        // overwrite it later.
        if (showConfirm) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Checks run in priority order: distribute, then assign, then multiple-choice
                // finish; in plain browsing with neither mode on, the click does nothing more.
                if (showType == eShowType.eShare)
                    shareExamPapers(selectedShares);
                else if (showType == eShowType.eAssign) {
                    showShareDialog(selectedShares);
                } else if (selectType == eSelectType.multipleChoice) {
                    selectionHost.finishSelection();
                }

            }
        });

        // The assign and distribute buttons exist only in plain browsing and are visible only for
        // inst sessions; in selection modes both fields stay null.
        if (selectType == eSelectType.normal) {
            assignButton = titleBar.addButton(ResourceUtils2.getString(R.string.description_assign), R.dimen.button_screen_left_right_margin);
            assignButton.setVisibility(AppContext.AppSession.isInst() ? View.VISIBLE : View.GONE);
            assignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Toggles assign mode on and off. Turning it on disables distribute so the two
                    // modes never overlap, and picks from the previous state are dropped.
                    showType = showType == eShowType.eAssign ? eShowType.eNormal : eShowType.eAssign;
                    boolean showMode = showType == eShowType.eAssign;
                    confirmButton.setVisibility(showMode ? View.VISIBLE : View.GONE);
                    setButtonText(assignButton, showMode ? R.string.button_q_xiao : R.string.description_assign);
                    setButtonText(confirmButton, showMode ? R.string.button_q_ding : R.string.button_w_cheng);

                    setButtonEnabled(distributeButton, !showMode);

                    selectedShares.clear();
                    reload();
                }
            });
            distributeButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_distribute), R.dimen.button_screen_left_right_margin);
            distributeButton.setVisibility(AppContext.AppSession.isInst() ? View.VISIBLE : View.GONE);
            distributeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // Mirror of the assign toggle for distribute mode, disabling assign while
                    // distribute is active.
                    showType = showType == eShowType.eShare ? eShowType.eNormal : eShowType.eShare;
                    boolean showMode = showType == eShowType.eShare;
                    confirmButton.setVisibility(showMode ? View.VISIBLE : View.GONE);

                    setButtonText(distributeButton, showMode ? R.string.button_q_xiao : R.string.button_distribute);
                    setButtonText(confirmButton, showMode ? R.string.button_q_ding : R.string.button_w_cheng);

                    setButtonEnabled(assignButton, !showMode);

                    selectedShares.clear();
                    reload();
                }
            });
        }
    }

    /**
     * Acts as a toggle: while searching it clears the keyword. Otherwise it asks for a paper name
     * and starts a search only for non-empty input, so empty input leaves the state unchanged.
     */
    protected void showSearchDialog() {
        if (searching) {
            this.resetSearchState();
        } else {
            InputDialog dialog = new InputDialog(this.getActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_pls_input_exampaper_name), new InputDialog.SearchCallback() {
                @Override
                public void onInput(String keyword) {
                    if (!TextUtils.isEmpty(keyword)) {
                        searching = true;
                        ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
                        applySearch(keyword);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Clearing the keyword already refreshes, so a plain reload is used only when no search was
     * active; the button text is reset in both cases.
     */
    private void resetSearchState() {
        if (searching)
            applySearch(null);
        else
            reload();
        searching = false;
        if (searchButton != null)
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
    }

    /**
     * The keyword is stored only when the loader exists, so a search before initView is dropped;
     * null removes the filter.
     */
    private void applySearch(String keyword) {
        if (pageLoader != null) {
            this.searchKeyword = keyword;
            pageLoader.refresh();
        }
    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperViewHolder.create(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    /**
     * Fetches one page, with offset from and count size, for this category and the current
     * keyword, and reports either the shares or a wrapped exception through the callback.
     */
    @Override
    public void loadData(int from, int size, DataCallback<SShare> callback) {

        ServiceApi.shareService.fetchExamPaperShares(this.category.id, this.searchKeyword, from, size, new ResponseCallback<SharesResponse>() {
            @Override
            public void onResponse(SharesResponse response, Exception exception) {
                // Only a passing check reads response.shares; any other outcome hands null data
                // and the wrapped exception to the loader.
                if (ResponseChecker2.checkResult(getActivity(), response, exception,
                        ResourceUtils2.getString(R.string.message_tst_get_examparper_list), false, false)) {
                    callback.onLoaded(response.shares, null);
                } else {
                    callback.onLoaded(null, new ResponseException(exception));
                }
            }
        });
    }

    /**
     * Takes effect only if called before initView adds the title-bar buttons.
     */
    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }
}
