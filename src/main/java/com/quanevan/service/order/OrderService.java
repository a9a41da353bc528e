package com.quanevan.service.order;

import android.os.Handler;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.OrderResponse;
import com.quanevan.service.order.model.SBatchOrderArgu;
import com.quanevan.service.order.model.SOrderArgu;
import com.quanevan.service.order.model.eOrderType;

/**
 * Client for course orders: an order is created (priced) first, then submitted with its pay infos as
 * a purchase, a batch purchase for several users, a refund or a recharge (switch). No server path for
 * these calls stands anywhere in the tree: each path is taken from its method's name.
 */
public class OrderService extends BaseService {

    public OrderService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.OrderServiceBaseUrl + "/order";
    }

    /** Creates an order of the type from the order arguments. Path from the method's name. */
    public void createOrder(eOrderType type, SOrderArgu argu, ResponseCallback<OrderResponse> callback) {
//        Post /xxxx/order/Order?type=
        JsonApiRequest<OrderResponse> request = new JsonApiRequest<>(getServicePath(), "Order", OrderResponse.class);
        request.addParam("type", type.name());
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Submits a purchase order with its pay infos. Path from the method's name. */
    public void submitOrder(SOrderArgu argu, ResponseCallback<OrderResponse> callback) {
//        Post /xxxx/order/Order/Submit
        JsonApiRequest<OrderResponse> request = new JsonApiRequest<>(getServicePath(), "Order/Submit", OrderResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Submits one purchase for several users. Path from the method's name. */
    public void submitBatch(SBatchOrderArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/order/Order/Batch/Submit
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Order/Batch/Submit", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Submits a refund order. Path from the method's name. */
    public void submitRefund(SOrderArgu argu, ResponseCallback<OrderResponse> callback) {
//        Post /xxxx/order/Order/Refund/Submit
        JsonApiRequest<OrderResponse> request = new JsonApiRequest<>(getServicePath(), "Order/Refund/Submit", OrderResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Submits a recharge (course switch) order. Path from the method's name. */
    public void submitRecharge(SOrderArgu argu, ResponseCallback<OrderResponse> callback) {
//        Post /xxxx/order/Order/Recharge/Submit
        JsonApiRequest<OrderResponse> request = new JsonApiRequest<>(getServicePath(), "Order/Recharge/Submit", OrderResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The order with the number. Path from the method's name. */
    public void getOrder(String orderNo, ResponseCallback<OrderResponse> callback) {
//        Get /xxxx/order/Order/{orderNo}
        JsonApiRequest<OrderResponse> request = new JsonApiRequest<>(getServicePath(), "Order/" + orderNo, OrderResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }
}
