package com.quanevan.tyty.inst.ui.memorizeWords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.user.model.RecitePlanResultResponse;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import resource.ResourceUtils2;
import tracker.ClickTracker;

/**
 * The change-book tab of a recite plan: the user's plans, one row per word book with the words
 * learned so far; the plan in use is tagged, a finished one marked done, and a row's button opens
 * that book's plan.
 */
public class BooksItemHolder extends BaseBoardFragment {

    private final List<ReciteWordStudyPlan> plans = new ArrayList<>();
    private RecyclerView.Adapter<ChangeWordListCell> adapter;

    public BooksItemHolder(BaseActivity activity) {
        super(activity, 0);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView listView = new RecyclerView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<ChangeWordListCell>() {
            @NonNull
            @Override
            public ChangeWordListCell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ChangeWordListCell(parent, 0);
            }

            @Override
            public void onBindViewHolder(@NonNull ChangeWordListCell holder, int position) {
                bind(holder, plans.get(position));
            }

            @Override
            public int getItemCount() {
                return plans.size();
            }
        };
        listView.setAdapter(adapter);
        rootView = listView;
        contentView = listView;
        load();
        return listView;
    }

    private void load() {
        ServiceApi.StudyWordApi.getReciteWordStudyPlans(new ResponseCallback<RecitePlanResultResponse>() {
            @Override
            public void onResponse(RecitePlanResultResponse response, Exception error) {
                if (!ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.tst_q_qiu), false, false)) {
                    return;
                }
                plans.clear();
                if (response.reciteWordStudyPlans != null) {
                    plans.addAll(response.reciteWordStudyPlans);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void bind(ChangeWordListCell cell, ReciteWordStudyPlan plan) {
        WordBook book = plan.getWordBook();
        int learned = plan.getIntLearnedWordNum();
        cell.title.setText(book.title);
        cell.countNum.setText(String.valueOf(learned));
        cell.countAll.setText("/" + book.wordsCount);
        cell.progressBar.setMax(Math.max(book.wordsCount, 1));
        cell.progressBar.setProgress(learned);
        AppContext.imageLoader.displayImage(book.snapshotUrl, cell.image, R.drawable.ls_wordbook_book_cover);
        cell.tagText.setVisibility("y".equals(plan.inUse) ? View.VISIBLE : View.GONE);
        cell.doneIcon.setVisibility("y".equals(plan.done) ? View.VISIBLE : View.GONE);
        cell.button.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            LearnToWordsActivity.launch(getActivity2(), plan);
        });
    }
}
