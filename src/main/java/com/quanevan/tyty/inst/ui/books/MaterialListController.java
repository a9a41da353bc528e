package com.quanevan.tyty.inst.ui.books;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ButtonStateHelper;

import java.util.ArrayList;
import java.util.List;

import contentview.MenuGridView;
import refresh.Refreshable;
import resources.ResourceUtils2;
import selection.ShareSelectListener;
import share.ReportDialogHelper;
import u4.ContentSwitcher;

/**
 * A folder of the school material in the book picker ("0" is the top): its papers and sub-folders;
 * a sub-folder opens on top in the same tab, a paper is picked. Only books where the picker
 * searches books only.
 *
 * Built by the all-materials screen it is managed from the screen's menu: in the normal mode a
 * folder opens as its own screen and a book opens; the delete and share modes pick books and the
 * confirm button removes them from the folder or shares them to a class; the sort mode asks a
 * tapped book's new position; the collect mode adds a tapped book to the favourites. The search
 * button looks for a title in the folder, and a second press ends the search.
 */
public class MaterialListController extends MenuGridView<Paper> {

    private final String folderId;
    private final boolean fromSelect;
    private final boolean onlySearchBook;
    private final ContentSwitcher switcher;
    private final Refreshable refreshable;
    private final List<Paper> picked = new ArrayList<>();
    private eShowType showType = eShowType.eNormal;
    private ColorFiltButton searchButton;
    private SheetMenuControllerView menuView;
    private String menuLabel;
    private ButtonStateHelper buttonHelper;
    private boolean managed;
    private boolean singleCategory;
    private String keyword;

