package history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.DialogueProduction;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.aisparring.SparringHistoryReviewActivity;

import java.util.ArrayList;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * One tab of the sparring history: the user's AI dialogue records of one kind (learning or
 * practice), loaded when the tab is first shown. A record opens its playback with its
 * average score.
 */
public class SparringHistoryTab extends ListItem {

    private static final int PAGE_SIZE = 20;

    private final BaseActivity activity;
    private final eMatchRecordType type;
    private BaseQuickAdapter<DialogueProduction, BaseViewHolder> adapter;

    public SparringHistoryTab(BaseActivity activity, eMatchRecordType type) {
        super(activity);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<DialogueProduction, BaseViewHolder>(R.layout.item_sparring_history, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, DialogueProduction item) {
                holder.setText(R.id.sparring_title, item.scenarioTitle == null ? "" : item.scenarioTitle);
                holder.setText(R.id.sparring_date, item.datecreated == null ? "" : item.datecreated);
                holder.setText(R.id.sparring_score, String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), String.valueOf(score(item))));
                holder.itemView.setOnClickListener(v -> SparringHistoryReviewActivity.start(activity, item.recordId, score(item)));
            }
        };
        listView.setAdapter(adapter);
        load();
        return listView;
    }

    private void load() {
        ServiceApi.aiService.getSparringHistory(type, adapter.getData().size(), PAGE_SIZE, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                if (response.productions != null) {
                    adapter.addData(response.productions);
                }
            }
        });
    }

    /** The record's average, rounded half up. */
    private static int score(DialogueProduction item) {
        return (int) Math.round(item.average);
    }
}
