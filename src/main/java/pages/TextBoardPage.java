package pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import resource.ResourceUtils2;

/**
 * A tab page of a top-menu screen that shows one list of rows as text, or "No data" when the load
 * gave none. The subclass loads when the page is first built and hands the rows to showRows.
 */
public abstract class TextBoardPage extends BaseBoardFragment {
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public TextBoardPage(BaseActivity activity) {
        super(activity, 0);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(activity);
        emptyView.setText(ResourceUtils2.getString(R.string.description_no_data));
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView = layout;
        contentView = layout;
        onCreateView();
        return layout;
    }

    @Override
    protected void initViews() {
        load();
    }

    /** Loads the rows; called once, when the page's view is built. */
    protected abstract void load();

    protected void showRows(List<String> newRows) {
        rows.clear();
        rows.addAll(newRows);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
