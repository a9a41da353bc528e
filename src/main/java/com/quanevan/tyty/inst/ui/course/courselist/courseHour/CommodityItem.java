package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

/**
 * One cell of a commodity card: the share of a row's width it takes (rows hold a weight sum of 1).
 */
public interface CommodityItem {

    float getFlexWeight();
}
