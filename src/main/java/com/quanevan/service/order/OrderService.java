package com.quanevan.service.order;

import android.os.Handler;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.OrderDetailResponse;
import com.quanevan.service.order.model.OrderDetailUpdateResponse;
import com.quanevan.service.order.model.OrderInvalidArgu;
import com.quanevan.service.order.model.OrderRecordsResponse;
import com.quanevan.service.order.model.OrderOperationResponse;
import com.quanevan.service.order.model.OrderResponse;
import com.quanevan.service.order.model.SBatchOrderArgu;
import com.quanevan.service.order.model.SOrderArgu;
import com.quanevan.service.order.model.OrderStateDataResponse;
import com.quanevan.service.order.model.eOrderType;
import com.quanevan.service.order.model.ConsumeListResponse;
import com.quanevan.service.order.model.OrderListResponse;
import com.quanevan.service.order.model.eOrderStatus;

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

    /** The order's detail with its items, pay records and contract. Path from the method's name. */
    public void getOrderDetail(String orderNo, int startPos, int endPos, ResponseCallback<OrderDetailResponse> callback) {
//        Get /xxxx/order/Order/{orderNo}/Detail?startPos=&endPos=
        JsonApiRequest<OrderDetailResponse> request = new JsonApiRequest<>(getServicePath(), "Order/" + orderNo + "/Detail", OrderDetailResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The operation records (reviews) of the order. Path from the method's name. */
    public void getOrderOperations(String orderNo, ResponseCallback<OrderOperationResponse> callback) {
//        Get /xxxx/order/Order/{orderNo}/Operations
        JsonApiRequest<OrderOperationResponse> request = new JsonApiRequest<>(getServicePath(), "Order/" + orderNo + "/Operations", OrderOperationResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /** Deletes the order. Path from the method's name. */
    public void deleteOrder(String orderNo, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/order/Order/{orderNo}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Order/" + orderNo, BaseResponse.class);
        send(request, BooksItemHolder.a(), callback);
    }

    /** The order's state: whether its periods were consumed, its linked orders. Path from the method's name. */
    public void getOrderState(String orderNo, ResponseCallback<OrderStateDataResponse> callback) {
//        Get /xxxx/order/Order/{orderNo}/State
        JsonApiRequest<OrderStateDataResponse> request = new JsonApiRequest<>(getServicePath(), "Order/" + orderNo + "/State", OrderStateDataResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Updates the order's detail: the operation says which (the callers use 1 for the performance
     * user, 2 for the remark). Path from the method's name.
     */
    public void updateOrderDetail(String orderNo, int operation, long performanceUserId, String desc, int startPos, int endPos,
                                  ResponseCallback<OrderDetailUpdateResponse> callback) {
//        Put /xxxx/order/Order/{orderNo}/Detail?operation=&performanceUserId=&desc=&startPos=&endPos=
        JsonApiRequest<OrderDetailUpdateResponse> request = new JsonApiRequest<>(getServicePath(), "Order/" + orderNo + "/Detail", OrderDetailUpdateResponse.class);
        request.addIntParam("operation", operation);
        request.addParam("performanceUserId", Long.toString(performanceUserId));
        request.addParam("desc", desc != null ? desc : "");
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.h(), callback);
    }

    /** Invalidates the order with a reason (reviewed first where the institution asks). Path from the method's name. */
    public void invalidOrder(OrderInvalidArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/order/Order/Invalid
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Order/Invalid", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The user's orders, a page from startPos to endPos. Path from the method's name. */
    public void getOrderRecords(String userId, int startPos, int endPos, ResponseCallback<OrderRecordsResponse> callback) {
//        Get /xxxx/order/Order/Records?userId=&startPos=&endPos=
        JsonApiRequest<OrderRecordsResponse> request = new JsonApiRequest<>(getServicePath(), "Order/Records", OrderRecordsResponse.class);
        request.addParam("userId", userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The institution's orders of one status (null: every status), a page from startPos to endPos,
     * with the totals. Path from the method's name.
     */
    public void getOrders(eOrderStatus status, int startPos, int endPos, ResponseCallback<OrderListResponse> callback) {
//        Get /xxxx/order/Orders?orderStatus=&startPos=&endPos=
        JsonApiRequest<OrderListResponse> request = new JsonApiRequest<>(getServicePath(), "Orders", OrderListResponse.class);
        if (status != null) {
            request.addParam("orderStatus", status.toString());
        }
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The institution's lesson consumption records, narrowed to a student's name when keyword is
     * given, a page from startPos to endPos, with the totals. Path from the method's name.
     */
    public void getConsumeList(String keyword, int startPos, int endPos, ResponseCallback<ConsumeListResponse> callback) {
//        Get /xxxx/order/ConsumeList?search=&startPos=&endPos=
        JsonApiRequest<ConsumeListResponse> request = new JsonApiRequest<>(getServicePath(), "ConsumeList", ConsumeListResponse.class);
        if (!android.text.TextUtils.isEmpty(keyword)) {
            request.addParam("search", keyword);
        }
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }
}
