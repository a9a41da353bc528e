package subviews;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.assets.AssetsListPresenter;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * The book search list of the assets screen: the books found by the keyword, page by page as the
 * list scrolls to its end, each with a check; the books already chosen come in checked. Done
 * hands the checked books back as attaches ("selected_list").
 */
public class ResultChecker extends ListItem implements BaseView {
    private static final int PAGE_SIZE = 20;

    private final AssetsListPresenter presenter = new AssetsListPresenter();
    private final List<SShare> books = new ArrayList<>();
    private ArrayList<SAgcAttach> selectedList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private boolean loading;

    public ResultChecker(Activity activity) {
        super(activity);
        presenter.attachView(this);
    }

    public void setSelectedList(ArrayList<SAgcAttach> list) {
        selectedList = list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public ArrayList<SAgcAttach> getSelectedList() {
        return selectedList;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_assets_book_search, container, false);
        EditText input = root.findViewById(R.id.assets_search_input);
        root.findViewById(R.id.assets_search_button).setOnClickListener(v -> presenter.setKeyword(input.getText().toString().trim()));
        root.findViewById(R.id.assets_search_done).setOnClickListener(v -> finishWithSelection());
        listView = root.findViewById(R.id.assets_search_list);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onBookChecked(books.get(position), listView.isItemChecked(position)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && presenter.hasMore && !loading) {
                    loadPage(presenter.pageIndex + 1);
                }
            }
        });
        view = root;
        reload();
        return root;
    }

    /** Starts the list again from its first page, with the presenter's keyword. */
    public void reload() {
        if (view == null) {
            return;
        }
        books.clear();
        adapter.clear();
        listView.clearChoices();
        loadPage(0);
    }

    private void loadPage(int pageIndex) {
        loading = true;
        presenter.loadBooks(pageIndex, PAGE_SIZE, (items, error) -> {
            loading = false;
            if (error != null || items == null) {
                presenter.hasMore = false;
                return;
            }
            presenter.pageIndex = pageIndex;
            presenter.hasMore = items.size() >= PAGE_SIZE;
            for (SShare share : items) {
                books.add(share);
                adapter.add(share.title);
                listView.setItemChecked(books.size() - 1, indexOf(share) >= 0);
            }
        });
    }

    private int indexOf(SShare share) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (TextUtils.equals(selectedList.get(i).contentId, share.shareId)) {
                return i;
            }
        }
        return -1;
    }

    private void onBookChecked(SShare share, boolean checked) {
        int index = indexOf(share);
        if (checked && index < 0) {
            SAgcAttach attach = new SAgcAttach();
            attach.contentId = share.shareId;
            attach.contentType = share.contentType;
            attach.title = share.title;
            attach.thumbnailUrl = share.snapshotUrl;
            selectedList.add(attach);
        } else if (!checked && index >= 0) {
            selectedList.remove(index);
        }
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putExtra("selected_list", selectedList);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress();
        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }
}
