package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eBVShowType;

import java.util.ArrayList;
import java.util.List;

import playlist.PlaylistData;
import subview.ListItem;

/**
 * One unit tab of a book screen: the unit's lessons as cards (cover and title). A click on an
 * open lesson plays it and marks it as the book's current lesson; a locked lesson asks the host
 * to open the mall. The host reloads the books when the player closes.
 */
public class BookTabView extends ListItem {

    /** What the tab asks of the screen that holds it. */
    public interface TabListener {
        void onMallRequested();

        void onReloadRequested();
    }

    private static final int COLUMNS = 4;

    private final List<BVStoryBook> books = new ArrayList<>();
    private final Paper paper;
    private final TabListener listener;
    private final PlaylistData player;
    private RecyclerView listView;
    private int selectedIndex = -1;

    public BookTabView(Activity activity, List<BVStoryBook> books, Paper paper, TabListener listener) {
        super(activity);
        if (books != null) {
            this.books.addAll(books);
        }
        this.paper = paper;
        this.listener = listener;
        this.player = new PlaylistData(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        listView = new RecyclerView(activity);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        listView.setAdapter(new BookAdapter());
        return listView;
    }

    /** The tab became the shown one: the cards are drawn again from the current books. */
    public void onTabSelected() {
        refresh();
    }

    /** Marks the card at this index as selected and scrolls to it. */
    public void selectBook(int index) {
        selectedIndex = index;
        refresh();
        if (listView != null && index >= 0 && index < books.size()) {
            listView.scrollToPosition(index);
        }
    }

    /** Shows these books instead of the ones before. */
    public void updateBooks(List<BVStoryBook> newBooks) {
        books.clear();
        if (newBooks != null) {
            books.addAll(newBooks);
        }
        refresh();
    }

    private void refresh() {
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onBookClicked(int index) {
        BVStoryBook book = books.get(index);
        if (book.isLocked()) {
            listener.onMallRequested();
            return;
        }
        selectedIndex = index;
        refresh();
        AppContext.bookManager.setCurrentLesson(paper.getContentId(), book.getLessonId());
        player.show(book, paper.bookType, book.getVoiceAssess(), eBVShowType.Play, success -> listener.onReloadRequested());
    }

    private static class BookHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final View lockMark;

        BookHolder(LinearLayout root, ImageView cover, TextView title, View lockMark) {
            super(root);
            this.cover = cover;
            this.title = title;
            this.lockMark = lockMark;
        }
    }

    private class BookAdapter extends RecyclerView.Adapter<BookHolder> {

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            View lockMark = new View(parent.getContext());
            lockMark.setBackgroundColor(Color.GRAY);
            root.addView(lockMark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BookHolder(root, cover, title, lockMark);
        }

        @Override
        public void onBindViewHolder(@NonNull BookHolder holder, int position) {
            BVStoryBook book = books.get(position);
            holder.title.setText(book.getTitle());
            AppContext.imageLoader.display(book.getCoverUrl(), holder.cover);
            holder.lockMark.setVisibility(book.isLocked() ? View.VISIBLE : View.GONE);
            holder.itemView.setSelected(position == selectedIndex);
            holder.itemView.setOnClickListener(v -> onBookClicked(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
