/*
 * Turns the orders carried by AccountActivity.IntentOrders into a vertical list of account rows.
 * setOrderInfos reads intentOrders.orderType to pick the rows: switch orders get source-order rows
 * (or one fallback row) followed by plain order rows, refund orders get filtered refund rows, and
 * other types get plain order rows. The companion builders of AccountInfoCell each turn one
 * SOrderInfo into a ShowData. createCell inflates one AccountInfoCell per ShowData, and setInfo
 * routes it by ShowData.orderType to the binder that fills its views. Views are fetched with
 * non-null assertions right after inflation, so each layout must contain those ids or construction
 * throws.
 */
package com.quanevan.tyty.inst.ui.course.deal.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.common.app.eLan
import com.quanevan.service.common.global.GlobalConfig
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.order.model.eOrderSourceType
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.ruffian.library.widget.RTextView
import resources.ResourceUtils2
import text.StringUtils

/**
 * Container that inflates account_info and adds one AccountInfoCell per built row to
 * acountContainer.
 */
class AccountView : FrameLayout {
    /**
     * One row of the list: an order-type badge, an optional account-type label, title,
     * description, price and a period icon.
     */
    class AccountInfoCell : FrameLayout {
        /**
         * Inflates account_item into the cell itself and caches the three text views that both
         * binders write to.
         */
        internal constructor(context: Context) : super(context) {
            LayoutInflater.from(context).inflate(R.layout.account_item, this)

            nameTv = findViewById<TextView>(R.id.account_info_name_tv)!!
            descTv = findViewById<TextView>(R.id.account_info_desc_tv)!!
            moneyTv = findViewById<TextView>(R.id.account_info_money_tv)!!
        }

        /**
         * Display model shared by the builders and the binders. orderType selects the binder in
         * setInfo. asSrc picks the transfer-out rather than the transfer-in label. resId is the
         * drawable shown as the period icon. classHourSourceType drives the badge colours and
         * text. money is the raw text that is later run through PriceFormatter.formatText.
         */
        data class ShowData(
            val title: String, val desc: String,
            val money: String, val orderType: Int, val resId: Int, val asSrc: Boolean,
            val classHourSourceType: eGoodsSourceType
        ) {
        }

        val nameTv: TextView;
        val descTv: TextView;
        val moneyTv: TextView;

        /**
         * Course-card rows swap the border and text colours of the other rows. The background is
         * white for course-card rows and the theme colour otherwise.
         */
        private fun bindOrderType(showData: ShowData) {

            findViewById<RTextView>(R.id.tv_order_type)!!.run {
                this.helper.setBackgroundColorNormal(
                    if (eGoodsSourceType.courseCard == showData.classHourSourceType) {
                        ResourceUtils2.getColor(R.color.white)
                    } else {
                        ResourceUtils2.getColor(R.color.ls_color_theme)
                    })

                this.helper.setBorderColorNormal(
                    if (eGoodsSourceType.courseCard == showData.classHourSourceType) {
                        ResourceUtils2.getColor(R.color.white)
                    } else {
                        ResourceUtils2.getColor(R.color.ls_color_theme)
                    })

                // The course-card label is a literal in code, while every other source type takes
                // its text from a string resource.
                text = if (eGoodsSourceType.courseCard == showData.classHourSourceType) {
                    "课时卡"
                } else {
                    ResourceUtils2.getString(R.string.description_k_cheng)
                }


                setTextColor(
                    if (eGoodsSourceType.courseCard == showData.classHourSourceType) {
                        ResourceUtils2.getColor(R.color.ls_color_theme)
                    } else {
                        ResourceUtils2.getColor(R.color.white)
                    }
                )

            }
        }

