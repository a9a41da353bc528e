/*
 * Loads pages of SMedia for a book type from DCPService.mediaService.getMyMedia, with an
 * eMyMediaQueryType choosing the listing. The constructor is private; createAll, createFavorites
 * and createUgc differ only in passing all, favorites or ugc as the query type. Each
 * onRequesterData call builds a fresh default ServiceParam, reads the current book type and search
 * key, and hands over a RequesterBase receiver that turns the reply into the getData list or an
 * error.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MediasResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.iSearchKey;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;

import java.util.List;

public class MyMediaRequester extends RequesterBase<MediasResponse, SMedia> implements iPageDataRequester<SMedia> {

    /**
     * Public and nullable; when it is null, no search key is sent.
     */
    public iSearchKey mSearchKeyListener;
    private eBookType mBookType;
    private eMyMediaQueryType mMyMediaQueryType;

    private MyMediaRequester(Context context, eBookType bTypes, eMyMediaQueryType myMediaQueryType, iSearchKey searchKeyListener) {
        super(context, SkinResourcesUtils.getString(R.string.message_tst_get_book));

        // Fixed at creation; only the book type can change later, through setBookType.
        mMyMediaQueryType = myMediaQueryType;

        mBookType = bTypes;
        mSearchKeyListener = searchKeyListener;
    }

    /**
     * 获取全部教材
     *
     * @param context
     * @param bookTypes
     * @param searchKeyListener
     * @return
     */
    public static iPageDataRequester<SMedia> createAll(Context context, eBookType bookTypes, iSearchKey searchKeyListener){
        return new MyMediaRequester(context, bookTypes, eMyMediaQueryType.all, searchKeyListener);
    }

    /**
     * 获取我喜欢的教材
     *
     * @param context
     * @param bookTypes
     * @param searchKeyListener
     * @return
     */
    public static iPageDataRequester<SMedia> createFavorites(Context context, eBookType bookTypes, iSearchKey searchKeyListener){
        return new MyMediaRequester(context, bookTypes, eMyMediaQueryType.favorites, searchKeyListener);
    }

    /**
     * 获取用户导入的文件
     *
     * @param context
     * @param bookTypes
     * @param searchKeyListener
     * @return
     */
    public static iPageDataRequester<SMedia> createUgc(Context context, eBookType bookTypes, iSearchKey searchKeyListener){
        return new MyMediaRequester(context, bookTypes, eMyMediaQueryType.ugc, searchKeyListener);
    }

    @Override
    public List<SMedia> getData(MediasResponse response) {
        // Called by RequesterBase only after the reply passes its check, so a failed reply never
        // reaches here.
        return response.medias;
    }

    @Override
    public void onRequesterData(int startIndex, int pageSize, iArrayDataReceiver<SMedia> listener) {
        // Built for each request, so each page uses the defaults BookUtils returns at that moment.
        ServiceParam param = BookUtils.getDefaultServiceParam();
        // startIndex and pageSize pass through unchanged from the page requester.
        DCPService.mediaService.getMyMedia(param, mBookType, mMyMediaQueryType, startIndex, pageSize,
                mSearchKeyListener == null ? null : mSearchKeyListener.getSearchKey(), this.createReceiver(listener));
    }

    public void setBookType(eBookType bookType) {
        // Takes effect from the next onRequesterData call.
        mBookType = bookType;
    }
}
