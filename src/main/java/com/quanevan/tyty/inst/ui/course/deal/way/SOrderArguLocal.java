/*
 * Extends SOrderInfo with four extra properties: a class-hour commodity, a MyOrderInfo, a title
 * and a doneEnable flag. Each has a plain getter and setter with no checks, so any value, null
 * included, is stored exactly as given.
 */
package com.quanevan.tyty.inst.ui.course.deal.way;

import com.quanevan.service.order.model.SOrderInfo;
import com.quanevan.service.social.model.course.IClassHourCommodity;

public class SOrderArguLocal extends SOrderInfo {
    private IClassHourCommodity courseArgu;
    private MyOrderInfo orderInfo;
    private String title;
    /**
     * Stays false until setDoneEnable is called.
     */
    private boolean doneEnable;

    public IClassHourCommodity getCourseArgu() {
        return courseArgu;
    }

    public void setCourseArgu(IClassHourCommodity courseArgu) {
        this.courseArgu = courseArgu;
    }

    public MyOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(MyOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDoneEnable() {
        return doneEnable;
    }

    public void setDoneEnable(boolean doneEnable) {
        this.doneEnable = doneEnable;
    }
}