        /**
         * Used for buy and switch rows. The account-type label is visible only when
         * showAccountType is true. asSrc true gives the transfer-out string and false gives the
         * transfer-in string.
         */
        private fun bindShowData(showData: ShowData, showAccountType: Boolean) {

            findViewById<TextView>(R.id.account_type_tv)!!.visibility =
                if (showAccountType) View.VISIBLE else View.GONE;
            // Text is written only when the label is visible. A hidden label keeps whatever text
            // the layout gave it.
            if (showAccountType) {
                findViewById<TextView>(R.id.account_type_tv)!!.text =
                    ResourceUtils2.getString(
                        if (showData.asSrc) R.string.description_course_tran_out_sub
                        else R.string.description_course_tran_in_sub);
            }

            bindOrderType(showData)

            nameTv.text = showData.title;
            descTv.text = showData.desc;
            // PriceFormatter formats the raw money string and a yen sign is prefixed. A payPrice
            // that prints as "30" shows as "¥" followed by the formatted 30.
            moneyTv.text = String.format("¥%s", PriceFormatter.formatText(showData.money))
            findViewById<ImageView>(R.id.account_course_desc_flag)!!.setImageDrawable(
                ResourceUtils2.getDrawable(
                    showData.resId
                )
            );
        }

        /**
         * Used for refund rows. The label is always shown with the quit-out string, regardless of
         * showAccountType or asSrc.
         */
        private fun bindQuitCell(showData: ShowData) {
            findViewById<TextView>(R.id.account_type_tv)!!.visibility = View.VISIBLE;
            findViewById<TextView>(R.id.account_type_tv)!!.text =
                ResourceUtils2.getString(R.string.description_course_quit_out_sub);

            bindOrderType(showData)
            nameTv.text = showData.title;
            descTv.text = showData.desc;
            moneyTv.text = String.format("¥%s", PriceFormatter.formatText(showData.money))
            findViewById<ImageView>(R.id.account_course_desc_flag)!!.setImageDrawable(
                ResourceUtils2.getDrawable(
                    showData.resId
                )
            );
        }

        /**
         * Buy rows honour the caller's showAccountType, while switch rows force the label on. An
         * orderType matching none of the three constants binds nothing, so the cell keeps its
         * inflated layout. quitCell rows carry switchOrderType, so they reach bindShowData with
         * asSrc true rather than bindQuitCell.
         */
        fun setInfo(showData: ShowData, showAccountType: Boolean) {
            when (showData.orderType) {
                MyOrderInfo.buyOrderType -> {
                    bindShowData(showData, showAccountType);
                }
                MyOrderInfo.refundOrderType -> {
                    bindQuitCell(showData);
                }
                MyOrderInfo.switchOrderType -> {
                    bindShowData(showData, true);
                }
            }
        }
        companion object {
            /**
             * Builds a plain order row with asSrc false and the order type of intentOrders. The
             * title comes from the myOrders entry; when courseId is null, the lookup key is the
             * string "null" instead of commodityMapId. A missing entry or course leaves the title
             * empty.
             */
            fun orderCell(
                order: SOrderInfo,
                intentOrders: AccountActivity.IntentOrders
            ): ShowData {
                val orderInfo = intentOrders.myOrders.get(
                    if (order.courseId != null)
                        order.commodityMapId
                    else "null"
                );
                val course = orderInfo?.courseInfo;
                val title = if (course != null) course.commodityTitle else ""


                val money = order.payPrice.toString();
                // The icon defaults to the time drawable, and only month and day periods replace
                // it. A period type outside the three cases leaves the description empty and keeps
                // the default icon.
                var resId = R.drawable.ic_financial_charge_time;
                var des = "";
                when (order.getPeriodType()) {
                    ePeriodType.ordinary -> {
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_goumks),
                            PriceFormatter.formatText(order.period)
                        )
                    }

                    ePeriodType.month -> {
                        resId = R.drawable.ic_financial_charge_month;
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_goum_month),
                            PriceFormatter.formatText(order.period)
                        )
                    }

