package info;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import subview.ListItem;

/**
 * A page of a user info screen that shows one list of rows as text: a header line, then the rows,
 * or "No data" when the load gave none. The subclass loads the rows when the page is first built
 * and hands them to showRows; a failed load shows no rows.
 */
public abstract class TextListPage extends ListItem {
    private TextView headerView;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private final List<String> rows = new ArrayList<>();

    public TextListPage(Activity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(activity);
        headerView.setVisibility(View.GONE);
        layout.addView(headerView);
        emptyView = new TextView(activity);
        emptyView.setText(ResourceUtils2.getString(R.string.description_no_data));
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView);
        listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        load();
        return layout;
    }

    /** A row was tapped; a page whose rows do nothing keeps this empty. */
    protected void onRowClick(int position) {
    }

    /** Loads the rows; called once, when the page's view is built. */
    protected abstract void load();

    /** Shows a line above the rows; null hides it. */
    protected void showHeader(String header) {
        if (headerView == null) {
            return;
        }
        headerView.setText(header);
        headerView.setVisibility(header == null ? View.GONE : View.VISIBLE);
    }

    protected void showRows(List<String> newRows) {
        rows.clear();
        if (newRows != null) {
            rows.addAll(newRows);
        }
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Brings the row at the index into view; an index outside the rows does nothing. */
    protected void scrollToRow(int index) {
        if (listView != null && index >= 0 && index < rows.size()) {
            listView.setSelection(index);
        }
    }

    public List<String> getRows() {
        return rows;
    }

    /** Builds the page again from the server. */
    public void reload() {
        if (adapter != null) {
            load();
        }
    }
}
