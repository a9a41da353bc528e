/*
 * Turns a flat list of BookGroup rows into a bookshelf list with two row kinds: category titles
 * (type 0) and shelf rows holding several books (type 1). convert sends each row to its binder by
 * type. A shelf row picks its top, middle or bottom background by checking the row kinds just
 * before and after it in bookList. The selected and continue-reading lesson ids and the click
 * listener are fields that are read each time a row is bound. Book and badge clicks go to
 * ClickTracker first and then to the listener, if one is set.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LockView;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import track.ClickTracker;

import shelf.BookGroup;

import resource.ResourceUtils2;

import java.util.List;

/**
 * 书架列表的Adapter
 */
@Deprecated
public class NGBookAdapter extends BaseMultiItemQuickAdapter<BookGroup, BaseViewHolder> {
    /**
     * Lesson whose book shows the continue-reading marker, but only while that book is unlocked;
     * null matches no book.
     */
    private String continueLessonId;
    /**
     * Lesson whose book gets the white border highlight; null matches no book.
     */
    private String selectedLessonId;

    private BookClickListener clickListener;
    /**
     * Same list given to super; bindBookShelf indexes it directly, so it has to stay in step with
     * the adapter's data.
     */
    private List<BookGroup> bookList;

    public interface BookClickListener {
        void onBookClick(BookItem bookItem);

        void onRelatedClick(BookItem bookItem);
    }

    public NGBookAdapter(Context context, List<BookGroup> items) {
        super(items);
        mContext = context;
        bookList = items;

        // 0: 分类标题，1: 书架
        addItemType(0, R.layout.layout_ngbook_category);
        // These type ids have to match the values BookGroup.getItemType returns.
        addItemType(1, R.layout.layout_bookshelf);
    }

