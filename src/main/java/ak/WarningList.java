package ak;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SWarningFilter;
import com.quanevan.service.social.model.SWarningInfo;
import com.quanevan.service.social.model.WarningResponse;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.StuListProvider;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * A tab of the warning list: the students whose periods (of their courses or their course cards)
 * run low, with a line telling the threshold above the list. The search and the filter narrow the
 * list; in batch mode the students are ticked and reminded together, and the screen's buttons
 * give way to the cancel button.
 */
abstract class WarningList extends ListItem implements StuListProvider<SWarningInfo> {

    static final int PAGE = 200;

    /** Whether the students are being ticked for a reminder. */
    public boolean batchMode;
    /** Whether a search narrows the list. */
    public boolean searching;

    protected final SWarningFilter filter = new SWarningFilter();
    private final String api;
    private final String thresholdText;
    private final ColorFiltButton lockBtn, filterBtn, batchCancelBtn;
    private final View batchBtn;
    private final List<SWarningInfo> users = new ArrayList<>();
    private ArrayAdapter<SWarningInfo> adapter;
    private ListView listView;
    private Button remindButton;
    private int generation;

    WarningList(BaseActivity activity, String api, String thresholdText, ColorFiltButton lockBtn, ColorFiltButton filterBtn,
                ColorFiltButton batchCancelBtn, View batchBtn) {
        super(activity);
        this.api = api;
        this.thresholdText = thresholdText;
        this.lockBtn = lockBtn;
        this.filterBtn = filterBtn;
        this.batchCancelBtn = batchCancelBtn;
        this.batchBtn = batchBtn;
        filter.startPos = 0;
        filter.endPos = PAGE - 1;
    }

    /** The text of a student's row: name, course and what is left. */
    protected abstract String rowText(SWarningInfo info);

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(container.getContext());
        header.setText(thresholdText);
        header.setPadding(24, 12, 24, 12);
        root.addView(header);
        listView = new ListView(container.getContext());
        setAdapter(android.R.layout.simple_list_item_1);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        remindButton = new Button(container.getContext());
        remindButton.setText(R.string.button_warning_remind);
        remindButton.setVisibility(View.GONE);
        remindButton.setOnClickListener(v -> remindChecked());
        root.addView(remindButton);
        refresh();
        return root;
    }

    /** Rows of the given layout: plain ones, or ones with a tick box in batch mode. */
    private void setAdapter(int layout) {
        adapter = new ArrayAdapter<SWarningInfo>(listView.getContext(), layout, users) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(rowText(getItem(position)));
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /** Loads the list again with the search and the filter as they stand. */
    public void refresh() {
        final int loading = ++generation;
        ServiceApi.socialService.getWarnings(api, filter, (WarningResponse response, Exception e) -> onLoaded(loading, response, e));
    }

    private void onLoaded(int loading, WarningResponse response, Exception e) {
        if (loading != generation || adapter == null) {
            return;
        }
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            users.clear();
            if (response.users != null) {
                users.addAll(response.users);
            }
            listView.clearChoices();
            adapter.notifyDataSetChanged();
        }
    }

    /** Narrows the list to the students whose name or phone holds the keyword. */
    public void search(String keyword) {
        searching = true;
        filter.search = keyword;
        refresh();
    }

    public void clearSearch() {
        searching = false;
        filter.search = null;
    }

    @Override
    public boolean isSearchMode() {
        return searching;
    }

    /** The filter popup opens at the filter button. */
    @Override
    public View getAnchorView() {
        return filterBtn;
    }

    /** Takes the choices made in the filter popup and loads the list again. */
    protected void applyFilter(SWarningFilter chosen) {
        chosen.copyData2TempFilter(filter);
        refresh();
    }

    /** Turns batch mode on or off: ticks and the remind button show only in it. */
    protected void toggleBatchMode() {
        batchMode = !batchMode;
        listView.clearChoices();
        listView.setChoiceMode(batchMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        setAdapter(batchMode ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1);
        remindButton.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        batchCancelBtn.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        lockBtn.setVisibility(batchMode ? View.GONE : View.VISIBLE);
        filterBtn.setVisibility(batchMode ? View.GONE : View.VISIBLE);
        batchBtn.setVisibility(batchMode ? View.GONE : View.VISIBLE);
    }

    private void remindChecked() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            if (listView.isItemChecked(i)) {
                ids.add(users.get(i).userId);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        ServiceApi.socialService.remindWarnings(api, ids, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.button_warning_remind))) {
                toggleBatchMode();
                refresh();
            }
        });
    }
}
