package contentview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.List;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;
import cell.PaperCell;
import selection.ShareSelectListener;
import titlebar.TitleBar;
import resource.ResourceUtils2;
import upload.FinishCallback;

/**
 * A content tab of a picker: a paged grid of one source's items, and, where the source has
 * several categories, a menu of them that opens from the tab's button (getTouchListener) and
 * switches the grid. A picked paper goes to the host's share listener.
 */
public abstract class MenuGridView<T> extends PracticePresenter implements ListDataSource<T>, PagedDataSource<T> {

    protected final ShareSelectListener shareListener;
    protected final List<LSCategory> menu = new ArrayList<>();
    protected LSCategory current;
    protected ListController<T, ?> pager;
    private TitleBar titleBar;
    private String title;

    public MenuGridView(BaseActivity activity, ShareSelectListener shareListener, String title) {
        super(activity);
        this.shareListener = shareListener;
        this.title = title;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = new TitleBar(current != null ? current.title : title);
        setTitleBar(titleBar);
        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        pager = new ListController<>(getActivity2(), this, this, gridView, 20);
        pager.setEmptyView(R.drawable.ls_default_teaching_material_icon, getActivity2().getString(R.string.nodata_message_header_no_content_teacher_share), "");
        pager.setOnItemClickListener((position, item) -> onItemClicked(position, item));
        pager.refresh();
    }

    /** The header, once the view is made; null before. */
    protected TitleBar getTitleBar() {
        return titleBar;
    }

    /** Sets the title the header shows while no category is chosen. */
    public void setTitle(String title) {
        this.title = title;
        if (titleBar != null && current == null) {
            titleBar.setTitle(title);
        }
    }

    /** Called when the tab's button is touched: a tap on the shown tab opens the category menu. */
    public View.OnTouchListener getTouchListener() {
        return (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && isShowing() && menu.size() > 1) {
                showMenu(v);
            }
            return false;
        };
    }

    /** A tap on the tab's button: on the shown tab it opens the category menu, where there is more than one. */
    public void openMenu(View anchor) {
        if (isShowing() && menu.size() > 1) {
            showMenu(anchor);
        }
    }

    private void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(getActivity2(), anchor);
        for (int i = 0; i < menu.size(); i++) {
            popup.getMenu().add(0, i, i, menu.get(i).title);
        }
        popup.setOnMenuItemClickListener(item -> {
            selectCategory(menu.get(item.getItemId()));
            return true;
        });
        popup.show();
    }

    /** Sets the menu's categories and shows the first. */
    protected void setMenu(List<LSCategory> categories) {
        menu.clear();
        if (categories != null) {
            menu.addAll(categories);
        }
        selectCategory(menu.isEmpty() ? null : menu.get(0));
    }

    protected void selectCategory(LSCategory category) {
        current = category;
        if (titleBar != null && category != null) {
            titleBar.setTitle(category.title);
        }
        if (pager != null) {
            pager.refresh();
        }
    }

    protected static LSCategory category(String id, String title) {
        LSCategory category = new LSCategory();
        category.id = id;
        category.title = title;
        return category;
    }

    /** A tapped item with its position in the grid; by default as onItemClicked(item). */
    protected boolean onItemClicked(int position, T item) {
        return onItemClicked(item);
    }

    /** Hands a picked paper to the share listener; folders and other items are the subclass's. */
    protected boolean onItemClicked(T item) {
        if (item instanceof Paper && shareListener != null) {
            return shareListener.onShareChosen(((Paper) item).toShare(), onPicked());
        }
        return false;
    }

    /** What runs when the listener finishes with a pick: a multi-select grid redraws its marks. */
    protected FinishCallback onPicked() {
        return finished -> {
            if (finished && pager != null) {
                pager.notifyDataChanged();
            }
        };
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperCell.createView(getContext(), parent, lock);
    }

    @Override
    public void bindCell(int position, View cellView, T item) {
        if (item instanceof Paper) {
            Paper paper = (Paper) item;
            PaperCell cell = (PaperCell) cellView.getTag();
            cell.setIcon(paper.isFolder() ? R.drawable.img_cover_folder_phone : R.drawable.ls_book_default);
            cell.setCover(paper.snapshotUrl);
            cell.setType(paper.contentType, paper.bookType, paper.isFolder());
            cell.titleView.setText(paper.title);
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Class<?> getCellClass() {
        return PaperCell.class;
    }

    /** Hands a page, or the failure of its request, to the grid. */
    protected static <P> void deliver(DataCallback<P> callback, BaseResponse response, Exception e, List<P> items) {
        if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            callback.onLoaded(items, null);
        } else {
            callback.onLoaded(null, new ResponseException(response, e));
        }
    }
}
