/*
 * Renders a list of book groups as one header row plus category sections, each section laying out
 * its books two to a shelf. convert sends each BookGroup by item type to bindHeader or
 * bindCategory. bindCategory splits a group's books into rows, takes shelf views from a pool
 * shared by all sections, and picks each shelf's background by its position; bindBookRow then
 * fills the slots. Selection, the playing lesson and header visibility are plain fields read
 * during binding, so changes made through the setters appear only when rows are bound again. Taps
 * on a book or on its related-content entry go to ClickTracker and then to the optional
 * BookClickListener.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;
import shelf.BookGroup;
import utils.ResourceUtils2;

public class NGBookAdapterV2 extends BaseMultiItemQuickAdapter<BookGroup, BaseViewHolder> {
    private List<BookGroup> items;
    /**
     * Lesson ID whose book gets the selection background; it is compared with equals on each
     * book's ID, so null matches no book.
     */
    private String selectedLessonId;
    /**
     * Books per shelf row; bindCategory's index arithmetic also uses a literal 2, so the two
     * values must agree, and each shelf layout needs at least this many slots.
     */
    private final int spanCount = 2;
    private boolean headerVisible = true;
    /**
     * Pool of shelf views detached from category containers during rebinding; obtainShelfView
     * takes from the end and inflates only when the pool is empty, so shelves move freely between
     * sections.
     */
    private ArrayList<View> recycledShelfViews = new ArrayList<>();
    /**
     * Header container from the most recent header bind; it stays null until the header row has
     * been bound.
     */
    private AutoLinearLayout listHeaderParent;
    /**
     * Lesson ID that gets the continue-reading label, matched the same way as selectedLessonId.
     */
    private String playingLessonId;

    public NGBookAdapterV2(Context context, List<BookGroup> data) {
        super(data);
        mContext = context;
        items = data;
        // Type -1 maps to the header layout and type 0 to the category layout;
        // BookGroup.getItemType must return one of these for convert to bind the item.
        addItemType(-1, R.layout.layout_ngbook_main_liset_header);
        addItemType(0, R.layout.layout_ngbook_category_v2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookGroup item) {
        // Items of any other type get no binding at all.
        if (item.getItemType() == -1) {
            bindHeader(helper, item);
        } else if (item.getItemType() == 0) {
            bindCategory(helper, item);
        }
    }

    private void bindHeader(BaseViewHolder helper, BookGroup item) {
        listHeaderParent = (AutoLinearLayout) helper.getView(R.id.ng_main_list_header_parent);
        // GONE also removes the header's space; the value used is headerVisible at bind time.
        listHeaderParent.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
    }

    private void bindCategory(BaseViewHolder helper, BookGroup item) {
        helper.getView(R.id.ng_main_book_info_container);
        TextView tvCurrentBookTitle = (TextView) helper.getView(R.id.ng_main_current_book_title);
        TextView tvCurrentBookCount = (TextView) helper.getView(R.id.ng_main_current_book_count);
        tvCurrentBookTitle.setText(item.title);
        String descriptionGxbEnqSub = ResourceUtils2.getString(R.string.description_gxb_enq_sub);
        // A null book list counts as zero, so the count text is still formatted, with 0.
        int itemCount = item.books != null ? item.books.size() : 0;
        String countStr = String.format(descriptionGxbEnqSub, itemCount);
        tvCurrentBookCount.setText(countStr);
        ViewGroup rlShelfContainer = (AutoLinearLayout) helper.getView(R.id.ng_main_book_shelf_container);
        // RecyclerView reuses this holder, so the container may still hold shelves from an earlier
        // group; they go into the pool before removeAllViews so that obtainShelfView can reuse
        // them instead of inflating new ones.
        if (rlShelfContainer.getChildCount() != 0) {
            for (int i = 0; i < rlShelfContainer.getChildCount(); i++) {
                recycledShelfViews.add(rlShelfContainer.getChildAt(i));
            }
        }
        rlShelfContainer.removeAllViews();
        if (item.books != null) {
            int itemCount1 = item.books.size();
            // This rounds up for a span of 2: 5 books give 5/2 + 5%2 = 2 + 1 = 3 shelves holding
            // books 0–1, 2–3 and 4, while 4 books give 2 + 0 = 2.
            int shelfCount = (itemCount1 / spanCount + itemCount1 % spanCount);
            for (int i = 0; i < shelfCount; i++) {
                List<BookItem> bookItems = new ArrayList<>();
                for (int j = 0; j < spanCount; j++) {
                    // Stops the last shelf at the final book, so an odd count leaves that shelf
                    // with one slot unfilled.
                    if (i * spanCount + j < itemCount1) {
                        bookItems.add(item.books.get(i * 2 + j));
                    }
                }
                View shelfView = obtainShelfView();

                View shelfContainer = shelfView.findViewById(R.id.book_shelf_container);
                // A lone shelf gets the combined top-and-bottom background. Otherwise the first
                // shelf gets the top, later shelves the middle, and the check below overrides the
                // last with the bottom: 3 shelves give top, middle, bottom, and 2 give top,
                // bottom.
                if (shelfCount == 1) {
                    ResourceUtils2.setBackground(shelfContainer, R.drawable.geo_book_shelf_top_bottom);
                } else {
                    if (i == 0) {
                        ResourceUtils2.setBackground(shelfContainer, R.drawable.geo_book_shelf_top);
                    } else {
                        ResourceUtils2.setBackground(shelfContainer, R.drawable.geo_book_shelf_middle);
                    }
                    if (i == shelfCount - 1) {
                        ResourceUtils2.setBackground(shelfContainer, R.drawable.geo_book_shelf_bottom);
                    }
                }
                bindBookRow(shelfView, bookItems);
                rlShelfContainer.addView(shelfView);


            }
        }
    }

    private View obtainShelfView() {
        if (recycledShelfViews.size() != 0) {
            return recycledShelfViews.remove(recycledShelfViews.size() - 1);
        } else {
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied, and addView gives it the container's default layout parameters.
            return LayoutInflater.from(mContext).inflate(R.layout.layout_bookshelf_v2, null);
        }

    }

    /**
     * Fills the fixed slots of one shelf; slots are fetched by index with no bound check, so the
     * shelf layout must have at least as many children as the list has books.
     */
    private void bindBookRow(View view, List<BookItem> items) {
        ViewGroup llBookContainer = (AutoLinearLayout) view.findViewById(R.id.book_shelf_parent);
        for (int i = 0; i < llBookContainer.getChildCount(); i++) {
            // INVISIBLE rather than GONE keeps an unused slot's space in the row.
            llBookContainer.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < items.size(); i++) {
            View itemView = (AutoRelativeLayout) llBookContainer.getChildAt(i);
            itemView.setVisibility(View.VISIBLE);
            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_item_book_cover);
            ImageView ivCoverShade = (ImageView) itemView.findViewById(R.id.iv_item_book_cover_shade);
            ColorFiltImageView ivLock = (ColorFiltImageView) itemView.findViewById(R.id.iv_item_book_lock);
            AutoLinearLayout llContainer = (AutoLinearLayout) itemView.findViewById(R.id.iv_item_book_essential_container);
            ImageView ivESsentialLock = (ImageView) itemView.findViewById(R.id.iv_item_book_essential_lock);
            TextView tvRead = (TextView) itemView.findViewById(R.id.iv_item_book_read_continue);
            AutoLinearLayout llPlayEssentialContainer = (AutoLinearLayout) itemView.findViewById(R.id.iv_item_book_play_essential_container);
            ColorFiltImageView ivUnlockedLock = (ColorFiltImageView) itemView.findViewById(R.id.iv_item_book_lock_right_top);

            // Shelf views are reused, so every overlay is reset before this book's state is
            // applied; otherwise a lock or label from a previous book would remain.
            ivCoverShade.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
            llContainer.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
            llPlayEssentialContainer.setVisibility(View.GONE);
            ivUnlockedLock.setVisibility(View.GONE);

            BookItem book = items.get(i);
            if (book != null) {
                // The listener is replaced on every bind, so a reused slot always reports the book
                // it currently shows.
                itemView.setOnClickListener(v -> {
                    onBookClick(book, v);
                });

                // Lock, shade and related-content overlays apply only to BVStoryBook; other books
                // show just the cover, the selection and the label.
                if (book instanceof BVStoryBook) {
                    BVStoryBook bvStoryBook = (BVStoryBook) book;
                    ivLock.setVisibility(bvStoryBook.isLocked() ? View.VISIBLE : View.GONE);
                    ivCoverShade.setVisibility(bvStoryBook.isLocked() ? View.VISIBLE : View.GONE);

                    if (!bvStoryBook.hasRelated()) {
                        llContainer.setVisibility(View.GONE);
                    } else {
                        llContainer.setVisibility(View.VISIBLE);
                        if (bvStoryBook.isRelatedLock()) {  //精讲未解锁，小锁要显示
                            bvStoryBook.isLocked();
                            ivESsentialLock.setVisibility(View.VISIBLE);
                        } else {
                            if (bvStoryBook.isLocked()) { // 精讲已解锁但书未解锁
                                // With related content unlocked but the book still locked, the
                                // main lock gives way to the play-related entry and the small
                                // top-right lock. Only this case wires onEssentialClick.
                                ivLock.setVisibility(View.GONE);
                                llPlayEssentialContainer.setVisibility(View.VISIBLE);
                                ivUnlockedLock.setVisibility(View.VISIBLE);
                                llPlayEssentialContainer.setOnClickListener(v -> {
                                    onEssentialClick(book, v);
                                });
                            }
                            ivESsentialLock.setVisibility(View.GONE);
                        }

                    }

                }


                // Clearing the background in the else branch removes a highlight left from the
                // slot's previous book.
                if (book.getLessonId().equals(selectedLessonId)) {
                    itemView.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_geo_book_select_bg));
                } else {
                    itemView.setBackground(null);
                }

                // The continue-reading label needs both a match with playingLessonId and an
                // unlocked book.
                if (book.getLessonId().equals(playingLessonId) && !book.isLocked()) {
                    tvRead.setVisibility(View.VISIBLE);
                } else {
                    tvRead.setVisibility(View.GONE);
                }

                AppConfig.imageLoader.display(book.getCoverUrl(), ivCover);
            }
        }
    }

    /**
     * Both click handlers report the view to ClickTracker first and then forward the book; when no
     * listener is set, nothing more happens.
     */
    private void onBookClick(BookItem book, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onBookClick(book);
        }
    }

    private void onEssentialClick(BookItem book, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onEssentialClick(book);
        }
    }

    private BookClickListener listener;

    /**
     * Stores the value only; visible rows keep their old look until the adapter binds them again.
     */
    public void setSelectedLessonId(String selectedLessonId) {
        this.selectedLessonId = selectedLessonId;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    /**
     * Returns null until a header row has been bound.
     */
    public AutoLinearLayout getListHeaderParent() {
        return listHeaderParent;
    }

    public void setPlayingLessonId(String lessonId) {
        this.playingLessonId = lessonId;
    }

    public void setClickListener(BookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps on a book slot and on a locked book's related-content entry.
     */
    public interface BookClickListener {
        void onEssentialClick(BookItem item);

        void onBookClick(BookItem item);
    }
}