                    ePeriodType.day -> {
                        resId = R.drawable.ic_financial_charge_day;
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_goum_day),
                            PriceFormatter.formatText(order.period)
                        )
                    }
                    else -> {}
                }

                // The gift text is added only for a positive giftPeriod. It is formatted with
                // formatNumber, whereas the bought period uses formatText.
                var zengDes = "";
                if (order.giftPeriod > 0) {
                    when (order.giftPeriodType) {
                        ePeriodType.ordinary -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_zengsks),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }

                        ePeriodType.month -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_zengs_month),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }

                        ePeriodType.day -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_zengs_day),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }
                        else -> {}
                    }
                }

                // The separator is a full-width semicolon when the language is eLan.ch and an
                // ASCII one otherwise (the check is a reference comparison). Example: des "A" and
                // zengDes "B" give "A;B" in other languages. An empty des with a gift gives ";B",
                // and a blank zengDes leaves des unchanged.
                val seperator =
                    if (AppContext.KidsSetting2.language !== eLan.ch) ";" else "；"
                des =
                    if (!StringUtils.isBlank(zengDes)) "$des${seperator}${zengDes}" else des;
                return ShowData(
                    title, des, money, intentOrders.orderType, resId, false,
                    order.getCourseGoodsType()

                );
            }

            /**
             * Same steps as orderCell, but with the tc_ string resources. setOrderInfos calls it
             * only for refund rows that survived its filter.
             */
            fun refundCell(
                order: SOrderInfo,
                intentOrders: AccountActivity.IntentOrders
            ): ShowData {
                val orderInfo = intentOrders.myOrders.get(
                    if (order.courseId != null)
                        order.commodityMapId
                    else "null"
                );
                val course = orderInfo?.courseInfo;
                val title = if (course != null) course.commodityTitle else ""

                val money = order.payPrice.toString();
                var resId = R.drawable.ic_financial_charge_time;
                var des = "";
                when (order.getPeriodType()) {
                    ePeriodType.ordinary -> {
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_tc_goumks),
                            PriceFormatter.formatText(order.period)
                        )
                    }

                    ePeriodType.month -> {
                        resId = R.drawable.ic_financial_charge_month;
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_tc_goum_month),
                            PriceFormatter.formatText(order.period)
                        )
                    }

                    ePeriodType.day -> {
                        resId = R.drawable.ic_financial_charge_day;

                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_tc_goum_day),
                            PriceFormatter.formatText(order.period)
                        )
                    }
                    else -> {}
                }

                var zengDes = "";
                if (order.giftPeriod > 0) {
                    when (order.giftPeriodType) {
                        ePeriodType.ordinary -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_tc_zengsks),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }

                        ePeriodType.month -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_tc_zengs_month),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }

                        ePeriodType.day -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_tc_zengs_day),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }
                        else -> {}
                    }
                }

                val seperator =
                    if (AppContext.KidsSetting2.language !== eLan.ch) ";" else "；"
                des =
                    if (!StringUtils.isBlank(zengDes)) "$des${seperator}${zengDes}" else des;
                return ShowData(
                    title, des, money, intentOrders.orderType, resId, false, order.getCourseGoodsType()
                );
            }

            /**
             * Row for an order being switched away from, so asSrc is true and the zc_ strings are
             * used. The myOrders lookup always uses commodityMapId. The title falls back from the
             * course order title, to the course title, to empty.
             */
            fun sourceOrderCell(
                order: SOrderInfo,
                intentOrders: AccountActivity.IntentOrders
            ): ShowData {
                val orderInfo = intentOrders.myOrders.get(order.commodityMapId);
                val title = orderInfo?.courseOrder?.title
                    ?: orderInfo?.courseInfo?.commodityTitle ?: ""

                val money = order.payPrice.toString();
                var resId = R.drawable.ic_financial_charge_time;
                var des = "";
                // Taken from the matched entry so that each source row can carry its own order
                // type into setInfo.
                val orderType = orderInfo?.orderType;
                when (order.getPeriodType()) {
                    ePeriodType.ordinary -> {
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_zc_goumks),
                            PriceFormatter.formatText(order.period)
                        )
                    }

                    ePeriodType.month -> {
                        resId = R.drawable.ic_financial_charge_month;
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_zc_goum_month),
                            PriceFormatter.formatText(order.period)
                        )
                    }

                    ePeriodType.day -> {
                        resId = R.drawable.ic_financial_charge_day;
                        des = String.format(
                            ResourceUtils2.getString(R.string.description_course_zc_goum_day),
                            PriceFormatter.formatText(order.period)
                        )
                    }
                    else -> {}
                }

                var zengDes = "";
                if (order.giftPeriod > 0) {
                    when (order.giftPeriodType) {
                        ePeriodType.ordinary -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_zc_zengsks),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }

                        ePeriodType.month -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_zc_zengs_month),
                                PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }

                        ePeriodType.day -> {
                            zengDes = String.format(
                                ResourceUtils2.getString(R.string.description_course_zc_zengs_day),
                               PriceFormatter.formatNumber(order.giftPeriod)
                            )
                        }
                        else -> {}
                    }
                }
                val seperator =
                    if (AppContext.KidsSetting2.language !== eLan.ch) ";" else "；"

                des =
                    if (!StringUtils.isBlank(zengDes)) "$des${seperator}${zengDes}" else des;
                // When commodityMapId has no entry in myOrders the row takes the order type of
                // intentOrders.
                return ShowData(title, des, money, orderType ?: intentOrders.orderType, resId, true, order.getCourseGoodsType());
            }

            /**
             * Fallback row used when the first source order has no myOrders entry. Its title comes
             * from a resource, its description is empty, and its money comes from
             * intentOrders.money. Because of its switch order type and courseCard source, it binds
             * through bindShowData with a transfer-out label and course-card badge colours. The
             * shown body always returns a non-null value.
             */
            fun quitCell(intentOrders: AccountActivity.IntentOrders): ShowData? {

                val title = ResourceUtils2.getString(R.string.title_generalhour);
                val money = intentOrders.money.toString();
                val orderType = MyOrderInfo.switchOrderType;
                val resId = R.drawable.ic_financial_charge_time;
                return ShowData(
                    title, "", money, orderType,
                    resId, true, eGoodsSourceType.courseCard
                );
            }
        }

    }

    /**
     * All three constructors pass straight to FrameLayout, and the init block runs after whichever
     * one is used. The two views are therefore ready before setOrderInfos can be called.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    val titleTv: TextView;
    val acountContainer: LinearLayout;

    init {
        LayoutInflater.from(context).inflate(R.layout.account_info, this);
        titleTv = findViewById<TextView>(R.id.need_pay_tv)!!
        acountContainer = findViewById<LinearLayout>(R.id.account_info_Container)!!
    }

    /**
     * Each call creates a fresh cell from the view's own context and binds it at once.
     */
    private fun createCell(showData: AccountInfoCell.ShowData, showAccountType: Boolean): AccountInfoCell {
        val cell = AccountInfoCell(context)
        cell.setInfo(showData, showAccountType)
        return cell;
    }

    /**
     * Builds every ShowData first and then appends the cells. The container is never cleared, so a
     * second call adds its rows after the existing ones.
     */
    fun setOrderInfos(intentOrders: AccountActivity.IntentOrders) {
        val list = arrayListOf<AccountInfoCell.ShowData>()
        // Only the first source order is checked against myOrders. If it is missing, a single
        // quitCell row stands for all source orders; otherwise each source order gets its own
        // sourceOrderCell. An empty sourceOrderInfos adds no source rows.
        if (intentOrders.orderType == MyOrderInfo.switchOrderType) {
            val data = intentOrders.orderArg.sourceOrderInfos
            if (data.isNotEmpty()) {
                val first =
                    intentOrders.myOrders.get(data.get(0).commodityMapId)
                if (first == null) {
                    AccountInfoCell.quitCell(intentOrders)?.run {
                        list.add(this)
                    }
                } else {
                    intentOrders.orderArg.sourceOrderInfos.forEach {
                        list.add(AccountInfoCell.sourceOrderCell(it, intentOrders))
                    }
                }
            }
        }
        if (intentOrders.orderType == MyOrderInfo.refundOrderType) { //剔除已关闭及需过滤来源的订单
            intentOrders.orderArg.orderInfos.let {
                // Drops orders flagged switchOff and those whose sourceType
                // eOrderSourceType.isFilter rejects, before refundCell runs, so filtered orders
                // never get a row.
                list.addAll(it.filter {
                    !it.switchOff && !eOrderSourceType.isFilter(it.sourceType)
                }.map {
                    AccountInfoCell.refundCell(it, intentOrders)
                })
            }
        } else {
            // Handles buy and switch types alike. For a switch, these plain order rows follow the
            // source rows added above, and each one carries intentOrders.orderType.
            intentOrders.orderArg.orderInfos.let {
                list.addAll(it.map {
                    AccountInfoCell.orderCell(it, intentOrders)
                })
            }
        }

        // showAccountType is true only for switch lists, so buy rows hide the account-type label.
        // Refund rows ignore the flag because bindQuitCell always shows it.
        list.forEach {
            createCell(
                it,
                intentOrders.orderType == MyOrderInfo.switchOrderType
            ).let { cell ->
                acountContainer.addView(cell)
            }
        }
    }
}
