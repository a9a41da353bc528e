package com.quanevan.tyty.inst.ui.attainment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.attainment.adapter.IntoBookAdapter;

import java.util.ArrayList;
import java.util.List;

import playlist.PlaylistData;
import subview.ListItem;

/**
 * The lessons of one attainment book as a grid of covers: a tapped lesson plays, a locked one
 * offers the redeem dialog. The book's valid date goes to the listener once the book is loaded.
 * Buying opens the mall for the book; selling (the redeem path of the sale button) unlocks it with
 * a code and loads the book again.
 */
public class AttainmentPresenter extends ListItem {

    public interface ValidDateListener {
        void onValidDate(String date);
    }

    private final BaseActivity host;
    private final Paper paper = new Paper();
    private final ValidDateListener listener;
    private final List<BVStoryBook> lessons = new ArrayList<>();
    private final PlaylistData playlist;
    private IntoBookAdapter adapter;
    private BookHolder book;

    public AttainmentPresenter(BaseActivity activity, String mediaId, ValidDateListener listener) {
        super(activity);
        this.host = activity;
        this.listener = listener;
        this.playlist = new PlaylistData(activity);
        paper.contentId = mediaId;
        paper.mediaId = mediaId;
        paper.contentType = eContentType.EduBook;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 4));
        adapter = new IntoBookAdapter(lessons);
        adapter.setOnItemChildClickListener((a, view, position) -> onLessonClick(lessons.get(position)));
        grid.setAdapter(adapter);
        load();
        return grid;
    }

    private void load() {
        host.showProgressOnUi();
        playlist.load(paper, (success, holder) -> {
            host.dismissLoading();
            if (!success || holder == null) {
                return;
            }
            book = holder;
            lessons.clear();
            BVBookFilter filter = new BVBookFilter(holder);
            for (int i = 0; i < filter.getCategoryCount(); i++) {
                BVCategory category = filter.getCategory(i);
                for (int j = 0; category != null && j < category.getLessonCount(); j++) {
                    BookItem lesson = category.getLesson(j);
                    if (lesson instanceof BVStoryBook) {
                        lessons.add((BVStoryBook) lesson);
                    }
                }
            }
            adapter.setNewData(lessons);
            paper.paidBookType = holder.getRow().paidBookType;
            if (listener != null) {
                listener.onValidDate(holder.getRow().validDate);
            }
        });
    }

    private void onLessonClick(BVStoryBook lesson) {
        if (lesson.isLocked()) {
            sellBook();
            return;
        }
        playlist.show(lesson, book.getBookType(), book.getRow().voiceAssess, eBVShowType.Play, null);
    }

    /** Opens the mall page of the book (its selling page for those who may sell). */
    public void buyBook() {
        if (book == null) {
            return;
        }
        String url = SuperExchangeBase.chooseUrl(AppConfig.subjectConfig.haveSellPermission(), host.getApplicationContext(),
                book.getRow().paidBookType, book.getRow().srcCode);
        MallActivity.startWithUrl(host, url, "", (ActivityLauncher.ActivityResultCallback) (resultCode, data) -> {
        });
    }

    /** Unlocks the book with a code; the book loads again when the code worked. */
    public void sellBook() {
        ExchangeCodeDialog_V3.launchLegacy(host, paper, eActiveOrigin.paidBook, success -> {
            if (success) {
                load();
            }
        });
    }
}
