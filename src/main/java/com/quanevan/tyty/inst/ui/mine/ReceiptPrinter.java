package com.quanevan.tyty.inst.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.order.model.OrderItemBean;
import com.quanevan.service.order.model.eOrderType;
import com.quanevan.tyty.inst.R;

import java.util.List;

import res.ResourceUtils2;

/**
 * Lays an order's receipt over the screen: the order number, the student, each goods list (bought,
 * transferred out and in, refunded) with its items' titles and prices, the total, who handled it
 * and when. A tap on the receipt takes it away.
 */
public class ReceiptPrinter {

    public static class ReceiptInfo {
        private eOrderType orderType;
        private String orderNo;
        private String studentName;
        private String total;
        private String handlerName;
        private String handlingDate;
        private List<OrderItemBean> buyGoods;
        private List<OrderItemBean> transferOutGoods;
        private List<OrderItemBean> transferInGoods;
        private List<OrderItemBean> quitGoods;

        public void setOrderType(eOrderType orderType) {
            this.orderType = orderType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public void setHandlingDate(String handlingDate) {
            this.handlingDate = handlingDate;
        }

        public void setBuyGoods(List<OrderItemBean> buyGoods) {
            this.buyGoods = buyGoods;
        }

        public void setTransferOutGoods(List<OrderItemBean> transferOutGoods) {
            this.transferOutGoods = transferOutGoods;
        }

        public void setTransferInGoods(List<OrderItemBean> transferInGoods) {
            this.transferInGoods = transferInGoods;
        }

        public void setQuitGoods(List<OrderItemBean> quitGoods) {
            this.quitGoods = quitGoods;
        }
    }

    private final ViewGroup root;
    private final ReceiptInfo info;

    public ReceiptPrinter(ViewGroup root, ReceiptInfo info) {
        this.root = root;
        this.info = info;
    }

    public void show() {
        Context context = root.getContext();
        FrameLayout cover = new FrameLayout(context);
        cover.setBackgroundColor(0x99000000);
        LinearLayout receipt = new LinearLayout(context);
        receipt.setOrientation(LinearLayout.VERTICAL);
        receipt.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        receipt.setPadding(padding, padding, padding, padding);

        addLine(receipt, ResourceUtils2.getString(R.string.order_receipt_title), 20).setGravity(Gravity.CENTER);
        addLine(receipt, String.format(ResourceUtils2.getString(R.string.order_receipt_order_no), text(info.orderNo)), 15);
        addLine(receipt, String.format(ResourceUtils2.getString(R.string.order_receipt_student), text(info.studentName)), 15);
        addGoods(receipt, R.string.order_receipt_buy, info.buyGoods);
        addGoods(receipt, R.string.order_receipt_transfer_out, info.transferOutGoods);
        addGoods(receipt, R.string.order_receipt_transfer_in, info.transferInGoods);
        addGoods(receipt, R.string.order_receipt_quit, info.quitGoods);
        if (info.total != null) {
            addLine(receipt, info.total, 17);
        }
        addLine(receipt, String.format(ResourceUtils2.getString(R.string.order_receipt_handler), text(info.handlerName)), 15);
        addLine(receipt, String.format(ResourceUtils2.getString(R.string.order_receipt_date), text(info.handlingDate)), 15);

        cover.addView(receipt, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cover.setOnClickListener(v -> root.removeView(cover));
        root.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addGoods(LinearLayout receipt, int titleRes, List<OrderItemBean> goods) {
        if (goods == null || goods.isEmpty()) {
            return;
        }
        addLine(receipt, ResourceUtils2.getString(titleRes), 16);
        for (OrderItemBean item : goods) {
            addLine(receipt, text(item.goodsTitle) + "  ¥" + text(item.payPrice != null ? item.payPrice : item.totalPrice), 14);
        }
    }

    private static String text(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    private static TextView addLine(LinearLayout receipt, String text, int sizeSp) {
        TextView view = new TextView(receipt.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(text);
        receipt.addView(view);
        return view;
    }
}
