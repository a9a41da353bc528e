package sh;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ba.ListController;
import ba.PagedDataSource;
import listener.ItemClickListener;
import resource.ResourceUtils2;
import zc.LoadCallback;

/**
 * A list of the user's works (coursewares or opuses), page by page, searchable by title, with a
 * selection mode: 0 none, 1 export, 2 share, 5 move. In a selection mode a tap toggles the item
 * (collections and folders too); the host reads the selection on confirm. The upload button
 * opens the work editor, and the list reloads when it closes.
 */
public abstract class CreationList<T> implements ListDataSource<T>, PagedDataSource<T>, ItemClickListener<T> {
    public static final int MODE_NONE = 0, MODE_EXPORT = 1, MODE_SHARE = 2, MODE_MOVE = 5;
    private static final int PAGE_SIZE = 20;

    protected final BaseActivity activity;
    protected String keyword;
    protected eWayCreationType creationType = eWayCreationType.all;
    private ListController<T, ListView> list;
    private LoadCallback loadCallback;
    private int selectionMode = MODE_NONE;
    private final Set<String> selectedKeys = new LinkedHashSet<>();
    private final List<T> selected = new ArrayList<>();
    private View searchButton;

    protected CreationList(BaseActivity activity) {
        this.activity = activity;
    }

    /** The item's key (its content id), its title and whether it is a collection or folder. */
    protected abstract String keyOf(T item);

    protected abstract String titleOf(T item);

    public void setOnLoadedListener(LoadCallback callback) {
        this.loadCallback = callback;
    }

    /** Puts the list into the container and loads its first page. */
    public void attachTo(View container) {
        ListView listView = new ListView(activity);
        ((ViewGroup) container).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list = new ListController<>(activity, this, listView, PAGE_SIZE);
        list.refresh();
    }

    /** Hands the page's items to the list and tells the host how the load went. */
    protected void deliver(DataCallback<T> callback, boolean success, List<T> items, com.quanevan.tyty.common.model.ResponseException error) {
        callback.onLoaded(success ? items : null, error);
        if (loadCallback != null) {
            loadCallback.onLoaded(success, items);
        }
    }

    /** Opens the work editor for a new work; the list reloads when it closes. */
    public void uploadWork() {
        CreateAgcActivity.startCreateAgc(activity, null, false, null, eAgcType.practice, null, null, false, creationType,
                (resultCode, data) -> refreshList());
    }

    /** The search button: asks for a title to look for; an empty one lists everything again. */
    public void lockSelected(View searchButton) {
        setLockButton(searchButton);
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), keyword, null, text -> {
            keyword = text == null || text.trim().isEmpty() ? null : text.trim();
            refreshList();
        }).show();
    }

    /** The search button of the host, kept so a search can be started from it again. */
    public void setLockButton(View searchButton) {
        this.searchButton = searchButton;
    }

    public View getLockButton() {
        return searchButton;
    }

    public boolean isSelectable() {
        return list != null && list.getCount() > 0;
    }

    public boolean canSelect() {
        return isSelectable();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        selectedKeys.clear();
        selected.clear();
        notifyChanged();
    }

    public void clearSelection() {
        setSelectionMode(MODE_NONE);
    }

    protected List<T> getSelected() {
        return new ArrayList<>(selected);
    }

    public void refreshList() {
        if (list != null) {
            list.refresh();
        }
    }

    public void notifyChanged() {
        if (list != null) {
            list.notifyDataChanged();
        }
    }

    public void release() {
        if (list != null) {
            list.release();
        }
    }

    @Override
    public boolean onItemClick(int position, T item) {
        if (selectionMode == MODE_NONE) {
            return false;
        }
        String key = keyOf(item);
        if (selectedKeys.remove(key)) {
            selected.remove(item);
        } else {
            selectedKeys.add(key);
            selected.add(item);
        }
        notifyChanged();
        return true;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(activity);
        title.setId(R.id.creation_list_title);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void bindCell(int position, View cellView, T item) {
        TextView title = cellView.findViewById(R.id.creation_list_title);
        title.setText(titleOf(item));
        boolean isSelected = selectionMode != MODE_NONE && selectedKeys.contains(keyOf(item));
        cellView.setSelected(isSelected);
        cellView.setBackgroundColor(isSelected ? 0x3326A69A : Color.TRANSPARENT);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Class<?> getCellClass() {
        return View.class;
    }
}
