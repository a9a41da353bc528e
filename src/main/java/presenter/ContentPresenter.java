package presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import refresh.Refreshable;
import subview.ListItem;

/**
 * A tab of a class's main screen that lists what the class holds (its courses, its lectures, the
 * material and homework shared to it). Each row shows a title and a line under it. The subclass
 * loads the rows and hands them to showRows, or reports a failed load with showError; an answer
 * that comes after refresh was called again, or after release, is dropped. A tap on a row that
 * belongs to a student goes to the listener first.
 */
public abstract class ContentPresenter extends ListItem implements Refreshable {

    public interface Listener {
        void onLoadDone(ContentPresenter presenter);

        /** Returns true when the listener showed the student itself. */
        boolean onDisplayStudent(ContentPresenter presenter, SGroupMemberInfo studentInfo);

        void onCloseSubview(ContentPresenter presenter);
    }

    /** One row: what it shows and what it stands for. */
    protected static class Row {
        public final String title;
        public final String detail;
        public final Object data;
        public SGroupMemberInfo student;

        public Row(String title, String detail, Object data) {
            this.title = title;
            this.detail = detail;
            this.data = data;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    protected final SGroupInfo groupInfo;
    protected Listener listener;
    /** Run when the content changed, so that the host reloads the tab (set with the tab's switcher). */
    protected Runnable onChanged;

    private final List<Row> rows = new ArrayList<>();
    private ArrayAdapter<Row> adapter;
    private TextView emptyView;
    private int generation;

    public ContentPresenter(Activity activity, SGroupInfo groupInfo) {
        super(activity);
        this.groupInfo = groupInfo;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the rows again; the answer of an earlier load is dropped. */
    @Override
    public void refresh() {
        load(++generation);
    }

    /** Loads the rows and hands them to showRows (or showError) with the generation given. */
    protected abstract void load(int generation);

    /** A tap on a row that no listener took. */
    protected void onRowClick(Row row) {
    }

    /** Views above the list (sub tabs, counts); none by default. */
    protected View createHeader(LinearLayout root) {
        return null;
    }

    protected final void showRows(int generation, List<Row> loaded) {
        if (generation != this.generation) return;
        rows.clear();
        rows.addAll(loaded);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (listener != null) listener.onLoadDone(this);
    }

    protected final void showError(int generation, String message) {
        if (generation != this.generation || emptyView == null) return;
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }

    /** A count the server sent as text; "0" when it sent none. */
    protected static String count(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }

    protected List<Row> getRows() {
        return rows;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View header = createHeader(root);
        if (header != null) root.addView(header);
        emptyView = new TextView(container.getContext());
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        ListView listView = new ListView(container.getContext());
        adapter = new ArrayAdapter<Row>(container.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).detail);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Row row = rows.get(position);
            if (row.student != null && listener != null && listener.onDisplayStudent(this, row.student)) return;
            onRowClick(row);
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refresh();
        return root;
    }

    /** Drops any answer still to come and takes the view down. */
    public void release() {
        generation++;
        destroy();
    }
}
