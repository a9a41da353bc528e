package vi;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.MdseListResponse;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.eMdseStatusType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.prize.exchange.PrizeExchangeActivity;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The student prize screen's prize tab: the prizes on the shelf, a row each (picture, name,
 * points). A tapped prize opens the exchange page, which asks before exchanging it.
 */
public class BoardDocument extends ListItem {

    private static final int PAGE = 100;

    private final List<SMdse> prizes = new ArrayList<>();
    private PrizeAdapter adapter;
    private View emptyView;

    public BoardDocument(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_student_prizes_admin, container, false);
        ListView listView = root.findViewById(R.id.lv_student_prizes);
        emptyView = root.findViewById(R.id.tv_student_prizes_empty);
        ((TextView) emptyView).setText(R.string.description_student_prizes_empty_admin);
        adapter = new PrizeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> onPrizeClick(prizes.get(position)));
        ServiceApi.socialService.getMdseList(eMdseStatusType.shelve, 0, PAGE - 1, this::onLoaded);
        return root;
    }

    private void onLoaded(MdseListResponse response, Exception e) {
        if (activity == null || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        prizes.clear();
        if (response.mdses != null) {
            prizes.addAll(response.mdses);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(prizes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPrizeClick(SMdse mdse) {
        Intent intent = new Intent(activity, PrizeExchangeActivity.class);
        intent.putExtra("MDSE_ID", mdse.id);
        intent.putExtra("PRIZE_TYPE", "PRIZE_EXCHANGE");
        activity.startActivity(intent);
    }

    private class PrizeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return prizes.size();
        }

        @Override
        public SMdse getItem(int position) {
            return prizes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_prize_admin, parent, false);
            }
            SMdse mdse = getItem(position);
            AppContext.imageLoader.displayImage(mdse.snapshotUrl, (ImageView) row.findViewById(R.id.iv_student_prize), R.drawable.ls_prize_empty);
            ((TextView) row.findViewById(R.id.tv_student_prize_title)).setText(mdse.title);
            ((TextView) row.findViewById(R.id.tv_student_prize_detail)).setText(ResourceUtils2.formatString(
                    R.string.description_student_prize_points_admin, mdse.sku == null ? 0 : mdse.sku.points));
            return row;
        }
    }
}
