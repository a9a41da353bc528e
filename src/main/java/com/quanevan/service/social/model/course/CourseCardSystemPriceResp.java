/*
 * Response holding groups of course prices, with a lookup that picks one price by its period type
 * from the first group.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.order.model.ePeriodType;

import java.io.Serializable;
import java.util.List;

public class CourseCardSystemPriceResp extends BaseResponse {

    private List<CourseCards> courseCards;


    public static class CourseCards implements Serializable {
        private String fixPriced;
        private List<CoursePrice> prices;

        public String getFixPriced() {
            return fixPriced;
        }

        public void setFixPriced(String fixPriced) {
            this.fixPriced = fixPriced;
        }

        public List<CoursePrice> getPrices() {
            return prices;
        }

        public void setPrices(List<CoursePrice> prices) {
            this.prices = prices;
        }
    }

    public void setCourseCards(List<CourseCards> courseCards) {
        this.courseCards = courseCards;
    }

    /**
     * Returns null if the outer list, or the first group's price list, is null or empty; every
     * group after the first is ignored. The first match wins. Example: with prices of types
     * ordinary, then ordinary again, asking for ordinary returns the earlier one.
     */
    public CoursePrice getCourseCards(ePeriodType priceType) {
        if(courseCards != null && !courseCards.isEmpty() && courseCards.get(0).getPrices() != null && !courseCards.get(0).getPrices().isEmpty()){
            for(CoursePrice coursePrice : courseCards.get(0).getPrices()){
                if(coursePrice.getPriceType() == priceType){
                    return coursePrice;
                }
            }
        }
        return null;
    }

}
