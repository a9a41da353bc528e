/*
 * Lists the orders charged by a roll call. Each row shows a course name header, a type badge, the
 * order number, an hour count, an over-limit note and a consumption price. The header of a row is
 * hidden when the row above it has the same goods type and course name, which relies on the caller
 * passing orders already grouped that way. The autoConsume flag replaces each row's hour count
 * with a fixed text. The price is filled only when AppState reports that the user can arrange
 * courses.
 */
package com.quanevan.tyty.inst.ui.course.progress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ScreenAdapter.DensityUtils;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.CourseConsumptionDetail;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.List;

import resources.ResourceUtils;
import state.AppState;

/**
 * 点名订单列表适配器
 */
public class RollCallDetailAdapter extends RecyclerView.Adapter<RollCallDetailAdapter.RollCallItemViewHolder> {
    private Context context;
    private List<CourseConsumptionDetail.OrderInfoListDTO> orderList;
    /**
     * When true, every row shows a fixed string resource instead of its rollin-plus-gift hour
     * count.
     */
    private boolean autoConsume;

    public RollCallDetailAdapter(Context context, List<CourseConsumptionDetail.OrderInfoListDTO> orderList, boolean autoConsume) {
        this.context = context;
        this.orderList = orderList;
        this.autoConsume = autoConsume;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RollCallItemViewHolder holder, int position) {
        // The item above is read as well, to decide whether this row starts a new group.
        CourseConsumptionDetail.OrderInfoListDTO orderInfoBean = orderList.get(position);
        // 设置标题栏显示文本
        if (position > 0) {
            eGoodsSourceType courseGoodsTypePre = orderList.get(position - 1).getCourseGoodsType();
            String courseNamePre = orderList.get(position - 1).getCourseName();
            eGoodsSourceType courseGoodsTypeCur = orderInfoBean.getCourseGoodsType();
            String courseNameCur = orderInfoBean.getCourseName();
            // The header shows only when the goods type or the course name differs from the
            // previous row; the first row always shows it.
            if (courseGoodsTypePre.equals(courseGoodsTypeCur) && courseNamePre.equals(courseNameCur)) {
                holder.getTitleLayout().setVisibility(View.GONE);
            } else {
                holder.getTitleLayout().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getTitleLayout().setVisibility(View.VISIBLE);
        }
        // 课程类型显示
        if (eGoodsSourceType.course.equals(orderInfoBean.getCourseGoodsType())) {
            holder.getTypeView().setVisibility(View.VISIBLE);
            holder.getTypeView().setText(ResourceUtils.getString(R.string.description_k_cheng));
            holder.getTypeView().setTextColor(ResourceUtils.getColor(R.color.white));
            holder.getTypeView().getHelper().setBorderWidthNormal(DensityUtils.scale(2));
            holder.getTypeView().getHelper().setBorderColorNormal(ResourceUtils.getColor(R.color.transparent));
            holder.getTypeView().getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
        } else if (eGoodsSourceType.courseCard.equals(orderInfoBean.getCourseGoodsType())) {
            holder.getTypeView().setVisibility(View.VISIBLE);
            holder.getTypeView().setText(ResourceUtils.getString(R.string.description_p_o_class_hour_card));
            holder.getTypeView().setTextColor(ResourceUtils.getColor(R.color.ls_color_theme_80));
            holder.getTypeView().getHelper().setBorderWidthNormal(DensityUtils.scale(2));
            holder.getTypeView().getHelper().setBorderColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
            holder.getTypeView().getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.white));
        } else {
            holder.getTypeView().setVisibility(View.GONE);
            holder.getTypeView().setText("");
        }
        holder.getTitleView().setText(orderInfoBean.getCourseName());
        holder.getOrderNoView().setText(ResourceUtils.getString(R.string.description_order_no_sub) + orderInfoBean.getOrderNo());
        // Adds the rollin and gift strings as BigDecimal values, skipping any that are empty; for
        // example, "2" and "0.5" give 2.5, and a non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        BigDecimal totalPeriod = new BigDecimal("0");
        if (!TextUtils.isEmpty(orderInfoBean.getRollin())) {
            totalPeriod = totalPeriod.add(new BigDecimal(orderInfoBean.getRollin()));
        }

