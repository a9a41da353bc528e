/*
 * Carries one bill record as plain public fields with no behavior. Every value, including money
 * amounts and counts, is a string except status, which is an int.
 */
package com.quanevan.service.social.model;

public class SBillDetailItem {

    public String combine_school_bill;


    /**
     * 创建时间
     */
    public String create_time;

    public String bill_code;

    /**
     * 账单详情
     */
    public String detail;

    /**
     * 账单类型字段
     */
    public String detail_flag;

    /**
     * 账单结束时间
     */
    public String end_date;

    public String first_month_students_money;

    public String first_month_students_num;

    public String has_pay_each_year;

    public String id;

    public String inst_code;

    public String inst_id;

    public String is_sync;

    /**
     * Amount kept as text, so callers must parse it before doing arithmetic.
     */
    public String money;

    /**
     * 账单名称
     */
    public String name;

    /**
     * 通知次数
     */
    public String notice_count;

    /**
     * 操作人信息
     */
    public String operator_remind;

    /**
     * 操作人提醒时间
     */
    public String operator_remind_time;

    /**
     * 订单号
     */
    public String order_sn;

    public String parent_inst_id;

    public String pay_date;

    public String remind_count;

    /**
     * 销售人
     */
    public String saler_name;

    public String show_bill;

    public String sign;

    public String start_date;

    /**
     * 账单状态
     */
    public int status;

    /**
     * 统一扣费机构
     */
    public String unify_pay;

    public String user_id;


}
