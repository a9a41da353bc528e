/*
 * Forwards a click to one of seven handlers spread over the book, folder, course, music and
 * group-selection screens, using three untyped slots whose meaning depends on the id. The generic
 * constructor takes the id and the slots as given, while the three-argument constructor builds the
 * music float-menu case directly. On click each slot is cast to the type the chosen case expects,
 * so a caller must pair each id with matching argument types.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassFolderMetrilSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassMetrialSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupContentLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupFolderLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.adapter.ClassAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAgcGroupsActivity;

// Shared click listener; id selects which handler receives the stored arguments.
public final class BookActionClickListener implements View.OnClickListener {
    /**
     * The object whose method is called, cast per case to BookSubview_H, GroupFolderLesson,
     * SchoolCommonCourseSubview, SchoolCommonMusicSubview or SelectAgcGroupsActivity.
     */
    public final Object host;
    /**
     * First argument slot; the id decides its type, which may be BVStoryBook, View, Paper,
     * ServiceParam or ColorFiltButton.
     */
    public final Object item;
    /**
     * Second argument slot, usually passed after item; case 10 reverses the order and passes it
     * first.
     */
    public final Object extra;
    public final int id;

    /**
     * Fixes id 10 and stores the ServiceParam as extra and the Paper as item, which is the order
     * in which case 10 casts them back.
     */
    public BookActionClickListener(SchoolCommonMusicSubview schoolCommonMusicSubview, ServiceParam serviceParam, Paper paper) {
        this.id = 10;
        this.host = schoolCommonMusicSubview;
        this.extra = serviceParam;
        this.item = paper;
    }

    /**
     * Nothing ties i to the argument types; a mismatch shows up only as a ClassCastException when
     * the view is clicked.
     */
    public BookActionClickListener(int i, Object host, Object item, Object extra) {
        this.id = i;
        this.host = host;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object item = this.item;
        Object host = this.host;
        // Ids 0 and 3 to 6, and any other unlisted value, fall to the default branch, which treats
        // host as SelectAgcGroupsActivity and both slots as ColorFiltButton.
        switch (this.id) {
            case 1:
                ((BookSubview_H) host).openPractiseCheck((BVStoryBook) item, (SShare) extra, view);
                return;
            case 2:
                ClassFolderMetrilSubview.onMoreIconClick((GroupFolderLesson) host, (View) item, (SShare) extra, view);
                return;
            case 7:
                ((SchoolCommonCourseSubview) host).showCellMenu((Paper) item, (View) extra, view);
                return;
            case 8:
                ((SchoolCommonCourseSubview) host).loadAgcFromMenu((ServiceParam) item, (SShare) extra, view);
                return;
            case 9:
                ((SchoolCommonMusicSubview) host).showCellMoreMenu((Paper) item, (View) extra, view);
                return;
            case 10:
                ((SchoolCommonMusicSubview) host).onFloatMenuMakeMusicClick((ServiceParam) extra, (Paper) item, view);
                return;
            default:
                ((SelectAgcGroupsActivity) host).onSearchClick((ColorFiltButton) item, (ColorFiltButton) extra, view);
                return;
        }
    }
}