        if (!TextUtils.isEmpty(orderInfoBean.getGift())) {
            totalPeriod = totalPeriod.add(new BigDecimal(orderInfoBean.getGift()));
        }
        if (autoConsume) {
            holder.getCsNumView().setText(ResourceUtils.getString(R.string.description_financial_anzdxh));
        } else {
            holder.getCsNumView().setText(ResourceUtils.getString(R.string.description_h_ke_sub) + PriceFormatter.Companion.formatDecimalText(totalPeriod.toString()) + ResourceUtils.getString(R.string.description_k_shi));
        }
        // The over-limit text is hidden when exceed is empty or when its formatted text is exactly
        // "0".
        if (TextUtils.isEmpty(orderInfoBean.getExceed())) {
            holder.getKkNumView().setVisibility(View.GONE);
        } else {
            String exceedNum = PriceFormatter.Companion.formatDecimalText(orderInfoBean.getExceed());
            if ("0".equals(exceedNum)) {
                holder.getKkNumView().setVisibility(View.GONE);
            } else {
                holder.getKkNumView().setVisibility(View.VISIBLE);
                holder.getKkNumView().setText(String.format(ResourceUtils.getString(R.string.description_chaoshang_x_keshi), exceedNum));
            }
        }
        // Prices are shown only to those who arrange courses; for others the view stays in place
        // with empty text.
        if (!AppState.canArrangeCourse()) {
            holder.getKxNumView().setText("");
        } else {
            // The price string from the order is formatted and placed after the consumption label
            // and a yuan sign.
            holder.getKxNumView().setText(ResourceUtils.getString(R.string.description_kexiao) + "￥" + PriceFormatter.Companion.formatDecimalText(orderInfoBean.getExpensesPrice()));
        }
    }

    /**
     * 获取数据条目数
     *
     * @return 数据条目数
     */
    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RollCallItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, since RecyclerView attaches the item view
        // itself.
        return new RollCallItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_roll_call_detail_order, parent, false));
    }

    /**
     * 适配器中ViewHolder
     */
    class RollCallItemViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout titleLayout;  // 标题栏
        private RTextView typeView;            // 课程类型视图（课程/课卡）
        private TextView titleView;            // 课程标题
        private TextView orderNoView;          // 订单号
        private TextView kkNumView;            // 扣课数量
        private TextView csNumView;            // 超上课时
        private TextView kxNumView;            // 课消

        public RollCallItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.ll_title);
            typeView = itemView.findViewById(R.id.tv_type);
            titleView = itemView.findViewById(R.id.tv_title);
            orderNoView = itemView.findViewById(R.id.tv_order_no);
            kkNumView = itemView.findViewById(R.id.tv_kk_num);
            csNumView = itemView.findViewById(R.id.tv_cs_num);
            kxNumView = itemView.findViewById(R.id.tv_kx_num);

        }

        /**
         * 标题栏
         */
        public AutoLinearLayout getTitleLayout() {
            return titleLayout;
        }

        /**
         * 超上课时
         */
        public TextView getKkNumView() {
            return csNumView;
        }

        /**
         * 扣课数量
         */
        public TextView getCsNumView() {
            return kkNumView;
        }

        /**
         * 当前课消
         */
        public TextView getKxNumView() {
            return kxNumView;
        }

        /**
         * 订单号
         */
        public TextView getOrderNoView() {
            return orderNoView;
        }

        /**
         * 课程标题
         */
        public TextView getTitleView() {
            return titleView;
        }

        /**
         * 课程类型（课程/课卡）
         */
        public RTextView getTypeView() {
            return typeView;
        }
    }
}
