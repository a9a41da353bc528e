/*
 * Shows one order's details and lets staff act on it. loadAndOpen fetches the order detail and the
 * student's user info in parallel, wraps both in an OrderParam and starts the screen. onCreate
 * reads that param, adds the title-bar buttons and calls initViews. initViews sets button states
 * through bindOrderStatus, fills the list sections that match the order type, and wires the
 * remark, pay, delete, receipt and follow-log actions. Each list binder is fed at once from the
 * orderDetail field by a fill method and drawn by a bind method, while operator names arrive later
 * through loadUser; belongName carries a handler name from record rows to printReceipt.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.DataLoader;
import utils.ToastUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import upload.FinishCallback;
import upload.ResultCallback2;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.order.model.OrderDetailBaseResponse;
import com.quanevan.service.order.model.OrderDetailResponse;
import com.quanevan.service.order.model.OrderDetailUpdateResponse;
import com.quanevan.service.order.model.OrderItemBean;
import com.quanevan.service.order.model.OrderOperation;
import com.quanevan.service.order.model.OrderOperationResponse;
import com.quanevan.service.order.model.OrderPayInfoBean;
import com.quanevan.service.order.model.OrderStateData;
import com.quanevan.service.order.model.OrderStateDataResponse;
import com.quanevan.service.order.model.SOrderDetail;
import com.quanevan.service.order.model.eOrderOperationType;
import com.quanevan.service.order.model.eOrderSourceType;
import com.quanevan.service.order.model.eOrderStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.base.DividerItemDecoration;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.SelectPic.PicCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.deal.SelectUserDelegate;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.opw.items.BuyContentViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.DropCourseInfoViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.DropCourseRecViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.PayRecViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.TransformDropRecViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.TransformInViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.TransformOutViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.concurrent.atomic.AtomicReference;

import dialog.ConfirmDialog2;
import dialog.DialogHandle;
import dialog.EditTextDialog;

import orderdialog.OrderInvalidDialog;
import orderdialog.ReviewResultDialog;

import res.ResourceUtils2;

import screen.DensityUtils;

import span.DrawableSpan;

import track.ClickTracker;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import users.UserNameUtils;

/**
 * The activity is bound to one order. orderDetail and orderDetailBase are assigned only in
 * onCreate, and every bind, fill and action method reads them from there; nothing reassigns them
 * while the screen is open.
 */
public class OrderDetailActivityV2 extends ViewBaseActivity {
    private AutoRelativeLayout rootLayout;
    private TextView orderNoView;
    private TextView orderStatusView;
    private TextView sourceTypeView;
    private TextView createTimeView;
    private TextView orderTypeView;
    private TextView studentNameView;
    private TextView genderView;
    private TextView transformPriceView;
    private TextView closeReasonView;
    /**
     * Its label switches between R.string.button_order_zf and R.string.button_order_zfyy by
     * status. Its click handler in initViews acts only on complete and invalid orders.
     */
    private ColorFiltButton payButton;
    private ColorFiltButton followLogButton;
    private ColorFiltButton reviewResultButton;
    /**
     * Starts GONE in onCreate. Only the complete branch of bindOrderStatus shows it, and only
     * outside the student app, so it never appears when bindReviewStatus is in charge.
     */
    private ColorFiltButton receiptButton;
    /**
     * Labelled R.string.button_s_chu and wired to onDeleteClick. It is revealed only for invalid
     * orders, and only when the session allows deleting orders.
     */
    private ColorFiltButton exportButton;
    private AutoLinearLayout belongInfoLayout;
    private TextView belongView;
    private ColorFiltImageView achieveBelongImage;
    private TextView baseDescView;
    private TextView totalPriceView;
    private TextView payTypeView;
    private View contractInfoLayout;
    private TextView contractNumView;
    private RecyclerView contractPicList;
    /**
     * Created only when the order has a contract number, so it stays null for orders without one.
     */
    private RecyclerViewBinder<String, PicCell> contractPicBinder;

    private RecyclerView buyContentList;
    private RecyclerView payRecList;
    private RecyclerView transformOutList;
    private RecyclerView transformInList;
    private RecyclerView transformDropRecList;
    private RecyclerView dropCourseInfoList;
    private RecyclerView dropCourseRecList;
    /**
     * All seven binders are created in initViews. Only those matching the order type, and for
     * record lists only outside the student app, get a requester and are reloaded; the rest never
     * receive data.
     */
    private RecyclerViewBinder<OrderItemBean, BuyContentViewHolder> buyContentBinder;
    private RecyclerViewBinder<OrderPayInfoBean, PayRecViewHolder> payRecBinder;
    private RecyclerViewBinder<OrderItemBean, TransformOutViewHolder> transformOutBinder;
    private RecyclerViewBinder<OrderItemBean, TransformInViewHolder> transformInBinder;
    private RecyclerViewBinder<OrderPayInfoBean, TransformDropRecViewHolder> transformDropRecBinder;
    private RecyclerViewBinder<OrderItemBean, DropCourseInfoViewHolder> dropCourseInfoBinder;
    private RecyclerViewBinder<OrderPayInfoBean, DropCourseRecViewHolder> dropCourseRecBinder;
    private AutoLinearLayout orderStateLayout;
    private ImageView orderStateIcon;
    private TextView payRecTipView;
    private TextView transformOutTipView;
    private TextView transformInTipView;
    private TextView drawbackRecTipView;
    private TextView buyContentTitleView;
    private TextView dropCourseInfoTipView;
    private TextView dropCourseRecTipView;
    private AutoLinearLayout buyFootLayout;
    private TextView buyPriceTitleView;
    private TextView buyPriceView;
    private AutoLinearLayout transformOutFootLayout;
    private TextView transformOutPriceView;
    private AutoLinearLayout transformInFootLayout;
    private TextView transformInTotalView;
    private TextView transformInDrawbackView;
    private AutoLinearLayout dropCourseRecFootLayout;
    private TextView dropCoursePriceTitleView;
    private TextView dropCoursePriceView;
    private AutoLinearLayout closeContainer;
    private TextView transformInTotalTitleView;
    private TextView transformOutTotalTitleView;
    private AutoLinearLayout baseInfoContainer;


    /**
     * Order data from the OrderParam extra; the status, lists, prices, description and all actions
     * read it.
     */
    private OrderDetailResponse orderDetail;
    /**
     * User info for the order's student; initViews takes the first user's name and gender from it.
     */
    private OrderDetailBaseResponse orderDetailBase;

    /**
     * Text that the remark dialog opens with. The description's original edit icon copies
     * orderDetail.order.desc into it before opening, and a successful save stores the saved text,
     * which later edits start from.
     */
    private String remark = "";


    /**
     * Handler name printed on the receipt. It starts as "-", which onReceiptClick treats as
     * unresolved. bindPayRec sets it from the row at position 0, bindTransformDropRec from every
     * row whose user loads (the last callback wins), and onBelongUserSelected from handlingUserId.
     */
    private String  belongName = "-";

    /**
     * Shows progress, then issues two requests at once: the order detail by number and the user
     * info for baseInfoUserId. Each result lands in its own AtomicReference, a holder the lambdas
     * can write into, and marks its DataLoader task finished. When both have reported, loading is
     * dismissed and the screen opens only on success with user info present; otherwise nothing
     * opens and resultCallback is never passed on.
     */
    public static void loadAndOpen(BaseActivity activity, String baseInfoUserId, String orderNo, ActivityLauncher.ActivityResultCallback resultCallback) {
        activity.showProgressOnUi();

        AtomicReference<OrderDetailResponse> orderDetailResponseRef = new AtomicReference<>();
        AtomicReference<OrderDetailBaseResponse> orderDetailBaseResponseRef = new AtomicReference<>();
        DataLoader dataLoader = new DataLoader("waitOrderInfoLoad");
        FinishCallback fcOrderDetailLoad = dataLoader.addTask("getOrderDetail");
        FinishCallback fcOrderDetailBaseLoad = dataLoader.addTask("getOrderDetailBase");

        ServiceApi.orderService.getOrderDetail(orderNo, 0, 0, (baseResponse, exception) -> onOrderDetailLoaded(activity, orderDetailResponseRef, fcOrderDetailLoad, baseResponse, exception));
        ServiceApi.userService.getUserInfos(new String[]{baseInfoUserId}, 0, 0, (baseResponse, exception) -> onOrderDetailBaseLoaded(activity, orderDetailBaseResponseRef, fcOrderDetailBaseLoad, baseResponse, exception));

        dataLoader.onAllFinished(success -> {
            activity.dismissLoading();
            // Only the user-info holder is checked here. A null order detail is still caught by
            // onCreate, which shows a toast and closes the screen.
            if (success && orderDetailBaseResponseRef.get() != null) {
                OrderParam orderParam = new OrderParam(orderDetailResponseRef.get(), orderDetailBaseResponseRef.get());
                start(activity, orderParam, resultCallback);
            }
        });
    }

