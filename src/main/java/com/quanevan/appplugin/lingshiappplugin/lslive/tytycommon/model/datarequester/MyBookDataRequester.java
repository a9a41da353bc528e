/*
 * Page requester for BVBook lists that keeps a MyBookParam alongside what PageDataRequester
 * provides. The two constructors call different super constructors, one taking a Context and one a
 * flag, and both keep the given param object itself.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.PageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iLoadDataListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;

public class MyBookDataRequester extends PageDataRequester<BVBook> {

    private MyBookParam mMyBookParam;

    public MyBookDataRequester(Context context, MyBookParam param, int pageSize, iLoadDataListener loadDelegate, iPageDataRequester<BVBook> dataRequester) {
        super(context, pageSize, loadDelegate, dataRequester);
        this.mMyBookParam= param;
    }

    public void setBookType(eBookType bookType) {
        // Writes into the param object passed to the constructor, so its caller sees the new book
        // type as well.
        mMyBookParam.bookType = bookType;
    }

    public MyBookDataRequester(MyBookParam param, int pageSize, boolean flag, iLoadDataListener loadDelegate, iPageDataRequester<BVBook> dataRequester) {
        super(pageSize, loadDelegate, flag, dataRequester);
        this.mMyBookParam= param;
    }


    /**
     * Plain holder of the book type and media query type.
     */
    public static class MyBookParam {
        public eBookType bookType;
        public eMyMediaQueryType queryType;
    }
}
