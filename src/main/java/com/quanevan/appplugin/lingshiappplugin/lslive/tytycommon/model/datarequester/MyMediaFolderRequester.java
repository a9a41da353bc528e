/*
 * Loads pages of self-made Paper items for a book type from DCPService.mediaService, filtered by
 * an optional search key and a search type. Instances are made only through createUgc.
 * onRequesterData sends each page request, and the receiver from RequesterBase turns the reply
 * into the Paper list from getData or into an error.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.iSearchKey;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iSeachTypeImp;

import java.util.List;

public class MyMediaFolderRequester extends RequesterBase<PapersResponse, Paper> implements iPageDataRequester<Paper> {

    public iSearchKey mSearchKeyListener;
    private final iSeachTypeImp mSeachTypeImp;
    private eBookType mBookType;
    private eMyMediaQueryType mMyMediaQueryType;

    private MyMediaFolderRequester(Context context, eBookType bTypes, eMyMediaQueryType myMediaQueryType, iSearchKey searchKeyListener, iSeachTypeImp seachTypeImp) {
        // RequesterBase stores this string as its tag and passes it to
        // ServiceUtils.checkServiceResponse when a reply arrives.
        super(context, SkinResourcesUtils.getString(R.string.message_tst_get_book));

        mMyMediaQueryType = myMediaQueryType;

        mBookType = bTypes;
        mSearchKeyListener = searchKeyListener;
        mSeachTypeImp = seachTypeImp;
    }

    public static iPageDataRequester<Paper> createUgc(Context context, eBookType bookTypes, iSearchKey searchKeyListener, iSeachTypeImp seachTypeImp) {
        return new MyMediaFolderRequester(context, bookTypes, eMyMediaQueryType.ugc, searchKeyListener, seachTypeImp);
    }

    @Override
    public List<Paper> getData(PapersResponse response) {
        // Returns the response list as is; RequesterBase calls this only after the reply has
        // passed its check.
        return response.papers;
    }

    @Override
    public void onRequesterData(int startIndex, int pageSize, iArrayDataReceiver<Paper> listener) {
        // The search key is null when no iSearchKey was given, but mSeachTypeImp has no such check
        // and must be non-null. mBookType is read on each call, so setBookType takes effect from
        // the next page request.
        DCPService.mediaService.getSelfMadeContent(mBookType, startIndex, pageSize, mSearchKeyListener == null ? null : mSearchKeyListener.getSearchKey(), mSeachTypeImp.getSeachType(),
                createReceiver(listener));
    }

    public void setBookType(eBookType bookType) {
        mBookType = bookType;
    }
}
