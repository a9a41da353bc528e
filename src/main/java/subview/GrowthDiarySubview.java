package subview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.GrowthDiaryGroupDet;
import com.quanevan.service.social.model.course.GrowthDiaryResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.AdapterGrowthDiaryDetList;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

/**
 * The signed-in user's growth diary: the lecture remarks grouped by date, newest group first, each
 * date over its remarks. Pages of PAGE groups load from the server; "More" loads the next while the
 * server has one. The loaded groups stay in the diary cache of the user's data until the diary
 * screen closes, so the page built again shows them without loading. A tapped remark opens its
 * remark page.
 */
public class GrowthDiarySubview extends ListItem {
    static final int PAGE = 20;

    private final BaseActivity baseActivity;
    private final boolean ownDiary;
    private final String userId;
    private final List<GrowthDiaryGroupDet> groups = new ArrayList<>();
    private boolean hasNext;
    private LinearLayout groupsView;
    private TextView emptyView;
    private TextView moreView;

    public GrowthDiarySubview(BaseActivity activity, boolean ownDiary) {
        super(activity);
        this.baseActivity = activity;
        this.ownDiary = ownDiary;
        this.userId = AppContext.session.user != null ? AppContext.session.user.userId : null;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        groupsView = new LinearLayout(activity);
        groupsView.setOrientation(LinearLayout.VERTICAL);
        root.addView(groupsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(activity);
        emptyView.setText(ResourceUtils2.getString(R.string.description_no_data));
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        moreView = new TextView(activity);
        moreView.setText(ResourceUtils2.getString(R.string.mcv_player_more));
        moreView.setVisibility(View.GONE);
        moreView.setOnClickListener(v -> {
            moreView.setVisibility(View.GONE);
            load(groups.size());
        });
        root.addView(moreView);

        Object cached = AppContext.AppFlags.dataCache.diaryCache.get(userId);
        if (cached instanceof GrowthDiaryResponse) {
            show((GrowthDiaryResponse) cached, false);
        } else {
            load(0);
        }
        return scroll;
    }

    private void load(int startPos) {
        ServiceApi.courseService.getGrowthDiary(userId, startPos, startPos + PAGE - 1,
                (response, e) -> onLoaded(startPos, response, e));
    }

    private void onLoaded(int startPos, GrowthDiaryResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            moreView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
            return;
        }
        if (startPos == 0) {
            groups.clear();
            groupsView.removeAllViews();
        }
        show(response, true);
    }

    private void show(GrowthDiaryResponse response, boolean fresh) {
        if (response.result != null) {
            for (GrowthDiaryGroupDet group : response.result) {
                groups.add(group);
                addGroupView(group);
            }
        }
        hasNext = response.hasNext;
        if (fresh) {
            GrowthDiaryResponse all = new GrowthDiaryResponse();
            all.result = new ArrayList<>(groups);
            all.hasNext = hasNext;
            AppContext.AppFlags.dataCache.diaryCache.put(userId, all);
        }
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        moreView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
    }

    private void addGroupView(GrowthDiaryGroupDet group) {
        TextView dateView = new TextView(activity);
        dateView.setText(TextUtils.isEmpty(group.categoryDate) ? "-" : group.categoryDate);
        groupsView.addView(dateView);
        RecyclerView remarks = new RecyclerView(activity);
        remarks.setLayoutManager(new LinearLayoutManager(activity));
        remarks.setNestedScrollingEnabled(false);
        String source = ownDiary ? ResourceUtils2.getString(R.string.description_wdczrj) : group.categoryDate;
        remarks.setAdapter(new AdapterGrowthDiaryDetList(baseActivity, group.records, source));
        groupsView.addView(remarks, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
