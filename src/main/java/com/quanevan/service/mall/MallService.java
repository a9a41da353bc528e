package com.quanevan.service.mall;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.mall.model.MyProductResponse;
import com.quanevan.service.mall.model.ProductResponse;
import com.quanevan.service.mall.model.ProductStyleResponse;

/**
 * Client for the mall service (MallServiceBaseUrl of the start-up): the dress-up snaps a student
 * exchanges for points, their styles and the snaps the student holds. No server path for these
 * calls stands anywhere in the tree: each path is taken from its method's name.
 */
public class MallService extends BaseService {

    public MallService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.MallServiceBaseUrl;
    }

    /** The styles the snaps are sorted by. Path from the method's name. */
    public void getProductStyles(ResponseCallback<ProductStyleResponse> callback) {
//        Get /xxxx/Product/Styles
        ApiRequest<ProductStyleResponse> request = new ApiRequest<>(getServicePath() + "/Product", "Styles", ProductStyleResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The snaps of one style (all with a null style), startPos to endPos. Path from the method's name. */
    public void getProducts(String styleId, int startPos, int endPos, ResponseCallback<ProductResponse> callback) {
//        Get /xxxx/Product/List?styleId=&startPos=&endPos=
        ApiRequest<ProductResponse> request = new ApiRequest<>(getServicePath() + "/Product", "List", ProductResponse.class);
        if (styleId != null) {
            request.addParam("styleId", styleId);
        }
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /** Exchanges points for a snap at one of its prices. Path from the method's name. */
    public void exchangeProduct(String productId, int point, int duration, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/Product/Exchange  {productId, point, duration}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/Product", "Exchange", BaseResponse.class);
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("productId", productId);
        body.put("point", point);
        body.put("duration", duration);
        request.setBody(body);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The snaps the signed-in user holds, startPos to endPos. Path from the method's name. */
    public void getMyProducts(int startPos, int endPos, ResponseCallback<MyProductResponse> callback) {
//        Get /xxxx/UserProduct/List?startPos=&endPos=
        ApiRequest<MyProductResponse> request = new ApiRequest<>(getServicePath() + "/UserProduct", "List", MyProductResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }
}
