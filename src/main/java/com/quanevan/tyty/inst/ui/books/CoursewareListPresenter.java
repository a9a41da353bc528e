package com.quanevan.tyty.inst.ui.books;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import selection.ShareSelectListener;
import selectsection.CoursewareSource;
import share.ShareHelper;
import u4.ContentSwitcher;
import zc.OnDataLoadedListener;

/**
 * The school courseware store tab of the book picker: the institution's coursewares, picked as
 * shares; a courseware group opens in the tab.
 *
 * Built by the courseware store screen it is managed from the screen's buttons: in the normal mode
 * a tapped courseware opens its preview; the delete and share modes pick coursewares (the select
 * button picks all or none) and the selection listener hears whether any is picked.
 */
public class CoursewareListPresenter extends CoursewareSource {

    private final List<Paper> picked = new ArrayList<>();
    private eShowType showType = eShowType.eNormal;
    private OnDataLoadedListener selectionListener;
    private boolean managed;

    public CoursewareListPresenter(BaseActivity activity, ShareSelectListener shareListener, ContentSwitcher switcher) {
        super(activity, ResourceUtils2.getString(R.string.title_school_courseware_store), false, false, shareListener, null, switcher);
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public CoursewareListPresenter(BaseActivity activity, ShareSelectListener shareListener, ContentSwitcher switcher, boolean animateEnabled) {
        this(activity, shareListener, switcher);
    }

    /** The courseware store screen's list; its select button picks all or none. */
    public CoursewareListPresenter(BaseActivity activity, ColorFiltButton selectButton) {
        this(activity, null, null);
        managed = true;
    }

    public void setSelectionListener(OnDataLoadedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setContainer(ViewGroup container) {
        attachTo(container);
    }

    public eShowType getShowType() {
        return showType;
    }

    public List<Paper> getSelectedItems() {
        return new ArrayList<>(picked);
    }

    public void enterDeleteMode() {
        enterMode(eShowType.eDelete);
    }

    public void enterShareMode() {
        enterMode(eShowType.eShare);
    }

    public void enterNormalMode() {
        enterMode(eShowType.eNormal);
    }

    private void enterMode(eShowType showType) {
        this.showType = showType;
        clearSelection();
    }

    public void clearSelection() {
        picked.clear();
        selectionChanged();
    }

    /** Picks every courseware shown, or none when all are picked already. */
    public void toggleSelectAll() {
        if (pager == null) {
            return;
        }
        List<Paper> shown = new ArrayList<>(pager.getItems());
        if (picked.containsAll(shown)) {
            picked.clear();
        } else {
            picked.clear();
            picked.addAll(shown);
        }
        selectionChanged();
    }

    public void reload() {
        if (pager != null) {
            pager.refresh();
        }
    }

    private void selectionChanged() {
        if (pager != null) {
            pager.notifyDataChanged();
        }
        if (selectionListener != null) {
            selectionListener.onDataLoaded(!picked.isEmpty(), getSelectedItems());
        }
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (!managed) {
            return super.onItemClicked(paper);
        }
        if (showType == eShowType.eDelete || showType == eShowType.eShare) {
            if (!picked.remove(paper)) {
                picked.add(paper);
            }
            selectionChanged();
        } else {
            ShareHelper.previewStory(getActivity2(), new ShareHelper.ShareInfo(paper.toShare()), eLoadStoryType.noRecord, null);
        }
        return true;
    }

    @Override
    public void bindCell(int position, View cellView, Paper item) {
        super.bindCell(position, cellView, item);
        if (managed) {
            cellView.setBackgroundResource(picked.contains(item) ? R.drawable.ph_books_picked : 0);
        }
    }
}