    public MaterialListController(BaseActivity activity, String folderId, String title, boolean fromSelect, boolean onlySearchBook,
                                  ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable) {
        super(activity, shareListener, title);
        this.folderId = folderId;
        this.fromSelect = fromSelect;
        this.onlySearchBook = onlySearchBook;
        this.switcher = switcher;
        this.refreshable = refreshable;
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public MaterialListController(BaseActivity activity, String folderId, String title, boolean fromSelect, boolean onlySearchBook,
                                  ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable, boolean animateEnabled) {
        this(activity, folderId, title, fromSelect, onlySearchBook, shareListener, switcher, refreshable);
    }

    /** The all-materials screen's list of one folder ("0" the top), with its search button. */
    public MaterialListController(BaseActivity activity, ColorFiltButton searchButton, String folderId) {
        this(activity, folderId, null, false, false, null, null, null);
        this.managed = true;
        this.searchButton = searchButton;
        if (searchButton != null) {
            searchButton.setOnClickListener(v -> toggleSearch());
        }
    }

    /** The whole school material, from its top folder. */
    public MaterialListController(BaseActivity activity, ColorFiltButton searchButton) {
        this(activity, searchButton, "0");
    }

    /** The folder is a course category's folder (the screen then offers collect and share without the menu). */
    public void setSingleCategory(boolean singleCategory) {
        this.singleCategory = singleCategory;
    }

    /** The menu whose label comes back when a mode ends. */
    public void bindMenuView(SheetMenuControllerView menuView, String label) {
        this.menuView = menuView;
        this.menuLabel = label;
    }

    /** The screen's buttons, turned off while a search shows. */
    public void bindButtonHelper(ButtonStateHelper buttonHelper) {
        this.buttonHelper = buttonHelper;
    }

    public void setContainer(android.view.ViewGroup container) {
        attachTo(container);
    }

    public eShowType getShowType() {
        return showType;
    }

    /** Enters the mode (null is the normal mode) with nothing picked, and redraws the grid. */
    public void setShowType(eShowType showType) {
        setShowTypeQuietly(showType == null ? eShowType.eNormal : showType);
        if (pager != null) {
            pager.notifyDataChanged();
        }
    }

    /** Enters the mode with nothing picked, without redrawing. */
    public void setShowTypeQuietly(eShowType showType) {
        this.showType = showType;
        picked.clear();
    }

    /** Ends the mode: back to the normal mode, with the menu's label. */
    public void finishSelection() {
        setShowType(eShowType.eNormal);
        if (menuView != null && menuLabel != null) {
            menuView.setText(menuLabel);
        }
    }

    /** Removes the picked books from the folder (delete mode) or shares them to a class (share mode). */
    public void confirmSelection() {
        if (picked.isEmpty()) {
            Toast.makeText(getActivity2(), R.string.message_tst_please_choose_textbook_first, Toast.LENGTH_SHORT).show();
            return;
        }
        List<Paper> papers = new ArrayList<>(picked);
        if (showType == eShowType.eDelete) {
            removeNext(papers, 0);
        } else if (showType == eShowType.eShare) {
            ReportDialogHelper.showBatchShare(getActivity2(), eContentType.EduBook, papers, true, false, false, false, false, false);
        }
        finishSelection();
    }

    private void removeNext(List<Paper> papers, int index) {
        if (index >= papers.size()) {
            if (pager != null) {
                pager.refresh();
            }
            return;
        }
        new LoaderHelper(getActivity2()).remove(folderId, papers.get(index).toShare(), success -> removeNext(papers, index + 1));
    }

    private void toggleSearch() {
        if (keyword != null) {
            keyword = null;
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            if (buttonHelper != null) {
                buttonHelper.enableAll();
            }
            pager.refresh();
            return;
        }
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", "", text -> {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            keyword = text;
            ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
            if (buttonHelper != null) {
                buttonHelper.disableAll();
            }
            pager.refresh();
        }).show();
    }

    public void release() {
        destroy();
    }

    @Override
    public void bindCell(int position, View cellView, Paper item) {
        super.bindCell(position, cellView, item);
        if (managed) {
            cellView.setBackgroundResource(picked.contains(item) ? R.drawable.ph_books_picked : 0);
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getPapersByFolder(folderId, start, count, keyword, onlySearchBook ? eSearchType.book : null,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (managed) {
            onManagedClick(paper);
            return true;
        }
        if (paper.isFolder() && switcher != null) {
            switcher.addSection(new MaterialListController(getActivity2(), paper.contentId, paper.title, fromSelect, onlySearchBook,
                    shareListener, switcher, refreshable));
            return true;
        }
        return super.onItemClicked(paper);
    }

    private void onManagedClick(Paper paper) {
        if (paper.isFolder()) {
            if (showType == eShowType.eNormal) {
                AllMetrialsActivity.startSingleCategory(getActivity2(), singleCategory, paper.contentId, paper.title);
            }
            return;
        }
        switch (showType) {
            case eDelete:
            case eShare:
                if (!picked.remove(paper)) {
                    picked.add(paper);
                }
                pager.notifyDataChanged();
                break;
            case eSort:
                askPosition(paper);
                break;
            case eCollect:
                new LoaderHelper(getActivity2()).collect(paper.toShare(), success -> {
                });
                break;
            default:
                new LoaderHelper(getActivity2()).openDetail(paper.toShare(), false);
                break;
        }
    }

    /** Asks the book's new position (from 1) and moves it there in the folder. */
    private void askPosition(Paper paper) {
        String current = String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_book_new_num_enq_d),
                String.valueOf(pager.getItems().indexOf(paper) + 1));
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_p_xu), "", current, text -> {
            int position;
            try {
                position = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                position = 0;
            }
            if (position < 1) {
                Toast.makeText(getActivity2(), R.string.message_tst_input_right_book_num, Toast.LENGTH_SHORT).show();
                return;
            }
            ServiceApi.shareService.fetchShareCategorySorted(folderId, paper.toShare().shareId, String.valueOf(position - 1), (response, e) -> {
                if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_kbpx), false, true)) {
                    pager.refresh();
                }
            });
        }).show();
    }
}