    private void bindBookShelf(BaseViewHolder helper, BookGroup item) {
        // Header rows are subtracted so the index lines up with bookList. A shelf row is expected
        // to come after another row, because position - 1 is read.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        BookGroup data = bookList.get(position);
        BookGroup dataPre = bookList.get(position - 1);
        // Example: for category, shelf, shelf, category, the first shelf gets shelf_top (the next
        // row is a shelf) and the second gets shelf_bottom. A lone shelf after a category gets
        // shelf_top_bottom.
        if (dataPre.getItemType() == 0) {
            if (position + 1 < bookList.size() && bookList.get(position + 1).getItemType() == 1) {
                helper.setBackgroundRes(R.id.bookshelf_container, R.drawable.geo_shelf_top);
            } else {
                helper.setBackgroundRes(R.id.bookshelf_container, R.drawable.geo_shelf_top_bottom);
            }
            helper.getView(R.id.top_view).setVisibility(View.VISIBLE);
        } else {
            if (position + 1 < bookList.size() && bookList.get(position + 1).getItemType() == 1) {
                helper.setBackgroundRes(R.id.bookshelf_container, R.drawable.geo_shelf_mid);
            } else {
                helper.setBackgroundRes(R.id.bookshelf_container, R.drawable.geo_shelf_bottom);
            }
            helper.getView(R.id.top_view).setVisibility(View.INVISIBLE);
        }
        ViewGroup bookParent = (AutoLinearLayout) helper.getView(R.id.book_parent);
        // Hides every slot first, so a recycled row with fewer books does not show stale slots.
        // With 4 slots and 2 books, slots 2 and 3 stay INVISIBLE and still keep their space.
        for (int i = 0; i < bookParent.getChildCount(); i++) {
            bookParent.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        // Expects at most as many books as book_parent has children, since slot i is cast and used
        // directly.
        for (int i = 0; i < data.books.size(); i++) {
            AutoLinearLayout layout = (AutoLinearLayout) bookParent.getChildAt(i);
            layout.setVisibility(View.VISIBLE);
            ImageView cover = layout.findViewById(R.id.ng_cover);
            LockView lockView = layout.findViewById(R.id.ng_lock);
            lockView.setBackgroundFillColor(R.drawable.circle_bg_blue);
            ColorFiltImageView ivEssential = layout.findViewById(R.id.iv_essential_course);
            ColorFiltImageView ivGuideReading = layout.findViewById(R.id.iv_guide_reading);
            TextView name = layout.findViewById(R.id.ng_name);
            AutoRelativeLayout ngGroup = layout.findViewById(R.id.ng_group);
            ImageView readContinue = layout.findViewById(R.id.ng_read_continue);
            BookItem book = data.books.get(i);
            // A null entry leaves its slot visible but does not rebind it.
            if (book != null) {
                layout.setOnClickListener(v -> handleBookClick(book, v));
                // Only story books set the lock and badge views; for other BookItem types this
                // method leaves them as they are.
                if (book instanceof BVStoryBook) {
                    BVStoryBook storyBook = (BVStoryBook) book;
                    lockView.setVisibility(storyBook.isLocked() ? View.VISIBLE : View.GONE);
                    // The related-course badge wins over the guided-reading badge, so at most one
                    // of them shows.
                    if (storyBook.hasRelated()) {
                        ivGuideReading.setVisibility(View.GONE);
                        ivEssential.setVisibility(View.VISIBLE);
                        ivEssential.setImageDrawable(ResourceUtils2.getDrawable(
                                storyBook.isRelatedLock() ? R.drawable.btn_essential_course_lock : R.drawable.btn_essential_course_open));
                        ivEssential.setOnClickListener(v -> handleRelatedClick(book, v));
                    } else {
                        ivEssential.setVisibility(View.GONE);
                        ivGuideReading.setVisibility(storyBook.hasGuideReading() ? View.VISIBLE : View.GONE);
                        ivGuideReading.setImageDrawable(ResourceUtils2.getDrawable(
                                storyBook.isLocked() ? R.drawable.btn_guidedreading_sign_gray : R.drawable.btn_guidedreading_sign));
                    }
                }
                //设置选中状态
                if (book.getLessonId().equals(selectedLessonId)) {
                    // equals is called on the book's lesson id, so a null selectedLessonId simply
                    // clears the border.
                    ngGroup.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_border_white));
                } else {
                    ngGroup.setBackground(null);
                }
                //设置继续阅读状态
                if (book.getLessonId().equals(continueLessonId) && !book.isLocked()) {
                    readContinue.setVisibility(View.VISIBLE);
                } else {
                    readContinue.setVisibility(View.GONE);
                }
                AppContext.imageLoader.display(book.getCoverUrl(), cover);
                name.setText(book.getTitle());
            }
        }
    }

    private void handleBookClick(BookItem book, View v) {
        // Tracking happens even when no listener is set.
        ClickTracker.onClick(v);
        if (clickListener != null) {
            clickListener.onBookClick(book);
        }
    }

    private void handleRelatedClick(BookItem book, View v) {
        ClickTracker.onClick(v);
        if (clickListener != null) {
            clickListener.onRelatedClick(book);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BookGroup item) {
        // Any type other than 0 is treated as a shelf row.
        if (item.getItemType() == 0) {
            bindCategory(helper, item);
        } else {
            bindBookShelf(helper, item);
        }
    }

    private void bindCategory(BaseViewHolder helper, BookGroup item) {
        helper.setText(R.id.ng_category_tv, item.title);
    }

    /**
     * Only stores the id; rows already bound show the change the next time they are bound.
     */
    public void setContinueLessonId(String continueLessonId) {
        this.continueLessonId = continueLessonId;
    }

    public void setClickListener(BookClickListener listener) {
        clickListener = listener;
    }

    /**
     * Like the continue id, this does not refresh rows by itself.
     */
    public void setSelectedLessonId(String lessonId) {
        selectedLessonId = lessonId;
    }

}
