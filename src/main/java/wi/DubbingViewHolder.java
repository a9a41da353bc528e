package wi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SSummaries;
import com.quanevan.service.social.model.SumsPointsResponse;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;
import y9.UserNameUtils;

/**
 * The teacher prize screen's point ranking: the institution's teachers by the points they have
 * given out (the points summaries), highest first, a row each with the place, name and points.
 */
public class DubbingViewHolder extends ListItem {

    private static final int PAGE = 100;

    private final List<SSummaries> summaries = new ArrayList<>();
    private RankAdapter adapter;

    public DubbingViewHolder(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(container.getContext());
        adapter = new RankAdapter();
        listView.setAdapter(adapter);
        ServiceApi.socialService.getPointsSummaries(0, PAGE - 1, this::onLoaded);
        return listView;
    }

    private void onLoaded(SumsPointsResponse response, Exception e) {
        if (activity == null || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        summaries.clear();
        if (response.summaries != null) {
            summaries.addAll(response.summaries);
        }
        summaries.sort((a, b) -> Integer.compare(b.assignedPoint, a.assignedPoint));
        adapter.notifyDataSetChanged();
    }

    public void release() {
        activity = null;
    }

    private class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return summaries.size();
        }

        @Override
        public SSummaries getItem(int position) {
            return summaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 24, 24, 24);
            row.setTextSize(16);
            SSummaries summary = getItem(position);
            String name = summary.user == null ? "" : UserNameUtils.getDisplayName(summary.user);
            row.setText(ResourceUtils2.formatString(R.string.description_point_rank_row, position + 1, name, summary.assignedPoint));
            return row;
        }
    }
}
