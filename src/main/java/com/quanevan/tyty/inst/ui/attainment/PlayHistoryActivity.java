/*
 * Shows the user's play history as a horizontal row and plays a lesson when it is tapped. History
 * is fetched on every onStart, and onHistoryLoaded replaces both lessons and the adapter data with
 * the new result. A tap asks lessonOpener to open the lesson's book, then playLesson flattens that
 * book into a playable list, finds the tapped lesson in it and starts MultiPlayerActivity with the
 * list, the index and the saved progress. Tap positions index straight into lessons, so it must
 * stay in step with what the adapter shows.
 */
package com.quanevan.tyty.inst.ui.attainment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.tyty.common.activity.MultiPlayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.attainment.adapter.BookPlayHistoryAdapter;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import density.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;

import titlebar.MultiOptionTitleBar;

public class PlayHistoryActivity extends ViewBaseActivity {
    private Group emptyGroup;
    private RecyclerView recyclerView;
    /**
     * Null until the first successful load; replaced wholesale on each later load.
     */
    private List<SSimpleLesson> lessons;
    private BookPlayHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar(new MultiOptionTitleBar(ResourceUtils2.getString(R.string.description_title_bfls)));
        setContentLayout(R.layout.activity_play_history);

        recyclerView = findViewTyped(R.id.rv_play_history);
        emptyGroup = findViewTyped(R.id.group_no_content);

        setupRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the history each time the screen comes
        // back into view, such as after returning from the player.
        loadHistory();
    }

    private void loadHistory() {
        activity.showProgressOnUi();
        ServiceApi.historyApi.fetchHistory((response, e) -> onHistoryLoaded(response, e));
    }

    private void setupRecyclerView() {
        // The adapter starts with the null lessons field; rows appear only after setNewData in
        // onHistoryLoaded.
        historyAdapter = new BookPlayHistoryAdapter(lessons);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.addItemDecoration(new CommonItemDivider(DensityUtils.dpToPx(30), DensityUtils.dpToPx(0)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onLessonClick(adapter, view, position));
    }

    // ui actions
    private void onHistoryLoaded(SimpleLessonResponse response, Exception e) {
        activity.dismissLoading();
        if (ResponseChecker2.check(getActivity(), response, e, "", false, true)) {
            this.lessons = response.simpleLessons;
            // The adapter always takes the new result, so an empty one clears the previous rows
            // and the empty view is shown.
            historyAdapter.setNewData(lessons);
            if (lessons != null && lessons.size() > 0) {
                emptyGroup.setVisibility(View.GONE);
            } else {
                emptyGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onLessonClick(BaseQuickAdapter adapter, View view, int position) {
        // The callback gets a success flag and the opened book; nothing is played when the flag is
        // false.
        AppContext.lessonOpener.openLesson(getActivity(), lessons.get(position).mediaId, (success, book) -> playLesson(position, success, book));
    }

    private void playLesson(int position, boolean result, BookHolder book) {
        if (result) {
            List<BookContent> books = new ArrayList<>();
            BVBookFilter newBook = new BVBookFilter( book);
            // currentIndex stays -1 unless the tapped lesson is found among the items added to
            // books.
            int playIndex = position, currentIndex = -1;
            for (int i = 0; i < newBook.getCategoryCount(); i++) {
                BVCategory category = newBook.getCategory(i);
                if (category != null) {
                    for (int j = 0; j < category.getLessonCount(); j++) {
                        BookContent item = (BookContent) (category.getLesson(j) );
                        if (item != null) {
                            // Offline, video items are left out, so list positions may
                            // differ from the book's own order.
                            if (!AppContext.flags.isOnline() && !item.hasVideo()) {
                                books.add(item);
                            } else if (AppContext.flags.isOnline()) {
                                books.add(item);
                            }
                            // The match uses the same filter as the adding step, so currentIndex
                            // always points into books. For example, offline with lessons A
                            // (video), B and C and C tapped, books is [B, C] and currentIndex is
                            // 1.
                            if ((AppContext.flags.isOnline() || !item.hasVideo())
                                    && lessons.get(playIndex).lessonId.equals(newBook.getCategory(i).getLesson(j).getLessonId()))
                                currentIndex = books.size() - 1;
                        }
                    }
                }
            }

            // A missing match (-1) falls back to index 0 only for reading progress; the unclamped
            // currentIndex is what goes to the player.
            int choose = Math.max(currentIndex, 0);
            int progress = 0;
            // An empty books list skips the lookup and keeps progress at 0.
            if (choose < books.size()) {
                // The cast requires every playable entry to be a BVStoryBook.
                BVStoryBook currentBook = (BVStoryBook) books.get(choose);
                progress = currentBook.getProgress();
            }
            // The media id comes from the tapped history entry, not from the opened book.
            MultiPlayerActivity.startWithBooks(getActivity(), books, lessons.get(position).mediaId, currentIndex, progress);
        }
    }

    // other util
    public static void open(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PlayHistoryActivity.class));
    }
}
