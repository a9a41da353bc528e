package com.quanevan.service.social.model.course;

/**
 * The map id of a class-hour commodity.
 */
public class ClassHourCommodityIds {

    /**
     * Joins the id and the source type name, for example 42-course, so equal ids from different
     * sources stay apart.
     */
    public static String getMapId(IClassHourCommodity commodity) {
        return commodity.getCommodityId() + "-" + commodity.getCommoditySourceType();
    }
}
