package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.eOpenType;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import java.util.List;

/**
 * The screen PublicMetrialPrsenter drives: a categorized paper list with share, collect and open
 * actions.
 */
public interface WorkcellViewUtils extends BaseView {

    void clearList();

    void notifyDataChanged();

    void refreshList();

    void setShareButtonVisible(boolean visible);

    void showShareDialog(eContentType contentType, eBookType bookType, boolean custom, List<ShareParamter> params, String snapshotUrl);

    void openBook(SShare share, eLoadStoryType loadType, eBVShowType showType, eOpenType openType, String paidBookType, eBindType bindType);

    void openPaper(SShare share, boolean onlyPlay);

    void addCollect(SShare share);

    void setTitle(String title);

    void showCategoryTitles(String[] categoryTitles);
}
