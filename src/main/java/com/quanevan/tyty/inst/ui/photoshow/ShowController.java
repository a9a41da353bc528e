package com.quanevan.tyty.inst.ui.photoshow;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.BookTitleAndLessonIdBean;
import com.quanevan.service.media.model.SShow;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.eBVShowType;

import java.util.ArrayList;
import java.util.List;

import answering.AnswerHandler;

/**
 * The reader's book series (the books of a book path): its title bar, the menu of its books, and
 * moving on to the previous or next book when the reader swipes past the first or last page.
 * The reader tells it when the shown book changes.
 */
public class ShowController {

    /** Told when the series moves to another book. */
    public interface SubviewListener {
        void onBookViewChanged(BookContent bookView, SShow show, eBVShowType type);
    }

    /** One book of the series: its title bean and the media it is read in. */
    public static class Item {
        public final BookTitleAndLessonIdBean bean;
        public final String mediaId;
        public final String title;
        public final String lessonId;

        Item(BookTitleAndLessonIdBean bean, String mediaId, String title, String lessonId) {
            this.bean = bean;
            this.mediaId = mediaId;
            this.title = title;
            this.lessonId = lessonId;
        }

        public String getMediaKey() {
            return mediaId + "_" + lessonId;
        }
    }

    /** The page shown in the series, with the answers of its page recording. */
    public static class PageHolder {
        public AnswerHandler answerHandler = new AnswerHandler();
    }

    /** The book of the series being shown. */
    public static class Model {
        private BookContent content;

        public BookContent getContent() {
            return content;
        }
    }

    private final Model model = new Model();

    public String title;
    public boolean jumpToLast;
    public final PageHolder pageView = new PageHolder();

    private eBVShowType showType;
    private final SubviewListener listener;
    private final List<Item> items = new ArrayList<>();
    private int current = -1;
    private View titleContainer;
    private boolean menuShown;

    public ShowController(eBVShowType showType, SubviewListener listener) {
        this.showType = showType;
        this.listener = listener;
    }

    public void setShowType(eBVShowType showType) {
        this.showType = showType;
    }

    /** The series of the book path, with the book of mediaId as the current one. */
    public void init(BaseActivity activity, String mediaId, String bookPath, View titleContainer) {
        this.titleContainer = titleContainer;
        this.title = bookPath;
    }

    public Model getModel() {
        return model;
    }

    /** The series shows the book in another show type; with refresh its title bar is redrawn. */
    public void updateShowType(eBVShowType showType, boolean refresh) {
        setShowType(showType);
        if (refresh) refresh();
    }

    public Item getCurrentItem() {
        return current >= 0 ? items.get(current) : null;
    }

    public BookTitleAndLessonIdBean getCurrentBook() {
        return current >= 0 ? items.get(current).bean : null;
    }

    public List<BookTitleAndLessonIdBean> getBookTitles() {
        List<BookTitleAndLessonIdBean> titles = new ArrayList<>();
        for (Item item : items) titles.add(item.bean);
        return titles;
    }

    public void refresh() {
        if (titleContainer != null) {
            titleContainer.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void toggleMenu() {
        menuShown = !menuShown;
    }

    /** Swiping back past the first page leaves a barrier only on the first book. */
    public boolean getLeftBarrier() {
        return current <= 0;
    }

    public boolean getRightBarrier() {
        return current < 0 || current >= items.size() - 1;
    }

    public void slideBack(HackyViewPager viewPager) {
        if (current > 0) {
            current--;
            jumpToLast = true;
            title = items.get(current).title;
        }
    }

    public void slideForward(HackyViewPager viewPager) {
        if (current >= 0 && current < items.size() - 1) {
            current++;
            jumpToLast = false;
            title = items.get(current).title;
        }
    }
}
