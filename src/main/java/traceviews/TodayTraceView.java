package traceviews;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.TraceManageList;
import com.quanevan.service.social.model.TraceManageResponse;
import com.quanevan.service.user.model.QuickChosen;
import com.quanevan.tyty.inst.ui.intention.trace.CompleteTraceActivity;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * Today's traces, page by page as the list scrolls: each row the student, the stage and status,
 * the planned time and the last follow-up. The server's quick-search choices (with their counts)
 * come with each page; searchParams.quickSearch narrows the list on the next refresh. A tapped trace
 * opens its completion form.
 */
public class TodayTraceView extends ListItem {

    /** What the list asks for. */
    public static class SearchParams {
        public String quickSearch;
        /** Student name to look for (the manage list's search). */
        public String keyword;
        /** Intention level "1" to "3" (the manage list's filter). */
        public String intentionLevel;
    }

    static final int PAGE_SIZE = 20;

    public final SearchParams searchParams = new SearchParams();
    public List<QuickChosen> quickChosenList;

    private final List<TraceManageList.TraceDetail> traces = new ArrayList<>();
    private ArrayAdapter<TraceManageList.TraceDetail> adapter;
    private ListView listView;
    private boolean loading;
    private boolean hasMore = true;
    /** Counts loads, so the answer of a page asked before a refresh is dropped. */
    private int generation;

    public TodayTraceView(Activity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        listView = new ListView(activity);
        adapter = new ArrayAdapter<TraceManageList.TraceDetail>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, traces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TraceManageList.TraceDetail trace = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(join(trace.studentName, trace.traceStageDesc, trace.statusDescription));
                ((TextView) row.findViewById(android.R.id.text2)).setText(join(trace.planTime, trace.content));
                return row;
            }
        };
        listView.setAdapter(adapter);
        // A tapped trace opens its completion form; once it is sent the list loads again.
        listView.setOnItemClickListener((parent, view, position, id) -> CompleteTraceActivity.start((BaseActivity) activity, traces.get(position),
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        refresh();
                    }
                }));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        loadMore();
        return listView;
    }

    /** The view the quick-search menu hangs from. */
    public View getAnchorView() {
        return listView;
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        generation++;
        traces.clear();
        hasMore = true;
        loading = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMore();
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        final int asked = generation;
        int start = traces.size();
        loadPage(start, start + PAGE_SIZE - 1, (response, e) -> {
            if (asked != generation) {
                return;
            }
            loading = false;
            if (!ResponseChecker2.isSuccess(activity, response, e) || response.data == null) {
                hasMore = false;
                return;
            }
            if (response.data.quickChosenList != null) {
                quickChosenList = response.data.quickChosenList;
            }
            List<TraceManageList.TraceDetail> page = response.data.list;
            if (page != null) {
                traces.addAll(page);
            }
            hasMore = page != null && page.size() >= PAGE_SIZE;
            adapter.notifyDataSetChanged();
        });
    }

    /** Asks the server for the traces from start to end. */
    protected void loadPage(int start, int end, ResponseCallback<TraceManageResponse> callback) {
        ServiceApi.socialService.getTodayTraces(searchParams.quickSearch, start, end, callback);
    }

    private static String join(String... parts) {
        List<String> shown = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                shown.add(part);
            }
        }
        return TextUtils.join("  ", shown);
    }
}