    /**
     * Stores the response and reports success only when ResponseChecker2.check accepts the
     * response and exception; otherwise it reports failure. Both branches call onFinish once, so
     * this task reports back either way.
     */
    private static void onOrderDetailLoaded(BaseActivity activity, AtomicReference<OrderDetailResponse> orderDetailResponseRef, FinishCallback fcOrderDetailLoad, OrderDetailResponse baseResponse, Exception exception) {
        if (ResponseChecker2.check(activity, baseResponse, exception)) {
            orderDetailResponseRef.set(baseResponse);
            fcOrderDetailLoad.onFinish(true);
        }else {
            fcOrderDetailLoad.onFinish(false);
        }
    }

    /**
     * Same pattern as onOrderDetailLoaded, applied to the user-info request and its own holder and
     * task.
     */
    private static void onOrderDetailBaseLoaded(BaseActivity activity, AtomicReference<OrderDetailBaseResponse> orderDetailBaseResponseRef, FinishCallback fcOrderDetailBaseLoad, OrderDetailBaseResponse baseResponse, Exception exception) {
        if (ResponseChecker2.check(activity, baseResponse, exception)) {
            orderDetailBaseResponseRef.set(baseResponse);
            fcOrderDetailBaseLoad.onFinish(true);
        }else {
            fcOrderDetailBaseLoad.onFinish(false);
        }
    }

    /**
     * The extra key "orderParam" must match the one onCreate reads, and OrderParam travels as a
     * Serializable extra. Whatever result the screen sets, such as RESULT_OK after a delete,
     * reaches resultCallback through startActivityWithCallback.
     */
    public static void start(BaseActivity activity, OrderParam orderParam, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, OrderDetailActivityV2.class);
        intent.putExtra("orderParam", orderParam);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OrderParam orderParam = (OrderParam) this.getIntent().getSerializableExtra("orderParam");
        orderDetail = orderParam.getOrderDetailResponse();
        orderDetailBase = orderParam.getmOrderDetailBaseResponse();
        // Both responses are required. If either is missing, the screen shows a toast and finishes
        // before the layout is set, so initViews and the binders never run without data.
        if (orderDetail == null || orderDetailBase == null) {
            showToast("未获取到订单信息,请联系管理员老师");
            finish();
            return;
        }

