package sparring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.AIScenario;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.aisparring.AiChatActivity;
import com.quanevan.tyty.inst.ui.aisparring.BriefIntroductionActivity;

import java.util.ArrayList;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The AI sparring page: the dialogue scenarios, loaded when the page is first shown. A scenario
 * opens its brief (from which the chat starts), or with showBrief off the chat in learning mode at
 * once. With loadMore on, the next page is asked for at the end of the list.
 */
public class SparringView extends ListItem {

    private static final int PAGE_SIZE = 20;

    private final BaseActivity activity;
    private final boolean showBrief;
    private final boolean loadMore;
    private BaseQuickAdapter<AIScenario, BaseViewHolder> adapter;

    public SparringView(BaseActivity activity, boolean showBrief, boolean loadMore) {
        super(activity);
        this.activity = activity;
        this.showBrief = showBrief;
        this.loadMore = loadMore;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<AIScenario, BaseViewHolder>(R.layout.item_sparring_scenario, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, AIScenario item) {
                holder.setText(R.id.scenario_title, item.title == null ? "" : item.title);
                holder.setText(R.id.scenario_desc, item.desc == null ? "" : item.desc);
                AppContext.imageLoader.load(item.snapshotUrl, holder.getView(R.id.scenario_snapshot));
                holder.itemView.setOnClickListener(v -> open(item));
            }
        };
        if (loadMore) {
            adapter.setOnLoadMoreListener(this::load, listView);
        }
        listView.setAdapter(adapter);
        load();
        return listView;
    }

    private void open(AIScenario scenario) {
        if (showBrief) {
            BriefIntroductionActivity.start(activity, scenario.id, scenario.getBriefIntroduction(), scenario.title);
        } else {
            AiChatActivity.start(activity, scenario.id, eMatchRecordType.LearningModel, null);
        }
    }

    private void load() {
        int start = adapter.getData().size();
        ServiceApi.aiService.getScenarioList(start, start + PAGE_SIZE - 1, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                if (response.scenarios != null) {
                    adapter.addData(response.scenarios);
                }
                if (loadMore) {
                    if (response.scenarios == null || response.scenarios.size() < PAGE_SIZE) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            } else if (loadMore) {
                adapter.loadMoreComplete();
            }
        });
    }
}
