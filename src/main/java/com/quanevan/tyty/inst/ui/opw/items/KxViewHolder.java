/*
 * Binds one CourseConsumptionDetail order entry into a cell_kx_sq row. It fills the course name
 * with a fallback, the order number, the unit price, the bought and gift counts, the expense
 * amount and a source-type tag. The period argument picks day-based format strings when it equals
 * "day", and the other variants for any other value.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.CourseConsumptionDetail;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;

import util.ResourceUtils;

public class KxViewHolder extends ViewHolderBase {
    private TextView courseName;
    private RTextView courseType;
    private TextView poCourseType;
    private TextView amount;
    private TextView buyNum;
    private TextView sendNum;
    public TextView orderNum;
    private TextView title;

    public KxViewHolder(ViewGroup parent, int viewId) {
        super(R.layout.cell_kx_sq, parent, viewId);

        courseName = findView(R.id.tv_course_name);
        courseType = findView(R.id.tv_course_type);
        poCourseType = findView(R.id.tv_p_o_course_type);
        buyNum = findView(R.id.tv_buy_num);
        sendNum = findView(R.id.tv_send_num);
        amount = findView(R.id.tv_jin_e);
        orderNum = findView(R.id.tv_order_num);
        title = findView(R.id.tv_title);
    }

    /**
     * period must be non-null, since period.equals is called on it. The price, rollin, gift and
     * expensesPrice values of data all go through PriceFormatter.formatter.
     */
    public void bindOrderInfo(CourseConsumptionDetail.OrderInfoListDTO data, String period, String defaultName) {

        title.setText(ResourceUtils.getString(R.string.description_enrollment_course_project) + "：");

        // A null or empty course name falls back to defaultName, so "" shows defaultName while
        // "Swim" shows as is.
        if (TextUtils.isEmpty(data.getCourseName()) || data.getCourseName() == null) {
            courseName.setText(defaultName);
        } else {
            courseName.setText(data.getCourseName());
        }
        orderNum.setText(data.getOrderNo());
        // With period "day" the unit price uses description_course_y_day, and otherwise
        // description_course_y_ks. The buy and gift counts below make the same day-or-other
        // choice.
        poCourseType.setText(
                ResourceUtils.formatString(period.equals("day") ? R.string.description_course_y_day : R.string.description_course_y_ks,
                        PriceFormatter.formatter.format(data.getPrice())));
        buyNum.setText(
                ResourceUtils.formatString(period.equals("day") ?
                                R.string.description_course_warn_left_day :
                                R.string.description_course_warn_left,
                        PriceFormatter.formatter.format(data.getRollin())));
        sendNum.setText(
                ResourceUtils.formatString(period.equals("day") ?
                                R.string.description_course_warn_left_day :
                                R.string.description_course_warn_left,
                        PriceFormatter.formatter.format(data.getGift())));
        // The expense amount is the formatted expensesPrice after a fixed one-character currency
        // prefix.
        amount.setText("\uffe5" + PriceFormatter.formatter.format(data.getExpensesPrice()));

        // Same tag styling as the order-item holders. A course gets the course label with a theme
        // background and white text. Any other type, null included, gets the class-hour-card label
        // and the tag drawable.
        if (data.getCourseGoodsType() == eGoodsSourceType.course) {
            courseType.setText(ResourceUtils.getString(R.string.description_k_cheng));
            courseType.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
            courseType.getHelper().setTextColorNormal(ResourceUtils.getColor(R.color.ls_color_white));
        } else {
            courseType.setText(ResourceUtils.getString(R.string.description_p_o_class_hour_card));
            courseType.getHelper().setBackgroundDrawableNormal(ResourceUtils.getDrawable(R.drawable.tag_order_course_time_card_bg));
            courseType.getHelper().setTextColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
        }
    }
}