        setContentLayout(R.layout.act_order_detail_v2);
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_order_detail));
        setTitleBar(titleBar);

        // The title-bar buttons must exist before initViews, because bindOrderStatus and the
        // student and self-order checks there change their visibility. Receipt and export start
        // hidden and are revealed only by status; pay, review-result and follow-log start visible
        // and are narrowed later.
        receiptButton = titleBar.addButton(R.string.description_view_receipt);
        receiptButton.setVisibility(View.GONE);

        exportButton = titleBar.addButton(R.string.button_s_chu);
        exportButton.setVisibility(View.GONE);
        payButton = titleBar.addButton(R.string.button_order_zf);
        reviewResultButton = titleBar.addButton(R.string.button_shjg);
        followLogButton = titleBar.addButton(R.string.button_follow_log);

        initViews();
    }

    /**
     * With no contract number, the whole contract block is hidden and no binder is created.
     * Otherwise the number is shown and a picture list is fed from orderContractLink by
     * fillContractLinks. Each picture loads with ls_book_default as placeholder, and tapping one
     * opens the attachment viewer at that position.
     */
    private void bindContract() {
        if (TextUtils.isEmpty(orderDetail.orderContractNo)) {
            contractInfoLayout.setVisibility(View.GONE);
        } else {
            contractNumView.setText(orderDetail.orderContractNo);
            contractInfoLayout.setVisibility(View.VISIBLE);

            contractPicBinder = new RecyclerViewBinder<>(getActivity2(), contractPicList, new DividerItemDecoration(getActivity2(), LinearLayoutManager.HORIZONTAL),
                    GridLayoutManager.VERTICAL, 1);
            contractPicBinder.setRequester((start, count, dataCallback) -> this.fillContractLinks(start, count, dataCallback), new AdapterDataSource<String, PicCell>() {
                @Override
                public PicCell createItemHolder(ViewGroup parent, int viewType) {
                    return new PicCell(parent, viewType);
                }

                @Override
                public void bindItem(PicCell holder, int position, String url) {
                    AppContext.imageLoader.load(url, holder.mediaImage, R.drawable.ls_book_default);
                    holder.mediaImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            openContractAttaches(position);
                        }
                    });
                }

            }, -1);
            // Pull-to-refresh is turned off because the data comes from the order already held.
            // reload then asks the requester, which hands over the whole link list in one call;
            // the other binders in initViews follow the same pattern.
            contractPicBinder.setPullToRefreshEnabled(false);
            contractPicBinder.reload();
        }
    }

    /**
     * Uses bindBoughtItem inside the student app and bindBuyItem elsewhere; position is not used.
     */
    private void bindBuyContent(BuyContentViewHolder holder, int position, OrderItemBean item) {
        if (AppContext.session.isStudentApp()) {
            holder.bindBoughtItem(item);
        } else {
            holder.bindBuyItem(item);
        }
    }

    /**
     * Fills one payment-record row. The operator name arrives asynchronously: each bind shows
     * progress, and that row's user callback dismisses it. Only the row at position 0 also sets
     * belongName, so the receipt names the first record's handler.
     */
    private void bindPayRec(PayRecViewHolder holder, final int position, OrderPayInfoBean item) {
        holder.getPayTime().setText(item.payDateTime);
        getActivity2().showProgressOnUi();
        loadUser(String.valueOf(item.handlingUserId), new ResultCallback2<SUser>() {
            @Override
            public void onResult(SUser user) {
                if (user != null) {
                    // Later rows only update their own operator text and leave belongName alone.
                    if(position == 0){
                        belongName = UserNameUtils.getDisplayName(user);
                    }
                    holder.getOperator().setText(UserNameUtils.getDisplayName(user));
                }
                getActivity2().dismissLoading();
            }
        });

        // A null handling date shows "-", so the row always gets a value written.
        if (item.handlingDate != null) {
            holder.getRecordTime().setText(item.handlingDate);
        } else {
            holder.getRecordTime().setText("-");
        }
        // The project and pay-type labels map enum values to string resources; a value not listed
        // in the switch leaves that text as it was.
        switch (item.projectType) {
            case buyCourse:
                holder.getOrderProject().setText(ResourceUtils2.getString(R.string.description_g_ke));
                break;
            case quitCourse:
                holder.getOrderProject().setText(ResourceUtils2.getString(R.string.description_t_ke));
                break;
            case transformCourse:
                holder.getOrderProject().setText(ResourceUtils2.getString(R.string.description_order_transform));
                break;
        }
        switch (item.payType) {
            case ALiPay:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_ali));
                break;
            case WeChatPay:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_weixin));
                break;
            case ReadyMoney:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_cash));
                break;
            case EBank:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_bank));
                break;
            case POS:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_pos));
                break;
        }
        holder.getPayPrice().setText(item.payPrice);
    }

    /**
     * In the student app the student tag and row binders are called; elsewhere the row is bound
     * before the tag.
     */
    private void bindTransformOut(TransformOutViewHolder holder, int position, OrderItemBean item) {
        if (AppContext.session.isStudentApp()) {
            holder.bindStudentBoughtTag(item);
            holder.bindStudentTransformOut(item);
        } else {
            holder.bindTransformOut(item);
            holder.bindBoughtTag(item);
        }
    }

    /**
     * Both variants receive orderDetail along with the item; the student app picks the student tag
     * and item binders.
     */
    private void bindTransformIn(TransformInViewHolder holder, int position, OrderItemBean item) {
        if(AppContext.session.isStudentApp()){
            holder.bindStudentTag(item);
            holder.bindStudentOrderItem(item, orderDetail);
        }else{
            holder.bindTag(item);
            holder.bindOrderItem(item, orderDetail);
        }
    }

    /**
     * Fills one quit-course row: title, tag, source order number, unit price, remaining bought and
     * gift amounts, paid amount, and a profit or loss figure.
     */
    private void bindDropCourseInfo(DropCourseInfoViewHolder holder, int position, OrderItemBean item) {
        holder.getTransformOut().setText(item.goodsTitle);
        holder.bindCourseTag(item);
        if (item.sourceOrderNo != null) {
            holder.getOriginalOrderNo().setText(item.sourceOrderNo);
        } else {
            holder.getOriginalOrderNo().setText("-");
        }

        // The unit-price template follows the SKU's unit type when the item has a SKU, and the
        // item's own goodsUnitType otherwise. Both paths format goodsPrice with the same three
        // templates for ordinary, month and day.
        if (item.goodsSku != null) {
            switch (item.goodsSku.goodsUnitType) {
                case ordinary:
                    holder.getUnitPrice().setText(String.format(ResourceUtils2.getString(R.string.description_course_y_ks), PriceFormatter.Companion.format(item.goodsPrice)));
                    break;
                case month:
                    holder.getUnitPrice().setText(String.format(ResourceUtils2.getString(R.string.description_course_y_month), PriceFormatter.Companion.format(item.goodsPrice)));
                    break;
                case day:
                    holder.getUnitPrice().setText(String.format(ResourceUtils2.getString(R.string.description_course_y_day), PriceFormatter.Companion.format(item.goodsPrice)));
                    break;
            }
        } else {
            switch (item.goodsUnitType) {
                case ordinary:
                    holder.getUnitPrice().setText(String.format(ResourceUtils2.getString(R.string.description_course_y_ks), PriceFormatter.Companion.format(item.goodsPrice)));
                    break;
                case month:
                    holder.getUnitPrice().setText(String.format(ResourceUtils2.getString(R.string.description_course_y_month), PriceFormatter.Companion.format(item.goodsPrice)));
                    break;
                case day:
                    holder.getUnitPrice().setText(String.format(ResourceUtils2.getString(R.string.description_course_y_day), PriceFormatter.Companion.format(item.goodsPrice)));
                    break;
            }
        }

        // Bought and gift amounts each pick a template from their own unit type. So a row whose
        // goodsUnitType is month and goodsGiftUnitType is day shows the bought amount with the
        // month template and the gift amount with the day template.
        switch (item.goodsUnitType) {
            case ordinary:
                holder.getTransformOutBuyNum().setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.format(item.goodsNum)));
                break;
            case month:
                holder.getTransformOutBuyNum().setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.format(item.goodsNum)));
                break;
            case day:
                holder.getTransformOutBuyNum().setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.format(item.goodsNum)));
                break;
        }
        switch (item.goodsGiftUnitType) {
            case ordinary:
                holder.getTransformOutGiftNum().setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.format(item.goodsGiftNum)));
                break;
            case month:
                holder.getTransformOutGiftNum().setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.format(item.goodsGiftNum)));
                break;
            case day:
                holder.getTransformOutGiftNum().setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.format(item.goodsGiftNum)));
                break;
        }
        holder.getCommission().setText(item.payPrice);
        // profitPrice is a signed string. A leading "-" selects the loss label, strips the sign
        // and colors the value red; anything else goes under the commission label unchanged. For
        // example, "-50.00" displays as "50.00" in red, and "30.00" displays as "30.00" in
        // win_shaddow_color.
        if (item.profitPrice.startsWith("-")) {
            holder.getDropPrice().setText(ResourceUtils2.getString(R.string.description_order_loss_expense));
            holder.getLossExpense().setText(item.profitPrice.substring(1));
            holder.getLossExpense().setTextColor(ResourceUtils2.getColor(R.color.colorTintRed));
        } else {
            holder.getDropPrice().setText(ResourceUtils2.getString(R.string.description_commission));
            holder.getLossExpense().setText(item.profitPrice);
            holder.getLossExpense().setTextColor(ResourceUtils2.getColor(R.color.win_shaddow_color));
        }

        // In the student app the original-order and drop-price blocks are hidden and the
        // commission adjust space is shown; staff see the reverse.
        if(AppContext.session.isStudentApp()){
            holder.getOrderN2Layout().setVisibility(View.GONE);
            holder.getDropPriceContainer().setVisibility(View.GONE);
            holder.getCommissionAdjustSpace().setVisibility(View.VISIBLE);
        }else{
            holder.getOrderN2Layout().setVisibility(View.VISIBLE);
            holder.getDropPriceContainer().setVisibility(View.VISIBLE);
            holder.getCommissionAdjustSpace().setVisibility(View.GONE);
        }
    }

    /**
     * Same row logic as bindPayRec, applied to quit-course records. It never touches belongName,
     * and it writes the operator's name directly instead of using UserNameUtils.
     */
    private void bindDropCourseRec(DropCourseRecViewHolder holder, int position, OrderPayInfoBean item) {
        holder.getPayTime().setText(item.payDateTime);
        getActivity2().showProgressOnUi();
        loadUser(String.valueOf(item.handlingUserId), new ResultCallback2<SUser>() {
            @Override
            public void onResult(SUser user) {
                if (user != null) {
                    // nicknameNote is used when non-null; otherwise nickname.
                    holder.getOperator().setText(user.nicknameNote == null ? user.nickname : user.nicknameNote);
                }
                getActivity2().dismissLoading();
            }
        });

        if (item.handlingDate != null) {
            holder.getRecordTime().setText(item.handlingDate);
        } else {
            holder.getRecordTime().setText("-");
        }
        holder.getPayPrice().setText(item.payPrice);
        switch (item.projectType) {
            case buyCourse:
                holder.getOrderProject().setText(ResourceUtils2.getString(R.string.description_g_ke));
                break;
            case quitCourse:
                holder.getOrderProject().setText(ResourceUtils2.getString(R.string.description_t_ke));
                break;
            case transformCourse:
                holder.getOrderProject().setText(ResourceUtils2.getString(R.string.description_order_transform));
                break;
        }
        switch (item.payType) {
            case ALiPay:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_ali));
                break;
            case WeChatPay:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_weixin));
                break;
            case ReadyMoney:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_cash));
                break;
            case EBank:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_bank));
                break;
            case POS:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_pos));
                break;
        }
    }

    /**
     * Fills a record row for a transform order. Each row whose operator loads overwrites
     * belongName, so with several records the receipt uses whichever lookup finished last.
     * hasProfit picks one of two caption sets for the amount, time and pay-type titles.
     */
    private void bindTransformDropRec(TransformDropRecViewHolder holder, int position, OrderPayInfoBean item) {
        holder.getPayTime().setText(item.payDateTime);
        getActivity2().showProgressOnUi();
        loadUser(String.valueOf(item.handlingUserId), new ResultCallback2<SUser>() {
            @Override
            public void onResult(SUser user) {

                if (user != null) {
                    belongName = user.nicknameNote == null ? user.nickname : user.nicknameNote;
                    holder.getOperator().setText(belongName);
                }
                getActivity2().dismissLoading();
            }
        });
        if (item.handlingDate != null) {
            holder.getRecordTime().setText(item.handlingDate);
        } else {
            holder.getRecordTime().setText("-");
        }
        holder.getPayPrice().setText(item.payPrice);
        if (orderDetail.order.hasProfit) {
            holder.getTransferPrice().setText(ResourceUtils2.getString(R.string.description_order_receipts_price));
            holder.getReceiptsTime().setText(ResourceUtils2.getString(R.string.description_receipts_time));
        } else {
            holder.getTransferPrice().setText(ResourceUtils2.getString(R.string.description_order_drop_price));
            holder.getReceiptsTime().setText(ResourceUtils2.getString(R.string.description_tksj_sub));
        }
        switch (item.projectType) {
            case buyCourse:
                holder.getProject().setText(ResourceUtils2.getString(R.string.description_g_ke));
                break;
            case quitCourse:
                holder.getProject().setText(ResourceUtils2.getString(R.string.description_t_ke));
                break;
            case transformCourse:
                holder.getProject().setText(ResourceUtils2.getString(R.string.description_order_transform));
                break;
        }
        if (orderDetail.order.hasProfit) {
            holder.getTitlePayType().setText(ResourceUtils2.getString(R.string.description_order_pay_type));
        } else {
            holder.getTitlePayType().setText(ResourceUtils2.getString(R.string.description_order_drop_type));
        }
        switch (item.payType) {
            case ALiPay:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_ali));
                break;
            case WeChatPay:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_weixin));
                break;
            case ReadyMoney:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_cash));
                break;
            case EBank:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_bank));
                break;
            case POS:
                holder.getPayType().setText(ResourceUtils2.getString(R.string.title_course_pay_type_pos));
                break;
        }
    }

    /**
     * Sets the status text, color and icon, plus the pay, receipt and export buttons, from
     * orderStatus. When the config asks for order review, bindReviewStatus takes over and the
     * hiding of the review-result button at the end is skipped. It runs from initViews and again
     * when the invalidation dialog reports a change.
     */
    private void bindOrderStatus() {
        if(AppContext.config.needReviewOrder()){
            bindReviewStatus();
            return;
        }
        orderStatusView.setText(eOrderStatus.getStatueName(orderDetail.order.orderStatus));
        // complete and invalid are the only statuses that show the pay button, each with its own
        // label. invalid also offers export, and complete offers the receipt outside the student
        // app.
        switch (orderDetail.order.orderStatus) {
            case waitPay:
            case waitFill:
            case waitReview:
            case invalidWaitReview:
            case paid:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_to_be_reviewed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_wait);
                // INVISIBLE keeps the button's space in the title bar. For applet-sourced orders,
                // setPayButtonVisibility forces INVISIBLE whatever is requested.
                setPayButtonVisibility(View.INVISIBLE);
                break;
            // For complete orders, this branch sets the pay button's label and shows it, subject
            // to the source-type rule in setPayButtonVisibility.
            case complete:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_completed);
                if (!AppContext.session.isStudentApp()) {
                    setReceiptVisibility(View.VISIBLE);
                }
                ResourceUtils2.setText(payButton, R.string.button_order_zf);
                setPayButtonVisibility(View.VISIBLE);
                break;
            case invalid:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_place_text));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_deleted);
                ResourceUtils2.setText(payButton, R.string.button_order_zfyy);
                setPayButtonVisibility(View.VISIBLE);
                setExportButtonVisibility(View.VISIBLE);
                break;
            case close:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_to_be_reviewed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_wait);
                setPayButtonVisibility(View.INVISIBLE);
                break;
            case cancel:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_to_be_reviewed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_wait);
                setPayButtonVisibility(View.INVISIBLE);
                break;
            case reviewPass:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_completed);
                setPayButtonVisibility(View.INVISIBLE);
                break;
            case reviewRefuse:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_failed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_rejected);
                setPayButtonVisibility(View.INVISIBLE);
                break;

            default:
                setPayButtonVisibility(View.INVISIBLE);
                break;
        }
        // Only reached on the non-review path, so the review-result button stays hidden whenever
        // needReviewOrder is false.
        reviewResultButton.setVisibility(View.GONE);
    }

    /**
     * Variant used when the config asks for order review. It keeps the same status text, colors
     * and icons and adds the review-result button for complete, reviewPass and reviewRefuse. It
     * never shows the receipt button, and each call replaces the button's click listener.
     */
    private void bindReviewStatus() {
        orderStatusView.setText(eOrderStatus.getStatueName(orderDetail.order.orderStatus));
        switch (orderDetail.order.orderStatus) {
            case waitPay:
            case waitFill:
            case waitReview:
            case invalidWaitReview:
            case paid:
            case cancel:
            case close:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_to_be_reviewed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_wait);
                setPayButtonVisibility(View.INVISIBLE);
                reviewResultButton.setVisibility(View.GONE);
                break;
            case complete:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_completed);
                ResourceUtils2.setText(payButton, R.string.button_order_zf);
                setPayButtonVisibility(View.VISIBLE);
                reviewResultButton.setVisibility(View.VISIBLE);
                break;
            case reviewPass:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_completed);
                setPayButtonVisibility(View.INVISIBLE);
                reviewResultButton.setVisibility(View.VISIBLE);
                break;
            case invalid:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_place_text));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_deleted);
                ResourceUtils2.setText(payButton, R.string.button_order_zfyy);
                setPayButtonVisibility(View.VISIBLE);
                reviewResultButton.setVisibility(View.GONE);
                setExportButtonVisibility(View.VISIBLE);
                break;

            case reviewRefuse:
                orderStatusView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_failed_txt));
                ResourceUtils2.setImage(orderStateIcon, R.drawable.icon_p_o_rejected);
                setPayButtonVisibility(View.INVISIBLE);
                reviewResultButton.setVisibility(View.VISIBLE);
                break;

            default:
                reviewResultButton.setVisibility(View.GONE);
                setPayButtonVisibility(View.INVISIBLE);
                break;
        }

        // Shows who reviewed the order, taken from the first review record
        reviewResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Each tap fetches the order's operation records again. If the check fails, its
                // message appears under the R.string.button_order_zf title and the tap ends there.
                ServiceApi.orderService.getOrderOperations(orderDetail.order.orderNo, new ResponseCallback<OrderOperationResponse>() {
                    @Override
                    public void onResponse(OrderOperationResponse response, Exception exception) {
                        if (ResponseChecker2.checkWithTitle(getActivity2(), response, exception, ResourceUtils2.getString(R.string.button_order_zf))) {
                            OrderOperation orderOperation = null;
                            // Scans the records in list order and stops at the first reviewPass or
                            // reviewRefuse; if there is none, nothing is shown. The reviewer is
                            // that record's createUserId, resolved through loadUser before the
                            // dialog opens with name, date and description.
                            for (int i = 0; i < response.orderOperationRecords.size(); i++) {
                                if (response.orderOperationRecords.get(i).operationType == eOrderOperationType.reviewPass || response.orderOperationRecords.get(i).operationType == eOrderOperationType.reviewRefuse) {
                                    orderOperation = response.orderOperationRecords.get(i);
                                    break;
                                }
                            }
                            if (orderOperation != null) {
                                // A separate final local is needed because orderOperation is
                                // reassigned in the loop and so cannot be captured by the
                                // anonymous callback.
                                OrderOperation finalOrderOperation = orderOperation;
                                loadUser(orderOperation.createUserId, new ResultCallback2<SUser>() {
                                    @Override
                                    public void onResult(SUser user) {
                                        new ReviewResultDialog(getActivity2(), UserNameUtils.getDisplayName(user), finalOrderOperation.dateCreated, finalOrderOperation.description).show();
                                    }
                                });
                            }
                        }
                    }

                });
            }
        });

    }

    /**
     * The fill methods ignore start and count and pass the whole list with a null error, so each
     * list receives all its items in one call.
     */
    private void fillBuyGoods(int start, int count, DataCallback<OrderItemBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderInfo.buyGoodsInfos, null);
    }

    /**
     * The tip header shows only when there is at least one payment record. fillTransformDropRecs
     * and fillDropCourseRecs read the same orderPayInfos list; the order type decides which of the
     * three is wired, so only one tip view is driven from here.
     */
    private void fillPayRecs(int start, int count, DataCallback<OrderPayInfoBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderPayInfos, null);
        if (orderDetail.order.orderPayInfos == null || orderDetail.order.orderPayInfos.isEmpty()) {
            payRecTipView.setVisibility(View.GONE);
        } else {
            payRecTipView.setVisibility(View.VISIBLE);
        }
    }

    private void fillTransformOutGoods(int start, int count, DataCallback<OrderItemBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderInfo.transferOutGoodsInfos, null);
    }

    private void fillTransformInGoods(int start, int count, DataCallback<OrderItemBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderInfo.transferInGoodsInfos, null);
    }

    private void fillTransformDropRecs(int start, int count, DataCallback<OrderPayInfoBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderPayInfos, null);
        if (orderDetail.order.orderPayInfos == null || orderDetail.order.orderPayInfos.isEmpty()) {
            drawbackRecTipView.setVisibility(View.GONE);
        } else {
            drawbackRecTipView.setVisibility(View.VISIBLE);
        }
    }

    private void fillQuitGoods(int start, int count, DataCallback<OrderItemBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderInfo.quitItemsGoodsInfos, null);
    }

    private void fillDropCourseRecs(int start, int count, DataCallback<OrderPayInfoBean> dataCallback) {
        dataCallback.onData(orderDetail.order.orderPayInfos, null);
        if (orderDetail.order.orderPayInfos == null || orderDetail.order.orderPayInfos.isEmpty()) {
            dropCourseRecTipView.setVisibility(View.GONE);
        } else {
            dropCourseRecTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Supplies the contract picture URLs in one call. openContractAttaches reads the same list, so
     * item positions match between the list and the viewer.
     */
    private void fillContractLinks(int start, int count, DataCallback<String> dataCallback) {
        dataCallback.onData(orderDetail.orderContractLink, null);
    }

    /**
     * Status-driven pay-button changes go through here, so an applet-sourced order never gets it
     * shown by status. The student and self-order checks in initViews set visibility directly
     * afterwards and can still hide it with GONE.
     */
    private void setPayButtonVisibility(int visibility) {
        if (eOrderSourceType.applet.equals(orderDetail.order.sourceType)) {
            payButton.setVisibility(View.INVISIBLE);
        } else {
            payButton.setVisibility(visibility);
        }
    }

    private void setReceiptVisibility(int visibility) {
        receiptButton.setVisibility(visibility);
    }
    /**
     * Export is changed only when the session allows deleting orders. Otherwise the call is
     * ignored and the button keeps the GONE set in onCreate.
     */
    private void setExportButtonVisibility(int visibility) {
        if(AppContext.session.canDeleteOrder()){
            exportButton.setVisibility(visibility);
        }
    }

    /**
     * Looks up the views, then binds in a fixed order. Status buttons and the contract come first,
     * then click listeners, the close reason and the header. Next come the student and self-order
     * overrides, which must follow bindOrderStatus to win. Last are the type-specific lists,
     * student info, description, price captions and the performance user.
     */
    private void initViews() {
        rootLayout = (AutoRelativeLayout) findViewTyped(R.id.rl_parent);
        orderNoView = (TextView) findViewTyped(R.id.tv_order_no);
        sourceTypeView = (TextView) findViewTyped(R.id.tv_order_source_type);
        createTimeView = (TextView) findViewTyped(R.id.tv_create_time);
        orderTypeView = (TextView) findViewTyped(R.id.tv_order_type);
        studentNameView = (TextView) findViewTyped(R.id.tv_student_name);
        genderView = (TextView) findViewTyped(R.id.user_info_gender);
        belongInfoLayout = (AutoLinearLayout) findViewTyped(R.id.all_belong_info);
        buyContentTitleView = (TextView) findViewTyped(R.id.tv_title_buy_content);
        payRecTipView = (TextView) findViewTyped(R.id.tv_tip_pay_rec);
        transformOutTipView = (TextView) findViewTyped(R.id.tv_tip_transform_out_info);
        transformInTipView = (TextView) findViewTyped(R.id.tv_tip_transform_in_info);
        buyContentList = (RecyclerView) findViewTyped(R.id.rv_buy_content);
        payRecList = (RecyclerView) findViewTyped(R.id.rv_pay_rec);
        transformOutList = (RecyclerView) findViewTyped(R.id.rv_transform_out_info);
        transformInList = (RecyclerView) findViewTyped(R.id.rv_transform_in_info);
        transformDropRecList = (RecyclerView) findViewTyped(R.id.rv_transform_drop_rec);
        dropCourseInfoList = (RecyclerView) findViewTyped(R.id.rv_drop_course_info);
        dropCourseRecList = (RecyclerView) findViewTyped(R.id.rv_drop_course_rec);
        closeContainer = (AutoLinearLayout) findViewTyped(R.id.al_close_container);
        transformInTotalTitleView = (TextView) findViewTyped(R.id.tv_transform_in_total_title);
        transformOutTotalTitleView = (TextView) findViewTyped(R.id.tv_transform_out_total_title);
        baseInfoContainer = (AutoLinearLayout) findViewTyped(R.id.al_base_info_container);
        buyFootLayout = (AutoLinearLayout) findViewTyped(R.id.al_foot_buy_content);
        buyPriceView = (TextView) findViewTyped(R.id.tv_buy_content_price);
        buyPriceTitleView = (TextView) findViewTyped(R.id.tv_buy_content_price_title);
        transformOutFootLayout = (AutoLinearLayout) findViewTyped(R.id.al_foot_transform_out);
        transformOutPriceView = (TextView) findViewTyped(R.id.tv_transform_out_price);
        transformInFootLayout = (AutoLinearLayout) findViewTyped(R.id.al_foot_transform_in);
        transformInTotalView = (TextView) findViewTyped(R.id.tv_transform_in_total);
        transformInDrawbackView = (TextView) findViewTyped(R.id.tv_transform_in_drawback);
        dropCourseRecFootLayout = (AutoLinearLayout) findViewTyped(R.id.al_foot_drop_course_rec);
        dropCoursePriceView = (TextView) findViewTyped(R.id.tv_drop_course_price);
        dropCoursePriceTitleView = (TextView) findViewTyped(R.id.tv_drop_course_price_title);
        orderStateLayout = (AutoLinearLayout) findViewTyped(R.id.ll_order_state);
        orderStateIcon = (ImageView) findViewTyped(R.id.iv_order_state);
        orderStatusView = (TextView) findViewTyped(R.id.tv_order_status_value);
        contractInfoLayout = findViewTyped(R.id.ll_contract_info);
        contractNumView = (TextView) findViewTyped(R.id.tv_contract_num);
        contractPicList = (RecyclerView) findViewTyped(R.id.rc_contract_pic);
        drawbackRecTipView = (TextView) findViewTyped(R.id.tv_tip_drawback_rec);
        dropCourseInfoTipView = (TextView) findViewTyped(R.id.tv_tip_drop_course_info);
        dropCourseRecTipView = (TextView) findViewTyped(R.id.tv_tip_drop_course_rec);
        closeReasonView = (TextView) findViewTyped(R.id.tv_close_reason);
        // Must run before the overrides further down, which hide the pay and follow-log buttons
        // for the student app and for self-made orders.
        bindOrderStatus();
        bindContract();
        receiptButton.setOnClickListener(this::onReceiptClick);
        exportButton.setOnClickListener(this::onDeleteClick);
        // A complete order first asks the server whether invalidation is allowed and opens the
        // operation dialog only on a yes. An invalid order opens the same dialog type without a
        // change listener. Any other status does nothing.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (orderDetail.order.orderStatus == eOrderStatus.complete) {
                    checkInvalidable(new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                showOperateDialog();
                            }
                        }
                    });
                } else if (orderDetail.order.orderStatus == eOrderStatus.invalid) {
                    showOrderDialog();
                }
            }
        });
        // A fail message replaces the status strip with the close-reason block; otherwise the
        // strip shows and the block stays hidden.
        if (orderDetail.order.failMessage != null) {
            closeContainer.setVisibility(View.VISIBLE);
            closeReasonView.setText(orderDetail.order.failMessage);
            orderStateLayout.setVisibility(View.GONE);
        } else {
            closeContainer.setVisibility(View.GONE);
            orderStateLayout.setVisibility(View.VISIBLE);
        }
        orderNoView.setText(orderDetail.order.orderNo);

        // The local variable shares its enum type's name, so inside this block eOrderSourceType
        // refers to the value, not the type. A null source type leaves the text from the layout.
        eOrderSourceType eOrderSourceType = orderDetail.order.sourceType;
        if (eOrderSourceType != null) {
            sourceTypeView.setText(eOrderSourceType.toString());
        }
        createTimeView.setText(orderDetail.order.dateCreated);

        // The student app hides the belong block, the pay button and follow-log. A self-made order
        // hides only follow-log here. Any other order gets the follow-log action.
        if (AppContext.session.isStudentApp()) {
            belongInfoLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            followLogButton.setVisibility(View.GONE);
        } else if (isSelfOrder()) {
            followLogButton.setVisibility(View.GONE);
        } else {
            followLogButton.setOnClickListener(this::onFollowLogClick);

        }
        // Self-made orders lose the pay button unless they are invalid, overriding what
        // bindOrderStatus chose. For example, a complete self-made order has the button shown by
        // bindOrderStatus and then set to GONE here.
        if (isSelfOrder() && orderDetail.order.orderStatus != eOrderStatus.invalid) {
            payButton.setVisibility(View.GONE);
        }

        // All seven binders share the same decoration and layout arguments. Creating them all up
        // front keeps every binder field non-null, even for sections the order type leaves
        // unfilled.
        buyContentBinder = new RecyclerViewBinder<>(getActivity2(), buyContentList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        payRecBinder = new RecyclerViewBinder<>(getActivity2(), payRecList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        transformOutBinder = new RecyclerViewBinder<>(getActivity2(), transformOutList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        transformInBinder = new RecyclerViewBinder<>(getActivity2(), transformInList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        transformDropRecBinder = new RecyclerViewBinder<>(getActivity2(), transformDropRecList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        dropCourseInfoBinder = new RecyclerViewBinder<>(getActivity2(), dropCourseInfoList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        dropCourseRecBinder = new RecyclerViewBinder<>(getActivity2(), dropCourseRecList, new LSDividerItemDecoration(GridLayoutManager.VERTICAL,
                20, 0), 0, 1);

        // orderType stays empty if the order type matches none of the three cases, and then no
        // list gets a requester.
        String orderType = "";
        switch (orderDetail.order.orderType) {
            // Buy orders show the buy-content list, with a footer total taken from buyGoodsPrice
            // and a caption that differs for the student app. Staff also get the payment-record
            // list.
            case buyCourse:
                orderType = ResourceUtils2.getString(R.string.description_g_ke);
                buyContentTitleView.setVisibility(View.VISIBLE);
                transformOutTipView.setVisibility(View.GONE);
                transformInTipView.setVisibility(View.GONE);
                drawbackRecTipView.setVisibility(View.GONE);
                dropCourseInfoTipView.setVisibility(View.GONE);
                dropCourseRecTipView.setVisibility(View.GONE);

                buyFootLayout.setVisibility(View.VISIBLE);
                buyPriceTitleView.setText(ResourceUtils2.getString(AppContext.session.isStudentApp() ? R.string.title_course_sk_sub_total : R.string.description_p_o_total_receipts));
                // buyGoodsPrice is appended unchanged after "¥", so "1200.00" displays as
                // ¥1200.00.
                buyPriceView.setText("¥" + orderDetail.order.orderInfo.buyGoodsPrice);
                transformOutFootLayout.setVisibility(View.GONE);
                transformInFootLayout.setVisibility(View.GONE);
                dropCourseRecFootLayout.setVisibility(View.GONE);

                buyContentTitleView.setText(ResourceUtils2.getString(R.string.description_buy_content));
                buyContentBinder.setRequester(this::fillBuyGoods, new AdapterDataSource<OrderItemBean, BuyContentViewHolder>() {
                    @Override
                    public BuyContentViewHolder createItemHolder(ViewGroup parent, int viewType) {
                        return new BuyContentViewHolder(parent, viewType);
                    }

                    @Override
                    public void bindItem(BuyContentViewHolder holder, int position, OrderItemBean item) {
                        bindBuyContent(holder, position, item);
                    }

                }, -1);
                buyContentBinder.setPullToRefreshEnabled(false);
                buyContentBinder.reload();

                if (AppContext.session.isStudentApp()) {
                    payRecTipView.setVisibility(View.GONE);
                } else {
                    payRecBinder.setRequester(this::fillPayRecs, new AdapterDataSource<OrderPayInfoBean, PayRecViewHolder>() {
                        @Override
                        public PayRecViewHolder createItemHolder(ViewGroup parent, int viewType) {
                            return new PayRecViewHolder(parent, viewType);
                        }

                        @Override
                        public void bindItem(PayRecViewHolder holder, int position, OrderPayInfoBean item) {
                            bindPayRec(holder, position, item);
                        }

                    }, -1);
                    payRecBinder.setPullToRefreshEnabled(false);
                    payRecBinder.reload();
                }

                break;
            case quitCourse:
                // Quit orders fill the quit-course list from quitItemsGoodsInfos and show
                // quitItemsPrice in the footer. The record list is wired for staff only, and in
                // the student app both it and its tip are hidden.
                orderType = ResourceUtils2.getString(R.string.description_t_ke);
                buyContentTitleView.setVisibility(View.GONE);
                payRecTipView.setVisibility(View.GONE);
                transformOutTipView.setVisibility(View.GONE);
                transformInTipView.setVisibility(View.GONE);
                drawbackRecTipView.setVisibility(View.GONE);
                dropCourseRecTipView.setVisibility(View.VISIBLE);

                buyFootLayout.setVisibility(View.GONE);
                transformOutFootLayout.setVisibility(View.GONE);
                transformInFootLayout.setVisibility(View.GONE);
                dropCourseRecFootLayout.setVisibility(View.VISIBLE);
                dropCoursePriceView.setText("¥" + orderDetail.order.orderInfo.quitItemsPrice);

                dropCourseInfoBinder.setRequester(this::fillQuitGoods, new AdapterDataSource<OrderItemBean, DropCourseInfoViewHolder>() {
                    @Override
                    public DropCourseInfoViewHolder createItemHolder(ViewGroup parent, int viewType) {
                        return new DropCourseInfoViewHolder(parent, viewType);
                    }

                    @Override
                    public void bindItem(DropCourseInfoViewHolder holder, int position, OrderItemBean item) {
                        bindDropCourseInfo(holder, position, item);
                    }

                }, -1);
                dropCourseInfoBinder.setPullToRefreshEnabled(false);
                dropCourseInfoBinder.reload();

                if (AppContext.session.isStudentApp()) {
                    dropCourseRecList.setVisibility(View.GONE);
                    dropCourseRecTipView.setVisibility(View.GONE);
                } else {
                    dropCourseRecBinder.setRequester(this::fillDropCourseRecs, new AdapterDataSource<OrderPayInfoBean, DropCourseRecViewHolder>() {
                        @Override
                        public DropCourseRecViewHolder createItemHolder(ViewGroup parent, int viewType) {
                            return new DropCourseRecViewHolder(parent, viewType);
                        }

                        @Override
                        public void bindItem(DropCourseRecViewHolder holder, int position, OrderPayInfoBean item) {
                            bindDropCourseRec(holder, position, item);
                        }

                    }, -1);
                    dropCourseRecBinder.setPullToRefreshEnabled(false);
                    dropCourseRecBinder.reload();
                }

                break;
            case transformCourse:
                // Transform orders fill both the out and in lists. The footers show
                // transferOutPrice, transferInPrice and the order's realPrice, and the total
                // captions switch for the student app. Staff also get the record list, whose
                // header text is chosen further down by hasProfit.
                orderType = ResourceUtils2.getString(R.string.description_order_transform);
                buyContentTitleView.setVisibility(View.GONE);
                payRecTipView.setVisibility(View.GONE);
                transformOutTipView.setVisibility(View.VISIBLE);
                transformInTipView.setVisibility(View.VISIBLE);
                transformInTotalTitleView.setText(ResourceUtils2.getString(AppContext.session.isStudentApp()?R.string.description_course_tran_in_sub:R.string.description_course_zrhj_sub));
                transformOutTotalTitleView.setText(ResourceUtils2.getString(AppContext.session.isStudentApp()?R.string.description_course_tran_out_sub:R.string.description_course_zchj_sub));
                dropCourseInfoTipView.setVisibility(View.GONE);
                dropCourseRecTipView.setVisibility(View.GONE);

                buyFootLayout.setVisibility(View.GONE);
                dropCourseRecFootLayout.setVisibility(View.GONE);
                transformOutPriceView.setText("¥" + orderDetail.order.orderInfo.transferOutPrice);
                transformInTotalView.setText("¥" + orderDetail.order.orderInfo.transferInPrice);
                transformInDrawbackView.setText("¥" + orderDetail.order.realPrice);

                transformOutBinder.setRequester(this::fillTransformOutGoods, new AdapterDataSource<OrderItemBean, TransformOutViewHolder>() {
                    @Override
                    public TransformOutViewHolder createItemHolder(ViewGroup parent, int viewType) {
                        return new TransformOutViewHolder(parent, viewType);
                    }

                    @Override
                    public void bindItem(TransformOutViewHolder holder, int position, OrderItemBean item) {
                        bindTransformOut(holder, position, item);
                    }

                }, -1);
                transformOutBinder.setPullToRefreshEnabled(false);
                transformOutBinder.reload();

                transformInBinder.setRequester(this::fillTransformInGoods, new AdapterDataSource<OrderItemBean, TransformInViewHolder>() {
                    @Override
                    public TransformInViewHolder createItemHolder(ViewGroup parent, int viewType) {
                        return new TransformInViewHolder(parent, viewType);
                    }

                    @Override
                    public void bindItem(TransformInViewHolder holder, int position, OrderItemBean item) {
                        bindTransformIn(holder, position, item);
                    }

                }, -1);
                transformInBinder.setPullToRefreshEnabled(false);
                transformInBinder.reload();

                if (AppContext.session.isStudentApp()) {
                    drawbackRecTipView.setVisibility(View.GONE);
                } else {
                    transformDropRecBinder.setRequester(this::fillTransformDropRecs, new AdapterDataSource<OrderPayInfoBean, TransformDropRecViewHolder>() {
                        @Override
                        public TransformDropRecViewHolder createItemHolder(ViewGroup parent, int viewType) {
                            return new TransformDropRecViewHolder(parent, viewType);
                        }

                        @Override
                        public void bindItem(TransformDropRecViewHolder holder, int position, OrderPayInfoBean item) {
                            bindTransformDropRec(holder, position, item);
                        }

                    }, -1);
                    transformDropRecBinder.setPullToRefreshEnabled(false);
                    transformDropRecBinder.reload();
                }

                break;
        }
        orderTypeView.setText(orderType);

        // Takes the first user in the base response. The note name is preferred over the nickname,
        // and a null gender is treated the same as "male" (case ignored).
        if (orderDetailBase != null && orderDetailBase.users != null && !orderDetailBase.users.isEmpty()) {
            studentNameView.setText(orderDetailBase.users.get(0).nickNameNote != null ? orderDetailBase.users.get(0).nickNameNote : orderDetailBase.users.get(0).nickName);
            genderView.setText(ResourceUtils2.getString(orderDetailBase.users.get(0).gender == null || "male".equalsIgnoreCase(orderDetailBase.users.get(0).gender) ? R.string.description_nan : R.string.description_nv));
        }


        belongView = (TextView) findViewTyped(R.id.tv_detail_belong);
        baseDescView = (TextView) findViewTyped(R.id.tv_base_desc);
        baseDescView.setClickable(false);
        // A null or empty description shows the description_wu string instead.
        if (orderDetail.order.desc != null && !"".equalsIgnoreCase(orderDetail.order.desc)) {
            baseDescView.setText(orderDetail.order.desc);
        } else {
            baseDescView.setText(ResourceUtils2.getString(R.string.description_wu));
        }

        // Outside the student app, and for orders isSelfOrder rejects, an edit icon is appended to
        // the description and made tappable.
        if (!AppContext.session.isStudentApp() && !isSelfOrder()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // remark is reset from the stored description each time this original icon is
                    // tapped, so the dialog opens with the server's text.
                    remark = orderDetail.order.desc;
                    editRemark(orderDetail.order);
                }
            };

            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = ResourceUtils2.getDrawable(Integer.parseInt(source));
                    drawable.setBounds(0, 0, DensityUtils.scaleWidth(24), DensityUtils.scaleHeight(24));
                    return drawable;
                }
            };

            // Two spaces are appended, and the drawable and click spans both cover the last one.
            // For desc "abc" the text becomes "abc  " (length 5); both spans cover index 4 to 5,
            // and the first space stays as a gap.
            String text = baseDescView.getText().toString().trim() + "  ";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Drawable drawable = ResourceUtils2.getDrawable(R.drawable.ls_lecture_list_edit);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            builder.setSpan(new DrawableSpan(drawable), builder.toString().length() - 1, builder.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.setSpan(clickableSpan, builder.toString().length() - 1, builder.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps; without it the icon would
            // not respond.
            baseDescView.setMovementMethod(LinkMovementMethod.getInstance());
            baseDescView.setText(builder);
        }

        // The total shows payPrice unchanged, without the "¥" prefix used in the section footers.
        totalPriceView = (TextView) findViewTyped(R.id.tv_total_price);
        totalPriceView.setText(orderDetail.order.payPrice);

        transformPriceView = (TextView) findViewTyped(R.id.tv_transform_price);
        payTypeView = (TextView) findViewTyped(R.id.tv_pay_type);
        // hasProfit picks the caption set for the price, pay-type and record-header views. The
        // student app then overrides the price captions with description_hj_yuan_sub.
        if (orderDetail.order.hasProfit) {
            transformPriceView.setText(ResourceUtils2.getString(R.string.title_course_sk_sub));
            payTypeView.setText(ResourceUtils2.getString(R.string.description_order_detail_receipt));
            drawbackRecTipView.setText(ResourceUtils2.getString(R.string.description_pay_rec));
        } else {
            transformPriceView.setText(ResourceUtils2.getString(R.string.title_course_tk_sub));
            payTypeView.setText(ResourceUtils2.getString(R.string.title_course_tk_y_sub));
            drawbackRecTipView.setText(ResourceUtils2.getString(R.string.description_drawback_rec));
        }
        if(AppContext.session.isStudentApp()){
            transformPriceView.setText(ResourceUtils2.getString(R.string.description_hj_yuan_sub));
            dropCoursePriceTitleView.setText(ResourceUtils2.getString(R.string.description_hj_yuan_sub));
        }

        achieveBelongImage = (ColorFiltImageView) findViewTyped(R.id.iv_achieve_belong);
        // Only orders that isSelfOrder rejects let staff change the performance user through the
        // arrow image.
        if (isSelfOrder()) {
            achieveBelongImage.setVisibility(View.GONE);
        } else {
            achieveBelongImage.setOnClickListener(this::onBelongClick);
        }

        // belongView shows the performance user, resolved asynchronously; a failed lookup shows
        // "-". This is separate from belongName, which holds the receipt handler.
        getActivity2().showProgressOnUi();
        loadUser(String.valueOf(orderDetail.order.performanceUserId), new ResultCallback2<SUser>() {
            @Override
            public void onResult(SUser user) {
                if (user != null) {
                    belongView.setText(UserNameUtils.getDisplayName(user));
                } else {
                    belongView.setText("-");
                }
                getActivity2().dismissLoading();
            }
        });

    }

    /**
     * Stops any audio playback, then opens a text dialog capped at 100 characters and prefilled
     * with remark. Confirming sends the new text to updateOrder. Only on success is the
     * description redrawn as the text, a space and an edit image, whose click reopens this dialog.
     */
    private void editRemark(SOrderDetail order) {
        AppContext.audioPlayer.stop();
        EditTextDialog confirmDialog = new EditTextDialog(
                getActivity2(),
                ResourceUtils2.getString(R.string.title_bjbz), ResourceUtils2.getString(R.string.description_qsrbzxx_limite100));
        confirmDialog.setMaxLength(100);
        confirmDialog.setContent(remark);

        confirmDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content, DialogHandle dialogHandle) {
                // Operation 2 carries the content as desc with performance user 0; pickBelongUser
                // uses operation 1 with a user id and an empty desc.
                updateOrder(order.orderNo, 2, 0, content, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (!success) {
                            return;
                        }

                        Html.ImageGetter imgGetter = new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                Drawable drawable = ResourceUtils2.getDrawable(Integer.parseInt(source));
                                drawable.setBounds(0, 0, DensityUtils.scaleWidth(40), DensityUtils.scaleHeight(40));
                                return drawable;
                            }
                        };

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                editRemark(orderDetail.order);
                            }
                        };
                        // remark takes the edited text, so the next edit through the new icon
                        // starts from what was saved. orderDetail.order.desc itself is not
                        // changed.
                        remark = confirmDialog.getEditText().getText().toString();
                        if (!AppContext.session.isStudentApp()) {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(confirmDialog.getEditText().getText().toString() + " ");
                            // Html.fromHtml turns the img tag into one image character, sized to
                            // 40 scaled units by imgGetter, and the click span covers that last
                            // character. The src is the drawable's resource id, which getDrawable
                            // parses back with Integer.parseInt.
                            spannableStringBuilder.append(Html.fromHtml("<img src='" + R.drawable.ls_class_management_edit + "'/>", imgGetter, null));
                            spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.toString().length() - 1, spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            baseDescView.setMovementMethod(LinkMovementMethod.getInstance());
                            baseDescView.setText(spannableStringBuilder);
                        }
                    }
                });
            }
        });
        confirmDialog.show();
    }

    /**
     * Asks for confirmation and only then calls deleteOrder; cancelling sends nothing. The answer
     * is handled by onInvalidResult.
     */
    private void showDeleteConfirm(){
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
        confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog.setCancelVisible(true);
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_order_delete_remind));
        confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_qrsc), (view) -> {
            ServiceApi.orderService.deleteOrder(orderDetail.order.orderNo, (response, exception) -> onInvalidResult(response, exception));
        });
        confirmDialog.show();
    }

    /**
     * On an accepted response the screen returns RESULT_OK and closes, so the opener's callback
     * learns of the change. On failure the screen stays open.
     */
    private void onInvalidResult(BaseResponse response, Exception exception){
        if (ResponseChecker2.checkWithOptions(getActivity2(), response, exception, "", false, true)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Used for complete orders after checkInvalidable passes. When the dialog reports a change,
     * the listener rebinds the buttons from orderDetail.order, so the screen reflects whatever
     * state that object holds at that moment.
     */
    private void showOperateDialog(){
        OrderInvalidDialog dialog = new OrderInvalidDialog(getActivity2(), orderDetail.order);
        dialog.setOnChangedListener(new OrderInvalidDialog.OnChangedListener() {
            @Override
            public void onChanged() {
                bindOrderStatus();
            }
        });
        dialog.show();
    }

    /**
     * Used for invalid orders. It has no change listener, so nothing on screen is rebound
     * afterwards.
     */
    private void showOrderDialog() {
        OrderInvalidDialog dialog = new OrderInvalidDialog(getActivity2(), orderDetail.order);
        dialog.show();
    }

    /**
     * Asks the server for the order's state and reports true only when classPeriodConsume is false
     * and both noInvalid arrays are null or empty. Each refusal shows its own toast, and a failed
     * request reports false. Example: classPeriodConsume false with one entry in
     * noInvalidTransformCourseOrders gives the second toast and false.
     */
    private void checkInvalidable(FinishCallback finishCallback) {
        ServiceApi.orderService.getOrderState(orderDetail.order.orderNo, new ResponseCallback<OrderStateDataResponse>() {
            @Override
            public void onResponse(OrderStateDataResponse response, Exception exception) {
                if (ResponseChecker2.checkWithMessage(getActivity2(), response, exception, "", false)) {
                    OrderStateData data = response.orderStateData;
                    // This check comes first: when classPeriodConsume is set, the array checks are
                    // skipped.
                    if (data.classPeriodConsume) {
                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_order_can_not_invalid_for_lesson_period_tip));
                        finishCallback.onFinish(false);
                    } else if (
                            (data.noInvalidTransformCourseOrders != null &&
                                    data.noInvalidTransformCourseOrders.length > 0) ||
                                    (data.noInvalidQuitCourseOrderRelations != null &&
                                            data.noInvalidQuitCourseOrderRelations.length > 0)) {
                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_order_can_not_invalid_for_lesson_exchange_tip));
                        finishCallback.onFinish(false);
                    } else {
                        finishCallback.onFinish(true);
                    }
                } else {
                    finishCallback.onFinish(false);
                }
            }
        });
    }

    /**
     * Static wrapper over the shared user cache. It logs a failed lookup with the user id and
     * passes null on, so every caller must handle a null user.
     */
    private static void loadUser(String userId, ResultCallback2<SUser> result) {
        AppContext.flags.userCache.getUser(userId, true, new ResultCallback2<SUser>() {
            @Override
            public void onResult(SUser user) {
                if (user == null) {
                    LSLogUtils.dAli("获取用户信息失败" + "\n" + userId);
                    result.onResult(null);
                    return;
                }
                result.onResult(user);
            }
        });
    }

    /**
     * Opens the user picker. A picked user with an id is saved as performance user through update
     * operation 1, and belongView changes only if that update succeeds; belongName is left alone.
     * Progress is dismissed as soon as the picker returns, before the update answers, and
     * Long.parseLong needs the picked userId to be numeric.
     */
    private void pickBelongUser(ImageView arrow, TextView view) {
        getActivity2().showProgressOnUi();
        SelectUserDelegate.Launcher.pickUser(activity.getResultHelper(), new ResultCallback2<SUser>() {
            @Override
            public void onResult(SUser user) {
                if (user != null && user.userId != null) {
                    updateOrder(orderDetail.order.orderNo, 1, Long.parseLong(user.userId), "", new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            applyUser(user, success);
                        }
                    });
                }
                getActivity2().dismissLoading();
            }

            private void applyUser(SUser user, boolean success) {
                if (success) {
                    belongView.setText(UserNameUtils.getDisplayName(user));
                }
            }
        });
    }

    /**
     * Builds the receipt from the order and the current screen: the student name is read back from
     * studentNameView, and the handler is belongName. The total line is a caption chosen by order
     * type (and by hasProfit for transforms), then "¥", then realPrice. For example, a buy order
     * with realPrice "300" gets the total-receipts caption followed by ¥300. All four goods lists
     * are passed whatever the type.
     */
    private void printReceipt() {
        ReceiptPrinter.ReceiptInfo printInfo = new ReceiptPrinter.ReceiptInfo();
        printInfo.setOrderType(orderDetail.order.orderType);
        printInfo.setOrderNo(orderDetail.order.orderNo);
        printInfo.setStudentName(studentNameView.getText().toString());
        switch (orderDetail.order.orderType){
            case buyCourse:
                printInfo.setTotal(ResourceUtils2.getString(R.string.description_p_o_total_receipts) + "¥" + orderDetail.order.realPrice);
                break;
            case quitCourse:
                printInfo.setTotal(ResourceUtils2.getString(R.string.description_order_tkje_sub) + "¥" + orderDetail.order.realPrice);
                break;
            case transformCourse:
                if(orderDetail.order.hasProfit){
                    printInfo.setTotal(ResourceUtils2.getString(R.string.description_p_o_total_receipts) + "¥" + orderDetail.order.realPrice);
                }else{
                    printInfo.setTotal(ResourceUtils2.getString(R.string.description_order_tkje_sub) + "¥" + orderDetail.order.realPrice);
                }
                break;
            default:
                break;
        }
        printInfo.setHandlerName(belongName);
        printInfo.setHandlingDate(orderDetail.order.handlingDate);
        printInfo.setBuyGoods(orderDetail.order.orderInfo.buyGoodsInfos);
        printInfo.setTransferOutGoods(orderDetail.order.orderInfo.transferOutGoodsInfos);
        printInfo.setTransferInGoods(orderDetail.order.orderInfo.transferInGoodsInfos);
        printInfo.setQuitGoods(orderDetail.order.orderInfo.quitItemsGoodsInfos);
        ReceiptPrinter print = new ReceiptPrinter(rootLayout, printInfo);
        print.show();
    }

    /**
     * If no handler name has been resolved yet (empty or still "-"), it looks up handlingUserId
     * first and prints once that returns; otherwise it prints right away.
     */
    private void onReceiptClick(View view) {
        ClickTracker.onClick(view);
        if (TextUtils.isEmpty(belongName) || belongName.equals("-")) {
            loadUser(String.valueOf(orderDetail.order.handlingUserId), new ResultCallback2<SUser>() {
                @Override
                public void onResult(SUser user) {
                    onBelongUserSelected(user);
                }
            });
        } else {
            printReceipt();
        }
    }

    /**
     * Prints even when the lookup failed; belongName then keeps its previous value, which passed
     * the empty-or-"-" test.
     */
    private void onBelongUserSelected(SUser user){
        if(user != null){
            belongName = UserNameUtils.getDisplayName(user);
        }
        printReceipt();
    }

    private void onBelongClick(View view) {
        ClickTracker.onClick(view);
        pickBelongUser(achieveBelongImage, belongView);
    }

    /**
     * Only invalid orders can be deleted; other statuses get a toast. The export button that
     * triggers this is itself revealed only for invalid orders.
     */
    private void onDeleteClick(View view){
        ClickTracker.onClick(view);
        if(orderDetail.order.orderStatus == eOrderStatus.invalid){
            showDeleteConfirm();
        }else{
            ToastUtils.show(getActivity2(), "只能删除作废的订单");
        }
    }

    /**
     * Opens the order's action list by order number; the false flag and null callback are passed
     * unchanged.
     */
    private void onFollowLogClick(View view) {
        ClickTracker.onClick(view);
        OrderActionListActivity.startByOrder(getActivity2().getResultHelper(), orderDetail.order.orderNo, false, null);
    }

    /**
     * Turns the response check into the boolean that FinishCallback expects, so callers see only
     * success or failure.
     */
    private void onUpdateResult(FinishCallback fcCompleted, OrderDetailUpdateResponse response, Exception exception) {
        fcCompleted.onFinish(ResponseChecker2.check(getActivity2(), response, exception));
    }

    /**
     * Shared by the remark edit and the performance-user change; operation picks which one, and
     * the field not in use gets 0 or an empty string. The trailing 0, 0 are passed unchanged.
     */
    private void updateOrder(String orderNo, int operation, long performanceUserId, String desc, FinishCallback fcCompleted){
        ServiceApi.orderService.updateOrderDetail(orderNo, operation, performanceUserId, desc, 0, 0, new ResponseCallback<OrderDetailUpdateResponse>() {
            @Override
            public void onResponse(OrderDetailUpdateResponse response, Exception exception) {
                onUpdateResult(fcCompleted, response, exception);
            }
        });
    }

    /**
     * Wraps every contract link as a PagePhoto attachment, in list order, and opens the viewer at
     * the tapped index; the result callback does nothing.
     */
    private void openContractAttaches(int pos) {
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        for (String string:
             orderDetail.orderContractLink) {
            CustomAttachesActivity.AttachItem attachItem = new CustomAttachesActivity.AttachItem();
            attachItem.url = string;
            attachItem.fileType = eFileType.PagePhoto;
            attachList.addItem(attachItem);
        }
        CustomAttachesActivity.start(getActivity2(), pos, attachList, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
            }
        });
    }

    /**
     * An order counts as self-made when createUserId is 0. Such orders hide follow-log, the
     * description edit icon and the belong arrow, and lose the pay button unless they are invalid.
     */
    private boolean isSelfOrder(){
        return orderDetail.order.createUserId == 0;
    }
}
