/*
 * Lists per-group recovery rates under two header views: a recovery header holder that loads the
 * rates, and a group-name header. When the holder reports data, the shared list is refilled in
 * place, an empty-state header is added or removed to match, and the adapter is refreshed. Tapping
 * a row opens the rank screen for that row's group. A second entry in the header opens today's
 * member completion ranking.
 */
package com.quanevan.tyty.qpinst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.ButtonContainer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.task.RecoveryRatesResponse;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.MemberTodayCompletionRankActivity;
import com.quanevan.tyty.qpinst.activity.adapter.TaskStatisticsAdapter;
import com.quanevan.tyty.qpinst.ui.group.rank.RankActivity;

import java.util.ArrayList;
import java.util.List;

import jk.BooksItemHolder;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class TaskStatisticsActivity extends BaseActivity {
    RecyclerView recyclerView;
    private TaskStatisticsAdapter adapter;
    /**
     * Refilled in place and never reassigned, because the adapter was built on this list and the
     * click listener indexes it.
     */
    List<RecoveryRatesResponse.RecoveryRates> recoveryRates = new ArrayList<>();
    /**
     * Created once by createRecoveryHeader and null before that call.
     */
    BooksItemHolder recoveryHeader;
    /**
     * Non-null only while its empty-state view is attached as a header, which lets
     * showNoDataHeader and removeNoDataHeader skip repeat work.
     */
    private ButtonContainer noDataHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_statistics);
        findViewTyped(R.id.btn_back).setOnClickListener(v -> onBackClick(v));
        findViewTyped(R.id.layout_member_completion).setOnClickListener(v -> onMemberCompletionClick(v));
        ((TextView) findViewTyped(R.id.icon_tv)).setText(ResourceUtils2.getString(R.string.title_x_yuan));
        recyclerView = findViewById(R.id.recy);
        adapter = new TaskStatisticsAdapter(getActivity2(), recoveryRates);
        // The recovery header goes first and the group header second. The empty-state header, when
        // present, is added after both.
        adapter.addHeaderView(createRecoveryHeader());
        adapter.addHeaderView(createGroupHeader());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RankActivity.start(getActivity2(), recoveryRates.get(position).group);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity2()));
        // Must run after addHeaderView, because recoveryHeader is null until createRecoveryHeader
        // runs and the adapter's header layout exists only once a header is added.
        bindRecoveryHeader();
        recyclerView.setAdapter(adapter);
    }

    private void bindRecoveryHeader() {
        recoveryHeader.setParentView(adapter.getHeaderLayout());
    }

    private View createGroupHeader() {
        View view = getActivity2().getLayoutInflater().inflate(R.layout.head_task_statistics, null);
        ((TextView) view.findViewById(R.id.group_name_tv)).setText(ResourceUtils2.getString(R.string.description_bjmc));
        return view;
    }

    /**
     * The holder and its listener are set up once, but each call inflates and binds a fresh view.
     * For example, a response with no rates empties the list and adds the empty-state header, and
     * a later response with 3 rates shows 3 rows and removes that header.
     */
    private View createRecoveryHeader() {
        if (recoveryHeader == null) {
            recoveryHeader = new BooksItemHolder(getActivity2(), true);
            recoveryHeader.setRecoveryListener(new BooksItemHolder.RecoveryListener() {
                @Override
                public void onRecoveryLoaded(RecoveryRatesResponse response) {
                    recoveryRates.clear();
                    if (response.recoveryRates != null) {
                        recoveryRates.addAll(response.recoveryRates);
                    }
                    if (response.recoveryRates == null || response.recoveryRates.size() == 0) {
                        showNoDataHeader();
                    } else {
                        removeNoDataHeader();
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        View recoveryLayout1 = getActivity2().getLayoutInflater().inflate(recoveryHeader.getItemLayoutId(), null);
        recoveryHeader.bindView(recoveryLayout1);
        return recoveryLayout1;
    }

    private void showNoDataHeader() {
        // The guard stops repeated empty responses from stacking more than one empty-state header.
        if (noDataHeader == null) {
            noDataHeader = new ButtonContainer(getActivity2(), true);
            View headerView = getActivity2().getLayoutInflater().inflate(noDataHeader.getItemLayoutId(), null);
            noDataHeader.bindView(headerView);
            adapter.addHeaderView(headerView);
            noDataHeader.setParentView(adapter.getHeaderLayout());
            noDataHeader.setButtonVisible(false);
            noDataHeader.setIcon(R.drawable.ls_default_homework_icon);
            noDataHeader.showEmptyState(true, ResourceUtils2.getString(R.string.nodata_message_header_no_data_yet), "");
        }
    }

    private void removeNoDataHeader() {
        if (noDataHeader != null) {
            adapter.removeHeaderView(noDataHeader.getView());
            // Reset to null so that a later empty response adds the header again.
            noDataHeader = null;
        }
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void onMemberCompletionClick(View view) {
        ClickTracker.onClick(view);
        MemberTodayCompletionRankActivity.launch(getActivity2());
    }

    /**
     * Launches the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskStatisticsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
