/*
 * Declares what a public material view must support: opening a book or a share with load, display,
 * open and bind options, collecting, sharing with parameter lists, setting the title and category
 * titles, reloading and resetting the list, cancelling a search and enabling the confirm button.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eBindType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;

import java.util.List;

public interface iPublicMetrialView extends BaseView {
    void openBook(SShare aiBook, boolean acceptItemclickListener);
    /**
     * Unlike openBook, openShare carries load, display and open types plus a private id and a bind
     * type.
     */
    void openShare(SShare share, eLoadStoryType type, eBVShowType type1, eOpenType openType, String PrivateID, eBindType bindType);
    void collectBook(SShare share);

    void shareBook(eContentType eContentType, eBookType book, boolean apply, List<ShareParamter> paramters, String storyName);

    void setTitle(String title);

    void showCategoryTitles(String[] categoryTitles);
    void reloadData();

    void resetData();

    void cancelSearch();

    void setSureBtnEnable(boolean enable);
}
