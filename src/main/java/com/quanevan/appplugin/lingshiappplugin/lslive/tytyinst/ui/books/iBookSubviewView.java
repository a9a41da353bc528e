/*
 * Declares the operations a book list subview exposes: opening books and folders, collecting,
 * deleting, adding items from agc, media or the public library, sharing, sorting, and resetting or
 * reloading the list. It extends BaseView, and a caller that needs to know when collecting
 * completes passes an iAsyncCallListener to collectBook.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;

import java.util.List;

public interface iBookSubviewView extends BaseView {
    /**
     * There are two openBook overloads: one takes display and open types, the other a flag for
     * accepting item clicks.
     */
    void openBook(SShare book, eBVShowType type, eOpenType openType);
    void openFolder(Paper folder);
    void openBook(SShare aiBook, boolean acceptItemclickListener);
    void collectBook(SShare book, iAsyncCallListener listener);

    void deleteBooks(SShare book);

    /**
     * Each add method takes a count of failed items alongside the list of added ones.
     */
    void addAgc(List<SOpus> agcBooks, int fail_count);

    void addBooks(List<SMedia> books, int fail_count);

    void addPublicLib(List<SShare> share, int fail_count);

    void shareAction(List<Paper> papers);
    void reloadData();

    void reloadData(eShowType type);

    void resetData();
    void cancelSearch();

    void deleteAction();

    void resetSpinner();

    void initPostion();

    void sortBook(String s, int viewtype);
}
