/*
 * Builds and fills the cover cell for a lockable story book. createView inflates the lockable book
 * layout, binds title, author, cover, index, lock and continue views, swaps the lock view's images
 * for the locked icon, and applies the UI typeface. updateCellView then takes a BVStoryBook: it
 * loads the cover through ImageCell, writes the book title, shows the lock overlay for locked
 * books, and shows the continue marker on the book that was viewed last.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LockView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class HaiMaBookCell extends ImageCell {

    /**
     * Passes the default book drawable to ImageCell, which shows it while no cover URL is set or
     * after a load fails.
     */
    public HaiMaBookCell() {
        super(AppResources.drawable.ls_book_default);
    }

    public TextView title;
    public TextView author;
    public IndexView index;
    public ImageView continueView;
    public AutoLinearLayout mContainer;
    public LockView mLockView;
    public View mLockViewContainer;

    /**
     * Static so an adapter can inflate a view without an existing cell; the new cell is reachable
     * later only through the view tag set at the end.
     */
    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(AppResources.layout.lockable_book_item_layout, parent, false);
        HaiMaBookCell cell = new HaiMaBookCell();
        cell.title = (TextView) view.findViewById(AppResources.id.base_title_top);
        cell.author = (TextView) view.findViewById(AppResources.id.base_title_bottom);
        cell.photo = (ImageView) view.findViewById(AppResources.id.base_cover);
        cell.index = (IndexView) view.findViewById(AppResources.id.index);
        cell.mContainer = (AutoLinearLayout) view.findViewById(AppResources.id.child_layout);
        cell.mLockView = (LockView) view.findViewById(AppResources.id.lock_view);
        cell.mLockViewContainer = view.findViewById(AppResources.id.lock_view_container);
        cell.continueView = (ImageView) view.findViewById(AppResources.id.view_continue);
        cell.mLockViewContainer = view.findViewById(AppResources.id.lock_view_container);
        // Both lock backgrounds are cleared and only the locked icon is kept, so the overlay draws
        // the icon straight over the cover.
        cell.mLockView.getBackgroundIv().setBackground(null);
        cell.mLockView.getCoverLockIv().setBackground(null);
        cell.mLockView.getCoverLockIv().setImageResource(AppResources.drawable.ls_haima_locked);
        // The title, author and index text views are passed together so all three get the same
        // typeface.
        UIUtils.setUIFonTypeface(inflater.getContext(), cell.title, cell.author, cell.index);
        view.setTag(cell);
        return view;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        // Delegates to the static builder, so this instance is not the one bound to the view; the
        // tagged cell is.
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int cellIndex, Object cellData, boolean selected) {
        // cellData must be a BVStoryBook; anything else throws ClassCastException here.
        BVStoryBook storyBook = (BVStoryBook) cellData;
        updatePhoto(storyBook.getCoverUrl());
        // The bottom text view, held in the author field, shows the book's title; the title field
        // is not written here.
        author.setText(storyBook.getTitle());
        mLockViewContainer.setVisibility(storyBook.isLocked() ? View.VISIBLE : View.GONE);
        // The marker needs both conditions, for example last viewed id "L7" with an unlocked book
        // whose lesson id is "L7" shows it, while the same book locked hides it;
        // getHaiMaLastViewLessonId must not return null or equals throws.
        if(Global.bookManager.getHaiMaLastViewLessonId().equals(storyBook.getLessonId()) && !storyBook.isLocked()){
            continueView.setVisibility(View.VISIBLE);
        } else {
            continueView.setVisibility(View.GONE);
        }
    }

}
